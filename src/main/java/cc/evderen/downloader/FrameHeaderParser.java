/*
 * Validates a FLAC audio frame header in a ParsableBytes buffer against a FlacStreamInfo.
 * checkFrameHeader reads the fixed 4-byte part and checks each field against the stream info. It
 * then reads the coded frame or sample number, the block size and the sample rate extras in stream
 * order, and finally checks a CRC-8 over the header bytes. It advances data's position and stores
 * the first sample number in out; false means the bytes at that position are not a matching
 * header.
 */
package cc.evderen.downloader;

public final class FrameHeaderParser {
    public static final class ValueHolder {
        public long value;
    }

    /**
     * Maps the 4-bit block size code to a sample count: 1 gives 192; 2 to 5 give 576 doubled per
     * step, so 3 gives 1152; 8 to 15 give 256 doubled per step, so 12 gives 4096; 6 and 7 read an
     * 8- or 16-bit value plus one; 0 yields -1.
     */
    public static int getBlockSize(ParsableBytes data, int sampleBlockSize) {
        switch (sampleBlockSize) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (sampleBlockSize - 2);
            case 6:
                return data.readUnsignedByte() + 1;
            case 7:
                return data.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (sampleBlockSize - 8);
            default:
                return -1;
        }
    }

    public static boolean readScaledValue(ParsableBytes data, FlacStreamInfo streamInfo, boolean scaleValue, ValueHolder value) {
        long sampleNumberOrFrameNumber;
        try {
            sampleNumberOrFrameNumber = data.readUtf8EncodedLong();
        } catch (NumberFormatException unused) {
            return false;
        }
        // With the flag set, the coded number is already a sample number; otherwise it is a frame
        // number scaled by maxBlockSize, so frame 10 with a 4096 maximum gives 40960.
        value.value = scaleValue ? sampleNumberOrFrameNumber : sampleNumberOrFrameNumber * ((long) streamInfo.maxBlockSize);
        return true;
    }

    public static boolean checkFrameHeader(ParsableBytes data, FlacStreamInfo streamInfo, int expectedFirstFrameHeaderCode, ValueHolder out) {
        boolean reservedBitSet = false;
        int frameStartPosition = data.position;
        long frameHeader = data.readUnsignedInt();
        long frameHeaderCode = frameHeader >>> 16;
        if (frameHeaderCode != ((long) expectedFirstFrameHeaderCode)) {
            return false;
        }
        // The last bit of the 16-bit code picks which of those two meanings the coded number has.
        boolean scaleValue = (frameHeaderCode & 1) == 1;
        int blockSizeBits = (int) ((frameHeader >> 12) & 15);
        int sampleRateBits = (int) ((frameHeader >> 8) & 15);
        int channelAssignmentBits = (int) ((frameHeader >> 4) & 15);
        int sampleSizeBits = (int) ((frameHeader >> 1) & 7);
        if ((frameHeader & 1) == 1) {
            reservedBitSet = true;
        }
        boolean validFrameHeader = true;
        // Codes 0 to 7 mean independent channels, code plus one, and must match the stream; 8 to
        // 10 are stereo modes that need 2 channels; 11 to 15 are rejected.
        if (channelAssignmentBits <= 7) {
            if (channelAssignmentBits != streamInfo.channels - 1) {
                validFrameHeader = false;
            }
        } else if (channelAssignmentBits <= 10) {
            if (streamInfo.channels != 2) {
                validFrameHeader = false;
            }
        } else {
            validFrameHeader = false;
        }
        if (!validFrameHeader || !(sampleSizeBits == 0 || sampleSizeBits == streamInfo.bitsPerSampleCode) || reservedBitSet || !readScaledValue(data, streamInfo, scaleValue, out)) {
            return false;
        }
        int blockSize = getBlockSize(data, blockSizeBits);
        if (blockSize == -1 || blockSize > streamInfo.maxBlockSize) {
            return false;
        }
        boolean sampleRateValid = true;
        int expectedSampleRate = streamInfo.sampleRate;
        // Sample rate code 0 takes the stream's rate. Code 12 carries kHz in one byte, 13 carries
        // Hz in two bytes, and 14 carries tens of Hz in two bytes, so 4410 gives 44100. Code 15 is
        // invalid.
        if (sampleRateBits != 0) {
            if (sampleRateBits <= 11) {
                sampleRateValid = sampleRateBits == streamInfo.sampleRateCode;
            } else if (sampleRateBits == 12) {
                sampleRateValid = (data.readUnsignedByte() * 1000) == expectedSampleRate;
            } else if (sampleRateBits <= 14) {
                int sampleRateReadValue = data.readUnsignedShort();
                if (sampleRateBits == 14) {
                    sampleRateReadValue *= 10;
                }
                sampleRateValid = sampleRateReadValue == expectedSampleRate;
            } else {
                sampleRateValid = false;
            }
        }
        if (!sampleRateValid) {
            return false;
        }
        int expectedCrc = data.readUnsignedByte();
        // CRC-8 over the header bytes, not counting the CRC byte itself
        int frameEndPosition = data.position - 1;
        byte[] bytes = data.data;
        int crc = 0;
        for (int position = frameStartPosition; position < frameEndPosition; position++) {
            crc = MediaUtil.CRC8_TABLE[crc ^ (bytes[position] & 0xff)];
        }
        return expectedCrc == crc;
    }
}
