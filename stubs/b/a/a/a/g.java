/*
 * Stand-in for the in-app billing library's billing requests (shrunk name). A purchase completes
 * only where the store holds one for that SKU (recorded by a test); otherwise it is not made and
 * its listener gets an error. A consume removes the purchase with that token.
 */
package b.a.a.a;

import java.util.Iterator;

public class g {
    static final int USER_CANCELED = 1;
    static final int ITEM_NOT_OWNED = 8;

    private final e billing;

    g(e billing) {
        this.billing = billing;
    }

    /**
     * No store screen opens, unlike the real library; a recorded purchase alone decides the
     * outcome.
     */
    public void a(final ar sku, String payload, final aj<ab> purchaseFlow) {
        final ab purchase = billing.purchases.get(sku.b_4);
        billing.post(() -> {
            if (purchase != null) {
                purchaseFlow.a(purchase);
            } else {
                purchaseFlow.a(USER_CANCELED, new Exception("not paid: " + sku.b_4));
            }
        });
    }

    public void c(final String token, final aj<Object> listener) {
        boolean removed = false;
        for (Iterator<ab> it = billing.purchases.values().iterator(); it.hasNext(); ) {
            if (it.next().g.equals(token)) {
                it.remove();
                removed = true;
            }
        }
        final boolean consumed = removed;
        billing.post(() -> {
            if (consumed) {
                listener.a(token);
            } else {
                listener.a(ITEM_NOT_OWNED, new Exception("no purchase with that token"));
            }
        });
    }
}
