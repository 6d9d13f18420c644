/*
 * Compose UI for one question panel. renderPanel turns reasons into ListEntry values plus an extra
 * "other" entry and keeps per-spec state in a SlotState. It wraps answering in a DragHandler and
 * lets renderBoard pick the board for the spec's mode. renderModeEffects runs per-mode coroutines
 * that write the reveal list and messages into the SlotState, which canAnswer, the boards and the
 * typed field read back. Taps, holds, typed text and hint confirmations all leave through onAnswer
 * as Answer.Picked with a reason id or Answer.Typed with text.
 */
package unnamed

import android.os.SystemClock
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Button
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.garterex.why.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.random.Random

/** One entry of the board: a reason, or the extra "other" entry with no [reason], at [index]. */
data class ListEntry(
    @JvmField val index: Int,
    @JvmField val label: String,
    @JvmField val appearance: ColorPair,
    @JvmField val reason: Reason?,
)

/** A typed answer waiting for the user to confirm it in the hint. */
data class Feedback(@JvmField val message: String, @JvmField val text: String)

/** How a label's letters are shuffled in the Scramble mode: [to] sets the order they are put right in. */
data class ScrambleOrder(@JvmField val from: List<Int>, @JvmField val to: List<Int>) {
    /** The label at [progress]: a position is right once progress passes its place in [to]. */
    fun apply(label: String, progress: Float): String {
        // The orders are keyed on the entries, so a label of another length is shown as it is.
        if (label.length != to.size) return label
        // Worked case: label "abc", to = [2,0,1], from = [1,2,0], progress 0.5 gives a threshold
        // of 1.5. Position 0 has step 1, so it shows 'a'. Position 1 has step 2, so it shows
        // label[from[2]] = 'a'. Position 2 has step 0, so it shows 'c'. The result is "aac".
        return String(CharArray(label.length) { position ->
            val step = to.indexOf(position)
            // At progress 0 no step is below 0, so every position draws from the from order. At
            // progress 1 every step is below the length, so the label is shown unchanged.
            if (step < progress * label.length) label[position] else label[from[step]]
        })
    }
}

/** What a panel is at: its challenge [spec], the typed query, the breath, the hint and the message. */
class SlotState(@JvmField val spec: SlotSpec?) {
    /**
     * Null when there is no spec, and then canAnswer lets every entry and the typed field answer
     * at once.
     */
    @JvmField val mode: ModeKind? = spec?.mode
    val query = mutableStateOf("")

    /** When the breath of the Breath mode was taken; the board shows after it. */
    val breath = mutableStateOf<Long?>(null)
    /**
     * A non-null value makes renderPanel draw the hint over everything. The hint's close button
     * sets it back to null.
     */
    val feedback = mutableStateOf<Feedback?>(null)
    /**
     * A string resource shown in the error colour under the prompt. The Hold gesture and the
     * Breath mode set it, and the Breath effect clears its own message.
     */
    val messageRes = mutableStateOf<Int?>(null)

    /** Starts the reveal over when it changes. */
    val round = mutableIntStateOf(0)

    /** The entry indexes the Stagger mode has shown so far. */
    val revealed = mutableStateListOf<Int>()

    /** The entry pressed in the Hold mode. */
    val held = mutableStateOf<ListEntry?>(null)

    /**
     * Any non-null value ends the breath panel in renderBoard and lets the Breath effect clear its
     * message. The uptime itself is not read in this code.
     */
    fun open() {
        breath.value = SystemClock.uptimeMillis()
    }

    /**
     * Whether the entry at [index] takes an answer now; -1 is the typed answer, which the Stagger
     * mode shows with the extra entry's delay.
     */
    fun canAnswer(index: Int): Boolean {
        // Only Stagger gates answers, so NewGrid answers at once even though its reveal also fills
        // revealed.
        if (mode != ModeKind.Stagger) return true
        // spec is non-null here because mode came from it. The typed answer uses spec.size, which
        // is the extra entry's index, since renderPanel keeps only specs whose size equals the
        // item count. For example, with 4 items the field opens once index 4 is revealed.
        return (if (index < 0) spec!!.size else index) in revealed
    }
}

