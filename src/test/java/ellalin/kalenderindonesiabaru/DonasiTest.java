/*
 * Tests the rating and donation menu items against the IabHelper class under stubs, which keeps
 * owned SKUs in a static set. Helper answers are posted to the main looper, so each step idles
 * before asserting. markPaid must come before the click or start it should affect, because
 * purchases and the startup query read the set when they are called.
 */
package ellalin.kalenderindonesiabaru;

import static ellalin.kalenderindonesiabaru.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ellalin.kalenderindonesiabaru.util.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class DonasiTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks a new helper what is still owned. The answer is posted, so idle delivers it before
     * owned[0] is read. The one-element array lets the lambda store the result.
     */
    private static boolean owned(String sku) {
        boolean[] owned = new boolean[1];
        new IabHelper(RuntimeEnvironment.getApplication(), "")
                .queryInventoryAsync((result, inventory) -> owned[0] = inventory.hasPurchase(sku));
        idle();
        return owned[0];
    }

    private static AlertDialog openDonasi(MainActivity activity) {
        // Idling delivers any posted helper answers before the latest dialog is taken.
        shadowOf(activity).clickMenuItem(R.id.action_donasi);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void ratingOpensTheStorePage() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_rating);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=ellalin.kalenderindonesiabaru", store.getDataString());
    }

    @Test
    public void donasiShowsThePriceOfEachSku() {
        AlertDialog donasi = openDonasi(start());
        assertEquals("Donasi", shadowOf(donasi).getTitle().toString());
        assertEquals("Rp 10.000", ((Button) donasi.findViewById(R.id.button1)).getText().toString());
        assertEquals("Rp 50.000", ((Button) donasi.findViewById(R.id.button2)).getText().toString());
        assertEquals("Rp 100.000", ((Button) donasi.findViewById(R.id.button3)).getText().toString());
    }

    @Test
    public void onlyAPaidPurchaseThanksAndIsConsumed() {
        AlertDialog donasi = openDonasi(start());
        donasi.findViewById(R.id.button1).performClick();
        idle();
        // An unpaid purchase only posts a failure, so no new dialog appears and the donation
        // dialog stays open.
        assertSame(donasi, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(donasi.isShowing());

        // Button2 shows the Rp 50.000 SKU, donasi5. Once it is paid, the purchase succeeds, the
        // thanks message replaces the dialog, and the SKU is consumed, so the store no longer owns
        // it.
        IabHelper.markPaid("donasi5");
        donasi.findViewById(R.id.button2).performClick();
        idle();
        assertFalse(donasi.isShowing());
        assertEquals("Terima Kasih atas dukunganya.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(owned("donasi5"));
    }

    @Test
    public void aDonationStillOwnedIsConsumedAtStart() {
        // A donation left owned before start is found by the startup inventory query and consumed.
        IabHelper.markPaid("donasi6");
        start();
        assertFalse(owned("donasi6"));
    }
}
