/*
 * Shared handler whose class initializer builds a chain of three tags for fields 1, 2 and 3, each
 * with an empty property map. Its accept method takes a log event together with an encoder
 * context.
 */
package cc.evderen.downloader;

import java.util.HashMap;

public final class ModelAdapter implements Handler2 {
    public static final ModelAdapter instance = new ModelAdapter();

    // Builds and registers the tags for fields 1 to 3.
    static {
        ProtoTagBuilder firstBuilder = new ProtoTagBuilder(6);
        firstBuilder.tag = 1;
        ProtoTag firstTag = firstBuilder.build();
        HashMap firstProperties = new HashMap<>();
        // Each register call receives the previous tag and its map and returns the builder for the
        // next field, so the steps must stay in this order.
        ProtoTagBuilder secondBuilder = TagChainStep.register(firstTag, firstProperties, firstTag, firstProperties, 6);
        secondBuilder.tag = 2;
        ProtoTag secondTag = secondBuilder.build();
        HashMap secondProperties = new HashMap<>();
        ProtoTagBuilder thirdBuilder = TagChainStep.register(secondTag, secondProperties, secondTag, secondProperties, 6);
        thirdBuilder.tag = 3;
        ProtoTag thirdTag = thirdBuilder.build();
        HashMap thirdProperties = new HashMap<>();
        TagChainEnd.register(thirdTag, thirdProperties, thirdTag, thirdProperties);
    }

    @Override
    public final void accept(Object value, Object context) {
        // Any argument that is not a LogEvent or EncoderContext fails here with
        // ClassCastException.
        LogEvent event = (LogEvent) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
