/*
 * Binds the layout_toolbar resource, whose root is a RelativeLayout, to typed fields for two image
 * buttons and two text views. inflate creates the layout and hands its root to bind. bind searches
 * for the four children in a fixed order and either builds the object or throws with the first ID
 * it could not find. An instance does nothing beyond holding these references.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatImageButton btnHamburger;

  @NonNull
  public final AppCompatTextView txtInfo;

  @NonNull
  public final AppCompatTextView txtToolbarTitle;

  /**
   * Only bind calls this, once all four views have been found.
   */
  private LayoutToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull AppCompatImageButton btnHamburger,
      @NonNull AppCompatTextView txtInfo, @NonNull AppCompatTextView txtToolbarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHamburger = btnHamburger;
    this.txtInfo = txtInfo;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the toolbar root itself, which is the view bind
    // expects. Attaching afterwards with addView still honours attachToParent.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break skips the remaining searches. For example, if btn_back and btn_hamburger exist but
    // txt_info does not, id stays R.id.txt_info and txt_toolbar_title is never looked up.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_hamburger;
      AppCompatImageButton btnHamburger = ViewBindings.findChildViewById(rootView, id);
      if (btnHamburger == null) {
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

      // Finding every ID is not enough: a root that is not a RelativeLayout still throws
      // ClassCastException at this cast.
      return new LayoutToolbarBinding((RelativeLayout) rootView, btnBack, btnHamburger, txtInfo,
          txtToolbarTitle);
    }
    // The exception is a NullPointerException carrying the resource name of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
