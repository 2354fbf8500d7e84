/*
 * Implements the product-row binding. Setters record which variable changed in a bitmask and
 * request a rebind. executeBindings later reads and clears that mask under the object lock and
 * updates only the views that depend on the changed bits. Merchandise data drives images, price
 * texts, badges, the wishlist icon and the bouncing-ball versus flipper visibility. Listener and
 * position are never written into views and are read only when a click arrives. Three click
 * listeners, created once with source ids 1 to 3, route clicks on the inner layout, the wishlist
 * icon and the add area back into _internalCallbackOnClick.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.alfuttaim.store.generated.callback.OnClickListener;

/**
 * Also acts as the target of the click-listener objects, which call back with the source id they
 * were created with.
 */
public class ListRowMultipleSliderHomeItemsBindingImpl extends ListRowMultipleSliderHomeItemsBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the 27-entry bindings array for views found by id during
        // mapping. For example, R.id.iv_add_to_cart maps to slot 23, which the constructor casts
        // to ivAddToCart.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_new_nlp, 18);
        sViewsWithIds.put(R.id.tv_ikea_family_price_value, 19);
        sViewsWithIds.put(R.id.rl_regular_price, 20);
        sViewsWithIds.put(R.id.tv_regular_price_label, 21);
        sViewsWithIds.put(R.id.tv_regular_price_for_family_members, 22);
        sViewsWithIds.put(R.id.iv_add_to_cart, 23);
        sViewsWithIds.put(R.id.iv_check, 24);
        sViewsWithIds.put(R.id.tv_regular_price_unit, 25);
        sViewsWithIds.put(R.id.tv_regular_price_valid_time, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each callback holds this binding and its source id. mCallback4, mCallback5 and mCallback6
     * carry ids 1, 2 and 3, which select the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll narrows it to 0x8.
     * Bits: 0x1 merchandise data, 0x2 listener, 0x4 position, 0x8 full rebind.
     */
    private long mDirtyFlags = -1L;

    public ListRowMultipleSliderHomeItemsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 27-slot array, one slot per view this
        // binding touches, using sViewsWithIds for views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument picks its own slot: slot 0 is the root CardView, slot 15 is addParent and slot
     * 16 is viewFlipper. The 0 passed as local field count means no observable fields are tracked.
     */
    private ListRowMultipleSliderHomeItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ViewFlipper) bindings[16]
            );
        // Resets the tags of the mapped views to null once they have been located.
        this.addParent.setTag(null);
        this.cardview.setTag(null);
        this.ivBall.setTag(null);
        this.ivProduct.setTag(null);
        this.ivWishlist.setTag(null);
        // Slot 1, the inner ConstraintLayout, has no public field and is kept privately because it
        // receives the id-1 click listener.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvDiscountbadge.setTag(null);
        this.tvGlobalTag.setTag(null);
        this.tvIkeaFamilyPrice.setTag(null);
        this.tvNewLowerPrice.setTag(null);
        this.tvNewProduct.setTag(null);
        this.tvPreviousPrice.setTag(null);
        this.tvProductDescription.setTag(null);
        this.tvProductName.setTag(null);
        this.tvRegularPrice.setTag(null);
        this.tvTopSeller.setTag(null);
        this.tvTroTitle.setTag(null);
        this.viewFlipper.setTag(null);
        // setRootTag attaches this binding to the root view, so a later lookup of the binding for
        // that view can find it.
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        // The first executeBindings therefore sees 0x8, binds every view and attaches the three
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR. The 0x8 bit alone already makes executeBindings run
                // both its data block (mask 0x9) and its full-rebind block (mask 0x8), so earlier
                // bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a listener or position change that updates
            // no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The numeric ids are the values the matching setters pass to notifyPropertyChanged. An
        // unknown id changes nothing and returns false, so the caller knows this layout has no
        // such variable. A wrong object type for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (67 == variableId) {
            setLocalMerchandiseData((com.selravik.kompis.base.model.LocalMerchandiseData) variable);
        }
        else if (66 == variableId) {
            setListener((com.selravik.kompis.searchbrowse.adapter.MultipleSliderHomeAdapter.PopularItemListener) variable);
        }
        else if (83 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLocalMerchandiseData(@Nullable com.selravik.kompis.base.model.LocalMerchandiseData LocalMerchandiseData) {
        // Bit 0x1 is the only variable bit that drives view updates in executeBindings, so a data
        // change redraws the row while the work gated on 0x8 is skipped.
        this.mLocalMerchandiseData = LocalMerchandiseData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.selravik.kompis.searchbrowse.adapter.MultipleSliderHomeAdapter.PopularItemListener Listener) {
        // Bit 0x2 is never tested in executeBindings: 0x2 masked with 0x9 or with 0x8 gives 0, so
        // no view is touched. A new listener takes effect at the next click, because the callbacks
        // read mListener at that time.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Works like setListener, with bit 0x4. The position is read only by the wishlist and
        // add-area click handlers.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to react to and this
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a setter that runs during this pass
        // sets a fresh bit and requests another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once into a local, so the whole pass works from one snapshot.
        com.selravik.kompis.base.model.LocalMerchandiseData localMerchandiseData = mLocalMerchandiseData;
        com.selravik.kompis.searchbrowse.adapter.MultipleSliderHomeAdapter.PopularItemListener listener = mListener;
        java.lang.Integer position = mPosition;
        // These defaults apply when the data is null. All booleans stay false and references null,
        // which gives the normal wishlist icon, ivBall GONE and viewFlipper VISIBLE.
        boolean localMerchandiseDataProductAddedInWishlist = false;
        boolean localMerchandiseDataApiSuccessFailed = false;
        boolean localMerchandiseDataShowBouncingBallAnimation = false;
        com.selravik.kompis.base.products.model.RetailItemCommunication localMerchandiseDataRetailItemComm = null;
        java.lang.String localMerchandiseDataProductName = null;
        java.lang.String comIkeaKompisBaseUtilApputilsThumbnailImageURLLocalMerchandiseDataRetailItemComm = null;
        java.lang.String comIkeaKompisBaseUtilAppRemoteConfigGetInstanceTopSellerTitle = null;
        android.graphics.drawable.Drawable androidxAppcompatContentResContextCompatGetDrawableLocalMerchandiseDataProductAddedInWishlistR_drawable_ic_wishlist_selectedR_drawable_ic_wishlist_normal = null;
        int ivBallAndroidViewViewVISIBLEIvBallAndroidViewViewGONE = 0;
        int viewFlipperAndroidViewViewVISIBLEViewFlipperAndroidViewViewGONE = 0;

        // Mask 0x9 combines the data bit and the full-rebind bit. Example: after
        // setLocalMerchandiseData alone the flags are 0x1, so 0x1 & 0x9 is nonzero and this block
        // runs. Meanwhile 0x1 & 0x8 is zero, so the listeners and top-seller text are left as they
        // are.
        if ((dirtyFlags & 0x9L) != 0) {



                if (localMerchandiseData != null) {
                    // read localMerchandiseData.productAddedInWishlist
                    localMerchandiseDataProductAddedInWishlist = localMerchandiseData.isProductAddedInWishlist();
                    // read localMerchandiseData.apiSuccessFailed
                    localMerchandiseDataApiSuccessFailed = localMerchandiseData.isApiSuccessFailed();
                    // read localMerchandiseData.showBouncingBallAnimation
                    localMerchandiseDataShowBouncingBallAnimation = localMerchandiseData.getShowBouncingBallAnimation();
                    // read localMerchandiseData.retailItemComm
                    localMerchandiseDataRetailItemComm = localMerchandiseData.getRetailItemComm();
                    // read localMerchandiseData.productName
                    localMerchandiseDataProductName = localMerchandiseData.getProductName();
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(localMerchandiseDataProductAddedInWishlist) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(localMerchandiseDataShowBouncingBallAnimation) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }


                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(localMerchandiseData.productAddedInWishlist ? R.drawable.ic_wishlist_selected : R.drawable.ic_wishlist_normal)
            androidxAppcompatContentResContextCompatGetDrawableLocalMerchandiseDataProductAddedInWishlistR_drawable_ic_wishlist_selectedR_drawable_ic_wishlist_normal = AppCompatResources.getDrawable(ivWishlist.getContext(), ((localMerchandiseDataProductAddedInWishlist) ? R.drawable.ic_wishlist_selected : R.drawable.ic_wishlist_normal));
                // read localMerchandiseData.showBouncingBallAnimation ? View.VISIBLE : View.GONE
            ivBallAndroidViewViewVISIBLEIvBallAndroidViewViewGONE = ((localMerchandiseDataShowBouncingBallAnimation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read localMerchandiseData.showBouncingBallAnimation ? View.GONE : View.VISIBLE
            viewFlipperAndroidViewViewVISIBLEViewFlipperAndroidViewViewGONE = ((localMerchandiseDataShowBouncingBallAnimation) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read com.selravik.kompis.base.util.Apputils.getThumbnailImageURL(com.selravik.kompis.base.model.LocalMerchandiseData.retailItemComm)
            comIkeaKompisBaseUtilApputilsThumbnailImageURLLocalMerchandiseDataRetailItemComm = com.selravik.kompis.base.util.Apputils.getThumbnailImageURL(localMerchandiseDataRetailItemComm);
        }
        // The top-seller title comes from the AppRemoteConfig singleton and is fetched only on a
        // full rebind. A later data change keeps the text fetched at that time.
        if ((dirtyFlags & 0x8L) != 0) {

                // read com.selravik.kompis.base.util.AppRemoteConfig.getInstance().getTopSellerTitle()
                comIkeaKompisBaseUtilAppRemoteConfigGetInstanceTopSellerTitle = com.selravik.kompis.base.util.AppRemoteConfig.getInstance().getTopSellerTitle();
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full rebind. The listener objects are final and read the current
            // variables at click time, so they need no reattaching when data, listener or position
            // change.
            this.addParent.setOnClickListener(mCallback6);
            this.ivWishlist.setOnClickListener(mCallback5);
            this.mboundView1.setOnClickListener(mCallback4);
            // In a full pass this setText runs before bindPlpDisplayTopSellerTagPrice, further
            // down, binds tvTopSeller again, so that adapter is the last to act on this view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTopSeller, comIkeaKompisBaseUtilAppRemoteConfigGetInstanceTopSellerTitle);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // ivBall and viewFlipper get opposite visibilities from the same flag, so one of them
            // is shown and the other is GONE. The bounce animation adapter receives the same flag.
            this.ivBall.setVisibility(ivBallAndroidViewViewVISIBLEIvBallAndroidViewViewGONE);
            com.selravik.kompis.util.BindingUtil.bindStartStopBounceBallAnimation(this.ivBall, localMerchandiseDataShowBouncingBallAnimation);
            // The thumbnail URL was derived from retailItemComm above. Each adapter below receives
            // that same retailItemComm snapshot, which is null when the data is null.
            com.selravik.kompis.util.BindingUtil.bindImage(this.ivProduct, comIkeaKompisBaseUtilApputilsThumbnailImageURLLocalMerchandiseDataRetailItemComm);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivWishlist, androidxAppcompatContentResContextCompatGetDrawableLocalMerchandiseDataProductAddedInWishlistR_drawable_ic_wishlist_selectedR_drawable_ic_wishlist_normal);
            com.selravik.kompis.util.BindingUtil.bindDiscountBadge(this.tvDiscountbadge, localMerchandiseDataRetailItemComm);
            com.selravik.kompis.shoppinglist.RecommendationBindingAdapterKt.bindPlpDisplayGlobalTagPrice(this.tvGlobalTag, localMerchandiseDataRetailItemComm);
            com.selravik.kompis.util.BindingUtil.bindPlpDisplayFamilyPrice(this.tvIkeaFamilyPrice, localMerchandiseDataRetailItemComm);
            com.selravik.kompis.util.BindingUtil.bindPlpDisplayNewLowerPrice(this.tvNewLowerPrice, localMerchandiseDataRetailItemComm);
            com.selravik.kompis.util.BindingUtil.bindPlpDisplayNewLogo(this.tvNewProduct, localMerchandiseDataRetailItemComm);
            com.selravik.kompis.util.BindingUtil.bindPlpPreviousPrice(this.tvPreviousPrice, localMerchandiseDataRetailItemComm);
            com.selravik.kompis.util.BindingUtil.bindSliderProductDescription(this.tvProductDescription, localMerchandiseDataRetailItemComm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, localMerchandiseDataProductName);
            // One adapter fills the price, unit and valid-time views together from retailItemComm.
            com.selravik.kompis.util.BindingUtil.bindPlpRegularPrice(this.tvRegularPrice, this.tvRegularPriceUnit, this.tvRegularPriceValidTime, localMerchandiseDataRetailItemComm);
            com.selravik.kompis.shoppinglist.RecommendationBindingAdapterKt.bindPlpDisplayTopSellerTagPrice(this.tvTopSeller, localMerchandiseDataRetailItemComm);
            com.selravik.kompis.util.BindingUtil.bindPlpTroTitle(this.tvTroTitle, localMerchandiseDataRetailItemComm);
            this.viewFlipper.setVisibility(viewFlipperAndroidViewViewVISIBLEViewFlipperAndroidViewViewGONE);
            // The add-to-cart flipper animation is driven by apiSuccessFailed, while its
            // visibility was set just above from the bouncing-ball flag.
            com.selravik.kompis.util.BindingUtil.bindAddToCartAnimation(this.viewFlipper, localMerchandiseDataApiSuccessFailed);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 for the inner
        // ConstraintLayout, 2 for the wishlist icon, 3 for addParent.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                com.selravik.kompis.searchbrowse.adapter.MultipleSliderHomeAdapter.PopularItemListener listener = mListener;
                // listener.popularItemClick(LocalMerchandiseData.retailItemComm)
                boolean listenerJavaLangObjectNull = false;
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                // localMerchandiseData
                com.selravik.kompis.base.model.LocalMerchandiseData localMerchandiseData = mLocalMerchandiseData;

                // Both the listener and the data must be non-null, because the data's
                // retailItemComm is what gets passed on. Otherwise the click is ignored.
                if (listenerJavaLangObjectNull) {
                    if (localMerchandiseData != null) {
                        // read localMerchandiseData.retailItemComm
                        com.selravik.kompis.base.products.model.RetailItemCommunication localMerchandiseDataRetailItemComm = localMerchandiseData.getRetailItemComm();

                        listener.popularItemClick(localMerchandiseDataRetailItemComm);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // localMerchandiseData
                com.selravik.kompis.base.model.LocalMerchandiseData localMerchandiseData = mLocalMerchandiseData;
                // position
                java.lang.Integer position = mPosition;
                // listener
                com.selravik.kompis.searchbrowse.adapter.MultipleSliderHomeAdapter.PopularItemListener listener = mListener;
                // listener.addToShoppingList(localMerchandiseData, position)
                boolean listenerJavaLangObjectNull = false;
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);



                // Only the listener is checked. localMerchandiseData and position are passed as
                // they are, so the listener may receive nulls.
                if (listenerJavaLangObjectNull) {




                    listener.addToShoppingList(localMerchandiseData, position);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // localMerchandiseData
                com.selravik.kompis.base.model.LocalMerchandiseData localMerchandiseData = mLocalMerchandiseData;
                // position
                java.lang.Integer position = mPosition;
                // listener
                com.selravik.kompis.searchbrowse.adapter.MultipleSliderHomeAdapter.PopularItemListener listener = mListener;
                // listener.addToShoppingCart(position, localMerchandiseData)
                boolean listenerJavaLangObjectNull = false;
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);



                if (listenerJavaLangObjectNull) {




                    // The argument order differs from addToShoppingList: position comes first
                    // here. As in the wishlist case, data and position may be null.
                    listener.addToShoppingCart(position, localMerchandiseData);
                }
                break;
            }
        }
    }
}
