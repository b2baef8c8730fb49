/*
 * Gives typed, non-null access to the seven views of the dialog_code layout: one EditText, three
 * LinearLayouts and three TextViews, plus the ConstraintLayout root. Both inflate overloads lead
 * into bind, which checks each view by id in declaration order. bind builds the object only when
 * all are found, and otherwise throws with the name of the first missing id. The binding holds
 * references only, so text typed into edtCampaignCode is read straight from the live view.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
public final class DialogCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnWarnBottom;

  @NonNull
  public final LinearLayout btnWarnTop;

  /**
   * The only editable view here; the binding caches nothing, so its text is always read from and
   * written to the widget itself.
   */
  @NonNull
  public final EditText edtCampaignCode;

  @NonNull
  public final LinearLayout lytDialogRoot;

  @NonNull
  public final TextView txtEnterCode;

  @NonNull
  public final TextView txtWarnBottom;

  @NonNull
  public final TextView txtWarnTop;

  /**
   * Reached only from bind once every lookup has succeeded; stores the arguments without further
   * checks.
   */
  private DialogCodeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnWarnBottom,
      @NonNull LinearLayout btnWarnTop, @NonNull EditText edtCampaignCode,
      @NonNull LinearLayout lytDialogRoot, @NonNull TextView txtEnterCode,
      @NonNull TextView txtWarnBottom, @NonNull TextView txtWarnTop) {
    this.rootView = rootView;
    this.btnWarnBottom = btnWarnBottom;
    this.btnWarnTop = btnWarnTop;
    this.edtCampaignCode = edtCampaignCode;
    this.lytDialogRoot = lytDialogRoot;
    this.txtEnterCode = txtEnterCode;
    this.txtWarnBottom = txtWarnBottom;
    this.txtWarnTop = txtWarnTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so root remains the layout's own top view for
    // bind while parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnWarnBottom;
      LinearLayout btnWarnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnWarnBottom == null) {
        break missingId;
      }

      id = R.id.btnWarnTop;
      LinearLayout btnWarnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnWarnTop == null) {
        break missingId;
      }

      id = R.id.edtCampaignCode;
      EditText edtCampaignCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCampaignCode == null) {
        break missingId;
      }

      // Found as a descendant of rootView, so it is a separate view from the root.
      id = R.id.lytDialogRoot;
      LinearLayout lytDialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytDialogRoot == null) {
        break missingId;
      }

      id = R.id.txtEnterCode;
      TextView txtEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (txtEnterCode == null) {
        break missingId;
      }

      id = R.id.txtWarnBottom;
      TextView txtWarnBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtWarnBottom == null) {
        break missingId;
      }

      id = R.id.txtWarnTop;
      TextView txtWarnTop = ViewBindings.findChildViewById(rootView, id);
      if (txtWarnTop == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new DialogCodeBinding((ConstraintLayout) rootView, btnWarnBottom, btnWarnTop,
          edtCampaignCode, lytDialogRoot, txtEnterCode, txtWarnBottom, txtWarnTop);
    }
    // Builds the message from the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
