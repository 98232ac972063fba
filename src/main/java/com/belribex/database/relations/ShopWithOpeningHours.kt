/*
 * Pairs one shop row with every opening-hours row whose shopID matches it, filled in by Room as a
 * relation query result.
 */
package com.belribex.database.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.belribex.database.OpeningHoursEntity
import com.belribex.database.ShopsEntity

data class ShopWithOpeningHours(
    @Embedded
    val shopsEntity: ShopsEntity,
    @Relation(parentColumn = "shopID", entityColumn = "shopID")
    val openingHours: List<OpeningHoursEntity>
)
