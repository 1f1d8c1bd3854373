/*
 * Holds app-wide objects built at construction: a client whose callback supplies a key string
 * decoded by decryptString, and a helper made from that client and a static product config.
 * onCreate calls d() on the client, then maps each product id's last dotted segment to the full
 * id.
 */
package com.ixrilor.adulticons;

import android.app.Application;
import android.util.Base64;

import b.a.a.a.aa;
import b.a.a.a.an;
import b.a.a.a.ao;
import b.a.a.a.e;
import b.a.a.a.m;
import b.a.a.a.u;

import com.ixrilor.adulticons.catalog.CatalogPackages;
import com.ixrilor.adulticons.server.wrap.Wrapper;
import com.ixrilor.adulticons.server.wrap.WrapperFactory;

import java.util.HashMap;
import java.util.concurrent.Executor;

public class BaseApplication extends Application{

    /**
     * Set by the instance initializer during construction, so getInstance returns null only before
     * the application object exists.
     */
    private static BaseApplication instance;

    // Maps the last segment of each product id to the full product id
    private HashMap<String, String> categories;

    private final static aa inAppConfig = aa.a().a("inapp", CatalogPackages.getPackageNames());

    private final e billingClient = new e(this, new e.c_2() {
        @Override
        public String a() {
            return decryptString("JCcvLQkeKSswAg8SGgQeKRcUXy8oPyMpATUnJjM0XCI/Jj4sbQQkLig/Iy4qBBIyPgQ2IBcGGhti\nSAIEKlYlKQYxOi8nJgMmOjhYBkUuLBk6XjRdIUU7NAohJhcUKD9XWxYhHFocITUkQho2FTMrBzFf\nMQxvLgIgLSYjWXUmJS1FJB4sMSYNNxo5QB9CVxUkB0ErAhEwUTo4Az8tF0w8DgI0UyosBC4UWSgd\nDThWDyxCDhcLJzxRFyRNHSoxVy83FlpCNGczDhQ6CxE/KRFZVCEiKiIxHSYdRFA/OzlbAVt2MVhX\nASMwGxUZQVl5GgEvMAQvCAoxDAQ5JCZWNi1PGQFRJz1QPA81NhogNEAhAS0QJy9dVw8FJT4cMBch\nPAkXASYjAgsiNgdBCQE6OysEOgs/XS9AAD5RAxouFhYONgILVihedgI7UiMOVQY8Fi8kdxULIVA/\nKCwqOQ0hGzE8LR4fPy1LID1VPCw/Wi42JSIxVAIaKgI0FmsIWyUbViAANSUhITM0JSE=\n", "info@vendor.example");
        }

        @Override
        public u a(m request, Executor executor) {
            // Yields a new ao only when an.a accepts the value from billingClient.a(); otherwise
            // the result is null.
            return an.a(billingClient.a())
                    ? new ao(request, executor)
                    : null;
        }
    });

    /**
     * Must stay below billingClient, because field initializers run in textual order and this one
     * reads that field.
     */
    private final m inventoryHelper = m.a(billingClient, inAppConfig);

    private final Wrapper serverClient = new Wrapper(new Wrapper.Node() { });
    private final WrapperFactory serverManager = WrapperFactory.of(serverClient);

    public HashMap<String, String> getCategories() {
        return categories;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        billingClient.d();

        categories = new HashMap<>();
        for(String category : CatalogPackages.getPackageNames()) {
            // The key is the text after the last dot, so an id ending in .middle_finger gives
            // middle_finger; an id with no dot maps to itself, since -1 + 1 is 0, and a repeated
            // suffix overwrites the earlier entry.
            categories.put(category.substring(category.lastIndexOf('.') + 1), category);
        }
    }

    {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public m getInventoryHelper() {
        return inventoryHelper;
    }


    // Decodes the Base64 text and XORs it with the key
    static String decryptString(String secret, String key) {
        return xorString(new String(Base64.decode(secret, 0)), key);
    }

    static String xorString(String encrypt, String key) {
        final char[] enc_c = encrypt.toCharArray();
        final char[] key_c = key.toCharArray();

        final int enc_len = enc_c.length;
        final int key_len = key_c.length;

        char[] res = new char[enc_len];
        for (int i = 0; i < enc_len; i++) {
            // The key repeats cyclically, so with a 3-char key index 4 uses key char 1. XOR is its
            // own inverse, so the same key turns the output back into the input. The key must be
            // non-empty, or the modulo throws ArithmeticException for any non-empty text.
            res[i] = (char) (enc_c[i] ^ key_c[i % key_len]);
        }

        return new String(res);
    }
}
