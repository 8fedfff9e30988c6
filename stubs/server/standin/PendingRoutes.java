package standin;

/** Routes of one area of the app (see StandInServer). */
class PendingRoutes {

    static void register(StandInServer server) {
    }
}
