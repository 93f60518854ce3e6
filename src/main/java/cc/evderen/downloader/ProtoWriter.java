/*
 * Serializes objects into the Protocol Buffers wire format on an OutputStream. encodeObject picks
 * a wire form by the value's runtime type. It hands message types to registered MessageEncoders,
 * single-value types to ScalarEncoders through the shared context, and the rest to the fallback
 * encoder; those encoders call back into the add methods. Scalars go through encodeInt or
 * encodeLong, which take the tag and encoding from the field's ProtobufConfig. encodeNested
 * temporarily swaps out to measure length, so one writer serves one encoding at a time.
 */
package cc.evderen.downloader;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProtoWriter implements EncodingContext {
    public static final Charset UTF8;
    public static final MessageEncoder<Map.Entry<Object, Object>> MAP_ENTRY_ENCODER;
    public static final FieldSpec KEY_TAG;
    public static final FieldSpec VALUE_TAG;

    public OutputStream out;
    public final Map<Class<?>, ScalarEncoder<?>> valueEncoders;
    public final Map<Class<?>, MessageEncoder<?>> objectEncoders;
    public final MessageEncoder<Object> fallbackEncoder;
    /**
     * One context is reused for every ScalarEncoder call; encodeObject resets its encoded, field
     * and skipDefault before each use.
     */
    public final ScalarEncodingContext context = new ScalarEncodingContext(this);
    static {
        // Builds the key and value FieldSpecs, whose annotations carry tags 1 and 2, so map
        // entries can be written as small two-field messages.
        AnnotationFactory keyFactory = new AnnotationFactory(5);
        keyFactory.tag = 1;
        Annotation keyAnnotation = keyFactory.build();
        HashMap keyProperties = new HashMap<>();
        keyProperties.put(keyAnnotation.annotationType(), keyAnnotation);

        KEY_TAG = new FieldSpec("key", PropertyMaps.of(keyProperties), null);

        AnnotationFactory valueFactory = new AnnotationFactory(5);
        valueFactory.tag = 2;
        Annotation valueAnnotation = valueFactory.build();
        HashMap valueProperties = new HashMap<>();
        valueProperties.put(valueAnnotation.annotationType(), valueAnnotation);

        VALUE_TAG = new FieldSpec("value", PropertyMaps.of(valueProperties), null);
        MAP_ENTRY_ENCODER = MapEntryEncoder.INSTANCE;
        UTF8 = Charset.forName("UTF-8");
    }

    public ProtoWriter(OutputStream output, Map<Class<?>, MessageEncoder<?>> objectEncoders, Map<Class<?>, ScalarEncoder<?>> valueEncoders, MessageEncoder<Object> fallbackEncoder){
        this.out = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static int getFieldNumber(FieldSpec field) {
        return getProtobuf(field).tag;
    }

    /**
     * Writes 7 bits per byte, low bits first, and sets the high bit on every byte but the last:
     * 300 becomes 0xAC 0x02. The unsigned shift makes a negative int take 5 bytes.
     */
    public final void writeVarint32(int val) throws  IOException {
        while ((val & 0xFFFFFF80) != 0) {
            this.out.write((val & 0x7F) | 0x80);
            val >>>= 7;
        }
        this.out.write(val & 0x7F);
    }

    /**
     * Uses the same scheme for longs; a negative value takes 10 bytes.
     */
    public final void writeVarint64(long val) throws IOException {
        while ((val & -128L) != 0) {
            this.out.write((((int) val) & 127) | 128);
            val >>>= 7;
        }
        this.out.write(((int) val) & 127);
    }

    /**
     * Every encoded field needs this config, which holds the tag and the encoding; a field without
     * it throws ProtoEncodingException.
     */
    public static ProtobufConfig getProtobuf(FieldSpec field) {
        ProtobufConfig config = (ProtobufConfig) (Annotation) field.properties.get(ProtobufConfig.class);
        if (config == null) {
            throw new ProtoEncodingException("Field has no @Protobuf config");
        }
        return config;
    }

    public static ByteBuffer allocateLittleEndian(final int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * The add methods pass skipDefaults true, so zero values are left out of the output.
     */
    @Override
    public final EncodingContext addLong(FieldSpec field, long value) throws IOException {
        encodeLong(field, value, true);
        return this;
    }

    @Override
    public final EncodingContext addInt(FieldSpec field, int value) throws IOException {
        encodeInt(field, value, true);
        return this;
    }

    @Override
    public final EncodingContext addBoolean(FieldSpec field, boolean value) throws IOException {
        encodeInt(field, value ? 1 : 0, true);
        return this;
    }

    @Override
    public final EncodingContext addObject(FieldSpec field, Object obj) throws IOException {
        return encodeObject(field, obj, true);
    }

    public final EncodingContext encodeObject(FieldSpec field, Object obj, boolean skipDefaults) throws IOException{
        if (obj == null) {
            return this;
        }
        // Type checks run in order; Double and Float come before Number so they get fixed-width
        // forms instead of being widened to long.
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (skipDefaults && charSequence.length() == 0) {
                return this;
            }
            // The key is the field number shifted left 3 with wire type 2, length-delimited; field
            // 3 gives 0x1A.
            writeVarint32((getFieldNumber(field) << 3) | 2);
            // The length written is the UTF-8 byte count, which can exceed the char count.
            byte[] bytes = charSequence.toString().getBytes(UTF8);
            writeVarint32(bytes.length);

            this.out.write(bytes);
            return this;
        }
        if (obj instanceof Collection) {
            // Each element becomes a repeated field with defaults kept, so zero or empty elements
            // are still written.
            Iterator<?> it = ((Collection<?>) obj).iterator();
            while (it.hasNext()) {
                encodeObject(field, it.next(), false);
            }
            return this;
        }
        if (obj instanceof Map) {
            Iterator<Map.Entry<Object, Object>> it2 = ((Map<Object, Object>) obj).entrySet().iterator();
            while (it2.hasNext()) {
                // Each entry is written as a nested message with the key at tag 1 and the value at
                // tag 2.
                encodeNested(MAP_ENTRY_ENCODER, field, it2.next(), false);
            }
            return this;
        }
        if (obj instanceof Double) {
            double dValue = ((Double) obj).doubleValue();
            if (!skipDefaults || dValue != 0.0d) {
                // Wire type 1 is a little-endian 8-byte value; wire type 5 below is the 4-byte
                // form.
                writeVarint32((getFieldNumber(field) << 3) | 1);
                this.out.write(allocateLittleEndian(8).putDouble(dValue).array());
            }
            return this;
        }
        if (obj instanceof Float) {
            float fFloatValue = ((Float) obj).floatValue();
            if (!skipDefaults || fFloatValue != 0.0f) {
                writeVarint32((getFieldNumber(field) << 3) | 5);
                this.out.write(allocateLittleEndian(4).putFloat(fFloatValue).array());
            }
            return this;
        }
        if (obj instanceof Number) {
            return encodeLong(field, ((Number) obj).longValue(), skipDefaults);
        }
        if (obj instanceof Boolean) {
            return encodeInt(field, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefaults);
        }
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            if (skipDefaults && bArr.length == 0) {
                return this;
            }
            writeVarint32((getFieldNumber(field) << 3) | 2);
            writeVarint32(bArr.length);
            this.out.write(bArr);
            return this;
        }
        // Both encoder maps are looked up by exact class, so a subclass of a registered type falls
        // through to the later checks.
        MessageEncoder objectEncoder = objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            return encodeNested(objectEncoder, field, obj, skipDefaults);
        }
        Encoder valueEncoder = valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            ScalarEncodingContext context = this.context;
            context.encoded = false;
            context.field = field;
            context.skipDefault = skipDefaults;
            valueEncoder.encode(obj, context);
            return this;
        }
        // Enums always pass true, so the constant numbered 0 is omitted even inside a collection.
        if (obj instanceof NumberedEnum) {
            return encodeInt(field, ((NumberedEnum) obj).getNumber(), true);
        }
        if (obj instanceof Enum) {
            return encodeInt(field, ((Enum) obj).ordinal(), true);
        }
        return encodeNested(this.fallbackEncoder, field, obj, skipDefaults);
    }

    public final ProtoWriter encodeInt(FieldSpec field, int value, boolean skipDefault) throws  IOException{
        // Zero is omitted when defaults are skipped, matching protobuf's default for an absent
        // field.
        if (skipDefault && value == 0) {
            return this;
        }
        ProtobufConfig protobuf = getProtobuf(field);
        int ordinal = protobuf.encoding.ordinal();
        // Ordinal 0 writes a plain varint. Ordinal 1 writes ZigZag, mapping -1 to 1, 1 to 2 and -2
        // to 3. Ordinal 2 writes a fixed 4-byte little-endian int with wire type 5. Any other
        // ordinal writes nothing.
        if (ordinal == 0) {
            writeVarint32(protobuf.tag << 3);
            writeVarint32(value);
        } else if (ordinal == 1) {
            writeVarint32(protobuf.tag << 3);
            // ZigZag encoding of a signed value
            writeVarint32((value + value) ^ (value >> 31));
        } else if (ordinal == 2) {
            writeVarint32((protobuf.tag << 3) | 5);
            this.out.write(allocateLittleEndian(4).putInt(value).array());
        }
        return this;
    }

    public final ProtoWriter encodeLong(FieldSpec field, long value, boolean skipDefault) throws  IOException {
        if (skipDefault && value == 0) {
            return this;
        }
        ProtobufConfig protobuf = getProtobuf(field);
        int ordinal = protobuf.encoding.ordinal();
        // Uses the same three forms for longs, with the fixed form taking 8 bytes and wire type 1.
        if (ordinal == 0) {
            writeVarint32(protobuf.tag << 3);
            writeVarint64(value);
        } else if (ordinal == 1) {
            writeVarint32(protobuf.tag << 3);
            // ZigZag encoding of a signed value
            writeVarint64((value >> 63) ^ (value + value));
        } else if (ordinal == 2) {
            writeVarint32((protobuf.tag << 3) | 1);
            this.out.write(allocateLittleEndian(8).putLong(value).array());
        }
        return this;
    }

    // Encodes once into a counting stream to learn the length, then writes tag, length and the message.
    public final <T> ProtoWriter encodeNested(MessageEncoder<T> encoder, FieldSpec field, T obj, boolean skipDefault) throws  IOException{
        ByteCountingStream dummy = new ByteCountingStream(0);
        long len;
        try {
            OutputStream out = this.out;
            // While out points at the counter, every write the encoder makes through this writer
            // is counted instead of emitted; the finally restores the real stream even if encoding
            // fails.
            this.out = dummy;
            try {
                encoder.encode(obj, this);
            } finally {
                this.out = out;
            }
            len = dummy.getCount();
        } catch (Throwable error) {
            // A failure while closing the counter must not hide the encoding error, which is
            // rethrown.
            try {
                dummy.close();
            } catch (Throwable closeError) {
                ThrowableSupport.STRATEGY.addSuppressed(error, closeError);
            }
            throw error;
        }
        dummy.close();
        // A nested message that encodes to zero bytes is omitted when defaults are skipped.
        if (skipDefault && len == 0) {
            return this;
        }
        writeVarint32((getFieldNumber(field) << 3) | 2);
        writeVarint64(len);
        // The encoder runs twice, so it must write the same bytes both times. Each nesting level
        // repeats this, so a message three levels deep has its innermost part encoded 8 times.
        encoder.encode(obj, this);
        return this;
    }
}
