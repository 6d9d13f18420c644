/*
 * Reads and writes the `reason` table. The reads run query bodies chosen by number through
 * daoQuery. The writes prepare their own statements inside write transactions. Insert and update
 * share bindColumns for the first five placeholders, and the id always goes last. The helpers
 * after the class cast the query body objects to the suspend block form Room expects, and read the
 * last inserted row id.
 */
package unnamed

import androidx.room3.coroutines.createFlow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import cz.garterex.why.data.db.WhyDatabase_Impl
import kotlinx.coroutines.flow.Flow

/** Queries of the `reason` table; the reads run the bodies of [DatabaseQueryAction]. */
class ReasonDao(@JvmField val db: WhyDatabase_Impl) {

    /** Every reason, archived ones too, by id; emits again when the table changes. */
    fun observeAll(): Flow<List<Reason>> = createFlow(db, false, arrayOf("reason"), daoQuery(5))

    /** The reasons that are not archived, by id. */
    suspend fun getAll(): List<Reason> = performSuspending(db, true, false, daoQuery(3))

    /**
     * The number of rows, read by query body 4.
     */
    suspend fun count(): Int = performSuspending(db, true, false, daoQuery(4))

    /**
     * Returns the row id of the new reason.
     */
    suspend fun insert(reason: Reason): Long = performSuspending(db, false, true) { connection ->
        insert(connection, reason)
    }

    /**
     * All rows go in one write transaction, so an exception part-way rolls back the ones already
     * inserted.
     */
    suspend fun insertAll(reasons: List<Reason>) = performSuspending(db, false, true) { connection ->
        reasons.forEach { insert(connection, it) }
    }

    /**
     * Every column except id is written from the given value.
     */
    suspend fun update(reason: Reason) = performSuspending(db, false, true) { connection ->
        connection.prepare(
            "UPDATE reason SET label = ?, shape = ?, color = ?, archived = ?, nudge = ? WHERE id = ?"
        ).use { statement ->
            bindColumns(statement, reason)
            // The id takes the sixth placeholder, after the five columns. If no row has that id,
            // nothing changes.
            statement.bindLong(6, reason.id)
            // A single step runs the update.
            statement.step()
        }
    }

    /**
     * Deletes by id alone; the other fields are not read.
     */
    suspend fun delete(reason: Reason) = performSuspending(db, false, true) { connection ->
        connection.prepare("DELETE FROM reason WHERE id = ?").use { statement ->
            statement.bindLong(1, reason.id)
            // A single step runs the delete.
            statement.step()
        }
    }

    /**
     * Runs on the transaction's connection, so insertAll's rows share one transaction.
     */
    private fun insert(connection: SQLiteConnection, reason: Reason): Long {
        connection.prepare(
            "INSERT INTO reason (label, shape, color, archived, nudge, id) VALUES (?, ?, ?, ?, ?, ?)"
        ).use { statement ->
            bindColumns(statement, reason)
            // Id 0 lets SQLite pick the next id.
            if (reason.id == 0L) statement.bindNull(6) else statement.bindLong(6, reason.id)
            // Runs the insert. A clash with an existing id fails here.
            statement.step()
        }
        // With an explicit id this is that id; with id 0 it is the id SQLite chose.
        return connection.lastInsertId()
    }

    /**
     * Both INSERT and UPDATE list these five columns first and in this order, so one binder serves
     * both.
     */
    private fun bindColumns(statement: SQLiteStatement, reason: Reason) {
        // The label goes in first.
        statement.bindText(1, reason.label)
        // The shape is stored by name.
        statement.bindText(2, reason.shape)
        // The colour is stored by name.
        statement.bindText(3, reason.color)
        // Stored as 1 or 0.
        statement.bindBoolean(4, reason.archived)
        // Stored as 1 or 0.
        statement.bindBoolean(5, reason.nudge)
    }
}

/** The Room query body [DatabaseQueryAction] of [variant] as the suspend block Room runs. */
@Suppress("UNCHECKED_CAST")
fun <R> daoQuery(variant: Int) = DatabaseQueryAction(2, null, variant.toByte()) as suspend (SQLiteConnection) -> R

/** The Room query body [UnlockEventQuery] of [kind] for [argument]. */
@Suppress("UNCHECKED_CAST")
fun <R> eventQuery(argument: Long, kind: Int) = UnlockEventQuery(argument, null, kind.toByte()) as suspend (SQLiteConnection) -> R

/** The Room query body [UnlockEventQuery] of [kind] for the range [from] until [until]. */
@Suppress("UNCHECKED_CAST")
fun <R> eventQuery(from: Long, until: Long, kind: Int) = UnlockEventQuery(from, until, null, kind.toByte()) as suspend (SQLiteConnection) -> R

/**
 * Reads the row id of the latest insert on this connection, so it must run on the same connection
 * right after the insert.
 */
fun SQLiteConnection.lastInsertId(): Long = prepare("SELECT last_insert_rowid()").use { statement ->
    statement.step()
    // The single result column, read after one step.
    statement.getLong(0)
}
