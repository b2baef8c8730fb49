/*
 * Binds a single answer row layout to typed references for its answer, date and player-name texts.
 * inflate builds the row, optionally adds it to a parent, and calls bind, which casts the
 * LinearLayout root and finds the three texts by id, throwing on the first one missing.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

/**
 * Each field is fixed at construction, so one instance stays tied to the single row view it was
 * bound to.
 */
public final class ItemAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row's root view itself, set by a cast in bind; it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout lytItemAnswerRoot;

  @NonNull
  public final TextView txtAnswer;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtPlayerName;

  private ItemAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytItemAnswerRoot, @NonNull TextView txtAnswer,
      @NonNull TextView txtDate, @NonNull TextView txtPlayerName) {
    this.rootView = rootView;
    this.lytItemAnswerRoot = lytItemAnswerRoot;
    this.txtAnswer = txtAnswer;
    this.txtDate = txtDate;
    this.txtPlayerName = txtPlayerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row as the returned root while parent, when given, supplies its
    // layout params; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // No id is set before this cast, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout lytItemAnswerRoot = (LinearLayout) rootView;

      id = R.id.txtAnswer;
      TextView txtAnswer = ViewBindings.findChildViewById(rootView, id);
      if (txtAnswer == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtPlayerName;
      TextView txtPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayerName == null) {
        break missingId;
      }

      return new ItemAnswerBinding((LinearLayout) rootView, lytItemAnswerRoot, txtAnswer, txtDate,
          txtPlayerName);
    }
    // Texts are checked in the order answer, date, player name; with txtDate and txtPlayerName
    // both absent, only a name such as "com.galnorel.sorucevap:id/txtDate" ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
