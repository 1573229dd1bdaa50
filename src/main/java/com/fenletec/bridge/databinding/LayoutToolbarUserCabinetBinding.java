/*
 * Binds layout_toolbar_user_cabinet, a RelativeLayout root holding an avatar image and two text
 * views, to typed public fields. Callers either inflate the resource, which passes its root on to
 * bind, or call bind on a view they already have. bind searches for the three children in order
 * and fails fast on the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class LayoutToolbarUserCabinetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivToolbarUserAvatar;

  @NonNull
  public final AppCompatTextView txtInfo;

  @NonNull
  public final AppCompatTextView txtToolbarTitle;

  /**
   * Private. Instances come only from bind once all three views are found.
   */
  private LayoutToolbarUserCabinetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivToolbarUserAvatar, @NonNull AppCompatTextView txtInfo,
      @NonNull AppCompatTextView txtToolbarTitle) {
    this.rootView = rootView;
    this.ivToolbarUserAvatar = ivToolbarUserAvatar;
    this.txtInfo = txtInfo;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarUserCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarUserCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind receives the RelativeLayout root rather than the
    // parent it was added to.
    View root = inflater.inflate(R.layout.layout_toolbar_user_cabinet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarUserCabinetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the avatar is found but txt_info is not, the break leaves id at R.id.txt_info and
    // txt_toolbar_title is skipped.
    missingId: {
      id = R.id.iv_toolbar_user_avatar;
      AppCompatImageView ivToolbarUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarUserAvatar == null) {
        break missingId;
      }

      id = R.id.txt_info;
      AppCompatTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      AppCompatTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind was given a view other than a RelativeLayout.
      return new LayoutToolbarUserCabinetBinding((RelativeLayout) rootView, ivToolbarUserAvatar,
          txtInfo, txtToolbarTitle);
    }
    // The message carries the full resource name of whichever ID stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
