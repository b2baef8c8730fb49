/*
 * Holds typed references to the eight child views of the fragment_on_board layout, among them a
 * ViewPager and a FlexboxLayout, plus its ConstraintLayout root. It follows the same path as the
 * login binding: inflate, optionally attach to a parent, then bind. bind looks up each view by id
 * and throws on the first one missing, so no field of a built instance is null.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.galnorel.sorucevap.R;

public final class FragmentOnBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnContinue;

  /**
   * Typed as FlexboxLayout, not as a button class. The layout element must be a FlexboxLayout for
   * the cast in bind to pass.
   */
  @NonNull
  public final FlexboxLayout btnSkipOnboard;

  @NonNull
  public final LinearLayout onBoardBottomLayout;

  @NonNull
  public final ImageView paddingOne;

  @NonNull
  public final ImageView paddingThree;

  @NonNull
  public final ImageView paddingTwo;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView txtSkip;

  /**
   * The parameters follow field-name order, so paddingThree comes before paddingTwo. bind's
   * positional call must keep that order, or the two ImageViews are silently swapped.
   */
  private FragmentOnBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnContinue, @NonNull FlexboxLayout btnSkipOnboard,
      @NonNull LinearLayout onBoardBottomLayout, @NonNull ImageView paddingOne,
      @NonNull ImageView paddingThree, @NonNull ImageView paddingTwo, @NonNull ViewPager pager,
      @NonNull TextView txtSkip) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnSkipOnboard = btnSkipOnboard;
    this.onBoardBottomLayout = onBoardBottomLayout;
    this.paddingOne = paddingOne;
    this.paddingThree = paddingThree;
    this.paddingTwo = paddingTwo;
    this.pager = pager;
    this.txtSkip = txtSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Attaching inside inflate would make it
    // return the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.fragment_on_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the view being searched for, so after a break it names the first missing
    // view in this list.
    missingId: {
      id = R.id.btn_continue;
      LinearLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_skip_onboard;
      FlexboxLayout btnSkipOnboard = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipOnboard == null) {
        break missingId;
      }

      id = R.id.onBoardBottomLayout;
      LinearLayout onBoardBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (onBoardBottomLayout == null) {
        break missingId;
      }

      id = R.id.padding_one;
      ImageView paddingOne = ViewBindings.findChildViewById(rootView, id);
      if (paddingOne == null) {
        break missingId;
      }

      id = R.id.padding_three;
      ImageView paddingThree = ViewBindings.findChildViewById(rootView, id);
      if (paddingThree == null) {
        break missingId;
      }

      id = R.id.padding_two;
      ImageView paddingTwo = ViewBindings.findChildViewById(rootView, id);
      if (paddingTwo == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.txt_skip;
      TextView txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      return new FragmentOnBoardBinding((ConstraintLayout) rootView, btnContinue, btnSkipOnboard,
          onBoardBottomLayout, paddingOne, paddingThree, paddingTwo, pager, txtSkip);
    }
    // Converts the numeric id to its package:type/entry name, so the exception names the absent
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
