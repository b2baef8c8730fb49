/*
 * Gives typed access to the views of the fragment_reference layout: the inflate overloads build
 * the layout and pass its root to bind, or bind can wrap a root that is already inflated. bind
 * finds every required child by ID, stops at the first absent one to report it, and calls the
 * private constructor only when all are found, so each public field is final and non-null.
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

import com.google.android.flexbox.FlexboxLayout;
import com.galnorel.sorucevap.R;

public final class FragmentReferenceBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot. bind casts the given view to ConstraintLayout
   * after all lookups, so a root of another type throws ClassCastException once every child has
   * been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBackReference;

  @NonNull
  public final LinearLayout btnPlayFriendShare;

  @NonNull
  public final LinearLayout btnReferenceCopy;

  @NonNull
  public final LinearLayout lytInviteDown;

  @NonNull
  public final LinearLayout lytInviteMiddle;

  /**
   * This field is typed as FlexboxLayout from the com.google.android.flexbox library. A view with
   * this ID of another class throws ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final FlexboxLayout lytInviteUp;

  @NonNull
  public final LinearLayout lytReferenceCopy;

  @NonNull
  public final TextView txtHeaderReference;

  @NonNull
  public final TextView txtReferenceCode;

  @NonNull
  public final TextView txtReferenceHeader;

  private FragmentReferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBackReference, @NonNull LinearLayout btnPlayFriendShare,
      @NonNull LinearLayout btnReferenceCopy, @NonNull LinearLayout lytInviteDown,
      @NonNull LinearLayout lytInviteMiddle, @NonNull FlexboxLayout lytInviteUp,
      @NonNull LinearLayout lytReferenceCopy, @NonNull TextView txtHeaderReference,
      @NonNull TextView txtReferenceCode, @NonNull TextView txtReferenceHeader) {
    this.rootView = rootView;
    this.btnBackReference = btnBackReference;
    this.btnPlayFriendShare = btnPlayFriendShare;
    this.btnReferenceCopy = btnReferenceCopy;
    this.lytInviteDown = lytInviteDown;
    this.lytInviteMiddle = lytInviteMiddle;
    this.lytInviteUp = lytInviteUp;
    this.lytReferenceCopy = lytReferenceCopy;
    this.txtHeaderReference = txtHeaderReference;
    this.txtReferenceCode = txtReferenceCode;
    this.txtReferenceHeader = txtReferenceHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params until it is added somewhere
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root, which bind needs; the
    // parent only supplies layout params. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferenceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Each lookup runs only if the one before it succeeded, so the order of these blocks decides
    // which ID is named when several are missing.
    missingId: {
      id = R.id.btnBackReference;
      ImageView btnBackReference = ViewBindings.findChildViewById(rootView, id);
      if (btnBackReference == null) {
        break missingId;
      }

      id = R.id.btnPlayFriendShare;
      LinearLayout btnPlayFriendShare = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayFriendShare == null) {
        break missingId;
      }

      id = R.id.btnReferenceCopy;
      LinearLayout btnReferenceCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnReferenceCopy == null) {
        break missingId;
      }

      id = R.id.lytInviteDown;
      LinearLayout lytInviteDown = ViewBindings.findChildViewById(rootView, id);
      if (lytInviteDown == null) {
        break missingId;
      }

      id = R.id.lytInviteMiddle;
      LinearLayout lytInviteMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lytInviteMiddle == null) {
        break missingId;
      }

      id = R.id.lytInviteUp;
      FlexboxLayout lytInviteUp = ViewBindings.findChildViewById(rootView, id);
      if (lytInviteUp == null) {
        break missingId;
      }

      id = R.id.lytReferenceCopy;
      LinearLayout lytReferenceCopy = ViewBindings.findChildViewById(rootView, id);
      if (lytReferenceCopy == null) {
        break missingId;
      }

      id = R.id.txtHeaderReference;
      TextView txtHeaderReference = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderReference == null) {
        break missingId;
      }

      id = R.id.txtReferenceCode;
      TextView txtReferenceCode = ViewBindings.findChildViewById(rootView, id);
      if (txtReferenceCode == null) {
        break missingId;
      }

      id = R.id.txtReferenceHeader;
      TextView txtReferenceHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtReferenceHeader == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups, so any missing child is reported before
      // a wrongly typed root.
      return new FragmentReferenceBinding((ConstraintLayout) rootView, btnBackReference,
          btnPlayFriendShare, btnReferenceCopy, lytInviteDown, lytInviteMiddle, lytInviteUp,
          lytReferenceCopy, txtHeaderReference, txtReferenceCode, txtReferenceHeader);
    }
    // Only the first missing ID in the lookup order above is reported, for example
    // "com.galnorel.sorucevap:id/btnBackReference".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
