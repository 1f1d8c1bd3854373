/*
 * Follows a user from the launch into one category's sticker grid and checks what a tap on a
 * sticker does: it shares when the sticker is free or owned, and otherwise opens the purchase
 * offer and, after the category choice, a discount offer. open() fills the list, stickers and grid
 * fields, which the helpers offer, click, tap and loaded then read, so every test calls it first.
 * Purchases come only from e.recordPurchase, so an offer choice succeeds when its product was
 * recorded beforehand and otherwise leaves no thank-you toast. What reaches the list is checked
 * through the sticker screen's result code.
 */
package com.ixrilor.adulticons.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import b.a.a.a.e;

import com.ixrilor.adulticons.host.AppHost;
import com.ixrilor.uae.mfef.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StickerListTest {
    /**
     * Prefix of every product id; the billing object takes the part after the last dot as the
     * product name in its SKU title.
     */
    private static final String ID = "com.acmeapps.uae.mfef.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost();
    /**
     * These three are set by open(): the category list, the sticker screen and its grid.
     */
    private Activity list;
    private Activity stickers;
    private GridView grid;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void showsTheCategorysStickersInThreeColumns() {
        open("middle_finger", 27);
        assertEquals("Middle finger Gallery", stickers.getTitle());
        assertEquals(3, grid.getNumColumns());
        for (int i = 0; i < grid.getChildCount(); i++) {
            String uri = String.format("assets://middle_finger_%03d.jpg", i);
            host.runUntil(() -> DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache()) != null);
        }
    }

    @Test
    public void aFreeStickerIsSharedFromTheShareFolder() throws Exception {
        open("free", 16);
        File image = loaded(3);
        tap(3);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent, and its EXTRA_STREAM points at the copy the app
        // wrote.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        File shared = new File(stream.getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "AcmeIcons/.temp"), shared.getParentFile());
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(shared.toPath()));

        // With the share folder removed and storage reported mounted, the second share goes
        // through a URI of the media provider instead.
        assertTrue(shared.delete() && shared.getParentFile().delete());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(3);
        Uri inserted = ((Intent) shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("media", inserted.getAuthority());
    }

    @Test
    public void anOwnedCategoryIsShared() {
        e.recordPurchase(ID + "fight");
        open("fight", 43);
        sharesOnTap();
        // An owned category shares straight away; no purchase offer appears.
        assertNull(Screens.dialog(stickers, "categoryDialog"));
    }

    @Test
    public void unpaidOffersUnlockNothing() {
        open("makeup", 35);
        offer();
        assertNotNull(Screens.withText(Screens.dialog(stickers, "categoryDialog"), allChoice()));
        click("categoryDialog", app.getString(R.string.dialog_unlock_category, "makeup", Screens.price("makeup")));
        // Choosing the category closes the offer and shows the progress dialog, which is gone
        // again after two seconds of main-looper time.
        host.runUntil(() -> Screens.dialog(stickers, JAYProgressDialogFragment.progressTag) != null);
        assertNull(Screens.dialog(stickers, "categoryDialog"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(Screens.dialog(stickers, JAYProgressDialogFragment.progressTag));
        // Neither discount choice is paid for, so no thank-you toast follows and the discount
        // offer stays showing for the next click.
        click("specialDiscountDialog", app.getString(R.string.dialog_disc_unlock_all, Screens.price("alldisc")));
        click("specialDiscountDialog", app.getString(R.string.dialog_disc_unlock_this, "makeup", Screens.price("makeup")));
        host.runFor(100);
        assertNull(ShadowToast.getTextOfLatestToast());
        click("specialDiscountDialog", "Cancel");
        host.runUntil(() -> Screens.dialog(stickers, "specialDiscountDialog") == null);

        offer();
        // The all choice, unpaid, closes the offer without a toast.
        click("categoryDialog", allChoice());
        host.runUntil(() -> Screens.dialog(stickers, "categoryDialog") == null);
        assertNull(ShadowToast.getTextOfLatestToast());
        stickers.onBackPressed();
        // Nothing was bought, so leaving the screen reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stickers).getResultCode());
    }

    @Test
    public void theAllBundleBoughtUnlocksEveryStickerAndHidesTheStore() {
        open("icons", 48);
        // Recorded once the grid is open; the tap below still brings up the offer.
        e.recordPurchase(ID + "all");
        offer();
        click("categoryDialog", allChoice());
        thanked();
        assertNull(Screens.dialog(stickers, "categoryDialog"));
        sharesOnTap();

        stickers.onBackPressed();
        // Hands the sticker screen's result to the list, whose menu then hides the store item.
        host.returnResult(stickers, list);
        assertFalse(Screens.menu(list).findItem(R.id.menu_action_store).isVisible());
    }

    @Test
    public void theDiscountOfferSellsTheCategory() {
        open("fight", 43);
        e.recordPurchase(ID + "fight");
        discountOffer("fight");
        click("specialDiscountDialog", app.getString(R.string.dialog_disc_unlock_this, "fight", Screens.price("fight")));
        thanked();
        assertNull(Screens.dialog(stickers, "specialDiscountDialog"));
        sharesOnTap();
        stickers.onBackPressed();
        // Buying only the category unlocks sharing but still reports RESULT_CANCELED, unlike the
        // discount bundle in the next test.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stickers).getResultCode());
    }

    @Test
    public void theDiscountBundleBoughtUnlocksEverySticker() {
        open("makeup", 35);
        e.recordPurchase(ID + "alldisc");
        discountOffer("makeup");
        click("specialDiscountDialog", app.getString(R.string.dialog_disc_unlock_all, Screens.price("alldisc")));
        thanked();
        stickers.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
    }

    /**
     * Taps the first sticker, which in an unowned category brings up the purchase offer.
     */
    private void offer() {
        tap(0);
        host.runUntil(() -> Screens.dialog(stickers, "categoryDialog") != null);
    }

    /** The category's choice in the purchase offer, then 2 s later the discount offer. */
    private void discountOffer(String category) {
        offer();
        click("categoryDialog", app.getString(R.string.dialog_unlock_category, category, Screens.price(category)));
        // runFor lets the choice's own work run first; idleFor then moves the main looper's clock
        // past the delay.
        host.runFor(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private String allChoice() {
        // The bundle choice's text, filled in with the price the store gave for the all product.
        return app.getString(R.string.dialog_unlock_all, Screens.price("all"));
    }

    private void click(String dialog, String text) {
        // Fails with a NullPointerException when that dialog is not showing, since Screens.dialog
        // then returns null.
        Screens.withText(Screens.dialog(stickers, dialog), text).performClick();
    }

    private void thanked() {
        host.runUntil(() -> app.getString(R.string.msg_thank_you_for_purchase).equals(ShadowToast.getTextOfLatestToast()));
    }

    private void sharesOnTap() {
        loaded(0);
        tap(0);
        // A share opens the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** From the launch, through a tap on the category with storage permissions held. */
    private void open(String category, int count) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.launch();
        list = host.next();
        GridView categories = Screens.grid(list, R.id.category_list_frag);
        host.runUntil(() -> categories.getCount() == 5);
        // Finds the category's position by name; performItemClick passes that position as the item
        // id as well.
        int position = Screens.names(categories).indexOf(category);
        categories.performItemClick(categories.getChildAt(position), position, position);
        stickers = host.next();
        grid = Screens.grid(stickers, R.id.sticker_list_frag);
        host.runUntil(() -> grid.getCount() == count);
        // A short run after the rows arrive, before the tests read the grid's children.
        host.runFor(100);
    }

    /** Waits until the image loader has the sticker's image, and gives its file. */
    private File loaded(int position) {
        String uri = "assets://" + Screens.names(grid).get(position) + String.format("_%03d.jpg", position);
        host.runUntil(() -> DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache()) != null);
        return DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache());
    }

    private void tap(int position) {
        // Clicks with the adapter's own item id, then runs the host for 50 ms.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        host.runFor(50);
    }
}
