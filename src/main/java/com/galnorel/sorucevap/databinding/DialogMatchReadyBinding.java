/*
 * Exposes the views of the dialog_match_ready layout as typed fields. These are two LinearLayouts,
 * a ShapeableImageView, an ImageView, a nested ConstraintLayout and three TextViews, plus the root
 * itself under a second name. inflate creates the tree and passes it to bind, which looks up eight
 * children by id in order. bind constructs the binding only when every one of them is present. The
 * root is taken by cast rather than by lookup, so rootView and lytMatchDialogRoot always refer to
 * the same object.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.galnorel.sorucevap.R;

/**
 * @noinspection ALL
 */
public final class DialogMatchReadyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAcceptMatch;

  @NonNull
  public final LinearLayout btnCancelMatch;

  /**
   * Typed as the Material ShapeableImageView, so its shape APIs are usable without a cast; a plain
   * ImageView with this id would fail the cast in bind.
   */
  @NonNull
  public final ShapeableImageView imgMatchProgress;

  @NonNull
  public final ImageView imgMatchReady;

  /**
   * The same object as rootView, reachable as a public field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout lytMatchDialogRoot;

  @NonNull
  public final ConstraintLayout lytMatchReady;

  @NonNull
  public final TextView txtAcceptMatch;

  @NonNull
  public final TextView txtMatchInfo;

  @NonNull
  public final TextView txtWarnTop;

  /**
   * Only bind calls this; the root arrives twice, as rootView and as lytMatchDialogRoot.
   */
  private DialogMatchReadyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAcceptMatch, @NonNull LinearLayout btnCancelMatch,
      @NonNull ShapeableImageView imgMatchProgress, @NonNull ImageView imgMatchReady,
      @NonNull ConstraintLayout lytMatchDialogRoot, @NonNull ConstraintLayout lytMatchReady,
      @NonNull TextView txtAcceptMatch, @NonNull TextView txtMatchInfo,
      @NonNull TextView txtWarnTop) {
    this.rootView = rootView;
    this.btnAcceptMatch = btnAcceptMatch;
    this.btnCancelMatch = btnCancelMatch;
    this.imgMatchProgress = imgMatchProgress;
    this.imgMatchReady = imgMatchReady;
    this.lytMatchDialogRoot = lytMatchDialogRoot;
    this.lytMatchReady = lytMatchReady;
    this.txtAcceptMatch = txtAcceptMatch;
    this.txtMatchInfo = txtMatchInfo;
    this.txtWarnTop = txtWarnTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMatchReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's top view, which bind casts to
    // ConstraintLayout; attaching, if asked, happens afterwards.
    View root = inflater.inflate(R.layout.dialog_match_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchReadyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnAcceptMatch;
      LinearLayout btnAcceptMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptMatch == null) {
        break missingId;
      }

      id = R.id.btnCancelMatch;
      LinearLayout btnCancelMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelMatch == null) {
        break missingId;
      }

      id = R.id.imgMatchProgress;
      ShapeableImageView imgMatchProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgMatchProgress == null) {
        break missingId;
      }

      id = R.id.imgMatchReady;
      ImageView imgMatchReady = ViewBindings.findChildViewById(rootView, id);
      if (imgMatchReady == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById looks only among descendants and
      // would not return rootView. id is not updated here, so this step can never be the one
      // reported missing. A root that is not a ConstraintLayout throws ClassCastException at this
      // point, before the remaining lookups run.
      ConstraintLayout lytMatchDialogRoot = (ConstraintLayout) rootView;

      id = R.id.lytMatchReady;
      // A nested ConstraintLayout found below the root, distinct from lytMatchDialogRoot.
      ConstraintLayout lytMatchReady = ViewBindings.findChildViewById(rootView, id);
      if (lytMatchReady == null) {
        break missingId;
      }

      id = R.id.txtAcceptMatch;
      TextView txtAcceptMatch = ViewBindings.findChildViewById(rootView, id);
      if (txtAcceptMatch == null) {
        break missingId;
      }

      id = R.id.txtMatchInfo;
      TextView txtMatchInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtMatchInfo == null) {
        break missingId;
      }

      id = R.id.txtWarnTop;
      TextView txtWarnTop = ViewBindings.findChildViewById(rootView, id);
      if (txtWarnTop == null) {
        break missingId;
      }

      // Repeats the cast already made for lytMatchDialogRoot, so it cannot fail once that one has
      // passed.
      return new DialogMatchReadyBinding((ConstraintLayout) rootView, btnAcceptMatch, btnCancelMatch,
          imgMatchProgress, imgMatchReady, lytMatchDialogRoot, lytMatchReady, txtAcceptMatch,
          txtMatchInfo, txtWarnTop);
    }
    // Reports the first absent view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
