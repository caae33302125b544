/*
 * Installs an APK file on a background thread. The command-line arguments and the intent strings
 * are decoded from a short table by XOR. It first runs an external command on the file and then
 * opens the system install screen for the same file. The shared ServerController supplies the
 * Context that the install screen is started from.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * 处理APK文件的线程
 */
public class ApkInstaller extends Thread {
    /**
     * Gives access to the app Context, which is read once in run().
     */
    public final ServerController host;
    public final String            apkPath; // 需要安装的apk的路径

    public ApkInstaller(final ServerController host, final String apkPath) {
        super();
        this.host = host;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        super.run();
        final Context context = host.context;
        context.getPackageManager();

        final File file = new File(apkPath);  // 需要安装的apk的路径
        try {
            // Passing an argument array to exec does no shell splitting, so a path that contains
            // spaces stays one argument.
            String[] args = { decrypt(0, 5, -22509),
                    decrypt(5, 8, -23938),
                    file.getPath() };   // apk路径

            // exec returns as soon as the process starts, so the install intent below is sent
            // while the command may still be running.
            Runtime.getRuntime().exec(args);
        } catch (IOException e) {
            // A failed exec is only printed, and the intent is still sent.
            e.printStackTrace();
        }
        final Intent intent = new Intent(
                decrypt(8, 34, -25521));
        // This flag is required when the Context used to start the activity is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), decrypt(34, 73, -24532));
        context.startActivity(intent);
    }
    static {
        encodedStrings = new short[] {-22416, -22405,-22402, -22404,-22409, -23992, -23986, -23990, -25554, -25567,
                -25557, -25539, -25568, -25562, -25557,-25503,-25562,-25567, -25541, -25558, -25567,
                -25541,-25503, -25554, -25556, -25541, -25562, -25568, -25567,-25503, -25575, -25594, -25590, -25576,
                -24499,-24484,-24484, -24512, -24507,-24497, -24499, -24488, -24507,-24509,-24510, -24573,-24486,
                -24510,-24504, -24574, -24499,-24510,-24504, -24482, -24509, -24507, -24504,-24574,-24484,-24499,
                -24497,-24505, -24499, -24501, -24503,-24575, -24499, -24482, -24497, -24508, -24507, -24486, -24503
        };
    }


    // 按区间对编码数组做异或解码
    private static String decrypt(int begin, int end, int key) {
        // Each short in encodedStrings[begin, end) is XORed with key and narrowed to a char, so
        // the result has end - begin characters. A range outside the table throws
        // ArrayIndexOutOfBoundsException.
        char[] res = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            res[i] = (char)(encodedStrings[begin + i] ^ key);
        }
        return new String(res);
    }
    private static short encodedStrings[];
}
