/*
 * Binds the user-detail games layout, whose root is a LinearLayout, to typed references for its
 * statistic texts, filter labels, medal image and circular progress view. Both inflate overloads
 * build the tree, optionally add it to a parent, and then call bind. bind looks up twenty children
 * by id in a fixed order, uses the root itself for one more field, and throws on the first id it
 * cannot find. Only after every check passes does it call the private constructor, so a returned
 * binding always has all fields set.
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
import com.galnorel.sorucevap.util.CircleProgressBar;

/**
 * Immutable after construction; getRoot and rootUserDetailGames both hand out the root view that
 * bind was given.
 */
public final class FragmentUserDetailGamesBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so bind requires the layout's root element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgStatisticMedal;

  @NonNull
  public final LinearLayout linearlayoutB;

  @NonNull
  public final LinearLayout linearlayoutC;

  @NonNull
  public final LinearLayout linearlayoutS;

  /**
   * Backed by the layout id lyt_statistic, so a missing view is reported under that name and not
   * under the field's camel-case name.
   */
  @NonNull
  public final ConstraintLayout lytStatistic;

  /**
   * Declared as the app's own CircleProgressBar, so the layout element with this id must be that
   * class or a subclass for the typed assignment in bind to succeed.
   */
  @NonNull
  public final CircleProgressBar pbStatisticCircle;

  /**
   * Refers to the very object held in rootView; bind takes it from the root by casting, not by
   * searching for a child.
   */
  @NonNull
  public final LinearLayout rootUserDetailGames;

  @NonNull
  public final LinearLayout slFilter;

  @NonNull
  public final LinearLayout slFilterMenu;

  @NonNull
  public final TextView txtSlfilterFriends;

  @NonNull
  public final TextView txtSlfilterRated;

  @NonNull
  public final TextView txtSlfilterTotal;

  @NonNull
  public final TextView txtStaticCardSelector;

  @NonNull
  public final TextView txtStatisticDetailGame;

  @NonNull
  public final TextView txtStatisticDetailWinGame;

  @NonNull
  public final TextView txtStatisticInfo1;

  @NonNull
  public final TextView txtStatisticInfo2;

  @NonNull
  public final TextView txtStatisticPercent;

  @NonNull
  public final TextView txtStatisticSuccessRate;

  @NonNull
  public final TextView txtStatisticTotalGame;

  @NonNull
  public final TextView txtStatisticWinGame;

  /**
   * Arguments are positional and many share the TextView type, so two swapped arguments would
   * still compile yet store each view under the wrong field; the order here must match the call in
   * bind.
   */
  private FragmentUserDetailGamesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgStatisticMedal, @NonNull LinearLayout linearlayoutB,
      @NonNull LinearLayout linearlayoutC, @NonNull LinearLayout linearlayoutS,
      @NonNull ConstraintLayout lytStatistic, @NonNull CircleProgressBar pbStatisticCircle,
      @NonNull LinearLayout rootUserDetailGames, @NonNull LinearLayout slFilter,
      @NonNull LinearLayout slFilterMenu, @NonNull TextView txtSlfilterFriends,
      @NonNull TextView txtSlfilterRated, @NonNull TextView txtSlfilterTotal,
      @NonNull TextView txtStaticCardSelector, @NonNull TextView txtStatisticDetailGame,
      @NonNull TextView txtStatisticDetailWinGame, @NonNull TextView txtStatisticInfo1,
      @NonNull TextView txtStatisticInfo2, @NonNull TextView txtStatisticPercent,
      @NonNull TextView txtStatisticSuccessRate, @NonNull TextView txtStatisticTotalGame,
      @NonNull TextView txtStatisticWinGame) {
    this.rootView = rootView;
    this.imgStatisticMedal = imgStatisticMedal;
    this.linearlayoutB = linearlayoutB;
    this.linearlayoutC = linearlayoutC;
    this.linearlayoutS = linearlayoutS;
    this.lytStatistic = lytStatistic;
    this.pbStatisticCircle = pbStatisticCircle;
    this.rootUserDetailGames = rootUserDetailGames;
    this.slFilter = slFilter;
    this.slFilterMenu = slFilterMenu;
    this.txtSlfilterFriends = txtSlfilterFriends;
    this.txtSlfilterRated = txtSlfilterRated;
    this.txtSlfilterTotal = txtSlfilterTotal;
    this.txtStaticCardSelector = txtStaticCardSelector;
    this.txtStatisticDetailGame = txtStatisticDetailGame;
    this.txtStatisticDetailWinGame = txtStatisticDetailWinGame;
    this.txtStatisticInfo1 = txtStatisticInfo1;
    this.txtStatisticInfo2 = txtStatisticInfo2;
    this.txtStatisticPercent = txtStatisticPercent;
    this.txtStatisticSuccessRate = txtStatisticSuccessRate;
    this.txtStatisticTotalGame = txtStatisticTotalGame;
    this.txtStatisticWinGame = txtStatisticWinGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDetailGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDetailGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root rather than parent,
    // while parent still supplies layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_user_detail_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing required view throws only after the root
    // has already been attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentUserDetailGamesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    // A failed lookup breaks out with id set to the id that failed; the single return inside the
    // block is reached only when every lookup succeeds.
    missingId: {
      id = R.id.imgStatisticMedal;
      ImageView imgStatisticMedal = ViewBindings.findChildViewById(rootView, id);
      if (imgStatisticMedal == null) {
        break missingId;
      }

      id = R.id.linearlayoutB;
      LinearLayout linearlayoutB = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutB == null) {
        break missingId;
      }

      id = R.id.linearlayoutC;
      LinearLayout linearlayoutC = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutC == null) {
        break missingId;
      }

      id = R.id.linearlayoutS;
      LinearLayout linearlayoutS = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutS == null) {
        break missingId;
      }

      // The resource id is written in snake case while the field is camel case; both name the same
      // view.
      id = R.id.lyt_statistic;
      ConstraintLayout lytStatistic = ViewBindings.findChildViewById(rootView, id);
      if (lytStatistic == null) {
        break missingId;
      }

      id = R.id.pbStatisticCircle;
      CircleProgressBar pbStatisticCircle = ViewBindings.findChildViewById(rootView, id);
      if (pbStatisticCircle == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so id is not updated here; a root that is not a
      // LinearLayout throws ClassCastException at this point, after the six earlier lookups have
      // passed and before the fourteen later ones run.
      LinearLayout rootUserDetailGames = (LinearLayout) rootView;

      id = R.id.slFilter;
      LinearLayout slFilter = ViewBindings.findChildViewById(rootView, id);
      if (slFilter == null) {
        break missingId;
      }

      id = R.id.slFilterMenu;
      LinearLayout slFilterMenu = ViewBindings.findChildViewById(rootView, id);
      if (slFilterMenu == null) {
        break missingId;
      }

      id = R.id.txtSlfilterFriends;
      TextView txtSlfilterFriends = ViewBindings.findChildViewById(rootView, id);
      if (txtSlfilterFriends == null) {
        break missingId;
      }

      id = R.id.txtSlfilterRated;
      TextView txtSlfilterRated = ViewBindings.findChildViewById(rootView, id);
      if (txtSlfilterRated == null) {
        break missingId;
      }

      id = R.id.txtSlfilterTotal;
      TextView txtSlfilterTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSlfilterTotal == null) {
        break missingId;
      }

      id = R.id.txtStaticCardSelector;
      TextView txtStaticCardSelector = ViewBindings.findChildViewById(rootView, id);
      if (txtStaticCardSelector == null) {
        break missingId;
      }

      id = R.id.txtStatisticDetailGame;
      TextView txtStatisticDetailGame = ViewBindings.findChildViewById(rootView, id);
      if (txtStatisticDetailGame == null) {
        break missingId;
      }

      id = R.id.txtStatisticDetailWinGame;
      TextView txtStatisticDetailWinGame = ViewBindings.findChildViewById(rootView, id);
      if (txtStatisticDetailWinGame == null) {
        break missingId;
      }

      id = R.id.txtStatisticInfo1;
      TextView txtStatisticInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (txtStatisticInfo1 == null) {
        break missingId;
      }

      id = R.id.txtStatisticInfo2;
      TextView txtStatisticInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (txtStatisticInfo2 == null) {
        break missingId;
      }

      id = R.id.txtStatisticPercent;
      TextView txtStatisticPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtStatisticPercent == null) {
        break missingId;
      }

      id = R.id.txtStatisticSuccessRate;
      TextView txtStatisticSuccessRate = ViewBindings.findChildViewById(rootView, id);
      if (txtStatisticSuccessRate == null) {
        break missingId;
      }

      id = R.id.txtStatisticTotalGame;
      TextView txtStatisticTotalGame = ViewBindings.findChildViewById(rootView, id);
      if (txtStatisticTotalGame == null) {
        break missingId;
      }

      id = R.id.txtStatisticWinGame;
      TextView txtStatisticWinGame = ViewBindings.findChildViewById(rootView, id);
      if (txtStatisticWinGame == null) {
        break missingId;
      }

      // The second cast of rootView repeats the one stored in rootUserDetailGames, so the first
      // two constructor arguments are the same object.
      return new FragmentUserDetailGamesBinding((LinearLayout) rootView, imgStatisticMedal,
          linearlayoutB, linearlayoutC, linearlayoutS, lytStatistic, pbStatisticCircle,
          rootUserDetailGames, slFilter, slFilterMenu, txtSlfilterFriends, txtSlfilterRated,
          txtSlfilterTotal, txtStaticCardSelector, txtStatisticDetailGame, txtStatisticDetailWinGame,
          txtStatisticInfo1, txtStatisticInfo2, txtStatisticPercent, txtStatisticSuccessRate,
          txtStatisticTotalGame, txtStatisticWinGame);
    }
    // Lookups run in declaration order, so if both txtStatisticInfo1 and txtStatisticWinGame are
    // absent, only the first is reported, with a message ending in a name such as
    // "com.galnorel.sorucevap:id/txtStatisticInfo1"; a missing lyt_statistic appears as
    // ":id/lyt_statistic".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
