/*
 * Implements a growable list of primitive ints, backed by an int array and a separate logical
 * size, so only the first size slots hold live values. The boxed List methods (get, set, add,
 * remove) unwrap to int and use the primitive paths such as appendInt and getInt. Every mutator
 * first calls ensureIsMutable, and the shared EMPTY instance has its isMutable flag cleared.
 * Structural changes increment modCount; set does not.
 */
package cc.evderen.downloader;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class IntArrayList extends MutableListBase implements MutableIntList, UnboxedCollection, RandomAccess {

    public static final IntArrayList EMPTY = new IntArrayList(new int[0], 0);

    static {
        EMPTY.isMutable = false;
    }

    /**
     * The backing array.
     */
    public int[] elements;

    /**
     * The current size of the array.
     */
    public int size;

    public IntArrayList() {
        // Starts with room for ten ints and no elements.
        this(new int[10], 0);
    }

    /**
     * Keeps the given array itself rather than a copy, so later writes to it show through. size
     * must not exceed elements.length.
     */
    public IntArrayList(int[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final CopyableList subList(int i) {
        // Returns a separate copy whose backing array has capacity i, not a view. An i below size
        // throws IllegalArgumentException.
        return copyWithCapacity(i);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntArrayList)) {
            // Lists of any other type fall back to the superclass comparison.
            return super.equals(o);
        }

        IntArrayList that = (IntArrayList) o;
        if (size != that.size) {
            return false;
        }

        // Only the first size slots are compared, so two lists with equal contents but different
        // spare capacity are equal.
        final int[] arr = that.elements;
        for (int i = 0; i < size; i++) {
            if (elements[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            // Uses the same formula as List.hashCode over boxed Integers, so the result agrees
            // with equal lists of other types. For [1, 2] it gives 31*(31*1+1)+2 = 994.
            result = (31 * result) + elements[i];
        }
        return result;
    }

    public final MutableIntList copyWithCapacity(int i) {
        if (i < size) {
            throw new IllegalArgumentException();
        }
        // Arrays.copyOf fills the extra slots with zeros. Keeping size unchanged leaves those
        // slots outside the live range.
        return new IntArrayList(Arrays.copyOf(elements, i), size);

    }

    @Override
    public final int indexOf(Object o) {
        // A null or non-Integer argument can never match, so it returns -1 without scanning.
        if (!(o instanceof Integer)) {
            return -1;
        }
        int element = (int) o;
        final int n = size;
        for (int i = 0; i < n; ++i) {
            if (elements[i] == element) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    public final void appendInt(int element) {
        ensureIsMutable();
        // When the array is full, the new capacity comes from Arithmetic.mulDivAdd(size, 3, 2, 1),
        // and the live prefix is copied over before the write.
        if (size == elements.length) {
            // Grow the backing array before appending
            int[] newArray = new int[Arithmetic.mulDivAdd(size, 3, 2, 1)];
            System.arraycopy(elements, 0, newArray, 0, size);
            elements = newArray;
        }
        elements[size++] = element;
    }

    public final int getInt(int i) {
        checkIndex(i);
        return elements[i];
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    public final String outOfBoundsMessage(int i) {
        // For example, index 5 on a three-element list gives "Index:5, Size:3".
        return "Index:" + i + ", Size:" + size;
    }

    @Override
    public final boolean remove(Object o) {
        ensureIsMutable();
        for (int i = 0; i < size; i++) {
            // The int is boxed for equals, so only an Integer with the same value matches, and a
            // null argument throws NullPointerException. Only the first match is removed, and the
            // tail shifts left by one.
            if (o.equals(elements[i])) {
                System.arraycopy(elements, i + 1, elements, i, size - i - 1);
                size--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        // Moves the tail starting at toIndex down to fromIndex. With size 5 and range [1, 3),
        // elements 3 and 4 move to slots 1 and 2 and size drops to 3. Slots past the new size keep
        // their old contents.
        System.arraycopy(elements, toIndex, elements, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }

    @Override
    public final boolean add(Object o) {
        appendInt((int) o);
        return true;
    }

    @Override
    public final void add(int index, Object o) {
        int element = (int) o;
        ensureIsMutable();
        // An index equal to size is allowed and appends at the end.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }

        // With spare capacity the tail shifts in place. Otherwise the array grows, and the two
        // halves are copied around the gap in one pass, so no element is moved twice.
        if (size < elements.length) {
            // Shift everything over to make room
            System.arraycopy(elements, index, elements, index + 1, size - index);
        } else {
            // Grow the backing array
            int[] newArray = new int[Arithmetic.mulDivAdd(size, 3, 2, 1)];

            // Copy the first part directly
            System.arraycopy(elements, 0, newArray, 0, index);

            // Copy the rest shifted over by one to make room
            System.arraycopy(elements, index, newArray, index + 1, size - index);
            elements = newArray;
        }

        elements[index] = element;
        size++;
        modCount++;
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        int value = elements[i];
        // Removing the last element needs no shift, only the size decrement.
        if (i < size - 1) {
            System.arraycopy(elements, i + 1, elements, i, size - i - 1);
        }
        size--;
        modCount++;
        return value;

    }

    @Override
    public final Object set(int index, Object o) {
        int element = (int) o;
        ensureIsMutable();
        checkIndex(index);
        int previousValue = elements[index];
        elements[index] = element;
        return previousValue;
    }

    @Override
    public final Object get(int index) {
        return getInt(index);
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();

        Charset charset = CharsetHolder.CHARSET;
        Objects.requireNonNull(collection);

        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        }

        IntArrayList list = (IntArrayList) collection;
        // Adding an empty IntArrayList changes nothing and returns false.
        if (list.size == 0) {
            return false;
        }

        // This is the headroom left before size would overflow an int. If the other list is
        // longer, the combined size cannot be represented, so it throws OutOfMemoryError before
        // anything is modified.
        int overflow = Integer.MAX_VALUE - size;
        if (overflow < list.size) {
            throw new OutOfMemoryError();
        }

        int newSize = size + list.size;
        if (newSize > elements.length) {
            // Grows to exactly the combined size. For example, 8 + 5 elements with capacity 10
            // gives a 13-slot array.
            elements = Arrays.copyOf(elements, newSize);
        }

        System.arraycopy(list.elements, 0, elements, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }
}
