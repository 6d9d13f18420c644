/*
 * Read-only collection view over a HashTrieMap whose behaviour depends on kind. A nonzero kind
 * behaves as a key set; zero behaves as an entry set. Size comes straight from the map. Iteration
 * builds a MapIterator from the map's root and eight TrieIterator instances, each flagged to match
 * the mode.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapView extends AbstractCollectionBase implements CollectionMarker {
    public final byte kind;
    public final HashTrieMap map;

    public MapView(HashTrieMap map, byte b) {
        this.kind = b;
        this.map = map;
    }

    @Override
    public final int getSize() {
        byte n = this.kind;
        // Both modes report the map's entry count, since every entry contributes exactly one key.
        if (n != 0) {
            return this.map.size;
        } else {
            return this.map.size;
        }
    }

    @Override
    public final boolean contains(Object elem) {
        byte n = this.kind;
        boolean ret;
        HashTrieMap var = this.map;
        if (n != 0) {
            return var.containsKey(elem);
        } else {
            // In entry mode, only Map.Entry objects can match. For anything else, contains returns
            // false without a lookup.
            if (!(elem instanceof Map.Entry)) {
                return false;
            } else {
                Object key = ((Map.Entry) elem).getKey();
                Object found = var.get(key);
                ret = false;
                // A stored non-null value must equal the entry's value.
                if (found != null) {
                    ret = found.equals(((Map.Entry) elem).getValue());
                } else if (((Map.Entry) elem).getValue() == null) {
                    ret = var.containsKey(((Map.Entry) elem).getKey());
                }

                return ret;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        byte n = this.kind;
        // All eight iterators are created fresh on each call, so separate iterations do not share
        // state.
        TrieNodeIterator[] iterators = new TrieNodeIterator[8];
        if (n != 0) {
            for (int i = 0; i < 8; i++) {
                iterators[i] = new TrieIterator((byte) 1);
            }

            return new MapIterator(this.map.root, iterators);
        } else {
            for (int i = 0; i < 8; i++) {
                iterators[i] = new TrieIterator((byte) 0);
            }

            return new MapIterator(this.map.root, iterators);
        }
    }
}
