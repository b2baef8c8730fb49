/*
 * Binds one bundle item layout to typed references for its purchase area, bottom section, shaped
 * image, name and price texts. inflate builds the tree, optionally adds it to a parent, and calls
 * bind. bind looks up five children by id, takes the ConstraintLayout root itself for one more
 * field, and throws on the first id it cannot find.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.galnorel.sorucevap.R;

/**
 * Every field is set once, in the private constructor that only bind calls, so none is ever null
 * on a returned instance.
 */
public final class ItemBundleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a ConstraintLayout rather than a Button, so the element with this id must be a
   * ConstraintLayout or a subclass for the typed assignment in bind.
   */
  @NonNull
  public final ConstraintLayout btnItemBundlePurchase;

  @NonNull
  public final ConstraintLayout cLBundleBottom;

  /**
   * Typed as the Material ShapeableImageView; the layout element must be that class or a subclass.
   */
  @NonNull
  public final ShapeableImageView imgItemBundle;

  /**
   * Same object as rootView, taken from the root by a cast in bind rather than a child lookup.
   */
  @NonNull
  public final ConstraintLayout itemBundle;

  @NonNull
  public final TextView txtBundleName;

  @NonNull
  public final TextView txtItemBundlePrice;

  private ItemBundleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnItemBundlePurchase, @NonNull ConstraintLayout cLBundleBottom,
      @NonNull ShapeableImageView imgItemBundle, @NonNull ConstraintLayout itemBundle,
      @NonNull TextView txtBundleName, @NonNull TextView txtItemBundlePrice) {
    this.rootView = rootView;
    this.btnItemBundlePurchase = btnItemBundlePurchase;
    this.cLBundleBottom = cLBundleBottom;
    this.imgItemBundle = imgItemBundle;
    this.itemBundle = itemBundle;
    this.txtBundleName = txtBundleName;
    this.txtItemBundlePrice = txtItemBundlePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBundleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item root, not parent; when attachToParent is
    // true parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_bundle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBundleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.btnItemBundlePurchase;
      ConstraintLayout btnItemBundlePurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnItemBundlePurchase == null) {
        break missingId;
      }

      id = R.id.cLBundleBottom;
      ConstraintLayout cLBundleBottom = ViewBindings.findChildViewById(rootView, id);
      if (cLBundleBottom == null) {
        break missingId;
      }

      id = R.id.imgItemBundle;
      ShapeableImageView imgItemBundle = ViewBindings.findChildViewById(rootView, id);
      if (imgItemBundle == null) {
        break missingId;
      }

      // Cast after three lookups have passed and before the two text lookups; a root of another
      // type throws ClassCastException here, and id keeps the last successful value, which is not
      // reported.
      ConstraintLayout itemBundle = (ConstraintLayout) rootView;

      id = R.id.txtBundleName;
      TextView txtBundleName = ViewBindings.findChildViewById(rootView, id);
      if (txtBundleName == null) {
        break missingId;
      }

      id = R.id.txtItemBundlePrice;
      TextView txtItemBundlePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtItemBundlePrice == null) {
        break missingId;
      }

      // rootView is cast again, so the constructor gets the same ConstraintLayout both as root and
      // as itemBundle.
      return new ItemBundleBinding((ConstraintLayout) rootView, btnItemBundlePurchase,
          cLBundleBottom, imgItemBundle, itemBundle, txtBundleName, txtItemBundlePrice);
    }
    // Example: if txtBundleName and txtItemBundlePrice are both missing, the break happens at
    // txtBundleName and the message ends with a name such as
    // "com.galnorel.sorucevap:id/txtBundleName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
