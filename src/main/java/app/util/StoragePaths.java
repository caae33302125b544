/*
 * Builds the app's storage root path once, when the class loads. The path is the external storage
 * directory, a separator, a 6-character directory name decoded from an XOR table, and a trailing
 * separator.
 */
package app.util;

import android.os.Environment;

import java.io.File;

/**
 * 存储路径
 */
public class StoragePaths {
    public static String rootDir;    // 根目录

    static {
        encodedStrings = new short[] {315, 256, 269, 262, 293, 265};
    }
    static {
        // Static blocks run in source order, so the table is filled before this block decodes from
        // it. Moving this block above the first one would make decrypt fail when the class loads.
        StoragePaths.rootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + decrypt(0, 6, 360) + File.separator;
    }


    // 按区间对编码数组做异或解码
    private static String decrypt(int begin, int end, int key) {
        char[] res = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            res[i] = (char)(encodedStrings[begin + i] ^ key);
        }
        return new String(res);
    }
    private static short encodedStrings[];
}
