/*
 * Robolectric tests of the data layer, reached through the application's container: the
 * Room-backed repository, the settings store and the overlay permission check. Most tests first
 * call seeded, which waits for the start-up job to fill the reason table, then store unlocks and
 * read them back through the DAOs. The tests cover answers on sessions, the normalising of typed
 * text into a key, the style given to a new reason, and merging. They also cover offering repeated
 * typed answers as a reason, ranking, CSV export, settings, and migrating a database built by hand
 * at version 1.
 */
package cz.garterex.why

import android.database.sqlite.SQLiteDatabase
import androidx.room3.Room
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.garterex.why.data.db.WhyDatabase
import cz.garterex.why.service.UnlockService
import java.io.BufferedWriter
import java.io.StringWriter
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import unnamed.AccentColor
import unnamed.ReasonMode
import unnamed.SettingsStore
import unnamed.ShapeKind
import unnamed.TextSuggestionUtils

@RunWith(AndroidJUnit4::class)
class DataTest {
    private val app = ApplicationProvider.getApplicationContext<WhyApp>()
    private val container = app.container
    private val repository = container.repository

    /** WhyApp's seeding job has run: the default reasons are stored. */
    private fun seeded() = runBlocking {
        // first with a predicate suspends until the flow emits a non-empty list. If none comes
        // within ten seconds, withTimeout throws and the test fails.
        withTimeout(10_000) { repository.allReasons.first { it.isNotEmpty() } }
    }

    @Test
    fun startUpSeedsTheDefaultReasonsOnce() = runBlocking {
        val reasons = seeded()
        // One reason is stored for each entry of the default_reasons string array.
        assertEquals(app.resources.getStringArray(R.array.default_reasons).size, reasons.size)
        // A second seeding finds the table filled and adds nothing.
        repository.insertIfEmpty(container::defaultReasons)
        assertEquals(reasons.size, repository.reasonDao.count())
    }

    @Test
    fun anAnswerIsStoredOnItsSessionAndTypedTextGetsItsKey() = runBlocking {
        val reason = seeded().first()
        val session = repository.unlockEventDao.saveAnswer(null, false, null, null, false, null, 1_000L)
        repository.saveUnlock(2_000L, reasonId = reason.id, sessionId = session)
        // The stored text is only trimmed, so the double space stays. The key is lower-cased,
        // without the punctuation and with the spaces collapsed: "  Bus  Times! " gives "Bus
        // Times!" and "bus times".
        repository.saveUnlock(3_000L, typedReason = "  Bus  Times! ")
        val events = repository.unlockEventDao.getAll()
        assertEquals(reason.id, events.first { it.id == session }.reasonId)
        val typed = events.single { it.customText != null }
        assertEquals("Bus  Times!", typed.customText)
        assertEquals("bus times", typed.customKey)
        // A blank typed answer stores neither text nor key.
        repository.saveUnlock(4_000L, typedReason = "   ")
        assertNull(repository.unlockEventDao.getAll().last().customText)
    }

    @Test
    fun aNewReasonTakesTheLeastUsedShapeAndColour() = runBlocking {
        seeded()
        val id = repository.addReason("Weather", null, null, false)
        val added = repository.reasonDao.getAll().single { it.id == id }
        // Six defaults take the first six shapes and colours; the seventh of each is unused.
        assertEquals(ShapeKind.Diamond.name, added.shape)
        assertEquals(AccentColor.Pink.name, added.color)
    }

    @Test
    fun mergingMovesTheUnlocksAndDeletesTheOldReason() = runBlocking {
        // Destructuring takes the first two seeded reasons: the first to be merged away, the
        // second to keep.
        val (old, kept) = seeded()
        repository.saveUnlock(1_000L, reasonId = old.id)
        repository.mergeReason(old, kept)
        // single also checks that merging neither adds nor drops unlock rows.
        assertEquals(kept.id, repository.unlockEventDao.getAll().single().reasonId)
        assertTrue(repository.reasonDao.getAll().none { it.id == old.id })
    }

    @Test
    fun repeatedTypedAnswersAreOfferedUntilDecided() = runBlocking {
        seeded()
        // Four answers at 0, 1000, 2000 and 3000 ms are one too few for an offer.
        repeat(4) { repository.saveUnlock(it * 1_000L, typedReason = "Podcast") }
        assertNull(repository.findOffer("podcast"))
        // "podcast." keys the same as "Podcast", which makes five, and findOffer accepts either
        // spelling.
        repository.saveUnlock(9_000L, typedReason = "podcast.")
        val group = repository.findOffer("Podcast")!!
        assertEquals(5, group.ids.size)
        // Skipping waits for five more; accepting makes the reason and moves the unlocks to it.
        repository.decideOffer(group, ReasonMode.SKIP)
        assertNull(repository.findOffer("Podcast"))
        // Five answers after the skip bring the offer back, at 10000 to 10004 ms.
        repeat(5) { repository.saveUnlock(10_000L + it, typedReason = "Podcast") }
        repository.decideOffer(repository.findOffer("Podcast")!!, ReasonMode.ACCEPT)
        val reason = repository.reasonDao.getAll().single { it.label == "Podcast" }
        // All ten unlocks, both the skipped five and the later five, move to the new reason, and
        // their typed text is cleared.
        assertTrue(repository.unlockEventDao.getAll().all { it.customText == null && it.reasonId == reason.id })
    }

