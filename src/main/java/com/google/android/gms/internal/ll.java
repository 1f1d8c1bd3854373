package com.google.android.gms.internal;

import java.util.concurrent.TimeUnit;

/**
 * A future that is already finished with a fixed value. It cannot be cancelled, and both get calls
 * return that value at once without blocking.
 */
@ja
public class ll<T> implements ln<T> {
    private final T a;
    private final lo b = new lo();

    public ll(T value) {
        this.a = value;
        // Runs when the object is built, before any listener can be added through a().
        this.b.a();
    }

    @Override
    public void a(Runnable listener) {
        // Listeners go to the shared lo instance rather than being stored here.
        this.b.a(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public T get() {
        return this.a;
    }

    @Override
    public T get(long timeout, TimeUnit unit) {
        return this.a;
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
