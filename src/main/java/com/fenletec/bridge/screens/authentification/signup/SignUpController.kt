/*
 * Runs the sign-up screen. It takes button events from the view and answers from dialogs, and it
 * runs registration requests in a coroutine scope on the main thread. On success it stores the
 * session in shared preferences and sends a local broadcast that leads to the main screen. There
 * are two paths: form sign-up goes through the fetch use case, while Google sign-up first tells
 * listeners to start the Gmail flow and then takes the account fields through
 * doRegistrationThroughGmail. bindView must run before onStart or any handler, and onStop cancels
 * any request still running. A gender of "female" skips every request: it sends an unsubscribe
 * broadcast instead and shows a moderation notice.
 */
package com.fenletec.bridge.screens.authentification.signup

import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenletec.bridge.authentificationusecase.FetchSignUpDetailsUseCase
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.mainusecase.gmail_authentification.DoRegistrationThroughGmail
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.auth.AuthDetails
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.completeregistrationdialog.CompleteRegistrationDialogEvent
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Acts as the listener for both the view and the dialog bus, and notifies its own Listener
 * observers when Google sign-up should begin.
 */
class SignUpController(
    private val mSharedPreferencesEditor: SharedPreferences,
    private val mFetchSignUpDetailsUseCase: FetchSignUpDetailsUseCase,
    private val mDialogsManager: DialogsManager,
    private val mDialogsEventBus: DialogsEventBus,
    private val mLocalBroadcastManager: LocalBroadcastManager,
    private val mScreensNavigator: ScreensNavigator,
    private val mDoRegistrationThroughGmail: DoRegistrationThroughGmail
) : BaseObservableViewMvc<SignUpController.Listener>(),
    SignUpViewMvc.Listener,
    DialogsEventBus.Listener {

    /**
     * Observers are told to start the Gmail flow; doRegistrationThroughGmail is the entry that
     * then takes the resulting account fields.
     */
    interface Listener{
        fun onGmailRegistrationButtonClicked()
    }

    /**
     * Set only by bindView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewMvc: SignUpViewMvc
    /**
     * With the immediate main dispatcher, a launch made from the main thread runs at once up to
     * its first suspension, so view calls before the request happen synchronously.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    private var mScreenState: ScreenState = ScreenState.IDLE
    /**
     * Null until bindReferrerUrl is called; getReferrerUrl then returns Constants.androidApp alone.
     */
    private var mReferrerUrl: String? = null

    /**
     * Written by form sign-up, Gmail sign-up and the complete-registration dialog; a positive
     * SIGN_UP prompt before any of these throws because the field is lateinit.
     */
    private lateinit var mAuthDetails: AuthDetails

    /**
     * The four Gmail account fields stay null until doRegistrationThroughGmail and are kept after
     * it, so a later retry can reuse them.
     */
    private var mFirstName: String? = null
    private var mSecondName: String? = null
    private var mEmail: String? = null
    private var mUid: String? = null

    private enum class ScreenState{
        IDLE,
        FETCHING_SIGNUP
    }

    /**
     * Registration here is paired with unregistration in onStop, so events reach the controller
     * only while the screen is started.
     */
    fun onStart() {
        mViewMvc.registerListener(this)
        mDialogsEventBus.registerListener(this)
    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
        mDialogsEventBus.unregisterListener(this)
        // cancelChildren stops the running launches but leaves the scope active, so launches after
        // the next onStart still work; cancelling the scope itself would block them.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    override fun onDialogEvent(event: Any, requestType: RequestType) {

        if (event is PromptDialogEvent) {

            when (event.clickedButton) {
//                Positive dialog button
//                We have all data about user in mAuthDetails
                PromptDialogEvent.Button.POSITIVE ->
                    when (requestType) {

                        // A positive answer with this request type repeats form sign-up using the
                        // details last stored in mAuthDetails.
                        RequestType.SIGN_UP -> {
//                            do suspend request to sign up
                            doRegistrationSuspend(mAuthDetails)
                        }
                        // Repeats the Google request with the stored Gmail fields; it does nothing
                        // if any of them is still null.
                        RequestType.SIGN_UP_THROUGH_GMAIL -> {
//                            do suspend request to sign up
                            doRegistrationThroughtGmailSupend()
                        }
                        else -> {}
                    }

//                Negative dialog button
                PromptDialogEvent.Button.NEGATIVE -> {
                    mScreenState = ScreenState.IDLE
                }
                else -> {}
            }
        }

//        Handle data in dialog for complete registration
        if (event is CompleteRegistrationDialogEvent) {
            when (event.clickedButton) {
                // Passes the chosen gender and agreement to the view, then decides between
                // starting the Gmail flow and the moderation path.
                CompleteRegistrationDialogEvent.Button.POSITIVE -> {
//                        Bind gender and license agreement status
                    val gender = event.gender
                    val isAgree = event.isAgree
                    mViewMvc.bindGenderAndStatus(gender, isAgree)
                    // Replaces the stored details with one holding only gender. Every other field
                    // is null.
                    mAuthDetails =
                        AuthDetails(null, null, null, gender = gender)

//                        If not female
                    if (mAuthDetails.gender != "female") {
                        // The launch body runs straight away when called on the main thread, and
                        // onStop cancels it if it has not finished.
                        mCoroutineScope.launch {
                            for (listener in listeners) {
                                listener.onGmailRegistrationButtonClicked()
                            }
                        }
                    } else {
                        // The female path makes no request: it unsubscribes from push through a
                        // broadcast and shows the moderation notice.
                        sendLocalBroadCastUnsubscribeFromPush()
                        mDialogsManager.showUseCaseErrorInfoDialog(
                            "Your profile on moderation, we will write to you as soon as possible", null
                        )
                    }

                }
                else -> {}
            }
        }

    }

    /**
     * For any gender but "female", this runs the form request; progress and the button are managed
     * around it.
     */
    private fun doRegistrationSuspend(authDetails: AuthDetails){
        if (authDetails.gender != "female") {
            mCoroutineScope.launch {
                // The button is disabled before the request and re-enabled when the request ends,
                // whatever the result, including cancellation from onStop.
                mViewMvc.offRegisterButton()
                mScreenState = ScreenState.FETCHING_SIGNUP
                // Stored so that a positive retry on a SIGN_UP error dialog sends the same details
                // again.
                mAuthDetails = authDetails
                mViewMvc.showProgressIndication()
                try {
                    // Suspends until the use case returns; if onStop cancels it, the finally block
                    // still hides progress and re-enables the button.
                    val result: ResponseResult<String> =
                        mFetchSignUpDetailsUseCase.fetchSignUpDetailsAndNotify(
                            authDetails,
                            getReferrerUrl()
                        )
                    proceedJobWithSignUpDetails(result, Constants.simpleRegistration)
                } finally {
                    mViewMvc.hideProgressIndication()
                    mViewMvc.onRegisterButton()
                }
            }
        } else {
            sendLocalBroadCastUnsubscribeFromPush()
            mDialogsManager.showUseCaseErrorInfoDialog(
                "Your profile on moderation, we will write to you as soon as possible", null
            )
        }
    }

    /**
     * Maps the use-case result onto the screen: SUCCESS stores the session and moves on, the three
     * listed errors show the message tagged SIGN_UP, and any other result leaves the screen as it
     * is.
     */
    private fun proceedJobWithSignUpDetails(responseResult: ResponseResult<String>, registrationMethod: String) {
        mViewMvc.hideProgressIndication()
        mViewMvc.onRegisterButton()
        when (responseResult.useCaseResult) {
            Util.UseCaseResult.SUCCESS -> {
//                Save user session id in local storage
                mSharedPreferencesEditor.edit {
                    // The session id comes from the response data, and the three flags are set
                    // true with it; androidx edit applies the changes asynchronously by default.
                    putString("session_id", responseResult.data)
                    putBoolean("connected", true)
                    putBoolean("remember", true)
                    putBoolean("referrer", true)
                }
//                Go to main screen
                sendLocalBroadCastGoToMain(registrationMethod)
            }
            // The SIGN_UP tag lets a positive answer on this dialog come back to onDialogEvent as
            // a retry.
            Util.UseCaseResult.NOT_LOGIN_ERROR ->
                mDialogsManager.showUseCaseErrorInfoDialog(
                responseResult.message, null, RequestType.SIGN_UP
            )
            Util.UseCaseResult.NETWORK_ERROR ->
                mDialogsManager.showUseCaseErrorInfoDialog(
                responseResult.message, null, RequestType.SIGN_UP
            )
            Util.UseCaseResult.SERVER_ERROR ->
                mDialogsManager.showUseCaseErrorInfoDialog(
                responseResult.message, null, RequestType.SIGN_UP
            )
            else -> {}
        }
    }

    /**
     * Must be called before onStart and before any event arrives, because every handler uses
     * mViewMvc.
     */
    fun bindView(viewMvc: SignUpViewMvc) {
        mViewMvc = viewMvc
    }

    override fun onSignUpButtonClicked(authDetails: AuthDetails) {
        doRegistrationSuspend(authDetails)
    }

    override fun onLicenseAgreementNotAccepted() {
        mDialogsManager.showUseCaseErrorInfoDialog(
            "License agreement not accepted", null
        )
    }

    override fun onSignInButtonClicked() {
        mScreensNavigator.toLogin()
    }

    override fun onGenderNotSelected() {
        mDialogsManager.showUseCaseErrorInfoDialog(
            "Choose gender", null
        )
    }

    override fun onFillAllFields() {
        mDialogsManager.showUseCaseErrorInfoDialog(
            "Fill all fields", null
        )
    }

    override fun onLicenseAgreementClicked() {
        mScreensNavigator.toInfoTextFragment(Constants.licensAgreement)
    }

    override fun onTermsAndConditionsClicked() {
        mScreensNavigator.toInfoTextFragment(Constants.termsAndConditions)
    }

    /**
     * Details are stored first, so a later complete-registration or retry step has something to
     * use.
     */
    override fun onGmailRegistrationButtonClicked(authDetails: AuthDetails) {
        mAuthDetails = authDetails
        if (authDetails.gender != "female") {
            mCoroutineScope.launch {
//                Register user
                mAuthDetails = authDetails
                for (listener in listeners) {
                    listener.onGmailRegistrationButtonClicked()
                }
            }
        } else {
            sendLocalBroadCastUnsubscribeFromPush()
            mDialogsManager.showUseCaseErrorInfoDialog(
                "Your profile on moderation, we will write to you as soon as possible", null
            )
        }
    }

    /**
     * Opens the completion dialog with the current choices; its positive answer is handled in the
     * CompleteRegistrationDialogEvent branch of onDialogEvent.
     */
    override fun onCompleteRegistration(mGender: String?, isAgree: Boolean) {
        mDialogsManager.showUseCaseCompleteRegistrationDialog(mGender, isAgree)
    }

    /**
     * Saves the account fields before starting the request, so a retry from a
     * SIGN_UP_THROUGH_GMAIL dialog can run without them being passed again.
     */
    fun doRegistrationThroughGmail(
        uid: String,
        firstName: String,
        secondName: String,
        email: String
    ) {
        mUid = uid
        mFirstName = firstName
        mSecondName = secondName
        mEmail = email
        doRegistrationThroughtGmailSupend()
    }

    /**
     * Shows progress, but sends the request only when all four fields are set; otherwise progress
     * is hidden again at once. The register button is not toggled on this path.
     */
    private fun doRegistrationThroughtGmailSupend() {
        mCoroutineScope.launch {
            try {
                mViewMvc.showProgressIndication()
                if (mUid != null && mFirstName != null && mSecondName != null && mEmail != null) {
                    val result =
                        mDoRegistrationThroughGmail.doRegistrationAndNotify(
                            mUid!!,
                            mFirstName!!,
                            mSecondName!!,
                            mEmail!!,
                            "google",
                            getReferrerUrl()
                        )
                    // Passes the Google method constant so the main-screen broadcast records how
                    // the user registered.
                    proceedJobWithGmailRegistrationDataResponse(result, Constants.registrationThroughGoogle)
                }
            } finally {
                mViewMvc.hideProgressIndication()
            }
        }
    }

    /*
    * 1) if == null -> return androidApp
    * 2) if != null -> return androidApp + mReferrerUrl
    * */
    fun getReferrerUrl(): String {
        // For example, a bound referrer "abc" gives Constants.androidApp followed directly by
        // "abc", with no separator.
        return if (mReferrerUrl == null) {
            Constants.androidApp
        } else {
            "${Constants.androidApp}$mReferrerUrl"
        }
    }

    /**
     * A null result does nothing. Unlike the form path, every non-success result, NOT_LOGIN_ERROR
     * included, shows the message tagged SIGN_UP_THROUGH_GMAIL, so a positive answer retries the
     * Google request.
     */
    private fun proceedJobWithGmailRegistrationDataResponse(
        result: ResponseResult<String>?,
        registrationMethod: String
    ) {
        if (result != null) {
            when (result.useCaseResult) {
                Util.UseCaseResult.SUCCESS -> {
//                Save user key in local storage
                    mSharedPreferencesEditor.edit {
                        putString("session_id", result.data)
                        putBoolean("connected", true)
                        putBoolean("remember", true)
                        putBoolean("referrer", true)
                    }
//                    Go to main screen
                    sendLocalBroadCastGoToMain(registrationMethod)
                }
                Util.UseCaseResult.NETWORK_ERROR ->
                    mDialogsManager.showUseCaseErrorInfoDialog(
                        result.message, null, RequestType.SIGN_UP_THROUGH_GMAIL
                    )
                Util.UseCaseResult.SERVER_ERROR ->
                    mDialogsManager.showUseCaseErrorInfoDialog(
                        result.message, null, RequestType.SIGN_UP_THROUGH_GMAIL
                    )
                else -> mDialogsManager.showUseCaseErrorInfoDialog(
                    result.message, null, RequestType.SIGN_UP_THROUGH_GMAIL
                )
            }
        }
    }

    private fun sendLocalBroadCastGoToMain(registrationMethod: String) {
        // Both broadcasts use this same action, so receivers tell them apart by the Constants.type
        // extra.
        val intent = Intent("com.fenletec.bridge.gotomain")
        intent.putExtra(Constants.type, Constants.goToMain)
        intent.putExtra(Constants.fromFragment, Constants.signUp)
        intent.putExtra(Constants.registrationMethod, registrationMethod)
        // LocalBroadcastManager delivers only to receivers registered in this app process.
        mLocalBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Carries only the type extra, with no fragment or registration method.
     */
    private fun sendLocalBroadCastUnsubscribeFromPush() {
        val intent = Intent("com.fenletec.bridge.gotomain")
        intent.putExtra(Constants.type, Constants.unsubscribeFromPush)
        mLocalBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Must be bound before a request starts for the referrer to be appended; both sign-up paths
     * read it through getReferrerUrl.
     */
    fun bindReferrerUrl(referrerUrl: String) {
        mReferrerUrl = referrerUrl
    }

}
