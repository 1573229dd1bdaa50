/*
 * Binds the password recovery layout: a back button, a send button, an email field, a body
 * container, a progress indicator and one generic view. inflate loads fragment_password_recovery
 * and passes its root to bind, which looks up all six views and stops at the first missing one.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenletec.bridge.R;

public final class FragmentPasswordRecoveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final AppCompatEditText etxtEmail;

  @NonNull
  public final LinearLayoutCompat llBody;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View view;

  /**
   * Instances exist only after bind has found all six views.
   */
  private FragmentPasswordRecoveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull MaterialButton btnSend,
      @NonNull AppCompatEditText etxtEmail, @NonNull LinearLayoutCompat llBody,
      @NonNull ProgressBar progress, @NonNull View view) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.etxtEmail = etxtEmail;
    this.llBody = llBody;
    this.progress = progress;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached here, so the root view itself
    // is what bind receives.
    View root = inflater.inflate(R.layout.fragment_password_recovery, parent, false);
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing view, and ClassCastException if the root is
   * not a ConstraintLayout.
   */
  @NonNull
  public static FragmentPasswordRecoveryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Control leaves this block early only through break, which leads to the throw below.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etxt_email;
      AppCompatEditText etxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (etxtEmail == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayoutCompat llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when none of the six lookups returned null.
      return new FragmentPasswordRecoveryBinding((ConstraintLayout) rootView, btnBack, btnSend,
          etxtEmail, llBody, progress, view);
    }
    // The message names the first failed id, for example etxt_email, rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
