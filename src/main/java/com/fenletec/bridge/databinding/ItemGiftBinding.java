/*
 * Binds the item_gift layout, rooted at a MaterialCardView, to typed references for a button, an
 * image view, four TextViews and the root card. bind does the work for both inflate overloads. It
 * looks views up in a fixed order and constructs the object only when all six descendants are
 * present.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenletec.bridge.R;

public final class ItemGiftBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnBuy;

  /**
   * The same object as rootView, exposed as a public field, while rootView is reached through
   * getRoot.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatImageView ivGiftImage;

  /**
   * Typed as TextView, so the view at this ID can be any TextView subclass.
   */
  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ItemGiftBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnBuy,
      @NonNull MaterialCardView card, @NonNull AppCompatImageView ivGiftImage,
      @NonNull TextView tvCategory, @NonNull TextView tvDescription, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.card = card;
    this.ivGiftImage = ivGiftImage;
    this.tvCategory = tvCategory;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied, and the caller attaches the
    // returned card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters, and addView attaches. A null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_buy;
      MaterialButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      // The cast runs after btn_buy is checked, so a missing button is reported before a wrong
      // root type. A root of another type throws ClassCastException before the remaining five
      // lookups.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.iv_gift_image;
      AppCompatImageView ivGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftImage == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemGiftBinding((MaterialCardView) rootView, btnBuy, card, ivGiftImage, tvCategory,
          tvDescription, tvPrice, tvTitle);
    }
    // The search stops at the first null. If tv_price and tv_title are both absent, id holds
    // tv_price and the message ends "com.fenletec.bridge:id/tv_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
