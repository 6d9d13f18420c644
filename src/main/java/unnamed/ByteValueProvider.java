/*
 * Produces a long chosen by the kind byte fixed at construction. Kind 0 reads a value from the
 * owner and has two fallbacks. Kind 1 and every other kind return the g and f fields of the a
 * object inside the mx0 that ct.t yields for px0.b.
 */
package unnamed;

public final class ByteValueProvider implements qp {
    public final byte kind;
    public final d10 owner;

    public ByteValueProvider(d10 owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final long a() {
        switch (kind) {
            case 0:
                d10 owner0 = owner;
                long finalValueLong = ((yn1) owner0.x.b).c;
                // 16 marks an unspecified value
                if (finalValueLong == 16L) {
                    // When the owner's value is 16, the a field of the hn1 result replaces it if
                    // that result is non-null; if the value is still 16, the a field of the pp
                    // result is returned even when it is also 16.
                    hn1 mapLookup = (hn1) ct.t(owner0, ln1.b);
                    if (mapLookup != null) {
                        finalValueLong = mapLookup.a;
                    }
                    if (finalValueLong == 16L) {
                        pp contentColor = (pp) ct.t(owner0, lu.a);
                        finalValueLong = contentColor.a;
                    }
                }
                return finalValueLong;
            case 1:
                owner0 = owner;
                hn1 mapLookup = (hn1) ct.t(owner0, ln1.b);
                mx0 textStyle = (mx0) ct.t(owner0, px0.b);
                return textStyle.a.g;
            default:
                owner0 = owner;
                mapLookup = (hn1) ct.t(owner0, ln1.b);
                textStyle = (mx0) ct.t(owner0, px0.b);
                return textStyle.a.f;
        }
    }
}
