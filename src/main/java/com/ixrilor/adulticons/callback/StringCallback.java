/*
 * Callback that hands back one string result.
 */
package com.ixrilor.adulticons.callback;

public interface StringCallback {
    void onResult(String result);
}
