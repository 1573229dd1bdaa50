/*
 * Hosts the edit-user-info screen: it links an EditUserInfoController to its view and loads user
 * details through the activity-scoped UserDetailsViewModel. onCreateView takes both the controller
 * and the view from compositionRoot and binds them. onStart registers for controller callbacks and
 * runs a load that allows cached data (isNewRequest = false), and calls controller.onStart only
 * after that load finishes. Loads started from onStart and from the controller's
 * onFetchUserDetails callback share one main-thread scope, and onStop cancels them all.
 */
package com.fenletec.bridge.screens.main.user.edituserinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.screens.common.controllers.BaseFragment
import com.fenletec.bridge.screens.main.main.UserDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class EditUserInfoFragment : BaseFragment(), EditUserInfoController.Listener {

    //MVC
    private lateinit var mEditUserInfoController: EditUserInfoController

    //ViewModels
    private val mUserDetailsViewModel: UserDetailsViewModel by activityViewModels()

    //Coroutines
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {

        mEditUserInfoController = compositionRoot.editUserInfoController

        val editUserInfoViewMvc = compositionRoot.viewMvcFactory.getEditUserInfoViewMvc(parent)
        mEditUserInfoController.bindView(editUserInfoViewMvc)

        return editUserInfoViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        mEditUserInfoController.registerListener(this)

        mCoroutineScope.launch {

            fetchUserDetailsFromReposetory(isNewRequest = false).join()

            mEditUserInfoController.onStart()
        }
    }

    override fun onStop() {
        mEditUserInfoController.unregisterListener(this)
        mEditUserInfoController.onStop()

        // Cancels pending loads so nothing binds to a stopped view, while the scope itself stays
        // active for the next onStart.
        mCoroutineScope.coroutineContext.cancelChildren()

        super.onStop()
    }

    override fun onDestroy() {
        // This clears only the fragment's own store; UserDetailsViewModel lives in the activity's
        // store.
        viewModelStore.clear()
        super.onDestroy()
    }

    /**
     * Returns the Job so callers such as onStart can wait for binding, error handling and hiding
     * of progress to finish.
     */
    private fun fetchUserDetailsFromReposetory(isNewRequest: Boolean, needNavigateUp: Boolean = false): Job {

        return mCoroutineScope.launch {

            try {
                mEditUserInfoController.showProgressIndication()
                val deferredResult = mUserDetailsViewModel.fetchUserDetailsAsync(isNewRequest = isNewRequest)
                deferredResult.join()

                // await rethrows the deferred's failure, which the catch clauses below handle.
                val details: UserDetails = deferredResult.await()
                mEditUserInfoController.bindUserDetails(details, needNavigateUp)

            } catch (networkRequestException: NetworkRequestException) {
                mEditUserInfoController.getUserDetailsExceptions(networkRequestException)

            } catch (runtimeException: RuntimeException) {
                runtimeException.printStackTrace()

            } finally {
                // Runs on success, failure and cancellation alike.
                mEditUserInfoController.hideProgressIndication()
            }
        }
    }

    override fun onFetchUserDetails(isNewRequest: Boolean, needNavigateUp: Boolean) {
        fetchUserDetailsFromReposetory(isNewRequest = isNewRequest, needNavigateUp = needNavigateUp)
    }
}
