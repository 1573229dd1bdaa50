/*
 * Wraps UserGiftsDao for callers: a gift whose order id is already stored is skipped, missing
 * results become Resources.NotFoundException, and read-only database errors on delete are
 * swallowed. Status updates go straight through to the DAO by order id.
 */
package com.fenletec.bridge.models.database

import android.content.res.Resources
import android.database.sqlite.SQLiteReadOnlyDatabaseException
import com.fenletec.bridge.models.entities.UserGiftsEntity

class UserGiftsReposetory(private val mUserGiftsDao: UserGiftsDao) {

    suspend fun insertUserGift(userGiftsEntity: UserGiftsEntity) {
        val orderId = userGiftsEntity.orderId
        // Returns without writing when any stored row matches this order id, so the first entity
        // saved for an order is kept.
        if (mUserGiftsDao.isUserGiftExists(orderId))
            return
        mUserGiftsDao.insertUserGift(userGiftsEntity)
    }

    suspend fun getUserGift(orderId: String) : UserGiftsEntity = mUserGiftsDao.getUserGift(orderId) ?: throw Resources.NotFoundException("Gift not found ")

    suspend fun deleteUserGifts() {
        try {
            mUserGiftsDao.delete()
        } catch (e: SQLiteReadOnlyDatabaseException) {
            // The error is only printed, so the caller sees success even though no rows were
            // deleted.
            e.printStackTrace()
        }
    }

    suspend fun getUserGifts() : List<UserGiftsEntity> = mUserGiftsDao.getUserGifts() ?: throw Resources.NotFoundException("Gifts not found ")

    suspend fun updateStatusOfGiftOrderInDb(orderId : String, status : String) {
        mUserGiftsDao.updateStatusOfGiftOrder(orderId,status)
    }

}
