/*
 * Three-argument callback whose kind byte picks one of two bodies: kind 0 lays out, through pt.c,
 * a nested ContentLambda3 of kind 1 with the same items, handler and colours, and any other kind
 * draws one ww1.b entry per string in items. Both bodies return a92.a.
 */
package unnamed;

import java.util.List;

public final class ContentLambda3 implements wb0 {

    public final List items;

    public final rb0 onItemClick;

    public final an colors;

    public final byte kind;

    public ContentLambda3(List items, rb0 onItemClick, an colors, byte kind) {
        this.kind = kind;
        this.items = items;
        this.onItemClick = onItemClick;
        this.colors = colors;
    }

    @Override
    public final Object f(Object object0, Object object1, Object object2) {
        switch (this.kind) {
            case 0: {
                sa $this$item = (sa)object0;
                nc0 $composer = (nc0)object1;
                int flags = (Integer)object2;
                // The second argument is true unless flags & 17 equals 16: flags 16 passes false,
                // 17 passes true; when Q yields false only T() runs.
                if ($composer.Q(flags & 1, (flags & 17) != 16)) {
                    pt.c(null, new wc(8.0f, new rc((byte) 0)), new wc(8.0f, new rc((byte) 0)), null, 0, 0, sm.Q(2136344942, new ContentLambda3(this.items, this.onItemClick, this.colors, (byte) 1), $composer), $composer, 1_573_296, 57);
                } else {
                    $composer.T();
                }
                return a92.a;
            }
            default: {
                n80 $this$item = (n80)object0;
                nc0 $composer2 = (nc0)object1;
                int flags = (Integer)object2;
                if ($composer2.Q(flags & 1, (flags & 17) != 16)) {
                    // Items are cast to String here, so any other element type throws
                    // ClassCastException.
                    for (String item : (List<String>) this.items) {
                        // The non-short-circuit | makes f run for both the handler and the item
                        // every time.
                        boolean changed = $composer2.f(this.onItemClick) | $composer2.f(item);
                        Object remembered = $composer2.L();
                        // Recreate the click handler only when its inputs changed.
                        if (changed || remembered == vp.a) {
                            remembered = new r4(this.onItemClick, item, (byte) 25);
                            $composer2.i0(remembered);
                        }
                        ww1.b((gb0)remembered, null, false, yi1.a(), w71.d.b.a($composer2).b, this.colors.q, 0.0f, 0.0f, null, sm.Q(-1_045_002_839, new kd1(item, (byte) 0), $composer2), $composer2, 0, 0x3C6);
                    }
                } else {
                    $composer2.T();
                }
                return a92.a;
            }
        }
    }
}
