/*
 * Mutable map entry owned by an EntryMap that orders by key, tests equality by key and value, and
 * routes every value change through its owner. equals and hashCode follow the Map.Entry contract,
 * so an instance can equal entries from other maps, while compareTo looks only at keys.
 */
package cc.evderen.downloader;

import java.util.Map;

public final class TreeEntry implements Map.Entry, Comparable {
    public final Comparable key;

    public Object value;

    public final EntryMap owner;

    public TreeEntry(EntryMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int compareTo(Object other) {
        // Only keys are compared, so two entries with equal keys but different values compare as 0
        // yet are not equal. A null key or a non-TreeEntry argument throws.
        return this.key.compareTo(((TreeEntry) other).key);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Map.Entry)) {
            return false;
        } else {
            Map.Entry entry = (Map.Entry) other;
            Comparable ownKey = this.key;
            Object otherKey = entry.getKey();
            if (ownKey == null ? otherKey == null : ownKey.equals(otherKey)) {
                Object ownValue = this.value;
                Object otherValue = entry.getValue();
                if (ownValue == null ? otherValue == null : ownValue.equals(otherValue)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable ownKey = this.key;
        int keyHash;
        if (ownKey == null) {
            keyHash = 0;
        } else {
            keyHash = ownKey.hashCode();
        }

        Object ownValue = this.value;
        int valueHash;
        if (ownValue == null) {
            valueHash = 0;
        } else {
            valueHash = ownValue.hashCode();
        }

        // XOR of the key and value hashes, with null counted as 0, as Map.Entry requires; key "a"
        // with a null value hashes to "a".hashCode().
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object newValue) {
        int mode = EntryMap.modeFlag;
        // checkMutable runs before the assignment, so if it throws, the old value stays in place.
        this.owner.checkMutable();
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    @Override
    public final String toString() {
        String keyText = String.valueOf(this.key);
        String valueText = String.valueOf(this.value);
        // The capacity is presized to key length + 1 + value length: key "a" with value 42 gives 4
        // and the text "a=42".
        return StringUtil.concat(new StringBuilder(keyText.length() + 1 + valueText.length()), keyText, "=", valueText);
    }
}
