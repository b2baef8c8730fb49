/*
 * Holds typed references to the views of the activity_time_sprint_game layout so callers can reach
 * them without repeated id lookups. A caller gets an instance from inflate, which builds the view
 * tree and passes it to bind, or calls bind directly on a tree that already exists. bind finds
 * each required id under the root in a fixed order and hands every result to the private
 * constructor. If any id is absent, it stops at the first one and throws a NullPointerException
 * naming that id. The root view must be a ConstraintLayout, because bind casts it both for
 * rootView and for lytGameRoot.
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

import com.google.android.flexbox.FlexboxLayout;
import com.galnorel.sorucevap.R;
import com.galnorel.sorucevap.util.RectangleProgressBar;

/**
 * Implements ViewBinding so getRoot exposes the layout's top view; every public field is final,
 * set once by the constructor and never reassigned.
 */
public final class ActivityTimeSprintGameBinding implements ViewBinding {
  /**
   * Same object as lytGameRoot: bind passes the root view, cast to ConstraintLayout, for both
   * constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of five ImageViews, animPrem1 to animPrem5, each bound from its own id, so every one
   * must exist in the layout or bind throws.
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

  /**
   * The animSc fields sort as text, so animSc10 sits between animSc1 and animSc2. The constructor
   * parameters, the assignments and bind's argument list all follow that same order, and a new
   * view must be placed consistently in all three.
   */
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

  /**
   * bind only finds this list and attaches no adapter or layout manager; a RecyclerView shows no
   * items until both are set on it.
   */
  @NonNull
  public final RecyclerView answerRw;

  /**
   * Declared as a LinearLayout rather than a Button, so any click handling must be registered on
   * this layout itself.
   */
  @NonNull
  public final LinearLayout btnQuitGame;

  @NonNull
  public final EditText edtMyAnswer;

  @NonNull
  public final ImageView fillStarBg;

  /**
   * Its type comes from the flexbox library, so that dependency must be on the classpath for bind
   * to load this class.
   */
  @NonNull
  public final FlexboxLayout flexBg;

  @NonNull
  public final ConstraintLayout gameQuestionHeader;

  @NonNull
  public final ConstraintLayout gameTopHeader;

  @NonNull
  public final ImageView imgFlexBg;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final ImageView imgLetterBadge;

  @NonNull
  public final ImageView imgLetterJoker;

  @NonNull
  public final ImageView imgSprintStar1;

  @NonNull
  public final ImageView imgSprintStar2;

  @NonNull
  public final ImageView imgSprintStar3;

  @NonNull
  public final ImageView imgTutorial;

  @NonNull
  public final ImageView imgWordBadge;

  @NonNull
  public final ImageView imgWordJoker;

  /**
   * Second RecyclerView in the layout, bound the same way as answerRw and likewise left without an
   * adapter.
   */
  @NonNull
  public final RecyclerView letterRw;

  /**
   * Not found by id: bind casts the root itself into this field, so it is the same view that
   * getRoot returns.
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
  public final LinearLayout lytPointCount;

  @NonNull
  public final LinearLayout lytQuestionBottom;

  @NonNull
  public final ConstraintLayout lytStarRw;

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
   * Uses the app's own RectangleProgressBar type, so the layout element with this id must be that
   * class or one of its subclasses.
   */
  @NonNull
  public final RectangleProgressBar pbTimerRect;

  /**
   * Declared as a plain platform ProgressBar, unlike pbTimerRect.
   */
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
  public final TextView txtSprintStar1;

  @NonNull
  public final TextView txtSprintStar2;

  @NonNull
  public final TextView txtSprintStar3;

  @NonNull
  public final TextView txtWordJoker;

