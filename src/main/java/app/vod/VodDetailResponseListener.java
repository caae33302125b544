/*
 * Fills a VodDetailsActivity detail screen from a VideoDetailInfo delivered as a Volley response.
 * onResponse writes the title, id, credits, intro, poster and source lists into the activity's
 * public fields and views, and looks up saved album records through activity.albumDao. It then
 * rebuilds the source button group with one button per non-empty source list through
 * activity.addResourceButton, chooses which button is checked, and binds the recommendation grid.
 * Each fixed string it uses is rebuilt from a slice of a static short table by decode. The method
 * ends by dismissing the loading dialog, including when the response is null.
 */
package app.vod;

import android.util.Log;
import android.view.View;

import app.util.AppUtils;
import app.vod.adapter.RecommendAdapter;

import com.android.volley.Response;
import com.cz.tv.R;
import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.drarimex.sjkj.vod.domain.AboutInfo;
import com.drarimex.sjkj.vod.domain.VideoDetailInfo;
import com.drarimex.sjkj.vod.domain.VodDataInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps no state of its own. Every result is written straight into fields of the activity it was
 * built with, so the activity's earlier values stay wherever a step below does not overwrite them.
 */
public final class VodDetailResponseListener implements Response.Listener {
    /**
     * Target of every write in onResponse; set once by the constructor.
     */
    public final VodDetailsActivity activity;


