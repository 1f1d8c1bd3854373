/*
 * Stand-in for the crash-reporting SDK's entry point (shrunk name). No report leaves the phone:
 * starting it with a kit only writes to android.util.Log.
 */
package a.a.a.a;

import android.content.Context;
import android.util.Log;

public class c_2 {
    public static void a(Context context, com.a.a.a_2 kit) {
        Log.i(com.a.a.a_2.TAG, "crash reporting started for " + context.getPackageName());
    }
}
