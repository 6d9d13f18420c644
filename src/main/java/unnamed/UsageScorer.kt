package unnamed

import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.pow
import kotlin.time.Duration.Companion.days

/**
 * Scores keys by their uses before the day that starts at [dayStart]: each use counts half as much
 * for every [HALF_LIFE_DAYS] days it lies back, so recent favourites come first.
 */
class UsageScorer(private val dayStart: Long, private val zone: ZoneId) {

    fun <K> score(uses: List<Pair<K, Long>>): Scores<K> {
        val day = Instant.ofEpochMilli(dayStart).atZone(zone).toLocalDate()
        val scores = HashMap<K, Double>()
        val lastUses = HashMap<K, Long>()
        for ((key, at) in uses) {
            val daysBack = ChronoUnit.DAYS.between(Instant.ofEpochMilli(at).atZone(zone).toLocalDate(), day).coerceAtLeast(0L)
            scores[key] = (scores[key] ?: 0.0) + 0.5.pow(daysBack.toDouble() / HALF_LIFE_DAYS)
            lastUses[key] = maxOf(lastUses[key] ?: at, at)
        }
        return Scores(scores, lastUses)
    }

    class Scores<K>(private val scores: Map<K, Double>, private val lastUses: Map<K, Long>) {
        fun scoreOf(key: K): Double = scores[key] ?: 0.0

        fun lastUsed(key: K): Long = lastUses[key] ?: Long.MIN_VALUE
    }

    companion object {
        const val HALF_LIFE_DAYS = 7.0

        /** How far back uses are counted. */
        val RANGE_MILLIS = 28.days.inWholeMilliseconds
    }
}
