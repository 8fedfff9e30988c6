package standin;

/** Routes of one area of the app (see StandInServer). */
class DioRoutes {

    static void register(StandInServer server) {
    }
}
