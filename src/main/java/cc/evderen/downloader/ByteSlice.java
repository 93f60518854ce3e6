/*
 * Holds a byte array reference together with an offset into it. Both fields are final.
 */
package cc.evderen.downloader;

public final class ByteSlice {

    public final byte[] data;
    public final int offset;

    public ByteSlice(byte[] data, int index) {
        this.data = data;
        this.offset = index;
    }
}
