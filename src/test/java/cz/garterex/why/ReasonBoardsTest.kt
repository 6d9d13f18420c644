/*
 * Compose tests of the reason panel. The panel is put in place of MainActivity's screens through
 * setContent, with three fixed reasons on a 360 by 800 dp screen. The first test moves one panel
 * through the schedule of every ModeKind, and every GridShape for NewGrid, doing the gesture a
 * mode needs before checking the labels. The other tests collect the panel's answer callback in
 * answers. They check that in Hold mode a hold answers and a tap does not, and that typed text
 * naming a reason answers with that reason.
 */
package cz.garterex.why

import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import unnamed.Answer
import unnamed.GridShape
import unnamed.ModeKind
import unnamed.Reason
import unnamed.SlotSpec
import unnamed.ThemeMode
import unnamed.TimeUtils
import unnamed.renderPanel
import unnamed.themedContent

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h800dp")
class ReasonBoardsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The ids 1 to 3 are the ones the Answer.Picked assertions expect.
     */
    private val reasons = listOf(
        Reason(1, "Tea break", "Circle", "Blue", false, false),
        Reason(2, "Bus times", "Triangle", "Green", false, false),
        Reason(3, "Call mum", "Flower", "Pink", false, false),
    )

    @Test
    fun eachBoardModeShowsTheReasons() {
        // Every mode, and the three layouts of NewGrid (the last one the physics board).
        val specs = ModeKind.entries.flatMap { mode ->
            val spec = TimeUtils.createSchedule(reasons.size, mode)
            // NewGrid yields one spec per GridShape; every other mode yields one spec.
            if (mode == ModeKind.NewGrid) GridShape.entries.map { spec.copy(shape = it) } else listOf(spec)
        }
        // spec is Compose state, so assigning it recomposes the content that is set only once.
        var spec by mutableStateOf(specs.first())
        // The panel in place of the app's screens.
        compose.runOnUiThread {
            compose.activity.setContent {
                themedContent(ThemeMode.Light, false) {
                    // key(spec) drops the panel's state on each change, so the text or gesture of
                    // one mode does not carry into the next.
                    key(spec) { renderPanel("9:41", 3, reasons, listOf(), spec, true, { _, _ -> }, {}, {}) }
                }
            }
        }
        for (next in specs) {
            spec = next
            compose.waitForIdle()
            when (next.mode) {
                // The breath comes first: the circle slid all the way down opens the board.
                ModeKind.Breath -> compose.onNodeWithContentDescription("Breath").performTouchInput {
                    down(center)
                    // The 3000 px drag is longer than the screen, so the circle reaches the
                    // bottom.
                    moveBy(Offset(0f, 3000f))
                    up()
                }
                // The reasons show as they are typed.
                ModeKind.TypeIt -> compose.onNode(hasSetTextAction()).performTextInput("ea")
                else -> {}
            }
            compose.waitForIdle()
            for (reason in reasons) {
                // With "ea" typed, only "Tea break" holds it, so "Bus times" and "Call mum" are
                // not checked.
                if (next.mode == ModeKind.TypeIt && !reason.label.contains("ea")) continue
                // The failure message names the mode, the shape and the missing label.
                compose.onNodeWithText(reason.label, ignoreCase = true).assertExists("${next.mode} ${next.shape}: ${reason.label}")
            }
        }
    }

    /**
     * Each call of the answer callback is recorded as an answer and its text.
     */
    private val answers = mutableListOf<Pair<Answer, String?>>()

    private fun showPanel(spec: SlotSpec) {
        compose.runOnUiThread {
            compose.activity.setContent {
                themedContent(ThemeMode.Light, false) {
                    renderPanel("9:41", 3, reasons, listOf(), spec, false, { answer, text -> answers += answer to text }, {}, {})
                }
            }
        }
        compose.waitForIdle()
    }

    @Test
    fun inTheHoldModeATapDoesNotAnswerButAHoldDoes() {
        val spec = TimeUtils.createSchedule(reasons.size, ModeKind.Hold)
        showPanel(spec)
        // click is a short tap, shorter than the hold time.
        compose.onNodeWithText("Bus times").performTouchInput { click() }
        compose.waitForIdle()
        assertTrue(answers.isEmpty())
        compose.onNodeWithText("Hold the reason a little longer").assertExists()

        compose.onNodeWithText("Bus times").performTouchInput {
            down(center)
            // Event time moves 100 ms past holdMillis before the release, so the press counts as a
            // hold.
            advanceEventTime(spec.holdMillis + 100)
            up()
        }
        compose.waitForIdle()
        // "Bus times" has id 2, and a picked answer carries no text.
        assertEquals(listOf(Answer.Picked(2) to null), answers)
    }

    @Test
    fun typedTextNamingAReasonAnswersWithTheReason() {
        showPanel(TimeUtils.createSchedule(reasons.size, ModeKind.Question))
        // Spaces around the text and a different case still match "Call mum", so the answer is
        // Picked(3), not typed text.
        compose.onNode(hasSetTextAction()).performTextInput(" call MUM ")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitForIdle()
        assertEquals(listOf(Answer.Picked(3) to null), answers)
    }
}
