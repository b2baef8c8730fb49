/*
 * Wraps the item_rank_detail layout in an object whose final fields point at its child views, so
 * callers reach each view without repeated id searches. Calls run from inflate(inflater) to the
 * three-argument inflate, then to bind, then to the private constructor. bind also works on its
 * own for a root inflated elsewhere. bind resolves nineteen children by id in a fixed order and
 * throws at the first absent one instead of returning, so a binding either holds every view or
 * does not exist. The root is passed in twice, as rootView and as rankDetailRoot, so both name the
 * same ConstraintLayout.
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

/**
 * Implementing ViewBinding lets generic code reach the row's top view through getRoot() without
 * knowing this type.
 */
public final class ItemRankDetailBinding implements ViewBinding {
  /**
   * Private and read through getRoot(); it is the same object stored in the public rankDetailRoot
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgRankDetailLeague;

  @NonNull
  public final ImageView bgVipUser;

  @NonNull
  public final ImageView imgItemRankDetailCircle;

  @NonNull
  public final ImageView imgRankArrow;

  @NonNull
  public final ImageView imgRankDetailBadge;

  @NonNull
  public final ImageView imgRankDetailLeague;

  @NonNull
  public final CircleImageView imgRankDetailPhoto;

  @NonNull
  public final ImageView imgVipUserStar;

  @NonNull
  public final ConstraintLayout lytImgRankDetail;

  @NonNull
  public final ConstraintLayout lytRankDetailLeague;

  @NonNull
  public final ConstraintLayout lytRankDetailPlayer;

  @NonNull
  public final ConstraintLayout rankDetailRoot;

  @NonNull
  public final TextView txtRankDetail;

  @NonNull
  public final TextView txtRankDetailHeader;

  @NonNull
  public final TextView txtRankDetailName;

  @NonNull
  public final TextView txtRankDetailPoint;

  /**
   * The four divider lines are typed as plain View, so bind only checks that a view with each id
   * exists, not its widget class.
   */
  @NonNull
  public final View viewRankLineVertical;

  @NonNull
  public final View viewRankLineVertical2;

  @NonNull
  public final View viewRankLineVertical3;

