/*
 * Singleton Handler2 whose class initialiser registers three mapper schemas. Its process method
 * casts its arguments to Entity and Mapper.
 */
package cc.evderen.downloader;

import java.util.HashMap;

public final class EntityMappers implements Handler2 {
    public static final EntityMappers INSTANCE = new EntityMappers();

    // Builds the schemas for tags 1, 2 and 3 in turn.
    static {
        ListenerBuilder builder = new ListenerBuilder(7);
        builder.tag = 1;
        // Each schema gets its own new map, and both go twice to BuilderFactory.register, which
        // returns the builder for the next tag.
        MapperSchema mapperSchemaE = builder.build();
        HashMap map = new HashMap<>();

        ListenerBuilder builder2 = BuilderFactory.register(mapperSchemaE, map, mapperSchemaE, map, 7);
        builder2.tag = 2;
        MapperSchema mapperSchemaE2 = builder2.build();
        HashMap map2 = new HashMap<>();

        ListenerBuilder builder3 = BuilderFactory.register(mapperSchemaE2, map2, mapperSchemaE2, map2, 7);
        builder3.tag = 3;
        MapperSchema mapperSchemaE3 = builder3.build();
        HashMap map3 = new HashMap<>();

        // The third schema goes to SchemaRegistry instead of BuilderFactory, which ends the chain.
        SchemaRegistry.register(mapperSchemaE3, map3, mapperSchemaE3, map3);
    }

    @Override
    public final void process(Object o, Object o1) {
        Entity entity = (Entity) o;
        Mapper mapper = (Mapper) o1;
        throw null;
    }
}
