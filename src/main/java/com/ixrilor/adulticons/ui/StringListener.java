/*
 * Callback that receives one string message through onMessage.
 */
package com.ixrilor.adulticons.ui;

public interface StringListener {
    void onMessage(String message);
}
