/*
 * A byte string that views length bytes of a shared buffer starting at offset, without copying
 * them. Every index passed in is relative to offset.
 */
package cc.evderen.downloader;

public final class BoundedByteString extends ByteString {
    public final int offset;
    public final int length;

    public BoundedByteString(byte[] buffer, int offset, int length) {
        super(buffer);
        // The range offset to offset+length is checked against the buffer length before the bounds
        // are stored.
        AbstractByteString.checkRange(offset, offset + length, buffer.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        // negative when index < 0 or index >= length
        if (((length - (index + 1)) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(MessageBuilder.format(22, "Index < 0: ", index));
            }
            throw new ArrayIndexOutOfBoundsException(MessageFormatter.format(40, "Index > length: ", index, ", ", length));
        }

        // For example, with offset 4 and length 3, index 2 reads bytes[6], while index 3 fails the
        // check above because 3-(3+1) is negative.
        return bytes[offset + index];
    }

    @Override
    public final byte internalByteAt(int index) {
        // No bounds check is made here, so callers must pass an index from 0 to length-1.
        return bytes[offset + index];
    }

    @Override
    public final int getOffsetIntoBytes() {
        return offset;
    }

    @Override
    public final int size() {
        return length;
    }

}
