/*
 * Binds the language selection layout to typed fields for an image, a loading indicator and an
 * onboarding container. The ids for the loading indicator and container are the same constants the
 * main activity binding looks up, but each binding searches only the root it is given. bind looks
 * the three views up in order and throws on the first one that is absent, naming it. inflate
 * builds the layout and delegates to bind.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorel.sorucevap.R;

public final class ActivitySelectLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar mainScreenLoading;

  @NonNull
  public final FrameLayout onboardLayout;

  private ActivitySelectLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ProgressBar mainScreenLoading,
      @NonNull FrameLayout onboardLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.mainScreenLoading = mainScreenLoading;
    this.onboardLayout = onboardLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, serves only to produce layout parameters; attaching is done
    // separately, after inflation, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If imageView is missing, the exception names imageView even when the other two are also
    // missing, since the block is left at the first null.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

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

      return new ActivitySelectLanguageBinding((ConstraintLayout) rootView, imageView,
          mainScreenLoading, onboardLayout);
    }
    // id still holds the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
