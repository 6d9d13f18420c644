/*
 * Holds an unordered pair of objects: equality and hashing ignore which slot holds which value, so
 * swapped pairs are equal and hash alike.
 */
package unnamed;

public final class CollisionPair implements Copyable {
    public Object first;
    public Object second;

    @Override
    public final Copyable copy() {
        Object first = this.first;
        Object second = this.second;
        CollisionPair pair = new CollisionPair();
        pair.first = first;
        pair.second = second;
        return pair;
    }

    // Pairs are unordered: (a, b) equals (b, a)
    @Override
    public final boolean equals(Object other) {
        if(other != this) {
            if(other != null && other instanceof CollisionPair) {
                CollisionPair otherPair = (CollisionPair)other;
                Object first = this.first;
                Object second = this.second;
                Object otherFirst = otherPair.first;
                Object otherSecond = otherPair.second;
                if(first.equals(otherFirst) && second.equals(otherSecond) || first.equals(otherSecond) && second.equals(otherFirst)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        Object second = this.second;
        // Adding the two hashes gives the same result in either order, which matches the unordered
        // equals; for example, hashes 3 and 5 give 8 either way.
        int firstHash = first.hashCode();
        return second.hashCode() + firstHash;
    }

    @Override
    public final String toString() {
        return "BroadphasePair[First=" + this.first + "|Second=" + this.second + "]";
    }
}
