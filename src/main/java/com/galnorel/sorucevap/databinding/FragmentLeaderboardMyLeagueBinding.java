/*
 * Holds a typed reference to each view with an id in the fragment_leaderboard_my_league layout, so
 * a fragment reaches them through fields instead of repeated lookups. The inflate methods build
 * the view tree from that layout and hand its root to bind. bind looks up each child by id in a
 * fixed order and either builds the binding with all of them or throws, naming the first id it
 * could not find. Every field is final and set once by the private constructor, so instances come
 * only from inflate or bind and never change.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implementing ViewBinding lets generic fragment code get the root view without knowing this
 * class; 31 public view fields plus the private root make up its whole state.
 */
public final class FragmentLeaderboardMyLeagueBinding implements ViewBinding {
  /**
   * This is the same view object passed to bind, cast to LinearLayout there; it is reachable only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind constructs a binding only after every lookup returned non-null, so each public field
   * below is non-null for the life of the binding.
   */
  @NonNull
  public final ImageView imgFirstPos;

  @NonNull
  public final ImageView imgHanger;

  /**
   * This is the CircleImageView type from the de.hdodenhof library; the declared field type
   * decides what findChildViewById is cast to in bind.
   */
  @NonNull
  public final CircleImageView imgOnePhoto;

  @NonNull
  public final CircleImageView imgThreePhoto;

  @NonNull
  public final CircleImageView imgTwoPhoto;

  @NonNull
  public final ImageView imgWinnerMedal;

