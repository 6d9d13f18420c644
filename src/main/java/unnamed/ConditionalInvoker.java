/*
 * Runs the stored body through the composer passed to g when the composer's Q check passes on the
 * flag bits, otherwise calls T, and returns a92.a either way.
 */
package unnamed;

public final class ConditionalInvoker implements ComposableFunction {
    public final ContentBlock body;
    public final byte mode;

    public ConditionalInvoker(ContentBlock body, byte mode) {
        this.mode = mode;
        this.body = body;
    }

    @Override
    public final Object g(Object composerObject, Object flagsObject) {
        int currentMode = this.mode;
        a92 defaultUnit = a92.a;
        ContentBlock activeBody = this.body;

        // All four branches, the default included, do the same steps, so the mode value never
        // changes the outcome.
        switch (currentMode) {
            case 0:
                nc0 composer0 = (nc0) composerObject;
                int version0 = ((Integer) flagsObject).intValue();
                // Q receives bit 0 of the flags and whether the two low bits differ from 2, e.g.
                // flags 3 give Q(1, true) and flags 2 give Q(0, false); arguments of other types
                // fail the casts with ClassCastException.
                if (composer0.Q(version0 & 1, (version0 & 3) != 2)) {
                    activeBody.render(0, composer0);
                } else {
                    composer0.T();
                }
                break;
            case 1:

                composer0 = (nc0) composerObject;
                version0 = ((Integer) flagsObject).intValue();
                if (composer0.Q(version0 & 1, (version0 & 3) != 2)) {
                    activeBody.render(0, composer0);
                } else {
                    composer0.T();
                }
                break;
            case 2:

                composer0 = (nc0) composerObject;
                version0 = ((Integer) flagsObject).intValue();
                if (composer0.Q(version0 & 1, (version0 & 3) != 2)) {
                    activeBody.render(0, composer0);
                } else {
                    composer0.T();
                }
                break;
            default:

                composer0 = (nc0) composerObject;
                version0 = ((Integer) flagsObject).intValue();
                if (composer0.Q(version0 & 1, (version0 & 3) != 2)) {
                    activeBody.render(0, composer0);
                } else {
                    composer0.T();
                }
                break;
        }

        return defaultUnit;
    }
}
