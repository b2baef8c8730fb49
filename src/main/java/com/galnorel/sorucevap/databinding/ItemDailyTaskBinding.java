/*
 * Binds the twelve required child views of the item_daily_task layout, whose root must be a
 * ConstraintLayout, to typed final fields. Both inflate overloads build the tree and pass its root
 * to bind. bind checks the children one at a time in field order and calls the private constructor
 * only when all twelve were found. Callers thus receive either a fully populated binding or an
 * exception naming the first missing id; nothing is cached or changed afterwards.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

public final class ItemDailyTaskBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; unlike the fields below, it is not looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDailyTaskBottomLeft;

  @NonNull
  public final ImageView imgDailyTaskBottomRight;

  @NonNull
  public final ImageView imgDailyTaskUp;

  @NonNull
  public final ImageView imgTaskReward;

  @NonNull
  public final ImageView imgTaskRewardBadge;

  @NonNull
  public final ImageView imgTaskRewardBadgeVip;

  @NonNull
  public final ConstraintLayout lytItemDailyBottom;

  /**
   * A child found by id like the others, not the root view held in rootView.
   */
  @NonNull
  public final ConstraintLayout lytTaskRewardRoot;

  @NonNull
  public final TextView txtLetterJoker;

  @NonNull
  public final TextView txtLetterJokerVip;

  @NonNull
  public final TextView txtProgress;

  @NonNull
  public final TextView txtTaskTitle;

  /**
   * Reached only through bind, after all twelve lookups returned non-null.
   */
  private ItemDailyTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDailyTaskBottomLeft, @NonNull ImageView imgDailyTaskBottomRight,
      @NonNull ImageView imgDailyTaskUp, @NonNull ImageView imgTaskReward,
      @NonNull ImageView imgTaskRewardBadge, @NonNull ImageView imgTaskRewardBadgeVip,
      @NonNull ConstraintLayout lytItemDailyBottom, @NonNull ConstraintLayout lytTaskRewardRoot,
      @NonNull TextView txtLetterJoker, @NonNull TextView txtLetterJokerVip,
      @NonNull TextView txtProgress, @NonNull TextView txtTaskTitle) {
    this.rootView = rootView;
    this.imgDailyTaskBottomLeft = imgDailyTaskBottomLeft;
    this.imgDailyTaskBottomRight = imgDailyTaskBottomRight;
    this.imgDailyTaskUp = imgDailyTaskUp;
    this.imgTaskReward = imgTaskReward;
    this.imgTaskRewardBadge = imgTaskRewardBadge;
    this.imgTaskRewardBadgeVip = imgTaskRewardBadgeVip;
    this.lytItemDailyBottom = lytItemDailyBottom;
    this.lytTaskRewardRoot = lytTaskRewardRoot;
    this.txtLetterJoker = txtLetterJoker;
    this.txtLetterJokerVip = txtLetterJokerVip;
    this.txtProgress = txtProgress;
    this.txtTaskTitle = txtTaskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout attributes are not applied as layout
    // params and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build fitting layout params; attaching is left to
    // the explicit step below.
    View root = inflater.inflate(R.layout.item_daily_task, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    // The tree is bound after any attach, so a bind failure still leaves root inside parent.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is a ConstraintLayout holding every id
   * below; otherwise the cast or a lookup fails.
   */
  @NonNull
  public static ItemDailyTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the break carry the missing view's id out of
      // the block.
      id = R.id.imgDailyTaskBottomLeft;
      // The assignment fixes the returned type, so a view with this id but of a different class
      // throws ClassCastException rather than breaking out.
      ImageView imgDailyTaskBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgDailyTaskBottomLeft == null) {
        break missingId;
      }

      id = R.id.imgDailyTaskBottomRight;
      ImageView imgDailyTaskBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (imgDailyTaskBottomRight == null) {
        break missingId;
      }

      id = R.id.imgDailyTaskUp;
      ImageView imgDailyTaskUp = ViewBindings.findChildViewById(rootView, id);
      if (imgDailyTaskUp == null) {
        break missingId;
      }

      // Order decides what is reported: if both imgTaskReward and txtProgress are absent, only
      // imgTaskReward is named, because its check runs first.
      id = R.id.imgTaskReward;
      ImageView imgTaskReward = ViewBindings.findChildViewById(rootView, id);
      if (imgTaskReward == null) {
        break missingId;
      }

      id = R.id.imgTaskRewardBadge;
      ImageView imgTaskRewardBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgTaskRewardBadge == null) {
        break missingId;
      }

      id = R.id.imgTaskRewardBadgeVip;
      ImageView imgTaskRewardBadgeVip = ViewBindings.findChildViewById(rootView, id);
      if (imgTaskRewardBadgeVip == null) {
        break missingId;
      }

      id = R.id.lytItemDailyBottom;
      ConstraintLayout lytItemDailyBottom = ViewBindings.findChildViewById(rootView, id);
      if (lytItemDailyBottom == null) {
        break missingId;
      }

      id = R.id.lytTaskRewardRoot;
      ConstraintLayout lytTaskRewardRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytTaskRewardRoot == null) {
        break missingId;
      }

      id = R.id.txtLetterJoker;
      TextView txtLetterJoker = ViewBindings.findChildViewById(rootView, id);
      if (txtLetterJoker == null) {
        break missingId;
      }

      id = R.id.txtLetterJokerVip;
      TextView txtLetterJokerVip = ViewBindings.findChildViewById(rootView, id);
      if (txtLetterJokerVip == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.txtTaskTitle;
      TextView txtTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTaskTitle == null) {
        break missingId;
      }

      return new ItemDailyTaskBinding((ConstraintLayout) rootView, imgDailyTaskBottomLeft,
          imgDailyTaskBottomRight, imgDailyTaskUp, imgTaskReward, imgTaskRewardBadge,
          imgTaskRewardBadgeVip, lytItemDailyBottom, lytTaskRewardRoot, txtLetterJoker,
          txtLetterJokerVip, txtProgress, txtTaskTitle);
    }
    // Example: if the first eleven views exist and txtTaskTitle does not, id holds
    // R.id.txtTaskTitle, and the message ends with its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
