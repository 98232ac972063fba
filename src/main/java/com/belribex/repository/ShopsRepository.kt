/*
 * Forwards shop and opening-hours reads and writes to the DAO taken from the shared ShopsDB. Reads
 * come back either as a Flow of all shops or as a single suspended lookup. Writes are suspend
 * calls, so callers must run them inside a coroutine. Only the replace method combines two DAO
 * calls; every other method makes exactly one.
 */
package com.belribex.repository

import com.belribex.database.OpeningHoursEntity
import com.belribex.database.ShopsDB
import com.belribex.database.ShopsEntity
import com.belribex.database.relations.ShopWithOpeningHours
import kotlinx.coroutines.flow.Flow

class ShopsRepository(val shopsDB: ShopsDB) {

    fun getShops(): Flow<List<ShopsEntity>> {
        return shopsDB.shopsDao().getShops()
    }

    /**
     * The nullable result from the DAO is passed through unchanged, so callers must handle null.
     */
    suspend fun getShopWithOpeningHours(shopId: Long): ShopWithOpeningHours? {
        return shopsDB.shopsDao().getShopWithOpeningHours(shopId)
    }


    suspend fun addShopToRoom(shopsEntity: ShopsEntity): Long {
        return shopsDB.shopsDao().addShop(shopsEntity)
    }

    suspend fun addOpeningHoursListToRoom(openingHoursEntityList: List<OpeningHoursEntity>) {
        shopsDB.shopsDao().addOpeningHoursList(openingHoursEntityList)
    }

    suspend fun addOpeningHoursToRoom(openingHoursEntity: OpeningHoursEntity) {
        shopsDB.shopsDao().addOpeningHours(openingHoursEntity)
    }

    suspend fun updateShop(shopsEntity: ShopsEntity) {
        shopsDB.shopsDao().updateShop(shopsEntity)
    }

    suspend fun deleteShopFromRoom(shopsEntity: ShopsEntity) {
        shopsDB.shopsDao().deleteShop(shopsEntity)
    }

    suspend fun deleteShopWithOpeningHoursFromRoom(shopsEntity: ShopsEntity) {
        shopsDB.shopsDao().deleteShopWithOpeningHours(shopsEntity)
    }

    // Replaces all opening hours of the shop with the given list
    suspend fun updateOpeningHoursForShop(shopId: Long, openingHoursEntityList: List<OpeningHoursEntity>) {
        // The delete must run before the insert, because inserting first would let the delete
        // remove the new rows as well.
        shopsDB.shopsDao().deleteOpeningHoursByShopId(shopId)
        shopsDB.shopsDao().addOpeningHoursList(openingHoursEntityList)
    }

}
