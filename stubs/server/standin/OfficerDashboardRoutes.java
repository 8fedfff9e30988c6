package standin;

/** Routes of one area of the app (see StandInServer). */
class OfficerDashboardRoutes {

    static void register(StandInServer server) {
    }
}
