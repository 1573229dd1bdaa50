/*
 * Holds typed references to every view in the fragment_user_information layout so callers need not
 * call findViewById themselves. Callers get an instance from one of the two inflate overloads,
 * which create the view tree, or from bind, when the tree already exists. Both paths end in bind.
 * bind looks up each required child of the root by resource ID and wraps the toolbar child in its
 * own nested binding. It then hands every reference to the private constructor. If any required
 * child is absent, bind throws instead of returning an object with null fields, so every public
 * field is set once construction succeeds.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

/**
 * Immutable holder: every field is final and is set exactly once by the private constructor.
 * Instances can only come from bind, directly or through inflate. The object does not own the
 * views' lifecycle; it only points into a tree that the caller attaches and detaches.
 */
public final class FragmentUserInformationBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it is given to ConstraintLayout, so the
   * layout's root element must be of that type or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBuyCredits;

  @NonNull
  public final AppCompatButton btnEditInformation;

  @NonNull
  public final AppCompatButton btnGallery;

  /**
   * A ConstraintLayout nested inside the root, distinct from rootView even though both have the
   * same type.
   */
  @NonNull
  public final ConstraintLayout ccHeader;

  @NonNull
  public final AppCompatImageView ivProfileAvatar;

  @NonNull
  public final ProgressBar progress;

  /**
   * Found by ID like the other children. It is a descendant of the root, not the root itself, so
   * getRoot never returns it.
   */
  @NonNull
  public final SwipeRefreshLayout srlRefreshLayout;

  /**
   * Unlike the other fields, this is not a View but a nested binding built from the child with ID
   * toolbar. The toolbar's own child views are reached through this object rather than through
   * fields here.
   */
  @NonNull
  public final ElementToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView txtCountry;

  @NonNull
  public final AppCompatTextView txtCountryLabel;

  @NonNull
  public final AppCompatTextView txtCountryRegion;

  @NonNull
  public final AppCompatTextView txtDateOfBirthday;

  @NonNull
  public final AppCompatTextView txtDateOfBirthdayLabel;

  @NonNull
  public final AppCompatTextView txtDrinking;

  @NonNull
  public final AppCompatTextView txtDrinkingLabel;

  @NonNull
  public final AppCompatTextView txtEducation;

  @NonNull
  public final AppCompatTextView txtEducationLabel;

  @NonNull
  public final AppCompatTextView txtEmail;

  @NonNull
  public final AppCompatTextView txtEyes;

  @NonNull
  public final AppCompatTextView txtEyesLabel;

  @NonNull
  public final AppCompatTextView txtHairColor;

  @NonNull
  public final AppCompatTextView txtHairColorLabel;

  @NonNull
  public final AppCompatTextView txtHeight;

  @NonNull
  public final AppCompatTextView txtHeightLabel;

  @NonNull
  public final AppCompatTextView txtId;

  @NonNull
  public final AppCompatTextView txtIdLabel;

  @NonNull
  public final AppCompatTextView txtLanguagesLabel;

  @NonNull
  public final AppCompatTextView txtLookingForAge;

  @NonNull
  public final AppCompatTextView txtLookingForAgeLabel;

  @NonNull
  public final AppCompatTextView txtMaritalStatus;

  @NonNull
  public final AppCompatTextView txtMaritalStatusLabel;

  @NonNull
  public final AppCompatTextView txtNameAge;

  @NonNull
  public final AppCompatTextView txtNumberOfChildren;

  @NonNull
  public final AppCompatTextView txtNumberOfChildrenLabel;

  @NonNull
  public final AppCompatTextView txtOccupation;

  @NonNull
  public final AppCompatTextView txtOccupationLabel;

  @NonNull
  public final AppCompatTextView txtPhone;

  @NonNull
  public final AppCompatTextView txtPhoneLabel;

  @NonNull
  public final AppCompatTextView txtPlaceOfWork;

  @NonNull
  public final AppCompatTextView txtPlaceOfWorkLabel;

  @NonNull
  public final AppCompatTextView txtReligion;

  @NonNull
  public final AppCompatTextView txtReligionLabel;

  @NonNull
  public final AppCompatTextView txtSmoking;

  @NonNull
  public final AppCompatTextView txtSmokingLabel;

  @NonNull
  public final AppCompatTextView txtWeight;

  @NonNull
  public final AppCompatTextView txtWeightLabel;

  /**
   * Private so that the only way to build an instance is through bind, which has already checked
   * every argument for null. Because all 46 arguments are plain references, a new field must be
   * added in three places kept in the same order: the field list, this parameter list and the
   * argument list in bind.
   */
  private FragmentUserInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBuyCredits, @NonNull AppCompatButton btnEditInformation,
      @NonNull AppCompatButton btnGallery, @NonNull ConstraintLayout ccHeader,
      @NonNull AppCompatImageView ivProfileAvatar, @NonNull ProgressBar progress,
      @NonNull SwipeRefreshLayout srlRefreshLayout, @NonNull ElementToolbarBinding toolbar,
      @NonNull AppCompatTextView txtCountry, @NonNull AppCompatTextView txtCountryLabel,
      @NonNull AppCompatTextView txtCountryRegion, @NonNull AppCompatTextView txtDateOfBirthday,
      @NonNull AppCompatTextView txtDateOfBirthdayLabel, @NonNull AppCompatTextView txtDrinking,
      @NonNull AppCompatTextView txtDrinkingLabel, @NonNull AppCompatTextView txtEducation,
      @NonNull AppCompatTextView txtEducationLabel, @NonNull AppCompatTextView txtEmail,
      @NonNull AppCompatTextView txtEyes, @NonNull AppCompatTextView txtEyesLabel,
      @NonNull AppCompatTextView txtHairColor, @NonNull AppCompatTextView txtHairColorLabel,
      @NonNull AppCompatTextView txtHeight, @NonNull AppCompatTextView txtHeightLabel,
      @NonNull AppCompatTextView txtId, @NonNull AppCompatTextView txtIdLabel,
      @NonNull AppCompatTextView txtLanguagesLabel, @NonNull AppCompatTextView txtLookingForAge,
      @NonNull AppCompatTextView txtLookingForAgeLabel, @NonNull AppCompatTextView txtMaritalStatus,
      @NonNull AppCompatTextView txtMaritalStatusLabel, @NonNull AppCompatTextView txtNameAge,
      @NonNull AppCompatTextView txtNumberOfChildren,
      @NonNull AppCompatTextView txtNumberOfChildrenLabel, @NonNull AppCompatTextView txtOccupation,
      @NonNull AppCompatTextView txtOccupationLabel, @NonNull AppCompatTextView txtPhone,
      @NonNull AppCompatTextView txtPhoneLabel, @NonNull AppCompatTextView txtPlaceOfWork,
      @NonNull AppCompatTextView txtPlaceOfWorkLabel, @NonNull AppCompatTextView txtReligion,
      @NonNull AppCompatTextView txtReligionLabel, @NonNull AppCompatTextView txtSmoking,
      @NonNull AppCompatTextView txtSmokingLabel, @NonNull AppCompatTextView txtWeight,
      @NonNull AppCompatTextView txtWeightLabel) {
    // Plain assignments with no checks of their own; the non-null guarantee comes entirely from
    // the lookups in bind.
    this.rootView = rootView;
    this.btnBuyCredits = btnBuyCredits;
    this.btnEditInformation = btnEditInformation;
    this.btnGallery = btnGallery;
    this.ccHeader = ccHeader;
    this.ivProfileAvatar = ivProfileAvatar;
    this.progress = progress;
    this.srlRefreshLayout = srlRefreshLayout;
    // Stores the nested binding object, not the raw toolbar view; that view is reachable through
    // the nested binding.
    this.toolbar = toolbar;
    this.txtCountry = txtCountry;
    this.txtCountryLabel = txtCountryLabel;
    this.txtCountryRegion = txtCountryRegion;
    this.txtDateOfBirthday = txtDateOfBirthday;
    this.txtDateOfBirthdayLabel = txtDateOfBirthdayLabel;
    this.txtDrinking = txtDrinking;
    this.txtDrinkingLabel = txtDrinkingLabel;
    this.txtEducation = txtEducation;
    this.txtEducationLabel = txtEducationLabel;
    this.txtEmail = txtEmail;
    this.txtEyes = txtEyes;
    this.txtEyesLabel = txtEyesLabel;
    this.txtHairColor = txtHairColor;
    this.txtHairColorLabel = txtHairColorLabel;
    this.txtHeight = txtHeight;
    this.txtHeightLabel = txtHeightLabel;
    this.txtId = txtId;
    this.txtIdLabel = txtIdLabel;
    this.txtLanguagesLabel = txtLanguagesLabel;
    this.txtLookingForAge = txtLookingForAge;
    this.txtLookingForAgeLabel = txtLookingForAgeLabel;
    this.txtMaritalStatus = txtMaritalStatus;
    this.txtMaritalStatusLabel = txtMaritalStatusLabel;
    this.txtNameAge = txtNameAge;
    this.txtNumberOfChildren = txtNumberOfChildren;
    this.txtNumberOfChildrenLabel = txtNumberOfChildrenLabel;
    this.txtOccupation = txtOccupation;
    this.txtOccupationLabel = txtOccupationLabel;
    this.txtPhone = txtPhone;
    this.txtPhoneLabel = txtPhoneLabel;
    this.txtPlaceOfWork = txtPlaceOfWork;
    this.txtPlaceOfWorkLabel = txtPlaceOfWorkLabel;
    this.txtReligion = txtReligion;
    this.txtReligionLabel = txtReligionLabel;
    this.txtSmoking = txtSmoking;
    this.txtSmokingLabel = txtSmokingLabel;
    this.txtWeight = txtWeight;
    this.txtWeightLabel = txtWeightLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same stored root on every call, which is the view a fragment would return from
    // onCreateView.
    return rootView;
  }

  @NonNull
  public static FragmentUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to generate layout params for the layout
    // root. Those params stay unset until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, even when attachToParent is true. Passing parent still
    // lets LayoutInflater build layout params suited to that parent. Adding the view manually
    // afterwards keeps the returned root equal to the layout's own root view instead of the
    // parent.
    View root = inflater.inflate(R.layout.fragment_user_information, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because this line
      // dereferences it and a null parent raises NullPointerException.
      parent.addView(root);
    }
    // Runs after the optional addView. If bind then throws for a missing view, the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a root view that is already inflated, for example one created by the fragment
   * framework, and builds the binding around it without inflating again. The view must carry every
   * required child ID, and its root must be a ConstraintLayout.
   */
  @NonNull
  public static FragmentUserInformationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: every break jumps to just past the block, to the throw at the end. The only
    // way to leave normally is the return inside it. The variable id always holds the ID that was
    // being looked up when a break happens, so the error message names exactly that child.
    missingId: {
      id = R.id.btn_buy_credits;
      // ViewBindings.findChildViewById searches the descendants of rootView for the ID and returns
      // null when nothing matches. The generic return is cast to the declared type on assignment,
      // so a view of a different class with this ID fails with ClassCastException rather than
      // taking the missing-view path.
      AppCompatButton btnBuyCredits = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyCredits == null) {
        break missingId;
      }

      id = R.id.btn_edit_information;
      AppCompatButton btnEditInformation = ViewBindings.findChildViewById(rootView, id);
      if (btnEditInformation == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      AppCompatButton btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.cc_header;
      ConstraintLayout ccHeader = ViewBindings.findChildViewById(rootView, id);
      if (ccHeader == null) {
        break missingId;
      }

      id = R.id.iv_profile_avatar;
      AppCompatImageView ivProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.srl_refresh_layout;
      SwipeRefreshLayout srlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only the nested binding needs its concrete type. Its
      // null check here guarantees the nested binding is never built from a null view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built before the remaining text-view lookups. Anything the nested bind throws propagates
      // straight out of this method, bypassing the missing-view message below.
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      // Most text views come in value and label pairs looked up back to back, such as txt_country
      // then txt_country_label. The order has no effect on the result, but it sets which ID is
      // reported when several are missing: only the first one hit is named.
      id = R.id.txt_country;
      AppCompatTextView txtCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtCountry == null) {
        break missingId;
      }

      id = R.id.txt_country_label;
      AppCompatTextView txtCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryLabel == null) {
        break missingId;
      }

      id = R.id.txt_country_region;
      AppCompatTextView txtCountryRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryRegion == null) {
        break missingId;
      }

      id = R.id.txt_date_of_birthday;
      AppCompatTextView txtDateOfBirthday = ViewBindings.findChildViewById(rootView, id);
      if (txtDateOfBirthday == null) {
        break missingId;
      }

      id = R.id.txt_date_of_birthday_label;
      AppCompatTextView txtDateOfBirthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDateOfBirthdayLabel == null) {
        break missingId;
      }

      id = R.id.txt_drinking;
      AppCompatTextView txtDrinking = ViewBindings.findChildViewById(rootView, id);
      if (txtDrinking == null) {
        break missingId;
      }

      id = R.id.txt_drinking_label;
      AppCompatTextView txtDrinkingLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDrinkingLabel == null) {
        break missingId;
      }

      id = R.id.txt_education;
      AppCompatTextView txtEducation = ViewBindings.findChildViewById(rootView, id);
      if (txtEducation == null) {
        break missingId;
      }

      id = R.id.txt_education_label;
      AppCompatTextView txtEducationLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtEducationLabel == null) {
        break missingId;
      }

      // Bound on its own; no label view with a matching ID is looked up for it.
      id = R.id.txt_email;
      AppCompatTextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_eyes;
      AppCompatTextView txtEyes = ViewBindings.findChildViewById(rootView, id);
      if (txtEyes == null) {
        break missingId;
      }

      id = R.id.txt_eyes_label;
      AppCompatTextView txtEyesLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtEyesLabel == null) {
        break missingId;
      }

      id = R.id.txt_hair_color;
      AppCompatTextView txtHairColor = ViewBindings.findChildViewById(rootView, id);
      if (txtHairColor == null) {
        break missingId;
      }

      id = R.id.txt_hair_color_label;
      AppCompatTextView txtHairColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtHairColorLabel == null) {
        break missingId;
      }

      id = R.id.txt_height;
      AppCompatTextView txtHeight = ViewBindings.findChildViewById(rootView, id);
      if (txtHeight == null) {
        break missingId;
      }

      id = R.id.txt_height_label;
      AppCompatTextView txtHeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtHeightLabel == null) {
        break missingId;
      }

      id = R.id.txt_id;
      AppCompatTextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txt_id_label;
      AppCompatTextView txtIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtIdLabel == null) {
        break missingId;
      }

      // Only the label is looked up for languages; no matching value view is bound here.
      id = R.id.txt_languages_label;
      AppCompatTextView txtLanguagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguagesLabel == null) {
        break missingId;
      }

      id = R.id.txt_looking_for_age;
      AppCompatTextView txtLookingForAge = ViewBindings.findChildViewById(rootView, id);
      if (txtLookingForAge == null) {
        break missingId;
      }

      id = R.id.txt_looking_for_age_label;
      AppCompatTextView txtLookingForAgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLookingForAgeLabel == null) {
        break missingId;
      }

      id = R.id.txt_marital_status;
      AppCompatTextView txtMaritalStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtMaritalStatus == null) {
        break missingId;
      }

      id = R.id.txt_marital_status_label;
      AppCompatTextView txtMaritalStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtMaritalStatusLabel == null) {
        break missingId;
      }

      // A single view with no companion label ID, unlike most of the surrounding entries.
      id = R.id.txt_name_age;
      AppCompatTextView txtNameAge = ViewBindings.findChildViewById(rootView, id);
      if (txtNameAge == null) {
        break missingId;
      }

      id = R.id.txt_number_of_children;
      AppCompatTextView txtNumberOfChildren = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberOfChildren == null) {
        break missingId;
      }

      id = R.id.txt_number_of_children_label;
      AppCompatTextView txtNumberOfChildrenLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberOfChildrenLabel == null) {
        break missingId;
      }

      id = R.id.txt_occupation;
      AppCompatTextView txtOccupation = ViewBindings.findChildViewById(rootView, id);
      if (txtOccupation == null) {
        break missingId;
      }

      id = R.id.txt_occupation_label;
      AppCompatTextView txtOccupationLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtOccupationLabel == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      AppCompatTextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txt_phone_label;
      AppCompatTextView txtPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneLabel == null) {
        break missingId;
      }

      id = R.id.txt_place_of_work;
      AppCompatTextView txtPlaceOfWork = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaceOfWork == null) {
        break missingId;
      }

      id = R.id.txt_place_of_work_label;
      AppCompatTextView txtPlaceOfWorkLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaceOfWorkLabel == null) {
        break missingId;
      }

      id = R.id.txt_religion;
      AppCompatTextView txtReligion = ViewBindings.findChildViewById(rootView, id);
      if (txtReligion == null) {
        break missingId;
      }

      id = R.id.txt_religion_label;
      AppCompatTextView txtReligionLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtReligionLabel == null) {
        break missingId;
      }

      id = R.id.txt_smoking;
      AppCompatTextView txtSmoking = ViewBindings.findChildViewById(rootView, id);
      if (txtSmoking == null) {
        break missingId;
      }

      id = R.id.txt_smoking_label;
      AppCompatTextView txtSmokingLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSmokingLabel == null) {
        break missingId;
      }

      id = R.id.txt_weight;
      AppCompatTextView txtWeight = ViewBindings.findChildViewById(rootView, id);
      if (txtWeight == null) {
        break missingId;
      }

      id = R.id.txt_weight_label;
      AppCompatTextView txtWeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtWeightLabel == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout root is not a ConstraintLayout.
      // The arguments must follow the constructor's parameter order exactly. Most are
      // AppCompatTextView, so swapping two of them still compiles and silently binds each field to
      // the wrong view.
      return new FragmentUserInformationBinding((ConstraintLayout) rootView, btnBuyCredits,
          btnEditInformation, btnGallery, ccHeader, ivProfileAvatar, progress, srlRefreshLayout,
          binding_toolbar, txtCountry, txtCountryLabel, txtCountryRegion, txtDateOfBirthday,
          txtDateOfBirthdayLabel, txtDrinking, txtDrinkingLabel, txtEducation, txtEducationLabel,
          txtEmail, txtEyes, txtEyesLabel, txtHairColor, txtHairColorLabel, txtHeight,
          txtHeightLabel, txtId, txtIdLabel, txtLanguagesLabel, txtLookingForAge,
          txtLookingForAgeLabel, txtMaritalStatus, txtMaritalStatusLabel, txtNameAge,
          txtNumberOfChildren, txtNumberOfChildrenLabel, txtOccupation, txtOccupationLabel, txtPhone,
          txtPhoneLabel, txtPlaceOfWork, txtPlaceOfWorkLabel, txtReligion, txtReligionLabel,
          txtSmoking, txtSmokingLabel, txtWeight, txtWeightLabel);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:type/name form, so a layout without txt_email gives a message ending in
    // id/txt_email. An ID unknown to these resources would instead make this call throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, the same type as a null dereference. Callers that want to
    // tell a broken layout apart from other errors have to catch it here, around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
