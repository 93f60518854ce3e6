/*
 * Builds, once when the class loads, nine FieldTag descriptors numbered 1 to 9, and offers one
 * shared INSTANCE as its l43 encoder. Each SchemaBuilder after the first comes from
 * SchemaBuilders.chain on the tag built just before it, together with a fresh empty HashMap. Only
 * the last tag and its map reach SchemaRegistrar.register.
 */
package cc.evderen.downloader;

import java.util.HashMap;

public final class SchemaEncoder implements l43 {

    /**
     * Static initializers run in text order, so INSTANCE already exists while the static block
     * below runs.
     */
    public static final SchemaEncoder INSTANCE = new SchemaEncoder();

    // Builds the descriptors for field tags 1 to 9.
    static {
        SchemaBuilder builder1 = new SchemaBuilder(7);
        builder1.tag = 1;
        FieldTag tag1 = builder1.build();
        HashMap properties1 = new HashMap<>();
        // Each chain call takes the previous tag and its map twice, so the steps must stay in this
        // order: tag N+1 needs tag N to exist first.
        SchemaBuilder builder2 = SchemaBuilders.chain(tag1, properties1, tag1, properties1, 7);
        builder2.tag = 2;
        FieldTag tag2 = builder2.build();
        HashMap properties2 = new HashMap<>();
        SchemaBuilder builder3 = SchemaBuilders.chain(tag2, properties2, tag2, properties2, 7);
        builder3.tag = 3;
        FieldTag tag3 = builder3.build();
        HashMap properties3 = new HashMap<>();
        SchemaBuilder builder4 = SchemaBuilders.chain(tag3, properties3, tag3, properties3, 7);
        builder4.tag = 4;
        FieldTag tag4 = builder4.build();
        HashMap properties4 = new HashMap<>();
        SchemaBuilder builder5 = SchemaBuilders.chain(tag4, properties4, tag4, properties4, 7);
        builder5.tag = 5;
        FieldTag tag5 = builder5.build();
        HashMap properties5 = new HashMap<>();
        SchemaBuilder builder6 = SchemaBuilders.chain(tag5, properties5, tag5, properties5, 7);
        builder6.tag = 6;
        FieldTag tag6 = builder6.build();
        HashMap properties6 = new HashMap<>();
        SchemaBuilder builder7 = SchemaBuilders.chain(tag6, properties6, tag6, properties6, 7);
        builder7.tag = 7;
        FieldTag tag7 = builder7.build();
        HashMap properties7 = new HashMap<>();
        SchemaBuilder builder8 = SchemaBuilders.chain(tag7, properties7, tag7, properties7, 7);
        builder8.tag = 8;
        FieldTag tag8 = builder8.build();
        HashMap properties8 = new HashMap<>();
        SchemaBuilder builder9 = SchemaBuilders.chain(tag8, properties8, tag8, properties8, 7);
        builder9.tag = 9;
        FieldTag tag9 = builder9.build();
        HashMap properties9 = new HashMap<>();
        SchemaRegistrar.register(tag9, properties9, tag9, properties9);
    }

    @Override
    public final void a(Object value, Object target) {
        Message message = (Message) value;
        m43 context = (m43) target;
        throw null;
    }
}
