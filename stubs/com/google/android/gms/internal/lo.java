/*
 * Stand-in for a Play services internal run-once listener list (shrunk name): a() marks it done
 * and runs what is queued; a(Runnable) queues a listener or, once done, runs it at once.
 */
package com.google.android.gms.internal;

import java.util.ArrayList;
import java.util.List;

public class lo {
    private final List<Runnable> queued = new ArrayList<>();
    private boolean done;

    public void a() {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            toRun = new ArrayList<>(queued);
            queued.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    public void a(Runnable listener) {
        synchronized (this) {
            if (!done) {
                queued.add(listener);
                return;
            }
        }
        listener.run();
    }
}
