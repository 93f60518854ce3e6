package cc.evderen.downloader;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A set of attributes.
 * <p>
 * Attributes are treated as a map: there can be only one value associated with
 * an attribute key/name.
 * </p>
 * <p>
 * Attribute name comparisons are <b>case sensitive</b>, except in
 * {@link #getIgnoreCase(String)}.
 * </p>
 */
public class Attributes implements Iterable<ge>, Cloneable {

    /**
     * New sets share this zero-length array until the first add, so an empty set allocates
     * nothing.
     */
    public static final String[] EMPTY_STRINGS = new String[0];

    public int size = 0; // number of slots used (not total capacity, which is keys.length)
    public String[] keys = EMPTY_STRINGS; // keys is not null, but contents may be. Same for vals
    public String[] vals = EMPTY_STRINGS;

    // copies into a new array of the given length, truncating or padding with nulls
    public static String[] copyOf(String[] orig, int size) {
        final String[] copy = new String[size];
        // Math.min lets the same call shrink the array, as clone does when trimming to size, or
        // grow it, padding the new slots with nulls.
        System.arraycopy(orig, 0, copy, 0, Math.min(orig.length, size));
        return copy;
    }

    // check there's room for more
    public final void ensureCapacity(int minNewSize) {
        z02.o(minNewSize >= size);
        int curSize = keys.length;
        if (curSize >= minNewSize)
            return;

        // Growth rule: an array under 4 slots jumps to 4; otherwise the target is twice size; a
        // larger request wins. Example: size 4, capacity 4, request 5 gives 8; request 14 gives
        // 14.
        int newSize = 4;
        if (curSize >= 4)
            newSize = size * 2;
        if (minNewSize > newSize)
            newSize = minNewSize;

        // Both arrays are resized together so keys[i] and vals[i] stay a pair.
        keys = copyOf(keys, newSize);
        vals = copyOf(vals, newSize);
    }

    /**
     * Get an attribute value by key.
     * @param key the (case-sensitive) attribute key
     * @return the attribute value if set; or empty string if not set.
     */
    public String get(String key) {
        // A key stored with a null value reads the same as a missing key: both give "".
        int i = indexOfKey(key);
        if (i != -1) {
            String val = vals[i];
            if (val != null)
                return val;
        }
        return "";
    }

    /**
     * Get an attribute's value by case-insensitive key
     * @param key the attribute name
     * @return the first matching attribute value if set; or empty string if not set.
     */
    public String getIgnoreCase(String key) {
        // Keys that differ only in case can both be stored, since put compares exactly; the
        // earliest one in insertion order wins here.
        int i = indexOfKeyIgnoreCase(key);
        if (i != -1) {
            String val = vals[i];
            if (val != null)
                return val;
        }
        return "";
    }

    /**
     * Find the index of an attribute in the keySlots, comparing by exact case
     *
     * @param key name of attribute
     * @return index of attribute; -1 if not found
     */
    public int indexOfKey(String key) {
        z02.v(key);
        // Only the first size slots are scanned. A null slot never matches, because equals on a
        // null argument is false.
        for (int i = 0; i < size; i++)
        { if (key.equals(keys[i])) return i; }
        return -1;
    }

    /**
     * Find the index of an attribute in the keySlots, comparing by case insensitive
     *
     * @param key name of attribute
     * @return index of attribute; -1 if not found
     */
    public final int indexOfKeyIgnoreCase(String key) {
        z02.v(key);
        for (int i = 0; i < size; i++) {
            // equalsIgnoreCase on a null argument is false, so null slots are skipped here too.
            if (key.equalsIgnoreCase(keys[i]))
                return i;
        }
        return -1;
    }

    /**
     * Set the attribute's key and value, replacing an existing value for that key, and
     * make this set its parent.
     * @see Attributes#put(String, String)
     */
    public Attributes addAttribute(ge attribute) {
        // The attribute's r and s go in as key and value; its t then points at this set, whatever
        // set it came from.
        put(attribute.r, attribute.s);
        attribute.t = this;
        return this;
    }

    /**
     * Set a new attribute, or replace an existing one by key.
     * @param key The key
     * @param value the value
     *
     */
    public Attributes put(String key, String value) {
        // Replacing keeps the key's original slot, so iteration and HTML order follow first
        // insertion.
        int i = indexOfKey(key);
        if (i != -1)
            vals[i] = value;
        else
            addPair(key, value);
        return this;
    }

    // appends without checking for an existing key
    public final void addPair(String key, String value) {
        // Callers must already know the key is absent; a duplicate would be shadowed, since
        // indexOfKey returns the first match.
        ensureCapacity(size + 1);
        keys[size] = key;
        vals[size] = value;
        size++;
    }

    /**
     * Add all the attributes from the incoming set to this set.
     * @param incoming attributes to add to these attributes.
     */
    public void addAll(Attributes incoming) {
        int incomingSize = incoming.size;
        if (incomingSize == 0)
            return;
        // Space is reserved once so the loop below does not regrow the arrays on every pair.
        ensureCapacity(size + incomingSize);

        // Each pair goes through put, so keys already present are overwritten in place rather than
        // added twice.
        for (int i = 0; i < incoming.size; i++)
            addAttribute(new ge(incoming.keys[i], incoming.vals[i], incoming));
    }

    @Override
    public Iterator<ge> iterator() {
        return new Iterator<ge>() {
            int i = 0;

            @Override
            public boolean hasNext() {
                return i < size;
            }

            @Override
            public ge next() {
                // A new attribute is built on each call from the current slot, with this set as
                // its parent.
                final ge attr = new ge(keys[i], vals[i], Attributes.this);
                i++;
                return attr;
            }


            @Override
            public void remove() {
                int index = --i; //next() advanced, so rewind
                if (index >= size)
                    throw new IllegalArgumentException("Must be false");
                // shifted counts the slots after the removed one. Example: size 5, removing index
                // 1 moves 3 pairs left.
                int shifted = size - index - 1;
                if (shifted > 0) {
                    System.arraycopy(keys, index + 1, keys, index, shifted);
                    System.arraycopy(vals, index + 1, vals, index, shifted);
                }
                size--;
                keys[size] = null; // release hold
                vals[size] = null;
            }


        };
    }

    @Override
    public int hashCode() {
        // The hash covers the same fields that equals compares, so equal sets hash alike.
        int result = size;
        result = 31 * result + Arrays.hashCode(keys);
        result = 31 * result + Arrays.hashCode(vals);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an instance of a subclass never equals an Attributes.
        if (o == null || Attributes.class != o.getClass()) return false;
        Attributes that = (Attributes) o;
        if (size != that.size) return false;
        if (!Arrays.equals(keys, that.keys)) return false;
        return Arrays.equals(vals, that.vals);
    }

    /**
     * Get the HTML representation of these attributes.
     * @return HTML
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            htmlA(sb, new wu0("").z);
        } catch (IOException e) {
            // toString cannot throw a checked exception, so the IOException is rethrown wrapped in
            // rz2.
            throw new rz2(e);
        }
        return sb.toString();
    }

    public final void htmlA(Appendable accum, wu0.a out) throws IOException {
        final int sz = size;
        for (int i = 0; i < sz; i++) {
            final String key = keys[i];
            final String val = vals[i];
            // Every attribute is preceded by a space, so the output is "" for an empty set and
            // starts with a space otherwise.
            accum.append(' ').append(key);

            // collapsible attributes are written as the bare key
            if (!ge.b(key, val, out)) {
                accum.append("=\"");
                // A null value is written as an empty quoted string.
                v31.b(accum, val == null ? "" : val, out, true, false, false);
                accum.append('"');
            }
        }
    }

    @Override
    public Attributes clone() {
        Attributes clone;
        try {
            // super.clone copies fields shallowly, so both objects share the same arrays until the
            // reassignment below.
            clone = (Attributes) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
        clone.size = size;
        // this set takes fresh copies, leaving the clone the current arrays
        keys = copyOf(keys, size);
        vals = copyOf(vals, size);

        return clone;
    }
}
