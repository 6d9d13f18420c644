/*
 * Room row types and the small value types built from them. Reason, UnlockEvent, TypedOffer,
 * CustomUnlockRow and ReasonCount are read and written by the DAO queries. SuggestionGroup
 * collects the typed answers that share one key, and UnlockSummary carries the reasons and typed
 * labels to the picker. Answer is a closed set of cases, so a `when` over it must cover all five.
 */
package unnamed

/** A row of `reason`: what the user answers with, drawn as a [ShapeKind] in an [AccentColor]. */
data class Reason(
    @JvmField val id: Long,
    @JvmField val label: String,
    @JvmField val shape: String,
    @JvmField val color: String,
    @JvmField val archived: Boolean,
    @JvmField val nudge: Boolean,
)

/**
 * A row of `unlock_event`: one unlock session, from [unlockedAt] until the screen went off
 * ([lockedAt], null while it lasts), with the answer given for it.
 */
data class UnlockEvent(
    @JvmField val id: Long,
    @JvmField val unlockedAt: Long,
    @JvmField val lockedAt: Long?,
    @JvmField val reasonId: Long?,
    @JvmField val isHabit: Boolean,
    @JvmField val customText: String?,
    @JvmField val customKey: String?,
    @JvmField val isAppCheck: Boolean,
) {
    /**
     * The case is chosen entirely by TimeUtils.stateOf; this method only passes the row along.
     */
    fun toAnswer(): Answer = TimeUtils.stateOf(this)
}

/** What an unlock was answered with. */
sealed interface Answer {
    /**
     * The only case that carries data: the id of the reason row that was picked.
     */
    data class Picked(val reasonId: Long) : Answer
    /**
     * Carries no text of its own; the typed text stays in customText and customKey on the event.
     */
    data object Typed : Answer
    data object Habit : Answer
    data object App : Answer
    /**
     * Stays separate from the other cases, so a `when` can single out unlocks with no answer
     * given.
     */
    data object None : Answer
}

/** A row of `typed_offer`: how many typed answers a key had when it was last offered as a reason. */
data class TypedOffer(
    @JvmField val key: String,
    @JvmField val lastOfferedCount: Int,
    @JvmField val never: Boolean,
)

/** An unlock answered with typed text, keyed by the text's normalized form. */
data class CustomUnlockRow(
    @JvmField val id: Long,
    @JvmField val text: String,
    @JvmField val key: String,
    @JvmField val unlockedAt: Long,
)

/** When a reason was picked. */
data class ReasonCount(@JvmField val reasonId: Long, @JvmField val unlockedAt: Long)

/** Typed answers of one key: the text shown for them, their times and unlock event ids. */
data class SuggestionGroup(
    @JvmField val key: String,
    @JvmField val label: String,
    @JvmField val times: List<Long>,
    @JvmField val ids: List<Long>,
)

/** What is done with a typed answer offered as a new reason. */
enum class ReasonMode { ACCEPT, SKIP, DISMISS }

/** The reasons for the picker, most used lately first, and the typed answers not yet saved as one. */
data class UnlockSummary(val reasons: List<Reason>, val typedLabels: List<String>)
