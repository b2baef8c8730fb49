/*
 * Holds typed references to the six id-bearing child views of the fragment_support_main layout
 * plus its ConstraintLayout root. Either inflate overload inflates that layout and passes the root
 * to bind, which looks up each child in order, builds the binding only when all six are found, and
 * otherwise throws naming the first missing id.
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

public final class FragmentSupportMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBackMainSup;

    @NonNull
    public final ImageView imgHanger;

    @NonNull
    public final LinearLayout lytlBoardList;

    /**
     * This child is a ConstraintLayout nested inside the root, not the root itself; getRoot
     * returns rootView, not this view.
     */
    @NonNull
    public final ConstraintLayout lytlBoardTag;

    /**
     * bind only locates this RecyclerView; its adapter and layout manager are left for the calling
     * code to set.
     */
    @NonNull
    public final RecyclerView supportMainRw;

    @NonNull
    public final TextView txtHeaderMainSup;

    private FragmentSupportMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBackMainSup,
            @NonNull ImageView imgHanger, @NonNull LinearLayout lytlBoardList,
            @NonNull ConstraintLayout lytlBoardTag, @NonNull RecyclerView supportMainRw,
            @NonNull TextView txtHeaderMainSup) {
        this.rootView = rootView;
        this.btnBackMainSup = btnBackMainSup;
        this.imgHanger = imgHanger;
        this.lytlBoardList = lytlBoardList;
        this.lytlBoardTag = lytlBoardTag;
        this.supportMainRw = supportMainRw;
        this.txtHeaderMainSup = txtHeaderMainSup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSupportMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSupportMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the layout's root comes back for bind; when attachToParent
        // is true it is added to parent next, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_support_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSupportMainBinding bind(@NonNull View rootView) {
        int id;
        // Same scheme as the other bindings: id holds the id being looked up, and a failed lookup
        // breaks out with id still set.
        missingId: {
            id = R.id.btnBackMainSup;
            ImageView btnBackMainSup = ViewBindings.findChildViewById(rootView, id);
            if (btnBackMainSup == null) {
                break missingId;
            }

            id = R.id.imgHanger;
            ImageView imgHanger = ViewBindings.findChildViewById(rootView, id);
            if (imgHanger == null) {
                break missingId;
            }

            id = R.id.lytlBoardList;
            LinearLayout lytlBoardList = ViewBindings.findChildViewById(rootView, id);
            if (lytlBoardList == null) {
                break missingId;
            }

            id = R.id.lytlBoardTag;
            ConstraintLayout lytlBoardTag = ViewBindings.findChildViewById(rootView, id);
            if (lytlBoardTag == null) {
                break missingId;
            }

            id = R.id.supportMainRw;
            RecyclerView supportMainRw = ViewBindings.findChildViewById(rootView, id);
            if (supportMainRw == null) {
                break missingId;
            }

            id = R.id.txtHeaderMainSup;
            TextView txtHeaderMainSup = ViewBindings.findChildViewById(rootView, id);
            if (txtHeaderMainSup == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a ConstraintLayout, even
            // though all six child lookups passed.
            return new FragmentSupportMainBinding((ConstraintLayout) rootView, btnBackMainSup, imgHanger,
                    lytlBoardList, lytlBoardTag, supportMainRw, txtHeaderMainSup);
        }
        // Converts the failing id to its full resource name, for example
        // com.galnorel.sorucevap:id/imgHanger when imgHanger is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
