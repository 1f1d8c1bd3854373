/*
 * Stand-in for the in-app billing library's Billing (shrunk name): the app's link to the phone's
 * store. No store is reached and nothing is paid: for each product id asked for it serves a SKU
 * made from that id, and it holds no purchase but those a test records with recordPurchase. It
 * never reads the app's public key.
 */
package b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

public class e {
    public interface c_2 {
        String a();

        u a(m checkout, Executor executor);
    }

    private static e last;

    private final Context context;
    /** Purchases the store holds for this phone, by SKU id. */
    final Map<String, ab> purchases = new LinkedHashMap<>();

    public e(Context context, c_2 configuration) {
        this.context = context;
        last = this;
    }

    public Context a() {
        return context;
    }

    /** Connects to the store; the stand-in has none to connect to. */
    public void d() {
    }

    /** For tests only: the store records a finished purchase of productId by this phone. */
    public static void recordPurchase(String productId) {
        last.purchases.put(productId, new ab(productId, UUID.randomUUID().toString(), ab.a_2.PURCHASED));
    }

    ar sku(String product, String id) {
        String name = id.substring(id.lastIndexOf('.') + 1);
        String label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // floorMod keeps a negative hash in 0 to 4, so prices run $1.99 to $5.99; a real store
        // returns each product's set price.
        String price = String.format(Locale.US, "$%d.99", 1 + Math.floorMod(id.hashCode(), 5));
        return new ar(product, id, price, "Pack " + name + " (" + label + ")", "Pack " + name);
    }

    /** Answers on the main thread later, as the store's replies come. */
    void post(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }
}
