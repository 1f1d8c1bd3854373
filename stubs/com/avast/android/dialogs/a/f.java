/*
 * Stand-in for the dialog library's cancel listener (shrunk name): told the request code of a
 * dialog that was cancelled.
 */
package com.avast.android.dialogs.a;

public interface f {
    void a(int requestCode);
}
