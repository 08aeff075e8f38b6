// Stand-in for the store's in-app billing service and its helper client: billing services are not
// rebuilt here. It answers unpaid: nothing is owned and a purchase fails, unless a test's own call
// to markPaid has marked a SKU paid. No licence key is read, so no key makes it pay.
package ellalin.kalenderindonesiabaru.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IabHelper {

    private static final int RESULT_OK = 0;
    private static final int RESULT_UNPAID = 1;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    // The store's catalog: SKU and its price string.
    private static final Map<String, String> CATALOG = new LinkedHashMap<String, String>();
    static {
        CATALOG.put("donasi1", "Rp 10.000");
        CATALOG.put("donasi5", "Rp 50.000");
        CATALOG.put("donasi6", "Rp 100.000");
    }

    // SKUs paid for and owned until consumed; the store keeps them beyond an activity's life.
    private static final Set<String> owned = new HashSet<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Only a test calls this: the store then holds a paid, owned purchase of the SKU. */
    public static void markPaid(String sku) {
        owned.add(sku);
    }

    /**
     * Setup always succeeds here, and other calls never wait for it. The real helper binds the
     * billing service, and its calls throw IllegalStateException until setup has finished.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    /**
     * Several queries may overlap here, whereas the real helper throws IllegalStateException while
     * another async operation is running.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
            final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        for (String sku : owned) {
            inventory.addPurchase(new Purchase(sku));
        }
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                if (CATALOG.containsKey(sku)) {
                    inventory.addSkuDetails(new SkuDetails(sku, CATALOG.get(sku)));
                }
            }
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    /**
     * The answer is posted straight to the listener, and requestCode and extraData are ignored.
     */
    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener, String extraData) {
        final boolean paid = owned.contains(sku);
        handler.post(new Runnable() {
            public void run() {
                if (paid) {
                    listener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Purchase successful."), new Purchase(sku));
                } else {
                    listener.onIabPurchaseFinished(new IabResult(RESULT_UNPAID, "Purchase not paid: " + sku), null);
                }
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final boolean consumed = owned.remove(purchase.getSku());
        handler.post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, consumed
                        ? new IabResult(RESULT_OK, "Successful consume of sku " + purchase.getSku())
                        : new IabResult(RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
            }
        });
    }

    /** The stand-in opens no store screen, so no activity result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Drops the answers not yet delivered, as unbinding from the service does. */
    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }
}
