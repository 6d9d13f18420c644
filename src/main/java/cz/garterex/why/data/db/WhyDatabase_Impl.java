/*
 * Concrete database behind WhyDatabase: it builds each DAO lazily through DaoProvider, supplies
 * two schema auto-migrations, and names the three tables reason, unlock_event and typed_offer for
 * change tracking and clearing. createOpenDelegate returns a SchemaValidator, which calls
 * initInvalidationTracker when a connection opens. The converter maps tell the base class that
 * none of the three DAOs needs a type converter.
 */
package cz.garterex.why.data.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room3.InvalidationTracker;
import androidx.room3.migration.Migration;
import androidx.room3.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Reflection;
import unnamed.DaoProvider;
import unnamed.EventDao;
import unnamed.ItemDao;
import unnamed.ReasonDao;
import unnamed.SchemaMigration;
import unnamed.SchemaValidator;

public final class WhyDatabase_Impl extends WhyDatabase {
    /**
     * Each DAO is built on the first call to its accessor and then reused; the byte picks which
     * one DaoProvider builds, and the casts in the accessors show 0 for events, 1 for items and 2
     * for reasons.
     */
    public final Lazy eventDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 0));
    public final Lazy itemDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 1));
    public final Lazy reasonDaoLazy = LazyKt.lazy(new DaoProvider(this, (byte) 2));

    @Override // androidx.room3.RoomDatabase
    public final List<Migration> createAutoMigrations(Map autoMigrationSpecs) {
        ArrayList migrations = new ArrayList();
        // The steps chain without a gap: a version-1 file passes through both in order, and a
        // version-2 file only through the second.
        migrations.add(new SchemaMigration(1, 2, (byte) 0));
        migrations.add(new SchemaMigration(2, 3, (byte) 1));
        return migrations;
    }

    @Override // androidx.room3.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are left empty, so only the three named tables are tracked.
        return new InvalidationTracker(this, new LinkedHashMap(), new LinkedHashMap(), "reason", "unlock_event", "typed_offer");
    }

    @Override // androidx.room3.RoomDatabase
    public final SchemaValidator createOpenDelegate() {
        return new SchemaValidator(this);
    }

    @Override // androidx.room3.RoomDatabase
    public final Set getRequiredAutoMigrationSpecClasses() {
        // Empty because no auto-migration here needs a spec class; createAutoMigrations
        // accordingly ignores its map argument.
        return new LinkedHashSet();
    }

    @Override // androidx.room3.RoomDatabase
    public final Map getRequiredColumnTypeConverterClasses() {
        LinkedHashMap converters = new LinkedHashMap();
        // Every DAO is listed with the same empty list, meaning none of them declares a converter.
        List noConverters = CollectionsKt.emptyList();
        converters.put(Reflection.getOrCreateKotlinClass(EventDao.class), noConverters);
        converters.put(Reflection.getOrCreateKotlinClass(ItemDao.class), noConverters);
        converters.put(Reflection.getOrCreateKotlinClass(ReasonDao.class), noConverters);
        return converters;
    }

    @Override // androidx.room3.RoomDatabase
    public final Map getRequiredDaoReturnTypeConverterClasses() {
        LinkedHashMap converters = new LinkedHashMap();
        List noConverters = CollectionsKt.emptyList();
        converters.put(Reflection.getOrCreateKotlinClass(EventDao.class), noConverters);
        converters.put(Reflection.getOrCreateKotlinClass(ItemDao.class), noConverters);
        converters.put(Reflection.getOrCreateKotlinClass(ReasonDao.class), noConverters);
        return converters;
    }

    @Override // cz.garterex.why.data.db.WhyDatabase
    public final ReasonDao reasonDao() {
        return (ReasonDao) this.reasonDaoLazy.getValue();
    }

    @Override // cz.garterex.why.data.db.WhyDatabase
    public final EventDao eventDao() {
        return (EventDao) this.eventDaoLazy.getValue();
    }

    @Override // cz.garterex.why.data.db.WhyDatabase
    public final ItemDao itemDao() {
        return (ItemDao) this.itemDaoLazy.getValue();
    }

    @Override // androidx.room3.RoomDatabase
    public final Object clearAllTables(Continuation<? super Unit> continuation) {
        // Clears the same three tables the tracker watches; a new table has to be named in both
        // places.
        return DBUtil.performClear(this, false, new String[]{"reason", "unlock_event", "typed_offer"}, continuation);
    }

    /**
     * SchemaValidator.onOpen starts the change tracking of the three tables on each new connection.
     */
    public final Object initInvalidationTracker(SQLiteConnection connection, Continuation<? super Unit> continuation) {
        return internalInitInvalidationTracker(connection, continuation);
    }
}
