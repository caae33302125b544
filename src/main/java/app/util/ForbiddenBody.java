/*
 * Writes the body of the 403 page used when an asset exists but cannot be read. The page is three
 * fixed pieces decoded from an XOR table, written in order through a writer that uses a decoded
 * charset.
 */
package app.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.http.entity.ContentProducer;

public class ForbiddenBody implements ContentProducer {

    /**
     * The handler argument is not kept.
     */
    public ForbiddenBody(AssetRequestHandler handler) {
    }

    /*
    ● 读取资源出错时
    ● 返回403页面内容
   */

    public void writeTo(final OutputStream outStream) throws IOException {
        final String charsetName = decrypt(0, 5, -3089);
        final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outStream, charsetName);
        outputStreamWriter.write(decrypt(5, 21, -1818));
        outputStreamWriter.write(decrypt(21, 34, -2917));
        outputStreamWriter.write(decrypt(34, 53, -4584));
        // The writer is flushed and not closed, so buffered text reaches the stream while the
        // stream itself stays open for the caller.
        outputStreamWriter.flush();
    }

    static {
        encodedStrings = new short[] {-3142, -3141, -3159, -3134,-3113, -1830, -1906, -1902, -1909, -1910,
                -1832, -1830, -1916,-1911, -1918, -1889, -1832, -1830, -1906, -1833,-1832,
                -2854, -2824, -2824, -2818, -2840, -2840, -2885, -2817, -2818, -2827, -2830,
                -2818, -2817,-4572, -4553, -4496, -4567, -4570, -4572, -4553, -4486, -4489,
                -4484, -4511, -4570, -4572, -4553, -4496, -4500, -4491, -4492, -4570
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
