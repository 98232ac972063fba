/*
 * Room row for one weekday's open and close times of a shop, linked by shopID; openingID is
 * assigned on insert.
 */
package com.belribex.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "OpeningHoursEntity")
data class OpeningHoursEntity(
    val shopID: Long,
    val weekday: Int,
    val openTime: String,
    val closeTime: String,
    val breakFrom: String = "",
    val breakUntil: String = "",
    @PrimaryKey(autoGenerate = true) val openingID: Long = 0
)
