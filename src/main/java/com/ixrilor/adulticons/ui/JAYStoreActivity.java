/*
 * Hosts a SkusFragment and finishes with RESULT_OK once a whole-set product is reported owned. The
 * fragment is added on first creation and found again by container id after a restore, and dialog
 * results are forwarded to it.
 */
package com.ixrilor.adulticons.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixrilor.adulticons.callback.StringCallback;
import com.ixrilor.uae.mfef.R;

public class JAYStoreActivity extends JAYBaseActivity implements StringCallback, SkusFragment.OwnedSkuListener {

    private AlertDialog dialog;
    private boolean purchaseDone;
    SkusFragment skusFragment;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.activity_store_main);

        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores it.
        if (state == null) {
            skusFragment = new SkusFragment();
            addFragment(skusFragment, R.id.fragment_skus, false);
        }

        if (skusFragment == null) {
            skusFragment = (SkusFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_skus);
        }
    }

    private final void addFragment(Fragment fragment, int viewId, boolean retainInstance) {
        fragment.setRetainInstance(retainInstance);
        // commitAllowingStateLoss lets the add go ahead even after the state has been saved.
        getSupportFragmentManager().beginTransaction().add(viewId, fragment).commitAllowingStateLoss();
    }

    @Override
    protected boolean usesBilling() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (dialog!=null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after onOwnedSku has seen a whole-set product.
        if (this.purchaseDone) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onOwnedSku(SkuItem item) {
        // Only the two whole-set product ids finish the store; other owned items leave it open.
        if (item.details.b_4.equals("com.acmeapps.uae.mfef.all") || item.details.b_4.equals("com.acmeapps.uae.mfef.alldisc")) {
            purchaseDone = true;
            onBackPressed();
        }
    }

    @Override
    public void onResult(String event) {
        // Relies on skusFragment having been set in onCreate.
        skusFragment.onResult(event);
    }
}
