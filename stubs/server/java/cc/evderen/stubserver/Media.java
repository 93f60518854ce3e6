package cc.evderen.stubserver;

import java.io.ByteArrayOutputStream;

/**
 * The stub's media files: for each video and quality a mono G.711 mu-law WAV as long as the video,
 * holding a tone whose pitch tells the quality apart (quality / 10 Hz: 1080 -> 108 Hz). The sample
 * rate is low (400 Hz) so a feature-length file stays near 2.5 MB.
 */
final class Media {
    static final int SAMPLE_RATE = 400;

    private Media() {
    }

    static byte[] wav(int seconds, int quality) {
        int samples = seconds * SAMPLE_RATE;
        ByteArrayOutputStream out = new ByteArrayOutputStream(58 + samples);
        out.writeBytes("RIFF".getBytes());
        le(out, 50 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 18, 4);          // fmt chunk size
        le(out, 7, 2);           // format: mu-law
        le(out, 1, 2);           // channels
        le(out, SAMPLE_RATE, 4);
        le(out, SAMPLE_RATE, 4); // bytes per second
        le(out, 1, 2);           // block align
        le(out, 8, 2);           // bits per sample
        le(out, 0, 2);           // extra format bytes
        out.writeBytes("data".getBytes());
        le(out, samples, 4);
        double step = 2 * Math.PI * (quality / 10.0) / SAMPLE_RATE;
        for (int i = 0; i < samples; i++) out.write(muLaw((int) (8000 * Math.sin(step * i))));
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(value >>> (8 * i));
    }

    /** G.711 mu-law encoding of a 16-bit sample. */
    private static int muLaw(int sample) {
        int sign = sample < 0 ? 0x80 : 0;
        int magnitude = Math.min(Math.abs(sample), 32635) + 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) exponent--;
        int mantissa = (magnitude >> (exponent + 3)) & 0x0F;
        return ~(sign | (exponent << 4) | mantissa) & 0xFF;
    }
}
