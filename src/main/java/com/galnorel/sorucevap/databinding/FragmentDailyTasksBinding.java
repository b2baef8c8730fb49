/*
 * Binds the daily-tasks layout to typed view references. The inflate overloads turn
 * R.layout.fragment_daily_tasks into a view tree and pass its root to bind. bind looks up twelve
 * required child views by ID and builds a holder whose fields are final. Either every view is
 * found and a holder is returned, or bind throws and no holder exists.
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

import com.galnorel.sorucevap.R;

public final class FragmentDailyTasksBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose ConstraintLayout return type depends on
   * the cast made in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animPrem1;

  @NonNull
  public final ImageView animSc1;

  @NonNull
  public final ImageView animSc2;

  @NonNull
  public final ImageView btnBackTasks;

  @NonNull
  public final RecyclerView dailyTaskRw;

  @NonNull
  public final LinearLayout lytStoreExtra;

  @NonNull
  public final LinearLayout lytStoreQuick;

  @NonNull
  public final LinearLayout lytStoreSc;

  @NonNull
  public final TextView txtHeaderTasks;

  @NonNull
  public final TextView txtShopExtra;

  @NonNull
  public final TextView txtShopQuick;

  @NonNull
  public final TextView txtShopSc;

  /**
   * Private so that holders come only from bind, which has already found every argument in the
   * layout; it stores the references without looking anything up itself.
   */
  private FragmentDailyTasksBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animPrem1,
      @NonNull ImageView animSc1, @NonNull ImageView animSc2, @NonNull ImageView btnBackTasks,
      @NonNull RecyclerView dailyTaskRw, @NonNull LinearLayout lytStoreExtra,
      @NonNull LinearLayout lytStoreQuick, @NonNull LinearLayout lytStoreSc,
      @NonNull TextView txtHeaderTasks, @NonNull TextView txtShopExtra,
      @NonNull TextView txtShopQuick, @NonNull TextView txtShopSc) {
    this.rootView = rootView;
    this.animPrem1 = animPrem1;
    this.animSc1 = animSc1;
    this.animSc2 = animSc2;
    this.btnBackTasks = btnBackTasks;
    this.dailyTaskRw = dailyTaskRw;
    this.lytStoreExtra = lytStoreExtra;
    this.lytStoreQuick = lytStoreQuick;
    this.lytStoreSc = lytStoreSc;
    this.txtHeaderTasks = txtHeaderTasks;
    this.txtShopExtra = txtShopExtra;
    this.txtShopQuick = txtShopQuick;
    this.txtShopSc = txtShopSc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because a true value would make inflate return the parent
    // rather than the layout's own root, which bind needs; parent is passed only so its layout
    // params are generated.
    View root = inflater.inflate(R.layout.fragment_daily_tasks, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyTasksBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Because id is set before each lookup, a break leaves it holding the first absent view, and
    // views after that one are never searched. For example, with animPrem1 found and animSc1
    // absent, the second check breaks with id equal to R.id.animSc1.
    missingId: {
      id = R.id.animPrem1;
      ImageView animPrem1 = ViewBindings.findChildViewById(rootView, id);
      if (animPrem1 == null) {
        break missingId;
      }

      id = R.id.animSc1;
      ImageView animSc1 = ViewBindings.findChildViewById(rootView, id);
      if (animSc1 == null) {
        break missingId;
      }

      id = R.id.animSc2;
      ImageView animSc2 = ViewBindings.findChildViewById(rootView, id);
      if (animSc2 == null) {
        break missingId;
      }

      id = R.id.btnBackTasks;
      ImageView btnBackTasks = ViewBindings.findChildViewById(rootView, id);
      if (btnBackTasks == null) {
        break missingId;
      }

      id = R.id.dailyTaskRw;
      RecyclerView dailyTaskRw = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskRw == null) {
        break missingId;
      }

      id = R.id.lytStoreExtra;
      LinearLayout lytStoreExtra = ViewBindings.findChildViewById(rootView, id);
      if (lytStoreExtra == null) {
        break missingId;
      }

      id = R.id.lytStoreQuick;
      LinearLayout lytStoreQuick = ViewBindings.findChildViewById(rootView, id);
      if (lytStoreQuick == null) {
        break missingId;
      }

      id = R.id.lytStoreSc;
      LinearLayout lytStoreSc = ViewBindings.findChildViewById(rootView, id);
      if (lytStoreSc == null) {
        break missingId;
      }

      id = R.id.txtHeaderTasks;
      TextView txtHeaderTasks = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTasks == null) {
        break missingId;
      }

      id = R.id.txtShopExtra;
      TextView txtShopExtra = ViewBindings.findChildViewById(rootView, id);
      if (txtShopExtra == null) {
        break missingId;
      }

      id = R.id.txtShopQuick;
      TextView txtShopQuick = ViewBindings.findChildViewById(rootView, id);
      if (txtShopQuick == null) {
        break missingId;
      }

      id = R.id.txtShopSc;
      TextView txtShopSc = ViewBindings.findChildViewById(rootView, id);
      if (txtShopSc == null) {
        break missingId;
      }

      // By this point all twelve lookups have succeeded, so every field is non-null as annotated;
      // the cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentDailyTasksBinding((ConstraintLayout) rootView, animPrem1, animSc1, animSc2,
          btnBackTasks, dailyTaskRw, lytStoreExtra, lytStoreQuick, lytStoreSc, txtHeaderTasks,
          txtShopExtra, txtShopQuick, txtShopSc);
    }
    // The resource name is the full ID, for example "com.galnorel.sorucevap:id/dailyTaskRw"
    // when the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception, never as a null return or a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
