/*
 * Stand-in for a Play services internal marker annotation (shrunk name); it marks a class and
 * does nothing else.
 */
package com.google.android.gms.internal;

public @interface ja {
}