/**
 * What the boards do with an entry: [selection] answers with it (through the slot's rules),
 * [labelFor] gives its label, and with [hold] it has to be held for the spec's hold time.
 */
class DragHandler(
    @JvmField val slot: SlotState,
    @JvmField val selection: (ListEntry) -> Unit,
    @JvmField val labelFor: (ListEntry) -> String,
    @JvmField val hold: Boolean,
) {
    /** Plain taps answer unless a hold is asked for. */
    @JvmField val enabled = !hold

    /**
     * True only for the entry under a press in the Hold mode. ListEntry is a data class, so
     * equality compares all of its fields.
     */
    val selectedFor: (ListEntry) -> Boolean = { entry -> slot.held.value == entry }

    /** Whether the board shows [entry] yet. */
    fun shown(entry: ListEntry): Boolean = slot.canAnswer(entry.index)

    /** The hold gesture of the Hold mode; nothing otherwise. */
    fun pressModifier(entry: ListEntry): Modifier = if (!hold) Modifier else Modifier.pointerInput(entry) {
        // Keyed on the entry, so the gesture detector restarts when the entry changes. held is set
        // for as long as the press lasts.
        detectTapGestures(onPress = {
            slot.held.value = entry
            val released = withTimeoutOrNull(slot.spec?.holdMillis ?: 0L) { tryAwaitRelease() }
            slot.held.value = null
            if (released == null) {
                // withTimeoutOrNull returned null, so the press outlasted holdMillis. The entry
                // answers through selection, which renderPanel gates with canAnswer.
                selection(entry)
            } else {
                // The press ended before the timeout, or the gesture was cancelled, since
                // tryAwaitRelease then returns false rather than null. Either way it counts as too
                // short.
                slot.messageRes.value = R.string.overlay_hold_longer
                slot.round.intValue++
            }
        })
    }
}

/** The names, descriptions and questions of the challenges. */
object ModeLabels {
    /**
     * renderPanel reads a Question spec's question with getValue, which throws for a missing key,
     * so question must be one of these four keys.
     */
    @JvmField val questionPrompts = mapOf(
        0 to R.string.question_hoping,
        1 to R.string.question_for,
        2 to R.string.question_before,
        3 to R.string.question_need,
    )

    @StringRes
    @JvmStatic
    fun nameRes(mode: ModeKind): Int = when (mode) {
        ModeKind.Stagger -> R.string.mode_stagger
        ModeKind.Breath -> R.string.mode_breath
        ModeKind.NewGrid -> R.string.mode_new_grid
        ModeKind.Wild -> R.string.mode_wild
        ModeKind.Drift -> R.string.mode_drift
        ModeKind.Pebbles -> R.string.mode_pebbles
        ModeKind.Tilt -> R.string.mode_tilt
        ModeKind.DragToJar -> R.string.mode_drag_to_jar
        ModeKind.TypeIt -> R.string.mode_type_it
        ModeKind.Scramble -> R.string.mode_scramble
        ModeKind.Hold -> R.string.mode_hold
        ModeKind.Question -> R.string.mode_question
    }

    @StringRes
    @JvmStatic
    fun descriptionRes(mode: ModeKind): Int = when (mode) {
        ModeKind.Stagger -> R.string.mode_stagger_about
        ModeKind.Breath -> R.string.mode_breath_about
        ModeKind.NewGrid -> R.string.mode_new_grid_about
        ModeKind.Wild -> R.string.mode_wild_about
        ModeKind.Drift -> R.string.mode_drift_about
        ModeKind.Pebbles -> R.string.mode_pebbles_about
        ModeKind.Tilt -> R.string.mode_tilt_about
        ModeKind.DragToJar -> R.string.mode_drag_to_jar_about
        ModeKind.TypeIt -> R.string.mode_type_it_about
        ModeKind.Scramble -> R.string.mode_scramble_about
        ModeKind.Hold -> R.string.mode_hold_about
        ModeKind.Question -> R.string.mode_question_about
    }
}

