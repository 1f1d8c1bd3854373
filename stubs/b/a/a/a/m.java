/*
 * Stand-in for the in-app billing library's Checkout (shrunk name): e() starts it, b(listener)
 * hands the billing requests to a listener once started, b() is its inventory and g() loads it.
 */
package b.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class m {
    public interface b_2 {
        void a(g requests);
    }

    final e billing;
    final aa products;
    private final List<b_2> waiting = new ArrayList<>();
    private boolean started;
    private u inventory;

    m(e billing, aa products) {
        this.billing = billing;
        this.products = products;
    }

    public static m a(e billing, aa products) {
        return new m(billing, products);
    }

    public void e() {
        started = true;
        for (b_2 listener : new ArrayList<>(waiting)) {
            listener.a(new g(billing));
        }
        waiting.clear();
    }

    public void f() {
        started = false;
    }

    public void b(b_2 listener) {
        if (started) {
            listener.a(new g(billing));
        } else {
            waiting.add(listener);
        }
    }

    public u b() {
        if (inventory == null) {
            inventory = new u(this);
        }
        return inventory;
    }

    public u g() {
        return b().b();
    }
}
