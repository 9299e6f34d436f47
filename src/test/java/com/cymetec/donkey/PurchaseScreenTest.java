/*
 * Tests the in-app store screen reached from the home screen, with no billing service bound.
 * openStore launches home through HomeScreenTest.launch, taps the store button, and builds
 * PurchaseScreen from the intent home started. The tests check the shown prices and pack size, the
 * dialogs for no network and for an unpaid pack, and that a paid pack adds chips only once. The
 * chips are checked in both PreferenceManager and the user's database row. The home activity is
 * kept in a field so a test can read its chip label after the store changes the balance.
 */
package com.cymetec.donkey;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.billing.util.BillingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import utils.KeyNames;
import utils.PreferenceManager;
import utils.UserDatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PurchaseScreenTest {

    private Activity home;

    private Activity openStore() throws Exception {
        home = HomeScreenTest.launch();
        // No Play Store here: the billing service does not bind.
        shadowOf(home.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        home.findViewById(R.id.btn_store).performClick();
        // PurchaseScreen is built from the intent home really started, so any extras home adds
        // reach it.
        return Robolectric.buildActivity(PurchaseScreen.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String rowChips() {
        // Reads the chips column of the current user's database row, the copy kept beside the
        // preference value.
        return new UserDatabaseHelper(home).getUser(PreferenceManager.getUserCode()).get(KeyNames.userChipsKey);
    }

    private static void setNetwork(ConnectivityManager connectivity, int type, NetworkInfo.State state) {
        // The connected flag is derived from the state, so the two never disagree.
        shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0,
                state == NetworkInfo.State.CONNECTED, state));
    }

    @Test
    public void pricesShownAndATapWithoutNetworkOrPaymentGrantsNothing() throws Exception {
        Activity store = openStore();
        String[] prices = {"$9.99", "$4.99", "$2.99", "$0.99"};
        for (int i = 0; i < prices.length; i++) {
            // Price ids follow a numbered name pattern, so they are looked up by name; index i
            // pairs tv_price_i with prices[i].
            int id = store.getResources().getIdentifier("tv_price_" + i, "id", store.getPackageName());
            assertEquals(prices[i], ((TextView) store.findViewById(id)).getText().toString());
        }
        assertEquals("5,000,000", ((TextView) store.findViewById(R.id.tv_pack_chip_0)).getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager)
                store.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and wifi are marked down, so no network type reports a connection.
        setNetwork(connectivity, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        setNetwork(connectivity, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        store.findViewById(R.id.frm_pack_1).performClick();
        assertEquals("No Internet", dialogText(R.id.tvTitle));

        // Wifi coming up alone is enough to pass the network check; the tap then fails on payment,
        // since nothing was marked paid.
        setNetwork(connectivity, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        store.findViewById(R.id.frm_pack_1).performClick();
        assertEquals("Alert!", dialogText(R.id.tvTitle));
        assertEquals(store.getString(R.string.There_is_some_problem_purchasing_this_pack), dialogText(R.id.tvMessage));
        // The balance is still 10000 in both stores, so neither failed tap granted chips.
        assertEquals(10000, PreferenceManager.getChips());
        assertEquals("10000", rowChips());
    }

    @Test
    public void paidPurchaseGrantsThePackOnce() throws Exception {
        Activity store = openStore();
        // Marks this product as paid; the frm_pack_1 tap grants 1,500,000 chips, giving 10000 +
        // 1500000 = 1510000.
        BillingHelper.markPaidForTest("donkeychipsapack3");
        store.findViewById(R.id.frm_pack_1).performClick();
        assertEquals("1,500,000 Chips added in your account !", dialogText(R.id.tvMessage));
        assertEquals(1510000, PreferenceManager.getChips());
        assertEquals("1510000", rowChips());
        // Idling the main looper lets the home screen refresh its chip label, which it has not
        // done before this point.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,510,000", ((TextView) home.findViewById(R.id.tv_chips)).getText().toString());

        // The purchase was consumed: the next tap is unpaid again.
        store.findViewById(R.id.frm_pack_1).performClick();
        // Because the purchase was consumed, the same tap now fails like an unpaid one and the
        // balance stays at 1510000.
        assertEquals("Alert!", dialogText(R.id.tvTitle));
        assertEquals(1510000, PreferenceManager.getChips());
    }
}
