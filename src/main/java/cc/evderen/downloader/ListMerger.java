/*
 * Merges list-valued message fields found at raw object offsets, and later freezes them, reading
 * and writing through UnsafeUtil. Before appending another message's list, mergeListsAt makes sure
 * the field holds a list that can grow. makeImmutableListAt swaps the field for a read-only view.
 */
package cc.evderen.downloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListMerger extends ListFieldSchema {
    /**
     * The runtime class of a Collections.unmodifiableList wrapper. It is used to spot lists,
     * including subclasses, that must be copied before anything is appended.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    public ListMerger(AccessMarker marker) {
        super(null);
    }

    @Override
    public final <E> void mergeListsAt(Object msg, Object otherMsg, long offset) {
        List<E> other = (List<E>) UnsafeUtil.getObject(otherMsg, offset);

        int size = other.size();
        List<E> mine = (List<E>) UnsafeUtil.getObject(msg, offset);
        // An empty list is replaced by a new list sized for the other list. A LazyStringList field
        // gets a lazy string list so its type is kept.
        if (mine.isEmpty()) {
            if (mine instanceof LazyStringList) {
                mine = new LazyStringArrayList(size);
            } else {
                mine = new ArrayList<>(size);
            }
            UnsafeUtil.putObject(msg, offset, mine);
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(mine.getClass())) {
            // An unmodifiable list is copied into an ArrayList with room for both lists, and the
            // field is pointed at the copy.
            List<E> newList = new ArrayList<E>(mine.size() + size);
            newList.addAll(mine);
            mine = newList;
            UnsafeUtil.putObject(msg, offset, mine);
        } else if (mine instanceof ProtoList) {
            LazyStringArrayList newList = new LazyStringArrayList(mine.size() + size);
            // A ProtoList is copied into a LazyStringArrayList with room for both lists. The
            // insert index is 0 because the new list starts empty.
            newList.addAll(newList.size(), (ProtoList) mine);
            mine = newList;
            UnsafeUtil.putObject(msg, offset, mine);
        }

        int mergedSize = mine.size();
        int otherSize = other.size();
        // If this list was empty, nothing is copied and the field then refers to the other
        // message's list itself. For example, with 0 and 3 entries the field takes the other list.
        // With 2 and 3 entries this list grows to 5.
        if (mergedSize > 0 && otherSize > 0) {
            mine.addAll(other);
        }
        List<E> merged = mergedSize > 0 ? mine : other;
        UnsafeUtil.putObject(msg, offset, merged);
    }

    @Override
    public final void makeImmutableListAt(Object msg, long offset) {
        List<?> list = (List<?>) UnsafeUtil.getObject(msg, offset);
        List<?> immutable;
        // A LazyStringList supplies its own unmodifiable view instead of a JDK wrapper.
        if (list instanceof LazyStringList) {
            immutable = ((LazyStringList) list).getUnmodifiableView();
        } else {
            // A list that is already unmodifiable is left in place, so it is not wrapped twice.
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                return;
            }
            immutable = Collections.unmodifiableList(list);
        }
        UnsafeUtil.putObject(msg, offset, immutable);
    }
}
