package shopserver;

/**
 * The requests of the home screens.
 */
class HomeRequests {
	static void addTo(ShopServer shop) {
	}
}
