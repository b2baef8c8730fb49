/*
 * Binds the item_onboard_pager layout to one image and three TextViews under a ConstraintLayout
 * root. The layout uses snake_case ids, and each is exposed under a camelCase field. inflate
 * builds the page and passes its root to bind. bind checks the four ids in order and builds the
 * binding only if all are found, otherwise it throws a NullPointerException naming the first one
 * missing.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

public final class ItemOnboardPagerBinding implements ViewBinding {
  /**
   * Unlike several sibling bindings, the root has no named public field and is reached only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgItemOnboard;

  @NonNull
  public final TextView txtItemDetail;

  @NonNull
  public final TextView txtItemHeader;

  @NonNull
  public final TextView txtItemOnboard;

  /**
   * Called only from bind after all four views are non-null.
   */
  private ItemOnboardPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgItemOnboard, @NonNull TextView txtItemDetail,
      @NonNull TextView txtItemHeader, @NonNull TextView txtItemOnboard) {
    this.rootView = rootView;
    this.imgItemOnboard = imgItemOnboard;
    this.txtItemDetail = txtItemDetail;
    this.txtItemHeader = txtItemHeader;
    this.txtItemOnboard = txtItemOnboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and so no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs the root's layout parameters, while attaching is left to the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_onboard_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardPagerBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      // The ids are looked up by their snake_case layout names, so renaming an id in the layout
      // changes these constants while the field names can stay.
      id = R.id.img_item_onboard;
      ImageView imgItemOnboard = ViewBindings.findChildViewById(rootView, id);
      if (imgItemOnboard == null) {
        break missingId;
      }

      id = R.id.txt_item_detail;
      TextView txtItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDetail == null) {
        break missingId;
      }

      id = R.id.txt_item_header;
      TextView txtItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtItemHeader == null) {
        break missingId;
      }

      id = R.id.txt_item_onboard;
      TextView txtItemOnboard = ViewBindings.findChildViewById(rootView, id);
      if (txtItemOnboard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and runs only
      // after all four lookups succeed.
      return new ItemOnboardPagerBinding((ConstraintLayout) rootView, imgItemOnboard, txtItemDetail,
          txtItemHeader, txtItemOnboard);
    }
    // The reported name keeps the layout spelling, e.g.
    // "com.galnorel.sorucevap:id/img_item_onboard".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
