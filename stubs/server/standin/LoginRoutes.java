package standin;

/** Routes of one area of the app (see StandInServer). */
class LoginRoutes {

    static void register(StandInServer server) {
    }
}
