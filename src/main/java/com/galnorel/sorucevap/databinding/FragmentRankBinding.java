/*
 * Gives typed access to the views of the fragment_rank layout: the inflate overloads build the
 * layout and pass its root to bind, or bind can wrap a root that is already inflated. bind finds
 * each child by ID in a fixed order and stops at the first one that is absent. It reuses the root
 * itself for one field and wraps the lytSticky subtree in its own ItemRankDetailBinding. Only when
 * every step succeeds does it call the private constructor, so each public field is final and
 * non-null. The variable id carries the ID being looked up from the labelled block to the error
 * report after it.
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

import com.google.android.material.appbar.AppBarLayout;
import com.galnorel.sorucevap.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentRankBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot and also stored as lytLboardMain. bind casts the given
   * view to ConstraintLayout before the lytOneRoot lookup, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarRank;

  @NonNull
  public final ImageView bgFirstUserVip;

  @NonNull
  public final ImageView bgSecondUserVip;

  @NonNull
  public final ImageView bgThirdUserVip;

  @NonNull
  public final ImageView imgFirstPos;

  @NonNull
  public final ImageView imgHanger;

  /**
   * The three photo fields are typed as CircleImageView from the de.hdodenhof library. Because
   * findChildViewById returns its result as the type it is assigned to, a view with one of these
   * IDs that is not a CircleImageView throws ClassCastException in bind instead of the
   * missing-view error.
   */
  @NonNull
  public final CircleImageView imgOnePhoto;

  @NonNull
  public final CircleImageView imgThreePhoto;

  @NonNull
  public final CircleImageView imgTwoPhoto;

  @NonNull
  public final ImageView imgWinnerMedal;

  @NonNull
  public final ConstraintLayout lytImgOne;

  @NonNull
  public final ConstraintLayout lytImgThree;

  @NonNull
  public final ConstraintLayout lytImgTwo;

  /**
   * This is the same object as rootView and getRoot(). bind assigns the root here directly instead
   * of searching for it, so both references always point to one view.
   */
  @NonNull
  public final ConstraintLayout lytLboardMain;

  @NonNull
  public final LinearLayout lytOneRoot;

  @NonNull
  public final ConstraintLayout lytRankList;

  @NonNull
  public final ConstraintLayout lytRankRoot;

  /**
   * Unlike the other fields, this holds a nested binding, not a view. bind finds the view with ID
   * lytSticky and passes it to ItemRankDetailBinding.bind, and the views inside that subtree are
   * reached through this object's own fields.
   */
  @NonNull
  public final ItemRankDetailBinding lytSticky;

  @NonNull
  public final LinearLayout lytThreeRoot;

  @NonNull
  public final LinearLayout lytTwoRoot;

  @NonNull
  public final ConstraintLayout lytlBoardTag;

  @NonNull
  public final CoordinatorLayout nsRank;

  @NonNull
  public final RecyclerView rankListRw;

  @NonNull
  public final TextView txtFirstPos;

  @NonNull
  public final TextView txtHeaderRank;

  @NonNull
  public final TextView txtHeaderRankSub;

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
   * Only bind calls this constructor, after every lookup and the nested bind have succeeded. The
   * arguments follow the field order and are stored unchanged.
   */
  private FragmentRankBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarRank,
      @NonNull ImageView bgFirstUserVip, @NonNull ImageView bgSecondUserVip,
      @NonNull ImageView bgThirdUserVip, @NonNull ImageView imgFirstPos,
      @NonNull ImageView imgHanger, @NonNull CircleImageView imgOnePhoto,
      @NonNull CircleImageView imgThreePhoto, @NonNull CircleImageView imgTwoPhoto,
      @NonNull ImageView imgWinnerMedal, @NonNull ConstraintLayout lytImgOne,
      @NonNull ConstraintLayout lytImgThree, @NonNull ConstraintLayout lytImgTwo,
      @NonNull ConstraintLayout lytLboardMain, @NonNull LinearLayout lytOneRoot,
      @NonNull ConstraintLayout lytRankList, @NonNull ConstraintLayout lytRankRoot,
      @NonNull ItemRankDetailBinding lytSticky, @NonNull LinearLayout lytThreeRoot,
      @NonNull LinearLayout lytTwoRoot, @NonNull ConstraintLayout lytlBoardTag,
      @NonNull CoordinatorLayout nsRank, @NonNull RecyclerView rankListRw,
      @NonNull TextView txtFirstPos, @NonNull TextView txtHeaderRank,
      @NonNull TextView txtHeaderRankSub, @NonNull TextView txtNoUserLeague,
      @NonNull TextView txtPodiumOneName, @NonNull TextView txtPodiumOnePoint,
      @NonNull TextView txtPodiumThreeName, @NonNull TextView txtPodiumThreePoint,
      @NonNull TextView txtPodiumTwoName, @NonNull TextView txtPodiumTwoPoint,
      @NonNull TextView txtThreePos, @NonNull TextView txtTwoPos) {
    this.rootView = rootView;
    this.appBarRank = appBarRank;
    this.bgFirstUserVip = bgFirstUserVip;
    this.bgSecondUserVip = bgSecondUserVip;
    this.bgThirdUserVip = bgThirdUserVip;
    this.imgFirstPos = imgFirstPos;
    this.imgHanger = imgHanger;
    this.imgOnePhoto = imgOnePhoto;
    this.imgThreePhoto = imgThreePhoto;
    this.imgTwoPhoto = imgTwoPhoto;
    this.imgWinnerMedal = imgWinnerMedal;
    this.lytImgOne = lytImgOne;
    this.lytImgThree = lytImgThree;
    this.lytImgTwo = lytImgTwo;
    this.lytLboardMain = lytLboardMain;
    this.lytOneRoot = lytOneRoot;
    this.lytRankList = lytRankList;
    this.lytRankRoot = lytRankRoot;
    this.lytSticky = lytSticky;
    this.lytThreeRoot = lytThreeRoot;
    this.lytTwoRoot = lytTwoRoot;
    this.lytlBoardTag = lytlBoardTag;
    this.nsRank = nsRank;
    this.rankListRw = rankListRw;
    this.txtFirstPos = txtFirstPos;
    this.txtHeaderRank = txtHeaderRank;
    this.txtHeaderRankSub = txtHeaderRankSub;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container until it is added to one
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, which bind needs; the
    // parent only supplies layout params. Attaching is done below as a separate step, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Lookups follow field order, except that lytLboardMain needs no lookup. Reordering these
    // blocks changes which ID is named when several are missing.
    missingId: {
      id = R.id.appBarRank;
      AppBarLayout appBarRank = ViewBindings.findChildViewById(rootView, id);
      if (appBarRank == null) {
        break missingId;
      }

      id = R.id.bgFirstUserVip;
      ImageView bgFirstUserVip = ViewBindings.findChildViewById(rootView, id);
      if (bgFirstUserVip == null) {
        break missingId;
      }

      id = R.id.bgSecondUserVip;
      ImageView bgSecondUserVip = ViewBindings.findChildViewById(rootView, id);
      if (bgSecondUserVip == null) {
        break missingId;
      }

      id = R.id.bgThirdUserVip;
      ImageView bgThirdUserVip = ViewBindings.findChildViewById(rootView, id);
      if (bgThirdUserVip == null) {
        break missingId;
      }

      id = R.id.imgFirstPos;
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

      // The root is used as lytLboardMain with no lookup and without changing id. The cast comes
      // before the remaining lookups, so if the root is not a ConstraintLayout this line throws
      // ClassCastException even when a later child is also missing. A child missing earlier in the
      // order is still reported first.
      ConstraintLayout lytLboardMain = (ConstraintLayout) rootView;

      id = R.id.lytOneRoot;
      LinearLayout lytOneRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytOneRoot == null) {
        break missingId;
      }

      id = R.id.lytRankList;
      ConstraintLayout lytRankList = ViewBindings.findChildViewById(rootView, id);
      if (lytRankList == null) {
        break missingId;
      }

      id = R.id.lytRankRoot;
      ConstraintLayout lytRankRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytRankRoot == null) {
        break missingId;
      }

      id = R.id.lytSticky;
      // The view is fetched as a plain View because it is only needed as input to the nested bind
      // below.
      View lytSticky = ViewBindings.findChildViewById(rootView, id);
      if (lytSticky == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so whatever ItemRankDetailBinding.bind
      // throws surfaces before any of the later IDs are checked.
      ItemRankDetailBinding binding_lytSticky = ItemRankDetailBinding.bind(lytSticky);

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

      id = R.id.lytlBoardTag;
      ConstraintLayout lytlBoardTag = ViewBindings.findChildViewById(rootView, id);
      if (lytlBoardTag == null) {
        break missingId;
      }

      id = R.id.nsRank;
      CoordinatorLayout nsRank = ViewBindings.findChildViewById(rootView, id);
      if (nsRank == null) {
        break missingId;
      }

      id = R.id.rankListRw;
      RecyclerView rankListRw = ViewBindings.findChildViewById(rootView, id);
      if (rankListRw == null) {
        break missingId;
      }

      id = R.id.txtFirstPos;
      TextView txtFirstPos = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstPos == null) {
        break missingId;
      }

      id = R.id.txtHeaderRank;
      TextView txtHeaderRank = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderRank == null) {
        break missingId;
      }

      id = R.id.txtHeaderRankSub;
      TextView txtHeaderRankSub = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderRankSub == null) {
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

      // binding_lytSticky, not the raw lytSticky view, fills the lytSticky field. The first
      // argument and lytLboardMain are the same root object.
      return new FragmentRankBinding((ConstraintLayout) rootView, appBarRank, bgFirstUserVip,
          bgSecondUserVip, bgThirdUserVip, imgFirstPos, imgHanger, imgOnePhoto, imgThreePhoto,
          imgTwoPhoto, imgWinnerMedal, lytImgOne, lytImgThree, lytImgTwo, lytLboardMain, lytOneRoot,
          lytRankList, lytRankRoot, binding_lytSticky, lytThreeRoot, lytTwoRoot, lytlBoardTag,
          nsRank, rankListRw, txtFirstPos, txtHeaderRank, txtHeaderRankSub, txtNoUserLeague,
          txtPodiumOneName, txtPodiumOnePoint, txtPodiumThreeName, txtPodiumThreePoint,
          txtPodiumTwoName, txtPodiumTwoPoint, txtThreePos, txtTwoPos);
    }
    // Only the first missing ID in the lookup order above is reported. If both appBarRank and
    // txtTwoPos are absent, the message names appBarRank, as in
    // "com.galnorel.sorucevap:id/appBarRank".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as NullPointerException, so a caller that wants to recover from
    // it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
