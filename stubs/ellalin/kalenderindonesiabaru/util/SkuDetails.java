// Stand-in for the store's in-app billing product details: billing services are not rebuilt here.
package ellalin.kalenderindonesiabaru.util;

/**
 * Holds only a product id and price.
 */
public class SkuDetails {

    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
