/*
 * Binds the item_fullscreen_image layout, a RelativeLayout root holding an image view and a
 * ProgressBar, to typed references. Both inflate overloads pass their result to bind. bind
 * requires both views and throws a NullPointerException naming the first one absent.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class ItemFullscreenImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivFullscreenImage;

  @NonNull
  public final ProgressBar progress;

  private ItemFullscreenImageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivFullscreenImage, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.ivFullscreenImage = ivFullscreenImage;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFullscreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied, and the caller must attach the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFullscreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and addView does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fullscreen_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFullscreenImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_fullscreen_image;
      AppCompatImageView ivFullscreenImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenImage == null) {
        break missingId;
      }

      // This lookup runs second, so if both views are absent, only iv_fullscreen_image is
      // reported.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of another type throws
      // ClassCastException.
      return new ItemFullscreenImageBinding((RelativeLayout) rootView, ivFullscreenImage, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
