/*
 * Maps a JSON object of episode lists keyed by source name, with one List<VodUrl> per key, read
 * through getters only. Each field name is its JSON key, so a source missing from the response
 * leaves its list null, and callers must check for null before using it.
 */
package com.drarimex.sjkj.vod.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The episode lists of a title, one per source. */
public class VideoList {
    /**
     * Renaming any of these fields changes the key it is read from, and a new source needs both a
     * field here and a getter.
     */
    private List<VodUrl> tudou, qq, xunlei, qiyi, sohu, yuku, letv, pps, pptv, bdwp, cntv_cn, m1905, ymp4, fengxing, tv189,
            flv, renrenmi, wjm3u8, hnm3u8, wasu, yunnpan360, tudou_com, qq_com, kankan_com, iqiyi_com, sohu_com, youku_com,
            letv_com, pps_tv, pptv_com, baofeng_com, funshion_com, hunantv_com;
    /**
     * A key that starts with a digit cannot be a Java field name, so SerializedName maps it to
     * so293; pan789 below works the same way.
     */
    @SerializedName("293so")
    private List<VodUrl> so293;
    @SerializedName("789pan")
    private List<VodUrl> pan789;

    public List<VodUrl> getTudou() { return tudou; }
    public List<VodUrl> getQq() { return qq; }
    public List<VodUrl> getXunlei() { return xunlei; }
    public List<VodUrl> getQiyi() { return qiyi; }
    public List<VodUrl> getSohu() { return sohu; }
    public List<VodUrl> getYuku() { return yuku; }
    public List<VodUrl> getLetv() { return letv; }
    public List<VodUrl> getPps() { return pps; }
    public List<VodUrl> getPptv() { return pptv; }
    public List<VodUrl> getBdwp() { return bdwp; }
    public List<VodUrl> getCntv_cn() { return cntv_cn; }
    public List<VodUrl> getM1905() { return m1905; }
    public List<VodUrl> getYmp4() { return ymp4; }
    public List<VodUrl> getFengxing() { return fengxing; }
    public List<VodUrl> getTv189() { return tv189; }
    public List<VodUrl> getFlv() { return flv; }
    /**
     * The getter names do not all follow one pattern (getrenrenmi, get293so, gethnm3u8), and
     * callers use them exactly as spelled.
     */
    public List<VodUrl> getrenrenmi() { return renrenmi; }
    public List<VodUrl> get293so() { return so293; }
    public List<VodUrl> getWjm3u8() { return wjm3u8; }
    public List<VodUrl> gethnm3u8() { return hnm3u8; }
    public List<VodUrl> getWasu() { return wasu; }
    public List<VodUrl> getYunnpan360() { return yunnpan360; }
    public List<VodUrl> get789pan() { return pan789; }
    public List<VodUrl> getTudou_com() { return tudou_com; }
    public List<VodUrl> getQq_com() { return qq_com; }
    public List<VodUrl> getKankan_com() { return kankan_com; }
    public List<VodUrl> getIqiyi_com() { return iqiyi_com; }
    public List<VodUrl> getSohu_com() { return sohu_com; }
    public List<VodUrl> getYouku_com() { return youku_com; }
    public List<VodUrl> getLetv_com() { return letv_com; }
    public List<VodUrl> getPps_tv() { return pps_tv; }
    public List<VodUrl> getPptv_com() { return pptv_com; }
    public List<VodUrl> getBaofeng_com() { return baofeng_com; }
    public List<VodUrl> getFunshion_com() { return funshion_com; }
    public List<VodUrl> getHunantv_com() { return hunantv_com; }
}
