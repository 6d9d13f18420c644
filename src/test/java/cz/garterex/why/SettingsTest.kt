/*
 * Works MainActivity's settings screen through the Compose test rule and checks each choice where
 * it lands: the settings read back from the DataStore flow, the alarms held by the shadow
 * AlarmManager, pixels of the drawn window, or a CSV written through a shadow content resolver.
 * Every test opens the settings first through openSettings. Each check polls with waitUntil up to
 * WAIT, because a click returns before its effect is stored.
 */
package cz.garterex.why

import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ModeKind
import unnamed.ThemeMode
import unnamed.UiUtils
import unnamed.darkColors

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use reads the container of the application current at that moment.
     */
    private val container get() = ApplicationProvider.getApplicationContext<WhyApp>().container

    /**
     * Takes a fresh snapshot on each call, so the lambdas passed to waitUntil see later writes.
     */
    private fun settings() = runBlocking { container.settingsStore.current.first() }

    private fun openSettings() {
        // The app shows its screens once the settings are read.
        compose.waitUntil(WAIT) { compose.onAllNodesWithContentDescription("Settings").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitUntil(WAIT) { shown("Settings") }
    }

    /**
     * fetchSemanticsNodes gives an empty list instead of failing, which fits inside waitUntil;
     * onNodeWithText throws on no match or on several.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun selectorsSetTheSettingsTheServiceReads() {
        openSettings()
        // onNodeWithText needs exactly one match, so the screen must show a single "Off" and a
        // single "30 s".
        compose.onNodeWithText("Off").performClick()
        compose.onNodeWithText("30 s").performClick()
        compose.waitUntil(WAIT) { settings().countdownMinutes == 0 && settings().graceSeconds == 30 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun darkThemeColoursTheScreens() {
        openSettings()
        compose.onNodeWithText("Dark").performClick()
        compose.waitUntil(WAIT) { settings().themeMode == ThemeMode.Dark }
        compose.waitForIdle()
        compose.runOnUiThread {
            val view = compose.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // Samples 4 px in from the right edge at half height, a point expected to show only
            // the screen background.
            assertEquals(darkColors.background.toArgb(), bitmap.getPixel(view.width - 4, view.height / 2))
        }
    }

    @Test
    fun eveningToggleSchedulesAndCancelsTheReflection() {
        val alarms = shadowOf(container.context.getSystemService(AlarmManager::class.java))
        openSettings()
        compose.onNodeWithText("Evening reflection").performScrollTo().performClick()
        // Turning the reflection on schedules exactly one alarm.
        compose.waitUntil(WAIT) { alarms.scheduledAlarms.size == 1 }
        val locale = compose.activity.resources.configuration.locales[0]
        // Built with the app's own formatter and the activity's locale, so the label matches the
        // screen's form of 22:00.
        val ten = UiUtils.buildTimeFormatter(compose.activity, locale, false).format(LocalTime.of(22, 0))
        compose.waitUntil(WAIT) { shown(ten) }
        compose.onNodeWithText(ten).performScrollTo().performClick()
        // After 22:00 is picked, the single alarm must fire at hour 22 in the app clock's zone.
        compose.waitUntil(WAIT) { alarms.scheduledAlarms.singleOrNull()?.let { hourOf(it.triggerAtTime) == 22 } == true }
        compose.onNodeWithText("Evening reflection").performClick()
        // A second click on the same row turns the reflection off and leaves no alarm.
        compose.waitUntil(WAIT) { alarms.scheduledAlarms.isEmpty() }
    }

    @Test
    fun challengeTurnedOffOnItsScreenIsCountedInTheRow() {
        openSettings()
        compose.onNodeWithText("All challenges on").performClick()
        compose.waitUntil(WAIT) { shown("Breath") }
        // No accelerometer under Robolectric: Tilt can't be asked, 11 of the 12 can.
        compose.onNodeWithText("This phone has no motion sensor").assertExists()
        compose.onNodeWithText("Breath").performClick()
        compose.waitUntil(WAIT) { settings().disabledChallenges == setOf(ModeKind.Breath) }
        compose.onNodeWithContentDescription("Back").performClick()
        // Back on settings, the summary counts only the 11 challenges this phone can run: 10 of
        // them on once Breath is off.
        compose.waitUntil(WAIT) { shown("10 of 11 available challenges on") }
    }

    @Test
    fun exportWritesTheStoredUnlocks() {
        // Two unlocks a minute apart, the second marked as a habit.
        val first = Instant.parse("2026-03-02T08:00:00Z").toEpochMilli()
        runBlocking {
            container.repository.saveUnlock(first)
            container.repository.saveUnlock(first + 60_000L, isHabit = true)
        }
        openSettings()
        // The medium localized date in the app clock's zone, the form the summary line is expected
        // to use.
        val date = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(Locale.getDefault())
            .format(Instant.ofEpochMilli(first).atZone(container.clock.zone))
        compose.waitUntil(WAIT) { shown("2 unlocks since $date") }
        compose.onNodeWithText("Export").performScrollTo().performClick()
        val activity = shadowOf(compose.activity)
        // Export asks for a document for a result; the test answers that request as the picker
        // would.
        val request = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
        val uri = Uri.parse("content://documents/why.csv")
        val out = ByteArrayOutputStream()
        // The shadow resolver hands this stream to whoever opens the uri, so the export lands in
        // memory.
        shadowOf(compose.activity.contentResolver).registerOutputStream(uri, out)
        compose.runOnUiThread { activity.receiveResult(request, Activity.RESULT_OK, Intent().setData(uri)) }
        compose.waitUntil(WAIT) { shown("History exported") }
        val lines = out.toString().trim().lines()
        // Keeps the header whole and only the third field, the answer, of each row: "none" for the
        // plain unlock, then "habit" for the later one.
        assertEquals(listOf("unlocked_at,seconds,answer,reason", "none", "habit"), listOf(lines[0]) + lines.drop(1).map { it.split(',')[2] })
    }

    private companion object {
        // The settings reach the store and the start-up jobs on other threads.
        const val WAIT = 5000L
    }

    /**
     * The hour in the app clock's zone, the zone the reflection alarm is compared in.
     */
    private fun hourOf(millis: Long) = ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), container.clock.zone).hour
}
