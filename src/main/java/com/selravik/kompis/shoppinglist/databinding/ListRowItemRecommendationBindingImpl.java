/*
 * Binds one product to a row of the cart's recommendation slider. The constructor maps the root
 * and its 27 id-bearing views into the base binding, then marks everything dirty. Setting the
 * product, the click listener or the position also marks everything dirty and asks for a rebind.
 * When the binding runs, executeBindings copies the three variables, pushes them into the views
 * through the recommendation binding adapters, then wires or clears the click handlers. One dirty
 * flag covers all variables, so any change rebinds the whole row.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemImage;
import com.selravik.kompis.shoppinglist.BR;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.RecommendationBindingAdapterKt;
import com.selravik.kompis.shoppinglist.SliderRecommendationAdapter;

/**
 * Binds one recommended product of the cart's slider through the recommendation binding adapters.
 */
public class ListRowItemRecommendationBindingImpl extends ListRowItemRecommendationBinding {

    /**
     * Maps each child view id to its slot in the bindings array; slot 0, not listed, holds the
     * root layout read below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_parent, 1);
        sViewsWithIds.put(R.id.cl_top, 2);
        sViewsWithIds.put(R.id.iv_add_to_cart, 3);
        sViewsWithIds.put(R.id.iv_ball, 4);
        sViewsWithIds.put(R.id.iv_check, 5);
        sViewsWithIds.put(R.id.iv_product, 6);
        sViewsWithIds.put(R.id.iv_wishlist, 7);
        sViewsWithIds.put(R.id.rl_new_nlp, 8);
        sViewsWithIds.put(R.id.rl_regular_price, 9);
        sViewsWithIds.put(R.id.tv_discountbadge, 10);
        sViewsWithIds.put(R.id.tv_global_tag, 11);
        sViewsWithIds.put(R.id.tv_ikea_family_price, 12);
        sViewsWithIds.put(R.id.tv_ikea_family_price_value, 13);
        sViewsWithIds.put(R.id.tv_new_lower_price, 14);
        sViewsWithIds.put(R.id.tv_new_product, 15);
        sViewsWithIds.put(R.id.tv_previous_price, 16);
        sViewsWithIds.put(R.id.tv_product_description, 17);
        sViewsWithIds.put(R.id.tv_product_name, 18);
        sViewsWithIds.put(R.id.tv_regular_price, 19);
        sViewsWithIds.put(R.id.tv_regular_price_for_family_members, 20);
        sViewsWithIds.put(R.id.tv_regular_price_label, 21);
        sViewsWithIds.put(R.id.tv_regular_price_unit, 22);
        sViewsWithIds.put(R.id.tv_regular_price_valid_time, 23);
        sViewsWithIds.put(R.id.tv_top_seller, 24);
        sViewsWithIds.put(R.id.tv_tro_title, 25);
        sViewsWithIds.put(R.id.view_divider, 26);
        sViewsWithIds.put(R.id.view_flipper, 27);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListRowItemRecommendationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots, the root plus the 27 listed views; the includes argument is null, so no
        // included layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }

    private ListRowItemRecommendationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as local field count means no observable fields are watched, matching
        // onFieldChange returning false on every call.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[26]
            , (android.widget.ViewFlipper) bindings[27]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag so that setRootTag can then store this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so the first pass binds even before any variable is set, leaving empty
        // views and no click handlers.
        invalidateAll();
    }

    /**
     * Single flag for every variable; each access after construction goes through the instance
     * lock.
     */
    private boolean mDirty = true;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirty = true;
        }
        // Schedules the binding pass; the flag set above keeps hasPendingBindings true until
        // executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by variable id; an id this layout does not know returns false, and a value of
        // the wrong type fails its cast.
        if (BR.retailItemCommunication == variableId) {
            setRetailItemCommunication((RetailItemCommunication) variable);
        } else if (BR.listener == variableId) {
            setListener((SliderRecommendationAdapter.RecommendationClickListener) variable);
        } else if (BR.position == variableId) {
            // A null Integer is accepted here and read as position 0 during binding.
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setRetailItemCommunication(@Nullable RetailItemCommunication retailItemCommunication) {
        this.mRetailItemCommunication = retailItemCommunication;
        invalidateAll();
    }

    @Override
    public void setListener(@Nullable SliderRecommendationAdapter.RecommendationClickListener listener) {
        this.mListener = listener;
        invalidateAll();
    }

    @Override
    public void setPosition(@Nullable Integer position) {
        this.mPosition = position;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the variables are read, so a setter that runs during this pass marks
            // the row dirty again and is picked up by the next pass.
            mDirty = false;
        }
        final RetailItemCommunication item = mRetailItemCommunication;
        final SliderRecommendationAdapter.RecommendationClickListener listener = mListener;
        // An unset position defaults to 0, so callbacks report the first slot until a position
        // arrives.
        final int position = mPosition == null ? 0 : mPosition;
        this.tvProductName.setText(item != null ? item.getProductName() : null);
        // The image URI is taken at size S3; with no item the adapter gets null.
        RecommendationBindingAdapterKt.bindImage(this.ivProduct,
                item != null ? RetailItemCommunicationUtil.getProductImageUri(item, RetailItemImage.Size.S3) : null);
        RecommendationBindingAdapterKt.bindDiscountBadge(this.tvDiscountbadge, item);
        RecommendationBindingAdapterKt.bindPlpDisplayNewLogo(this.tvNewProduct, item);
        RecommendationBindingAdapterKt.bindPlpDisplayNewLowerPrice(this.tvNewLowerPrice, item);
        RecommendationBindingAdapterKt.bindPlpDisplayFamilyPrice(this.tvIkeaFamilyPrice, item);
        RecommendationBindingAdapterKt.bindPlpDisplayTopSellerTagPrice(this.tvTopSeller, item);
        RecommendationBindingAdapterKt.bindPlpDisplayGlobalTagPrice(this.tvGlobalTag, item);
        RecommendationBindingAdapterKt.bindPlpTroTitle(this.tvTroTitle, item);
        RecommendationBindingAdapterKt.bindPlpProductDescription(this.tvProductDescription, item);
        RecommendationBindingAdapterKt.bindPlpPreviousPrice(this.tvPreviousPrice, item);
        // The unit and valid-time views are passed to both the regular and the family price
        // adapters, and whatever the family adapter does to them happens after the regular one.
        RecommendationBindingAdapterKt.bindPlpRegularPrice(this.tvRegularPrice, this.tvRegularPriceUnit,
                this.tvRegularPriceValidTime, item);
        RecommendationBindingAdapterKt.bindPlpFamilyPrice(this.tvRegularPriceForFamilyMembers, this.tvRegularPriceLabel,
                this.tvRegularPriceUnit, this.tvRegularPriceValidTime, this.tvIkeaFamilyPriceValue, item);
        // The add-to-cart animation follows the item's API result flag; a null item counts as
        // false.
        RecommendationBindingAdapterKt.bindAddToCartAnimation(this.viewFlipper, item != null && item.isApiSuccessFailed());
        RecommendationBindingAdapterKt.bindStartStopBounceBallAnimation(this.ivBall, item != null && item.isShowBouncingBallAnimation());
        // Uses the same flag as the bounce animation, so the ball is gone whenever it is not
        // animating.
        this.ivBall.setVisibility(item != null && item.isShowBouncingBallAnimation() ? View.VISIBLE : View.GONE);
        this.ivWishlist.setSelected(item != null && item.isProductAddedInWishlist());
        // The lambdas capture item and position from this pass, so clicks report the values bound
        // last, not setter calls made before the next pass.
        if (item != null && listener != null) {
            this.mboundView0.setOnClickListener(v -> listener.recommendationItemClick(item, position));
            this.ivWishlist.setOnClickListener(v -> listener.addToShoppingList(item, position));
            this.addParent.setOnClickListener(v -> listener.addToShoppingCart(position, item));
        } else {
            // Without an item or a listener every handler is removed, so handlers from an earlier
            // pass cannot fire.
            this.mboundView0.setOnClickListener(null);
            this.ivWishlist.setOnClickListener(null);
            this.addParent.setOnClickListener(null);
        }
    }
}
