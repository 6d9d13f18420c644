/*
 * Immutable key made of seven longs, with equality and hashing that use all seven parts.
 */
package unnamed;

public final class LongKey7 {
    public final long part1;
    public final long part2;
    public final long part3;
    public final long part4;
    public final long part5;
    public final long part6;
    public final long part7;

    public LongKey7(long part1, long part2, long part3, long part4, long part5, long part6, long part7) {
        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
        this.part4 = part4;
        this.part5 = part5;
        this.part6 = part6;
        this.part7 = part7;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null && other instanceof LongKey7) {
                LongKey7 that = (LongKey7) other;
                // Parts are compared in the order 1, 4, 2, 5, 3, 6, 7, which is the same order
                // hashCode mixes them in; all seven must match, so the order only changes how
                // early a mismatch stops the check.
                return LongCompare.areEqual(this.part1, that.part1)
                        && LongCompare.areEqual(this.part4, that.part4)
                        && LongCompare.areEqual(this.part2, that.part2)
                        && LongCompare.areEqual(this.part5, that.part5)
                        && LongCompare.areEqual(this.part3, that.part3)
                        && LongCompare.areEqual(this.part6, that.part6)
                        && LongCompare.areEqual(this.part7, that.part7);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from part1's hash times 31, passes each middle part to HashCodes.combine with the
        // running hash and multiplier 31, and ends by adding part7's hash without multiplying
        // again.
        int hash = Long.hashCode(this.part1) * 31;
        hash = HashCodes.combine(this.part4, hash, 31);
        hash = HashCodes.combine(this.part2, hash, 31);
        hash = HashCodes.combine(this.part5, hash, 31);
        hash = HashCodes.combine(this.part3, hash, 31);
        hash = HashCodes.combine(this.part6, hash, 31);
        return Long.hashCode(this.part7) + hash;
    }
}
