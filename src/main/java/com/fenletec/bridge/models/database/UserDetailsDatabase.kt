/*
 * Declares the Room database at schema version 5 for the user details, balance and gifts tables,
 * and gives out one shared instance through getInstance. The instance is built lazily under a lock
 * from the application context, with MIGRATION_4_5 registered so a version 4 store upgrades in
 * place.
 */
package com.fenletec.bridge.models.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.fenletec.bridge.models.entities.UserBalanceEntity
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.models.entities.UserGiftsEntity

@Database(entities = [UserDetails::class,UserBalanceEntity::class,UserGiftsEntity::class], version = 5, exportSchema = false)
abstract class UserDetailsDatabase : RoomDatabase() {

    abstract val usedDetailsDao: UserDetailsDao

    abstract val userBalanceDao: UserBalanceDao

    abstract val userGiftsDao: UserGiftsDao

    companion object {

        val DATABASE_NAME = "user_details_db"
        /**
         * Volatile so a thread reading it outside the lock sees an instance that another thread
         * has fully built.
         */
        @Volatile
        private var instanse : UserDetailsDatabase? = null


        fun getInstance(context: Context) : UserDetailsDatabase {

            var instance = instanse
            if (instance == null) {
                synchronized(this) {
                    // Checked again inside the lock, so two threads that both saw null build the
                    // database only once.
                    instanse = instanse ?: Room.databaseBuilder(context.applicationContext, UserDetailsDatabase::class.java, DATABASE_NAME)
                        .addMigrations(MIGRATION_4_5)
                            .build()

                    instance = instanse!!
                }
            }

            return instance!!
        }
    }
}
