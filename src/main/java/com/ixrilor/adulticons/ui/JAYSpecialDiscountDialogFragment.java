/*
 * Offer dialog that shows a sale line and two choices: unlock everything at the discount price, or
 * unlock only this category. showDiscount passes the prices and category name as fragment
 * arguments. Choices reach the host activity through StringCallback as "disc" and "this_final".
 * Cancel passes this.a to each listener from g() and then dismisses.
 */
package com.ixrilor.adulticons.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.ixrilor.adulticons.callback.StringCallback;
import com.ixrilor.uae.mfef.R;


public class JAYSpecialDiscountDialogFragment extends SimpleDialogFragment {

    /**
     * Shared by showDiscount and dismissDiscount, so the dismiss finds the fragment that show
     * added.
     */
    static String dialogTag = "specialDiscountDialog";
    private Activity host;

    public static void showDiscount(FragmentManager fm, String discPrice, String catPrice, String catName) {
        JAYSpecialDiscountDialogFragment frag = new JAYSpecialDiscountDialogFragment();
        Bundle args = new Bundle();
        args.putString("disc_price", discPrice);
        args.putString("cat_price", catPrice);
        args.putString("name", catName);
        // Arguments are used because the framework recreates fragments through the no-argument
        // constructor and restores only the arguments bundle.
        frag.setArguments(args);

        frag.show(fm, dialogTag);
    }

    public static void dismissDiscount(FragmentManager fm) {
        JAYSpecialDiscountDialogFragment frag = (JAYSpecialDiscountDialogFragment) fm.findFragmentByTag(dialogTag);
        if (frag != null) {
            frag.dismissAllowingStateLoss();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public BaseDialogFragment.a_2 a(BaseDialogFragment.a_2 builder) {
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_discount, null);
        TextView saleText = dialogView.findViewById(R.id.dialog_sale);
        saleText.setText(getString(R.string.dialog_sale));

        TextView unlockAll = dialogView.findViewById(R.id.dialog_unlock_discount);
        // The disc_price argument fills the placeholder in dialog_disc_unlock_all.
        unlockAll.setText(getString(R.string.dialog_disc_unlock_all, getArguments().getString("disc_price")));
        unlockAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onResult("disc");
            }
        });

        TextView unlockThis = dialogView.findViewById(R.id.dialog_unlock_this);
        String catPrice = getArguments().getString("cat_price");
        String catName = getArguments().getString("name");
        try {
            // Uses the second space-separated word of the name, e.g. "Pack Animals" gives
            // "Animals"; a one-word name is logged and shown whole.
            unlockThis.setText(getString(R.string.dialog_disc_unlock_this, catName.split(" ")[1], catPrice));
        } catch (ArrayIndexOutOfBoundsException e) {
            unlockThis.setText(getString(R.string.dialog_disc_unlock_this, catName, catPrice));
            com.a.a.a_2.a(new IllegalArgumentException("catName is " + catName));
        }
        unlockThis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onResult("this_final");
            }
        });
        builder.a(dialogView);

        // Html.fromHtml renders the Cancel label bold and blue.
        builder.a(Html.fromHtml(String.format("<b><font color='#0079fe'>%s</font></b>", "Cancel")), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (com.avast.android.dialogs.a.f listener : g()) {
                    listener.a(JAYSpecialDiscountDialogFragment.this.a);
                }
                // Allowing state loss lets Cancel dismiss even if the host has already saved its
                // state.
                dismissAllowingStateLoss();
            }
        });
        return builder;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.host = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement StringCallback");
        }
    }

    /**
     * The host from onAttach is cast on each call, and both choice buttons report through it.
     */
    public StringCallback getListener() {
        return (StringCallback) host;
    }
}
