/*
 * Binds the item_support_main layout, whose root is a ConstraintLayout holding one required
 * TextView. inflate passes the new root to bind, which checks for txtItemSupport and either builds
 * the binding or throws NullPointerException naming the missing id.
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

public final class ItemSupportMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemSupportMain;

  @NonNull
  public final TextView txtItemSupport;

  private ItemSupportMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemSupportMain, @NonNull TextView txtItemSupport) {
    this.rootView = rootView;
    this.itemSupportMain = itemSupportMain;
    this.txtItemSupport = txtItemSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated row for bind; parent, when given,
    // only supplies its LayoutParams, and attaching happens below.
    View root = inflater.inflate(R.layout.item_support_main, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportMainBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast, not searched for, so itemSupportMain, rootView and getRoot() all refer
      // to one view; a root of another class throws ClassCastException before any lookup.
      ConstraintLayout itemSupportMain = (ConstraintLayout) rootView;

      id = R.id.txtItemSupport;
      TextView txtItemSupport = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSupport == null) {
        break missingId;
      }

      return new ItemSupportMainBinding((ConstraintLayout) rootView, itemSupportMain,
          txtItemSupport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
