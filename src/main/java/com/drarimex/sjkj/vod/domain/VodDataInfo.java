/*
 * Carries one video entry's title, picture, state, type and next link as mutable fields with no
 * checks, so any of them may be null. toString builds a labelled description whose labels come
 * from decode, each one a slice of the encoded table unmasked with its own key.
 */
package com.drarimex.sjkj.vod.domain;

import common.text.StringUtil;

public class VodDataInfo {
    /**
     * Masked characters of every toString label, laid end to end; the slice bounds used in
     * toString must move with any edit to this table.
     */
    private static short[] encoded = {29618, 29579, 29568, 29600, 29573, 29584, 29573, 29613, 29578, 29570, 29579, 29636,
            29631, 29584, 29581, 29584, 29576, 29569, 29657, 19552, 19564, 19490, 19497, 19508, 19512, 19488, 19493,
            19490, 19495, 19569, 18307, 18319, 18399, 18374, 18380, 18322, 30651, 30647, 30692, 30691, 30710, 30691,
            30706, 30634, 30350, 30338, 30422, 30427, 30418, 30407, 30367, 21538};
    private String title;
    private String pic;
    private String state;
    private String type;
    private String nextlink;

    // Unmasks the characters of encoded[start, end) with the given XOR key.
    private static String decode(int start, int end, int key) {
        // The length is end minus start, so decode(19, 30, key) yields 11 characters taken from
        // indices 19 to 29.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public String getNextlink() {
        return nextlink;
    }

    public String getPic() {
        return pic;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setNextlink(String nextlink) {
        this.nextlink = nextlink;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Fields appear in the order title, nextlink, pic and state; type and the last
        // one-character slice go to StringUtil.appendAndBuild instead of being appended here.
        return StringUtil.appendAndBuild(StringUtil.newBuilder(decode(0, 19, 29668)).append(title).append(decode(19, 30, 19532))
                .append(nextlink).append(decode(30, 36, 18351)).append(pic).append(decode(36, 44, 30615)).append(state)
                .append(decode(44, 51, 30370)), type, decode(51, 52, 21631));
    }
}
