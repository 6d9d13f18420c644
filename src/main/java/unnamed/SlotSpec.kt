package unnamed

/**
 * One challenge of the unlock overlay: its [mode], made for [size] reasons shown in [order] (indexes
 * into the reasons), how long a hold lasts, when each reason appears (Stagger), the [shape] the
 * Shapes board uses, which of the questions is asked and the [seed] of the seeded boards.
 */
data class SlotSpec(
    @JvmField val mode: ModeKind,
    @JvmField val size: Int,
    @JvmField val order: List<Int>,
    @JvmField val holdMillis: Long,
    @JvmField val revealDelays: Map<Int, Long>,
    @JvmField val shape: ShapeKind,
    @JvmField val question: Int,
    @JvmField val seed: Long,
)
