/*
 * Binds the item_time_sprint layout, where four child views and one nested ConstraintLayout are
 * found by id under a ConstraintLayout root. inflate creates the root and hands it to bind. bind
 * checks each view in order and throws at the first absent id, or else passes all of them to the
 * private constructor. The root appears twice, as rootView and itemTimeSprintRoot.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTimeSprintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgVipUser;

  @NonNull
  public final ImageView emptyBg;

  @NonNull
  public final ImageView fillBg;

  @NonNull
  public final CircleImageView imgRankDetailPhoto;

  @NonNull
  public final ConstraintLayout itemTimeSprintRoot;

  @NonNull
  public final ConstraintLayout lytImgPp;

  private ItemTimeSprintBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgVipUser,
      @NonNull ImageView emptyBg, @NonNull ImageView fillBg,
      @NonNull CircleImageView imgRankDetailPhoto, @NonNull ConstraintLayout itemTimeSprintRoot,
      @NonNull ConstraintLayout lytImgPp) {
    this.rootView = rootView;
    this.bgVipUser = bgVipUser;
    this.emptyBg = emptyBg;
    this.fillBg = fillBg;
    this.imgRankDetailPhoto = imgRankDetailPhoto;
    this.itemTimeSprintRoot = itemTimeSprintRoot;
    this.lytImgPp = lytImgPp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeSprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeSprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the new root, and parent, if any, only
    // provides LayoutParams; attachToParent is honoured by the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_time_sprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeSprintBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bgVipUser;
      // findChildViewById returns null for an id no descendant carries; a view of the wrong class
      // at the id instead fails the cast on assignment with ClassCastException.
      ImageView bgVipUser = ViewBindings.findChildViewById(rootView, id);
      if (bgVipUser == null) {
        break missingId;
      }

      id = R.id.emptyBg;
      ImageView emptyBg = ViewBindings.findChildViewById(rootView, id);
      if (emptyBg == null) {
        break missingId;
      }

      id = R.id.fillBg;
      ImageView fillBg = ViewBindings.findChildViewById(rootView, id);
      if (fillBg == null) {
        break missingId;
      }

      id = R.id.imgRankDetailPhoto;
      // The declared type is CircleImageView, so a plain ImageView with this id does not satisfy
      // the binding.
      CircleImageView imgRankDetailPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgRankDetailPhoto == null) {
        break missingId;
      }

      // The root is cast directly; a root of another class throws ClassCastException here, after
      // the first four lookups have passed.
      ConstraintLayout itemTimeSprintRoot = (ConstraintLayout) rootView;

      id = R.id.lytImgPp;
      ConstraintLayout lytImgPp = ViewBindings.findChildViewById(rootView, id);
      if (lytImgPp == null) {
        break missingId;
      }

      return new ItemTimeSprintBinding((ConstraintLayout) rootView, bgVipUser, emptyBg, fillBg,
          imgRankDetailPhoto, itemTimeSprintRoot, lytImgPp);
    }
    // A missing fillBg, for example, gives "Missing required view with ID:
    // com.galnorel.sorucevap:id/fillBg".
    String missingId = rootView.getResources().getResourceName(id);
    // When attachToParent was true, the root is already inside parent when this exception leaves
    // inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
