/*
 * Pairs SKU details with a purchase token, where a non-null token marks the item owned, and
 * derives display text from details.e.
 */
package com.ixrilor.adulticons.ui;

import b.a.a.a.ar;

public class SkuItem
{
    final ar details;
    final String token;

    private SkuItem(final ar details, final String token)
    {
        this.details = details;
        this.token = token;

    }

    public static SkuItem create(ar details, String token)
    {
        return new SkuItem(details, token);
    }

    /**
     * Cuts details.e before its first '(' and drops one space in front of it: 'Pack (X)' and
     * 'Pack(X)' both give 'Pack'. Text that starts with '(' or has none is returned whole.
     */
    static String extractTitle(ar details)
    {
        String title;
        final int ix = details.e.indexOf("(");
        if (ix > 0)
        {
            if (details.e.charAt(ix - 1) == ' ')
                title = details.e.substring(0, ix - 1);
            else
                title = details.e.substring(0, ix);
        }
        else
            title = details.e;
        return title;
    }

    boolean isOwned()
    {
        return this.token != null;
    }
}
