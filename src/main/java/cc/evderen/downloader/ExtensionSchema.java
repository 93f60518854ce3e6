/*
 * Abstract contract for a message's extension fields. It covers sizing and writing single entries,
 * getting the extension field set or a mutable one, checking whether a message has extensions, and
 * making them immutable.
 */
package cc.evderen.downloader;

import java.util.Map;

public abstract class ExtensionSchema<T extends FieldDescriptorLite<T>> {
    public abstract int getEntrySerializedSize(Map.Entry<?, ?> entry);

    public abstract FieldSet<T> getExtensions(Object obj);

    public abstract FieldSet<T> getMutableExtensions(Object obj);

    public abstract boolean hasExtensions(MessageLite messageLite);

    public abstract void makeImmutable(Object obj);

    public abstract void serializeExtension(Writer writer, Map.Entry<?, ?> entry);
}
