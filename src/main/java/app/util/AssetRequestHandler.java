/*
 * Serves files from the app's assets over the local HTTP server. A request passes a method check
 * and then has its URI decoded. The URI is mapped to a default page when it is empty-like, and any
 * query part is cut off. The rest names an asset that is streamed back with status 200. A missing
 * asset gets a 404 page from NotFoundBody, and any other read error gets a 403 page from
 * ForbiddenBody. All fixed strings, including the methods, charsets, content type and default
 * path, come from an XOR-decoded table.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

import common.text.StringUtil;

/**
 * <p>本类用于：</p>
 * <ul>
 * <li>处理本地http服务的请求</li>
 * <li>从assets中读取请求的文件并返回</li>
 * </ul>
 */
public class AssetRequestHandler implements HttpRequestHandler {
    public AssetManager assets;    // 资产管理器

    public AssetRequestHandler(final Context context) {
        assets = context.getAssets();
    }


    public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException, IOException {
        // Upper-casing with Locale.ENGLISH keeps the method comparison independent of the device's
        // default locale.
        final String method = request.getRequestLine().getMethod().toUpperCase(Locale.ENGLISH);
        // Only three decoded method names are accepted; any other method throws instead of
        // producing a response.
        if (!method.equals(decrypt(0, 3, 29513)) && !method.equals(decrypt(3, 7, 27293)) && !method.equals(decrypt(7, 11, 25768))) {
            throw new MethodNotSupportedException(StringUtil.concat(method, decrypt(11, 32, 29671)));
        }
        final String querySeparator = decrypt(32, 33, 19379);
        // The content type and charset are used only for the error pages.
        final String contentType = decrypt(33, 57, 19839);
        final String charset = decrypt(57, 62, 29653);
        final String uri = request.getRequestLine().getUri();
        try {
            String s;
            try {
                s = URLDecoder.decode(uri, charset);
            } catch (UnsupportedEncodingException e) {
                // 字符集不可用时换用另一个字符集
                try {
                    // This is a second charset, tried only when the first one is not supported.
                    s = URLDecoder.decode(uri, decrypt(62, 72, 19633));
                } catch (UnsupportedEncodingException e2) {
                    // Reached only if neither charset is supported.
                    throw new Error();
                }
            }
            final boolean matched = s.equals(decrypt(72, 73, 20354));
            final String defaultPath = decrypt(73, 84, 30287);
            // A one-character path or the default path itself are both served as the default path.
            if (matched || s.equals(defaultPath)) {
                s = defaultPath;
            }
            // Everything from the first query separator onward is dropped, so requests with query
            // strings still name the same asset.
            if (s.contains(querySeparator)) {
                s = s.substring(0, s.indexOf(querySeparator));
            }
            // Dropping the leading character turns the URI path into a path relative to the assets
            // root.
            final String assetPath = s.substring(1);
            // A missing asset throws FileNotFoundException. That exception must stay in the first
            // catch, because it is a subclass of IOException and would otherwise be turned into a
            // 403.
            final InputStream input = assets.open(assetPath);
            response.setStatusCode(HttpStatus.SC_OK);
            // A length of -1 marks the content length as unknown, so the stream is sent until it
            // ends.
            response.setEntity(new InputStreamEntity(input, -1L));
        }
        catch (FileNotFoundException ex) {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            // The 404 page gets the decoded URI, including any query part, rather than the trimmed
            // asset path.
            final String decodedUri = URLDecoder.decode(uri, charset);
            final EntityTemplate entity = new EntityTemplate(new NotFoundBody(this, decodedUri));
            entity.setContentType(contentType);
            response.setEntity(entity);
        }
        catch (IOException ex2) {
            response.setStatusCode(HttpStatus.SC_FORBIDDEN);
            final EntityTemplate entity2 = new EntityTemplate(new ForbiddenBody(this));
            entity2.setContentType(contentType);
            response.setEntity(entity2);
        }
    }

    static {
        encodedStrings = new short[] {29454, 29452, 29469, 27349,27352, 27356, 27353, 25848, 25831, 25851, 25852,
                29639, 29578, 29570, 29587, 29583, 29576, 29571, 29639, 29577, 29576, 29587,29639, 29588, 29586,
                29591, 29591, 29576, 29589, 29587, 29570, 29571, 19340, 19723,19738, 19719, 19723, 19792, 19735, 19723,
                19730, 19731, 19780, 19807, 19740,19735, 19742, 19725, 19724, 19738, 19723, 19778, 19754, 19755, 19769,
                19794, 19783,29568, 29569,29587,29688,29677,19704,19682,19710,19612,19593,19593,19588,19592,19612,19584,
                20397,30304,30246,30241,30251,30250,30263,30305,30247,30267,30242,30243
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
