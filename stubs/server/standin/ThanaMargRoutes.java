package standin;

/** Routes of one area of the app (see StandInServer). */
class ThanaMargRoutes {

    static void register(StandInServer server) {
    }
}
