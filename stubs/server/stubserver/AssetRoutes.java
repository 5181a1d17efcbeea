package stubserver;

/** The stand-in server's routes for holdings, buying and paying, selling, the free market, consignment, gifts, withdrawals and the asset history (issues G, H, I, J). */
final class AssetRoutes {

    private AssetRoutes() {
    }

    static void register(StandInServer s) {
    }
}