// Modes whose board takes all remaining height of the panel.
val fullHeightModes = setOf(ModeKind.Wild, ModeKind.Drift, ModeKind.Pebbles, ModeKind.Tilt, ModeKind.DragToJar)

// Entries whose label contains the trimmed text; nothing for fewer than two characters.
fun filterContaining(text: String, items: List<ListEntry>): List<ListEntry> {
    val query = text.trim()
    // The same two-character minimum decides which empty caption renderBoard shows. Keep both
    // in step.
    if (query.length < 2) return emptyList()
    // A case-insensitive substring test, so a query may match in the middle of a label and may
    // also match the extra entry's label.
    return items.filter { it.label.contains(query, ignoreCase = true) }
}

/**
 * The outlined caption that the TypeIt board shows instead of an empty grid.
 */
@Composable
fun renderCaption(@StringRes textResId: Int) {
    val colors = MaterialTheme.colorScheme
    Text(
        stringResource(textResId),
        Modifier.fillMaxWidth().border(2.dp, colors.outlineVariant, RoundedCornerShape(22.dp)).padding(18.dp),
        color = colors.onSurfaceVariant,
        style = MaterialTheme.typography.bodyLarge,
    )
}

/**
 * A dimmed scrim over the whole panel with a sheet at the bottom. onAction confirms the hint and
 * onDismiss closes it.
 */
@Composable
fun renderHint(hintText: String, onAction: () -> Unit, onDismiss: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.45f)), contentAlignment = Alignment.BottomCenter) {
        Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp), color = colors.background) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(hintText, style = MaterialTheme.typography.bodyLarge)
                Row(Modifier.align(Alignment.End), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = onDismiss) { Text(stringResource(R.string.overlay_close)) }
                    Button(onClick = onAction) { Text(stringResource(R.string.overlay_hint_action)) }
                }
            }
        }
    }
}

/**
 * This picks the board for the spec's mode. With no spec, or a mode without a branch of its
 * own, the items but the last go to GridLayout with 2 columns and the last below them.
 */
@Composable
fun renderBoard(slot: SlotState, spec: SlotSpec?, items: List<ListEntry>, callbacks: DragHandler) {
    if (spec == null) {
        GridLayout(items.dropLast(1), items.lastOrNull(), 2, callbacks)
        return
    }
    val mode = spec.mode
    // The breath panel is shown only until slot.breath has a value. After that, Breath falls
    // through to the final branch, like modes without a board of their own.
    when {
        // BreathPanel receives slot::open, which sets slot.breath and so swaps this branch for the
        // final one. It also receives a callback that shows the breath-more message.
        mode == ModeKind.Breath && slot.breath.value == null ->
            BreathPanel(slot::open, { slot.messageRes.value = R.string.overlay_breath_more })
        // Only Wild, Drift and Pebbles receive spec.seed. Tilt and the jar board get just the
        // entries and callbacks.
        mode == ModeKind.Wild -> WildBoard(items, spec.seed, callbacks)
        mode == ModeKind.Drift -> DriftBoard(items, spec.seed, callbacks)
        mode == ModeKind.Pebbles -> PebblesBoard(items, spec.seed, callbacks)
        mode == ModeKind.Tilt -> TiltBoard(items, callbacks)
        mode == ModeKind.DragToJar -> JarBoard(items, callbacks)
        // NewGrid passes every entry, the extra one included, to its board with no separately
        // placed last entry. The when over spec.shape covers all three shapes.
        mode == ModeKind.NewGrid -> when (spec.shape) {
            GridShape.Grid -> GridLayout(items, null, 3, callbacks)
            GridShape.List -> GridLayout(items, null, 1, callbacks)
            GridShape.Circle -> ShapesBoard(items, callbacks)
        }
        mode == ModeKind.TypeIt -> {
            // Reading slot.query here recomposes the board on every keystroke, so the matches
            // follow the field.
            val query = slot.query.value
            val matches = filterContaining(query, items)
            if (matches.isEmpty()) {
                // The same two-character threshold as filterContaining, so the caption can tell a
                // too-short query from one with no matches.
                renderCaption(if (query.trim().length < 2) R.string.overlay_type_more else R.string.overlay_no_match)
            } else {
                GridLayout(matches, null, 2, callbacks)
            }
        }
        else -> GridLayout(items.dropLast(1), items.lastOrNull(), 2, callbacks)
    }
}

