/*
 * Binds the item_home_game_request layout, whose root must be a ConstraintLayout, to typed final
 * fields. The inflate overloads build the tree and pass it to bind. bind finds four children by id
 * and reuses the root for itemHomeGameRequest. It builds the instance only when nothing is
 * missing; otherwise it throws with the first missing id.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

public final class ItemHomeGameRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnItemRequestCross;

  @NonNull
  public final LinearLayout btnItemRequestTick;

  /**
   * The root itself, not a child: bind fills it by casting rootView, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemHomeGameRequest;

  @NonNull
  public final LinearLayout linearlayoutI;

  @NonNull
  public final TextView txtItemRequest;

  private ItemHomeGameRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnItemRequestCross, @NonNull LinearLayout btnItemRequestTick,
      @NonNull ConstraintLayout itemHomeGameRequest, @NonNull LinearLayout linearlayoutI,
      @NonNull TextView txtItemRequest) {
    this.rootView = rootView;
    this.btnItemRequestCross = btnItemRequestCross;
    this.btnItemRequestTick = btnItemRequestTick;
    this.itemHomeGameRequest = itemHomeGameRequest;
    this.linearlayoutI = linearlayoutI;
    this.txtItemRequest = txtItemRequest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGameRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is left unattached, and its XML layout attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGameRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_game_request, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGameRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id first lets a break report exactly this view when it is absent.
      id = R.id.btnItemRequestCross;
      LinearLayout btnItemRequestCross = ViewBindings.findChildViewById(rootView, id);
      if (btnItemRequestCross == null) {
        break missingId;
      }

      id = R.id.btnItemRequestTick;
      LinearLayout btnItemRequestTick = ViewBindings.findChildViewById(rootView, id);
      if (btnItemRequestTick == null) {
        break missingId;
      }

      // Uses the root, so id keeps its previous value and this step cannot break out.
      ConstraintLayout itemHomeGameRequest = (ConstraintLayout) rootView;

      id = R.id.linearlayoutI;
      LinearLayout linearlayoutI = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutI == null) {
        break missingId;
      }

      id = R.id.txtItemRequest;
      TextView txtItemRequest = ViewBindings.findChildViewById(rootView, id);
      if (txtItemRequest == null) {
        break missingId;
      }

      return new ItemHomeGameRequestBinding((ConstraintLayout) rootView, btnItemRequestCross,
          btnItemRequestTick, itemHomeGameRequest, linearlayoutI, txtItemRequest);
    }
    // Example: if btnItemRequestTick is absent after btnItemRequestCross was found, id holds
    // R.id.btnItemRequestTick, and its full resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
