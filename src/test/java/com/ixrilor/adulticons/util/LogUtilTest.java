/*
 * Checks LogUtil tags: a fixed prefix plus the class name, kept within 23 characters.
 */
package com.ixrilor.adulticons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LogUtilTest {

    @Test
    public void tagsKeepNamesUpTo14CharactersAndCutLongerOnesWithin23() {
        assertEquals("acmeapps_ItemContract", LogUtil.tagFor("ItemContract"));
        assertEquals("acmeapps_FourteenChars1", LogUtil.tagFor("FourteenChars1"));
        String tag = LogUtil.tagFor("CategoryContract");
        // The prefix is 9 characters, so 9 + 14 = 23 keeps FourteenChars1 whole, while the
        // 16-character CategoryContract is cut to 13, giving 22.
        assertEquals("acmeapps_CategoryContr", tag);
        assertTrue(tag.length() <= 23);
        assertEquals("acmeapps_JAYProgressDi", LogUtil.tagFor(com.ixrilor.adulticons.ui.JAYProgressDialogFragment.class));
    }
}
