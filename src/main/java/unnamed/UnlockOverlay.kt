@file:JvmName("UnlockOverlay")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.garterex.why.R

/** The overlay's frame: the app theme of [options] on the full screen, around [content]. */
@Composable
fun overlayFrame(options: UnlockSettings, content: ComposableLambda) {
    themedContent(options.themeMode, options.dynamicColors) {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            content(androidx.compose.runtime.currentComposer, 0)
        }
    }
}

/** The question of one unlock: the time, today's count and the reasons to answer with. */
@Composable
fun challengeScreen(content: ChallengeContent) {
    val service = content.service
    val reasons by service.components.repository.allReasons.collectAsState(initial = emptyList())
    val answer = { answer: Answer ->
        service.launchCheck(service.components.clock.millis(), content.options, answer, content.challenge?.mode)
    }
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(content.timeText, style = MaterialTheme.typography.displaySmall)
        Text(pluralStringResource(R.plurals.unlocks_today, content.todayCount, content.todayCount))
        Text(stringResource(R.string.overlay_prompt), style = MaterialTheme.typography.headlineSmall)
        for (reason in reasons.filter { !it.archived }) {
            Button(onClick = { answer(Answer.Picked(reason.id)) }) { Text(reason.label) }
        }
        TextButton(onClick = { answer(Answer.None) }) { Text(stringResource(R.string.overlay_skip)) }
    }
}
