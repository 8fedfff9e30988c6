package standin;

/** Routes of one area of the app (see StandInServer). */
class MofficerRoutes {

    static void register(StandInServer server) {
    }
}
