/*
 * Maps string keys to Runnable actions and runs the matching one when a StringCallback result
 * arrives.
 */
package com.ixrilor.adulticons.ui;

import com.ixrilor.adulticons.callback.StringCallback;

import java.util.HashMap;

public class ActionDispatcher implements StringCallback
{
    private HashMap<String, Runnable> actions;

    public ActionDispatcher()
    {
        this.actions = new HashMap<>();
    }

    @Override
    public void onResult(String value)
    {
        // The value must have been registered: an unknown key gets null from the map and throws
        // NullPointerException here.
        actions.get(value).run();
    }

    /**
     * A repeated key replaces the earlier action.
     */
    public void register(String key, Runnable runnable)
    {
        actions.put(key, runnable);
    }
}
