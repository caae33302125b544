/*
 * Reads a channel XML file into a ChannelList by pull parsing. Each start of an item element
 * creates a Channel, whose title and link are taken from the first two attributes when their names
 * match. The matching end tag moves the Channel into the list. Tag and attribute names, the
 * encoding and the log tags are decoded from an XOR table.
 */
package app.xml.model;

import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChannelParser {
    /*
     ● 用于解析频道数据XML文件
     ● 将原始数据解析为频道数据实体列表ChannelList
   */

    public InputStream stream = null;    // 输入流
    /**
     * A new list is created on each parse call, so a parser can be reused, but the previous result
     * is not kept.
     */
    public ChannelList catalog = null;   // 集合对象
    /**
     * Non-null only between the start and end tags of an item element.
     */
    public Channel currentItem = null;   // 临时对象

    public ChannelList parse(final Object parameter) {
        // The argument must be a File; anything else throws ClassCastException.
        final File file = (File)parameter;
        // A missing or empty file returns null without opening a stream.
        if (!file.exists() || file.length() <= 0L) {
            return null;
        }
        try {
            stream = new FileInputStream(file);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        try {
            final XmlPullParser xmlPullParser = Xml.newPullParser();
            this.catalog = new ChannelList();
            final String inputEncoding = decrypt(0, 5, 9362);
            xmlPullParser.setInput(this.stream, inputEncoding);
            xmlPullParser.getEventType();
            while (true) {
                final int eventType = xmlPullParser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    // The stream is closed and cleared only when the document ends normally.
                    this.stream.close();
                    this.stream = null;
                    break;
                }
                final String itemTag = decrypt(5, 6, 6357);
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        // Every start and end tag name is logged at error level.
                        Log.e(decrypt(14, 20, 7054), xmlPullParser.getName());
                        // A start tag of any other name that appears while an item is open can
                        // still set that item's fields below if its attributes match.
                        if (itemTag.equals(xmlPullParser.getName())) {
                            this.currentItem = new Channel();
                        }
                        if (this.currentItem != null) {
                            // Attributes are checked by position, not looked up by name. An item
                            // whose expected attributes are swapped or preceded by others gets
                            // neither title nor link, and those fields stay null.
                            if (xmlPullParser.getAttributeCount() > 0 && decrypt(20, 29, 524).equals(xmlPullParser.getAttributeName(0))) {
                                this.currentItem.title = xmlPullParser.getAttributeValue(0);
                            }
                            if (xmlPullParser.getAttributeCount() > 1 && decrypt(29, 37, 9980).equals(xmlPullParser.getAttributeName(1))) {
                                this.currentItem.link = xmlPullParser.getAttributeValue(1);
                            }
                            break;
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        Log.e(decrypt(6, 14, 5480), xmlPullParser.getName());
                        // The null check means an end tag without a matching open item adds
                        // nothing.
                        if (itemTag.equals(xmlPullParser.getName()) && this.currentItem != null) {
                            this.catalog.items.add(this.currentItem);
                            this.currentItem = null;
                        }
                        break;
                }
            }
        }
        catch (XmlPullParserException e) {
            e.printStackTrace();
            // Any parse or read error discards the partial list and returns null.
            return null;
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return this.catalog;
    }

    static {
        encodedStrings = new short[] {9447, 9446, 9460, 9407, 9386, 6328, 5376, 5385, 5382, 5388, 5385, 5382, 5465, 5465,
                7142, 7151, 7136, 7146, 7151, 7136, 608, 613, 639, 632, 595, 610, 621, 609, 617, 9872, 9877, 9871, 9864, 9891, 9871, 9870, 9887};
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
