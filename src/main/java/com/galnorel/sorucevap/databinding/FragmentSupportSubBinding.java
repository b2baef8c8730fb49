/*
 * Holds typed references to the views of the fragment_support_sub layout, so callers can reach
 * them without their own ID lookups. Callers get an instance from inflate, which builds the layout
 * from resources and hands its root to bind, or from bind directly on an existing view tree. bind
 * looks up all seven child views by ID in a fixed order. It either returns a fully populated
 * binding or throws an exception naming the first ID it could not find. Every field is final and
 * set once in the private constructor, so a binding never changes after creation.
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

public final class FragmentSupportSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBackSubSup;

  @NonNull
  public final ImageView imgHanger;

  @NonNull
  public final LinearLayout lytlBoardList;

  @NonNull
  public final ConstraintLayout lytlBoardTag;

  @NonNull
  public final TextView txtHeaderSubSup;

  @NonNull
  public final TextView txtQAtag;

  @NonNull
  public final TextView txtQAtext;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before calling it.
   */
  private FragmentSupportSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBackSubSup, @NonNull ImageView imgHanger,
      @NonNull LinearLayout lytlBoardList, @NonNull ConstraintLayout lytlBoardTag,
      @NonNull TextView txtHeaderSubSup, @NonNull TextView txtQAtag, @NonNull TextView txtQAtext) {
    this.rootView = rootView;
    this.btnBackSubSup = btnBackSubSup;
    this.imgHanger = imgHanger;
    this.lytlBoardList = lytlBoardList;
    this.lytlBoardTag = lytlBoardTag;
    this.txtHeaderSubSup = txtHeaderSubSup;
    this.txtQAtag = txtQAtag;
    this.txtQAtext = txtQAtext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params that fit parent's
    // type; the view is then added by hand, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_support_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportSubBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btnBackSubSup;
      ImageView btnBackSubSup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSubSup == null) {
        break missingId;
      }

      id = R.id.imgHanger;
      ImageView imgHanger = ViewBindings.findChildViewById(rootView, id);
      if (imgHanger == null) {
        break missingId;
      }

      id = R.id.lytlBoardList;
      LinearLayout lytlBoardList = ViewBindings.findChildViewById(rootView, id);
      if (lytlBoardList == null) {
        break missingId;
      }

      id = R.id.lytlBoardTag;
      ConstraintLayout lytlBoardTag = ViewBindings.findChildViewById(rootView, id);
      if (lytlBoardTag == null) {
        break missingId;
      }

      id = R.id.txtHeaderSubSup;
      TextView txtHeaderSubSup = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderSubSup == null) {
        break missingId;
      }

      id = R.id.txtQAtag;
      TextView txtQAtag = ViewBindings.findChildViewById(rootView, id);
      if (txtQAtag == null) {
        break missingId;
      }

      id = R.id.txtQAtext;
      TextView txtQAtext = ViewBindings.findChildViewById(rootView, id);
      if (txtQAtext == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type makes
      // bind throw ClassCastException even though every child was found.
      return new FragmentSupportSubBinding((ConstraintLayout) rootView, btnBackSubSup, imgHanger,
          lytlBoardList, lytlBoardTag, txtHeaderSubSup, txtQAtag, txtQAtext);
    }
    // Reached only through a break, since the block always ends in a return; getResourceName turns
    // the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
