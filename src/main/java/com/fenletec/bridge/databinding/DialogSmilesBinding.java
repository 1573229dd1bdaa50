/*
 * Binds the 38 child views of the dialog_smiles layout to typed, final fields: 36
 * AppCompatImageView fields, a plain View named line and a HorizontalScrollView. Either inflate
 * method inflates that layout, may add it to a parent, and then hands the root to bind. bind looks
 * up every view by id in a fixed order and only then calls the private constructor. A lookup that
 * finds nothing stops bind and throws a NullPointerException naming that id, so a returned binding
 * never holds a null field. getRoot gives back the root passed to bind, typed as ConstraintLayout.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

/**
 * Instances come only from bind, because the constructor is private; every field is final, so the
 * view references a binding holds never change after it is built.
 */
public final class DialogSmilesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, already cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of 36 public image view fields, one per looked-up id; each is set once by the
   * constructor and is non-null in any binding bind returns, so callers can use them without null
   * checks.
   */
  @NonNull
  public final AppCompatImageView ivSmileAmazed;

  @NonNull
  public final AppCompatImageView ivSmileAngel;

  @NonNull
  public final AppCompatImageView ivSmileAngry;

  @NonNull
  public final AppCompatImageView ivSmileBeaten;

  @NonNull
  public final AppCompatImageView ivSmileBored;

  @NonNull
  public final AppCompatImageView ivSmileClown;

  @NonNull
  public final AppCompatImageView ivSmileConfused;

  @NonNull
  public final AppCompatImageView ivSmileCool;

  @NonNull
  public final AppCompatImageView ivSmileCry;

  @NonNull
  public final AppCompatImageView ivSmileDevil;

  @NonNull
  public final AppCompatImageView ivSmileDoubtful;

  @NonNull
  public final AppCompatImageView ivSmileEmo;

  @NonNull
  public final AppCompatImageView ivSmileFrozen;

  @NonNull
  public final AppCompatImageView ivSmileGrin;

  @NonNull
  public final AppCompatImageView ivSmileIndian;

  @NonNull
  public final AppCompatImageView ivSmileKarate;

  @NonNull
  public final AppCompatImageView ivSmileKiss;

  @NonNull
  public final AppCompatImageView ivSmileLaugh;

  @NonNull
  public final AppCompatImageView ivSmileLove;

  @NonNull
  public final AppCompatImageView ivSmileMillionaire;

  @NonNull
  public final AppCompatImageView ivSmileNerd;

  @NonNull
  public final AppCompatImageView ivSmileNinja;

  @NonNull
  public final AppCompatImageView ivSmileParty;

  @NonNull
  public final AppCompatImageView ivSmilePirate;

  @NonNull
  public final AppCompatImageView ivSmilePunk;

  @NonNull
  public final AppCompatImageView ivSmileSad;

  @NonNull
  public final AppCompatImageView ivSmileSanta;

  @NonNull
  public final AppCompatImageView ivSmileShy;

  @NonNull
  public final AppCompatImageView ivSmileSick;

  @NonNull
  public final AppCompatImageView ivSmileSmile;

  @NonNull
  public final AppCompatImageView ivSmileSpeechless;

  @NonNull
  public final AppCompatImageView ivSmileSweating;

  @NonNull
  public final AppCompatImageView ivSmileTongue;

  @NonNull
  public final AppCompatImageView ivSmileVampire;

  @NonNull
  public final AppCompatImageView ivSmileWacky;

  @NonNull
  public final AppCompatImageView ivSmileWink;

  /**
   * Declared as plain View, so the view under the id line may be of any View subclass without a
   * cast failing.
   */
  @NonNull
  public final View line;

  /**
   * Bound from the id sv_smiles; the image views' ids match their field names, but this field's
   * name is the camel-case form of a snake-case id.
   */
  @NonNull
  public final HorizontalScrollView svSmiles;

  /**
   * Parameters are positional and 36 of them share one type, so the order here must match the
   * argument list in bind; swapping, say, ivSmileAngel and ivSmileAngry there would still compile
   * but store each view in the other's field.
   */
  private DialogSmilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSmileAmazed, @NonNull AppCompatImageView ivSmileAngel,
      @NonNull AppCompatImageView ivSmileAngry, @NonNull AppCompatImageView ivSmileBeaten,
      @NonNull AppCompatImageView ivSmileBored, @NonNull AppCompatImageView ivSmileClown,
      @NonNull AppCompatImageView ivSmileConfused, @NonNull AppCompatImageView ivSmileCool,
      @NonNull AppCompatImageView ivSmileCry, @NonNull AppCompatImageView ivSmileDevil,
      @NonNull AppCompatImageView ivSmileDoubtful, @NonNull AppCompatImageView ivSmileEmo,
      @NonNull AppCompatImageView ivSmileFrozen, @NonNull AppCompatImageView ivSmileGrin,
      @NonNull AppCompatImageView ivSmileIndian, @NonNull AppCompatImageView ivSmileKarate,
      @NonNull AppCompatImageView ivSmileKiss, @NonNull AppCompatImageView ivSmileLaugh,
      @NonNull AppCompatImageView ivSmileLove, @NonNull AppCompatImageView ivSmileMillionaire,
      @NonNull AppCompatImageView ivSmileNerd, @NonNull AppCompatImageView ivSmileNinja,
      @NonNull AppCompatImageView ivSmileParty, @NonNull AppCompatImageView ivSmilePirate,
      @NonNull AppCompatImageView ivSmilePunk, @NonNull AppCompatImageView ivSmileSad,
      @NonNull AppCompatImageView ivSmileSanta, @NonNull AppCompatImageView ivSmileShy,
      @NonNull AppCompatImageView ivSmileSick, @NonNull AppCompatImageView ivSmileSmile,
      @NonNull AppCompatImageView ivSmileSpeechless, @NonNull AppCompatImageView ivSmileSweating,
      @NonNull AppCompatImageView ivSmileTongue, @NonNull AppCompatImageView ivSmileVampire,
      @NonNull AppCompatImageView ivSmileWacky, @NonNull AppCompatImageView ivSmileWink,
      @NonNull View line, @NonNull HorizontalScrollView svSmiles) {
    this.rootView = rootView;
    this.ivSmileAmazed = ivSmileAmazed;
    this.ivSmileAngel = ivSmileAngel;
    this.ivSmileAngry = ivSmileAngry;
    this.ivSmileBeaten = ivSmileBeaten;
    this.ivSmileBored = ivSmileBored;
    this.ivSmileClown = ivSmileClown;
    this.ivSmileConfused = ivSmileConfused;
    this.ivSmileCool = ivSmileCool;
    this.ivSmileCry = ivSmileCry;
    this.ivSmileDevil = ivSmileDevil;
    this.ivSmileDoubtful = ivSmileDoubtful;
    this.ivSmileEmo = ivSmileEmo;
    this.ivSmileFrozen = ivSmileFrozen;
    this.ivSmileGrin = ivSmileGrin;
    this.ivSmileIndian = ivSmileIndian;
    this.ivSmileKarate = ivSmileKarate;
    this.ivSmileKiss = ivSmileKiss;
    this.ivSmileLaugh = ivSmileLaugh;
    this.ivSmileLove = ivSmileLove;
    this.ivSmileMillionaire = ivSmileMillionaire;
    this.ivSmileNerd = ivSmileNerd;
    this.ivSmileNinja = ivSmileNinja;
    this.ivSmileParty = ivSmileParty;
    this.ivSmilePirate = ivSmilePirate;
    this.ivSmilePunk = ivSmilePunk;
    this.ivSmileSad = ivSmileSad;
    this.ivSmileSanta = ivSmileSanta;
    this.ivSmileShy = ivSmileShy;
    this.ivSmileSick = ivSmileSick;
    this.ivSmileSmile = ivSmileSmile;
    this.ivSmileSpeechless = ivSmileSpeechless;
    this.ivSmileSweating = ivSmileSweating;
    this.ivSmileTongue = ivSmileTongue;
    this.ivSmileVampire = ivSmileVampire;
    this.ivSmileWacky = ivSmileWacky;
    this.ivSmileWink = ivSmileWink;
    this.line = line;
    this.svSmiles = svSmiles;
  }

  /**
   * Returns the root passed to bind with the narrower ConstraintLayout type, which the ViewBinding
   * interface allows in place of View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the returned
   * root is not attached to any view group and is left to the caller to place.
   */
  @NonNull
  public static DialogSmilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds; if bind throws, the inflated root has already been
   * added to parent when attachToParent was true.
   */
  @NonNull
  public static DialogSmilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the view itself, while a non-null parent
    // still supplies the layout params for the root's layout attributes.
    View root = inflater.inflate(R.layout.dialog_smiles, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 38 child views in the same order as the fields are declared and builds a binding
   * only if all are found; otherwise it throws instead of returning null. rootView must be a
   * ConstraintLayout, which is checked only by the cast after every lookup has succeeded.
   */
  @NonNull
  public static DialogSmilesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A labeled block rather than nested ifs: each failed lookup jumps to the code after the
    // block, and the return inside is reached only when all 38 lookups returned a view.
    missingId: {
      // id is assigned before each lookup so that, at any break, it still holds the id that was
      // just being searched for.
      id = R.id.ivSmileAmazed;
      // ViewBindings.findChildViewById searches each child of rootView and that child's
      // descendants, not rootView itself, and returns null when nothing matches. Its generic
      // result is cast to the declared type on assignment, so a view of another class under this
      // id throws ClassCastException rather than breaking out.
      AppCompatImageView ivSmileAmazed = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileAmazed == null) {
        break missingId;
      }

      id = R.id.ivSmileAngel;
      AppCompatImageView ivSmileAngel = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileAngel == null) {
        break missingId;
      }

      id = R.id.ivSmileAngry;
      AppCompatImageView ivSmileAngry = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileAngry == null) {
        break missingId;
      }

      id = R.id.ivSmileBeaten;
      AppCompatImageView ivSmileBeaten = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileBeaten == null) {
        break missingId;
      }

      id = R.id.ivSmileBored;
      AppCompatImageView ivSmileBored = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileBored == null) {
        break missingId;
      }

      id = R.id.ivSmileClown;
      AppCompatImageView ivSmileClown = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileClown == null) {
        break missingId;
      }

      id = R.id.ivSmileConfused;
      AppCompatImageView ivSmileConfused = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileConfused == null) {
        break missingId;
      }

      id = R.id.ivSmileCool;
      AppCompatImageView ivSmileCool = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileCool == null) {
        break missingId;
      }

      id = R.id.ivSmileCry;
      AppCompatImageView ivSmileCry = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileCry == null) {
        break missingId;
      }

      id = R.id.ivSmileDevil;
      AppCompatImageView ivSmileDevil = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileDevil == null) {
        break missingId;
      }

      id = R.id.ivSmileDoubtful;
      AppCompatImageView ivSmileDoubtful = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileDoubtful == null) {
        break missingId;
      }

      id = R.id.ivSmileEmo;
      AppCompatImageView ivSmileEmo = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileEmo == null) {
        break missingId;
      }

      id = R.id.ivSmileFrozen;
      AppCompatImageView ivSmileFrozen = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileFrozen == null) {
        break missingId;
      }

      id = R.id.ivSmileGrin;
      AppCompatImageView ivSmileGrin = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileGrin == null) {
        break missingId;
      }

      id = R.id.ivSmileIndian;
      AppCompatImageView ivSmileIndian = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileIndian == null) {
        break missingId;
      }

      id = R.id.ivSmileKarate;
      AppCompatImageView ivSmileKarate = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileKarate == null) {
        break missingId;
      }

      id = R.id.ivSmileKiss;
      AppCompatImageView ivSmileKiss = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileKiss == null) {
        break missingId;
      }

      id = R.id.ivSmileLaugh;
      AppCompatImageView ivSmileLaugh = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileLaugh == null) {
        break missingId;
      }

      id = R.id.ivSmileLove;
      AppCompatImageView ivSmileLove = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileLove == null) {
        break missingId;
      }

      id = R.id.ivSmileMillionaire;
      AppCompatImageView ivSmileMillionaire = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileMillionaire == null) {
        break missingId;
      }

      id = R.id.ivSmileNerd;
      AppCompatImageView ivSmileNerd = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileNerd == null) {
        break missingId;
      }

      id = R.id.ivSmileNinja;
      AppCompatImageView ivSmileNinja = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileNinja == null) {
        break missingId;
      }

      id = R.id.ivSmileParty;
      AppCompatImageView ivSmileParty = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileParty == null) {
        break missingId;
      }

      id = R.id.ivSmilePirate;
      AppCompatImageView ivSmilePirate = ViewBindings.findChildViewById(rootView, id);
      if (ivSmilePirate == null) {
        break missingId;
      }

      id = R.id.ivSmilePunk;
      AppCompatImageView ivSmilePunk = ViewBindings.findChildViewById(rootView, id);
      if (ivSmilePunk == null) {
        break missingId;
      }

      id = R.id.ivSmileSad;
      AppCompatImageView ivSmileSad = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileSad == null) {
        break missingId;
      }

      id = R.id.ivSmileSanta;
      AppCompatImageView ivSmileSanta = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileSanta == null) {
        break missingId;
      }

      id = R.id.ivSmileShy;
      AppCompatImageView ivSmileShy = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileShy == null) {
        break missingId;
      }

      id = R.id.ivSmileSick;
      AppCompatImageView ivSmileSick = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileSick == null) {
        break missingId;
      }

      id = R.id.ivSmileSmile;
      AppCompatImageView ivSmileSmile = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileSmile == null) {
        break missingId;
      }

      id = R.id.ivSmileSpeechless;
      AppCompatImageView ivSmileSpeechless = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileSpeechless == null) {
        break missingId;
      }

      id = R.id.ivSmileSweating;
      AppCompatImageView ivSmileSweating = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileSweating == null) {
        break missingId;
      }

      id = R.id.ivSmileTongue;
      AppCompatImageView ivSmileTongue = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileTongue == null) {
        break missingId;
      }

      id = R.id.ivSmileVampire;
      AppCompatImageView ivSmileVampire = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileVampire == null) {
        break missingId;
      }

      id = R.id.ivSmileWacky;
      AppCompatImageView ivSmileWacky = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileWacky == null) {
        break missingId;
      }

      id = R.id.ivSmileWink;
      AppCompatImageView ivSmileWink = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileWink == null) {
        break missingId;
      }

      // Looked up as View, so this step fails only when the id is absent, never because of the
      // view's type.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Last lookup; if only this view is missing, id holds the sv_smiles id when the block is
      // left.
      id = R.id.sv_smiles;
      HorizontalScrollView svSmiles = ViewBindings.findChildViewById(rootView, id);
      if (svSmiles == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast throws ClassCastException if
      // the root is not a ConstraintLayout, even though all child views were found.
      return new DialogSmilesBinding((ConstraintLayout) rootView, ivSmileAmazed, ivSmileAngel,
          ivSmileAngry, ivSmileBeaten, ivSmileBored, ivSmileClown, ivSmileConfused, ivSmileCool,
          ivSmileCry, ivSmileDevil, ivSmileDoubtful, ivSmileEmo, ivSmileFrozen, ivSmileGrin,
          ivSmileIndian, ivSmileKarate, ivSmileKiss, ivSmileLaugh, ivSmileLove, ivSmileMillionaire,
          ivSmileNerd, ivSmileNinja, ivSmileParty, ivSmilePirate, ivSmilePunk, ivSmileSad,
          ivSmileSanta, ivSmileShy, ivSmileSick, ivSmileSmile, ivSmileSpeechless, ivSmileSweating,
          ivSmileTongue, ivSmileVampire, ivSmileWacky, ivSmileWink, line, svSmiles);
    }
    // Reached only through a break. getResourceName turns the integer id into a name of the form
    // package:type/entry. For example, if both ivSmileAngel and sv_smiles are absent, lookups stop
    // at ivSmileAngel, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException with the resource name appended, so callers
    // see which required view was missing rather than receiving a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
