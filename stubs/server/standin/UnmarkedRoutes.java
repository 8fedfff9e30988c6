package standin;

/** Routes of one area of the app (see StandInServer). */
class UnmarkedRoutes {

    static void register(StandInServer server) {
    }
}
