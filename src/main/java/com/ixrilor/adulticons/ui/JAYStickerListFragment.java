/*
 * Shows a category's stickers as a three-column grid of asset images, and uses billing inventory
 * and stored flags to decide whether tapping one shares it or opens a purchase dialog. A
 * CursorLoader query feeds onCursorLoaded, which builds the adapter once and swaps cursors
 * afterwards; each row's position becomes part of an asset file name. The Boolean freeMode is
 * shared state: it starts null, becomes true for the "free" category, an owned product or a stored
 * purchase flag, and is set false otherwise. Purchase, discount and progress dialogs are driven by
 * events posted to and received from the event bus while the fragment is resumed, and string
 * results from dialogs are routed through the ActionDispatcher built in onCreate.
 */
package com.ixrilor.adulticons.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import b.a.a.a.ab;
import b.a.a.a.aj;
import b.a.a.a.ar;
import b.a.a.a.g;
import b.a.a.a.m;
import b.a.a.a.u;

import com.ixrilor.adulticons.BaseApplication;
import com.ixrilor.adulticons.provider2.LibraryHolder;
import com.ixrilor.adulticons.callback.StringCallback;
import com.ixrilor.adulticons.contract.CategoryContract;
import com.ixrilor.adulticons.provider.ProviderContract;
import com.ixrilor.adulticons.settings.CategoryPrefs;
import com.ixrilor.adulticons.settings.SettingsManager;
import com.ixrilor.adulticons.ui.StickerCursorAdapter.StickerViewHolder;
import com.ixrilor.uae.mfef.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class JAYStickerListFragment extends JAYBaseListFragment implements StringCallback  {

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it; the
     * "this_try" action uses it for its 2000 ms delay.
     */
    Handler handler = new Handler();
    /**
     * Restored from the saved state in onCreate and applied once the first adapter is set, so the
     * grid reopens near where it was.
     */
    int firstVisiblePosition = 0;

    /**
     * Built only when the category is not "free"; onResult dispatches through it.
     */
    private ActionDispatcher actionMap;
    private OwnershipListener listener;
    private Cursor cursor;
    private PendingPurchase categoryProduct;
    private PendingPurchase allProduct;
    private String categoryName;
    /**
     * Tri-state: null means undecided, and the null guards in onCreateView and onItemClicked treat
     * undecided as not free.
     */
    private Boolean freeMode;
    private PendingPurchase allDiscProduct;
    private FragmentActivity activity;

    /**
     * Looked up lazily in the category map and cached; if the key is absent the field stays null
     * and the lookup repeats on the next call, until InventoryListener sets the field directly.
     */
    public PendingPurchase getAllProduct() {
        if (allProduct==null) {
            allProduct = (PendingPurchase) SettingsManager.getInstance().getCategoryMap().get("com.acmeapps.uae.mfef.all");
        }
        return allProduct;
    }

    public PendingPurchase getCategoryProduct() {
        if (categoryProduct ==null) {
            // The key is the shared product prefix plus the category name, so the category name
            // must already be resolved.
            categoryProduct = (PendingPurchase) SettingsManager.getInstance().getCategoryMap().get("com.acmeapps.uae.mfef." + categoryName);
        }
        return categoryProduct;
    }

    public PendingPurchase getAllDiscProduct() {
        if (allDiscProduct ==null) {
            allDiscProduct = (PendingPurchase) SettingsManager.getInstance().getCategoryMap().get("com.acmeapps.uae.mfef.alldisc");
        }
        return allDiscProduct;
    }

    public void setAllProduct(PendingPurchase allProduct) {
        this.allProduct = allProduct;
    }

    public void setCategoryProduct(PendingPurchase categoryProduct) {
        this.categoryProduct = categoryProduct;
    }

    public void setAllDiscProduct(PendingPurchase allDiscProduct) {
        // Logs when a known discount product is being replaced with null; the assignment still
        // happens.
        if (this.allDiscProduct!=null && allDiscProduct==null) {
            com.a.a.a_2.a("why are you nullifying?");
        }
        this.allDiscProduct = allDiscProduct;
    }

    /**
     * Casts the attached activity, so a host that does not implement OwnershipListener throws
     * ClassCastException when InventoryListener reports ownership.
     */
    public OwnershipListener getHostActivity() {
        return(OwnershipListener)activity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because the loader, adapter, category lookup, media insert and toasts all need this
        // context.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    protected boolean usesBilling() {
        return true;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Restores the position saved by onSaveInstanceState; it stays zero when there is no saved
        // state.
        if (state != null) {
            firstVisiblePosition = state.getInt("first_visible_position");
        }

        // The "free" category needs no billing: freeMode is set at once and no actions are
        // registered.
        if (getCategoryName().equals("free")) {
            freeMode = true;
        } else {
            setupActions();
        }
    }

    private void setupActions() {
        // Each key maps a string result, delivered through onResult, to one purchase step.
        com.a.a.a_2.a("initator declared :)");
        actionMap = new ActionDispatcher();
        // Buys the current category's product, or uses its token if it already has one.
        actionMap.register("this_final", new Runnable() {
            @Override
            public void run() {
                handleProduct(getCategoryProduct());
            }
        });
        // Shows progress and posts a refresh, then after 2000 ms hides progress and offers the
        // discount dialog.
        actionMap.register("this_try", new Runnable() {
            @Override
            public void run() {
                postProgressEvent();
                postRefreshEvent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postHideProgressEvent();
                        postDiscountEvent();
                    }
                }, 2000);
            }
        });
        // "disc" and "all" do nothing until inventory or the category map has supplied the
        // matching product.
        actionMap.register("disc", new Runnable() {
            @Override
            public void run() {
                if (getAllDiscProduct()!=null) {
                    handleProduct(getAllDiscProduct());
                }
            }
        });
        actionMap.register("all", new Runnable() {
            @Override
            public void run() {
                if (getAllProduct()!=null) {
                    handleProduct(getAllProduct());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Skips the inventory query when already free; otherwise InventoryListener fills in the
        // products and settles freeMode.
        if (freeMode==null || !freeMode) {
            getBilling().getInventory().a(new InventoryListener());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected aj<ab> createPurchaseListener() {
        // Supplies PurchaseCallback, which records the purchase in settings and closes the
        // purchase dialogs.
        return new PurchaseCallback();
    }

    String getCategoryName() {
        if (categoryName == null) {
            // Read once from CategoryPrefs and cached for the fragment's life.
            categoryName = CategoryPrefs.getCategoryName(activity);
        }
        return categoryName;
    }

    @Override
    protected Loader<Cursor> createLoader(Bundle args) {
        String where = null;
        String[] selectArgs = null;
        final StringBuilder sb = new StringBuilder();
        List<String> selectingArgs = new ArrayList<String>();
        // With arguments the query becomes "name = ?" bound to the "name" value; without arguments
        // every sticker row is loaded. Example: name "cats" gives where "name = ?" and selectArgs
        // ["cats"].
        if (args != null) {
            String name = args.getString("name");

            sb.append("name").append(" = ?");
            selectingArgs.add(name.toString());
        }
        if (sb.length() > 0) {
            where = sb.toString();
            selectArgs = selectingArgs.toArray(new String[selectingArgs.size()]);
        }
        // The string "-url" is passed as the sort order.
        return new CursorLoader(
                activity,
                ProviderContract.StickerContract.CONTENT_URI,
                CategoryContract.Columns.columns,
                where,
                selectArgs,
                "-url"
        );
    }

    @Override
    protected int getNumColumns() {
        return 3;
    }

    @Override
    protected int getLoaderId() {
        return 222;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        onCursorLoaded(loader, cursor);
    }

    /**
     * Change the current cursor to the new cursor.
     *
     * @param loader loader
     * @param newCursor the loaded cursor
     */
    public void onCursorLoaded(Loader<Cursor> loader, Cursor newCursor) {
        // After the first load only the cursor is replaced: the old one is closed and the adapter
        // switched to the new one, while a repeat of the same cursor does nothing.
        if (getAdapter() != null) {
            if (cursor != null && cursor != newCursor) {
                cursor.close();
                cursor = newCursor;
                // swapCursor exists from Honeycomb (API 11) on; older devices use changeCursor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    getAdapter().swapCursor(cursor);
                } else {
                    getAdapter().changeCursor(cursor);
                }
            }
            return;
        }

        // First load: remember the cursor and build the adapter around it.
        cursor = newCursor;
        setAdapter(new BaseStickerAdapter(newCursor, activity) {

            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                final View view = super.newView(context, cursor, parent);
                final ViewGroup.LayoutParams layout = view.getLayoutParams();
                // Shrinks each cell to two thirds of the base layout size with integer division,
                // so 300 by 150 becomes 200 by 100.
                layout.width = layout.width * 2 / 3;
                layout.height = layout.height * 2 / 3;
                view.setLayoutParams(layout);
                return view;
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                StickerViewHolder holder = (StickerViewHolder) view.getTag();
                // The image URL is built from column 1 and the row position, not read from the
                // cursor as a whole.
                String file = buildImageUrl(cursor);
                ImageLoader.getInstance().displayImage(file, holder.imageView, JAYStickerListFragment.this.getDisplayOptions(), new SimpleImageLoadingListener());
            }
        });

        // Applied only on the first load, since later loads return before this line.
        if (firstVisiblePosition > 0) getGridView().setSelection(firstVisiblePosition);
    }

    private String buildImageUrl(Cursor cursor) {
        String imageName = cursor.getString(1);
        String rawPosition = String.valueOf(cursor.getPosition());
        final int padSize = 3 - rawPosition.length();
        StringBuilder zeros = new StringBuilder();
        for (int i = 0; i < padSize; i++) {
            zeros.append("0");
        }
        zeros.append(rawPosition);
        return "assets://" + imageName + "_" + zeros + ".jpg";
    }

    @Override
    protected void onItemClicked(Cursor cursor) {
        // Same URL the adapter displayed, so it matches the key the image loader cached the image
        // under.
        String file = buildImageUrl(cursor);
        // In free mode the cached file is shared if the image loader already has it on disk, and
        // nothing happens otherwise; outside free mode the click asks for a purchase.
        if (freeMode!=null && freeMode) {
            File imageFile = DiskCacheUtils.findInCache(file, ImageLoader.getInstance().getDiskCache());
            if (imageFile!=null) {
                shareFile(imageFile);
            }
        } else {
            checkPurchase();
        }
    }

    @Override
    protected void configureDisplayOptions(DisplayImageOptions.Builder options) {
        // Loading and error placeholders plus a 250 ms fade-in.
        options.showImageOnLoading(R.drawable.ic_loading).showImageOnFail(R.drawable.ic_error).displayer(new FadeInBitmapDisplayer(250, true, false, false));
        // Also resets the boolean setting keyed by the category name to false each time options
        // are configured.
        SettingsManager.getInstance().setBooleanPref(getCategoryName(), false);
    }

    void shareFile(File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The share uses a copied file rather than the cache file, first as a temp file and then
        // through MediaStore.
        Uri uri = copyToTempUri(file);
        // If the temp copy fails, the image is inserted into MediaStore instead. When that fails
        // too, for example when storage is not mounted, nothing is shared.
        if (uri==null) {
            uri = insertMediaUri(file, activity.getApplicationContext());
        }
        if (uri==null) {
            return;
        }
        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET was replaced by FLAG_ACTIVITY_NEW_DOCUMENT in API
        // 21, so the flag depends on the version.
        if (Build.VERSION.SDK_INT < 21) {
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        } else {
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        getBaseActivity().startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Copies the file to a new temp file and returns the temp file's uri.
     */
    private Uri copyToTempUri(File originalFile) {
        Uri uri = null;
        // The name comes from the current time in milliseconds, so each share normally gets a new
        // file; any file with the same name is deleted first.
        File temp = new File(Environment.getExternalStorageDirectory() + "/AcmeIcons/.temp", System.currentTimeMillis() + ".jpg");
        try {
            if (temp.exists()) {
                temp.delete();
            }
            copyFile(originalFile, temp);
            uri = Uri.fromFile(temp);
        } catch (IOException e) {
            // A failed copy returns null, which makes shareFile fall back to MediaStore.
            e.printStackTrace();
            com.a.a.a_2.a(e);
        }
        return uri;
    }

    public Uri insertMediaUri(File file , Context context) {
        Uri uri = null;
        String name = System.currentTimeMillis() + ".jpg";
        String state = Environment.getExternalStorageState();
        // Inserts only when external storage is mounted; otherwise it returns null.
        if(Environment.MEDIA_MOUNTED.equals(state)) {
            try {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.TITLE, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                // Creates a MediaStore image row titled with the time-based name, then writes the
                // file bytes into it.
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                // A null uri from insert fails in copyToUri; a failed copy returns no uri.
                if (!copyToUri(file, uri)) {
                    uri = null;
                }
            } catch (IllegalStateException exception) {
                // An IllegalStateException can only come from building or inserting the row,
                // because copyToUri catches its own exceptions, so uri is still null here.
                com.a.a.a_2.a(exception);
            }
        }
        return uri;
    }

    public boolean copyToUri(File file, Uri uri) {
        // Both streams are closed by try-with-resources, even when the copy fails.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = activity.getContentResolver().openOutputStream(uri)) {

            byte[] buf = new byte[1024];
            int len;
            // Stops at the first read that returns 0 or -1.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (Exception e) {
            // Any failure, including a null uri or output stream, returns false so that
            // insertMediaUri drops the row's uri.
            e.printStackTrace();
            com.a.a.a_2.a(e);
            return false;
        }
    }

    /**
     * Same 1024-byte copy loop as copyToUri, but an IOException reaches the caller.
     */
    public void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    @Override
    public void onResult(String event) {
        // Dispatches a dialog result string to the action registered under it.
        actionMap.onResult(event);
    }

    private void handleProduct(PendingPurchase pendingPurchase) {
        // Without a purchase token the product is bought through its details; with one, the token
        // is passed on with ConsumeCallback.
        if (!pendingPurchase.hasToken()) {
            ar skuDetails = pendingPurchase.details;
            purchaseProductDetails(skuDetails);
        } else {
            purchaseProduct(pendingPurchase.token, new ConsumeCallback());
        }
    }

    private void purchaseProduct(final String token, final aj<Object> callback) {
        // Hands a callback to the billing helper; the service call runs only when that callback is
        // invoked with the service.
        getBilling().getHelper().b(new m.b_2() {
            @Override
            public void a(g billingService) {
                billingService.c(token, callback);
            }
        });
    }

    private void purchaseProductDetails(final ar skuDetails) {
        getBilling().getHelper().b(new m.b_2() {
            @Override
            public void a(g billingService) {
                // Starts the purchase of skuDetails, using the helper's c() value read when the
                // callback runs.
                billingService.a(skuDetails, null, JAYStickerListFragment.this.getBilling().getHelper().c());
            }
        });
    }

    /**
     * Handles the result of the token call: on success it re-queries inventory with a new
     * InventoryListener and shows the consumed message.
     */
    private class ConsumeCallback extends BaseCallback<Object> {

        @Override
        public void a(Object result) {
            consume();
        }

        private void consume() {
            JAYStickerListFragment.this.getBilling().getInventory().b().a(new InventoryListener());
            Toast.makeText(activity, R.string.msg_item_consumed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void a(int retCode, Exception billEx) {
            // Return code 8 is handled the same as success; other codes go to the empty base
            // handler.
            if (retCode == 8) {
                consume();
            } else {
                super.a(retCode, billEx);
            }
        }
    }

    private class PurchaseCallback extends BaseCallback<ab> {

        @Override
        public void a(ab purchase) {
            // Stores true under purchase.a, the same kind of flag that InventoryListener checks as
            // a fallback.
            SettingsManager.getInstance().setBooleanPref(purchase.a, true);
            showPurchaseSuccess();
        }

        private void showPurchaseSuccess() {
            JAYCategoryDialogFragment.dismissCategory(getFragmentManager());
            JAYSpecialDiscountDialogFragment.dismissDiscount(getFragmentManager());
            JAYStickerListFragment.this.getBilling().getInventory().b().a(new InventoryListener());
            Toast.makeText(activity, R.string.msg_thank_you_for_purchase, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void a(int retCode, Exception billEx) {
            // Return code 7 is treated as a successful purchase; any other error only closes the
            // category dialog.
            if (retCode == 7) {
                showPurchaseSuccess();
            } else {
                super.a(retCode, billEx);
                JAYCategoryDialogFragment.dismissCategory(getFragmentManager());


            }
        }
    }

    /**
     * The default error handler does nothing, so each subclass picks the codes it reacts to.
     */
    private abstract class BaseCallback<R> implements aj<R> {

        @Override
        public void a(int retCode, Exception billEx) {

        }
    }

    /**
     * Reads the "inapp" inventory to fill in the three products and settle freeMode.
     */
    private class InventoryListener implements u.a_2 {

        @Override
        public void a(u.c_2 result) {
            boolean supportedFlag = false;
            boolean numOfProductsFlag = false;
            u.b_2 inventory = result.a("inapp");
            // Products are examined only if the inventory's b_4 flag is true and its list is
            // non-empty; both outcomes feed the diagnostic log below.
            if (inventory.b_4) {
                supportedFlag = true;
                if (inventory.a().size() > 0) {
                    numOfProductsFlag = true;
                    for (ar skuDetails : inventory.a()) {
                        ab purchase = inventory.a(skuDetails, ab.a_2.PURCHASED);
                        // purchase is null when no PURCHASED entry exists for this product, which
                        // leaves the token null.
                        String purchaseToken = purchase != null ? purchase.g : null;

                        PendingPurchase pending = PendingPurchase.create(skuDetails, purchaseToken);
                        // A product matches if its id equals either whole-set key or ends with the
                        // category name. Example: category "cats" matches any id ending in "cats".
                        boolean isAll = pending.details.b_4.equals("com.acmeapps.uae.mfef.all");
                        boolean isAllDirect = pending.details.b_4.equals("com.acmeapps.uae.mfef.alldisc");
                        boolean isCategory = pending.details.b_4.endsWith(getCategoryName());
                        if (isAll || isAllDirect || isCategory) {
                            // An owned match ends the search: the host is told whether the
                            // ownership covers the whole set, and freeMode becomes true.
                            if (pending.hasToken() && purchase.e.equals(ab.a_2.PURCHASED)) {
                                getHostActivity().onOwnershipChanged(isAll || isAllDirect);
                                freeMode = true;
                                break;
                            }

                            // Unowned matches are kept for a later purchase; the category test
                            // comes first, so an id that matches both ways is stored as the
                            // category product.
                            if (isCategory) {
                                setCategoryProduct(pending);
                            } else if (isAll) {
                                setAllProduct(pending);
                            } else {
                                setAllDiscProduct(pending);
                            }
                        }

                    }
                }
            }

            // Without an owned product freeMode becomes false, unless it was already set.
            if (freeMode==null) {
                freeMode = false;
            }
            if (!freeMode) {
                // Logs every product's fields when billing reports no support or no products.
                if (!supportedFlag || !numOfProductsFlag) {
                    StringBuilder builder = new StringBuilder();
                    for (ar skuDetails : inventory.a()) {
                        builder.append(skuDetails.f + " " + skuDetails.b_4 + " " + skuDetails.e + " " + skuDetails.c + " " + skuDetails.a);
                        builder.append("\n");
                    }
                    com.a.a.a_2.a("supportedFlag=" + supportedFlag + " numOfProductsFlag=" + numOfProductsFlag + " builder says " + builder.toString());
                }

                // Falls back to stored flags: the all key, then the discount key, then the key
                // mapped from the category name in the application's categories.
                if (SettingsManager.getInstance().getBooleanPref("com.acmeapps.uae.mfef.all", false)) {
                    freeMode = true;
                } else if (SettingsManager.getInstance().getBooleanPref("com.acmeapps.uae.mfef.alldisc", false)) {
                    freeMode = true;
                } else {
                    String sku = (String) BaseApplication.getInstance().getCategories().get(getCategoryName());
                    if (SettingsManager.getInstance().getBooleanPref(sku, false)) {
                        freeMode = true;
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host activity to learn what ownership InventoryListener found; true means
     * a whole-set product.
     */
    public interface OwnershipListener {
        void onOwnershipChanged(boolean value);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Saved for onCreate to restore the grid position.
        state.putInt("first_visible_position", getGridView().getFirstVisiblePosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered on the event bus only while resumed, so the @Subscribe
        // handlers run only between onResume and onPause.
        LibraryHolder.getLibraryInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause keeps posted events from reaching a paused fragment.
        LibraryHolder.getLibraryInstance().unregister(this);
    }

    private void checkPurchase() {
        // The dialog is posted only when both the all product and the category product, with their
        // details, are known; otherwise the click does nothing.
        if (getAllProduct()!=null && getCategoryProduct()!=null && getAllProduct().details!=null && getCategoryProduct().details!=null) {
            postPurchaseEvent();
        }
    }

    /**
     * Carries the prices and the category name shown in the category purchase dialog.
     */
    private class PurchaseDialogEvent
    {
        public final String categoryPrice;
        public final String allPrice;
        public final String categoryName;

        public PurchaseDialogEvent(String categoryPrice, String allPrice, String categoryName) {
            this.categoryPrice = categoryPrice;
            this.allPrice = allPrice;
            this.categoryName = categoryName;
        }
    }

    private void postPurchaseEvent() {
        // Both prices come from the details field c of each product.
        PurchaseDialogEvent event = new PurchaseDialogEvent(getCategoryProduct().details.c, getAllProduct().details.c, getCategoryName());
        LibraryHolder.getLibraryInstance().post(event);
    }

    /**
     * Subscribes to ProgressEvent along with onShowProgressDialog, so each progress event closes
     * the category dialog and shows progress.
     */
    @Subscribe
    public void onHideCategoryDialog(ProgressEvent progressEvent)
    {
        JAYCategoryDialogFragment.dismissCategory(getFragmentManager());
    }

    @Subscribe
    public void onHideProgressDialog(HideProgressEvent hideProgressEvent)
    {
        JAYProgressDialogFragment.dismissProgress(getFragmentManager());
    }

    @Subscribe
    public void onShowProgressDialog(ProgressEvent progressEvent)
    {
        JAYProgressDialogFragment.showProgress(getFragmentManager());
    }

    @Subscribe
    public void onShowDiscountPurchaseDialog(DiscountPurchaseEvent discountPurchaseEvent)
    {
        // Opens the discount dialog with the prices and title carried by the event.
        JAYSpecialDiscountDialogFragment.showDiscount(getFragmentManager(), discountPurchaseEvent.discountPrice, discountPurchaseEvent.categoryPrice, discountPurchaseEvent.categoryTitle);
    }

    @Subscribe
    public void onShowPurchaseDialog(PurchaseDialogEvent event) {
        JAYCategoryDialogFragment.showCategory(getFragmentManager(), event.allPrice, event.categoryPrice, event.categoryName);
    }

    private class DiscountPurchaseEvent
    {
        public final String discountPrice;
        public final String categoryPrice;
        public final String categoryTitle;

        public DiscountPurchaseEvent(String discountPrice, String categoryPrice, String categoryTitle) {
            this.discountPrice = discountPrice;
            this.categoryPrice = categoryPrice;
            this.categoryTitle = categoryTitle;
        }
    }

    private void postDiscountEvent() {
        // Needs the discount and category products loaded: their details supply both prices and
        // the category title.
        String discountPrice = getAllDiscProduct().details.c;
        String categoryPrice = getCategoryProduct().details.c;
        String categoryTitle = getCategoryProduct().details.f;
        DiscountPurchaseEvent event = new DiscountPurchaseEvent(discountPrice, categoryPrice, categoryTitle);
        LibraryHolder.getLibraryInstance().post(event);
    }

    /**
     * Marker event with no data, posted after the 2000 ms delay.
     */
    private class HideProgressEvent {

    }

    private void postHideProgressEvent() {
        LibraryHolder.getLibraryInstance().post(new HideProgressEvent());
    }

    private class RefreshEvent {

    }


    private void postRefreshEvent() {
        LibraryHolder.getLibraryInstance().post(new RefreshEvent());
    }

    /**
     * Marker event with no data; both progress handlers receive it.
     */
    private class ProgressEvent {

    }


    private void postProgressEvent() {
        LibraryHolder.getLibraryInstance().post(new ProgressEvent());
    }
}
