package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.time.DayOfWeek
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The user's settings as the service and the screens read them. */
data class UnlockSettings(
    val serviceEnabled: Boolean,
    /** An unlock this soon after the last session ended continues it. */
    val graceSeconds: Int,
    /** Minutes of use after an answer before the unlock is asked about again; 0 is off. */
    val countdownMinutes: Int,
    val warningsDisabled: Boolean,
    /** The fast-unlock warning is paused until then. */
    val warningsResumeAt: Long,
    /** No overlay shows until then. */
    val overlayPausedUntil: Long,
    val disabledChallenges: Set<ModeKind>,
    /** Challenges whose introduction was shown. */
    val seenChallenges: Set<ModeKind>,
    val themeMode: ThemeMode,
    val dynamicColors: Boolean,
    /** Null follows the locale. */
    val firstDayOfWeek: DayOfWeek?,
    val reflectionEnabled: Boolean,
    /** Hour of the evening reflection, 20 to 23. */
    val reflectionHour: Int,
) {
    fun enabledChallenges(): List<ModeKind> = ModeKind.entries.filter { it !in disabledChallenges }
}

/** The settings DataStore: [current] reads it, [edit] writes it. */
class SettingsStore(private val store: DataStore<Preferences>) {

    val current: Flow<UnlockSettings> = store.data.map { prefs ->
        UnlockSettings(
            serviceEnabled = prefs[SERVICE_ENABLED] ?: false,
            graceSeconds = prefs[GRACE_SECONDS] ?: 10,
            countdownMinutes = prefs[COUNTDOWN_MINUTES] ?: 10,
            warningsDisabled = prefs[WARNINGS_DISABLED] ?: false,
            warningsResumeAt = prefs[WARNINGS_RESUME_AT] ?: 0L,
            overlayPausedUntil = prefs[OVERLAY_PAUSED_UNTIL] ?: 0L,
            disabledChallenges = modes(prefs[DISABLED_CHALLENGES]),
            seenChallenges = modes(prefs[SEEN_CHALLENGES]),
            themeMode = prefs[THEME]?.let { name -> ThemeMode.entries.firstOrNull { it.name == name } } ?: ThemeMode.System,
            dynamicColors = prefs[DYNAMIC_COLORS] ?: false,
            firstDayOfWeek = prefs[FIRST_DAY_OF_WEEK]?.let { DayOfWeek.of(it) },
            reflectionEnabled = prefs[REFLECTION_ENABLED] ?: false,
            reflectionHour = prefs[REFLECTION_HOUR] ?: 21,
        )
    }

    suspend fun edit(transform: suspend (MutablePreferences) -> Unit) {
        store.edit(transform)
    }

    private fun modes(names: Set<String>?): Set<ModeKind> =
        names.orEmpty().mapNotNull { name -> ModeKind.entries.firstOrNull { it.name == name } }.toSet()

    companion object {
        @JvmField val SERVICE_ENABLED = booleanPreferencesKey("service_enabled")
        @JvmField val GRACE_SECONDS = intPreferencesKey("grace_seconds")
        @JvmField val COUNTDOWN_MINUTES = intPreferencesKey("countdown_minutes")
        @JvmField val WARNINGS_DISABLED = booleanPreferencesKey("warnings_disabled")
        @JvmField val WARNINGS_RESUME_AT = longPreferencesKey("warnings_resume_at")
        @JvmField val OVERLAY_PAUSED_UNTIL = longPreferencesKey("overlay_paused_until")
        @JvmField val DISABLED_CHALLENGES = stringSetPreferencesKey("disabled_challenges")
        @JvmField val SEEN_CHALLENGES = stringSetPreferencesKey("seen_challenges")
        @JvmField val THEME = stringPreferencesKey("theme")
        @JvmField val DYNAMIC_COLORS = booleanPreferencesKey("dynamic_colors")
        @JvmField val FIRST_DAY_OF_WEEK = intPreferencesKey("first_day_of_week")
        @JvmField val REFLECTION_ENABLED = booleanPreferencesKey("reflection_enabled")
        @JvmField val REFLECTION_HOUR = intPreferencesKey("reflection_hour")
    }
}
