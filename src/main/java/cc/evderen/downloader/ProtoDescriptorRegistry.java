/*
 * Its static initializer builds three tags numbered 1, 2 and 3, each paired with a new empty map.
 * It chains the first two through TagRegistry.registerNext, which returns the builder for the next
 * number, and ends by passing the third to TagRegistrar.register. It then creates the single
 * INSTANCE. write casts its arguments to the marker and sink types.
 */
package cc.evderen.downloader;

import java.util.HashMap;

public final class ProtoDescriptorRegistry implements Handler2 {
    public static final ProtoDescriptorRegistry INSTANCE;

    static {
        // Each tag goes through the same steps: its number is set on the builder, it is built, and
        // it is registered together with its own map.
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
        // The shared instance is created only after the three registrations finish.
        INSTANCE = new ProtoDescriptorRegistry();
    }

    @Override
    public final void write(Object obj, Object obj2) {
        // The first argument must be an EmptyMarker2 and the second an EncodingSink, or these
        // casts throw a ClassCastException.
        EmptyMarker2 marker = (EmptyMarker2) obj;
        EncodingSink sink = (EncodingSink) obj2;
        throw null;
    }
}
