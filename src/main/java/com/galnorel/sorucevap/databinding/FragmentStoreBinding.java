/*
 * Holds typed references to the fifty id-bearing child views of the fragment_store layout plus its
 * root, so screen code can reach them without repeated lookups. An instance comes from either
 * inflate overload, which inflates R.layout.fragment_store and passes the root to bind, or from
 * calling bind directly on a view tree that is already inflated. bind resolves each child id in a
 * fixed order and builds the object only when every one of them is found; otherwise it throws,
 * naming the first id that is absent. The references are final, so a binding stays tied to the one
 * view tree it was built from.
 */
package com.galnorel.sorucevap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.galnorel.sorucevap.R;

/**
 * Each instance is valid only while its view tree is; a new tree, such as one inflated again for
 * the same screen, needs a new binding from inflate or bind.
 */
public final class FragmentStoreBinding implements ViewBinding {
    /**
     * Top view of the layout; bind casts the view it receives to ConstraintLayout, so the layout's
     * root element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * animPrem1 to animPrem5 and animPremium are separate ImageViews, each matched to its own id,
     * so code that drives them must address each one.
     */
    @NonNull
    public final ImageView animPrem1;

    @NonNull
    public final ImageView animPrem2;

    @NonNull
    public final ImageView animPrem3;

    @NonNull
    public final ImageView animPrem4;

    @NonNull
    public final ImageView animPrem5;

    @NonNull
    public final ImageView animPremium;

    /**
     * animSc1 to animSc5 follow the same pattern as the animPrem group: five distinct ImageViews,
     * each resolved on its own.
     */
    @NonNull
    public final ImageView animSc1;

    @NonNull
    public final ImageView animSc2;

    @NonNull
    public final ImageView animSc3;

    @NonNull
    public final ImageView animSc4;

    @NonNull
    public final ImageView animSc5;

    @NonNull
    public final ImageView btnBackStore;

    @NonNull
    public final LinearLayout btnCampaignCode;

    /**
     * Unlike the other btn fields, this one is a FlexboxLayout from the Google flexbox library, so
     * that library must stay a dependency for this layout to bind.
     */
    @NonNull
    public final FlexboxLayout btnGetVip;

    @NonNull
    public final LinearLayout btnHundredSc;

    @NonNull
    public final LinearLayout btnStoreEL;

    @NonNull
    public final LinearLayout btnStoreQA;

    @NonNull
    public final LinearLayout btnStoreRewardedAd;

    @NonNull
    public final LinearLayout btnTenSc;

    @NonNull
    public final LinearLayout btnThousandSc;

    /**
     * RecyclerView that bind only locates; any adapter and layout manager must be set on it by the
     * code using the binding.
     */
    @NonNull
    public final RecyclerView bundlesRw;

    /**
     * dropDownEl and dropDownQa are Spinners; bind attaches no adapter or listener to them.
     */
    @NonNull
    public final Spinner dropDownEl;

    @NonNull
    public final Spinner dropDownQa;

    @NonNull
    public final LinearLayout extraLetterFilter;

    @NonNull
    public final ImageView imgStoreEL;

    @NonNull
    public final ImageView imgStoreGift;

    @NonNull
    public final ImageView imgStoreQA;

    @NonNull
    public final LinearLayout lytBundles;

    @NonNull
    public final LinearLayout lytDailyGift;

    @NonNull
    public final LinearLayout lytDailytimer;

    @NonNull
    public final LinearLayout lytStoreExtra;

    @NonNull
    public final LinearLayout lytStoreQuick;

    @NonNull
    public final LinearLayout lytStoreSc;

    @NonNull
    public final LinearLayout lytStoreWallet;

    @NonNull
    public final LinearLayout qAnswerFilter;

    @NonNull
    public final TextView txtCollectNow;

    @NonNull
    public final TextView txtDailyTimer;

    /**
     * Three numbered TextViews that parallel txtStoreProduct1 to txtStoreProduct3 further down,
     * each bound to its own id.
     */
    @NonNull
    public final TextView txtDcStoreProduct1;

    @NonNull
    public final TextView txtDcStoreProduct2;

    @NonNull
    public final TextView txtDcStoreProduct3;

    @NonNull
    public final TextView txtHeaderStore;

    @NonNull
    public final TextView txtPriceVip;

    @NonNull
    public final TextView txtShopExtra;

    @NonNull
    public final TextView txtShopLetterBuy;

