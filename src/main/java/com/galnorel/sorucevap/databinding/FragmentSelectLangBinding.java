/*
 * Wraps the views of the fragment_select_lang layout in one object, so callers reach them through
 * typed, non-null fields instead of repeated lookups. Both inflate methods turn the layout
 * resource into a view tree and hand its root to bind. bind finds each required view by id in a
 * fixed order, and only then calls the private constructor. A caller therefore gets either a
 * binding with every field set or an exception naming the first id bind could not find. getRoot
 * returns the layout's top ConstraintLayout, which a fragment or activity attaches or returns as
 * its content.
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

public final class FragmentSelectLangBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here on is a view that bind found under the root. Since bind throws
   * before construction when any view is absent, none of these fields is null on a built binding.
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
  public final ImageView imgFlagEn;

  @NonNull
  public final ImageView imgFlagTr;

  @NonNull
  public final LinearLayout imgSelectFragment;

  @NonNull
  public final TextView txtContinue;

  @NonNull
  public final TextView txtHeaderUpdateProfile;

  @NonNull
  public final TextView txtInfoLeague;

  @NonNull
  public final TextView txtInfoMember;

  @NonNull
  public final TextView txtSelectEn;

  @NonNull
  public final TextView txtSelectTr;

  /**
   * Private so that instances come only from bind, which ensures every argument was found in the
   * same view tree passed as rootView.
   */
  private FragmentSelectLangBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgFlagEn,
      @NonNull ImageView bgFlagTr, @NonNull ImageView btnBackSelectLanguage,
      @NonNull LinearLayout btnContinue, @NonNull LinearLayout btnSelectEn,
      @NonNull LinearLayout btnSelectTr, @NonNull FlexboxLayout flexSelectLang,
      @NonNull ImageView imgFlagEn, @NonNull ImageView imgFlagTr,
      @NonNull LinearLayout imgSelectFragment, @NonNull TextView txtContinue,
      @NonNull TextView txtHeaderUpdateProfile, @NonNull TextView txtInfoLeague,
      @NonNull TextView txtInfoMember, @NonNull TextView txtSelectEn, @NonNull TextView txtSelectTr) {
    this.rootView = rootView;
    this.bgFlagEn = bgFlagEn;
    this.bgFlagTr = bgFlagTr;
    this.btnBackSelectLanguage = btnBackSelectLanguage;
    this.btnContinue = btnContinue;
    this.btnSelectEn = btnSelectEn;
    this.btnSelectTr = btnSelectTr;
    this.flexSelectLang = flexSelectLang;
    this.imgFlagEn = imgFlagEn;
    this.imgFlagTr = imgFlagTr;
    this.imgSelectFragment = imgSelectFragment;
    this.txtContinue = txtContinue;
    this.txtHeaderUpdateProfile = txtHeaderUpdateProfile;
    this.txtInfoLeague = txtInfoLeague;
    this.txtInfoMember = txtInfoMember;
    this.txtSelectEn = txtSelectEn;
    this.txtSelectTr = txtSelectTr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLangBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from the root's
    // layout_ attributes, so the view comes back unattached and without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because LayoutInflater returns the
    // parent rather than the new view when it attaches, and bind needs the layout's own root. A
    // non-null parent still supplies layout parameters. When attachToParent is true, parent must
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_select_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLangBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the id that
    // failed. The checks run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.bg_flag_en;
      // findChildViewById searches beneath rootView and returns null rather than throwing when
      // nothing there carries the id. The null check turns that into a jump out of the block.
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

      id = R.id.txt_continue;
      TextView txtContinue = ViewBindings.findChildViewById(rootView, id);
      if (txtContinue == null) {
        break missingId;
      }

      id = R.id.txtHeaderUpdateProfile;
      TextView txtHeaderUpdateProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderUpdateProfile == null) {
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

      // The cast assumes the layout's top element is a ConstraintLayout. A different root view
      // would raise ClassCastException here, after all lookups have succeeded.
      return new FragmentSelectLangBinding((ConstraintLayout) rootView, bgFlagEn, bgFlagTr,
          btnBackSelectLanguage, btnContinue, btnSelectEn, btnSelectTr, flexSelectLang, imgFlagEn,
          imgFlagTr, imgSelectFragment, txtContinue, txtHeaderUpdateProfile, txtInfoLeague,
          txtInfoMember, txtSelectEn, txtSelectTr);
    }
    // This is reached only through a break, so bind never returns null. It fails with a
    // NullPointerException naming the resource, for example
    // "com.galnorel.sorucevap:id/bg_flag_en" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
