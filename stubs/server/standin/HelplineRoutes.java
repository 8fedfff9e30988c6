package standin;

/** Routes of one area of the app (see StandInServer). */
class HelplineRoutes {

    static void register(StandInServer server) {
    }
}
