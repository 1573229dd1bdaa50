/*
 * Hosts the login screen. In onCreateView it builds the view and the controller from
 * compositionRoot, and onCreate sets up a Google sign-in client and FirebaseAuth. It ties the
 * controller's start and stop to its own lifecycle. When the controller reports a Gmail click, it
 * opens AuthentificationActivity through an activity-result launcher. On RESULT_OK it reads the
 * current Firebase user and passes the uid and email to the controller.
 */
package com.fenletec.bridge.screens.authentification.login

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.fenletec.bridge.R
import com.fenletec.bridge.screens.authentification.AuthentificationActivity
import com.fenletec.bridge.screens.common.controllers.BaseFragment

class LoginFragment : BaseFragment(),LoginController.Listener {
    private lateinit var mAuth: FirebaseAuth
    private lateinit var mLoginController: LoginController
    internal lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is started; the callback reads FirebaseAuth's current user instead of the
     * returned intent.
     */
    private val openPostActivityCustom: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data: Intent? = it.data
            val user = FirebaseAuth.getInstance().currentUser
            if(user!=null)
                authWithGoogle(user)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewMvc = compositionRoot.viewMvcFactoryAuth.getLoginViewMvc(container)
        // The view is bound here so that the controller's onStart, called from this fragment's
        // onStart, finds its lateinit view set.
        mLoginController = compositionRoot.loginController
        mLoginController.bindView(viewMvc)
        return viewMvc.rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        // The client is built from the options above, which request an ID token for the configured
        // web client id and the email.
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(),gso)
        mAuth = FirebaseAuth.getInstance()
    }

    override fun onStart() {
        super.onStart()
        mLoginController.onStart()
        // Registering for Gmail clicks only while started means clicks are never forwarded to a
        // stopped fragment.
        mLoginController.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mLoginController.onStop()
        mLoginController.unregisterListener(this)
    }

    override fun onLoginThroughGmailButtonClicked() {
        signInToGoogle()
    }
    private fun signInToGoogle() {
        AuthentificationActivity.showScreen(
            openPostActivityCustom,
            requireContext(),)
    }


    //when the user agree to share his personal information with our app, meaning he still autheticated on google
    private fun authWithGoogle(account : FirebaseUser?) {
        if(account!=null) {
            // A user without an email is sent with the literal "email" in its place.
            mLoginController.doLoginThroughGmail(account.uid, (account.email ?: "email"))
        }
    }
}
