/*
 * Packs fourteen suspend lambdas into one class, with the variant byte choosing the body. A caller
 * invokes an instance with a value and a continuation. invoke casts both and asks create for a
 * fresh instance of the same variant holding the value as target, then runs that instance's
 * invokeSuspend with Unit. The bodies read or update typed_offer, reason and unlock_event rows
 * over an SQLiteConnection, step or drain a caller-owned SQLiteStatement, test a DataStore State,
 * Recomposer.State or SharingCommand, or set a preference. No body suspends. Each one returns its
 * result directly, and any throwable escapes unchecked.
 */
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

public final class DatabaseQueryAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only through create on a fresh instance. execute casts it to the type its variant
     * expects.
     */
    public Object target;
    /**
     * Chooses the branch in invoke, create and invokeSuspend. create passes it to every new
     * instance, so a derived action keeps its parent's behaviour. Any byte outside 0 to 12 falls
     * to the default branches, and create turns it into 13.
     */
    public final byte variant;

    /**
     * arity goes straight to SuspendLambda. create always passes 2, matching the two arguments
     * invoke takes.
     */
    public DatabaseQueryAction(int arity, Continuation continuation, byte variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                // Variant 0 expects a State. Variants 1 to 5 and 11 to 13 expect an
                // SQLiteConnection, 6 a Recomposer.State, 7 MutablePreferences, 8 a SharingCommand, and 9 and 10 an
                // SQLiteStatement.
                State state = (State) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(state, continuation)).invokeSuspend(unit);
            }
            case 1: {
                SQLiteConnection connection = (SQLiteConnection) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(connection, continuation)).invokeSuspend(unit);
            }
            case 2: {
                SQLiteConnection connection = (SQLiteConnection) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(connection, continuation)).invokeSuspend(unit);
            }
            case 3: {
                SQLiteConnection connection = (SQLiteConnection) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(connection, continuation)).invokeSuspend(unit);
            }
            case 4: {
                SQLiteConnection connection = (SQLiteConnection) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(connection, continuation)).invokeSuspend(unit);
            }
            case 5: {
                SQLiteConnection connection = (SQLiteConnection) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(connection, continuation)).invokeSuspend(unit);
            }
            case 6: {
                Recomposer.State state = (Recomposer.State) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(state, continuation)).invokeSuspend(unit);
            }
            case 7: {
                MutablePreferences preferences = (MutablePreferences) arg1;
                Continuation continuation = (Continuation) arg2;
                ((DatabaseQueryAction) this.create(preferences, continuation)).invokeSuspend(unit);
                // Variants 7 and 11 drop whatever invokeSuspend returned and return Unit
                // themselves. Their bodies also return Unit, so callers see the same value either
                // way.
                return unit;
            }
            case 8: {
                SharingCommand command = (SharingCommand) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(command, continuation)).invokeSuspend(unit);
            }
            case 9: {
                SQLiteStatement statement = (SQLiteStatement) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(statement, continuation)).invokeSuspend(unit);
            }
            case 10: {
                SQLiteStatement statement = (SQLiteStatement) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(statement, continuation)).invokeSuspend(unit);
            }
            case 11: {
                SQLiteConnection connection = (SQLiteConnection) arg1;
                Continuation continuation = (Continuation) arg2;
                ((DatabaseQueryAction) this.create(connection, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 12: {
                SQLiteConnection connection = (SQLiteConnection) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(connection, continuation)).invokeSuspend(unit);
            }
            default: {
                SQLiteConnection connection = (SQLiteConnection) arg1;
                Continuation continuation = (Continuation) arg2;
                return ((DatabaseQueryAction) this.create(connection, continuation)).invokeSuspend(unit);
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.variant) {
            case 0: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 0);
                action.target = value;
                return action;
            }
            case 1: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 1);
                action.target = value;
                return action;
            }
            case 2: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 2);
                action.target = value;
                return action;
            }
            case 3: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 3);
                action.target = value;
                return action;
            }
            case 4: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 4);
                action.target = value;
                return action;
            }
            case 5: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 5);
                action.target = value;
                return action;
            }
            case 6: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 6);
                action.target = value;
                return action;
            }
            case 7: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 7);
                action.target = value;
                return action;
            }
            case 8: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 8);
                action.target = value;
                return action;
            }
            case 9: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 9);
                action.target = value;
                return action;
            }
            case 10: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 10);
                action.target = value;
                return action;
            }
            case 11: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 11);
                action.target = value;
                return action;
            }
            case 12: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 12);
                action.target = value;
                return action;
            }
            default: {
                DatabaseQueryAction action = new DatabaseQueryAction(2, continuation, (byte) 13);
                action.target = value;
                return action;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.variant) {
                case 0: {
                    ResultKt.throwOnFailure(result);
                    // Returns true unless the target is a Final.
                    return !(this.target instanceof Final);
                }
                case 1: {
                    SQLiteConnection connection = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    // Variants 1 and 2 run the same query and map every typed_offer row to a
                    // TypedOffer. The finally block closes the statement whether the column
                    // lookup, stepping or row mapping succeeds or throws.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM typed_offer");
                    try {
                        // getColumnIndexOrThrow looks columns up by name, so the table's column
                        // order does not matter. A missing column throws before any row is read.
                        int keyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
                        int countColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastOfferedCount");
                        int neverColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "never");
                        ArrayList rows = new ArrayList();
                        while (statement.step()) {
                            String key = statement.getText(keyColumn);
                            // The stored integers come back as long and are narrowed to int. The
                            // flag is true for any nonzero value: a stored 1 gives true and 0
                            // gives false.
                            int lastOfferedCount = (int) statement.getLong(countColumn);
                            boolean never = ((int) statement.getLong(neverColumn)) != 0;
                            rows.add(new TypedOffer(key, lastOfferedCount, never));
                        }
                        return rows;
                    } finally {
                        statement.close();
                    }
                }
                case 2: {
                    SQLiteConnection connection = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    SQLiteStatement statement = connection.prepare("SELECT * FROM typed_offer");
                    try {
                        int keyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
                        int countColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastOfferedCount");
                        int neverColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "never");
                        ArrayList rows = new ArrayList();
                        while (statement.step()) {
                            String key = statement.getText(keyColumn);
                            int lastOfferedCount = (int) statement.getLong(countColumn);
                            boolean never = ((int) statement.getLong(neverColumn)) != 0;
                            rows.add(new TypedOffer(key, lastOfferedCount, never));
                        }
                        return rows;
                    } finally {
                        statement.close();
                    }
                }
                case 3: {
                    SQLiteConnection connection = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    // The WHERE clause keeps only rows whose archived column is 0. Every Reason
                    // built here therefore has archived false, and the list follows ascending id.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM reason WHERE archived = 0 ORDER BY id");
                    try {
                        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int labelColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
                        int shapeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "shape");
                        int colorColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
                        int archivedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "archived");
                        int nudgeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "nudge");
                        ArrayList rows = new ArrayList();
                        while (statement.step()) {
                            long id = statement.getLong(idColumn);
                            String label = statement.getText(labelColumn);
                            String shape = statement.getText(shapeColumn);
                            String color = statement.getText(colorColumn);
                            boolean archived = ((int) statement.getLong(archivedColumn)) != 0;
                            boolean nudge = ((int) statement.getLong(nudgeColumn)) != 0;
                            rows.add(new Reason(id, label, shape, color, archived, nudge));
                        }
                        return rows;
                    } finally {
                        statement.close();
                    }
                }
                case 4: {
                    SQLiteConnection connection = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM reason");
                    int count;
                    try {
                        // COUNT(*) yields one row even for an empty table, and that row holds 0.
                        // The fallback of 0 applies only if step reports no row at all.
                        count = statement.step() ? (int) statement.getLong(0) : 0;
                    } finally {
                        statement.close();
                    }
                    // The count is boxed because a suspend lambda returns Object.
                    return new Integer(count);
                }
                case 5: {
                    SQLiteConnection connection = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    // Variant 5 maps the same columns as variant 3 but keeps archived rows too.
                    // With rows of ids 3 (archived) and 1, it returns id 1 then id 3, the second
                    // with archived true.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM reason ORDER BY id");
                    try {
                        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int labelColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
                        int shapeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "shape");
                        int colorColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
                        int archivedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "archived");
                        int nudgeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "nudge");
                        ArrayList rows = new ArrayList();
                        while (statement.step()) {
                            long id = statement.getLong(idColumn);
                            String label = statement.getText(labelColumn);
                            String shape = statement.getText(shapeColumn);
                            String color = statement.getText(colorColumn);
                            boolean archived = ((int) statement.getLong(archivedColumn)) != 0;
                            boolean nudge = ((int) statement.getLong(nudgeColumn)) != 0;
                            rows.add(new Reason(id, label, shape, color, archived, nudge));
                        }
                        return rows;
                    } finally {
                        statement.close();
                    }
                }
                case 6: {
                    ResultKt.throwOnFailure(result);
                    // True only when the target is Recomposer.State.ShutDown, compared by reference.
                    return this.target == Recomposer.State.ShutDown;
                }
                case 7: {
                    MutablePreferences preferences = (MutablePreferences) this.target;
                    ResultKt.throwOnFailure(result);
                    // Sets SERVICE_ENABLED to true; a repeat call writes the same value.
                    preferences.set(SettingsStore.SERVICE_ENABLED, Boolean.TRUE);
                    return unit;
                }
                case 8: {
                    SharingCommand command = (SharingCommand) this.target;
                    ResultKt.throwOnFailure(result);
                    // True only for SharingCommand.START.
                    return command == SharingCommand.START;
                }
                case 9: {
                    ResultKt.throwOnFailure(result);
                    // Variant 9 advances the caller's statement by one row and reports whether a
                    // row is available. The statement is neither prepared nor closed here, so the
                    // caller owns its lifetime.
                    return ((SQLiteStatement) this.target).step();
                }
                case 10: {
                    ResultKt.throwOnFailure(result);
                    SQLiteStatement statement = (SQLiteStatement) this.target;
                    // Variant 10 drains every remaining row of the caller's statement, reading
                    // column 0 as an int. A value that appears in several rows ends up in the set
                    // only once. The statement stays open for the caller to close.
                    Set values = SetsKt.createSetBuilder();
                    while (statement.step()) {
                        int value = (int) statement.getLong(0);
                        // Values are boxed and collected in row order before being handed to
                        // SetsKt.build.
                        values.add(new Integer(value));
                    }
                    return SetsKt.build(values);
                }
                case 11: {
                    SQLiteConnection connection = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    // A single step executes the UPDATE. Afterwards every unlock_event row that
                    // had a null lockedAt holds its unlockedAt value, and rows already set keep
                    // theirs. Running it again changes nothing new.
                    SQLiteStatement statement = connection.prepare("UPDATE unlock_event SET lockedAt = unlockedAt WHERE lockedAt IS NULL");
                    try {
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }
                case 12: {
                    SQLiteConnection connection = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    // Columns are read by position in the order the SELECT lists them: 0 id, 1
                    // text, 2 key, 3 unlockedAt. Reordering the SELECT list would change which
                    // value reaches each CustomUnlockRow argument.
                    SQLiteStatement statement = connection.prepare("SELECT id, customText AS text, customKey AS `key`, unlockedAt FROM unlock_event WHERE customKey IS NOT NULL");
                    try {
                        ArrayList rows = new ArrayList();
                        while (statement.step()) {
                            rows.add(new CustomUnlockRow(statement.getLong(0), statement.getText(1), statement.getText(2), statement.getLong(3)));
                        }
                        return rows;
                    } finally {
                        statement.close();
                    }
                }
                default: {
                    SQLiteConnection connection = (SQLiteConnection) this.target;
                    ResultKt.throwOnFailure(result);
                    // Same query and mapping as variant 12. It also serves any variant byte not
                    // matched above.
                    SQLiteStatement statement = connection.prepare("SELECT id, customText AS text, customKey AS `key`, unlockedAt FROM unlock_event WHERE customKey IS NOT NULL");
                    try {
                        ArrayList rows = new ArrayList();
                        while (statement.step()) {
                            rows.add(new CustomUnlockRow(statement.getLong(0), statement.getText(1), statement.getText(2), statement.getLong(3)));
                        }
                        return rows;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every throwable from the branches, checked or not, is rethrown as it is through
            // sneakyThrow. The throw keyword only satisfies the compiler, because sneakyThrow
            // never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
