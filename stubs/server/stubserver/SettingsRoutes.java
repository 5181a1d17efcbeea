package stubserver;

/** The stand-in server's routes for messages and settings (issue M). */
final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register(StandInServer s) {
    }
}
