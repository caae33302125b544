/*
 * Writes the body of the 404 page for a missing asset. Fixed markup pieces are decoded from an XOR
 * table and placed around the requested path. The path is HTML-escaped before it is written.
 */
package app.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URLDecoder;

import android.text.TextUtils;

import org.apache.http.entity.ContentProducer;

public class NotFoundBody implements ContentProducer {
    /**
     * The path as received from AssetRequestHandler, which has already URL-decoded it once.
     */
    public final String path;    // 路径地址

    public NotFoundBody(AssetRequestHandler handler, final String path) {
        this.path = path;
    }

    /*
    ● 资源不存在时
    ● 返回404页面内容
   */

    public void writeTo(final OutputStream outStream) throws IOException {
        final String charsetName = decrypt(0, 5, -2364);
        final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outStream, charsetName);
        outputStreamWriter.write(decrypt(5, 21, -3513));
        outputStreamWriter.write(decrypt(21, 26, -7781));
        String decodedPath;
        try {
            // The path is decoded a second time, so a path that was double-encoded is shown fully
            // decoded.
            decodedPath = URLDecoder.decode(this.path, charsetName);
        } catch (IllegalArgumentException e) {
            // 路径中有不完整的转义时原样显示
            decodedPath = this.path;
        }
        // Escaping the HTML metacharacters keeps a requested path from adding markup to the page.
        outputStreamWriter.write(TextUtils.htmlEncode(decodedPath));
        outputStreamWriter.write(decrypt(26, 36, -15192));
        outputStreamWriter.write(decrypt(36, 55, -2522));
        // The writer is flushed and not closed, so the underlying stream stays open for the
        // caller.
        outputStreamWriter.flush();
    }

    static {
        encodedStrings = new short[] {-2415, -2416, -2430, -2327,-2308, -3461, -3537, -3533, -3542,
                -3541,-3463, -3461, -3547, -3544, -3549, -3522, -3463, -3461, -3537, -3466,-3463,
                -7715, -7694, -7689, -7682, -7749, -15224, -15162, -15161, -15140, -15224, -15154,
                -15161, -15139, -15162, -15156, -2534, -2551, -2482, -2537, -2536, -2534, -2551,
                -2492, -2487, -2494, -2465, -2536, -2534, -2551, -2482, -2478, -2485, -2486, -2536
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
