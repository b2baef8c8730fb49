/*
 * Holds typed references to the views of the home screen layout, so callers reach the navigation
 * bar items, badges and fragment container without their own findViewById calls. A caller gets an
 * instance in one of two ways: inflate builds the layout and passes its root to bind, or the
 * caller calls bind directly on a view tree it already has. bind looks up each required child by
 * resource id in a fixed order and throws on the first one that is absent, naming it. Only when
 * every lookup succeeds does it call the private constructor, so every public field is set and
 * non-null.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.galnorel.sorucevap.R;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract; it is
   * the same object as lytHomeActivity.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * one object.
   */
  @NonNull
  public final ConstraintLayout lytHomeActivity;

  @NonNull
  public final ConstraintLayout lytNavBar;

  @NonNull
  public final FragmentContainerView menuFrameLayout;

  @NonNull
  public final ConstraintLayout navbarHome;

  @NonNull
  public final ImageView navbarHomeBadge;

  @NonNull
  public final ImageView navbarHomeIcon;

  @NonNull
  public final ImageView navbarHomeIconFill;

  @NonNull
  public final LinearLayout navbarLeader;

  @NonNull
  public final ImageView navbarLeaderIcon;

  @NonNull
  public final LinearLayout navbarPlay;

  @NonNull
  public final ImageView navbarPlayIcon;

  @NonNull
  public final LinearLayout navbarProfile;

  @NonNull
  public final ImageView navbarProfileIcon;

  @NonNull
  public final LinearLayout navbarShop;

  @NonNull
  public final ImageView navbarShopIcon;

  @NonNull
  public final FlexboxLayout tabbar;

  @NonNull
  public final TextView txtNavbarHomeBadge;

  /**
   * Private so that instances come only from bind, after every lookup has returned a view; the
   * constructor itself checks nothing.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lytHomeActivity, @NonNull ConstraintLayout lytNavBar,
      @NonNull FragmentContainerView menuFrameLayout, @NonNull ConstraintLayout navbarHome,
      @NonNull ImageView navbarHomeBadge, @NonNull ImageView navbarHomeIcon,
      @NonNull ImageView navbarHomeIconFill, @NonNull LinearLayout navbarLeader,
      @NonNull ImageView navbarLeaderIcon, @NonNull LinearLayout navbarPlay,
      @NonNull ImageView navbarPlayIcon, @NonNull LinearLayout navbarProfile,
      @NonNull ImageView navbarProfileIcon, @NonNull LinearLayout navbarShop,
      @NonNull ImageView navbarShopIcon, @NonNull FlexboxLayout tabbar,
      @NonNull TextView txtNavbarHomeBadge) {
    this.rootView = rootView;
    this.lytHomeActivity = lytHomeActivity;
    this.lytNavBar = lytNavBar;
    this.menuFrameLayout = menuFrameLayout;
    this.navbarHome = navbarHome;
    this.navbarHomeBadge = navbarHomeBadge;
    this.navbarHomeIcon = navbarHomeIcon;
    this.navbarHomeIconFill = navbarHomeIconFill;
    this.navbarLeader = navbarLeader;
    this.navbarLeaderIcon = navbarLeaderIcon;
    this.navbarPlay = navbarPlay;
    this.navbarPlayIcon = navbarPlayIcon;
    this.navbarProfile = navbarProfile;
    this.navbarProfileIcon = navbarProfileIcon;
    this.navbarShop = navbarShop;
    this.navbarShopIcon = navbarShopIcon;
    this.tabbar = tabbar;
    this.txtNavbarHomeBadge = txtNavbarHomeBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, so the root gets no layout parameters from a container, and
   * the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout parameters for the root;
    // attaching is always left false here and done below when asked.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A labelled block stands in for a chain of early exits: each failed lookup breaks out with id
    // still holding the failing resource, and the code after the block reports it; the return
    // inside is reached only when all sixteen lookups succeed.
    missingId: {
      // The cast throws ClassCastException if the given root is not a ConstraintLayout, before any
      // child lookup runs.
      ConstraintLayout lytHomeActivity = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first absent view, so if both lyt_nav_bar and
      // tabbar were missing, only lyt_nav_bar would be named in the exception.
      id = R.id.lyt_nav_bar;
      ConstraintLayout lytNavBar = ViewBindings.findChildViewById(rootView, id);
      if (lytNavBar == null) {
        break missingId;
      }

      id = R.id.menuFrameLayout;
      FragmentContainerView menuFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuFrameLayout == null) {
        break missingId;
      }

      id = R.id.navbar_home;
      ConstraintLayout navbarHome = ViewBindings.findChildViewById(rootView, id);
      if (navbarHome == null) {
        break missingId;
      }

      id = R.id.navbarHomeBadge;
      ImageView navbarHomeBadge = ViewBindings.findChildViewById(rootView, id);
      if (navbarHomeBadge == null) {
        break missingId;
      }

      id = R.id.navbar_home_icon;
      ImageView navbarHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (navbarHomeIcon == null) {
        break missingId;
      }

      id = R.id.navbar_home_icon_fill;
      ImageView navbarHomeIconFill = ViewBindings.findChildViewById(rootView, id);
      if (navbarHomeIconFill == null) {
        break missingId;
      }

      id = R.id.navbar_leader;
      LinearLayout navbarLeader = ViewBindings.findChildViewById(rootView, id);
      if (navbarLeader == null) {
        break missingId;
      }

      id = R.id.navbar_leader_icon;
      ImageView navbarLeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (navbarLeaderIcon == null) {
        break missingId;
      }

      id = R.id.navbar_play;
      LinearLayout navbarPlay = ViewBindings.findChildViewById(rootView, id);
      if (navbarPlay == null) {
        break missingId;
      }

      id = R.id.navbar_play_icon;
      ImageView navbarPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (navbarPlayIcon == null) {
        break missingId;
      }

      id = R.id.navbar_profile;
      LinearLayout navbarProfile = ViewBindings.findChildViewById(rootView, id);
      if (navbarProfile == null) {
        break missingId;
      }

      id = R.id.navbar_profile_icon;
      ImageView navbarProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (navbarProfileIcon == null) {
        break missingId;
      }

      id = R.id.navbar_shop;
      LinearLayout navbarShop = ViewBindings.findChildViewById(rootView, id);
      if (navbarShop == null) {
        break missingId;
      }

      id = R.id.navbar_shop_icon;
      ImageView navbarShopIcon = ViewBindings.findChildViewById(rootView, id);
      if (navbarShopIcon == null) {
        break missingId;
      }

      id = R.id.tabbar;
      FlexboxLayout tabbar = ViewBindings.findChildViewById(rootView, id);
      if (tabbar == null) {
        break missingId;
      }

      id = R.id.txtNavbarHomeBadge;
      TextView txtNavbarHomeBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtNavbarHomeBadge == null) {
        break missingId;
      }

      return new ActivityHomeBinding((ConstraintLayout) rootView, lytHomeActivity, lytNavBar,
          menuFrameLayout, navbarHome, navbarHomeBadge, navbarHomeIcon, navbarHomeIconFill,
          navbarLeader, navbarLeaderIcon, navbarPlay, navbarPlayIcon, navbarProfile,
          navbarProfileIcon, navbarShop, navbarShopIcon, tabbar, txtNavbarHomeBadge);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the missing view; an id unknown to these resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a mismatch between this class and the layout fails
    // at bind time, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
