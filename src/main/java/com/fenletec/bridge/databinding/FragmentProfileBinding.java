/*
 * Gives typed, non-null access to every view the profile layout declares, found by ID under one
 * inflated root. Both inflate overloads inflate the layout and then pass its root to bind, which
 * looks up each required view in a fixed order. The first missing view ends the lookups, and a
 * NullPointerException names its resource ID. The toolbar is not stored as a view but wrapped in
 * its own nested ElementToolbarBinding. A successful bind passes every reference to the private
 * constructor, which stores each in a final field, so an instance never changes after it is built.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenletec.bridge.R;

/**
 * An instance exists only after bind has found every listed view, so no field needs a null check
 * in calling code.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts it to ConstraintLayout, which is why the
   * getter can promise that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field points into the view tree under rootView and stays usable only as long as
   * that tree is alive; the binding keeps no views of its own.
   */
  @NonNull
  public final MaterialButton btnChat;

  @NonNull
  public final MaterialButton btnGifts;

  @NonNull
  public final MaterialButton btnMessage;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ConstraintLayout ccHeader;

  @NonNull
  public final RelativeLayout clUserImages;

  @NonNull
  public final AppCompatImageButton ibFavourites;

  @NonNull
  public final AppCompatImageView ivInterlocatorAvatar;

  @NonNull
  public final LinearLayoutCompat llBody;

  @NonNull
  public final LinearLayoutCompat menuButtonsHolder;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlVideos;

  @NonNull
  public final RecyclerView rvProfileImages;

  @NonNull
  public final RecyclerView rvProfileVideos;

  /**
   * Unlike the other fields this is a binding, not a view; the toolbar's inner views are reached
   * through it, and the toolbar view itself through its getRoot.
   */
  @NonNull
  public final ElementToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView txtAboutMe;

  @NonNull
  public final AppCompatTextView txtAboutMeLabel;

  @NonNull
  public final AppCompatTextView txtChildren;

  @NonNull
  public final AppCompatTextView txtChildrenLabel;

  @NonNull
  public final AppCompatTextView txtCountryRegion;

  @NonNull
  public final AppCompatTextView txtEducation;

  @NonNull
  public final AppCompatTextView txtEducationLabel;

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
  public final AppCompatTextView txtImagesStatus;

  @NonNull
  public final AppCompatTextView txtLanguages;

  @NonNull
  public final AppCompatTextView txtLanguagesLabel;

  @NonNull
  public final AppCompatTextView txtMaritalStatus;

  @NonNull
  public final AppCompatTextView txtMaritalStatusLabel;

  @NonNull
  public final AppCompatTextView txtMyInterests;

  @NonNull
  public final AppCompatTextView txtMyInterestsLabel;

  @NonNull
  public final AppCompatTextView txtNameAge;

  @NonNull
  public final AppCompatTextView txtOccupation;

  @NonNull
  public final AppCompatTextView txtOccupationLabel;

  @NonNull
  public final AppCompatTextView txtPhotosLabel;

  @NonNull
  public final AppCompatTextView txtReligion;

  @NonNull
  public final AppCompatTextView txtReligionLabel;

  @NonNull
  public final AppCompatTextView txtVideoStatus;

  @NonNull
  public final AppCompatTextView txtVideosLabel;

  @NonNull
  public final AppCompatTextView txtWeight;

  @NonNull
  public final AppCompatTextView txtWeightLabel;

  /**
   * The four v-prefixed fields are typed as plain View, so only base View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View vAboutMeLine;

  @NonNull
  public final View vBottomHeaderLine;

  @NonNull
  public final View vLanguagesLabel;

  @NonNull
  public final View vProfileImagesLine;

  /**
   * Private so that bind is the only way in; the long positional parameter list must stay in the
   * same order as the argument list in bind, because many neighbouring parameters share a type and
   * a swap would still compile.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnChat,
      @NonNull MaterialButton btnGifts, @NonNull MaterialButton btnMessage,
      @NonNull CardView cardview, @NonNull ConstraintLayout ccHeader,
      @NonNull RelativeLayout clUserImages, @NonNull AppCompatImageButton ibFavourites,
      @NonNull AppCompatImageView ivInterlocatorAvatar, @NonNull LinearLayoutCompat llBody,
      @NonNull LinearLayoutCompat menuButtonsHolder, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlVideos, @NonNull RecyclerView rvProfileImages,
      @NonNull RecyclerView rvProfileVideos, @NonNull ElementToolbarBinding toolbar,
      @NonNull AppCompatTextView txtAboutMe, @NonNull AppCompatTextView txtAboutMeLabel,
      @NonNull AppCompatTextView txtChildren, @NonNull AppCompatTextView txtChildrenLabel,
      @NonNull AppCompatTextView txtCountryRegion, @NonNull AppCompatTextView txtEducation,
      @NonNull AppCompatTextView txtEducationLabel, @NonNull AppCompatTextView txtEyes,
      @NonNull AppCompatTextView txtEyesLabel, @NonNull AppCompatTextView txtHairColor,
      @NonNull AppCompatTextView txtHairColorLabel, @NonNull AppCompatTextView txtHeight,
      @NonNull AppCompatTextView txtHeightLabel, @NonNull AppCompatTextView txtId,
      @NonNull AppCompatTextView txtImagesStatus, @NonNull AppCompatTextView txtLanguages,
      @NonNull AppCompatTextView txtLanguagesLabel, @NonNull AppCompatTextView txtMaritalStatus,
      @NonNull AppCompatTextView txtMaritalStatusLabel, @NonNull AppCompatTextView txtMyInterests,
      @NonNull AppCompatTextView txtMyInterestsLabel, @NonNull AppCompatTextView txtNameAge,
      @NonNull AppCompatTextView txtOccupation, @NonNull AppCompatTextView txtOccupationLabel,
      @NonNull AppCompatTextView txtPhotosLabel, @NonNull AppCompatTextView txtReligion,
      @NonNull AppCompatTextView txtReligionLabel, @NonNull AppCompatTextView txtVideoStatus,
      @NonNull AppCompatTextView txtVideosLabel, @NonNull AppCompatTextView txtWeight,
      @NonNull AppCompatTextView txtWeightLabel, @NonNull View vAboutMeLine,
      @NonNull View vBottomHeaderLine, @NonNull View vLanguagesLabel,
      @NonNull View vProfileImagesLine) {
    // Plain assignments with no checks of their own; the @NonNull contract holds only because bind
    // tested each argument before calling.
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnGifts = btnGifts;
    this.btnMessage = btnMessage;
    this.cardview = cardview;
    this.ccHeader = ccHeader;
    this.clUserImages = clUserImages;
    this.ibFavourites = ibFavourites;
    this.ivInterlocatorAvatar = ivInterlocatorAvatar;
    this.llBody = llBody;
    this.menuButtonsHolder = menuButtonsHolder;
    this.progress = progress;
    this.rlVideos = rlVideos;
    this.rvProfileImages = rvProfileImages;
    this.rvProfileVideos = rvProfileVideos;
    this.toolbar = toolbar;
    this.txtAboutMe = txtAboutMe;
    this.txtAboutMeLabel = txtAboutMeLabel;
    this.txtChildren = txtChildren;
    this.txtChildrenLabel = txtChildrenLabel;
    this.txtCountryRegion = txtCountryRegion;
    this.txtEducation = txtEducation;
    this.txtEducationLabel = txtEducationLabel;
    this.txtEyes = txtEyes;
    this.txtEyesLabel = txtEyesLabel;
    this.txtHairColor = txtHairColor;
    this.txtHairColorLabel = txtHairColorLabel;
    this.txtHeight = txtHeight;
    this.txtHeightLabel = txtHeightLabel;
    this.txtId = txtId;
    this.txtImagesStatus = txtImagesStatus;
    this.txtLanguages = txtLanguages;
    this.txtLanguagesLabel = txtLanguagesLabel;
    this.txtMaritalStatus = txtMaritalStatus;
    this.txtMaritalStatusLabel = txtMaritalStatusLabel;
    this.txtMyInterests = txtMyInterests;
    this.txtMyInterestsLabel = txtMyInterestsLabel;
    this.txtNameAge = txtNameAge;
    this.txtOccupation = txtOccupation;
    this.txtOccupationLabel = txtOccupationLabel;
    this.txtPhotosLabel = txtPhotosLabel;
    this.txtReligion = txtReligion;
    this.txtReligionLabel = txtReligionLabel;
    this.txtVideoStatus = txtVideoStatus;
    this.txtVideosLabel = txtVideosLabel;
    this.txtWeight = txtWeight;
    this.txtWeightLabel = txtWeightLabel;
    this.vAboutMeLine = vAboutMeLine;
    this.vBottomHeaderLine = vBottomHeaderLine;
    this.vLanguagesLabel = vLanguagesLabel;
    this.vProfileImagesLine = vProfileImagesLine;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, typically the view a fragment hands
   * back as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's own layout_ attributes have no parent to resolve
   * against until something later adds the view to a container.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent is never
    // dereferenced on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // always left false here and done by hand below, which lets bind receive the layout root
    // instead of the parent it would otherwise return.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Precondition: when attachToParent is true a non-null parent must be supplied, since addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding starts at the inflated layout root, not at the parent, so the ID lookups search only
    // this layout's own views.
    return bind(root);
  }

  /**
   * Expects the root of the profile layout itself; it may come from inflate or from a view the
   * caller inflated some other way.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the shared throw
    // below; only a run that finds every view reaches the return.
    missingId: {
      id = R.id.btn_chat;
      // findChildViewById searches the descendants of rootView and returns a generic type, so the
      // cast to the declared type happens at this assignment; a view with this ID but another
      // class would fail here with a ClassCastException instead of the missing-view error.
      MaterialButton btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      // The order of these lookups decides which ID gets reported: if, for example, both btn_gifts
      // and txt_weight are absent, the lookup stops at btn_gifts and txt_weight is never checked.
      id = R.id.btn_gifts;
      MaterialButton btnGifts = ViewBindings.findChildViewById(rootView, id);
      if (btnGifts == null) {
        break missingId;
      }

      id = R.id.btn_message;
      MaterialButton btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cc_header;
      ConstraintLayout ccHeader = ViewBindings.findChildViewById(rootView, id);
      if (ccHeader == null) {
        break missingId;
      }

      id = R.id.cl_user_images;
      RelativeLayout clUserImages = ViewBindings.findChildViewById(rootView, id);
      if (clUserImages == null) {
        break missingId;
      }

      id = R.id.ib_favourites;
      AppCompatImageButton ibFavourites = ViewBindings.findChildViewById(rootView, id);
      if (ibFavourites == null) {
        break missingId;
      }

      id = R.id.iv_interlocator_avatar;
      AppCompatImageView ivInterlocatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivInterlocatorAvatar == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayoutCompat llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.menu_buttons_holder;
      LinearLayoutCompat menuButtonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonsHolder == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_videos;
      RelativeLayout rlVideos = ViewBindings.findChildViewById(rootView, id);
      if (rlVideos == null) {
        break missingId;
      }

      id = R.id.rv_profile_images;
      RecyclerView rvProfileImages = ViewBindings.findChildViewById(rootView, id);
      if (rvProfileImages == null) {
        break missingId;
      }

      id = R.id.rv_profile_videos;
      RecyclerView rvProfileVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvProfileVideos == null) {
        break missingId;
      }

      // The toolbar is found as a plain View because only its nested binding is kept, not the view
      // itself.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built from the found toolbar view as its own root, so its lookups
      // run inside that subtree, and any failure there comes from ElementToolbarBinding.bind, not
      // from the missingId path here.
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      // From here on, each lookup follows the same look-up, test and break pattern, and the
      // labeled block ends at the first one that returns null.
      id = R.id.txt_about_me;
      AppCompatTextView txtAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutMe == null) {
        break missingId;
      }

      id = R.id.txt_about_me_label;
      AppCompatTextView txtAboutMeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutMeLabel == null) {
        break missingId;
      }

      id = R.id.txt_children;
      AppCompatTextView txtChildren = ViewBindings.findChildViewById(rootView, id);
      if (txtChildren == null) {
        break missingId;
      }

      id = R.id.txt_children_label;
      AppCompatTextView txtChildrenLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtChildrenLabel == null) {
        break missingId;
      }

      id = R.id.txt_country_region;
      AppCompatTextView txtCountryRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryRegion == null) {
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

      id = R.id.txt_images_status;
      AppCompatTextView txtImagesStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtImagesStatus == null) {
        break missingId;
      }

      id = R.id.txt_languages;
      AppCompatTextView txtLanguages = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguages == null) {
        break missingId;
      }

      id = R.id.txt_languages_label;
      AppCompatTextView txtLanguagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguagesLabel == null) {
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

      id = R.id.txt_my_interests;
      AppCompatTextView txtMyInterests = ViewBindings.findChildViewById(rootView, id);
      if (txtMyInterests == null) {
        break missingId;
      }

      id = R.id.txt_my_interests_label;
      AppCompatTextView txtMyInterestsLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtMyInterestsLabel == null) {
        break missingId;
      }

      id = R.id.txt_name_age;
      AppCompatTextView txtNameAge = ViewBindings.findChildViewById(rootView, id);
      if (txtNameAge == null) {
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

      id = R.id.txt_photos_label;
      AppCompatTextView txtPhotosLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPhotosLabel == null) {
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

      id = R.id.txt_video_status;
      AppCompatTextView txtVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoStatus == null) {
        break missingId;
      }

      id = R.id.txt_videos_label;
      AppCompatTextView txtVideosLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtVideosLabel == null) {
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

      id = R.id.v_about_me_line;
      View vAboutMeLine = ViewBindings.findChildViewById(rootView, id);
      if (vAboutMeLine == null) {
        break missingId;
      }

      id = R.id.v_bottom_header_line;
      View vBottomHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomHeaderLine == null) {
        break missingId;
      }

      id = R.id.v_languages_label;
      View vLanguagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (vLanguagesLabel == null) {
        break missingId;
      }

      // Last lookup; a pass through here means every required view was found and the binding can
      // be built.
      id = R.id.v_profile_images_line;
      View vProfileImagesLine = ViewBindings.findChildViewById(rootView, id);
      if (vProfileImagesLine == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root of another layout class
      // produces a ClassCastException here, after the ID checks, not a missing-view error.
      return new FragmentProfileBinding((ConstraintLayout) rootView, btnChat, btnGifts, btnMessage,
          cardview, ccHeader, clUserImages, ibFavourites, ivInterlocatorAvatar, llBody,
          menuButtonsHolder, progress, rlVideos, rvProfileImages, rvProfileVideos, binding_toolbar,
          txtAboutMe, txtAboutMeLabel, txtChildren, txtChildrenLabel, txtCountryRegion, txtEducation,
          txtEducationLabel, txtEyes, txtEyesLabel, txtHairColor, txtHairColorLabel, txtHeight,
          txtHeightLabel, txtId, txtImagesStatus, txtLanguages, txtLanguagesLabel, txtMaritalStatus,
          txtMaritalStatusLabel, txtMyInterests, txtMyInterestsLabel, txtNameAge, txtOccupation,
          txtOccupationLabel, txtPhotosLabel, txtReligion, txtReligionLabel, txtVideoStatus,
          txtVideosLabel, txtWeight, txtWeightLabel, vAboutMeLine, vBottomHeaderLine, vLanguagesLabel,
          vProfileImagesLine);
    }
    // Reached only through a break, so id is the first ID that was not found; getResourceName
    // gives its full name in the form package:id/entry, for example a missing btn_gifts yields a
    // name ending in :id/btn_gifts.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so the method's @NonNull result
    // holds and callers never receive a partly bound layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
