/*
 * Room access to user_gifts, where lookups go by order_id rather than by the numeric id. Every
 * order_id filter uses LIKE, so the argument is matched as a pattern: % and _ act as wildcards,
 * and SQLite's default LIKE ignores ASCII case.
 */
package com.fenletec.bridge.models.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenletec.bridge.models.entities.UserGiftsEntity

@Dao
interface UserGiftsDao {

    /**
     * IGNORE drops the row silently only on a constraint clash such as the primary key; it does
     * not check order_id, which is why the repository checks existence first.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertUserGift(userGiftsEntity: UserGiftsEntity)

    @Query("select exists (select * from user_gifts where order_id like :orderId)")
    suspend fun isUserGiftExists(orderId: String): Boolean

    /**
     * When several rows match, Room returns the first; null when none match.
     */
    @Query("select * from user_gifts where order_id like :orderId")
    suspend fun getUserGift(orderId: String): UserGiftsEntity?

    @Query("update user_gifts set delivery_status = :value where order_id like :orderId")
    suspend fun updateStatusOfGiftOrder(orderId: String, value: String)

    @Query("select * from user_gifts")
    suspend fun getUserGifts(): List<UserGiftsEntity>?

    @Query("delete from user_gifts")
    suspend fun delete(): Int
}
