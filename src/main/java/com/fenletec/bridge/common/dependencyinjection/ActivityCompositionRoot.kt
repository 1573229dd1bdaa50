/*
 * Per-activity dependency provider that forwards app-wide objects from CompositionRoot and builds
 * activity-bound ones from the hosting activity. Most getters create or look up a new object on
 * every read, while the navigators, session key and headers are lazy and fixed after first use.
 * The activity's nav host fragments must exist before a navigator is read.
 */
package com.fenletec.bridge.common.dependencyinjection

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ProviderWebSocketAndListener
import com.fenletec.bridge.models.database.UserDetailsDatabase
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerHelper
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import org.webrtc.PeerConnectionFactory

class ActivityCompositionRoot(
    private val mCompositionRoot: CompositionRoot,
    private val mActivity: AppCompatActivity
) {

    /**
     * The controller is taken from the drawer nav host on first read and kept for this root's
     * lifetime.
     */
    val mainScreensNavigator: ScreensNavigator by lazy {
        ScreensNavigator(navHostFragmentMain.navController)
    }

    val authentificationNavigator: ScreensNavigator by lazy {
        ScreensNavigator(navHostFragmentAuth.navController)
    }

    //common object which using in all classes
    val database: UserDetailsDatabase
        get() = mCompositionRoot.userDb

    val bridgeOfLoveApi: BridgeOfLoveService
        get() = mCompositionRoot.bridgeOfLoveApi

    val layoutInflater: LayoutInflater
        get() = LayoutInflater.from(mActivity)

    /**
     * Throws ClassCastException unless the hosting activity implements NavDrawerHelper.
     */
    val navDrawerHelper: NavDrawerHelper
        get() = mActivity as NavDrawerHelper

    val dialogsEventBus: DialogsEventBus
        get() = mCompositionRoot.dialogsEventBus


    val fragmentManager: FragmentManager
        get() = mActivity.supportFragmentManager

    /**
     * A new DialogsManager is built on every read.
     */
    val dialogsManager: DialogsManager
        get() = DialogsManager(mActivity, fragmentManager)

    /**
     * Throws if no fragment with this id is attached, because the cast rejects null.
     */
    val navHostFragmentMain: NavHostFragment
        get() = fragmentManager.findFragmentById(R.id.drawer_nav_host_fragment) as NavHostFragment

    private val navHostFragmentAuth: NavHostFragment
        get() = fragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    val sharedPreferences : SharedPreferences
        get() = mActivity.getSharedPreferences(mActivity.getString(R.string.app_name), Context.MODE_PRIVATE)

    /**
     * Falls back to "unknown" when no session is stored; because the value is lazy, a session
     * saved after the first read is not picked up.
     */
    val sessionKey : String by lazy {
        sharedPreferences.getString("session_id", "unknown")!!
    }
    /**
     * The same session value is sent both inside the cookie and as a separate header.
     */
    val headers: Map<String, String> by lazy {
        mapOf(
            "User-Agent" to "android",
            "deviceplatform" to "android",
            "Accept-Charset" to "utf-8",
            "cookie" to "PHPSESSID=" + sessionKey,
            "PHPSESSID" to sessionKey
        )
    }

    val localBroadcastManager : LocalBroadcastManager
        get() = LocalBroadcastManager.getInstance(mActivity)

    val firebaseAnalytics : FirebaseAnalytics
        get() = mCompositionRoot.firebaseAnalytics

    val picasso : Picasso
        get() = Picasso.with(mActivity)

    /**
     * Only the key passed on the first call shapes the socket, because CompositionRoot reuses its
     * cached one until it is cleared.
     */
    val webSocket : ProviderWebSocketAndListener
        get() = mCompositionRoot.getWS(sessionKey)

    val peerConnectionFactoryInitializationOptions : PeerConnectionFactory.InitializationOptions
        get() = PeerConnectionFactory.InitializationOptions.builder(mActivity).createInitializationOptions()


    /**
     * After this, the next webSocket read opens a new connection.
     */
    fun setWebsocketToNull() {
        mCompositionRoot.setNullToWs()
    }
}
