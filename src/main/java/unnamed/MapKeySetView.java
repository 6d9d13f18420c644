/*
 * Presents the keys of a KeyedArrayMap as a Set without copying them: every query and removal
 * reads or changes the map directly, while add and addAll throw UnsupportedOperationException.
 * Index-based members walk keys through count and keyAt, so the view reflects the map's contents
 * at each call.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySetView implements Set {
    public final KeyedArrayMap map;

    public MapKeySetView(KeyedArrayMap map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public final boolean containsAll(Collection elements) {
        return this.map.containsAllKeys(elements);
    }

    @Override
    public final boolean equals(Object other) {
        KeyedArrayMap map = this.map;
        if (this == other) {
            return true;
        } else if (other instanceof Set) {
            Set otherSet = (Set) other;
            try {
                // Sets of equal size whose elements are all keys are equal regardless of order; a
                // ClassCastException or NullPointerException from that check counts as unequal.
                return map.count == otherSet.size() && map.containsAllKeys(otherSet);
            } catch (ClassCastException | NullPointerException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        BasicArrayMap map = this.map;
        int sum = 0;
        // Summing key hashes, with null as 0, keeps the Set contract that equal sets hash alike;
        // the sum wraps on overflow.
        for (int i = map.count - 1; i >= 0; --i) {
            Object element = map.keyAt(i);
            sum += (element != null ? element.hashCode() : 0);
        }
        return sum;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ArrayMapIterator(this.map, (byte) 0);
    }

    @Override
    public final boolean remove(Object key) {
        BasicArrayMap map = this.map;
        // A negative index means the key is absent and the map stays unchanged.
        int index = map.indexOfKey(key);
        if (index >= 0) {
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        return this.map.removeAllKeys(elements);
    }

    @Override
    public final boolean retainAll(Collection elements) {
        BasicArrayMap map = this.map;
        int size = map.count;
        // Walking from the end keeps unvisited indexes valid when removeAt shifts later keys down;
        // the result compares sizes before and after.
        for (int i = size - 1; i >= 0; --i) {
            if (!elements.contains(map.keyAt(i))) {
                map.removeAt(i);
            }
        }
        return size != map.count;
    }

    @Override
    public final int size() {
        return this.map.count;
    }

    @Override
    public final Object[] toArray(Object[] results) {
        BasicArrayMap map = this.map;
        int size = map.count;
        // A too-small array is replaced by a new one of the same component type; a larger one gets
        // null right after the keys, e.g. two keys into length 5 fill slots 0 and 1, null slot 2
        // and leave 3 and 4.
        if (results.length < size) {
            results = (Object[]) Array.newInstance(results.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; ++i) {
            results[i] = map.keyAt(i);
        }
        if (results.length > size) {
            results[size] = null;
        }
        return results;
    }

    @Override
    public final Object[] toArray() {
        BasicArrayMap map = this.map;
        Object[] array = new Object[map.count];
        for (int i = 0; i < array.length; ++i) {
            array[i] = map.keyAt(i);
        }
        return array;
    }
}
