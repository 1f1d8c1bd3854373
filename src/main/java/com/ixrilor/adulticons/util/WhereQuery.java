/*
 * Collects a table and ANDed clauses with their positional arguments, then runs update or delete
 * with them; table() has to be set first, and the arguments follow the order of the ? marks across
 * every where() call.
 */
package com.ixrilor.adulticons.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the table and WHERE clause of an update or delete; each where() is ANDed to the earlier
 * ones, with its arguments.
 */
public class WhereQuery {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public WhereQuery table(String table) {
        this.table = table;
        return this;
    }

    public WhereQuery where(String selection, String... args) {
        // An empty clause is skipped together with any args passed with it.
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (this.selection.length() > 0) {
            this.selection.append(" AND ");
        }
        // The parentheses keep an OR within one clause: where("a=? OR b=?") then where("c=?")
        // gives "(a=? OR b=?) AND (c=?)".
        this.selection.append('(').append(selection).append(')');
        if (args != null) {
            Collections.addAll(this.args, args);
        }
        return this;
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        // With no clauses the selection is empty, which SQLiteDatabase takes as no WHERE, so every
        // row of the table is affected.
        return db.update(table, values, selection.toString(), args.toArray(new String[0]));
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, selection.toString(), args.toArray(new String[0]));
    }
}
