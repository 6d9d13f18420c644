/*
 * Presents a HashMapBuilder's values as a collection view. Size and membership read the builder
 * directly, and iteration walks its trie from the root.
 */
package unnamed;

import java.util.Iterator;

public final class ValueCollection extends BaseCollection {
    @Override
    public final int getSize() {
        return this.map.size;
    }

    @Override
    public final boolean contains(Object value) {
        return this.map.containsValue(value);
    }

    @Override
    public final Iterator iterator() {
        HashTrieNode root = this.map.root;
        // Preallocates eight per-level iterators, each built with the same byte argument.
        TrieIterator[] path = new TrieIterator[8];

        for (int i = 0; i < 8; i++) {
            path[i] = new TrieValueIterator((byte) 2);
        }

        return new BuilderValuesIterator(root, path);
    }

    public final HashMapBuilder map;

    public ValueCollection(HashMapBuilder map) {
        this.map = map;
    }
}
