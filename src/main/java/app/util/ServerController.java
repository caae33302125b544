/*
 * Links the local HTTP server to the app UI. Install and uninstall results arrive as Messages on a
 * Handler. Code 1001 carries an APK path: the handler starts an ApkInstaller, records the package
 * name and shows a toast. Code 1002 carries a package name and a success flag in arg1: the handler
 * shows a toast and sends a JSON result through the UploadHandler callback. Toast texts and the
 * JSON key are decoded from small XOR tables.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.cz.tv.R;

import net.sunniwell.android.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import common.text.StringUtil;

/**
 * 这个类用于与本地的Http服务通信
 */
public class ServerController {

    public Context context;                          // app上下文
    /**
     * The package name read from the last APK sent for install, or null if the archive could not
     * be parsed.
     */
    public String apkPackage = null;             // apk包名
    /**
     * Must be set before an uninstall message arrives, or the JSON reply is not sent.
     */
    public UploadHandler callback;      // 回调UploadHandler

    public ServerController(final Context context) {
        this.context = context;
    }

    public HttpServer server;                             // 本地Http服务类

    /**
     * 用于处理安装与卸载消息
     */
    public Handler handler = new Handler() {
        // A table private to this handler, used by the inner decrypt and separate from the static
        // table below.
        private final short[] encodedStrings = {25026, 25029, 25048, 25055, 25034, 25031, 25031, 25034, 25055,
                25026, 25028, 25029};

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                // 安装
                case 1001:
                    final String apkPath = (String) msg.obj;
                    new ApkInstaller(ServerController.this, apkPath).start();

                    // The archive is read straight from the APK file, so the name is available
                    // before installation has finished or even if it fails.
                    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(
                            apkPath, PackageManager.GET_ACTIVITIES);

                    apkPackage = (packageInfo != null) ? packageInfo.applicationInfo.packageName : null;

                    // 安装成功通知
                    PackageManager pm = context.getPackageManager();
                    packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                    String appName = null;
                    if (packageInfo != null) {
                        appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                    }
                    // The install toast is always shown as a success, and appName stays null when
                    // the archive cannot be read.
                    showToast(ServerController.this, 1001, appName, true);
                    break;

                // 卸载
                case 1002:

                    boolean isSuccess;

                    // An arg1 of 1 means the uninstall succeeded; any other value means it failed.
                    if (msg.arg1 == 1) {
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }

                    final String packageName = (String) msg.obj;
                    // If the label lookup fails, for example because the package is already gone,
                    // the toast falls back to the raw package name.
                    String name = packageName;

                    PackageManager packMgmr = context.getPackageManager();

                    try {
                        PackageInfo packInfo = packMgmr.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

                        if (packInfo != null) {
                            name = packMgmr.getApplicationLabel(packInfo.applicationInfo).toString();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    showToast(ServerController.this, 1002, name, isSuccess);

                    JSONObject jsonObj = new JSONObject();
                    // The reply is a JSON object with a single boolean under this key.
                    final String resultKey = decrypt(0, 12, 25003);
                    try {
                        if (isSuccess) {
                            jsonObj.put(resultKey, true);
                        } else {
                            jsonObj.put(resultKey, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    try {
                        callback.sendJsonResponse(jsonObj.toString());
                        // installPending is cleared only after the reply is sent. Any exception
                        // while sending, including an unset callback, is swallowed and leaves the
                        // flag as it was.
                        UploadHandler.installPending = false;
                    } catch (Exception e) {
                    }
                    break;

            }
        }

        // 按区间对编码数组做异或解码
        private String decrypt(int begin, int end, int key) {
            char[] res = new char[end - begin];
            for (int i = 0; i < end - begin; i++) {
                res[i] = (char)(encodedStrings[begin + i] ^ key);
            }
            return new String(res);
        }
    };

    /**
     * @param controller ServerController实例，即this
     * @param what 需要执行的任务类型
     * @param name apk名称
     * @param success 失败或者成功
     */
    public static void showToast(ServerController controller, int what, String name, boolean success) {

        // The three toast texts use separate 4-entry slices of the 12-entry table, each with its
        // own key. A code other than 1001 or 1002 shows nothing.
        switch (what) {
            case 1001:
                AppUtils.showToastThrottled(controller.context, StringUtil.newBuilder(name)
                                .append(decrypt(8, 12, 4577)).toString(),
                        R.drawable.toast_smile);
                break;
            case 1002:
                final StringBuilder builder = new StringBuilder().append(name);
                if (!success) {
                    AppUtils.showToastThrottled(controller.context, builder
                                    .append(decrypt(4, 8, 145)).toString(),
                            R.drawable.toast_err);

                } else {
                    AppUtils.showToastThrottled(controller.context, builder
                                    .append(decrypt(0, 4, 8440)).toString(),
                            R.drawable.toast_smile);
                }
                break;
        }
    }
    static {
        encodedStrings = new short[] {31601, -22467, 17128, 29287,23320, -30636, 22944, -29260, 20193, 18474, 19048, -26332};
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
