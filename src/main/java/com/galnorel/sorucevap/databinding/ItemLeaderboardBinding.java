/*
 * Gives typed access to a leaderboard row from item_leaderboard: a background image, an add-player
 * image, a circle image, and texts for order, player and points. inflate builds the row and hands
 * its root to bind, the only caller of the private constructor. bind looks up six child ids in
 * order, takes lytItemLeaderboardRoot from the root itself, and returns a binding only when all
 * are present. Otherwise it throws a NullPointerException with the resource name of the first
 * missing id.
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

public final class ItemLeaderboardBinding implements ViewBinding {
  /**
   * Same object as lytItemLeaderboardRoot; this copy backs getRoot, while the public field gives
   * the root under its layout name.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgUserVip;

  @NonNull
  public final ImageView imgAddPlayer;

  @NonNull
  public final ImageView imgLeaderboardCircle;

  @NonNull
  public final ConstraintLayout lytItemLeaderboardRoot;

  @NonNull
  public final TextView txtLeaderboardOrder;

  @NonNull
  public final TextView txtLeaderboardPlayer;

  @NonNull
  public final TextView txtLeaderboardPoint;

  /**
   * Only bind calls this, so every argument has already been null-checked.
   */
  private ItemLeaderboardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgUserVip,
      @NonNull ImageView imgAddPlayer, @NonNull ImageView imgLeaderboardCircle,
      @NonNull ConstraintLayout lytItemLeaderboardRoot, @NonNull TextView txtLeaderboardOrder,
      @NonNull TextView txtLeaderboardPlayer, @NonNull TextView txtLeaderboardPoint) {
    this.rootView = rootView;
    this.bgUserVip = bgUserVip;
    this.imgAddPlayer = imgAddPlayer;
    this.imgLeaderboardCircle = imgLeaderboardCircle;
    this.lytItemLeaderboardRoot = lytItemLeaderboardRoot;
    this.txtLeaderboardOrder = txtLeaderboardOrder;
    this.txtLeaderboardPlayer = txtLeaderboardPlayer;
    this.txtLeaderboardPoint = txtLeaderboardPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: inflates detached, with no container to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted, so the inflater returns the row's
    // own root rather than the parent. That root is what bind expects.
    View root = inflater.inflate(R.layout.item_leaderboard, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so callers asking to attach must supply a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderboardBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks fixes which id the exception reports: if bgUserVip and
      // txtLeaderboardPoint are both missing, bgUserVip is reported.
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

      id = R.id.imgLeaderboardCircle;
      ImageView imgLeaderboardCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgLeaderboardCircle == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root itself. The cast throws
      // ClassCastException for a non-ConstraintLayout root, and only once the three lookups above
      // have passed.
      ConstraintLayout lytItemLeaderboardRoot = (ConstraintLayout) rootView;

      id = R.id.txtLeaderboardOrder;
      TextView txtLeaderboardOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtLeaderboardOrder == null) {
        break missingId;
      }

      id = R.id.txtLeaderboardPlayer;
      TextView txtLeaderboardPlayer = ViewBindings.findChildViewById(rootView, id);
      if (txtLeaderboardPlayer == null) {
        break missingId;
      }

      id = R.id.txtLeaderboardPoint;
      TextView txtLeaderboardPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtLeaderboardPoint == null) {
        break missingId;
      }

      // rootView is cast again here, so the private root and lytItemLeaderboardRoot hold the same
      // view.
      return new ItemLeaderboardBinding((ConstraintLayout) rootView, bgUserVip, imgAddPlayer,
          imgLeaderboardCircle, lytItemLeaderboardRoot, txtLeaderboardOrder, txtLeaderboardPlayer,
          txtLeaderboardPoint);
    }
    // Gives the full resource name, e.g. "com.galnorel.sorucevap:id/txtLeaderboardPoint", in
    // the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
