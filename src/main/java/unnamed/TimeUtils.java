package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import cz.garterex.why.R;
import cz.garterex.why.service.UnlockService;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class TimeUtils {
    /**
     * Packs two floats into one long, the first in the high 32 bits.
     */
    public static final long packFloats(float first, float second) {
        // The mask stops a negative second float from sign-extending over the first. E.g. (1f,
        // -1f) gives 0x3F800000BF800000; without the mask the high half would be all ones.
        return (long) Float.floatToRawIntBits(first) << 32 | Float.floatToRawIntBits(second) & 0xffffffffL;
    }

    /**
     * Average elapsed time of entries, or null if empty
     */
    public static final Long averageAge(ArrayList<? extends TimedEntry> entries, long nowMillis) {
        // An empty list returns null rather than dividing by zero. Integer division truncates,
        // e.g. ages 1 and 2 give 1.
        if (entries.isEmpty()) return null;
        long totalAge = 0;
        for (TimedEntry entry : entries) {
            long age = elapsedSince(entry, nowMillis);
            totalAge += age;
        }
        return totalAge / entries.size();
    }

    public static final int measureForLineCount(float base, float perLine, float extra, int lineCount) {
        // lineCount 1 gives base + extra - perLine; n >= 2 gives base + perLine*(n-2) + extra.
        // E.g. base 10, perLine 4, extra 2: n=1 gives 8, n=3 gives 16, and n=0 gives base - extra.
        if (lineCount != 1) {
            // Integer.MAX_VALUE is returned unchanged instead of measured.
            if (lineCount != Integer.MAX_VALUE) {
                int middleLines = lineCount - 2;
                int remainingLines = lineCount - 1;
                // the extra part is counted at most once
                return pz1.d(extra * (remainingLines <= 1 ? remainingLines : 1)
                        + (perLine * (middleLines < 0 ? 0 : middleLines) + base));
            }
            return Integer.MAX_VALUE;
        }
        return pz1.d(base + extra - perLine);
    }

    public static Schedule createSchedule(int count, LayoutMode layoutMode) {
        nj1 defaultRandom = oj1.e;
        List<Integer> indices = jp.c1(ps.a0(0, count));
        int ordinal = layoutMode.ordinal();
        List<Integer> colorHues;
        // These branches depend on the LayoutMode ordinals 5 and 6, so reordering the enum
        // constants changes which modes take them.
        if (ordinal != 5) {
            if (ordinal != 6) {
                colorHues = jp.T0(indices, count);
            } else {
                colorHues = do0.f0(count);
                if (count != 0) {
                    colorHues = jp.T0(jp.S0(colorHues, jp.F0(indices)), jp.I0(indices));
                }
            }
        } else {
            colorHues = jp.T0(do0.r0(indices, defaultRandom), count);
        }

        Map<Integer, Long> revealDelays;
        if (layoutMode == LayoutMode.Stagger) {
            int capacity;
            Map<Integer, Long> map = new LinkedHashMap<Integer, Long>(
                (capacity = kx0.c0(kp.z0(indices, 10))) < 16 ? 16 : capacity);
            for (int index : indices) {
                map.put(index, oj1.f.g(700L, 3200L));
            }
            // With count 0 there are no indices, so only key count with 300 remains.
            if (map.isEmpty()) {
                revealDelays = Collections.singletonMap(count, 300L);
            } else {
                AbstractMap<Integer, Long> withLast = new LinkedHashMap<Integer, Long>(map);
                // Each index gets its own draw from oj1.f.g(700L, 3200L), and the extra key count,
                // one past the last index, always maps to 300.
                withLast.put(count, 300L);
                revealDelays = withLast;
            }
        } else {
            revealDelays = i70.e;
        }

        List<Tag> availableTags = new ArrayList<Tag>();
        h80 tagEntries = Tag.entries;
        y tagIterator = new y(tagEntries, (byte) 0);
        while (tagIterator.hasNext()) {
            Tag tag = (Tag) tagIterator.next();
            // Circle is left out once count is 7 or more.
            if (tag == Tag.Circle && count + 1 > 7) continue;
            availableTags.add(tag);
        }

        i0 random;
        return new Schedule(
            layoutMode,
            count,
            colorHues,
            (random = oj1.f).g(1000L, 3001L),
            revealDelays,
            (Tag) jp.U0(availableTags),
            random.d(4),
            random.f()
        );
    }

    /**
     * The days are subtracted from the calendar date in zoneId and the first valid instant of that
     * date is taken, so days of 23 or 25 hours work; a negative days moves forward.
     */
    public static final long startOfDayMinusDays(long timestamp, ZoneId zoneId, int days) {
        Instant instant = Instant.ofEpochMilli(timestamp);
        ZonedDateTime zonedDateTime = instant.atZone(zoneId);
        LocalDate date = zonedDateTime.toLocalDate();
        LocalDate minusDays = date.minusDays(days);
        ZonedDateTime startOfDay = minusDays.atStartOfDay(zoneId);
        Instant startInstant = startOfDay.toInstant();
        long startMillis = startInstant.toEpochMilli();

        return startMillis;
    }

    /**
     * Time elapsed for this entry, clamped to at most three hours
     */
    public static final long elapsedSince(TimedEntry te, long nowMillis) {
        // An open entry, with no endMillis, runs until nowMillis.
        long end = te.endMillis != null ? te.endMillis : nowMillis;
        long elapsed = end - te.startMillis;
        // The bounds are 0 and 3 * 60 * 60 * 1000 = 10,800,000 ms.
        return ps.p(elapsed, 0L, 3 * 60 * 60 * 1000L);
    }

    public static void showServiceStoppedNotification(Context context) {
        // The notification is shown only when the service could not be started.
        if (startUnlockService(context)) return;

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel with an existing id does not duplicate it, and the id must match the
        // one passed to the builder.
        NotificationChannel channel = new NotificationChannel(
            "service_stopped", context.getString(R.string.auto_on_lost_notif_desc), NotificationManager.IMPORTANCE_LOW
        );
        manager.createNotificationChannel(channel);

        // Tapping starts UnlockService as a foreground service, and newer Android releases require
        // a mutability flag on PendingIntents.
        PendingIntent unlockIntent = PendingIntent.getForegroundService(
            context, 0, new Intent(context, UnlockService.class), PendingIntent.FLAG_IMMUTABLE
        );
        p51 builder = new p51(context, "service_stopped");
        builder.m.icon = R.mipmap.ic_stat_padlock;
        builder.e = p51.b(context.getString(R.string.auto_on_lost_notif_title));
        builder.f = p51.b(context.getString(R.string.auto_on_lost_notif_summary));
        builder.g = unlockIntent;
        builder.c(16);
        Notification n = builder.a();

        // Id 3 replaces any earlier notification posted with the same id.
        manager.notify(3, n);
    }

    public static final cl2 findTaggedAncestor(View view) {
        // The walk starts at view itself, skips tags of other types and continues upward until the
        // parent is no longer a View.
        while (view != null) {
            Object tag = view.getTag(R.id.scope_holder);
            if (!(tag instanceof cl2)) tag = null;

            cl2 holder = (cl2) tag;
            if (holder != null) return holder;

            ViewParent parent = mz1.d(view);
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    public static final StateValue stateOf(TimedEntry te) {
        // The order of the checks sets priority: empty beats none, none beats a date, and a date
        // beats text.
        if (te.empty) return StateEmpty.INSTANCE;
        if (te.none) return StateNone.INSTANCE;

        Long date = te.date;
        if (date != null) {
            return new StateDated(date);
        }

        String comment = te.text;
        // A text for which q22.I holds counts as no text.
        return (comment != null && !q22.I(comment))
            ? StateText.INSTANCE
            : StateDefault.INSTANCE;
    }

    public static final zb selectedText(v82 value) {
        zb text = value.a;
        long selection = value.b;
        return text.subSequence(t92.f(selection), t92.e(selection));
    }

    public static final zb textAfterSelection(v82 value, int maxChars) {
        zb text = value.a;
        zb fullText = value.a;
        long selection = value.b;
        int start = t92.e(selection);
        int end = t92.e(selection);
        int limit = end + maxChars;
        // on int overflow the end of the text is used
        return text.subSequence(start,
                Math.min(((end ^ limit) & (maxChars ^ limit)) < 0 ? fullText.f.length() : limit, fullText.f.length()));
    }

    public static final zb textBeforeSelection(v82 value, int maxChars) {
        zb text = value.a;
        long selection = value.b;
        int start = t92.f(selection);
        int from = start - maxChars;
        // on int overflow the start of the text is used
        return text.subSequence(Math.max(0, ((maxChars ^ start) & (start ^ from)) < 0 ? 0 : from), t92.f(selection));
    }

    public static fb1 newStateHolder(Object value) {
        ae1 policy = ae1.t;
        return new fb1(value, policy);
    }

    public static final xa2 rememberViewBound(we0 source, dg0 composer) {
        Context context = (Context) composer.j(d6.b);
        View view = (View) composer.j(d6.f);
        Object holder = composer.M();
        de empty = qs.a;
        // qs.a means nothing is stored in this slot yet, so the first pass creates and stores the
        // holder and later passes reuse it.
        if (holder == empty) {
            holder = new xa2(source);
            composer.j0(holder);
        }
        xa2 state = (xa2) holder;
        // The non-short-circuit | makes all three composer.h calls run on every pass; with || the
        // calls after the first true one would be skipped.
        boolean changed = composer.h(context) | composer.h(state) | composer.h(view);
        Object effect = composer.M();
        // The effect is rebuilt when any of the three inputs changed or when none is stored yet.
        if (changed || effect == empty) {
            effect = new ga(context, state, view, (byte) 27);
            composer.j0(effect);
        }
        yj1.c(state, null, (hf0) effect, composer, 0);
        return state;
    }

    public static final v11 rememberMutableState(Object value, dg0 composer) {
        Object state = composer.M();
        if (state == qs.a) {
            state = newStateHolder(value);
            composer.j0(state);
        }
        v11 mutableState = (v11) state;
        // The value is written on every call, not only when the holder is created.
        mutableState.setValue(value);
        return mutableState;
    }

    public static boolean startUnlockService(Context context) {
        Intent intent = new Intent(context, UnlockService.class);
        try {
            // Only ForegroundServiceStartNotAllowedException, raised when a start from the
            // background is refused, returns false; other exceptions propagate.
            context.startForegroundService(intent);
            return true;
        } catch (ForegroundServiceStartNotAllowedException e) {
            Log.w("UnlockService", "Cannot start service now", e);
            return false;
        }
    }

    public static final Stats computeStats(List<? extends TimedEntry> allEntries, List<? extends TimedEntry> dailyEntries, long nowMillis, ZoneId zoneId) {
        long totalMillis = 0L;
        Iterator<? extends TimedEntry> iterator = allEntries.iterator();
        while (iterator.hasNext()) {
            totalMillis += elapsedSince(iterator.next(), nowMillis);
        }

        int totalEntries = allEntries.size();
        int noneEntries = 0;
        Iterator<? extends TimedEntry> noneIterator = allEntries.iterator();
        while (noneIterator.hasNext()) {
            TimedEntry te = noneIterator.next();
            // This follows stateOf's order, so an entry that is both empty and none is not counted
            // here. A counter overflow ends in an exception.
            if (stateOf(te).equals(StateNone.INSTANCE) && ++noneEntries < 0) {
                do0.s0();
                throw null;
            }
        }
        // An empty list gives 0 instead of dividing by zero.
        long averageMillis = allEntries.isEmpty() ? 0L : totalMillis / allEntries.size();

        ZonedDateTime nowZoned = Instant.ofEpochMilli(nowMillis).atZone(zoneId);
        ZonedDateTime startOfToday = nowZoned.toLocalDate().atStartOfDay(zoneId);
        // A Duration moves along the instant timeline, so on a day with a DST shift the cut-off on
        // an earlier day can be an hour away from the same wall-clock time.
        Duration durationSinceMidnight = Duration.between(startOfToday, nowZoned);

        List<Integer> dailyNumbers = new ArrayList<Integer>();
        xm0 dayOffsets = new zm0(1, 7, 1);
        Iterator dayIterator = dayOffsets.iterator();
        while (true) {
            ym0 days = (ym0) dayIterator;
            if (!days.g) {
                break;
            }
            int dayOffset = days.nextInt();
            // Start of day (inclusive)
            ZonedDateTime dayStart = nowZoned.toLocalDate().minusDays(dayOffset).atStartOfDay(zoneId);
            // Start of next day (exclusive)
            ZonedDateTime nextDayStart = dayStart.plusDays(1L);
            // Start of day plus the time elapsed since midnight today (exclusive)
            ZonedDateTime dayStartPlusSinceMidnight = dayStart.plus(durationSinceMidnight);

            long startMillis = dayStart.toInstant().toEpochMilli();
            long nextDayStartMillis = nextDayStart.toInstant().toEpochMilli();
            long dayStartPlusSinceMidnightMillis = dayStartPlusSinceMidnight.toInstant().toEpochMilli();

            List<TimedEntry> entries = new ArrayList<TimedEntry>();
            for (TimedEntry entry : dailyEntries) {
                // Entries are bucketed by start time only, so an entry running past midnight stays
                // in the day it started.
                if (startMillis <= entry.startMillis && entry.startMillis < nextDayStartMillis) {
                    entries.add(entry);
                }
            }
            Integer count;
            // A day with no entries yields null and is left out, while a day whose entries all
            // start after the cut-off counts as 0.
            if (entries.isEmpty()) {
                count = null;
            } else {
                count = 0;
                for (TimedEntry entry : entries) {
                    if (entry.startMillis < dayStartPlusSinceMidnightMillis && ++count < 0) {
                        do0.s0();
                        throw null;
                    }
                }
            }
            if (count != null) dailyNumbers.add(count);
        }

        Number regressed;
        // At least two days with entries are needed; otherwise diff is null.
        if (dailyNumbers.size() < 2) {
            regressed = null;
        } else {
            double sum = 0.0;
            int cnt = 0;
            for (Integer dayCount : dailyNumbers) {
                sum += dayCount.intValue();
                if (++cnt < 0) {
                    do0.s0();
                    throw null;
                }
            }
            double mean = cnt == 0 ? Double.NaN : sum / cnt;
            regressed = qx0.I(mean);
        }
        Integer diff;
        if (regressed != null) {
            int adjustedCurrent = regressed.intValue();
            // diff compares the size of allEntries, not of dailyEntries, with the value qx0.I
            // derives from the mean.
            diff = allEntries.size() - adjustedCurrent;
        } else {
            diff = null;
        }

        return new Stats(
            totalEntries,
            noneEntries,
            totalMillis,
            averageMillis,
            diff
        );
    }

    /**
     * Reads a long system property, returning def when it is not set.
     */
    public static final long getLongProperty(String key, long def, long minValue, long maxValue) {
        int unused = u42.a;
        Long longVal = null;
        String str = null;
        // A SecurityException is treated like an unset property, so def is returned.
        try {
            str = System.getProperty(key);
        } catch (SecurityException e) {
        }
        if (str == null) {
            return def;
        }
        qx0.u(10);
        int length = str.length();
        check:
        {
            if (length != 0) {
                int index = 0;
                char firstChar = str.charAt(0);
                // The negative range holds one more value than the positive one, so digits are
                // accumulated negatively and "-9223372036854775808" can still parse. The limit is
                // -Long.MAX_VALUE unless a leading '-' allows Long.MIN_VALUE.
                long limit = -Long.MAX_VALUE;
                boolean negative;
                if (firstChar < '0') {
                    negative = true;
                    // A lone sign, or a first character below '0' that is neither '+' nor '-',
                    // leaves the value unrecognized.
                    if (length == 1) break check;
                    if (firstChar == '+') {
                        negative = false;
                    } else if (firstChar == '-') {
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
                    // The cheap fixed bound is tested first, and the exact bound limit / 10 is
                    // computed only once, the first time result passes it.
                    if (result < radixRatio) {
                        if (radixRatio != -256204778801521550L) break check;
                        radixRatio = limit / 10L;
                        if (result < radixRatio) break check;
                    }
                    result *= 10L;
                    // Checks that subtracting digit keeps result at or above limit before doing
                    // it. E.g. "42" builds -4, then -42, and is negated to 42, while "-12" keeps
                    // -12.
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
        // The bounds are inclusive and apply only to parsed values; def is returned without a
        // range check.
        if (minValue <= longVal && longVal <= maxValue) return longVal;
        throw new IllegalStateException(("System property '" + key + "' should be in range " + minValue + ".." + maxValue + ", but is '" + longVal + "'").toString());
    }

    public static int getIntProperty(int def, int flags, String key) {
        // The minimum is always 1, and flag bit 8 raises the maximum from 2097150 to
        // Integer.MAX_VALUE, so the int cast never truncates a parsed value.
        return (int) getLongProperty(key, def, 1L, (flags & 8) != 0 ? Integer.MAX_VALUE : 2097150);
    }

    public static final Object awaitDispatch(kv uCont) {
        kw context = uCont.e();
        ps.w(context);
        kv intercepted = wu.u(uCont);
        i20 cancellable = intercepted instanceof i20 ? (i20) intercepted : null;

        uw suspended = uw.COROUTINE_SUSPENDED;
        zg2 unit = zg2.a;
        Object outcome;
        // Without an i20 continuation the call completes at once with unit.
        if (cancellable != null) {
            mw dispatcher = cancellable.h;
            if (oz.I(dispatcher, context)) {
                cancellable.j = unit;
                cancellable.g = 1;
                dispatcher.A(context, cancellable);
                outcome = suspended;
            } else {
                bp2 marker = new bp2(bp2.g);
                kw contextWithMarker = context.i(marker);
                cancellable.j = unit;
                cancellable.g = 1;
                dispatcher.A(contextWithMarker, cancellable);
                if (marker.f) {
                    n80 eventLoop = la2.a();
                    je queue = eventLoop.i;
                    if (queue == null ? true : queue.isEmpty()) {
                        outcome = unit;
                    } else if (eventLoop.g < 0x100000000L) {
                        eventLoop.F(true);
                        // F(true) is always matched by D(true), including when cancellable.i
                        // rethrows.
                        try {
                            cancellable.run();
                            while (eventLoop.H()) {
                                // drain queued tasks
                            }
                        } catch (Throwable t) {
                            try {
                                cancellable.i(t);
                            } catch (Throwable cause) {
                                eventLoop.D(true);
                                throw cause;
                            }
                        }
                        eventLoop.D(true);
                        outcome = unit;
                    } else {
                        cancellable.j = unit;
                        cancellable.g = 1;
                        eventLoop.E(cancellable);
                        outcome = suspended;
                    }
                } else {
                    outcome = suspended;
                }
            }
        } else {
            outcome = unit;
        }
        // Any outcome other than suspended is reported as unit.
        return (outcome == suspended) ? outcome : unit;
    }
}
