/*
 * Implements one comparator whose rule is picked by the kind byte, so a single class serves
 * several orderings. Kind 2 and every byte above 6 first ask a delegate comparator, kind 4
 * delegating to another ComparatorSwitch so instances can be chained, and only on a tie compare a
 * field of the objects themselves; kinds 0 and 1 compare derived keys directly.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

// Each kind applies its own delegate; ties fall back to a secondary key.
public final class ComparatorSwitch implements Comparator {
    public final byte kind;
    public final Object delegate;

    public ComparatorSwitch(final Object delegate, final byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        final byte kind = this.kind;
        final Object delegate = this.delegate;
        switch (kind) {
            case 0: {
                final od0 selector = (od0) delegate;
                // Orders by the key selector.i produces for each object, in that key's natural
                // order; a key that is not Comparable fails with ClassCastException.
                return ((Comparable) selector.i(o)).compareTo((Comparable) selector.i(o2));
            }
            case 1: {
                final Map.Entry entry = (Map.Entry) o2;
                final iw0 weights = (iw0) delegate;
                // Descending by weight: o2's key weight is the receiver, so a heavier o sorts
                // first; e.g. weights 3.0 for o and 1.0 for o2 give 1.0 compared to 3.0, a
                // negative result.
                return ((Comparable) Float.valueOf(weights.c(entry.getKey()))).compareTo(Float.valueOf(weights.c(((Map.Entry) o).getKey())));
            }
            case 2: {
                final int compare = ((l90) delegate).compare(o, o2);
                if (compare != 0) {
                    return compare;
                }
                return ((Comparable<Long>) Long.valueOf(((me1) o).a.a)).compareTo(((me1) o2).a.a);
            }
            case 3: {
                int compare2 = ((Comparator) delegate).compare(o, o2);
                if (compare2 == 0) {
                    final nm0 first = ((go1) o).c;
                    final nm0 second = ((go1) o2).c;
                    // Ties go to w() ascending, and only equal w() values fall through to rj0.u on
                    // the u() values.
                    if (first.w() == second.w()) {
                        return rj0.u(first.u(), second.u());
                    }
                    return Float.compare(first.w(), second.w());
                }
                else {
                    return compare2;
                }
            }
            case 4: {
                final int compare3 = ((ComparatorSwitch) delegate).compare(o, o2);
                if (compare3 != 0) {
                    return compare3;
                }
                return ((Comparable<Integer>) Integer.valueOf(((go1) o).f)).compareTo(((go1) o2).f);
            }
            case 5: {
                final int compare4 = ((e42) delegate).compare(o, o2);
                if (compare4 != 0) {
                    return compare4;
                }
                return ((Comparable<Long>) Long.valueOf(((ge1) o).a)).compareTo(((ge1) o2).a);
            }
            case 6: {
                final int compare5 = ((e42) delegate).compare(o, o2);
                if (compare5 != 0) {
                    return compare5;
                }
                // The tie-breaker passes o2's value first, reversing the argument order; the
                // default case does the same with the entry values.
                return ys0.l(rm.z0(((g72) o2).c), rm.z0(((g72) o).c));
            }
            default: {
                final int compare6 = ((l90) delegate).compare(o, o2);
                if (compare6 != 0) {
                    return compare6;
                }
                return ys0.l((Comparable) ((Map.Entry) o2).getValue(), (Comparable) ((Map.Entry) o).getValue());
            }
        }
    }
}
