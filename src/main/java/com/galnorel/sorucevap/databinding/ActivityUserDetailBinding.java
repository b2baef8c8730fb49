/*
 * Gives typed, non-null handles to the views of the activity_user_detail layout. A caller gets an
 * instance from one of the inflate methods, which inflate the layout and pass its root to bind, or
 * calls bind directly on a root it already has. bind looks up every required child by ID and hands
 * them all to the private constructor. If any child is absent, bind throws instead of returning a
 * partial object, so every public field of a returned instance refers to a found view. The root
 * must be a ConstraintLayout, because bind casts it to one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.galnorel.sorucevap.R;
import com.galnorel.sorucevap.util.EnhancedDynamicHeightViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserDetailBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, handed out by getRoot; bind casts the view it receives to
   * ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the public fields after it hold the children that bind found by ID; they are set once
   * in the constructor and cannot be reassigned.
   */
  @NonNull
  public final ImageView bgUserDetailVip;

  @NonNull
  public final ImageView btnAddDetail;

  @NonNull
  public final ImageView btnBackDetail;

  @NonNull
  public final ImageView imgDetailLeague;

  @NonNull
  public final ImageView imgPPbadge;

  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final ImageView imgUserVip;

  @NonNull
  public final LinearLayout lytDetailLeague;

  @NonNull
  public final LinearLayout lytDetailPoint;

  @NonNull
  public final ConstraintLayout lytImgDetail;

  @NonNull
  public final LinearLayout lytUserDetail;

  @NonNull
  public final EnhancedDynamicHeightViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtDetailGroup;

  @NonNull
  public final TextView txtDetailLeague;

  @NonNull
  public final TextView txtDetailName;

  @NonNull
  public final TextView txtDetailPoint;

  @NonNull
  public final TextView txtDetailSc;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so an instance can only be built through bind, which passes each argument only after
   * its lookup has returned a non-null view.
   */
  private ActivityUserDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgUserDetailVip, @NonNull ImageView btnAddDetail,
      @NonNull ImageView btnBackDetail, @NonNull ImageView imgDetailLeague,
      @NonNull ImageView imgPPbadge, @NonNull CircleImageView imgProfile,
      @NonNull ImageView imgUserVip, @NonNull LinearLayout lytDetailLeague,
      @NonNull LinearLayout lytDetailPoint, @NonNull ConstraintLayout lytImgDetail,
      @NonNull LinearLayout lytUserDetail, @NonNull EnhancedDynamicHeightViewPager pager,
      @NonNull TabLayout tabLayout, @NonNull TextView txtDetailGroup,
      @NonNull TextView txtDetailLeague, @NonNull TextView txtDetailName,
      @NonNull TextView txtDetailPoint, @NonNull TextView txtDetailSc, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.bgUserDetailVip = bgUserDetailVip;
    this.btnAddDetail = btnAddDetail;
    this.btnBackDetail = btnBackDetail;
    this.imgDetailLeague = imgDetailLeague;
    this.imgPPbadge = imgPPbadge;
    this.imgProfile = imgProfile;
    this.imgUserVip = imgUserVip;
    this.lytDetailLeague = lytDetailLeague;
    this.lytDetailPoint = lytDetailPoint;
    this.lytImgDetail = lytImgDetail;
    this.lytUserDetail = lytUserDetail;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.txtDetailGroup = txtDetailGroup;
    this.txtDetailLeague = txtDetailLeague;
    this.txtDetailName = txtDetailName;
    this.txtDetailPoint = txtDetailPoint;
    this.txtDetailSc = txtDetailSc;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it;
    // attachToRoot is false here and attaching is done by hand below, so the root is added at most
    // once.
    View root = inflater.inflate(R.layout.activity_user_detail, parent, false);
    // parent is dereferenced on this branch, so it must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step first stores the ID it is about to look up in id, then breaks out of this labelled
    // block if the lookup yields null, so after the break id still names the missing view. The
    // checks run in field order, so when several views are absent only the first in that order is
    // reported: if both pager and tabLayout are missing, the error names pager.
    missingId: {
      id = R.id.bgUserDetailVip;
      ImageView bgUserDetailVip = ViewBindings.findChildViewById(rootView, id);
      if (bgUserDetailVip == null) {
        break missingId;
      }

      id = R.id.btnAddDetail;
      ImageView btnAddDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDetail == null) {
        break missingId;
      }

      id = R.id.btnBackDetail;
      ImageView btnBackDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnBackDetail == null) {
        break missingId;
      }

      id = R.id.imgDetailLeague;
      ImageView imgDetailLeague = ViewBindings.findChildViewById(rootView, id);
      if (imgDetailLeague == null) {
        break missingId;
      }

      id = R.id.imgPPbadge;
      ImageView imgPPbadge = ViewBindings.findChildViewById(rootView, id);
      if (imgPPbadge == null) {
        break missingId;
      }

      // The resource ID is img_profile while the field is imgProfile; a search for the field name
      // will not find this ID.
      id = R.id.img_profile;
      CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.imgUserVip;
      ImageView imgUserVip = ViewBindings.findChildViewById(rootView, id);
      if (imgUserVip == null) {
        break missingId;
      }

      id = R.id.lytDetailLeague;
      LinearLayout lytDetailLeague = ViewBindings.findChildViewById(rootView, id);
      if (lytDetailLeague == null) {
        break missingId;
      }

      id = R.id.lytDetailPoint;
      LinearLayout lytDetailPoint = ViewBindings.findChildViewById(rootView, id);
      if (lytDetailPoint == null) {
        break missingId;
      }

      id = R.id.lytImgDetail;
      ConstraintLayout lytImgDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytImgDetail == null) {
        break missingId;
      }

      id = R.id.lytUserDetail;
      LinearLayout lytUserDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytUserDetail == null) {
        break missingId;
      }

      id = R.id.pager;
      EnhancedDynamicHeightViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Same naming split as above: the ID is tab_layout and the field is tabLayout.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtDetailGroup;
      TextView txtDetailGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailGroup == null) {
        break missingId;
      }

      id = R.id.txtDetailLeague;
      TextView txtDetailLeague = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailLeague == null) {
        break missingId;
      }

      id = R.id.txtDetailName;
      TextView txtDetailName = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailName == null) {
        break missingId;
      }

      id = R.id.txtDetailPoint;
      TextView txtDetailPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailPoint == null) {
        break missingId;
      }

      id = R.id.txtDetailSc;
      TextView txtDetailSc = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailSc == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityUserDetailBinding((ConstraintLayout) rootView, bgUserDetailVip,
          btnAddDetail, btnBackDetail, imgDetailLeague, imgPPbadge, imgProfile, imgUserVip,
          lytDetailLeague, lytDetailPoint, lytImgDetail, lytUserDetail, pager, tabLayout,
          txtDetailGroup, txtDetailLeague, txtDetailName, txtDetailPoint, txtDetailSc, viewDivider);
    }
    // getResourceName returns the full name, so the message reads e.g. "Missing required view with
    // ID: com.galnorel.sorucevap:id/pager".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null field, so callers never receive an
    // instance with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
