/*
 * One channel entry built by ChannelParser from an item element, holding a title and a link.
 * toString joins both with labels decoded from an XOR table.
 */
package app.xml.model;

import common.text.StringUtil;

public class Channel {
    /*
     ● 定义频道实体
     ● 由频道数据XML解析生成
   */

    public String title, link;    // 标题, 地址

    @Override
    public String toString() {
        // Both fields may be null if the element lacked the matching attribute, and they are then
        // appended as they stand.
        return StringUtil.appendAndBuild(StringUtil.newBuilder(decrypt(0, 20, 21789)).append(title)
                .append(decrypt(20, 31, 30658)), link, decrypt(31, 32, 18920));
    }

    static {
        encodedStrings = new short[] {
                21840, 21884, 21876, 21875, 21844, 21865, 21880, 21872, 21821, 21830,
                21873,21876, 21870, 21865,21826, 21875, 21884, 21872, 21880, 21792,
                30702, 30690,30638, 30635, 30641, 30646,30621, 30641, 30640, 30625,
                30719, 18869
        };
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
