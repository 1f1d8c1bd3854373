/*
 * Immutable pair of SKU details and a token, built only through create; hasToken reports whether
 * the token is non-null.
 */
package com.ixrilor.adulticons.ui;

import b.a.a.a.ar;

public class PendingPurchase
{
    final ar details;
    final String token;

    private PendingPurchase(final ar details, final String token)
    {
        this.details = details;
        this.token = token;

    }

    public static PendingPurchase create(ar details, String token)
    {
        return new PendingPurchase(details, token);
    }

    boolean hasToken()
    {
        return this.token != null;
    }
}
