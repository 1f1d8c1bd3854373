package com.ixrilor.adulticons.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import b.a.a.a.a_2;
import b.a.a.a.u;

import com.ixrilor.adulticons.BaseApplication;

/**
 * Base of every screen: back navigation in the action bar, and the checkout with, for a screen
 * that bills, its BillingController.
 */
public abstract class JAYBaseActivity extends FragmentActivity {

    private a_2 checkout;
    private BillingController billingController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(hasBackNavigation());
        }
        if (usesBilling()) {
            // Made here so setup and inventory loading start with the screen, before any fragment
            // asks for the controller.
            getBillingController();
        }
    }

    protected boolean hasBackNavigation() {
        return false;
    }

    protected boolean usesBilling() {
        return false;
    }

    /**
     * This screen's checkout over the application's; it starts when asked to.
     */
    public a_2 getServices() {
        // Lazy and one per screen, built over the application's inventory helper.
        if (checkout == null) {
            checkout = new a_2(BaseApplication.getInstance().getInventoryHelper());
        }
        return checkout;
    }

    /**
     * The checkout's inventory.
     */
    public u getBillingManager() {
        return getServices().b();
    }

    /**
     * Made on first use: the checkout is started and its inventory loaded.
     */
    public BillingController getBillingController() {
        if (billingController == null) {
            billingController = new BillingController(getServices());
            billingController.startSetup();
            billingController.loadInventory();
        }
        return billingController;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && hasBackNavigation()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the controller only once it exists; on a screen that never made one they
        // go no further.
        if (billingController != null) {
            billingController.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, while the activity is still alive.
        if (billingController != null) {
            billingController.dispose();
        }
        super.onDestroy();
    }
}
