package stubserver;

/** The stand-in server's routes for delivery addresses and fruit orders (issue K). */
final class FruitOrderRoutes {

    private FruitOrderRoutes() {
    }

    static void register(StandInServer s) {
    }
}
