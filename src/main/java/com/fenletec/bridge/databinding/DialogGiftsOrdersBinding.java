/*
 * Gives typed access to the close image, gift-orders list and no-data text of the
 * dialog_gifts_orders layout. The inflate methods build the tree and hand it to bind, which can
 * also wrap a tree the caller already holds; bind finds every required child before calling the
 * private constructor, so any binding it returns has all three views set.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class DialogGiftsOrdersBinding implements ViewBinding {
  /**
   * Handed out by getRoot; bind casts its argument to ConstraintLayout, so a root of another class
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCloseImage;

  @NonNull
  public final RecyclerView rvGiftOrders;

  @NonNull
  public final AppCompatTextView txtNoData;

  private DialogGiftsOrdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCloseImage, @NonNull RecyclerView rvGiftOrders,
      @NonNull AppCompatTextView txtNoData) {
    this.rootView = rootView;
    this.ivCloseImage = ivCloseImage;
    this.rvGiftOrders = rvGiftOrders;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftsOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftsOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater take layout params from parent without adding the
    // root; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gifts_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftsOrdersBinding bind(@NonNull View rootView) {
    // The id of each view is kept before its lookup so that a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_close_image;
      AppCompatImageView ivCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage == null) {
        break missingId;
      }

      id = R.id.rv_gift_orders;
      RecyclerView rvGiftOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftOrders == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      AppCompatTextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      // Reached only if all three lookups succeed; with rv_gift_orders absent, id stays at
      // R.id.rv_gift_orders, txt_no_data is never searched, and the message below names
      // rv_gift_orders.
      return new DialogGiftsOrdersBinding((ConstraintLayout) rootView, ivCloseImage,
          rvGiftOrders, txtNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
