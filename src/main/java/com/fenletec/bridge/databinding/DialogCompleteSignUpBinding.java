/*
 * Binds the dialog_complete_sign_up layout to six typed fields. inflate produces the tree and
 * calls bind, which searches for each of the six in turn and stops at the first gap to report it.
 * Otherwise bind passes all six to the private constructor, so every public field is set once and
 * is never null.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

/**
 * The complete-registration dialog: gender buttons in their holder, the licence box, Cancel and
 * Confirm. Written in the form of the generated bindings; the fields are the views the code reads.
 */
public final class DialogCompleteSignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final CheckBox cbLicenseAgrement;

  @NonNull
  public final AppCompatButton ibtnMan;

  @NonNull
  public final AppCompatButton ibtnWoman;

  @NonNull
  public final LinearLayoutCompat llGenderHolder;

  private DialogCompleteSignUpBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull CheckBox cbLicenseAgrement, @NonNull AppCompatButton ibtnMan,
      @NonNull AppCompatButton ibtnWoman, @NonNull LinearLayoutCompat llGenderHolder) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cbLicenseAgrement = cbLicenseAgrement;
    this.ibtnMan = ibtnMan;
    this.ibtnWoman = ibtnWoman;
    this.llGenderHolder = llGenderHolder;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompleteSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that has taken no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompleteSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attachToParent decides the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_complete_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompleteSignUpBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    missingId: {
      // R.id.btn_cancel is also used by the ask-age and gift-terms layouts. The lookup is limited
      // to this root's tree, so the match comes from this dialog only.
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_license_agrement;
      CheckBox cbLicenseAgrement = ViewBindings.findChildViewById(rootView, id);
      if (cbLicenseAgrement == null) {
        break missingId;
      }

      // The gender buttons are looked up from the root like every other view, not through
      // llGenderHolder, so they are found at any depth below the root.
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

      // The holder is checked last. If both a gender button and the holder were missing, the
      // button's id would be the one reported.
      id = R.id.ll_gender_holder;
      LinearLayoutCompat llGenderHolder = ViewBindings.findChildViewById(rootView, id);
      if (llGenderHolder == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order. Four AppCompatButton values sit among
      // them, so a swap would still compile and bind the wrong button.
      return new DialogCompleteSignUpBinding((LinearLayoutCompat) rootView, btnCancel, btnConfirm,
          cbLicenseAgrement, ibtnMan, ibtnWoman, llGenderHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
