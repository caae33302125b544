/*
 * Node in a tree of channel subcategories. It holds display text, a link, depth and level numbers,
 * a tag and a list of child nodes. toString joins the text fields with separators decoded from an
 * XOR table.
 */
package app.xml.model;

import java.util.ArrayList;

import common.text.StringUtil;

public class CategoryNode {
    /*
     ● 定义频道子分类项实体
   */


    public String title = "",subtitle = "",summary = "",link = "";
    /**
     * Only level has an explicit initializer, but depth also starts at 0 as an int field.
     */
    public int depth, level = 0;
    /**
     * Each node owns its own child list, so nodes form a tree rather than sharing lists.
     */
    public ArrayList<CategoryNode> children = new ArrayList<>();
    public String tag = "";

    @Override
    public String toString() {
        // The four fields are joined in the order title, subtitle, summary, link, each after its
        // own decoded label, and a one-character closing piece comes last.
        return StringUtil.appendAndBuild(StringUtil.newBuilder(decrypt(0, 23, 19127)).append(title)
                .append(decrypt(23, 37, 28955)).append(subtitle)
                .append(decrypt(37, 44, 30407)).append(summary)
                .append(decrypt(44, 53, 18324)), link, decrypt(53, 54, 19600));
    }

    static {
        encodedStrings = new short[] {
                19193, 19154, 19139, 19194,19154, 19155, 19166, 19158, 19095, 19180,
                19156,19167,19158, 19161,19161, 19163, 19154, 19188, 19163, 19158,
                19140,19140,19082, 28983, 28987,29048, 29043, 29050, 29045,29045,
                29047, 29054, 29045, 29050, 29046,29054, 28966, 30443, 30439, 30379,
                30382, 30377, 30380, 30458, 18360, 18356, 18407, 18427, 18401,
                18406,18423, 18417, 18345, 19661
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
