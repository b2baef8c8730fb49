/*
 * Binds the update-profile screen's layout to typed view references so callers reach its children
 * without their own lookups. Either inflate overload builds the view tree, optionally adds it to a
 * parent, and hands the root to bind. bind finds the ten required children by id, fails on the
 * first one that is absent, and only then calls the private constructor. The resulting object is
 * immutable, and getRoot returns the same ConstraintLayout that bind received.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Objects are created only through bind, so once one exists every public field refers to a view
 * that was found under the root.
 */
public final class FragmentUpdateProfileBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it already typed as the
   * ConstraintLayout that bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBackSettings;

  @NonNull
  public final LinearLayout btnSaveUsername;

  @NonNull
  public final EditText edtUsername;

  @NonNull
  public final ImageView imgClipPhoto;

  /**
   * The lookup in bind assigns into a CircleImageView variable, so the element with this id must
   * be that class or a subclass; any other view type fails there with ClassCastException rather
   * than with the missing-view error.
   */
  @NonNull
  public final CircleImageView imgUpdatePhoto;

  @NonNull
  public final ImageButton imgUsernameStatus;

  @NonNull
  public final ConstraintLayout lytImgUpdate;

  @NonNull
  public final LinearLayout lytUpdateProfileView;

  @NonNull
  public final LinearLayout lytUpdateUsername;

  @NonNull
  public final TextView txtHeaderUpdateProfile;

  /**
   * Private so the null checks in bind cannot be skipped; each argument is stored as given.
   */
  private FragmentUpdateProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBackSettings, @NonNull LinearLayout btnSaveUsername,
      @NonNull EditText edtUsername, @NonNull ImageView imgClipPhoto,
      @NonNull CircleImageView imgUpdatePhoto, @NonNull ImageButton imgUsernameStatus,
      @NonNull ConstraintLayout lytImgUpdate, @NonNull LinearLayout lytUpdateProfileView,
      @NonNull LinearLayout lytUpdateUsername, @NonNull TextView txtHeaderUpdateProfile) {
    this.rootView = rootView;
    this.btnBackSettings = btnBackSettings;
    this.btnSaveUsername = btnSaveUsername;
    this.edtUsername = edtUsername;
    this.imgClipPhoto = imgClipPhoto;
    this.imgUpdatePhoto = imgUpdatePhoto;
    this.imgUsernameStatus = imgUsernameStatus;
    this.lytImgUpdate = lytImgUpdate;
    this.lytUpdateProfileView = lytUpdateProfileView;
    this.lytUpdateUsername = lytUpdateUsername;
    this.txtHeaderUpdateProfile = txtHeaderUpdateProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a parent and stays
   * detached until a caller adds it.
   */
  @NonNull
  public static FragmentUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and inflate
    // returns the layout's own root instead of the parent, which is the view bind must receive;
    // attaching is done separately below, and a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_update_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout that lacks a required id may already sit inside
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed; only the path where all ten lookups succeed returns from inside it.
    missingId: {
      id = R.id.btnBackSettings;
      ImageView btnBackSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSettings == null) {
        break missingId;
      }

      id = R.id.btnSaveUsername;
      LinearLayout btnSaveUsername = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveUsername == null) {
        break missingId;
      }

      id = R.id.edtUsername;
      EditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.imgClipPhoto;
      ImageView imgClipPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgClipPhoto == null) {
        break missingId;
      }

      id = R.id.imgUpdatePhoto;
      CircleImageView imgUpdatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUpdatePhoto == null) {
        break missingId;
      }

      id = R.id.imgUsernameStatus;
      ImageButton imgUsernameStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgUsernameStatus == null) {
        break missingId;
      }

      id = R.id.lytImgUpdate;
      ConstraintLayout lytImgUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lytImgUpdate == null) {
        break missingId;
      }

      id = R.id.lytUpdateProfileView;
      LinearLayout lytUpdateProfileView = ViewBindings.findChildViewById(rootView, id);
      if (lytUpdateProfileView == null) {
        break missingId;
      }

      id = R.id.lytUpdateUsername;
      LinearLayout lytUpdateUsername = ViewBindings.findChildViewById(rootView, id);
      if (lytUpdateUsername == null) {
        break missingId;
      }

      id = R.id.txtHeaderUpdateProfile;
      TextView txtHeaderUpdateProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderUpdateProfile == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentUpdateProfileBinding((ConstraintLayout) rootView, btnBackSettings,
          btnSaveUsername, edtUsername, imgClipPhoto, imgUpdatePhoto, imgUsernameStatus,
          lytImgUpdate, lytUpdateProfileView, lytUpdateUsername, txtHeaderUpdateProfile);
    }
    // Example: if edtUsername is absent, id equals R.id.edtUsername at the break, getResourceName
    // yields a name such as "com.galnorel.sorucevap:id/edtUsername", and the message ends with it.
    // The local variable may share the label's name because Java keeps labels in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
