/*
 * Works out how many bytes protobuf-style values take on the wire, so that a caller can size a
 * buffer before the abstract write methods fill it. Varints carry 7 payload bits per byte, so each
 * size grows with the number of significant bits. Length-delimited values (bytes, strings,
 * messages) cost a varint length prefix plus the payload. Message sizes are cached on the message
 * object itself, so the schema runs at most once per message until that cache is reset.
 */
package cc.evderen.downloader;

import java.util.logging.Logger;

public abstract class ProtoSizeCalculator extends ProtoBase {
    public static final Logger LOGGER = Logger.getLogger(ProtoSizeCalculator.class.getName());
    /**
     * Read once, when the class is initialised; later changes to Flags.enabled are not seen here.
     */
    public static final boolean TRACE_ENABLED = Flags.enabled;
    public ProtoWriter3 writer;


    /**
     * The prefix is sized from the byte count. For example, 200 bytes need a 2-byte prefix, giving
     * 202.
     */
    public static int computeBytesSize(ByteString byteString) {
        int len = byteString.size();
        return computeVarint32Size(len) + len;
    }


    // A group carries its tag twice: once to start it and once to end it.
    @Deprecated
    public static int computeGroupSize(final int fieldNumber, final ContainingMessage value, final Schema schema) {
        final int value2 = computeVarint32Size(fieldNumber << 3);
        final int size = value2 + value2;
        // Uses the same -1 "not yet computed" cache as computeMessageSize, so the schema is never
        // run for a message whose size is already stored.
        final CachedSizeMessage rawCachedMessage = (CachedSizeMessage) value;
        int size2;
        if ((size2 = rawCachedMessage.getCachedSize()) == -1) {
            size2 = schema.computeSize(rawCachedMessage);
            rawCachedMessage.setCachedSize(size2);
        }
        return size + size2;
    }

    public static int computeMessageSize(final ContainingMessage value, final Schema schema) {
        // The cast requires every message passed in to also be a CachedSizeMessage; any other type
        // throws ClassCastException.
        final CachedSizeMessage rawCachedMessage = (CachedSizeMessage) value;
        int size;
        // A cached size of -1 means none has been stored yet. The computed size is written back so
        // later calls skip the schema walk.
        if ((size = rawCachedMessage.getCachedSize()) == -1) {
            size = schema.computeSize(rawCachedMessage);
            rawCachedMessage.setCachedSize(size);
        }
        // The result is the length prefix plus the body. A body of 200 bytes gives
        // computeVarint32Size(200) = 2, so 202.
        return computeVarint32Size(size) + size;
    }

    public static int computeStringSize(final String s) {
        int len;
        try {
            // The fast path counts UTF-8 bytes without encoding. When it rejects an unpaired
            // surrogate, the catch instead measures what Java's own UTF-8 encoder produces, which
            // substitutes replacement bytes.
            len = Utf8.encodedLength(s);
        } catch (final UnpairedSurrogateException unused) {
            len = s.getBytes(Charsets.UTF_8).length;
        }
        return computeVarint32Size(len) + len;
    }

    public ProtoSizeCalculator() {
        super(9);
    }

    public ProtoSizeCalculator(Extension extension) {
        super(9);
    }

    public abstract void writeBoolField(int index, boolean value);
    public abstract void writeBytesField(int index, ByteString value);
    public abstract void writeFixed32Field(int index, int value);

    public abstract void writeFixed32NoTag(int value);

    public abstract void writeFixed64Field(int index, long value);

    public abstract void writeFixed64NoTag(long value);

    public abstract void writeInt32Field(int index, int value);

    public abstract void writeInt32NoTag(int value);

    public abstract void writeMessageField(int index, int length);

    public abstract void writeRawByte(byte value);

    public abstract void writeSInt32Field(int index, int value);

    public abstract void writeStringField(int index, String value);

    public static int computeInt32Size(final int n) {
        // A negative int is sign-extended to 64 bits before varint encoding, so it always costs
        // the maximum of 10 bytes. For example, -1 gives 10, while 5 gives 1.
        return (n >= 0) ? computeVarint32Size(n) : 10;
    }

    public static int computeTagSize(final int value) {
        // The field number is shifted past the 3 low bits kept for the wire type. Field 16 becomes
        // 128, which needs 2 bytes.
        return computeVarint32Size(value << 3);
    }

    public static int computeVarint32Size(final int n) {
        // Each mask tests whether any bit is set above the first 7, 14 or 21 bits; the final test
        // covers 28 bits. For example, 300 has bits above 7 but none above 14, so it needs 2
        // bytes. Negative values fall through to 5.
        if ((n & 0xFFFFFF80) == 0x0) {
            return 1;
        }
        if ((n & 0xFFFFC000) == 0x0) {
            return 2;
        }
        if ((0xFFE00000 & n) == 0x0) {
            return 3;
        }
        return ((n & 0xF0000000) == 0x0) ? 4 : 5;
    }

    public static int computeVarint64Size(final long n) {
        if ((n & 0xFFFFFFFFFFFFFF80L) == 0x0L) {
            return 1;
        }
        // Negative longs have the top bit set, so all 64 bits must be encoded: 10 bytes.
        if (n < 0L) {
            return 10;
        }
        int n2 = 2;
        long n3 = n;
        // Narrows the search in halves. Bits above 35 mean at least 6 bytes, and the value is
        // shifted down 28 bits; the next tests then add 2 or 1 bytes. For 1L<<35: 6 bytes, the
        // value shifts to 128, neither later mask matches, so the result is 6.
        if ((0xFFFFFFF800000000L & n3) != 0x0L) {
            n2 = 6;
            n3 >>>= 28;
        }
        if ((0xFFFFFFFFFFE00000L & n3) != 0x0L) {
            n2 += 2;
            n3 >>>= 14;
        }
        return ((n3 & 0xFFFFFFFFFFFFC000L) != 0x0L) ? (n2 + 1) : n2;
    }

    public abstract void writeUInt32NoTag(int value);

    public abstract void writeUInt64Field(int index, long value);

    public abstract void writeUInt64NoTag(long value);
}
