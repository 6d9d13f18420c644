package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import cz.garterex.why.WhyApp;
import cz.garterex.why.data.db.WhyDatabase;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * Builds the Room database, its repository and a data store, all during construction. Any failure
 * aborts construction.
 */
public final class DatabaseHolder {
    public final Context context;

    public final ds repository;

    public final Clock clock = Clock.systemDefaultZone();

    public final WhyRepository dataRepository;

    public final oh0 dataStore;

    public DatabaseHolder(WhyApp app) {
        // Keeps the application context rather than the caller's own.
        this.context = app.getApplicationContext();
        this.repository = vt.a(sm.I(iu.c(), hz.a));
        if (pv1.p0("why.db")) {
            rc.o("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            throw null;
        }
        ArrayList callbacks = new ArrayList();
        ArrayList typeConverters = new ArrayList();
        ArrayList migrationSpecs = new ArrayList();
        tc2 migrationContainer = new tc2((byte) 3);
        LinkedHashSet migrationsNotRequiredFrom = new LinkedHashSet();
        LinkedHashSet migrationVersions = new LinkedHashSet();
        ArrayList autoMigrationSpecs = new ArrayList();
        sl databaseKClass = ag1.a(WhyDatabase.class);
        d91 factory = new d91((byte) 28);
        // Rejects a version that is both a migration endpoint and a destructive-fallback start.
        if (!migrationVersions.isEmpty()) {
            Iterator versions = migrationVersions.iterator();
            while (versions.hasNext()) {
                int version = ((Number) versions.next()).intValue();
                if (migrationsNotRequiredFrom.contains(version)) {
                    ov1.b(ec1.i("Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: ", version));
                    throw null;
                }
            }
        }
        // A missing or non-ActivityManager service counts as not low-RAM, which selects
        // write-ahead logging.
        Object systemService = this.context.getSystemService("activity");
        ActivityManager activityManager;
        if (systemService instanceof ActivityManager) {
            activityManager = (ActivityManager) systemService;
        } else {
            activityManager = null;
        }
        // Low-RAM devices use TRUNCATE, all others write-ahead logging.
        oi1 truncate = oi1.TRUNCATE;
        oi1 journalMode;
        if (activityManager != null && activityManager.isLowRamDevice()) {
            journalMode = truncate;
        } else {
            journalMode = oi1.WRITE_AHEAD_LOGGING;
        }
        // The query executor follows the journal mode chosen above.
        rq queryExecutor = journalMode == truncate ? kr1.a : new wv0();
        lt dispatcher = yw.h;
        bw dbConfiguration = new bw(this.context, migrationContainer, callbacks, journalMode, migrationsNotRequiredFrom, typeConverters, migrationSpecs, autoMigrationSpecs, factory, dispatcher, queryExecutor);
        Class databaseClass = databaseKClass.a;
        Package roomDatabasePackage = databaseClass.getPackage();
        String fullPackage;
        // A class with no package yields "". The canonical name is then used whole.
        if (roomDatabasePackage == null || (fullPackage = roomDatabasePackage.getName()) == null) {
            fullPackage = "";
        }
        String relativeClassName = databaseClass.getCanonicalName();
        // Strips the package plus its dot, then turns nesting dots into underscores.
        // cz.garterex.why.data.db.WhyDatabase becomes WhyDatabase_Impl; a nested Outer.Inner becomes
        // Outer_Inner_Impl.
        if (fullPackage.length() != 0) {
            relativeClassName = relativeClassName.substring(fullPackage.length() + 1);
        }
        String abstractRoomDatabase = relativeClassName.replace('.', '_');
        // The generated implementation is named <Database>_Impl in the same package.
        String dbClassName = abstractRoomDatabase.concat("_Impl");
        Object object;
        try {
            // Loads and initializes the class through the database class's own loader, then calls
            // its no-argument constructor.
            Class<?> clazz = Class.forName(fullPackage.length() == 0 ? dbClassName : fullPackage + "." + dbClassName, true, databaseClass.getClassLoader());
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(ec1.k("Cannot find implementation for ", databaseClass.getCanonicalName(), ". ", dbClassName, " does not exist. Is Room annotation processor correctly configured?"), e);
        } catch (IllegalAccessException e2) {
            throw new RuntimeException("Cannot access the constructor " + databaseClass.getCanonicalName(), e2);
        } catch (InstantiationException e3) {
            throw new RuntimeException("Failed to create an instance of " + databaseClass.getCanonicalName(), e3);
        } catch (ReflectiveOperationException e4) {
            // Other reflection failures propagate unchanged.
            throw sneakyThrow(e4);
        }
        pi1 instance = (pi1) object;
        instance.i = true;
        sd2 delegate = instance.c();
        n90 transactionContext = new n90(2, instance, m32.class, "withTransactionContext", "withTransactionContext(Landroidx/room3/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, (byte) 1);
        instance.c = new ni1(dbConfiguration, delegate, transactionContext);
        instance.d = instance.b();
        LinkedHashMap autoMigrationSpecMap = new LinkedHashMap();
        Set requiredAutoMigrationSpecs = instance.e();
        // Marks which supplied specs a required spec claimed. Any unclaimed one fails in the loop
        // below.
        int specCount = autoMigrationSpecs.size();
        boolean[] usedSpecs = new boolean[specCount];
        for (sl specClass : (Set<sl>) requiredAutoMigrationSpecs) {
            // Searches from the end, so with duplicates the last supplied matching spec is used.
            int index = autoMigrationSpecs.size() - 1;
            int foundIndex = -1;
            if (index >= 0) {
                while (true) {
                    int next = index - 1;
                    if (specClass.c(autoMigrationSpecs.get(index))) {
                        usedSpecs[index] = true;
                        foundIndex = index;
                        break;
                    }
                    if (next < 0) {
                        break;
                    }
                    index = next;
                }
            }
            // A required spec with no supplied match aborts construction.
            if (foundIndex < 0) {
                ov1.b(ec1.j("A required auto migration spec (", specClass.a(), ") is missing in the database configuration."));
                throw null;
            }
            autoMigrationSpecMap.put(specClass, autoMigrationSpecs.get(foundIndex));
        }
        // Every supplied spec must have been claimed by some required spec.
        int specIndex = autoMigrationSpecs.size() - 1;
        if (specIndex >= 0) {
            while (true) {
                int next = specIndex - 1;
                if (specIndex >= specCount || !usedSpecs[specIndex]) {
                    rc.o("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                    throw null;
                }
                if (next < 0) {
                    break;
                }
                specIndex = next;
            }
        }
        // Migrations are keyed by start version, then end version, held in a TreeMap sorted by
        // end. A pair already present is skipped, so the first one registered wins.
        Iterator migrations = instance.a(autoMigrationSpecMap).iterator();
        while (migrations.hasNext()) {
            pd2 migration = (pd2) migrations.next();
            byte startVersion = migration.a;
            byte endVersion = migration.b;
            LinkedHashMap migrationsByStart = migrationContainer.b;
            boolean alreadyAdded = false;
            if (migrationsByStart.containsKey((int) startVersion)) {
                Map targets = (Map) migrationsByStart.get((int) startVersion);
                // A start key mapped to null is treated as having no targets.
                if (targets == null) {
                    targets = w30.f;
                }
                alreadyAdded = targets.containsKey((int) endVersion);
            }
            if (!alreadyAdded) {
                Integer start = (int) migration.a;
                Object existing = migrationsByStart.get(start);
                if (existing == null) {
                    existing = new TreeMap();
                    migrationsByStart.put(start, existing);
                }
                TreeMap targets = (TreeMap) existing;
                if (targets.containsKey((int) endVersion)) {
                    Log.w("ROOM", "Overriding migration " + targets.get(Integer.valueOf(endVersion)) + " with " + migration);
                }
                targets.put((int) endVersion, migration);
            }
        }
        Map requiredConverters = instance.f();
        ot.Z(requiredConverters, dbConfiguration.f, new t41((byte) 7), new g51((byte) 8), new qi1(instance, (byte) 1));
        Map requiredSpecs = instance.g();
        ot.Z(requiredSpecs, dbConfiguration.g, new t41((byte) 6), new g51((byte) 7), new qi1(instance, (byte) 0));
        ok0 job = (ok0) dispatcher.m(c3.X);
        instance.a = vt.a(sm.I(dispatcher, new nw1(job)));
        ft interceptorElement = dispatcher.m(c3.J);
        lt continuationInterceptor = (lt) interceptorElement;
        i50 executorDispatcher;
        if (continuationInterceptor instanceof i50) {
            executorDispatcher = (i50) continuationInterceptor;
        } else {
            executorDispatcher = null;
        }
        Executor executor;
        // Uses the dispatcher's own executor when it exposes one. Otherwise the interceptor is
        // wrapped in fz.
        if (executorDispatcher == null || (executor = executorDispatcher.D()) == null) {
            executor = new fz(continuationInterceptor, (byte) 0);
        }
        instance.b = executor;
        // The instance must be a WhyDatabase, or this cast throws ClassCastException.
        WhyDatabase database = (WhyDatabase) instance;
        EntryDao entryDao = database.entryDao();
        TagDao tagDao = database.tagDao();
        NoteDao noteDao = database.noteDao();
        this.dataRepository = new WhyRepository(entryDao, tagDao, noteDao);
        m2 fileSource = new m2(this, (byte) 6);
        yw storeDispatcher = yw.h;
        nw1 storeJob = iu.c();
        // The store gets its own scope on yw.h, built apart from this.repository.
        ds storeScope = vt.a(sm.I(storeDispatcher, storeJob));
        z50 storage = new z50(new ub1(fileSource, (byte) 0));
        gq0 handler = new gq0((byte) 4);
        v30 emptyList = v30.f;
        List storeMigrations = sm.B(new f(emptyList, null, (byte) 14));
        zv store = new zv(storage, storeMigrations, handler, storeScope);
        i2 innerStore = new i2(store, (byte) 22);
        i2 outerStore = new i2(innerStore, (byte) 22);
        this.dataStore = new oh0(outerStore);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable propagates unchanged.
        // The method never returns; its return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
