/*
 * Shows the in-app product list and runs the purchase path for it. onCreateView gives the
 * inventory an InventoryLoadedCallback, which rebuilds the adapter, keeps the 'all' and discount
 * SKUs in fields and hands an owned bundle to the host's OwnedSkuListener. Tapping a row either
 * buys the 'all' bundle at once or waits two seconds behind a progress dialog and then shows the
 * discount dialog, whose answer arrives through onResult and the ActionDispatcher. Successful
 * purchase callbacks hand the inventory a new InventoryLoadedCallback, which repeats the rebuild.
 */
package com.ixrilor.adulticons.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import b.a.a.a.ab;
import b.a.a.a.aj;
import b.a.a.a.ar;
import b.a.a.a.m;
import b.a.a.a.u;

import com.ixrilor.adulticons.callback.StringCallback;
import com.ixrilor.adulticons.settings.SettingsManager;
import com.ixrilor.uae.mfef.R;

import java.util.Comparator;

public class SkusFragment extends JAYBaseCheckoutFragment implements StringCallback
{
    protected ProgressBar progressBar;
    protected ListView listView;
    protected TextView emptyView;

    /**
     * Starts false, so the first setContentShown(true) swaps the progress bar for the list or
     * empty view; later calls with the same value do nothing.
     */
    private boolean contentShown;
    private ArrayAdapter<SkuItem> adapter;
    private ActionDispatcher dispatcher;
    /**
     * Set by the inventory callback; read by the 'disc' action and by the delayed discount dialog.
     */
    private SkuItem discountSku;
    private SkuItem allSku;
    /**
     * Row tapped before the discount dialog; the 'this_final' action buys it.
     */
    private SkuItem pendingSku;
    /**
     * The host activity, cast in onAttach; told when an owned bundle turns up in the inventory.
     */
    private OwnedSkuListener listener;

    public void setAllSku(SkuItem allSku)
    {
        this.allSku = allSku;
    }

    public interface OwnedSkuListener
    {
        void onOwnedSku(SkuItem skuItem);
    }

    /**
     * Replacing a non-null discount SKU with null passes a new IllegalStateException to
     * com.a.a.a_2.a rather than throwing it here; the field is assigned in every case.
     */
    public void setDiscountSku(SkuItem raw)
    {
        if (discountSku != null && raw == null)
            com.a.a.a_2.a(new IllegalStateException("why are yo nullifying??"));
        discountSku = raw;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try
        {
            // Keep the host activity as the listener for owned SKUs
            listener = (OwnedSkuListener) activity;
        }
        catch (ClassCastException e)
        {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OwnedSkuListener");
        }
    }

    @Override
    protected boolean usesPurchaseFlow()
    {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The keys registered here are the values onResult can take. Each action reads its field
        // when it runs, not when it is registered, so it uses the latest pendingSku or
        // discountSku.
        dispatcher = new ActionDispatcher();
        dispatcher.register("this_final", new Runnable()
        {
            @Override
            public void run()
            {
                startPurchase(pendingSku);
            }
        });

        dispatcher.register("disc", new Runnable()
        {
            @Override
            public void run()
            {
                startPurchase(discountSku);
            }
        });
    }

    @Override
    protected aj<ab> createPurchaseListener()
    {
        return new DiscountPurchaseCallback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_store_list, container, false);
        listView = view.findViewById(android.R.id.list);
        adapter = new SkuListAdapter(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SkuItemClickListener());

        progressBar = view.findViewById(android.R.id.progress);
        emptyView = view.findViewById(android.R.id.empty);

        emptyView.setText(R.string.skus_empty);
        // Content is revealed only once InventoryLoadedCallback calls setContentShown(true).
        getBillingController().getInventory().a(new InventoryLoadedCallback());

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public void onResult(String value)
    {
        // Forwards dialog answers; the value must be 'this_final' or 'disc', since
        // ActionDispatcher runs whatever its map returns.
        dispatcher.onResult(value);
    }

    /**
     * A SKU without a token goes to the purchase flow. One with a token is consumed with that
     * token, and PurchaseCallback then refreshes the list.
     */
    private void startPurchase(SkuItem item)
    {
        if (!item.isOwned())
            launchPurchaseFlow(item.details);
        else
            consumePurchase(item.token, new PurchaseCallback());
    }

