/*
 * Describes one filter as a display name, the field it applies to and an array of allowed values,
 * all plain mutable properties. toString renders the values through Arrays.toString, which lists
 * them one by one and gives "null" for a null array.
 */
package com.drarimex.sjkj.vod.domain;

import common.text.StringUtil;

import java.io.Serializable;
import java.util.Arrays;

public class VodFilterInfo implements Serializable {
    /**
     * Masked characters for the four toString slices, split at 20, 28 and 37.
     */
    private static short[] encoded = {28697, 28704, 28715, 28681, 28710, 28707, 28731, 28714, 28733, 28678, 28705, 28713,
            28704, 28783, 28692, 28705, 28718, 28706, 28714, 28786, 17158, 17162, 17228, 17219, 17231, 17222, 17230,
            17175, 30360, 30356, 30402, 30421, 30424, 30401, 30417, 30407, 30345, 19809};
    private String name;
    private String field;
    /**
     * getValues and setValues pass the array reference through, so later changes to the caller's
     * array show up here.
     */
    private String[] values;

    // Unmasks the characters of encoded[start, end) with the given XOR key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public String getField() {
        return field;
    }

    public String getName() {
        return name;
    }

    public String[] getValues() {
        return values;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    @Override
    public String toString() {
        // Name and field are appended after their labels; the rendered values and the closing
        // slice go to StringUtil.appendAndBuild.
        return StringUtil.appendAndBuild(StringUtil.newBuilder(decode(0, 20, 28751)).append(name).append(decode(20, 28, 17194))
                .append(field).append(decode(28, 37, 30388)), Arrays.toString(values), decode(37, 38, 19772));
    }
}
