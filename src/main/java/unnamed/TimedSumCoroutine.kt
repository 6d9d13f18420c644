package unnamed

// Subtracts from the vector what is still left after the pipeline and the dispatcher's follow-up.
internal suspend fun timedSum(pipeline: Pipeline, vector: PackedVector): PackedVector {
    val preConsumed = pipeline.dispatcher.sample(vector)
    val available = vector - preConsumed
    val left = pipeline.process(available)
    val postConsumed = pipeline.dispatcher.combine(available - left, left)
    // Only the part of left that the dispatcher did not consume is removed from vector.
    return vector - (left - postConsumed)
}
