/*
 * Binds the item_user_detail layout, with two images, two LinearLayouts and four text views under
 * a ConstraintLayout root. inflate builds the root and calls bind. bind looks each child up by id
 * in a fixed order and throws NullPointerException naming the first id it cannot find; otherwise
 * it hands every view to the private constructor. No public field refers to the root; it is
 * reached only through getRoot().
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

import com.galnorel.sorucevap.R;

public final class ItemUserDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDetailDividerCircle;

  @NonNull
  public final ImageView imgRankCircle;

  /**
   * These two are typed LinearLayout, so bind rejects a view of another container class at either
   * id with ClassCastException.
   */
  @NonNull
  public final LinearLayout lytDetailMiddle;

  @NonNull
  public final LinearLayout lytPointChange;

  @NonNull
  public final TextView txtDetailGameType;

  @NonNull
  public final TextView txtDetailPlayerCount;

  @NonNull
  public final TextView txtDetailPoint;

  @NonNull
  public final TextView txtDetailRank;

  /**
   * Private; bind is the only caller and has already null-checked every argument.
   */
  private ItemUserDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDetailDividerCircle, @NonNull ImageView imgRankCircle,
      @NonNull LinearLayout lytDetailMiddle, @NonNull LinearLayout lytPointChange,
      @NonNull TextView txtDetailGameType, @NonNull TextView txtDetailPlayerCount,
      @NonNull TextView txtDetailPoint, @NonNull TextView txtDetailRank) {
    this.rootView = rootView;
    this.imgDetailDividerCircle = imgDetailDividerCircle;
    this.imgRankCircle = imgRankCircle;
    this.lytDetailMiddle = lytDetailMiddle;
    this.lytPointChange = lytPointChange;
    this.txtDetailGameType = txtDetailGameType;
    this.txtDetailPlayerCount = txtDetailPlayerCount;
    this.txtDetailPoint = txtDetailPoint;
    this.txtDetailRank = txtDetailRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated row rather than parent; parent, if supplied, just
    // lends LayoutParams to the root.
    View root = inflater.inflate(R.layout.item_user_detail, parent, false);
    // Attaching here requires a non-null parent; it also happens before bind runs, so a failed
    // bind leaves the row already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null: if imgRankCircle and txtDetailRank
      // were both absent, the break after imgRankCircle fires with id equal to R.id.imgRankCircle,
      // and the six later lookups are skipped.
      id = R.id.imgDetailDividerCircle;
      ImageView imgDetailDividerCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgDetailDividerCircle == null) {
        break missingId;
      }

      id = R.id.imgRankCircle;
      ImageView imgRankCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgRankCircle == null) {
        break missingId;
      }

      id = R.id.lytDetailMiddle;
      LinearLayout lytDetailMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lytDetailMiddle == null) {
        break missingId;
      }

      id = R.id.lytPointChange;
      LinearLayout lytPointChange = ViewBindings.findChildViewById(rootView, id);
      if (lytPointChange == null) {
        break missingId;
      }

      id = R.id.txtDetailGameType;
      TextView txtDetailGameType = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailGameType == null) {
        break missingId;
      }

      id = R.id.txtDetailPlayerCount;
      TextView txtDetailPlayerCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailPlayerCount == null) {
        break missingId;
      }

      id = R.id.txtDetailPoint;
      TextView txtDetailPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailPoint == null) {
        break missingId;
      }

      id = R.id.txtDetailRank;
      TextView txtDetailRank = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailRank == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout passes all eight
      // lookups and then fails with ClassCastException rather than the missing-view error.
      return new ItemUserDetailBinding((ConstraintLayout) rootView, imgDetailDividerCircle,
          imgRankCircle, lytDetailMiddle, lytPointChange, txtDetailGameType, txtDetailPlayerCount,
          txtDetailPoint, txtDetailRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id back into its package:id/name form for the message; the
    // exception is unchecked and propagates through both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
