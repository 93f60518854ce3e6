/*
 * Operations on an opaque map field value: reading its entry metadata and data, switching between
 * mutable and immutable forms, merging, and computing serialized size.
 */
package cc.evderen.downloader;

import java.util.Map;

public interface MapFieldSchema {
    MapEntryMetadata<?, ?> forMapMetadata(Object obj);

    Map<?, ?> forMapData(Object obj);

    Map<?, ?> forMutableMapData(Object obj);

    int getSerializedSize(int i, Object obj, Object obj2);

    boolean isImmutable(Object obj);

    Object mergeMaps(Object obj, Object obj2);

    Object toImmutable(Object obj);

    Object toMutable(Object obj);
}
