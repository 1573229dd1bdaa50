/*
 * Binds the private photos layout, a progress bar and a RecyclerView under a ConstraintLayout
 * root. inflate loads fragment_private_photos and passes the root to bind, which finds both
 * children by id and throws if either is absent.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class FragmentPrivatePhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPrivatePhotos;

  /**
   * Private; bind supplies both views only after finding them.
   */
  private FragmentPrivatePhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvPrivatePhotos) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvPrivatePhotos = rvPrivatePhotos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivatePhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivatePhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a parent, if given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_private_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivatePhotosBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Two lookups; a missing progress_bar is reported before rv_private_photos is even checked.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_private_photos;
      RecyclerView rvPrivatePhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivatePhotos == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new FragmentPrivatePhotosBinding((ConstraintLayout) rootView, progressBar,
          rvPrivatePhotos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
