/*
 * Wraps one a_2 helper and forwards each call to it, keeping only the value returned by helper.g()
 * as the inventory.
 */
package com.ixrilor.adulticons.ui;

import android.content.Intent;

import b.a.a.a.a_2;
import b.a.a.a.u;

public class BillingController
{
    private final a_2 helper;
    /**
     * Null until loadInventory runs; each call replaces it.
     */
    private u inventory;

    public a_2 getHelper()
    {
        return helper;
    }

    public u getInventory()
    {
        return inventory;
    }

    public BillingController(a_2 helper)
    {
        this.helper = helper;
    }

    public void dispose()
    {
        helper.f();
    }

    public void startSetup()
    {
        helper.a();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        helper.a(requestCode, resultCode, data);
    }

    public void loadInventory()
    {
        inventory = helper.g();
    }
}
