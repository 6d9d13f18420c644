/*
 * Static helpers for recorded unlock events, a foreground service and UI state. elapsedSince
 * clamps one event's span and is summed by averageAge and computeStats, which also counts habit
 * answers through stateOf and compares the entry count with a usual count for this time of day.
 * showServiceStoppedNotification posts only when startUnlockService is refused, and getIntProperty
 * narrows getLongProperty's bounded read. Other helpers pack floats, size by line count, build a
 * randomized SlotSpec and create or reuse Compose state.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.core.app.NotificationCompat;

import cz.garterex.why.R;
import cz.garterex.why.service.UnlockService;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class TimeUtils {
    /**
     * Packs two floats into one long, the first in the high 32 bits.
     */
    public static final long packFloats(float first, float second) {
        // Masking the second value's bits keeps sign extension out of the high half; otherwise a
        // negative second float would turn every upper bit on and erase the first.
        return (long) Float.floatToRawIntBits(first) << 32 | Float.floatToRawIntBits(second) & 0xffffffffL;
    }

    /**
     * Average elapsed time of entries, or null if empty
     */
    public static final Long averageAge(ArrayList<? extends UnlockEvent> entries, long nowMillis) {
        // Returns null rather than dividing by zero, and the sum of clamped ages is divided with
        // truncation, so ages 1000 and 1501 give 1250.
        if (entries.isEmpty()) return null;
        long totalAge = 0;
        for (UnlockEvent entry : entries) {
            totalAge += elapsedSince(entry, nowMillis);
        }
        return totalAge / entries.size();
    }

    /**
     * Base plus extra cover the first two lines and each later line adds perLine. With base 10,
     * perLine 4 and extra 2, one line gives 8, two lines give 12 and five lines give 2 + 12 + 10 =
     * 24; Integer.MAX_VALUE passes through unchanged.
     */
    public static final int measureForLineCount(float base, float perLine, float extra, int lineCount) {
        if (lineCount != 1) {
            if (lineCount != Integer.MAX_VALUE) {
                int middleLines = lineCount - 2;
                int remainingLines = lineCount - 1;
                // the extra part is counted at most once
                return MathKt.roundToInt(extra * (remainingLines <= 1 ? remainingLines : 1)
                        + (perLine * (middleLines < 0 ? 0 : middleLines) + base));
            }
            return Integer.MAX_VALUE;
        }
        return MathKt.roundToInt(base + extra - perLine);
    }

    public static SlotSpec createSchedule(int count, ModeKind layoutMode) {
        Random defaultRandom = Random.Default;
        List<Integer> indices = CollectionsKt.toList(RangesKt.until(0, count));
        List<Integer> order;
        // Pebbles shuffles the indices, and Tilt moves the last index to the front, so count 4
        // gives 3, 0, 1, 2 and count 0 gives an empty list; other modes keep the order. count must
        // not be negative, because take and the sized ArrayList reject negative sizes.
        if (layoutMode != ModeKind.Pebbles) {
            if (layoutMode != ModeKind.Tilt) {
                order = CollectionsKt.take(indices, count);
            } else {
                order = new ArrayList<Integer>(count);
                if (count != 0) {
                    order = CollectionsKt.plus(CollectionsKt.plus(order, CollectionsKt.last(indices)), CollectionsKt.dropLast(indices, 1));
                }
            }
        } else {
            order = CollectionsKt.take(CollectionsKt.shuffled(indices, defaultRandom), count);
        }

        Map<Integer, Long> revealDelays;
        if (layoutMode == ModeKind.Stagger) {
            int capacity;
            Map<Integer, Long> map = new LinkedHashMap<Integer, Long>(
                (capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indices, 10))) < 16 ? 16 : capacity);
            for (int index : indices) {
                map.put(index, Random.Default.nextLong(700L, 3200L));
            }
            // The map is empty only when count is 0, which gives an immutable {0=300}; otherwise a
            // LinkedHashMap keeps the draws in index order ahead of the extra key.
            if (map.isEmpty()) {
                revealDelays = Collections.singletonMap(count, 300L);
            } else {
                AbstractMap<Integer, Long> withLast = new LinkedHashMap<Integer, Long>(map);
                // Each index gets its own draw from 700 to 3200 ms, and the extra key count,
                // one past the last index, always maps to 300.
                withLast.put(count, 300L);
                revealDelays = withLast;
            }
        } else {
            revealDelays = MapsKt.emptyMap();
        }

        List<GridShape> availableShapes = new ArrayList<GridShape>();
        for (GridShape shape : GridShape.getEntries()) {
            // Circle is left out once count reaches 7, because count + 1 then exceeds 7; a count
            // of 6 still allows it.
            if (shape == GridShape.Circle && count + 1 > 7) continue;
            availableShapes.add(shape);
        }

        Random random = Random.Default;
        // The first draw runs from 1000 to 3000 inclusive, since nextLong's upper bound is
        // exclusive, and the int runs from 0 to 3; the last value is an unrestricted long.
        return new SlotSpec(
            layoutMode,
            count,
            order,
            random.nextLong(1000L, 3001L),
            revealDelays,
            CollectionsKt.random(availableShapes, random),
            random.nextInt(4),
            random.nextLong()
        );
    }

    public static final long startOfDayMinusDays(long timestamp, ZoneId zoneId, int days) {
        // Works on the calendar date in zoneId, so days counts dates rather than 24-hour blocks,
        // and atStartOfDay takes the first valid time of that date.
        return Instant.ofEpochMilli(timestamp).atZone(zoneId).toLocalDate().minusDays(days).atStartOfDay(zoneId).toInstant().toEpochMilli();
    }

    /**
     * Time elapsed for this entry, clamped to at most three hours
     */
    public static final long elapsedSince(UnlockEvent event, long nowMillis) {
        // An open entry, with no lockedAt, runs until nowMillis.
        long end = event.lockedAt != null ? event.lockedAt : nowMillis;
        long elapsed = end - event.unlockedAt;
        // Gives 0 when lockedAt precedes unlockedAt and caps at 10,800,000 ms, so an open entry
        // unlocked four hours ago counts as three hours.
        return RangesKt.coerceIn(elapsed, 0L, 3 * 60 * 60 * 1000L);
    }

    public static void showServiceStoppedNotification(Context context) {
        // A notification is posted only when starting the service is refused; exceptions other
        // than the one startUnlockService catches propagate from here.
        if (startUnlockService(context)) return;

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotificationChannel channel = new NotificationChannel(
            "service_stopped", context.getString(R.string.auto_on_lost_notif_desc), NotificationManager.IMPORTANCE_LOW
        );
        manager.createNotificationChannel(channel);

        PendingIntent unlockIntent = PendingIntent.getForegroundService(
            context, 0, new Intent(context, UnlockService.class), PendingIntent.FLAG_IMMUTABLE
        );
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "service_stopped");
        builder.setSmallIcon(R.mipmap.ic_stat_padlock);
        builder.setContentTitle(context.getString(R.string.auto_on_lost_notif_title));
        builder.setContentText(context.getString(R.string.auto_on_lost_notif_summary));
        builder.setContentIntent(unlockIntent);
        builder.setAutoCancel(true);
        Notification n = builder.build();

        manager.notify(3, n);
    }

    public static final Answer stateOf(UnlockEvent event) {
        // The order of the checks sets priority: an app check beats a habit, a habit beats a
        // reason, and a reason beats text.
        if (event.isAppCheck) return Answer.App.INSTANCE;
        if (event.isHabit) return Answer.Habit.INSTANCE;

        Long reasonId = event.reasonId;
        if (reasonId != null) {
            return new Answer.Picked(reasonId);
        }

        String customText = event.customText;
        // A blank text counts as no text.
        return (customText != null && !StringsKt.isBlank(customText))
            ? Answer.Typed.INSTANCE
            : Answer.None.INSTANCE;
    }

    public static MutableState newStateHolder(Object value) {
        // With the structural policy, setting a value equal by equals to the current one is not a
        // change, so readers are not invalidated.
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    public static final MutableState rememberMutableState(Object value, Composer composer) {
        // The holder is stored once per composition slot; later recompositions get the same object
        // back and setValue overwrites it with the latest value, so this must be called at a
        // stable position.
        Object state = composer.rememberedValue();
        if (state == Composer.Companion.getEmpty()) {
            state = newStateHolder(value);
            composer.updateRememberedValue(state);
        }
        MutableState mutableState = (MutableState) state;
        mutableState.setValue(value);
        return mutableState;
    }

    public static boolean startUnlockService(Context context) {
        Intent intent = new Intent(context, UnlockService.class);
        // Returns false only for ForegroundServiceStartNotAllowedException, which the system
        // throws when a foreground service may not start at that moment; other failures are not
        // caught.
        try {
            context.startForegroundService(intent);
            return true;
        } catch (ForegroundServiceStartNotAllowedException e) {
            Log.w("UnlockService", "Cannot start service now", e);
            return false;
        }
    }

    public static final Stats computeStats(List<? extends UnlockEvent> allEntries, List<? extends UnlockEvent> dailyEntries, long nowMillis, ZoneId zoneId) {
        long totalMillis = 0L;
        for (UnlockEvent entry : allEntries) {
            totalMillis += elapsedSince(entry, nowMillis);
        }

        int totalEntries = allEntries.size();
        int habitEntries = 0;
        for (UnlockEvent entry : allEntries) {
            // This follows stateOf's order, so an app check marked as a habit too is not counted
            // here.
            if (stateOf(entry).equals(Answer.Habit.INSTANCE)) {
                habitEntries++;
            }
        }
        long averageMillis = allEntries.isEmpty() ? 0L : totalMillis / allEntries.size();

        ZonedDateTime nowZoned = Instant.ofEpochMilli(nowMillis).atZone(zoneId);
        ZonedDateTime startOfToday = nowZoned.toLocalDate().atStartOfDay(zoneId);
        // This is an exact duration, so on a daylight-saving day the cutoff for earlier days is
        // that much time after their start rather than the same wall-clock time.
        Duration durationSinceMidnight = Duration.between(startOfToday, nowZoned);

        List<Integer> dailyNumbers = new ArrayList<Integer>();
        // Each of the seven previous days, not today, contributes the number of its entries
        // unlocked before the current time of day; at 14:30, a day with unlocks at 09:00, 13:00
        // and 20:00 contributes 2.
        for (int dayOffset = 1; dayOffset <= 7; dayOffset++) {
            // Start of day (inclusive)
            ZonedDateTime dayStart = nowZoned.toLocalDate().minusDays(dayOffset).atStartOfDay(zoneId);
            // Start of next day (exclusive)
            ZonedDateTime nextDayStart = dayStart.plusDays(1L);
            // Start of day plus the time elapsed since midnight today (exclusive)
            ZonedDateTime dayStartPlusSinceMidnight = dayStart.plus(durationSinceMidnight);

            long startMillis = dayStart.toInstant().toEpochMilli();
            long nextDayStartMillis = nextDayStart.toInstant().toEpochMilli();
            long dayStartPlusSinceMidnightMillis = dayStartPlusSinceMidnight.toInstant().toEpochMilli();

            List<UnlockEvent> entries = new ArrayList<UnlockEvent>();
            for (UnlockEvent entry : dailyEntries) {
                if (startMillis <= entry.unlockedAt && entry.unlockedAt < nextDayStartMillis) {
                    entries.add(entry);
                }
            }
            Integer count;
            // A day with no entries gives null and is dropped, while a day whose entries all came
            // after the cutoff counts as 0 and lowers the mean.
            if (entries.isEmpty()) {
                count = null;
            } else {
                count = 0;
                for (UnlockEvent entry : entries) {
                    if (entry.unlockedAt < dayStartPlusSinceMidnightMillis) {
                        count++;
                    }
                }
            }
            if (count != null) dailyNumbers.add(count);
        }

        Integer usualCount;
        // At least two contributing days are needed; the mean is rounded with ties going up, so
        // days of 2 and 3 give 3.
        if (dailyNumbers.size() < 2) {
            usualCount = null;
        } else {
            double sum = 0.0;
            for (Integer dayCount : dailyNumbers) {
                sum += dayCount.intValue();
            }
            usualCount = MathKt.roundToInt(sum / dailyNumbers.size());
        }
        Integer diff;
        // With a usual count of 3 and five entries in allEntries, diff is 2, and it is negative
        // when there are fewer entries.
        if (usualCount != null) {
            // diff compares the size of allEntries, not of dailyEntries, with the rounded mean.
            diff = allEntries.size() - usualCount;
        } else {
            diff = null;
        }

        return new Stats(
            totalEntries,
            habitEntries,
            totalMillis,
            averageMillis,
            diff
        );
    }

    /**
     * Reads a long system property, returning def when it is not set.
     */
    public static final long getLongProperty(String key, long def, long minValue, long maxValue) {
        Long longVal = null;
        String str = null;
        // A SecurityException counts as unset, and def is then returned without the range check
        // that parsed values get.
        try {
            str = System.getProperty(key);
        } catch (SecurityException e) {
        }
        if (str == null) {
            return def;
        }
        CharsKt.checkRadix(10);
        int length = str.length();
        check:
        {
            // Accepts an optional leading plus or minus followed by one or more digits; an empty
            // string, a lone sign or any other character leaves longVal null and throws below.
            if (length != 0) {
                int index = 0;
                char firstChar = str.charAt(0);
                long limit = -Long.MAX_VALUE;
                boolean negative;
                if (firstChar < '0') {
                    negative = true;
                    if (length == 1) break check;
                    if (firstChar == '+') {
                        negative = false;
                    } else if (firstChar == '-') {
                        // A minus sign widens the limit to Long.MIN_VALUE, which is why digits are
                        // kept negative: "-9223372036854775808" parses, while the same digits with
                        // no sign fail.
                        limit = Long.MIN_VALUE;
                    } else {
                        break check;
                    }
                    index = 1; // skip sign
                } else {
                    negative = false;
                }

                // digits are accumulated as a negative number
                long result = 0;
                long radixRatio = -256204778801521550L; // -Long.MAX_VALUE / 36
                while (index < length) {
                    int digit = Character.digit((int) str.charAt(index), 10);
                    if (digit < 0) break check;
                    // radixRatio starts as a loose bound. The first time result passes it, the
                    // bound is tightened once to limit / 10, and passing that means multiplying by
                    // 10 would overflow.
                    if (result < radixRatio) {
                        if (radixRatio != -256204778801521550L) break check;
                        radixRatio = limit / 10L;
                        if (result < radixRatio) break check;
                    }
                    result *= 10L;
                    if (result < limit + digit) break check;
                    result -= digit;
                    index++;
                }
                longVal = negative ? result : -result;
            }
        }
        if (longVal == null) {
            throw new IllegalStateException(("System property '" + key + "' has unrecognized value '" + str + "'").toString());
        }
        if (minValue <= longVal && longVal <= maxValue) return longVal;
        throw new IllegalStateException(("System property '" + key + "' should be in range " + minValue + ".." + maxValue + ", but is '" + longVal + "'").toString());
    }

    public static int getIntProperty(int def, int flags, String key) {
        // Bit 8 of flags selects an upper bound of Integer.MAX_VALUE instead of 2097150. The lower
        // bound is 1, but an unset property returns def unchecked before the narrowing cast.
        return (int) getLongProperty(key, def, 1L, (flags & 8) != 0 ? Integer.MAX_VALUE : 2097150);
    }
}
