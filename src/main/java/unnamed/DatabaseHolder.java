/*
 * Builds the app's shared data objects once from the application: a Room database in why.db whose
 * three DAOs feed an UnlockEventRepository, a preferences DataStore named settings wrapped in a
 * SettingsStore, a supervisor coroutine scope on the Default dispatcher, and a system clock.
 * defaultReasons turns a string-array resource into starter Reason rows.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.room3.Room;
import androidx.sqlite.driver.AndroidSQLiteDriver;

import cz.garterex.why.R;
import cz.garterex.why.WhyApp;
import cz.garterex.why.data.db.WhyDatabase;

import java.time.Clock;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class DatabaseHolder {
    public final Context context;

    public final CoroutineScope scope;

    /**
     * Clock.systemDefaultZone fixes the zone current at construction; a later change of default
     * zone is not picked up.
     */
    public final Clock clock = Clock.systemDefaultZone();

    public final UnlockEventRepository repository;

    public final SettingsStore settingsStore;

    public DatabaseHolder(WhyApp app) {
        this.context = app.getApplicationContext();
        // With a SupervisorJob, one failing child coroutine does not cancel the others in this
        // scope.
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
        // Room finds WhyDatabase_Impl beside WhyDatabase; its migrations 1->2 and 2->3 come with it.
        WhyDatabase database = Room.databaseBuilder(this.context, WhyDatabase.class, "why.db")
                .setDriver(new AndroidSQLiteDriver())
                .setQueryCoroutineContext(Dispatchers.getIO())
                .build();
        EventDao eventDao = database.eventDao();
        ItemDao itemDao = database.itemDao();
        ReasonDao reasonDao = database.reasonDao();
        // The repository takes the DAOs in the order reason, event, item, not the order they are
        // fetched.
        this.repository = new UnlockEventRepository(reasonDao, eventDao, itemDao);
        // The store gets its own scope on the IO dispatcher, built apart from this.scope.
        CoroutineScope storeScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        List storeMigrations = CollectionsKt.emptyList();
        // No corruption handler and no migrations are passed; the file lambda runs lazily on first
        // access.
        DataStore store = PreferenceDataStoreFactory.INSTANCE.create(null, storeMigrations, storeScope, () -> PreferenceDataStoreFile.preferencesDataStoreFile(this.context, "settings"));
        this.settingsStore = new SettingsStore(store);
    }

    /** The reasons a new install starts with, each in a shape and a colour of its own. */
    public final List<Reason> defaultReasons() {
        String[] labels = this.context.getResources().getStringArray(R.array.default_reasons);
        ShapeKind[] shapes = ShapeKind.values();
        AccentColor[] colors = AccentColor.values();
        ArrayList<Reason> reasons = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            // Shapes and colours cycle by index: if there are five shapes, the sixth label (i = 5)
            // gets shapes[0] again.
            reasons.add(new Reason(0L, labels[i], shapes[i % shapes.length].name(), colors[i % colors.length].name(), false, true));
        }
        return reasons;
    }
}
