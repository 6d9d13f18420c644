/*
 * Builds suggestions from unlock history rows. groupHistory buckets rows by key, picks one display
 * label per group from its favoured spelling, and collects the rows' unlock times and ids.
 * filterCandidates then drops groups whose key matches a normalized reason label, whose offer is
 * marked never, or which have too few ids, and sorts the rest. normalize strips accents,
 * lower-cases, collapses whitespace and trims trailing punctuation so labels compare loosely.
 */
package unnamed;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class TextSuggestionUtils {
    public static final TextSuggestionUtils INSTANCE = new TextSuggestionUtils();
    /**
     * After NFD decomposition, accents become separate nonspacing marks, so removing them turns
     * "é" into "e".
     */
    public static final Regex DIACRITICS = new Regex("\\p{Mn}+");
    public static final Regex WHITESPACE = new Regex("\\s+");

    /**
     * Drops groups whose key matches a normalized reason label or whose offer is
     * dismissed. The rest are kept once their id count reaches a threshold, then sorted.
     */
    public static List<SuggestionGroup> filterCandidates(List groups, List offers, List reasons) {
        // getClass() acts as a null check, throwing NullPointerException for a null list.
        groups.getClass();
        offers.getClass();
        reasons.getClass();
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(offers, 10));
        // Sized for the number of offers, with at least 16 slots.
        LinkedHashMap offersByKey = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object offer : offers) {
            // For duplicate keys the later offer replaces the earlier one.
            offersByKey.put(((TypedOffer) offer).key, offer);
        }
        ArrayList reasonKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(reasons, 10));
        for (Object reason : reasons) {
            reasonKeys.add(normalize(((Reason) reason).label));
        }
        Set reasonKeySet = CollectionsKt.toSet(reasonKeys);
        ArrayList filtered = new ArrayList();
        for (Object candidate : groups) {
            SuggestionGroup group = (SuggestionGroup) candidate;
            // Group keys are compared as they are, so a match needs the key already in normalized
            // form.
            if (!reasonKeySet.contains(group.key)) {
                TypedOffer offer = (TypedOffer) offersByKey.get(group.key);
                if (offer != null && offer.never) {
                    continue;
                }
                // the required number of items grows in steps of five with each earlier count
                int threshold = ((offer != null ? offer.lastOfferedCount : 0) / 5 + 1) * 5;
                // Worked thresholds: no offer or a count of 0 to 4 needs 5 ids, a count of 5 needs
                // 10, and a count of 12 needs 15.
                if (group.ids.size() >= threshold) {
                    filtered.add(candidate);
                }
            }
        }
        return CollectionsKt.sortedWith(filtered, new ComparatorLambda((byte) 14));
    }

    public static ArrayList<SuggestionGroup> groupHistory(List rows) {
        rows.getClass();
        // Insertion order is kept, so the result lists groups in the order their keys first appear
        // in the rows.
        LinkedHashMap grouped = new LinkedHashMap();
        for (Object row : rows) {
            String key = ((CustomUnlockRow) row).key;
            Object groupRows = grouped.get(key);
            if (groupRows == null) {
                groupRows = new ArrayList();
                grouped.put(key, groupRows);
            }
            ((List) groupRows).add(row);
        }

        ArrayList result = new ArrayList(grouped.size());
        for (Map.Entry groupEntry : (Set<Map.Entry>) grouped.entrySet()) {
            String key = (String) groupEntry.getKey();
            List<CustomUnlockRow> groupRows = (List) groupEntry.getValue();
            LinkedHashMap spellings = new LinkedHashMap();
            for (CustomUnlockRow row : groupRows) {
                String trimmed = StringsKt.trim(row.text).toString();
                // Spellings that differ only in surrounding or repeated whitespace fall together,
                // e.g. " Hello   world " and "Hello world".
                String collapsed = TextSuggestionUtils.WHITESPACE.replace(trimmed, " ");
                Object spellingRows = spellings.get(collapsed);
                if (spellingRows == null) {
                    spellingRows = new ArrayList();
                    spellings.put(collapsed, spellingRows);
                }
                ((List) spellingRows).add(row);
            }

            // The two selectors are compared in order, and the second only breaks ties. A spelling
            // replaces the best one only when it compares strictly greater, so full ties keep the
            // earlier spelling.
            Function1[] criteria = new Function1[] { new EdgeState((byte) 22), new EdgeState((byte) 23) };
            Iterator spellingIt = spellings.entrySet().iterator();
            // Every key got at least one row, so its spelling map is never empty here.
            if (!spellingIt.hasNext()) {
                throw new NoSuchElementException();
            }
            Object bestSpelling = spellingIt.next();
            while (spellingIt.hasNext()) {
                Object spelling = spellingIt.next();
                int cmp = 0;
                for (Function1 selector : criteria) {
                    int comparison = ComparisonsKt.compareValues((Comparable) selector.invoke(bestSpelling), (Comparable) selector.invoke(spelling));
                    if (comparison == 0) {
                        continue;
                    }
                    cmp = comparison;
                    break;
                }
                if (cmp < 0) {
                    bestSpelling = spelling;
                }
            }
            String label = (String) ((Map.Entry) bestSpelling).getKey();
            // Only labels longer than 3 chars are checked. The loop stops at the first letter, so
            // an all-caps label such as "NEW YORK" becomes "New york", while a label with no
            // letters is unchanged.
            if (label.length() > 3) {
                for (int idx = 0; idx < label.length(); idx++) {
                    if (Character.isLetter(label.charAt(idx))) {
                        Locale locale = Locale.ROOT;
                        // an all upper-case text is turned into lower case with a capital first letter
                        if (label.equals(label.toUpperCase(locale))) {
                            String lower = label.toLowerCase(locale);
                            label = lower;
                            if (lower.length() > 0) {
                                char first = lower.charAt(0);
                                String firstUpper = String.valueOf(first).toUpperCase(locale);
                                if (firstUpper.length() > 1) {
                                    // a multi-char upper case form keeps only its first char upper case
                                    if (first != '\u0149') {
                                        firstUpper = firstUpper.charAt(0) + firstUpper.substring(1).toLowerCase(locale);
                                    }
                                } else {
                                    firstUpper = String.valueOf(Character.toTitleCase(first));
                                }
                                label = firstUpper + lower.substring(1);
                            }
                        }
                        break;
                    }
                }
            }

            // Times and ids keep the rows' order within the group.
            ArrayList times = new ArrayList(CollectionsKt.collectionSizeOrDefault(groupRows, 10));
            for (CustomUnlockRow row : groupRows) {
                times.add(Long.valueOf(row.unlockedAt));
            }
            ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(groupRows, 10));
            for (CustomUnlockRow row : groupRows) {
                ids.add(Long.valueOf(row.id));
            }

            result.add(new SuggestionGroup(key, label, times, ids));
        }

        return result;
    }

    /**
     * Worked example: "  Café  Time!! " loses its accent, becomes "cafe  time!! ", is collapsed
     * and trimmed to "cafe time!!", and ends as "cafe time".
     */
    public static String normalize(String text) {
        text.getClass();
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        // Starts empty, so an empty input or one made only of trailing punctuation returns "".
        CharSequence sequence = "";
        String lower = DIACRITICS.replace(normalized, "").toLowerCase(Locale.ROOT);
        String collapsed = StringsKt.trim(WHITESPACE.replace(lower, " ")).toString();
        char[] endChars = { '.', '!', '?', ',', ';', ':' };
        // Scans backward from the last char while the chars are punctuation.
        int index = collapsed.length() - 1;
        // drop trailing punctuation
        if (index >= 0) {
            while (true) {
                int previous = index - 1;
                char current = collapsed.charAt(index);
                int match = 0;
                while (true) {
                    // -1 marks a char that is not trailing punctuation.
                    if (match >= endChars.length) {
                        match = -1;
                        break;
                    }
                    if (current == endChars[match]) {
                        break;
                    }
                    match++;
                }
                // At the first char that is not punctuation, the text up to and including it is
                // kept.
                if (match < 0) {
                    index++;
                    sequence = collapsed.subSequence(0, index);
                    break;
                }
                // Reaching the start means every char was punctuation, so the result stays empty.
                if (previous < 0) {
                    break;
                }
                index = previous;
            }
        }
        // The final trim removes whitespace exposed by the cut, e.g. "hi !" gives "hi".
        return StringsKt.trim(sequence.toString()).toString();
    }
}
