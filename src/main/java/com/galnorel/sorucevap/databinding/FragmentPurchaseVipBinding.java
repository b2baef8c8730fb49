/*
 * Gives typed access to the views of the fragment_purchase_vip layout: the inflate overloads build
 * the layout and hand its root to bind, or bind can be called on a root that is already inflated.
 * bind finds each required child by ID and calls the private constructor only once all are found,
 * so every public field is final and non-null. An instance holds nothing beyond these view
 * references, and each successful bind returns a new one.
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

public final class FragmentPurchaseVipBinding implements ViewBinding {
  /**
   * The layout root, reached only through getRoot. bind casts the given view to ConstraintLayout
   * after all lookups, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animPremium;

  @NonNull
  public final TextView btnCancelPurchase;

  @NonNull
  public final ConstraintLayout btnMonthlySub;

  @NonNull
  public final TextView btnRestorePurchase;

  @NonNull
  public final TextView btnStartSubs;

  @NonNull
  public final ConstraintLayout btnWeeklySub;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView weeklyPrice;

  /**
   * Only bind calls this constructor, after every lookup has found its view, so the arguments are
   * stored without further checks.
   */
  private FragmentPurchaseVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animPremium, @NonNull TextView btnCancelPurchase,
      @NonNull ConstraintLayout btnMonthlySub, @NonNull TextView btnRestorePurchase,
      @NonNull TextView btnStartSubs, @NonNull ConstraintLayout btnWeeklySub,
      @NonNull TextView monthlyPrice, @NonNull TextView weeklyPrice) {
    this.rootView = rootView;
    this.animPremium = animPremium;
    this.btnCancelPurchase = btnCancelPurchase;
    this.btnMonthlySub = btnMonthlySub;
    this.btnRestorePurchase = btnRestorePurchase;
    this.btnStartSubs = btnStartSubs;
    this.btnWeeklySub = btnWeeklySub;
    this.monthlyPrice = monthlyPrice;
    this.weeklyPrice = weeklyPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container until one is
    // added to it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself, which bind
    // must receive; the parent is still passed so the root gets matching layout params. Attaching
    // happens separately below, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_purchase_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseVipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Each lookup must succeed before the next runs, so reordering these blocks changes which ID a
    // broken layout reports.
    missingId: {
      id = R.id.animPremium;
      ImageView animPremium = ViewBindings.findChildViewById(rootView, id);
      if (animPremium == null) {
        break missingId;
      }

      id = R.id.btnCancelPurchase;
      TextView btnCancelPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPurchase == null) {
        break missingId;
      }

      id = R.id.btnMonthlySub;
      ConstraintLayout btnMonthlySub = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthlySub == null) {
        break missingId;
      }

      id = R.id.btnRestorePurchase;
      TextView btnRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnRestorePurchase == null) {
        break missingId;
      }

      id = R.id.btnStartSubs;
      TextView btnStartSubs = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSubs == null) {
        break missingId;
      }

      id = R.id.btnWeeklySub;
      ConstraintLayout btnWeeklySub = ViewBindings.findChildViewById(rootView, id);
      if (btnWeeklySub == null) {
        break missingId;
      }

      id = R.id.monthlyPrice;
      TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.weeklyPrice;
      TextView weeklyPrice = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPrice == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a missing child is reported ahead of a
      // wrongly typed root.
      return new FragmentPurchaseVipBinding((ConstraintLayout) rootView, animPremium,
          btnCancelPurchase, btnMonthlySub, btnRestorePurchase, btnStartSubs, btnWeeklySub,
          monthlyPrice, weeklyPrice);
    }
    // Only the first missing ID in the lookup order above is reported, as a full resource name
    // such as "com.galnorel.sorucevap:id/animPremium".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
