/*
 * Creates, drops and checks the SQLite schema of three tables, reason, unlock_event and
 * typed_offer, for Room at schema version 3. createAllTables builds the tables on a fresh
 * database, and onValidateSchema compares each live table with its expected shape. onOpen passes
 * the connection to the database's initInvalidationTracker. The DDL strings and the column lists
 * in onValidateSchema describe the same tables and must change together, along with the identity
 * hash, or opening reports a mismatch.
 */
package unnamed

import androidx.room3.RoomOpenDelegate
import androidx.room3.util.TableInfo
import androidx.room3.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import cz.garterex.why.data.db.WhyDatabase_Impl
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * The same hash is passed as both the identity hash and the legacy hash, and it is also the value
 * written into room_master_table, so all three must stay equal.
 */
class SchemaValidator(val database: WhyDatabase_Impl) :
    RoomOpenDelegate(3, "d425c4f5fc307941c6f8a9b5cb213be1", "d425c4f5fc307941c6f8a9b5cb213be1") {
  companion object {
    @JvmStatic
    public fun createAllTables(db: SQLiteConnection) {
      // nudge defaults to 1 here, and onValidateSchema expects the default "1", so the two places
      // must change together.
      db.execSQL("CREATE TABLE IF NOT EXISTS `reason` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `shape` TEXT NOT NULL, `color` TEXT NOT NULL, `archived` INTEGER NOT NULL, `nudge` INTEGER NOT NULL DEFAULT 1)")
      // lockedAt, reasonId, customText and customKey are the only nullable columns; isAppCheck
      // defaults to 0, matching the "0" default in its expected column.
      db.execSQL("CREATE TABLE IF NOT EXISTS `unlock_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unlockedAt` INTEGER NOT NULL, `lockedAt` INTEGER, `reasonId` INTEGER, `isHabit` INTEGER NOT NULL, `customText` TEXT, `customKey` TEXT, `isAppCheck` INTEGER NOT NULL DEFAULT 0)")
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_unlock_event_unlockedAt` ON `unlock_event` (`unlockedAt`)")
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_unlock_event_customKey` ON `unlock_event` (`customKey`)")
      db.execSQL("CREATE TABLE IF NOT EXISTS `typed_offer` (`key` TEXT NOT NULL, `lastOfferedCount` INTEGER NOT NULL, `never` INTEGER NOT NULL, PRIMARY KEY(`key`))")
      // IF NOT EXISTS keeps each statement harmless where the tables already exist, and INSERT OR
      // REPLACE leaves a single row with id 42 holding the hash.
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd425c4f5fc307941c6f8a9b5cb213be1')")
    }
  }

  override suspend fun createAllTables(connection: SQLiteConnection) = Companion.createAllTables(connection)

  /**
   * Drops only the three entity tables, and SQLite drops their indices with them;
   * room_master_table is left in place.
   */
  override suspend fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `reason`")
    connection.execSQL("DROP TABLE IF EXISTS `unlock_event`")
    connection.execSQL("DROP TABLE IF EXISTS `typed_offer`")
  }

  override suspend fun onCreate(connection: SQLiteConnection) {}

  override suspend fun onOpen(connection: SQLiteConnection) = database.initInvalidationTracker(connection)

  override suspend fun onPreMigrate(connection: SQLiteConnection) {}

  override suspend fun onPostMigrate(connection: SQLiteConnection) {}

  /**
   * Checks the tables in the order reason, unlock_event, typed_offer and returns at the first
   * mismatch, with a message holding both the expected and the found description; success is
   * reported only when all three match.
   */
  override suspend fun onValidateSchema(db: SQLiteConnection): ValidationResult {
    val _columnsReason: LinkedHashMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
    // The arguments are name, declared type, not-null flag, primary-key position (0 for non-key
    // columns), default value and a source marker; id is the sole key, at position 1.
    _columnsReason.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsReason.put("label", TableInfo.Column("label", "TEXT", true, 0, null, 1))
    _columnsReason.put("shape", TableInfo.Column("shape", "TEXT", true, 0, null, 1))
    _columnsReason.put("color", TableInfo.Column("color", "TEXT", true, 0, null, 1))
    _columnsReason.put("archived", TableInfo.Column("archived", "INTEGER", true, 0, null, 1))
    _columnsReason.put("nudge", TableInfo.Column("nudge", "INTEGER", true, 0, "1", 1))
    val _foreignKeysReason: LinkedHashSet<TableInfo.ForeignKey> = LinkedHashSet<TableInfo.ForeignKey>()
    // reason is expected to have no foreign keys and no indices, so any found on the live table
    // can make the comparison fail.
    val _indicesReason: LinkedHashSet<TableInfo.Index> = LinkedHashSet<TableInfo.Index>()
    val _infoReason: TableInfo = TableInfo("reason", _columnsReason, _foreignKeysReason,
        _indicesReason)
    val _existingReason: TableInfo = read(db, "reason")
    if (!_infoReason.equals(_existingReason)) {
      return ValidationResult(false, "reason(cz.example.why.data.db.Reason).\n Expected:\n" + _infoReason +
          "\n Found:\n" + _existingReason)
    }
    val _columnsUnlockEvent: LinkedHashMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
    _columnsUnlockEvent.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsUnlockEvent.put("unlockedAt", TableInfo.Column("unlockedAt", "INTEGER", true, 0, null, 1))
    _columnsUnlockEvent.put("lockedAt", TableInfo.Column("lockedAt", "INTEGER", false, 0, null, 1))
    _columnsUnlockEvent.put("reasonId", TableInfo.Column("reasonId", "INTEGER", false, 0, null, 1))
    _columnsUnlockEvent.put("isHabit", TableInfo.Column("isHabit", "INTEGER", true, 0, null, 1))
    _columnsUnlockEvent.put("customText", TableInfo.Column("customText", "TEXT", false, 0, null, 1))
    _columnsUnlockEvent.put("customKey", TableInfo.Column("customKey", "TEXT", false, 0, null, 1))
    _columnsUnlockEvent.put("isAppCheck", TableInfo.Column("isAppCheck", "INTEGER", true, 0, "0", 1))
    val _foreignKeysUnlockEvent: LinkedHashSet<TableInfo.ForeignKey> = LinkedHashSet<TableInfo.ForeignKey>()
    val _indicesUnlockEvent: LinkedHashSet<TableInfo.Index> = LinkedHashSet<TableInfo.Index>()
    // Both are non-unique, single-column, ascending indices whose names must equal the ones
    // created in createAllTables.
    _indicesUnlockEvent.add(TableInfo.Index("index_unlock_event_unlockedAt", false,
        listOf("unlockedAt"), listOf("ASC")))
    _indicesUnlockEvent.add(TableInfo.Index("index_unlock_event_customKey", false,
        listOf("customKey"), listOf("ASC")))
    val _infoUnlockEvent: TableInfo = TableInfo("unlock_event", _columnsUnlockEvent,
        _foreignKeysUnlockEvent, _indicesUnlockEvent)
    val _existingUnlockEvent: TableInfo = read(db, "unlock_event")
    if (!_infoUnlockEvent.equals(_existingUnlockEvent)) {
      return ValidationResult(false, "unlock_event(cz.example.why.data.db.UnlockEvent).\n Expected:\n" +
          _infoUnlockEvent + "\n Found:\n" + _existingUnlockEvent)
    }
    val _columnsTypedOffer: LinkedHashMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
    _columnsTypedOffer.put("key", TableInfo.Column("key", "TEXT", true, 1, null, 1))
    _columnsTypedOffer.put("lastOfferedCount", TableInfo.Column("lastOfferedCount", "INTEGER", true, 0,
        null, 1))
    _columnsTypedOffer.put("never", TableInfo.Column("never", "INTEGER", true, 0, null, 1))
    val _foreignKeysTypedOffer: LinkedHashSet<TableInfo.ForeignKey> = LinkedHashSet<TableInfo.ForeignKey>()
    val _indicesTypedOffer: LinkedHashSet<TableInfo.Index> = LinkedHashSet<TableInfo.Index>()
    val _infoTypedOffer: TableInfo = TableInfo("typed_offer", _columnsTypedOffer,
        _foreignKeysTypedOffer, _indicesTypedOffer)
    val _existingTypedOffer: TableInfo = read(db, "typed_offer")
    if (!_infoTypedOffer.equals(_existingTypedOffer)) {
      return ValidationResult(false, "typed_offer(cz.example.why.data.db.TypedOffer).\n Expected:\n" +
          _infoTypedOffer + "\n Found:\n" + _existingTypedOffer)
    }
    return ValidationResult(true, null)
  }
}
