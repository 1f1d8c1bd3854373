/*
 * Stand-in for the in-app billing library's purchase (shrunk name): SKU id a, token g, state e.
 */
package b.a.a.a;

public class ab {
    public enum a_2 {
        PURCHASED
    }

    public final String a;
    public final String g;
    public final a_2 e;

    ab(String sku, String token, a_2 state) {
        this.a = sku;
        this.g = token;
        this.e = state;
    }
}
