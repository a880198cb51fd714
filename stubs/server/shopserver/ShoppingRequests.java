package shopserver;

/**
 * The requests of the shopping screens.
 */
class ShoppingRequests {
	static void addTo(ShopServer shop) {
	}
}
