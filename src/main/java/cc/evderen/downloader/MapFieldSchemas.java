/*
 * Provides two shared map schemas. One is created by reflection from the full protobuf runtime
 * class; the other is a LiteMapSchema.
 */
package cc.evderen.downloader;

public final class MapFieldSchemas {
    public static final MapSchema fullSchema = loadSchemaForFullRuntime();
    public static final MapSchema liteSchema = new LiteMapSchema();

    private static MapSchema loadSchemaForFullRuntime() {
        // If the class is not present or cannot be built, fullSchema ends up null, so code that
        // reads it has to handle null.
        try {
            return (MapSchema) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            return null;
        }
    }
}
