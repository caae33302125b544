/*
 * Holds the Channel entries that ChannelParser collects, in document order. toString wraps the
 * list's own string form in decoded text.
 */
package app.xml.model;

import java.util.ArrayList;

import common.text.StringUtil;

public class ChannelList {
    /*
     ● 定义频道列表集合数据实体
     ● 由频道数据XML解析生成
   */

    public ArrayList<Channel> items = new ArrayList<>();   // 实体列表

    @Override
    public String toString() {
        return StringUtil.newBuilder(decrypt(0, 29, 28918)).append(items).append(decrypt(29, 30, 29282)).toString();
    }

    static {
        encodedStrings = new short[] {
                28838, 28802,28825, 28838, 28859, 28823, 28831, 28824, 28863, 28824,
                28802,28819,28804, 28816, 28823, 28821, 28819, 28886, 28845, 28827,
                28823, 28831,28824, 28863, 28802, 28819, 28827, 28805, 28875, 29247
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
