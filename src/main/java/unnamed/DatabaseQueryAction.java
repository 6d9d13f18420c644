package unnamed;

import androidx.compose.runtime.Recomposer;
import androidx.datastore.core.Final;
import androidx.datastore.core.State;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.room3.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.SharingCommand;

/**
 * One class serves fourteen operations chosen by variant: 0 to 12, with every other value handled
 * as 13. variant fixes both the expected type of the first argument and the work execute does.
 */
public final class DatabaseQueryAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only through create on a fresh instance. execute casts it to the type its variant
     * expects.
     */
    public Object target;
    public final byte variant;

    public DatabaseQueryAction(int arity, Continuation continuation, byte variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    /**
     * Never runs work on this instance. It builds a copy bound to arg1 and executes that, so this
     * instance's target never changes. A wrong arg1 type fails with ClassCastException.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0: {
                // Variant 0 expects an State. Variants 1 to 5 and 11 to 13 expect an
                // SQLiteConnection, 6 a RunState, 7 MutablePreferences, 8 a SharingCommand, and 9 and 10 an
                // SQLiteStatement.
                State key = (State) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(key, continuation)).invokeSuspend(unit);
            }
            case 1: {
                SQLiteConnection it = (SQLiteConnection) arg1;
                Continuation continuation2 = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(it, continuation2)).invokeSuspend(unit);
            }
            case 2: {
                SQLiteConnection it2 = (SQLiteConnection) arg1;
                Continuation continuation3 = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(it2, continuation3)).invokeSuspend(unit);
            }
            case 3: {
                SQLiteConnection it3 = (SQLiteConnection) arg1;
                Continuation continuation4 = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(it3, continuation4)).invokeSuspend(unit);
            }
            case 4: {
                SQLiteConnection it4 = (SQLiteConnection) arg1;
                Continuation continuation5 = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(it4, continuation5)).invokeSuspend(unit);
            }
            case 5: {
                SQLiteConnection it5 = (SQLiteConnection) arg1;
                Continuation continuation6 = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(it5, continuation6)).invokeSuspend(unit);
            }
            case 6: {
                Recomposer.State it6 = (Recomposer.State) arg1;
                Continuation continuation7 = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(it6, continuation7)).invokeSuspend(unit);
            }
            // Variants 7 and 11 return unit whatever execute yields; both execute branches return
            // unit anyway.
            case 7: {
                MutablePreferences state = (MutablePreferences) arg1;
                Continuation continuation8 = (Continuation) arg2;
                ((DatabaseQueryAction) this.create(state, continuation8)).invokeSuspend(unit);
                return unit;
            }
            case 8: {
                SharingCommand event = (SharingCommand) arg1;
                Continuation continuation9 = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(event, continuation9)).invokeSuspend(unit);
            }
            case 9: {
                SQLiteStatement c = (SQLiteStatement) arg1;
                Continuation continuation10 = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(c, continuation10)).invokeSuspend(unit);
            }
            case 10: {
                SQLiteStatement c2 = (SQLiteStatement) arg1;
                Continuation continuation11 = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(c2, continuation11)).invokeSuspend(unit);
            }
            case 11: {
                SQLiteConnection dbWrite = (SQLiteConnection) arg1;
                Continuation continuation12 = (Continuation) arg2;
                ((DatabaseQueryAction) this.create(dbWrite, continuation12)).invokeSuspend(unit);
                return unit;
            }
            case 12: {
                SQLiteConnection db1 = (SQLiteConnection) arg1;
                Continuation continuation13 = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(db1, continuation13)).invokeSuspend(unit);
            }
            default: {
                SQLiteConnection db2 = (SQLiteConnection) arg1;
                Continuation continuation14 = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(db2, continuation14)).invokeSuspend(unit);
            }
        }
    }

    /**
     * Each copy gets arity 2, the given continuation and the same variant, except that any variant
     * outside 0 to 12 becomes 13.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.variant) {
            case 0: {
                // target is assigned after construction, because the constructor does not take it.
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 0);
                action.target = value;
                return action;
            }
            case 1: {
                DatabaseQueryAction action2 = new DatabaseQueryAction(2, continuation, (byte) 1);
                action2.target = value;
                return action2;
            }
            case 2: {
                DatabaseQueryAction action3 = new DatabaseQueryAction(2, continuation, (byte) 2);
                action3.target = value;
                return action3;
            }
            case 3: {
                DatabaseQueryAction action4 = new DatabaseQueryAction(2, continuation, (byte) 3);
                action4.target = value;
                return action4;
            }
            case 4: {
                DatabaseQueryAction action5 = new DatabaseQueryAction(2, continuation, (byte) 4);
                action5.target = value;
                return action5;
            }
            case 5: {
                DatabaseQueryAction action6 = new DatabaseQueryAction(2, continuation, (byte) 5);
                action6.target = value;
                return action6;
            }
            case 6: {
                DatabaseQueryAction action7 = new DatabaseQueryAction(2, continuation, (byte) 6);
                action7.target = value;
                return action7;
            }
            case 7: {
                DatabaseQueryAction action8 = new DatabaseQueryAction(2, continuation, (byte) 7);
                action8.target = value;
                return action8;
            }
            case 8: {
                DatabaseQueryAction action9 = new DatabaseQueryAction(2, continuation, (byte) 8);
                action9.target = value;
                return action9;
            }
            case 9: {
                DatabaseQueryAction action10 = new DatabaseQueryAction(2, continuation, (byte) 9);
                action10.target = value;
                return action10;
            }
            case 10: {
                DatabaseQueryAction action11 = new DatabaseQueryAction(2, continuation, (byte) 10);
                action11.target = value;
                return action11;
            }
            case 11: {
                DatabaseQueryAction action12 = new DatabaseQueryAction(2, continuation, (byte) 11);
                action12.target = value;
                return action12;
            }
            case 12: {
                DatabaseQueryAction action13 = new DatabaseQueryAction(2, continuation, (byte) 12);
                action13.target = value;
                return action13;
            }
            default: {
                DatabaseQueryAction action14 = new DatabaseQueryAction(2, continuation, (byte) 13);
                action14.target = value;
                return action14;
            }
        }
    }

    /**
     * Every branch checks result with throwOnFailure before touching the target. Any Throwable,
     * checked ones included, is rethrown unchanged through sneakyThrow rather than wrapped.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            byte variant = this.variant;
            Unit unit = Unit.INSTANCE;
            switch (variant) {
                case 0: {
                    ResultKt.throwOnFailure(result);
                    // Returns true unless the target is an Final.
                    return !((State) this.target instanceof Final);
                }
                case 1: {
                    SQLiteConnection db = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    SQLiteStatement c = db.prepare("SELECT * FROM typed_offer");
                    try {
                        // Columns are looked up by name once before the loop, so the table's
                        // column order does not matter.
                        int columnIndexOf = SQLiteStatementUtil.getColumnIndexOrThrow(c, "key");
                        int columnIndexOf2 = SQLiteStatementUtil.getColumnIndexOrThrow(c, "lastOfferedCount");
                        int columnIndexOf3 = SQLiteStatementUtil.getColumnIndexOrThrow(c, "never");
                        ArrayList arrayList = new ArrayList();
                        // An empty table yields an empty list.
                        while (c.step()) {
                            String string = c.getText(columnIndexOf);
                            // Stored as a 64-bit integer and narrowed to int, so 4294967297
                            // becomes 1.
                            int val = (int) c.getLong(columnIndexOf2);
                            // Any nonzero stored value reads as true.
                            boolean never = ((int) c.getLong(columnIndexOf3)) != 0;
                            arrayList.add(new TypedOffer(string, val, never));
                        }
                        return arrayList;
                    } finally {
                        // Closes the statement on every exit, including the return and thrown
                        // errors.
                        c.close();
                    }
                }
                case 2: {
                    SQLiteConnection db2 = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    // Same query and mapping as variant 1.
                    SQLiteStatement c2 = db2.prepare("SELECT * FROM typed_offer");
                    try {
                        int columnIndexOf4 = SQLiteStatementUtil.getColumnIndexOrThrow(c2, "key");
                        int columnIndexOf5 = SQLiteStatementUtil.getColumnIndexOrThrow(c2, "lastOfferedCount");
                        int columnIndexOf6 = SQLiteStatementUtil.getColumnIndexOrThrow(c2, "never");
                        ArrayList arrayList2 = new ArrayList();
                        while (c2.step()) {
                            String string2 = c2.getText(columnIndexOf4);
                            int val2 = (int) c2.getLong(columnIndexOf5);
                            boolean never2 = ((int) c2.getLong(columnIndexOf6)) != 0;
                            arrayList2.add(new TypedOffer(string2, val2, never2));
                        }
                        return arrayList2;
                    } finally {
                        c2.close();
                    }
                }
                case 3: {
                    SQLiteConnection db3 = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    // Only rows with archived = 0, ordered by id, so the archived flag read back
                    // is false for every row.
                    SQLiteStatement c3 = db3.prepare("SELECT * FROM reason WHERE archived = 0 ORDER BY id");
                    try {
                        int columnIndexOf7 = SQLiteStatementUtil.getColumnIndexOrThrow(c3, "id");
                        int columnIndexOf8 = SQLiteStatementUtil.getColumnIndexOrThrow(c3, "label");
                        int columnIndexOf9 = SQLiteStatementUtil.getColumnIndexOrThrow(c3, "shape");
                        int columnIndexOf10 = SQLiteStatementUtil.getColumnIndexOrThrow(c3, "color");
                        int columnIndexOf11 = SQLiteStatementUtil.getColumnIndexOrThrow(c3, "archived");
                        int columnIndexOf12 = SQLiteStatementUtil.getColumnIndexOrThrow(c3, "nudge");
                        ArrayList arrayList3 = new ArrayList();
                        while (c3.step()) {
                            // id is kept as a full long. The two flags use the same nonzero rule
                            // as variant 1.
                            long id = c3.getLong(columnIndexOf7);
                            String label = c3.getText(columnIndexOf8);
                            String shape = c3.getText(columnIndexOf9);
                            String color = c3.getText(columnIndexOf10);
                            boolean z2 = ((int) c3.getLong(columnIndexOf11)) != 0;
                            boolean z3 = ((int) c3.getLong(columnIndexOf12)) != 0;
                            arrayList3.add(new Reason(id, label, shape, color, z2, z3));
                        }
                        return arrayList3;
                    } finally {
                        c3.close();
                    }
                }
                case 4: {
                    SQLiteConnection db4 = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    SQLiteStatement c4 = db4.prepare("SELECT COUNT(*) FROM reason");
                    int val3;
                    try {
                        // COUNT(*) yields one row; 0 is used only if no row comes back.
                        val3 = c4.step() ? (int) c4.getLong(0) : 0;
                    } finally {
                        c4.close();
                    }
                    // Counts above Integer.MAX_VALUE wrap when narrowed to int.
                    return new Integer(val3);
                }
                case 5: {
                    SQLiteConnection db5 = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    // Unlike variant 3, archived rows are included.
                    SQLiteStatement c5 = db5.prepare("SELECT * FROM reason ORDER BY id");
                    try {
                        int columnIndexOf13 = SQLiteStatementUtil.getColumnIndexOrThrow(c5, "id");
                        int columnIndexOf14 = SQLiteStatementUtil.getColumnIndexOrThrow(c5, "label");
                        int columnIndexOf15 = SQLiteStatementUtil.getColumnIndexOrThrow(c5, "shape");
                        int columnIndexOf16 = SQLiteStatementUtil.getColumnIndexOrThrow(c5, "color");
                        int columnIndexOf17 = SQLiteStatementUtil.getColumnIndexOrThrow(c5, "archived");
                        int columnIndexOf18 = SQLiteStatementUtil.getColumnIndexOrThrow(c5, "nudge");
                        ArrayList arrayList4 = new ArrayList();
                        while (c5.step()) {
                            long id2 = c5.getLong(columnIndexOf13);
                            String label2 = c5.getText(columnIndexOf14);
                            String shape2 = c5.getText(columnIndexOf15);
                            String color2 = c5.getText(columnIndexOf16);
                            boolean z4 = ((int) c5.getLong(columnIndexOf17)) != 0;
                            boolean z5 = ((int) c5.getLong(columnIndexOf18)) != 0;
                            arrayList4.add(new Reason(id2, label2, shape2, color2, z4, z5));
                        }
                        return arrayList4;
                    } finally {
                        c5.close();
                    }
                }
                case 6: {
                    ResultKt.throwOnFailure(result);
                    // True only when the target is Recomposer.State.ShutDown, compared by reference.
                    return Boolean.valueOf(!(((Recomposer.State) this.target) != Recomposer.State.ShutDown));
                }
                case 7: {
                    MutablePreferences state = (MutablePreferences) this.target;
                    ResultKt.throwOnFailure(result);
                    // Sets doneFlag to true; a repeat call writes the same value.
                    state.set(SettingsStore.SERVICE_ENABLED, Boolean.TRUE);
                    return unit;
                }
                case 8: {
                    SharingCommand it = (SharingCommand) this.target;
                    ResultKt.throwOnFailure(result);
                    // True only for SharingCommand.START.
                    return Boolean.valueOf(!(it != SharingCommand.START));
                }
                case 9: {
                    ResultKt.throwOnFailure(result);
                    // Advances the statement passed in by one row and reports whether a row is
                    // available. The statement is not closed here.
                    return ((SQLiteStatement) this.target).step();
                }
                case 10: {
                    ResultKt.throwOnFailure(result);
                    SQLiteStatement c6 = (SQLiteStatement) this.target;
                    Set values = SetsKt.createSetBuilder();
                    // Reads column 0 of every remaining row as an int. This statement is also left
                    // open.
                    while (c6.step()) {
                        int val4 = (int) c6.getLong(0);
                        // Values are boxed and collected in row order before being handed to
                        // LifecycleScopeHelper.build.
                        values.add(new Integer(val4));
                    }
                    return SetsKt.build(values);
                }
                case 11: {
                    SQLiteConnection it2 = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    // Copies unlockedAt into lockedAt only where lockedAt is null, so running it
                    // again changes nothing.
                    SQLiteStatement c7 = it2.prepare("UPDATE unlock_event SET lockedAt = unlockedAt WHERE lockedAt IS NULL");
                    try {
                        // One step is enough for an UPDATE; no rows come back.
                        c7.step();
                    } finally {
                        c7.close();
                    }
                    return unit;
                }
                case 12: {
                    SQLiteConnection db6 = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    // Columns are read by position 0 to 3, matching this select list, so
                    // reordering the list breaks the mapping. key is quoted with backticks.
                    SQLiteStatement c8 = db6.prepare("SELECT id, customText AS text, customKey AS `key`, unlockedAt FROM unlock_event WHERE customKey IS NOT NULL");
                    try {
                        ArrayList arrayList5 = new ArrayList();
                        // Each row becomes a CustomUnlockRow in query order; id and unlockedAt
                        // stay long.
                        while (c8.step()) {
                            arrayList5.add(new CustomUnlockRow(c8.getLong(0), c8.getText(1), c8.getText(2), c8.getLong(3)));
                        }
                        return arrayList5;
                    } finally {
                        c8.close();
                    }
                }
                default: {
                    SQLiteConnection db7 = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    // Same query and mapping as variant 12.
                    SQLiteStatement c9 = db7.prepare("SELECT id, customText AS text, customKey AS `key`, unlockedAt FROM unlock_event WHERE customKey IS NOT NULL");
                    try {
                        ArrayList arrayList6 = new ArrayList();
                        while (c9.step()) {
                            arrayList6.add(new CustomUnlockRow(c9.getLong(0), c9.getText(1), c9.getText(2), c9.getLong(3)));
                        }
                        return arrayList6;
                    } finally {
                        c9.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so nothing is wrapped. The declared RuntimeException return is
        // never reached; it only lets callers write throw.
        throw (T) thrown;
    }
}