@Composable
fun renderModeTitle(mode: ModeKind) {
    val colors = MaterialTheme.colorScheme
    val modeName = stringResource(ModeLabels.nameRes(mode))
    // The name and the description are formatted into one string; the name is set in bold.
    val text = stringResource(R.string.overlay_mode_title, modeName, stringResource(ModeLabels.descriptionRes(mode)))
    Surface(shape = RoundedCornerShape(14.dp), color = colors.inverseSurface, contentColor = colors.inverseOnSurface) {
        // If the formatted text does not contain the name, indexOf gives -1 and the bold span
        // starts at 0. The end is clamped to the text length. For example, a 4-letter name found
        // at index 10 is bold over 10 until 14.
        val start = text.indexOf(modeName).coerceAtLeast(0)
        val styled = AnnotatedString.Builder(text).apply {
            addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, (start + modeName.length).coerceAtMost(text.length))
        }.toAnnotatedString()
        Text(styled, Modifier.padding(horizontal = 14.dp, vertical = 10.dp), style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * This draws the whole panel. The header holds the counter, close button, prompt, optional
 * mode title and message. Below it come the board, the typed answer and the skip button. Last
 * comes the hint, when slot.feedback has one.
 */
@Composable
fun renderPanel(
    title: String,
    count: Int,
    items: List<Reason>,
    typedLabels: List<String>,
    spec: SlotSpec?,
    showModeTitle: Boolean,
    onAnswer: (Answer, String?) -> Unit,
    onClose: () -> Unit,
    onSkip: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    // A spec made for a different number of items is not used.
    val activeSpec = if (spec == null || spec.size != items.size) null else spec
    // A new SlotState is made whenever the accepted spec changes, so all slot state starts over.
    val slot = remember(activeSpec) { SlotState(activeSpec) }
    // Null when the spec was not accepted, which turns off the mode title, the mode effects and
    // every mode branch.
    val mode = slot.mode
    val otherLabel = stringResource(R.string.overlay_other)
    // The extra entry comes after all items and carries index items.size, otherLabel and no
    // reason, so entries always has one more element than items.
    val entries = remember(items, otherLabel) {
        // Each reason's entry index is its position in items. The scramble orders and spec.order
        // rely on that index matching the list position.
        items.mapIndexed { index, item -> ListEntry(index, item.label, UiUtils.colorPairOf(item), item) } +
            ListEntry(items.size, otherLabel, ColorPair.MAIN, null)
    }
    // Each position in spec.order indexes entries; the order covers the items, not the extra entry.
    val shownEntries = activeSpec?.order?.map { entries[it] } ?: entries
    // The same spec as activeSpec, taken from the slot that was remembered for it.
    val slotSpec = slot.spec
    // A plain label when not in Scramble. Otherwise labels come from a lambda that reads the
    // animated progress.
    val labelTransform: (ListEntry) -> String = if (slotSpec?.mode != ModeKind.Scramble) {
        remember { { entry: ListEntry -> entry.label } }
    } else {
        // Remembered without keys, so it keeps its value across slot changes. The effect below
        // animates from that value to 1 over SCRAMBLE_MILLIS at a constant rate.
        val progress = remember { Animatable(0f) }
        // Restarts whenever slot changes, and the animation is cancelled when it leaves
        // composition.
        LaunchedEffect(progress, slot) { progress.animateTo(1f, tween(SCRAMBLE_MILLIS, easing = LinearEasing)) }
        // Keyed only on entries, so the orders are reused for as long as the same entries are passed.
        val scrambleOrders = remember(entries) {
            entries.map { entry ->
                // Seeded per entry, so each label scrambles the same way every time; both
                // shuffles draw from the same random in turn.
                val random = Random(slotSpec.seed + entry.index)
                // The first shuffle becomes from and the second becomes to. Both are permutations
                // of the label's indices, so ScrambleOrder.apply's length check passes for these
                // labels.
                ScrambleOrder(entry.label.indices.shuffled(random), entry.label.indices.shuffled(random))
            }
        }
        // The lambda reads progress.value on each call, so labels drawn with it follow the
        // animation frame by frame.
        remember(scrambleOrders) { { entry: ListEntry -> scrambleOrders[entry.index].apply(entry.label, progress.value) } }
    }
    renderModeEffects(slot)
    // The remembered answer lambda goes through this state, so it always calls the latest onAnswer
    // without being rebuilt.
    val answerState = rememberUpdatedState(onAnswer)
    // The extra entry answers with its own label as the typed text.
    val answer = remember(answerState) {
        { entry: ListEntry ->
            val reason = entry.reason
            // A reason entry answers with its id and no text. The extra entry answers as typed,
            // with otherLabel as the text.
            if (reason != null) answerState.value(Answer.Picked(reason.id), null) else answerState.value(Answer.Typed, entry.label)
        }
    }
    // Rebuilt when the slot or label transform changes.
    val callbacks = remember(slot, labelTransform) {
        // Entries that Stagger has not yet revealed are ignored. Plain taps are turned off only in
        // the Hold mode.
        DragHandler(slot, { entry -> if (slot.canAnswer(entry.index)) answer(entry) }, labelTransform, mode == ModeKind.Hold)
    }
    // Taken during composition because the submit lambda below cannot call stringResource.
    val resources = LocalContext.current.resources
    // Typed text naming a shown reason answers with it (in TypeIt also a single match); other
    // text asks in the hint first.
    val submitTyped = remember(mode, shownEntries, callbacks, answer, slot) {
        { text: String ->
            val typed = text.trim()
            // Blank or whitespace-only text does nothing.
            if (typed.isNotEmpty()) {
                // Both sides go through normalize, and only reason entries can match here. Typing
                // the other label therefore does not pick the extra entry this way.
                val key = TextSuggestionUtils.normalize(typed)
                val match = shownEntries.firstOrNull { it.reason != null && TextSuggestionUtils.normalize(it.label) == key }
                    ?: if (mode == ModeKind.TypeIt) filterContaining(typed, shownEntries).singleOrNull() else null
                if (match != null) {
                    // Goes through callbacks.selection, so the canAnswer gate applies to typed
                    // matches as well.
                    callbacks.selection(match)
                } else {
                    // The trimmed text is kept next to the formatted message so the hint's action
                    // can answer with it.
                    slot.feedback.value = Feedback(resources.getString(R.string.overlay_hint_typed, typed), typed)
                }
            }
        }
    }
    Box(Modifier.fillMaxSize().background(colors.background)) {
        // imePadding shrinks the column while the keyboard is open, keeping the field and skip
        // button above it.
        Column(Modifier.fillMaxSize().systemBarsPadding().imePadding().padding(horizontal = 20.dp)) {
            Column(Modifier.padding(top = 24.dp, bottom = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        stringResource(R.string.overlay_counter, title, count),
                        Modifier.background(colors.surfaceContainerHighest, RoundedCornerShape(50)).padding(horizontal = 12.dp, vertical = 6.dp),
                        color = colors.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // The weighted spacer pushes the close button to the end of the row.
                    Spacer(Modifier.weight(1f))
                    val closeLabel = stringResource(R.string.overlay_close)
                    // The icon has no text, so the close label is given as its content
                    // description.
                    IconButton(onClick = onClose, modifier = Modifier.semantics { contentDescription = closeLabel }) {
                        PathIcon(CLOSE_ICON, colors.onSurfaceVariant)
                    }
                }
                // A Question spec takes its prompt from questionPrompts, keyed by spec.question.
                val promptRes = if (mode == ModeKind.Question && activeSpec != null) {
                    // getValue throws NoSuchElementException if spec.question is not a key of
                    // questionPrompts.
                    ModeLabels.questionPrompts.getValue(activeSpec.question)
                } else {
                    R.string.overlay_prompt
                }
                val promptStyle = MaterialTheme.typography.displaySmall
                // The prompt shrinks from the displaySmall size in 0.25 sp steps, down to 26 sp,
                // to fit in two lines.
                BasicText(
                    stringResource(promptRes),
                    style = promptStyle.copy(color = colors.onSurface),
                    maxLines = 2,
                    autoSize = TextAutoSize.StepBased(minFontSize = 26.sp, maxFontSize = promptStyle.fontSize, stepSize = 0.25.sp),
                )
                // mode is non-null only for an accepted spec, so the title never shows without
                // one.
                if (showModeTitle && mode != null) renderModeTitle(mode)
                slot.messageRes.value?.let { message ->
                    Text(stringResource(message), color = colors.error, style = MaterialTheme.typography.titleSmall)
                }
            }
            // These cases follow the branches where renderBoard draws a board: the fullHeightModes,
            // NewGrid with a Circle spec, and Breath while slot.breath is null.
            val fillHeight = mode in fullHeightModes ||
                mode == ModeKind.NewGrid && activeSpec?.shape == GridShape.Circle ||
                mode == ModeKind.Breath && slot.breath.value == null
            // With fill false the board may be shorter than the remaining height, and the unused
            // part stays empty.
            Box(Modifier.weight(1f, fillHeight).fillMaxWidth()) {
                renderBoard(slot, activeSpec, shownEntries, callbacks)
            }
            Spacer(Modifier.height(16.dp))
            // canAnswer(-1) keeps the field disabled in Stagger until the extra entry is revealed.
            // The typed text lives in slot.query, so a new slot starts empty.
            renderTypedAnswer(typedLabels, slot.query.value, { slot.query.value = it }, slot.canAnswer(-1), mode == ModeKind.TypeIt, submitTyped)
            // Aligned to the end of the column, below the typed answer.
            TextButton(onClick = onSkip, modifier = Modifier.align(Alignment.End).padding(vertical = 4.dp)) {
                Text(stringResource(R.string.overlay_skip))
            }
        }
        // After the column, so the hint is the last child of the outer box.
        val feedback = slot.feedback.value
        if (feedback != null) {
            // Confirming answers with the stored text as Answer.Typed. Closing only clears
            // feedback.
            renderHint(feedback.message, { answerState.value(Answer.Typed, feedback.text) }, { slot.feedback.value = null })
        }
    }
}

/**
 * The typed answer: the field with its submit button, and below it, while the field is focused,
 * up to six of the earlier typed answers starting with the query.
 */
@Composable
fun renderTypedAnswer(
    typedLabels: List<String>,
    query: String,
    onQueryChanged: (String) -> Unit,
    enabled: Boolean,
    typeItMode: Boolean,
    onSubmitText: (String) -> Unit,
) {
    // Tracks the field's focus, since suggestions show only while it is focused.
    var focused by remember { mutableStateOf(false) }
    val colors = MaterialTheme.colorScheme
    // Captures the query of this composition, so the button and the Done key submit what the field
    // shows.
    val onSubmit = { onSubmitText(query) }
    val submitLabel = stringResource(R.string.overlay_submit)
    val focusRequester = remember { FocusRequester() }
    if (typeItMode) {
        // Keyed on Unit, so focus is requested once when TypeIt's field enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
    // Recomputed only when the labels or the query change.
    val suggestions = remember(typedLabels, query) {
        val prefix = TextSuggestionUtils.normalize(query)
        // With an empty query the prefix test is skipped, and the first six names are kept.
        typedLabels.filter { candidate ->
            val key = TextSuggestionUtils.normalize(candidate)
            (prefix.isEmpty() || key.startsWith(prefix)) && key != prefix
        }.take(6)
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            stringResource(if (typeItMode) R.string.overlay_type_label else R.string.overlay_typed_label),
            Modifier.padding(start = 4.dp),
            color = colors.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Only the TypeIt field gets the highlighted border.
            val border = if (typeItMode) {
                Modifier.border(2.dp, ColorPair.MAIN.color.palette().main, RoundedCornerShape(28.dp))
            } else {
                Modifier
            }
            // When disabled the field keeps the same container colour and stays without an
            // indicator line.
            TextField(
                value = query,
                onValueChange = onQueryChanged,
                modifier = Modifier.weight(1f).focusRequester(focusRequester).onFocusChanged { focused = it.isFocused }.then(border),
                enabled = enabled,
                placeholder = {
                    Text(stringResource(if (typeItMode) R.string.overlay_type_placeholder else R.string.overlay_typed_placeholder))
                },
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onSubmit() }),
                singleLine = true,
                shape = RoundedCornerShape(28.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = colors.surfaceContainerHigh,
                    unfocusedContainerColor = colors.surfaceContainerHigh,
                    disabledContainerColor = colors.surfaceContainerHigh,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
            )
            // Also disabled for blank text, which submitTyped would ignore anyway.
            FilledIconButton(
                onClick = onSubmit,
                modifier = Modifier.size(56.dp).semantics { contentDescription = submitLabel },
                enabled = enabled && query.isNotBlank(),
                shape = RoundedCornerShape(20.dp),
                colors = IconButtonDefaults.filledIconButtonColors(containerColor = colors.primary, contentColor = colors.onPrimary),
            ) {
                // Drawn in the button's content colour, so it dims together with the button when
                // disabled.
                PathIcon(SUBMIT_ICON, LocalContentColor.current)
            }
        }
        // Suggestions show only when the field is enabled, has focus, is not the
        // TypeIt field, and at least one suggestion exists.
        AnimatedVisibility(
            enabled && focused && !typeItMode && suggestions.isNotEmpty(),
            enter = fadeIn() + expandVertically(spring(stiffness = Spring.StiffnessMediumLow)),
            exit = fadeOut() + shrinkVertically(spring(stiffness = Spring.StiffnessMediumLow)),
        ) {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (suggestion in suggestions) {
                    // A chip submits its text directly through onSubmitText without putting it in
                    // the field.
                    SuggestionChip(onClick = { onSubmitText(suggestion) }, label = { Text(suggestion) })
                }
            }
        }
    }
}

