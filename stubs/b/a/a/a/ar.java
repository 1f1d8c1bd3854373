/*
 * Stand-in for the in-app billing library's SKU (shrunk name): product type a, id b_4, price c,
 * title e, description f.
 */
package b.a.a.a;

public class ar {
    public final String a;
    public final String b_4;
    public final String c;
    public final String e;
    public final String f;

    ar(String product, String id, String price, String title, String description) {
        this.a = product;
        this.b_4 = id;
        this.c = price;
        this.e = title;
        this.f = description;
    }
}
