/*
 * Holds typed references to the views of the item_incoming_requests layout, which has a
 * ConstraintLayout root. The children are a circular photo inside its own ConstraintLayout, two
 * LinearLayout option areas inside an options container, a further LinearLayout and a name
 * TextView. inflate builds the view tree and hands its root to bind, or a caller passes an
 * existing root to bind directly. bind looks up all seven child ids in a fixed order. It builds
 * the object only when every view is found, and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemIncomingRequestsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers reach the root through the
   * ViewBinding contract rather than a named field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imgFriendPhoto;

  @NonNull
  public final LinearLayout imgItemRequestCross;

  @NonNull
  public final LinearLayout imgItemRequestTick;

  /**
   * Unlike the root-named fields in the other bindings here, this one is found by id beneath the
   * root, so it is a separate view inside the ConstraintLayout rather than the root itself.
   */
  @NonNull
  public final LinearLayout lytFriendRequestRoot;

  @NonNull
  public final ConstraintLayout lytImgFriend;

  @NonNull
  public final LinearLayout lytRequestOptions;

  @NonNull
  public final TextView txtFriendName;

  private ItemIncomingRequestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imgFriendPhoto, @NonNull LinearLayout imgItemRequestCross,
      @NonNull LinearLayout imgItemRequestTick, @NonNull LinearLayout lytFriendRequestRoot,
      @NonNull ConstraintLayout lytImgFriend, @NonNull LinearLayout lytRequestOptions,
      @NonNull TextView txtFriendName) {
    this.rootView = rootView;
    this.imgFriendPhoto = imgFriendPhoto;
    this.imgItemRequestCross = imgItemRequestCross;
    this.imgItemRequestTick = imgItemRequestTick;
    this.lytFriendRequestRoot = lytFriendRequestRoot;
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
  public static ItemIncomingRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomingRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's layout parameters
    // for parent while leaving the attach to the step below. When attachToParent is true, parent
    // must be non-null because it is dereferenced.
    View root = inflater.inflate(R.layout.item_incoming_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not it was attached, the new root goes through the same id checks as any root a
    // caller passes to bind.
    return bind(root);
  }

  @NonNull
  public static ItemIncomingRequestsBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides what is reported when several views are missing: with both
      // imgFriendPhoto and txtFriendName absent, the search stops here and reports imgFriendPhoto.
      id = R.id.imgFriendPhoto;
      CircleImageView imgFriendPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgFriendPhoto == null) {
        break missingId;
      }

      id = R.id.imgItemRequestCross;
      LinearLayout imgItemRequestCross = ViewBindings.findChildViewById(rootView, id);
      if (imgItemRequestCross == null) {
        break missingId;
      }

      id = R.id.imgItemRequestTick;
      LinearLayout imgItemRequestTick = ViewBindings.findChildViewById(rootView, id);
      if (imgItemRequestTick == null) {
        break missingId;
      }

      id = R.id.lytFriendRequestRoot;
      LinearLayout lytFriendRequestRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytFriendRequestRoot == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all seven lookups have succeeded.
      return new ItemIncomingRequestsBinding((ConstraintLayout) rootView, imgFriendPhoto,
          imgItemRequestCross, imgItemRequestTick, lytFriendRequestRoot, lytImgFriend,
          lytRequestOptions, txtFriendName);
    }
    // id still holds the last id tried, e.g. "com.galnorel.sorucevap:id/txtFriendName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
