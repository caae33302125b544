/*
 * Reads values from a byte array with a moving cursor: callers wrap an array, or get one from a
 * constructor, and then each read method takes bytes at position and moves position past them.
 * Fixed-width integers come in big- and little-endian forms, plus counted strings and
 * CR/LF-terminated lines. The non-negative variants throw IllegalStateException with a prefix
 * built by decodeString. Only setPosition, setLimit and skip check their ranges, so the other
 * reads rely on the caller to keep position below limit.
 */
package app.io.buffer;

import app.net.VolleyHelper;
import common.text.StringUtil;
import java.nio.charset.Charset;

public final class ByteReader {
    /**
     * Characters for the three exception-message prefixes; each prefix uses its own index range
     * and XOR key.
     */
    private static short[] encodedChars = {9008, 8971, 8980, 9028, 8966, 8973, 8976, 9028, 8970, 8971, 8976, 9028, 8990, 8961, 8982, 8971, 9054, 9028, 4812, 4855, 4840, 4792, 4858, 4849, 4844, 4792, 4854, 4855, 4844, 4792, 4834, 4861, 4842, 4855, 4770, 4792, 5335, 5356, 5363, 5283, 5345, 5354, 5367, 5283, 5357, 5356, 5367, 5283, 5369, 5350, 5361, 5356, 5305, 5283};

