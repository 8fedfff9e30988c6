package standin;

/** Routes of one area of the app (see StandInServer). */
class SofficerRoutes {

    static void register(StandInServer server) {
    }
}
