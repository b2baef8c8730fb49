/*
 * Binds the six required children of the item_game_player layout, whose root must be a
 * ConstraintLayout, to typed final fields. The inflate overloads build the tree and call bind.
 * bind finds each child by id and builds the instance only when none is missing; otherwise it
 * throws with the first missing id.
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

public final class ItemGamePlayerBinding implements ViewBinding {
  /**
   * Inflated root; getRoot returns it, and it is not among the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgVipUser;

  @NonNull
  public final CircleImageView imgPlayerProfile;

  @NonNull
  public final ImageView imgVipUserStar;

  @NonNull
  public final ConstraintLayout lytProfileImg;

  @NonNull
  public final TextView txtPointCount;

  @NonNull
  public final ImageView viewDetailLine;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ItemGamePlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgVipUser,
      @NonNull CircleImageView imgPlayerProfile, @NonNull ImageView imgVipUserStar,
      @NonNull ConstraintLayout lytProfileImg, @NonNull TextView txtPointCount,
      @NonNull ImageView viewDetailLine) {
    this.rootView = rootView;
    this.bgVipUser = bgVipUser;
    this.imgPlayerProfile = imgPlayerProfile;
    this.imgVipUserStar = imgVipUserStar;
    this.lytProfileImg = lytProfileImg;
    this.txtPointCount = txtPointCount;
    this.viewDetailLine = viewDetailLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGamePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from its XML
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGamePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_player, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGamePlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so that, on a break, it names the view that was missing.
      id = R.id.bgVipUser;
      ImageView bgVipUser = ViewBindings.findChildViewById(rootView, id);
      if (bgVipUser == null) {
        break missingId;
      }

      id = R.id.imgPlayerProfile;
      CircleImageView imgPlayerProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayerProfile == null) {
        break missingId;
      }

      id = R.id.imgVipUserStar;
      ImageView imgVipUserStar = ViewBindings.findChildViewById(rootView, id);
      if (imgVipUserStar == null) {
        break missingId;
      }

      // The field lytProfileImg is looked up under the layout id lyt_profile_img, so a search for
      // one name will not find the other.
      id = R.id.lyt_profile_img;
      ConstraintLayout lytProfileImg = ViewBindings.findChildViewById(rootView, id);
      if (lytProfileImg == null) {
        break missingId;
      }

      id = R.id.txtPointCount;
      TextView txtPointCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPointCount == null) {
        break missingId;
      }

      id = R.id.viewDetailLine;
      // viewDetailLine must be an ImageView in the layout; any other view type with this id throws
      // ClassCastException at this assignment.
      ImageView viewDetailLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailLine == null) {
        break missingId;
      }

      return new ItemGamePlayerBinding((ConstraintLayout) rootView, bgVipUser, imgPlayerProfile,
          imgVipUserStar, lytProfileImg, txtPointCount, viewDetailLine);
    }
    // Example: if only txtPointCount is absent, the four earlier lookups pass, id holds
    // R.id.txtPointCount, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
