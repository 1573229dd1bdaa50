/*
 * Builds the profile gallery and inbox, outbox and system message view models, handing each the
 * single repository given at construction plus a SavedStateHandle from the owner's saved-state
 * registry. The caller must pair the factory with the repository type that the requested view
 * model takes, because the repository is cast when the view model is created.
 */
package com.fenletec.bridge.screens.common

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.fenletec.bridge.data.reposetory.InboxMessagesReposetory
import com.fenletec.bridge.data.reposetory.OutboxMessagesReposetory
import com.fenletec.bridge.data.reposetory.ProfilesReposetory
import com.fenletec.bridge.data.reposetory.SystemMessagesReposetory
import com.fenletec.bridge.screens.main.interlocators.profilesfgallery.ProfilesReposetorikesViewModel
import com.fenletec.bridge.screens.main.messages.inbox.InboxMessagesReposetoryViewModel
import com.fenletec.bridge.screens.main.messages.outbox.OutboxMessagesReposetoryViewModel
import com.fenletec.bridge.screens.main.messages.system.SystemMessagesReposetoryViewModel

/**
 * Passing null as default arguments means each SavedStateHandle starts with only restored state.
 */
class ViewModelFactory<R>(owner: SavedStateRegistryOwner, private val repository: R) :
    AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // isAssignableFrom is true when modelClass is the listed class or a supertype, so a broad
        // request such as ViewModel matches the first branch.
        return when {
            // A repository of another type makes the cast below throw ClassCastException, not
            // IllegalArgumentException.
            modelClass.isAssignableFrom(ProfilesReposetorikesViewModel::class.java) ->
                @Suppress("UNCHECKED_CAST")
                (ProfilesReposetorikesViewModel(repository as ProfilesReposetory, handle) as T)
            modelClass.isAssignableFrom(InboxMessagesReposetoryViewModel::class.java) ->
                @Suppress("UNCHECKED_CAST")
                (InboxMessagesReposetoryViewModel(repository as InboxMessagesReposetory, handle) as T)
            modelClass.isAssignableFrom(OutboxMessagesReposetoryViewModel::class.java) ->
                @Suppress("UNCHECKED_CAST")
                (OutboxMessagesReposetoryViewModel(repository as OutboxMessagesReposetory, handle) as T)
            modelClass.isAssignableFrom(SystemMessagesReposetoryViewModel::class.java) ->
                @Suppress("UNCHECKED_CAST")
                (SystemMessagesReposetoryViewModel(repository as SystemMessagesReposetory, handle) as T)
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
