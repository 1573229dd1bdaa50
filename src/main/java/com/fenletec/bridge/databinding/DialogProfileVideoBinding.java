/*
 * Gives typed access to the close image, play image, buffering text and video view of the
 * dialog_profile_video layout. inflate creates the tree from that layout and passes it to bind,
 * which finds all four children in order before calling the private constructor. A binding
 * therefore never carries a missing view, and a failed lookup ends in an exception naming the
 * absent id.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class DialogProfileVideoBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCloseImage;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatTextView txtBuffering;

  /**
   * Each lookup result is assigned to its declared type, so a view with the vv_video id that is
   * not a VideoView fails there with a ClassCastException.
   */
  @NonNull
  public final VideoView vvVideo;

  private DialogProfileVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCloseImage, @NonNull AppCompatImageView ivPlay,
      @NonNull AppCompatTextView txtBuffering, @NonNull VideoView vvVideo) {
    this.rootView = rootView;
    this.ivCloseImage = ivCloseImage;
    this.ivPlay = ivPlay;
    this.txtBuffering = txtBuffering;
    this.vvVideo = vvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off gives the root layout params from parent; addView
    // then attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_profile_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileVideoBinding bind(@NonNull View rootView) {
    // The id of each view is kept before its lookup so that a missing one can be reported by name.
    int id;
    missingId: {
      // Children are found in the order close image, play image, buffering text, video; the first
      // null breaks out of the block.
      id = R.id.iv_close_image;
      AppCompatImageView ivCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.txt_buffering;
      AppCompatTextView txtBuffering = ViewBindings.findChildViewById(rootView, id);
      if (txtBuffering == null) {
        break missingId;
      }

      id = R.id.vv_video;
      VideoView vvVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo == null) {
        break missingId;
      }

      // Runs only after all four lookups return views; had iv_play been missing, id would still be
      // R.id.iv_play and the exception would name it.
      return new DialogProfileVideoBinding((ConstraintLayout) rootView, ivCloseImage, ivPlay,
          txtBuffering, vvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
