@file:JvmName("UnlockOverlay")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import cz.garterex.why.R
import cz.garterex.why.service.UnlockService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The overlay's frame: the app theme of [options] on the full screen, around [content]. */
@Composable
fun overlayFrame(options: UnlockSettings, content: ComposableLambda) {
    themedContent(options.themeMode, options.dynamicColors) {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            content(currentComposer, 0)
        }
    }
}

/**
 * The question of one unlock: today's figures against the usual, the fast-unlock warning, and the
 * reason panel with the chosen challenge, introduced the first time it is asked.
 */
@Composable
fun challengeScreen(content: ChallengeContent) {
    val service = content.service
    val options = content.options
    val stats = content.dayStats.stats
    val resources = LocalContext.current.resources
    val countdown = remember(content) { AskAgain(service, content.sessionId, options) }
    val onAnswer = { answer: Answer, typedText: String? ->
        service.launchCheck(service.components.clock.millis(), options, answer, content.challenge?.mode, countdown, false, typedText)
    }
    val colors = MaterialTheme.colorScheme
    Column(Modifier.fillMaxSize().background(colors.background)) {
        Column(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                stringResource(R.string.overlay_day_stats, UiUtils.formatDuration(resources, stats.totalMillis), UiUtils.formatMinutes(stats.averageMillis, currentComposer)),
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Without two earlier days to compare with there is no usual.
            stats.diff?.let { diff ->
                Text(UiUtils.formatPluralCount(resources, diff), color = colors.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
            content.fastUnlocks?.let { count ->
                Text(stringResource(R.string.overlay_fast_unlocks, count), color = colors.error, style = MaterialTheme.typography.bodyMedium)
            }
        }
        Box(Modifier.weight(1f)) {
            renderPanel(
                content.timeText,
                content.todayCount,
                content.summary.reasons,
                content.summary.typedLabels,
                content.challenge,
                content.firstTime,
                onAnswer,
                { service.overlays.dismiss() },
                { onAnswer(Answer.None, null) },
            )
        }
    }
}

/** Asks about the session again once the countdown after an answer is over. */
class AskAgain(
    private val service: UnlockService,
    private val sessionId: Long,
    private val options: UnlockSettings,
) : CountdownCallback {
    // The overlay is closed while the countdown runs, so the seconds left show nowhere.
    override fun onTick(secondsLeft: Int) {}

    override fun onFinish() {
        service.lifecycleScope.launch {
            // As at an unlock, with the settings of now.
            val current = service.components.settingsStore.current.first()
            if (!service.overlaySuppressed(service.components.clock.millis(), current)) service.showUnlockOverlay(sessionId, options)
        }
    }
}
