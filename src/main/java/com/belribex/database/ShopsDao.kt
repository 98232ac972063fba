/*
 * Room data access for shops and their opening hours: a live shop list sorted by name, inserts,
 * updates and deletes, and a lookup that loads one shop together with its hours.
 * deleteShopWithOpeningHours removes the hours first and the shop second inside one transaction,
 * so a failure leaves neither step applied.
 */
package com.belribex.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.belribex.database.relations.ShopWithOpeningHours
import kotlinx.coroutines.flow.Flow

@Dao
interface ShopsDao {

    @Query("SELECT * FROM ShopsEntity ORDER BY shopName ASC;")
    fun getShops(): Flow<List<ShopsEntity>>

    @Insert
    suspend fun addShop(shopsEntity: ShopsEntity): Long

    /**
     * REPLACE overwrites an existing row with the same openingID instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addOpeningHours(openingHoursEntity: OpeningHoursEntity)

    @Insert
    suspend fun addOpeningHoursList(openingHoursEntityList: List<OpeningHoursEntity>)

    @Delete
    suspend fun deleteShop(shopsEntity: ShopsEntity)

    @Query("DELETE FROM OpeningHoursEntity WHERE shopID = :shopId")
    suspend fun deleteOpeningHoursByShopId(shopId: Long)

    @Transaction
    suspend fun deleteShopWithOpeningHours(shopEntity: ShopsEntity) {
        deleteOpeningHoursByShopId(shopEntity.shopID)
        deleteShop(shopEntity)
    }

    /**
     * Returns null when no shop has that id.
     */
    @Transaction
    @Query("SELECT * FROM ShopsEntity WHERE shopID = :shopId")
    suspend fun getShopWithOpeningHours(shopId: Long): ShopWithOpeningHours?

    @Update
    suspend fun updateShop(shopsEntity: ShopsEntity)

}
