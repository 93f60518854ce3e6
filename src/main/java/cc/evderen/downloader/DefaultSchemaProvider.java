/*
 * When the class loads, builds a chain of five schemas through builders with level set to 1 to 5
 * and registers only the last one with SchemaRegistry. The single instance is shared because the
 * class has no per-instance fields.
 */
package cc.evderen.downloader;

import java.util.HashMap;

public final class DefaultSchemaProvider implements Handler2 {
    public static final DefaultSchemaProvider INSTANCE = new DefaultSchemaProvider();

    static {
        // builds the entries for levels 1 to 5, each one from the previous schema
        SchemaBuilder builder = new SchemaBuilder(7);
        // The first builder is created directly with 7. Each later builder comes from
        // SchemaFactory.create, which gets the previous schema and a new empty map, each passed
        // twice, plus the same 7.
        builder.level = 1;
        Schema schema = builder.build();
        HashMap map = new HashMap<>();
        SchemaBuilder builder2 = SchemaFactory.create(schema, map, schema, map, 7);
        builder2.level = 2;
        Schema schema2 = builder2.build();
        HashMap map2 = new HashMap<>();
        SchemaBuilder builder3 = SchemaFactory.create(schema2, map2, schema2, map2, 7);
        builder3.level = 3;
        Schema schema3 = builder3.build();
        HashMap map3 = new HashMap<>();
        SchemaBuilder builder4 = SchemaFactory.create(schema3, map3, schema3, map3, 7);
        builder4.level = 4;
        Schema schema4 = builder4.build();
        HashMap map4 = new HashMap<>();
        SchemaBuilder builder5 = SchemaFactory.create(schema4, map4, schema4, map4, 7);
        builder5.level = 5;
        Schema schema5 = builder5.build();
        HashMap map5 = new HashMap<>();
        // Only the level-5 schema and its map are registered here. Levels 1 to 4 are used here
        // only as inputs to the next builder.
        SchemaRegistry.register(schema5, map5, schema5, map5);
    }

    @Override
    public final void handle(Object request, Object response) {
        SchemaRequest schemaRequest = (SchemaRequest) request;
        SchemaResponse schemaResponse = (SchemaResponse) response;
        throw null;
    }
}
