/*
 * Implements gb0 by returning this.composer.n() from a(); kind selects a switch branch, but both
 * branches make that same call.
 */
package unnamed;

public final class DelegatingProvider implements gb0 {

    public final byte kind;

    public final nc0 composer;

    public DelegatingProvider(nc0 composer, byte kind) {
        this.kind = kind;
        this.composer = composer;
    }

    @Override
    public final Object a() {
        switch(this.kind) {
            case 0: {
                return this.composer.n();
            }
            default: {
                return this.composer.n();
            }
        }
    }
}
