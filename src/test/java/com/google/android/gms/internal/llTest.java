/*
 * Checks that an ll made from a value is complete at once: both get forms return the value, cancel
 * returns false and leaves it not cancelled, and the value is still returned after the cancel
 * attempt.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class llTest {

    @Test
    public void isDoneWithItsValueAndRunsListenersAtOnce() {
        ll<String> future = new ll<>("value");
        assertTrue(future.isDone());
        assertEquals("value", future.get());
        assertEquals("value", future.get(1, TimeUnit.SECONDS));
        assertFalse(future.cancel(true));
        assertFalse(future.isCancelled());
        assertEquals("value", future.get());

        AtomicBoolean ran = new AtomicBoolean();
        // The listener is expected to have run by the time a() returns.
        future.a(() -> ran.set(true));
        assertTrue(ran.get());
    }
}
