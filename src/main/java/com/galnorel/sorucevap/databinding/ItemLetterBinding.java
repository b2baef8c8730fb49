/*
 * Binds the item_letter layout, a ConstraintLayout root holding one TextView, and checks in bind
 * that the TextView is present.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

public final class ItemLetterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lytLetterRoot;

  @NonNull
  public final TextView txtLetter;

  private ItemLetterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lytLetterRoot, @NonNull TextView txtLetter) {
    this.rootView = rootView;
    this.lytLetterRoot = lytLetterRoot;
    this.txtLetter = txtLetter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLetterBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root of the wrong type fails with ClassCastException
    // before txtLetter is ever checked.
    ConstraintLayout lytLetterRoot = (ConstraintLayout) rootView;

    // With a single child to find, the error is raised in place rather than through a labelled
    // block.
    int id = R.id.txtLetter;
    TextView txtLetter = ViewBindings.findChildViewById(rootView, id);
    if (txtLetter == null) {
      // e.g. "Missing required view with ID: com.galnorel.sorucevap:id/txtLetter".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and lytLetterRoot are the same object, so either gives the root view.
    return new ItemLetterBinding((ConstraintLayout) rootView, lytLetterRoot, txtLetter);
  }
}
