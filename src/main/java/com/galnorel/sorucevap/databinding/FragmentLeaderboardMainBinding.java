/*
 * Binds the leaderboard layout, a ViewPager, a TabLayout and two header texts, into final fields.
 * The root ConstraintLayout is exposed both through getRoot() and as lytLboardMain. inflate builds
 * the tree from the layout resource and hands it to bind. bind checks the four children in order
 * and throws, naming the first one that is missing.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galnorel.sorucevap.R;

public final class FragmentLeaderboardMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lytLboardMain;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtHeaderLboard;

  @NonNull
  public final TextView txtHeaderLboardSub;

  private FragmentLeaderboardMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lytLboardMain, @NonNull ViewPager pager,
      @NonNull TabLayout tabLayout, @NonNull TextView txtHeaderLboard,
      @NonNull TextView txtHeaderLboardSub) {
    this.rootView = rootView;
    this.lytLboardMain = lytLboardMain;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.txtHeaderLboard = txtHeaderLboard;
    this.txtHeaderLboardSub = txtHeaderLboardSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, reaches bind; the parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_leaderboard_main, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before id is first assigned, so a wrong root type ends as a
      // ClassCastException. Every later break comes after id is set, which keeps id definitely
      // assigned where the exception is built.
      ConstraintLayout lytLboardMain = (ConstraintLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The resource id is tab_layout while the field is tabLayout; a search for either name finds
      // only one of them.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtHeaderLboard;
      TextView txtHeaderLboard = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderLboard == null) {
        break missingId;
      }

      id = R.id.txtHeaderLboardSub;
      TextView txtHeaderLboardSub = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderLboardSub == null) {
        break missingId;
      }

      return new FragmentLeaderboardMainBinding((ConstraintLayout) rootView, lytLboardMain, pager,
          tabLayout, txtHeaderLboard, txtHeaderLboardSub);
    }
    // For example, if the pager is missing, id is still R.id.pager, the message names that
    // resource, and tab_layout and both headers are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
