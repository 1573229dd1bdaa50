/*
 * Room access to user_details, used as a single-row store: an insert replaces any row with the
 * same key and a read takes only the first row.
 */
package com.fenletec.bridge.models.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.fenletec.bridge.models.entities.UserDetails

@Dao
interface UserDetailsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserDetails(userDetails: UserDetails)

    @Query("select * from user_details limit 1")
    suspend fun getUserDetails() : UserDetails

    @Query("delete from user_details")
    suspend fun delete() : Int

    /**
     * Returns the count of rows changed, 0 when no row has the entity's primary key; it is not
     * suspend, so it blocks its caller.
     */
    @Update
    fun update(userDetails: UserDetails) : Int
}
