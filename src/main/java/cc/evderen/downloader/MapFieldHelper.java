/*
 * Declares five operations over untyped objects: size, map, combine, entry metadata, extract.
 */
package cc.evderen.downloader;

import java.util.Map;

public interface MapFieldHelper {
  int sizeOf(int number, Object key, Object value);

  Map<?, ?> mapOf(Object object);

  Object combine(Object k1, Object k2);

  MapEntryType.Metadata<?, ?> entryOf(Object object);

  Object extract(Object object);
}
