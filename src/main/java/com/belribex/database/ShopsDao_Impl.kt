/*
 * Implements ShopsDao on Room's connection API. Each write borrows a connection through
 * performSuspending and runs one prepared statement through an adapter that init builds once.
 * Reads prepare their SQL on each call. getShops returns a Flow that runs its query again whenever
 * ShopsEntity changes. getShopWithOpeningHours reads the shop row, then loads its opening hours
 * with a second query keyed by shopID and pairs the two. deleteShopWithOpeningHours runs the
 * interface's own body inside a single transaction.
 */
package com.belribex.database

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.belribex.database.relations.ShopWithOpeningHours
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
class ShopsDao_Impl(
  __db: RoomDatabase,
) : ShopsDao {
  /**
   * Every method takes its connections from this database, and createFlow also uses it to watch
   * for table changes.
   */
  private val __db: RoomDatabase

  /**
   * Uses ABORT, so an insert whose non-zero shopID already exists fails with a constraint error
   * instead of overwriting the row.
   */
  private val __insertAdapterOfShopsEntity: EntityInsertAdapter<ShopsEntity>

  /**
   * Uses REPLACE, so an entity whose openingID already exists takes the old row's place. With
   * openingID 0, a new row is added.
   */
  private val __insertAdapterOfOpeningHoursEntity: EntityInsertAdapter<OpeningHoursEntity>

  /**
   * Uses ABORT for list inserts. The batch runs with inTransaction true, so one conflicting row
   * fails the call and rolls back the rows inserted before it.
   */
  private val __insertAdapterOfOpeningHoursEntity_1: EntityInsertAdapter<OpeningHoursEntity>

  /**
   * Matches on the primary key alone; shopName plays no part in the delete.
   */
  private val __deleteAdapterOfShopsEntity: EntityDeleteOrUpdateAdapter<ShopsEntity>

  /**
   * shopID is both written and matched, so the key stays the same and only shopName changes.
   */
  private val __updateAdapterOfShopsEntity: EntityDeleteOrUpdateAdapter<ShopsEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfShopsEntity = object : EntityInsertAdapter<ShopsEntity>() {
      // nullif(?, 0) turns a shopID of 0 into NULL, so SQLite generates the key.
      override fun createQuery(): String = "INSERT OR ABORT INTO `ShopsEntity` (`shopName`,`shopID`) VALUES (?,nullif(?, 0))"

      // Indexes are 1-based and follow the column order in the query.
      override fun bind(statement: SQLiteStatement, entity: ShopsEntity) {
        statement.bindText(1, entity.shopName)
        statement.bindLong(2, entity.shopID)
      }
    }
    // addOpeningHours uses this adapter.
    this.__insertAdapterOfOpeningHoursEntity = object : EntityInsertAdapter<OpeningHoursEntity>() {
      override fun createQuery(): String = "INSERT OR REPLACE INTO `OpeningHoursEntity` (`shopID`,`weekday`,`openTime`,`closeTime`,`breakFrom`,`breakUntil`,`openingID`) VALUES (?,?,?,?,?,?,nullif(?, 0))"

      override fun bind(statement: SQLiteStatement, entity: OpeningHoursEntity) {
        bindOpeningHours(statement, entity)
      }
    }
    // addOpeningHoursList uses this adapter. Its binding is the same as the REPLACE adapter's, so
    // the two differ only in conflict handling.
    this.__insertAdapterOfOpeningHoursEntity_1 = object : EntityInsertAdapter<OpeningHoursEntity>() {
      override fun createQuery(): String = "INSERT OR ABORT INTO `OpeningHoursEntity` (`shopID`,`weekday`,`openTime`,`closeTime`,`breakFrom`,`breakUntil`,`openingID`) VALUES (?,?,?,?,?,?,nullif(?, 0))"

      override fun bind(statement: SQLiteStatement, entity: OpeningHoursEntity) {
        bindOpeningHours(statement, entity)
      }
    }
    // handle's row count is dropped, so deleting a shop that doesn't exist passes silently.
    this.__deleteAdapterOfShopsEntity = object : EntityDeleteOrUpdateAdapter<ShopsEntity>() {
      override fun createQuery(): String = "DELETE FROM `ShopsEntity` WHERE `shopID` = ?"

      override fun bind(statement: SQLiteStatement, entity: ShopsEntity) {
        statement.bindLong(1, entity.shopID)
      }
    }
    // A shopID with no matching row updates nothing and raises no error.
    this.__updateAdapterOfShopsEntity = object : EntityDeleteOrUpdateAdapter<ShopsEntity>() {
      override fun createQuery(): String = "UPDATE OR ABORT `ShopsEntity` SET `shopName` = ?,`shopID` = ? WHERE `shopID` = ?"

      override fun bind(statement: SQLiteStatement, entity: ShopsEntity) {
        statement.bindText(1, entity.shopName)
        statement.bindLong(2, entity.shopID)
        statement.bindLong(3, entity.shopID)
      }
    }
  }

  /**
   * Positions 1–7 follow the column list of both opening-hours inserts. weekday is widened from
   * Int, and an openingID of 0 reaches nullif, so SQLite generates the key.
   */
  private fun bindOpeningHours(statement: SQLiteStatement, entity: OpeningHoursEntity) {
    statement.bindLong(1, entity.shopID)
    statement.bindLong(2, entity.weekday.toLong())
    statement.bindText(3, entity.openTime)
    statement.bindText(4, entity.closeTime)
    statement.bindText(5, entity.breakFrom)
    statement.bindText(6, entity.breakUntil)
    statement.bindLong(7, entity.openingID)
  }

  /**
   * insertAndReturnId returns the new row's id. With shopID 0, that is the key SQLite generated,
   * which callers then use to link hours to the shop.
   */
  override suspend fun addShop(shopsEntity: ShopsEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfShopsEntity.insertAndReturnId(_connection, shopsEntity)
  }

  /**
   * Goes through the REPLACE adapter: an existing openingID overwrites its row.
   */
  override suspend fun addOpeningHours(openingHoursEntity: OpeningHoursEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfOpeningHoursEntity.insert(_connection, openingHoursEntity)
  }

  /**
   * Goes through the ABORT adapter: an existing openingID fails the whole list.
   */
  override suspend fun addOpeningHoursList(openingHoursEntityList: List<OpeningHoursEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfOpeningHoursEntity_1.insert(_connection, openingHoursEntityList)
  }

  /**
   * Only shopsEntity.shopID is read here.
   */
  override suspend fun deleteShop(shopsEntity: ShopsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfShopsEntity.handle(_connection, shopsEntity)
  }

  override suspend fun updateShop(shopsEntity: ShopsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfShopsEntity.handle(_connection, shopsEntity)
  }

  /**
   * The two boolean flags of the other writes are absent here. Whatever the inherited body calls
   * commits or rolls back together.
   */
  override suspend fun deleteShopWithOpeningHours(shopEntity: ShopsEntity): Unit = performInTransactionSuspending(__db) {
    super@ShopsDao_Impl.deleteShopWithOpeningHours(shopEntity)
  }

  override fun getShops(): Flow<List<ShopsEntity>> {
    val _sql: String = "SELECT * FROM ShopsEntity ORDER BY shopName ASC;"
    // The flow runs the query again each time the invalidation tracker reports ShopsEntity changed.
    return createFlow(__db, false, arrayOf("ShopsEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SELECT * leaves column positions open, so each column is found by name. A missing column
        // throws.
        val _columnIndexOfShopName: Int = getColumnIndexOrThrow(_stmt, "shopName")
        val _columnIndexOfShopID: Int = getColumnIndexOrThrow(_stmt, "shopID")
        val _result: MutableList<ShopsEntity> = mutableListOf()
        // step returns false once the rows run out, so an empty table gives an empty list. Rows
        // arrive sorted by shopName.
        while (_stmt.step()) {
          _result.add(ShopsEntity(_stmt.getText(_columnIndexOfShopName), _stmt.getLong(_columnIndexOfShopID)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun getShopWithOpeningHours(shopId: Long): ShopWithOpeningHours? {
    val _sql: String = "SELECT * FROM ShopsEntity WHERE shopID = ?"
    // Read-only and in a transaction, so the shop query and the hours query see the same database
    // state.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, shopId)
        val _columnIndexOfShopName: Int = getColumnIndexOrThrow(_stmt, "shopName")
        val _columnIndexOfShopID: Int = getColumnIndexOrThrow(_stmt, "shopID")
        val _collectionOpeningHours: LongSparseArray<MutableList<OpeningHoursEntity>> = LongSparseArray()
        // This first pass only collects shop keys, one empty list per distinct shopID. With
        // `shopID = ?` there is at most one key.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShopID)
          if (!_collectionOpeningHours.containsKey(_tmpKey)) {
            _collectionOpeningHours.put(_tmpKey, mutableListOf())
          }
        }
        // reset rewinds the statement and keeps its binding, so the same row can be read a second
        // time below.
        _stmt.reset()
        // The lists must be filled before the second pass, which only looks them up.
        __fetchRelationshipOpeningHoursEntity(_connection, _collectionOpeningHours)
        val _result: ShopWithOpeningHours?
        if (_stmt.step()) {
          val _tmpShopsEntity = ShopsEntity(_stmt.getText(_columnIndexOfShopName), _stmt.getLong(_columnIndexOfShopID))
          // checkNotNull holds because the first pass made a list for every shopID this pass can
          // read.
          _result = ShopWithOpeningHours(_tmpShopsEntity, checkNotNull(_collectionOpeningHours.get(_tmpShopsEntity.shopID)))
        } else {
          // No row means no such shop, for example id 42 in an empty database.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun deleteOpeningHoursByShopId(shopId: Long) {
    val _sql: String = "DELETE FROM OpeningHoursEntity WHERE shopID = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, shopId)
        // A single step runs the DELETE. Zero matching rows is not an error.
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills each list in _map with the hours whose shopID is its key. An empty map returns at once
   * without a query.
   */
  private fun __fetchRelationshipOpeningHoursEntity(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<OpeningHoursEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `shopID`,`weekday`,`openTime`,`closeTime`,`breakFrom`,`breakUntil`,`openingID` FROM `OpeningHoursEntity` WHERE `shopID` IN (")
    // One placeholder per key. For keys 3 and 7 the SQL ends `IN (?,?)`, and the loop binds 3 to
    // position 1 and 7 to position 2.
    appendPlaceholders(_stringBuilder, _map.size())
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    for (i in 0 until _map.size()) {
      _stmt.bindLong(i + 1, _map.keyAt(i))
    }
    try {
      // getColumnIndex gives -1 when the column is absent. The lists then stay empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "shopID")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        // Rows whose key isn't in the map are skipped by the `?.`. Positions 0–6 follow the
        // explicit SELECT list, so they need no name lookup.
        val _tmpRelation: MutableList<OpeningHoursEntity>? = _map.get(_stmt.getLong(_itemKeyIndex))
        _tmpRelation?.add(OpeningHoursEntity(_stmt.getLong(0), _stmt.getLong(1).toInt(), _stmt.getText(2), _stmt.getText(3), _stmt.getText(4), _stmt.getText(5), _stmt.getLong(6)))
      }
    } finally {
      _stmt.close()
    }
  }

  companion object {
    /**
     * This DAO uses no type converters.
     */
    fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
