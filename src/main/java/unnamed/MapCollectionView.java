/*
 * Gives a live collection of a map builder's values that writes through to the map. contains,
 * clear and size read the backing map. add always throws, and removal edits the map. With kind 0,
 * the view calls BuilderMap's own operations and calls ensureMutable before any bulk or single
 * removal. Any other kind relies on AbstractCollection defaults, which work through this view's
 * iterator and size over a TrieMapBuilder.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

// Values view: kind 0 is backed by a BuilderMap, any other kind by a TrieMapBuilder.
public final class MapCollectionView extends AbstractCollection implements Collection, CollectionMarker {
    public final byte kind;
    public final Object source;

    public MapCollectionView(Object source, byte kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean add(Object element) {
        switch (this.kind) {
            case 0:
                // Neither backing map can take a bare value, so add is unsupported for every kind.
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(Collection elements) {
        switch (this.kind) {
            case 0: {
                // getClass acts as a null check, so a null argument throws NullPointerException
                // before the unsupported-operation error. For other kinds,
                // AbstractCollection.addAll calls add once per element. An empty argument
                // therefore returns false, and a non-empty one throws.
                elements.getClass();
                throw new UnsupportedOperationException();
            }
            default:
                return super.addAll(elements);
        }
    }

    @Override
    public final void clear() {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0: {
                ((BuilderMap) source).clear();
                return;
            }
            default: {
                ((TrieMapBuilder) source).clear();
                return;
            }
        }
    }

    @Override
    public final boolean contains(Object element) {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0: {
                return ((BuilderMap) source).containsValue(element);
            }
            default: {
                return ((TrieMapBuilder) source).containsValue(element);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 0: {
                return ((BuilderMap) this.source).isEmpty();
            }
            default: {
                // AbstractCollection.isEmpty tests size() == 0, which reads the builder's
                // entryCount.
                return super.isEmpty();
            }
        }
    }

    @Override
    public final Iterator iterator() {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0: {
                BuilderMap map = (BuilderMap) source;
                return new BuilderMapIterator(map, (byte) 2);
            }
            default: {
                // The values iterator gets eight ValueNodeIterator objects, all created up front.
                // The loop only exits through the return once all eight slots are filled.
                NodeIterator[] iterators = new NodeIterator[8];
                for (int i = 0; ; i++) {
                    if (i >= 8) {
                        return new BuilderValuesIterator((TrieMapBuilder) source, iterators);
                    }
                    iterators[i] = new ValueNodeIterator((byte) 2);
                }
            }
        }
    }

    @Override
    public boolean remove(Object element) {
        switch (this.kind) {
            case 0: {
                BuilderMap map = (BuilderMap) this.source;
                // ensureMutable runs before the lookup. indexOfValue finds one matching position,
                // so when two keys share the value, only one entry is removed per call. A negative
                // index means no match, and the method returns false with the map unchanged.
                map.ensureMutable();
                int index = map.indexOfValue(element);
                if (index < 0) {
                    return false;
                }
                map.removeAt(index);
                return true;
            }
            default: {
                // For a TrieMapBuilder, removal goes through AbstractCollection, which walks the
                // iterator and calls its remove on the first equal value.
                return super.remove(element);
            }
        }
    }

    @Override
    public boolean removeAll(Collection elements) {
        switch (this.kind) {
            case 0: {
                elements.getClass();
                ((BuilderMap) this.source).ensureMutable();
                return super.removeAll(elements);
            }
            default: {
                return super.removeAll(elements);
            }
        }
    }

    @Override
    public boolean retainAll(Collection elements) {
        switch (this.kind) {
            case 0: {
                elements.getClass();
                ((BuilderMap) this.source).ensureMutable();
                return super.retainAll(elements);
            }
            default: {
                return super.retainAll(elements);
            }
        }
    }

    @Override
    public final int size() {
        int i;
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0: {
                BuilderMap map = (BuilderMap) source;
                // Size is the backing map's entry count. Every key has exactly one value, so the
                // view's size matches the map's even when values repeat.
                i = map.entryCount;
                break;
            }
            default: {
                TrieMapBuilder builder = (TrieMapBuilder) source;
                i = builder.entryCount;
                break;
            }
        }
        return i;
    }
}
