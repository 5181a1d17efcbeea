package stubserver;

/** The stand-in server's routes for tree detail, price chart and order book, news (issue F). */
final class TreeRoutes {

    private TreeRoutes() {
    }

    static void register(StandInServer s) {
    }
}
