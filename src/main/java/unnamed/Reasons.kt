/*
 * Shows and edits the reasons. Reasons come from the repository's flow and are split into active
 * and archived sections, above which may sit an offer built from repeated typed answers. A tapped
 * row opens ReasonDialog, a bottom sheet whose save goes through TaskInvoker and whose merge moves
 * one reason into another. Archive, restore, offer decisions and merges are launched in the
 * container's scope, so they outlive the screen's composition, and the list updates when the
 * reason flow emits again.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.garterex.why.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The reasons: an offer to save repeated typed answers as a reason, the active reasons as their
 * shapes and colours, then the archived ones. A reason opens the reason dialog.
 */
@Composable
fun ReasonsScreen(container: DatabaseHolder) {
    // The repository that supplies the reasons, the offers and the writes below.
    val repository = container.repository
    // Writes run in the container's scope, so closing the dialog does not cancel them.
    val scope = container.scope
    // Starts empty, so the first frame shows only the header until the flow emits.
    val reasons by repository.allReasons.collectAsState(initial = emptyList())
    // The first typed-answer group that is due as an offer, looked up again on every change.
    val offer by remember(repository) {
        // The repository's combined flow is the trigger. Each emission reads the current typed
        // groups again, once.
        repository.combinedFlow.map {
            // Groups are tried in order. The first whose key findOffer returns a value becomes the
            // offer; with none, the card is hidden.
            repository.typedGroupFlow.first().firstNotNullOfOrNull { group -> repository.findOffer(group.key) }
        }
    }.collectAsState(initial = null)
    // The reason dialog: closed, a new reason (null) or a reason to edit.
    val dialogState = remember { mutableStateOf<DialogFor?>(null) }
    // The state object itself is also handed to TaskInvoker, so saving can close the dialog from
    // outside.
    var dialog by dialogState
    // Both lists keep the order of the flow, so archiving moves a reason between sections without
    // reordering the rest.
    val (active, archived) = reasons.partition { !it.archived }

    // One scrolling list holds the header, the offer, active reasons, then the archived section.
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 16.dp)) {
        // The header row.
        item {
            // The title and the add button share one row.
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // The weight pushes the add button to the end of the row.
                Text(stringResource(R.string.nav_layers), Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall)
                // A dialog for no reason means a new one.
                FilledTonalButton({ dialog = DialogFor(null) }) { Text(stringResource(R.string.reasons_add)) }
            }
        }
        // Present only while an offer is due. The fixed key keeps its item stable as the list
        // changes.
        offer?.let { group ->
            item(key = "offer") {
                OfferCard(group) { mode -> scope.launch { repository.decideOffer(group, mode) } }
            }
        }
        // Keyed by reason id, so rows keep their state when a reason moves between sections.
        items(active, key = { it.id }) { reason ->
            ReasonRow(reason, R.string.reasons_archive, { dialog = DialogFor(reason) }) {
                // The repository's flow then emits, and the row reappears under the archived
                // header.
                scope.launch { repository.reasonDao.update(reason.copy(archived = true)) }
            }
        }
        // The header and its rows appear only when something is archived.
        if (archived.isNotEmpty()) {
            // The fixed key keeps the archived header's item stable.
            item(key = "archived") {
                // The section title, in the muted colour.
                Text(
                    stringResource(R.string.reasons_archived),
                    Modifier.padding(start = 16.dp, top = 24.dp, bottom = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            // The archived rows also open the dialog, but their action restores instead.
            items(archived, key = { it.id }) { reason ->
                ReasonRow(reason, R.string.reasons_restore, { dialog = DialogFor(reason) }, Modifier.alpha(0.6f)) {
                    // Restoring clears the flag, and the reason returns to the active list.
                    scope.launch { repository.reasonDao.update(reason.copy(archived = false)) }
                }
            }
        }
    }

    // The reason being edited is left out of the merge targets. For a new reason the id is null,
    // so every active reason stays in the list.
    dialog?.let { open ->
        ReasonDialog(open.reason, active.filter { it.id != open.reason?.id }, repository, scope, TaskInvoker(open, container, dialogState)) { dialog = null }
    }
}

/** Which reason the dialog is open for; null is a new one. */
class DialogFor(@JvmField val reason: Reason?)

/** Adds the reason the dialog describes; unchosen shape and colour become the least used ones. */
class CreateOptionsTask(
    private val container: DatabaseHolder,
    private val label: String,
    private val shape: ShapeKind?,
    private val color: AccentColor?,
    private val nudge: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The shape and colour are passed on as chosen, or as null when none was picked.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // addReason does the actual add with these values.
        container.repository.addReason(label, shape, color, nudge)
    }
}

