package standin;

/** Routes of one area of the app (see StandInServer). */
class SearchRoutes {

    static void register(StandInServer server) {
    }
}
