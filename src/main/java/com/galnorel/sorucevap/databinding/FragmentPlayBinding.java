/*
 * Holds typed references to the views of the fragment_play layout, so callers reach them as fields
 * instead of by repeated id lookups. Either inflate overload inflates the layout and passes its
 * root to bind; a caller that already has an inflated root can call bind directly. bind looks up
 * each required view by id and throws a NullPointerException naming the first id it cannot find.
 * Otherwise it hands all views to the private constructor. Two included sub-layouts are wrapped in
 * their own binding objects rather than exposed as raw views. Every field is final and set once,
 * so a built binding never changes which views it points to.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdView;
import com.galnorel.sorucevap.R;

/**
 * Instances are built only through bind, since the constructor is private. This means every
 * instance has passed the full set of null checks in bind.
 */
public final class FragmentPlayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers get the root through the ViewBinding
   * contract rather than a field. It is the same object that lytParentPlayMenu refers to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView btnBackPlay;

  @NonNull
  public final LinearLayout btnInviteFriend;

  @NonNull
  public final LinearLayout btnLobbyPlay;

  @NonNull
  public final LinearLayout btnPlayAltMenu;

  @NonNull
  public final LinearLayout btnPlayFriendCode;

  @NonNull
  public final LinearLayout btnPlayFriendCopy;

  @NonNull
  public final LinearLayout btnPlayFriendShare;

  @NonNull
  public final LinearLayout btnPlayMenu;

  @NonNull
  public final LinearLayout btnPlayMenuCode;

  @NonNull
  public final EditText edtLobbyCode;

  @NonNull
  public final ImageView imgFriendGame;

  @NonNull
  public final ImageView imgLoader;

  @NonNull
  public final ImageView imgRatedGame;

  @NonNull
  public final ImageView imgTrainGame;

  @NonNull
  public final RecyclerView invitedFriendRw;

  @NonNull
  public final LinearLayout lytFriendGame;

  @NonNull
  public final LinearLayout lytFriendLobbyBtn;

  @NonNull
  public final LinearLayout lytFriendWaitingHeader;

  /**
   * A nested binding for an included layout, not a raw view. Its child views are reached as
   * lytGameLoader.<field>, and it is built by FragmentGameLoadingBinding.bind during this class's
   * bind.
   */
  @NonNull
  public final FragmentGameLoadingBinding lytGameLoader;

  @NonNull
  public final LinearLayout lytInvitedRoot;

  /**
   * Also a nested binding, built by DialogMatchReadyBinding.bind from the view found under
   * R.id.lytMatchDialog. Missing views inside that dialog layout are reported by that class's
   * bind, not by the check in this file.
   */
  @NonNull
  public final DialogMatchReadyBinding lytMatchDialog;

  /**
   * Points to the same ConstraintLayout instance as the private rootView field, because bind casts
   * the root itself instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout lytParentPlayMenu;

  @NonNull
  public final LinearLayout lytPlayFriendCopyCode;

  @NonNull
  public final FlexboxLayout lytPlayGameType;

  @NonNull
  public final LinearLayout lytPlayMenu;

  @NonNull
  public final LinearLayout lytPlaySubAltMenu;

  @NonNull
  public final LinearLayout lytPlaySubMenu;

  @NonNull
  public final LinearLayout lytPlayWaitingMenu;

  @NonNull
  public final LinearLayout lytRatedGame;

  @NonNull
  public final LinearLayout lytSubAltTextDescription;

  @NonNull
  public final LinearLayout lytSubTextDescription;

  @NonNull
  public final LinearLayout lytTrainingGame;

  @NonNull
  public final LinearLayout lytWaitingHeader;

  @NonNull
  public final LinearLayout lytWaitingRoot;

  @NonNull
  public final NestedScrollView nsPlayWaitingMenu;

  @NonNull
  public final LinearLayout playScBack;

  @NonNull
  public final TextView txtBtnPlayAltMenu;

  @NonNull
  public final TextView txtBtnPlayMenu;

  @NonNull
  public final TextView txtBtnPlayMenuCode;

  @NonNull
  public final TextView txtEstimateWaiting;

  @NonNull
  public final TextView txtFriendGame;

  @NonNull
  public final TextView txtFriendWaitingHeader;

  @NonNull
  public final TextView txtInviteFriend;

  @NonNull
  public final TextView txtLobbyPlay;

  @NonNull
  public final TextView txtPlayFriendCode;

  @NonNull
  public final TextView txtPlaySubAltMenu;

  @NonNull
  public final TextView txtPlaySubMenu;

  @NonNull
  public final TextView txtPlayTotalPlayer;

  @NonNull
  public final TextView txtPlayTotalQuestion;

  @NonNull
  public final TextView txtRatedGame;

  @NonNull
  public final TextView txtRatedWaitingHeader;

  @NonNull
  public final TextView txtSubAltTextDescription;

  @NonNull
  public final TextView txtSubTextDescription;

  @NonNull
  public final TextView txtSubTextDescriptionHeader;

  @NonNull
  public final TextView txtTrainGame;

  @NonNull
  public final TextView txtWaitingCounter;

  @NonNull
  public final RecyclerView waitingRatedRw;

  /**
   * Takes one argument per field, in field order, and only stores them. It does no checking
   * because bind has already rejected any missing view before calling it. A new view added to the
   * layout needs a field, a parameter here, an assignment, a lookup in bind and a matching
   * argument in the constructor call, all in the same position.
   */
  private FragmentPlayBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ImageView btnBackPlay, @NonNull LinearLayout btnInviteFriend,
      @NonNull LinearLayout btnLobbyPlay, @NonNull LinearLayout btnPlayAltMenu,
      @NonNull LinearLayout btnPlayFriendCode, @NonNull LinearLayout btnPlayFriendCopy,
      @NonNull LinearLayout btnPlayFriendShare, @NonNull LinearLayout btnPlayMenu,
      @NonNull LinearLayout btnPlayMenuCode, @NonNull EditText edtLobbyCode,
      @NonNull ImageView imgFriendGame, @NonNull ImageView imgLoader,
      @NonNull ImageView imgRatedGame, @NonNull ImageView imgTrainGame,
      @NonNull RecyclerView invitedFriendRw, @NonNull LinearLayout lytFriendGame,
      @NonNull LinearLayout lytFriendLobbyBtn, @NonNull LinearLayout lytFriendWaitingHeader,
      @NonNull FragmentGameLoadingBinding lytGameLoader, @NonNull LinearLayout lytInvitedRoot,
      @NonNull DialogMatchReadyBinding lytMatchDialog,
      @NonNull ConstraintLayout lytParentPlayMenu, @NonNull LinearLayout lytPlayFriendCopyCode,
      @NonNull FlexboxLayout lytPlayGameType, @NonNull LinearLayout lytPlayMenu,
      @NonNull LinearLayout lytPlaySubAltMenu, @NonNull LinearLayout lytPlaySubMenu,
      @NonNull LinearLayout lytPlayWaitingMenu, @NonNull LinearLayout lytRatedGame,
      @NonNull LinearLayout lytSubAltTextDescription,
      @NonNull LinearLayout lytSubTextDescription, @NonNull LinearLayout lytTrainingGame,
      @NonNull LinearLayout lytWaitingHeader, @NonNull LinearLayout lytWaitingRoot,
      @NonNull NestedScrollView nsPlayWaitingMenu, @NonNull LinearLayout playScBack,
      @NonNull TextView txtBtnPlayAltMenu, @NonNull TextView txtBtnPlayMenu,
      @NonNull TextView txtBtnPlayMenuCode, @NonNull TextView txtEstimateWaiting,
      @NonNull TextView txtFriendGame, @NonNull TextView txtFriendWaitingHeader,
      @NonNull TextView txtInviteFriend, @NonNull TextView txtLobbyPlay,
      @NonNull TextView txtPlayFriendCode, @NonNull TextView txtPlaySubAltMenu,
      @NonNull TextView txtPlaySubMenu, @NonNull TextView txtPlayTotalPlayer,
      @NonNull TextView txtPlayTotalQuestion, @NonNull TextView txtRatedGame,
      @NonNull TextView txtRatedWaitingHeader, @NonNull TextView txtSubAltTextDescription,
      @NonNull TextView txtSubTextDescription, @NonNull TextView txtSubTextDescriptionHeader,
      @NonNull TextView txtTrainGame, @NonNull TextView txtWaitingCounter,
      @NonNull RecyclerView waitingRatedRw) {
    // Plain assignments with no copying, so each field refers to the live view inside the inflated
    // hierarchy. Changes made through a field show on screen.
    this.rootView = rootView;
    this.adView = adView;
    this.btnBackPlay = btnBackPlay;
    this.btnInviteFriend = btnInviteFriend;
    this.btnLobbyPlay = btnLobbyPlay;
    this.btnPlayAltMenu = btnPlayAltMenu;
    this.btnPlayFriendCode = btnPlayFriendCode;
    this.btnPlayFriendCopy = btnPlayFriendCopy;
    this.btnPlayFriendShare = btnPlayFriendShare;
    this.btnPlayMenu = btnPlayMenu;
    this.btnPlayMenuCode = btnPlayMenuCode;
    this.edtLobbyCode = edtLobbyCode;
    this.imgFriendGame = imgFriendGame;
    this.imgLoader = imgLoader;
    this.imgRatedGame = imgRatedGame;
    this.imgTrainGame = imgTrainGame;
    this.invitedFriendRw = invitedFriendRw;
    this.lytFriendGame = lytFriendGame;
    this.lytFriendLobbyBtn = lytFriendLobbyBtn;
    this.lytFriendWaitingHeader = lytFriendWaitingHeader;
    // Stores the nested binding object built in bind, not the included layout's root view. The raw
    // root of the include is reachable as lytGameLoader.getRoot().
    this.lytGameLoader = lytGameLoader;
    this.lytInvitedRoot = lytInvitedRoot;
    // Like lytGameLoader, this holds the binding wrapper for the dialog layout rather than the
    // view found by id.
    this.lytMatchDialog = lytMatchDialog;
    this.lytParentPlayMenu = lytParentPlayMenu;
    this.lytPlayFriendCopyCode = lytPlayFriendCopyCode;
    this.lytPlayGameType = lytPlayGameType;
    this.lytPlayMenu = lytPlayMenu;
    this.lytPlaySubAltMenu = lytPlaySubAltMenu;
    this.lytPlaySubMenu = lytPlaySubMenu;
    this.lytPlayWaitingMenu = lytPlayWaitingMenu;
    this.lytRatedGame = lytRatedGame;
    this.lytSubAltTextDescription = lytSubAltTextDescription;
    this.lytSubTextDescription = lytSubTextDescription;
    this.lytTrainingGame = lytTrainingGame;
    this.lytWaitingHeader = lytWaitingHeader;
    this.lytWaitingRoot = lytWaitingRoot;
    this.nsPlayWaitingMenu = nsPlayWaitingMenu;
    this.playScBack = playScBack;
    this.txtBtnPlayAltMenu = txtBtnPlayAltMenu;
    this.txtBtnPlayMenu = txtBtnPlayMenu;
    this.txtBtnPlayMenuCode = txtBtnPlayMenuCode;
    this.txtEstimateWaiting = txtEstimateWaiting;
    this.txtFriendGame = txtFriendGame;
    this.txtFriendWaitingHeader = txtFriendWaitingHeader;
    this.txtInviteFriend = txtInviteFriend;
    this.txtLobbyPlay = txtLobbyPlay;
    this.txtPlayFriendCode = txtPlayFriendCode;
    this.txtPlaySubAltMenu = txtPlaySubAltMenu;
    this.txtPlaySubMenu = txtPlaySubMenu;
    this.txtPlayTotalPlayer = txtPlayTotalPlayer;
    this.txtPlayTotalQuestion = txtPlayTotalQuestion;
    this.txtRatedGame = txtRatedGame;
    this.txtRatedWaitingHeader = txtRatedWaitingHeader;
    this.txtSubAltTextDescription = txtSubAltTextDescription;
    this.txtSubTextDescription = txtSubTextDescription;
    this.txtSubTextDescriptionHeader = txtSubTextDescriptionHeader;
    this.txtTrainGame = txtTrainGame;
    this.txtWaitingCounter = txtWaitingCounter;
    this.waitingRatedRw = waitingRatedRw;
  }

  /**
   * The return type is narrowed from View to ConstraintLayout. Callers can then use
   * ConstraintLayout APIs on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for when there is no parent. It inflates with a null parent and no
   * attachment. The root then gets no layout params from a container until someone adds it to one.
   */
  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false. The parent.addView branch in the
    // three-argument overload is therefore never reached from here.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_play, optionally attaches it to parent, then binds it. When attachToParent
   * is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, even when the caller asked to
    // attach. A non-null parent still lets the inflater build layout params for the root.
    // Attachment, if wanted, happens in the next step by hand.
    View root = inflater.inflate(R.layout.fragment_play, parent, false);
    // Attaching happens here instead of inside the inflater call. This way the inflated root, not
    // the parent, is what bind receives. With attachment done by the inflater, its return value
    // would be the parent, and bind would search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the inflated layout surfaces here as the NullPointerException from
    // bind. This happens after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Validates and wraps an already inflated hierarchy. rootView must be a ConstraintLayout, since
   * it is cast to one both for lytParentPlayMenu and in the constructor call; any other root type
   * fails with a ClassCastException. Each lookup must find a view of the declared type, or the
   * first missing one is reported.
   */
  @NonNull
  public static FragmentPlayBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last id tried after a break. The
    // code after the block uses it to name the view that was not found.
    int id;
    // A labeled block serves as a single failure exit. Each lookup that returns null breaks out to
    // the error path below. Falling through to the end of the block never happens, because the
    // block ends with a return.
    missingId: {
      // id is assigned before every lookup, not after. This keeps the value at a break equal to
      // the view that failed. For example, if adView is found but btnBackPlay is not, id equals
      // R.id.btnBackPlay when the break runs, and that name appears in the exception message.
      id = R.id.adView;
      // ViewBindings.findChildViewById searches the root's descendants but skips the root itself.
      // It returns the result typed to the declared local, here AdView. A view with this id but a
      // different class would fail at the assignment with a ClassCastException rather than take
      // the null branch.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout has no view with this id under the root. The lookup order
      // decides which id gets reported when several are missing.
      if (adView == null) {
        break missingId;
      }

      id = R.id.btnBackPlay;
      ImageView btnBackPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnBackPlay == null) {
        break missingId;
      }

      id = R.id.btnInviteFriend;
      LinearLayout btnInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriend == null) {
        break missingId;
      }

      id = R.id.btnLobbyPlay;
      LinearLayout btnLobbyPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnLobbyPlay == null) {
        break missingId;
      }

      id = R.id.btnPlayAltMenu;
      LinearLayout btnPlayAltMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAltMenu == null) {
        break missingId;
      }

      id = R.id.btnPlayFriendCode;
      LinearLayout btnPlayFriendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayFriendCode == null) {
        break missingId;
      }

      id = R.id.btnPlayFriendCopy;
      LinearLayout btnPlayFriendCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayFriendCopy == null) {
        break missingId;
      }

      id = R.id.btnPlayFriendShare;
      LinearLayout btnPlayFriendShare = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayFriendShare == null) {
        break missingId;
      }

      id = R.id.btnPlayMenu;
      LinearLayout btnPlayMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayMenu == null) {
        break missingId;
      }

      id = R.id.btnPlayMenuCode;
      LinearLayout btnPlayMenuCode = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayMenuCode == null) {
        break missingId;
      }

      id = R.id.edtLobbyCode;
      EditText edtLobbyCode = ViewBindings.findChildViewById(rootView, id);
      if (edtLobbyCode == null) {
        break missingId;
      }

      id = R.id.imgFriendGame;
      ImageView imgFriendGame = ViewBindings.findChildViewById(rootView, id);
      if (imgFriendGame == null) {
        break missingId;
      }

      id = R.id.imgLoader;
      ImageView imgLoader = ViewBindings.findChildViewById(rootView, id);
      if (imgLoader == null) {
        break missingId;
      }

      id = R.id.imgRatedGame;
      ImageView imgRatedGame = ViewBindings.findChildViewById(rootView, id);
      if (imgRatedGame == null) {
        break missingId;
      }

      id = R.id.imgTrainGame;
      ImageView imgTrainGame = ViewBindings.findChildViewById(rootView, id);
      if (imgTrainGame == null) {
        break missingId;
      }

      id = R.id.invitedFriendRw;
      RecyclerView invitedFriendRw = ViewBindings.findChildViewById(rootView, id);
      if (invitedFriendRw == null) {
        break missingId;
      }

      id = R.id.lytFriendGame;
      LinearLayout lytFriendGame = ViewBindings.findChildViewById(rootView, id);
      if (lytFriendGame == null) {
        break missingId;
      }

      id = R.id.lytFriendLobbyBtn;
      LinearLayout lytFriendLobbyBtn = ViewBindings.findChildViewById(rootView, id);
      if (lytFriendLobbyBtn == null) {
        break missingId;
      }

      id = R.id.lytFriendWaitingHeader;
      LinearLayout lytFriendWaitingHeader = ViewBindings.findChildViewById(rootView, id);
      if (lytFriendWaitingHeader == null) {
        break missingId;
      }

      // Looked up as a plain View because the binding class below, not this code, decides what the
      // included layout must contain.
      id = R.id.lytGameLoader;
      View lytGameLoader = ViewBindings.findChildViewById(rootView, id);
      if (lytGameLoader == null) {
        break missingId;
      }
      // The nested bind runs right after this lookup succeeds, before the remaining views are
      // checked. A missing view inside the included layout therefore throws from
      // FragmentGameLoadingBinding.bind, even if views later in this method are also missing.
      FragmentGameLoadingBinding binding_lytGameLoader = FragmentGameLoadingBinding.bind(lytGameLoader);

      id = R.id.lytInvitedRoot;
      LinearLayout lytInvitedRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytInvitedRoot == null) {
        break missingId;
      }

      // Same two-step pattern as lytGameLoader: first the include's root must exist under this id,
      // then its contents are checked by the dialog's own bind.
      id = R.id.lytMatchDialog;
      View lytMatchDialog = ViewBindings.findChildViewById(rootView, id);
      if (lytMatchDialog == null) {
        break missingId;
      }
      // Any failure inside DialogMatchReadyBinding.bind propagates out of this method unchanged.
      // It is not caught or rewrapped here.
      DialogMatchReadyBinding binding_lytMatchDialog = DialogMatchReadyBinding.bind(lytMatchDialog);

      // The root view itself is the parent play menu layout
      ConstraintLayout lytParentPlayMenu = (ConstraintLayout) rootView;

      // Lookups resume on the children after the root cast above. The root cast itself never
      // breaks out of the block, so lytParentPlayMenu can never be the id named in the error.
      id = R.id.lytPlayFriendCopyCode;
      LinearLayout lytPlayFriendCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (lytPlayFriendCopyCode == null) {
        break missingId;
      }

      // Declared as FlexboxLayout, so the layout must put that class under this id. A plain
      // LinearLayout there would fail the cast rather than the null check.
      id = R.id.lytPlayGameType;
      FlexboxLayout lytPlayGameType = ViewBindings.findChildViewById(rootView, id);
      if (lytPlayGameType == null) {
        break missingId;
      }

      id = R.id.lytPlayMenu;
      LinearLayout lytPlayMenu = ViewBindings.findChildViewById(rootView, id);
      if (lytPlayMenu == null) {
        break missingId;
      }

      id = R.id.lytPlaySubAltMenu;
      LinearLayout lytPlaySubAltMenu = ViewBindings.findChildViewById(rootView, id);
      if (lytPlaySubAltMenu == null) {
        break missingId;
      }

      id = R.id.lytPlaySubMenu;
      LinearLayout lytPlaySubMenu = ViewBindings.findChildViewById(rootView, id);
      if (lytPlaySubMenu == null) {
        break missingId;
      }

      id = R.id.lytPlayWaitingMenu;
      LinearLayout lytPlayWaitingMenu = ViewBindings.findChildViewById(rootView, id);
      if (lytPlayWaitingMenu == null) {
        break missingId;
      }

      id = R.id.lytRatedGame;
      LinearLayout lytRatedGame = ViewBindings.findChildViewById(rootView, id);
      if (lytRatedGame == null) {
        break missingId;
      }

      id = R.id.lytSubAltTextDescription;
      LinearLayout lytSubAltTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (lytSubAltTextDescription == null) {
        break missingId;
      }

      id = R.id.lytSubTextDescription;
      LinearLayout lytSubTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (lytSubTextDescription == null) {
        break missingId;
      }

      id = R.id.lytTrainingGame;
      LinearLayout lytTrainingGame = ViewBindings.findChildViewById(rootView, id);
      if (lytTrainingGame == null) {
        break missingId;
      }

      id = R.id.lytWaitingHeader;
      LinearLayout lytWaitingHeader = ViewBindings.findChildViewById(rootView, id);
      if (lytWaitingHeader == null) {
        break missingId;
      }

      id = R.id.lytWaitingRoot;
      LinearLayout lytWaitingRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytWaitingRoot == null) {
        break missingId;
      }

      // The scroll container is looked up separately from lytPlayWaitingMenu. Each is found by its
      // own id anywhere under the root, regardless of how they nest.
      id = R.id.nsPlayWaitingMenu;
      NestedScrollView nsPlayWaitingMenu = ViewBindings.findChildViewById(rootView, id);
      if (nsPlayWaitingMenu == null) {
        break missingId;
      }

      id = R.id.playScBack;
      LinearLayout playScBack = ViewBindings.findChildViewById(rootView, id);
      if (playScBack == null) {
        break missingId;
      }

      id = R.id.txtBtnPlayAltMenu;
      TextView txtBtnPlayAltMenu = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnPlayAltMenu == null) {
        break missingId;
      }

      id = R.id.txtBtnPlayMenu;
      TextView txtBtnPlayMenu = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnPlayMenu == null) {
        break missingId;
      }

      id = R.id.txtBtnPlayMenuCode;
      TextView txtBtnPlayMenuCode = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnPlayMenuCode == null) {
        break missingId;
      }

      id = R.id.txtEstimateWaiting;
      TextView txtEstimateWaiting = ViewBindings.findChildViewById(rootView, id);
      if (txtEstimateWaiting == null) {
        break missingId;
      }

      id = R.id.txtFriendGame;
      TextView txtFriendGame = ViewBindings.findChildViewById(rootView, id);
      if (txtFriendGame == null) {
        break missingId;
      }

      id = R.id.txtFriendWaitingHeader;
      TextView txtFriendWaitingHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtFriendWaitingHeader == null) {
        break missingId;
      }

      id = R.id.txtInviteFriend;
      TextView txtInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (txtInviteFriend == null) {
        break missingId;
      }

      id = R.id.txtLobbyPlay;
      TextView txtLobbyPlay = ViewBindings.findChildViewById(rootView, id);
      if (txtLobbyPlay == null) {
        break missingId;
      }

      id = R.id.txtPlayFriendCode;
      TextView txtPlayFriendCode = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayFriendCode == null) {
        break missingId;
      }

      id = R.id.txtPlaySubAltMenu;
      TextView txtPlaySubAltMenu = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaySubAltMenu == null) {
        break missingId;
      }

      id = R.id.txtPlaySubMenu;
      TextView txtPlaySubMenu = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaySubMenu == null) {
        break missingId;
      }

      id = R.id.txtPlayTotalPlayer;
      TextView txtPlayTotalPlayer = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayTotalPlayer == null) {
        break missingId;
      }

      id = R.id.txtPlayTotalQuestion;
      TextView txtPlayTotalQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayTotalQuestion == null) {
        break missingId;
      }

      id = R.id.txtRatedGame;
      TextView txtRatedGame = ViewBindings.findChildViewById(rootView, id);
      if (txtRatedGame == null) {
        break missingId;
      }

      id = R.id.txtRatedWaitingHeader;
      TextView txtRatedWaitingHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtRatedWaitingHeader == null) {
        break missingId;
      }

      id = R.id.txtSubAltTextDescription;
      TextView txtSubAltTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtSubAltTextDescription == null) {
        break missingId;
      }

      id = R.id.txtSubTextDescription;
      TextView txtSubTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTextDescription == null) {
        break missingId;
      }

      id = R.id.txtSubTextDescriptionHeader;
      TextView txtSubTextDescriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTextDescriptionHeader == null) {
        break missingId;
      }

      id = R.id.txtTrainGame;
      TextView txtTrainGame = ViewBindings.findChildViewById(rootView, id);
      if (txtTrainGame == null) {
        break missingId;
      }

      id = R.id.txtWaitingCounter;
      TextView txtWaitingCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtWaitingCounter == null) {
        break missingId;
      }

      // Last required lookup. Only when it succeeds does control reach the constructor call below.
      id = R.id.waitingRatedRw;
      RecyclerView waitingRatedRw = ViewBindings.findChildViewById(rootView, id);
      if (waitingRatedRw == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Many parameters
      // share a type, such as LinearLayout or TextView, so a swap here would still compile but
      // bind the wrong view to a field. The nested bindings are passed in place of the raw views
      // found for those two ids.
      return new FragmentPlayBinding((ConstraintLayout) rootView, adView,
          btnBackPlay, btnInviteFriend, btnLobbyPlay, btnPlayAltMenu, btnPlayFriendCode,
          btnPlayFriendCopy, btnPlayFriendShare, btnPlayMenu, btnPlayMenuCode, edtLobbyCode,
          imgFriendGame, imgLoader, imgRatedGame, imgTrainGame,
          invitedFriendRw, lytFriendGame, lytFriendLobbyBtn, lytFriendWaitingHeader,
          binding_lytGameLoader, lytInvitedRoot, binding_lytMatchDialog, lytParentPlayMenu,
          lytPlayFriendCopyCode, lytPlayGameType, lytPlayMenu, lytPlaySubAltMenu, lytPlaySubMenu,
          lytPlayWaitingMenu, lytRatedGame, lytSubAltTextDescription, lytSubTextDescription,
          lytTrainingGame, lytWaitingHeader, lytWaitingRoot, nsPlayWaitingMenu, playScBack,
          txtBtnPlayAltMenu, txtBtnPlayMenu, txtBtnPlayMenuCode, txtEstimateWaiting, txtFriendGame,
          txtFriendWaitingHeader, txtInviteFriend, txtLobbyPlay, txtPlayFriendCode, txtPlaySubAltMenu,
          txtPlaySubMenu, txtPlayTotalPlayer, txtPlayTotalQuestion, txtRatedGame, txtRatedWaitingHeader,
          txtSubAltTextDescription, txtSubTextDescription, txtSubTextDescriptionHeader, txtTrainGame,
          txtWaitingCounter, waitingRatedRw);
    }
    // Reached only through a break, with id holding the first failed lookup. getResourceName turns
    // the integer id into its resource name so the message is readable. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a null returned, so every successful call yields a
    // fully populated binding and callers need no null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
