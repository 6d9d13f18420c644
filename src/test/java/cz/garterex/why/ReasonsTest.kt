/*
 * Compose tests of the Reasons tab, each checking a UI action against the repository underneath.
 * data runs a suspend block on the app container's repository and blocks the test thread until it
 * returns. shows polls for up to five seconds until nodes matching a matcher appear, or, with
 * shown false, until none are left. openReasons waits for the tab, opens it and waits for the
 * seeded reason Music. typed stores repeated typed answers, so the offer banner has something to
 * offer.
 */
package cz.garterex.why

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import unnamed.TypedOffer
import unnamed.UnlockEventRepository

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h1000dp")
class ReasonsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun <T> data(block: suspend UnlockEventRepository.() -> T): T =
        runBlocking { ApplicationProvider.getApplicationContext<WhyApp>().container.repository.block() }

    /**
     * With shown false, the wait ends once no node matches.
     */
    private fun shows(matcher: SemanticsMatcher, shown: Boolean = true) =
        compose.waitUntil(5_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == shown }

    /** Opens the Reasons tab once the default reasons are in. */
    private fun openReasons() {
        shows(hasText("Reasons"))
        compose.onNodeWithText("Reasons").performClick()
        shows(hasText("Music"))
    }

    private fun typed(text: String, times: Int) = data {
        // Each answer gets its own time, 1000 ms plus its index.
        repeat(times) { saveUnlock(unlockedAt = 1_000L + it, typedReason = text) }
    }

    @Test
    fun addingAReasonPutsItInTheListAndTheDatabase() {
        openReasons()
        compose.onNodeWithText("Add").performClick()
        // A name of blanks keeps Save disabled.
        compose.onNodeWithText("Name").performTextInput("  ")
        compose.onNodeWithText("Save").assertIsNotEnabled()
        // Replacement clears the blanks; plain input would append to them.
        compose.onNodeWithText("Name").performTextReplacement("Walk the dog")
        compose.onNodeWithContentDescription("Triangle").performClick()
        compose.onNodeWithContentDescription("Teal").performClick()
        compose.onNodeWithText("Save").performClick()
        // The new name is matched outside any dialog, so the match only succeeds once the editor
        // has closed.
        shows(hasText("Walk the dog") and !hasAnyAncestor(isDialog()))
        val added = data { reasonDao.getAll() }.single { it.label == "Walk the dog" }
        // A reason added through the editor has its nudge on unless it is turned off.
        assertEquals(listOf("Triangle", "Teal", "true"), listOf(added.shape, added.color, added.nudge.toString()))
    }

    @Test
    fun editingAReasonRenamesItAndTurnsItsNudgeOff() {
        openReasons()
        compose.onNodeWithText("Music").performClick()
        compose.onNodeWithText("Edit reason").assertExists()
        compose.onNodeWithText("Name").performTextReplacement("Podcasts")
        // The seeded Music reason starts with its nudge on, so one click turns it off.
        compose.onNodeWithContentDescription("Nudge").performClick()
        compose.onNodeWithText("Save").performClick()
        shows(hasText("Music"), shown = false)
        compose.onNodeWithText("Podcasts").assertExists()
        val edited = data { reasonDao.getAll() }.single { it.label == "Podcasts" }
        assertEquals(false, edited.nudge)
    }

    @Test
    fun archivingMovesAReasonApartAndOutOfThePicker() {
        openReasons()
        // Archive is matched inside the Work row, since every row has such a button.
        compose.onNode(hasText("Archive") and hasAnyAncestor(hasText("Work"))).performClick()
        shows(hasText("Restore") and hasAnyAncestor(hasText("Work")))
        compose.onNodeWithText("Archived").assertExists()
        // getAll leaves archived reasons out, while observeAll keeps them with the archived flag
        // set.
        assertTrue(data { reasonDao.getAll() }.none { it.label == "Work" })
        assertTrue(data { reasonDao.observeAll().first() }.single { it.label == "Work" }.archived)
    }

    @Test
    fun mergingMovesTheUnlocksAndDeletesTheReason() {
        openReasons()
        val (music, work) = data { reasonDao.getAll() }.let { all -> all.single { it.label == "Music" } to all.single { it.label == "Work" } }
        data { repeat(2) { saveUnlock(unlockedAt = 1_000L + it, reasonId = music.id) } }
        compose.onNodeWithText("Music").performClick()
        compose.onNodeWithText("Merge into another reason").performClick()
        // Work is picked inside the merge dialog, not from its row in the list behind.
        compose.onNode(hasText("Work") and hasAnyAncestor(isDialog())).performClick()
        shows(hasText("Music"), shown = false)
        assertTrue(data { reasonDao.observeAll().first() }.none { it.label == "Music" })
        // Both unlocks of Music now point at Work.
        assertEquals(listOf(work.id, work.id), data { unlockEventDao.getAll() }.map { it.reasonId })
    }

    @Test
    fun acceptingTheOfferOfRepeatedTypedAnswersMakesTheReason() {
        // Five identical answers are enough for an offer.
        typed("gaming", 5)
        openReasons()
        shows(hasText("You typed “gaming” 5 times. Make it a reason?"))
        compose.onNodeWithText("Add it").performClick()
        shows(hasText("Add it"), shown = false)
        compose.onNodeWithText("gaming").assertExists()
        val gaming = data { reasonDao.getAll() }.single { it.label == "gaming" }
        assertTrue(data { unlockEventDao.getAll() }.all { it.reasonId == gaming.id && it.customText == null })
        // The offer row keeps the label, the count of 5 and that it was decided.
        assertEquals(listOf(TypedOffer("gaming", 5, true)), data { typedOfferDao.getAll() })
    }

    @Test
    fun neverStopsTheOfferAndNotNowWaitsForFiveMore() {
        typed("bored", 5)
        typed("news", 5)
        openReasons()
        shows(hasText("You typed “bored” 5 times. Make it a reason?"))
        // Never stops the offer for "bored", so the banner moves on to "news".
        compose.onNodeWithText("Never").performClick()
        shows(hasText("You typed “news” 5 times. Make it a reason?"))
        compose.onNodeWithText("Not now").performClick()
        shows(hasText("Add it"), shown = false)
        typed("bored", 5)
        typed("news", 4)
        // Even at ten answers, "bored" gets no offer after Never.
        assertNull(data { findOffer("bored") })
        // "news" stands at nine after Not now, one short of five more.
        assertNull(data { findOffer("news") })
        typed("news", 1)
        // The tenth answer brings the offer back, and the banner counts all ten answers.
        shows(hasText("You typed “news” 10 times. Make it a reason?"))
    }
}
