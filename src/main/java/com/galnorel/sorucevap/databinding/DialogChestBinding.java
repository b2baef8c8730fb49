/*
 * Gives typed access to the eighteen views of the dialog_chest layout as final fields, so callers
 * need not look them up one at a time. Both inflate methods create the view tree and end in bind.
 * Callers holding an already inflated tree can call bind directly. bind resolves every view under
 * the root and calls the private constructor only when all are present, so a constructed object
 * never holds a null view. After construction the object only hands out the same view references
 * and keeps no other state.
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

/**
 * @noinspection ALL
 */
public final class DialogChestBinding implements ViewBinding {
  /**
   * Top-level view of the inflated tree, the same object bind received; reachable from outside
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and non-null for the life of the binding, because bind checks
   * each lookup before constructing. They are plain references, so changes made through them show
   * up in the live layout.
   */
  @NonNull
  public final LinearLayout btnCollect;

  @NonNull
  public final ImageView imgChestLetter;

  @NonNull
  public final ImageView imgChestSc;

  @NonNull
  public final ImageView imgChestToken;

  @NonNull
  public final ImageView imgChestWord;

  @NonNull
  public final ImageView imgDef;

  @NonNull
  public final LinearLayout lytAlertRoot;

  @NonNull
  public final LinearLayout lytChestLetter;

  @NonNull
  public final LinearLayout lytChestSc;

  @NonNull
  public final LinearLayout lytChestToken;

  @NonNull
  public final LinearLayout lytChestWord;

  @NonNull
  public final TextView txtBottomWin;

  @NonNull
  public final TextView txtChestLetter;

  @NonNull
  public final TextView txtChestSc;

  @NonNull
  public final TextView txtChestToken;

  @NonNull
  public final TextView txtChestWord;

  @NonNull
  public final TextView txtCollectNow;

  @NonNull
  public final TextView txtCongratulations;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments are stored as given,
   * with no checks of their own.
   */
  private DialogChestBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnCollect,
      @NonNull ImageView imgChestLetter, @NonNull ImageView imgChestSc,
      @NonNull ImageView imgChestToken, @NonNull ImageView imgChestWord,
      @NonNull ImageView imgDef, @NonNull LinearLayout lytAlertRoot,
      @NonNull LinearLayout lytChestLetter, @NonNull LinearLayout lytChestSc,
      @NonNull LinearLayout lytChestToken, @NonNull LinearLayout lytChestWord,
      @NonNull TextView txtBottomWin, @NonNull TextView txtChestLetter,
      @NonNull TextView txtChestSc, @NonNull TextView txtChestToken, @NonNull TextView txtChestWord,
      @NonNull TextView txtCollectNow, @NonNull TextView txtCongratulations) {
    this.rootView = rootView;
    this.btnCollect = btnCollect;
    this.imgChestLetter = imgChestLetter;
    this.imgChestSc = imgChestSc;
    this.imgChestToken = imgChestToken;
    this.imgChestWord = imgChestWord;
    this.imgDef = imgDef;
    this.lytAlertRoot = lytAlertRoot;
    this.lytChestLetter = lytChestLetter;
    this.lytChestSc = lytChestSc;
    this.lytChestToken = lytChestToken;
    this.lytChestWord = lytChestWord;
    this.txtBottomWin = txtBottomWin;
    this.txtChestLetter = txtChestLetter;
    this.txtChestSc = txtChestSc;
    this.txtChestToken = txtChestToken;
    this.txtChestWord = txtChestWord;
    this.txtCollectNow = txtCollectNow;
    this.txtCongratulations = txtCongratulations;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params for that container. Attaching separately keeps root pointing at the layout's own top
    // view rather than at parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_chest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown while root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogChestBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnCollect;
      // findChildViewById searches the views below rootView, not rootView itself, and its generic
      // result is cast to the local's type. A view with this id but of another class fails here
      // with ClassCastException, not with the missing-view exception.
      LinearLayout btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.imgChestLetter;
      ImageView imgChestLetter = ViewBindings.findChildViewById(rootView, id);
      if (imgChestLetter == null) {
        break missingId;
      }

      id = R.id.imgChestSc;
      ImageView imgChestSc = ViewBindings.findChildViewById(rootView, id);
      if (imgChestSc == null) {
        break missingId;
      }

      id = R.id.imgChestToken;
      ImageView imgChestToken = ViewBindings.findChildViewById(rootView, id);
      if (imgChestToken == null) {
        break missingId;
      }

      id = R.id.imgChestWord;
      ImageView imgChestWord = ViewBindings.findChildViewById(rootView, id);
      if (imgChestWord == null) {
        break missingId;
      }

      id = R.id.imgDef;
      ImageView imgDef = ViewBindings.findChildViewById(rootView, id);
      if (imgDef == null) {
        break missingId;
      }

      id = R.id.lytAlertRoot;
      LinearLayout lytAlertRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytAlertRoot == null) {
        break missingId;
      }

      id = R.id.lytChestLetter;
      LinearLayout lytChestLetter = ViewBindings.findChildViewById(rootView, id);
      if (lytChestLetter == null) {
        break missingId;
      }

      id = R.id.lytChestSc;
      LinearLayout lytChestSc = ViewBindings.findChildViewById(rootView, id);
      if (lytChestSc == null) {
        break missingId;
      }

      id = R.id.lytChestToken;
      LinearLayout lytChestToken = ViewBindings.findChildViewById(rootView, id);
      if (lytChestToken == null) {
        break missingId;
      }

      id = R.id.lytChestWord;
      LinearLayout lytChestWord = ViewBindings.findChildViewById(rootView, id);
      if (lytChestWord == null) {
        break missingId;
      }

      id = R.id.txtBottomWin;
      TextView txtBottomWin = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomWin == null) {
        break missingId;
      }

      id = R.id.txtChestLetter;
      TextView txtChestLetter = ViewBindings.findChildViewById(rootView, id);
      if (txtChestLetter == null) {
        break missingId;
      }

      id = R.id.txtChestSc;
      TextView txtChestSc = ViewBindings.findChildViewById(rootView, id);
      if (txtChestSc == null) {
        break missingId;
      }

      id = R.id.txtChestToken;
      TextView txtChestToken = ViewBindings.findChildViewById(rootView, id);
      if (txtChestToken == null) {
        break missingId;
      }

      id = R.id.txtChestWord;
      TextView txtChestWord = ViewBindings.findChildViewById(rootView, id);
      if (txtChestWord == null) {
        break missingId;
      }

      id = R.id.txtCollectNow;
      TextView txtCollectNow = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectNow == null) {
        break missingId;
      }

      id = R.id.txtCongratulations;
      TextView txtCongratulations = ViewBindings.findChildViewById(rootView, id);
      if (txtCongratulations == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other class throws
      // ClassCastException here, after all lookups have passed.
      return new DialogChestBinding((ConstraintLayout) rootView, btnCollect, imgChestLetter,
          imgChestSc, imgChestToken, imgChestWord, imgDef, lytAlertRoot, lytChestLetter, lytChestSc,
          lytChestToken, lytChestWord, txtBottomWin, txtChestLetter, txtChestSc, txtChestToken,
          txtChestWord, txtCollectNow, txtCongratulations);
    }
    // getResourceName turns the saved id into its full package:type/entry name for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than returning null, so callers never receive
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
