/*
 * Holds typed references to the views of the item_daily_reward layout, looked up once so callers
 * skip repeated findViewById calls. Either inflate method builds the view tree and passes its root
 * to bind. bind checks the nineteen required child ids in field order, then either returns a
 * binding holding all of them or throws, naming the first id it could not find. Instances come
 * only from bind, so every public field is set and non-null.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

/**
 * Binding for item_daily_reward: the seven day tiles, the two buttons and the coins that fly from
 * the bottom button.
 */
public final class ItemDailyRewardBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it to LinearLayout, so the layout must keep a LinearLayout at
   * its root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView animPrem1;

  @NonNull
  public final ImageView animPrem2;

  @NonNull
  public final ImageView animPrem3;

  @NonNull
  public final ImageView animPrem4;

  @NonNull
  public final ImageView animPrem5;

  @NonNull
  public final ImageView animSc1;

  @NonNull
  public final ImageView animSc2;

  @NonNull
  public final ImageView animSc3;

  @NonNull
  public final ImageView animSc4;

  @NonNull
  public final ImageView animSc5;

  @NonNull
  public final Button btnWarnBottom;

  @NonNull
  public final Button btnWarnTop;

  /**
   * The seven day roots are typed as plain View, so a caller must cast one before using methods of
   * its real class.
   */
  @NonNull
  public final View lytDayFiveRoot;

  @NonNull
  public final View lytDayFourRoot;

  @NonNull
  public final View lytDayOneRoot;

  @NonNull
  public final View lytDaySevenRoot;

  @NonNull
  public final View lytDaySixRoot;

  @NonNull
  public final View lytDayThreeRoot;

  @NonNull
  public final View lytDayTwoRoot;

  /**
   * Private, so bind is the only way to build a binding, and every view it passes in has already
   * passed its null check.
   */
  private ItemDailyRewardBinding(@NonNull LinearLayout rootView, @NonNull ImageView animPrem1,
      @NonNull ImageView animPrem2, @NonNull ImageView animPrem3, @NonNull ImageView animPrem4,
      @NonNull ImageView animPrem5, @NonNull ImageView animSc1, @NonNull ImageView animSc2,
      @NonNull ImageView animSc3, @NonNull ImageView animSc4, @NonNull ImageView animSc5,
      @NonNull Button btnWarnBottom, @NonNull Button btnWarnTop, @NonNull View lytDayFiveRoot,
      @NonNull View lytDayFourRoot, @NonNull View lytDayOneRoot, @NonNull View lytDaySevenRoot,
      @NonNull View lytDaySixRoot, @NonNull View lytDayThreeRoot, @NonNull View lytDayTwoRoot) {
    this.rootView = rootView;
    this.animPrem1 = animPrem1;
    this.animPrem2 = animPrem2;
    this.animPrem3 = animPrem3;
    this.animPrem4 = animPrem4;
    this.animPrem5 = animPrem5;
    this.animSc1 = animSc1;
    this.animSc2 = animSc2;
    this.animSc3 = animSc3;
    this.animSc4 = animSc4;
    this.animSc5 = animSc5;
    this.btnWarnBottom = btnWarnBottom;
    this.btnWarnTop = btnWarnTop;
    this.lytDayFiveRoot = lytDayFiveRoot;
    this.lytDayFourRoot = lytDayFourRoot;
    this.lytDayOneRoot = lytDayOneRoot;
    this.lytDaySevenRoot = lytDaySevenRoot;
    this.lytDaySixRoot = lytDaySixRoot;
    this.lytDayThreeRoot = lytDayThreeRoot;
    this.lytDayTwoRoot = lytDayTwoRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to resolve against, so
    // LayoutInflater drops them; pass a parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand, so the binding wraps the layout root
    // rather than the parent it joined.
    View root = inflater.inflate(R.layout.item_daily_reward, parent, false);
    // Passing true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyRewardBinding bind(@NonNull View rootView) {
    // Holds the id under test so that, after an early exit from the block, the error can name it.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below; only a full set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.animPrem1;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches.
      ImageView animPrem1 = ViewBindings.findChildViewById(rootView, id);
      if (animPrem1 == null) {
        break missingId;
      }

      id = R.id.animPrem2;
      ImageView animPrem2 = ViewBindings.findChildViewById(rootView, id);
      if (animPrem2 == null) {
        break missingId;
      }

      id = R.id.animPrem3;
      ImageView animPrem3 = ViewBindings.findChildViewById(rootView, id);
      if (animPrem3 == null) {
        break missingId;
      }

      id = R.id.animPrem4;
      ImageView animPrem4 = ViewBindings.findChildViewById(rootView, id);
      if (animPrem4 == null) {
        break missingId;
      }

      id = R.id.animPrem5;
      ImageView animPrem5 = ViewBindings.findChildViewById(rootView, id);
      if (animPrem5 == null) {
        break missingId;
      }

      id = R.id.animSc1;
      ImageView animSc1 = ViewBindings.findChildViewById(rootView, id);
      if (animSc1 == null) {
        break missingId;
      }

      id = R.id.animSc2;
      ImageView animSc2 = ViewBindings.findChildViewById(rootView, id);
      if (animSc2 == null) {
        break missingId;
      }

      id = R.id.animSc3;
      ImageView animSc3 = ViewBindings.findChildViewById(rootView, id);
      if (animSc3 == null) {
        break missingId;
      }

      id = R.id.animSc4;
      ImageView animSc4 = ViewBindings.findChildViewById(rootView, id);
      if (animSc4 == null) {
        break missingId;
      }

      id = R.id.animSc5;
      ImageView animSc5 = ViewBindings.findChildViewById(rootView, id);
      if (animSc5 == null) {
        break missingId;
      }

      id = R.id.btnWarnBottom;
      Button btnWarnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnWarnBottom == null) {
        break missingId;
      }

      id = R.id.btnWarnTop;
      Button btnWarnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnWarnTop == null) {
        break missingId;
      }

      // From here the day roots are found as View, matching their field type, so any view class in
      // the layout fits.
      id = R.id.lytDayFiveRoot;
      View lytDayFiveRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytDayFiveRoot == null) {
        break missingId;
      }

      id = R.id.lytDayFourRoot;
      View lytDayFourRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytDayFourRoot == null) {
        break missingId;
      }

      id = R.id.lytDayOneRoot;
      View lytDayOneRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytDayOneRoot == null) {
        break missingId;
      }

      id = R.id.lytDaySevenRoot;
      View lytDaySevenRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytDaySevenRoot == null) {
        break missingId;
      }

      id = R.id.lytDaySixRoot;
      View lytDaySixRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytDaySixRoot == null) {
        break missingId;
      }

      id = R.id.lytDayThreeRoot;
      View lytDayThreeRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytDayThreeRoot == null) {
        break missingId;
      }

      id = R.id.lytDayTwoRoot;
      View lytDayTwoRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytDayTwoRoot == null) {
        break missingId;
      }

      // The cast happens only after all nineteen ids are found; a root of another class throws
      // ClassCastException here.
      return new ItemDailyRewardBinding((LinearLayout) rootView, animPrem1, animPrem2, animPrem3,
          animPrem4, animPrem5, animSc1, animSc2, animSc3, animSc4, animSc5, btnWarnBottom,
          btnWarnTop, lytDayFiveRoot, lytDayFourRoot, lytDayOneRoot, lytDaySevenRoot, lytDaySixRoot,
          lytDayThreeRoot, lytDayTwoRoot);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing id means the layout no longer matches this binding, so it fails at bind time
    // rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
