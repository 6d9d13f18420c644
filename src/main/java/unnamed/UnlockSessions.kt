package unnamed

import androidx.sqlite.SQLiteConnection

/** Whether an unlock continues the last session, and whether it gets the overlay. */
data class SessionDecision(val reuseSession: Boolean, val showOverlay: Boolean)

/** A value and when it was read. */
data class TimestampedValue(val timestamp: Long, val value: Any?)

/** Today's unlock sessions, and how today compares with the usual ([TimeUtils.computeStats]). */
data class DayStats(val sessions: List<UnlockEvent>, val stats: Stats)

/**
 * A day's figures: unlocks, those out of habit, time in use in all and on average, and the
 * difference of the count against the mean of the last days at this time of day (null without
 * two days to compare).
 */
data class Stats(
    @JvmField val count: Int,
    @JvmField val habitCount: Int,
    @JvmField val totalMillis: Long,
    @JvmField val averageMillis: Long,
    @JvmField val diff: Int?,
)

/** Inserts a new session row; the Room body the service runs to open a session. */
class InsertBlock(private val dao: EventDao, private val session: UnlockEvent) : suspend (SQLiteConnection) -> Long {
    override suspend fun invoke(connection: SQLiteConnection): Long = dao.insert(connection, session)
}

/** Ends the session [sessionId] at [now]. */
class SessionEndBlock(private val now: Long, private val sessionId: Long) : suspend (SQLiteConnection) -> Unit {
    override suspend fun invoke(connection: SQLiteConnection) {
        connection.prepare("UPDATE unlock_event SET lockedAt = ? WHERE id = ?").use { statement ->
            statement.bindLong(1, now)
            statement.bindLong(2, sessionId)
            statement.step()
        }
    }
}
