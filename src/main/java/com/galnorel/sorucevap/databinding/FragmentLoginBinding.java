/*
 * Holds typed references to the child views of the fragment_login layout, so callers reach each
 * widget through a final field instead of repeated id lookups. Both inflate methods end in bind,
 * and a caller holding an already inflated root can call bind directly. bind looks up all 41 child
 * views by resource id and fails as a whole if any one is absent, so a built instance never holds
 * a null field. getRoot exposes the top ConstraintLayout that contains them all.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.flexbox.FlexboxLayout;
import com.galnorel.sorucevap.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so a binding stays tied to the single view tree it was built from.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, so callers cannot replace the root that all the
   * public fields live under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAlreadyAccount;

  /**
   * This is the only field typed with a Facebook SDK widget. The layout element with this id must
   * really be a LoginButton, or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final LoginButton btnFacebookMan;

  @NonNull
  public final LinearLayout btnFacebookSign;

  @NonNull
  public final LinearLayout btnForgotPass;

  @NonNull
  public final LinearLayout btnGoogleSign;

  @NonNull
  public final LinearLayout btnKvkk;

  @NonNull
  public final LinearLayout btnLogin;

  @NonNull
  public final LinearLayout btnLoginInto;

  @NonNull
  public final LinearLayout btnPlayGames;

  @NonNull
  public final ImageButton btnReShowpassword;

  @NonNull
  public final ImageView btnRefInfo;

  @NonNull
  public final LinearLayout btnRegister;

  @NonNull
  public final ImageButton btnShowpassword;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtNick;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtRePassword;

  @NonNull
  public final EditText edtReference;

  /**
   * This is a FlexboxLayout from Google's flexbox library, not a framework container. Changing the
   * layout element's type means changing this field's type too.
   */
  @NonNull
  public final FlexboxLayout flexOtherLogin;

  @NonNull
  public final ImageView imgApplyKvkk;

  @NonNull
  public final ImageButton imgNickStatus;

  @NonNull
  public final ImageView imgQuestionRef;

  @NonNull
  public final LinearLayout linearLayoutLogin1;

  @NonNull
  public final LinearLayout lytEditNickname;

  @NonNull
  public final LinearLayout lytEditPass;

  @NonNull
  public final LinearLayout lytEditRePass;

  /**
   * This one and lytLoginDetail are ConstraintLayouts while the other containers are
   * LinearLayouts. The field type has to follow the layout element for bind's lookup to succeed.
   */
  @NonNull
  public final ConstraintLayout lytEditRef;

  @NonNull
  public final ConstraintLayout lytLoginDetail;

  @NonNull
  public final LinearLayout lytLoginMain;

  @NonNull
  public final TextView txtAlreadyAccountOne;

  @NonNull
  public final TextView txtAlreadyAccountTwo;

  @NonNull
  public final TextView txtForgotPass;

  @NonNull
  public final TextView txtGoWithPlaygames;

  @NonNull
  public final TextView txtInfoMember;

  @NonNull
  public final TextView txtItemDetail;

  @NonNull
  public final TextView txtItemHeader;

  @NonNull
  public final TextView txtLogin;

  @NonNull
  public final TextView txtLoginInto;

  @NonNull
  public final TextView txtRegister;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUserAgreement;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAlreadyAccount, @NonNull LoginButton btnFacebookMan,
      @NonNull LinearLayout btnFacebookSign, @NonNull LinearLayout btnForgotPass,
      @NonNull LinearLayout btnGoogleSign, @NonNull LinearLayout btnKvkk,
      @NonNull LinearLayout btnLogin, @NonNull LinearLayout btnLoginInto,
      @NonNull LinearLayout btnPlayGames, @NonNull ImageButton btnReShowpassword,
      @NonNull ImageView btnRefInfo, @NonNull LinearLayout btnRegister,
      @NonNull ImageButton btnShowpassword, @NonNull EditText edtEmail, @NonNull EditText edtNick,
      @NonNull EditText edtPassword, @NonNull EditText edtRePassword,
      @NonNull EditText edtReference, @NonNull FlexboxLayout flexOtherLogin,
      @NonNull ImageView imgApplyKvkk, @NonNull ImageButton imgNickStatus,
      @NonNull ImageView imgQuestionRef, @NonNull LinearLayout linearLayoutLogin1,
      @NonNull LinearLayout lytEditNickname, @NonNull LinearLayout lytEditPass,
      @NonNull LinearLayout lytEditRePass, @NonNull ConstraintLayout lytEditRef,
      @NonNull ConstraintLayout lytLoginDetail, @NonNull LinearLayout lytLoginMain,
      @NonNull TextView txtAlreadyAccountOne, @NonNull TextView txtAlreadyAccountTwo,
      @NonNull TextView txtForgotPass, @NonNull TextView txtGoWithPlaygames,
      @NonNull TextView txtInfoMember, @NonNull TextView txtItemDetail,
      @NonNull TextView txtItemHeader, @NonNull TextView txtLogin, @NonNull TextView txtLoginInto,
      @NonNull TextView txtRegister, @NonNull TextView txtTitle,
      @NonNull TextView txtUserAgreement) {
    this.rootView = rootView;
    this.btnAlreadyAccount = btnAlreadyAccount;
    this.btnFacebookMan = btnFacebookMan;
    this.btnFacebookSign = btnFacebookSign;
    this.btnForgotPass = btnForgotPass;
    this.btnGoogleSign = btnGoogleSign;
    this.btnKvkk = btnKvkk;
    this.btnLogin = btnLogin;
    this.btnLoginInto = btnLoginInto;
    this.btnPlayGames = btnPlayGames;
    this.btnReShowpassword = btnReShowpassword;
    this.btnRefInfo = btnRefInfo;
    this.btnRegister = btnRegister;
    this.btnShowpassword = btnShowpassword;
    this.edtEmail = edtEmail;
    this.edtNick = edtNick;
    this.edtPassword = edtPassword;
    this.edtRePassword = edtRePassword;
    this.edtReference = edtReference;
    this.flexOtherLogin = flexOtherLogin;
    this.imgApplyKvkk = imgApplyKvkk;
    this.imgNickStatus = imgNickStatus;
    this.imgQuestionRef = imgQuestionRef;
    this.linearLayoutLogin1 = linearLayoutLogin1;
    this.lytEditNickname = lytEditNickname;
    this.lytEditPass = lytEditPass;
    this.lytEditRePass = lytEditRePass;
    this.lytEditRef = lytEditRef;
    this.lytLoginDetail = lytLoginDetail;
    this.lytLoginMain = lytLoginMain;
    this.txtAlreadyAccountOne = txtAlreadyAccountOne;
    this.txtAlreadyAccountTwo = txtAlreadyAccountTwo;
    this.txtForgotPass = txtForgotPass;
    this.txtGoWithPlaygames = txtGoWithPlaygames;
    this.txtInfoMember = txtInfoMember;
    this.txtItemDetail = txtItemDetail;
    this.txtItemHeader = txtItemHeader;
    this.txtLogin = txtLogin;
    this.txtLoginInto = txtLoginInto;
    this.txtRegister = txtRegister;
    this.txtTitle = txtTitle;
    this.txtUserAgreement = txtUserAgreement;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers get the
   * root's real type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent's type without attaching it. Attaching with true would make inflate return
    // the parent instead of the inflated view, and bind needs the inflated root. For example, a
    // FrameLayout parent gives the root FrameLayout.LayoutParams.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    // Binding happens after any attach, so the binding's fields refer to the same views that are
    // now in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the id it is about to look up into id before searching. When a lookup
    // returns null, the break leaves id naming exactly that view. Reaching the return means all 41
    // lookups found a view.
    missingId: {
      id = R.id.btn_already_account;
      // findChildViewById searches the descendants of rootView. The assignment casts the result to
      // the declared type, so a view with this id but a different class throws ClassCastException
      // here instead of being reported as missing.
      LinearLayout btnAlreadyAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAlreadyAccount == null) {
        break missingId;
      }

      // Lookups run in field-name order, not layout order, so when several views are missing only
      // the first in this list is reported. For example, if edt_email and txt_title are both
      // absent, the message names edt_email.
      id = R.id.btnFacebookMan;
      LoginButton btnFacebookMan = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebookMan == null) {
        break missingId;
      }

      id = R.id.btnFacebookSign;
      LinearLayout btnFacebookSign = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebookSign == null) {
        break missingId;
      }

      id = R.id.btn_forgot_pass;
      LinearLayout btnForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPass == null) {
        break missingId;
      }

      id = R.id.btnGoogleSign;
      LinearLayout btnGoogleSign = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSign == null) {
        break missingId;
      }

      id = R.id.btnKvkk;
      LinearLayout btnKvkk = ViewBindings.findChildViewById(rootView, id);
      if (btnKvkk == null) {
        break missingId;
      }

      id = R.id.btn_login;
      LinearLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_into;
      LinearLayout btnLoginInto = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginInto == null) {
        break missingId;
      }

      id = R.id.btnPlayGames;
      LinearLayout btnPlayGames = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayGames == null) {
        break missingId;
      }

      id = R.id.btn_re_showpassword;
      ImageButton btnReShowpassword = ViewBindings.findChildViewById(rootView, id);
      if (btnReShowpassword == null) {
        break missingId;
      }

      id = R.id.btnRefInfo;
      ImageView btnRefInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnRefInfo == null) {
        break missingId;
      }

      id = R.id.btn_register;
      LinearLayout btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_showpassword;
      ImageButton btnShowpassword = ViewBindings.findChildViewById(rootView, id);
      if (btnShowpassword == null) {
        break missingId;
      }

      id = R.id.edt_email;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_nick;
      EditText edtNick = ViewBindings.findChildViewById(rootView, id);
      if (edtNick == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_re_password;
      EditText edtRePassword = ViewBindings.findChildViewById(rootView, id);
      if (edtRePassword == null) {
        break missingId;
      }

      id = R.id.edt_reference;
      EditText edtReference = ViewBindings.findChildViewById(rootView, id);
      if (edtReference == null) {
        break missingId;
      }

      id = R.id.flex_other_login;
      FlexboxLayout flexOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (flexOtherLogin == null) {
        break missingId;
      }

      id = R.id.imgApplyKvkk;
      ImageView imgApplyKvkk = ViewBindings.findChildViewById(rootView, id);
      if (imgApplyKvkk == null) {
        break missingId;
      }

      id = R.id.img_nick_status;
      ImageButton imgNickStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgNickStatus == null) {
        break missingId;
      }

      id = R.id.imgQuestionRef;
      ImageView imgQuestionRef = ViewBindings.findChildViewById(rootView, id);
      if (imgQuestionRef == null) {
        break missingId;
      }

      id = R.id.linearLayoutLogin1;
      LinearLayout linearLayoutLogin1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLogin1 == null) {
        break missingId;
      }

      id = R.id.lyt_edit_nickname;
      LinearLayout lytEditNickname = ViewBindings.findChildViewById(rootView, id);
      if (lytEditNickname == null) {
        break missingId;
      }

      id = R.id.lyt_edit_pass;
      LinearLayout lytEditPass = ViewBindings.findChildViewById(rootView, id);
      if (lytEditPass == null) {
        break missingId;
      }

      id = R.id.lyt_edit_re_pass;
      LinearLayout lytEditRePass = ViewBindings.findChildViewById(rootView, id);
      if (lytEditRePass == null) {
        break missingId;
      }

      id = R.id.lytEditRef;
      ConstraintLayout lytEditRef = ViewBindings.findChildViewById(rootView, id);
      if (lytEditRef == null) {
        break missingId;
      }

      id = R.id.lyt_login_detail;
      ConstraintLayout lytLoginDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytLoginDetail == null) {
        break missingId;
      }

      id = R.id.lyt_login_main;
      LinearLayout lytLoginMain = ViewBindings.findChildViewById(rootView, id);
      if (lytLoginMain == null) {
        break missingId;
      }

      id = R.id.txt_already_account_one;
      TextView txtAlreadyAccountOne = ViewBindings.findChildViewById(rootView, id);
      if (txtAlreadyAccountOne == null) {
        break missingId;
      }

      id = R.id.txt_already_account_two;
      TextView txtAlreadyAccountTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtAlreadyAccountTwo == null) {
        break missingId;
      }

      id = R.id.txt_forgot_pass;
      TextView txtForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPass == null) {
        break missingId;
      }

      id = R.id.txt_go_with_playgames;
      TextView txtGoWithPlaygames = ViewBindings.findChildViewById(rootView, id);
      if (txtGoWithPlaygames == null) {
        break missingId;
      }

      id = R.id.txt_info_member;
      TextView txtInfoMember = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoMember == null) {
        break missingId;
      }

      id = R.id.txt_item_detail;
      TextView txtItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDetail == null) {
        break missingId;
      }

      id = R.id.txt_item_header;
      TextView txtItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtItemHeader == null) {
        break missingId;
      }

      id = R.id.txt_login;
      TextView txtLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtLogin == null) {
        break missingId;
      }

      id = R.id.txt_login_into;
      TextView txtLoginInto = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginInto == null) {
        break missingId;
      }

      id = R.id.txt_register;
      TextView txtRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtRegister == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUserAgreement;
      TextView txtUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtUserAgreement == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout. Any other root
      // type throws ClassCastException even after every child was found.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnAlreadyAccount, btnFacebookMan,
          btnFacebookSign, btnForgotPass, btnGoogleSign, btnKvkk, btnLogin, btnLoginInto,
          btnPlayGames, btnReShowpassword, btnRefInfo, btnRegister, btnShowpassword, edtEmail,
          edtNick, edtPassword, edtRePassword, edtReference, flexOtherLogin, imgApplyKvkk,
          imgNickStatus, imgQuestionRef, linearLayoutLogin1, lytEditNickname, lytEditPass,
          lytEditRePass, lytEditRef, lytLoginDetail, lytLoginMain, txtAlreadyAccountOne,
          txtAlreadyAccountTwo, txtForgotPass, txtGoWithPlaygames, txtInfoMember, txtItemDetail,
          txtItemHeader, txtLogin, txtLoginInto, txtRegister, txtTitle, txtUserAgreement);
    }
    // Only reached through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, such as com.galnorel.sorucevap:id/edt_email, so the message names
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
