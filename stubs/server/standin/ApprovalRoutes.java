package standin;

/** Routes of one area of the app (see StandInServer). */
class ApprovalRoutes {

    static void register(StandInServer server) {
    }
}
