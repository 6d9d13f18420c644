package unnamed

import cz.garterex.why.data.db.WhyDatabase_Impl
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Checks each table on an open database against the expected columns and indices, and returns at
 * the first table that differs.
 */
class SchemaValidator(val database: WhyDatabase_Impl) {
  companion object {
    @JvmStatic
    public fun createAllTables(db: SupportDb) {
      // The DEFAULT 1 on nudge and DEFAULT 0 on isAppCheck must match the defaults "1" and "0"
      // given in validateSchema, or validation fails.
      db.execSQL("CREATE TABLE IF NOT EXISTS `reason` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `shape` TEXT NOT NULL, `color` TEXT NOT NULL, `archived` INTEGER NOT NULL, `nudge` INTEGER NOT NULL DEFAULT 1)")
      db.execSQL("CREATE TABLE IF NOT EXISTS `unlock_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unlockedAt` INTEGER NOT NULL, `lockedAt` INTEGER, `reasonId` INTEGER, `isHabit` INTEGER NOT NULL, `customText` TEXT, `customKey` TEXT, `isAppCheck` INTEGER NOT NULL DEFAULT 0)")
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_unlock_event_unlockedAt` ON `unlock_event` (`unlockedAt`)")
      db.execSQL("CREATE INDEX IF NOT EXISTS `index_unlock_event_customKey` ON `unlock_event` (`customKey`)")
      db.execSQL("CREATE TABLE IF NOT EXISTS `typed_offer` (`key` TEXT NOT NULL, `lastOfferedCount` INTEGER NOT NULL, `never` INTEGER NOT NULL, PRIMARY KEY(`key`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // INSERT OR REPLACE keeps a single row with id 42 holding the identity hash, however often
      // this runs.
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd4d4d095c7e2124ec52d2129197c40b5')")
    }
  }

  public suspend fun validateSchema(db: SupportDb): SchemaCheckResult {
    val _columnsReason: LinkedHashMap<String, ColumnSchema> = LinkedHashMap<String, ColumnSchema>()
    // The fourth argument is the column's position in the primary key, or 0 when the column is not
    // part of it.
    _columnsReason.put("id", ColumnSchema("id", "INTEGER", true, 1, null, 1))
    _columnsReason.put("label", ColumnSchema("label", "TEXT", true, 0, null, 1))
    _columnsReason.put("shape", ColumnSchema("shape", "TEXT", true, 0, null, 1))
    _columnsReason.put("color", ColumnSchema("color", "TEXT", true, 0, null, 1))
    _columnsReason.put("archived", ColumnSchema("archived", "INTEGER", true, 0, null, 1))
    // Defaults are compared as SQL text, so the value is the string "1".
    _columnsReason.put("nudge", ColumnSchema("nudge", "INTEGER", true, 0, "1", 1))
    val _foreignKeysReason: LinkedHashSet<ForeignKeySchema> = LinkedHashSet<ForeignKeySchema>()
    val _indicesReason: LinkedHashSet<IndexInfo> = LinkedHashSet<IndexInfo>()
    val _infoReason: TableSchema = TableSchema("reason", _columnsReason, _foreignKeysReason,
        _indicesReason)
    val _existingReason: TableSchema = read(db, "reason")
    // A mismatch returns at once, so later tables are not checked and the message names only this
    // one.
    if (!_infoReason.equals(_existingReason)) {
      return SchemaCheckResult("reason(cz.example.why.data.db.Reason).\n Expected:\n" + _infoReason +
          "\n Found:\n" + _existingReason, false)
    }
    val _columnsUnlockEvent: LinkedHashMap<String, ColumnSchema> = LinkedHashMap<String, ColumnSchema>()
    _columnsUnlockEvent.put("id", ColumnSchema("id", "INTEGER", true, 1, null, 1))
    _columnsUnlockEvent.put("unlockedAt", ColumnSchema("unlockedAt", "INTEGER", true, 0, null, 1))
    _columnsUnlockEvent.put("lockedAt", ColumnSchema("lockedAt", "INTEGER", false, 0, null, 1))
    _columnsUnlockEvent.put("reasonId", ColumnSchema("reasonId", "INTEGER", false, 0, null, 1))
    _columnsUnlockEvent.put("isHabit", ColumnSchema("isHabit", "INTEGER", true, 0, null, 1))
    _columnsUnlockEvent.put("customText", ColumnSchema("customText", "TEXT", false, 0, null, 1))
    _columnsUnlockEvent.put("customKey", ColumnSchema("customKey", "TEXT", false, 0, null, 1))
    _columnsUnlockEvent.put("isAppCheck", ColumnSchema("isAppCheck", "INTEGER", true, 0, "0", 1))
    val _foreignKeysUnlockEvent: LinkedHashSet<ForeignKeySchema> = LinkedHashSet<ForeignKeySchema>()
    val _indicesUnlockEvent: LinkedHashSet<IndexInfo> = LinkedHashSet<IndexInfo>()
    // Index names and columns mirror the CREATE INDEX statements, with ASC because those
    // statements give no sort order.
    _indicesUnlockEvent.add(IndexInfo("index_unlock_event_unlockedAt", false,
        listOf("unlockedAt"), listOf("ASC")))
    _indicesUnlockEvent.add(IndexInfo("index_unlock_event_customKey", false,
        listOf("customKey"), listOf("ASC")))
    val _infoUnlockEvent: TableSchema = TableSchema("unlock_event", _columnsUnlockEvent,
        _foreignKeysUnlockEvent, _indicesUnlockEvent)
    val _existingUnlockEvent: TableSchema = read(db, "unlock_event")
    if (!_infoUnlockEvent.equals(_existingUnlockEvent)) {
      return SchemaCheckResult("unlock_event(cz.example.why.data.db.UnlockEvent).\n Expected:\n" +
          _infoUnlockEvent + "\n Found:\n" + _existingUnlockEvent, false)
    }
    val _columnsTypedOffer: LinkedHashMap<String, ColumnSchema> = LinkedHashMap<String, ColumnSchema>()
    _columnsTypedOffer.put("key", ColumnSchema("key", "TEXT", true, 1, null, 1))
    _columnsTypedOffer.put("lastOfferedCount", ColumnSchema("lastOfferedCount", "INTEGER", true, 0,
        null, 1))
    _columnsTypedOffer.put("never", ColumnSchema("never", "INTEGER", true, 0, null, 1))
    val _foreignKeysTypedOffer: LinkedHashSet<ForeignKeySchema> = LinkedHashSet<ForeignKeySchema>()
    val _indicesTypedOffer: LinkedHashSet<IndexInfo> = LinkedHashSet<IndexInfo>()
    val _infoTypedOffer: TableSchema = TableSchema("typed_offer", _columnsTypedOffer,
        _foreignKeysTypedOffer, _indicesTypedOffer)
    val _existingTypedOffer: TableSchema = read(db, "typed_offer")
    if (!_infoTypedOffer.equals(_existingTypedOffer)) {
      return SchemaCheckResult("typed_offer(cz.example.why.data.db.TypedOffer).\n Expected:\n" +
          _infoTypedOffer + "\n Found:\n" + _existingTypedOffer, false)
    }
    // All three tables matched, so no message is needed.
    return SchemaCheckResult(null, true)
  }
}
