/*
 * Binds three MaterialButton fields and an AppCompatTextView from the dialog_user_settings layout,
 * with the root typed as ConstraintLayout. inflate creates the layout, may add it to a parent and
 * hands the root to bind. bind looks up each id in turn and builds the binding only when all four
 * views exist; otherwise it throws a NullPointerException that names the first missing id.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenletec.bridge.R;

public final class DialogUserSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLicenses;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnTechnicalSupport;

  @NonNull
  public final AppCompatTextView txtAppVersion;

  /**
   * The three buttons share a type, so bind must pass them in this order; a swap would compile and
   * assign the wrong views to the fields.
   */
  private DialogUserSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLicenses, @NonNull MaterialButton btnLogout,
      @NonNull MaterialButton btnTechnicalSupport, @NonNull AppCompatTextView txtAppVersion) {
    this.rootView = rootView;
    this.btnLicenses = btnLicenses;
    this.btnLogout = btnLogout;
    this.btnTechnicalSupport = btnTechnicalSupport;
    this.txtAppVersion = txtAppVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it; the root
    // is added before bind runs.
    View root = inflater.inflate(R.layout.dialog_user_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Search order is btn_licenses, btn_logout, btn_technical_support, txt_app_version; the first
    // null result ends the search.
    missingId: {
      id = R.id.btn_licenses;
      MaterialButton btnLicenses = ViewBindings.findChildViewById(rootView, id);
      if (btnLicenses == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_technical_support;
      MaterialButton btnTechnicalSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnTechnicalSupport == null) {
        break missingId;
      }

      id = R.id.txt_app_version;
      AppCompatTextView txtAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtAppVersion == null) {
        break missingId;
      }

      return new DialogUserSettingsBinding((ConstraintLayout) rootView, btnLicenses, btnLogout,
          btnTechnicalSupport, txtAppVersion);
    }
    // getResourceName gives the id's full resource name, for example package:id/btn_logout when
    // that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
