// Stand-in for the store's in-app billing purchase: billing services are not rebuilt here.
package ellalin.kalenderindonesiabaru.util;

/**
 * Holds only a product id.
 */
public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
