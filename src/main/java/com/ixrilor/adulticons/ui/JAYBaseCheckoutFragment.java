package com.ixrilor.adulticons.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import b.a.a.a.ab;
import b.a.a.a.aj;

/**
 * A fragment over its activity's BillingController; with a purchase flow, its purchase listener
 * gets the results of the purchases it starts.
 */
public abstract class JAYBaseCheckoutFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (usesPurchaseFlow()) {
            // Needs the activity in onCreate. getBillingController makes the controller there if
            // the activity has not, and the cast fails on an activity that is not a
            // JAYBaseActivity.
            getBillingController().getHelper().a(createPurchaseListener());
        }
    }

    protected boolean usesPurchaseFlow() {
        return false;
    }

    protected abstract aj<ab> createPurchaseListener();

    public BillingController getBillingController() {
        return ((JAYBaseActivity) getActivity()).getBillingController();
    }
}
