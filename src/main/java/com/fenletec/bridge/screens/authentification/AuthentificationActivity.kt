/*
 * Hosts the sign-in screens and hands off to MainActivity once login or sign-up completes. Child
 * screens report completion through a local broadcast on the "com.fenletec.bridge.gotomain"
 * action. The receiver turns that broadcast either into goToMain or into a push unsubscribe. It is
 * registered only between onResume and onPause, so broadcasts sent while paused do not reach it.
 * Back presses are offered first to every registered listener. A stored connected-and-remember
 * state skips this screen before any layout or push setup happens.
 */
package com.fenletec.bridge.screens.authentification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.firebase.ui.auth.AuthUI
import com.onesignal.OneSignal
import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.screens.common.controllers.BackPressDispatcher
import com.fenletec.bridge.screens.common.controllers.BackPressedListener
import com.fenletec.bridge.screens.common.controllers.BaseActivity
import com.fenletec.bridge.screens.main.main.MainActivity

class AuthentificationActivity : BaseActivity(), BackPressDispatcher {
    /**
     * Filled by child screens through registerListener. Being a HashSet, it ignores duplicate
     * registrations and calls the listeners in no defined order.
     */
    private var mBackPressedListeners = HashSet<BackPressedListener>()

    private val myLocalBroadCastReceiver: BroadcastReceiver = object:BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            val type = intent?.getStringExtra(Constants.type)

            // A missing or unknown type value is ignored.
            if(Constants.unsubscribeFromPush == type) {
                OneSignal.setSubscription(false)
            } else if(Constants.goToMain == type) {
                val fromFragment = intent?.getStringExtra(Constants.fromFragment)

                // A goToMain broadcast with any other or missing fromFragment value does nothing.
                if(Constants.signUp == fromFragment) {
                    // Only sign-up passes the registration method on. Login leaves it null through
                    // goToMain's default.
                    val registrationMethod = intent?.getStringExtra(Constants.registrationMethod)
                    goToMain(Constants.signUp, registrationMethod)
                } else if(Constants.login == fromFragment) {
                    goToMain(Constants.login)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A user who logged in with "Remember me" goes straight on with the stored session.
        val preferences = activityCompositionRoot.sharedPreferences
        // Both flags must be true. Returning before setContentView means this instance neither
        // inflates its layout nor starts OneSignal.
        if(preferences.getBoolean("connected", false) && preferences.getBoolean("remember", false)) {
            goToMain(Constants.login)
            return
        }
        setContentView(R.layout.activity_auth)

        // Runs only on the path where the screen is actually shown.
        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        var intentFilter = IntentFilter("com.fenletec.bridge.gotomain")
        LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadCastReceiver, intentFilter)
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadCastReceiver)
    }

    override fun onBackPressed() {
        var isHandled = false
        // Every listener is called even after one returns true, so several can react to one press.
        // The default back behaviour runs only if none of them handled it.
        for(listener in mBackPressedListeners){
            if(listener.onBackPressed()) {
                isHandled = true
            }
        }
        if(isHandled) {
            return
        } else {
            super.onBackPressed()
        }
    }

    override fun registerListener(listener: BackPressedListener) {
        mBackPressedListeners.add(listener)
    }

    override fun unregisterListener(listener: BackPressedListener) {
        mBackPressedListeners.remove(listener)
    }

    /**
     * The registration method extra is always put, so on the login path it is stored as null.
     */
    fun goToMain(fromFragment: String, registrationMethos: String? = null) {
        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.putExtra(Constants.fromFragment, fromFragment)
        mainIntent.putExtra(Constants.registrationMethod, registrationMethos)
        startActivity(mainIntent)
        // Finishing removes this activity, so going back from MainActivity does not return to the
        // auth screens.
        finish()
    }

    companion object {
        /**
         * Builds a FirebaseUI sign-in intent with Google as its only provider. The result is
         * delivered to whatever callback the passed launcher was registered with.
         */
        fun showScreen(activityResult: ActivityResultLauncher<Intent>, context: Context) {
            // Choose authentication providers
            val providers = arrayListOf(
                AuthUI.IdpConfig.GoogleBuilder().build(),
            )

            // Create and launch sign-in intent
            val signInIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .build()

            activityResult.launch(signInIntent)
        }
    }
}
