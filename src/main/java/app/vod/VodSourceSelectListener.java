/*
 * Reacts to a change of selected video source in a radio group by pointing the detail activity's
 * episodeUrls at that source's URL list and storing a decoded source name. It then decides whether
 * the choose and replay buttons show, and switches between the paged episode view and the plain
 * list. Apart from its static character table, the listener holds no state of its own: it only
 * reads and writes fields of the activity passed to the constructor and calls its
 * setupEpisodePages. Display strings are kept as XOR-coded slices of that table and rebuilt by
 * decodeString on each selection.
 */
package app.vod;

import android.view.View;
import android.widget.RadioGroup;

import com.cz.tv.R;
import com.drarimex.sjkj.vod.VodDetailsActivity;

public final class VodSourceSelectListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Encoded character data read by every decodeString call. Each call reads one contiguous
     * slice, and the slices used in this class lie side by side from index 0 up to 297 without
     * overlap, so inserting or removing an entry would shift every later offset and corrupt the
     * decoded text.
     */
    private static short[] charTable = new short[]{10306, 10335, 10328, 10246, 10304, 10253, 10346, 10326, 10330, 10328, 14157, 14171, 14145, 14175, 14145, 14778, 14764, 14774, 14760, 14774, 14748, 14752, 14764, 14766, 10958, 10949, 10959, 10895, 10899, 10915, 10911, 10899, 10897, 6767, 6777, 6763, 6765, 6727, 6779, 6775, 6773, 6228, 6229, 6212, 6223, 6229, 6271, 6211, 6223, 6221, 12894, 12866, 12869, 12888, 12914, 12878, 12866, 12864, 6507, 6507, 6469, 6521, 6517, 6519, 6271, 6271, 6267, 6265, 6224, 6252, 6240, 6242, 8675, 8675, 8672, 8652, 8679, 8677, 10481, 10487, 10484, 10410, 10476, 10401, 10438, 10490, 10486, 10484, 13351, 13360, 13371, 13351, 13360, 13371, 13368, 13372, 13322, 13366, 13370, 13368, 14123, 14134, 14129, 14191, 14121, 14180, 10510, 10498, 10524, 10498, 15283, 15294, 15269, 15271, 15278, 15266, 15027, 15035, 15036, 15074, 15012, 15081, 6235, 6224, 6234, 6170, 6150, 11044, 11058, 11040, 11046, 6859, 6857, 6798, 6791, 6790, 15258, 15259, 15242, 15233, 15259, 9436, 9408, 9415, 9434, 9790, 9790, 13709, 13717, 13701, 13717, 8982, 8982, 8978, 8976, 14561, 14561, 14562, 13256, 13262, 13261, 13203, 13269, 13208, 14641, 14630, 14637, 14641, 14630, 14637, 14638, 14634, 12592, 12652, 12644, 12653, 12648, 10682, 10675, 10658, 10656, 7301, 7311, 7317, 11288, 11291, 11280, 11289, 11270, 11287, 11280, 11289, 6844, 6833, 6827, 6825, 11937, 11943, 11956, 11955, 15877, 15961, 15953, 15960, 15965, 15927, 15883, 15879, 15877, 9795, 9802, 9819, 9817, 9840, 9804, 9792, 9794, 11388, 11382, 11385, 11388, 11382, 11385, 11336, 11380, 11384, 11386, 11510, 11502, 11510, 11494, 11510, 11456, 11516, 11504, 11506, 13793, 13820, 13799, 13800, 13799, 13821, 13823, 13782, 13802, 13798, 13796, 12067, 12080, 12075, 12086, 12077, 12076, 12074, 12075, 12058, 12070, 12074, 12072, 15103, 15090, 15080, 15082, 15043, 15103, 15090, 7204, 7207, 7209, 7200, 7203, 7208, 7201, 7193, 7205, 7209, 7211, 15554, 15565, 15564, 15493, 15508, 15515, 12188, 12185, 12191, 12246, 12250, 12225, 12255, 12238, 12225, 13113, 13115, 13090, 13117, 13105};

    /**
     * The detail screen whose fields this listener rewrites on every selection; being final, it is
     * set once in the constructor.
     */
    public final VodDetailsActivity activity;

    /**
     * Called with the id of the newly checked button. A case matches only when checkedId equals
     * one of the string resource ids below, so the radio buttons must carry those ids; any other
     * id falls to default, and only the later steps run, using whatever episodeUrls already held.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays null unless a case matches; the check after the switch relies on that.
        String str = null;
        switch (checkedId) {
            case R.string.vod_360yunpan:
                // Each case first points episodeUrls at the list held in the named activity field;
                // this is a reference assignment, so the activity's two fields then share one list
                // object.
                activity.episodeUrls = activity.yunpan360Urls;
                // Each case decodes its own slice with its own key; here the slice is indexes 283
                // to 291, giving a nine-character name.
                str = decodeString(283, 292, 12207);
                break;
            case R.string.vod_aliyunpan:
                activity.episodeUrls = activity.pan789Urls;
                str = decodeString(277, 283, 15605);
                break;
            case R.string.vod_baofeng:
                activity.episodeUrls = activity.baofengUrls;
                str = decodeString(266, 277, 7238);
                break;
            case R.string.vod_cntv:
                activity.episodeUrls = activity.cntvUrls;
                str = decodeString(259, 266, 15004);
                break;
            case R.string.vod_funshion:
                activity.episodeUrls = activity.funshionUrls;
                str = decodeString(247, 259, 12101);
                break;
            case R.string.vod_hunan:
                activity.episodeUrls = activity.hunantvUrls;
                str = decodeString(236, 247, 13705);
                break;
            case R.string.vod_iqiyi:
                activity.episodeUrls = activity.iqiyiUrls;
                str = decodeString(227, 236, 11423);
                break;
            case R.string.vod_kankan:
                activity.episodeUrls = activity.kankanUrls;
                str = decodeString(217, 227, 11287);
                break;
            case R.string.vod_letv:
                activity.episodeUrls = activity.letvUrls;
                str = decodeString(209, 217, 9775);
                break;
            case R.string.vod_m1905:
                activity.episodeUrls = activity.m1905Urls;
                str = decodeString(200, 209, 15976);
                break;
            case R.string.vod_m_bdwp:
                activity.episodeUrls = activity.mBdwpUrls;
                str = decodeString(196, 200, 11971);
                break;
            case R.string.vod_m_cntv:
                activity.episodeUrls = activity.mCntvUrls;
                str = decodeString(192, 196, 6879);
                break;
            case R.string.vod_m_fengxing:
                activity.episodeUrls = activity.mFengxingUrls;
                str = decodeString(184, 192, 11390);
                break;
            case R.string.vod_m_flv:
                activity.episodeUrls = activity.mFlvUrls;
                str = decodeString(181, 184, 7395);
                break;
            case R.string.vod_m_letv:
                activity.episodeUrls = activity.mLetvUrls;
                str = decodeString(177, 181, 10710);
                break;
            case R.string.vod_m_m1905:
                activity.episodeUrls = activity.mM1905Urls;
                str = decodeString(172, 177, 12637);
                break;
            case R.string.vod_m_niuxyun:
                activity.episodeUrls = activity.mRenrenmiUrls;
                str = decodeString(164, 172, 14659);
                break;
            case R.string.vod_m_ppayun:
                activity.episodeUrls = activity.mHnm3u8Urls;
                str = decodeString(158, 164, 13216);
                break;
            case R.string.vod_m_pps:
                activity.episodeUrls = activity.mPpsUrls;
                str = decodeString(155, 158, 14481);
                break;
            case R.string.vod_m_pptv:
                activity.episodeUrls = activity.mPptvUrls;
                str = decodeString(151, 155, 9062);
                break;
            case R.string.vod_m_qiyi:
                activity.episodeUrls = activity.mQiyiUrls;
                str = decodeString(147, 151, 13820);
                break;
            case R.string.vod_m_qq:
                activity.episodeUrls = activity.mQqUrls;
                // The shortest slice: indexes 145 and 146 give a two-character name.
                str = decodeString(145, 147, 9807);
                break;
            case R.string.vod_m_sohu:
                activity.episodeUrls = activity.mSohuUrls;
                str = decodeString(141, 145, 9391);
                break;
            case R.string.vod_m_tudou:
                activity.episodeUrls = activity.mTudouUrls;
                str = decodeString(136, 141, 15342);
                break;
            case R.string.vod_m_tv189:
                activity.episodeUrls = activity.mTv189Urls;
                str = decodeString(131, 136, 6847);
                break;
            case R.string.vod_m_wasu:
                activity.episodeUrls = activity.mWasuUrls;
                str = decodeString(127, 131, 11091);
                break;
            case R.string.vod_m_wlm3u8:
                activity.episodeUrls = activity.mSo293Urls;
                str = decodeString(122, 127, 6249);
                break;
            case R.string.vod_m_wole:
                activity.episodeUrls = activity.ymp4Urls;
                str = decodeString(116, 122, 15057);
                break;
            case R.string.vod_m_xunlei:
                activity.episodeUrls = activity.mXunleiUrls;
                str = decodeString(110, 116, 15307);
                break;
            case R.string.vod_m_yuku:
                activity.episodeUrls = activity.mYukuUrls;
                str = decodeString(106, 110, 10615);
                break;
            case R.string.vod_m_zuidam3u8:
                activity.episodeUrls = activity.mWjm3u8Urls;
                str = decodeString(100, 106, 14172);
                break;
            case R.string.vod_niuxyun:
                activity.episodeUrls = activity.renrenmiUrls;
                str = decodeString(88, 100, 13397);
                break;
            case R.string.vod_ppayun:
                activity.episodeUrls = activity.hnm3u8Urls;
                str = decodeString(78, 88, 10393);
                break;
            case R.string.vod_pps_tv:
                activity.episodeUrls = activity.ppsUrls;
                str = decodeString(72, 78, 8595);
                break;
            case R.string.vod_pptv:
                activity.episodeUrls = activity.pptvUrls;
                str = decodeString(64, 72, 6159);
                break;
            case R.string.vod_qq:
                activity.episodeUrls = activity.qqUrls;
                str = decodeString(58, 64, 6426);
                break;
            case R.string.vod_sohu:
                activity.episodeUrls = activity.sohuUrls;
                str = decodeString(50, 58, 12845);
                break;
            case R.string.vod_tudou:
                activity.episodeUrls = activity.tudouUrls;
                str = decodeString(41, 50, 6176);
                break;
            case R.string.vod_wasus:
                activity.episodeUrls = activity.wasuUrls;
                str = decodeString(33, 41, 6680);
                break;
            case R.string.vod_wlm3u8:
                activity.episodeUrls = activity.so293Urls;
                str = decodeString(24, 33, 11004);
                break;
            case R.string.vod_youku:
                activity.episodeUrls = activity.youkuUrls;
                str = decodeString(15, 24, 14787);
                break;
            case R.string.vod_youku1:
                // This source has no URL list, so episodeUrls is null. The null check below then
                // keeps the choose button from being shown, while the source name is still
                // updated.
                activity.episodeUrls = null;
                str = decodeString(10, 15, 14132);
                break;
            case R.string.vod_zuidam3u8:
                activity.episodeUrls = activity.wjm3u8Urls;
                str = decodeString(0, 10, 10293);
                break;
            default:
                // No assignment here, so episodeUrls keeps its earlier list for the checks below.
                break;
        }
        // An unknown source id leaves the current source name untouched
        if (str != null) {
            activity.sourceName = str;
        }
        // contentType must be non-null here, because equals is called on it. This method only ever
        // makes the choose button visible; a source with one URL or none leaves the button as it
        // was.
        if (activity.contentType.equals(decodeString(292, 297, 13172)) && activity.episodeUrls != null && activity.episodeUrls.size() > 1) {
            activity.episodeUrls.size();
            activity.chooseButton.setVisibility(View.VISIBLE);
        }
        // playKey is the decimal text of the checked id, for example id 42 becomes "42"; it is set
        // on every call, even for an unknown id.
        activity.playKey = String.valueOf(checkedId);
        // The replay button appears only when an album is loaded and its source type string equals
        // playKey exactly; a null currentAlbum hides it.
        if (activity.currentAlbum != null && activity.playKey.equals(activity.currentAlbum.getAlbumSourceType())) {
            activity.replayButton.setVisibility(View.VISIBLE);
        } else {
            activity.replayButton.setVisibility(View.GONE);
        }
        // The paged episode view is rebuilt only after episodeUrls has been reassigned above.
        // Otherwise the plain episode list is shown instead.
        if (activity.keyGridView.getVisibility() == View.VISIBLE) {
            activity.setupEpisodePages();
        } else {
            // Hiding the grid and showing the list also covers the case where neither view was
            // visible before.
            activity.keyGridView.setVisibility(View.GONE);
            activity.keyListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds a string from charTable, using length as the exclusive end index, so the result has
     * length minus offset characters; for example decodeString(10, 15, key) XORs entries 10 to 14
     * with key. An end below offset throws NegativeArraySizeException, and an end past the table
     * throws ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int offset, int length, int xorKey) {
        final char[] decoded = new char[length - offset];
        for (int i = 0; i < length - offset; i++) {
            // The short is widened to int and XORed with the key, and the cast to char keeps the
            // low 16 bits; every table entry is positive, so sign extension plays no part.
            decoded[i] = (char) (charTable[offset + i] ^ xorKey);
        }
        return new String(decoded);
    }

    /**
     * ownerActivity must be non-null, and its contentType set, because onCheckedChanged
     * dereferences both on the first selection.
     */
    public VodSourceSelectListener(VodDetailsActivity activity) {
        this.activity = activity;
    }
}
