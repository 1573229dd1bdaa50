/*
 * Runs the sign-up screen by building its view through the composition root and binding it to the
 * SignUpController. The fragment listens to the controller only between onStart and onStop. On
 * view creation, unless the "referrer" preference is true, it reads the Play install referrer once
 * and passes it to the controller. The Gmail button launches AuthentificationActivity for a
 * result. On RESULT_OK, the current Firebase user's uid, name parts and email go to the controller
 * for registration.
 */
package com.fenletec.bridge.screens.authentification.signup

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.screens.authentification.AuthentificationActivity
import com.fenletec.bridge.screens.common.controllers.BaseFragment

class SignUpFragment : BaseFragment(), SignUpController.Listener {
    internal lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var mAuth: FirebaseAuth
    private lateinit var mSignUpController: SignUpController
    private lateinit var mSharedPreferences: SharedPreferences
    /**
     * Created only when the "referrer" flag is false, so any access must check that it is
     * initialized first.
     */
    private lateinit var referrerClient: InstallReferrerClient

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mSignUpViewMvc = compositionRoot.viewMvcFactoryAuth.getSignUpViewMvc(container)
        mSignUpController = compositionRoot.signUpController
        mSignUpController.bindView(mSignUpViewMvc)
        return mSignUpViewMvc.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds on the games sign-in defaults and asks for an ID token for the web client id and
        // the user's email.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        mAuth = FirebaseAuth.getInstance()

        mSharedPreferences = compositionRoot.sharedPreferences

        // Nothing in this class sets this flag, so it only gates whether the referrer lookup runs.
        if (!mSharedPreferences.getBoolean("referrer", false)) {
            referrerClient = InstallReferrerClient.newBuilder(context).build()
            startConnectionInstallReferrerClient()
        }

    }

    private fun startConnectionInstallReferrerClient() {
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Only OK is handled; any other response code leaves the connection open and binds
                // no referrer.
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established.
                        try {
                            val response: ReferrerDetails? = referrerClient.installReferrer
                            // A null details object or null referrer string falls back to
                            // Constants.androidApp; if either caught exception is thrown, nothing
                            // is bound.
                            mSignUpController.bindReferrerUrl(response?.installReferrer ?: Constants.androidApp)
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                        // Runs after the try, so the connection is ended whether or not reading
                        // the referrer threw one of the caught exceptions.
                        referrerClient.endConnection()
                    }
                }
            }
            // Reconnects with a fresh listener each time the service drops, repeating for as long
            // as disconnects keep happening.
            override fun onInstallReferrerServiceDisconnected() {
                // Try to restart the connection.
                startConnectionInstallReferrerClient()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so controller callbacks reach this fragment only
        // while it is started.
        mSignUpController.registerListener(this)
        mSignUpController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mSignUpController.unregisterListener(this)
        mSignUpController.onStop()
    }

    override fun onDestroyView() {
        // The lateinit client is never created when the preference skipped the lookup, and ending
        // it unchecked would throw UninitializedPropertyAccessException.
        if (::referrerClient.isInitialized) {
            referrerClient.endConnection()
        }
        super.onDestroyView()
    }

    override fun onGmailRegistrationButtonClicked() {
        signInToGoogle()
    }

    private fun signInToGoogle() {
        AuthentificationActivity.showScreen(openPostActivityCustom, requireContext())
    }

    /**
     * As a property initializer, this registration happens during fragment construction, before
     * the fragment is created, which the Activity Result API requires.
     */
    private val openPostActivityCustom = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            result?.data
            // The returned intent is not read; the user comes from FirebaseAuth's current user, so
            // a null user skips registration.
            val firebaseUser = FirebaseAuth.getInstance().currentUser
            firebaseUser?.let {
                authWithGoogle(it)
            }
        }
    }

    private fun authWithGoogle(account: FirebaseUser) {
        val email = account.email ?: "email"
        val userUid = account.uid
        val firstName = account.displayName?.substringBefore(" ") ?: "Firstname"
        val lastName = account.displayName?.substringAfter(" ") ?: email.substringBefore("@")
        mSignUpController.doRegistrationThroughGmail(userUid, firstName, lastName, email)
    }
}
