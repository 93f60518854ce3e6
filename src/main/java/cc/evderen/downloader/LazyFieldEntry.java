/*
 * Map entry view over an entry whose value is a lazily held message field. It exposes the key,
 * reads back only a null value, and on write swaps in a new message.
 */
package cc.evderen.downloader;

import java.util.Map;

public final class LazyFieldEntry<K> implements Map.Entry<K, Object>
{
    public Map.Entry<K, LazyMessageField> entry;
    
    public LazyFieldEntry(final Map.Entry entry, final EntryAccessMarker marker) {
        this.entry = entry;
    }
    
    @Override
    public final K getKey() {
        return this.entry.getKey();
    }
    
    @Override
    public final Object getValue() {
        // Any stored field makes the read fail, so only an entry whose value is null reads back,
        // as null.
        if (this.entry.getValue() != null) {
            // Reading a stored lazy field back is not supported.
            throw new NoSuchMethodError();
        }
        return null;
    }
    
    @Override
    public final Object setValue(final Object o) {
        if (!(o instanceof LiteMessage)) {
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
        final LazyMessageFieldBase field = this.entry.getValue();
        final LiteMessage message = (LiteMessage)o;
        final LiteMessage previous = field.value;
        // Clearing the encoded bytes before storing the new message keeps bytes from the old value
        // from standing in for it; the old message is returned, as Map.Entry.setValue requires.
        field.encodedBytes = null;
        field.value = message;
        return previous;
    }
}
