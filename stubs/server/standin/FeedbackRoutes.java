package standin;

/** Routes of one area of the app (see StandInServer). */
class FeedbackRoutes {

    static void register(StandInServer server) {
    }
}
