/*
 * Value holder for four fields, with equals, hashCode and toString built from all four.
 */
package unnamed;

public final class EntryClassProvider {

    public final sl clazz;

    public final rb0 clazzContentKey;

    public final rb0 metadata;

    public final xo content;

    public EntryClassProvider(final sl clazz, final rb0 clazzContentKey, final rb0 metadata, final xo content) {
        this.clazz = clazz;
        this.clazzContentKey = clazzContentKey;
        this.metadata = metadata;
        this.content = content;
    }

    @Override
    public final boolean equals(final Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else {
            result = false;
            if (other instanceof EntryClassProvider provider) {
                if (this.clazz.equals(provider.clazz)) {
                    if (this.clazzContentKey.equals(provider.clazzContentKey)) {
                        if (this.metadata.equals(provider.metadata)) {
                            // content is compared by reference while the other three fields use
                            // equals, so two providers with equal but distinct content objects are
                            // unequal; hashCode still calls content.hashCode(), which stays
                            // consistent because an identical object has one hash.
                            result = (this.content == provider.content);
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain in field order; a null field on this instance makes equals
        // or hashCode throw NullPointerException.
        int result = this.clazz.hashCode() * 31 + this.clazzContentKey.hashCode();
        result = result * 31 + this.metadata.hashCode();
        return result * 31 + this.content.hashCode();
    }

    @Override
    public final String toString() {
        return "EntryClassProvider(clazz=" + this.clazz + ", clazzContentKey=" + this.clazzContentKey + ", metadata=" +
               this.metadata +
               ", content=" +
               this.content +
               ")";
    }
}
