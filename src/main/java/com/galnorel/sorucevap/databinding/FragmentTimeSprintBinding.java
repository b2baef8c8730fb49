/*
 * Holds typed references to the 48 child views of the fragment_time_sprint layout, including an
 * AdView, a FlexboxLayout and a RecyclerView, so a caller can reach them without its own ID
 * lookups. Instances come from inflate, which builds the layout and passes its root to bind, or
 * from bind on an already inflated tree. bind resolves each view by ID in the same order the
 * fields are declared. It stops at the first absent view with an exception naming it. All fields
 * are final and assigned once by the private constructor, and getRoot exposes the layout's root.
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
import com.google.android.gms.ads.AdView;
import com.galnorel.sorucevap.R;

/**
 * Implements ViewBinding, whose getRoot lets code that only knows the interface reach the layout's
 * top view without knowing the concrete fields.
 */
public final class FragmentTimeSprintBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the root; bind casts it, so it must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An AdView from the Google Mobile Ads library; bind looks it up first, so a layout lacking it
   * fails before any other view is checked.
   */
  @NonNull
  public final AdView adView;

  /**
   * Ten star images; their declaration order, and the order bind checks them, puts animStar10
   * right after animStar1 because the names are sorted as text, not by number.
   */
  @NonNull
  public final ImageView animStar1;

  @NonNull
  public final ImageView animStar10;

  @NonNull
  public final ImageView animStar2;

  @NonNull
  public final ImageView animStar3;

  @NonNull
  public final ImageView animStar4;

  @NonNull
  public final ImageView animStar5;

  @NonNull
  public final ImageView animStar6;

  @NonNull
  public final ImageView animStar7;

  @NonNull
  public final ImageView animStar8;

  @NonNull
  public final ImageView animStar9;

  /**
   * Five token images numbered 1 to 5; with a single digit each, text order and numeric order
   * agree here.
   */
  @NonNull
  public final ImageView animToken1;

  @NonNull
  public final ImageView animToken2;

  @NonNull
  public final ImageView animToken3;

  @NonNull
  public final ImageView animToken4;

  @NonNull
  public final ImageView animToken5;

  /**
   * Declared as LinearLayout, so callers get layout methods here rather than Button ones;
   * btn10xToken precedes btn1xToken because at the fifth character '0' sorts before 'x'.
   */
  @NonNull
  public final LinearLayout btn10xToken;

  @NonNull
  public final LinearLayout btn1xToken;

  @NonNull
  public final LinearLayout btn5xToken;

  @NonNull
  public final ImageView btnBackTimeSprint;

  @NonNull
  public final LinearLayout btnNewSprint;

  @NonNull
  public final LinearLayout btnStartShuffle;

  @NonNull
  public final ImageView fillStarBg;

  /**
   * flexBg needs the flexbox library at runtime; bind resolves it like the others, and the field
   * type ties this binding to that library's class.
   */
  @NonNull
  public final FlexboxLayout flexBg;

  @NonNull
  public final ImageView imgFlexBg;

  @NonNull
  public final ImageView imgSprintStar1;

  @NonNull
  public final ImageView imgSprintStar2;

  @NonNull
  public final ImageView imgSprintStar3;

  /**
   * Nothing in the binding sets an adapter or layout manager on this RecyclerView; it only holds
   * the reference found by bind.
   */
  @NonNull
  public final RecyclerView lytItemSprintPlayersRw;

  @NonNull
  public final LinearLayout lytPosDefiner;

  /**
   * Spelled lytSuffleView; callers must use this exact name, since the field, the ID
   * R.id.lytSuffleView and bind all share it.
   */
  @NonNull
  public final ConstraintLayout lytSuffleView;

  @NonNull
  public final LinearLayout lytToken;

  /**
   * lytToken and lytTokenView are separate IDs and separate views; bind checks lytToken first.
   */
  @NonNull
  public final LinearLayout lytTokenView;

  @NonNull
  public final LinearLayout parentShuffle;

  /**
   * Despite its name, shuffleRoot is a child found under rootView, not the binding's root; getRoot
   * returns rootView.
   */
  @NonNull
  public final LinearLayout shuffleRoot;

  @NonNull
  public final TextView txt10xToken;

  @NonNull
  public final TextView txt1xToken;

  @NonNull
  public final TextView txt5xToken;

  @NonNull
  public final TextView txtHeaderTimeSprint;

  @NonNull
  public final TextView txtNewSprint;

  @NonNull
  public final TextView txtSeeResult;

  @NonNull
  public final TextView txtSprintProgress;

  @NonNull
  public final TextView txtSprintStar1;

  @NonNull
  public final TextView txtSprintStar2;

  @NonNull
  public final TextView txtSprintStar3;

  @NonNull
  public final TextView txtSprintTitle;

  @NonNull
  public final TextView txtStartStop;

  @NonNull
  public final TextView txtToken;

  /**
   * Takes the root plus all 48 views in field order; private, so the only way in is through bind,
   * which has already checked each one for null.
   */
  private FragmentTimeSprintBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ImageView animStar1, @NonNull ImageView animStar10, @NonNull ImageView animStar2,
      @NonNull ImageView animStar3, @NonNull ImageView animStar4, @NonNull ImageView animStar5,
      @NonNull ImageView animStar6, @NonNull ImageView animStar7, @NonNull ImageView animStar8,
      @NonNull ImageView animStar9, @NonNull ImageView animToken1, @NonNull ImageView animToken2,
      @NonNull ImageView animToken3, @NonNull ImageView animToken4, @NonNull ImageView animToken5,
      @NonNull LinearLayout btn10xToken, @NonNull LinearLayout btn1xToken,
      @NonNull LinearLayout btn5xToken, @NonNull ImageView btnBackTimeSprint,
      @NonNull LinearLayout btnNewSprint, @NonNull LinearLayout btnStartShuffle,
      @NonNull ImageView fillStarBg, @NonNull FlexboxLayout flexBg, @NonNull ImageView imgFlexBg,
      @NonNull ImageView imgSprintStar1, @NonNull ImageView imgSprintStar2,
      @NonNull ImageView imgSprintStar3, @NonNull RecyclerView lytItemSprintPlayersRw,
      @NonNull LinearLayout lytPosDefiner, @NonNull ConstraintLayout lytSuffleView,
      @NonNull LinearLayout lytToken, @NonNull LinearLayout lytTokenView,
      @NonNull LinearLayout parentShuffle, @NonNull LinearLayout shuffleRoot,
      @NonNull TextView txt10xToken, @NonNull TextView txt1xToken, @NonNull TextView txt5xToken,
      @NonNull TextView txtHeaderTimeSprint, @NonNull TextView txtNewSprint,
      @NonNull TextView txtSeeResult, @NonNull TextView txtSprintProgress,
      @NonNull TextView txtSprintStar1, @NonNull TextView txtSprintStar2,
      @NonNull TextView txtSprintStar3, @NonNull TextView txtSprintTitle,
      @NonNull TextView txtStartStop, @NonNull TextView txtToken) {
    // Plain assignments with no checks; the @NonNull promises rest entirely on bind having
    // rejected missing views first.
    this.rootView = rootView;
    this.adView = adView;
    this.animStar1 = animStar1;
    this.animStar10 = animStar10;
    this.animStar2 = animStar2;
    this.animStar3 = animStar3;
    this.animStar4 = animStar4;
    this.animStar5 = animStar5;
    this.animStar6 = animStar6;
    this.animStar7 = animStar7;
    this.animStar8 = animStar8;
    this.animStar9 = animStar9;
    this.animToken1 = animToken1;
    this.animToken2 = animToken2;
    this.animToken3 = animToken3;
    this.animToken4 = animToken4;
    this.animToken5 = animToken5;
    this.btn10xToken = btn10xToken;
    this.btn1xToken = btn1xToken;
    this.btn5xToken = btn5xToken;
    this.btnBackTimeSprint = btnBackTimeSprint;
    this.btnNewSprint = btnNewSprint;
    this.btnStartShuffle = btnStartShuffle;
    this.fillStarBg = fillStarBg;
    this.flexBg = flexBg;
    this.imgFlexBg = imgFlexBg;
    this.imgSprintStar1 = imgSprintStar1;
    this.imgSprintStar2 = imgSprintStar2;
    this.imgSprintStar3 = imgSprintStar3;
    this.lytItemSprintPlayersRw = lytItemSprintPlayersRw;
    this.lytPosDefiner = lytPosDefiner;
    this.lytSuffleView = lytSuffleView;
    this.lytToken = lytToken;
    this.lytTokenView = lytTokenView;
    this.parentShuffle = parentShuffle;
    this.shuffleRoot = shuffleRoot;
    this.txt10xToken = txt10xToken;
    this.txt1xToken = txt1xToken;
    this.txt5xToken = txt5xToken;
    this.txtHeaderTimeSprint = txtHeaderTimeSprint;
    this.txtNewSprint = txtNewSprint;
    this.txtSeeResult = txtSeeResult;
    this.txtSprintProgress = txtSprintProgress;
    this.txtSprintStar1 = txtSprintStar1;
    this.txtSprintStar2 = txtSprintStar2;
    this.txtSprintStar3 = txtSprintStar3;
    this.txtSprintTitle = txtSprintTitle;
    this.txtStartStop = txtStartStop;
    this.txtToken = txtToken;
  }

  /**
   * Returns the same root that bind received, which for inflate is the freshly inflated layout
   * root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the inflated layout is not attached and gets no layout params from a
   * parent.
   */
  @NonNull
  public static FragmentTimeSprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater build layout params of the parent's type from the root's
   * layout attributes even when not attaching.
   */
  @NonNull
  public static FragmentTimeSprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when asked, is done by the addView below, so
    // the inflater returns the layout root itself rather than parent.
    View root = inflater.inflate(R.layout.fragment_time_sprint, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching means a missing view throws with root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout with these IDs below it, not only ones
   * made by inflate; findChildViewById searches beneath rootView but not rootView itself.
   */
  @NonNull
  public static FragmentTimeSprintBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // On success all 48 lookups run, one tree search per view; on failure the checks stop at the
    // first null, so later IDs are never searched.
    missingId: {
      // Checks follow field declaration order, which decides which ID is reported: if animStar2
      // and txtToken were both missing, only animStar2 appears in the message.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.animStar1;
      ImageView animStar1 = ViewBindings.findChildViewById(rootView, id);
      if (animStar1 == null) {
        break missingId;
      }

      // animStar10 is checked second, right after animStar1, so if it and animStar3 were both
      // absent the error names animStar10.
      id = R.id.animStar10;
      ImageView animStar10 = ViewBindings.findChildViewById(rootView, id);
      if (animStar10 == null) {
        break missingId;
      }

      id = R.id.animStar2;
      ImageView animStar2 = ViewBindings.findChildViewById(rootView, id);
      if (animStar2 == null) {
        break missingId;
      }

      id = R.id.animStar3;
      ImageView animStar3 = ViewBindings.findChildViewById(rootView, id);
      if (animStar3 == null) {
        break missingId;
      }

      id = R.id.animStar4;
      ImageView animStar4 = ViewBindings.findChildViewById(rootView, id);
      if (animStar4 == null) {
        break missingId;
      }

      id = R.id.animStar5;
      ImageView animStar5 = ViewBindings.findChildViewById(rootView, id);
      if (animStar5 == null) {
        break missingId;
      }

      id = R.id.animStar6;
      ImageView animStar6 = ViewBindings.findChildViewById(rootView, id);
      if (animStar6 == null) {
        break missingId;
      }

      id = R.id.animStar7;
      ImageView animStar7 = ViewBindings.findChildViewById(rootView, id);
      if (animStar7 == null) {
        break missingId;
      }

      id = R.id.animStar8;
      ImageView animStar8 = ViewBindings.findChildViewById(rootView, id);
      if (animStar8 == null) {
        break missingId;
      }

      id = R.id.animStar9;
      ImageView animStar9 = ViewBindings.findChildViewById(rootView, id);
      if (animStar9 == null) {
        break missingId;
      }

      id = R.id.animToken1;
      ImageView animToken1 = ViewBindings.findChildViewById(rootView, id);
      if (animToken1 == null) {
        break missingId;
      }

      id = R.id.animToken2;
      ImageView animToken2 = ViewBindings.findChildViewById(rootView, id);
      if (animToken2 == null) {
        break missingId;
      }

      id = R.id.animToken3;
      ImageView animToken3 = ViewBindings.findChildViewById(rootView, id);
      if (animToken3 == null) {
        break missingId;
      }

      id = R.id.animToken4;
      ImageView animToken4 = ViewBindings.findChildViewById(rootView, id);
      if (animToken4 == null) {
        break missingId;
      }

      id = R.id.animToken5;
      ImageView animToken5 = ViewBindings.findChildViewById(rootView, id);
      if (animToken5 == null) {
        break missingId;
      }

      // Each lookup's generic result is assigned to a typed local, so a view of the wrong class
      // under this ID throws ClassCastException here rather than returning null.
      id = R.id.btn10xToken;
      LinearLayout btn10xToken = ViewBindings.findChildViewById(rootView, id);
      if (btn10xToken == null) {
        break missingId;
      }

      id = R.id.btn1xToken;
      LinearLayout btn1xToken = ViewBindings.findChildViewById(rootView, id);
      if (btn1xToken == null) {
        break missingId;
      }

      id = R.id.btn5xToken;
      LinearLayout btn5xToken = ViewBindings.findChildViewById(rootView, id);
      if (btn5xToken == null) {
        break missingId;
      }

      id = R.id.btnBackTimeSprint;
      ImageView btnBackTimeSprint = ViewBindings.findChildViewById(rootView, id);
      if (btnBackTimeSprint == null) {
        break missingId;
      }

      id = R.id.btnNewSprint;
      LinearLayout btnNewSprint = ViewBindings.findChildViewById(rootView, id);
      if (btnNewSprint == null) {
        break missingId;
      }

      id = R.id.btnStartShuffle;
      LinearLayout btnStartShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnStartShuffle == null) {
        break missingId;
      }

      id = R.id.fillStarBg;
      ImageView fillStarBg = ViewBindings.findChildViewById(rootView, id);
      if (fillStarBg == null) {
        break missingId;
      }

      id = R.id.flexBg;
      FlexboxLayout flexBg = ViewBindings.findChildViewById(rootView, id);
      if (flexBg == null) {
        break missingId;
      }

      id = R.id.imgFlexBg;
      ImageView imgFlexBg = ViewBindings.findChildViewById(rootView, id);
      if (imgFlexBg == null) {
        break missingId;
      }

      id = R.id.imgSprintStar1;
      ImageView imgSprintStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSprintStar1 == null) {
        break missingId;
      }

      id = R.id.imgSprintStar2;
      ImageView imgSprintStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSprintStar2 == null) {
        break missingId;
      }

      id = R.id.imgSprintStar3;
      ImageView imgSprintStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSprintStar3 == null) {
        break missingId;
      }

      id = R.id.lytItemSprintPlayersRw;
      RecyclerView lytItemSprintPlayersRw = ViewBindings.findChildViewById(rootView, id);
      if (lytItemSprintPlayersRw == null) {
        break missingId;
      }

      id = R.id.lytPosDefiner;
      LinearLayout lytPosDefiner = ViewBindings.findChildViewById(rootView, id);
      if (lytPosDefiner == null) {
        break missingId;
      }

      id = R.id.lytSuffleView;
      ConstraintLayout lytSuffleView = ViewBindings.findChildViewById(rootView, id);
      if (lytSuffleView == null) {
        break missingId;
      }

      id = R.id.lytToken;
      LinearLayout lytToken = ViewBindings.findChildViewById(rootView, id);
      if (lytToken == null) {
        break missingId;
      }

      id = R.id.lytTokenView;
      LinearLayout lytTokenView = ViewBindings.findChildViewById(rootView, id);
      if (lytTokenView == null) {
        break missingId;
      }

      id = R.id.parentShuffle;
      LinearLayout parentShuffle = ViewBindings.findChildViewById(rootView, id);
      if (parentShuffle == null) {
        break missingId;
      }

      id = R.id.shuffleRoot;
      LinearLayout shuffleRoot = ViewBindings.findChildViewById(rootView, id);
      if (shuffleRoot == null) {
        break missingId;
      }

      // txt10xToken precedes txt1xToken for the same text-order reason as the buttons: '0' sorts
      // before 'x'.
      id = R.id.txt10xToken;
      TextView txt10xToken = ViewBindings.findChildViewById(rootView, id);
      if (txt10xToken == null) {
        break missingId;
      }

      id = R.id.txt1xToken;
      TextView txt1xToken = ViewBindings.findChildViewById(rootView, id);
      if (txt1xToken == null) {
        break missingId;
      }

      id = R.id.txt5xToken;
      TextView txt5xToken = ViewBindings.findChildViewById(rootView, id);
      if (txt5xToken == null) {
        break missingId;
      }

      id = R.id.txtHeaderTimeSprint;
      TextView txtHeaderTimeSprint = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTimeSprint == null) {
        break missingId;
      }

      id = R.id.txtNewSprint;
      TextView txtNewSprint = ViewBindings.findChildViewById(rootView, id);
      if (txtNewSprint == null) {
        break missingId;
      }

      id = R.id.txtSeeResult;
      TextView txtSeeResult = ViewBindings.findChildViewById(rootView, id);
      if (txtSeeResult == null) {
        break missingId;
      }

      id = R.id.txtSprintProgress;
      TextView txtSprintProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtSprintProgress == null) {
        break missingId;
      }

      id = R.id.txtSprintStar1;
      TextView txtSprintStar1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSprintStar1 == null) {
        break missingId;
      }

      id = R.id.txtSprintStar2;
      TextView txtSprintStar2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSprintStar2 == null) {
        break missingId;
      }

      id = R.id.txtSprintStar3;
      TextView txtSprintStar3 = ViewBindings.findChildViewById(rootView, id);
      if (txtSprintStar3 == null) {
        break missingId;
      }

      id = R.id.txtSprintTitle;
      TextView txtSprintTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSprintTitle == null) {
        break missingId;
      }

      id = R.id.txtStartStop;
      TextView txtStartStop = ViewBindings.findChildViewById(rootView, id);
      if (txtStartStop == null) {
        break missingId;
      }

      // txtToken is the last check; reaching the return below means all 48 views were found.
      id = R.id.txtToken;
      TextView txtToken = ViewBindings.findChildViewById(rootView, id);
      if (txtToken == null) {
        break missingId;
      }

      // The cast is checked only at runtime: a root that is not a ConstraintLayout throws
      // ClassCastException here, after all lookups have already succeeded.
      return new FragmentTimeSprintBinding((ConstraintLayout) rootView, adView, animStar1,
          animStar10, animStar2, animStar3, animStar4, animStar5, animStar6, animStar7, animStar8,
          animStar9, animToken1, animToken2, animToken3, animToken4, animToken5, btn10xToken,
          btn1xToken, btn5xToken, btnBackTimeSprint, btnNewSprint, btnStartShuffle, fillStarBg,
          flexBg, imgFlexBg, imgSprintStar1, imgSprintStar2, imgSprintStar3, lytItemSprintPlayersRw,
          lytPosDefiner, lytSuffleView, lytToken, lytTokenView, parentShuffle, shuffleRoot,
          txt10xToken, txt1xToken, txt5xToken, txtHeaderTimeSprint, txtNewSprint, txtSeeResult,
          txtSprintProgress, txtSprintStar1, txtSprintStar2, txtSprintStar3, txtSprintTitle,
          txtStartStop, txtToken);
    }
    // Only reached through a break, as the block always ends in a return; id still holds the ID of
    // the view that failed, and getResourceName turns it into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the readable ID, for example naming txtToken when only
    // that view is absent; nothing is caught here, so the caller of bind or inflate receives it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
