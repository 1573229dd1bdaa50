/*
 * Wraps three repositories (user details, balance and gifts) so screens can reach them through
 * coroutines tied to this ViewModel's lifetime. Writes are started with launch and return a Job
 * the caller may ignore. Reads are started with async and return a Deferred the caller must await
 * to get the repository's result. All of this work runs in viewModelScope, so it is cancelled when
 * the ViewModel is cleared.
 */
package com.fenletec.bridge.screens.main.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fenletec.bridge.data.reposetory.UserBalanceReposetory
import com.fenletec.bridge.data.reposetory.UserDetailsReposetory
import com.fenletec.bridge.models.database.UserGiftsReposetory
import com.fenletec.bridge.models.entities.UserBalanceEntity
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.models.entities.UserGiftsEntity

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class UserDetailsViewModel(private val mUserDetailsReposetory: UserDetailsReposetory,
                           private val mUserBalanceReposetory: UserBalanceReposetory,
                           private val mUserGiftsReposetory: UserGiftsReposetory): ViewModel() {

    fun insert(userDetails: UserDetails) = viewModelScope.launch {
        mUserDetailsReposetory.insertUserDetails(userDetails)
    }

    /**
     * isNewRequest is passed to the repository unchanged, and any exception from the read is
     * rethrown when the Deferred is awaited.
     */
    fun fetchUserDetailsAsync(isNewRequest:Boolean) = viewModelScope.async {
        return@async mUserDetailsReposetory.getUserDetails(isNewRequest)
    }

    fun insertUserBalance(userBalanceEntity: UserBalanceEntity) = viewModelScope.launch {
        mUserBalanceReposetory.insertUserBalance(userBalanceEntity)
    }

    fun fetchUserBalanceAsync(isNewRequest:Boolean) = viewModelScope.async {
        return@async mUserBalanceReposetory.getUserBalance(isNewRequest)
    }

    fun insertUserGift(userGiftsEntity: UserGiftsEntity) = viewModelScope.launch {
        mUserGiftsReposetory.insertUserGift(userGiftsEntity)
    }

    fun fetchUserGiftAsync(orderId:String) = viewModelScope.async {
        return@async mUserGiftsReposetory.getUserGift(orderId)
    }

    fun fetchUserGiftsAsync() = viewModelScope.async {
        return@async mUserGiftsReposetory.getUserGifts()
    }

    /**
     * The three deletes run one after another in a single coroutine, so if one throws, the later
     * tables are left uncleared.
     */
    fun clearDb() = viewModelScope.launch {
        mUserBalanceReposetory.deleteUserBalance()
        mUserDetailsReposetory.deleteUserDetails()
        mUserGiftsReposetory.deleteUserGifts()
    }

    fun updateStatusOfGiftOrderInDb(orderId:String,status:String) = viewModelScope.launch {
        mUserGiftsReposetory.updateStatusOfGiftOrderInDb(orderId,status)
    }
}
