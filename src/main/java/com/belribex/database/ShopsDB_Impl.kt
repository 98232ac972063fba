/*
 * Implements ShopsDB by creating, checking and describing its two tables for Room. Room calls the
 * open delegate when a connection opens: createAllTables builds the schema in a new file, onOpen
 * starts change tracking, and onValidateSchema compares the live tables with the expected column
 * layout, failing with both layouts in the message. The invalidation tracker watches the same two
 * tables, so observing queries such as Flow results run again after writes. The DAO is built once
 * on first use and then shared.
 */
package com.belribex.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
class ShopsDB_Impl : ShopsDB() {
  /**
   * lazy builds the DAO at most once, on the first shopsDao() call; the default lazy is
   * synchronized, so concurrent first calls still share one instance.
   */
  private val _shopsDao: Lazy<ShopsDao> = lazy { ShopsDao_Impl(this) }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 1 must match the version in ShopsDB's @Database annotation; the strings are
    // schema identity hashes that Room compares with the one stored in room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "83a56e14ea247aa05722da5ddc7b2ddd", "c706997688657fd446b55a079d950717") {
      override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT keeps SQLite from reusing the shopID of a deleted row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ShopsEntity` (`shopName` TEXT NOT NULL, `shopID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // No foreign key ties shopID to ShopsEntity, so the database does not remove hours when a
        // shop goes; ShopsDao deletes them itself.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `OpeningHoursEntity` (`shopID` INTEGER NOT NULL, `weekday` INTEGER NOT NULL, `openTime` TEXT NOT NULL, `closeTime` TEXT NOT NULL, `breakFrom` TEXT NOT NULL, `breakUntil` TEXT NOT NULL, `openingID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Storing the hash lets a later open notice that the file was made by a different schema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '83a56e14ea247aa05722da5ddc7b2ddd')")
      }

      // Drops both tables together with all their rows; Room calls this when it recreates the
      // schema.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `ShopsEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `OpeningHoursEntity`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so the tracker is set up on this connection before any query watches
        // the tables.
        this@ShopsDB_Impl.internalInitInvalidationTracker(connection)
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes full-text-search sync triggers before a migration; neither table here is
        // full-text, so there are none to remove.
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Reads each table's real columns, foreign keys and indices and compares them with the
      // expected TableInfo; the first mismatch returns at once, so an OpeningHoursEntity problem
      // is only reported once ShopsEntity matches.
      override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsShopsEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Column arguments: name, SQL type, not-null, position in the primary key (0 when not part
        // of it), default value, and the source of the description.
        _columnsShopsEntity.put("shopName", TableInfo.Column("shopName", "TEXT", true, 0, null, 1))
        // Primary-key position 1 makes shopID the only key column.
        _columnsShopsEntity.put("shopID", TableInfo.Column("shopID", "INTEGER", true, 1, null, 1))
        val _foreignKeysShopsEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesShopsEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoShopsEntity: TableInfo = TableInfo("ShopsEntity", _columnsShopsEntity, _foreignKeysShopsEntity, _indicesShopsEntity)
        val _existingShopsEntity: TableInfo = read(connection, "ShopsEntity")
        // Equality covers name, columns, foreign keys and indices, so an added column or a changed
        // type or nullability fails the check.
        if (!_infoShopsEntity.equals(_existingShopsEntity)) {
          return ValidationResult(false, """
              |ShopsEntity(com.belribex.database.ShopsEntity).
              | Expected:
              |""".trimMargin() + _infoShopsEntity + """

              | Found:
              |""".trimMargin() + _existingShopsEntity)
        }
        val _columnsOpeningHoursEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsOpeningHoursEntity.put("shopID", TableInfo.Column("shopID", "INTEGER", true, 0, null, 1))
        _columnsOpeningHoursEntity.put("weekday", TableInfo.Column("weekday", "INTEGER", true, 0, null, 1))
        _columnsOpeningHoursEntity.put("openTime", TableInfo.Column("openTime", "TEXT", true, 0, null, 1))
        _columnsOpeningHoursEntity.put("closeTime", TableInfo.Column("closeTime", "TEXT", true, 0, null, 1))
        _columnsOpeningHoursEntity.put("breakFrom", TableInfo.Column("breakFrom", "TEXT", true, 0, null, 1))
        _columnsOpeningHoursEntity.put("breakUntil", TableInfo.Column("breakUntil", "TEXT", true, 0, null, 1))
        _columnsOpeningHoursEntity.put("openingID", TableInfo.Column("openingID", "INTEGER", true, 1, null, 1))
        val _foreignKeysOpeningHoursEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOpeningHoursEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoOpeningHoursEntity: TableInfo = TableInfo("OpeningHoursEntity", _columnsOpeningHoursEntity, _foreignKeysOpeningHoursEntity, _indicesOpeningHoursEntity)
        val _existingOpeningHoursEntity: TableInfo = read(connection, "OpeningHoursEntity")
        if (!_infoOpeningHoursEntity.equals(_existingOpeningHoursEntity)) {
          return ValidationResult(false, """
              |OpeningHoursEntity(com.belribex.database.OpeningHoursEntity).
              | Expected:
              |""".trimMargin() + _infoOpeningHoursEntity + """

              | Found:
              |""".trimMargin() + _existingOpeningHoursEntity)
        }
        // No message is needed when both tables match.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun clearAllTables() {
    // false because neither table declares foreign keys; every row of both tables is deleted.
    performClear(false, "ShopsEntity", "OpeningHoursEntity")
  }

  /**
   * Empty shadow-table and view maps mean only the two real tables are watched, and a write to
   * either one invalidates the queries that read it.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ShopsEntity", "OpeningHoursEntity")
  }

  /**
   * No automatic migrations exist for this schema.
   */
  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Room checks that each converter class the DAO needs has been supplied; the DAO's companion
    // object supplies the list.
    _typeConvertersMap.put(ShopsDao::class, ShopsDao_Impl.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

  /**
   * Every call returns the same lazily built DAO.
   */
  override fun shopsDao(): ShopsDao = this._shopsDao.value
}
