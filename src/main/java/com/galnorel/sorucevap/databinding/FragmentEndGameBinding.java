/*
 * Gives typed access to the views of the fragment_end_game layout, so callers never search the
 * view tree by ID themselves. Either inflate call builds the view tree from
 * R.layout.fragment_end_game and passes it to bind. bind looks up each required child, wraps the
 * nested winner card in its own ItemWinnerBinding, and hands everything to the private
 * constructor. If any required child is absent, bind throws instead, so an instance only ever
 * exists with every field filled. The root is exposed through getRoot and is also stored as
 * lytEndGameRoot, and the instance keeps no state beyond these final view references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.galnorel.sorucevap.R;

public final class FragmentEndGameBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so the layout's top
   * element must be a ConstraintLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five animPrem and five animSc views are separate fields with no array or list, so code
   * that treats either group as a set must name each of the five.
   */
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

  /**
   * The four btn fields other than btnShare are typed as LinearLayout, so click listeners attach
   * to the container rather than to a Button widget.
   */
  @NonNull
  public final LinearLayout btnBackMain;

  @NonNull
  public final LinearLayout btnEndGameClose;

  @NonNull
  public final LinearLayout btnEndGameWatch;

  @NonNull
  public final LinearLayout btnRematch;

  /**
   * Unlike the other btn fields, this one is an ImageView.
   */
  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final FlexboxLayout flxEndgameAnim;

  @NonNull
  public final ImageView imgEndGameSc;

  @NonNull
  public final ImageView imgLeagueCup;

  @NonNull
  public final RecyclerView leaderboardRw;

  @NonNull
  public final ConstraintLayout lytEndGameAnimRoot;

  @NonNull
  public final ConstraintLayout lytEndGameLeagueRoot;

  /**
   * Holds the same object as rootView. bind takes it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout lytEndGameRoot;

  @NonNull
  public final ConstraintLayout lytEndGameScRoot;

  @NonNull
  public final LinearLayout lytEndgameAnim;

  @NonNull
  public final ConstraintLayout lytFadeAnim;

  @NonNull
  public final ConstraintLayout lytLeaderboard;

  @NonNull
  public final LinearLayout lytRatedGameVipPoint;

  /**
   * A nested binding rather than a View. Its inner views are reached through the ItemWinnerBinding
   * fields, and its root is the child found under R.id.lytWinnerCard.
   */
  @NonNull
  public final ItemWinnerBinding lytWinnerCard;

  @NonNull
  public final TextView txtBackMain;

  @NonNull
  public final TextView txtEndGameClose;

  @NonNull
  public final TextView txtEndGameHeader;

  @NonNull
  public final TextView txtEndGameLeague;

  @NonNull
  public final TextView txtEndGamePoint;

  @NonNull
  public final TextView txtEndGameSc;

  @NonNull
  public final TextView txtRatedGamePoint;

  @NonNull
  public final TextView txtRatedGameVipPoint;

  @NonNull
  public final TextView txtRematch;

  @NonNull
  public final TextView txtWEndGameWatch;

  private FragmentEndGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animPrem1,
      @NonNull ImageView animPrem2, @NonNull ImageView animPrem3, @NonNull ImageView animPrem4,
      @NonNull ImageView animPrem5, @NonNull ImageView animSc1, @NonNull ImageView animSc2,
      @NonNull ImageView animSc3, @NonNull ImageView animSc4, @NonNull ImageView animSc5,
      @NonNull LinearLayout btnBackMain, @NonNull LinearLayout btnEndGameClose,
      @NonNull LinearLayout btnEndGameWatch, @NonNull LinearLayout btnRematch,
      @NonNull ImageView btnShare, @NonNull FlexboxLayout flxEndgameAnim,
      @NonNull ImageView imgEndGameSc, @NonNull ImageView imgLeagueCup,
      @NonNull RecyclerView leaderboardRw, @NonNull ConstraintLayout lytEndGameAnimRoot,
      @NonNull ConstraintLayout lytEndGameLeagueRoot, @NonNull ConstraintLayout lytEndGameRoot,
      @NonNull ConstraintLayout lytEndGameScRoot, @NonNull LinearLayout lytEndgameAnim,
      @NonNull ConstraintLayout lytFadeAnim, @NonNull ConstraintLayout lytLeaderboard,
      @NonNull LinearLayout lytRatedGameVipPoint, @NonNull ItemWinnerBinding lytWinnerCard,
      @NonNull TextView txtBackMain, @NonNull TextView txtEndGameClose,
      @NonNull TextView txtEndGameHeader, @NonNull TextView txtEndGameLeague,
      @NonNull TextView txtEndGamePoint, @NonNull TextView txtEndGameSc,
      @NonNull TextView txtRatedGamePoint, @NonNull TextView txtRatedGameVipPoint,
      @NonNull TextView txtRematch, @NonNull TextView txtWEndGameWatch) {
    // Each parameter maps one-to-one onto its field. Adding a view means changing the field list,
    // this parameter list and the constructor call in bind together, in the same order.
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
    this.btnBackMain = btnBackMain;
    this.btnEndGameClose = btnEndGameClose;
    this.btnEndGameWatch = btnEndGameWatch;
    this.btnRematch = btnRematch;
    this.btnShare = btnShare;
    this.flxEndgameAnim = flxEndgameAnim;
    this.imgEndGameSc = imgEndGameSc;
    this.imgLeagueCup = imgLeagueCup;
    this.leaderboardRw = leaderboardRw;
    this.lytEndGameAnimRoot = lytEndGameAnimRoot;
    this.lytEndGameLeagueRoot = lytEndGameLeagueRoot;
    this.lytEndGameRoot = lytEndGameRoot;
    this.lytEndGameScRoot = lytEndGameScRoot;
    this.lytEndgameAnim = lytEndgameAnim;
    this.lytFadeAnim = lytFadeAnim;
    this.lytLeaderboard = lytLeaderboard;
    this.lytRatedGameVipPoint = lytRatedGameVipPoint;
    this.lytWinnerCard = lytWinnerCard;
    this.txtBackMain = txtBackMain;
    this.txtEndGameClose = txtEndGameClose;
    this.txtEndGameHeader = txtEndGameHeader;
    this.txtEndGameLeague = txtEndGameLeague;
    this.txtEndGamePoint = txtEndGamePoint;
    this.txtEndGameSc = txtEndGameSc;
    this.txtRatedGamePoint = txtRatedGamePoint;
    this.txtRatedGameVipPoint = txtRatedGameVipPoint;
    this.txtRematch = txtRematch;
    this.txtWEndGameWatch = txtWEndGameWatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object for the life of the binding; nothing here replaces it.
    return rootView;
  }

  @NonNull
  public static FragmentEndGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means no parent layout params are applied and nothing is
    // attached, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEndGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so inflate returns the layout root rather than
    // the parent; the parent is only used to build layout params. If attachToParent is true,
    // parent must be non-null, because parent.addView would otherwise throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_end_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs the same lookups whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentEndGameBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the ID that failed.
    // For example, if animSc3 is missing, id equals R.id.animSc3 at the break, and the exception
    // message names that resource. Only the first missing view in this order is reported, even if
    // several are absent.
    missingId: {
      id = R.id.animPrem1;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing matches. The generic return type takes the type of the local
      // variable, so a view with the right ID but a different class fails with a
      // ClassCastException, not through the label.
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

      id = R.id.btnBackMain;
      LinearLayout btnBackMain = ViewBindings.findChildViewById(rootView, id);
      if (btnBackMain == null) {
        break missingId;
      }

      id = R.id.btnEndGameClose;
      LinearLayout btnEndGameClose = ViewBindings.findChildViewById(rootView, id);
      if (btnEndGameClose == null) {
        break missingId;
      }

      id = R.id.btnEndGameWatch;
      LinearLayout btnEndGameWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnEndGameWatch == null) {
        break missingId;
      }

      id = R.id.btnRematch;
      LinearLayout btnRematch = ViewBindings.findChildViewById(rootView, id);
      if (btnRematch == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.flxEndgameAnim;
      FlexboxLayout flxEndgameAnim = ViewBindings.findChildViewById(rootView, id);
      if (flxEndgameAnim == null) {
        break missingId;
      }

      id = R.id.imgEndGameSc;
      ImageView imgEndGameSc = ViewBindings.findChildViewById(rootView, id);
      if (imgEndGameSc == null) {
        break missingId;
      }

      id = R.id.imgLeagueCup;
      ImageView imgLeagueCup = ViewBindings.findChildViewById(rootView, id);
      if (imgLeagueCup == null) {
        break missingId;
      }

      id = R.id.leaderboardRw;
      RecyclerView leaderboardRw = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardRw == null) {
        break missingId;
      }

      id = R.id.lytEndGameAnimRoot;
      ConstraintLayout lytEndGameAnimRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytEndGameAnimRoot == null) {
        break missingId;
      }

      id = R.id.lytEndGameLeagueRoot;
      ConstraintLayout lytEndGameLeagueRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytEndGameLeagueRoot == null) {
        break missingId;
      }

      // The root is taken directly by a cast. It needs no lookup, no null check and no id update,
      // because the child search would never match the root's own ID.
      ConstraintLayout lytEndGameRoot = (ConstraintLayout) rootView;

      id = R.id.lytEndGameScRoot;
      ConstraintLayout lytEndGameScRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytEndGameScRoot == null) {
        break missingId;
      }

      id = R.id.lytEndgameAnim;
      LinearLayout lytEndgameAnim = ViewBindings.findChildViewById(rootView, id);
      if (lytEndgameAnim == null) {
        break missingId;
      }

      id = R.id.lytFadeAnim;
      ConstraintLayout lytFadeAnim = ViewBindings.findChildViewById(rootView, id);
      if (lytFadeAnim == null) {
        break missingId;
      }

      id = R.id.lytLeaderboard;
      ConstraintLayout lytLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (lytLeaderboard == null) {
        break missingId;
      }

      id = R.id.lytRatedGameVipPoint;
      LinearLayout lytRatedGameVipPoint = ViewBindings.findChildViewById(rootView, id);
      if (lytRatedGameVipPoint == null) {
        break missingId;
      }

      id = R.id.lytWinnerCard;
      // Found as a plain View, since only its ID is checked here. Its typed children are resolved
      // by the nested binding.
      View lytWinnerCard = ViewBindings.findChildViewById(rootView, id);
      if (lytWinnerCard == null) {
        break missingId;
      }
      // Runs only after the container is found. Anything ItemWinnerBinding.bind throws passes
      // straight out of this method, since the labelled block catches nothing.
      ItemWinnerBinding binding_lytWinnerCard = ItemWinnerBinding.bind(lytWinnerCard);

      id = R.id.txtBackMain;
      TextView txtBackMain = ViewBindings.findChildViewById(rootView, id);
      if (txtBackMain == null) {
        break missingId;
      }

      id = R.id.txtEndGameClose;
      TextView txtEndGameClose = ViewBindings.findChildViewById(rootView, id);
      if (txtEndGameClose == null) {
        break missingId;
      }

      id = R.id.txtEndGameHeader;
      TextView txtEndGameHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtEndGameHeader == null) {
        break missingId;
      }

      id = R.id.txtEndGameLeague;
      TextView txtEndGameLeague = ViewBindings.findChildViewById(rootView, id);
      if (txtEndGameLeague == null) {
        break missingId;
      }

      id = R.id.txtEndGamePoint;
      TextView txtEndGamePoint = ViewBindings.findChildViewById(rootView, id);
      if (txtEndGamePoint == null) {
        break missingId;
      }

      id = R.id.txtEndGameSc;
      TextView txtEndGameSc = ViewBindings.findChildViewById(rootView, id);
      if (txtEndGameSc == null) {
        break missingId;
      }

      id = R.id.txtRatedGamePoint;
      TextView txtRatedGamePoint = ViewBindings.findChildViewById(rootView, id);
      if (txtRatedGamePoint == null) {
        break missingId;
      }

      id = R.id.txtRatedGameVipPoint;
      TextView txtRatedGameVipPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtRatedGameVipPoint == null) {
        break missingId;
      }

      id = R.id.txtRematch;
      TextView txtRematch = ViewBindings.findChildViewById(rootView, id);
      if (txtRematch == null) {
        break missingId;
      }

      id = R.id.txtWEndGameWatch;
      TextView txtWEndGameWatch = ViewBindings.findChildViewById(rootView, id);
      if (txtWEndGameWatch == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. rootView is cast again here and passed as
      // the root, while lytEndGameRoot is the same object from the earlier cast.
      return new FragmentEndGameBinding((ConstraintLayout) rootView, animPrem1, animPrem2, animPrem3,
          animPrem4, animPrem5, animSc1, animSc2, animSc3, animSc4, animSc5, btnBackMain,
          btnEndGameClose, btnEndGameWatch, btnRematch, btnShare, flxEndgameAnim, imgEndGameSc,
          imgLeagueCup, leaderboardRw, lytEndGameAnimRoot, lytEndGameLeagueRoot, lytEndGameRoot,
          lytEndGameScRoot, lytEndgameAnim, lytFadeAnim, lytLeaderboard, lytRatedGameVipPoint,
          binding_lytWinnerCard, txtBackMain, txtEndGameClose, txtEndGameHeader, txtEndGameLeague,
          txtEndGamePoint, txtEndGameSc, txtRatedGamePoint, txtRatedGameVipPoint, txtRematch,
          txtWEndGameWatch);
    }
    // Reached only through a break, so id holds the failed ID; the first statement of the block
    // always assigns it. getResourceName turns that int into a qualified package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is the signal for a missing view, so callers that want to recover
    // from a layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
