/*
 * Opens an HTTP input stream for a URL on behalf of PlaylistParser and holds the XmlHandler that
 * the parser reports to. openStream sends one request with a fixed method, 10-second timeouts and
 * one request header. On a 302 reply it follows the URL from a response header once, using a fresh
 * connection. Failures are printed and give null, which the parser reports as a URL error. The
 * last connection stays in the public field after return, because the caller reads from its
 * stream.
 */
package app.tvback.xml;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * 打开流类
 * 
 */
public class StreamFetcher {

    /**
     * Table read by decode for log tags and messages, the request method, a request header name
     * and value, and a response header name.
     */
    private static short[] encoded = { 439, 402, 395, 395, 447, 394, 395, 439, 390, 405, 404, 386, 405, 4718, 4683,
            4690, 4690, 4710, 4691, 4690, 4718, 4703, 4684, 4685, 4699, 4684, 4630, 4631, 4638, 4685, 4682, 4703,
            4684, 4682, 7958, 7987, 7978, 7978, 7966, 7979, 7978, 7958, 7975, 7988, 7989, 7971, 7988, 8046, 8047,
            8038, 7971, 7976, 7970, 4672, 4674, 4691, 3724, 3753, 3760, 3760, 3716, 3761, 3760, 3724, 3773, 3758,
            3759, 3769, 3758, 4477, 4430, 4429, 4419, 4422, 4362, 4363, 4354, 4433, 4438, 4419, 4432, 4438, 4135, 4157,
            4143, 4135, 4159, 4135, 4151, 4135, 4211, 4211, 9060, 9026, 9044, 9027, 8988, 9072, 9046, 9044, 9055,
            9029, 6686, 6771, 6737, 6724, 6743, 6738, 6738, 6751, 6673, 6667, 6672, 6670, 6686, 6678, 6761, 6743, 6736,
            6746, 6737, 6729, 6733, 6686, 6768, 6762, 6686, 6664, 6672, 6671, 6679, 6686, 6783, 6734, 6734, 6738, 6747,
            6761, 6747, 6748, 6773, 6743, 6730, 6673, 6667, 6669, 6665, 6672, 6671, 6671, 6686, 6678, 6773, 6774, 6762,
            6771, 6770, 6674, 6686, 6738, 6743, 6741, 6747, 6686, 6777, 6747, 6749, 6741, 6737, 6679, 5855, 5852, 5840,
            5842, 5831, 5850, 5852, 5853, 5442, 5489, 5490, 5500, 5497, 5429, 5428, 5437, 5496, 5491, 5497, };
    /**
     * XORs the entries from start up to end with key, one char each.
     */
    private static String decode(int start, int end, int key){
        char[] cBuf = new char[end-start];
        for (int i = 0; i < end-start; i++) {
            cBuf[i]=(char) (encoded[start+i] ^ key);
        }
        return new String(cBuf);
    }

    /**
     * Reassigned on each call and again on a redirect, and the returned stream belongs to this
     * connection.
     */
    public HttpURLConnection connection;
    /**
     * Public so that PlaylistParser can call the handler directly after openStream.
     */
    public XmlHandler listener = null;
    /**
     * 构造函数
     * 
     * @param listener 监听器
     */
    public StreamFetcher(XmlHandler listener) {
        String logTag = decode(0, 13, 487);
        Log.d(logTag, decode(13, 34, 4670));
        this.listener = listener;
        Log.d(logTag, decode(34, 53, 8006));
    }

    /**
     * 打开流
     * 
     * @param href URL
     * @return InputStream 输入流
     */
    public InputStream openStream(String href) {
        String requestMethod = decode(53,56,4615);
        String debugTag = decode(56,69,3804);
        Log.d(debugTag, decode(69,82,4386));
        InputStream instream = null;
        // A null href skips the request, and the method returns null.
        if (href != null) {
            try {
                URL url = new URL(href);
                Boolean flag = false;
                String flagInfo = decode(82,92,4174) +flag;
                // Method, timeouts and header have to be set before the request is sent below,
                // because HttpURLConnection rejects them once connected.
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod(requestMethod);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty(decode(92,102,9009), decode(102,170,6718));
                // getResponseCode sends the request. The connect and read timeouts are 10000 ms
                // (10 s) each.
                final int code = connection.getResponseCode();
                // Only 302 is handled here, and only once. HttpURLConnection follows many
                // redirects by itself by default, so this branch sees a 302 it hands back, such as
                // one to another protocol. Other statuses go straight to getInputStream.
                if (HttpURLConnection.HTTP_MOVED_TEMP == code) {
                    final String tempUrlStr = connection.getHeaderField(decode(170,178,5811));
                    // A missing header gives null, and new URL(null) throws MalformedURLException,
                    // so the method returns null.
                    URL url2 = new URL(tempUrlStr);
                    // The first connection is closed; the new one gets the method, timeouts and
                    // request property again.
                    connection.disconnect();
                    connection = (HttpURLConnection) url2.openConnection();
                    connection.setRequestMethod(requestMethod);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty(decode(92,102,9009), decode(102,170,6718));
                }
                // For a status of 400 or above, getInputStream throws an IOException, which is
                // caught, so null is returned.
                instream = connection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d(debugTag, decode(178,189,5405));
        return instream;
    }
}
