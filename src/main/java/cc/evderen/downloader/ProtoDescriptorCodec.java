/*
 * Its static initializer builds three tags numbered 1, 2 and 3, each paired with a new empty map.
 * The first two are passed to TagRegistry.registerNext, which hands back the builder for the next
 * tag, and the third goes to TagRegistrar.register. Only then is the single INSTANCE created.
 * write casts its two arguments to the marker and sink types.
 */
package cc.evderen.downloader;

import java.util.HashMap;

public final class ProtoDescriptorCodec implements Handler2 {
    public static final ProtoDescriptorCodec INSTANCE;

    static {
        // Each step follows the same pattern: set the tag number on the builder, build it, and
        // pass the tag and its map on, getting the builder for the following number back.
        ProtoTagBuilder builder1 = new ProtoTagBuilder(7);
        builder1.tag = 1;
        ProtoTag firstTag = builder1.build();
        HashMap firstMap = new HashMap();
        ProtoTagBuilder builder = TagRegistry.registerNext(firstTag, firstMap, firstTag, firstMap, 7);
        builder.tag = 2;
        ProtoTag secondTag = builder.build();
        HashMap secondMap = new HashMap();
        ProtoTagBuilder builder2 = TagRegistry.registerNext(secondTag, secondMap, secondTag, secondMap, 7);
        builder2.tag = 3;
        ProtoTag thirdTag = builder2.build();
        HashMap thirdMap = new HashMap();
        TagRegistrar.register(thirdTag, thirdMap, thirdTag, thirdMap);
        // INSTANCE is assigned only after all three registrations have run.
        INSTANCE = new ProtoDescriptorCodec();
    }

    @Override
    public final void write(Object obj, Object obj2) {
        // Arguments of any other type fail these casts with a ClassCastException.
        CodecMarker marker = (CodecMarker) obj;
        EncodingSink sink = (EncodingSink) obj2;
        throw null;
    }
}
