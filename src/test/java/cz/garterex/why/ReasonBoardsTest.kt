package cz.garterex.why

import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasSetTextAction
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import unnamed.GridShape
import unnamed.ModeKind
import unnamed.Reason
import unnamed.ThemeMode
import unnamed.TimeUtils
import unnamed.renderPanel
import unnamed.themedContent

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h800dp")
class ReasonBoardsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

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
            if (mode == ModeKind.NewGrid) GridShape.entries.map { spec.copy(shape = it) } else listOf(spec)
        }
        var spec by mutableStateOf(specs.first())
        // The panel in place of the app's screens.
        compose.runOnUiThread {
            compose.activity.setContent {
                themedContent(ThemeMode.Light, false) {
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
                    moveBy(Offset(0f, 3000f))
                    up()
                }
                // The reasons show as they are typed.
                ModeKind.TypeIt -> compose.onNode(hasSetTextAction()).performTextInput("ea")
                else -> {}
            }
            compose.waitForIdle()
            for (reason in reasons) {
                if (next.mode == ModeKind.TypeIt && !reason.label.contains("ea")) continue
                compose.onNodeWithText(reason.label, ignoreCase = true).assertExists("${next.mode} ${next.shape}: ${reason.label}")
            }
        }
    }
}
