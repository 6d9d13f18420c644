/*
 * Runs database work for a change tracker in one of two modes that share the same fields. Mode 0
 * runs a block on a connection, either raw or in a transaction, and after the outermost write
 * transaction schedules one refresh of the tracker. Mode 1 registers a set of tables with the
 * tracker and syncs it if needed. It then observes table versions through a VersionCollector and
 * releases the tables when observation ends.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.withLock

class TransactionLambda
private constructor(
    /** 0 runs a block on a connection; 1 observes a set of tables and reports their changes. */
    private val mode: Byte,
    // mode 1: the tracker holder
    private val holder: Any?,
    // mode 0: the database; mode 1: the observed table ids
    private val database: Any?,
    // mode 0: the block to run; mode 1: the observed table names
    private val coordinator: Any?,
    private val shouldObserver: Boolean,
    private val skipGateUntilScheduled: Boolean,
) : suspend (Any?) -> Any? {

    // Table ids go into database and table names into coordinator, the order in which the mode-1
    // branch casts them back.
    constructor(
        holder: TrackerHolder,
        tableIds: IntArray,
        shouldObserver: Boolean,
        skipGateUntilScheduled: Boolean,
        tableNames: Array<String>,
    ) : this(1, holder, tableIds, tableNames, shouldObserver, skipGateUntilScheduled)

    constructor(
        block: suspend (Any?) -> Any?,
        database: LocalDatabase,
        shouldObserver: Boolean,
        skipGateUntilScheduled: Boolean,
    ) : this(0, null, database, block, shouldObserver, skipGateUntilScheduled)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(arg: Any?): Any? {
        when (mode.toInt()) {
            0 -> {
                val block = coordinator as suspend (Any?) -> Any?
                val db = database as LocalDatabase
                val connection = arg as TransactionConnection
                // Without observation, the block runs through runRaw with no transaction and no
                // tracker work.
                if (!shouldObserver) {
                    return (connection as RawConnection).runRaw(ConnectionBlock(block, null, 0))
                }
                // skipGateUntilScheduled picks a deferred transaction and skips both the sync
                // before it and the refresh after it.
                val transactionMode =
                    if (skipGateUntilScheduled) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE
                // The sync happens only outside an existing transaction, so a nested call does not
                // sync again.
                if (!skipGateUntilScheduled && !connection.isInTransaction()) {
                    // bring the observed tables up to date before writing
                    val tracker = db.changeTracker()
                    checkDatabase(tracker.database)
                    tracker.holder.sync()
                }
                val result = connection.runTransaction(transactionMode, ConnectionBlock(null, block))
                if (skipGateUntilScheduled) {
                    return result
                }
                // If the connection is still inside a transaction, this call was nested, so only
                // the outermost call schedules a refresh; none is scheduled once the database is
                // closed.
                if (!connection.isInTransaction()) {
                    val tracker = db.changeTracker()
                    if ((tracker.database.closeGuard.closed as AtomicBoolean).get()) {
                        return result
                    }
                    val trackerHolder = tracker.holder
                    val onScheduled = tracker.onRefreshScheduled
                    val onCompleted = tracker.onRefreshCompleted
                    // schedule at most one refresh at a time
                    if (trackerHolder.refreshPending.compareAndSet(false, true)) {
                        // onRefreshScheduled runs before the task is launched; refreshPending
                        // stays true afterwards, so no further refresh is launched here while it
                        // is set.
                        onScheduled.run()
                        launchTask(
                            trackerHolder.database.coroutineScope,
                            TaskContext(TaskContext.DEFAULT),
                            block = RefreshTask(trackerHolder, onCompleted, null, 5),
                        )
                    }
                }
                return result
            }

            else -> {
                val collector = arg as ChangeCollector
                val trackerHolder = holder as TrackerHolder
                val tableIds = database as IntArray
                val tracker = trackerHolder.tracker

                // Counts how many observers hold each table, and a count rising from 0 to 1 marks
                // the tracker dirty. Example: two observers of table 3 raise counts[3] to 1 and
                // then 2, and only the first sets dirty. Duplicate ids are counted twice and
                // released twice.
                val needsSync = tracker.lock.withLock {
                    var changed = false
                    for (id in tableIds) {
                        val count = ++tracker.counts[id]
                        if (count == 1L) {
                            tracker.dirty = true
                            changed = true
                        }
                    }
                    changed || tracker.dirty || tracker.pending
                }
                // The sync runs in the query context before observation starts, and only when
                // observation was requested.
                if (shouldObserver && needsSync) {
                    runInContext(queryContext(trackerHolder.database), SyncTask(trackerHolder, null, 13))
                }
                try {
                    val lastVersions = ValueRef()
                    trackerHolder.versions.observe(
                        VersionCollector(
                            lastVersions,
                            skipGateUntilScheduled,
                            collector,
                            coordinator as Array<String>,
                            tableIds,
                        )
                    )
                } finally {
                    // Releasing mirrors registration: a count falling to 0 marks the tracker
                    // dirty, and the block's result is not used.
                    tracker.lock.withLock {
                        var changed = false
                        for (id in tableIds) {
                            val count = --tracker.counts[id]
                            if (count == 0L) {
                                tracker.dirty = true
                                changed = true
                            }
                        }
                        changed || tracker.dirty || tracker.pending
                    }
                }
            }
        }
    }
}
