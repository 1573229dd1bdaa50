/*
 * Runs the login screen. It takes clicks from the view and logs in either with credentials,
 * through FetchLoginDetailsUseCase, or with Gmail, through DoLoginThroughGmail inside a coroutine.
 * On success it stores the session in SharedPreferences and sends a local broadcast that leads to
 * the main screen. bindView must run before onStart, because onStart registers with the lateinit
 * view; onStart and onStop pair the listener registrations, and onStop also cancels any running
 * Gmail coroutine. Errors show through DialogsManager, and the answer to the retry prompt comes
 * back through DialogsEventBus.
 */
package com.fenletec.bridge.screens.authentification.login

import android.content.Intent
import android.content.SharedPreferences

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenletec.bridge.authentificationusecase.FetchLoginDetailsUseCase
import com.fenletec.bridge.authentificationusecase.ResponseDetails
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.mainusecase.gmail_authentification.DoLoginThroughGmail
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.auth.AuthDetails
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class LoginController(private val mSharedPreferencesEditor:SharedPreferences
, private val mFetchLoginDetailsUseCase: FetchLoginDetailsUseCase
, private val mDialogsManager: DialogsManager
, private val mDialogsEventBus: DialogsEventBus
, private val mLocalBroadcastManager: LocalBroadcastManager
, private val mScreensNavigator: ScreensNavigator
, private val mDoLoginThroughGmail: DoLoginThroughGmail):BaseObservableViewMvc<LoginController.Listener>(),
LoginViewMvc.Listener
,FetchLoginDetailsUseCase.Listener
,DialogsEventBus.Listener{
    // Main.immediate runs view calls at once when already on the main thread, and cancelChildren
    // in onStop stops running jobs while leaving the scope usable for the next start.
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    private lateinit var mViewMvc: LoginViewMvc
    private var mScreenState: ScreenState = ScreenState.IDLE
    // Set on each login click; a retry from the prompt dialog resends these same details, so it
    // relies on an earlier click.
    private lateinit var mAuthDetails: AuthDetails
    // Kept from the view so the success branch can write the "remember" flag after the
    // asynchronous fetch returns.
    private var mRememberMe:Boolean? = null

    /**
     * Interface
     */
    interface Listener {
        fun onLoginThroughGmailButtonClicked()
    }

    /**
     * Enums
     */
    private enum class ScreenState {
        IDLE,
        FETCHING_LOGIN,
        NETWORK_ERROR
    }

    /**
     * Listener functions
     * __________________________________________________________________
     */
    fun onStart(){
        mViewMvc.registerListener(this)
        mFetchLoginDetailsUseCase.registerListener(this)
        mDialogsEventBus.registerListener(this)
    }
    fun onStop(){
        mViewMvc.unregisterListener(this)
        mFetchLoginDetailsUseCase.unregisterListener(this)
        mDialogsEventBus.unregisterListener(this)
        // Cancels an in-flight Gmail login; its finally block still hides the progress indication.
        mCoroutineScope.coroutineContext.cancelChildren()
    }
    fun bindView(viewMvc: LoginViewMvc){
        mViewMvc = viewMvc
    }
    /**
     * Overrides
     * __________________________________________________________________
     */
    override fun onLoginButtonClicked(authDetails: AuthDetails, remeberMe:Boolean?) {
        mAuthDetails = authDetails
        mRememberMe = remeberMe
        fetchLoginAndNotify(authDetails)
    }
    override fun onErrorFillAllFields() {
        mDialogsManager.showUseCaseErrorInfoDialog("Fill all fields",null)
    }
    override fun onForgotPasswordClicked() {
        mScreensNavigator.toPasswordRecoveryFragment()
    }
    override fun onSignUpClicked() {
        mScreensNavigator.toSignUp()
    }
    override fun onLoginThroughGmailClicked() {

       // Gmail sign-in needs an external activity, so the click is passed up to the hosting
       // fragment instead of being handled here.
       for(l in listeners){
           l.onLoginThroughGmailButtonClicked()
       }
    }
    /**
     * Logic
     * __________________________________________________________________
     */
    private fun fetchLoginAndNotify(authDetails: AuthDetails){
        mScreenState = ScreenState.FETCHING_LOGIN
        // Disabling the button while the request runs blocks duplicate submissions; both result
        // callbacks turn it back on.
        mViewMvc.offLoginButton()
        mViewMvc.showProgressIndication()
        mFetchLoginDetailsUseCase.fetchLoginDetailsAndNotify(authDetails)
    }

    override fun onLoginDetailsFetched(responseResponse: ResponseDetails<String?>) {
        mViewMvc.hideProgressIndication()
        mViewMvc.onLoginButton()
        // Only code 406 is treated as a refusal. Any other code stores data as the session, e.g.
        // code 200 writes session_id and connected=true, then navigates.
        when(responseResponse.code){
            406->{
                mDialogsManager.showUseCaseErrorInfoDialog(responseResponse.message?:"error",null, RequestType.NOT_LOGIN)
            }

            else -> {
                val editor = mSharedPreferencesEditor.edit()
                editor.putString("session_id",responseResponse.data)
                editor.putBoolean("connected",true)
                // null and false both give false; only an explicit true keeps the session
                // remembered.
                editor.putBoolean("remember", if (mRememberMe != null) mRememberMe == true else false)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the broadcast that follows already sees the new values.
                editor.apply()
                sendLocalBroadCastGoToMain()
            }
        }

    }
    override fun onSignUpFetchFailed() {
        // Unlike the 406 path, this shows a dialog with retry, whose answer reaches onDialogEvent.
        mScreenState = ScreenState.NETWORK_ERROR
        mViewMvc.onLoginButton()
        mViewMvc.hideProgressIndication()
        mDialogsManager.showUseCaseErrorDialogWithRetry("Auth")
    }
    private fun sendLocalBroadCastGoToMain(){
        val intent = Intent("com.fenletec.bridge.gotomain")
        intent.putExtra(Constants.type, Constants.goToMain)
        intent.putExtra(Constants.fromFragment,Constants.login)
        mLocalBroadcastManager.sendBroadcast(intent)
    }
    // Only PromptDialogEvent is handled, and requstType is not checked, so a positive answer on
    // any prompt from the bus resends the stored credentials.
    override fun onDialogEvent(event: Any, requstType: RequestType) {
        when(event){
            is PromptDialogEvent -> {
                when(event.clickedButton){
                    PromptDialogEvent.Button.POSITIVE -> {
                        fetchLoginAndNotify(mAuthDetails)
                    }
                    PromptDialogEvent.Button.NEGATIVE -> {
                        mScreenState = ScreenState.IDLE
                    }
                    else -> {}
                }
            }
        }
    }
    fun doLoginThroughGmail(uid:String, email:String){
       mCoroutineScope.launch {
           try {
               mViewMvc.showProgressIndication()
               // Runs on the main dispatcher; the call suspends, and the view stays responsive
               // until the result arrives.
               val result = mDoLoginThroughGmail.doLoginAndNotify(uid, email, "google")
               proceedJobWithGmailLoginDataResponse(result)
           }finally {
               mViewMvc.hideProgressIndication()
           }
       }
    }
    private fun proceedJobWithGmailLoginDataResponse(result: ResponseResult<String>?){
        // A null result shows nothing; the caller's finally has already hidden the progress.
        if (result != null) {
            when(result.useCaseResult){
                Util.UseCaseResult.SUCCESS->{
                    val editor = mSharedPreferencesEditor.edit()
                    editor.putString("session_id",result.data)
                    editor.putBoolean("connected",true)
                    // Gmail logins are always remembered, regardless of the checkbox used for
                    // credential logins.
                    editor.putBoolean("remember", true)
                    editor.apply()
                    sendLocalBroadCastGoToMain()
                }
                Util.UseCaseResult.NETWORK_ERROR->{
                    mDialogsManager.showUseCaseErrorInfoDialog(result.message,null, RequestType.SIGN_UP_THROUGH_GMAIL)
                }
                Util.UseCaseResult.SERVER_ERROR->{
                    mDialogsManager.showUseCaseErrorInfoDialog(result.message,null, RequestType.SIGN_UP_THROUGH_GMAIL)
                }
                else -> {
                    // Every non-success result shows the same info dialog tagged
                    // SIGN_UP_THROUGH_GMAIL.
                    mDialogsManager.showUseCaseErrorInfoDialog(result.message,null, RequestType.SIGN_UP_THROUGH_GMAIL)
                }
            }
        }
    }
}
