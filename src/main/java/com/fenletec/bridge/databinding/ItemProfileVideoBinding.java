/*
 * Wraps the item_profile_video layout, a CardView root holding a play icon, a preview image and a
 * progress bar, in typed fields. inflate builds the tree and calls bind. bind looks up the three
 * children in order and returns a binding only if all exist; otherwise it throws
 * NullPointerException with the missing id's resource name.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class ItemProfileVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivVideoPreview;

  @NonNull
  public final ProgressBar progress;

  private ItemProfileVideoBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivPlay,
      @NonNull AppCompatImageView ivVideoPreview, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivVideoPreview = ivVideoPreview;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the view is attached below so the result stays the
    // inflated root.
    View root = inflater.inflate(R.layout.item_profile_video, parent, false);
    // A true flag with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileVideoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor, and id then names the child that was not
    // found.
    missingId: {
      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_video_preview;
      AppCompatImageView ivVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPreview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast only here, after the child lookups, so a root that is not a CardView
      // throws ClassCastException at this point.
      return new ItemProfileVideoBinding((CardView) rootView, ivPlay, ivVideoPreview, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
