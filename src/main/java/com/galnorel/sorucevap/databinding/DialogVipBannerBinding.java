/*
 * Binds the dialog_vip_banner layout to typed fields. The views are an ImageView, three
 * LinearLayouts, a nested ConstraintLayout and two TextViews, plus the root under a second name.
 * inflate builds the tree and calls bind, which looks up seven ids in order and takes the root by
 * cast. bind constructs the binding only if every lookup succeeds, and otherwise throws naming the
 * first missing id. rootView and lytVipDialogRoot are always the same object.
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

/**
 * @noinspection ALL
 */
public final class DialogVipBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so bind accepts any ImageView subclass carrying this id.
   */
  @NonNull
  public final ImageView animPremium;

  @NonNull
  public final LinearLayout btnHideBanner;

  @NonNull
  public final LinearLayout btnShowVip;

  @NonNull
  public final ConstraintLayout lytVipBanner;

  @NonNull
  public final LinearLayout lytVipBannerExtra;

  /**
   * The same object as rootView; the field gives public access to the root alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout lytVipDialogRoot;

  /**
   * The ids txtAcceptMatch and txtWarnTop are also used by the match-ready binding, and txtWarnTop
   * by the code binding. R.id values are app-wide, but bind searches only under this dialog's
   * root, so the shared names do not collide.
   */
  @NonNull
  public final TextView txtAcceptMatch;

  @NonNull
  public final TextView txtWarnTop;

  /**
   * Only bind calls this; the root is passed twice, as rootView and as lytVipDialogRoot.
   */
  private DialogVipBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animPremium, @NonNull LinearLayout btnHideBanner,
      @NonNull LinearLayout btnShowVip, @NonNull ConstraintLayout lytVipBanner,
      @NonNull LinearLayout lytVipBannerExtra, @NonNull ConstraintLayout lytVipDialogRoot,
      @NonNull TextView txtAcceptMatch, @NonNull TextView txtWarnTop) {
    this.rootView = rootView;
    this.animPremium = animPremium;
    this.btnHideBanner = btnHideBanner;
    this.btnShowVip = btnShowVip;
    this.lytVipBanner = lytVipBanner;
    this.lytVipBannerExtra = lytVipBannerExtra;
    this.lytVipDialogRoot = lytVipDialogRoot;
    this.txtAcceptMatch = txtAcceptMatch;
    this.txtWarnTop = txtWarnTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's top view, which bind needs;
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_vip_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.animPremium;
      ImageView animPremium = ViewBindings.findChildViewById(rootView, id);
      if (animPremium == null) {
        break missingId;
      }

      id = R.id.btnHideBanner;
      LinearLayout btnHideBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnHideBanner == null) {
        break missingId;
      }

      id = R.id.btnShowVip;
      LinearLayout btnShowVip = ViewBindings.findChildViewById(rootView, id);
      if (btnShowVip == null) {
        break missingId;
      }

      id = R.id.lytVipBanner;
      ConstraintLayout lytVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (lytVipBanner == null) {
        break missingId;
      }

      id = R.id.lytVipBannerExtra;
      LinearLayout lytVipBannerExtra = ViewBindings.findChildViewById(rootView, id);
      if (lytVipBannerExtra == null) {
        break missingId;
      }

      // findChildViewById does not match rootView itself, so the root is cast instead of looked
      // up. id is untouched here, and a wrong root class throws ClassCastException before
      // txtAcceptMatch is checked.
      ConstraintLayout lytVipDialogRoot = (ConstraintLayout) rootView;

      id = R.id.txtAcceptMatch;
      TextView txtAcceptMatch = ViewBindings.findChildViewById(rootView, id);
      if (txtAcceptMatch == null) {
        break missingId;
      }

      id = R.id.txtWarnTop;
      TextView txtWarnTop = ViewBindings.findChildViewById(rootView, id);
      if (txtWarnTop == null) {
        break missingId;
      }

      // This cast repeats the one for lytVipDialogRoot, so it succeeds whenever execution gets
      // this far.
      return new DialogVipBannerBinding((ConstraintLayout) rootView, animPremium, btnHideBanner,
          btnShowVip, lytVipBanner, lytVipBannerExtra, lytVipDialogRoot, txtAcceptMatch,
          txtWarnTop);
    }
    // Turns the id of the first missing view into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
