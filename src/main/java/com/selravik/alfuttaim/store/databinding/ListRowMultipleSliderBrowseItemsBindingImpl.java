/*
 * Fills a product card from LocalMerchandiseData and routes its three clicks to a
 * PopularItemListener. Each setter stores its variable, ORs a bit into mDirtyFlags (0x1 listener,
 * 0x2 data, 0x4 position, 0x8 full rebind) and requests a rebind. executeBindings takes and clears
 * the flags under the lock, then updates views from the data for mask 0xa and attaches the click
 * listeners for 0x8 only. The listener and position bits fall in neither mask, because the click
 * handlers read mListener, mPosition and mLocalMerchandiseData at click time.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.BR;
import com.selravik.alfuttaim.store.R;

public class ListRowMultipleSliderBrowseItemsBindingImpl extends ListRowMultipleSliderBrowseItemsBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five views are mapped by id into slots 9 to 13 of the 14-slot array; slots 0 to 8 hold
        // views found through the layout's binding tags.
        sViewsWithIds.put(R.id.cardview, 9);
        sViewsWithIds.put(R.id.tv_regular_price_unit, 10);
        sViewsWithIds.put(R.id.tv_regular_price_valid_time, 11);
        sViewsWithIds.put(R.id.iv_add_to_cart, 12);
        sViewsWithIds.put(R.id.iv_check, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slot 1 holds the card's clickable body; its click goes to callback 1.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * The callback ids are 1 for the card body, 2 for the wishlist icon and 3 for the add area;
     * _internalCallbackOnClick switches on them.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListRowMultipleSliderBrowseItemsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ListRowMultipleSliderBrowseItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots map to constructor arguments by position: 6 addParent, 9 cardview, 12
        // ivAddToCart, 8 ivBall, 13 ivCheck, 2 ivProduct, 3 ivWishlist, 4 tvProductName, 5
        // tvRegularPrice, 10 and 11 the unit and valid-time texts, 7 viewFlipper.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ViewFlipper) bindings[7]
            );
        // Only views mapped through tags get their tag cleared; the five id-mapped views are left
        // as they are.
        this.addParent.setTag(null);
        this.ivBall.setTag(null);
        this.ivProduct.setTag(null);
        this.ivWishlist.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvProductName.setTag(null);
        this.tvRegularPrice.setTag(null);
        this.viewFlipper.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        // The full rebind it requests attaches the three callbacks built just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in both masks, so the first pass fills the card and attaches the click
            // listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id. Unknown ids return false and store nothing; a wrong type throws
        // ClassCastException at the cast.
        if (BR.listener == variableId) {
            setListener((com.selravik.kompis.searchbrowse.adapter.MultipleSliderBrowseAdapter.PopularItemListener) variable);
        }
        else if (BR.localMerchandiseData == variableId) {
            setLocalMerchandiseData((com.selravik.kompis.base.model.LocalMerchandiseData) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable com.selravik.kompis.searchbrowse.adapter.MultipleSliderBrowseAdapter.PopularItemListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x1 matches neither mask, so the pass that follows does no view work; clicks read
            // the new listener from mListener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setLocalMerchandiseData(@Nullable com.selravik.kompis.base.model.LocalMerchandiseData LocalMerchandiseData) {
        this.mLocalMerchandiseData = LocalMerchandiseData;
        synchronized(this) {
            // Example: with the flags at 0, this leaves them at 0x2. 0x2 & 0xa is non-zero, so
            // every data-driven view is redone, while 0x2 & 0x8 is zero, so the click listeners
            // stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.localMerchandiseData);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Like the listener, the position only matters at click time, so its bit changes no
            // view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on the same object even if a setter runs
        // during it.
        com.selravik.kompis.base.model.LocalMerchandiseData localMerchandiseData = mLocalMerchandiseData;
        boolean localMerchandiseDataProductAddedInWishlist = false;
        boolean localMerchandiseDataApiSuccessFailed = false;
        boolean localMerchandiseDataShowBouncingBallAnimation = false;
        com.selravik.kompis.base.products.model.RetailItemCommunication localMerchandiseDataRetailItemComm = null;
        java.lang.String localMerchandiseDataProductName = null;
        java.lang.String comIkeaKompisBaseUtilApputilsThumbnailImageURLLocalMerchandiseDataRetailItemComm = null;
        android.graphics.drawable.Drawable localMerchandiseDataProductAddedInWishlistIvWishlistAndroidDrawableIcWishlistSelectedIvWishlistAndroidDrawableIcWishlistNormal = null;
        int localMerchandiseDataShowBouncingBallAnimationViewVISIBLEViewGONE = 0;
        int localMerchandiseDataShowBouncingBallAnimationViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0xaL) != 0) {

                // A null object leaves every flag false and every reference null. The result is
                // the normal wishlist icon, the ball gone, the ViewFlipper visible, and null
                // passed to the image, name and price helpers.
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

                // read localMerchandiseData.productAddedInWishlist ? @drawable/ic_wishlist_selected : @drawable/ic_wishlist_normal
                localMerchandiseDataProductAddedInWishlistIvWishlistAndroidDrawableIcWishlistSelectedIvWishlistAndroidDrawableIcWishlistNormal = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivWishlist.getContext(), ((localMerchandiseDataProductAddedInWishlist) ? (R.drawable.ic_wishlist_selected) : (R.drawable.ic_wishlist_normal)));
                // read localMerchandiseData.showBouncingBallAnimation ? View.VISIBLE : View.GONE
                localMerchandiseDataShowBouncingBallAnimationViewVISIBLEViewGONE = ((localMerchandiseDataShowBouncingBallAnimation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read localMerchandiseData.showBouncingBallAnimation ? View.GONE : View.VISIBLE
                localMerchandiseDataShowBouncingBallAnimationViewGONEViewVISIBLE = ((localMerchandiseDataShowBouncingBallAnimation) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read com.selravik.kompis.base.util.Apputils.getThumbnailImageURL(localMerchandiseData.retailItemComm)
                comIkeaKompisBaseUtilApputilsThumbnailImageURLLocalMerchandiseDataRetailItemComm = com.selravik.kompis.base.util.Apputils.getThumbnailImageURL(localMerchandiseDataRetailItemComm);
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.addParent.setOnClickListener(mCallback3);
            // Attached only on a full rebind; the callback objects never change, so later passes
            // need not touch them.
            this.ivWishlist.setOnClickListener(mCallback2);
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            this.ivBall.setVisibility(localMerchandiseDataShowBouncingBallAnimationViewVISIBLEViewGONE);
            // The ball's visibility and its animation helper are driven by the same flag.
            com.selravik.kompis.util.BindingUtil.bindStartStopBounceBallAnimation(this.ivBall, localMerchandiseDataShowBouncingBallAnimation);
            // The URL was computed above by Apputils.getThumbnailImageURL from the retail item
            // communication.
            com.selravik.kompis.util.BindingUtil.bindImage(this.ivProduct, comIkeaKompisBaseUtilApputilsThumbnailImageURLLocalMerchandiseDataRetailItemComm);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivWishlist, localMerchandiseDataProductAddedInWishlistIvWishlistAndroidDrawableIcWishlistSelectedIvWishlistAndroidDrawableIcWishlistNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, localMerchandiseDataProductName);
            // One helper fills all three price texts from the retail item communication, which is
            // null when no data is set.
            com.selravik.kompis.util.BindingUtil.bindPlpRegularPrice(this.tvRegularPrice, this.tvRegularPriceUnit, this.tvRegularPriceValidTime, localMerchandiseDataRetailItemComm);
            // Example: showBouncingBallAnimation true gives ivBall VISIBLE and viewFlipper GONE,
            // and false gives the reverse, so exactly one of the two shows after each data pass.
            this.viewFlipper.setVisibility(localMerchandiseDataShowBouncingBallAnimationViewGONEViewVISIBLE);
            com.selravik.kompis.util.BindingUtil.bindAddToCartAnimation(this.viewFlipper, localMerchandiseDataApiSuccessFailed);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each callback was built with; an id other than 1, 2 or 3 does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                com.selravik.kompis.searchbrowse.adapter.MultipleSliderBrowseAdapter.PopularItemListener listener = mListener;
                // localMerchandiseData
                com.selravik.kompis.base.model.LocalMerchandiseData localMerchandiseData = mLocalMerchandiseData;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    // Unlike cases 2 and 3, this one also needs the data: with a null
                    // LocalMerchandiseData the click is dropped.
                    if (localMerchandiseData != null) {
                        // listener.popularItemClick(localMerchandiseData.retailItemComm)
                        listener.popularItemClick(localMerchandiseData.getRetailItemComm());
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
                com.selravik.kompis.searchbrowse.adapter.MultipleSliderBrowseAdapter.PopularItemListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                // The data may be null here and is passed through as is; a null position arrives
                // as 0.
                if (listenerJavaLangObjectNull) {

                    // listener.addToShoppingList(localMerchandiseData, position)
                    listener.addToShoppingList(localMerchandiseData, androidx.databinding.ViewDataBinding.safeUnbox(position));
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
                com.selravik.kompis.searchbrowse.adapter.MultipleSliderBrowseAdapter.PopularItemListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                // The same checks as case 2, but the arguments go in the order position, then
                // data.
                if (listenerJavaLangObjectNull) {

                    // listener.addToShoppingCart(position, localMerchandiseData)
                    listener.addToShoppingCart(androidx.databinding.ViewDataBinding.safeUnbox(position), localMerchandiseData);
                }
                break;
            }
        }
    }
}
