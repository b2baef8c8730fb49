/*
 * Turns the settings screen layout into typed references to its views. Either inflate method
 * builds the view tree from the fragment_settings layout and hands its root to bind. bind looks up
 * 25 required child views by id, in a fixed order, and passes them with the root to the private
 * constructor. Every field is final and set once, so a binding object never changes after it is
 * built. If any view is missing, bind throws an exception that names the first missing id instead
 * of returning a half-filled binding.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

/**
 * Implements ViewBinding, so callers can get the root view through getRoot without knowing the
 * concrete layout type.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its ConstraintLayout type comes from the cast
   * in bind, which fails if the layout's root is any other view type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ConstraintLayout btnChangeLang;

  @NonNull
  public final ConstraintLayout btnChangePass;

  @NonNull
  public final ConstraintLayout btnContract;

  /**
   * Unlike the other btn fields, which are ConstraintLayout containers, this one is typed as a
   * TextView. Code that handles all the buttons alike must allow for the different type.
   */
  @NonNull
  public final TextView btnExit;

  @NonNull
  public final ConstraintLayout btnHelpSupport;

  @NonNull
  public final ConstraintLayout btnRef;

  @NonNull
  public final ConstraintLayout btnSound;

  @NonNull
  public final ConstraintLayout btnUpdateProfile;

  /**
   * The arrow images are numbered 1 to 6. The circle images have no suffix on the first one, so
   * that sequence runs imgSettingsCircle, imgSettingsCircle2 and on up to imgSettingsCircle6.
   */
  @NonNull
  public final ImageView imgSettingsArrow1;

  @NonNull
  public final ImageView imgSettingsArrow2;

  @NonNull
  public final ImageView imgSettingsArrow3;

  @NonNull
  public final ImageView imgSettingsArrow4;

  @NonNull
  public final ImageView imgSettingsArrow5;

  @NonNull
  public final ImageView imgSettingsArrow6;

  @NonNull
  public final ImageView imgSettingsCircle;

  @NonNull
  public final ImageView imgSettingsCircle2;

  @NonNull
  public final ImageView imgSettingsCircle3;

  @NonNull
  public final ImageView imgSettingsCircle4;

  @NonNull
  public final ImageView imgSettingsCircle5;

  @NonNull
  public final ImageView imgSettingsCircle6;

  @NonNull
  public final ImageView imgSoundLogo;

  /**
   * The only checkable view in this binding. It sits with imgSoundLogo and txtSoundStatus, which
   * also belong to the sound row.
   */
  @NonNull
  public final ToggleButton toggleSound;

  @NonNull
  public final TextView txtHeaderSettings;

  @NonNull
  public final TextView txtSoundStatus;

  /**
   * Private, so bind is its only caller. bind calls it only after every lookup has returned a
   * non-null view, which is why each parameter can be marked NonNull.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appVersion,
      @NonNull ConstraintLayout btnChangeLang, @NonNull ConstraintLayout btnChangePass,
      @NonNull ConstraintLayout btnContract, @NonNull TextView btnExit,
      @NonNull ConstraintLayout btnHelpSupport, @NonNull ConstraintLayout btnRef,
      @NonNull ConstraintLayout btnSound, @NonNull ConstraintLayout btnUpdateProfile,
      @NonNull ImageView imgSettingsArrow1, @NonNull ImageView imgSettingsArrow2,
      @NonNull ImageView imgSettingsArrow3, @NonNull ImageView imgSettingsArrow4,
      @NonNull ImageView imgSettingsArrow5, @NonNull ImageView imgSettingsArrow6,
      @NonNull ImageView imgSettingsCircle, @NonNull ImageView imgSettingsCircle2,
      @NonNull ImageView imgSettingsCircle3, @NonNull ImageView imgSettingsCircle4,
      @NonNull ImageView imgSettingsCircle5, @NonNull ImageView imgSettingsCircle6,
      @NonNull ImageView imgSoundLogo, @NonNull ToggleButton toggleSound,
      @NonNull TextView txtHeaderSettings, @NonNull TextView txtSoundStatus) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.btnChangeLang = btnChangeLang;
    this.btnChangePass = btnChangePass;
    this.btnContract = btnContract;
    this.btnExit = btnExit;
    this.btnHelpSupport = btnHelpSupport;
    this.btnRef = btnRef;
    this.btnSound = btnSound;
    this.btnUpdateProfile = btnUpdateProfile;
    this.imgSettingsArrow1 = imgSettingsArrow1;
    this.imgSettingsArrow2 = imgSettingsArrow2;
    this.imgSettingsArrow3 = imgSettingsArrow3;
    this.imgSettingsArrow4 = imgSettingsArrow4;
    this.imgSettingsArrow5 = imgSettingsArrow5;
    this.imgSettingsArrow6 = imgSettingsArrow6;
    this.imgSettingsCircle = imgSettingsCircle;
    this.imgSettingsCircle2 = imgSettingsCircle2;
    this.imgSettingsCircle3 = imgSettingsCircle3;
    this.imgSettingsCircle4 = imgSettingsCircle4;
    this.imgSettingsCircle5 = imgSettingsCircle5;
    this.imgSettingsCircle6 = imgSettingsCircle6;
    this.imgSoundLogo = imgSoundLogo;
    this.toggleSound = toggleSound;
    this.txtHeaderSettings = txtHeaderSettings;
    this.txtSoundStatus = txtSoundStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. With a null parent, LayoutInflater ignores the
    // root element's layout_ attributes, so the caller must supply layout params when adding the
    // view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater and adds the view by hand below. The parent is still
    // passed so the root's layout params are built for that parent type. If attachToParent is true
    // while parent is null, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failed lookup throws while the view is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first; a missing view breaks out so the id can be reported.
    int id;
    // A labeled block lets each failed lookup jump straight to the error code below. A successful
    // pass returns from inside the block and never reaches that code.
    missingId: {
      // Lookups run in the same order as the fields, and only the first missing view is reported.
      // For example, if btnChangeLang and btnExit were both absent, the loop stops at
      // btnChangeLang and never checks btnExit.
      id = R.id.appVersion;
      // findChildViewById searches beneath rootView, not rootView itself. Its result type is taken
      // from the assignment, so a view with this id but of another type throws ClassCastException
      // here rather than being reported as missing.
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.btnChangeLang;
      ConstraintLayout btnChangeLang = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLang == null) {
        break missingId;
      }

      id = R.id.btnChangePass;
      ConstraintLayout btnChangePass = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePass == null) {
        break missingId;
      }

      id = R.id.btnContract;
      ConstraintLayout btnContract = ViewBindings.findChildViewById(rootView, id);
      if (btnContract == null) {
        break missingId;
      }

      id = R.id.btnExit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnHelpSupport;
      ConstraintLayout btnHelpSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpSupport == null) {
        break missingId;
      }

      id = R.id.btnRef;
      ConstraintLayout btnRef = ViewBindings.findChildViewById(rootView, id);
      if (btnRef == null) {
        break missingId;
      }

      id = R.id.btnSound;
      ConstraintLayout btnSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.btnUpdateProfile;
      ConstraintLayout btnUpdateProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateProfile == null) {
        break missingId;
      }

      id = R.id.imgSettingsArrow1;
      ImageView imgSettingsArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsArrow1 == null) {
        break missingId;
      }

      id = R.id.imgSettingsArrow2;
      ImageView imgSettingsArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsArrow2 == null) {
        break missingId;
      }

      id = R.id.imgSettingsArrow3;
      ImageView imgSettingsArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsArrow3 == null) {
        break missingId;
      }

      id = R.id.imgSettingsArrow4;
      ImageView imgSettingsArrow4 = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsArrow4 == null) {
        break missingId;
      }

      id = R.id.imgSettingsArrow5;
      ImageView imgSettingsArrow5 = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsArrow5 == null) {
        break missingId;
      }

      id = R.id.imgSettingsArrow6;
      ImageView imgSettingsArrow6 = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsArrow6 == null) {
        break missingId;
      }

      id = R.id.imgSettingsCircle;
      ImageView imgSettingsCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsCircle == null) {
        break missingId;
      }

      id = R.id.imgSettingsCircle2;
      ImageView imgSettingsCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsCircle2 == null) {
        break missingId;
      }

      id = R.id.imgSettingsCircle3;
      ImageView imgSettingsCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsCircle3 == null) {
        break missingId;
      }

      id = R.id.imgSettingsCircle4;
      ImageView imgSettingsCircle4 = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsCircle4 == null) {
        break missingId;
      }

      id = R.id.imgSettingsCircle5;
      ImageView imgSettingsCircle5 = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsCircle5 == null) {
        break missingId;
      }

      id = R.id.imgSettingsCircle6;
      ImageView imgSettingsCircle6 = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsCircle6 == null) {
        break missingId;
      }

      id = R.id.imgSoundLogo;
      ImageView imgSoundLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgSoundLogo == null) {
        break missingId;
      }

      id = R.id.toggleSound;
      // A view with this id that is not a ToggleButton fails here with ClassCastException, not
      // through the missing-id path.
      ToggleButton toggleSound = ViewBindings.findChildViewById(rootView, id);
      if (toggleSound == null) {
        break missingId;
      }

      id = R.id.txtHeaderSettings;
      TextView txtHeaderSettings = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderSettings == null) {
        break missingId;
      }

      id = R.id.txtSoundStatus;
      TextView txtSoundStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtSoundStatus == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The cast requires the inflated or supplied
      // root to be a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, appVersion, btnChangeLang,
          btnChangePass, btnContract, btnExit, btnHelpSupport, btnRef, btnSound, btnUpdateProfile,
          imgSettingsArrow1, imgSettingsArrow2, imgSettingsArrow3, imgSettingsArrow4,
          imgSettingsArrow5, imgSettingsArrow6, imgSettingsCircle, imgSettingsCircle2,
          imgSettingsCircle3, imgSettingsCircle4, imgSettingsCircle5, imgSettingsCircle6,
          imgSoundLogo, toggleSound, txtHeaderSettings, txtSoundStatus);
    }
    // id still holds the identifier of the lookup that broke out. getResourceName turns it into
    // the full package:type/entry form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with unset views.
    // For btnExit the message would read "Missing required view with ID:
    // com.galnorel.sorucevap:id/btnExit".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
