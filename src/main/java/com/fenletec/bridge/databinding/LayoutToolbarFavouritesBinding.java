/*
 * Binds layout_toolbar_favourites, whose root is a ConstraintLayout, to typed fields for three
 * image buttons and a title text view. inflate always goes through bind. bind checks
 * ib_favourites, ib_search, mode and txt_toolbar_title in that order and stops at the first that
 * is absent. As a result, a constructed instance never carries a null view.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class LayoutToolbarFavouritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibFavourites;

  @NonNull
  public final AppCompatImageButton ibSearch;

  @NonNull
  public final AppCompatImageButton mode;

  @NonNull
  public final AppCompatTextView txtToolbarTitle;

  /**
   * Reached only from bind after every lookup has returned a view.
   */
  private LayoutToolbarFavouritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibFavourites, @NonNull AppCompatImageButton ibSearch,
      @NonNull AppCompatImageButton mode, @NonNull AppCompatTextView txtToolbarTitle) {
    this.rootView = rootView;
    this.ibFavourites = ibFavourites;
    this.ibSearch = ibSearch;
    this.mode = mode;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams but is not attached here, so the returned view is the
    // ConstraintLayout root, which bind will cast.
    View root = inflater.inflate(R.layout.layout_toolbar_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarFavouritesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search so the failure message below can report exactly which view
    // was missing. A layout lacking both ib_search and mode reports only ib_search.
    missingId: {
      id = R.id.ib_favourites;
      AppCompatImageButton ibFavourites = ViewBindings.findChildViewById(rootView, id);
      if (ibFavourites == null) {
        break missingId;
      }

      id = R.id.ib_search;
      AppCompatImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.mode;
      AppCompatImageButton mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      AppCompatTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type fails with ClassCastException
      // even when all four children are present.
      return new LayoutToolbarFavouritesBinding((ConstraintLayout) rootView, ibFavourites, ibSearch,
          mode, txtToolbarTitle);
    }
    // Resolves the numeric ID back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
