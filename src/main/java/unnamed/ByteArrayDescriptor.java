/*
 * Describes a serialized byte array for the generated serializer and decides when two such
 * descriptors match. They match on serial name, equal type-parameter arrays, equal element count,
 * and the same name and kind for each element.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayDescriptor extends GeneratedSerialDescriptor {
    /**
     * Set to true by the constructor, so every instance carries true here.
     */
    public final boolean nullable;

    public ByteArrayDescriptor(String str, GeneratedSerializer type) {
        super(str, type, 1);
        nullable = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (other instanceof ByteArrayDescriptor) {
            SerialDescriptor key = (SerialDescriptor) other;
            // The nullable flag is read from the other descriptor only, and the type-parameter
            // arrays are compared element by element with Arrays.equals.
            if (serialName.equals(key.getSerialName()) &&
                    ((ByteArrayDescriptor) other).nullable &&
                    Arrays.equals((SerialDescriptor[]) this.typeParameters.getValue(),
                            (SerialDescriptor[]) ((ByteArrayDescriptor) other).typeParameters.getValue())) {
                int otherCount = key.getElementsCount();
                int elemCount = elementsCount;
                if (elemCount == otherCount) {
                    // Walks elements by index and returns false at the first index whose
                    // descriptor serial name or kind differs.
                    for (int i = 0; i < elemCount; i++) {
                        if (!ListUtils.areEqual(getElementDescriptor(i).getSerialName(), key.getElementDescriptor(i).getSerialName())
                                || !ListUtils.areEqual(getElementDescriptor(i).getKind(), key.getElementDescriptor(i).getKind()))
                            return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Derived from the base hash alone. For example, a base hash of 5 gives 155.
        return super.hashCode() * 31;
    }
}
