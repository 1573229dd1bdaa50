/*
 * Gives the photo gallery fragment direct access to the tab strip, the pager and the toolbar of
 * fragment_main_photos_gallery, with the toolbar wrapped in its own ElementToolbarBinding. inflate
 * builds the tree and calls bind. bind returns a binding only after finding tabs, toolbar and
 * viewpager in that order.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenletec.bridge.R;

/**
 * The photo gallery: toolbar, private / public tabs and their pager. Written in the form of the
 * generated bindings; the fields are the views the code reads.
 */
public final class FragmentMainPhotosGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ElementToolbarBinding toolbar;

  @NonNull
  public final ViewPager viewpager;

  private FragmentMainPhotosGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabs, @NonNull ElementToolbarBinding toolbar, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPhotosGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPhotosGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attachment is the addView below, done only when
    // attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_photos_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPhotosGalleryBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the pager is searched, so ElementToolbarBinding.bind runs even
      // when viewpager then turns out to be missing and the method throws.
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      id = R.id.viewpager;
      // viewpager is checked last, so it is reported only when tabs and toolbar were both found.
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new FragmentMainPhotosGalleryBinding((ConstraintLayout) rootView, tabs,
          binding_toolbar, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
