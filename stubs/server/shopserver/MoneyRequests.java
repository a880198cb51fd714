package shopserver;

/**
 * The requests of the money screens.
 */
class MoneyRequests {
	static void addTo(ShopServer shop) {
	}
}
