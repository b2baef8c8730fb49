/*
 * Binds the game-loading layout's views into final fields: a list, two images, and a tips panel
 * with its header and detail text. The inflate overloads build the view tree from the layout
 * resource and pass it to bind. bind looks up each required child and either constructs the
 * binding or throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

public final class FragmentGameLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gameLoaderRw;

  @NonNull
  public final ImageView imgGameLoader;

  @NonNull
  public final ImageView imgTips;

  /**
   * The root view itself rather than a child, so it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout loaderGame;

  @NonNull
  public final LinearLayout lytTipsBottom;

  @NonNull
  public final TextView txtTipsDetail;

  @NonNull
  public final TextView txtTipsHeader;

  private FragmentGameLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gameLoaderRw, @NonNull ImageView imgGameLoader,
      @NonNull ImageView imgTips, @NonNull ConstraintLayout loaderGame,
      @NonNull LinearLayout lytTipsBottom, @NonNull TextView txtTipsDetail,
      @NonNull TextView txtTipsHeader) {
    this.rootView = rootView;
    this.gameLoaderRw = gameLoaderRw;
    this.imgGameLoader = imgGameLoader;
    this.imgTips = imgTips;
    this.loaderGame = loaderGame;
    this.lytTipsBottom = lytTipsBottom;
    this.txtTipsDetail = txtTipsDetail;
    this.txtTipsHeader = txtTipsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so bind receives the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_game_loading, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order: gameLoaderRw, imgGameLoader, img_tips, lytTipsBottom,
    // txt_tips_detail, then txt_tips_header. If only txt_tips_detail is missing, the exception
    // names that id and txt_tips_header is never checked.
    missingId: {
      id = R.id.gameLoaderRw;
      RecyclerView gameLoaderRw = ViewBindings.findChildViewById(rootView, id);
      if (gameLoaderRw == null) {
        break missingId;
      }

      id = R.id.imgGameLoader;
      ImageView imgGameLoader = ViewBindings.findChildViewById(rootView, id);
      if (imgGameLoader == null) {
        break missingId;
      }

      // Some ids in this layout use underscores, and the field is the camelCase form (img_tips
      // becomes imgTips), so searching the layout for the field name will not find the id.
      id = R.id.img_tips;
      ImageView imgTips = ViewBindings.findChildViewById(rootView, id);
      if (imgTips == null) {
        break missingId;
      }

      // Uses the root rather than a lookup and leaves id unchanged; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout loaderGame = (ConstraintLayout) rootView;

      id = R.id.lytTipsBottom;
      LinearLayout lytTipsBottom = ViewBindings.findChildViewById(rootView, id);
      if (lytTipsBottom == null) {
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

      return new FragmentGameLoadingBinding((ConstraintLayout) rootView, gameLoaderRw,
          imgGameLoader, imgTips, loaderGame, lytTipsBottom, txtTipsDetail, txtTipsHeader);
    }
    // Reached only after a break, so id holds the id that was last searched and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
