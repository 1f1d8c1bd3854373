/*
 * Stand-in for the dialog library's base dialog fragment. The dialog is built by a subclass
 * through a(a_2): a content view, then a row of buttons under it, with no title area.
 */
package com.avast.android.dialogs.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.avast.android.dialogs.a.f;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialogFragment extends DialogFragment {
    /** The request code handed to the cancel listeners. */
    protected int a;

    protected abstract a_2 a(a_2 builder);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return a(new a_2(getActivity())).a();
    }

    /** The cancel listeners: the target fragment and the host activity, where they are one. */
    protected List<f> g() {
        List<f> listeners = new ArrayList<>();
        Fragment target = getTargetFragment();
        if (target instanceof f) {
            listeners.add((f) target);
        }
        if (getActivity() instanceof f) {
            listeners.add((f) getActivity());
        }
        return listeners;
    }

    public static class a_2 {
        private final Context context;
        private final LinearLayout layout;
        private final LinearLayout buttons;

        public a_2(Context context) {
            this.context = context;
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            buttons = new LinearLayout(context);
        }

        public a_2 a(View content) {
            layout.addView(content, 0);
            return this;
        }

        public a_2 a(CharSequence text, View.OnClickListener listener) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(listener);
            buttons.addView(button);
            return this;
        }

        public Dialog a() {
            layout.addView(buttons);
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
