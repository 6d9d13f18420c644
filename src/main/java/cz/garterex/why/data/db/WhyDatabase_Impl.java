package cz.garterex.why.data.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ClassKey;
import unnamed.DaoProvider;
import unnamed.EmptyValue;
import unnamed.EventDao;
import unnamed.ItemDao;
import unnamed.LazyHolder;
import unnamed.ReasonDao;
import unnamed.ReflectionHelper;
import unnamed.SchemaMigration;
import unnamed.SchemaValidator;
import unnamed.TableChangeTracker;

public final class WhyDatabase_Impl extends WhyDatabase {
    /**
     * Each DAO is built on first access and reused after that; the byte tells DaoProvider which
     * one to build.
     */
    public final LazyHolder eventDaoLazy = new LazyHolder(new DaoProvider(this, (byte) 0));
    public final LazyHolder itemDaoLazy = new LazyHolder(new DaoProvider(this, (byte) 1));
    public final LazyHolder reasonDaoLazy = new LazyHolder(new DaoProvider(this, (byte) 2));

    @Override // unnamed.RoomDatabaseBase
    public final List createMigrations(LinkedHashMap linkedHashMap) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new SchemaMigration(1, 2, (byte) 0));
        arrayList.add(new SchemaMigration(2, 3, (byte) 1));
        return arrayList;
    }

    @Override // unnamed.RoomDatabaseBase
    public final TableChangeTracker createInvalidationTracker() {
        // These names must match the schema's table names exactly for change tracking to cover
        // those tables.
        return new TableChangeTracker(this, new LinkedHashMap(), new LinkedHashMap(), "reason", "unlock_event", "typed_offer");
    }

    @Override // unnamed.RoomDatabaseBase
    public final SchemaValidator createOpenHelper() {
        return new SchemaValidator(this);
    }

    @Override // unnamed.RoomDatabaseBase
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required.
        return new LinkedHashSet();
    }

    @Override // unnamed.RoomDatabaseBase
    public final Map getRequiredDaos() {
        // Keys must cover the same three DAO types that WhyDatabase declares.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        ClassKey classKeyKeyOf = ReflectionHelper.keyOf(EventDao.class);
        EmptyValue emptyValue = EmptyValue.INSTANCE;
        linkedHashMap.put(classKeyKeyOf, emptyValue);
        linkedHashMap.put(ReflectionHelper.keyOf(ItemDao.class), emptyValue);
        linkedHashMap.put(ReflectionHelper.keyOf(ReasonDao.class), emptyValue);
        return linkedHashMap;
    }

    @Override // unnamed.RoomDatabaseBase
    public final Map getDaoImplementations() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        ClassKey classKeyKeyOf = ReflectionHelper.keyOf(EventDao.class);
        EmptyValue emptyValue = EmptyValue.INSTANCE;
        linkedHashMap.put(classKeyKeyOf, emptyValue);
        linkedHashMap.put(ReflectionHelper.keyOf(ItemDao.class), emptyValue);
        linkedHashMap.put(ReflectionHelper.keyOf(ReasonDao.class), emptyValue);
        return linkedHashMap;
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
}
