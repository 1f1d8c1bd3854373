/*
 * Stand-in for the dialog library's simple dialog fragment: subclasses fill the builder in a(a_2).
 */
package com.avast.android.dialogs.fragment;

import com.avast.android.dialogs.core.BaseDialogFragment;

public class SimpleDialogFragment extends BaseDialogFragment {
    @Override
    public a_2 a(a_2 builder) {
        return builder;
    }
}