  @NonNull
  public final View viewRankLineVertical4;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private ItemRankDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgRankDetailLeague,
      @NonNull ImageView bgVipUser, @NonNull ImageView imgItemRankDetailCircle,
      @NonNull ImageView imgRankArrow, @NonNull ImageView imgRankDetailBadge,
      @NonNull ImageView imgRankDetailLeague, @NonNull CircleImageView imgRankDetailPhoto,
      @NonNull ImageView imgVipUserStar, @NonNull ConstraintLayout lytImgRankDetail,
      @NonNull ConstraintLayout lytRankDetailLeague, @NonNull ConstraintLayout lytRankDetailPlayer,
      @NonNull ConstraintLayout rankDetailRoot, @NonNull TextView txtRankDetail,
      @NonNull TextView txtRankDetailHeader, @NonNull TextView txtRankDetailName,
      @NonNull TextView txtRankDetailPoint, @NonNull View viewRankLineVertical,
      @NonNull View viewRankLineVertical2, @NonNull View viewRankLineVertical3,
      @NonNull View viewRankLineVertical4) {
    this.rootView = rootView;
    this.bgRankDetailLeague = bgRankDetailLeague;
    this.bgVipUser = bgVipUser;
    this.imgItemRankDetailCircle = imgItemRankDetailCircle;
    this.imgRankArrow = imgRankArrow;
    this.imgRankDetailBadge = imgRankDetailBadge;
    this.imgRankDetailLeague = imgRankDetailLeague;
    this.imgRankDetailPhoto = imgRankDetailPhoto;
    this.imgVipUserStar = imgVipUserStar;
    this.lytImgRankDetail = lytImgRankDetail;
    this.lytRankDetailLeague = lytRankDetailLeague;
    this.lytRankDetailPlayer = lytRankDetailPlayer;
    this.rankDetailRoot = rankDetailRoot;
    this.txtRankDetail = txtRankDetail;
    this.txtRankDetailHeader = txtRankDetailHeader;
    this.txtRankDetailName = txtRankDetailName;
    this.txtRankDetailPoint = txtRankDetailPoint;
    this.viewRankLineVertical = viewRankLineVertical;
    this.viewRankLineVertical2 = viewRankLineVertical2;
    this.viewRankLineVertical3 = viewRankLineVertical3;
    this.viewRankLineVertical4 = viewRankLineVertical4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no ViewGroup to build LayoutParams from, so the root's
   * layout_ attributes in the XML are not applied; the container that later receives the root
   * supplies its own.
   */
  @NonNull
  public static ItemRankDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because passing true would make inflate return parent instead
    // of the new root, which bind needs; parent only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.item_rank_detail, parent, false);
    // Adding by hand keeps the returned view the row itself; parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break from this labeled block skips the return and lands on the throw after it, so the
    // return runs only when every lookup has found its view.
    missingId: {
      id = R.id.bgRankDetailLeague;
      // findChildViewById searches the root's descendants and yields null when none has this id;
      // the result is cast to ImageView on assignment, so a view of another class at this id
      // raises ClassCastException instead of the missing-view error.
      ImageView bgRankDetailLeague = ViewBindings.findChildViewById(rootView, id);
      if (bgRankDetailLeague == null) {
        break missingId;
      }

      id = R.id.bgVipUser;
      ImageView bgVipUser = ViewBindings.findChildViewById(rootView, id);
      if (bgVipUser == null) {
        break missingId;
      }

      id = R.id.imgItemRankDetailCircle;
      ImageView imgItemRankDetailCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgItemRankDetailCircle == null) {
        break missingId;
      }

      id = R.id.imgRankArrow;
      ImageView imgRankArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRankArrow == null) {
        break missingId;
      }

      id = R.id.imgRankDetailBadge;
      ImageView imgRankDetailBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgRankDetailBadge == null) {
        break missingId;
      }

      id = R.id.imgRankDetailLeague;
      ImageView imgRankDetailLeague = ViewBindings.findChildViewById(rootView, id);
      if (imgRankDetailLeague == null) {
        break missingId;
      }

      id = R.id.imgRankDetailPhoto;
      // Here the assignment casts to CircleImageView, so a plain ImageView left at this id fails
      // with ClassCastException.
      CircleImageView imgRankDetailPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgRankDetailPhoto == null) {
        break missingId;
      }

      id = R.id.imgVipUserStar;
      ImageView imgVipUserStar = ViewBindings.findChildViewById(rootView, id);
      if (imgVipUserStar == null) {
        break missingId;
      }

      id = R.id.lytImgRankDetail;
      ConstraintLayout lytImgRankDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytImgRankDetail == null) {
        break missingId;
      }

      id = R.id.lytRankDetailLeague;
      ConstraintLayout lytRankDetailLeague = ViewBindings.findChildViewById(rootView, id);
      if (lytRankDetailLeague == null) {
        break missingId;
      }

      id = R.id.lytRankDetailPlayer;
      ConstraintLayout lytRankDetailPlayer = ViewBindings.findChildViewById(rootView, id);
      if (lytRankDetailPlayer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, but only after the eleven lookups above have found their views.
      ConstraintLayout rankDetailRoot = (ConstraintLayout) rootView;

      id = R.id.txtRankDetail;
      TextView txtRankDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtRankDetail == null) {
        break missingId;
      }

      id = R.id.txtRankDetailHeader;
      TextView txtRankDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtRankDetailHeader == null) {
        break missingId;
      }

      id = R.id.txtRankDetailName;
      TextView txtRankDetailName = ViewBindings.findChildViewById(rootView, id);
      if (txtRankDetailName == null) {
        break missingId;
      }

      id = R.id.txtRankDetailPoint;
      TextView txtRankDetailPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtRankDetailPoint == null) {
        break missingId;
      }

      // Order sets the reported id: if txtRankDetailName and viewRankLineVertical3 were both
      // absent, the break at txtRankDetailName fires with id holding its value, and this and later
      // lookups never run.
      id = R.id.viewRankLineVertical;
      View viewRankLineVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewRankLineVertical == null) {
        break missingId;
      }

      id = R.id.viewRankLineVertical2;
      View viewRankLineVertical2 = ViewBindings.findChildViewById(rootView, id);
      if (viewRankLineVertical2 == null) {
        break missingId;
      }

      id = R.id.viewRankLineVertical3;
      View viewRankLineVertical3 = ViewBindings.findChildViewById(rootView, id);
      if (viewRankLineVertical3 == null) {
        break missingId;
      }

      id = R.id.viewRankLineVertical4;
      View viewRankLineVertical4 = ViewBindings.findChildViewById(rootView, id);
      if (viewRankLineVertical4 == null) {
        break missingId;
      }

      // All nineteen lookups have succeeded by this point, so every argument is non-null as the
      // constructor requires.
      return new ItemRankDetailBinding((ConstraintLayout) rootView, bgRankDetailLeague, bgVipUser,
          imgItemRankDetailCircle, imgRankArrow, imgRankDetailBadge, imgRankDetailLeague,
          imgRankDetailPhoto, imgVipUserStar, lytImgRankDetail, lytRankDetailLeague,
          lytRankDetailPlayer, rankDetailRoot, txtRankDetail, txtRankDetailHeader,
          txtRankDetailName, txtRankDetailPoint, viewRankLineVertical, viewRankLineVertical2,
          viewRankLineVertical3, viewRankLineVertical4);
    }
    // getResourceName gives the full "package:id/name" form, for example
    // "com.galnorel.sorucevap:id/txtRankDetail". Only the first missing view is named, even
    // when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it reaches callers of both inflate overloads; when
    // attachToParent was true, the root has already been added to parent before this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
