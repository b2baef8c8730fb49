/*
 * Holds typed references to the views of the friend screen layout: the search box, four lists,
 * their labels and counts, the add and back controls and the empty-state panel. Callers get an
 * instance from one of the inflate overloads, which build the view tree from the layout resource,
 * or from bind when the tree already exists. Both paths end in bind, which resolves each child id
 * and only then calls the private constructor. The root must be a ConstraintLayout and every
 * listed child must be present, or bind throws instead of returning a partly filled object.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the one view
 * tree it was built from; a new tree needs a new bind call.
 */
public final class FragmentFriendBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it holds the same object as lytParentPlayMenu,
   * because bind passes the root view for both arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView addFriendRw;

  @NonNull
  public final LinearLayout btnAddFriend;

  @NonNull
  public final ImageView btnBackFriend;

  @NonNull
  public final EditText edtSearchMyFriend;

  @NonNull
  public final ImageView imgAddFriend;

  @NonNull
  public final ImageView imgEmptyFriend;

  @NonNull
  public final RecyclerView incomingRequestsRw;

  @NonNull
  public final LinearLayout lytAddFriend;

  @NonNull
  public final LinearLayout lytEmptyFriend;

  @NonNull
  public final LinearLayout lytIncomingFriend;

  @NonNull
  public final LinearLayout lytMyFriendList;

  @NonNull
  public final LinearLayout lytMyFriends;

  /**
   * Not found by id like the other fields: bind fills it with the root view itself, so this field
   * and getRoot() return the same view.
   */
  @NonNull
  public final ConstraintLayout lytParentPlayMenu;

  @NonNull
  public final LinearLayout lytSendFriend;

  @NonNull
  public final RecyclerView myFriendsRw;

  @NonNull
  public final RecyclerView sentRequestsRw;

  @NonNull
  public final TextView txtAddFriend;

  @NonNull
  public final TextView txtEmptyFriend;

  @NonNull
  public final TextView txtHeaderFriend;

  @NonNull
  public final TextView txtIncomingRequests;

  @NonNull
  public final TextView txtIncomingRequestsCount;

  @NonNull
  public final TextView txtMyFriends;

  @NonNull
  public final TextView txtMyFriendsCount;

  @NonNull
  public final TextView txtSentRequests;

  @NonNull
  public final TextView txtSentRequestsCount;

  /**
   * Private so that bind is the only way to create an instance, which means every argument has
   * passed a null check first. Many parameters share a type, so a swapped pair in the call at the
   * end of bind would still compile; keep the argument order in step with this parameter list.
   */
  private FragmentFriendBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView addFriendRw,
      @NonNull LinearLayout btnAddFriend, @NonNull ImageView btnBackFriend,
      @NonNull EditText edtSearchMyFriend, @NonNull ImageView imgAddFriend,
      @NonNull ImageView imgEmptyFriend, @NonNull RecyclerView incomingRequestsRw,
      @NonNull LinearLayout lytAddFriend, @NonNull LinearLayout lytEmptyFriend,
      @NonNull LinearLayout lytIncomingFriend, @NonNull LinearLayout lytMyFriendList,
      @NonNull LinearLayout lytMyFriends, @NonNull ConstraintLayout lytParentPlayMenu,
      @NonNull LinearLayout lytSendFriend, @NonNull RecyclerView myFriendsRw,
      @NonNull RecyclerView sentRequestsRw, @NonNull TextView txtAddFriend,
      @NonNull TextView txtEmptyFriend, @NonNull TextView txtHeaderFriend,
      @NonNull TextView txtIncomingRequests, @NonNull TextView txtIncomingRequestsCount,
      @NonNull TextView txtMyFriends, @NonNull TextView txtMyFriendsCount,
      @NonNull TextView txtSentRequests, @NonNull TextView txtSentRequestsCount) {
    this.rootView = rootView;
    this.addFriendRw = addFriendRw;
    this.btnAddFriend = btnAddFriend;
    this.btnBackFriend = btnBackFriend;
    this.edtSearchMyFriend = edtSearchMyFriend;
    this.imgAddFriend = imgAddFriend;
    this.imgEmptyFriend = imgEmptyFriend;
    this.incomingRequestsRw = incomingRequestsRw;
    this.lytAddFriend = lytAddFriend;
    this.lytEmptyFriend = lytEmptyFriend;
    this.lytIncomingFriend = lytIncomingFriend;
    this.lytMyFriendList = lytMyFriendList;
    this.lytMyFriends = lytMyFriends;
    this.lytParentPlayMenu = lytParentPlayMenu;
    this.lytSendFriend = lytSendFriend;
    this.myFriendsRw = myFriendsRw;
    this.sentRequestsRw = sentRequestsRw;
    this.txtAddFriend = txtAddFriend;
    this.txtEmptyFriend = txtEmptyFriend;
    this.txtHeaderFriend = txtHeaderFriend;
    this.txtIncomingRequests = txtIncomingRequests;
    this.txtIncomingRequestsCount = txtIncomingRequestsCount;
    this.txtMyFriends = txtMyFriends;
    this.txtMyFriendsCount = txtMyFriendsCount;
    this.txtSentRequests = txtSentRequests;
    this.txtSentRequestsCount = txtSentRequestsCount;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, which is valid because bind casts
   * the root before construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not resolved against any container, and
   * the returned tree is left detached.
   */
  @NonNull
  public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent, and that root is what bind must receive. The parent is still passed so that the root
    // gets layout params matching the parent's type.
    View root = inflater.inflate(R.layout.fragment_friend, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is this layout's root; the casts to ConstraintLayout throw
   * ClassCastException for a root of another type. Children are looked up in field order and the
   * search stops at the first null.
   */
  @NonNull
  public static FragmentFriendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every failed lookup shares one exit, and id always holds the last id searched. For example,
    // if lytEmptyFriend is absent, the checks from addFriendRw to lytAddFriend pass, id becomes
    // R.id.lytEmptyFriend, and the break fires. The exception then names that resource, and the
    // later views are never searched.
    missingId: {
      id = R.id.addFriendRw;
      RecyclerView addFriendRw = ViewBindings.findChildViewById(rootView, id);
      if (addFriendRw == null) {
        break missingId;
      }

      id = R.id.btnAddFriend;
      LinearLayout btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btnBackFriend;
      ImageView btnBackFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnBackFriend == null) {
        break missingId;
      }

      id = R.id.edtSearchMyFriend;
      EditText edtSearchMyFriend = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchMyFriend == null) {
        break missingId;
      }

      id = R.id.imgAddFriend;
      ImageView imgAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (imgAddFriend == null) {
        break missingId;
      }

      id = R.id.imgEmptyFriend;
      ImageView imgEmptyFriend = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyFriend == null) {
        break missingId;
      }

      id = R.id.incomingRequestsRw;
      RecyclerView incomingRequestsRw = ViewBindings.findChildViewById(rootView, id);
      if (incomingRequestsRw == null) {
        break missingId;
      }

      id = R.id.lytAddFriend;
      LinearLayout lytAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (lytAddFriend == null) {
        break missingId;
      }

      id = R.id.lytEmptyFriend;
      LinearLayout lytEmptyFriend = ViewBindings.findChildViewById(rootView, id);
      if (lytEmptyFriend == null) {
        break missingId;
      }

      id = R.id.lytIncomingFriend;
      LinearLayout lytIncomingFriend = ViewBindings.findChildViewById(rootView, id);
      if (lytIncomingFriend == null) {
        break missingId;
      }

      id = R.id.lytMyFriendList;
      LinearLayout lytMyFriendList = ViewBindings.findChildViewById(rootView, id);
      if (lytMyFriendList == null) {
        break missingId;
      }

      id = R.id.lytMyFriends;
      LinearLayout lytMyFriends = ViewBindings.findChildViewById(rootView, id);
      if (lytMyFriends == null) {
        break missingId;
      }

      // Takes the root itself, so id stays at R.id.lytMyFriends and no break can follow from this
      // step. A wrong root type shows up here as a ClassCastException, not as the
      // NullPointerException below.
      ConstraintLayout lytParentPlayMenu = (ConstraintLayout) rootView;

      id = R.id.lytSendFriend;
      LinearLayout lytSendFriend = ViewBindings.findChildViewById(rootView, id);
      if (lytSendFriend == null) {
        break missingId;
      }

      id = R.id.myFriendsRw;
      RecyclerView myFriendsRw = ViewBindings.findChildViewById(rootView, id);
      if (myFriendsRw == null) {
        break missingId;
      }

      id = R.id.sentRequestsRw;
      RecyclerView sentRequestsRw = ViewBindings.findChildViewById(rootView, id);
      if (sentRequestsRw == null) {
        break missingId;
      }

      id = R.id.txtAddFriend;
      TextView txtAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (txtAddFriend == null) {
        break missingId;
      }

      id = R.id.txtEmptyFriend;
      TextView txtEmptyFriend = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyFriend == null) {
        break missingId;
      }

      id = R.id.txtHeaderFriend;
      TextView txtHeaderFriend = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderFriend == null) {
        break missingId;
      }

      id = R.id.txtIncomingRequests;
      TextView txtIncomingRequests = ViewBindings.findChildViewById(rootView, id);
      if (txtIncomingRequests == null) {
        break missingId;
      }

      id = R.id.txtIncomingRequestsCount;
      TextView txtIncomingRequestsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtIncomingRequestsCount == null) {
        break missingId;
      }

      id = R.id.txtMyFriends;
      TextView txtMyFriends = ViewBindings.findChildViewById(rootView, id);
      if (txtMyFriends == null) {
        break missingId;
      }

      id = R.id.txtMyFriendsCount;
      TextView txtMyFriendsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMyFriendsCount == null) {
        break missingId;
      }

      id = R.id.txtSentRequests;
      TextView txtSentRequests = ViewBindings.findChildViewById(rootView, id);
      if (txtSentRequests == null) {
        break missingId;
      }

      id = R.id.txtSentRequestsCount;
      TextView txtSentRequestsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSentRequestsCount == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned a view. The root is passed twice, once as
      // rootView and once as lytParentPlayMenu.
      return new FragmentFriendBinding((ConstraintLayout) rootView, addFriendRw, btnAddFriend,
          btnBackFriend, edtSearchMyFriend, imgAddFriend, imgEmptyFriend, incomingRequestsRw,
          lytAddFriend, lytEmptyFriend, lytIncomingFriend, lytMyFriendList, lytMyFriends,
          lytParentPlayMenu, lytSendFriend, myFriendsRw, sentRequestsRw, txtAddFriend,
          txtEmptyFriend, txtHeaderFriend, txtIncomingRequests, txtIncomingRequestsCount,
          txtMyFriends, txtMyFriendsCount, txtSentRequests, txtSentRequestsCount);
    }
    // Turns the numeric id into its full resource name, so the message says which view is missing.
    // Java keeps labels and local variables in separate namespaces, so this String can share the
    // block label's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so no caller can end up holding a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
