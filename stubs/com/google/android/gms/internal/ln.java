/*
 * Stand-in for a Play services internal future type (shrunk name): a Future that also takes
 * listeners to run once it is done.
 */
package com.google.android.gms.internal;

import java.util.concurrent.Future;

public interface ln<T> extends Future<T> {
    void a(Runnable listener);
}
