/*
 * Turns the sign-up layout into a holder of typed view references. inflate reads the layout, adds
 * the root to a parent when asked, and passes it to bind. bind looks up each required child by id
 * in a fixed order and either builds the holder or throws, naming the first id it could not find.
 * The holder keeps no other state: callers read the final fields and getRoot, and each field stays
 * the view found at bind time.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenletec.bridge.R;

/**
 * The sign-up screen: gender, name, e-mail, password, the licence box and links, register and
 * Google buttons, the link to login. Written in the form of the generated bindings; the fields are
 * the views the code reads.
 */
public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * The top-level view of the layout, returned by getRoot; bind casts whatever root it receives to
   * ConstraintLayout, so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGmailSignIn;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final CheckBox cbLicenseAgrement;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etxtFirstName;

  /**
   * Typed as AppCompatButton; bind assigns whatever view carries this id to that type, so the
   * layout must declare a compatible widget or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatButton ibtnMan;

  @NonNull
  public final AppCompatButton ibtnWoman;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView tvSingIn;

  @NonNull
  public final AppCompatTextView txtLicenseAgrement;

  @NonNull
  public final AppCompatTextView txtTermsAndConditions;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private FragmentSignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGmailSignIn, @NonNull AppCompatButton btnRegister,
      @NonNull CheckBox cbLicenseAgrement, @NonNull AppCompatEditText etEmail,
      @NonNull AppCompatEditText etPassword, @NonNull AppCompatEditText etxtFirstName,
      @NonNull AppCompatButton ibtnMan, @NonNull AppCompatButton ibtnWoman,
      @NonNull ProgressBar progress, @NonNull AppCompatTextView tvSingIn,
      @NonNull AppCompatTextView txtLicenseAgrement,
      @NonNull AppCompatTextView txtTermsAndConditions) {
    this.rootView = rootView;
    this.btnGmailSignIn = btnGmailSignIn;
    this.btnRegister = btnRegister;
    this.cbLicenseAgrement = cbLicenseAgrement;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etxtFirstName = etxtFirstName;
    this.ibtnMan = ibtnMan;
    this.ibtnWoman = ibtnWoman;
    this.progress = progress;
    this.tvSingIn = tvSingIn;
    this.txtLicenseAgrement = txtLicenseAgrement;
    this.txtTermsAndConditions = txtTermsAndConditions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a
   * container; use the three-argument form when one is known.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the parent only supplies LayoutParams. The explicit
    // addView below does the attaching, and bind then receives the inflated root rather than the
    // parent that inflating with true would return.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree that has these ids, searching the descendants of rootView.
   * Checks run in field order, so with both btn_gmail_sign_in and btn_register absent, the error
   * names btn_gmail_sign_in.
   */
  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below, with id still
    // holding the failing id; full success returns from inside it.
    missingId: {
      id = R.id.btn_gmail_sign_in;
      MaterialButton btnGmailSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnGmailSignIn == null) {
        break missingId;
      }

      id = R.id.btn_register;
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cb_license_agrement;
      CheckBox cbLicenseAgrement = ViewBindings.findChildViewById(rootView, id);
      if (cbLicenseAgrement == null) {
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

      id = R.id.etxt_first_name;
      AppCompatEditText etxtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etxtFirstName == null) {
        break missingId;
      }

      id = R.id.ibtn_man;
      AppCompatButton ibtnMan = ViewBindings.findChildViewById(rootView, id);
      if (ibtnMan == null) {
        break missingId;
      }

      id = R.id.ibtn_woman;
      AppCompatButton ibtnWoman = ViewBindings.findChildViewById(rootView, id);
      if (ibtnWoman == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_sing_in;
      AppCompatTextView tvSingIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSingIn == null) {
        break missingId;
      }

      id = R.id.txt_license_agrement;
      AppCompatTextView txtLicenseAgrement = ViewBindings.findChildViewById(rootView, id);
      if (txtLicenseAgrement == null) {
        break missingId;
      }

      id = R.id.txt_terms_and_conditions;
      AppCompatTextView txtTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsAndConditions == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed, so every argument passed here is non-null.
      return new FragmentSignUpBinding((ConstraintLayout) rootView, btnGmailSignIn, btnRegister,
          cbLicenseAgrement, etEmail, etPassword, etxtFirstName, ibtnMan, ibtnWoman, progress,
          tvSingIn, txtLicenseAgrement, txtTermsAndConditions);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name text, for example a name ending in id/et_email.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception at bind time, rather than a null field found later by the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
