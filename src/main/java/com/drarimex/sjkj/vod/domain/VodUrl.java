/*
 * Pairs a URL with its title as a Serializable value with plain accessors. The fixed
 * serialVersionUID keeps serialized forms readable after recompiling, as long as the fields stay
 * compatible.
 */
package com.drarimex.sjkj.vod.domain;

import common.text.StringUtil;

import java.io.Serializable;

public class VodUrl implements Serializable {
    private static final long serialVersionUID = -27350910593881993L;
    /**
     * Holds three toString slices: 0 to 14, 14 to 20 and 20 to 21.
     */
    private static short[] encoded = {17051, 17058, 17065, 17048, 17087, 17057, 17133, 17046, 17081, 17060, 17081, 17057,
            17064, 17136, 18552, 18548, 18465, 18470, 18488, 18537, 23657};

    private String url;
    private String title;

    // Unmasks the characters of encoded[start, end) with the given XOR key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The title is appended between its labels, while the url and the closing one-character
        // slice go to StringUtil.appendAndBuild.
        return StringUtil.appendAndBuild(StringUtil.newBuilder(decode(0, 14, 17101)).append(title).append(decode(14, 20, 18516)),
                url, decode(20, 21, 23604));
    }
}
