/*
 * Holds typed references to the views of the loader_animation layout, with a RelativeLayout as its
 * root. The inflate methods inflate that layout and delegate to bind. bind finds six required
 * child views by id, in order, and throws a NullPointerException naming the first one that is
 * absent. The root is exposed both by getRoot and as loaderAnimationContainer.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

public final class LoaderAnimationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgTips;

  @NonNull
  public final ImageView imgView;

  /**
   * Filled with the root itself, so it is the same object as rootView and has no id check.
   */
  @NonNull
  public final RelativeLayout loaderAnimationContainer;

  @NonNull
  public final LinearLayout lytTipsBottom;

  @NonNull
  public final TextView txtGameLoading;

  @NonNull
  public final TextView txtTipsDetail;

  @NonNull
  public final TextView txtTipsHeader;

  private LoaderAnimationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgTips,
      @NonNull ImageView imgView, @NonNull RelativeLayout loaderAnimationContainer,
      @NonNull LinearLayout lytTipsBottom, @NonNull TextView txtGameLoading,
      @NonNull TextView txtTipsDetail, @NonNull TextView txtTipsHeader) {
    this.rootView = rootView;
    this.imgTips = imgTips;
    this.imgView = imgView;
    this.loaderAnimationContainer = loaderAnimationContainer;
    this.lytTipsBottom = lytTipsBottom;
    this.txtGameLoading = txtGameLoading;
    this.txtTipsDetail = txtTipsDetail;
    this.txtTipsHeader = txtTipsHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container to build layout params from
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Keeping attach
    // false makes inflate return the layout root, which is what bind expects.
    View root = inflater.inflate(R.layout.loader_animation, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderAnimationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is absent.
    int id;
    missingId: {
      // Resource ids here mix underscore names (img_tips, txt_tips_detail, txt_tips_header) with
      // camel-case ones, while the fields are all camel case. Each lookup must use the id exactly
      // as the layout declares it.
      id = R.id.img_tips;
      ImageView imgTips = ViewBindings.findChildViewById(rootView, id);
      if (imgTips == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a RelativeLayout fails
      // with ClassCastException instead of a missing-view error.
      RelativeLayout loaderAnimationContainer = (RelativeLayout) rootView;

      id = R.id.lytTipsBottom;
      LinearLayout lytTipsBottom = ViewBindings.findChildViewById(rootView, id);
      if (lytTipsBottom == null) {
        break missingId;
      }

      id = R.id.txtGameLoading;
      TextView txtGameLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtGameLoading == null) {
        break missingId;
      }

      id = R.id.txt_tips_detail;
      TextView txtTipsDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtTipsDetail == null) {
        break missingId;
      }

      id = R.id.txt_tips_header;
      TextView txtTipsHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTipsHeader == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view.
      return new LoaderAnimationBinding((RelativeLayout) rootView, imgTips, imgView,
          loaderAnimationContainer, lytTipsBottom, txtGameLoading, txtTipsDetail, txtTipsHeader);
    }
    // Converts the numeric id left by the break into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
