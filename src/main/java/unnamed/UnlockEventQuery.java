/*
 * Runs one SQL operation on the unlock_event table as a two-argument suspend lambda whose receiver
 * is an SQLiteConnection. The caller calls invoke with the connection. invoke calls create, which
 * builds a fresh instance with the same queryKind and argument and binds the connection as its
 * receiver, then runs invokeSuspend on that instance with Unit. invokeSuspend chooses the SQL by
 * queryKind, binds argument and, for kind 8 only, until, then maps the rows into counts,
 * UnlockEvent objects, lists or Unit. Each statement is closed in a finally block, so it is
 * released on success and on failure.
 */
package unnamed;

import androidx.room3.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Suspend lambda running one unlock_event operation, selected by queryKind
public final class UnlockEventQuery extends SuspendLambda implements Function2<Object, Object, Object> {

    // Receiver bound in create(): the database connection
    public Object receiver;

    // 2=count by reason  3=count since
    // 4=by id  5=events since  6=reason rows since  7=clear lockedAt  8=events between
    public final byte queryKind;
    /**
     * Bound as the first SQL parameter: the reasonId for kind 2, the row id for kinds 4 and 7, and
     * the lower unlockedAt bound for kinds 3, 5, 6 and 8.
     */
    public final long argument;
    // The end (exclusive) of kind 8's range
    public final long until;

    /**
     * Leaves until at 0, which only matters to kind 8; create uses the four-argument constructor
     * for that kind.
     */
    public UnlockEventQuery(long argument, Continuation cont, byte queryKind) {
        this(argument, 0L, cont, queryKind);
    }

    public UnlockEventQuery(long argument, long until, Continuation cont, byte queryKind) {
        // The arity 2 matches Function2: a receiver plus the continuation.
        super(2, cont);
        this.queryKind = queryKind;
        this.argument  = argument;
        this.until = until;
    }