    @Override
    public final void onResponse(Object response) {
        // The cast assumes the request parses into VideoDetailInfo. Any other non-null type throws
        // ClassCastException here, before the loading dialog is dismissed at the end.
        VideoDetailInfo videoDetailInfo = (VideoDetailInfo) response;
        if (videoDetailInfo != null) {
            // The tag and the message prefix are decoded from two slices of the table, followed by
            // the response's toString.
            Log.i(decode(12, 30, 13140), decode(0, 12, 11331) + videoDetailInfo);
            activity.albumTitle = videoDetailInfo.getTitle();
            activity.albumKey = videoDetailInfo.getId();
            // currentAlbum is assigned only when this lookup returns at least one record. With an
            // empty or null list it keeps whatever value it already had, and that value drives the
            // replay button and the source selection below.
            activity.albums = activity.albumDao.findAlbums(activity.albumKey, 2);
            if (activity.albums != null && activity.albums.size() > 0) {
                activity.currentAlbum = activity.albums.get(0);
            }
            // Focus goes to the replay button when an
            // album exists, and to the play button otherwise.
            activity.playButton.requestFocus();
            // The replay button is shown only when an album record exists and is hidden with GONE
            // otherwise, so it leaves no gap in the layout.
            if (activity.currentAlbum != null) {
                activity.replayButton.setVisibility(View.VISIBLE);
                activity.replayButton.requestFocus();
                activity.currentAlbum.getPlayIndex();
                activity.currentAlbum.getCollectionTime();
            } else {
                activity.replayButton.setVisibility(View.GONE);
                activity.playButton.requestFocus();
            }
            activity.nameView.setText(activity.albumTitle);
            // Arrays.toString gives the bracketed, comma-separated form, so {"A","B"} becomes "[A,
            // B]" before the four decoded replacements run in order. A null array gives the text
            // "null". The same chain is repeated for type, actors and area.
            activity.directorView.setText(Arrays.toString(videoDetailInfo.getDirector()).replace(decode(30, 31, 9346), "").replace(decode(31, 32, 9579), "").replace(decode(32, 33, 12596), decode(33, 36, 12581)).replace(decode(36, 40, 9552), decode(40, 42, 10156)));
            activity.typeView.setText(Arrays.toString(videoDetailInfo.getType()).replace(decode(30, 31, 9346), "").replace(decode(31, 32, 9579), "").replace(decode(32, 33, 12596), decode(33, 36, 12581)).replace(decode(36, 40, 9552), decode(40, 42, 10156)));
            activity.actorsView.setText(Arrays.toString(videoDetailInfo.getActor()).replace(decode(30, 31, 9346), "").replace(decode(31, 32, 9579), "").replace(decode(32, 33, 12596), decode(33, 36, 12581)).replace(decode(36, 40, 9552), decode(40, 42, 10156)));
            activity.areaView.setText(Arrays.toString(videoDetailInfo.getArea()).replace(decode(30, 31, 9346), "").replace(decode(31, 32, 9579), "").replace(decode(32, 33, 12596), decode(33, 36, 12581)).replace(decode(36, 40, 9552), decode(40, 42, 10156)));
            // A null or empty intro shows a fixed decoded text. Otherwise the intro gets a decoded
            // prefix and the same last replacement as the credit fields.
            if (videoDetailInfo.getIntro() == null || "".equals(videoDetailInfo.getIntro())) {
                activity.introduceView.setText(decode(45, 50, 11672));
            } else {
                activity.introduceView.setText(new StringBuilder(decode(42, 45, 14746)).append(videoDetailInfo.getIntro().replace(decode(36, 40, 9552), decode(40, 42, 10156))).toString());
            }
            activity.albumPic = videoDetailInfo.getImg_url();
            // The poster is loaded asynchronously. ImageLoadListener gets the activity so it can
            // act when loading finishes.
            activity.imageLoader.displayImage(activity.albumPic, activity.posterView, activity.displayOptions, new ImageLoadListener(activity));
            // videoList is dereferenced without a check in whichever source branch runs below, so
            // the response must carry a non-null video list.
            activity.videoList = videoDetailInfo.getVideolist();
            // contentType must be non-null here and at the later check. This branch reads the album
            // flag 1 for the favourite icon and hides the choose button. The other branch reads
            // flag 0 for the collect icon and fills the episode fields.
            if (activity.contentType.equals(decode(50, 55, 8207))) {
                // hasAlbum returns a Boolean that is unboxed here. The icon shows the saved-state
                // selector when a record with flag 1 exists for this id.
                activity.favButton.setBackgroundResource(activity.albumDao.hasAlbum(activity.albumKey, 1).booleanValue()
                        ? R.drawable.video_details_yifavicon_selector : R.drawable.video_details_favicon_selector);
                activity.chooseButton.setVisibility(View.GONE);
            } else {
                new StringBuilder(decode(55, 62, 8588)).append(activity.albumDao.hasAlbum(activity.albumKey, 0)).toString();
                // Same lookup pattern as the favourite icon, with flag 0, choosing between the two
                // collect selectors.
                activity.collectButton.setBackgroundResource(activity.albumDao.hasAlbum(activity.albumKey, 0).booleanValue()
                        ? R.drawable.video_details_yizhuiju_selector : R.drawable.video_details_zhuiju_selector);
                activity.yearView.setText(videoDetailInfo.getPubtime());
                activity.playTimesView.setText(videoDetailInfo.getPubtime());
                if (videoDetailInfo.getCur_episode() != null) {
                    // Episode text is a decoded prefix, then cur_episode with one decoded
                    // substring swapped for another, then a decoded suffix.
                    String episodeText = new StringBuilder(decode(62, 65, 6070)).append(videoDetailInfo.getCur_episode().replace(decode(36, 40, 9552), decode(65, 66, 6097))).append(decode(66, 67, 6022)).toString();
                    // curEpisode is filled only while it is null or empty, so the first episode
                    // text seen is kept across later responses. rateView, by contrast, is set to
                    // the new text every time.
                    if (activity.curEpisode == null || "".equals(activity.curEpisode)) {
                        activity.curEpisode = episodeText;
                    }
                    activity.rateView.setText(episodeText);
                } else {
                    activity.rateView.setText("");
                }
            }
            // Similar titles come first, with the actor list as a fallback. If both are empty or
            // about is null, vodDataList and recommendAdapter keep their earlier values.
            AboutInfo about = videoDetailInfo.getAbout();
            if (about != null) {
                ArrayList<VodDataInfo> similary = (ArrayList) about.getSimilary();
                ArrayList<VodDataInfo> actor = (ArrayList) about.getActor();
                if (similary != null && similary.size() > 0) {
                    activity.vodDataList = similary;
                    // The adapter is built from the list chosen here and is bound to the grid only
                    // at the end of the method.
                    activity.recommendAdapter = new RecommendAdapter(activity.context, activity.vodDataList, activity.imageLoader);
                    similary.size();
                } else if (actor != null && actor.size() > 0) {
                    activity.vodDataList = actor;
                    activity.recommendAdapter = new RecommendAdapter(activity.context, activity.vodDataList, activity.imageLoader);
                }
            }
            // Old buttons are removed before new ones are added, so a second response does not
            // stack a second set. The check is cleared first, so the group does not keep an id for
            // a removed button.
            if (activity.resourceGroup.getChildCount() > 0) {
                activity.resourceGroup.clearCheck();
                activity.resourceGroup.removeAllViews();
            }
            // Three decoded contentType values take this branch and read the first set of source
            // getters. Any other value reads the second set. ymp4Urls, yunpan360Urls and
            // pan789Urls are written by both branches.
            if (activity.contentType.equals(decode(50, 55, 8207)) || activity.contentType.equals(decode(67, 78, 4954)) || activity.contentType.equals(decode(78, 83, 11811))) {
                activity.mTudouUrls = activity.videoList.getTudou();
                activity.mQqUrls = activity.videoList.getQq();
                activity.mXunleiUrls = activity.videoList.getXunlei();
                activity.mQiyiUrls = activity.videoList.getQiyi();
                activity.mSohuUrls = activity.videoList.getSohu();
                activity.mYukuUrls = activity.videoList.getYuku();
                activity.mLetvUrls = activity.videoList.getLetv();
                activity.mPpsUrls = activity.videoList.getPps();
                activity.mPptvUrls = activity.videoList.getPptv();
                activity.mBdwpUrls = activity.videoList.getBdwp();
                activity.mCntvUrls = activity.videoList.getCntv_cn();
                activity.mM1905Urls = activity.videoList.getM1905();
                activity.ymp4Urls = activity.videoList.getYmp4();
                activity.mFengxingUrls = activity.videoList.getFengxing();
                activity.mTv189Urls = activity.videoList.getTv189();
                activity.mFlvUrls = activity.videoList.getFlv();
                activity.mRenrenmiUrls = activity.videoList.getrenrenmi();
                activity.mSo293Urls = activity.videoList.get293so();
                activity.mWjm3u8Urls = activity.videoList.getWjm3u8();
                activity.mHnm3u8Urls = activity.videoList.gethnm3u8();
                activity.mWasuUrls = activity.videoList.getWasu();
                activity.yunpan360Urls = activity.videoList.getYunnpan360();
                activity.pan789Urls = activity.videoList.get789pan();
                
                // The order of these checks is the order in which buttons are added. When no album
                // is saved, whichever non-empty source comes first here becomes child 0 and is
                // checked by default.
                if (activity.mRenrenmiUrls != null && activity.mRenrenmiUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_niuxyun_selector, R.string.vod_m_niuxyun);
                }
                if (activity.yunpan360Urls != null && activity.yunpan360Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_360yunpan_selector, R.string.vod_360yunpan);
                }
                if (activity.pan789Urls != null && activity.pan789Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_aliyunpan_selector,R.string.vod_aliyunpan);
                }
                if (activity.mQiyiUrls != null && activity.mQiyiUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_iqiyi_selector, R.string.vod_m_qiyi);
                }
                if (activity.mQqUrls != null && activity.mQqUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_qq_selector, R.string.vod_m_qq);
                }
                if (activity.mYukuUrls != null && activity.mYukuUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_youku_selector, R.string.vod_m_yuku);
                }
                if (activity.mPpsUrls != null && activity.mPpsUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_pps_selector,R.string.vod_m_pps);
                }
                if (activity.mSo293Urls != null && activity.mSo293Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_wlm3u8_selector,R.string.vod_m_wlm3u8);
                }
                if (activity.mWjm3u8Urls != null && activity.mWjm3u8Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_zuidam3u8_selector,R.string.vod_m_zuidam3u8);
                }
                if (activity.mHnm3u8Urls != null && activity.mHnm3u8Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_ppyun_selector, R.string.vod_m_ppayun);
                }
                if (activity.mWasuUrls != null && activity.mWasuUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_other_selector,R.string.vod_m_wasu);
                }
                if (activity.mLetvUrls != null && activity.mLetvUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_letv_selector, R.string.vod_m_letv);
                }
                if (activity.mSohuUrls != null && activity.mSohuUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_sohu_selector,R.string.vod_m_sohu);
                }
                if (activity.mBdwpUrls != null && activity.mBdwpUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_bdyb_selector,R.string.vod_m_bdwp);
                }
                if (activity.mFlvUrls != null && activity.mFlvUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_flv_selector,R.string.vod_m_flv);
                }
                if (activity.mCntvUrls != null && activity.mCntvUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_cntv_selector, R.string.vod_m_cntv);
                }
                if (activity.mFengxingUrls != null && activity.mFengxingUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_funshion_selector,R.string.vod_m_fengxing);
                }
                if (activity.mXunleiUrls != null && activity.mXunleiUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_xunlei_selector,R.string.vod_m_xunlei);
                }
                if (activity.mPptvUrls != null && activity.mPptvUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_pptv_selector,R.string.vod_m_pptv);
                }
                if (activity.mM1905Urls != null && activity.mM1905Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_m1905_selector,R.string.vod_m_m1905);
                }
                if (activity.mTudouUrls != null && activity.mTudouUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_tudou_selector,R.string.vod_m_tudou);
                }
                if (activity.ymp4Urls != null && activity.ymp4Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_56_selector,R.string.vod_m_wole);
                }
                if (activity.mTv189Urls != null && activity.mTv189Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_tv189_selector,R.string.vod_m_tv189);
                }
            } else {
                activity.tudouUrls = activity.videoList.getTudou_com();
                activity.qqUrls = activity.videoList.getQq_com();
                activity.kankanUrls = activity.videoList.getKankan_com();
                activity.iqiyiUrls = activity.videoList.getIqiyi_com();
                activity.sohuUrls = activity.videoList.getSohu_com();
                activity.youkuUrls = activity.videoList.getYouku_com();
                activity.letvUrls = activity.videoList.getLetv_com();
                activity.ppsUrls = activity.videoList.getPps_tv();
                activity.pptvUrls = activity.videoList.getPptv_com();
                activity.baofengUrls = activity.videoList.getBaofeng_com();
                activity.cntvUrls = activity.videoList.getCntv_cn();
                activity.m1905Urls = activity.videoList.getM1905();
                activity.wasuUrls = activity.videoList.getWasu();
                activity.funshionUrls = activity.videoList.getFunshion_com();
                activity.hunantvUrls = activity.videoList.getHunantv_com();
                activity.ymp4Urls = activity.videoList.getYmp4();
                activity.so293Urls = activity.videoList.get293so();
                activity.wjm3u8Urls = activity.videoList.getWjm3u8();
                activity.renrenmiUrls = activity.videoList.getrenrenmi();
                activity.hnm3u8Urls = activity.videoList.gethnm3u8();
                activity.yunpan360Urls = activity.videoList.getYunnpan360();
                activity.pan789Urls = activity.videoList.get789pan();
                
                // This branch keeps its own order and uses a separate set of string resources for
                // its labels. Its first non-empty source becomes child 0 in the same way.
                if (activity.renrenmiUrls != null && activity.renrenmiUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_niuxyun_selector, R.string.vod_niuxyun);
                }
                if (activity.yunpan360Urls != null && activity.yunpan360Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_360yunpan_selector, R.string.vod_360yunpan);
                }
                if (activity.pan789Urls != null && activity.pan789Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_aliyunpan_selector,R.string.vod_aliyunpan);
                }
                
                if (activity.iqiyiUrls != null && activity.iqiyiUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_iqiyi_selector, R.string.vod_iqiyi);
                }
                if (activity.qqUrls != null && activity.qqUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_qq_selector, R.string.vod_qq);
                }
                if (activity.youkuUrls != null && activity.youkuUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_youku_selector, R.string.vod_youku);
                }
                if (activity.ppsUrls != null && activity.ppsUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_pps_selector,R.string.vod_pps_tv);
                }
                if (activity.hnm3u8Urls != null && activity.hnm3u8Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_ppyun_selector, R.string.vod_ppayun);
                }
                if (activity.wjm3u8Urls != null && activity.wjm3u8Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_zuidam3u8_selector,R.string.vod_zuidam3u8);
                }
                if (activity.so293Urls != null && activity.so293Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_wlm3u8_selector,R.string.vod_wlm3u8);
                }
                if (activity.ymp4Urls != null && activity.ymp4Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_56_selector,R.string.vod_m_wole);
                }
                if (activity.letvUrls != null && activity.letvUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_letv_selector, R.string.vod_letv);
                }
                if (activity.sohuUrls != null && activity.sohuUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_sohu_selector,R.string.vod_sohu);
                }
                if (activity.cntvUrls != null && activity.cntvUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_cntv_selector, R.string.vod_cntv);
                }
                if (activity.hunantvUrls != null && activity.hunantvUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_other_selector,R.string.vod_hunan);
                }
                if (activity.funshionUrls != null && activity.funshionUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_funshion_selector,R.string.vod_funshion);
                }
                if (activity.pptvUrls != null && activity.pptvUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_pptv_selector,R.string.vod_pptv);
                }
                if (activity.kankanUrls != null && activity.kankanUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_xunlei_selector,R.string.vod_kankan);
                }
                if (activity.m1905Urls != null && activity.m1905Urls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_m1905_selector,R.string.vod_m1905);
                }
                if (activity.wasuUrls != null && activity.wasuUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_other_selector,R.string.vod_wasus);
                }
                if (activity.baofengUrls != null && activity.baofengUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_other_selector,R.string.vod_baofeng);
                }
                if (activity.tudouUrls != null && activity.tudouUrls.size() > 0) {
                	activity.addResourceButton(R.drawable.source_tudou_selector,R.string.vod_tudou);
                }
            }
            // With no buttons added, nothing is checked and sourceType is left as it was.
            if (activity.resourceGroup.getChildCount() > 0) {
                activity.resourceGroup.getChildCount();
                if (activity.currentAlbum != null) {
                    // Select the source button saved with the album
                    activity.sourceType = activity.currentAlbum.getAlbumSourceType();
                    // The loop checks the saved id only when some child has that id. For example,
                    // if the stored id equals child 2's id, child 2 is checked. If no child
                    // matches, for instance because that source is missing from this response, no
                    // button is checked.
                    for (int i2 = 0; i2 < activity.resourceGroup.getChildCount(); i2++) {
                        if (activity.resourceGroup.getChildAt(i2).getId() == Integer.parseInt(activity.sourceType)) {
                            activity.resourceGroup.check(Integer.parseInt(activity.sourceType));
                            activity.getString(Integer.parseInt(activity.sourceType));
                        }
                    }
                } else {
                    activity.resourceGroup.getChildAt(0).getId();
                    // Without a saved album, the first button added by the branch above is
                    // checked.
                    activity.resourceGroup.check(activity.resourceGroup.getChildAt(0).getId());
                    activity.resourceGroup.getChildAt(0).isFocusable();
                    activity.resourceGroup.getChildAt(0).isClickable();
                    activity.resourceGroup.getChildAt(0).isFocused();
                    activity.resourceGroup.getChildAt(0).isEnabled();
                    String drawableState = decode(83, 100, 10712) + activity.resourceGroup.getChildAt(0).getDrawableState();
                    activity.resourceGroup.getChildAt(0).isPressed();
                    activity.resourceGroup.getChildAt(0).isSelected();
                }
            }
            // The adapter may still be the one from an earlier response, or null if neither
            // recommendation list was ever non-empty.
            activity.recommendGrid.setAdapter(activity.recommendAdapter);
            activity.recommendGrid.setOnItemClickListener(new SimilarItemClickListener(activity));
        }
        // Runs for a null response as well, so the loading dialog is closed on both paths.
        AppUtils.dismissLoadingDialog();
    }

    // very naive "decryption"
    private static short[] encodedStrings = {11308, 11309, 11281, 11302, 11312, 11315, 11308, 11309, 11312, 11302, 11385, 11363, 13058, 13115, 13104, 13072, 13105, 13088, 13109, 13117, 13112, 13095, 13077, 13111, 13088, 13117, 13090, 13117, 13088, 13101, 9433, 9526, 12568, 12549, 12554, 12549, 9534, 9509, 9532, 9532, 16686, 16972, 16922, 30545, -14720, 22040, 25427, -11646, 19226, 18552, 8258, 8256, 8281, 8262, 8266, 18339, 30122, -20879, 29675, 8625, 8625, 8625, 28994, 29190, -27067, 6113, -32448, 4894, 4885, 4889, 4879, 4887, 4895, 4884, 4878, 4891, 4872, 4867, 11895, 11878, 11874, 11872, 11883, 10687, 10685, 10668, 10652, 10666, 10681, 10671, 10681, 10682, 10676, 10685, 10635, 10668, 10681, 10668, 10685, 10725};

    /**
     * Rebuilds end - begin chars from encodedStrings[begin..end), XORing each with xor. For
     * example, decode(0, 3, k) returns the chars encodedStrings[0]^k, encodedStrings[1]^k and
     * encodedStrings[2]^k. Each short is sign-extended to int before the XOR, and the char cast
     * keeps the low 16 bits, so negative table entries decode the same way. Requires 0 <= begin <=
     * end <= table length; otherwise it throws NegativeArraySizeException or
     * ArrayIndexOutOfBoundsException.
     */
    private static String decode(int begin, int end, int xor) {
        char[] temp = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            temp[i] = (char) (encodedStrings[begin + i] ^ xor);
        }
        return new String(temp);
    }

    /**
     * The activity must be fully set up before the response arrives, because onResponse
     * dereferences its views and DAO without checks.
     */
    public VodDetailResponseListener(VodDetailsActivity activity) {
        this.activity = activity;
    }
}
