/*
 * Exposes the item_start_credit_package layout through typed fields: a checkbox, a header layout
 * and four text views inside a ConstraintLayout root. inflate creates the tree and hands it to
 * bind, which resolves six child ids in order. It builds the binding only when every one was
 * found; otherwise it throws NullPointerException with the first missing id's name.
 * clCreditPackage is not a child: bind fills it with the root view, so it and getRoot return the
 * same object.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class ItemStartCreditPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbPackage;

  /**
   * Refers to the root layout; bind assigns it from the cast of rootView.
   */
  @NonNull
  public final ConstraintLayout clCreditPackage;

  @NonNull
  public final ConstraintLayout clHeaderStartPackage;

  @NonNull
  public final AppCompatTextView txtAmount;

  @NonNull
  public final AppCompatTextView txtFirst;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtWelcome;

  /**
   * Private, so instances exist only after bind has found every required child.
   */
  private ItemStartCreditPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbPackage, @NonNull ConstraintLayout clCreditPackage,
      @NonNull ConstraintLayout clHeaderStartPackage, @NonNull AppCompatTextView txtAmount,
      @NonNull AppCompatTextView txtFirst, @NonNull AppCompatTextView txtPrice,
      @NonNull AppCompatTextView txtWelcome) {
    this.rootView = rootView;
    this.cbPackage = cbPackage;
    this.clCreditPackage = clCreditPackage;
    this.clHeaderStartPackage = clHeaderStartPackage;
    this.txtAmount = txtAmount;
    this.txtFirst = txtFirst;
    this.txtPrice = txtPrice;
    this.txtWelcome = txtWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStartCreditPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStartCreditPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params for that parent while returning
    // the inflated root, not the parent.
    View root = inflater.inflate(R.layout.item_start_credit_package, parent, false);
    // Requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStartCreditPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checkbox is looked up first, so the root cast below runs only after it was found.
      id = R.id.cb_package;
      CheckBox cbPackage = ViewBindings.findChildViewById(rootView, id);
      if (cbPackage == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout this throws ClassCastException, which does not go
      // through the missing-view path.
      ConstraintLayout clCreditPackage = (ConstraintLayout) rootView;

      id = R.id.cl_header_start_package;
      ConstraintLayout clHeaderStartPackage = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderStartPackage == null) {
        break missingId;
      }

      id = R.id.txt_amount;
      AppCompatTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txt_first;
      AppCompatTextView txtFirst = ViewBindings.findChildViewById(rootView, id);
      if (txtFirst == null) {
        break missingId;
      }

      id = R.id.txt_price;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_welcome;
      AppCompatTextView txtWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcome == null) {
        break missingId;
      }

      // rootView and clCreditPackage are the same reference, passed as two arguments.
      return new ItemStartCreditPackageBinding((ConstraintLayout) rootView, cbPackage,
          clCreditPackage, clHeaderStartPackage, txtAmount, txtFirst, txtPrice, txtWelcome);
    }
    // id holds the last value set before the break, which is the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
