/*
 * Wraps the game screen's view tree so callers get typed, non-null references to its views instead
 * of looking each one up. Either inflate method builds the tree from R.layout.activity_game and
 * hands it to bind. Callers that already have a tree can call bind directly. bind resolves every
 * required view ID under the root, fails fast naming the first ID it cannot find, and passes the
 * found views to the private constructor. After that the instance only holds references, and
 * getRoot returns the top-level ConstraintLayout.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;
import com.galnorel.sorucevap.util.RectangleProgressBar;

/**
 * Instances are immutable holders: every field is final and set once in the constructor, and bind
 * is the only place that calls that constructor.
 */
public final class ActivityGameBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind stores the same object in lytGameRoot, so the two
   * references are interchangeable.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are ordered alphabetically by view ID, which is why animSc10 sits between animSc1 and
   * animSc2; the constructor parameters and the call at the end of bind follow the same order.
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
  public final ImageView animSc10;

  @NonNull
  public final ImageView animSc2;

  @NonNull
  public final ImageView animSc3;

  @NonNull
  public final ImageView animSc4;

  @NonNull
  public final ImageView animSc5;

  @NonNull
  public final ImageView animSc6;

  @NonNull
  public final ImageView animSc7;

  @NonNull
  public final ImageView animSc8;

  @NonNull
  public final ImageView animSc9;

  @NonNull
  public final RecyclerView answerRw;

  @NonNull
  public final LinearLayout btnQuitGame;

  @NonNull
  public final EditText edtMyAnswer;

  @NonNull
  public final ConstraintLayout gameQuestionHeader;

  @NonNull
  public final ConstraintLayout gameTopHeader;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final ImageView imgLetterBadge;

  @NonNull
  public final ImageView imgLetterJoker;

  @NonNull
  public final ImageView imgTutorial;

  @NonNull
  public final ImageView imgWordBadge;

  @NonNull
  public final ImageView imgWordJoker;

  @NonNull
  public final RecyclerView letterRw;

  /**
   * Not found by an ID search: bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayout lytGameRoot;

  @NonNull
  public final LinearLayout lytKeyboardTab;

  @NonNull
  public final ConstraintLayout lytLetterJokerRoot;

  @NonNull
  public final RelativeLayout lytLetterRw;

  @NonNull
  public final LinearLayout lytPlayerRw;

  @NonNull
  public final LinearLayout lytPointCount;

  @NonNull
  public final LinearLayout lytQuestionBottom;

  @NonNull
  public final ConstraintLayout lytTimer;

  @NonNull
  public final ImageView lytTimerBackGround;

  @NonNull
  public final ImageView lytTimerBackGround2;

  @NonNull
  public final LinearLayout lytTimerLayer;

  @NonNull
  public final ConstraintLayout lytWordJokerRoot;

  /**
   * Typed as the app's own RectangleProgressBar rather than the platform ProgressBar used for
   * progressExtraLetter and progressQuickAnswer.
   */
  @NonNull
  public final RectangleProgressBar pbTimerRect;

  @NonNull
  public final RecyclerView playerScoresRw;

  @NonNull
  public final ProgressBar progressExtraLetter;

  @NonNull
  public final ProgressBar progressQuickAnswer;

  @NonNull
  public final TextView txtLetterJoker;

  @NonNull
  public final TextView txtPointCount;

  @NonNull
  public final TextView txtQuestionCount;

  @NonNull
  public final TextView txtQuestionHeader;

  @NonNull
  public final TextView txtQuestionTimer;

  @NonNull
  public final TextView txtWordJoker;

  /**
   * Arguments are positional and many share a type, such as the fifteen ImageViews whose names
   * start with anim. Reordering parameters here, or arguments in the call at the end of bind,
   * would swap views without any compile error.
   */
  private ActivityGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animPrem1,
      @NonNull ImageView animPrem2, @NonNull ImageView animPrem3, @NonNull ImageView animPrem4,
      @NonNull ImageView animPrem5, @NonNull ImageView animSc1, @NonNull ImageView animSc10,
      @NonNull ImageView animSc2, @NonNull ImageView animSc3, @NonNull ImageView animSc4,
      @NonNull ImageView animSc5, @NonNull ImageView animSc6, @NonNull ImageView animSc7,
      @NonNull ImageView animSc8, @NonNull ImageView animSc9, @NonNull RecyclerView answerRw,
      @NonNull LinearLayout btnQuitGame, @NonNull EditText edtMyAnswer,
      @NonNull ConstraintLayout gameQuestionHeader, @NonNull ConstraintLayout gameTopHeader,
      @NonNull ImageView imgGift, @NonNull ImageView imgLetterBadge,
      @NonNull ImageView imgLetterJoker, @NonNull ImageView imgTutorial,
      @NonNull ImageView imgWordBadge, @NonNull ImageView imgWordJoker,
      @NonNull RecyclerView letterRw, @NonNull ConstraintLayout lytGameRoot,
      @NonNull LinearLayout lytKeyboardTab, @NonNull ConstraintLayout lytLetterJokerRoot,
      @NonNull RelativeLayout lytLetterRw, @NonNull LinearLayout lytPlayerRw,
      @NonNull LinearLayout lytPointCount, @NonNull LinearLayout lytQuestionBottom,
      @NonNull ConstraintLayout lytTimer, @NonNull ImageView lytTimerBackGround,
      @NonNull ImageView lytTimerBackGround2, @NonNull LinearLayout lytTimerLayer,
      @NonNull ConstraintLayout lytWordJokerRoot, @NonNull RectangleProgressBar pbTimerRect,
      @NonNull RecyclerView playerScoresRw, @NonNull ProgressBar progressExtraLetter,
      @NonNull ProgressBar progressQuickAnswer, @NonNull TextView txtLetterJoker,
      @NonNull TextView txtPointCount, @NonNull TextView txtQuestionCount,
      @NonNull TextView txtQuestionHeader, @NonNull TextView txtQuestionTimer,
      @NonNull TextView txtWordJoker) {
    // Only stores references; no view is changed, measured or attached here.
    this.rootView = rootView;
    this.animPrem1 = animPrem1;
    this.animPrem2 = animPrem2;
    this.animPrem3 = animPrem3;
    this.animPrem4 = animPrem4;
    this.animPrem5 = animPrem5;
    this.animSc1 = animSc1;
    this.animSc10 = animSc10;
    this.animSc2 = animSc2;
    this.animSc3 = animSc3;
    this.animSc4 = animSc4;
    this.animSc5 = animSc5;
    this.animSc6 = animSc6;
    this.animSc7 = animSc7;
    this.animSc8 = animSc8;
    this.animSc9 = animSc9;
    this.answerRw = answerRw;
    this.btnQuitGame = btnQuitGame;
    this.edtMyAnswer = edtMyAnswer;
    this.gameQuestionHeader = gameQuestionHeader;
    this.gameTopHeader = gameTopHeader;
    this.imgGift = imgGift;
    this.imgLetterBadge = imgLetterBadge;
    this.imgLetterJoker = imgLetterJoker;
    this.imgTutorial = imgTutorial;
    this.imgWordBadge = imgWordBadge;
    this.imgWordJoker = imgWordJoker;
    this.letterRw = letterRw;
    this.lytGameRoot = lytGameRoot;
    this.lytKeyboardTab = lytKeyboardTab;
    this.lytLetterJokerRoot = lytLetterJokerRoot;
    this.lytLetterRw = lytLetterRw;
    this.lytPlayerRw = lytPlayerRw;
    this.lytPointCount = lytPointCount;
    this.lytQuestionBottom = lytQuestionBottom;
    this.lytTimer = lytTimer;
    this.lytTimerBackGround = lytTimerBackGround;
    this.lytTimerBackGround2 = lytTimerBackGround2;
    this.lytTimerLayer = lytTimerLayer;
    this.lytWordJokerRoot = lytWordJokerRoot;
    this.pbTimerRect = pbTimerRect;
    this.playerScoresRw = playerScoresRw;
    this.progressExtraLetter = progressExtraLetter;
    this.progressQuickAnswer = progressQuickAnswer;
    this.txtLetterJoker = txtLetterJoker;
    this.txtPointCount = txtPointCount;
    this.txtQuestionCount = txtQuestionCount;
    this.txtQuestionHeader = txtQuestionHeader;
    this.txtQuestionTimer = txtQuestionTimer;
    this.txtWordJoker = txtWordJoker;
  }

  /**
   * Returns the outermost ConstraintLayout that holds every bound view; it is the same object as
   * lytGameRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's own layout_ attributes are not turned
   * into layout parameters.
   */
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root, not the parent,
    // and bind gets the right view. Passing parent still lets the inflater build layout parameters
    // that match the parent's type.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    // When attachToParent is true, parent must be non-null, or this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root in both cases, so a layout missing any required ID
    // fails here rather than at the first use of a field.
    return bind(root);
  }

  /**
   * Binds the views of a tree that already exists. Each required ID is looked up in a fixed order,
   * and the first one that is missing ends the search.
   */
  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set just before each lookup, so after a break it
    // still holds the ID that was not found and the code after the block can report it.
    int id;
    // Labeled block used as an early exit: any break jumps past the return to the error path,
    // while reaching the end returns a complete binding. For example, if the layout had no view
    // with ID animPrem3, the first two lookups succeed, id is set to R.id.animPrem3, that lookup
    // returns null, and the thrown message names animPrem3.
    missingId: {
      id = R.id.animPrem1;
      // findChildViewById searches the descendants of rootView but not rootView itself. Its result
      // is cast to the declared type, so a view of another class under this ID throws
      // ClassCastException here instead of giving null.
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

      id = R.id.animSc10;
      ImageView animSc10 = ViewBindings.findChildViewById(rootView, id);
      if (animSc10 == null) {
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

      id = R.id.animSc6;
      ImageView animSc6 = ViewBindings.findChildViewById(rootView, id);
      if (animSc6 == null) {
        break missingId;
      }

      id = R.id.animSc7;
      ImageView animSc7 = ViewBindings.findChildViewById(rootView, id);
      if (animSc7 == null) {
        break missingId;
      }

      id = R.id.animSc8;
      ImageView animSc8 = ViewBindings.findChildViewById(rootView, id);
      if (animSc8 == null) {
        break missingId;
      }

      id = R.id.animSc9;
      ImageView animSc9 = ViewBindings.findChildViewById(rootView, id);
      if (animSc9 == null) {
        break missingId;
      }

      id = R.id.answerRw;
      // The RecyclerView lookups only check that the view exists; no adapter or layout manager is
      // set here.
      RecyclerView answerRw = ViewBindings.findChildViewById(rootView, id);
      if (answerRw == null) {
        break missingId;
      }

      id = R.id.btnQuitGame;
      LinearLayout btnQuitGame = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitGame == null) {
        break missingId;
      }

      id = R.id.edtMyAnswer;
      EditText edtMyAnswer = ViewBindings.findChildViewById(rootView, id);
      if (edtMyAnswer == null) {
        break missingId;
      }

      id = R.id.gameQuestionHeader;
      ConstraintLayout gameQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (gameQuestionHeader == null) {
        break missingId;
      }

      id = R.id.gameTopHeader;
      ConstraintLayout gameTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (gameTopHeader == null) {
        break missingId;
      }

      id = R.id.imgGift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.imgLetterBadge;
      ImageView imgLetterBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgLetterBadge == null) {
        break missingId;
      }

      id = R.id.imgLetterJoker;
      ImageView imgLetterJoker = ViewBindings.findChildViewById(rootView, id);
      if (imgLetterJoker == null) {
        break missingId;
      }

      id = R.id.imgTutorial;
      ImageView imgTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imgTutorial == null) {
        break missingId;
      }

      id = R.id.imgWordBadge;
      ImageView imgWordBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgWordBadge == null) {
        break missingId;
      }

      id = R.id.imgWordJoker;
      ImageView imgWordJoker = ViewBindings.findChildViewById(rootView, id);
      if (imgWordJoker == null) {
        break missingId;
      }

      id = R.id.letterRw;
      RecyclerView letterRw = ViewBindings.findChildViewById(rootView, id);
      if (letterRw == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, because the child lookup used
      // everywhere else never returns the root. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout lytGameRoot = (ConstraintLayout) rootView;

      id = R.id.lytKeyboardTab;
      LinearLayout lytKeyboardTab = ViewBindings.findChildViewById(rootView, id);
      if (lytKeyboardTab == null) {
        break missingId;
      }

      id = R.id.lytLetterJokerRoot;
      ConstraintLayout lytLetterJokerRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytLetterJokerRoot == null) {
        break missingId;
      }

      id = R.id.lytLetterRw;
      RelativeLayout lytLetterRw = ViewBindings.findChildViewById(rootView, id);
      if (lytLetterRw == null) {
        break missingId;
      }

      id = R.id.lytPlayerRw;
      LinearLayout lytPlayerRw = ViewBindings.findChildViewById(rootView, id);
      if (lytPlayerRw == null) {
        break missingId;
      }

      id = R.id.lytPointCount;
      LinearLayout lytPointCount = ViewBindings.findChildViewById(rootView, id);
      if (lytPointCount == null) {
        break missingId;
      }

      id = R.id.lytQuestionBottom;
      LinearLayout lytQuestionBottom = ViewBindings.findChildViewById(rootView, id);
      if (lytQuestionBottom == null) {
        break missingId;
      }

      id = R.id.lytTimer;
      ConstraintLayout lytTimer = ViewBindings.findChildViewById(rootView, id);
      if (lytTimer == null) {
        break missingId;
      }

      id = R.id.lytTimerBackGround;
      ImageView lytTimerBackGround = ViewBindings.findChildViewById(rootView, id);
      if (lytTimerBackGround == null) {
        break missingId;
      }

      id = R.id.lytTimerBackGround2;
      ImageView lytTimerBackGround2 = ViewBindings.findChildViewById(rootView, id);
      if (lytTimerBackGround2 == null) {
        break missingId;
      }

      id = R.id.lytTimerLayer;
      LinearLayout lytTimerLayer = ViewBindings.findChildViewById(rootView, id);
      if (lytTimerLayer == null) {
        break missingId;
      }

      id = R.id.lytWordJokerRoot;
      ConstraintLayout lytWordJokerRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytWordJokerRoot == null) {
        break missingId;
      }

      // The result is assigned to the app's RectangleProgressBar type, so a plain ProgressBar
      // under this ID would fail at this assignment rather than at first use.
      id = R.id.pbTimerRect;
      RectangleProgressBar pbTimerRect = ViewBindings.findChildViewById(rootView, id);
      if (pbTimerRect == null) {
        break missingId;
      }

      id = R.id.playerScoresRw;
      RecyclerView playerScoresRw = ViewBindings.findChildViewById(rootView, id);
      if (playerScoresRw == null) {
        break missingId;
      }

      id = R.id.progressExtraLetter;
      ProgressBar progressExtraLetter = ViewBindings.findChildViewById(rootView, id);
      if (progressExtraLetter == null) {
        break missingId;
      }

      id = R.id.progressQuickAnswer;
      ProgressBar progressQuickAnswer = ViewBindings.findChildViewById(rootView, id);
      if (progressQuickAnswer == null) {
        break missingId;
      }

      id = R.id.txtLetterJoker;
      TextView txtLetterJoker = ViewBindings.findChildViewById(rootView, id);
      if (txtLetterJoker == null) {
        break missingId;
      }

      id = R.id.txtPointCount;
      TextView txtPointCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPointCount == null) {
        break missingId;
      }

      id = R.id.txtQuestionCount;
      TextView txtQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestionCount == null) {
        break missingId;
      }

      id = R.id.txtQuestionHeader;
      TextView txtQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestionHeader == null) {
        break missingId;
      }

      id = R.id.txtQuestionTimer;
      TextView txtQuestionTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestionTimer == null) {
        break missingId;
      }

      // Last required lookup; control reaches the constructor call below only when every lookup
      // has succeeded.
      id = R.id.txtWordJoker;
      TextView txtWordJoker = ViewBindings.findChildViewById(rootView, id);
      if (txtWordJoker == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as lytGameRoot; the argument order
      // must match the constructor exactly.
      return new ActivityGameBinding((ConstraintLayout) rootView, animPrem1, animPrem2, animPrem3,
          animPrem4, animPrem5, animSc1, animSc10, animSc2, animSc3, animSc4, animSc5, animSc6,
          animSc7, animSc8, animSc9, answerRw, btnQuitGame, edtMyAnswer, gameQuestionHeader,
          gameTopHeader, imgGift, imgLetterBadge, imgLetterJoker, imgTutorial, imgWordBadge,
          imgWordJoker, letterRw, lytGameRoot, lytKeyboardTab, lytLetterJokerRoot, lytLetterRw,
          lytPlayerRw, lytPointCount, lytQuestionBottom, lytTimer, lytTimerBackGround,
          lytTimerBackGround2, lytTimerLayer, lytWordJokerRoot, pbTimerRect, playerScoresRw,
          progressExtraLetter, progressQuickAnswer, txtLetterJoker, txtPointCount, txtQuestionCount,
          txtQuestionHeader, txtQuestionTimer, txtWordJoker);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, so the message points at the view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field, which keeps the
    // NonNull promise on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