    @NonNull
    public final TextView txtShopQuick;

    @NonNull
    public final TextView txtShopQuickBuy;

    @NonNull
    public final TextView txtShopSc;

    @NonNull
    public final TextView txtStoreProduct1;

    @NonNull
    public final TextView txtStoreProduct2;

    @NonNull
    public final TextView txtStoreProduct3;

    /**
     * Private, so bind is the only way to obtain an instance, and every instance therefore holds
     * fifty children that were all found. The argument order must match the field list exactly,
     * because most arguments share a type and a swap would still compile.
     */
    private FragmentStoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animPrem1,
            @NonNull ImageView animPrem2, @NonNull ImageView animPrem3, @NonNull ImageView animPrem4,
            @NonNull ImageView animPrem5, @NonNull ImageView animPremium, @NonNull ImageView animSc1,
            @NonNull ImageView animSc2, @NonNull ImageView animSc3, @NonNull ImageView animSc4,
            @NonNull ImageView animSc5, @NonNull ImageView btnBackStore, @NonNull LinearLayout btnCampaignCode,
            @NonNull FlexboxLayout btnGetVip, @NonNull LinearLayout btnHundredSc, @NonNull LinearLayout btnStoreEL,
            @NonNull LinearLayout btnStoreQA, @NonNull LinearLayout btnStoreRewardedAd,
            @NonNull LinearLayout btnTenSc, @NonNull LinearLayout btnThousandSc, @NonNull RecyclerView bundlesRw,
            @NonNull Spinner dropDownEl, @NonNull Spinner dropDownQa, @NonNull LinearLayout extraLetterFilter,
            @NonNull ImageView imgStoreEL, @NonNull ImageView imgStoreGift, @NonNull ImageView imgStoreQA,
            @NonNull LinearLayout lytBundles, @NonNull LinearLayout lytDailyGift, @NonNull LinearLayout lytDailytimer,
            @NonNull LinearLayout lytStoreExtra, @NonNull LinearLayout lytStoreQuick, @NonNull LinearLayout lytStoreSc,
            @NonNull LinearLayout lytStoreWallet, @NonNull LinearLayout qAnswerFilter,
            @NonNull TextView txtCollectNow, @NonNull TextView txtDailyTimer,
            @NonNull TextView txtDcStoreProduct1, @NonNull TextView txtDcStoreProduct2,
            @NonNull TextView txtDcStoreProduct3, @NonNull TextView txtHeaderStore, @NonNull TextView txtPriceVip,
            @NonNull TextView txtShopExtra, @NonNull TextView txtShopLetterBuy, @NonNull TextView txtShopQuick,
            @NonNull TextView txtShopQuickBuy, @NonNull TextView txtShopSc,
            @NonNull TextView txtStoreProduct1, @NonNull TextView txtStoreProduct2,
            @NonNull TextView txtStoreProduct3) {
        // Plain assignments with no checks; the non-null guarantee comes from bind having already
        // rejected any missing view.
        this.rootView = rootView;
        this.animPrem1 = animPrem1;
        this.animPrem2 = animPrem2;
        this.animPrem3 = animPrem3;
        this.animPrem4 = animPrem4;
        this.animPrem5 = animPrem5;
        this.animPremium = animPremium;
        this.animSc1 = animSc1;
        this.animSc2 = animSc2;
        this.animSc3 = animSc3;
        this.animSc4 = animSc4;
        this.animSc5 = animSc5;
        this.btnBackStore = btnBackStore;
        this.btnCampaignCode = btnCampaignCode;
        this.btnGetVip = btnGetVip;
        this.btnHundredSc = btnHundredSc;
        this.btnStoreEL = btnStoreEL;
        this.btnStoreQA = btnStoreQA;
        this.btnStoreRewardedAd = btnStoreRewardedAd;
        this.btnTenSc = btnTenSc;
        this.btnThousandSc = btnThousandSc;
        this.bundlesRw = bundlesRw;
        this.dropDownEl = dropDownEl;
        this.dropDownQa = dropDownQa;
        this.extraLetterFilter = extraLetterFilter;
        this.imgStoreEL = imgStoreEL;
        this.imgStoreGift = imgStoreGift;
        this.imgStoreQA = imgStoreQA;
        this.lytBundles = lytBundles;
        this.lytDailyGift = lytDailyGift;
        this.lytDailytimer = lytDailytimer;
        this.lytStoreExtra = lytStoreExtra;
        this.lytStoreQuick = lytStoreQuick;
        this.lytStoreSc = lytStoreSc;
        this.lytStoreWallet = lytStoreWallet;
        this.qAnswerFilter = qAnswerFilter;
        this.txtCollectNow = txtCollectNow;
        this.txtDailyTimer = txtDailyTimer;
        this.txtDcStoreProduct1 = txtDcStoreProduct1;
        this.txtDcStoreProduct2 = txtDcStoreProduct2;
        this.txtDcStoreProduct3 = txtDcStoreProduct3;
        this.txtHeaderStore = txtHeaderStore;
        this.txtPriceVip = txtPriceVip;
        this.txtShopExtra = txtShopExtra;
        this.txtShopLetterBuy = txtShopLetterBuy;
        this.txtShopQuick = txtShopQuick;
        this.txtShopQuickBuy = txtShopQuickBuy;
        this.txtShopSc = txtShopSc;
        this.txtStoreProduct1 = txtStoreProduct1;
        this.txtStoreProduct2 = txtStoreProduct2;
        this.txtStoreProduct3 = txtStoreProduct3;
    }

    /**
     * Required by the ViewBinding interface; it returns the same ConstraintLayout that bind
     * received, not a copy.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout params from the XML are not
     * resolved against any container; the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it.
     */
    @NonNull
    public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is always false here, even when the caller asks for it, so inflate returns
        // the layout's own root and that root can be handed to bind; the parent, if given, is
        // still used to build the root's layout params. Attaching is then done separately below.
        View root = inflater.inflate(R.layout.fragment_store, parent, false);
        // Adding after inflation makes the parent end up holding the root, just as an attaching
        // inflate would, while bind still gets the root itself.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child id makes bind throw, so this overload can throw after the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Accepts a view tree inflated elsewhere, but that tree must come from fragment_store or a
     * layout with the same ids and a ConstraintLayout root. Lookups stop at the first missing id,
     * so the order below decides which id the error names: if both btnTenSc and txtShopSc were
     * absent, the message would name btnTenSc.
     */
    @NonNull
    public static FragmentStoreBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup failed and the message can use it.
        int id;
        // Each failed lookup breaks out of this block to the throw below; only a run where all
        // fifty lookups succeed reaches the return inside it.
        missingId: {
            // The id is stored before each lookup, so whenever a break happens id already holds
            // the failing one.
            id = R.id.animPrem1;
            // findChildViewById searches the descendants of rootView and returns null when the id
            // is absent. The result is assigned straight to the declared view type, so a view of a
            // different class under the same id fails with a ClassCastException rather than the
            // null check.
            ImageView animPrem1 = ViewBindings.findChildViewById(rootView, id);
            if (animPrem1 == null) {
                break missingId;
            }

            id = R.id.animPrem2;
            ImageView animPrem2 = ViewBindings.findChildViewById(rootView, id);
            if (animPrem2 == null) {
                break missingId;
            }

            id = R.id.animPrem3;
            ImageView animPrem3 = ViewBindings.findChildViewById(rootView, id);
            if (animPrem3 == null) {
                break missingId;
            }

            id = R.id.animPrem4;
            ImageView animPrem4 = ViewBindings.findChildViewById(rootView, id);
            if (animPrem4 == null) {
                break missingId;
            }

            id = R.id.animPrem5;
            ImageView animPrem5 = ViewBindings.findChildViewById(rootView, id);
            if (animPrem5 == null) {
                break missingId;
            }

            id = R.id.animPremium;
            ImageView animPremium = ViewBindings.findChildViewById(rootView, id);
            if (animPremium == null) {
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

            id = R.id.animSc3;
            ImageView animSc3 = ViewBindings.findChildViewById(rootView, id);
            if (animSc3 == null) {
                break missingId;
            }

            id = R.id.animSc4;
            ImageView animSc4 = ViewBindings.findChildViewById(rootView, id);
            if (animSc4 == null) {
                break missingId;
            }

            id = R.id.animSc5;
            ImageView animSc5 = ViewBindings.findChildViewById(rootView, id);
            if (animSc5 == null) {
                break missingId;
            }

            // Despite its prefix, btnBackStore is looked up as an ImageView; a layout that changes
            // this view to another widget class would fail at this assignment.
            id = R.id.btnBackStore;
            ImageView btnBackStore = ViewBindings.findChildViewById(rootView, id);
            if (btnBackStore == null) {
                break missingId;
            }

            id = R.id.btnCampaignCode;
            LinearLayout btnCampaignCode = ViewBindings.findChildViewById(rootView, id);
            if (btnCampaignCode == null) {
                break missingId;
            }

            // Resolved as a FlexboxLayout; the view under this id must be that class or a
            // subclass.
            id = R.id.btnGetVip;
            FlexboxLayout btnGetVip = ViewBindings.findChildViewById(rootView, id);
            if (btnGetVip == null) {
                break missingId;
            }

            id = R.id.btnHundredSc;
            LinearLayout btnHundredSc = ViewBindings.findChildViewById(rootView, id);
            if (btnHundredSc == null) {
                break missingId;
            }

            id = R.id.btnStoreEL;
            LinearLayout btnStoreEL = ViewBindings.findChildViewById(rootView, id);
            if (btnStoreEL == null) {
                break missingId;
            }

            id = R.id.btnStoreQA;
            LinearLayout btnStoreQA = ViewBindings.findChildViewById(rootView, id);
            if (btnStoreQA == null) {
                break missingId;
            }

            id = R.id.btnStoreRewardedAd;
            LinearLayout btnStoreRewardedAd = ViewBindings.findChildViewById(rootView, id);
            if (btnStoreRewardedAd == null) {
                break missingId;
            }

            id = R.id.btnTenSc;
            LinearLayout btnTenSc = ViewBindings.findChildViewById(rootView, id);
            if (btnTenSc == null) {
                break missingId;
            }

            id = R.id.btnThousandSc;
            LinearLayout btnThousandSc = ViewBindings.findChildViewById(rootView, id);
            if (btnThousandSc == null) {
                break missingId;
            }

            // The lookup only confirms the RecyclerView exists; it stays empty until something
            // sets an adapter on it.
            id = R.id.bundlesRw;
            RecyclerView bundlesRw = ViewBindings.findChildViewById(rootView, id);
            if (bundlesRw == null) {
                break missingId;
            }

            id = R.id.dropDownEl;
            Spinner dropDownEl = ViewBindings.findChildViewById(rootView, id);
            if (dropDownEl == null) {
                break missingId;
            }

            id = R.id.dropDownQa;
            Spinner dropDownQa = ViewBindings.findChildViewById(rootView, id);
            if (dropDownQa == null) {
                break missingId;
            }

            id = R.id.extraLetterFilter;
            LinearLayout extraLetterFilter = ViewBindings.findChildViewById(rootView, id);
            if (extraLetterFilter == null) {
                break missingId;
            }

            id = R.id.imgStoreEL;
            ImageView imgStoreEL = ViewBindings.findChildViewById(rootView, id);
            if (imgStoreEL == null) {
                break missingId;
            }

            id = R.id.imgStoreGift;
            ImageView imgStoreGift = ViewBindings.findChildViewById(rootView, id);
            if (imgStoreGift == null) {
                break missingId;
            }

            id = R.id.imgStoreQA;
            ImageView imgStoreQA = ViewBindings.findChildViewById(rootView, id);
            if (imgStoreQA == null) {
                break missingId;
            }

            id = R.id.lytBundles;
            LinearLayout lytBundles = ViewBindings.findChildViewById(rootView, id);
            if (lytBundles == null) {
                break missingId;
            }

            id = R.id.lytDailyGift;
            LinearLayout lytDailyGift = ViewBindings.findChildViewById(rootView, id);
            if (lytDailyGift == null) {
                break missingId;
            }

            id = R.id.lytDailytimer;
            LinearLayout lytDailytimer = ViewBindings.findChildViewById(rootView, id);
            if (lytDailytimer == null) {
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

            id = R.id.lytStoreWallet;
            LinearLayout lytStoreWallet = ViewBindings.findChildViewById(rootView, id);
            if (lytStoreWallet == null) {
                break missingId;
            }

            // qAnswerFilter breaks the alphabetical id order only by its lowercase first letter;
            // it is still checked after every lyt id and before every txt id.
            id = R.id.qAnswerFilter;
            LinearLayout qAnswerFilter = ViewBindings.findChildViewById(rootView, id);
            if (qAnswerFilter == null) {
                break missingId;
            }

            id = R.id.txtCollectNow;
            TextView txtCollectNow = ViewBindings.findChildViewById(rootView, id);
            if (txtCollectNow == null) {
                break missingId;
            }

            id = R.id.txtDailyTimer;
            TextView txtDailyTimer = ViewBindings.findChildViewById(rootView, id);
            if (txtDailyTimer == null) {
                break missingId;
            }

            id = R.id.txtDcStoreProduct1;
            TextView txtDcStoreProduct1 = ViewBindings.findChildViewById(rootView, id);
            if (txtDcStoreProduct1 == null) {
                break missingId;
            }

            id = R.id.txtDcStoreProduct2;
            TextView txtDcStoreProduct2 = ViewBindings.findChildViewById(rootView, id);
            if (txtDcStoreProduct2 == null) {
                break missingId;
            }

            id = R.id.txtDcStoreProduct3;
            TextView txtDcStoreProduct3 = ViewBindings.findChildViewById(rootView, id);
            if (txtDcStoreProduct3 == null) {
                break missingId;
            }

            id = R.id.txtHeaderStore;
            TextView txtHeaderStore = ViewBindings.findChildViewById(rootView, id);
            if (txtHeaderStore == null) {
                break missingId;
            }

            id = R.id.txtPriceVip;
            TextView txtPriceVip = ViewBindings.findChildViewById(rootView, id);
            if (txtPriceVip == null) {
                break missingId;
            }

            id = R.id.txtShopExtra;
            TextView txtShopExtra = ViewBindings.findChildViewById(rootView, id);
            if (txtShopExtra == null) {
                break missingId;
            }

            id = R.id.txtShopLetterBuy;
            TextView txtShopLetterBuy = ViewBindings.findChildViewById(rootView, id);
            if (txtShopLetterBuy == null) {
                break missingId;
            }

            id = R.id.txtShopQuick;
            TextView txtShopQuick = ViewBindings.findChildViewById(rootView, id);
            if (txtShopQuick == null) {
                break missingId;
            }

            id = R.id.txtShopQuickBuy;
            TextView txtShopQuickBuy = ViewBindings.findChildViewById(rootView, id);
            if (txtShopQuickBuy == null) {
                break missingId;
            }

            id = R.id.txtShopSc;
            TextView txtShopSc = ViewBindings.findChildViewById(rootView, id);
            if (txtShopSc == null) {
                break missingId;
            }

            id = R.id.txtStoreProduct1;
            TextView txtStoreProduct1 = ViewBindings.findChildViewById(rootView, id);
            if (txtStoreProduct1 == null) {
                break missingId;
            }

            id = R.id.txtStoreProduct2;
            TextView txtStoreProduct2 = ViewBindings.findChildViewById(rootView, id);
            if (txtStoreProduct2 == null) {
                break missingId;
            }

            // Last of the fifty lookups; passing this check means every field of the binding can
            // be filled.
            id = R.id.txtStoreProduct3;
            TextView txtStoreProduct3 = ViewBindings.findChildViewById(rootView, id);
            if (txtStoreProduct3 == null) {
                break missingId;
            }

            // The cast is unchecked at compile time: a root that is not a ConstraintLayout throws
            // ClassCastException here, after every child lookup has already succeeded.
            return new FragmentStoreBinding((ConstraintLayout) rootView, animPrem1, animPrem2, animPrem3, animPrem4,
                    animPrem5, animPremium, animSc1, animSc2, animSc3, animSc4, animSc5, btnBackStore,
                    btnCampaignCode, btnGetVip, btnHundredSc, btnStoreEL, btnStoreQA, btnStoreRewardedAd, btnTenSc,
                    btnThousandSc, bundlesRw, dropDownEl, dropDownQa, extraLetterFilter, imgStoreEL, imgStoreGift,
                    imgStoreQA, lytBundles, lytDailyGift, lytDailytimer, lytStoreExtra, lytStoreQuick, lytStoreSc,
                    lytStoreWallet, qAnswerFilter, txtCollectNow, txtDailyTimer, txtDcStoreProduct1, txtDcStoreProduct2,
                    txtDcStoreProduct3, txtHeaderStore, txtPriceVip, txtShopExtra, txtShopLetterBuy, txtShopQuick,
                    txtShopQuickBuy, txtShopSc, txtStoreProduct1, txtStoreProduct2, txtStoreProduct3);
        }
        // Reached only through a break. getResourceName turns the int id into its full name in the
        // form package:type/entry, so a missing animPrem1 gives
        // com.galnorel.sorucevap:id/animPrem1.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, not a custom type, so callers that
        // want to tell this apart can rely only on the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
