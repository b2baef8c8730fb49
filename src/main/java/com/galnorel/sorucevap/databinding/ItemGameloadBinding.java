/*
 * Binds the ten required children of the item_gameload layout, whose root must be a
 * ConstraintLayout, to typed final fields. Each inflate overload builds the tree and passes its
 * root to bind. bind searches for the children in field order and builds the instance only if all
 * ten were found. A missing child stops the search at once and is reported by resource name in a
 * NullPointerException.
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

public final class ItemGameloadBinding implements ViewBinding {
  /**
   * Inflated root, exposed through getRoot and never searched for by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgGameLoaderStar;

  @NonNull
  public final ImageView imgGameLoaderVip;

  @NonNull
  public final ImageView imgPPbadge;

  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final LinearLayout lytDetailLeagueLoader;

  @NonNull
  public final ConstraintLayout lytImgDetail;

  @NonNull
  public final TextView txtDetailGroupLoader;

  @NonNull
  public final TextView txtDetailLeagueLoader;

  @NonNull
  public final TextView txtGameLoaderName;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private; bind is the only caller and runs it once every child is known to exist.
   */
  private ItemGameloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgGameLoaderStar, @NonNull ImageView imgGameLoaderVip,
      @NonNull ImageView imgPPbadge, @NonNull CircleImageView imgProfile,
      @NonNull LinearLayout lytDetailLeagueLoader, @NonNull ConstraintLayout lytImgDetail,
      @NonNull TextView txtDetailGroupLoader, @NonNull TextView txtDetailLeagueLoader,
      @NonNull TextView txtGameLoaderName, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imgGameLoaderStar = imgGameLoaderStar;
    this.imgGameLoaderVip = imgGameLoaderVip;
    this.imgPPbadge = imgPPbadge;
    this.imgProfile = imgProfile;
    this.lytDetailLeagueLoader = lytDetailLeagueLoader;
    this.lytImgDetail = lytImgDetail;
    this.txtDetailGroupLoader = txtDetailGroupLoader;
    this.txtDetailLeagueLoader = txtDetailLeagueLoader;
    this.txtGameLoaderName = txtGameLoaderName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent: the root stays unattached, and its XML layout attributes are not applied
    // as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build matching layout params;
    // attaching follows only on request.
    View root = inflater.inflate(R.layout.item_gameload, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Because bind follows any attach, a bind failure leaves root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemGameloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id that was not found.
      id = R.id.imgGameLoaderStar;
      // The returned view is cast to this variable's type, so a view with this id but of another
      // class throws ClassCastException instead of breaking out.
      ImageView imgGameLoaderStar = ViewBindings.findChildViewById(rootView, id);
      if (imgGameLoaderStar == null) {
        break missingId;
      }

      id = R.id.imgGameLoaderVip;
      ImageView imgGameLoaderVip = ViewBindings.findChildViewById(rootView, id);
      if (imgGameLoaderVip == null) {
        break missingId;
      }

      id = R.id.imgPPbadge;
      ImageView imgPPbadge = ViewBindings.findChildViewById(rootView, id);
      if (imgPPbadge == null) {
        break missingId;
      }

      // The field imgProfile is found under the layout id img_profile, not under a camel-case id
      // like its neighbours.
      id = R.id.img_profile;
      CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.lytDetailLeagueLoader;
      LinearLayout lytDetailLeagueLoader = ViewBindings.findChildViewById(rootView, id);
      if (lytDetailLeagueLoader == null) {
        break missingId;
      }

      id = R.id.lytImgDetail;
      ConstraintLayout lytImgDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytImgDetail == null) {
        break missingId;
      }

      id = R.id.txtDetailGroupLoader;
      TextView txtDetailGroupLoader = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailGroupLoader == null) {
        break missingId;
      }

      id = R.id.txtDetailLeagueLoader;
      TextView txtDetailLeagueLoader = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailLeagueLoader == null) {
        break missingId;
      }

      id = R.id.txtGameLoaderName;
      TextView txtGameLoaderName = ViewBindings.findChildViewById(rootView, id);
      if (txtGameLoaderName == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemGameloadBinding((ConstraintLayout) rootView, imgGameLoaderStar, imgGameLoaderVip,
          imgPPbadge, imgProfile, lytDetailLeagueLoader, lytImgDetail, txtDetailGroupLoader,
          txtDetailLeagueLoader, txtGameLoaderName, viewDivider);
    }
    // Example: if imgPPbadge is missing, the lookups stop after the first two succeed and later
    // views are never checked. The message then ends with the full package:type/entry name of
    // R.id.imgPPbadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
