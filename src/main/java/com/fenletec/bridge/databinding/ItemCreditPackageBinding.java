/*
 * Binds the item_credit_package layout to typed references for a CheckBox and two text views. The
 * ConstraintLayout root also serves as clCreditPackage. Creation goes through bind, called
 * directly or through an inflate overload, and succeeds only when all three IDs are found under
 * the root.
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

public final class ItemCreditPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbPackage;

  /**
   * The same object as rootView, because bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout clCreditPackage;

  @NonNull
  public final AppCompatTextView txtAmount;

  @NonNull
  public final AppCompatTextView txtPrice;

  private ItemCreditPackageBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbPackage,
      @NonNull ConstraintLayout clCreditPackage, @NonNull AppCompatTextView txtAmount,
      @NonNull AppCompatTextView txtPrice) {
    this.rootView = rootView;
    this.cbPackage = cbPackage;
    this.clCreditPackage = clCreditPackage;
    this.txtAmount = txtAmount;
    this.txtPrice = txtPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied, and the caller attaches the
    // result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and addView does the attaching. attachToParent true
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_credit_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_package;
      CheckBox cbPackage = ViewBindings.findChildViewById(rootView, id);
      if (cbPackage == null) {
        break missingId;
      }

      // The cast sits between lookups. If cb_package is missing, that is reported first. If it is
      // present and the root is of another type, this line throws ClassCastException before
      // txt_amount is searched.
      ConstraintLayout clCreditPackage = (ConstraintLayout) rootView;

      id = R.id.txt_amount;
      AppCompatTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txt_price;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      return new ItemCreditPackageBinding((ConstraintLayout) rootView, cbPackage, clCreditPackage,
          txtAmount, txtPrice);
    }
    // id holds the ID of the lookup that returned null. For example, a layout lacking only
    // txt_price reports "com.fenletec.bridge:id/txt_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
