/*
 * Defines the Room migration from schema version 4 to 5, which only adds the user_gifts table and
 * leaves existing tables untouched.
 */
package com.fenletec.bridge.models.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_4_5 = object : Migration(4, 5) {
    // IF NOT EXISTS lets this step run even when the table is already present; the columns must
    // match UserGiftsEntity, or Room's schema check fails after migrating.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Create the new table
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `user_gifts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created` TEXT NOT NULL, `order_id` TEXT NOT NULL, `to_client_id` INTEGER NOT NULL, `gift_id` TEXT NOT NULL, `gift_price` TEXT NOT NULL,`delivery_status` TEXT NOT NULL)"
        )
    }
}
