/*
 * Gets the one shared database helper and then reads one column from every row of one table into a
 * list of package names. The constructor creates LovedAppsDbHelper.instance if no other caller
 * has, then opens the database so creation or upgrade happens before any read. Table and column
 * names come from decryptString, which XORs a slice of encryptedChars with a key. loadPackages
 * closes the cursor and the database it opened on every call.
 */
package app.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the package names of the apps marked as favourites in the app manager, through the
 * shared LovedAppsDbHelper.
 */
public class LovedApps {
    public Context context;
    public LovedAppsDbHelper dbHelper;

    private static short[] encryptedChars = {970, 987, 987, 967, 964, 989, 974, 984, 336, 321, 323, 331, 321, 327, 325, 334, 321,
            333, 325};

    // XOR-decodes a slice of encryptedChars
    private static String decryptString(int start, int end, int key) {
        // end is exclusive, so slice 8 to 19 yields 11 chars.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public LovedApps(Context context) {
        this.context = context;
        // Locking on the class keeps two concurrent constructors from each creating a helper.
        synchronized (LovedAppsDbHelper.class) {
            if (LovedAppsDbHelper.instance == null) {
                LovedAppsDbHelper.instance = new LovedAppsDbHelper(context);
            }
            this.dbHelper = LovedAppsDbHelper.instance;
        }
        // Opening here runs onCreate or onUpgrade up front. If a writable database cannot be
        // opened, a read-only one is tried, and failure there propagates.
        try {
            this.dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            this.dbHelper.getReadableDatabase();
        }
    }

    public List<String> loadPackages() {
        // An empty table gives an empty list.
        ArrayList<String> packages = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // With all-null arguments the query returns every column and row, in no guaranteed order.
        Cursor cursor = readableDatabase.query(decryptString(0, 8, 939), null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // The column index is looked up again for each row, and values are added as
                // stored, so duplicates in the table stay duplicates in the list.
                packages.add(cursor.getString(cursor.getColumnIndex(decryptString(8, 19, 288))));
            }
        } finally {
            cursor.close();
            readableDatabase.close();
        }
        return packages;
    }
}
