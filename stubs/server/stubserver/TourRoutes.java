package stubserver;

/** The stand-in server's routes for tours, houses, stay booking, contacts and stay orders (issue L). */
final class TourRoutes {

    private TourRoutes() {
    }

    static void register(StandInServer s) {
    }
}
