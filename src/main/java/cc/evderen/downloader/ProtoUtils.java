/*
 * Shared protobuf helpers: a UTF-8 charset, one empty byte array, merging two messages of the same
 * generated type, and folding a long into an int hash. The static initializer runs a length check
 * on the empty array.
 */
package cc.evderen.downloader;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Objects;

public final class ProtoUtils {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        int length = EMPTY_BYTES.length;
        // The empty array has length 0, so both checks pass and control leaves the block without
        // creating an exception.
        checkRange: {
            ProtoParseException exception;
            if (length >= 0) {
                if (length <= Integer.MAX_VALUE) {
                    break checkRange;
                }
                exception = new ProtoParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            } else {
                exception = new ProtoParseException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            }
            throw new IllegalArgumentException(exception);
        }
    }

    /**
     * Turns the first message into a builder, merges the second into it and returns the result of
     * buildPartial. In protobuf, buildPartial does not check that required fields are set.
     */
    public static Object mergeMessages(Object message, Object other) {
        ProtoMessageBuilder builder = ((ProtoMessage) message).toBuilder();
        ProtoMessage otherMessage = (ProtoMessage) other;
        AbstractProtoBuilder abstractBuilder = (AbstractProtoBuilder) builder;
        Objects.requireNonNull(abstractBuilder);
        GeneratedProto.Builder generatedBuilder = (GeneratedProto.Builder) abstractBuilder;
        // The second message must be an instance of the builder's default-instance class; a
        // message of another type is rejected with an IllegalArgumentException.
        if (!generatedBuilder.defaultInstance.getClass().isInstance(otherMessage)) {
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        generatedBuilder.mergeFrom((GeneratedProto) (AbstractProtoMessage) otherMessage);
        return generatedBuilder.buildPartial();
    }

    public static int hashLong(long n) {
        // XORs the high 32 bits into the low 32 bits, as Long.hashCode does. For example,
        // 0x1_00000002 gives 1 ^ 2 = 3.
        return (int) (n ^ n >>> 32);
    }
}
