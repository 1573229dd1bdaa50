/*
 * Runs the password-recovery screen logic. The fragment binds a view first; then onStart
 * subscribes this controller to view clicks and dialog events, and onStop unsubscribes it and
 * cancels any running request. A send click starts a coroutine on the main dispatcher that shows
 * progress, waits for the use case, hides progress in a finally block, and turns the result's
 * useCaseResult into an info dialog. bindVieMvc must be called before onStart, because
 * registration goes through the nullable view reference and is silently skipped while it is null.
 */
package com.fenletec.bridge.screens.authentification.passwordrecovery

import android.util.Log
import com.fenletec.bridge.mainusecase.PasswordRecoveryUseCase
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class PasswordRecoveryController(
    private val mScreensNavigator : ScreensNavigator,
    private val mPasswordRecoveryUseCase: PasswordRecoveryUseCase,
    private val mDialogsManager: DialogsManager,
    private val mDialogsEventBus: DialogsEventBus,
) : PasswordRecoveryViewMvc.Listener , DialogsEventBus.Listener{
    private var mViewMvc : PasswordRecoveryViewMvc?=null
    /**
     * Main.immediate runs the launched block at once when already on the main thread, so progress
     * appears inside the click itself. The scope is never cancelled as a whole, so it can launch
     * again after a later onStart.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    fun onStart(){
        mViewMvc?.registerListener(this)
        mDialogsEventBus.registerListener(this)

    }
    fun onStop(){
        mViewMvc?.unregisterListener(this)
        mDialogsEventBus.unregisterListener(this)
        // Cancels only the child jobs, which stops any in-flight recovery request while keeping
        // the scope usable for the next start.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    override fun onNavigateUpClicked() {
        Log.d("InfoTextController","onNavigateUpClicked")
        mScreensNavigator.popBackStack()
    }

    override fun onSendButtonClicked(email:String) {
        Log.d("InfoTextController","onNavigateUpClicked")
        doPasswordRecoverySuspend(email)
    }

    private fun doPasswordRecoverySuspend(email:String){
        mCoroutineScope.launch {
            // If the job is cancelled during the request, the progress indication is still hidden
            // but no dialog is shown.
            mViewMvc?.showProgressIndication()
            // If the use case throws, progress is still hidden and the exception leaves the
            // coroutine before any dialog is shown.
            val result = try {
                mPasswordRecoveryUseCase.passwordRecoveryUseCaseAndNotify(email)
            } finally {
                mViewMvc?.hideProgressIndication()
            }
            proceedJobWithPasswordRecoveryData(result)
        }
    }


    private fun proceedJobWithPasswordRecoveryData(responseResult : ResponseResult<Any>){
        // Only these four outcomes show a dialog. Success uses fixed text, and the three errors
        // show the message carried by the result. Any other value does nothing.
        when(responseResult.useCaseResult){
            Util.UseCaseResult.SUCCESS -> {
                mDialogsManager.showUseCaseErrorInfoDialog("Link for password recovering was sent to your email", null)
            }
            Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                mDialogsManager.showUseCaseErrorInfoDialog(responseResult.message, null)
            }
            Util.UseCaseResult.NETWORK_ERROR -> {
                mDialogsManager.showUseCaseErrorInfoDialog(responseResult.message, null)
            }
            Util.UseCaseResult.SERVER_ERROR -> {
                mDialogsManager.showUseCaseErrorInfoDialog(responseResult.message, null)
            }
            else ->{}
        }
    }

    /**
     * Keeps the view for later registration and progress calls; the fragment calls this from
     * onCreateView, before onStart.
     */
    fun bindVieMvc(viewMvc: PasswordRecoveryViewMvc){
        mViewMvc=viewMvc
    }

    override fun onDialogEvent(event: Any, requestType: RequestType) {
    }
}
