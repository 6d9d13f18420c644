/*
 * Builds the statistics for one selected week from lists of reasons and unlock events. They cover
 * seven day summaries, the change in unlock count against the previous week, average ages of habit
 * and answered unlocks, and the four categories with the most elapsed time. They also cover an
 * hour-by-weekday heatmap of habit unlocks over four weeks and scaled bars for a window of weeks.
 * invoke copies the captured settings into a new instance, stores both lists on it and runs
 * invokeSuspend at once. Bar weeks use the clock's zone; everything else uses the given zone.
 */
package unnamed;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.LongIterator;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.LongRange;

public final class WeekStatsContinuation extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
   /**
    * Set by invoke just before invokeSuspend reads it. Reasons are looked up by id for labels,
    * colours and day summaries.
    */
   public List reasons;
   /**
    * The full unlock list. The week, previous-week, heatmap and bar computations each filter it by
    * their own time window.
    */
   public List events;
   public final CalendarUiViewModel viewModel;
   public final LocalDate weekStart;
   public final ZoneId zone;
   public final int weeksAgo;
   public final int maxWeeksAgo;
   /**
    * Tracking start in epoch millis. Null turns off the week delta and makes the bar weeks start
    * from now.
    */
   public final Long trackingStart;
   /**
    * Reference date for the bar window and for each bar's weeks-back offset.
    */
   public final LocalDate anchorDate;
   public final int weeksBack;
   public final int weekSpan;

   public WeekStatsContinuation(CalendarUiViewModel viewModel, LocalDate weekStart, ZoneId zone, int weeksAgo, int maxWeeksAgo, Long trackingStart, LocalDate anchorDate, int weeksBack, int weekSpan, Continuation completion) {
      super(4, completion);
      this.viewModel = viewModel;
      this.weekStart = weekStart;
      this.zone = zone;
      this.weeksAgo = weeksAgo;
      this.maxWeeksAgo = maxWeeksAgo;
      this.trackingStart = trackingStart;
      this.anchorDate = anchorDate;
      this.weeksBack = weeksBack;
      this.weekSpan = weekSpan;
   }

   @Override
   public final Object invoke(Object reasons, Object events, Object unit, Object continuation) {
      Continuation completion = (Continuation)continuation;
      WeekStatsContinuation next = new WeekStatsContinuation(this.viewModel, this.weekStart, this.zone, this.weeksAgo, this.maxWeeksAgo, this.trackingStart, this.anchorDate, this.weeksBack, this.weekSpan, completion);
      next.reasons = (List)reasons;
      next.events = (List)events;
      return next.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The lists are read before the result check, which throws when the resumed result carries a
      // failure.
      Iterable reasons = this.reasons;
      List events = this.events;
      ResultKt.throwOnFailure(result);
      CalendarUiViewModel viewModel = this.viewModel;
      Clock clock = viewModel.clock;
      // now and today come from the view model's clock, so every elapsed time and the future-day
      // flag use the same source of time.
      long now = clock.millis();
      LocalDate today = LocalDate.now(clock);
      LocalDate weekStart = this.weekStart;
      ZoneId zone = this.zone;
      // The week window is half-open, [weekStartMillis, weekEndMillis), in the given zone. Taking
      // the end from the next week's start of day keeps it correct when a week is not exactly 7 ×
      // 24 hours.
      long weekStartMillis = weekStart.atStartOfDay(zone).toInstant().toEpochMilli();
      LocalDate nextWeekStart = weekStart.plusWeeks(1L);
      long weekEndMillis = nextWeekStart.atStartOfDay(zone).toInstant().toEpochMilli();

      // events inside the selected week
      ArrayList weekEvents = new ArrayList<>();
      for (Object event : events) {
         long timestamp = ((UnlockEvent)event).unlockedAt;
         if (weekStartMillis <= timestamp && timestamp < weekEndMillis) {
            weekEvents.add(event);
         }
      }

      // Buckets the week's events by local date in the zone, in the order the dates are first
      // seen.
      LinkedHashMap eventsByDay = new LinkedHashMap<>();
      int weekEventCount = weekEvents.size();
      int dayEventIndex = 0;
      while (dayEventIndex < weekEventCount) {
         Object event = weekEvents.get(dayEventIndex);
         dayEventIndex++;
         LocalDate day = Instant.ofEpochMilli(((UnlockEvent)event).unlockedAt).atZone(zone).toLocalDate();
         Object bucket = eventsByDay.get(day);
         if (bucket == null) {
            bucket = new ArrayList<>();
            eventsByDay.put(day, bucket);
         }
         ((List)bucket).add(event);
      }

      // Offsets 0 to 6 inclusive give exactly seven days, and a day with no events gets an empty
      // list.
      LongRange dayOffsets = new LongRange(0L, 6L);
      ArrayList days = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dayOffsets, 10));
      LongIterator offsets = dayOffsets.iterator();
      while (offsets.hasNext()) {
         LocalDate day = weekStart.plusDays(offsets.nextLong());
         List dayEvents = (List)eventsByDay.get(day);
         days.add(new DayEvents(Objects.requireNonNull(day), dayEvents == null ? CollectionsKt.emptyList() : dayEvents));
      }

      ArrayList habitEvents = new ArrayList<>();
      int habitScanCount = weekEvents.size();
      int habitIndex = 0;
      ItemKey habit;
      while (true) {
         // The loop leaves habit set to ExtraItemKey.INSTANCE even when there are no events, and
         // the heatmap reuses it.
         habit = ExtraItemKey.INSTANCE;
         if (habitIndex >= habitScanCount) {
            break;
         }
         Object event = weekEvents.get(habitIndex);
         habitIndex++;
         if (Weeks.categoryOf((UnlockEvent)event).equals(habit)) {
            habitEvents.add(event);
         }
      }

      ArrayList answeredEvents = new ArrayList<>();
      int answeredScanCount = weekEvents.size();
      int answeredIndex = 0;
      while (answeredIndex < answeredScanCount) {
         UnlockEvent event = (UnlockEvent)weekEvents.get(answeredIndex);
         answeredIndex++;
         // Answered events have a reason, a typed answer or an app check. Habit unlocks are
         // collected separately.
         if (Weeks.categoryOf(event) instanceof IdKey || (Weeks.categoryOf(event).equals(MainItemKey.INSTANCE) || Weeks.categoryOf(event).equals(AltItemKey.INSTANCE))) {
            answeredEvents.add(event);
         }
      }

      // The average age of each group relative to now, as computed by TimeUtils.averageAge.
      Long habitSessionMillis = TimeUtils.averageAge(habitEvents, now);
      Long answeredSessionMillis = TimeUtils.averageAge(answeredEvents, now);

      LinkedHashMap eventsByCategory = new LinkedHashMap<>();
      int categoryScanCount = weekEvents.size();
      int categoryIndex = 0;
      while (categoryIndex < categoryScanCount) {
         Object event = weekEvents.get(categoryIndex);
         categoryIndex++;
         ItemKey category = Weeks.categoryOf((UnlockEvent)event);
         Object bucket = eventsByCategory.get(category);
         if (bucket == null) {
            bucket = new ArrayList<>();
            eventsByCategory.put(category, bucket);
         }
         ((List)bucket).add(event);
      }

      // Each category's total is the sum of elapsedSince(event, now) over its events in the week.
      LinkedHashMap durationByCategory = new LinkedHashMap<>(MapsKt.mapCapacity(eventsByCategory.size()));
      for (Map.Entry entry : (Set<Map.Entry>)eventsByCategory.entrySet()) {
         Object key = entry.getKey();
         Iterator categoryEvents = ((List)entry.getValue()).iterator();
         long total = 0L;
         while (categoryEvents.hasNext()) {
            total = TimeUtils.elapsedSince((UnlockEvent)categoryEvents.next(), now) + total;
         }
         durationByCategory.put(key, total);
      }

      int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(reasons, 10));
      // The capacity is at least 16. When ids repeat, the later reason replaces the earlier one.
      int reasonsCapacity = capacity < 16 ? 16 : capacity;
      LinkedHashMap reasonsById = new LinkedHashMap<>(reasonsCapacity);
      for (Object reason : reasons) {
         long id = ((Reason)reason).id;
         reasonsById.put(id, reason);
      }

      LinkedHashMap shownDurations = new LinkedHashMap<>();
      for (Map.Entry entry : (Set<Map.Entry>)durationByCategory.entrySet()) {
         // Unanswered unlocks never appear in the top list.
         if (!Intrinsics.areEqual(entry.getKey(), DefaultItemKey.INSTANCE)) {
            shownDurations.put(entry.getKey(), entry.getValue());
         }
      }

      // Sorted by total in descending order and cut to at most four. For example, totals 5, 9, 2,
      // 7, 1 keep 9, 7, 5, 2.
      List topCategories = CollectionsKt.take(CollectionsKt.sortedWith((Iterable<Map.Entry>)shownDurations.entrySet(), (first, second) -> Long.compare((Long)second.getValue(), (Long)first.getValue())), 4);
      Map.Entry topEntry = (Map.Entry)CollectionsKt.firstOrNull(topCategories);
      long maxDuration;
      // The divisor is at least 1, so the bar fractions below never divide by zero, even with no
      // categories or a zero top total.
      if (topEntry == null || (maxDuration = ((Number)topEntry.getValue()).longValue()) < 1L) {
         maxDuration = 1L;
      }

      // The heatmap window spans the three weeks before the selected one plus the selected week
      // itself.
      LocalDate heatmapStart = weekStart.minusWeeks(3L);
      long heatmapStartMillis = heatmapStart.atStartOfDay(zone).toInstant().toEpochMilli();

      ArrayList daySummaries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(days, 10));
      int dayCount = days.size();
      int dayIndex = 0;
      while (dayIndex < dayCount) {
         DayEvents day = (DayEvents)days.get(dayIndex);
         dayIndex++;
         List dayList = day.events;
         // Each summary carries the date, its event count, Weeks.summarize with the reasons by id,
         // and whether the date lies after today.
         daySummaries.add(new DaySummary(day.date, dayList.size(), Weeks.summarize(dayList, reasonsById), day.date.isAfter(today)));
      }

      Long trackingStart = this.trackingStart;
      Double positivePeak;
      Integer weekDelta;
      if (trackingStart != null) {
         long trackingStartMillis = trackingStart.longValue();
         positivePeak = null;
         LocalDate previousWeekStart = weekStart.minusWeeks(1L);
         // no comparison until a full previous week has been tracked
         if (Weeks.toLocalDate(trackingStartMillis, zone).isAfter(previousWeekStart)) {
            weekDelta = null;
         } else {
            long previousCutoff;
            // While the week is still in progress, the previous week is cut at the same moment one
            // week back, so now on Wednesday at 10:00 gives last Wednesday at 10:00. For a
            // finished week, the whole previous week is counted, ending at weekStartMillis.
            if (now < weekEndMillis) {
               previousCutoff = Instant.ofEpochMilli(now).atZone(zone).minusWeeks(1L).toInstant().toEpochMilli();
            } else {
               previousCutoff = weekStartMillis;
            }

            int currentCount;
            if (events.isEmpty()) {
               currentCount = 0;
            } else {
               Iterator eventIterator = events.iterator();
               currentCount = 0;
               while (eventIterator.hasNext()) {
                  UnlockEvent event = (UnlockEvent)eventIterator.next();
                  // The current count stops at now, so both sides cover the same span. The
                  // overflow check throws if the count wraps negative.
                  long limit = Math.min(now, weekEndMillis);
                  long timestamp = event.unlockedAt;
                  if (weekStartMillis <= timestamp && timestamp < limit && ++currentCount < 0) {
                     CollectionsKt.throwCountOverflow();
                     throw null;
                  }
               }
            }

            int previousCount;
            if (events.isEmpty()) {
               previousCount = 0;
            } else {
               Iterator eventIterator = events.iterator();
               previousCount = 0;
               while (eventIterator.hasNext()) {
                  UnlockEvent event = (UnlockEvent)eventIterator.next();
                  // Counts events in [start of the previous week, previousCutoff).
                  long startMillis = previousWeekStart.atStartOfDay(zone).toInstant().toEpochMilli();
                  long timestamp = event.unlockedAt;
                  if (startMillis <= timestamp && timestamp < previousCutoff) {
                     previousCount++;
                     if (previousCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                     }
                  }
               }
            }

            // A positive value means more unlocks than in the matching span of the previous week;
            // for example, 40 now and 35 then give 5.
            weekDelta = currentCount - previousCount;
         }
      } else {
         positivePeak = null;
         weekDelta = null;
      }

      ArrayList topItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topCategories, 10));
      for (Map.Entry categoryEntry : (List<Map.Entry>)topCategories) {
         ItemKey key = (ItemKey)categoryEntry.getKey();
         long duration = ((Number)categoryEntry.getValue()).longValue();
         // The bar fraction is duration over the top duration, so the first entry gets 1.0. For
         // example, 3600000 against a top of 7200000 gives 0.5.
         topItems.add(new TopCategory(UiUtils.toLabel(key, reasonsById), UiUtils.toColorPair(key, reasonsById), duration, (float)duration / maxDuration));
      }

      // Keeps events from the heatmap start up to the end of the selected week.
      ArrayList recentEvents = new ArrayList<>();
      Iterator recentIterator = events.iterator();
      while (recentIterator.hasNext()) {
         Object event = recentIterator.next();
         long timestamp = ((UnlockEvent)event).unlockedAt;
         if (heatmapStartMillis <= timestamp && timestamp < weekEndMillis) {
            recentEvents.add(event);
         }
      }

      // one row of hourly counts per day of week
      ArrayList hourGrid = new ArrayList<>(7);
      for (int dayOfWeek = 0; dayOfWeek < 7; dayOfWeek++) {
         hourGrid.add(new int[24]);
      }

      int recentCount = recentEvents.size();
      int recentIndex = 0;
      while (recentIndex < recentCount) {
         UnlockEvent event = (UnlockEvent)recentEvents.get(recentIndex);
         recentIndex++;
         // Only habit unlocks are counted in the heatmap.
         if (Weeks.categoryOf(event).equals(habit)) {
            // The row is the ISO weekday minus one, so Monday is row 0 and Sunday row 6 whatever
            // firstDayOfWeek says. The column is the hour, 0 to 23, in the zone.
            ZonedDateTime time = Instant.ofEpochMilli(event.unlockedAt).atZone(zone);
            ((int[])hourGrid.get(time.getDayOfWeek().getValue() - 1))[time.getHour()]++;
         }
      }

      HourHeatmap heatmap = new HourHeatmap(hourGrid);
      int weekSpan = this.weekSpan;
      int weeksBack = this.weeksBack;
      LocalDate anchorDate = this.anchorDate;
      // An inclusive window of bar week starts. For example, weekSpan 8 with weeksBack 2 takes
      // anchor minus 9 weeks through anchor minus 2 weeks, which is 8 week starts.
      LocalDate rangeStart = anchorDate.minusWeeks(weekSpan + weeksBack - 1);
      LocalDate rangeEnd = anchorDate.minusWeeks(weeksBack);
      // Without a tracking start, the week buckets are built from now.
      long since = trackingStart != null ? trackingStart.longValue() : now;
      ZoneId clockZone = clock.getZone();
      Iterable weeks = Weeks.buildWeeks(events, since, now, clockZone, viewModel.firstDayOfWeek);
      ArrayList shownWeeks = new ArrayList<>();
      for (Object week : weeks) {
         WeekBucket bucket = (WeekBucket)week;
         // A week start equal to either end of the window is kept.
         if (!bucket.start.isBefore(rangeStart) && !bucket.start.isAfter(rangeEnd)) {
            shownWeeks.add(week);
         }
      }

      Iterator weekIterator = shownWeeks.iterator();
      Double highest;
      // highest stays null when no week falls in the window.
      if (!weekIterator.hasNext()) {
         highest = null;
      } else {
         double max = ((WeekBucket)weekIterator.next()).perDay();
         while (weekIterator.hasNext()) {
            max = Math.max(max, ((WeekBucket)weekIterator.next()).perDay());
         }
         highest = max;
      }

      double scale;
      if (highest != null) {
         // scale is the peak per-day value when it is positive, and 1.0 otherwise. Weeks with no
         // unlocks therefore give zero-height bars rather than a division by zero.
         if (highest.doubleValue() > 0.0) {
            positivePeak = highest;
         }
         if (positivePeak != null) {
            scale = positivePeak;
         } else {
            scale = 1.0;
         }
      } else {
         scale = 1.0;
      }

      ArrayList weekBars = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shownWeeks, 10));
      int shownCount = shownWeeks.size();
      int shownIndex = 0;
      while (shownIndex < shownCount) {
         WeekBucket week = (WeekBucket)shownWeeks.get(shownIndex);
         shownIndex++;
         // Bar height is the per-day value relative to the peak, so the tallest bar is 1.0. It is
         // split into ratio × height and the rest, so ratio 0.25 with height 0.8 gives 0.2 and
         // 0.6. The offset counts whole weeks from the start to anchorDate.
         float height = (float)(week.perDay() / scale);
         LocalDate start = week.start;
         weekBars.add(new WeekBar(start, (int)ChronoUnit.WEEKS.between(start, anchorDate), (float)week.ratio() * height, (1.0F - (float)week.ratio()) * height));
      }

      // weekDelta is null when the tracking start is unknown or later than the previous week's
      // start.
      return new WeekStats(weekStart, this.weeksAgo, this.maxWeeksAgo, daySummaries, weekDelta, habitSessionMillis, answeredSessionMillis, topItems, heatmap, weekBars);
   }
}
