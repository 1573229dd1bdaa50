package com.fenletec.bridge.data.reposetory

import android.database.sqlite.SQLiteReadOnlyDatabaseException

import com.fenletec.bridge.mainusecase.credits.FetchCreditsBalanceUseCase
import com.fenletec.bridge.models.CreditsBalance
import com.fenletec.bridge.models.database.UserBalanceDao
import com.fenletec.bridge.models.entities.UserBalanceEntity
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.networking.Util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserBalanceReposetory(val mUserBalanceDao: UserBalanceDao,
                            private val mFetchUserBalance: FetchCreditsBalanceUseCase) {

    /**
     * Holds the last balance read from the database or server for the lifetime of this repository.
     */
    private var mUserBalanceCache: UserBalanceEntity? = null

    suspend fun insertUserBalance(userBalanceEntity: UserBalanceEntity) {
        mUserBalanceDao.insertUserBalance(userBalanceEntity)
    }

    /***
     * node: isNewRequest is mean whether to fetch user balance from database and server or from cache
     */
    suspend fun getUserBalance(isNewRequest: Boolean): UserBalanceEntity {
        // case one: if cache is not null and isNewRequest flag is off, then return cache value
        if (mUserBalanceCache != null && !isNewRequest) {
            return mUserBalanceCache!!
        }
        // The database is read even when isNewRequest is true, so an unusable server response
        // still returns the stored balance.
        mUserBalanceCache = mUserBalanceDao.getUserBalance()
        // case two: if database value is not null and isNewRequest flag is off, then return it
        if (mUserBalanceCache != null && !isNewRequest) {
            return mUserBalanceCache!!
        }
        // case three: load from server side
        // note: insert new updates in database
        val response = mFetchUserBalance.fetchCreditsBalanceAndNotify()
        when (response.useCaseResult) {
            Util.UseCaseResult.SUCCESS -> if ((response.data as CreditsBalance?) != null &&
                (response.data as CreditsBalance).countPurchase != null) {
                try {
                    // Missing credits become "0.0". countPurchase must be an integer string: "5"
                    // gives 5, while "5.0" throws and keeps the earlier value.
                    val balanceEntity = UserBalanceEntity(
                        (response.data as CreditsBalance).credits ?: "0.0",
                        Integer.parseInt((response.data as CreditsBalance).countPurchase!!))
                    // insert update in database
                    withContext(Dispatchers.Default) { mUserBalanceDao.insertUserBalance(balanceEntity) }
                    // save update into cache
                    mUserBalanceCache = balanceEntity
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            else -> throw NetworkRequestException(response.useCaseResult, response.message)
        }
        // Throws NullPointerException when the database was empty and the server gave no usable
        // balance.
        return mUserBalanceCache!!
    }

    suspend fun deleteUserBalance() {
        // A read-only database is logged and ignored, and the stored row stays. The in-memory
        // cache is not cleared here.
        try {
            mUserBalanceDao.delete()
        } catch (ex: SQLiteReadOnlyDatabaseException) {
            ex.printStackTrace()
        }
    }
}
