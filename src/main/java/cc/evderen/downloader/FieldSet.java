/*
 * Stores field values in an x87 map keyed by descriptor, checks each value's Java class against
 * the descriptor's type in setField, and sums serialized sizes for a field, an element or a
 * message-set item. computeFieldSize picks the per-element tagged form or the packed form from the
 * descriptor's B() and C() flags, then builds on the two element-size methods. The map has an
 * indexed part, read with f() and c(i), and a second part from g(). isInitialized and clone walk
 * both parts in that order.
 */
package cc.evderen.downloader;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

/**
 * Field values keyed by field descriptor; a repeated field holds a list of values.
 */
public final class FieldSet<T extends i27<T>> {

    /** Shared immutable empty instance. */
    public static final FieldSet EMPTY = new FieldSet<>(true);

    /**
     * Values keyed by descriptor; a repeated field maps to a list of values.
     */
    public final x87<T, Object> fields;

    /**
     * Only makeImmutable sets this, and only to true; once it is true, later makeImmutable calls
     * return at once.
     */
    public boolean isImmutable;
    /**
     * Becomes true when setField stores an l47 value, and clone copies it. iterator() reads it to
     * choose the w47 wrapper, and nothing here sets it back to false.
     */
    public boolean hasLazyField = false;

    /**
     * A mutable set on a new v87. isImmutable starts false here, so clones are mutable too.
     */
    public FieldSet() {
        int ignored = x87.x;
        this.fields = new v87(16);
    }

    /**
     * Adds the tag size that e17.k gives for number to the untagged element size. For GROUP that
     * tag size is doubled, so a tag size of 1 becomes 2 before the body is added.
     */
    public static int computeElementSizeWithTag(db7 type, int number, Object value) {
        int tagSize = e17.k(number);
        if(type == db7.GROUP) {
            d77 message = (d77)value;
            if(message instanceof az6) {
                az6 abstractMessage = (az6)message;
            }
            // A group is delimited by a start and an end tag.
            tagSize <<= 1;
        }
        return computeElementSizeNoTag(type, value) + tagSize;
    }

    /**
     * Throws NullPointerException for a null value and IllegalArgumentException when the value's
     * class does not fit the type's r category. setField runs it on each single value and on each
     * list element.
     */
    public static void verifyType(db7 type, Object value) {
        Charset charset = n37.a;
        Objects.requireNonNull(value);
        boolean success;
        // Cases follow the a27 lookup on r's ordinal, not the enum order, and anything without a
        // case falls to default and is rejected. Cases 7, 8 and 9 each accept two classes, for
        // example byte[] as well as i07.
        switch(a27.$SwitchMap$cc$evderen$downloader$qb7[type.r.ordinal()]) {
            case 1: {
                success = value instanceof Integer;
                break;
            }
            case 2: {
                success = value instanceof Long;
                break;
            }
            case 3: {
                success = value instanceof Float;
                break;
            }
            case 4: {
                success = value instanceof Double;
                break;
            }
            case 5: {
                success = value instanceof Boolean;
                break;
            }
            case 6: {
                success = value instanceof String;
                break;
            }
            case 7: {
                success = value instanceof i07 || value instanceof byte[];
                break;
            }
            case 8: {
                success = value instanceof Integer || value instanceof l37;
                break;
            }
            case 9: {
                success = value instanceof d77 || value instanceof l47;
                break;
            }
            default: {
                success = false;
                break;
            }
        }
        if(!success) {
            throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
        }
    }

    /**
     * A single field is one tagged element. A repeated, unpacked field pays a tag per element, so
     * three elements give three computeElementSizeWithTag results summed and an empty list gives
     * 0. When B() is true, value must be a List.
     */
    public static int computeFieldSize(i27<?> descriptor, Object value) {
        db7 type = descriptor.q();
        int number = descriptor.i();
        if(!descriptor.B()) {
            return FieldSet.computeElementSizeWithTag(type, number, value);
        }
        if(!descriptor.C()) {
            int size = 0;
            for(Object element: ((List)value)) {
                size += FieldSet.computeElementSizeWithTag(type, number, element);
            }
            return size;
        }
        // Packed: one tag and a length prefix for all elements.
        int dataSize = 0;
        for(Object element: ((List)value)) {
            dataSize += FieldSet.computeElementSizeNoTag(type, element);
        }
        // Example: elements sized 1, 2 and 2 give a dataSize of 5, so the result is e17.k(number)
        // + 5 + e17.n(5).
        return e17.k(number) + dataSize + e17.n(dataSize);
    }

