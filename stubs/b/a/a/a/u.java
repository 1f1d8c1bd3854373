/*
 * Stand-in for the in-app billing library's inventory (shrunk name): b() loads the SKUs and
 * purchases from the stand-in store, a(listener) hands them to a listener once loaded (at once if
 * they are).
 */
package b.a.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call to b() builds a fresh product map from the store's SKU lists and recorded purchases in
 * a posted task, then passes it to every queued listener. In this stub every product reports its
 * type as supported, unlike the library, where an unsupported type reports false.
 */
public class u {
    public interface a_2 {
        void a(c_2 products);
    }

    public static class c_2 {
        private final Map<String, b_2> products = new HashMap<>();

        public b_2 a(String product) {
            return products.get(product);
        }
    }

    public static class b_2 {
        /** Whether the store supports this product type. */
        public final boolean b_4 = true;
        private final List<ar> skus = new ArrayList<>();
        private final List<ab> purchases = new ArrayList<>();

        public List<ar> a() {
            return skus;
        }

        public ab a(ar sku, ab.a_2 state) {
            for (ab purchase : purchases) {
                if (purchase.a.equals(sku.b_4) && purchase.e == state) {
                    return purchase;
                }
            }
            return null;
        }
    }

    private final m checkout;
    private final List<a_2> listeners = new ArrayList<>();
    private c_2 loaded;

    public u(m checkout) {
        this.checkout = checkout;
    }

    public u a(a_2 listener) {
        if (loaded != null) {
            listener.a(loaded);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public u b() {
        loaded = null;
        checkout.billing.post(() -> {
            loaded = read();
            List<a_2> waiting = new ArrayList<>(listeners);
            listeners.clear();
            for (a_2 listener : waiting) {
                listener.a(loaded);
            }
        });
        return this;
    }

    private c_2 read() {
        c_2 result = new c_2();
        for (Map.Entry<String, List<String>> entry : checkout.products.skus.entrySet()) {
            b_2 product = new b_2();
            for (String id : entry.getValue()) {
                product.skus.add(checkout.billing.sku(entry.getKey(), id));
                if (checkout.billing.purchases.containsKey(id)) {
                    product.purchases.add(checkout.billing.purchases.get(id));
                }
            }
            result.products.put(entry.getKey(), product);
        }
        return result;
    }
}
