/*
 * Handles taps on the two-entry app management menu. Position 0 adds or removes the selected
 * package in the favourites table, and position 1 launches an intent for the selected package
 * unless that package is in the activity's protected list. Both paths read selectedPackage from
 * the activity and close menuPopup when they finish. Only the favourites path then calls loadApps
 * to refresh the list. Database work goes through LovedApps.dbHelper, which opens and closes a
 * database on every call.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.history.LovedApps;
import common.text.StringUtil;
import com.drarimex.sjkj.AppManageActivity;

import java.util.Iterator;

public class AppManageItemListener implements AdapterView.OnItemClickListener {
    /**
     * Each decode call reads a fixed slice of this table with its own key, so every range and key
     * must stay paired with the slice it belongs to.
     */
    private static short[] encoded = { -2828, -2352, -10597, -729, -30685, -14846, 2290, -9353, 1906, -30674, -20886, -20869, -20871, -20879, -20869, -20867, -20865, -20960, -29760, -29745, -29755, -29741, -29746, -29752, -29755, -29809, -29752, -29745, -29739, -29756, -29745, -29739, -29809, -29760, -29758, -29739, -29752, -29746, -29745, -29809, -29723, -29724, -29715, -29724, -29707, -29724, -30220, -30235, -30235, -30215, -30214, -30237, -30224, -30234, -30604, -30619, -30617, -30609, -30619, -30621, -30623, -30614, -30619, -30615, -30623, -30663, -30661, -32708, -32723, -32723, -32719, -32718, -32725, -32712, -32722, -24702, -24685, -24687, -24679, -24685, -24683, -24681, -24676, -24685, -24673, -24681, -24625, -24627, -26046, -26029, -26031, -26023, -26029, -26027, -26025, -26020, -26029, -26017, -26025, -30281, -30335, -30324 };

    // XORs a slice of the encoded table with the key to get the plain string.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public final AppManageActivity activity;

    public AppManageItemListener(AppManageActivity appManageActivity) {
        this.activity = appManageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Starts at 1 and is reused as a flag: the protected-list scan and the existence query set
        // it to 0 when they find no match.
        int found = 1;
        if (position != 0) {
            if (position == 1) {
                AppManageActivity appManageActivity = this.activity;
                String packageName = appManageActivity.selectedPackage;
                // A null selection skips the launch but still dismisses the popup.
                if (packageName != null) {
                    // Linear scan that breaks with found still 1 on the first equal entry. A
                    // package listed in protectedPackages shows the toast and returns early, so
                    // nothing is launched and the popup stays open.
                    Iterator<String> it = appManageActivity.protectedPackages.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            found = 0;
                            break;
                        }
                        if (packageName.equals(it.next())) {
                            break;
                        }
                    }
                    if (found != 0) {
                        Toast.makeText(this.activity, decode(0, 10, -30705), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The URI is built by putting the decoded prefix string in front of
                    // selectedPackage.
                    Intent intent = new Intent(decode(18, 46, -29791), Uri.parse(StringUtil.newBuilder(decode(10, 18, -20966)).append(this.activity.selectedPackage).toString()));
                    this.activity.startActivity(intent);
                }
                appManageActivity = this.activity;
                if (appManageActivity.menuPopup.isShowing()) {
                    appManageActivity.menuPopup.dismiss();
                }
            }
            // Positions other than 0 and 1 reach this return and do nothing.
            return;
        }
        AppManageActivity appManageActivity = this.activity;
        String table = decode(46, 54, -30315);
        // A loveAction of 1002 removes the package from favourites; any other value adds it.
        if (appManageActivity.loveAction == 1002) {
            LovedApps searchHistory = appManageActivity.favourites;
            String packageName = appManageActivity.selectedPackage;
            SQLiteDatabase writableDatabase = searchHistory.dbHelper.getWritableDatabase();
            // The package is bound as a selection argument; deleting when no row matches is not an
            // error.
            writableDatabase.delete(table, decode(54, 67, -30716), new String[]{packageName});
            writableDatabase.close();
        } else {
            LovedApps searchHistory = appManageActivity.favourites;
            String packageName = appManageActivity.selectedPackage;
            // An empty package name is never written to the table.
            if (!"".equals(packageName)) {
                if (!"".equals(packageName)) {
                    // Only checks whether any matching row exists. If one does, found stays 1 and
                    // the insert below is skipped, so the same package is never added twice.
                    Cursor query = searchHistory.dbHelper.getReadableDatabase().query(decode(67, 75, -32675), null, decode(75, 88, -24590), new String[]{packageName}, null, null, null);
                    if (!query.moveToNext()) {
                        found = 0;
                    }
                    query.close();
                } else {
                    found = 0;
                }
                if (found == 0) {
                    SQLiteDatabase writableDatabase = searchHistory.dbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(decode(88, 99, -26062), packageName);
                    // The second argument is insert's nullColumnHack column name.
                    writableDatabase.insert(table, decode(99, 102, -30232), contentValues);
                    writableDatabase.close();
                }
            }
        }
        appManageActivity = this.activity;
        if (appManageActivity.menuPopup.isShowing()) {
            appManageActivity.menuPopup.dismiss();
        }

        // Reloads the app list so the changed favourite state appears; only the position 0 path
        // reaches this call.
        AppManageActivity.loadApps(this.activity);
    }
}