    /**
     * Sizes one element without its tag, with the case chosen through a27's mapping of fieldType.
     * Fixed-width cases return 8, 4 or 1 whatever the value, but their casts still throw on a
     * wrong class. Other scalars go to an e17 helper, and case 9 counts only message.e(), with no
     * prefix.
     */
    public static int computeElementSizeNoTag(db7 fieldType, Object value) {
        int length;
        int lengthSize;
        switch(a27.$SwitchMap$cc$evderen$downloader$db7[fieldType.ordinal()]) {
            case 1: {
                ((Double) value).doubleValue();
                Logger logger = e17.b;
                return 8;
            }
            case 2: {
                ((Float) value).floatValue();
                Logger logger = e17.b;
                return 4;
            }
            case 3:
                return e17.T((Long) value);
            case 4:
                return e17.T((Long) value);
            case 5:
                return e17.m((Integer) value);
            case 6: {
                ((Long) value).longValue();
                Logger logger = e17.b;
                return 8;
            }
            case 7: {
                ((Integer) value).intValue();
                Logger logger = e17.b;
                return 4;
            }
            case 8: {
                ((Boolean) value).booleanValue();
                Logger logger = e17.b;
                return 1;
            }
            case 9: {
                d77 message = (d77) value;
                Logger logger = e17.b;
                return message.e();
            }
            case 10: {
                // A lazy value gives its length through c() instead of e(); either way, length and
                // lengthSize are set for the sum at the end.
                if(value instanceof l47) {
                    u47 lazyField = (l47) value;
                    Logger logger = e17.b;
                    length = lazyField.c();
                    lengthSize = e17.n(length);
                    break;
                }
                d77 message = (d77) value;
                Logger logger = e17.b;
                length = message.e();
                lengthSize = e17.n(length);
                break;
            }
            case 11:
                if(value instanceof i07) {
                    return e17.q((i07) value);
                }
                return e17.l((String) value);
            case 12: {
                if(value instanceof i07) {
                    return e17.q((i07) value);
                }
                byte[] bytes = (byte[]) value;
                Logger logger = e17.b;
                length = bytes.length;
                lengthSize = e17.n(length);
                break;
            }
            case 13:
                return e17.n((Integer) value);
            case 14: {
                ((Integer) value).intValue();
                Logger logger = e17.b;
                return 4;
            }
            case 15: {
                ((Long) value).longValue();
                Logger logger = e17.b;
                return 8;
            }
            case 16:
                return e17.o((Integer) value);
            case 17:
                return e17.U((Long) value);
            case 18:
                if(value instanceof l37) {
                    return e17.m(((l37) value).i());
                }
                return e17.m((Integer) value);
            default:
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
        // Only cases 10 and 12 reach this line; for example, a byte[] of length 5 gives e17.n(5) +
        // 5.
        return lengthSize + length;
    }

    /**
     * Any entry that is not a single, unpacked MESSAGE field falls back to computeFieldSize.
     * Otherwise the total is twice e17.n(8), plus e17.M(2, number), plus e17.n(24), plus the body
     * length and e17.n of that length. The two branches differ only in reading the length with c()
     * from an l47 or with e() from a d77.
     */
    public static int computeMessageSetItemSize(Map.Entry entry) {
        i27 descriptor = (i27) entry.getKey();
        Object value = entry.getValue();
        if(descriptor.s() != qb7.MESSAGE || descriptor.B() || descriptor.C()) {
            return FieldSet.computeFieldSize(descriptor, value);
        }
        int headerSize;
        int tagSize;
        int length;
        int lengthSize;
        if(value instanceof l47) {
            int number = ((i27) entry.getKey()).i();
            u47 lazyField = (l47) value;
            int startEndSize = e17.n(8) << 1;
            headerSize = e17.M(2, number) + startEndSize;
            tagSize = e17.n(24);
            length = lazyField.c();
            lengthSize = e17.n(length);
        } else {
            int number = ((i27) entry.getKey()).i();
            d77 message = (d77) value;
            int startEndSize = e17.n(8) << 1;
            headerSize = e17.M(2, number) + startEndSize;
            tagSize = e17.n(24);
            length = message.e();
            lengthSize = e17.n(length);
        }
        return lengthSize + length + tagSize + headerSize;
    }

    /**
     * Only MESSAGE fields are checked; any other type counts as initialized. A repeated field
     * needs a() to be true for every element, so an empty list passes. An l47 counts as
     * initialized without being looked into, and any other class throws IllegalArgumentException.
     */
    public static <T extends i27<T>> boolean isEntryInitialized(Map.Entry<T, Object> entry) {
        i27 descriptor = entry.getKey();
        if(descriptor.s() == qb7.MESSAGE) {
            if(descriptor.B()) {
                for(Object element: ((List)entry.getValue())) {
                    if(!((d77)element).a()) {
                        return false;
                    }
                }
            }
            else {
                Object value = entry.getValue();
                if(value instanceof d77) {
                    if(!((d77)value).a()) {
                        return false;
                    }
                }
                else {
                    if(!(value instanceof l47)) {
                        throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
                    }
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * mergeEntry stores this result instead of the caller's value. A byte[] is copied into a new
     * array of the same length, a p77 becomes its W0() result, and anything else is returned as it
     * is.
     */
    public static Object copyIfMutable(Object value) {
        if (value instanceof p77) {
            return ((p77) value).W0();
        } else if (value instanceof byte[]) {
            byte[] valueClon = new byte[((byte[]) value).length];
            System.arraycopy(value, 0, valueClon, 0, valueClon.length);
            return valueClon;
        }
        return value;
    }

    /**
     * Returns false at the first entry that fails, checking the indexed part before the g() part;
     * an empty set counts as initialized.
     */
    public final boolean isInitialized() {
        for(int i = 0; i < this.fields.f(); ++i) {
            if(!FieldSet.isEntryInitialized(this.fields.c(i))) {
                return false;
            }
        }
        for(Map.Entry<T, Object> entry: this.fields.g()) {
            if(!FieldSet.isEntryInitialized(entry)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Once an l47 has been stored, the entry iterator is wrapped in w47; otherwise the map's own
     * iterator is returned.
     */
    public final Iterator<Map.Entry<T, Object>> iterator() {
        if(this.hasLazyField) {
            return new w47<>(this.fields.entrySet().iterator());
        }
        return this.fields.entrySet().iterator();
    }

    /**
     * Feeds every entry, indexed part first, through setField on a fresh mutable set. As a result
     * each value is type-checked again and each list goes into a new ArrayList, but nothing passes
     * through copyIfMutable.
     */
    @Override
    public final Object clone() {
        FieldSet<T> mutableFieldSetVar = new FieldSet<>();
        for(int i = 0; i < this.fields.f(); ++i) {
            Map.Entry<T, Object> entry = this.fields.c(i);
            mutableFieldSetVar.setField(entry.getKey(), entry.getValue());
        }
        for(Map.Entry<T, Object> entry1: this.fields.g()) {
            mutableFieldSetVar.setField(entry1.getKey(), entry1.getValue());
        }
        mutableFieldSetVar.hasLazyField = this.hasLazyField;
        return mutableFieldSetVar;
    }

    public final Object getField(T fieldDescriptor) {
        Object object = this.fields.get(fieldDescriptor);
        if(object instanceof l47) {
            l47 lazyField = (l47) object;
            int c = l47.c;
            throw new NoSuchMethodError();
        }
        return object;
    }

    /**
     * A repeated descriptor needs a List, otherwise IllegalArgumentException is thrown. Its
     * elements are copied into a new ArrayList and each is verified, so later adds or removes on
     * the caller's list do not reach this set.
     */
    public final void setField(T fieldDescriptor, Object value) {
        if(fieldDescriptor.B()) {
            if(value instanceof List) {
                ArrayList arrayList = new ArrayList();
                arrayList.addAll((List) value);
                int size = arrayList.size();
                for(int i = 0; i < size; i++) {
                    Object element = arrayList.get(i);
                    verifyType(fieldDescriptor.q(), element);
                }
                value = arrayList;
            } else {
                throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
            }
        } else {
            verifyType(fieldDescriptor.q(), value);
        }
        if(value instanceof l47) {
            this.hasLazyField = true;
        }
        this.fields.b(fieldDescriptor, value);
    }

    /**
     * Compares only the maps, so two sets that differ only in isImmutable or hasLazyField are
     * equal; hashCode uses the same map.
     */
    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof FieldSet)) {
            return false;
        }
        return this.fields.equals(((FieldSet) o).fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    public final void mergeEntry(Map.Entry<T, Object> entry) {
        T fieldDescriptor = entry.getKey();
        Object value = entry.getValue();
        if(value instanceof l47) {
            l47 lazyField = (l47) value;
            int c = l47.c;
            throw new NoSuchMethodError();
        }
        // A repeated field appends copies of the incoming elements to the stored list, or to a new
        // ArrayList when nothing is stored, so merging [a] into [b] gives [b, a].
        if(fieldDescriptor.B()) {
            Object field = this.getField(fieldDescriptor);
            if(field == null) {
                field = new ArrayList();
            }
            for(Object element : ((List) value)) {
                ((List) field).add(copyIfMutable(element));
            }
            this.fields.b(fieldDescriptor, field);
        } else if(fieldDescriptor.s() != qb7.MESSAGE) {
            this.fields.b(fieldDescriptor, copyIfMutable(value));
        } else {
            // For a message that is already present, the stored and incoming values are combined
            // through the descriptor: t(...) for a p77, otherwise z(...) on the stored value's c()
            // followed by l(). A single non-message value simply replaces the old one with a copy.
            Object field2 = this.getField(fieldDescriptor);
            if(field2 == null) {
                this.fields.b(fieldDescriptor, copyIfMutable(value));
            } else {
                if(field2 instanceof p77) {
                    value = fieldDescriptor.t((p77) field2, (p77) value);
                } else {
                    value = ((b37.b)fieldDescriptor.z(((d77) field2).c(), (d77) value)).l();
                }
                this.fields.b(fieldDescriptor, value);
            }
        }
    }

    /**
     * Calls fields.e() at most once for each set.
     */
    public final void makeImmutable() {
        if(this.isImmutable) {
            return;
        }
        this.fields.e();
        this.isImmutable = true;
    }

    /**
     * Builds the set for EMPTY on a v87 made with 0 and makes it immutable at once; the second
     * call returns at the guard.
     */
    public FieldSet(boolean empty) {
        int ignored = x87.x;
        v87 emptyMap = new v87(0);
        this.fields = emptyMap;
        this.makeImmutable();
        this.makeImmutable();
    }
}
