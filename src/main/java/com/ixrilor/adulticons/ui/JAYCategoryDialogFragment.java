/*
 * Shows a two-choice unlock offer built from the prices and category name given to showCategory,
 * plus a Cancel button. Either choice sends a string to the host activity, but the choice handlers
 * do not dismiss the dialog; the host can close it with dismissCategory, which finds it by the
 * shared tag.
 */
package com.ixrilor.adulticons.ui;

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

/**
 * Purchase offer for a locked category: "all" unlocks every category, "this_try" asks for this
 * one. Results go as strings to the host, which must implement StringCallback.
 */
public class JAYCategoryDialogFragment extends SimpleDialogFragment {

    /**
     * The same tag in showCategory and dismissCategory lets the host find the shown dialog later.
     */
    static String dialogTag = "categoryDialog";

    public static void showCategory(FragmentManager fm, String allPrice, String categoryPrice, String categoryName) {
        JAYCategoryDialogFragment frag = new JAYCategoryDialogFragment();
        Bundle args = new Bundle();
        args.putString("all_price", allPrice);
        args.putString("cat_price", categoryPrice);
        args.putString("name", categoryName);
        frag.setArguments(args);

        frag.show(fm, dialogTag);
    }

    public static void dismissCategory(FragmentManager fm) {
        JAYCategoryDialogFragment frag = (JAYCategoryDialogFragment) fm.findFragmentByTag(dialogTag);
        if (frag != null) {
            // Allows dismissal after the activity has saved its state, where plain dismiss would
            // throw; if no dialog is found, nothing happens.
            frag.dismissAllowingStateLoss();
        }
    }

    @Override
    public BaseDialogFragment.a_2 a(BaseDialogFragment.a_2 builder) {
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_category, null);
        TextView unlockAll = dialogView.findViewById(R.id.dialog_unlock_all);
        // The all-categories price fills the format argument of dialog_unlock_all.
        unlockAll.setText(getString(R.string.dialog_unlock_all, getArguments().getString("all_price")));
        unlockAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StringCallback) getActivity()).onResult("all");
            }
        });

        TextView unlockThis = dialogView.findViewById(R.id.dialog_unlock_category);
        // Underscores in the name become spaces for display, so "middle_finger" reads "middle
        // finger"; the "name" argument has to be present, since replace is called on it directly.
        unlockThis.setText(getString(R.string.dialog_unlock_category, getArguments().getString("name").replace("_", " "), getArguments().getString("cat_price")));
        unlockThis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StringCallback) getActivity()).onResult("this_try");
            }
        });
        builder.a(dialogView);

        // The Cancel label is made bold and coloured through inline HTML, and its handler only
        // dismisses.
        builder.a(Html.fromHtml(String.format("<b><font color='#0079fe'>%s</font></b>", "Cancel")), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return builder;
    }
}
