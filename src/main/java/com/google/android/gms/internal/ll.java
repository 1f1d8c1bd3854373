package com.google.android.gms.internal;

import java.util.concurrent.TimeUnit;

/**
 * A future that is already finished with a fixed value. It cannot be cancelled, and both get calls
 * return that value at once without blocking.
 */
@ja
public class ll<T> implements ln<T> {
    private final T value;
    private final lo listeners = new lo();

    public ll(T value) {
        this.value = value;
        // Runs when the object is built, before any listener can be added through a().
        this.listeners.a();
    }

    @Override
    public void a(Runnable listener) {
        // Listeners go to the lo list, which is already done and so runs each one at once.
        this.listeners.a(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public T get() {
        return this.value;
    }

    @Override
    public T get(long timeout, TimeUnit unit) {
        return this.value;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }
}
