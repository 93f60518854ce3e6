/*
 * Reads the ID3 tags at the current input position by peeking only. It decodes the first tag,
 * skips any later ones, and leaves the peek position just past all of them.
 */
package cc.evderen.downloader;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;

public final class Id3TagReader {
    public final ParsableByteArray headerBuffer;

    public Id3TagReader() {
        this.headerBuffer = new ParsableByteArray(10);
    }

    public Metadata readId3Metadata(final ExtractorInput extractorInput, final Id3Decoder.FramePredicate id3DecoderOptions) throws IOException {
        Metadata metadata = null;
        int peekedBytes = 0;
        while (true) {
            try {
                // Running out of input before a full 10-byte header ends the scan normally. An EOF
                // while peeking frame data is not caught and propagates.
                extractorInput.peekFully(this.headerBuffer.getData(), 0, 10);
            } catch (EOFException ex) {
                break;
            }
            this.headerBuffer.setPosition(0);
            // 4801587 is the "ID3" tag identifier.
            if (this.headerBuffer.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the version and flags bytes. The next four bytes hold the synchsafe frames
            // length: 00 00 02 01 gives 2*128+1 = 257, making a 267-byte tag.
            this.headerBuffer.skipBytes(3);
            final int framesLength = this.headerBuffer.readSynchSafeInt();
            final int tagLength = framesLength + 10;
            if (metadata == null) {
                final byte[] array = new byte[tagLength];
                System.arraycopy(this.headerBuffer.getData(), 0, array, 0, 10);
                extractorInput.peekFully(array, 10, framesLength);
                metadata = new Id3Decoder(id3DecoderOptions).decode(array, tagLength);
            }
            else {
                extractorInput.advancePeekPosition(framesLength);
            }
            peekedBytes += tagLength;
        }
        // Peeking is reset and then re-advanced by the summed tag lengths. For example, tags of
        // 267 and 110 bytes leave the peek position at 377 for the caller.
        extractorInput.resetPeekPosition();
        extractorInput.advancePeekPosition(peekedBytes);
        return metadata;
    }
}
