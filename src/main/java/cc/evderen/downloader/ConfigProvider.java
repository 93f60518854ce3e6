/*
 * Singleton ObjectHandler whose static initializer builds five FieldTag objects numbered 1 to 5
 * and pairs each one with its own empty HashMap.
 */
package cc.evderen.downloader;

import java.util.HashMap;

public final class ConfigProvider implements ObjectHandler {
    public static final ConfigProvider INSTANCE = new ConfigProvider();

    @Override
    public final void apply(Object parent, Object container) {
        EncodedItem item = (EncodedItem) parent;
        EncoderContext context = (EncoderContext) container;
        throw null;
    }

    // Builds field tags 1 to 5.
    static {
        TagBuilder builder1 = new TagBuilder(7);
        builder1.tag = 1;
        FieldTag tag1 = builder1.build();
        HashMap map1 = new HashMap<>();
        // Each TagMaps.register call takes the tag just built with a fresh map and returns the
        // builder used for the next tag, so the tags are built strictly in order. Changing a tag
        // number here changes the number each map is paired with.
        TagBuilder builder2 = TagMaps.register(tag1, map1, tag1, map1, 7);
        builder2.tag = 2;
        FieldTag tag2 = builder2.build();
        HashMap map2 = new HashMap<>();
        TagBuilder builder3 = TagMaps.register(tag2, map2, tag2, map2, 7);
        builder3.tag = 3;
        FieldTag tag3 = builder3.build();
        HashMap map3 = new HashMap<>();
        TagBuilder builder4 = TagMaps.register(tag3, map3, tag3, map3, 7);
        builder4.tag = 4;
        FieldTag tag4 = builder4.build();
        HashMap map4 = new HashMap<>();
        TagBuilder builder5 = TagMaps.register(tag4, map4, tag4, map4, 7);
        builder5.tag = 5;
        FieldTag tag5 = builder5.build();
        HashMap map5 = new HashMap<>();
        // The fifth tag goes to TagRegistry.register instead, which ends the chain without
        // returning another builder.
        TagRegistry.register(tag5, map5, tag5, map5);
    }
}
