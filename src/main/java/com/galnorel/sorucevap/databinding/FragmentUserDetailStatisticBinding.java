/*
 * Binds the user-detail statistic layout, a FrameLayout root holding a RecyclerView and a no-match
 * text, to typed fields. The inflate overloads build the tree and call bind, which casts the root,
 * finds both children by id and throws on the first one absent.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

/**
 * rootView and rootUserDetailStatistic hold the same FrameLayout once bind has built the object.
 */
public final class FragmentUserDetailStatisticBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootUserDetailStatistic;

  @NonNull
  public final TextView txtNoMatch;

  @NonNull
  public final RecyclerView userMatchRw;

  private FragmentUserDetailStatisticBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootUserDetailStatistic, @NonNull TextView txtNoMatch,
      @NonNull RecyclerView userMatchRw) {
    this.rootView = rootView;
    this.rootUserDetailStatistic = rootUserDetailStatistic;
    this.txtNoMatch = txtNoMatch;
    this.userMatchRw = userMatchRw;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDetailStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDetailStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_user_detail_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDetailStatisticBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // The cast runs before any lookup and does not set id, so a non-FrameLayout root fails with
      // ClassCastException before either child is checked.
      FrameLayout rootUserDetailStatistic = (FrameLayout) rootView;

      id = R.id.txtNoMatch;
      TextView txtNoMatch = ViewBindings.findChildViewById(rootView, id);
      if (txtNoMatch == null) {
        break missingId;
      }

      id = R.id.userMatchRw;
      RecyclerView userMatchRw = ViewBindings.findChildViewById(rootView, id);
      if (userMatchRw == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the first two constructor arguments are the same
      // object.
      return new FragmentUserDetailStatisticBinding((FrameLayout) rootView, rootUserDetailStatistic,
          txtNoMatch, userMatchRw);
    }
    // If txtNoMatch is absent, id still holds R.id.txtNoMatch and the message ends with a name
    // such as "com.galnorel.sorucevap:id/txtNoMatch"; userMatchRw is checked only after txtNoMatch
    // is found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
