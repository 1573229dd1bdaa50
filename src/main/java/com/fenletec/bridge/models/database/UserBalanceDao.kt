/*
 * Room access to user_balance, used as a single-row store: an insert replaces any row with the
 * same key, a read takes only the first row, and delete clears every row.
 */
package com.fenletec.bridge.models.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.fenletec.bridge.models.entities.UserBalanceEntity

@Dao
interface UserBalanceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserBalance(userBalance: UserBalanceEntity)

    @Query("select * from user_balance limit 1")
    suspend fun getUserBalance() : UserBalanceEntity?

    @Query("delete from user_balance")
    suspend fun delete() : Int

    /**
     * Unlike the others this is not suspend, so it runs on the calling thread, which Room rejects
     * if that is the main thread.
     */
    @Update
    fun update(userBalance: UserBalanceEntity)
}
