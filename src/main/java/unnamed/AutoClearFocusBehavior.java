/*
 * Wraps a single int. Equality, hashing and the text form depend only on that int, so two
 * instances holding the same value are interchangeable as keys or in comparisons.
 */
package unnamed;

public final class AutoClearFocusBehavior {
    public final int value;

    public AutoClearFocusBehavior(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        boolean isSameType = other instanceof AutoClearFocusBehavior;
        if (!isSameType) return false;

        int otherValue = ((AutoClearFocusBehavior) other).value;
        return this.value == otherValue;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.value);
        return hash;
    }

    @Override
    public final String toString() {
        return "AutoClearFocusBehavior(value=" + this.value + ")";
    }
}
