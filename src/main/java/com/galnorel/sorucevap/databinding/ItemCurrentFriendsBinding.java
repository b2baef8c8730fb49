/*
 * Binds the item_current_friends layout, whose root must be a ConstraintLayout, to typed final
 * fields. Both inflate overloads build the view tree and pass its root to bind. bind finds each
 * required child by id in a fixed order and hands them, with the root, to the private constructor.
 * The result is either a binding with every field non-null, or no instance and an exception naming
 * the first id that could not be found. It keeps no other state and never changes the views it
 * holds.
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

public final class ItemCurrentFriendsBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and the same object is stored in lytCurrentFriendRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgVipUser;

  @NonNull
  public final LinearLayout imgAddDeleteFriend;

  @NonNull
  public final ImageView imgFriendIc;

  @NonNull
  public final CircleImageView imgFriendPhoto;

  @NonNull
  public final ImageView imgHalfTick;

  @NonNull
  public final ImageView imgVipUserStar;

  @NonNull
  public final LinearLayout lytCurrentFriendBg;

  /**
   * Not a separate child: bind fills it by casting the root view, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout lytCurrentFriendRoot;

  @NonNull
  public final ConstraintLayout lytImgFriend;

  @NonNull
  public final LinearLayout lytRequestOptions;

  @NonNull
  public final TextView txtFriendName;

  private ItemCurrentFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgVipUser, @NonNull LinearLayout imgAddDeleteFriend,
      @NonNull ImageView imgFriendIc, @NonNull CircleImageView imgFriendPhoto,
      @NonNull ImageView imgHalfTick, @NonNull ImageView imgVipUserStar,
      @NonNull LinearLayout lytCurrentFriendBg, @NonNull ConstraintLayout lytCurrentFriendRoot,
      @NonNull ConstraintLayout lytImgFriend, @NonNull LinearLayout lytRequestOptions,
      @NonNull TextView txtFriendName) {
    this.rootView = rootView;
    this.bgVipUser = bgVipUser;
    this.imgAddDeleteFriend = imgAddDeleteFriend;
    this.imgFriendIc = imgFriendIc;
    this.imgFriendPhoto = imgFriendPhoto;
    this.imgHalfTick = imgHalfTick;
    this.imgVipUserStar = imgVipUserStar;
    this.lytCurrentFriendBg = lytCurrentFriendBg;
    this.lytCurrentFriendRoot = lytCurrentFriendRoot;
    this.lytImgFriend = lytImgFriend;
    this.lytRequestOptions = lytRequestOptions;
    this.txtFriendName = txtFriendName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrentFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot turn the root's XML layout attributes into layout
    // params, so use the three-argument form when the result goes into a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrentFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater build layout params for that parent
    // without attaching the view yet.
    View root = inflater.inflate(R.layout.item_current_friends, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after any attach, so if it throws, root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemCurrentFriendsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup so that a break leaves it naming the view that was just not
      // found.
      id = R.id.bgVipUser;
      // The generic return takes its type from this variable, so a view with this id but of
      // another class throws ClassCastException instead of breaking out.
      ImageView bgVipUser = ViewBindings.findChildViewById(rootView, id);
      if (bgVipUser == null) {
        break missingId;
      }

      id = R.id.imgAddDeleteFriend;
      LinearLayout imgAddDeleteFriend = ViewBindings.findChildViewById(rootView, id);
      if (imgAddDeleteFriend == null) {
        break missingId;
      }

      id = R.id.imgFriendIc;
      ImageView imgFriendIc = ViewBindings.findChildViewById(rootView, id);
      if (imgFriendIc == null) {
        break missingId;
      }

      id = R.id.imgFriendPhoto;
      CircleImageView imgFriendPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgFriendPhoto == null) {
        break missingId;
      }

      id = R.id.imgHalfTick;
      ImageView imgHalfTick = ViewBindings.findChildViewById(rootView, id);
      if (imgHalfTick == null) {
        break missingId;
      }

      id = R.id.imgVipUserStar;
      ImageView imgVipUserStar = ViewBindings.findChildViewById(rootView, id);
      if (imgVipUserStar == null) {
        break missingId;
      }

      id = R.id.lytCurrentFriendBg;
      LinearLayout lytCurrentFriendBg = ViewBindings.findChildViewById(rootView, id);
      if (lytCurrentFriendBg == null) {
        break missingId;
      }

      // Reuses the root through a cast, so id is not updated and this step can never break out.
      ConstraintLayout lytCurrentFriendRoot = (ConstraintLayout) rootView;

      id = R.id.lytImgFriend;
      ConstraintLayout lytImgFriend = ViewBindings.findChildViewById(rootView, id);
      if (lytImgFriend == null) {
        break missingId;
      }

      id = R.id.lytRequestOptions;
      LinearLayout lytRequestOptions = ViewBindings.findChildViewById(rootView, id);
      if (lytRequestOptions == null) {
        break missingId;
      }

      id = R.id.txtFriendName;
      TextView txtFriendName = ViewBindings.findChildViewById(rootView, id);
      if (txtFriendName == null) {
        break missingId;
      }

      return new ItemCurrentFriendsBinding((ConstraintLayout) rootView, bgVipUser,
          imgAddDeleteFriend, imgFriendIc, imgFriendPhoto, imgHalfTick, imgVipUserStar,
          lytCurrentFriendBg, lytCurrentFriendRoot, lytImgFriend, lytRequestOptions,
          txtFriendName);
    }
    // Example: with bgVipUser and imgAddDeleteFriend present but imgFriendIc absent, id still
    // holds R.id.imgFriendIc, and getResourceName turns it into the full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
