/*
 * Binds the item_chat_message layout, whose root is a RelativeLayout, to typed references for four
 * views found beneath it and for the root itself. Both inflate overloads end in bind. bind checks
 * each view by ID and throws a NullPointerException naming the first one absent.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenletec.bridge.R;

public final class ItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnBuyCredits;

  @NonNull
  public final ConstraintLayout ccMessageHolder;

  @NonNull
  public final AppCompatImageView ivChatImage;

  /**
   * Holds the same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout rlChatMessageHolder;

  @NonNull
  public final AppCompatTextView txtContent;

  private ItemChatMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnBuyCredits, @NonNull ConstraintLayout ccMessageHolder,
      @NonNull AppCompatImageView ivChatImage, @NonNull RelativeLayout rlChatMessageHolder,
      @NonNull AppCompatTextView txtContent) {
    this.rootView = rootView;
    this.btnBuyCredits = btnBuyCredits;
    this.ccMessageHolder = ccMessageHolder;
    this.ivChatImage = ivChatImage;
    this.rlChatMessageHolder = rlChatMessageHolder;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied, and the caller attaches the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters, and addView does any attaching. attachToParent
    // true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. When a lookup returns null and the break leaves this
    // block, id therefore names that view. For example, a missing iv_chat_image yields "Missing
    // required view with ID: com.fenletec.bridge:id/iv_chat_image".
    missingId: {
      id = R.id.btn_buy_credits;
      MaterialButton btnBuyCredits = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyCredits == null) {
        break missingId;
      }

      id = R.id.cc_message_holder;
      ConstraintLayout ccMessageHolder = ViewBindings.findChildViewById(rootView, id);
      if (ccMessageHolder == null) {
        break missingId;
      }

      id = R.id.iv_chat_image;
      AppCompatImageView ivChatImage = ViewBindings.findChildViewById(rootView, id);
      if (ivChatImage == null) {
        break missingId;
      }

      // The holder is the root view itself, so it is cast rather than searched for among its
      // children. The cast runs after three lookups, so a root of another type passes those checks
      // and then throws ClassCastException here.
      RelativeLayout rlChatMessageHolder = (RelativeLayout) rootView;

      id = R.id.txt_content;
      AppCompatTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      // The root reaches the constructor twice: once as rootView and once as rlChatMessageHolder.
      return new ItemChatMessageBinding((RelativeLayout) rootView, btnBuyCredits, ccMessageHolder,
          ivChatImage, rlChatMessageHolder, txtContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
