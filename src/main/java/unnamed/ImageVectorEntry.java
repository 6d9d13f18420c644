/*
 * Immutable pairing of a vector graphic with an int of configuration flags. Equality, hashing and
 * the text form are all built from both fields, so two entries with an equal graphic but different
 * flags stay distinct.
 */
package unnamed;

public final class ImageVectorEntry {
    public final int configFlags;
    public final VectorGraphic imageVector;

    public ImageVectorEntry(VectorGraphic vector, int flags) {
        this.imageVector = vector;
        this.configFlags = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageVectorEntry)) {
            return false;
        }
        ImageVectorEntry other = (ImageVectorEntry)obj;
        // The graphic is compared with its own equals, so a null imageVector on this side throws
        // NullPointerException.
        return this.imageVector.equals(other.imageVector) && this.configFlags == other.configFlags;
    }

    @Override
    public final int hashCode() {
        // Combines the values as flags plus 31 times the graphic's hash, e.g. flags 2 with a
        // graphic hash of 5 gives 2 + 155 = 157.
        return Integer.hashCode(this.configFlags) + this.imageVector.hashCode() * 31;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ImageVectorEntry(imageVector=");
        stringBuilder.append(this.imageVector);
        stringBuilder.append(", configFlags=");
        stringBuilder.append(this.configFlags);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