    /**
     * Each call works on a new instance from create, so this object's receiver is never changed
     * here.
     */
    @Override
    public final Object invoke(Object receiver, Object cont) {
        Unit unit = Unit.INSTANCE;
        // Cases 2 to 6 and 8 return whatever invokeSuspend produces: a count, an event or null, a
        // list, or the suspension marker.
        switch (queryKind) {
            case 2: {
                SQLiteConnection dbHandle = (SQLiteConnection) receiver;
                return ((UnlockEventQuery) create(dbHandle, (Continuation) cont)).invokeSuspend(unit);
            }
            case 3: {
                SQLiteConnection dbHandle = (SQLiteConnection) receiver;
                return ((UnlockEventQuery) create(dbHandle, (Continuation) cont)).invokeSuspend(unit);
            }
            case 4: {
                SQLiteConnection dbHandle = (SQLiteConnection) receiver;
                return ((UnlockEventQuery) create(dbHandle, (Continuation) cont)).invokeSuspend(unit);
            }
            case 5: {
                SQLiteConnection dbHandle = (SQLiteConnection) receiver;
                return ((UnlockEventQuery) create(dbHandle, (Continuation) cont)).invokeSuspend(unit);
            }
            case 6: {
                SQLiteConnection dbHandle = (SQLiteConnection) receiver;
                return ((UnlockEventQuery) create(dbHandle, (Continuation) cont)).invokeSuspend(unit);
            }
            case 8: {
                SQLiteConnection dbHandle = (SQLiteConnection) receiver;
                return ((UnlockEventQuery) create(dbHandle, (Continuation) cont)).invokeSuspend(unit);
            }
            // Kind 7 and any kind not listed land here. The result of invokeSuspend is dropped and
            // Unit is returned.
            default: {
                SQLiteConnection dbHandle = (SQLiteConnection) receiver;
                ((UnlockEventQuery) create(dbHandle, (Continuation) cont)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * The copy keeps queryKind and argument, so a single instance can be invoked many times with
     * different connections.
     */
    @Override
    public final Continuation create(Object receiver, Continuation cont) {
        // Allocates a fresh instance of the same queryKind+argument, bound to receiver.
        switch (queryKind) {
            case 2: {
                UnlockEventQuery reasonCountQuery = new UnlockEventQuery(argument, cont, (byte) 2);
                reasonCountQuery.receiver = receiver;
                return reasonCountQuery;
            }
            case 3: {
                UnlockEventQuery sinceQuery = new UnlockEventQuery(argument, cont, (byte) 3);
                sinceQuery.receiver = receiver;
                return sinceQuery;
            }
            case 4: {
                UnlockEventQuery byIdQuery = new UnlockEventQuery(argument, cont, (byte) 4);
                byIdQuery.receiver = receiver;
                return byIdQuery;
            }
            case 5: {
                UnlockEventQuery eventsSinceQuery = new UnlockEventQuery(argument, cont, (byte) 5);
                eventsSinceQuery.receiver = receiver;
                return eventsSinceQuery;
            }
            // Kind 8 is the only copy built with until; the other kinds get 0.
            case 8: {
                UnlockEventQuery eventsBetweenQuery = new UnlockEventQuery(argument, until, cont, (byte) 8);
                eventsBetweenQuery.receiver = receiver;
                return eventsBetweenQuery;
            }
            case 6: {
                UnlockEventQuery reasonQuery = new UnlockEventQuery(argument, cont, (byte) 6);
                reasonQuery.receiver = receiver;
                return reasonQuery;
            }
            // Any queryKind other than 2, 3, 4, 5, 6 and 8 becomes a kind 7 update instance.
            default: {
                UnlockEventQuery updateQuery = new UnlockEventQuery(argument, cont, (byte) 7);
                updateQuery.receiver = receiver;
                return updateQuery;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Unit unit = Unit.INSTANCE;
            switch (queryKind) {
                case 2: {
                    SQLiteConnection dbReason = (SQLiteConnection) receiver;
                    // If the resumed result is a Kotlin Result failure, this throws before the
                    // database is touched. Every case repeats this check.
                    ResultKt.throwOnFailure(result);

                    SQLiteStatement reasonCountStatement = dbReason.prepare(
                        "SELECT COUNT(*) FROM unlock_event WHERE reasonId = ?"
                    );
                    try {
                        reasonCountStatement.bindLong(1, argument);
                        // COUNT(*) returns one row, so the zero fallback applies only when step
                        // yields nothing. The long count is narrowed to int.
                        int countResult = reasonCountStatement.step() ? (int) reasonCountStatement.getLong(0) : 0;
                        return new Integer(countResult);
                    } finally {
                        // The finally block closes the statement after the return value is
                        // computed, and also when binding or reading throws.
                        reasonCountStatement.close();
                    }
                }
                case 3: {
                    SQLiteConnection dbCountSince = (SQLiteConnection) receiver;
                    ResultKt.throwOnFailure(result);

                    SQLiteStatement countSinceStatement = dbCountSince.prepare(
                        "SELECT COUNT(*) FROM unlock_event WHERE unlockedAt >= ?"
                    );
                    try {
                        countSinceStatement.bindLong(1, argument);
                        int countResult = countSinceStatement.step() ? (int) countSinceStatement.getLong(0) : 0;
                        return new Integer(countResult);
                    } finally {
                        countSinceStatement.close();
                    }
                }
                case 4: {
                    SQLiteConnection dbHandle = (SQLiteConnection) receiver;
                    ResultKt.throwOnFailure(result);

                    SQLiteStatement lookupStatement = dbHandle.prepare(
                        "SELECT * FROM unlock_event WHERE id = ?"
                    );
                    try {
                        lookupStatement.bindLong(1, argument);
                        // Columns are found by name, so the column order of SELECT * does not
                        // matter. A missing column throws before any row is read.
                        int columnIndexId   = SQLiteStatementUtil.getColumnIndexOrThrow(lookupStatement, "id");
                        int colIdxUnlocked  = SQLiteStatementUtil.getColumnIndexOrThrow(lookupStatement, "unlockedAt");
                        int colIdxLocked    = SQLiteStatementUtil.getColumnIndexOrThrow(lookupStatement, "lockedAt");
                        int colIdxReason    = SQLiteStatementUtil.getColumnIndexOrThrow(lookupStatement, "reasonId");
                        int colIdxHabit     = SQLiteStatementUtil.getColumnIndexOrThrow(lookupStatement, "isHabit");
                        int colIdxCustom    = SQLiteStatementUtil.getColumnIndexOrThrow(lookupStatement, "customText");
                        int colIdxKey       = SQLiteStatementUtil.getColumnIndexOrThrow(lookupStatement, "customKey");
                        int colIdxAppCheck  = SQLiteStatementUtil.getColumnIndexOrThrow(lookupStatement, "isAppCheck");
                        // Only the first row is read. If no row matches, the result is null
                        // instead of an UnlockEvent.
                        if (lookupStatement.step()) {
                            long id       = lookupStatement.getLong(columnIndexId);
                            long unlocked = lookupStatement.getLong(colIdxUnlocked);
                            // lockedAt, reasonId, customText and customKey are checked with isNull
                            // and stay null when empty. id and unlockedAt are read directly.
                            // isHabit and isAppCheck are stored as integers, and any non-zero
                            // value means true.
                            Long lockedVal  = lookupStatement.isNull(colIdxLocked)  ? null : new Long(lookupStatement.getLong(colIdxLocked));
                            Long reasonVal  = lookupStatement.isNull(colIdxReason)  ? null : new Long(lookupStatement.getLong(colIdxReason));
                            boolean habit   = (int) lookupStatement.getLong(colIdxHabit) != 0;
                            String custom   = lookupStatement.isNull(colIdxCustom)   ? null : lookupStatement.getText(colIdxCustom);
                            String key      = lookupStatement.isNull(colIdxKey)      ? null : lookupStatement.getText(colIdxKey);
                            boolean appCheck  = (int) lookupStatement.getLong(colIdxAppCheck) != 0;
                            return new UnlockEvent(id, unlocked, lockedVal, reasonVal, habit, custom, key, appCheck);
                        }
                        return null;
                    } finally {
                        lookupStatement.close();
                    }
                }
                // Kinds 5 and 8 share the row mapping; kind 8 adds an exclusive upper bound. For
                // example, argument 1000 and until 2000 give the rows with unlockedAt from 1000 to
                // 1999 in ascending order. No match yields an empty list, not null.
                case 5:
                case 8: {
                    SQLiteConnection dbEvents = (SQLiteConnection) receiver;
                    ResultKt.throwOnFailure(result);

                    SQLiteStatement eventsStatement = dbEvents.prepare(queryKind == 8 ?
                        "SELECT * FROM unlock_event WHERE unlockedAt >= ? AND unlockedAt < ? ORDER BY unlockedAt" :
                        "SELECT * FROM unlock_event WHERE unlockedAt >= ? ORDER BY unlockedAt"
                    );
                    try {
                        eventsStatement.bindLong(1, argument);
                        // The second placeholder exists only in the kind 8 SQL, so it is bound
                        // only then.
                        if (queryKind == 8) {
                            eventsStatement.bindLong(2, until);
                        }
                        int evtColId       = SQLiteStatementUtil.getColumnIndexOrThrow(eventsStatement, "id");
                        int evtColUnlocked = SQLiteStatementUtil.getColumnIndexOrThrow(eventsStatement, "unlockedAt");
                        int evtColLocked   = SQLiteStatementUtil.getColumnIndexOrThrow(eventsStatement, "lockedAt");
                        int evtColReason   = SQLiteStatementUtil.getColumnIndexOrThrow(eventsStatement, "reasonId");
                        int evtColHabit    = SQLiteStatementUtil.getColumnIndexOrThrow(eventsStatement, "isHabit");
                        int evtColCustom   = SQLiteStatementUtil.getColumnIndexOrThrow(eventsStatement, "customText");
                        int evtColKey      = SQLiteStatementUtil.getColumnIndexOrThrow(eventsStatement, "customKey");
                        int evtColAppCheck = SQLiteStatementUtil.getColumnIndexOrThrow(eventsStatement, "isAppCheck");
                        ArrayList<UnlockEvent> events = new ArrayList<UnlockEvent>();
                        // The column indexes are looked up once before the loop and reused for
                        // every row.
                        while (eventsStatement.step()) {
                            long id = eventsStatement.getLong(evtColId);
                            long unlocked = eventsStatement.getLong(evtColUnlocked);
                            Long lockedVal = eventsStatement.isNull(evtColLocked) ? null : new Long(eventsStatement.getLong(evtColLocked));
                            Long reasonVal = eventsStatement.isNull(evtColReason) ? null : new Long(eventsStatement.getLong(evtColReason));
                            boolean habit = (int) eventsStatement.getLong(evtColHabit) != 0;
                            String custom = eventsStatement.isNull(evtColCustom) ? null : eventsStatement.getText(evtColCustom);
                            String key = eventsStatement.isNull(evtColKey) ? null : eventsStatement.getText(evtColKey);
                            boolean appCheck = (int) eventsStatement.getLong(evtColAppCheck) != 0;
                            events.add(new UnlockEvent(id, unlocked, lockedVal, reasonVal, habit, custom, key, appCheck));
                        }
                        return events;
                    } finally {
                        eventsStatement.close();
                    }
                }
                case 6: {
                    SQLiteConnection dbWeights = (SQLiteConnection) receiver;
                    ResultKt.throwOnFailure(result);

                    // The two columns are read by position, 0 for reasonId and 1 for unlockedAt,
                    // in the SELECT's order. The IS NOT NULL filter means getLong(0) never sees a
                    // null reasonId. No order is requested.
                    SQLiteStatement weightsStatement = dbWeights.prepare(
                        "SELECT reasonId, unlockedAt FROM unlock_event WHERE reasonId IS NOT NULL AND unlockedAt >= ?"
                    );
                    try {
                        weightsStatement.bindLong(1, argument);
                        ArrayList<ReasonCount> weightsList = new ArrayList<ReasonCount>();
                        while (weightsStatement.step()) {
                            long rcReasonId = weightsStatement.getLong(0);
                            long rcUnlockedAt = weightsStatement.getLong(1);
                            weightsList.add(new ReasonCount(rcReasonId, rcUnlockedAt));
                        }
                        return weightsList;
                    } finally {
                        weightsStatement.close();
                    }
                }
                default: {
                    SQLiteConnection dbUpdate = (SQLiteConnection) receiver;
                    ResultKt.throwOnFailure(result);

                    SQLiteStatement updateStatement = dbUpdate.prepare(
                        "UPDATE unlock_event SET lockedAt = NULL WHERE id = ?"
                    );
                    try {
                        updateStatement.bindLong(1, argument);
                        // A single step runs the update. If no row has this id, nothing changes
                        // and Unit is still returned.
                        updateStatement.step();
                    } finally {
                        updateStatement.close();
                    }
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, propagates unchanged. rethrow never returns,
            // and its RuntimeException return type only lets this throw statement compile.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast does no check and the original throwable is thrown
        // as it is.
        throw (T) thrown;
    }
}
