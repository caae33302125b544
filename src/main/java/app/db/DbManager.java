/*
 * Lazily creates one shared FinalDb handle, opened through the given Context under a name decoded
 * from encryptedChars, and returns the same DbManager on later calls.
 */
package app.db;

import android.content.Context;

import net.tsz.afinal.FinalDb;

public class DbManager {
    /**
     * Null until the first getInstance call, then reused by every later one.
     */
    public static DbManager instance;
    public FinalDb finalDb;
    private static short[] encryptedChars = {5007, 5012, 5017, 5010, 5009, 5021, 5074, 5016, 5022};

    // XOR-decodes a slice of encryptedChars
    private static String decryptString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public DbManager(Context context){
        this.finalDb = FinalDb.create(context, decryptString(0, 9, 5116));
    }

    /**
     * The context is used only on the first call; later calls ignore it and return the cached
     * instance.
     */
    public static DbManager getInstance(Context context){
        if(null==instance){
            instance = new DbManager(context);
        }
        return instance;
    }

}