  /**
   * Private, so bind is the only way to create an instance, and each argument has already been
   * checked for null before it arrives. Most parameters share types such as ImageView or TextView,
   * so arguments passed in the wrong position would still compile and would quietly bind the wrong
   * view to a field.
   */
  private ActivityTimeSprintGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animPrem1, @NonNull ImageView animPrem2, @NonNull ImageView animPrem3,
      @NonNull ImageView animPrem4, @NonNull ImageView animPrem5, @NonNull ImageView animSc1,
      @NonNull ImageView animSc10, @NonNull ImageView animSc2, @NonNull ImageView animSc3,
      @NonNull ImageView animSc4, @NonNull ImageView animSc5, @NonNull ImageView animSc6,
      @NonNull ImageView animSc7, @NonNull ImageView animSc8, @NonNull ImageView animSc9,
      @NonNull RecyclerView answerRw, @NonNull LinearLayout btnQuitGame,
      @NonNull EditText edtMyAnswer, @NonNull ImageView fillStarBg, @NonNull FlexboxLayout flexBg,
      @NonNull ConstraintLayout gameQuestionHeader, @NonNull ConstraintLayout gameTopHeader,
      @NonNull ImageView imgFlexBg, @NonNull ImageView imgGift, @NonNull ImageView imgLetterBadge,
      @NonNull ImageView imgLetterJoker, @NonNull ImageView imgSprintStar1,
      @NonNull ImageView imgSprintStar2, @NonNull ImageView imgSprintStar3,
      @NonNull ImageView imgTutorial, @NonNull ImageView imgWordBadge, @NonNull ImageView imgWordJoker,
      @NonNull RecyclerView letterRw, @NonNull ConstraintLayout lytGameRoot,
      @NonNull LinearLayout lytKeyboardTab, @NonNull ConstraintLayout lytLetterJokerRoot,
      @NonNull RelativeLayout lytLetterRw, @NonNull LinearLayout lytPointCount,
      @NonNull LinearLayout lytQuestionBottom, @NonNull ConstraintLayout lytStarRw,
      @NonNull ConstraintLayout lytTimer, @NonNull ImageView lytTimerBackGround,
      @NonNull ImageView lytTimerBackGround2, @NonNull LinearLayout lytTimerLayer,
      @NonNull ConstraintLayout lytWordJokerRoot, @NonNull RectangleProgressBar pbTimerRect,
      @NonNull ProgressBar progressExtraLetter, @NonNull ProgressBar progressQuickAnswer,
      @NonNull TextView txtLetterJoker, @NonNull TextView txtPointCount,
      @NonNull TextView txtQuestionCount, @NonNull TextView txtQuestionHeader,
      @NonNull TextView txtQuestionTimer, @NonNull TextView txtSprintStar1,
      @NonNull TextView txtSprintStar2, @NonNull TextView txtSprintStar3,
      @NonNull TextView txtWordJoker) {
    // The root is stored apart from the views found by id, because getRoot reads this field.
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
    this.fillStarBg = fillStarBg;
    this.flexBg = flexBg;
    this.gameQuestionHeader = gameQuestionHeader;
    this.gameTopHeader = gameTopHeader;
    this.imgFlexBg = imgFlexBg;
    this.imgGift = imgGift;
    this.imgLetterBadge = imgLetterBadge;
    this.imgLetterJoker = imgLetterJoker;
    this.imgSprintStar1 = imgSprintStar1;
    this.imgSprintStar2 = imgSprintStar2;
    this.imgSprintStar3 = imgSprintStar3;
    this.imgTutorial = imgTutorial;
    this.imgWordBadge = imgWordBadge;
    this.imgWordJoker = imgWordJoker;
    this.letterRw = letterRw;
    this.lytGameRoot = lytGameRoot;
    this.lytKeyboardTab = lytKeyboardTab;
    this.lytLetterJokerRoot = lytLetterJokerRoot;
    this.lytLetterRw = lytLetterRw;
    this.lytPointCount = lytPointCount;
    this.lytQuestionBottom = lytQuestionBottom;
    this.lytStarRw = lytStarRw;
    this.lytTimer = lytTimer;
    this.lytTimerBackGround = lytTimerBackGround;
    this.lytTimerBackGround2 = lytTimerBackGround2;
    this.lytTimerLayer = lytTimerLayer;
    this.lytWordJokerRoot = lytWordJokerRoot;
    this.pbTimerRect = pbTimerRect;
    this.progressExtraLetter = progressExtraLetter;
    this.progressQuickAnswer = progressQuickAnswer;
    this.txtLetterJoker = txtLetterJoker;
    this.txtPointCount = txtPointCount;
    this.txtQuestionCount = txtQuestionCount;
    this.txtQuestionHeader = txtQuestionHeader;
    this.txtQuestionTimer = txtQuestionTimer;
    this.txtSprintStar1 = txtSprintStar1;
    this.txtSprintStar2 = txtSprintStar2;
    this.txtSprintStar3 = txtSprintStar3;
    this.txtWordJoker = txtWordJoker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, typically handed to
    // setContentView or returned from a fragment's view creation.
    return rootView;
  }

  @NonNull
  public static ActivityTimeSprintGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater ignores the layout_ attributes on the root element; this form
    // suits an activity that installs the root with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSprintGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. Passing parent
    // still lets the root's layout_ attributes become LayoutParams matching that parent type, and
    // the root is added by hand below so that bind always receives the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_time_sprint_game, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the view is attached, so an exception from bind can leave an unusable
    // view already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout containing all the required ids,
   * whether inflated here or elsewhere, and each call builds a new instance. Success needs every
   * lookup to succeed. The only failure modes are the NullPointerException below, or a
   * ClassCastException when a view exists but has the wrong type.
   */
  @NonNull
  public static ActivityTimeSprintGameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // The lookups run in field order, and only the first missing id is reported. If two views are
    // absent, fixing the first just reveals the second on the next run.
    missingId: {
      id = R.id.animPrem1;
      // findChildViewById returns a generic type inferred from the variable, so its result is cast
      // to ImageView unchecked. A view with this id but a different class fails with
      // ClassCastException here rather than taking the missing-view path.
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

      // Looked up right after animSc1, matching the text ordering of the field declarations, not
      // the numeric order.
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
      // A null here means no view with this id exists under the root, since findChildViewById
      // searches the root's descendants.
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

      id = R.id.fillStarBg;
      ImageView fillStarBg = ViewBindings.findChildViewById(rootView, id);
      if (fillStarBg == null) {
        break missingId;
      }

      id = R.id.flexBg;
      // The cast to FlexboxLayout makes the layout element with this id a FlexboxLayout or
      // subclass; any other ViewGroup throws ClassCastException.
      FlexboxLayout flexBg = ViewBindings.findChildViewById(rootView, id);
      if (flexBg == null) {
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

      id = R.id.imgFlexBg;
      ImageView imgFlexBg = ViewBindings.findChildViewById(rootView, id);
      if (imgFlexBg == null) {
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
      // Last lookup before the root cast; every view before this point has been confirmed
      // non-null.
      RecyclerView letterRw = ViewBindings.findChildViewById(rootView, id);
      if (letterRw == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root's own id can't be found that
      // way. The root is cast directly instead, which throws ClassCastException if the layout's
      // top element isn't a ConstraintLayout, and it needs no null check because rootView is the
      // argument itself.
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

      id = R.id.lytStarRw;
      ConstraintLayout lytStarRw = ViewBindings.findChildViewById(rootView, id);
      if (lytStarRw == null) {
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

      id = R.id.pbTimerRect;
      // The generic lookup casts to RectangleProgressBar, so a stock ProgressBar with this id
      // would fail with ClassCastException here.
      RectangleProgressBar pbTimerRect = ViewBindings.findChildViewById(rootView, id);
      if (pbTimerRect == null) {
        break missingId;
      }

      id = R.id.progressExtraLetter;
      // Unlike pbTimerRect, any ProgressBar subclass with this id is accepted.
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

      // Bound like the other TextViews, with no check on its text.
      id = R.id.txtQuestionTimer;
      TextView txtQuestionTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestionTimer == null) {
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

      id = R.id.txtWordJoker;
      // Final lookup; reaching the next statement means all required views were found.
      TextView txtWordJoker = ViewBindings.findChildViewById(rootView, id);
      if (txtWordJoker == null) {
        break missingId;
      }

      // The arguments are positional and must match the constructor's parameter order exactly;
      // many share a type, so a swap compiles and binds fields to the wrong views.
      return new ActivityTimeSprintGameBinding((ConstraintLayout) rootView, animPrem1, animPrem2,
          animPrem3, animPrem4, animPrem5, animSc1, animSc10, animSc2, animSc3, animSc4, animSc5,
          animSc6, animSc7, animSc8, animSc9, answerRw, btnQuitGame, edtMyAnswer, fillStarBg,
          flexBg, gameQuestionHeader, gameTopHeader, imgFlexBg, imgGift, imgLetterBadge,
          imgLetterJoker, imgSprintStar1, imgSprintStar2, imgSprintStar3, imgTutorial, imgWordBadge,
          imgWordJoker, letterRw, lytGameRoot, lytKeyboardTab, lytLetterJokerRoot, lytLetterRw,
          lytPointCount, lytQuestionBottom, lytStarRw, lytTimer, lytTimerBackGround,
          lytTimerBackGround2, lytTimerLayer, lytWordJokerRoot, pbTimerRect, progressExtraLetter,
          progressQuickAnswer, txtLetterJoker, txtPointCount, txtQuestionCount, txtQuestionHeader,
          txtQuestionTimer, txtSprintStar1, txtSprintStar2, txtSprintStar3, txtWordJoker);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName gives
    // the full package:type/entry form, so a missing letterRw, for example, is reported as
    // com.galnorel.sorucevap:id/letterRw.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers catching a layout mismatch must catch that
    // type. The message carries only the first missing id, never a full list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
