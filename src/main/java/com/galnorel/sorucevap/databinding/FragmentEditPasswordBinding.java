/*
 * Turns R.layout.fragment_edit_password into a holder of eleven required views. The inflate
 * overloads build the tree and pass its root to bind, which looks each view up by ID. bind either
 * returns a holder containing all eleven or throws. The holder stores only final view references,
 * so each instance stays tied to the single tree it was bound from.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

public final class FragmentEditPasswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the narrowed ConstraintLayout type relies on the cast in bind
   * having succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBackChangePass;

  @NonNull
  public final LinearLayout btnSetPassword;

  @NonNull
  public final EditText edtMail;

  @NonNull
  public final EditText edtNewPassword;

  @NonNull
  public final EditText edtOldPassword;

  @NonNull
  public final ImageButton imgNewPassStatus;

  @NonNull
  public final LinearLayout lytEditPassword;

  @NonNull
  public final LinearLayout lytMail;

  @NonNull
  public final LinearLayout lytNewPassword;

  @NonNull
  public final LinearLayout lytOldPassword;

  @NonNull
  public final TextView txtHeaderUpdateProfile;

  /**
   * Called only from bind, after every lookup has succeeded, which is what lets each parameter and
   * field be declared non-null.
   */
  private FragmentEditPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBackChangePass, @NonNull LinearLayout btnSetPassword,
      @NonNull EditText edtMail, @NonNull EditText edtNewPassword, @NonNull EditText edtOldPassword,
      @NonNull ImageButton imgNewPassStatus, @NonNull LinearLayout lytEditPassword,
      @NonNull LinearLayout lytMail, @NonNull LinearLayout lytNewPassword,
      @NonNull LinearLayout lytOldPassword, @NonNull TextView txtHeaderUpdateProfile) {
    this.rootView = rootView;
    this.btnBackChangePass = btnBackChangePass;
    this.btnSetPassword = btnSetPassword;
    this.edtMail = edtMail;
    this.edtNewPassword = edtNewPassword;
    this.edtOldPassword = edtOldPassword;
    this.imgNewPassStatus = imgNewPassStatus;
    this.lytEditPassword = lytEditPassword;
    this.lytMail = lytMail;
    this.lytNewPassword = lytNewPassword;
    this.lytOldPassword = lytOldPassword;
    this.txtHeaderUpdateProfile = txtHeaderUpdateProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: with no parent, nothing is added and no parent layout params
    // are generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because true would make inflate return the
    // parent, while bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_edit_password, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but only a ConstraintLayout root whose children include all eleven IDs
   * produces a holder.
   */
  @NonNull
  public static FragmentEditPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order and id is overwritten before each one, so a break leaves the
    // first absent ID. For example, if btnBackChangePass, btnSetPassword and edtMail are found but
    // edtNewPassword is not, the fourth check breaks with id set to R.id.edtNewPassword, and the
    // remaining seven views are never searched.
    missingId: {
      id = R.id.btnBackChangePass;
      ImageView btnBackChangePass = ViewBindings.findChildViewById(rootView, id);
      if (btnBackChangePass == null) {
        break missingId;
      }

      id = R.id.btnSetPassword;
      // The variable type is inferred for the generic result of findChildViewById, so a view with
      // this ID that is not a LinearLayout fails with ClassCastException at this assignment rather
      // than later at use.
      LinearLayout btnSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPassword == null) {
        break missingId;
      }

      id = R.id.edtMail;
      EditText edtMail = ViewBindings.findChildViewById(rootView, id);
      if (edtMail == null) {
        break missingId;
      }

      id = R.id.edtNewPassword;
      EditText edtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPassword == null) {
        break missingId;
      }

      id = R.id.edtOldPassword;
      EditText edtOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtOldPassword == null) {
        break missingId;
      }

      id = R.id.imgNewPassStatus;
      ImageButton imgNewPassStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgNewPassStatus == null) {
        break missingId;
      }

      id = R.id.lytEditPassword;
      LinearLayout lytEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (lytEditPassword == null) {
        break missingId;
      }

      id = R.id.lytMail;
      LinearLayout lytMail = ViewBindings.findChildViewById(rootView, id);
      if (lytMail == null) {
        break missingId;
      }

      id = R.id.lytNewPassword;
      LinearLayout lytNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (lytNewPassword == null) {
        break missingId;
      }

      id = R.id.lytOldPassword;
      LinearLayout lytOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (lytOldPassword == null) {
        break missingId;
      }

      id = R.id.txtHeaderUpdateProfile;
      TextView txtHeaderUpdateProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderUpdateProfile == null) {
        break missingId;
      }

      // Even after every child is found, this cast throws ClassCastException if the root view is
      // not a ConstraintLayout.
      return new FragmentEditPasswordBinding((ConstraintLayout) rootView, btnBackChangePass,
          btnSetPassword, edtMail, edtNewPassword, edtOldPassword, imgNewPassStatus,
          lytEditPassword, lytMail, lytNewPassword, lytOldPassword, txtHeaderUpdateProfile);
    }
    // For example, a missing old-password field reports "Missing required view with ID:
    // com.galnorel.sorucevap:id/edtOldPassword".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view only as this NullPointerException carrying the resource name,
    // never as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
