package unnamed

import androidx.room3.util.performSuspending
import java.io.BufferedWriter
import java.io.IOException
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class UnlockEventRepository(
    val reasonDao: ReasonDao,
    val unlockEventDao: EventDao,
    val typedOfferDao: ItemDao,
) {

    val allReasons = reasonDao.observeAll()

    /** Emits whenever unlock/reason data changes. */
    val combinedFlow: Flow<Unit> =
        combine(
            unlockEventDao.observeCustomTextEvents(),
            typedOfferDao.observeAll(),
            reasonDao.observeAll(),
        ) { _, _, _ -> }

    val typedGroupFlow = unlockEventDao.observeTypedGroups()

    val lastUnlockFlow = unlockEventDao.observeLastUnlock()

    /**
     * Stores an answer on the session [sessionId], or as an unlock event of its own when there is no
     * session; a blank typed reason and its key are stored as null.
     */
    suspend fun saveUnlock(
        unlockedAt: Long,
        reasonId: Long? = null,
        isHabit: Boolean = false,
        typedReason: String? = null,
        isAppCheck: Boolean = false,
        sessionId: Long? = null,
    ) {
        val trimmedTypedReason = typedReason?.trim()?.takeIf { it.isNotEmpty() }
        // The key is null when normalizing leaves nothing, even if the trimmed text is kept. Input
        // of only spaces stores null for both.
        val trimmedTypedKey = trimmedTypedReason?.let { TextSuggestionUtils.normalize(it) }?.takeIf { it.isNotEmpty() }

        unlockEventDao.saveAnswer(
            reasonId,
            isHabit,
            trimmedTypedReason,
            trimmedTypedKey,
            isAppCheck,
            sessionId,
            unlockedAt,
        )
    }

    /** Inserts a reason, picking the least used shape and colour when none is given. */
    suspend fun addReason(
        label: String,
        shape: ShapeKind?,
        color: AccentColor?,
        nudge: Boolean,
    ): Long {
        val reasons = reasonDao.getAll()
        // When none is given, the shape used by the fewest existing reasons wins. Matching is
        // done on the stored name string, and ties go to the earliest entry in declaration order.
        val chosenShape = shape
            ?: ShapeKind.entries.minBy { kind -> reasons.count { row -> row.shape == kind.name } }
        val chosenColor = color
            ?: AccentColor.entries.minBy { kind -> reasons.count { row -> row.color == kind.name } }

        return reasonDao.insert(
            Reason(0L, label.trim(), chosenShape.name, chosenColor.name, false, nudge)
        )
    }

    /**
     * Records the decision on a typed-reason group. On [ReasonMode.ACCEPT] the group's
     * unlock events are moved to a newly inserted reason.
     */
    suspend fun decideOffer(
        group: SuggestionGroup,
        mode: ReasonMode,
    ) {
        when (mode) {
            ReasonMode.ACCEPT -> {
                val reasonId = addReason(group.label, null, null, true)
                val ids = group.ids

                // The statement gets one "?" per event id, so three ids give "WHERE id IN
                // (?,?,?)". Customtext and customKey are cleared so the moved events stop counting
                // as typed text.
                val query = StringBuilder(
                    "UPDATE unlock_event SET reasonId = ?, customText = NULL, customKey = NULL WHERE id IN ("
                )
                val total = ids.size
                for (i in 0 until total) {
                    query.append("?")
                    if (i < total - 1) query.append(",")
                }
                val sql = query.append(")").toString()

                // Runs on a writable connection inside a transaction, so the reassignment of all
                // listed events is applied as one step.
                performSuspending(unlockEventDao.db, false, true) { connection ->
                    connection.prepare(sql).use { statement ->
                        statement.bindLong(1, reasonId)
                        // Parameters are 1-based and slot 1 holds reasonId, so the ids fill slots
                        // 2 through ids.size + 1 in the order they appear.
                        var index = 2
                        for (id in ids) {
                            statement.bindLong(index, id)
                            index++
                        }
                        statement.step()
                    }
                }

                // ACCEPT and DISMISS both store true here, while SKIP stores false. The count is
                // the group's event count at the time of the decision.
                typedOfferDao.insert(TypedOffer(group.key, group.ids.size, true))
            }

            ReasonMode.SKIP ->
                typedOfferDao.insert(TypedOffer(group.key, group.ids.size, false))

            ReasonMode.DISMISS ->
                typedOfferDao.insert(TypedOffer(group.key, group.ids.size, true))
        }
    }

    /** Finds the typed-reason group to offer whose key matches [input]. */
    suspend fun findOffer(input: String): SuggestionGroup? {
        // The input is normalized the same way as the stored group keys, so it matches regardless
        // of spacing.
        val normalized = TextSuggestionUtils.normalize(input)

        val groups = TextSuggestionUtils.groupHistory(unlockEventDao.getCustomTextEvents())
        val offers = typedOfferDao.getAll()
        val reasons = reasonDao.getAll()

        return TextSuggestionUtils.filterCandidates(groups, offers, reasons)
            .firstOrNull { group -> group.key == normalized }
    }

    /** Observes changes for a specific unlock event id. */
    fun getUnlockEventFlow(
        unlockEventId: Long,
    ): Flow<UnlockEvent?> = unlockEventDao.observeById(unlockEventId)

    /** Exports unlock events to CSV using a writer. */
    @Throws(IOException::class)
    suspend fun exportCsv(
        writer: BufferedWriter,
        zone: ZoneId,
    ) {
        val events = unlockEventDao.getAll()
        // Takes one snapshot of the current reasons rather than observing changes.
        val reasons = reasonDao.observeAll().first()
        val reasonLookup = reasons.associateBy { r -> r.id }
        writer.append("unlocked_at,seconds,answer,reason\n")
        for (event in events) {
            // Truncating to whole seconds keeps ISO_OFFSET_DATE_TIME from printing a fractional
            // part.
            val dt = Instant.ofEpochMilli(event.unlockedAt)
                .atZone(zone)
                .truncatedTo(ChronoUnit.SECONDS)

            // The value is a timestamp measured from unlockedAt, and integer division drops the
            // remainder. For example, 61_999 ms later gives "61", and a null value leaves the
            // column empty.
            val lengthStr = event.lockedAt?.let {
                ((it - event.unlockedAt) / 1000L).toString()
            } ?: ""

            val (answerKind, reason) = when (val answer = event.toAnswer()) {
                Answer.Habit -> "habit" to ""
                Answer.App -> "app" to ""
                Answer.None -> "none" to ""
                Answer.Typed -> "typed" to (event.customText ?: "")
                is Answer.Picked -> {
                    val picked = reasonLookup[answer.reasonId]
                    "reason" to (picked?.label ?: "")
                }
            }
            // Quote fields that contain separators, quotes or line breaks.
            val safeReason =
                if (reason.any { it == ',' || it == '"' || it == '\n' || it == '\r' })
                    "\"" + reason.replace("\"", "\"\"") + "\""
                else
                    reason

            writer.append(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(dt))
                .append(',')
                .append(lengthStr)
                .append(',')
                .append(answerKind)
                .append(',')
                .append(safeReason)
                .append('\n')
        }
    }

    /** Moves the unlock events of [oldReason] to [newReason] and deletes [oldReason]. */
    suspend fun mergeReason(
        oldReason: Reason,
        newReason: Reason,
    ) {
        // Events are repointed before the delete, so none still reference oldReason when its row is
        // removed.
        unlockEventDao.replaceReason(newReason.id, oldReason.id)

        reasonDao.delete(oldReason)
    }

    /** Orders the reasons and the not yet saved typed-reason groups by their recent usage. */
    suspend fun loadUnlockSummary(
        firstDayStart: Long,
        zone: ZoneId,
    ): UnlockSummary {
        val scorer = UsageScorer(firstDayStart, zone)
        val reasons = reasonDao.getAll()

        // Usage is counted from RANGE_MILLIS before firstDayStart onward.
        val dayStart = firstDayStart - UsageScorer.RANGE_MILLIS
        val reasonUsage = unlockEventDao.getReasonUsageSince(dayStart)
            .map { row -> row.reasonId to row.unlockedAt }

        val groups = TextSuggestionUtils.groupHistory(unlockEventDao.getCustomTextEvents())

        val existingReasonKeys = reasons.map { TextSuggestionUtils.normalize(it.label) }.toSet()
        // A group is left out once an existing reason's text normalizes to the same key.
        val unusedGroups = groups.filter { it.key !in existingReasonKeys }

        val groupTimestamps = unusedGroups.flatMap { group ->
            group.times.map { timestamp -> group.key to timestamp }
        }
        val groupScores = scorer.score(groupTimestamps)
        val groupScore = { group: SuggestionGroup -> groupScores.scoreOf(group.key) }
        // Higher score comes first, and equal scores put the more recently used group first.
        val groupOrder = { x: SuggestionGroup, y: SuggestionGroup ->
            compareValues(groupScore(y), groupScore(x)).takeIf { it != 0 }
                ?: compareValues(groupScores.lastUsed(y.key), groupScores.lastUsed(x.key))
        }
        val groupLabels = unusedGroups.sortedWith(groupOrder).map { it.label }

        val reasonScores = scorer.score(reasonUsage)
        val reasonScore = { reason: Reason -> reasonScores.scoreOf(reason.id) }
        // Reasons use the same order as groups: score descending, then last use descending.
        val reasonOrder = { x: Reason, y: Reason ->
            compareValues(reasonScore(y), reasonScore(x)).takeIf { it != 0 }
                ?: compareValues(reasonScores.lastUsed(y.id), reasonScores.lastUsed(x.id))
        }
        val sortedReasons = reasons.sortedWith(reasonOrder)

        return UnlockSummary(sortedReasons, groupLabels)
    }

    /** Today's sessions until [now], with today's figures against the seven days before. */
    suspend fun loadDay(now: Long, zone: ZoneId): DayStats =
        dayStats(performSuspending(unlockEventDao.db, true, false, eventQuery(TimeUtils.startOfDayMinusDays(now, zone, 7), 5)), now, zone)

    /** Today's sessions with today's figures as they change; the day and the time come from [clock]. */
    fun observeDay(clock: Clock): Flow<DayStats> =
        unlockEventDao.observeSince(TimeUtils.startOfDayMinusDays(clock.millis(), clock.zone, 7))
            .map { events -> dayStats(events, clock.millis(), clock.zone) }

    /** Splits the [events] of the last eight days into today's and those before, for today's figures. */
    private fun dayStats(events: List<UnlockEvent>, now: Long, zone: ZoneId): DayStats {
        val dayStart = TimeUtils.startOfDayMinusDays(now, zone, 0)
        val (today, before) = events.partition { it.unlockedAt >= dayStart }
        return DayStats(today, TimeUtils.computeStats(today, before, now, zone))
    }

    /** Inserts the sample reasons when the reason table is empty. */
    suspend fun insertIfEmpty(dataset: () -> List<Reason>) {
        // Samples go in only when the table has no rows at all.
        if (reasonDao.count() == 0) {
            reasonDao.insertAll(dataset.invoke())
        }
    }
}
