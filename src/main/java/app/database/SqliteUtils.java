package app.database;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers for building selection clauses and argument arrays, plus an upsert done as a count
 * followed by an insert or an update.
 */
public class SqliteUtils {

    /**
     * update or insert.
     *
     * @param db a sqlite database object
     * @param tableName a table name
     * @param whereClause a where clause with placeholders (&#0063;) or null
     * @param whereArgs arguments of the where clause or null
     * @param values a content values of all the columns
     * @param notUpdateKeys these fields not modify their value if the record already exists.
     * @return insert returns 1, update returns 0, a null database or a failed insert returns -1;
     */
    public static int upsert(@Nullable SQLiteDatabase db, String tableName, @Nullable String whereClause,
                             String[] whereArgs, @NonNull ContentValues values, @Nullable String[] notUpdateKeys) {
        if (db == null)
            return -1;

        // The count and the following insert or update are separate statements, so callers needing
        // atomicity must wrap the call in a transaction. A null whereClause counts every row, so
        // any non-empty table takes the update path and updates all rows.
        long count = DatabaseUtils.queryNumEntries(db, tableName, whereClause, whereArgs);
        if (count == 0) {
            long rowId = db.insert(tableName, null, values);
            return rowId == -1 ? -1 : 1;
        } else {
            if (notUpdateKeys != null) {
                for (String notUpdateKey : notUpdateKeys) {
                    // This mutates the caller's ContentValues, so these keys are gone from it
                    // after an update.
                    values.remove(notUpdateKey);
                }
            }
            db.update(tableName, values, whereClause, whereArgs);
            // The updated row count is discarded. 0 only means the update path was taken, not that
            // a row changed.
            return 0;
        }
    }

    /**
     * If selection0 is empty, selection1 is returned as given, even when null or empty. Example:
     * "a=?" and "b=?" give "(a=?) AND (b=?)". The parentheses keep an OR inside either part from
     * binding across the AND.
     */
    public static String andSelection(@Nullable String selection0, @Nullable String selection1) {
        if (!TextUtils.isEmpty(selection0)) {
            if (TextUtils.isEmpty(selection1)) {
                return selection0;
            }

            selection1 = "(" + selection0 + ") AND (" + selection1 + ")";
        }

        return selection1;
    }

    /**
     * Prepends arg to the start of the array.
     *
     * @param arg argument to prepend
     * @param orgArg original array
     * @return array prepended argument
     */
    public static String[] prependArg(@Nullable String arg, @Nullable String[] orgArg) {
        // A null or empty arg leaves orgArg unchanged, so the selection must not have a
        // placeholder for it in that case.
        if (TextUtils.isEmpty(arg))
            return orgArg;

        return concatArgs(new String[]{arg}, orgArg);
    }

    /**
     * Concats arg to end of array.
     *
     * @param args0 original array
     * @param args1 arg list
     * @return the array concated args
     */
    public static String[] concatArgs(@Nullable String[] args0, @Nullable List<String> args1) {
        // A null args1 returns args0 itself, not a copy, and returns null when both are null.
        if (args1 == null) return args0;
        String[] args;
        if (args0 != null) {
            // Example: ["1"] and ["2", "3"] give ["1", "2", "3"].
            ArrayList<String> selArgList = new ArrayList<String>(Arrays.asList(args0));
            selArgList.addAll(args1);
            args = new String[selArgList.size()];
            args = selArgList.toArray(args);
        } else {
            args = new String[args1.size()];
            args = args1.toArray(args);
        }

        return args;
    }

    /**
     * Concats two arrays.
     *
     * @param args0 original array
     * @param args1 the array concated to args0
     * @return the array concated args
     */
    public static String[] concatArgs(@Nullable String[] args0, @Nullable String[] args1) {
        if (args1 == null) return args0;
        return concatArgs(args0, Arrays.asList(args1));
    }
}
