/*
 * Track output that keeps nothing: formats and sample metadata are ignored. Sample data is read
 * into a reused 4096-byte scratch buffer and overwritten by the next read, so input can be
 * consumed without storing it. The two convenience methods hand this object to TrackOutputUtil.
 */
package cc.evderen.downloader;

import java.io.EOFException;
import java.io.IOException;

public final class DataSourceSink implements TrackOutput {
    public final byte[] buffer = new byte[4096];

    @Override
    public void format(Format format) {

    }

    @Override
    public void skipSampleData(ParsableByteArray data, int length, int offset) {
        // Skipping only moves the array's position forward by length.
        data.setPosition(data.position + length);
    }

    @Override
    public int sampleData(DataReader dataReader, int length, boolean allowEndOfInput, int offset) throws IOException {
        // At most 4096 bytes are read per call. A request for 10000 bytes consumes up to 4096, and
        // the return value tells the caller how many were taken.
        int readLength = Math.min(buffer.length, length);
        int bytesRead = dataReader.read(buffer, 0, readLength);
        // End of input returns -1 only when allowEndOfInput is true. Otherwise it throws
        // EOFException.
        if (bytesRead == -1) {
            if (allowEndOfInput) {
                return -1;
            } else {
                throw new EOFException();
            }
        }
        return bytesRead;
    }

    @Override
    public void appendSampleData(ParsableByteArray data, int size) {
        TrackOutputUtil.appendSampleData(this, data, size);

    }

    @Override
    public int sampleData(DataReader dataReader, int length, boolean allowEndOfInput) throws IOException {
        return TrackOutputUtil.sampleDataFromReader(this, dataReader, length, allowEndOfInput);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData data) {
        // no-op
    }
}
