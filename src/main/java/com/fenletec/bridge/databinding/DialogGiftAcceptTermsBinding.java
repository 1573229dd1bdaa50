/*
 * Connects the dialog_gift_accept_terms layout to fields for its agree box and two buttons.
 * Callers either inflate or bind; either way bind checks all three views and throws on the first
 * absent one. Only then does it build the binding through the private constructor.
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
 * The gift delivery terms dialog: the agree box, Agree and Cancel. Written in the form of the
 * generated bindings; the fields are the views the code reads.
 */
public final class DialogGiftAcceptTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnAgree;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final CheckBox cbAgreeWithDelivery;

  private DialogGiftAcceptTermsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnAgree, @NonNull AppCompatButton btnCancel,
      @NonNull CheckBox cbAgreeWithDelivery) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnCancel = btnCancel;
    this.cbAgreeWithDelivery = cbAgreeWithDelivery;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftAcceptTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned alone, without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftAcceptTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, which runs only on request and only works with a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_gift_accept_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftAcceptTermsBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    // The three ids are tried in the order btn_agree, btn_cancel, cb_agree_with_delivery. Example:
    // with btn_agree present and btn_cancel missing, the break leaves id at R.id.btn_cancel, so
    // getResourceName below yields that name for the message.
    missingId: {
      id = R.id.btn_agree;
      AppCompatButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.cb_agree_with_delivery;
      CheckBox cbAgreeWithDelivery = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeWithDelivery == null) {
        break missingId;
      }

      // btnAgree and btnCancel share a type, so their order here must match the constructor's, or
      // the fields would hold each other's button.
      return new DialogGiftAcceptTermsBinding((LinearLayoutCompat) rootView, btnAgree, btnCancel,
          cbAgreeWithDelivery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
