package unnamed

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import cz.garterex.why.MainActivity
import cz.garterex.why.R
import cz.garterex.why.service.ReflectionReceiver
import java.time.Clock
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The evening reflection, run by ReflectionReceiver: a notification with today's unlocks and the
 * time they took, while the reflection is on. Finishes the broadcast's [pendingResult].
 */
class ReflectionTask(
    @JvmField val container: DatabaseHolder,
    @JvmField val context: Context,
    @JvmField val pendingResult: BroadcastReceiver.PendingResult,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (container.settingsStore.current.first().reflectionEnabled) {
                val stats = container.repository.loadDay(container.clock.millis(), container.clock.zone).stats
                val manager = context.getSystemService(NotificationManager::class.java)
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, context.getString(R.string.reflection_channel), NotificationManager.IMPORTANCE_DEFAULT),
                )
                val open = PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
                val text = context.resources.getQuantityString(R.plurals.reflection_text, stats.count, stats.count,
                    UiUtils.formatDuration(context.resources, stats.totalMillis))
                val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_stat_padlock)
                    .setContentTitle(context.getString(R.string.reflection_title))
                    .setContentText(text)
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build()
                manager.notify(NOTIFICATION_ID, notification)
            }
        } finally {
            pendingResult.finish()
        }
    }

    companion object {
        const val CHANNEL_ID = "reflection"
        const val NOTIFICATION_ID = 4

        /** Sets the daily alarm of the reflection at [hour] o'clock, or cancels it. */
        fun schedule(context: Context, enabled: Boolean, hour: Int, clock: Clock) {
            val alarms = context.getSystemService(AlarmManager::class.java)
            val intent = PendingIntent.getBroadcast(
                context, 0, Intent(context, ReflectionReceiver::class.java), PendingIntent.FLAG_IMMUTABLE,
            )
            if (!enabled) {
                alarms.cancel(intent)
                return
            }
            val now = ZonedDateTime.now(clock)
            var next = now.toLocalDate().atTime(hour, 0).atZone(clock.zone)
            if (!next.isAfter(now)) next = next.plusDays(1)
            alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP, next.toInstant().toEpochMilli(), AlarmManager.INTERVAL_DAY, intent)
        }
    }
}
