/*
 * Binds the item_rank layout, a ranking row, to typed fields. These are a background image, a
 * circle image, a circular photo inside its own ConstraintLayout, and texts for rank, name and
 * points. inflate builds the row and hands its root to bind, which looks up seven child ids in
 * order and takes lytItemRank from the root itself. Only when all seven are found is the binding
 * built; otherwise a NullPointerException names the first missing id.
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

public final class ItemRankBinding implements ViewBinding {
  /**
   * Same object as lytItemRank; getRoot returns this copy to satisfy ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgVipUser;

  @NonNull
  public final ImageView imgItemRankCircle;

  @NonNull
  public final CircleImageView imgRankPhoto;

  @NonNull
  public final ConstraintLayout lytImgRank;

  @NonNull
  public final ConstraintLayout lytItemRank;

  @NonNull
  public final TextView txtRank;

  @NonNull
  public final TextView txtRankName;

  @NonNull
  public final TextView txtRankPoint;

  /**
   * Private so that instances come only from bind, where every view has been null-checked first.
   */
  private ItemRankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgVipUser,
      @NonNull ImageView imgItemRankCircle, @NonNull CircleImageView imgRankPhoto,
      @NonNull ConstraintLayout lytImgRank, @NonNull ConstraintLayout lytItemRank,
      @NonNull TextView txtRank, @NonNull TextView txtRankName, @NonNull TextView txtRankPoint) {
    this.rootView = rootView;
    this.bgVipUser = bgVipUser;
    this.imgItemRankCircle = imgItemRankCircle;
    this.imgRankPhoto = imgRankPhoto;
    this.lytImgRank = lytImgRank;
    this.lytItemRank = lytItemRank;
    this.txtRank = txtRank;
    this.txtRankName = txtRankName;
    this.txtRankPoint = txtRankPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to provide layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is this row's root. The attach, when asked
    // for, happens on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a missing id surfaces as soon as the row is created.
    return bind(root);
  }

  @NonNull
  public static ItemRankBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss: if bgVipUser and txtRank are both
      // missing, bgVipUser is named.
      id = R.id.bgVipUser;
      ImageView bgVipUser = ViewBindings.findChildViewById(rootView, id);
      if (bgVipUser == null) {
        break missingId;
      }

      id = R.id.imgItemRankCircle;
      ImageView imgItemRankCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgItemRankCircle == null) {
        break missingId;
      }

      id = R.id.imgRankPhoto;
      CircleImageView imgRankPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgRankPhoto == null) {
        break missingId;
      }

      id = R.id.lytImgRank;
      ConstraintLayout lytImgRank = ViewBindings.findChildViewById(rootView, id);
      if (lytImgRank == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, since this field is the root. A non-ConstraintLayout
      // root throws ClassCastException here, after the four lookups above have passed.
      ConstraintLayout lytItemRank = (ConstraintLayout) rootView;

      id = R.id.txtRank;
      TextView txtRank = ViewBindings.findChildViewById(rootView, id);
      if (txtRank == null) {
        break missingId;
      }

      id = R.id.txtRankName;
      TextView txtRankName = ViewBindings.findChildViewById(rootView, id);
      if (txtRankName == null) {
        break missingId;
      }

      id = R.id.txtRankPoint;
      TextView txtRankPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtRankPoint == null) {
        break missingId;
      }

      // rootView is cast again, so the private root and lytItemRank refer to the same view.
      return new ItemRankBinding((ConstraintLayout) rootView, bgVipUser, imgItemRankCircle,
          imgRankPhoto, lytImgRank, lytItemRank, txtRank, txtRankName, txtRankPoint);
    }
    // e.g. "com.galnorel.sorucevap:id/txtRankPoint" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
