package shopserver;

/**
 * The requests of the tab screens.
 */
class TabRequests {
	static void addTo(ShopServer shop) {
	}
}
