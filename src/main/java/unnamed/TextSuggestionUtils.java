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
    public static final Regex DIACRITICS = new Regex("\\p{Mn}+");
    public static final Regex WHITESPACE = new Regex("\\s+");

    /**
     * Drops groups whose key matches a normalized accepted label or whose pending entry is
     * dismissed. The rest are kept once their id count reaches a threshold, then sorted.
     */
    public static List<SuggestionGroup> filterCandidates(List list, List pendingEntries, List acceptedAccounts) {
        list.getClass();
        pendingEntries.getClass();
        acceptedAccounts.getClass();
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(pendingEntries, 10));
        // The map never starts with a capacity below 16.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap linkedHashMap = new LinkedHashMap(initialCapacity);
        Iterator iterator = pendingEntries.iterator();
        while (iterator.hasNext()) {
            Object pending = iterator.next();
            // For duplicate keys the later pending entry replaces the earlier one.
            linkedHashMap.put(((TypedOffer) pending).key, pending);
        }
        ArrayList texts = new ArrayList(CollectionsKt.collectionSizeOrDefault(acceptedAccounts, 10));
        Iterator accountIterator = acceptedAccounts.iterator();
        while (accountIterator.hasNext()) {
            texts.add(normalize(((Reason) accountIterator.next()).label));
        }
        Set textSet = CollectionsKt.toSet(texts);
        ArrayList filtered = new ArrayList();
        Iterator candidateIterator = list.iterator();
        while (candidateIterator.hasNext()) {
            Object candidate = candidateIterator.next();
            SuggestionGroup next2 = (SuggestionGroup) candidate;
            // Labels are normalized but group keys are used as they are, so a key matches only if
            // it is stored in normalized form.
            if (!textSet.contains(next2.key)) {
                TypedOffer entry = (TypedOffer) linkedHashMap.get(next2.key);
                if (entry != null && entry.never) {
                    continue;
                }
                // the required number of items grows in steps of five with each earlier count
                int threshold = ((entry != null ? entry.lastOfferedCount : 0) / 5 + 1) * 5;
                // For example, an earlier count of 0 to 4 needs 5 ids, 5 to 9 needs 10, and 12
                // needs 15.
                if (next2.ids.size() >= threshold) {
                    filtered.add(candidate);
                }
            }
        }
        return CollectionsKt.sortedWith(filtered, new ComparatorLambda((byte) 14));
    }

    /**
     * Groups items by groupKey in first-seen order. Each group gets one display text plus parallel
     * lists of item times and ids.
     */
    public static ArrayList<SuggestionGroup> groupHistory(List historyItems) {
        historyItems.getClass();
        LinkedHashMap grouped = new LinkedHashMap();
        Iterator localIt = historyItems.iterator();
        while (localIt.hasNext()) {
            Object item = localIt.next();
            String key = ((CustomUnlockRow) item).key;
            Object valueList = grouped.get(key);
            if (valueList == null) {
                valueList = new ArrayList();
                grouped.put(key, valueList);
            }
            ((List) valueList).add(item);
        }

        ArrayList result = new ArrayList(grouped.size());
        for (Map.Entry groupEntry : (Set<Map.Entry>) grouped.entrySet()) {
            String key1 = (String) groupEntry.getKey();
            Iterable valueList = (List) groupEntry.getValue();
            LinkedHashMap addressMap = new LinkedHashMap();
            for (Object item3 : valueList) {
                String normalized = StringsKt.trim(((CustomUnlockRow) item3).text).toString();
                // Texts are trimmed and their whitespace collapsed before grouping, so spacing
                // variants count as one text.
                String collapsed = TextSuggestionUtils.WHITESPACE.replace(normalized, " ");
                Object v = addressMap.get(collapsed);
                if (v == null) {
                    v = new ArrayList();
                    addressMap.put(collapsed, v);
                }
                ((List) v).add(item3);
            }

            Function1[] criteria = new Function1[] { new EdgeState((byte) 22), new EdgeState((byte) 23) };
            Iterable addresses = (Iterable) addressMap.entrySet();
            addresses.getClass();
            Iterator addressIt = addresses.iterator();
            // Each group holds at least one item, so its map has at least one entry.
            if (!addressIt.hasNext()) {
                throw new NoSuchElementException();
            }
            Object bestAddrEntry = addressIt.next();
            while (addressIt.hasNext()) {
                Object addrEntry2 = addressIt.next();
                int cmp = 0;
                // The two selectors are applied in order; the second is consulted only on a tie.
                for (Function1 selector : criteria) {
                    int comparison = ComparisonsKt.compareValues((Comparable) selector.invoke(bestAddrEntry), (Comparable) selector.invoke(addrEntry2));
                    if (comparison == 0) {
                        continue;
                    }
                    cmp = comparison;
                    break;
                }
                // Replaced only when strictly greater, so on a full tie the earlier text wins.
                if (cmp < 0) {
                    bestAddrEntry = addrEntry2;
                }
            }
            String bestAddress = (String) ((Map.Entry) bestAddrEntry).getKey();
            // Recasing applies only to texts longer than three chars. The scan stops at the first
            // letter whether or not the text changes. For example, "MAIN ST" becomes "Main st".
            if (bestAddress.length() > 3) {
                for (int idx = 0; idx < bestAddress.length(); idx++) {
                    if (Character.isLetter(bestAddress.charAt(idx))) {
                        Locale locale = Locale.ROOT;
                        String upperCase = bestAddress.toUpperCase(locale);
                        upperCase.getClass();
                        // an all upper-case text is turned into lower case with a capital first letter
                        if (bestAddress.equals(upperCase)) {
                            String lower = bestAddress.toLowerCase(locale);
                            lower.getClass();
                            bestAddress = lower;
                            if (lower.length() > 0) {
                                StringBuilder builder = new StringBuilder();
                                char someChar = lower.charAt(0);
                                String firstChar = String.valueOf(someChar);
                                firstChar.getClass();
                                String firstUpper = firstChar.toUpperCase(locale);
                                firstUpper.getClass();
                                if (firstUpper.length() > 1) {
                                    // a multi-char upper case form keeps only its first char upper case
                                    if (someChar != '\u0149') {
                                        char upperFirst = firstUpper.charAt(0);
                                        String rest = firstUpper.substring(1).toLowerCase(locale);
                                        rest.getClass();
                                        firstUpper = upperFirst + rest;
                                    }
                                } else {
                                    // A single-char upper form uses title case rather than upper
                                    // case.
                                    firstUpper = String.valueOf(Character.toTitleCase(someChar));
                                }
                                bestAddress = builder.append((Object) firstUpper).append(lower.substring(1)).toString();
                            }
                        }
                        break;
                    }
                }
            }

            // Times and ids keep the group's item order, so equal indexes refer to the same item.
            ArrayList mixedAddresses = new ArrayList(CollectionsKt.collectionSizeOrDefault(valueList, 10));
            for (CustomUnlockRow item : (Iterable<CustomUnlockRow>) valueList) {
                mixedAddresses.add(Long.valueOf(item.unlockedAt));
            }
            ArrayList identifiers = new ArrayList(CollectionsKt.collectionSizeOrDefault(valueList, 10));
            for (CustomUnlockRow item : (Iterable<CustomUnlockRow>) valueList) {
                identifiers.add(Long.valueOf(item.id));
            }

            result.add(new SuggestionGroup(key1, bestAddress, mixedAddresses, identifiers));
        }

        return result;
    }

    /**
     * Decomposes to NFD and strips nonspacing marks. It then lower-cases with the root locale,
     * collapses whitespace, trims and drops trailing punctuation. For example, "  Café,  Bar!! "
     * becomes "cafe, bar".
     */
    public static String normalize(String text) {
        text.getClass();
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        normalized.getClass();
        // Stays empty when the text is empty or consists only of the listed punctuation.
        CharSequence sequence = "";
        String diacriticsStripped = DIACRITICS.replace(normalized, "");
        Locale stringLocale = Locale.ROOT;
        stringLocale.getClass();
        String string = diacriticsStripped.toLowerCase(stringLocale);
        string.getClass();
        String collapsed = StringsKt.trim(WHITESPACE.replace(string, " ")).toString();
        char[] endChars = { '.', '!', '?', ',', ';', ':' };
        collapsed.getClass();
        int index = collapsed.length() - 1;
        // drop trailing punctuation
        if (index >= 0) {
            while (true) {
                int previous = index - 1;
                char current = collapsed.charAt(index);
                int match = 0;
                while (true) {
                    // Six is the length of endChars; -1 marks a char that is not trailing
                    // punctuation.
                    if (match >= 6) {
                        match = -1;
                        break;
                    }
                    if (current == endChars[match]) {
                        break;
                    }
                    match++;
                }
                if (match < 0) {
                    // subSequence excludes its end, so the index is raised to keep the last
                    // non-punctuation char.
                    index++;
                    sequence = collapsed.subSequence(0, index);
                    break;
                }
                if (previous < 0) {
                    break;
                }
                index = previous;
            }
        }
        return StringsKt.trim(sequence.toString()).toString();
    }
}
