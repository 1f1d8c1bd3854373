/*
 * Stand-in for the in-app billing library's legacy purchase database (shrunk name): a(context)
 * tells whether that database is on the phone.
 */
package b.a.a.a;

import android.content.Context;

public class an {
    public static boolean a(Context context) {
        return context.getDatabasePath("purchase_database").exists();
    }
}
