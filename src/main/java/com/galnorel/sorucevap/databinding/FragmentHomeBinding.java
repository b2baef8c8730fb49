/*
 * Binds the views of the fragment_home layout to typed final fields, so callers reach each view
 * without calling findViewById themselves. Control starts in one of the two inflate methods, which
 * inflate the layout and pass its root to bind, or directly in bind when a caller already holds an
 * inflated root. bind looks up every id in a fixed order and either builds the object through the
 * private constructor or throws naming the first id it could not find. After construction the
 * fields never change, so one binding always refers to the same view tree.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.galnorel.sorucevap.R;
import com.galnorel.sorucevap.util.CircleProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds one reference per id in fragment_home plus the root, and each of these references is
 * non-null once an instance exists, because the constructor is private and bind throws instead of
 * passing a missing view.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; bind sets it to the same object as
     * lytHomeRoot, so both refer to one ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field below is final and set exactly once from bind, so replacing a view in
     * the hierarchy later does not update the field.
     */
    @NonNull
    public final LinearLayout btnEndGameClose;

    @NonNull
    public final LinearLayout btnEndGameWatch;

    @NonNull
    public final LinearLayout btnGoTimeSprint;

    @NonNull
    public final LinearLayout btnHomeRankedPlay;

    @NonNull
    public final ConstraintLayout btnRemindRated;

    /**
     * Typed LinearLayout even though it is looked up by the id flex_home_head, so the layout must
     * declare a LinearLayout (or subclass) there.
     */
    @NonNull
    public final LinearLayout flexHomeHead;

    /**
     * FlexboxLayout comes from the flexbox library, so the layout element must be that class or a
     * subclass of it for the lookup in bind to succeed.
     */
    @NonNull
    public final FlexboxLayout flxHomeAnim;

    /**
     * The binding only holds the RecyclerView; nothing in this class sets an adapter or layout
     * manager on it.
     */
    @NonNull
    public final RecyclerView gameRequestRw;

    @NonNull
    public final ImageView groupHomeBadge;

    @NonNull
    public final ConstraintLayout icFriends;

    @NonNull
    public final ImageView imgCrown;

    @NonNull
    public final ImageView imgEndGameSc;

    @NonNull
    public final ImageView imgFriendPush;

    @NonNull
    public final ImageView imgHomeExerciseGame;

    @NonNull
    public final ImageView imgHomeFriendGame;

    @NonNull
    public final ImageView imgLeagueCup;

    @NonNull
    public final ImageView imgPPbadge;

    /**
     * Uses CircleImageView from the circleimageview library rather than a plain ImageView; the
     * layout has to declare that type under the id img_profile.
     */
    @NonNull
    public final CircleImageView imgProfile;

    @NonNull
    public final ImageView imgRemindRatedLogo;

    @NonNull
    public final ImageView imgTimeSprint;

    @NonNull
    public final ImageView imgUserVip;

    @NonNull
    public final ImageView imgWelcome;

    @NonNull
    public final LinearLayout linearlayoutC;

    @NonNull
    public final ConstraintLayout lytEndGameLeagueRoot;

    @NonNull
    public final ConstraintLayout lytEndGameScRoot;

    @NonNull
    public final ConstraintLayout lytFadeAnim;

    @NonNull
    public final LinearLayout lytGamePlayMenu;

    @NonNull
    public final LinearLayout lytHomeAnim;

    @NonNull
    public final ConstraintLayout lytHomeAnimRoot;

    @NonNull
    public final ConstraintLayout lytHomeFriendRequest;

    /**
     * Declared as a plain View, so any widget type under this id satisfies the lookup.
     */
    @NonNull
    public final View lytHomeLagueDivider;

    @NonNull
    public final LinearLayout lytHomeLeagueIcon;

    @NonNull
    public final LinearLayout lytHomeOthers;

    /**
     * Not found through a child lookup: bind fills it with the root itself, so it is always
     * identical to the object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout lytHomeRoot;

    @NonNull
    public final ConstraintLayout lytLeague;

    @NonNull
    public final ConstraintLayout lytPlayExercise;

    @NonNull
    public final ConstraintLayout lytPlayTimeSprint;

    @NonNull
    public final ConstraintLayout lytPlayWithFriend;

    @NonNull
    public final ConstraintLayout lytProfileImg;

    @NonNull
    public final ConstraintLayout lytTaskRoot;

    @NonNull
    public final LinearLayout lytUserName;

    /**
     * CircleProgressBar is an app-specific view, so bind only succeeds when the layout declares
     * that class (or a subclass) under pbStatisticCircle.
     */
    @NonNull
    public final CircleProgressBar pbStatisticCircle;

    @NonNull
    public final ImageView taskAnimView;

    /**
     * A ToggleButton, so its checked state can be read and set through this field.
     */
    @NonNull
    public final ToggleButton toggleRemindRated;

    @NonNull
    public final TextView txtEndGameClose;

    @NonNull
    public final TextView txtEndGameLeague;

    @NonNull
    public final TextView txtEndGamePoint;

    @NonNull
    public final TextView txtEndGameSc;

    @NonNull
    public final TextView txtGroupHomeBadge;

    @NonNull
    public final TextView txtGroupNo;

    @NonNull
    public final TextView txtHomeMyLeague;

    @NonNull
    public final TextView txtHomeMyRank;

    @NonNull
    public final TextView txtHomePlay;

    @NonNull
    public final TextView txtLeaugeCardHeader;

    @NonNull
    public final TextView txtLeaugeCardPoint;

    @NonNull
    public final TextView txtNewFriendRequest;

    @NonNull
    public final TextView txtPlayExercise;

    @NonNull
    public final TextView txtPlayTimeSprint;

    @NonNull
    public final TextView txtPlayWithFriends;

    @NonNull
    public final TextView txtRatedGamePoint;

    @NonNull
    public final TextView txtRemindRated;

    @NonNull
    public final TextView txtSeeResult;

    @NonNull
    public final TextView txtStatisticPercent;

    @NonNull
    public final TextView txtTaskHeader;

    @NonNull
    public final TextView txtTaskSubTitle;

    @NonNull
    public final TextView txtUserName;

    @NonNull
    public final TextView txtWEndGameWatch;

    @NonNull
    public final TextView txtWelcome;

    /**
     * Private so that bind is the only way to build an instance, which keeps the non-null
     * guarantee on every field; the arguments arrive already checked by bind.
     */
    private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnEndGameClose,
            @NonNull LinearLayout btnEndGameWatch, @NonNull LinearLayout btnGoTimeSprint,
            @NonNull LinearLayout btnHomeRankedPlay, @NonNull ConstraintLayout btnRemindRated,
            @NonNull LinearLayout flexHomeHead, @NonNull FlexboxLayout flxHomeAnim,
            @NonNull RecyclerView gameRequestRw, @NonNull ImageView groupHomeBadge,
            @NonNull ConstraintLayout icFriends, @NonNull ImageView imgCrown, @NonNull ImageView imgEndGameSc,
            @NonNull ImageView imgFriendPush, @NonNull ImageView imgHomeExerciseGame,
            @NonNull ImageView imgHomeFriendGame, @NonNull ImageView imgLeagueCup, @NonNull ImageView imgPPbadge,
            @NonNull CircleImageView imgProfile, @NonNull ImageView imgRemindRatedLogo,
            @NonNull ImageView imgTimeSprint, @NonNull ImageView imgUserVip, @NonNull ImageView imgWelcome,
            @NonNull LinearLayout linearlayoutC, @NonNull ConstraintLayout lytEndGameLeagueRoot,
            @NonNull ConstraintLayout lytEndGameScRoot, @NonNull ConstraintLayout lytFadeAnim,
            @NonNull LinearLayout lytGamePlayMenu, @NonNull LinearLayout lytHomeAnim,
            @NonNull ConstraintLayout lytHomeAnimRoot, @NonNull ConstraintLayout lytHomeFriendRequest,
            @NonNull View lytHomeLagueDivider, @NonNull LinearLayout lytHomeLeagueIcon,
            @NonNull LinearLayout lytHomeOthers, @NonNull ConstraintLayout lytHomeRoot,
            @NonNull ConstraintLayout lytLeague, @NonNull ConstraintLayout lytPlayExercise,
            @NonNull ConstraintLayout lytPlayTimeSprint, @NonNull ConstraintLayout lytPlayWithFriend,
            @NonNull ConstraintLayout lytProfileImg, @NonNull ConstraintLayout lytTaskRoot,
            @NonNull LinearLayout lytUserName, @NonNull CircleProgressBar pbStatisticCircle,
            @NonNull ImageView taskAnimView, @NonNull ToggleButton toggleRemindRated,
            @NonNull TextView txtEndGameClose, @NonNull TextView txtEndGameLeague,
            @NonNull TextView txtEndGamePoint, @NonNull TextView txtEndGameSc,
            @NonNull TextView txtGroupHomeBadge, @NonNull TextView txtGroupNo, @NonNull TextView txtHomeMyLeague,
            @NonNull TextView txtHomeMyRank, @NonNull TextView txtHomePlay,
            @NonNull TextView txtLeaugeCardHeader, @NonNull TextView txtLeaugeCardPoint,
            @NonNull TextView txtNewFriendRequest, @NonNull TextView txtPlayExercise,
            @NonNull TextView txtPlayTimeSprint, @NonNull TextView txtPlayWithFriends,
            @NonNull TextView txtRatedGamePoint, @NonNull TextView txtRemindRated, @NonNull TextView txtSeeResult,
            @NonNull TextView txtStatisticPercent, @NonNull TextView txtTaskHeader,
            @NonNull TextView txtTaskSubTitle, @NonNull TextView txtUserName, @NonNull TextView txtWEndGameWatch,
            @NonNull TextView txtWelcome) {
        // Plain assignments with no checks; in practice bind passes the same object here and as
        // lytHomeRoot.
        this.rootView = rootView;
        this.btnEndGameClose = btnEndGameClose;
        this.btnEndGameWatch = btnEndGameWatch;
        this.btnGoTimeSprint = btnGoTimeSprint;
        this.btnHomeRankedPlay = btnHomeRankedPlay;
        this.btnRemindRated = btnRemindRated;
        this.flexHomeHead = flexHomeHead;
        this.flxHomeAnim = flxHomeAnim;
        this.gameRequestRw = gameRequestRw;
        this.groupHomeBadge = groupHomeBadge;
        this.icFriends = icFriends;
        this.imgCrown = imgCrown;
        this.imgEndGameSc = imgEndGameSc;
        this.imgFriendPush = imgFriendPush;
        this.imgHomeExerciseGame = imgHomeExerciseGame;
        this.imgHomeFriendGame = imgHomeFriendGame;
        this.imgLeagueCup = imgLeagueCup;
        this.imgPPbadge = imgPPbadge;
        this.imgProfile = imgProfile;
        this.imgRemindRatedLogo = imgRemindRatedLogo;
        this.imgTimeSprint = imgTimeSprint;
        this.imgUserVip = imgUserVip;
        this.imgWelcome = imgWelcome;
        this.linearlayoutC = linearlayoutC;
        this.lytEndGameLeagueRoot = lytEndGameLeagueRoot;
        this.lytEndGameScRoot = lytEndGameScRoot;
        this.lytFadeAnim = lytFadeAnim;
        this.lytGamePlayMenu = lytGamePlayMenu;
        this.lytHomeAnim = lytHomeAnim;
        this.lytHomeAnimRoot = lytHomeAnimRoot;
        this.lytHomeFriendRequest = lytHomeFriendRequest;
        this.lytHomeLagueDivider = lytHomeLagueDivider;
        this.lytHomeLeagueIcon = lytHomeLeagueIcon;
        this.lytHomeOthers = lytHomeOthers;
        // Receives the root view again, so lytHomeRoot and rootView alias each other.
        this.lytHomeRoot = lytHomeRoot;
        this.lytLeague = lytLeague;
        this.lytPlayExercise = lytPlayExercise;
        this.lytPlayTimeSprint = lytPlayTimeSprint;
        this.lytPlayWithFriend = lytPlayWithFriend;
        this.lytProfileImg = lytProfileImg;
        this.lytTaskRoot = lytTaskRoot;
        this.lytUserName = lytUserName;
        this.pbStatisticCircle = pbStatisticCircle;
        this.taskAnimView = taskAnimView;
        this.toggleRemindRated = toggleRemindRated;
        this.txtEndGameClose = txtEndGameClose;
        this.txtEndGameLeague = txtEndGameLeague;
        this.txtEndGamePoint = txtEndGamePoint;
        this.txtEndGameSc = txtEndGameSc;
        this.txtGroupHomeBadge = txtGroupHomeBadge;
        this.txtGroupNo = txtGroupNo;
        this.txtHomeMyLeague = txtHomeMyLeague;
        this.txtHomeMyRank = txtHomeMyRank;
        this.txtHomePlay = txtHomePlay;
        this.txtLeaugeCardHeader = txtLeaugeCardHeader;
        this.txtLeaugeCardPoint = txtLeaugeCardPoint;
        this.txtNewFriendRequest = txtNewFriendRequest;
        this.txtPlayExercise = txtPlayExercise;
        this.txtPlayTimeSprint = txtPlayTimeSprint;
        this.txtPlayWithFriends = txtPlayWithFriends;
        this.txtRatedGamePoint = txtRatedGamePoint;
        this.txtRemindRated = txtRemindRated;
        this.txtSeeResult = txtSeeResult;
        this.txtStatisticPercent = txtStatisticPercent;
        this.txtTaskHeader = txtTaskHeader;
        this.txtTaskSubTitle = txtTaskSubTitle;
        this.txtUserName = txtUserName;
        this.txtWEndGameWatch = txtWEndGameWatch;
        this.txtWelcome = txtWelcome;
    }

    /**
     * Satisfies the ViewBinding contract by returning the root of the bound tree; this is the view
     * a caller hands to the framework or adds to a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate with no parent and no attachment; without a parent the inflater has no
     * container to derive the root's layout parameters from, so the returned tree is detached.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_home and binds it in one step; when attachToParent is true the parent must
     * be non-null, because the root is added to it directly.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false so the inflater never attaches by itself; a non-null parent is still
        // used to build the root's layout parameters, and attaching is left to the explicit
        // addView below.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // Attaches only after inflation has finished, so the root goes into the parent already
        // carrying the parameters the inflater built from that parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attachment, so if bind throws because an id is missing, the
        // root has already been added to the parent.
        return bind(root);
    }

    /**
     * Resolves every required id under rootView and returns a binding, or throws if any view is
     * absent; rootView must be a ConstraintLayout, otherwise a cast below fails with
     * ClassCastException.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed and the error message can name it.
        int id;
        // Labeled block used as a single exit for failures: any break skips the return at the end
        // and falls through to the exception, so no partial binding is ever built.
        missingId: {
            // Each lookup sets id first and then searches, so the id always matches the current
            // lookup; the order here is the order in which missing views are reported, so if
            // btnEndGameClose and txtWelcome are both absent the message names btnEndGameClose.
            id = R.id.btnEndGameClose;
            // findChildViewById searches the views beneath rootView and returns null when nothing
            // carries the id; its result is generic, so a view of the wrong type raises
            // ClassCastException on this assignment rather than taking the missingId path.
            LinearLayout btnEndGameClose = ViewBindings.findChildViewById(rootView, id);
            if (btnEndGameClose == null) {
                break missingId;
            }

            id = R.id.btnEndGameWatch;
            LinearLayout btnEndGameWatch = ViewBindings.findChildViewById(rootView, id);
            if (btnEndGameWatch == null) {
                break missingId;
            }

            id = R.id.btnGoTimeSprint;
            LinearLayout btnGoTimeSprint = ViewBindings.findChildViewById(rootView, id);
            if (btnGoTimeSprint == null) {
                break missingId;
            }

            id = R.id.btnHomeRankedPlay;
            LinearLayout btnHomeRankedPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnHomeRankedPlay == null) {
                break missingId;
            }

            id = R.id.btnRemindRated;
            ConstraintLayout btnRemindRated = ViewBindings.findChildViewById(rootView, id);
            if (btnRemindRated == null) {
                break missingId;
            }

            // The resource id uses underscores (flex_home_head) while the field uses camel case;
            // the same holds for img_profile, img_welcome, lyt_home_others, lyt_league,
            // lyt_profile_img and txt_welcome.
            id = R.id.flex_home_head;
            LinearLayout flexHomeHead = ViewBindings.findChildViewById(rootView, id);
            if (flexHomeHead == null) {
                break missingId;
            }

            id = R.id.flxHomeAnim;
            // The assignment target fixes the expected class, so the view under flxHomeAnim must
            // be a FlexboxLayout; a mismatch shows up as a ClassCastException, not as a missing
            // id.
            FlexboxLayout flxHomeAnim = ViewBindings.findChildViewById(rootView, id);
            if (flxHomeAnim == null) {
                break missingId;
            }

            id = R.id.gameRequestRw;
            RecyclerView gameRequestRw = ViewBindings.findChildViewById(rootView, id);
            if (gameRequestRw == null) {
                break missingId;
            }

            id = R.id.groupHomeBadge;
            ImageView groupHomeBadge = ViewBindings.findChildViewById(rootView, id);
            if (groupHomeBadge == null) {
                break missingId;
            }

            id = R.id.icFriends;
            ConstraintLayout icFriends = ViewBindings.findChildViewById(rootView, id);
            if (icFriends == null) {
                break missingId;
            }

            id = R.id.imgCrown;
            ImageView imgCrown = ViewBindings.findChildViewById(rootView, id);
            if (imgCrown == null) {
                break missingId;
            }

            id = R.id.imgEndGameSc;
            ImageView imgEndGameSc = ViewBindings.findChildViewById(rootView, id);
            if (imgEndGameSc == null) {
                break missingId;
            }

            id = R.id.imgFriendPush;
            ImageView imgFriendPush = ViewBindings.findChildViewById(rootView, id);
            if (imgFriendPush == null) {
                break missingId;
            }

            id = R.id.imgHomeExerciseGame;
            ImageView imgHomeExerciseGame = ViewBindings.findChildViewById(rootView, id);
            if (imgHomeExerciseGame == null) {
                break missingId;
            }

            id = R.id.imgHomeFriendGame;
            ImageView imgHomeFriendGame = ViewBindings.findChildViewById(rootView, id);
            if (imgHomeFriendGame == null) {
                break missingId;
            }

            id = R.id.imgLeagueCup;
            ImageView imgLeagueCup = ViewBindings.findChildViewById(rootView, id);
            if (imgLeagueCup == null) {
                break missingId;
            }

            id = R.id.imgPPbadge;
            ImageView imgPPbadge = ViewBindings.findChildViewById(rootView, id);
            if (imgPPbadge == null) {
                break missingId;
            }

            id = R.id.img_profile;
            // The layout must declare a CircleImageView under img_profile; a plain ImageView there
            // would fail the cast on this assignment.
            CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
            if (imgProfile == null) {
                break missingId;
            }

            id = R.id.imgRemindRatedLogo;
            ImageView imgRemindRatedLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgRemindRatedLogo == null) {
                break missingId;
            }

            id = R.id.imgTimeSprint;
            ImageView imgTimeSprint = ViewBindings.findChildViewById(rootView, id);
            if (imgTimeSprint == null) {
                break missingId;
            }

            id = R.id.imgUserVip;
            ImageView imgUserVip = ViewBindings.findChildViewById(rootView, id);
            if (imgUserVip == null) {
                break missingId;
            }

            id = R.id.img_welcome;
            ImageView imgWelcome = ViewBindings.findChildViewById(rootView, id);
            if (imgWelcome == null) {
                break missingId;
            }

            id = R.id.linearlayoutC;
            LinearLayout linearlayoutC = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutC == null) {
                break missingId;
            }

            id = R.id.lytEndGameLeagueRoot;
            ConstraintLayout lytEndGameLeagueRoot = ViewBindings.findChildViewById(rootView, id);
            if (lytEndGameLeagueRoot == null) {
                break missingId;
            }

            id = R.id.lytEndGameScRoot;
            ConstraintLayout lytEndGameScRoot = ViewBindings.findChildViewById(rootView, id);
            if (lytEndGameScRoot == null) {
                break missingId;
            }

            id = R.id.lytFadeAnim;
            ConstraintLayout lytFadeAnim = ViewBindings.findChildViewById(rootView, id);
            if (lytFadeAnim == null) {
                break missingId;
            }

            id = R.id.lytGamePlayMenu;
            LinearLayout lytGamePlayMenu = ViewBindings.findChildViewById(rootView, id);
            if (lytGamePlayMenu == null) {
                break missingId;
            }

            id = R.id.lytHomeAnim;
            LinearLayout lytHomeAnim = ViewBindings.findChildViewById(rootView, id);
            if (lytHomeAnim == null) {
                break missingId;
            }

            id = R.id.lytHomeAnimRoot;
            ConstraintLayout lytHomeAnimRoot = ViewBindings.findChildViewById(rootView, id);
            if (lytHomeAnimRoot == null) {
                break missingId;
            }

            id = R.id.lytHomeFriendRequest;
            ConstraintLayout lytHomeFriendRequest = ViewBindings.findChildViewById(rootView, id);
            if (lytHomeFriendRequest == null) {
                break missingId;
            }

            id = R.id.lytHomeLagueDivider;
            // The variable is a plain View, so any widget under this id passes.
            View lytHomeLagueDivider = ViewBindings.findChildViewById(rootView, id);
            if (lytHomeLagueDivider == null) {
                break missingId;
            }

            id = R.id.lytHomeLeagueIcon;
            LinearLayout lytHomeLeagueIcon = ViewBindings.findChildViewById(rootView, id);
            if (lytHomeLeagueIcon == null) {
                break missingId;
            }

            id = R.id.lyt_home_others;
            LinearLayout lytHomeOthers = ViewBindings.findChildViewById(rootView, id);
            if (lytHomeOthers == null) {
                break missingId;
            }

            // The root is cast instead of searched for, because the child lookup only searches
            // beneath rootView and would not match the root itself; the cast runs before the
            // remaining lookups, so a root of the wrong type fails here with ClassCastException
            // before any later id is checked.
            ConstraintLayout lytHomeRoot = (ConstraintLayout) rootView;

            id = R.id.lyt_league;
            ConstraintLayout lytLeague = ViewBindings.findChildViewById(rootView, id);
            if (lytLeague == null) {
                break missingId;
            }

            id = R.id.lytPlayExercise;
            ConstraintLayout lytPlayExercise = ViewBindings.findChildViewById(rootView, id);
            if (lytPlayExercise == null) {
                break missingId;
            }

            id = R.id.lytPlayTimeSprint;
            ConstraintLayout lytPlayTimeSprint = ViewBindings.findChildViewById(rootView, id);
            if (lytPlayTimeSprint == null) {
                break missingId;
            }

            id = R.id.lytPlayWithFriend;
            ConstraintLayout lytPlayWithFriend = ViewBindings.findChildViewById(rootView, id);
            if (lytPlayWithFriend == null) {
                break missingId;
            }

            id = R.id.lyt_profile_img;
            ConstraintLayout lytProfileImg = ViewBindings.findChildViewById(rootView, id);
            if (lytProfileImg == null) {
                break missingId;
            }

            id = R.id.lytTaskRoot;
            ConstraintLayout lytTaskRoot = ViewBindings.findChildViewById(rootView, id);
            if (lytTaskRoot == null) {
                break missingId;
            }

            id = R.id.lytUserName;
            LinearLayout lytUserName = ViewBindings.findChildViewById(rootView, id);
            if (lytUserName == null) {
                break missingId;
            }

            id = R.id.pbStatisticCircle;
            // Target type is the app's CircleProgressBar, so the inflated element has to be that
            // class for the assignment to succeed.
            CircleProgressBar pbStatisticCircle = ViewBindings.findChildViewById(rootView, id);
            if (pbStatisticCircle == null) {
                break missingId;
            }

            id = R.id.taskAnimView;
            ImageView taskAnimView = ViewBindings.findChildViewById(rootView, id);
            if (taskAnimView == null) {
                break missingId;
            }

            id = R.id.toggleRemindRated;
            // A ToggleButton is required here; another compound button type under this id would
            // fail the cast.
            ToggleButton toggleRemindRated = ViewBindings.findChildViewById(rootView, id);
            if (toggleRemindRated == null) {
                break missingId;
            }

            id = R.id.txtEndGameClose;
            TextView txtEndGameClose = ViewBindings.findChildViewById(rootView, id);
            if (txtEndGameClose == null) {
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

            id = R.id.txtGroupHomeBadge;
            TextView txtGroupHomeBadge = ViewBindings.findChildViewById(rootView, id);
            if (txtGroupHomeBadge == null) {
                break missingId;
            }

            id = R.id.txtGroupNo;
            TextView txtGroupNo = ViewBindings.findChildViewById(rootView, id);
            if (txtGroupNo == null) {
                break missingId;
            }

            id = R.id.txtHomeMyLeague;
            TextView txtHomeMyLeague = ViewBindings.findChildViewById(rootView, id);
            if (txtHomeMyLeague == null) {
                break missingId;
            }

            id = R.id.txtHomeMyRank;
            TextView txtHomeMyRank = ViewBindings.findChildViewById(rootView, id);
            if (txtHomeMyRank == null) {
                break missingId;
            }

            id = R.id.txtHomePlay;
            TextView txtHomePlay = ViewBindings.findChildViewById(rootView, id);
            if (txtHomePlay == null) {
                break missingId;
            }

            id = R.id.txtLeaugeCardHeader;
            TextView txtLeaugeCardHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtLeaugeCardHeader == null) {
                break missingId;
            }

            id = R.id.txtLeaugeCardPoint;
            TextView txtLeaugeCardPoint = ViewBindings.findChildViewById(rootView, id);
            if (txtLeaugeCardPoint == null) {
                break missingId;
            }

            id = R.id.txtNewFriendRequest;
            TextView txtNewFriendRequest = ViewBindings.findChildViewById(rootView, id);
            if (txtNewFriendRequest == null) {
                break missingId;
            }

            id = R.id.txtPlayExercise;
            TextView txtPlayExercise = ViewBindings.findChildViewById(rootView, id);
            if (txtPlayExercise == null) {
                break missingId;
            }

            id = R.id.txtPlayTimeSprint;
            TextView txtPlayTimeSprint = ViewBindings.findChildViewById(rootView, id);
            if (txtPlayTimeSprint == null) {
                break missingId;
            }

            id = R.id.txtPlayWithFriends;
            TextView txtPlayWithFriends = ViewBindings.findChildViewById(rootView, id);
            if (txtPlayWithFriends == null) {
                break missingId;
            }

            id = R.id.txtRatedGamePoint;
            TextView txtRatedGamePoint = ViewBindings.findChildViewById(rootView, id);
            if (txtRatedGamePoint == null) {
                break missingId;
            }

            id = R.id.txtRemindRated;
            TextView txtRemindRated = ViewBindings.findChildViewById(rootView, id);
            if (txtRemindRated == null) {
                break missingId;
            }

            id = R.id.txtSeeResult;
            TextView txtSeeResult = ViewBindings.findChildViewById(rootView, id);
            if (txtSeeResult == null) {
                break missingId;
            }

            id = R.id.txtStatisticPercent;
            TextView txtStatisticPercent = ViewBindings.findChildViewById(rootView, id);
            if (txtStatisticPercent == null) {
                break missingId;
            }

            id = R.id.txtTaskHeader;
            TextView txtTaskHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtTaskHeader == null) {
                break missingId;
            }

            id = R.id.txtTaskSubTitle;
            TextView txtTaskSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTaskSubTitle == null) {
                break missingId;
            }

            id = R.id.txtUserName;
            TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
            if (txtUserName == null) {
                break missingId;
            }

            id = R.id.txtWEndGameWatch;
            TextView txtWEndGameWatch = ViewBindings.findChildViewById(rootView, id);
            if (txtWEndGameWatch == null) {
                break missingId;
            }

            // Last lookup in the chain; when it succeeds, every required view has been found and
            // control reaches the constructor call.
            id = R.id.txt_welcome;
            TextView txtWelcome = ViewBindings.findChildViewById(rootView, id);
            if (txtWelcome == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block, so every argument is non-null;
            // rootView is cast to ConstraintLayout again and passed twice, once as the root and
            // once as lytHomeRoot.
            return new FragmentHomeBinding((ConstraintLayout) rootView, btnEndGameClose, btnEndGameWatch,
                    btnGoTimeSprint, btnHomeRankedPlay, btnRemindRated, flexHomeHead, flxHomeAnim, gameRequestRw,
                    groupHomeBadge, icFriends, imgCrown, imgEndGameSc, imgFriendPush, imgHomeExerciseGame,
                    imgHomeFriendGame, imgLeagueCup, imgPPbadge, imgProfile, imgRemindRatedLogo, imgTimeSprint,
                    imgUserVip, imgWelcome, linearlayoutC, lytEndGameLeagueRoot, lytEndGameScRoot, lytFadeAnim,
                    lytGamePlayMenu, lytHomeAnim, lytHomeAnimRoot, lytHomeFriendRequest, lytHomeLagueDivider,
                    lytHomeLeagueIcon, lytHomeOthers, lytHomeRoot, lytLeague, lytPlayExercise, lytPlayTimeSprint,
                    lytPlayWithFriend, lytProfileImg, lytTaskRoot, lytUserName, pbStatisticCircle, taskAnimView,
                    toggleRemindRated, txtEndGameClose, txtEndGameLeague, txtEndGamePoint, txtEndGameSc,
                    txtGroupHomeBadge, txtGroupNo, txtHomeMyLeague, txtHomeMyRank, txtHomePlay, txtLeaugeCardHeader,
                    txtLeaugeCardPoint, txtNewFriendRequest, txtPlayExercise, txtPlayTimeSprint, txtPlayWithFriends,
                    txtRatedGamePoint, txtRemindRated, txtSeeResult, txtStatisticPercent, txtTaskHeader,
                    txtTaskSubTitle, txtUserName, txtWEndGameWatch, txtWelcome);
        }
        // Only reached after a break, so id holds the failing lookup's id; getResourceName turns
        // it into a readable name of the form package:id/entryName, for example ending in
        // id/btnEndGameClose, and throws Resources.NotFoundException if the id is unknown to the
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null so that callers never see a binding with missing views;
        // the message carries the resource name, which points to the layout entry that needs to be
        // added or renamed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
