/*
 * Stand-in for the in-app billing library's activity checkout (shrunk name): a checkout over the
 * application's, with a purchase flow that reports to the listener given in a(listener).
 */
package b.a.a.a;

import android.content.Intent;

public class a_2 extends m {
    private aj<ab> purchaseFlow;

    public a_2(m application) {
        super(application.billing, application.products);
    }

    /** Starts this checkout. */
    public void a() {
        e();
    }

    public void a(aj<ab> purchaseListener) {
        purchaseFlow = purchaseListener;
    }

    public aj<ab> c() {
        return purchaseFlow;
    }

    /** The stand-in opens no purchase screen, so no result comes back to it. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
