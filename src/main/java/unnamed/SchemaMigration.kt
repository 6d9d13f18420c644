package unnamed

import androidx.room3.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * The migrations of why.db, chosen by kind. 0 (1 -> 2): unlocks can be answered with checking an
 * app. 1 (2 -> 3): reasons get their nudge flag, typed answers their key, and the offers of typed
 * answers as reasons their table. Every row is kept.
 */
class SchemaMigration(startVersion: Int, endVersion: Int, private val kind: Byte) : Migration(startVersion, endVersion) {
    override suspend fun migrate(connection: SQLiteConnection) {
        when (kind.toInt()) {
            0 -> connection.execSQL("ALTER TABLE `unlock_event` ADD COLUMN `isAppCheck` INTEGER NOT NULL DEFAULT 0")
            else -> {
                connection.execSQL("ALTER TABLE `reason` ADD COLUMN `nudge` INTEGER NOT NULL DEFAULT 1")
                connection.execSQL("ALTER TABLE `unlock_event` ADD COLUMN `customKey` TEXT")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_unlock_event_customKey` ON `unlock_event` (`customKey`)")
                // The typed answers already stored get the key a typed answer is stored with (saveUnlock).
                val keys = connection.prepare("SELECT `id`, `customText` FROM `unlock_event` WHERE `customText` IS NOT NULL").use { select ->
                    buildList { while (select.step()) add(select.getLong(0) to TextSuggestionUtils.normalize(select.getText(1))) }
                }
                connection.prepare("UPDATE `unlock_event` SET `customKey` = ? WHERE `id` = ?").use { update ->
                    for ((id, key) in keys.filter { it.second.isNotEmpty() }) {
                        update.bindText(1, key)
                        update.bindLong(2, id)
                        update.step()
                        update.reset()
                    }
                }
                connection.execSQL("CREATE TABLE IF NOT EXISTS `typed_offer` (`key` TEXT NOT NULL, `lastOfferedCount` INTEGER NOT NULL, `never` INTEGER NOT NULL, PRIMARY KEY(`key`))")
            }
        }
    }
}
