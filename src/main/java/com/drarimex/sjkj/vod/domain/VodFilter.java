/*
 * Groups filter definitions into seven category lists, among them movie, comic and lunbo, each a
 * list of VodFilterInfo set and read through plain accessors. Setters store the given list itself,
 * so the caller and this object share one list. Because the class is Serializable, its lists and
 * their VodFilterInfo entries are written out with it. toString prints six of the categories, each
 * after its own decoded label.
 */
package com.drarimex.sjkj.vod.domain;

import common.text.StringUtil;

import java.io.Serializable;
import java.util.List;

public class VodFilter implements Serializable {
    /**
     * Masked characters for seven toString slices, 62 in total; the last slice, 61 to 62, ends the
     * table, so any edit here must shift the bounds used in toString.
     */
    private static short[] encoded = {23169, 23224, 23219, 23185, 23230, 23227, 23203, 23218, 23205, 23287, 23180, 23203,
            23201, 23207, 23227, 23222, 23214, 23274, 17545, 17541, 17606, 17610, 17608, 17612, 17606, 17560, 18038,
            18042, 17966, 17964, 17961, 17970, 17973, 17965, 18023, 29885, 29873, 29924, 29922, 29925, 29927, 29868,
            22909, 22897, 22842, 22846, 22819, 22836, 22832, 22847, 22821, 22823, 22892, 19766, 19770, 19831, 19829,
            19820, 19827, 19839, 19751, 16877};
    /**
     * Each category starts as null and stays null until its setter runs.
     */
    private List<VodFilterInfo> comic;
    private List<VodFilterInfo> lunbo;
    private List<VodFilterInfo> movie;
    private List<VodFilterInfo> tvplay;
    private List<VodFilterInfo> tvshow;
    private List<VodFilterInfo> ustv;
    private List<VodFilterInfo> koreantv;

    // Unmasks the characters of encoded[start, end) with the given XOR key.
    private static String decode(int start, int end, int key) {
        // For example, decode(26, 35, key) allocates 9 characters and XORs encoded[26] through
        // encoded[34] with the key.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public List<VodFilterInfo> getComic() {
        return comic;
    }

    public List<VodFilterInfo> getLunbo() {
        return lunbo;
    }

    public List<VodFilterInfo> getMovie() {
        return movie;
    }

    public List<VodFilterInfo> getTvplay() {
        return tvplay;
    }

    public List<VodFilterInfo> getTvshow() {
        return tvshow;
    }

    public List<VodFilterInfo> getkoreantv() {
        return koreantv;
    }

    public List<VodFilterInfo> getustv() {
        return ustv;
    }

    public void setComic(List<VodFilterInfo> comic) {
        this.comic = comic;
    }

    public void setLunbo(List<VodFilterInfo> lunbo) {
        this.lunbo = lunbo;
    }

    public void setMovie(List<VodFilterInfo> movie) {
        this.movie = movie;
    }

    public void setTvplay(List<VodFilterInfo> tvplay) {
        this.tvplay = tvplay;
    }

    public void setTvshow(List<VodFilterInfo> tvshow) {
        this.tvshow = tvshow;
    }

    public void setkoreantv(List<VodFilterInfo> koreantv) {
        this.koreantv = koreantv;
    }

    public void setustv(List<VodFilterInfo> ustv) {
        this.ustv = ustv;
    }

    @Override
    public String toString() {
        // Categories print in the order tvplay, comic, tvshow, ustv, koreantv, movie; lunbo has no
        // slice of its own and does not appear in the output.
        return StringUtil.newBuilder(decode(0, 18, 23255)).append(tvplay).append(decode(18, 26, 17573)).append(comic)
                .append(decode(26, 35, 18010)).append(tvshow).append(decode(35, 42, 29841)).append(ustv)
                .append(decode(42, 53, 22865)).append(koreantv).append(decode(53, 61, 19738)).append(movie)
                .append(decode(61, 62, 16816)).toString();
    }
}
