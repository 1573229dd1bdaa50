/*
 * Binds the item_gift_order layout, rooted at a MaterialCardView, to typed references for a
 * LinearLayoutCompat and six TextViews, with the root also exposed as card. bind, reached directly
 * or through an inflate overload, looks up seven IDs in a fixed order. It stops at the first view
 * missing and reports that view's resource name in a NullPointerException. Only when all seven are
 * found does it construct the binding, whose fields are then final.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenletec.bridge.R;

public final class ItemGiftOrderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayoutCompat llOrderHolder;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderIdLabel;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusLabel;

  @NonNull
  public final TextView tvToClientId;

  @NonNull
  public final TextView tvToClientIdLabel;

  private ItemGiftOrderBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull LinearLayoutCompat llOrderHolder,
      @NonNull TextView tvOrderId, @NonNull TextView tvOrderIdLabel, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusLabel, @NonNull TextView tvToClientId,
      @NonNull TextView tvToClientIdLabel) {
    this.rootView = rootView;
    this.card = card;
    this.llOrderHolder = llOrderHolder;
    this.tvOrderId = tvOrderId;
    this.tvOrderIdLabel = tvOrderIdLabel;
    this.tvStatus = tvStatus;
    this.tvStatusLabel = tvStatusLabel;
    this.tvToClientId = tvToClientId;
    this.tvToClientIdLabel = tvToClientIdLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied, and the caller must attach the
    // card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and addView performs any attaching. attachToParent
    // true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_gift_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before id is first set, so a root that is not a MaterialCardView throws
      // ClassCastException here and never reaches the missing-view path.
      MaterialCardView card = (MaterialCardView) rootView;

      // Every lookup searches the whole tree under the root. The text views below are therefore
      // found wherever they sit, not only inside this holder.
      id = R.id.ll_order_holder;
      LinearLayoutCompat llOrderHolder = ViewBindings.findChildViewById(rootView, id);
      if (llOrderHolder == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_id_label;
      TextView tvOrderIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIdLabel == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_label;
      TextView tvStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      id = R.id.tv_to_client_id;
      TextView tvToClientId = ViewBindings.findChildViewById(rootView, id);
      if (tvToClientId == null) {
        break missingId;
      }

      id = R.id.tv_to_client_id_label;
      TextView tvToClientIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvToClientIdLabel == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so card and rootView hold one
      // object.
      return new ItemGiftOrderBinding((MaterialCardView) rootView, card, llOrderHolder, tvOrderId,
          tvOrderIdLabel, tvStatus, tvStatusLabel, tvToClientId, tvToClientIdLabel);
    }
    // id holds the ID of the first lookup that returned null, such as tv_status_label when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