    @Test
    fun reasonsAreRankedByRecentUse() = runBlocking {
        val reasons = seeded()
        val now = container.clock.millis()
        repository.saveUnlock(now - 60_000L, reasonId = reasons[2].id)
        repository.saveUnlock(now - 30_000L, reasonId = reasons[2].id)
        repository.saveUnlock(now - 10_000L, reasonId = reasons[1].id)
        // Five identical typed answers show up once in typedLabels.
        repeat(5) { repository.saveUnlock(now - it, typedReason = "Podcast") }
        val summary = repository.loadUnlockSummary(now, container.clock.zone)
        assertEquals(listOf(reasons[2].id, reasons[1].id), summary.reasons.take(2).map { it.id })
        assertEquals(listOf("Podcast"), summary.typedLabels)
    }

    @Test
    fun theHistoryExportsAsCsv() = runBlocking {
        val reason = seeded().first()
        repository.saveUnlock(0L, reasonId = reason.id)
        repository.saveUnlock(5_000L, typedReason = "say \"hi\", ok")
        val out = StringWriter()
        // use closes the BufferedWriter, which flushes it into the StringWriter before it is read;
        // unflushed text would be missing.
        BufferedWriter(out).use { repository.exportCsv(it, ZoneOffset.UTC) }
        // The columns are the UTC instant, 0 seconds and the kind of answer, then the reason label
        // or the typed text. A field holding a comma is quoted, with its own quotes doubled.
        assertEquals(
            "unlocked_at,seconds,answer,reason\n" +
                "1970-01-01T00:00:00Z,0,reason,${reason.label}\n" +
                "1970-01-01T00:00:05Z,0,typed,\"say \"\"hi\"\", ok\"\n",
            out.toString(),
        )
    }

    @Test
    fun settingsAreStoredAndTheServiceStartsWhenEnabledWithThePermission() = runBlocking {
        // The grace setting is written under its SettingsStore key and read back through the
        // current flow.
        container.settingsStore.edit { it[SettingsStore.GRACE_SECONDS] = 30 }
        assertEquals(30, container.settingsStore.current.first().graceSeconds)
        container.settingsStore.edit { it[SettingsStore.SERVICE_ENABLED] = true }
        ShadowSettings.setCanDrawOverlays(true)
        // The check runs on the container's scope with the service enabled and overlays allowed,
        // which is expected to start UnlockService.
        unnamed.OverlayPermissionCheck(app, 2).invoke(container.scope)
        assertEquals(UnlockService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun aVersion1DatabaseMigratesToVersion3WithItsRows() = runBlocking {
        // The file is made in the app's database folder, so Room can open it by the name "old.db".
        val file = app.getDatabasePath("old.db").apply { parentFile!!.mkdirs() }
        // The hand-built version 1 schema has no nudge column on reason, no key for typed text and
        // no item table.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `reason` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `shape` TEXT NOT NULL, `color` TEXT NOT NULL, `archived` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `unlock_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unlockedAt` INTEGER NOT NULL, `lockedAt` INTEGER, `reasonId` INTEGER, `isHabit` INTEGER NOT NULL, `customText` TEXT)")
            db.execSQL("CREATE INDEX `index_unlock_event_unlockedAt` ON `unlock_event` (`unlockedAt`)")
            db.execSQL("INSERT INTO reason (label, shape, color, archived) VALUES ('Mail', 'Circle', 'Blue', 0)")
            db.execSQL("INSERT INTO unlock_event (unlockedAt, lockedAt, reasonId, isHabit, customText) VALUES (5, 9, 1, 0, NULL)")
            // Five typed "Weather" rows, stored as version 1 did, without a key.
            repeat(5) { db.execSQL("INSERT INTO unlock_event (unlockedAt, lockedAt, reasonId, isHabit, customText) VALUES (10, 11, NULL, 0, 'Weather')") }
            // Room reads this user_version and so runs the migrations from 1 to the current
            // version.
            db.version = 1
        }
        // build does not open the file; the first query opens it and runs the migrations.
        val old = Room.databaseBuilder(app, WhyDatabase::class.java, "old.db").setDriver(AndroidSQLiteDriver()).build()
        val reason = old.reasonDao().getAll().single()
        assertEquals("Mail", reason.label)
        // The migration gives the old reason a nudge of true.
        assertTrue(reason.nudge)
        val event = old.eventDao().getAll().first()
        assertEquals(listOf(5L, 9L, 1L), listOf(event.unlockedAt, event.lockedAt, event.reasonId))
        // The typed answers are keyed as new ones are, so they group.
        val group = TextSuggestionUtils.groupHistory(old.eventDao().getCustomTextEvents()).single()
        // The migration keys old typed text as new answers are keyed: "Weather" gives "weather",
        // and all five rows fall in one group.
        assertEquals("weather" to 5, group.key to group.ids.size)
        // The item table is created by the migration and left empty.
        assertTrue(old.itemDao().getAll().isEmpty())
        old.close()
    }
}
