/*
 * Opens the store from the category list's menu before each test and checks its product rows, what
 * tapping them does and what a purchase recorded with e.recordPurchase leads to. Tapping the all
 * bundle acts at once, while any other product shows a progress dialog and, after two seconds of
 * main-looper time, the discount offer. rows() reads each row through the adapter and tap() finds
 * products by that text, so both rely on the row layout's title and price views.
 */
package com.ixrilor.adulticons.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import b.a.a.a.e;

import com.ixrilor.adulticons.host.AppHost;
import com.ixrilor.uae.mfef.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private static final String ID = "com.acmeapps.uae.mfef.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost();
    private Activity list;
    private Activity store;
    private ListView products;

    @Before
    public void openTheStore() {
        host.launch();
        list = host.next();
        // Selects the store item through the list's own callback; the store is the activity that
        // host.next() then gives.
        list.onOptionsItemSelected(Screens.menu(list).findItem(R.id.menu_action_store));
        store = host.next();
        products = store.findViewById(android.R.id.list);
        // The store's replies are posted to the main looper for later, so the rows must be waited
        // for before any is read.
        host.runUntil(() -> products.getCount() > 0);
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void listsTheBundleFirstAndUnpaidOffersChangeNothing() {
        // Expected rows: the bundle, then the other products, each with the price the billing
        // object built from its id, always between $1.99 and $5.99.
        String rows = "[Pack all " + Screens.price("all") + ", Pack fight " + Screens.price("fight") + ", Pack icons " + Screens.price("icons")
                + ", Pack makeup " + Screens.price("makeup") + ", Pack middle finger " + Screens.price("middle_finger") + "]";
        assertEquals(rows, rows().toString());

        tap("Pack all");
        // An unpaid bundle tap shows no progress dialog.
        assertNull(Screens.dialog(store, JAYProgressDialogFragment.progressTag));
        offer("Pack icons");
        Screens.withText(Screens.dialog(store, "specialDiscountDialog"), app.getString(R.string.dialog_disc_unlock_all, Screens.price("alldisc"))).performClick();
        // Both discount choices are unpaid: the dialog stays showing for the second click, no
        // toast follows and the rows stay the same.
        Screens.withText(Screens.dialog(store, "specialDiscountDialog"), app.getString(R.string.dialog_disc_unlock_this, "icons", Screens.price("icons"))).performClick();
        host.runFor(100);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(rows, rows().toString());
        assertFalse(store.isFinishing());
    }

    @Test
    public void theOfferSellsTheTappedProductOrTheDiscountBundle() {
        e.recordPurchase(ID + "fight");
        offer("Pack fight");
        Screens.withText(Screens.dialog(store, "specialDiscountDialog"), app.getString(R.string.dialog_disc_unlock_this, "fight", Screens.price("fight"))).performClick();
        host.runUntil(() -> app.getString(R.string.msg_thank_you_for_purchase).equals(ShadowToast.getTextOfLatestToast()));
        // The bought product's row leaves the list.
        assertEquals(-1, rows().toString().indexOf("fight"));

        e.recordPurchase(ID + "alldisc");
        offer("Pack makeup");
        Screens.withText(Screens.dialog(store, "specialDiscountDialog"), app.getString(R.string.dialog_disc_unlock_all, Screens.price("alldisc"))).performClick();
        // Buying the discount bundle closes the store with RESULT_OK.
        host.runUntil(store::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
    }

    @Test
    public void theAllBundleBoughtClosesTheStoreAndHidesIt() {
        e.recordPurchase(ID + "all");
        tap("Pack all");
        host.runUntil(store::isFinishing);
        assertEquals(app.getString(R.string.msg_thank_you_for_purchase), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        host.returnResult(store, list);
        assertFalse(Screens.menu(list).findItem(R.id.menu_action_store).isVisible());
    }

    /** Each row as its title and price. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < products.getCount(); i++) {
            // getView with no view to reuse builds each row afresh, so rows can be read without
            // laying out the list.
            android.view.View row = products.getAdapter().getView(i, null, products);
            rows.add(((TextView) row.findViewById(R.id.sku_title)).getText() + " " + ((TextView) row.findViewById(R.id.sku_price)).getText());
        }
        return rows;
    }

    private void tap(String title) {
        for (int i = 0; i < products.getCount(); i++) {
            // The space after the title stops it matching a longer title that starts with it;
            // rows() is rebuilt on every pass.
            if (rows().get(i).startsWith(title + " ")) {
                products.performItemClick(null, i, i);
            }
        }
        host.runFor(50);
    }

    /** Taps a product other than the bundle: the progress shows, then 2 s later the offer. */
    private void offer(String title) {
        tap(title);
        // The progress dialog is already showing right after the tap.
        assertTrue(Screens.dialog(store, JAYProgressDialogFragment.progressTag) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(Screens.dialog(store, JAYProgressDialogFragment.progressTag));
    }
}
