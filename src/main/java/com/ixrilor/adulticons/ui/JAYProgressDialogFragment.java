/*
 * Shows and hides an indeterminate, non-cancelable spinner dialog found by progressTag, so callers
 * use the two static methods instead of holding the fragment.
 */
package com.ixrilor.adulticons.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.ixrilor.adulticons.util.LogUtil;

public class JAYProgressDialogFragment extends DialogFragment {
    public final static String progressTag = LogUtil.tagFor(JAYProgressDialogFragment.class);

    public static void showProgress(FragmentManager fm) {
        new JAYProgressDialogFragment().show(fm, progressTag);
    }

    public static void dismissProgress(FragmentManager fm) {
        JAYProgressDialogFragment frag = (JAYProgressDialogFragment) fm.findFragmentByTag(progressTag);
        if (frag != null) {
            // dismissAllowingStateLoss works even after the state is saved; if no dialog with the
            // tag exists, nothing happens.
            frag.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close it; only dismissProgress does.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }
}
