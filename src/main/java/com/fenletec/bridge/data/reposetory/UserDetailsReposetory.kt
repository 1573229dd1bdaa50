/*
 * Serves the user's details from a memory field, then the local DAO, then the network use case,
 * and keeps the memory field in step with what the DAO returns. Network results are written to the
 * DAO and read back from it, so the cached value is always a DAO read. A failed fetch surfaces as
 * a thrown NetworkRequestException, not as a result value.
 */
package com.fenletec.bridge.data.reposetory

import android.database.sqlite.SQLiteReadOnlyDatabaseException

import com.fenletec.bridge.mainusecase.FetchUserDetailsUseCase
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.database.UserDetailsDao
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.networking.Util

class UserDetailsReposetory(
    private val mUserDetailsDao: UserDetailsDao,
    private val mFetchUserDetailsUseCase: FetchUserDetailsUseCase
) {

    /**
     * Reassigned on every DAO read in getUserDetails, so it can become null again if the DAO
     * returns nothing.
     */
    private var mUserDeailsCache: UserDetails? = null

    suspend fun insertUserDetails(userDetails: UserDetails) {
        mUserDetailsDao.insertUserDetails(userDetails)
    }

    suspend fun getUserDetails(isNewRequest: Boolean): UserDetails {
        /*if there is cache and it is not new request -> return cache*/
        if (mUserDeailsCache != null && !isNewRequest) {
            return mUserDeailsCache!!
        }

        /*no cache or new request -> take user details from database*/
        mUserDeailsCache = mUserDetailsDao.getUserDetails()

        // With isNewRequest true this test always fails, so a fresh request reads the database and
        // still goes to the network; with false, a stored row avoids the network.
        if (mUserDeailsCache != null && !isNewRequest) {
            return mUserDeailsCache!!
        }

        val result: ResponseResult<UserDetails?> = mFetchUserDetailsUseCase.fetchUserDetailsAndNotify()!!
        when (result.useCaseResult) {
            Util.UseCaseResult.SUCCESS -> {
                mUserDetailsDao.insertUserDetails(result.data!!)
            }
            else -> {
                throw NetworkRequestException(result.useCaseResult, result.message)
            }
        }

        mUserDeailsCache = mUserDetailsDao.getUserDetails()
        return mUserDeailsCache!!
    }

    suspend fun deleteUserDetails() {
        try {
            mUserDetailsDao.delete()
        } catch (e: SQLiteReadOnlyDatabaseException) {
            e.printStackTrace()
        }
    }

}
