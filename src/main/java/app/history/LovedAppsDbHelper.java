/*
 * Opens a database at version 1 whose file name, create statement and SharedPreferences file names
 * are decoded from encryptedChars by decryptString. onCreate and onUpgrade both clear a preference
 * file with a synchronous commit and then run createTableSql. LovedApps keeps the single shared
 * instance in the static field.
 */
package app.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper at schema version 1. Creating or upgrading the database also wipes a
 * SharedPreferences file, so that file and the table are reset together.
 */
public class LovedAppsDbHelper extends SQLiteOpenHelper {
    /**
     * Written only by LovedApps under a lock on this class; nothing here reads it.
     */
    public static LovedAppsDbHelper instance;
    /**
     * Kept for getSharedPreferences, which both callbacks need.
     */
    public Context context;
    /**
     * Works although encryptedChars is declared below it, because static fields are set before any
     * instance is built.
     */
    public String createTableSql = decryptString(12, 111, 9886);
    /**
     * Only read through decryptString; the callers fix the slice ranges, for example 0 to 12 for
     * the file name and 12 to 111 for the create statement, so the order of the entries must not
     * change.
     */
    private static short[] encryptedChars = {2281, 2285, 2287, 2289, 2280, 2277, 2289, 2282, 2279, 2284, 2273, 2294, 9981, 9964,
            9979, 9983, 9962, 9979, 9918, 9962, 9983, 9980, 9970, 9979, 9918, 9975, 9976, 9918, 9968, 9969, 9962, 9918,
            9979, 9958, 9975, 9965, 9962, 9965, 9918, 9983, 9966, 9966, 9970, 9969, 9960, 9979, 9965, 9918, 9910, 9921,
            9975, 9978, 9918, 9943, 9936, 9930, 9947, 9945, 9947, 9932, 9918, 9934, 9932, 9943, 9939, 9951, 9932, 9927,
            9918, 9941, 9947, 9927, 9918, 9951, 9931, 9930, 9937, 9943, 9936, 9949, 9932, 9947, 9939, 9947, 9936, 9930,
            9906, 9966, 9983, 9981, 9973, 9983, 9977, 9979, 9968, 9983, 9971, 9979, 9918, 9928, 9951, 9932, 9949, 9942,
            9951, 9932, 9910, 9899, 9902, 9911, 9911, 26161, 26133, 26167, 26121, -16637, -16601, -16635, -16581};

    // XOR-decodes a slice of encryptedChars
    private static String decryptString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short widens to int before the XOR and the char cast keeps the low 16 bits, so
            // negative entries and keys still give chars.
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public LovedAppsDbHelper(Context context) {
        // The 1 here is the version onUpgrade later compares against.
        super(context, decryptString(0, 12, 2180), null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // commit() finishes the wipe before the table is created.
        SharedPreferences.Editor editor = this.context.getSharedPreferences(decryptString(111, 115, 26236), Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        database.execSQL(this.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Called only when the stored version differs from the version given to super. This runs
        // the same createTableSql on the existing database, and decodes the preference file name
        // from a different slice and key than onCreate does.
        if (oldVersion != newVersion) {
            SharedPreferences.Editor editor = this.context.getSharedPreferences(decryptString(115, 119, -16562), Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
            database.execSQL(this.createTableSql);
        }
    }
}
