/*
 * Binds the views of the fragment_edit_user_info layout to typed, final fields, so callers can
 * reach each widget without their own findViewById calls. The inflate overloads turn the layout
 * resource into a view tree and pass its root to bind. bind looks up each required id under that
 * root, wraps the included toolbar in its own binding, and passes all results to the private
 * constructor. Lookups run in a fixed order and stop at the first id that is not found, which ends
 * in a NullPointerException naming that id. A finished binding holds only references and keeps no
 * other state.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

/**
 * Holds one reference per id-bearing widget found by bind, plus the root. Instances come only
 * through bind, because the constructor is private, and every field is final, so a binding stays
 * tied to the one view tree it was built from.
 */
public final class FragmentEditUserInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot as the ViewBinding
   * interface requires. bind casts the view it was given to ConstraintLayout before it reaches
   * this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id btn_save_info. The binding only holds the button, so any click handling is set up
   * by the code that owns the binding.
   */
  @NonNull
  public final AppCompatButton btnSaveInfo;

  /**
   * The AppCompatEditText fields in this run map the ids etxt_about_me through etxt_occupation.
   * Each field name is its id in camelCase, so etxt_ideal_relationship becomes
   * etxtIdealRelationship.
   */
  @NonNull
  public final AppCompatEditText etxtAboutMe;

  @NonNull
  public final AppCompatEditText etxtBirthday;

  @NonNull
  public final AppCompatEditText etxtCity;

  @NonNull
  public final AppCompatEditText etxtFirstName;

  @NonNull
  public final AppCompatEditText etxtHobbies;

  @NonNull
  public final AppCompatEditText etxtIdealRelationship;

  @NonNull
  public final AppCompatEditText etxtLastName;

  @NonNull
  public final AppCompatEditText etxtOccupation;

  /**
   * This id is already camelCase (llHolder), so the field name matches the id unchanged, unlike
   * the snake_case ids above.
   */
  @NonNull
  public final LinearLayoutCompat llHolder;

  /**
   * Typed as the platform ProgressBar, while most widgets here are AppCompat classes. The generic
   * lookup in bind casts to whatever type the local variable declares.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * sbFrom and sbTo are two separate seek bars, bound from the ids sbFrom and sbTo. The binding
   * does not link their values in any way.
   */
  @NonNull
  public final AppCompatSeekBar sbFrom;

  @NonNull
  public final AppCompatSeekBar sbTo;

  /**
   * Spinner fields, one for each spn_ id from spn_country to spn_weight. The binding sets no
   * adapters or selections on them.
   */
  @NonNull
  public final Spinner spnCountry;

  @NonNull
  public final Spinner spnDrinking;

  @NonNull
  public final Spinner spnEducation;

  @NonNull
  public final Spinner spnEyes;

  @NonNull
  public final Spinner spnHairColor;

  @NonNull
  public final Spinner spnHeight;

  @NonNull
  public final Spinner spnMaritalStatus;

  @NonNull
  public final Spinner spnNumberOfChildren;

  @NonNull
  public final Spinner spnRegion;

  @NonNull
  public final Spinner spnReligion;

  @NonNull
  public final Spinner spnSmoking;

  @NonNull
  public final Spinner spnWeight;

  /**
   * Unlike every other field, this holds a nested binding rather than a view. bind finds the view
   * with id toolbar and builds an ElementToolbarBinding from it, so the toolbar's own widgets are
   * reached through this field.
   */
  @NonNull
  public final ElementToolbarBinding toolbar;

  /**
   * The AppCompatTextView fields from tvCityLabel to txtMin are stored as found, and no text is
   * set on them here.
   */
  @NonNull
  public final AppCompatTextView tvCityLabel;

  @NonNull
  public final AppCompatTextView tvCountryLabel;

  @NonNull
  public final AppCompatTextView tvDateOfBirthdayLabel;

  @NonNull
  public final AppCompatTextView tvDrinkingLabel;

  @NonNull
  public final AppCompatTextView tvEducationLabel;

  @NonNull
  public final AppCompatTextView tvEyesLabel;

  @NonNull
  public final AppCompatTextView tvFirstNameLabel;

  @NonNull
  public final AppCompatTextView tvHairColorLabel;

  @NonNull
  public final AppCompatTextView tvHeightLabel;

  @NonNull
  public final AppCompatTextView tvIdealHobbiesLabel;

  @NonNull
  public final AppCompatTextView tvIdealRelationShipLabel;

  @NonNull
  public final AppCompatTextView tvLastNameLabel;

  @NonNull
  public final AppCompatTextView tvMaritalStatusLabel;

  @NonNull
  public final AppCompatTextView tvNumberOfChildrenLabel;

  @NonNull
  public final AppCompatTextView tvOccupationLabel;

  /**
   * A text view rather than an edit field, found by id tv_phone. The next field comes from the
   * camelCase id tvPhoneLabel, so the two ids differ in style even though the field names look
   * alike.
   */
  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvPhoneLabel;

  @NonNull
  public final AppCompatTextView tvRegionLabel;

  @NonNull
  public final AppCompatTextView tvReligionLabel;

  @NonNull
  public final AppCompatTextView tvSmokingLabel;

  @NonNull
  public final AppCompatTextView tvWeightLabel;

  @NonNull
  public final AppCompatTextView txtAboutMeLabel;

  @NonNull
  public final AppCompatTextView txtAgeLabel;

  /**
   * txtMax and txtMin come from the ids txt_max and txt_min. Nothing in the binding ties them to
   * sbFrom or sbTo.
   */
  @NonNull
  public final AppCompatTextView txtMax;

  @NonNull
  public final AppCompatTextView txtMin;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * as the annotations state. Many parameters share a type, so swapping two of them would still
   * compile. The call in bind must therefore keep exactly this order.
   */
  private FragmentEditUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSaveInfo, @NonNull AppCompatEditText etxtAboutMe,
      @NonNull AppCompatEditText etxtBirthday, @NonNull AppCompatEditText etxtCity,
      @NonNull AppCompatEditText etxtFirstName, @NonNull AppCompatEditText etxtHobbies,
      @NonNull AppCompatEditText etxtIdealRelationship, @NonNull AppCompatEditText etxtLastName,
      @NonNull AppCompatEditText etxtOccupation, @NonNull LinearLayoutCompat llHolder,
      @NonNull ProgressBar progress, @NonNull AppCompatSeekBar sbFrom,
      @NonNull AppCompatSeekBar sbTo, @NonNull Spinner spnCountry, @NonNull Spinner spnDrinking,
      @NonNull Spinner spnEducation, @NonNull Spinner spnEyes, @NonNull Spinner spnHairColor,
      @NonNull Spinner spnHeight, @NonNull Spinner spnMaritalStatus,
      @NonNull Spinner spnNumberOfChildren, @NonNull Spinner spnRegion,
      @NonNull Spinner spnReligion, @NonNull Spinner spnSmoking, @NonNull Spinner spnWeight,
      @NonNull ElementToolbarBinding toolbar, @NonNull AppCompatTextView tvCityLabel,
      @NonNull AppCompatTextView tvCountryLabel, @NonNull AppCompatTextView tvDateOfBirthdayLabel,
      @NonNull AppCompatTextView tvDrinkingLabel, @NonNull AppCompatTextView tvEducationLabel,
      @NonNull AppCompatTextView tvEyesLabel, @NonNull AppCompatTextView tvFirstNameLabel,
      @NonNull AppCompatTextView tvHairColorLabel, @NonNull AppCompatTextView tvHeightLabel,
      @NonNull AppCompatTextView tvIdealHobbiesLabel,
      @NonNull AppCompatTextView tvIdealRelationShipLabel,
      @NonNull AppCompatTextView tvLastNameLabel, @NonNull AppCompatTextView tvMaritalStatusLabel,
      @NonNull AppCompatTextView tvNumberOfChildrenLabel,
      @NonNull AppCompatTextView tvOccupationLabel, @NonNull AppCompatTextView tvPhone,
      @NonNull AppCompatTextView tvPhoneLabel, @NonNull AppCompatTextView tvRegionLabel,
      @NonNull AppCompatTextView tvReligionLabel, @NonNull AppCompatTextView tvSmokingLabel,
      @NonNull AppCompatTextView tvWeightLabel, @NonNull AppCompatTextView txtAboutMeLabel,
      @NonNull AppCompatTextView txtAgeLabel, @NonNull AppCompatTextView txtMax,
      @NonNull AppCompatTextView txtMin) {
    // Plain reference assignments. No view is copied or changed, so the binding and the view tree
    // share the same widget objects.
    this.rootView = rootView;
    this.btnSaveInfo = btnSaveInfo;
    this.etxtAboutMe = etxtAboutMe;
    this.etxtBirthday = etxtBirthday;
    this.etxtCity = etxtCity;
    this.etxtFirstName = etxtFirstName;
    this.etxtHobbies = etxtHobbies;
    this.etxtIdealRelationship = etxtIdealRelationship;
    this.etxtLastName = etxtLastName;
    this.etxtOccupation = etxtOccupation;
    this.llHolder = llHolder;
    this.progress = progress;
    this.sbFrom = sbFrom;
    this.sbTo = sbTo;
    this.spnCountry = spnCountry;
    this.spnDrinking = spnDrinking;
    this.spnEducation = spnEducation;
    this.spnEyes = spnEyes;
    this.spnHairColor = spnHairColor;
    this.spnHeight = spnHeight;
    this.spnMaritalStatus = spnMaritalStatus;
    this.spnNumberOfChildren = spnNumberOfChildren;
    this.spnRegion = spnRegion;
    this.spnReligion = spnReligion;
    this.spnSmoking = spnSmoking;
    this.spnWeight = spnWeight;
    this.toolbar = toolbar;
    this.tvCityLabel = tvCityLabel;
    this.tvCountryLabel = tvCountryLabel;
    this.tvDateOfBirthdayLabel = tvDateOfBirthdayLabel;
    this.tvDrinkingLabel = tvDrinkingLabel;
    this.tvEducationLabel = tvEducationLabel;
    this.tvEyesLabel = tvEyesLabel;
    this.tvFirstNameLabel = tvFirstNameLabel;
    this.tvHairColorLabel = tvHairColorLabel;
    this.tvHeightLabel = tvHeightLabel;
    this.tvIdealHobbiesLabel = tvIdealHobbiesLabel;
    this.tvIdealRelationShipLabel = tvIdealRelationShipLabel;
    this.tvLastNameLabel = tvLastNameLabel;
    this.tvMaritalStatusLabel = tvMaritalStatusLabel;
    this.tvNumberOfChildrenLabel = tvNumberOfChildrenLabel;
    this.tvOccupationLabel = tvOccupationLabel;
    this.tvPhone = tvPhone;
    this.tvPhoneLabel = tvPhoneLabel;
    this.tvRegionLabel = tvRegionLabel;
    this.tvReligionLabel = tvReligionLabel;
    this.tvSmokingLabel = tvSmokingLabel;
    this.tvWeightLabel = tvWeightLabel;
    this.txtAboutMeLabel = txtAboutMeLabel;
    this.txtAgeLabel = txtAgeLabel;
    this.txtMax = txtMax;
    this.txtMin = txtMin;
  }

  /**
   * Returns the same view that bind received, already cast, so no further check happens here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The inflater then has no ViewGroup from which
   * to build layout params for the root.
   */
  @NonNull
  public static FragmentEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, attaches if asked, then binds. If attachToParent is true, parent must be non-null,
   * or the addView call throws a NullPointerException.
   */
  @NonNull
  public static FragmentEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than
    // parent. Passing parent still lets the inflater build layout params from it, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_edit_user_info, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If bind then throws for a missing id, the view is
      // already a child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every required id. The root itself must be a
   * ConstraintLayout, which only the cast before the return checks. A root of another type
   * therefore fails with a ClassCastException after all lookups have passed.
   */
  @NonNull
  public static FragmentEditUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks out to the code after it, and the only normal exit
    // is the return at the block's end. Reaching the code after the block therefore always means a
    // view was not found.
    missingId: {
      id = R.id.btn_save_info;
      // findChildViewById is generic, so its result is cast to the declared local type. If the id
      // belonged to a view of another class, the assignment would fail with a ClassCastException
      // instead of taking the null branch.
      AppCompatButton btnSaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveInfo == null) {
        break missingId;
      }

      // Lookups follow field-name order, so when several ids are missing, the first in this order
      // is the one reported. For example, if both etxt_city and txt_min are absent, the message
      // names etxt_city.
      id = R.id.etxt_about_me;
      AppCompatEditText etxtAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (etxtAboutMe == null) {
        break missingId;
      }

      id = R.id.etxt_birthday;
      AppCompatEditText etxtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etxtBirthday == null) {
        break missingId;
      }

      id = R.id.etxt_city;
      AppCompatEditText etxtCity = ViewBindings.findChildViewById(rootView, id);
      if (etxtCity == null) {
        break missingId;
      }

      id = R.id.etxt_first_name;
      AppCompatEditText etxtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etxtFirstName == null) {
        break missingId;
      }

      id = R.id.etxt_hobbies;
      AppCompatEditText etxtHobbies = ViewBindings.findChildViewById(rootView, id);
      if (etxtHobbies == null) {
        break missingId;
      }

      id = R.id.etxt_ideal_relationship;
      AppCompatEditText etxtIdealRelationship = ViewBindings.findChildViewById(rootView, id);
      if (etxtIdealRelationship == null) {
        break missingId;
      }

      id = R.id.etxt_last_name;
      AppCompatEditText etxtLastName = ViewBindings.findChildViewById(rootView, id);
      if (etxtLastName == null) {
        break missingId;
      }

      id = R.id.etxt_occupation;
      AppCompatEditText etxtOccupation = ViewBindings.findChildViewById(rootView, id);
      if (etxtOccupation == null) {
        break missingId;
      }

      id = R.id.llHolder;
      LinearLayoutCompat llHolder = ViewBindings.findChildViewById(rootView, id);
      if (llHolder == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sbFrom;
      AppCompatSeekBar sbFrom = ViewBindings.findChildViewById(rootView, id);
      if (sbFrom == null) {
        break missingId;
      }

      id = R.id.sbTo;
      AppCompatSeekBar sbTo = ViewBindings.findChildViewById(rootView, id);
      if (sbTo == null) {
        break missingId;
      }

      id = R.id.spn_country;
      Spinner spnCountry = ViewBindings.findChildViewById(rootView, id);
      if (spnCountry == null) {
        break missingId;
      }

      id = R.id.spn_drinking;
      Spinner spnDrinking = ViewBindings.findChildViewById(rootView, id);
      if (spnDrinking == null) {
        break missingId;
      }

      id = R.id.spn_education;
      Spinner spnEducation = ViewBindings.findChildViewById(rootView, id);
      if (spnEducation == null) {
        break missingId;
      }

      id = R.id.spn_eyes;
      Spinner spnEyes = ViewBindings.findChildViewById(rootView, id);
      if (spnEyes == null) {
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

      id = R.id.spn_marital_status;
      Spinner spnMaritalStatus = ViewBindings.findChildViewById(rootView, id);
      if (spnMaritalStatus == null) {
        break missingId;
      }

      id = R.id.spn_number_of_children;
      Spinner spnNumberOfChildren = ViewBindings.findChildViewById(rootView, id);
      if (spnNumberOfChildren == null) {
        break missingId;
      }

      id = R.id.spn_region;
      Spinner spnRegion = ViewBindings.findChildViewById(rootView, id);
      if (spnRegion == null) {
        break missingId;
      }

      id = R.id.spn_religion;
      Spinner spnReligion = ViewBindings.findChildViewById(rootView, id);
      if (spnReligion == null) {
        break missingId;
      }

      id = R.id.spn_smoking;
      Spinner spnSmoking = ViewBindings.findChildViewById(rootView, id);
      if (spnSmoking == null) {
        break missingId;
      }

      id = R.id.spn_weight;
      Spinner spnWeight = ViewBindings.findChildViewById(rootView, id);
      if (spnWeight == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding built from it is stored. The
      // found view is passed to ElementToolbarBinding.bind before the remaining lookups run.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // binding_toolbar is what the constructor receives for its toolbar parameter. The raw View
      // is not kept.
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      id = R.id.tvCityLabel;
      AppCompatTextView tvCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCityLabel == null) {
        break missingId;
      }

      id = R.id.tvCountryLabel;
      AppCompatTextView tvCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryLabel == null) {
        break missingId;
      }

      id = R.id.tvDateOfBirthdayLabel;
      AppCompatTextView tvDateOfBirthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfBirthdayLabel == null) {
        break missingId;
      }

      id = R.id.tvDrinkingLabel;
      AppCompatTextView tvDrinkingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDrinkingLabel == null) {
        break missingId;
      }

      id = R.id.tvEducationLabel;
      AppCompatTextView tvEducationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEducationLabel == null) {
        break missingId;
      }

      id = R.id.tvEyesLabel;
      AppCompatTextView tvEyesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEyesLabel == null) {
        break missingId;
      }

      id = R.id.tvFirstNameLabel;
      AppCompatTextView tvFirstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstNameLabel == null) {
        break missingId;
      }

      id = R.id.tvHairColorLabel;
      AppCompatTextView tvHairColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHairColorLabel == null) {
        break missingId;
      }

      id = R.id.tvHeightLabel;
      AppCompatTextView tvHeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightLabel == null) {
        break missingId;
      }

      id = R.id.tvIdealHobbiesLabel;
      AppCompatTextView tvIdealHobbiesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIdealHobbiesLabel == null) {
        break missingId;
      }

      id = R.id.tvIdealRelationShipLabel;
      AppCompatTextView tvIdealRelationShipLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIdealRelationShipLabel == null) {
        break missingId;
      }

      id = R.id.tvLastNameLabel;
      AppCompatTextView tvLastNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLastNameLabel == null) {
        break missingId;
      }

      id = R.id.tvMaritalStatusLabel;
      AppCompatTextView tvMaritalStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaritalStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvNumberOfChildrenLabel;
      AppCompatTextView tvNumberOfChildrenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfChildrenLabel == null) {
        break missingId;
      }

      id = R.id.tvOccupationLabel;
      AppCompatTextView tvOccupationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupationLabel == null) {
        break missingId;
      }

      // This id is snake_case, while the next lookup uses the camelCase id tvPhoneLabel. Both are
      // plain R.id constants, so the style only shapes the field names.
      id = R.id.tv_phone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPhoneLabel;
      AppCompatTextView tvPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tvRegionLabel;
      AppCompatTextView tvRegionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionLabel == null) {
        break missingId;
      }

      id = R.id.tvReligionLabel;
      AppCompatTextView tvReligionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReligionLabel == null) {
        break missingId;
      }

      id = R.id.tvSmokingLabel;
      AppCompatTextView tvSmokingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSmokingLabel == null) {
        break missingId;
      }

      id = R.id.tvWeightLabel;
      AppCompatTextView tvWeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightLabel == null) {
        break missingId;
      }

      id = R.id.txt_about_me_label;
      AppCompatTextView txtAboutMeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutMeLabel == null) {
        break missingId;
      }

      id = R.id.txt_age_label;
      AppCompatTextView txtAgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeLabel == null) {
        break missingId;
      }

      id = R.id.txt_max;
      AppCompatTextView txtMax = ViewBindings.findChildViewById(rootView, id);
      if (txtMax == null) {
        break missingId;
      }

      id = R.id.txt_min;
      AppCompatTextView txtMin = ViewBindings.findChildViewById(rootView, id);
      if (txtMin == null) {
        break missingId;
      }

      // The argument list follows the constructor's parameter order exactly, with binding_toolbar
      // filling the toolbar slot between spnWeight and tvCityLabel.
      return new FragmentEditUserInfoBinding((ConstraintLayout) rootView, btnSaveInfo,
          etxtAboutMe, etxtBirthday, etxtCity, etxtFirstName, etxtHobbies, etxtIdealRelationship,
          etxtLastName, etxtOccupation, llHolder, progress, sbFrom, sbTo, spnCountry, spnDrinking,
          spnEducation, spnEyes, spnHairColor, spnHeight, spnMaritalStatus, spnNumberOfChildren,
          spnRegion, spnReligion, spnSmoking, spnWeight, binding_toolbar, tvCityLabel,
          tvCountryLabel, tvDateOfBirthdayLabel, tvDrinkingLabel, tvEducationLabel, tvEyesLabel,
          tvFirstNameLabel, tvHairColorLabel, tvHeightLabel, tvIdealHobbiesLabel,
          tvIdealRelationShipLabel, tvLastNameLabel, tvMaritalStatusLabel, tvNumberOfChildrenLabel,
          tvOccupationLabel, tvPhone, tvPhoneLabel, tvRegionLabel, tvReligionLabel, tvSmokingLabel,
          tvWeightLabel, txtAboutMeLabel, txtAgeLabel, txtMax, txtMin);
    }
    // Resources.getResourceName returns the full "package:type/entry" name. For example, a missing
    // txt_min yields "com.fenletec.bridge:id/txt_min". The id always comes from R.id, so the name
    // resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means inflate and bind never hand back a partial
    // binding. concat appends the resource name to the fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
