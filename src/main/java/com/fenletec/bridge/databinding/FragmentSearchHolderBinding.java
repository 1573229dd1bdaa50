/*
 * Holds typed references to the views in the fragment_search_holder layout that bind requires, so
 * callers reach its buttons, check boxes, seek bars, spinners, labels and scroll view without
 * their own findViewById calls. Both inflate overloads inflate the layout and hand the root to
 * bind. bind looks up each required ID in a fixed order and passes the results to the private
 * constructor, and the layout's root must be a ConstraintLayout. The toolbar is found as a plain
 * View and wrapped in an ElementToolbarBinding, which becomes a nested field. If any required view
 * is absent, bind throws instead of returning a partly filled object.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

/**
 * Instances do not change: every field is final and set once in the private constructor, so a
 * binding stays tied to the single view tree it was built from.
 */
public final class FragmentSearchHolderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind, cast
   * to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClear;

  @NonNull
  public final AppCompatButton btnSearch;

  @NonNull
  public final CheckBox cbCamOnline;

  @NonNull
  public final CheckBox cbDivorced;

  @NonNull
  public final CheckBox cbMarried;

  @NonNull
  public final CheckBox cbNeverMarried;

  @NonNull
  public final CheckBox cbNoChildren;

  @NonNull
  public final CheckBox cbOneChild;

  @NonNull
  public final CheckBox cbOnline;

  @NonNull
  public final CheckBox cbSeparated;

  @NonNull
  public final CheckBox cbThreeChildren;

  @NonNull
  public final CheckBox cbTwoChildren;

  @NonNull
  public final CheckBox cbWidowed;

  @NonNull
  public final EditText etxtKeyWord;

  @NonNull
  public final LinearLayoutCompat llClearSearch;

  @NonNull
  public final LinearLayout llHolder;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SeekBar sbFrom;

  @NonNull
  public final SeekBar sbTo;

  @NonNull
  public final Spinner spnCountry;

  @NonNull
  public final Spinner spnEyesColor;

  @NonNull
  public final Spinner spnHairColor;

  @NonNull
  public final Spinner spnHeight;

  @NonNull
  public final Spinner spnRegion;

  @NonNull
  public final Spinner spnWeight;

  @NonNull
  public final ScrollView svScroll;

  /**
   * A nested binding rather than the toolbar view itself, so the toolbar's inner views are reached
   * through this object's own fields.
   */
  @NonNull
  public final ElementToolbarBinding toolbar;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView txtAgeLabel;

  @NonNull
  public final TextView txtChildrenLabel;

  @NonNull
  public final TextView txtEyesColor;

  @NonNull
  public final TextView txtHairColor;

  @NonNull
  public final TextView txtHeightLabel;

  @NonNull
  public final TextView txtMaritalStatusLabel;

  @NonNull
  public final TextView txtMax;

  @NonNull
  public final TextView txtMin;

  @NonNull
  public final TextView txtWeightLabel;

  /**
   * Private, so bind is the only way to obtain an instance. It only stores references. Many
   * parameters share a type, such as eleven CheckBox, six Spinner and ten TextView, so swapping
   * two arguments in bind would still compile but would wire the wrong views.
   */
  private FragmentSearchHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnClear, @NonNull AppCompatButton btnSearch,
      @NonNull CheckBox cbCamOnline, @NonNull CheckBox cbDivorced, @NonNull CheckBox cbMarried,
      @NonNull CheckBox cbNeverMarried, @NonNull CheckBox cbNoChildren,
      @NonNull CheckBox cbOneChild, @NonNull CheckBox cbOnline, @NonNull CheckBox cbSeparated,
      @NonNull CheckBox cbThreeChildren, @NonNull CheckBox cbTwoChildren,
      @NonNull CheckBox cbWidowed, @NonNull EditText etxtKeyWord,
      @NonNull LinearLayoutCompat llClearSearch, @NonNull LinearLayout llHolder,
      @NonNull ProgressBar progress, @NonNull SeekBar sbFrom, @NonNull SeekBar sbTo,
      @NonNull Spinner spnCountry, @NonNull Spinner spnEyesColor, @NonNull Spinner spnHairColor,
      @NonNull Spinner spnHeight, @NonNull Spinner spnRegion, @NonNull Spinner spnWeight,
      @NonNull ScrollView svScroll, @NonNull ElementToolbarBinding toolbar,
      @NonNull TextView tvCountry, @NonNull TextView tvOnline, @NonNull TextView tvRegion,
      @NonNull TextView txtAgeLabel, @NonNull TextView txtChildrenLabel,
      @NonNull TextView txtEyesColor, @NonNull TextView txtHairColor,
      @NonNull TextView txtHeightLabel, @NonNull TextView txtMaritalStatusLabel,
      @NonNull TextView txtMax, @NonNull TextView txtMin, @NonNull TextView txtWeightLabel) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSearch = btnSearch;
    this.cbCamOnline = cbCamOnline;
    this.cbDivorced = cbDivorced;
    this.cbMarried = cbMarried;
    this.cbNeverMarried = cbNeverMarried;
    this.cbNoChildren = cbNoChildren;
    this.cbOneChild = cbOneChild;
    this.cbOnline = cbOnline;
    this.cbSeparated = cbSeparated;
    this.cbThreeChildren = cbThreeChildren;
    this.cbTwoChildren = cbTwoChildren;
    this.cbWidowed = cbWidowed;
    this.etxtKeyWord = etxtKeyWord;
    this.llClearSearch = llClearSearch;
    this.llHolder = llHolder;
    this.progress = progress;
    this.sbFrom = sbFrom;
    this.sbTo = sbTo;
    this.spnCountry = spnCountry;
    this.spnEyesColor = spnEyesColor;
    this.spnHairColor = spnHairColor;
    this.spnHeight = spnHeight;
    this.spnRegion = spnRegion;
    this.spnWeight = spnWeight;
    this.svScroll = svScroll;
    this.toolbar = toolbar;
    this.tvCountry = tvCountry;
    this.tvOnline = tvOnline;
    this.tvRegion = tvRegion;
    this.txtAgeLabel = txtAgeLabel;
    this.txtChildrenLabel = txtChildrenLabel;
    this.txtEyesColor = txtEyesColor;
    this.txtHairColor = txtHairColor;
    this.txtHeightLabel = txtHeightLabel;
    this.txtMaritalStatusLabel = txtMaritalStatusLabel;
    this.txtMax = txtMax;
    this.txtMin = txtMin;
    this.txtWeightLabel = txtWeightLabel;
  }

  /**
   * Returns the root that was passed to bind. The return type is narrowed from View to
   * ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout parameters from a
   * container; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentSearchHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Passing parent still
    // lets the inflater build layout parameters for the root. Because the inflater does not
    // attach, it returns the layout's own root rather than parent, which is what the cast in bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_search_holder, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a break out of this labeled block leaves
    // id holding the first missing ID in the order below. When every lookup succeeds, the return
    // at the end of the block leaves the method, and the code after the block does not run.
    missingId: {
      id = R.id.btn_clear;
      // findChildViewById searches beneath rootView for the ID and returns null when the layout
      // has no such view; the generic return type lets the result be assigned to the declared
      // widget type directly.
      AppCompatButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_search;
      AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.cb_cam_online;
      CheckBox cbCamOnline = ViewBindings.findChildViewById(rootView, id);
      if (cbCamOnline == null) {
        break missingId;
      }

      id = R.id.cb_divorced;
      CheckBox cbDivorced = ViewBindings.findChildViewById(rootView, id);
      if (cbDivorced == null) {
        break missingId;
      }

      id = R.id.cb_married;
      CheckBox cbMarried = ViewBindings.findChildViewById(rootView, id);
      if (cbMarried == null) {
        break missingId;
      }

      id = R.id.cb_never_married;
      CheckBox cbNeverMarried = ViewBindings.findChildViewById(rootView, id);
      if (cbNeverMarried == null) {
        break missingId;
      }

      id = R.id.cb_no_children;
      CheckBox cbNoChildren = ViewBindings.findChildViewById(rootView, id);
      if (cbNoChildren == null) {
        break missingId;
      }

      id = R.id.cb_one_child;
      CheckBox cbOneChild = ViewBindings.findChildViewById(rootView, id);
      if (cbOneChild == null) {
        break missingId;
      }

      id = R.id.cb_online;
      CheckBox cbOnline = ViewBindings.findChildViewById(rootView, id);
      if (cbOnline == null) {
        break missingId;
      }

      id = R.id.cb_separated;
      CheckBox cbSeparated = ViewBindings.findChildViewById(rootView, id);
      if (cbSeparated == null) {
        break missingId;
      }

      id = R.id.cb_three_children;
      CheckBox cbThreeChildren = ViewBindings.findChildViewById(rootView, id);
      if (cbThreeChildren == null) {
        break missingId;
      }

      id = R.id.cb_two_children;
      CheckBox cbTwoChildren = ViewBindings.findChildViewById(rootView, id);
      if (cbTwoChildren == null) {
        break missingId;
      }

      id = R.id.cb_widowed;
      CheckBox cbWidowed = ViewBindings.findChildViewById(rootView, id);
      if (cbWidowed == null) {
        break missingId;
      }

      id = R.id.etxt_key_word;
      EditText etxtKeyWord = ViewBindings.findChildViewById(rootView, id);
      if (etxtKeyWord == null) {
        break missingId;
      }

      id = R.id.llClearSearch;
      LinearLayoutCompat llClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (llClearSearch == null) {
        break missingId;
      }

      id = R.id.llHolder;
      LinearLayout llHolder = ViewBindings.findChildViewById(rootView, id);
      if (llHolder == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sbFrom;
      SeekBar sbFrom = ViewBindings.findChildViewById(rootView, id);
      if (sbFrom == null) {
        break missingId;
      }

      id = R.id.sbTo;
      SeekBar sbTo = ViewBindings.findChildViewById(rootView, id);
      if (sbTo == null) {
        break missingId;
      }

      id = R.id.spn_country;
      Spinner spnCountry = ViewBindings.findChildViewById(rootView, id);
      if (spnCountry == null) {
        break missingId;
      }

      id = R.id.spn_eyes_color;
      Spinner spnEyesColor = ViewBindings.findChildViewById(rootView, id);
      if (spnEyesColor == null) {
        break missingId;
      }

      id = R.id.spn_hair_color;
      Spinner spnHairColor = ViewBindings.findChildViewById(rootView, id);
      if (spnHairColor == null) {
        break missingId;
      }

      id = R.id.spn_height;
      Spinner spnHeight = ViewBindings.findChildViewById(rootView, id);
      if (spnHeight == null) {
        break missingId;
      }

      id = R.id.spn_region;
      Spinner spnRegion = ViewBindings.findChildViewById(rootView, id);
      if (spnRegion == null) {
        break missingId;
      }

      id = R.id.spn_weight;
      Spinner spnWeight = ViewBindings.findChildViewById(rootView, id);
      if (spnWeight == null) {
        break missingId;
      }

      id = R.id.svScroll;
      ScrollView svScroll = ViewBindings.findChildViewById(rootView, id);
      if (svScroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the view is needed at this step; it is handed to ElementToolbarBinding.bind next, and
      // the resulting binding, not the view, is what the constructor receives.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.txt_age_label;
      TextView txtAgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeLabel == null) {
        break missingId;
      }

      id = R.id.txt_children_label;
      TextView txtChildrenLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtChildrenLabel == null) {
        break missingId;
      }

      id = R.id.txtEyesColor;
      TextView txtEyesColor = ViewBindings.findChildViewById(rootView, id);
      if (txtEyesColor == null) {
        break missingId;
      }

      id = R.id.txtHairColor;
      TextView txtHairColor = ViewBindings.findChildViewById(rootView, id);
      if (txtHairColor == null) {
        break missingId;
      }

      id = R.id.txt_height_label;
      TextView txtHeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtHeightLabel == null) {
        break missingId;
      }

      id = R.id.txt_marital_status_label;
      TextView txtMaritalStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtMaritalStatusLabel == null) {
        break missingId;
      }

      id = R.id.txt_max;
      TextView txtMax = ViewBindings.findChildViewById(rootView, id);
      if (txtMax == null) {
        break missingId;
      }

      id = R.id.txt_min;
      TextView txtMin = ViewBindings.findChildViewById(rootView, id);
      if (txtMin == null) {
        break missingId;
      }

      id = R.id.txt_weight_label;
      TextView txtWeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtWeightLabel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have already succeeded.
      return new FragmentSearchHolderBinding((ConstraintLayout) rootView, btnClear, btnSearch,
          cbCamOnline, cbDivorced, cbMarried, cbNeverMarried, cbNoChildren, cbOneChild, cbOnline,
          cbSeparated, cbThreeChildren, cbTwoChildren, cbWidowed, etxtKeyWord, llClearSearch,
          llHolder, progress, sbFrom, sbTo, spnCountry, spnEyesColor, spnHairColor, spnHeight,
          spnRegion, spnWeight, svScroll, binding_toolbar, tvCountry, tvOnline, tvRegion,
          txtAgeLabel, txtChildrenLabel, txtEyesColor, txtHairColor, txtHeightLabel,
          txtMaritalStatusLabel, txtMax, txtMin, txtWeightLabel);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // For example, if btn_clear and btn_search are found but cb_cam_online is not, id was last set
    // to R.id.cb_cam_online, so the message ends in id/cb_cam_online. The local variable shares
    // its name with the block label, which Java allows because labels and variables are kept
    // apart.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with an unassigned field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
