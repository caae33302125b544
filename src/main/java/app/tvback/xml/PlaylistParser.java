/*
 * Runs as a task that fetches an XML document through a StreamFetcher and passes it event by event
 * to an XmlHandler. The handler receives startDocument, startElement with an attribute map,
 * endElement, onText, then endDocument, or onError on failure. The constructor only stores the URL
 * and wraps the handler in a new fetcher, and nothing is read until run is called. After the
 * fetch, run moves the task state to FINISH when it was RUN or ERROR.
 */
package app.tvback.xml;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

    public class PlaylistParser extends Task {

    	/**
    	 * Table read by decode for the log tags and messages, the separator line and the input
    	 * encoding name, each picked by its own start, end and key.
    	 */
    	private static short[] encoded = { 1132, 1097, 1104, 1104, 1124, 1105, 1104, 1132, 1117, 1102, 1103, 1113, 1102, 1128, 1108,
                    1102, 1113, 1117, 1112, 4324, 4289, 4312, 4312, 4332, 4313, 4312, 4324, 4309, 4294, 4295, 4305, 4294, 4320,
                    4316, 4294, 4305, 4309, 4304, 4252, 4253, 4244, 4295, 4288, 4309, 4294, 4288, 1858, 1895, 1918, 1918, 1866,
                    1919, 1918, 1858, 1907, 1888, 1889, 1911, 1888, 1862, 1914, 1888, 1911, 1907, 1910, 1850, 1851, 1842, 1911,
                    1916, 1910, 1057, 1028, 1053, 1053, 1065, 1052, 1053, 1057, 1040, 1027, 1026, 1044, 1027, 1061, 1049, 1027,
                    1044, 1040, 1045, 2626, 2681, 2674, 2675, 2680, 2613, 2612, 2621, 2670, 2665, 2684, 2671, 2665, 8756, 8756,
                    8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756,
                    8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 8756, 672, 645, 668, 668, 680, 669, 668, 672, 657, 642,
                    643, 661, 642, 3661, 3676, 3663, 3662, 3672, 3663, 3605, 3604, 3613, 3662, 3657, 3676, 3663, 3657, 3375, 3374,
                    3388, 3415, 3394, 4063, 4046, 4051, 4063, 3437, 3430, 3436, 3447, 3452, 3433, 3439, 5776, 5783, 5762, 5777,
                    5783, 5788, 5783, 5762, 5764, 8931, 8936, 8930, 8953, 8930, 8937, 8933, 8947, 8939, 8931, 8936, 8946, 3330,
                    3333, 3344, 3331, 3333, 3342, 3349, 3358, 3346, 3332, 3356, 3348, 3359, 3333, 1287, 1300, 1287, 1292, 1302,
                    1334, 1307, 1298, 1287, 1368, 1346, 1201, 1200, 1211, 1210, 1169, 1214, 1202, 1210, 1253, 1279, 2232, 2221,
                    2221, 2219, 2224, 2235, 2220, 2221, 2236, 2202, 2230, 2220, 2231, 2221, 2275, 2297, 4145, 4128, 4157, 4145,
                    4223, 4197, 2000, 2007, 1993, 1996, 1997, 1945, 1994, 1997, 1995, 2012, 2008, 2004, 1945, 2000, 1994, 1945,
                    2007, 1996, 2005, 2005, 1944, 8917, 8900, 8919, 8918, 8896, 8919, 8845, 8844, 8837, 8896, 8907, 8897, 3904,
                    3939, 3953, 3943, 3926, 3946, 3952, 3943, 3939, 3942, 8649, 8654, 8661, 8650, 8594, 8595, 8602, 8649, 8654,
                    8667, 8648, 8654, 6603, 6604, 6617, 6602, 6604, 6544, 6545, 6530, 6552, 6603, 6604, 6617, 6604, 6621, 6552,
                    6609, 6603, 6552, 6614, 6615, 6604, 6552, 6602, 6605, 6614, 6552, 6615, 6602, 6552, 6621, 6602, 6602, 6615,
                    6602, 6550, 159, 166, 169, 174, 169, 179, 168, 232, 233, 224, 179, 180, 161, 178, 180, 9036, 9077, 9082, 9085,
                    9082, 9056, 9083, 9019, 9018, 9011, 9078, 9085, 9079, 1778, 1781, 1774, 1777, 1705, 1704, 1697, 1764, 1775,
                    1765, 9878, 9901, 9894, 9895, 9900, 9953, 9952, 9961, 9900, 9895, 9901, };
    
    	/**
    	 * Each char is the entry at start+i XORed with key. An end past the table length throws
    	 * ArrayIndexOutOfBoundsException.
    	 */
    	private static String decode(int start, int end, int key) {
    		char[] cBuf = new char[end - start];
    		for (int i = 0; i < end - start; i++) {
    			cBuf[i] = (char) (encoded[start + i] ^ key);
    		}
    		return new String(cBuf);
    	}

        /**
         * Holds the handler as fetcher.listener; run delivers every callback through it.
         */
        public StreamFetcher fetcher = null;
        /**
         * Address to fetch. When it is null, run skips the fetch and only updates the state.
         */
        public String url = null;

        /**
         * url is the address of the document to fetch, not its text.
         */
        public PlaylistParser(long id, XmlHandler listener, String url) {
            // Task keeps the id. Each parser builds its own fetcher, so two parsers never share a
            // connection field.
            super(id);
            String logTag = decode(0,19,1084);
            Log.d(logTag, decode(19,46,4276));
    	    fetcher = new StreamFetcher(listener);
            this.url = url;
                
            Log.d(logTag, decode(46,71,1810));
    
        }

        @Override
        public void run() {
            String logTag = decode(71,90,1137);
            Log.d(logTag, decode(90,103,2589));
            // When the url or fetcher is null, the whole fetch and parse is skipped and only the
            // state update below runs.
            if (url != null && fetcher != null) {
                // 打开流并逐个事件解析，结果回调给监听器
                String separator = decode(103,133,8729);
                String parseTag = decode(133,146,752);
                Log.d(parseTag, decode(146,160,3645));
                // try-with-resources closes the stream when the block ends, whether parsing
                // finished or threw. A null stream is allowed here and is simply not closed.
                try (InputStream instream = fetcher.openStream(url)) {
                    if (instream != null) {
                        XmlPullParser parser = Xml.newPullParser();
                        // A fixed encoding name is passed, so the bytes are read with it rather
                        // than with one found in the document.
                        parser.setInput(instream, decode(160,165,3450));
                        // The loop starts at START_DOCUMENT, so startDocument is sent first, and
                        // it stops once next() returns END_DOCUMENT.
                        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                            // These values are read before the switch so that the debug lines
                            // after it can print them for every event type.
                            String name = parser.getName();
                            int attributeCount = parser.getAttributeCount();
                            String text = parser.getText();
                            Log.d(parseTag, separator);
                            switch (parser.getEventType()) {
                            case XmlPullParser.START_DOCUMENT:
                                Log.d(parseTag, decode(197,211,3409));
                                if (fetcher.listener != null) {
                                    fetcher.listener.startDocument();
                                }
                                break;
                            case XmlPullParser.END_DOCUMENT:
                                Log.d(parseTag, decode(185,197,8870));
                                break;
                            case XmlPullParser.START_TAG:
                                Log.d(parseTag, decode(176,185,5827));
                                // Tags with a null or empty name are skipped. Attributes go into a
                                // HashMap keyed by name, which keeps no order.
                                if (fetcher.listener != null && name != null && name.length() > 0) {
                                    HashMap<String, String> attributes = new HashMap<String, String>();
                                    for (int i = 0; i < attributeCount; i++) {
                                        String attrName = parser.getAttributeName(i);
                                        attributes.put(attrName, parser.getAttributeValue(i));
                                    }
                                    fetcher.listener.startElement(name, attributes);
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                Log.d(parseTag, decode(169,176,3368));
                                if (fetcher.listener != null && name != null && name.length() > 0) {
                                    fetcher.listener.endElement(name);
                                }
                                break;
                            case XmlPullParser.TEXT:
                                Log.d(parseTag, decode(165,169,3979));
                                // Whitespace between tags also arrives as TEXT from next(), and it
                                // reaches onText because only null or empty text is dropped.
                                if (fetcher.listener != null && text != null && text.length() > 0) {
                                    fetcher.listener.onText(text);
                                }
                                break;
                            default:
                                break;
                            }
                            // Each event ends with debug lines for its type, name, attribute count
                            // and text between two separator lines.
                            Log.d(parseTag, decode(211,222,1378) + eventType);
                            Log.d(parseTag, decode(222,232,1247) + name);
                            Log.d(parseTag, decode(232,248,2265) + attributeCount);
                            Log.d(parseTag, decode(248,254,4165) + text);
                            Log.d(parseTag, separator);
                        }
                        // This is reached only when parsing ends without an exception. A parse or
                        // I/O error skips endDocument, and sends onError instead.
                        if (fetcher.listener != null) {
                            fetcher.listener.endDocument();
                        }
                    } else {
                        // A null stream means openStream failed or got nothing. It is reported as
                        // ERROR_URL, and endDocument is not sent.
                        Log.e(parseTag, decode(254,275,1977));
                        if (fetcher.listener != null) {
                            fetcher.listener.onError(LoadError.ERROR_URL);
                        }
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    // Parse errors and I/O errors, including one thrown while closing the stream,
                    // are both reported as ERROR_PARSE.
                    fetcher.listener.onError(LoadError.ERROR_PARSE);
                } catch (IOException e) {
                    e.printStackTrace();
                    fetcher.listener.onError(LoadError.ERROR_PARSE);
                }
                Log.d(parseTag, decode(275,287,8869));
            }
            String logPoint = decode(287,297,3842);
            Log.d(logPoint, decode(297,309,8634));
            // Only RUN or ERROR move to FINISH; any other state is left as it is and logged as an
            // error.
            if (state == TaskState.RUN || state == TaskState.ERROR) {
    			state = TaskState.FINISH;
                Log.d(logTag, decode(344,359,192));
                Log.d(logTag, decode(359,372,8979));
    		} else {
                Log.e(logPoint, decode(309,344,6584));
    		}
            Log.d(logPoint, decode(372,382,1665));
            Log.d(logTag, decode(382,393,9929));
        }
    }
