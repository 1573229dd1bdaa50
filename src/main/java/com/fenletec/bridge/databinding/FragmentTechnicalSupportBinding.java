/*
 * Turns the technical support layout into a holder of its message field and send button. inflate
 * reads the layout, attaches it when asked and passes the root to bind, which looks both views up
 * by id and returns the holder or throws, naming the first id not found. Both fields are final and
 * set once, so they always refer to the views found at bind time.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenletec.bridge.R;

/**
 * The technical support screen: the message field and the send button. Written in the form of the
 * generated bindings; the fields are the views the code reads.
 */
public final class FragmentTechnicalSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final AppCompatEditText etxtMessageBody;

  private FragmentTechnicalSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSend, @NonNull AppCompatEditText etxtMessageBody) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etxtMessageBody = etxtMessageBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTechnicalSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTechnicalSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent passed only for LayoutParams; the addView below attaches, so bind receives the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_technical_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTechnicalSupportBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    // Lookups run btn_send first, then etxt_message_body; if both are absent, only btn_send is
    // named.
    missingId: {
      id = R.id.btn_send;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etxt_message_body;
      AppCompatEditText etxtMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (etxtMessageBody == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a ConstraintLayout.
      return new FragmentTechnicalSupportBinding((ConstraintLayout) rootView, btnSend,
          etxtMessageBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
