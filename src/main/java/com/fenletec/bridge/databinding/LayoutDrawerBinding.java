/*
 * Turns the layout_drawer resource into an object whose public final fields are its child views,
 * already cast to their widget types. Both inflate overloads end in bind, which looks up each
 * required child by ID and throws if one is absent, so any instance that exists holds only
 * non-null views. The root must itself be a DrawerLayout, and it is stored twice: as the private
 * root returned by getRoot and as the public drawerLayout field. The class keeps no other state.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenletec.bridge.R;

public final class LayoutDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView drawerNavHostFragment;

  @NonNull
  public final AppCompatImageView ivLastAvatarInvite;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlInvitesHolder;

  @NonNull
  public final AppCompatTextView txtInvitesCount;

  @NonNull
  public final AppCompatTextView txtReconecting;

  /**
   * Private, so bind is the only way to get an instance, and only after every lookup has
   * succeeded.
   */
  private LayoutDrawerBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavView, @NonNull ConstraintLayout coordinatorLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull FragmentContainerView drawerNavHostFragment,
      @NonNull AppCompatImageView ivLastAvatarInvite, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlInvitesHolder, @NonNull AppCompatTextView txtInvitesCount,
      @NonNull AppCompatTextView txtReconecting) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerLayout = drawerLayout;
    this.drawerNavHostFragment = drawerNavHostFragment;
    this.ivLastAvatarInvite = ivLastAvatarInvite;
    this.progress = progress;
    this.rlInvitesHolder = rlInvitesHolder;
    this.txtInvitesCount = txtInvitesCount;
    this.txtReconecting = txtReconecting;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root gets no LayoutParams from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build LayoutParams, and attaching is always false here so that
    // the returned view is the layout's own root and not the parent. bind needs that root. A true
    // attachToParent needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before searching, so a break leaves id holding the first ID that was
    // not found. If bottom_nav_view is found but coordinator_layout is not, id is
    // R.id.coordinator_layout, the later IDs are never searched, and the message names
    // coordinator_layout.
    missingId: {
      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      ConstraintLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of any other type throws ClassCastException here,
      // before the remaining children are searched.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_nav_host_fragment;
      FragmentContainerView drawerNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (drawerNavHostFragment == null) {
        break missingId;
      }

      id = R.id.iv_last_avatar_invite;
      AppCompatImageView ivLastAvatarInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivLastAvatarInvite == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_invites_holder;
      RelativeLayout rlInvitesHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlInvitesHolder == null) {
        break missingId;
      }

      id = R.id.txt_invites_count;
      AppCompatTextView txtInvitesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtInvitesCount == null) {
        break missingId;
      }

      id = R.id.txt_reconecting;
      AppCompatTextView txtReconecting = ViewBindings.findChildViewById(rootView, id);
      if (txtReconecting == null) {
        break missingId;
      }

      // The second cast repeats the one above, so rootView and drawerLayout end up as the same
      // object.
      return new LayoutDrawerBinding((DrawerLayout) rootView, bottomNavView, coordinatorLayout,
          drawerLayout, drawerNavHostFragment, ivLastAvatarInvite, progress, rlInvitesHolder,
          txtInvitesCount, txtReconecting);
    }
    // getResourceName gives the full "package:id/name" form, which makes the exception message
    // name the missing view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
