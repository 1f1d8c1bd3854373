/*
 * Stand-in for the in-app billing library's fallback inventory over the legacy purchase database
 * (shrunk name). The stand-in store always answers, so this is never asked for; it reads as the
 * checkout's own inventory.
 */
package b.a.a.a;

import java.util.concurrent.Executor;

public class ao extends u {
    public ao(m checkout, Executor executor) {
        super(checkout);
    }
}
