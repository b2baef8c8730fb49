/*
 * Gives typed, non-null handles to the four views of the defaultalert layout, whose root is a
 * LinearLayout. The inflate methods inflate the layout, optionally add it to a parent, and then
 * call bind. bind looks up the description, title, negative and positive buttons in that order and
 * builds the object only if all four are found. Otherwise it throws, naming the first absent ID.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

public final class DefaultalertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView defaultalertDescription;

  @NonNull
  public final TextView defaultalertTitle;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  /**
   * Private; bind is the only caller and passes views that are already known to be non-null.
   */
  private DefaultalertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView defaultalertDescription, @NonNull TextView defaultalertTitle,
      @NonNull Button negativeButton, @NonNull Button positiveButton) {
    this.rootView = rootView;
    this.defaultalertDescription = defaultalertDescription;
    this.defaultalertTitle = defaultalertTitle;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultalertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultalertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding it to the parent is left to the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.defaultalert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultalertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the ID of the first null result in
    // the order description, title, negative, positive.
    missingId: {
      id = R.id.defaultalert_description;
      TextView defaultalertDescription = ViewBindings.findChildViewById(rootView, id);
      if (defaultalertDescription == null) {
        break missingId;
      }

      id = R.id.defaultalert_title;
      TextView defaultalertTitle = ViewBindings.findChildViewById(rootView, id);
      if (defaultalertTitle == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new DefaultalertBinding((LinearLayout) rootView, defaultalertDescription,
          defaultalertTitle, negativeButton, positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
