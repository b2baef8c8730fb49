/*
 * Binds the main activity layout to typed fields for its loading indicator and onboarding
 * container. inflate builds the layout and hands the root to bind. bind looks up both children by
 * id and throws on the first one that is absent, naming it. The private constructor runs only
 * after both are found.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mainScreenLoading;

  @NonNull
  public final FrameLayout onboardLayout;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mainScreenLoading, @NonNull FrameLayout onboardLayout) {
    this.rootView = rootView;
    this.mainScreenLoading = mainScreenLoading;
    this.onboardLayout = onboardLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater only uses the parent for layout parameters; attaching
    // happens below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mainScreen_loading;
      ProgressBar mainScreenLoading = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenLoading == null) {
        break missingId;
      }

      id = R.id.onboardLayout;
      FrameLayout onboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (onboardLayout == null) {
        break missingId;
      }

      // The root has no field of its own beyond rootView; a root that is not a ConstraintLayout
      // throws ClassCastException here, after both lookups succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, mainScreenLoading, onboardLayout);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
