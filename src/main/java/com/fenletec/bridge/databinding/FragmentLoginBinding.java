/*
 * Exposes the eight views of fragment_login as public fields under a ScrollView root. Login code
 * gets an instance from inflate, which builds the tree and calls bind, or from bind on an existing
 * tree. bind looks up each view in declaration order and returns a binding only when all eight are
 * present, so callers can use every field without null checks.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenletec.bridge.R;

/**
 * Holds direct references to the views of fragment_login. It is built only after bind finds every
 * one of them.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnGmailSignIn;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final CheckBox cbRememberMe;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView tvForgotPassword;

  @NonNull
  public final AppCompatTextView tvSignUp;

  private FragmentLoginBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnGmailSignIn,
      @NonNull AppCompatButton btnLogin,
      @NonNull CheckBox cbRememberMe,
      @NonNull AppCompatEditText etEmail,
      @NonNull AppCompatEditText etPassword,
      @NonNull ProgressBar progress,
      @NonNull AppCompatTextView tvForgotPassword,
      @NonNull AppCompatTextView tvSignUp) {
    this.rootView = rootView;
    this.btnGmailSignIn = btnGmailSignIn;
    this.btnLogin = btnLogin;
    this.cbRememberMe = cbRememberMe;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.progress = progress;
    this.tvForgotPassword = tvForgotPassword;
    this.tvSignUp = tvSignUp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and
    // attachToParent triggers the manual addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the id of the view
    // that was not found.
    int id;
    // Any break leaves the block without reaching the return and lands on the error code after it.
    // Example: if et_email is absent, btn_gmail_sign_in, btn_login and cb_remember_me have already
    // been found. id then holds R.id.et_email, and the remaining four views are never searched.
    missingId: {
      id = R.id.btn_gmail_sign_in;
      MaterialButton btnGmailSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnGmailSignIn == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_remember_me;
      CheckBox cbRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberMe == null) {
        break missingId;
      }

      id = R.id.et_email;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // R.id.progress is shared with fragment_gifts, but the lookup is limited to this root's
      // subtree, so only this layout's bar can match.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      AppCompatTextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_sign_up;
      AppCompatTextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // Two pairs of same-typed views (the two edit texts and the two text views) make the
      // argument order critical, because a swap compiles and binds the wrong field. The cast also
      // requires a ScrollView root.
      return new FragmentLoginBinding((ScrollView) rootView, btnGmailSignIn, btnLogin, cbRememberMe, etEmail, etPassword, progress, tvForgotPassword, tvSignUp);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
