/*
 * Gives the buy-credits dialog code typed access to the two buttons of the dialog_buy_credits
 * layout. Callers either use inflate, which builds the tree and delegates to bind, or call bind on
 * an existing root. Only bind creates instances, and only after both buttons are found.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenletec.bridge.R;

/**
 * The buy-credits dialog: a buy button and a negative button. Written in the form of the generated
 * bindings; the fields are the views the code reads.
 */
public final class DialogBuyCreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnBuyCredits;

  @NonNull
  public final MaterialButton btnNegative;

  private DialogBuyCreditsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnBuyCredits, @NonNull MaterialButton btnNegative) {
    this.rootView = rootView;
    this.btnBuyCredits = btnBuyCredits;
    this.btnNegative = btnNegative;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that has no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the root correct layout params without
    // adding it. The root is added only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buy_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyCreditsBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    // Lookups run in field order, buy button first. If both buttons are missing, only
    // btn_buy_credits appears in the exception, because the first break ends the search.
    missingId: {
      id = R.id.btn_buy_credits;
      MaterialButton btnBuyCredits = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyCredits == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      MaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayoutCompat or the
      // cast throws.
      return new DialogBuyCreditsBinding((LinearLayoutCompat) rootView, btnBuyCredits, btnNegative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
