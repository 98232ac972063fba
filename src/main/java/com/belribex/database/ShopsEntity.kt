/*
 * Room row for a shop: a name and a database-assigned shopID.
 */
package com.belribex.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ShopsEntity")
data class ShopsEntity(
    val shopName: String,
    @PrimaryKey(autoGenerate = true) val shopID: Long = 0,
)