    /**
     * XORs each entry in [startIndex, endIndex) with key and keeps the low 16 bits as a char;
     * endIndex is exclusive, so (0, 18) yields 18 characters.
     */
    private static String decodeString(int startIndex, int endIndex, int key) {
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            chars[i] = (char) (encodedChars[startIndex + i] ^ key);
        }
        return new String(chars);
    }
    /**
     * Backing array; stays null after the no-argument constructor until wrap is called, so reads
     * fail before that.
     */
    public byte[] data;
    /**
     * Exclusive end of readable bytes; only setLimit checks that it is no larger than data.length.
     */
    public int limit;
    /**
     * Index of the next byte to read; the read methods check it only against the array bounds, not
     * against limit.
     */
    public int position;

    public ByteReader() {}

    public ByteReader(int limit) {
        byte[] buf = new byte[limit];
        this.data = buf;
        this.limit = buf.length;
    }

    public ByteReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /**
     * The limit is stored unchecked, so it may differ from data.length.
     */
    public ByteReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }
    public int remaining() {
        return limit - position;
    }

    public int capacity() {
        byte[] buf = data;
        if (buf == null) {
            return 0;
        }
        return buf.length;
    }

    /**
     * Fills target from its index 0 and rewinds target so it can be read from the start; target's
     * limit is left unchanged.
     */
    public void copyTo(ByteReader target, int length) {
        readBytes(target.data, 0, length);
        target.setPosition(0);
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        // If the copy runs past either array, arraycopy throws before position moves.
        System.arraycopy(this.data, this.position, buffer, offset, length);
        this.position += length;
    }

    /**
     * Most significant byte first; bytes 00 00 01 02 give 258, and position ends four bytes
     * further on.
     */
    public int readIntBE() {
        byte[] buf = this.data;
        int i = this.position;
        int i2 = i + 1;
        this.position = i2;
        int i3 = (buf[i] & 0xff) << 24;
        int i4 = i2 + 1;
        this.position = i4;
        int i5 = i3 | ((buf[i2] & 0xff) << 16);
        int i6 = i4 + 1;
        this.position = i6;
        int i7 = i5 | ((buf[i4] & 0xff) << 8);
        this.position = i6 + 1;
        return (buf[i6] & 0xff) | i7;
    }

    public String readLine() {
        int i;
        byte[] buf;
        // Returning null here marks the end of input, while an empty line comes back as "".
        if (remaining() == 0) {
            return null;
        }
        int i2 = this.position;
        // Scans forward to the first LF (10) or CR (13), or to limit if neither appears.
        while (true) {
            i = this.limit;
            if (i2 >= i) {
                break;
            }
            byte[] scanned = this.data;
            if (scanned[i2] == 10 || scanned[i2] == 13) {
                break;
            }
            i2++;
        }
        int i3 = this.position;
        // Skip a UTF-8 byte order mark at the start of the line.
        if (i2 - i3 >= 3 && (buf = this.data)[i3] == -17 && buf[i3 + 1] == -69 && buf[i3 + 2] == -65) {
            this.position = i3 + 3;
        }
        // Decodes the line with the platform default charset.
        String str = new String(this.data, this.position, i2 - this.position);
        this.position = i2;
        // The scan reached limit with no terminator, so there is nothing left to consume.
        if (i2 == i) {
            return str;
        }
        byte[] rest = this.data;
        // A CR may be followed by an LF; "ab\r\ncd" returns "ab" and leaves position on 'c', and a
        // lone CR or LF also ends the line.
        if (rest[i2] == 13) {
            int i4 = i2 + 1;
            this.position = i4;
            // Stopping here keeps the LF check below from reading at limit.
            if (i4 == i) {
                return str;
            }
        }
        if (rest[this.position] == 10) {
            this.position++;
        }
        return str;
    }

    public int readIntLE() {
        byte[] buf = this.data;
        int i = this.position;
        int i2 = i + 1;
        this.position = i2;
        int i3 = buf[i] & 0xff;
        int i4 = i2 + 1;
        this.position = i4;
        int i5 = i3 | ((buf[i2] & 0xff) << 8);
        int i6 = i4 + 1;
        this.position = i6;
        int i7 = i5 | ((buf[i4] & 0xff) << 16);
        this.position = i6 + 1;
        return ((buf[i6] & 0xff) << 24) | i7;
    }

    /**
     * Same order as readIntLE, but the result is a long and always non-negative: FF FF FF FF gives
     * 4294967295 rather than -1.
     */
    public long readUInt32LE() {
        byte[] buf = this.data;
        int i = this.position;
        int i2 = i + 1;
        this.position = i2;
        long j = buf[i] & 255L;
        int i3 = i2 + 1;
        this.position = i3;
        long j2 = j | ((buf[i2] & 255L) << 8);
        int i4 = i3 + 1;
        this.position = i4;
        long j3 = j2 | ((buf[i3] & 255L) << 16);
        this.position = i4 + 1;
        return ((buf[i4] & 255L) << 24) | j3;
    }

    public int readNonNegativeIntLE() {
        int readIntLE = readIntLE();
        if (readIntLE >= 0) {
            return readIntLE;
        }
        throw new IllegalStateException(StringUtil.concat(decodeString(0, 18, 9060), readIntLE));
    }

    public int readUShortLE() {
        byte[] buf = this.data;
        int i = this.position;
        int i2 = i + 1;
        this.position = i2;
        int i3 = buf[i] & 0xff;
        this.position = i2 + 1;
        return ((buf[i2] & 0xff) << 8) | i3;
    }

    public long readLongBE() {
        byte[] buf = this.data;
        int i = this.position;
        int i2 = i + 1;
        this.position = i2;
        long j = (buf[i] & 255L) << 56;
        int i3 = i2 + 1;
        this.position = i3;
        long j2 = j | ((buf[i2] & 255L) << 48);
        int i4 = i3 + 1;
        this.position = i4;
        long j3 = j2 | ((buf[i3] & 255L) << 40);
        int i5 = i4 + 1;
        this.position = i5;
        long j4 = j3 | ((buf[i4] & 255L) << 32);
        int i6 = i5 + 1;
        this.position = i6;
        long j5 = j4 | ((buf[i5] & 255L) << 24);
        int i7 = i6 + 1;
        this.position = i7;
        long j6 = j5 | ((buf[i6] & 255L) << 16);
        int i8 = i7 + 1;
        this.position = i8;
        long j7 = j6 | ((buf[i7] & 255L) << 8);
        this.position = i8 + 1;
        return (buf[i8] & 255L) | j7;
    }

    public String readString(int length) {
        return readStringWithCharset(length, Charset.defaultCharset());
    }

    public String readStringWithCharset(int length, Charset charset) {
        String str = new String(this.data, this.position, length, charset);
        this.position += length;
        return str;
    }

    // Four bytes carrying 7 significant bits each, most significant first.
    public int readVarInt() {
        return (readUnsignedByte() << 21) | (readUnsignedByte() << 14) | (readUnsignedByte() << 7) | readUnsignedByte();
    }

    public int readUnsignedByte() {
        byte[] buf = this.data;
        int i = this.position;
        this.position = i + 1;
        return buf[i] & 0xff;
    }

    public long readUInt32BE() {
        byte[] buf = this.data;
        int i = this.position;
        int i2 = i + 1;
        this.position = i2;
        long j = (buf[i] & 255L) << 24;
        int i3 = i2 + 1;
        this.position = i3;
        long j2 = j | ((buf[i2] & 255L) << 16);
        int i4 = i3 + 1;
        this.position = i4;
        long j3 = j2 | ((buf[i3] & 255L) << 8);
        this.position = i4 + 1;
        return (buf[i4] & 255L) | j3;
    }

    /**
     * Three bytes, most significant first; 01 00 00 gives 65536.
     */
    public int readUInt24BE() {
        byte[] buf = this.data;
        int i = this.position;
        int i2 = i + 1;
        this.position = i2;
        int i3 = (buf[i] & 0xff) << 16;
        int i4 = i2 + 1;
        this.position = i4;
        int i5 = i3 | ((buf[i2] & 0xff) << 8);
        this.position = i4 + 1;
        return (buf[i4] & 0xff) | i5;
    }

    public int readNonNegativeIntBE() {
        int readIntBE = readIntBE();
        if (readIntBE >= 0) {
            return readIntBE;
        }
        throw new IllegalStateException(StringUtil.concat(decodeString(18, 36, 4760), readIntBE));
    }

    public long readNonNegativeLongBE() {
        long readLongBE = readLongBE();
        if (readLongBE >= 0) {
            return readLongBE;
        }
        throw new IllegalStateException(decodeString(36, 54, 5251) + readLongBE);
    }

    public int readUShortBE() {
        byte[] buf = this.data;
        int i = this.position;
        int i2 = i + 1;
        this.position = i2;
        int i3 = (buf[i] & 0xff) << 8;
        this.position = i2 + 1;
        return (buf[i2] & 0xff) | i3;
    }

    /**
     * Keeps data but empties the readable range, so remaining() is 0 and readLine returns null
     * until setLimit or wrap.
     */
    public void reset() {
        this.position = 0;
        this.limit = 0;
    }

    /**
     * Lets one reader be reused for a new array, starting again at index 0.
     */
    public void wrap(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void setLimit(int limit) {
        // setLimit does not move position, so a position beyond the new limit stays until
        // setPosition is called.
        VolleyHelper.CryptoUtil.checkArgument(limit >= 0 && limit <= this.data.length);
        this.limit = limit;
    }

    public void setPosition(int position) {
        // position may equal limit, which leaves nothing to read, but the test passed to
        // checkArgument rejects anything beyond it.
        VolleyHelper.CryptoUtil.checkArgument(position >= 0 && position <= this.limit);
        this.position = position;
    }

    public void skip(int count) {
        // A negative count moves backwards, and the result goes through the same range test as
        // setPosition.
        setPosition(this.position + count);
    }
}
