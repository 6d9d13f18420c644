/*
 * Keeps a dynamic bounding-box tree over arbitrary objects. entries maps each object to its leaf,
 * and leaf boxes come from a BoundsProvider and are expanded by 0.2 before they are stored.
 * insertLeaf and removeLeaf splice leaves in and out, and rebalance keeps sibling heights within
 * one of each other. put sends new objects to insert and known ones to update, which moves a leaf
 * only when its stored box no longer fits or has grown too loose. While tracking is set, inserted
 * or moved leaves are also recorded in changed, and iterator and contains then read that map.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

public final class SpatialIndexCache {

    /**
     * When true, inserts and moves are also written to changed, and iterator and contains only see
     * that map.
     */
    public boolean tracking;

    /**
     * The tree code casts this to BoundsProvider and postError casts it to Executor, depending on
     * which constructor filled it.
     */
    public final Object provider;

    /**
     * Read only by openAsset, which casts it to AssetErrorHandler.
     */
    public final Object host;

    public final Serializable entries;

    /**
     * Top node of the tree, or null when the tree is empty; rebalance, insertLeaf and removeLeaf
     * replace it whenever the top node changes.
     */
    public Object root;

    public Object changed;

    /**
     * Shared Bounds that insert and update fill, so its contents only hold until the next such
     * call.
     */
    public Object scratch;

    public SpatialIndexCache(IndexOwner videoDataPool, BoundsProvider index, TreeOptions source) {
        this.provider = index;
        this.host = videoDataPool;
        this.tracking = false;
        this.entries = new LinkedHashMap<>(86, 0.75f);
        this.changed = new LinkedHashMap<>(86, 0.75f);
        this.scratch = new Bounds();
    }

    public void put(Object obj) {
        LeafNode leafNode = (LeafNode) ((LinkedHashMap) this.entries).get(obj);
        if (leafNode != null) {
            update(obj, leafNode);
            return;
        }
        insert(obj);
    }

    public void insert(Object obj) {
        BoundsProvider boundsProvider = (BoundsProvider) this.provider;
        Bounds bounds = (Bounds) this.scratch;
        // The provider fills the shared scratch box, and the box is expanded and then copied into
        // the new leaf, so the leaf owns its own Bounds.
        boundsProvider.fillBounds(obj, bounds);
        bounds.expand(0.2d);
        Node treeLeafNode = new LeafNode(obj);
        treeLeafNode.bounds.set(bounds);
        ((LinkedHashMap) this.entries).put(obj, treeLeafNode);
        insertLeaf(treeLeafNode);
        if (this.tracking) {
            ((LinkedHashMap) this.changed).put(obj, treeLeafNode);
        }
    }

    // Restores the height balance below node by rotating its taller child up.
    public Node rebalance(Node node) {
        Node left = node.left;
        // Leaves have no children, and a node below height 2 cannot be off by more than one, so
        // both are returned unchanged.
        int isLeaf = left == null ? 1 : 0;
        Bounds nodeBounds = node.bounds;
        if (isLeaf == 0 && node.height >= 2) {
            Node right = node.right;
            int rightHeight = right.height;
            Bounds rightBounds = right.bounds;
            int leftHeight = left.height;
            Bounds leftBounds = left.bounds;
            int diff = rightHeight - leftHeight;
            // Right is taller by more than one: right is lifted into node's place and takes node
            // as its left child, keeping the taller of its own two children while the shorter one
            // moves to node.
            if (diff > 1) {
                Node rightLeft = right.left;
                Node rightRight = right.right;
                right.left = node;
                right.parent = node.parent;
                node.parent = right;
                Node parent = right.parent;
                if (parent != null) {
                    if (parent.left == node) {
                        parent.left = right;
                    } else {
                        parent.right = right;
                    }
                } else {
                    this.root = right;
                }
                // rightLeft and rightRight exist because diff > 1 forces right.height to be at
                // least 2, so right is internal.
                int rightLeftHeight = rightLeft.height;
                Bounds rightLeftBounds = rightLeft.bounds;
                int rightRightHeight = rightRight.height;
                Bounds rightRightBounds = rightRight.bounds;
                if (rightLeftHeight > rightRightHeight) {
                    right.right = rightLeft;
                    node.right = rightRight;
                    rightRight.parent = node;
                    // node's box must be recomputed first, because right's new box is the union of
                    // node's updated box and the child right kept.
                    nodeBounds.setToUnion(leftBounds, rightRightBounds);
                    rightBounds.setToUnion(nodeBounds, rightLeftBounds);
                    // For example, with left 1, rightRight 1 and rightLeft 2, node becomes height
                    // 2 and right becomes height 3.
                    right.height = Math.max(node.height = Math.max(left.height, rightRight.height) + 1, rightLeft.height) + 1;
                    return right;
                }
                right.right = rightRight;
                node.right = rightLeft;
                rightLeft.parent = node;
                nodeBounds.setToUnion(leftBounds, rightLeftBounds);
                rightBounds.setToUnion(nodeBounds, rightRightBounds);
                right.height = Math.max(node.height = Math.max(left.height, rightLeft.height) + 1, rightRight.height) + 1;
                return right;
            }
            // Mirror case: left is taller by more than one, so left takes node as its left child
            // and node keeps right plus left's shorter child.
            if (diff < -1) {
                Node leftLeft = left.left;
                Node leftRight = left.right;
                left.left = node;
                left.parent = node.parent;
                node.parent = left;
                Node parent = left.parent;
                if (parent != null) {
                    if (parent.left == node) {
                        parent.left = left;
                    } else {
                        parent.right = left;
                    }
                } else {
                    this.root = left;
                }
                int leftLeftHeight = leftLeft.height;
                Bounds leftLeftBounds = leftLeft.bounds;
                int leftRightHeight = leftRight.height;
                Bounds leftRightBounds = leftRight.bounds;
                if (leftLeftHeight > leftRightHeight) {
                    left.right = leftLeft;
                    node.left = leftRight;
                    leftRight.parent = node;
                    nodeBounds.setToUnion(rightBounds, leftRightBounds);
                    leftBounds.setToUnion(nodeBounds, leftLeftBounds);
                    left.height = Math.max(node.height = Math.max(right.height, leftRight.height) + 1, leftLeft.height) + 1;
                    return left;
                }
                left.right = leftRight;
                node.left = leftLeft;
                leftLeft.parent = node;
                nodeBounds.setToUnion(rightBounds, leftLeftBounds);
                leftBounds.setToUnion(nodeBounds, leftRightBounds);
                left.height = Math.max(node.height = Math.max(right.height, leftLeft.height) + 1, leftRight.height) + 1;
                return left;
            }
        }
        return node;
    }

    /**
     * Empties the change set without touching the tree or entries.
     */
    public void clearChanges() {
        ((LinkedHashMap) this.changed).clear();
    }

    /**
     * Indexed objects use their stored leaf boxes, and other objects use the provider's box.
     */
    public boolean overlaps(Object obj, Object other) {
        if (boundsOf(obj).intersects(boundsOf(other))) {
            return true;
        }
        return false;
    }

    /**
     * Values come back in map insertion order, limited to the changed leaves while tracking is on.
     */
    public Iterator iterator() {
        if (!this.tracking) {
            return new EntryIterator(this, ((LinkedHashMap) this.entries).values().iterator());
        }
        return new EntryIterator(this, ((LinkedHashMap) this.changed).values().iterator());
    }

    /**
     * An indexed object gets back its leaf's own Bounds object, so changing it changes the tree;
     * any other object gets the provider's box, expanded only when it has nonzero width and
     * height.
     */
    public Bounds boundsOf(Object obj) {
        Node leafNode = (LeafNode) ((LinkedHashMap) this.entries).get(obj);
        if (leafNode != null) {
            return leafNode.bounds;
        }
        Bounds bounds = ((BoundsProvider) this.provider).getBounds(obj);
        if (bounds.minX != bounds.maxX && bounds.minY != bounds.maxY) {
            bounds.expand(0.2d);
        }
        return bounds;
    }

    public void insertLeaf(Node newLeaf) {
        Node sibling = (Node) this.root;
        // An empty tree takes the leaf as its root directly, with no internal node.
        if (sibling == null) {
            this.root = newLeaf;
            return;
        }
        Bounds combined = new Bounds();
        Bounds leafBounds = newLeaf.bounds;
        Bounds siblingBounds;
        // Walk down towards the child whose enlargement is cheapest.
        while (true) {
            Node child = sibling.left;
            int rightIsLeaf = 0;
            int isLeaf = child == null ? 1 : 0;
            siblingBounds = sibling.bounds;
            if (isLeaf != 0) {
                break;
            }
            double perimeter = siblingBounds.getPerimeter();
            combined.set(siblingBounds);
            combined.minX = Math.min(combined.minX, leafBounds.minX);
            combined.minY = Math.min(combined.minY, leafBounds.minY);
            combined.maxX = Math.max(combined.maxX, leafBounds.maxX);
            combined.maxY = Math.max(combined.maxY, leafBounds.maxY);
            double combinedPerimeter = combined.getPerimeter();
            // cost is the price of pairing the leaf with sibling here, which is twice the
            // perimeter of the new parent's box; descendCost is twice sibling's perimeter growth
            // and is added to both child costs.
            double cost = combinedPerimeter * 2.0d;
            double descendCost = (combinedPerimeter - perimeter) * 2.0d;
            Node leftChild = sibling.left;
            Node rightChild = sibling.right;
            int leftIsLeaf = leftChild.left == null ? 1 : 0;
            Bounds leftChildBounds = leftChild.bounds;
            double leftGrowth;
            // A leaf child would be paired under a new parent, so its full union perimeter counts;
            // an internal child counts only its growth. For example, sibling perimeter 10 grown to
            // 14 gives cost 28 and descendCost 8, a leaf left with union 12 gives 20, and an
            // internal right grown from 6 to 9 gives 11, so the walk goes right.
            if (leftIsLeaf != 0) {
                combined.setToUnion(leftChildBounds, leafBounds);
                leftGrowth = combined.getPerimeter();
            } else {
                double oldPerimeter = leftChildBounds.getPerimeter();
                combined.setToUnion(leftChildBounds, leafBounds);
                leftGrowth = combined.getPerimeter() - oldPerimeter;
            }
            double leftCost = leftGrowth + descendCost;
            if (rightChild.left == null) {
                rightIsLeaf = 1;
            }
            Bounds rightChildBounds = rightChild.bounds;
            double rightCost;
            if (rightIsLeaf != 0) {
                combined.setToUnion(rightChildBounds, leafBounds);
                rightCost = combined.getPerimeter() + descendCost;
            } else {
                double oldPerimeter = rightChildBounds.getPerimeter();
                combined.setToUnion(rightChildBounds, leafBounds);
                rightCost = combined.getPerimeter() - oldPerimeter + descendCost;
            }
            // The walk stops only when placing the leaf here is strictly cheaper than both
            // children; when the two child costs tie, it goes right.
            if (cost < leftCost && cost < rightCost) {
                break;
            }
            if (leftCost < rightCost) {
                sibling = leftChild;
                continue;
            }
            sibling = rightChild;
        }
        Node parent = sibling.parent;
        Node internalNode = new Node();
        internalNode.parent = sibling.parent;
        internalNode.bounds.setToUnion(siblingBounds, leafBounds);
        // The new parent takes sibling's slot one level above it, with sibling on its left and the
        // new leaf on its right.
        internalNode.height = sibling.height + 1;
        if (parent != null) {
            if (parent.left == sibling) {
                parent.left = internalNode;
            } else {
                parent.right = internalNode;
            }
            internalNode.left = sibling;
            internalNode.right = newLeaf;
            sibling.parent = internalNode;
            newLeaf.parent = internalNode;
        } else {
            internalNode.left = sibling;
            internalNode.right = newLeaf;
            sibling.parent = internalNode;
            newLeaf.parent = internalNode;
            this.root = internalNode;
        }
        Node balanced;
        // Every node from the new parent up to the root is rebalanced, and then its height and box
        // are refreshed from its children, because each of them may have grown.
        for (; internalNode != null; internalNode = balanced.parent) {
            balanced = rebalance(internalNode);
            Node leftChild = balanced.left;
            Node rightChild = balanced.right;
            balanced.height = Math.max(leftChild.height, rightChild.height) + 1;
            balanced.bounds.setToUnion(leftChild.bounds, rightChild.bounds);
        }
    }

    /**
     * While tracking, an object counts as present only if it is also in changed, which matches
     * what iterator yields.
     */
    public boolean contains(Object obj) {
        if (!((LinkedHashMap) this.entries).containsKey(obj)) {
            return false;
        }
        if (!this.tracking) {
            return true;
        }
        return ((LinkedHashMap) this.changed).containsKey(obj);
    }

    /**
     * Opens the asset through its file descriptor. A FileNotFoundException whose message mentions
     * "compressed" is reported to the handler in host, any FileNotFoundException returns null, and
     * other IOExceptions propagate.
     */
    public FileInputStream openAsset(AssetManager manager, String path) throws IOException {
        try {
            return manager.openFd(path).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((AssetErrorHandler) this.host).onCompressedAsset();
            }
            return null;
        }
    }

    /**
     * Removing the root leaf empties the tree; otherwise the leaf's parent is dropped and its
     * other child takes the parent's slot, so a non-root leaf must sit under a parent with two
     * children.
     */
    public void removeLeaf(Node node) {
        Node currentRoot = (Node) this.root;
        if (currentRoot != null) {
            if (node == currentRoot) {
                this.root = null;
                return;
            }
            Node parent = node.parent;
            Node grandParent = parent.parent;
            Node sibling = parent.left;
            if (sibling == node) {
                sibling = parent.right;
            }
            // When the parent was the root, the sibling becomes the root and no ancestors need
            // refitting.
            if (grandParent == null) {
                this.root = sibling;
                sibling.parent = null;
                return;
            }
            if (grandParent.left == parent) {
                grandParent.left = sibling;
            } else {
                grandParent.right = sibling;
            }
            sibling.parent = grandParent;
            Node balanced;
            // The boxes and heights are refit from the grandparent upward, since each ancestor may
            // have shrunk.
            for (; grandParent != null; grandParent = balanced.parent) {
                balanced = rebalance(grandParent);
                Node leftChild = balanced.left;
                Node rightChild = balanced.right;
                balanced.height = Math.max(leftChild.height, rightChild.height) + 1;
                balanced.bounds.setToUnion(leftChild.bounds, rightChild.bounds);
            }
        }
    }

    /**
     * Drops obj from both maps and from the tree; returns false and changes nothing when obj was
     * not indexed.
     */
    public boolean remove(Object obj) {
        LeafNode leafNode = (LeafNode) ((LinkedHashMap) this.entries).remove(obj);
        if (leafNode != null) {
            ((LinkedHashMap) this.changed).remove(obj);
            removeLeaf(leafNode);
            return true;
        }
        return false;
    }

    /**
     * Hands an ErrorNotifier carrying the code and error to the executor held in provider, instead
     * of reporting on the calling thread.
     */
    public void postError(int code, IOException error) {
        ((Executor) this.provider).execute(new ErrorNotifier(this, code, error));
    }

    /**
     * Re-queries the bounds of each indexed item through update, and falls back to insert for an
     * item whose leaf is not found.
     */
    public void refreshAll() {
        LinkedHashMap entryMap = (LinkedHashMap) this.entries;
        for (LeafNode leaf : (Collection<LeafNode>) entryMap.values()) {
            Object item = leaf.item;
            LeafNode existing = (LeafNode) entryMap.get(item);
            if (existing != null) {
                update(item, existing);
                continue;
            }
            insert(item);
        }
    }

    // Reinserts the leaf only when its fattened bounds no longer fit or have grown too loose.
    public void update(Object obj, LeafNode leafNode) {
        BoundsProvider boundsProvider = (BoundsProvider) this.provider;
        Bounds bounds = (Bounds) this.scratch;
        boundsProvider.fillBounds(obj, bounds);
        Bounds leafBounds = leafNode.bounds;
        // Containment is checked against the raw box, before it is expanded.
        boolean fits = leafBounds.minX <= bounds.minX && leafBounds.maxX >= bounds.maxX && leafBounds.minY <= bounds.minY && leafBounds.maxY >= bounds.maxY;
        bounds.expand(0.2d);
        // A leaf is also reinserted when its stored perimeter is more than twice the expanded
        // fresh one: stored 50 against fresh 20 gives 2.5 and moves it, while 30 against 20 gives
        // 1.5 and does not. A NaN ratio also triggers a move because the comparison is negated.
        if (!fits || !(leafBounds.getPerimeter() / bounds.getPerimeter() <= 2.0d)) {
            // The same leaf object is detached, given the expanded box and reattached, so entries
            // still maps obj to it.
            removeLeaf(leafNode);
            leafBounds.set(bounds);
            insertLeaf(leafNode);
            if (this.tracking) {
                ((LinkedHashMap) this.changed).put(obj, leafNode);
            }
        }
    }

    /**
     * Setup for asset work: provider holds the executor that postError uses, and host holds the
     * handler that openAsset reports to.
     */
    public SpatialIndexCache(AssetManager manager, Executor executor, AssetErrorHandler handler, String name, File file) {
        this.tracking = false;
        this.provider = executor;
        this.host = handler;
        this.entries = name;
        this.root = file;
    }
}
