/*
 * Gives typed, non-null handles to the views of the alert_error layout, whose root is a
 * ConstraintLayout. The inflate methods inflate that layout and forward its root to bind, while
 * bind can also be called on a root obtained elsewhere. bind resolves each of the twenty-one
 * required children by ID in a fixed order and builds the object only when every one is found. The
 * first child it cannot find stops the process with an exception naming that child's ID. The
 * public fields are final, so the references cannot be swapped once the instance exists.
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

public final class AlertErrorBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same view bind received, after the cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field here is filled once, by the constructor, with a view that bind has already
   * checked for null.
   */
  @NonNull
  public final LinearLayout btnWarnBottom;

  @NonNull
  public final LinearLayout btnWarnTop;

  @NonNull
  public final ImageView imgGiftBadge;

  @NonNull
  public final CircleImageView imgGiftProfile;

  @NonNull
  public final ImageView imgSeasonScNormal;

  @NonNull
  public final ImageView imgSeasonScVip;

  @NonNull
  public final ImageView imgWarn;

  @NonNull
  public final LinearLayout lytAlertRoot;

  @NonNull
  public final LinearLayout lytCouponCode;

  @NonNull
  public final ConstraintLayout lytGiftProfile;

  @NonNull
  public final ConstraintLayout lytSeasonEndGift;

  @NonNull
  public final TextView txtCongratulations;

  @NonNull
  public final TextView txtCouponCode;

  @NonNull
  public final TextView txtSeasonPlus;

  @NonNull
  public final TextView txtSeasonScNormal;

  @NonNull
  public final TextView txtSeasonScVip;

  @NonNull
  public final TextView txtSeasonTotal;

  @NonNull
  public final TextView txtWarnAlert;

  @NonNull
  public final TextView txtWarnBottom;

  @NonNull
  public final TextView txtWarnCoupon;

  @NonNull
  public final TextView txtWarnTop;

  /**
   * Only bind calls this private constructor, and only once all twenty-one lookups have produced
   * non-null views.
   */
  private AlertErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnWarnBottom, @NonNull LinearLayout btnWarnTop,
      @NonNull ImageView imgGiftBadge, @NonNull CircleImageView imgGiftProfile,
      @NonNull ImageView imgSeasonScNormal, @NonNull ImageView imgSeasonScVip,
      @NonNull ImageView imgWarn, @NonNull LinearLayout lytAlertRoot,
      @NonNull LinearLayout lytCouponCode, @NonNull ConstraintLayout lytGiftProfile,
      @NonNull ConstraintLayout lytSeasonEndGift, @NonNull TextView txtCongratulations,
      @NonNull TextView txtCouponCode, @NonNull TextView txtSeasonPlus,
      @NonNull TextView txtSeasonScNormal, @NonNull TextView txtSeasonScVip,
      @NonNull TextView txtSeasonTotal, @NonNull TextView txtWarnAlert,
      @NonNull TextView txtWarnBottom, @NonNull TextView txtWarnCoupon,
      @NonNull TextView txtWarnTop) {
    this.rootView = rootView;
    this.btnWarnBottom = btnWarnBottom;
    this.btnWarnTop = btnWarnTop;
    this.imgGiftBadge = imgGiftBadge;
    this.imgGiftProfile = imgGiftProfile;
    this.imgSeasonScNormal = imgSeasonScNormal;
    this.imgSeasonScVip = imgSeasonScVip;
    this.imgWarn = imgWarn;
    this.lytAlertRoot = lytAlertRoot;
    this.lytCouponCode = lytCouponCode;
    this.lytGiftProfile = lytGiftProfile;
    this.lytSeasonEndGift = lytSeasonEndGift;
    this.txtCongratulations = txtCongratulations;
    this.txtCouponCode = txtCouponCode;
    this.txtSeasonPlus = txtSeasonPlus;
    this.txtSeasonScNormal = txtSeasonScNormal;
    this.txtSeasonScVip = txtSeasonScVip;
    this.txtSeasonTotal = txtSeasonTotal;
    this.txtWarnAlert = txtWarnAlert;
    this.txtWarnBottom = txtWarnBottom;
    this.txtWarnCoupon = txtWarnCoupon;
    this.txtWarnTop = txtWarnTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater size the root for that
    // parent without adding it; the optional add happens on the next lines.
    View root = inflater.inflate(R.layout.alert_error, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a required child is missing the root stays in parent
    // even though an exception is thrown.
    return bind(root);
  }

  @NonNull
  public static AlertErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated just before each lookup and only read after a break, so the exception always
    // names the lookup that failed; the order below decides which ID is reported when more than
    // one is absent. For example, with both imgWarn and txtWarnTop missing, imgWarn is reported
    // because it is checked first.
    missingId: {
      // Lookup is by ID only, so a view counts as present whatever its visibility; the layout must
      // contain every one of these IDs for bind to succeed.
      id = R.id.btnWarnBottom;
      LinearLayout btnWarnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnWarnBottom == null) {
        break missingId;
      }

      id = R.id.btnWarnTop;
      LinearLayout btnWarnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnWarnTop == null) {
        break missingId;
      }

      id = R.id.imgGiftBadge;
      ImageView imgGiftBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftBadge == null) {
        break missingId;
      }

      id = R.id.imgGiftProfile;
      CircleImageView imgGiftProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftProfile == null) {
        break missingId;
      }

      id = R.id.imgSeasonScNormal;
      ImageView imgSeasonScNormal = ViewBindings.findChildViewById(rootView, id);
      if (imgSeasonScNormal == null) {
        break missingId;
      }

      id = R.id.imgSeasonScVip;
      ImageView imgSeasonScVip = ViewBindings.findChildViewById(rootView, id);
      if (imgSeasonScVip == null) {
        break missingId;
      }

      id = R.id.imgWarn;
      ImageView imgWarn = ViewBindings.findChildViewById(rootView, id);
      if (imgWarn == null) {
        break missingId;
      }

      id = R.id.lytAlertRoot;
      LinearLayout lytAlertRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytAlertRoot == null) {
        break missingId;
      }

      id = R.id.lytCouponCode;
      LinearLayout lytCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (lytCouponCode == null) {
        break missingId;
      }

      id = R.id.lytGiftProfile;
      ConstraintLayout lytGiftProfile = ViewBindings.findChildViewById(rootView, id);
      if (lytGiftProfile == null) {
        break missingId;
      }

      id = R.id.lytSeasonEndGift;
      ConstraintLayout lytSeasonEndGift = ViewBindings.findChildViewById(rootView, id);
      if (lytSeasonEndGift == null) {
        break missingId;
      }

      id = R.id.txtCongratulations;
      TextView txtCongratulations = ViewBindings.findChildViewById(rootView, id);
      if (txtCongratulations == null) {
        break missingId;
      }

      id = R.id.txtCouponCode;
      TextView txtCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponCode == null) {
        break missingId;
      }

      id = R.id.txtSeasonPlus;
      TextView txtSeasonPlus = ViewBindings.findChildViewById(rootView, id);
      if (txtSeasonPlus == null) {
        break missingId;
      }

      id = R.id.txtSeasonScNormal;
      TextView txtSeasonScNormal = ViewBindings.findChildViewById(rootView, id);
      if (txtSeasonScNormal == null) {
        break missingId;
      }

      id = R.id.txtSeasonScVip;
      TextView txtSeasonScVip = ViewBindings.findChildViewById(rootView, id);
      if (txtSeasonScVip == null) {
        break missingId;
      }

      id = R.id.txtSeasonTotal;
      TextView txtSeasonTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSeasonTotal == null) {
        break missingId;
      }

      // The ID is txt_warn_alert while the field is txtWarnAlert; both name the same view.
      id = R.id.txt_warn_alert;
      TextView txtWarnAlert = ViewBindings.findChildViewById(rootView, id);
      if (txtWarnAlert == null) {
        break missingId;
      }

      id = R.id.txtWarnBottom;
      TextView txtWarnBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtWarnBottom == null) {
        break missingId;
      }

      id = R.id.txtWarnCoupon;
      TextView txtWarnCoupon = ViewBindings.findChildViewById(rootView, id);
      if (txtWarnCoupon == null) {
        break missingId;
      }

      id = R.id.txtWarnTop;
      TextView txtWarnTop = ViewBindings.findChildViewById(rootView, id);
      if (txtWarnTop == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new AlertErrorBinding((ConstraintLayout) rootView, btnWarnBottom, btnWarnTop,
          imgGiftBadge, imgGiftProfile, imgSeasonScNormal, imgSeasonScVip, imgWarn, lytAlertRoot,
          lytCouponCode, lytGiftProfile, lytSeasonEndGift, txtCongratulations, txtCouponCode,
          txtSeasonPlus, txtSeasonScNormal, txtSeasonScVip, txtSeasonTotal, txtWarnAlert,
          txtWarnBottom, txtWarnCoupon, txtWarnTop);
    }
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.galnorel.sorucevap:id/imgWarn".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces any partially built object, so no instance exists with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
