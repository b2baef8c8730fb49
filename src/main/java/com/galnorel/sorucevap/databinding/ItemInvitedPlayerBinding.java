/*
 * Binds the item_invited_player layout to typed fields: an icon, a circular photo wrapped in its
 * own ConstraintLayout, a status LinearLayout with its text, and the player name. inflate builds
 * the view tree and passes its root to bind. bind checks six child ids in order and reuses the
 * root itself as lytItemInvited. If any id has no view, it throws a NullPointerException naming
 * the first one missing. Once built, every field refers to a non-null view and none is reassigned.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemInvitedPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgInvitedIco;

  @NonNull
  public final CircleImageView imgInvitedPhoto;

  @NonNull
  public final ConstraintLayout lytImgInvitedPlayer;

  @NonNull
  public final LinearLayout lytInvitedStatus;

  /**
   * Refers to the same view as rootView, because bind fills it by casting the root rather than
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout lytItemInvited;

  @NonNull
  public final TextView txtInvitedPlayerName;

  @NonNull
  public final TextView txtInvitedStatus;

  /**
   * Reached only from bind once each view has been found, so none of the final fields can be null.
   */
  private ItemInvitedPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgInvitedIco, @NonNull CircleImageView imgInvitedPhoto,
      @NonNull ConstraintLayout lytImgInvitedPlayer, @NonNull LinearLayout lytInvitedStatus,
      @NonNull ConstraintLayout lytItemInvited, @NonNull TextView txtInvitedPlayerName,
      @NonNull TextView txtInvitedStatus) {
    this.rootView = rootView;
    this.imgInvitedIco = imgInvitedIco;
    this.imgInvitedPhoto = imgInvitedPhoto;
    this.lytImgInvitedPlayer = lytImgInvitedPlayer;
    this.lytInvitedStatus = lytInvitedStatus;
    this.lytItemInvited = lytItemInvited;
    this.txtInvitedPlayerName = txtInvitedPlayerName;
    this.txtInvitedStatus = txtInvitedStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvitedPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvitedPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root's layout parameters match it;
    // attaching happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_invited_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails at inflation time
    // rather than at first use.
    return bind(root);
  }

  @NonNull
  public static ItemInvitedPlayerBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      // Ids are tried top to bottom, and id keeps the one being tried, so the first absent view is
      // the one named in the exception.
      id = R.id.imgInvitedIco;
      ImageView imgInvitedIco = ViewBindings.findChildViewById(rootView, id);
      if (imgInvitedIco == null) {
        break missingId;
      }

      id = R.id.imgInvitedPhoto;
      CircleImageView imgInvitedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgInvitedPhoto == null) {
        break missingId;
      }

      id = R.id.lytImgInvitedPlayer;
      ConstraintLayout lytImgInvitedPlayer = ViewBindings.findChildViewById(rootView, id);
      if (lytImgInvitedPlayer == null) {
        break missingId;
      }

      id = R.id.lytInvitedStatus;
      LinearLayout lytInvitedStatus = ViewBindings.findChildViewById(rootView, id);
      if (lytInvitedStatus == null) {
        break missingId;
      }

      // The root is taken by cast instead of lookup because findChildViewById searches beneath the
      // root. If the root is not a ConstraintLayout, this throws ClassCastException rather than
      // the NullPointerException below, but only after the four lookups above succeed.
      ConstraintLayout lytItemInvited = (ConstraintLayout) rootView;

      id = R.id.txtInvitedPlayerName;
      TextView txtInvitedPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (txtInvitedPlayerName == null) {
        break missingId;
      }

      id = R.id.txtInvitedStatus;
      TextView txtInvitedStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtInvitedStatus == null) {
        break missingId;
      }

      // The root cast is repeated here for rootView, so rootView and lytItemInvited end up as the
      // same object.
      return new ItemInvitedPlayerBinding((ConstraintLayout) rootView, imgInvitedIco,
          imgInvitedPhoto, lytImgInvitedPlayer, lytInvitedStatus, lytItemInvited,
          txtInvitedPlayerName, txtInvitedStatus);
    }
    // The message carries the full resource name, e.g.
    // "com.galnorel.sorucevap:id/txtInvitedStatus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
