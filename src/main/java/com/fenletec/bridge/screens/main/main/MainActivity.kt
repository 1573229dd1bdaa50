/*
 * MainActivity runs the main screen. It builds the nav-drawer view, hands that view to
 * MainController, and registers itself as OneSignal's handler for tapped notifications. Each
 * onStart binds a fresh web socket, asks for the age, fetches user details and balance, and then
 * opens any profile requested through the PROFILE_ID extra. onStop undoes most of that. Local
 * broadcasts are received only between onResume and onPause and are routed to the controller by
 * their "type" extra. Back presses go to the registered listeners first.
 */
package com.fenletec.bridge.screens.main.main

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS

import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.ui.setupWithNavController

import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.screens.authentification.AuthentificationActivity
import com.fenletec.bridge.screens.common.controllers.BackPressDispatcher
import com.fenletec.bridge.screens.common.controllers.BackPressedListener
import com.fenletec.bridge.screens.common.controllers.BaseActivity
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerHelper
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerViewMvc
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerViewMvcImpl

import java.util.HashSet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class MainActivity : BaseActivity(), BackPressDispatcher, NavDrawerHelper, MainController.Listener,
    OneSignal.NotificationOpenedHandler {
    /**
     * The receiver picks its action from the "type" extra. A missing or unknown type does nothing.
     * Because it is registered in onResume and unregistered in onPause, broadcasts sent while the
     * activity is paused never reach it.
     */
    private val myLocalBroadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val broadcastType = intent?.getStringExtra("type")
            if (broadcastType == Constants.hideChatHolder) {
                mMainController.hideChatHolder()
            } else if (broadcastType == Constants.showChatHolder) {
                mMainController.showChatHolder()
            } else if (broadcastType == Constants.mainLogout) {
                mMainController.showNotLoginIn()
            } else if (broadcastType == Constants.hideBottomNavigation) {
                mMainController.hideBottomNavigation()
            } else if (broadcastType == Constants.showBottomNavigation) {
                mMainController.showBottomNavigation()
            } else if (broadcastType == Constants.askVideoPermission) {
                // This marks the session as asked and starts a system request only when camera
                // access is not yet granted.
                setupPermissions()
            } else if (broadcastType == Constants.socketMessage) {

                // A socket message with no body extra is dropped without reaching the controller.
                val stringMessage = intent?.getStringExtra(Constants.message_body)
                stringMessage?.let {
                    mMainController.sendMessageThrowSocket(it)
                }
            } else if (broadcastType == Constants.doLogout) {
                mMainController.doLogout()
            }
        }
    }

    private lateinit var mViewMvc: NavDrawerViewMvc
    /**
     * Being a HashSet, this holds each listener once, however often it is registered. Iteration
     * order is unspecified, so onBackPressed asks the listeners in no fixed order.
     */
    private val mBackPressedListeners: MutableSet<BackPressedListener> = HashSet()
    private lateinit var mMainController: MainController
    /**
     * The viewModels delegate creates the view model lazily on first use, with the factory's three
     * repositories from the composition root. The ViewModelProvider keeps it across configuration
     * changes.
     */
    private val mUserDetailsViewModel: UserDetailsViewModel by viewModels {
        UserDetailsViewModelFactory(
            compositionRoot.userDetailsReposetory,
            compositionRoot.userBalanceReposetory,
            compositionRoot.userGiftsReposetory
        )
    }
    /**
     * This is read from the launching intent in onCreate. It is cleared after the sign-up handling
     * in onStart, so a later restart asks the age with false.
     */
    private var fromFragment: String? = null
    /**
     * The scope runs on the main thread. onStop cancels only its children, not the scope, so each
     * onStart can launch new work into it.
     */
    private val mCoroutine = CoroutineScope(Dispatchers.Main)

    /**
     * The launcher must be registered before the activity starts, which this property initializer
     * ensures. The result map is keyed by permission name. A granted camera posts true; anything
     * else posts false and shows a dialog offering the settings.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions != null) {
                if (permissions[CAMERA_PERMISSION] != null && permissions[CAMERA_PERMISSION] == true) {
                    ProviderChatSessions.isWebCamPermissionIsGiven.postValue(true)
                } else if (permissions[CAMERA_PERMISSION] != null && permissions[CAMERA_PERMISSION] == true) {
                    ProviderChatSessions.isWebCamPermissionIsGiven.postValue(true)

                } else {
                    ProviderChatSessions.isWebCamPermissionIsGiven.postValue(false)
                    val negativeButtonCaption = getString(R.string.en_cancel)
                    val okButtonCaption = getString(R.string.en_go_to_settings)
                    val information = getString(R.string.en_information)
                    val message = getString(R.string.en_go_to_setting_text)
                    mMainController.showDialog(
                        message,
                        negativeButtonCaption,
                        okButtonCaption,
                        information
                    )
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory is called with a null parent. Its result must implement NavDrawerViewMvc or
        // this cast throws.
        mViewMvc = compositionRoot.getViewMvcFactory().getMainViewMvc(null) as NavDrawerViewMvc
        setContentView(mViewMvc.getRootView())
        mMainController = compositionRoot.getMainController()
        // The view is bound before the controller's onCreate so the controller has a view to work
        // with.
        mMainController.bindView(mViewMvc)
        mMainController.onCreate()
        // Notifications that arrive while the app is in focus are still shown as system
        // notifications. Taps reach notificationOpened below.
        OneSignal.startInit(this)
            .setNotificationOpenedHandler(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()
        fromFragment = intent.getStringExtra(Constants.fromFragment)

        (mViewMvc as NavDrawerViewMvcImpl).getNavView().setupWithNavController(
            compositionRoot.activityCompositionRoot.navHostFragmentMain.navController
        )
    }

    override fun onStart() {
        super.onStart()
        // A new socket is fetched on every start because onStop drops the previous one from the
        // composition root.
        mMainController.showReconnectingStatus()
        mMainController.bindWebSocket(compositionRoot.getWebSocket())
        mMainController.registerListener(this)
        // After sign-up, the registration method is reported and the age is asked with true. Only
        // this first start takes that path.
        if (fromFragment == Constants.signUp) {

            val registrationMethod = intent?.getStringExtra(Constants.registrationMethod)
            registrationMethod?.let {
                mMainController.sendRegistrationEventToFirebase(it)
            }

            mMainController.askAge(true)
            fromFragment = null
        } else {
            mMainController.askAge(false)
        }
        mCoroutine.launch {
            // Only waits for both fetches to be started; each runs in its own job
            val job: Job = launch {
                fetchUserDetailsFromReposetory()
                fetchUserBalanceFromReposetory()
            }
            job.join()
            // The controller's onStart runs only after the outer job has joined.
            mMainController.onStart()
            // 0 is the getIntExtra default and means no profile was requested. The request is taken
            // once, so a later onStart does not open the profile again.
            val profileId = intent.getIntExtra(PROFILE_ID, 0).also { intent.removeExtra(PROFILE_ID) }
            if (profileId != 0)
                mMainController.toLadyProfile(profileId)
        }
    }

    // A notification tap reorders this activity to the front with a new intent. If the activity is
    // still started the profile is opened here; otherwise onStart reads it.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, as in onStart, see this intent's extras rather
        // than the original launch intent's.
        setIntent(intent)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val profileId = intent.getIntExtra(PROFILE_ID, 0).also { intent.removeExtra(PROFILE_ID) }
            if (profileId != 0)
                mMainController.toLadyProfile(profileId)
        }
    }

    override fun onStop() {
        super.onStop()
        mMainController.unregisterListener(this)
        // The listener is removed first so the controller stops calling back. The session flags
        // are then reset, so the next session asks for camera permission again.
        ProviderChatSessions.isLoginInSocket.postValue(false)
        mMainController.onStop()
        compositionRoot.setWebSocketNull()
        UserAccount.mIsAskedVideoPermissionInCurrentSession.set(false)
        ProviderChatSessions.isWebCamPermissionIsGiven.value = false
        // This cancels pending fetches and any unfinished logout coroutine.
        mCoroutine.coroutineContext.cancelChildren()
    }

    override fun onResume() {
        super.onResume()
        // The action string must match the one senders use, or their broadcasts are not delivered
        // here.
        val intentFilter = IntentFilter("com.fenletec.bridge.sku")
        LocalBroadcastManager.getInstance(this).registerReceiver(
            myLocalBroadCastReceiver,
            intentFilter
        )
    }

    override fun onPause() {
        super.onPause()
        mMainController.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadCastReceiver)

    }

    /**
     * The controller calls this to refetch. The returned Job is ignored.
     */
    override fun getUserDetails() {
        fetchUserDetailsFromReposetory()
    }

    override fun getUserBalance() {
        fetchUserBalanceFromReposetory()
    }

     /**
      * The method shows progress, awaits the view model's deferred result, binds it, then checks
      * the age and loads the avatar and cover. Network errors go to the controller. Cancellation
      * from onStop is an IllegalStateException, so it lands in the RuntimeException branch. The
      * finally block hides progress on every path.
      */
     internal fun fetchUserDetailsFromReposetory(): Job {
        return mCoroutine.launch {
            try {
                mMainController.showProgressIndication()
                val userDetails = mUserDetailsViewModel.fetchUserDetailsAsync(false).await()
                mMainController.bindUserDetails(userDetails)
                mMainController.askAgeIfNeed()
                mMainController.fetchUserAvatarAndCover()
            } catch (e: NetworkRequestException) {
                mMainController.handlerUserDetailsExceptions(e)
            } catch (e: RuntimeException) {
                e.printStackTrace()

            } finally {
                mMainController.hideProgressIndication()
            }

        }
    }

    /**
     * The balance fetch follows the same progress and error pattern as the details fetch, but
     * handles network errors through handlerUserBalanceError.
     */
    internal fun fetchUserBalanceFromReposetory(): Job {
        return mCoroutine.launch {
            try {
                mMainController.showProgressIndication()
                val userBalance = mUserDetailsViewModel.fetchUserBalanceAsync(false).await()
                mMainController.bindUserBalance(userBalance)
            } catch (e: NetworkRequestException) {
                mMainController.handlerUserBalanceError(e)
            } catch (e: RuntimeException) {
                e.printStackTrace()

            } finally {
                mMainController.hideProgressIndication()
            }

        }
    }


    /**
     * Every listener is asked, even after one has consumed the press. The default back action runs
     * only when none returns true; for example, with two listeners returning false and true, the
     * activity stays.
     */
    override fun onBackPressed() {
        var isDispatchWasDown = false
        for (listener in mBackPressedListeners) {
            if (listener.onBackPressed()) {
                isDispatchWasDown = true
            }
        }
        if (isDispatchWasDown)
            return
        super.onBackPressed()
    }

    override fun registerListener(listener: BackPressedListener) {
        mBackPressedListeners.add(listener)

    }


    override fun unregisterListener(listener: BackPressedListener) {
        mBackPressedListeners.remove(listener)
    }


    companion object {
        private const val CAMERA_PERMISSION = Manifest.permission.CAMERA
        private val PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA
        )
        const val MAIN_LOGOUT = "main_logout"
        /**
         * This extra key is shared by notificationOpened, onNewIntent and onStart to carry the
         * profile to open.
         */
        const val PROFILE_ID = "profile_id"

    }

    private fun setupPermissions() {

        // The flag is set before the check, so a request counts as asked even when permission was
        // already granted.
        UserAccount.mIsAskedVideoPermissionInCurrentSession.set(true)
        val cameraPermission = android.Manifest.permission.CAMERA
        val permission = ContextCompat.checkSelfPermission(this, cameraPermission)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            makeRequest()
        } else {
            ProviderChatSessions.isWebCamPermissionIsGiven.postValue(true)
        }
    }

    private fun makeRequest() {
        // Only the camera is requested. The result arrives in the requestPermission callback.
        requestPermission.launch(PERMISSIONS)
    }

    override fun setWebSocketToNull() {
        compositionRoot.setWebSocketNull()
    }

    override fun onGoToSettings() {
        try {
            // The URI built from Constants.packageStr and this package name targets the app's
            // details page. If no activity can handle it, the exception is printed and nothing
            // opens.
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                .apply { data = Uri.fromParts(Constants.packageStr, packageName, null) }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun updateUserDetailsInfo(userDetails: UserDetails) {
        try {
            // A runtime failure while inserting is printed, and the screen keeps running.
            mUserDetailsViewModel.insert(userDetails)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    override fun getNewWebSocket() {
        // The controller calls this to get a replacement socket from the composition root.
        mMainController.bindWebSocket(compositionRoot.getWebSocket())
    }

    override fun onLogoutClicked() {
        // clearDb's job is joined before the database file is deleted. The activity then finishes
        // and opens AuthentificationActivity.
        mCoroutine.launch {
            val job: Job = mUserDetailsViewModel.clearDb()
            job.join()
            deleteDatabase("user_details_db")
            finish()
            val intent = Intent(this@MainActivity, AuthentificationActivity::class.java)
            startActivity(intent)
        }
    }

    override fun setCheckedBottomMenuItem(index: Int) {
        // The index is passed unchanged to the view.
        mViewMvc.setCheckedBottomMenuItem(index)

    }

    override fun notificationOpened(result: OSNotificationOpenResult?) {
        val data = result?.notification?.payload?.additionalData
        if (data != null) {
            // The profile id comes from the payload's "id_lady" field. A value that is not an
            // integer makes parseInt throw, and then no activity is started; for example, "42"
            // puts 42 in PROFILE_ID.
            val profileId = data.optString("id_lady")
            try {
                val intent = Intent(this, MainActivity::class.java)
                // REORDER_TO_FRONT brings an existing instance forward and delivers the intent to
                // onNewIntent instead of creating a second activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.putExtra(PROFILE_ID, Integer.parseInt(profileId))
                startActivity(intent)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }
}
