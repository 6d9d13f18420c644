/*
 * Reads and stores the decisions on offering a typed answer as a reason, one row per key in
 * `typed_offer`. The two reads hand their query bodies to Room through daoQuery, and the write
 * binds its own statement inside a write transaction.
 */
package unnamed

import androidx.room3.coroutines.createFlow
import androidx.room3.util.performSuspending
import cz.garterex.why.data.db.WhyDatabase_Impl
import kotlinx.coroutines.flow.Flow

/** Queries of `typed_offer`: what was decided when a typed answer was offered as a reason. */
class ItemDao(@JvmField val db: WhyDatabase_Impl) {

    /**
     * Every stored decision, read once on a read-only connection outside a transaction.
     */
    suspend fun getAll(): List<TypedOffer> = performSuspending(db, true, false, daoQuery(1))

    /**
     * The same rows as a flow that Room runs again whenever `typed_offer` is written, so an insert
     * here reaches its collectors.
     */
    fun observeAll(): Flow<List<TypedOffer>> = createFlow(db, false, arrayOf("typed_offer"), daoQuery(2))

    /** Stores the decision for the offer's key, replacing an earlier one. */
    suspend fun insert(offer: TypedOffer) = performSuspending(db, false, true) { connection ->
        connection.prepare(
            "INSERT OR REPLACE INTO typed_offer (`key`, lastOfferedCount, never) VALUES (?, ?, ?)"
        ).use { statement ->
            statement.bindText(1, offer.key)
            // SQLite placeholders count from 1, so the bind positions follow the column list of
            // the statement above.
            statement.bindInt(2, offer.lastOfferedCount)
            // The boolean is bound as an integer, 1 or 0.
            statement.bindBoolean(3, offer.never)
            // A single step runs the insert. The enclosing use closes the statement even if the
            // step throws.
            statement.step()
        }
    }
}