    /**
     * The work happens inside the m.b_2 callback given to helper.b, so the token is used only when
     * that callback receives its session, the same pattern as launchPurchaseFlow.
     */
    private void consumePurchase(final String token, final aj<Object> callback)
    {
        getBillingController().getHelper().b(new m.b_2()
        {
            public void a(b.a.a.a.g session)
            {
                session.c(token, callback);
            }
        });
    }

    private class SkuItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
        {
            final SkuItem item = adapter.getItem(position);
            // The 'all' bundle skips the discount offer.
            if (item.details.b_4.equals("com.acmeapps.uae.mfef.all"))
                startPurchase(item);
            else
            {
                // Other SKUs first get the discount offer after a short progress dialog
                pendingSku = item;
                JAYProgressDialogFragment.showProgress(getFragmentManager());
                // The Handler is bound to this thread's looper, so the runnable runs on the UI
                // thread after 2000 ms. item is captured final for it, while a later tap may
                // overwrite pendingSku before then.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        JAYProgressDialogFragment.dismissProgress(getFragmentManager());
                        // Reads discountSku when the delay ends, so it uses whatever the latest
                        // inventory load set.
                        showDiscountDialog(discountSku.details, item.details);
                    }
                }, 2000);
            }
        }
    }

    /**
     * The default error handler ignores both the code and the exception; both purchase callbacks
     * fall back to it for codes they don't treat as success.
     */
    private abstract class BaseResultCallback<R> implements aj<R>
    {
        public void a(int code, Exception e)
        {
        }
    }

    /**
     * Passes the SKU details, null and helper.c() to the session once helper.b supplies it.
     */
    private void launchPurchaseFlow(final ar details)
    {
        getBillingController().getHelper().b(new m.b_2()
        {
            public void a(b.a.a.a.g session)
            {
                session.a(details, null, getBillingController().getHelper().c());
            }
        });

    }

    private void showDiscountDialog(ar sku, ar pendingSkuDetails)
    {
        JAYSpecialDiscountDialogFragment.showDiscount(getFragmentManager(), sku.c, pendingSkuDetails.c, pendingSkuDetails.e);
    }

    /**
     * Used after consuming an owned SKU. A result, or error code 8, counts as success: it
     * refreshes the inventory and thanks the user. Other codes are ignored.
     */
    private class PurchaseCallback extends BaseResultCallback<Object>
    {
        public void a(Object ver)
        {
            onPurchased();
        }

        private void onPurchased()
        {
            // A fresh InventoryLoadedCallback rebuilds the adapter when the inventory reports
            // back, so owned state and strike-through update.
            getBillingController().getInventory().b().a(new InventoryLoadedCallback());
            Toast.makeText(getActivity(), R.string.msg_thank_you_for_purchase, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void a(int code, Exception e)
        {
            if (code == 8)
                onPurchased();
            else
                super.a(code, e);
        }
    }

    /**
     * Same shape as PurchaseCallback, but error code 7 is the one treated as success, and
     * onPurchased also closes the discount dialog. Only a delivered purchase records the
     * preference; code 7 does not.
     */
    private class DiscountPurchaseCallback extends BaseResultCallback<ab>
    {
        public void a(ab purchase)
        {
            SettingsManager.getInstance().setBooleanPref(purchase.a, true);
            onPurchased();
        }

        private void onPurchased()
        {
            JAYSpecialDiscountDialogFragment.dismissDiscount(getFragmentManager());
            getBillingController().getInventory().b().a(new InventoryLoadedCallback());
            Toast.makeText(getActivity(), R.string.msg_thank_you_for_purchase, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void a(int code, Exception e)
        {
            if (code == 7)
                onPurchased();
            else
                super.a(code, e);
        }
    }

    /**
     * Rebuilds the list from the 'inapp' result. Unowned SKUs are listed, except the discount SKU,
     * which is only kept in discountSku; the unowned 'all' bundle is both stored and listed. Owned
     * non-bundle SKUs are dropped. An owned bundle goes to the listener and ends the loop, so
     * later SKUs are not listed. Example: all unowned, alldisc unowned and pack B owned give a
     * list holding only the 'all' row.
     */
    private class InventoryLoadedCallback implements u.a_2
    {
        public void a(u.c_2 result)
        {
            u.b_2 allSkus = result.a("inapp");
            // Turns off the refresh after each change, so clear, add and sort don't each redraw.
            // notifyDataSetChanged at the end redraws once and turns the flag back on.
            adapter.setNotifyOnChange(false);
            adapter.clear();

            // When b_4 is false, the list stays empty and the empty view shows the not-supported
            // text.
            if (allSkus.b_4)
            {
                for (ar item : allSkus.a())
                {
                    ab purchase = allSkus.a(item, ab.a_2.PURCHASED);

                    // A non-null purchase supplies g as the token, which isOwned and
                    // consumePurchase rely on.
                    SkuItem skuItem = SkuItem.create(item, purchase != null ? purchase.g : null);

                    if (!skuItem.isOwned())
                    {
                        if (skuItem.details.b_4.equals("com.acmeapps.uae.mfef.all"))
                            setAllSku(skuItem);
                        else if (skuItem.details.b_4.equals("com.acmeapps.uae.mfef.alldisc"))
                        {
                            setDiscountSku(skuItem);
                            continue;
                        }
                        adapter.add(skuItem);
                    }
                    else if (skuItem.details.b_4.equals("com.acmeapps.uae.mfef.all") || skuItem.details.b_4.equals("com.acmeapps.uae.mfef.alldisc"))
                    {
                        listener.onOwnedSku(skuItem);
                        break;
                    }
                }
                adapter.sort(new SkuComparator());
            }
            else
            {
                emptyView.setText(R.string.billing_not_supported);
            }

            adapter.notifyDataSetChanged();
            // Runs after either branch; on later refreshes contentShown is already true and
            // nothing changes.
            setContentShown(true);
        }
    }

    // The "all" bundle sorts first, the other SKUs by title
    private static class SkuComparator implements Comparator<SkuItem>
    {
        @Override
        public int compare(SkuItem skuItem1, SkuItem skuItem2)
        {
            return compareSkus(skuItem1, skuItem2);
        }

        /**
         * Starts from String.compareTo on details.e, then overrides the result when either side is
         * the 'all' bundle: -1 if self is the bundle (0 if both are), 1 if only other is. Example:
         * 'Cats' vs 'Dogs' gives -1, from 'C' minus 'D'; 'Cats' vs the bundle gives 1, so the
         * bundle leads.
         */
        public int compareSkus(SkuItem self, SkuItem other)
        {
            int result = self.details.e.compareTo(other.details.e);

            if (self.details.b_4.equals("com.acmeapps.uae.mfef.all"))
                result = other.details.b_4.equals("com.acmeapps.uae.mfef.all") ? 0 : -1;
            else if (other.details.b_4.equals("com.acmeapps.uae.mfef.all"))
                result = 1;
            return result;
        }
    }

    /**
     * Switches between the progress bar and whichever of list or empty view applies, with optional
     * fades, and only when the state actually changes.
     */
    public void setContentShown(boolean shown, boolean animate)
    {
        if (contentShown != shown)
        {
            contentShown = shown;
            if (shown)
            {
                // Showing picks the list only if it has rows, so an empty adapter shows emptyView
                // with its current text.
                View emptyOrListView = listView.getCount() > 0 ? listView : emptyView;
                if (animate)
                {
                    progressBar.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_out));
                    emptyOrListView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_in));
                }
                progressBar.setVisibility(View.GONE);
                emptyOrListView.setVisibility(View.VISIBLE);
            }
            else
            {
                // Hiding goes by current visibility rather than row count, because the rows may
                // have changed since the content was shown.
                View emptyOrListView = listView.getVisibility() == View.VISIBLE ? listView : emptyView;
                if (animate)
                {
                    progressBar.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_in));
                    emptyOrListView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_out));
                }
                progressBar.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the view's layout space, unlike the GONE used for the progress
                // bar.
                emptyOrListView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setContentShown(boolean shown)
    {
        setContentShown(shown, true);
    }
}
