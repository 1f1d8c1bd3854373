package com.ixrilor.adulticons.util;

public class LogUtil {
    // Maximum length of a log tag
    private static final int MAX_LOG_TAG_LENGTH = 23;

    // Prefix for all log tags in this project
    private static final String TAG_PREFIX = "acmeapps_";
    /**
     * 9 chars, which leaves 14 chars for the name within the 23-char limit.
     */
    private static final int MAX_TAG_PREFIX_LENGTH = TAG_PREFIX.length();

    /**
     * Builds a log tag from the given name, truncating the name so the tag stays
     * within the maximum tag length.
     *
     * @param str The name to build the tag from.
     * @return The generated tag.
     */
    public static String tagFor(String str) {
        // Names of up to 14 chars are kept whole. Longer names are cut to 13 chars, giving a
        // 22-char tag. A null name throws.
        if (str.length() > (MAX_LOG_TAG_LENGTH - MAX_TAG_PREFIX_LENGTH)) {
            // Truncate the string so the result tag is of maximum tag length.
            return TAG_PREFIX +
                    str.substring(0, MAX_LOG_TAG_LENGTH - MAX_TAG_PREFIX_LENGTH - 1);
        } else {
            return TAG_PREFIX + str;
        }
    }

    /**
     * Builds a log tag from the simple name of the given class.
     *
     * @param cls The class to name the tag after.
     * @return The generated tag.
     */
    public static String tagFor(Class cls) {
        // Anonymous classes have an empty simple name, which yields just the prefix.
        String name = cls.getSimpleName();
        return tagFor(name);
    }

    /**
     * Levels outside the android.util.Log constants are dropped without logging.
     */
    public static void logAt(int level, String tag, String message) {
        switch (level) {
            case android.util.Log.VERBOSE:
                android.util.Log.v(tag, message);
                break;
            case android.util.Log.DEBUG:
                android.util.Log.d(tag, message);
                break;
            case android.util.Log.INFO:
                android.util.Log.i(tag, message);
                break;
            case android.util.Log.WARN:
                android.util.Log.w(tag, message);
                break;
            case android.util.Log.ERROR:
                android.util.Log.e(tag, message);
                break;
            case android.util.Log.ASSERT:
                android.util.Log.wtf(tag, message);
                break;
            default:
                break;
        }
    }
}
