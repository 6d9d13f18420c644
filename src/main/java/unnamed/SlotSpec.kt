package unnamed

/**
 * One challenge of the unlock overlay: its [mode], made for [size] reasons shown in [order] (indexes
 * into the reasons), how long a hold lasts, when each reason appears (Stagger), the [shape] of the
 * NewGrid board, which of the questions is asked and the [seed] of the seeded boards.
 */
data class SlotSpec(
    @JvmField val mode: ModeKind,
    @JvmField val size: Int,
    @JvmField val order: List<Int>,
    @JvmField val holdMillis: Long,
    @JvmField val revealDelays: Map<Int, Long>,
    @JvmField val shape: GridShape,
    @JvmField val question: Int,
    @JvmField val seed: Long,
)

/** How the NewGrid board lays the reasons out: a grid of three columns, a list, or the shapes board. */
enum class GridShape { Grid, List, Circle }
