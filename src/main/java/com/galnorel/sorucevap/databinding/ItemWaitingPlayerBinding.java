/*
 * Binds the item_waiting_player layout, with images, a circular photo, two nested layouts and a
 * name label under a ConstraintLayout root. inflate produces the root and passes it to bind. bind
 * finds each child by id in a fixed order, then either throws NullPointerException for the first
 * absent id or builds the binding from all of them. The root is stored twice, as rootView and as
 * lytItemWaiting, so that field and getRoot() return the same view.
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

public final class ItemWaitingPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgUserVipStar;

  @NonNull
  public final ImageView bgVipUser;

  @NonNull
  public final ImageView imgAddFriendIco;

  @NonNull
  public final ImageView imgRemoveLobby;

  @NonNull
  public final ImageView imgWaitingIco;

  /**
   * Typed CircleImageView from the de.hdodenhof library, so bind needs a view of that class at
   * this id.
   */
  @NonNull
  public final CircleImageView imgWaitingPhoto;

  @NonNull
  public final ConstraintLayout lytImgWaitingPlayer;

  @NonNull
  public final ConstraintLayout lytItemWaiting;

  @NonNull
  public final LinearLayout lytWaitingIco;

  @NonNull
  public final TextView txtWaitingPlayerName;

  /**
   * Private, so instances come only from bind after every argument has been checked for null.
   */
  private ItemWaitingPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgUserVipStar, @NonNull ImageView bgVipUser,
      @NonNull ImageView imgAddFriendIco, @NonNull ImageView imgRemoveLobby,
      @NonNull ImageView imgWaitingIco, @NonNull CircleImageView imgWaitingPhoto,
      @NonNull ConstraintLayout lytImgWaitingPlayer, @NonNull ConstraintLayout lytItemWaiting,
      @NonNull LinearLayout lytWaitingIco, @NonNull TextView txtWaitingPlayerName) {
    this.rootView = rootView;
    this.bgUserVipStar = bgUserVipStar;
    this.bgVipUser = bgVipUser;
    this.imgAddFriendIco = imgAddFriendIco;
    this.imgRemoveLobby = imgRemoveLobby;
    this.imgWaitingIco = imgWaitingIco;
    this.imgWaitingPhoto = imgWaitingPhoto;
    this.lytImgWaitingPlayer = lytImgWaitingPlayer;
    this.lytItemWaiting = lytItemWaiting;
    this.lytWaitingIco = lytWaitingIco;
    this.txtWaitingPlayerName = txtWaitingPlayerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaitingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaitingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated row, not parent; parent only supplies
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_waiting_player, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, before bind
    // is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaitingPlayerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bgUserVipStar;
      // findChildViewById yields null when no descendant has this id, which triggers the break; a
      // view of another class instead fails the cast on assignment with ClassCastException.
      ImageView bgUserVipStar = ViewBindings.findChildViewById(rootView, id);
      if (bgUserVipStar == null) {
        break missingId;
      }

      id = R.id.bgVipUser;
      ImageView bgVipUser = ViewBindings.findChildViewById(rootView, id);
      if (bgVipUser == null) {
        break missingId;
      }

      id = R.id.imgAddFriendIco;
      ImageView imgAddFriendIco = ViewBindings.findChildViewById(rootView, id);
      if (imgAddFriendIco == null) {
        break missingId;
      }

      id = R.id.imgRemoveLobby;
      ImageView imgRemoveLobby = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveLobby == null) {
        break missingId;
      }

      id = R.id.imgWaitingIco;
      ImageView imgWaitingIco = ViewBindings.findChildViewById(rootView, id);
      if (imgWaitingIco == null) {
        break missingId;
      }

      id = R.id.imgWaitingPhoto;
      CircleImageView imgWaitingPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgWaitingPhoto == null) {
        break missingId;
      }

      id = R.id.lytImgWaitingPlayer;
      ConstraintLayout lytImgWaitingPlayer = ViewBindings.findChildViewById(rootView, id);
      if (lytImgWaitingPlayer == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a non-ConstraintLayout root throws ClassCastException
      // here, after the seven lookups above succeed; lytWaitingIco and txtWaitingPlayerName are
      // then never checked.
      ConstraintLayout lytItemWaiting = (ConstraintLayout) rootView;

      id = R.id.lytWaitingIco;
      LinearLayout lytWaitingIco = ViewBindings.findChildViewById(rootView, id);
      if (lytWaitingIco == null) {
        break missingId;
      }

      id = R.id.txtWaitingPlayerName;
      TextView txtWaitingPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (txtWaitingPlayerName == null) {
        break missingId;
      }

      // Reached only when all nine lookups have returned a view, so no constructor argument is
      // null.
      return new ItemWaitingPlayerBinding((ConstraintLayout) rootView, bgUserVipStar, bgVipUser,
          imgAddFriendIco, imgRemoveLobby, imgWaitingIco, imgWaitingPhoto, lytImgWaitingPlayer,
          lytItemWaiting, lytWaitingIco, txtWaitingPlayerName);
    }
    // The message names only the first missing view, for example
    // "com.galnorel.sorucevap:id/imgRemoveLobby". Other absent views surface only after that
    // one is restored.
    String missingId = rootView.getResources().getResourceName(id);
    // Because inflate adds the root before calling bind, a row attached to parent stays there when
    // this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
