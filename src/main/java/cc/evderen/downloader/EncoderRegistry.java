/*
 * Keeps encoders per class in two maps and registers them through a(), which returns this so calls
 * can chain; fallbackEncoder is always EMPTY_ENCODER.
 */
package cc.evderen.downloader;

import java.util.HashMap;
import java.util.Map;

public final class EncoderRegistry implements m31 {
    public final Map<Class<?>, l43<?>> encoders;
    public final Map<Class<?>, nz4<?>> valueEncoders;
    public final l43<Object> fallbackEncoder;
    public static final l43<Object> EMPTY_ENCODER = z26.a;

    public EncoderRegistry() {
        this.encoders = new HashMap<>();
        this.fallbackEncoder = EMPTY_ENCODER;
        this.valueEncoders = new HashMap<>();
    }

    @Override
    public final m31 a(Class cls, l43 encoder) {
        this.encoders.put(cls, encoder);
        // After a() runs, the class is found only in encoders and never also in valueEncoders.
        this.valueEncoders.remove(cls);
        return this;
    }
}
