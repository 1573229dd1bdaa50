/*
 * Turns the system screen's layout into a holder of its toolbar and licences text. inflate reads
 * the layout, attaches it when asked and hands the root to bind, which finds both views by id and
 * builds the holder or throws naming the first id not found. The toolbar is kept not as a view but
 * as a nested ElementToolbarBinding built from that view.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

/**
 * The system screen: toolbar and the licences link. Written in the form of the generated bindings;
 * the fields are the views the code reads.
 */
public final class FragmentSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ElementToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvLicenses;

  private FragmentSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ElementToolbarBinding toolbar, @NonNull AppCompatTextView tvLicenses) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvLicenses = tvLicenses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens through addView, so bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.fragment_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Looked up as a plain View, since only the nested binding needs its inner views.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before tv_licenses is looked up, so anything ElementToolbarBinding.bind throws comes
      // out ahead of this class's missing-id error.
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      id = R.id.tv_licenses;
      AppCompatTextView tvLicenses = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenses == null) {
        break missingId;
      }

      return new FragmentSystemBinding((ConstraintLayout) rootView, binding_toolbar, tvLicenses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