/** Starts the effect of the spec's mode: the reveal of Stagger (and NewGrid), the breath message. */
@Composable
fun renderModeEffects(slot: SlotState) {
    // No spec, no effects.
    val spec = slot.spec ?: return
    when (spec.mode) {
        // Keyed on Unit, so the message is set once per slot, since a new slot replaces this
        // composition.
        ModeKind.Breath -> LaunchedEffect(Unit) {
            slot.messageRes.value = R.string.overlay_breath_message
            // Suspends until breath gets a value, then clears the breath message.
            snapshotFlow { slot.breath.value }.first { it != null }
            slot.messageRes.value = null
        }
        // Keyed on the round, so the reveal starts over each time slot.round changes.
        ModeKind.Stagger, ModeKind.NewGrid -> LaunchedEffect(spec, slot, slot.round.intValue) {
            // Emptied first so each round reveals from nothing.
            slot.revealed.clear()
            for ((index, delayMillis) in spec.revealDelays) {
                // Each reveal gets its own coroutine, so the delays all count from the start of
                // the round rather than one after another. Restarting the effect cancels the
                // pending ones.
                launch {
                    delay(delayMillis)
                    slot.revealed.add(index)
                }
            }
        }
        else -> {}
    }
}

/**
 * Length of the Scramble animation in milliseconds.
 */
private const val SCRAMBLE_MILLIS = 3000
/**
 * Path strings that PathIcon draws for the close and submit buttons.
 */
private const val CLOSE_ICON = "M6 6l12 12 M18 6L6 18"
private const val SUBMIT_ICON = "M5 12h14 M13 6l6 6-6 6"
