/*
 * Produces pairs by matching each entry from a source iterator against the leaves of a spatial
 * tree whose bounds it intersects. advance walks the tree for the current entry, going down left
 * children of overlapping nodes and climbing to right siblings. It stops at the first leaf whose
 * value differs from the entry's and is not in visited, and leaves that pair in pendingHolder.
 * next copies the pair into one reused resultHolder and advances again. Each entry whose walk has
 * finished is added to visited, so later walks skip it as a leaf.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public final class TreeDiffIterator implements Iterator {
    public final CollisionPair pendingHolder;
    public Node currentNode;
    public final Iterator entries;
    public final CollisionPair resultHolder;
    public final SpatialIndexCache tree;
    public LeafNode currentEntry;
    public final HashMap visited;
    /**
     * Computed one step ahead, because the constructor and each next call run advance; hasNext
     * only reads this flag.
     */
    public boolean hasNextValue;

    public TreeDiffIterator(SpatialIndexCache tree, Iterator entries) {
        this.tree     = tree;
        this.entries  = entries;
        visited       = new HashMap();
        resultHolder  = new CollisionPair();
        pendingHolder = new CollisionPair();
        hasNextValue  = advance();
    }

    /**
     * Returns true with a pair in pendingHolder, or false once the source is exhausted and no
     * entry is in progress. currentEntry and currentNode keep the walk position between calls.
     */
    public final boolean advance() {
        int found;
        do {
            Iterator entries = this.entries;
            if(!entries.hasNext()) {
                if(this.currentEntry == null) {
                    return false;
                }
            }

            LeafNode currentEntry = this.currentEntry;
            if(currentEntry == null) {
                Object next = entries.next();
                currentEntry = (LeafNode)next;
                this.currentEntry = (LeafNode)next;
            }

            // A null currentNode starts a fresh walk from the tree root for this entry.
            Node currentNode = this.currentNode;
            if(currentNode == null) {
                Node root = (Node)this.tree.root;
                currentNode = root;
                this.currentNode = root;
            }

            found = 0;
            while(currentNode != null) {
                Bounds nodeBounds = currentNode.bounds;
                Bounds entryBounds = currentEntry.bounds;
                Object entryValue = currentEntry.value;
                boolean overlaps = nodeBounds.intersects(entryBounds);

                HashMap visited = this.visited;
                if(overlaps) {
                    Node left = currentNode.left;
                    if(left != null) {
                        currentNode = left;
                        continue;
                    }
                    LeafNode leafNode = (LeafNode)currentNode;
                    Object leafValue = leafNode.value;
                    boolean differs;

                    // Storage variant 7 compares values by identity only. Other variants count a
                    // pair as differing when the values are different objects and their key()
                    // results also differ under !=.
                    switch(((StorageDescriptor)tree.storage).variant) {
                        case 7:
                            differs = (IdentityEntry)leafValue != (IdentityEntry)entryValue;
                            break;
                        default:
                            differs = !(((KeyedEntry)leafValue) == ((KeyedEntry)entryValue)) && ((KeyedEntry)leafValue).key() != ((KeyedEntry)entryValue).key();
                            break;
                    }

                    // Leaves matching the entry, and leaves whose value has already finished as an
                    // entry, produce no pair.
                    if(differs && !visited.containsKey(leafValue)) {
                        CollisionPair pendingHolder = this.pendingHolder;
                        pendingHolder.first = currentEntry.value;
                        pendingHolder.second = leafNode.value;
                        found = 1;
                    }
                }

                // climb until an unvisited right sibling is reached
                boolean hasSibling = false;
                while (true) {
                    Node parent = currentNode.parent;
                    if(parent == null) {
                        break;
                    }
                    else if(currentNode == parent.left) {
                        currentNode = parent.right;
                        hasSibling = true;
                        break;
                    }
                    else {
                        currentNode = parent;
                    }
                }
                this.currentNode = currentNode;

                // Reaching the root without a right sibling ends this entry's walk: its value goes
                // into visited, and the next call starts a new entry from the root. A pair found
                // on the last leaf is still returned, because the outer loop checks found.
                if (!hasSibling) {
                    visited.put(this.currentEntry.value, Boolean.TRUE);
                    this.currentEntry   = null;
                    this.currentNode    = null;
                    break;
                }
                // With a pair found and a sibling still pending, the walk stops here and resumes
                // from that sibling on the next advance.
                if(found != 0) {
                    break;
                }
            }
        }
        while(found == 0);
        return true;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextValue;
    }

    /**
     * Copies the pending pair into the shared resultHolder before advancing, because advance
     * overwrites pendingHolder; a caller keeping the returned object sees it change on the next
     * call.
     */
    @Override
    public final Object next() {
        if(this.hasNextValue) {

            CollisionPair pendingHolder = this.pendingHolder;
            Object first = pendingHolder.first;

            CollisionPair resultHolder = this.resultHolder;
            resultHolder.first = first;
            resultHolder.second = pendingHolder.second;

            this.hasNextValue = advance();
            return resultHolder;
        }

        TransferCurve.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
