/*
 * Binds the layout_chat_photos layout, a LinearLayoutCompat root containing one RecyclerView, to
 * typed fields. inflate builds the tree and passes it to bind, which requires the RecyclerView and
 * throws NullPointerException naming its id if it is absent.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class LayoutChatPhotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvPhotos;

  private LayoutChatPhotosBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvPhotos) {
    this.rootView = rootView;
    this.rvPhotos = rvPhotos;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params; the inflated root is returned, and it is
    // attached below if asked.
    View root = inflater.inflate(R.layout.layout_chat_photos, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatPhotosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_photos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after the RecyclerView was found.
      return new LayoutChatPhotosBinding((LinearLayoutCompat) rootView, rvPhotos);
    }
    // With a single lookup, id can only be rv_photos when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