  /**
   * Only the reference is held here; nothing in this class sets an adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView lBoardListRw;

  @NonNull
  public final ConstraintLayout lytImgOne;

  @NonNull
  public final ConstraintLayout lytImgThree;

  @NonNull
  public final ConstraintLayout lytImgTwo;

  @NonNull
  public final ConstraintLayout lytMyLeaugeRoot;

  @NonNull
  public final LinearLayout lytMyOrder;

  @NonNull
  public final LinearLayout lytMyOrderRoot;

  @NonNull
  public final LinearLayout lytOneRoot;

  @NonNull
  public final LinearLayout lytThreeRoot;

  @NonNull
  public final LinearLayout lytTwoRoot;

  @NonNull
  public final LinearLayout lytlBoardList;

  @NonNull
  public final ConstraintLayout lytlBoardTag;

  @NonNull
  public final CoordinatorLayout nsLeaderBoard;

  @NonNull
  public final TextView txtFirstPos;

  @NonNull
  public final TextView txtMyOrder;

  @NonNull
  public final TextView txtMyOrderInfo;

  @NonNull
  public final TextView txtNoUserLeague;

  @NonNull
  public final TextView txtPodiumOneName;

  @NonNull
  public final TextView txtPodiumOnePoint;

  @NonNull
  public final TextView txtPodiumThreeName;

  @NonNull
  public final TextView txtPodiumThreePoint;

  @NonNull
  public final TextView txtPodiumTwoName;

  @NonNull
  public final TextView txtPodiumTwoPoint;

  @NonNull
  public final TextView txtThreePos;

  @NonNull
  public final TextView txtTwoPos;

  /**
   * Only bind calls this. Twelve parameters are TextViews and several others share a type, so
   * swapping two arguments of the same type in the call in bind still compiles but wires the wrong
   * view to a field.
   */
  private FragmentLeaderboardMyLeagueBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgFirstPos, @NonNull ImageView imgHanger,
      @NonNull CircleImageView imgOnePhoto, @NonNull CircleImageView imgThreePhoto,
      @NonNull CircleImageView imgTwoPhoto, @NonNull ImageView imgWinnerMedal,
      @NonNull RecyclerView lBoardListRw, @NonNull ConstraintLayout lytImgOne,
      @NonNull ConstraintLayout lytImgThree, @NonNull ConstraintLayout lytImgTwo,
      @NonNull ConstraintLayout lytMyLeaugeRoot, @NonNull LinearLayout lytMyOrder,
      @NonNull LinearLayout lytMyOrderRoot, @NonNull LinearLayout lytOneRoot,
      @NonNull LinearLayout lytThreeRoot, @NonNull LinearLayout lytTwoRoot,
      @NonNull LinearLayout lytlBoardList, @NonNull ConstraintLayout lytlBoardTag,
      @NonNull CoordinatorLayout nsLeaderBoard, @NonNull TextView txtFirstPos,
      @NonNull TextView txtMyOrder, @NonNull TextView txtMyOrderInfo,
      @NonNull TextView txtNoUserLeague, @NonNull TextView txtPodiumOneName,
      @NonNull TextView txtPodiumOnePoint, @NonNull TextView txtPodiumThreeName,
      @NonNull TextView txtPodiumThreePoint, @NonNull TextView txtPodiumTwoName,
      @NonNull TextView txtPodiumTwoPoint, @NonNull TextView txtThreePos,
      @NonNull TextView txtTwoPos) {
    // Plain assignment with no checks; non-null values rely entirely on the lookups done in bind.
    this.rootView = rootView;
    this.imgFirstPos = imgFirstPos;
    this.imgHanger = imgHanger;
    this.imgOnePhoto = imgOnePhoto;
    this.imgThreePhoto = imgThreePhoto;
    this.imgTwoPhoto = imgTwoPhoto;
    this.imgWinnerMedal = imgWinnerMedal;
    this.lBoardListRw = lBoardListRw;
    this.lytImgOne = lytImgOne;
    this.lytImgThree = lytImgThree;
    this.lytImgTwo = lytImgTwo;
    this.lytMyLeaugeRoot = lytMyLeaugeRoot;
    this.lytMyOrder = lytMyOrder;
    this.lytMyOrderRoot = lytMyOrderRoot;
    this.lytOneRoot = lytOneRoot;
    this.lytThreeRoot = lytThreeRoot;
    this.lytTwoRoot = lytTwoRoot;
    this.lytlBoardList = lytlBoardList;
    this.lytlBoardTag = lytlBoardTag;
    this.nsLeaderBoard = nsLeaderBoard;
    this.txtFirstPos = txtFirstPos;
    this.txtMyOrder = txtMyOrder;
    this.txtMyOrderInfo = txtMyOrderInfo;
    this.txtNoUserLeague = txtNoUserLeague;
    this.txtPodiumOneName = txtPodiumOneName;
    this.txtPodiumOnePoint = txtPodiumOnePoint;
    this.txtPodiumThreeName = txtPodiumThreeName;
    this.txtPodiumThreePoint = txtPodiumThreePoint;
    this.txtPodiumTwoName = txtPodiumTwoName;
    this.txtPodiumTwoPoint = txtPodiumTwoPoint;
    this.txtThreePos = txtThreePos;
    this.txtTwoPos = txtTwoPos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardMyLeagueBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the XML root's layout parameters are not resolved
    // against any container, and the caller must attach getRoot() itself, for example by returning
    // it from onCreateView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardMyLeagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout root, and bind needs the layout root. Passing parent still lets layout
    // parameters be built for it.
    View root = inflater.inflate(R.layout.fragment_leaderboard_my_league, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating gives the same end state as letting the inflater attach,
      // while root still points at the layout's own root.
      parent.addView(root);
    }
    // All required-view checking happens in bind, so a layout missing any id fails here at inflate
    // time rather than later at first field use.
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardMyLeagueBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // id is updated before each lookup, so after a break it still holds the id that failed. For
    // example, if imgFirstPos and imgHanger are found but imgOnePhoto is not, the break leaves id
    // equal to R.id.imgOnePhoto and later lookups never run.
    missingId: {
      id = R.id.imgFirstPos;
      // findChildViewById returns null when no child has this id, which triggers the break. If a
      // view with the id exists but has a different class, the implicit cast throws
      // ClassCastException instead of reaching the missing-id message.
      ImageView imgFirstPos = ViewBindings.findChildViewById(rootView, id);
      if (imgFirstPos == null) {
        break missingId;
      }

      id = R.id.imgHanger;
      ImageView imgHanger = ViewBindings.findChildViewById(rootView, id);
      if (imgHanger == null) {
        break missingId;
      }

      id = R.id.imgOnePhoto;
      CircleImageView imgOnePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgOnePhoto == null) {
        break missingId;
      }

      id = R.id.imgThreePhoto;
      CircleImageView imgThreePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgThreePhoto == null) {
        break missingId;
      }

      id = R.id.imgTwoPhoto;
      CircleImageView imgTwoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgTwoPhoto == null) {
        break missingId;
      }

      id = R.id.imgWinnerMedal;
      ImageView imgWinnerMedal = ViewBindings.findChildViewById(rootView, id);
      if (imgWinnerMedal == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields and constructor parameters, so the reported id
      // is always the first missing one in this order, not necessarily the first in the layout
      // file.
      id = R.id.lBoardListRw;
      RecyclerView lBoardListRw = ViewBindings.findChildViewById(rootView, id);
      if (lBoardListRw == null) {
        break missingId;
      }

      id = R.id.lytImgOne;
      ConstraintLayout lytImgOne = ViewBindings.findChildViewById(rootView, id);
      if (lytImgOne == null) {
        break missingId;
      }

      id = R.id.lytImgThree;
      ConstraintLayout lytImgThree = ViewBindings.findChildViewById(rootView, id);
      if (lytImgThree == null) {
        break missingId;
      }

      id = R.id.lytImgTwo;
      ConstraintLayout lytImgTwo = ViewBindings.findChildViewById(rootView, id);
      if (lytImgTwo == null) {
        break missingId;
      }

      id = R.id.lytMyLeaugeRoot;
      ConstraintLayout lytMyLeaugeRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytMyLeaugeRoot == null) {
        break missingId;
      }

      id = R.id.lytMyOrder;
      LinearLayout lytMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (lytMyOrder == null) {
        break missingId;
      }

      id = R.id.lytMyOrderRoot;
      LinearLayout lytMyOrderRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytMyOrderRoot == null) {
        break missingId;
      }

      id = R.id.lytOneRoot;
      LinearLayout lytOneRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytOneRoot == null) {
        break missingId;
      }

      id = R.id.lytThreeRoot;
      LinearLayout lytThreeRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytThreeRoot == null) {
        break missingId;
      }

      id = R.id.lytTwoRoot;
      LinearLayout lytTwoRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytTwoRoot == null) {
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

      // Only the Java type matters here: whatever view carries this id in the layout must be a
      // CoordinatorLayout or a subclass for the assignment to succeed.
      id = R.id.nsLeaderBoard;
      CoordinatorLayout nsLeaderBoard = ViewBindings.findChildViewById(rootView, id);
      if (nsLeaderBoard == null) {
        break missingId;
      }

      id = R.id.txtFirstPos;
      TextView txtFirstPos = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstPos == null) {
        break missingId;
      }

      id = R.id.txtMyOrder;
      TextView txtMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtMyOrder == null) {
        break missingId;
      }

      id = R.id.txtMyOrderInfo;
      TextView txtMyOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtMyOrderInfo == null) {
        break missingId;
      }

      id = R.id.txtNoUserLeague;
      TextView txtNoUserLeague = ViewBindings.findChildViewById(rootView, id);
      if (txtNoUserLeague == null) {
        break missingId;
      }

      id = R.id.txtPodiumOneName;
      TextView txtPodiumOneName = ViewBindings.findChildViewById(rootView, id);
      if (txtPodiumOneName == null) {
        break missingId;
      }

      id = R.id.txtPodiumOnePoint;
      TextView txtPodiumOnePoint = ViewBindings.findChildViewById(rootView, id);
      if (txtPodiumOnePoint == null) {
        break missingId;
      }

      id = R.id.txtPodiumThreeName;
      TextView txtPodiumThreeName = ViewBindings.findChildViewById(rootView, id);
      if (txtPodiumThreeName == null) {
        break missingId;
      }

      id = R.id.txtPodiumThreePoint;
      TextView txtPodiumThreePoint = ViewBindings.findChildViewById(rootView, id);
      if (txtPodiumThreePoint == null) {
        break missingId;
      }

      id = R.id.txtPodiumTwoName;
      TextView txtPodiumTwoName = ViewBindings.findChildViewById(rootView, id);
      if (txtPodiumTwoName == null) {
        break missingId;
      }

      id = R.id.txtPodiumTwoPoint;
      TextView txtPodiumTwoPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtPodiumTwoPoint == null) {
        break missingId;
      }

      id = R.id.txtThreePos;
      TextView txtThreePos = ViewBindings.findChildViewById(rootView, id);
      if (txtThreePos == null) {
        break missingId;
      }

      id = R.id.txtTwoPos;
      TextView txtTwoPos = ViewBindings.findChildViewById(rootView, id);
      if (txtTwoPos == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded; the argument order mirrors the constructor's
      // parameter list one for one.
      return new FragmentLeaderboardMyLeagueBinding((LinearLayout) rootView, imgFirstPos, imgHanger,
          imgOnePhoto, imgThreePhoto, imgTwoPhoto, imgWinnerMedal, lBoardListRw, lytImgOne,
          lytImgThree, lytImgTwo, lytMyLeaugeRoot, lytMyOrder, lytMyOrderRoot, lytOneRoot,
          lytThreeRoot, lytTwoRoot, lytlBoardList, lytlBoardTag, nsLeaderBoard, txtFirstPos,
          txtMyOrder, txtMyOrderInfo, txtNoUserLeague, txtPodiumOneName, txtPodiumOnePoint,
          txtPodiumThreeName, txtPodiumThreePoint, txtPodiumTwoName, txtPodiumTwoPoint, txtThreePos,
          txtTwoPos);
    }
    // Reached only through a break. The name has the form package:type/entry, for example
    // "com.galnorel.sorucevap:id/txtTwoPos", which is easier to trace back to the layout than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so neither bind nor inflate declares it, and a
    // layout missing one of these ids fails on the first inflate or bind call with the id's
    // resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
