/*
 * Reads and writes the unlock_event table through the Room database implementation. Writes go
 * through performSuspending with a writable connection inside a transaction. One-shot reads ask
 * for a read-only connection without one. Observing reads use createFlow on the unlock_event
 * table, so any write to that table re-runs them. saveAnswer and insert share bindAnswer, which
 * fills parameters 1 to 5, so every statement that uses it must list those five columns first and
 * in the same order.
 */
package unnamed

import androidx.room3.coroutines.createFlow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import cz.garterex.why.data.db.WhyDatabase_Impl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Queries of `unlock_event`, one row a session; the reads run [UnlockEventQuery] and [DatabaseQueryAction]. */
class EventDao(@JvmField val db: WhyDatabase_Impl) {

    /**
     * Stores an answer: on the session row [sessionId] when there is one, else as a row of its own
     * unlocked at [unlockedAt]. Returns the row's id.
     */
    suspend fun saveAnswer(
        reasonId: Long?,
        isHabit: Boolean,
        customText: String?,
        customKey: String?,
        isAppCheck: Boolean,
        sessionId: Long?,
        unlockedAt: Long,
    ): Long = performSuspending(db, false, true) { connection ->
        if (sessionId != null) {
            // A session row already exists, so the answer is written onto it, and its unlockedAt
            // and lockedAt are left as they were.
            connection.prepare(
                "UPDATE unlock_event SET reasonId = ?, isHabit = ?, customText = ?, customKey = ?, isAppCheck = ? WHERE id = ?"
            ).use { statement ->
                bindAnswer(statement, reasonId, isHabit, customText, customKey, isAppCheck)
                // Parameter 6 is the WHERE id, coming after the five answer columns that
                // bindAnswer fills.
                statement.bindLong(6, sessionId)
                statement.step()
            }
            // The given id is returned whether or not a row matched it.
            sessionId
        } else {
            // Without a session, lockedAt is set to unlockedAt, so the row counts as an ended
            // session of length 0; recentDurations, for example, reads it as 0.
            insert(connection, UnlockEvent(0L, unlockedAt, unlockedAt, reasonId, isHabit, customText, customKey, isAppCheck))
        }
    }

    /** Inserts [event] with a new id on [connection] and returns the id. */
    fun insert(connection: SQLiteConnection, event: UnlockEvent): Long {
        // The column order here must match bindAnswer for parameters 1 to 5; unlockedAt and
        // lockedAt follow as 6 and 7.
        connection.prepare(
            "INSERT INTO unlock_event (reasonId, isHabit, customText, customKey, isAppCheck, unlockedAt, lockedAt) VALUES (?, ?, ?, ?, ?, ?, ?)"
        ).use { statement ->
            bindAnswer(statement, event.reasonId, event.isHabit, event.customText, event.customKey, event.isAppCheck)
            statement.bindLong(6, event.unlockedAt)
            // A null lockedAt is stored as SQL NULL, which marks the session as still running and
            // keeps it out of recentDurations.
            if (event.lockedAt == null) statement.bindNull(7) else statement.bindLong(7, event.lockedAt)
            statement.step()
        }
        // Reads the rowid of the last insert on this same connection, so it must come before any
        // other insert on it.
        return connection.lastInsertId()
    }

    /** The typed answers; emits again when `unlock_event` changes. */
    fun observeCustomTextEvents(): Flow<List<CustomUnlockRow>> = createFlow(db, false, arrayOf("unlock_event"), daoQuery(13))

    /** The typed answers grouped by key, as they change. */
    fun observeTypedGroups(): Flow<List<SuggestionGroup>> =
        observeCustomTextEvents().map { rows -> TextSuggestionUtils.groupHistory(rows) }

    /** The latest unlock, as it changes. */
    fun observeLastUnlock(): Flow<UnlockEvent?> =
        observeAll().map { it.lastOrNull() }

    /**
     * A one-shot read of the typed answers; it runs read-only and outside a transaction.
     */
    suspend fun getCustomTextEvents(): List<CustomUnlockRow> = performSuspending(db, true, false, daoQuery(12))

    /** The unlocks since [since], oldest first, as they change. */
    fun observeSince(since: Long): Flow<List<UnlockEvent>> =
        createFlow(db, false, arrayOf("unlock_event"), eventQuery(since, 5))

    /**
     * Like the other flows, this re-runs on any write to unlock_event, even one that touches other
     * rows.
     */
    fun observeById(id: Long): Flow<UnlockEvent?> = createFlow(db, false, arrayOf("unlock_event"), eventQuery(id, 4))

    /** Every unlock, oldest first. */
    suspend fun getAll(): List<UnlockEvent> = performSuspending(db, true, false, eventQuery(0L, 5))

    /** Every unlock, oldest first, as they change. */
    fun observeAll(): Flow<List<UnlockEvent>> = observeSince(0L)

    /** Moves the unlocks answered with reason [oldId] to [newId]. */
    suspend fun replaceReason(newId: Long, oldId: Long) = performSuspending(db, false, true) { connection ->
        connection.prepare("UPDATE unlock_event SET reasonId = ? WHERE reasonId = ?").use { statement ->
            statement.bindLong(1, newId)
            statement.bindLong(2, oldId)
            // A single step updates every row that had oldId; when newId equals oldId, nothing
            // changes.
            statement.step()
        }
    }

    /**
     * Each returned ReasonCount pairs a reason id with the time of one unlock, so a reason used
     * three times gives three entries.
     */
    suspend fun getReasonUsageSince(since: Long): List<ReasonCount> =
        performSuspending(db, true, false, eventQuery(since, 6))

    /** How long the last 30 ended sessions lasted, latest first. */
    suspend fun recentDurations(): List<Long> = performSuspending(db, true, false) { connection ->
        connection.prepare(
            "SELECT lockedAt - unlockedAt FROM unlock_event WHERE lockedAt IS NOT NULL ORDER BY unlockedAt DESC LIMIT 30"
        ).use { statement ->
            buildList { while (statement.step()) add(statement.getLong(0)) }
        }
    }

    /**
     * Binds the five answer columns in the order both SQL statements expect: reasonId, isHabit,
     * customText, customKey, isAppCheck.
     */
    private fun bindAnswer(
        statement: SQLiteStatement,
        reasonId: Long?,
        isHabit: Boolean,
        customText: String?,
        customKey: String?,
        isAppCheck: Boolean,
    ) {
        // Nullable values are bound as explicit NULLs, so an UPDATE clears a previous answer
        // instead of keeping it.
        if (reasonId == null) statement.bindNull(1) else statement.bindLong(1, reasonId)
        // The boolean is stored as the integer 1 or 0.
        statement.bindBoolean(2, isHabit)
        if (customText == null) statement.bindNull(3) else statement.bindText(3, customText)
        if (customKey == null) statement.bindNull(4) else statement.bindText(4, customKey)
        statement.bindBoolean(5, isAppCheck)
    }
}
