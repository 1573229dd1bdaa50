/*
 * Builds UserDetailsViewModel for a ViewModelProvider and passes the same three repository
 * instances into every ViewModel it creates.
 */
package com.fenletec.bridge.screens.main.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenletec.bridge.data.reposetory.UserBalanceReposetory
import com.fenletec.bridge.data.reposetory.UserDetailsReposetory
import com.fenletec.bridge.models.database.UserGiftsReposetory

@Suppress("UNCHECKED_CAST")
class UserDetailsViewModelFactory(private val mUserDetailsReposetory: UserDetailsReposetory,
                                  private val mUserBalanceReposetory: UserBalanceReposetory,
                                  private val mUserGiftsReposetory: UserGiftsReposetory):
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself, and the later cast to
        // T is unchecked, which is why the warning is suppressed.
        if (modelClass.isAssignableFrom(UserDetailsViewModel::class.java)){
            return UserDetailsViewModel(mUserDetailsReposetory,mUserBalanceReposetory,mUserGiftsReposetory) as T
        }
        // Any other requested class fails here rather than being built.
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
