/*
 * Declares the Room database over the shop and opening-hours tables and hands out one shared
 * instance per process, built on first request.
 */
package com.belribex.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ShopsEntity::class, OpeningHoursEntity::class], version = 1, exportSchema = false)
abstract class ShopsDB : RoomDatabase() {

    abstract fun shopsDao(): ShopsDao

    companion object {

        @Volatile
        private var INSTANCE: ShopsDB? = null

        fun getInstance(context: Context): ShopsDB {
            // Locking the whole check-and-build means two threads can't both build a database; the
            // volatile field makes the stored instance visible to other threads.
            synchronized(this) {
                var instance = INSTANCE

                if (instance == null) {

                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        ShopsDB::class.java,
                        "shops_db"
                    ).build()

                    INSTANCE = instance

                }

                return instance

            }

        }

    }

}
