/*
 * Shared singleton Default, built with 0, 1, 1, whose a method casts the operation's first entry
 * to gb0 and hands it to effects.g.b.
 */
package unnamed;

public final class DefaultPlaceholderNode extends e41 {
    public static final DefaultPlaceholderNode Default = new DefaultPlaceholderNode(0, 1, 1);

    @Override
    public final void a(nm operation, nc applier, is1 slots, fg1 effects, f41 listener) {
        gb0 effect = (gb0) operation.e(0);
        effects.g.b(effect);
    }

    public DefaultPlaceholderNode(int kind, int level, int count) {
        super(kind, level, count);
    }
}
