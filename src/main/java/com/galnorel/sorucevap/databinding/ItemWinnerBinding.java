/*
 * Wraps one inflated winner-row layout and holds typed references to its views, so callers avoid
 * repeated id lookups. Both inflate entry points inflate the item_winner layout and pass the
 * result to bind. bind looks up ten required child views by id in a fixed order and builds the
 * instance only when all of them are found. If a view is absent, binding stops with a
 * NullPointerException that names that id. The root ConstraintLayout is exposed both through
 * getRoot and as lytItemWinner, so both refer to the same view.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemWinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgSecondUserVip;

  @NonNull
  public final ImageView bgUserVip;

  @NonNull
  public final ImageView imgAddPlayer;

  @NonNull
  public final ImageView imgItemWinnerCircle;

  @NonNull
  public final ImageView imgWinnerMedal;

  @NonNull
  public final CircleImageView imgWinnerPhoto;

  @NonNull
  public final ConstraintLayout lytImgWinner;

  /**
   * Not a child view: bind fills this with the root view itself, so it needs no id check and can
   * never be reported missing.
   */
  @NonNull
  public final ConstraintLayout lytItemWinner;

  @NonNull
  public final TextView txtWinnerName;

  @NonNull
  public final TextView txtWinnerOrder;

  @NonNull
  public final TextView txtWinnerPoint;

  /**
   * Private, so instances come only from bind, after every looked-up view has been found non-null.
   */
  private ItemWinnerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgSecondUserVip,
      @NonNull ImageView bgUserVip, @NonNull ImageView imgAddPlayer,
      @NonNull ImageView imgItemWinnerCircle, @NonNull ImageView imgWinnerMedal,
      @NonNull CircleImageView imgWinnerPhoto, @NonNull ConstraintLayout lytImgWinner,
      @NonNull ConstraintLayout lytItemWinner, @NonNull TextView txtWinnerName,
      @NonNull TextView txtWinnerOrder, @NonNull TextView txtWinnerPoint) {
    this.rootView = rootView;
    this.bgSecondUserVip = bgSecondUserVip;
    this.bgUserVip = bgUserVip;
    this.imgAddPlayer = imgAddPlayer;
    this.imgItemWinnerCircle = imgItemWinnerCircle;
    this.imgWinnerMedal = imgWinnerMedal;
    this.imgWinnerPhoto = imgWinnerPhoto;
    this.lytImgWinner = lytImgWinner;
    this.lytItemWinner = lytItemWinner;
    this.txtWinnerName = txtWinnerName;
    this.txtWinnerOrder = txtWinnerOrder;
    this.txtWinnerPoint = txtWinnerPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach stays false lets the inflater build layout params that suit
    // the parent without adding the view. Attaching is done separately below so that bind always
    // receives the row root rather than the parent.
    View root = inflater.inflate(R.layout.item_winner, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWinnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is absent.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing the error names the
      // earliest one. For example, if imgWinnerMedal and txtWinnerName are both absent, id still
      // holds imgWinnerMedal's id at the break.
      id = R.id.bgSecondUserVip;
      ImageView bgSecondUserVip = ViewBindings.findChildViewById(rootView, id);
      if (bgSecondUserVip == null) {
        break missingId;
      }

      id = R.id.bgUserVip;
      ImageView bgUserVip = ViewBindings.findChildViewById(rootView, id);
      if (bgUserVip == null) {
        break missingId;
      }

      id = R.id.imgAddPlayer;
      ImageView imgAddPlayer = ViewBindings.findChildViewById(rootView, id);
      if (imgAddPlayer == null) {
        break missingId;
      }

      id = R.id.imgItemWinnerCircle;
      ImageView imgItemWinnerCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgItemWinnerCircle == null) {
        break missingId;
      }

      id = R.id.imgWinnerMedal;
      ImageView imgWinnerMedal = ViewBindings.findChildViewById(rootView, id);
      if (imgWinnerMedal == null) {
        break missingId;
      }

      id = R.id.imgWinnerPhoto;
      // The generic result is checked against CircleImageView on assignment, so a view with this
      // id but of another type fails with ClassCastException, not with a missing-view error.
      CircleImageView imgWinnerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgWinnerPhoto == null) {
        break missingId;
      }

      id = R.id.lytImgWinner;
      ConstraintLayout lytImgWinner = ViewBindings.findChildViewById(rootView, id);
      if (lytImgWinner == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout lytItemWinner = (ConstraintLayout) rootView;

      id = R.id.txtWinnerName;
      TextView txtWinnerName = ViewBindings.findChildViewById(rootView, id);
      if (txtWinnerName == null) {
        break missingId;
      }

      id = R.id.txtWinnerOrder;
      TextView txtWinnerOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtWinnerOrder == null) {
        break missingId;
      }

      id = R.id.txtWinnerPoint;
      TextView txtWinnerPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtWinnerPoint == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ItemWinnerBinding((ConstraintLayout) rootView, bgSecondUserVip, bgUserVip,
          imgAddPlayer, imgItemWinnerCircle, imgWinnerMedal, imgWinnerPhoto, lytImgWinner,
          lytItemWinner, txtWinnerName, txtWinnerOrder, txtWinnerPoint);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
