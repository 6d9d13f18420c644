/*
 * Orders SuggestionGroup objects by descending size of their ids, with ties broken by the newer
 * latest time first. Both comparisons pass b before a to get the descending order, and last()
 * scans each times list for its maximum.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Orders chosen by kind. 14: typed-answer groups offered as reasons, the most answers first, then
 * the one typed last.
 */
public final class ComparatorLambda implements Comparator {
    public final byte kind;

    public ComparatorLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        SuggestionGroup a = (SuggestionGroup) first;
        SuggestionGroup b = (SuggestionGroup) second;
        int bySize = Integer.compare(b.ids.size(), a.ids.size());
        return bySize != 0 ? bySize : Long.compare(last(b.times), last(a.times));
    }

    private static long last(List times) {
        // An empty times list returns Long.MIN_VALUE, so such a group sorts after equal-sized
        // groups that have any time.
        long latest = Long.MIN_VALUE;
        for (Object time : times) {
            latest = Math.max(latest, (Long) time);
        }
        return latest;
    }
}
