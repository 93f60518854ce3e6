/*
 * Copies queued byte chunks into one array of a requested size. Loading the class also constructs
 * a QueueSupport.
 */
package cc.evderen.downloader;

import java.util.Queue;

public final class ByteQueues {
    public static final int BASE_INDEX = 0;

    static {
        new QueueSupport();
    }

    /**
     * Takes chunks from the queue until {@code size} bytes have been copied.
     */
    public static byte[] drainQueue(Queue<byte[]> queue, int size) {
        byte[] result = new byte[size];
        int remaining = size;
        while (remaining > 0) {
            byte[] chunk = queue.remove();
            // For example, size 5 with chunks of 3 and 4 bytes copies all 3, then 2 bytes of the
            // second chunk; the rest of that chunk is not put back.
            int min = Math.min(remaining, chunk.length);
            System.arraycopy(chunk, 0, result, size - remaining, min);
            remaining -= min;
        }
        return result;
    }
}
