/*
 * Implements the recommendation row holder with a dirty-bit set. Setters store a value, OR in one
 * bit and request a rebind. executeBindings then clears the bits under a lock and refreshes only
 * the affected views. Three click callbacks, numbered 1 to 3, serve the card, the cart icon and
 * the wishlist icon. They end in _internalCallbackOnClick, which uses the item, listener and
 * position current at click time.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class ListRowItemRecommendationComponentBindingImpl extends ListRowItemRecommendationComponentBinding implements com.selravik.product.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Assigns each child id a slot for mapBindings. Slot 0 is the root, so seven slots are
        // needed.
        sViewsWithIds.put(R.id.iv_product, 1);
        sViewsWithIds.put(R.id.tv_product_name, 2);
        sViewsWithIds.put(R.id.tv_product_description, 3);
        sViewsWithIds.put(R.id.tv_price, 4);
        sViewsWithIds.put(R.id.iv_add_to_cart, 5);
        sViewsWithIds.put(R.id.iv_add_to_wishlist, 6);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ListRowItemRecommendationComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListRowItemRecommendationComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds. For example, iv_add_to_wishlist was put at 6, so bindings[6]
        // becomes ivAddToWishlist, the third argument.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's plain tag after mapping. setRootTag then stores this holder on the
        // root.
        this.cardView.setTag(null);
        setRootTag(root);
        // The numbers 1, 2 and 3 select the matching cases in _internalCallbackOnClick.
        mCallback1 = new com.selravik.product.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.selravik.product.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.selravik.product.generated.callback.OnClickListener(this, 3);
        // Sets all four bits so the first pass both fills the views and attaches the three click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0xfL;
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
        if (BR.retailItemCommunication == variableId) {
            setRetailItemCommunication((com.selravik.kompis.base.products.model.RetailItemCommunication) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.selravik.product.adapter.RecommendationAdapter.RecommendationClickListener) variable);
        }
        else if (BR.position == variableId) {
            // Null fails on unboxing and any non-Integer fails the cast, so position must be an
            // Integer.
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRetailItemCommunication(@Nullable com.selravik.kompis.base.products.model.RetailItemCommunication RetailItemCommunication) {
        this.mRetailItemCommunication = RetailItemCommunication;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.retailItemCommunication);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.selravik.product.adapter.RecommendationAdapter.RecommendationClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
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
        // Taking and zeroing the bits under one lock means a concurrent setter either joins this
        // pass or leaves its bit for the next.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.base.products.model.RetailItemCommunication retailItemCommunication = mRetailItemCommunication;
        com.selravik.product.adapter.RecommendationAdapter.RecommendationClickListener listener = mListener;
        int position = mPosition;
        // 0x9 is the item bit 0x1 plus the invalidation bit 0x8. After only setListener, the flags
        // are 0x2 and 0x2 & 0x9 is 0, so the views are left alone.
        if ((dirtyFlags & 0x9L) != 0) {
            // A null item leaves all four views showing their previous content.
            if (retailItemCommunication != null) {
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setProductImage(this.ivProduct, retailItemCommunication);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.textWithCaptlizeFirstLetter(this.tvProductName, retailItemCommunication.getProductName());
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindPlpProductDescription(this.tvProductDescription, retailItemCommunication);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindCartPrice(this.tvPrice, retailItemCommunication, 1);
            }
        }
        // 0x8 comes only from invalidateAll, so plain setter calls never reattach these listeners.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(mCallback1);
            this.ivAddToCart.setOnClickListener(mCallback2);
            this.ivAddToWishlist.setOnClickListener(mCallback3);
        }
    }

    /**
     * Fields are read when the click happens, so the listener gets the row's current item and
     * position. A null listener or null item, or an unknown sourceId, makes the click a no-op.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.selravik.kompis.base.products.model.RetailItemCommunication retailItemCommunication = mRetailItemCommunication;
        com.selravik.product.adapter.RecommendationAdapter.RecommendationClickListener listener = mListener;
        int position = mPosition;
        switch(sourceId) {
            case 1: {
                if (listener != null && retailItemCommunication != null) {
                    listener.recommendationItemClick(retailItemCommunication);
                }
                break;
            }
            case 2: {
                if (listener != null && retailItemCommunication != null) {
                    listener.addToShoppingCart(position, retailItemCommunication);
                }
                break;
            }
            case 3: {
                if (listener != null && retailItemCommunication != null) {
                    // The wishlist call takes the item first and the position second, the reverse
                    // of the cart call above.
                    listener.addToShoppingList(retailItemCommunication, position);
                }
                break;
            }
        }
    }

    /**
     * Begins all ones, but the constructor's invalidateAll sets it to 0xf before any pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retailItemCommunication
        flag 1 (0x2L): listener
        flag 2 (0x4L): position
        flag 3 (0x8L): null
    flag mapping end*/
}