/** Stores the edited [reason]. */
class ViewModelTask(private val container: DatabaseHolder, private val reason: Reason) : suspend (CoroutineScope) -> Unit {
    /**
     * Writes the whole reason back by its id.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The write goes through the reason DAO's update.
        container.repository.reasonDao.update(reason)
    }
}

/**
 * A null action label hides the button. The merge list uses that form.
 */
@Composable
private fun ReasonRow(reason: Reason, actionLabel: Int?, onOpen: () -> Unit, modifier: Modifier = Modifier, onAction: () -> Unit = {}) {
    // The whole row opens the reason, while the button handles only its own action.
    Row(
        modifier.fillMaxWidth().clickable(onClick = onOpen).padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Unknown stored names fall back to a circle and ember.
        ReasonShape(ColorPair.shapeOf(reason.shape), ColorPair.colorOf(reason.color).palette().main, 36.dp)
        // The weight lets the label take the width between shape and button.
        Text(reason.label, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        // Only rows given a label get an action button.
        if (actionLabel != null) {
            // The button runs the row's action.
            TextButton(onAction) { Text(stringResource(actionLabel)) }
        }
    }
}

/** Offers the typed answers of [group] as a new reason: accept, not now, or never. */
@Composable
private fun OfferCard(group: SuggestionGroup, onDecide: (ReasonMode) -> Unit) {
    // A card across the width with 16 dp padding.
    Card(Modifier.fillMaxWidth().padding(16.dp)) {
        // The text sits above the right-aligned buttons.
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The message is filled with the group's label and the number of ids in it.
            Text(stringResource(R.string.offer_text, group.label, group.ids.size), style = MaterialTheme.typography.bodyLarge)
            // The three choices sit at the card's end.
            Row(Modifier.align(Alignment.End), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Never.
                TextButton({ onDecide(ReasonMode.DISMISS) }) { Text(stringResource(R.string.offer_never)) }
                // Not now.
                TextButton({ onDecide(ReasonMode.SKIP) }) { Text(stringResource(R.string.offer_skip)) }
                // Accept. The decision is applied in the container's scope by decideOffer.
                FilledTonalButton({ onDecide(ReasonMode.ACCEPT) }) { Text(stringResource(R.string.offer_accept)) }
            }
        }
    }
}

/**
 * The reason dialog for [reason] (null: a new one): saving adds or updates it; merging moves its
 * unlocks to one of [others] and deletes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ReasonDialog(
    reason: Reason?,
    others: List<Reason>,
    repository: UnlockEventRepository,
    scope: CoroutineScope,
    onSave: (String, ShapeKind?, AccentColor?, Boolean) -> Unit,
    onClose: () -> Unit,
) {
    // Lives outside the sheet, so the merge alert shows while the sheet is still open.
    var merging by remember { mutableStateOf(false) }
    // Skipping the partial state opens the sheet fully.
    ModalBottomSheet(onClose, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        // Seeded once from the reason. The sheet leaves composition when the dialog closes, so the
        // next opening seeds again.
        val name = remember { mutableStateOf(reason?.label ?: "") }
        // A new reason starts with no shape.
        val shape = remember { mutableStateOf(reason?.let { ColorPair.shapeOf(it.shape) }) }
        // A new reason starts with no colour.
        val color = remember { mutableStateOf(reason?.let { ColorPair.colorOf(it.color) }) }
        // A new reason nudges, as the table's default.
        val nudge = remember { mutableStateOf(reason?.nudge ?: true) }
        // Merging is offered only when editing an existing reason and another active reason
        // exists.
        val onMerge = if (reason != null && others.isNotEmpty()) ({ merging = true }) else null
        // Saving is TaskInvoker's: it adds or updates the reason and closes the dialog.
        ReasonForm(reason, name, onMerge, shape, color, nudge, onClose, onSave)
    }
    // Shown only for an existing reason.
    if (merging && reason != null) {
        // The merge alert stays open until a target is picked or it is cancelled.
        AlertDialog(
            onDismissRequest = { merging = false },
            title = { Text(stringResource(R.string.reasons_merge_title, reason.label)) },
            text = {
                Column {
                    // The explanation, above the list of targets.
                    Text(stringResource(R.string.reasons_merge_text))
                    // Every other active reason can be chosen as the target.
                    for (target in others) {
                        // Rows without an action label, so a tap picks the target.
                        ReasonRow(target, null, {
                            // The merge runs in the container's scope, so closing both dialogs
                            // does not cancel it.
                            scope.launch { repository.mergeReason(reason, target) }
                            // Closes the alert first.
                            merging = false
                            // Then closes the sheet as well.
                            onClose()
                        })
                    }
                }
            },
            confirmButton = { TextButton({ merging = false }) { Text(stringResource(R.string.reason_cancel)) } },
        )
    }
}
