/*
 * Stand-in for the in-app billing library's products request (shrunk name): the SKU ids asked
 * for, by product type.
 */
package b.a.a.a;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class aa {
    final Map<String, List<String>> skus = new LinkedHashMap<>();

    public static aa a() {
        return new aa();
    }

    public aa a(String product, List<String> ids) {
        skus.put(product, new ArrayList<>(ids));
        return this;
    }
}
