package unnamed;

import java.util.ArrayList;

// Suspend lambda running one unlock_event operation, selected by queryKind
public final class UnlockEventQuery extends SuspendLambdaWithArity implements ComposableFunction {

    // Receiver bound in create() (store, recorder or database)
    public Object receiver;

    // 0=store update  1=record  2=count by reason  3=count since
    // 4=by id  5=events since  6=reason rows since  7=clear lockedAt
    public final byte queryKind;
    public final long argument;

    public UnlockEventQuery(long argument, CoroutineContinuation cont, byte queryKind) {
        super(2, cont);
        this.queryKind = queryKind;
        this.argument  = argument;
    }

    @Override
    public final Object invoke(Object receiver, Object cont) {
        byte kind = this.queryKind;
        UnitValue unit = UnitValue.INSTANCE;
        switch (kind) {
            case 0: {
                EventStore storeHandle = (EventStore) receiver;
                ((UnlockEventQuery) create((CoroutineContinuation) cont, storeHandle)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                EventRecorder recorder = (EventRecorder) receiver;
                ((UnlockEventQuery) create((CoroutineContinuation) cont, recorder)).invokeSuspend(unit);
                return unit;
            }
            case 2: {
                SqlDatabase dbHandle = (SqlDatabase) receiver;
                return ((UnlockEventQuery) create((CoroutineContinuation) cont, dbHandle)).invokeSuspend(unit);
            }
            case 3: {
                SqlDatabase dbHandle = (SqlDatabase) receiver;
                return ((UnlockEventQuery) create((CoroutineContinuation) cont, dbHandle)).invokeSuspend(unit);
            }
            case 4: {
                SqlDatabase dbHandle = (SqlDatabase) receiver;
                return ((UnlockEventQuery) create((CoroutineContinuation) cont, dbHandle)).invokeSuspend(unit);
            }
            case 5: {
                SqlDatabase dbHandle = (SqlDatabase) receiver;
                return ((UnlockEventQuery) create((CoroutineContinuation) cont, dbHandle)).invokeSuspend(unit);
            }
            case 6: {
                SqlDatabase dbHandle = (SqlDatabase) receiver;
                return ((UnlockEventQuery) create((CoroutineContinuation) cont, dbHandle)).invokeSuspend(unit);
            }
            default: {
                SqlDatabase dbHandle = (SqlDatabase) receiver;
                ((UnlockEventQuery) create((CoroutineContinuation) cont, dbHandle)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation cont, Object receiver) {
        // Allocates a fresh instance of the same queryKind+argument, bound to receiver.
        switch (queryKind) {
            case 0: {
                UnlockEventQuery storeQuery = new UnlockEventQuery(argument, cont, (byte) 0);
                storeQuery.receiver = receiver;
                return storeQuery;
            }
            case 1: {
                UnlockEventQuery recQuery = new UnlockEventQuery(argument, cont, (byte) 1);
                recQuery.receiver = receiver;
                return recQuery;
            }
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
            case 6: {
                UnlockEventQuery reasonQuery = new UnlockEventQuery(argument, cont, (byte) 6);
                reasonQuery.receiver = receiver;
                return reasonQuery;
            }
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
            UnitValue unit = UnitValue.INSTANCE;
            switch (queryKind) {
                case 0: {
                    // A failed resume value is rethrown before any data is touched.
                    StdlibFunctions.throwOnFailure(result);
                    UnlockEventDao unlockEventDao = ((EventStore) receiver).dao;
                    unlockEventDao.update(unlockEventDao.updateKey, argument, 1);
                    return unit;
                }
                case 1: {
                    EventRecorder recorder = (EventRecorder) receiver;
                    StdlibFunctions.throwOnFailure(result);
                    recorder.record(PointerEventData.UNLOCKED_AT, new Long(argument));
                    return unit;
                }
                case 2: {
                    SqlDatabase dbReason = (SqlDatabase) receiver;
                    StdlibFunctions.throwOnFailure(result);

                    SqlStatement reasonCountStatement = dbReason.prepare(
                        "SELECT COUNT(*) FROM unlock_event WHERE reasonId = ?"
                    );
                    // The finally block closes the statement on the return path and on exceptions.
                    try {
                        reasonCountStatement.bindLong(1, argument);
                        // No row gives 0. The count is narrowed to int, so values above
                        // Integer.MAX_VALUE would wrap.
                        int countResult = reasonCountStatement.step() ? (int) reasonCountStatement.getLong(0) : 0;
                        return new Integer(countResult);
                    } finally {
                        reasonCountStatement.close();
                    }
                }
                case 3: {
                    SqlDatabase dbCountSince = (SqlDatabase) receiver;
                    StdlibFunctions.throwOnFailure(result);

                    SqlStatement countSinceStatement = dbCountSince.prepare(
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
                    SqlDatabase dbHandle = (SqlDatabase) receiver;
                    StdlibFunctions.throwOnFailure(result);

                    SqlStatement lookupStatement = dbHandle.prepare(
                        "SELECT * FROM unlock_event WHERE id = ?"
                    );
                    try {
                        lookupStatement.bindLong(1, argument);
                        // Columns are looked up by name before stepping, so a missing column
                        // throws here rather than reading a wrong index.
                        int columnIndexId   = ColumnLookup.getColumnIndexOrThrow(lookupStatement, "id");
                        int colIdxUnlocked  = ColumnLookup.getColumnIndexOrThrow(lookupStatement, "unlockedAt");
                        int colIdxLocked    = ColumnLookup.getColumnIndexOrThrow(lookupStatement, "lockedAt");
                        int colIdxReason    = ColumnLookup.getColumnIndexOrThrow(lookupStatement, "reasonId");
                        int colIdxHabit     = ColumnLookup.getColumnIndexOrThrow(lookupStatement, "isHabit");
                        int colIdxCustom    = ColumnLookup.getColumnIndexOrThrow(lookupStatement, "customText");
                        int colIdxKey       = ColumnLookup.getColumnIndexOrThrow(lookupStatement, "customKey");
                        int colIdxAppCheck  = ColumnLookup.getColumnIndexOrThrow(lookupStatement, "isAppCheck");
                        // At most one row is read. An id that is not present returns null.
                        if (lookupStatement.step()) {
                            long id       = lookupStatement.getLong(columnIndexId);
                            long unlocked = lookupStatement.getLong(colIdxUnlocked);
                            // lockedAt, reasonId, customText and customKey are nullable. isHabit
                            // and isAppCheck count as true when non-zero.
                            Long lockedVal  = lookupStatement.isNull(colIdxLocked)  ? null : new Long(lookupStatement.getLong(colIdxLocked));
                            Long reasonVal  = lookupStatement.isNull(colIdxReason)  ? null : new Long(lookupStatement.getLong(colIdxReason));
                            boolean habit   = (int) lookupStatement.getLong(colIdxHabit) != 0;
                            String custom   = lookupStatement.isNull(colIdxCustom)   ? null : lookupStatement.getText(colIdxCustom);
                            String key      = lookupStatement.isNull(colIdxKey)      ? null : lookupStatement.getText(colIdxKey);
                            boolean appChk  = (int) lookupStatement.getLong(colIdxAppCheck) != 0;
                            return new UnlockEvent(id, unlocked, lockedVal, reasonVal, habit, custom, key, appChk);
                        }
                        return null;
                    } finally {
                        lookupStatement.close();
                    }
                }
                case 5: {
                    SqlDatabase dbEvents = (SqlDatabase) receiver;
                    StdlibFunctions.throwOnFailure(result);

                    SqlStatement eventsStatement = dbEvents.prepare(
                        "SELECT * FROM unlock_event WHERE unlockedAt >= ? ORDER BY unlockedAt"
                    );
                    try {
                        eventsStatement.bindLong(1, argument);
                        int evtColId       = ColumnLookup.getColumnIndexOrThrow(eventsStatement, "id");
                        int evtColUnlocked = ColumnLookup.getColumnIndexOrThrow(eventsStatement, "unlockedAt");
                        int evtColLocked   = ColumnLookup.getColumnIndexOrThrow(eventsStatement, "lockedAt");
                        int evtColReason   = ColumnLookup.getColumnIndexOrThrow(eventsStatement, "reasonId");
                        int evtColHabit    = ColumnLookup.getColumnIndexOrThrow(eventsStatement, "isHabit");
                        int evtColCustom   = ColumnLookup.getColumnIndexOrThrow(eventsStatement, "customText");
                        int evtColKey      = ColumnLookup.getColumnIndexOrThrow(eventsStatement, "customKey");
                        int evtColAppCheck = ColumnLookup.getColumnIndexOrThrow(eventsStatement, "isAppCheck");
                        ArrayList<UnlockEvent> events = new ArrayList<UnlockEvent>();
                        // Rows come back in ascending unlockedAt order, and the list is empty when
                        // none match.
                        while (eventsStatement.step()) {
                            long id = eventsStatement.getLong(evtColId);
                            long unlocked = eventsStatement.getLong(evtColUnlocked);
                            Long lockedVal = eventsStatement.isNull(evtColLocked) ? null : new Long(eventsStatement.getLong(evtColLocked));
                            Long reasonVal = eventsStatement.isNull(evtColReason) ? null : new Long(eventsStatement.getLong(evtColReason));
                            boolean habit = (int) eventsStatement.getLong(evtColHabit) != 0;
                            String custom = eventsStatement.isNull(evtColCustom) ? null : eventsStatement.getText(evtColCustom);
                            String key = eventsStatement.isNull(evtColKey) ? null : eventsStatement.getText(evtColKey);
                            boolean appChk = (int) eventsStatement.getLong(evtColAppCheck) != 0;
                            events.add(new UnlockEvent(id, unlocked, lockedVal, reasonVal, habit, custom, key, appChk));
                        }
                        return events;
                    } finally {
                        eventsStatement.close();
                    }
                }
                case 6: {
                    SqlDatabase dbWeights = (SqlDatabase) receiver;
                    StdlibFunctions.throwOnFailure(result);

                    SqlStatement weightsStatement = dbWeights.prepare(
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
                    SqlDatabase dbUpdate = (SqlDatabase) receiver;
                    StdlibFunctions.throwOnFailure(result);

                    SqlStatement updateStatement = dbUpdate.prepare(
                        "UPDATE unlock_event SET lockedAt = NULL WHERE id = ?"
                    );
                    try {
                        updateStatement.bindLong(1, argument);
                        // The step result is ignored, so an unknown id is a silent no-op.
                        updateStatement.step();
                    } finally {
                        updateStatement.close();
                    }
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // The original throwable, checked or not, propagates unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
