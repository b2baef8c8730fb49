/*
 * Gives typed, non-null access to nineteen views of the fragment_select_language layout plus its
 * root. Construction goes one way: inflate produces the view tree from the layout resource, bind
 * looks up each view below the root in declaration order, and the private constructor stores them.
 * Lookups stop at the first absent id and throw, so no partly filled binding can exist. The holder
 * keeps no other state, and getRoot hands back the ConstraintLayout at the top of the tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.galnorel.sorucevap.R;

public final class FragmentSelectLanguageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reached through getRoot. Unlike the view fields it is not public,
   * because the ViewBinding contract exposes it through a method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All public fields below are final and set once by the constructor from views that bind
   * located. A binding holds references into one inflated tree and does not copy or refresh them.
   */
  @NonNull
  public final ImageView bgFlagEn;

  @NonNull
  public final ImageView bgFlagTr;

  @NonNull
  public final ImageView btnBackSelectLanguage;

  @NonNull
  public final LinearLayout btnContinue;

  @NonNull
  public final LinearLayout btnSelectEn;

  @NonNull
  public final LinearLayout btnSelectTr;

  @NonNull
  public final FlexboxLayout flexSelectLang;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgBgPeople;

  @NonNull
  public final ImageView imgFlagEn;

  @NonNull
  public final ImageView imgFlagTr;

  @NonNull
  public final LinearLayout imgSelectFragment;

  @NonNull
  public final LinearLayout imgSoruCevap;

  @NonNull
  public final TextView txtContinue;

  @NonNull
  public final TextView txtInfoLeague;

  @NonNull
  public final TextView txtInfoMember;

  @NonNull
  public final TextView txtSelectEn;

  @NonNull
  public final TextView txtSelectTr;

  @NonNull
  public final TextView txtTitle;

  /**
   * Called only from bind, so the argument order here must match the order in which bind passes
   * its locals. Swapping two views of the same type would still compile but would bind the wrong
   * view.
   */
  private FragmentSelectLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgFlagEn, @NonNull ImageView bgFlagTr,
      @NonNull ImageView btnBackSelectLanguage, @NonNull LinearLayout btnContinue,
      @NonNull LinearLayout btnSelectEn, @NonNull LinearLayout btnSelectTr,
      @NonNull FlexboxLayout flexSelectLang, @NonNull ImageView imageView,
      @NonNull ImageView imgBgPeople, @NonNull ImageView imgFlagEn, @NonNull ImageView imgFlagTr,
      @NonNull LinearLayout imgSelectFragment, @NonNull LinearLayout imgSoruCevap,
      @NonNull TextView txtContinue, @NonNull TextView txtInfoLeague, @NonNull TextView txtInfoMember,
      @NonNull TextView txtSelectEn, @NonNull TextView txtSelectTr, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bgFlagEn = bgFlagEn;
    this.bgFlagTr = bgFlagTr;
    this.btnBackSelectLanguage = btnBackSelectLanguage;
    this.btnContinue = btnContinue;
    this.btnSelectEn = btnSelectEn;
    this.btnSelectTr = btnSelectTr;
    this.flexSelectLang = flexSelectLang;
    this.imageView = imageView;
    this.imgBgPeople = imgBgPeople;
    this.imgFlagEn = imgFlagEn;
    this.imgFlagTr = imgFlagTr;
    this.imgSelectFragment = imgSelectFragment;
    this.imgSoruCevap = imgSoruCevap;
    this.txtContinue = txtContinue;
    this.txtInfoLeague = txtInfoLeague;
    this.txtInfoMember = txtInfoMember;
    this.txtSelectEn = txtSelectEn;
    this.txtSelectTr = txtSelectTr;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container: the view is neither attached nor given
    // layout parameters from a parent, so the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach and adds the view itself, so the value given to bind is the
    // layout's root, not the parent that LayoutInflater returns when attaching. A non-null parent
    // is still used to create the root's layout parameters. attachToParent set to true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id to the shared variable before searching, so a break leaves id set
    // to the first view that was not found. Views later in the list are not checked.
    missingId: {
      id = R.id.bg_flag_en;
      ImageView bgFlagEn = ViewBindings.findChildViewById(rootView, id);
      if (bgFlagEn == null) {
        break missingId;
      }

      id = R.id.bg_flag_tr;
      ImageView bgFlagTr = ViewBindings.findChildViewById(rootView, id);
      if (bgFlagTr == null) {
        break missingId;
      }

      id = R.id.btnBackSelectLanguage;
      ImageView btnBackSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSelectLanguage == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      LinearLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_select_en;
      LinearLayout btnSelectEn = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectEn == null) {
        break missingId;
      }

      id = R.id.btn_select_tr;
      LinearLayout btnSelectTr = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTr == null) {
        break missingId;
      }

      id = R.id.flexSelectLang;
      FlexboxLayout flexSelectLang = ViewBindings.findChildViewById(rootView, id);
      if (flexSelectLang == null) {
        break missingId;
      }

      // Like every other lookup, these image and layout views are required. A layout variant that
      // lacks img_bg_people, for instance, makes bind throw with that id rather than leave the
      // field null.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_bg_people;
      ImageView imgBgPeople = ViewBindings.findChildViewById(rootView, id);
      if (imgBgPeople == null) {
        break missingId;
      }

      id = R.id.img_flag_en;
      ImageView imgFlagEn = ViewBindings.findChildViewById(rootView, id);
      if (imgFlagEn == null) {
        break missingId;
      }

      id = R.id.img_flag_tr;
      ImageView imgFlagTr = ViewBindings.findChildViewById(rootView, id);
      if (imgFlagTr == null) {
        break missingId;
      }

      id = R.id.img_select_fragment;
      LinearLayout imgSelectFragment = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectFragment == null) {
        break missingId;
      }

      id = R.id.img_soru_cevap;
      LinearLayout imgSoruCevap = ViewBindings.findChildViewById(rootView, id);
      if (imgSoruCevap == null) {
        break missingId;
      }

      id = R.id.txt_continue;
      TextView txtContinue = ViewBindings.findChildViewById(rootView, id);
      if (txtContinue == null) {
        break missingId;
      }

      id = R.id.txt_info_league;
      TextView txtInfoLeague = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoLeague == null) {
        break missingId;
      }

      id = R.id.txt_info_member;
      TextView txtInfoMember = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoMember == null) {
        break missingId;
      }

      id = R.id.txt_select_en;
      TextView txtSelectEn = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectEn == null) {
        break missingId;
      }

      id = R.id.txt_select_tr;
      TextView txtSelectTr = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectTr == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast means the top element of fragment_select_language must be a ConstraintLayout. Any
      // other root type throws ClassCastException even though all nineteen lookups passed.
      return new FragmentSelectLanguageBinding((ConstraintLayout) rootView, bgFlagEn, bgFlagTr,
          btnBackSelectLanguage, btnContinue, btnSelectEn, btnSelectTr, flexSelectLang, imageView,
          imgBgPeople, imgFlagEn, imgFlagTr, imgSelectFragment, imgSoruCevap, txtContinue,
          txtInfoLeague, txtInfoMember, txtSelectEn, txtSelectTr, txtTitle);
    }
    // This is reached only through a break, so bind never returns null. It throws a
    // NullPointerException that names the missing resource, for example
    // "com.galnorel.sorucevap:id/txt_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
