/*
 * Live collection of the values stored under one key in a MapBackedMultimap's map. Reads and
 * writes go to delegate after a refresh, and each change adjusts the multimap's total size. The
 * map entry is added when the collection gains its first element and removed when it becomes
 * empty. Nested views point at an ancestor, and only the root view touches the map, so every view
 * sharing a root sees the same entry.
 */
package cc.evderen.downloader;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Objects;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public class KeyedValueCollection extends AbstractCollection<Object> {
  @NullableDecl
  public final Object key;
  /**
   * Reassigned by refreshDelegate when the root is empty and the map has since stored a collection
   * under key.
   */
  public Collection<Object> delegate;
  @NullableDecl
  public final KeyedValueCollection ancestor;
  /**
   * Ancestor's delegate as it was at construction, compared later to detect that the ancestor
   * switched collections.
   */
  @NullableDecl
  public final Collection<Object> ancestorDelegate;
  public final MapBackedMultimap backingMap;

  @SuppressWarnings("unchecked")
  public KeyedValueCollection(
      @NullableDecl MapBackedMultimap backingMap,
      Object key,
      @NullableDecl Collection<?> delegate,
      KeyedValueCollection ancestor) {
    this.backingMap = backingMap;
    this.key = key;
    this.delegate = (Collection<Object>) delegate;
    this.ancestor = ancestor;
    this.ancestorDelegate = (ancestor == null) ? null : ancestor.delegate;
  }

  /**
   * The root reloads from the map only while its own collection is empty, picking up a collection
   * another view put under the same key. A nested view refreshes its ancestor first and throws
   * ConcurrentModificationException if that refresh replaced the collection it was built on.
   */
  @SuppressWarnings("unchecked")
  final void refreshDelegate() {
    if (ancestor != null) {
      ancestor.refreshDelegate();
      if (ancestor.delegate != ancestorDelegate) {
        throw new ConcurrentModificationException();
      }
    } else if (delegate.isEmpty()) {
      Collection<Object> newDelegate = (Collection<Object>) backingMap.map.get(key);
      if (newDelegate != null) {
        delegate = newDelegate;
      }
    }
  }

  /**
   * Only the root removes the key, so the map holds no empty collections after a removal through
   * any view.
   */
  final void removeEmptyKey() {
    if (ancestor != null) {
      ancestor.removeEmptyKey();
    } else if (delegate.isEmpty()) {
      backingMap.map.remove(key);
    }
  }

  @Override
  public final Iterator<Object> iterator() {
    refreshDelegate();
    return new KeyedValueIterator(this);
  }

  @Override
  public final int size() {
    refreshDelegate();
    return delegate.size();
  }

  @Override
  public final boolean equals(@NullableDecl Object object) {
    // Identity short-cut; otherwise equality is whatever the underlying collection's equals
    // decides.
    if (object == this) {
      return true;
    }
    refreshDelegate();
    return delegate.equals(object);
  }

  @Override
  public final int hashCode() {
    refreshDelegate();
    return delegate.hashCode();
  }

  @Override
  public final String toString() {
    refreshDelegate();
    return delegate.toString();
  }

  /**
   * Called when the first element arrives, so the root's collection becomes reachable from the map
   * under key.
   */
  final void addDelegateToMap() {
    if (ancestor != null) {
      ancestor.addDelegateToMap();
    } else {
      backingMap.map.put(key, delegate);
    }
  }

  @Override
  public final boolean add(Object value) {
    refreshDelegate();
    boolean wasEmpty = delegate.isEmpty();
    boolean changed = delegate.add(value);
    if (changed) {
      // The total is only adjusted when the collection reports a change, so a rejected duplicate
      // leaves it as is.
      MapBackedMultimap.incrementSize(backingMap);
      if (wasEmpty) {
        addDelegateToMap();
      }
    }
    return changed;
  }

  @Override
  public final boolean addAll(Collection<?> collection) {
    // An empty argument returns before any refresh or size update.
    if (collection.isEmpty()) {
      return false;
    }
    int oldSize = size(); // calls refreshDelegate()
    boolean changed = delegate.addAll(collection);
    if (changed) {
      int newSize = delegate.size();
      // The delta is measured rather than taken from the argument's size, because a set delegate
      // may skip duplicates: old size 1, adding three elements of which one is new, gives +1.
      MapBackedMultimap.addToSize(backingMap, newSize - oldSize);
      if (oldSize == 0) {
        addDelegateToMap();
      }
    }
    return changed;
  }

  @Override
  public final boolean contains(Object o) {
    refreshDelegate();
    return delegate.contains(o);
  }

  @Override
  public final boolean containsAll(Collection<?> c) {
    refreshDelegate();
    return delegate.containsAll(c);
  }

  @Override
  public final void clear() {
    int oldSize = size(); // calls refreshDelegate()
    // Nothing to clear, so the key and the total size stay as they are.
    if (oldSize == 0) {
      return;
    }
    delegate.clear();
    MapBackedMultimap.subtractFromSize(backingMap, oldSize);
    removeEmptyKey();
  }

  @Override
  public final boolean remove(Object o) {
    refreshDelegate();
    boolean changed = delegate.remove(o);
    if (changed) {
      MapBackedMultimap.decrementSize(backingMap);
      removeEmptyKey();
    }
    return changed;
  }

  @Override
  public final boolean removeAll(Collection<?> c) {
    if (c.isEmpty()) {
      return false;
    }
    int oldSize = size(); // calls refreshDelegate()
    boolean changed = delegate.removeAll(c);
    if (changed) {
      int newSize = delegate.size();
      MapBackedMultimap.addToSize(backingMap, newSize - oldSize);
      removeEmptyKey();
    }
    return changed;
  }

  @Override
  public final boolean retainAll(Collection<?> c) {
    // Rejects null up front, even when the delegate is empty.
    Objects.requireNonNull(c);
    int oldSize = size(); // calls refreshDelegate()
    boolean changed = delegate.retainAll(c);
    if (changed) {
      int newSize = delegate.size();
      // newSize minus oldSize is negative here, so addToSize shrinks the total.
      MapBackedMultimap.addToSize(backingMap, newSize - oldSize);
      removeEmptyKey();
    }
    return changed;
  }
}
