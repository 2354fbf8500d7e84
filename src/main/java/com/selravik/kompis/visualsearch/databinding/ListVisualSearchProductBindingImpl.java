/*
 * Binds one product row to a Product, a ProductListener and a position. Each setter stores its
 * value, sets a dirty bit and requests a rebind. executeBindings then reads the product's name,
 * image URL, wishlist state, bouncing-ball flag, online-sellable flag and price, and writes them
 * to the views. Three click callbacks, numbered 1 to 3, route through _internalCallbackOnClick to
 * the listener. The row opens product detail, the wishlist icon adds to the shopping list and the
 * add area adds to the cart. Each callback reads the current product and position at click time.
 */
package com.selravik.kompis.visualsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.visualsearch.BR;
import com.selravik.kompis.visualsearch.R;

public class ListVisualSearchProductBindingImpl extends ListVisualSearchProductBinding implements com.selravik.kompis.visualsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry IDs but no binding expressions, so they get fixed slots 9, 10 and 11
        // in the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_regular_price_unit, 9);
        sViewsWithIds.put(R.id.iv_add_to_cart, 10);
        sViewsWithIds.put(R.id.iv_check, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public ListVisualSearchProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 12 slots: slot 0 is the row root and slots 1 to 11 are the child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ListVisualSearchProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which is why onFieldChange
        // returns false. The array slots are passed in the order the base constructor declares its
        // view fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ViewFlipper) bindings[7]
            );
        this.addParent.setTag(null);
        this.ivBall.setTag(null);
        this.ivProduct.setTag(null);
        this.ivWishlist.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvProductDescription.setTag(null);
        this.tvProductName.setTag(null);
        this.tvRegularPrice.setTag(null);
        this.viewFlipper.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.selravik.kompis.visualsearch.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.selravik.kompis.visualsearch.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.selravik.kompis.visualsearch.generated.callback.OnClickListener(this, 1);
        // The invalidate-all bit makes the first pass attach the click listeners and write every
        // product-driven view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is tested on its own to attach the click listeners and is also part of the
                // 0xa mask for the product views.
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
        if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.product == variableId) {
            setProduct((com.selravik.kompis.base.model.Product) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.selravik.kompis.visualsearch.presentation.listener.ProductListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Position appears in no view and is read only when a click fires, so no mask in
            // executeBindings tests bit 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setProduct(@Nullable com.selravik.kompis.base.model.Product Product) {
        this.mProduct = Product;
        synchronized(this) {
            // 0x2 falls within the 0xa mask, so a new product refreshes every product-driven view
            // on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }
    public void setListener(@Nullable com.selravik.kompis.visualsearch.presentation.listener.ProductListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The listener is likewise read only inside _internalCallbackOnClick, so this bit only
            // schedules a pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered, there is never an observable change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter call during this pass
            // schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.selravik.kompis.base.model.Product product = mProduct;
        boolean productApiSuccessFailed = false;
        java.lang.String productRetailItemCommPriceFlo = null;
        float productRetailItemCommPrice = 0;
        boolean productShowBouncingBallAnimation = false;
        java.lang.Boolean productOnlineSellableBooleanViewVISIBLEViewGONE = null;
        java.lang.String productMainImageUrl = null;
        android.graphics.drawable.Drawable productAddedInWishlistBooleanProductWishlistSelectedProductWishlistNormalProductWishlistSelectedR = null;
        boolean productOnlineSellable = false;
        com.selravik.kompis.base.products.model.RetailItemCommunication productRetailItemComm = null;
        int productShowBouncingBallAnimationBooleanViewGONEViewVISIBLE = 0;
        java.lang.String productName = null;
        int productShowBouncingBallAnimationBooleanViewVISIBLEViewGONE1 = 0;
        int productOnlineSellableBooleanViewVISIBLEViewGONE1 = 0;
        boolean productAddedInWishlist = false;
        com.selravik.kompis.visualsearch.presentation.listener.ProductListener listener = mListener;

        // 0xa is the product bit (0x2) plus invalidate-all (0x8). With a null product every read
        // below falls back to null or false.
        if ((dirtyFlags & 0xaL) != 0) {



                    // read product != null ? product.name : null
                    productName = (product != null) ? product.getName() : null;
                    // read product != null ? product.apiSuccessFailed : false
                    productApiSuccessFailed = (product != null) ? product.isApiSuccessFailed() : false;
                    // read product != null ? product.mainImageUrl : null
                    productMainImageUrl = (product != null) ? product.getMainImageUrl() : null;
                    // read product != null ? product.productAddedInWishlist : false
                    productAddedInWishlist = (product != null) ? product.isProductAddedInWishlist() : false;
                    // read product != null ? product.showBouncingBallAnimation : false
                    productShowBouncingBallAnimation = (product != null) ? product.isShowBouncingBallAnimation() : false;
                    // read product != null ? product.retailItemComm : null
                    productRetailItemComm = (product != null) ? product.getRetailItemComm() : null;
                    // read product != null ? product.onlineSellable : null
                    productOnlineSellableBooleanViewVISIBLEViewGONE = (product) != null ? product.getOnlineSellable() : null;
                // The branch bits record which wishlist case was taken; the drawable itself is
                // chosen below from productAddedInWishlist.
                if((dirtyFlags & 0xaL) != 0) {
                    if(productAddedInWishlist) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // Both flag pairs 0x40/0x80 and 0x400/0x800 record the same bouncing-ball value:
                // the first pair for the ball's visibility and the second for the flipper's.
                if((dirtyFlags & 0xaL) != 0) {
                    if(productShowBouncingBallAnimation) {
                            dirtyFlags |= 0x880L;
                    }
                    else {
                            dirtyFlags |= 0x440L;
                    }
                }


                    // read product.showBouncingBallAnimation ? View.GONE : View.VISIBLE
                    productShowBouncingBallAnimationBooleanViewGONEViewVISIBLE = ((productShowBouncingBallAnimation) ? (View.GONE) : (View.VISIBLE));
                    // read product.showBouncingBallAnimation ? View.VISIBLE : View.GONE
                    productShowBouncingBallAnimationBooleanViewVISIBLEViewGONE1 = ((productShowBouncingBallAnimation) ? (View.VISIBLE) : (View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(product.onlineSellable)
                    productOnlineSellable = androidx.databinding.ViewDataBinding.safeUnbox(productOnlineSellableBooleanViewVISIBLEViewGONE);
                // The unboxing above reads a null onlineSellable as false, so a product of unknown
                // sellability hides the add area (GONE).
                if((dirtyFlags & 0xaL) != 0) {
                    if(productOnlineSellable) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // The wishlist icon is loaded through AppCompatResources with ivWishlist's
                // context: the selected drawable when the product is in the wishlist, the normal
                // one otherwise.
                if ((dirtyFlags & 0xaL) != 0) {

                        // read AppCompatResources.getDrawable(product.productAddedInWishlist ? @drawable/ic_wishlist_selected : @drawable/ic_wishlist_normal)
                        productAddedInWishlistBooleanProductWishlistSelectedProductWishlistNormalProductWishlistSelectedR = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivWishlist.getContext(), productAddedInWishlist ? R.drawable.ic_wishlist_selected : R.drawable.ic_wishlist_normal);

                        // Without a retailItemComm the price stays 0, so the price text becomes
                        // "0.0". A price of 12.5f gives "12.5".
                        if (productRetailItemComm != null) {
                            // read product.retailItemComm.price
                            productRetailItemCommPrice = productRetailItemComm.getPrice();
                        }


                        // read String.valueOf(product.retailItemComm.price)
                        productRetailItemCommPriceFlo = java.lang.String.valueOf(productRetailItemCommPrice);


                        // read productOnlineSellable ? View.VISIBLE : View.GONE
                        productOnlineSellableBooleanViewVISIBLEViewGONE1 = ((productOnlineSellable) ? (View.VISIBLE) : (View.GONE));
                }
        }
        // Listeners are attached only on invalidate-all. Because each callback reads the fields
        // when clicked, later product or position changes need no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.addParent.setOnClickListener(mCallback3);
            this.ivWishlist.setOnClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // All product-driven views are written together whenever the product or invalidate-all bit
        // is set.
        if ((dirtyFlags & 0xaL) != 0) {

            this.addParent.setVisibility(productOnlineSellableBooleanViewVISIBLEViewGONE1);
            // The ball and the view flipper use opposite visibilities from the same flag. When the
            // animation is on, the ball is VISIBLE and the flipper GONE, and the reverse when it
            // is off.
            this.ivBall.setVisibility(productShowBouncingBallAnimationBooleanViewVISIBLEViewGONE1);
            com.selravik.kompis.shoppinglist.RecommendationBindingAdapterKt.bindStartStopBounceBallAnimation(this.ivBall, productShowBouncingBallAnimation);
            // A null image URL, for example from a null product, is passed straight to bindImage.
            com.selravik.kompis.base.binding.BaseBindingUtil.bindImage(this.ivProduct, productMainImageUrl);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivWishlist, productAddedInWishlistBooleanProductWishlistSelectedProductWishlistNormalProductWishlistSelectedR);
            com.selravik.kompis.visualsearch.presentation.binding.BIndingAdapterKt.bindPlpProductDescription(this.tvProductDescription, product);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, productName);
            // The price arrives already formatted by String.valueOf, so this adapter receives text
            // rather than a number.
            com.selravik.kompis.visualsearch.presentation.binding.BIndingAdapterKt.bindPlpVisualSearchRegularPrice(this.tvRegularPrice, productRetailItemCommPriceFlo);
            this.viewFlipper.setVisibility(productShowBouncingBallAnimationBooleanViewGONEViewVISIBLE);
            com.selravik.kompis.shoppinglist.RecommendationBindingAdapterKt.bindAddToCartAnimation(this.viewFlipper, productApiSuccessFailed);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each callback was created with in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.selravik.kompis.base.model.Product product = mProduct;
                com.selravik.kompis.visualsearch.presentation.listener.ProductListener listener = mListener;
                // The click is ignored until both listener and product are set, while position may
                // still be null and is passed through as is.
                if (listener != null && product != null) {
                    // Product detail is requested by the product's item type and id.
                    listener.moveToProductDetail(product.getItemType(), product.getId());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.selravik.kompis.base.model.Product product = mProduct;
                java.lang.Integer position = mPosition;
                com.selravik.kompis.visualsearch.presentation.listener.ProductListener listener = mListener;
                if (listener != null && product != null) {
                    // The wishlist icon sends the row position and the product's retailItemComm,
                    // which may be null.
                    listener.addToShoppingList(position, product.getRetailItemComm());
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.selravik.kompis.base.model.Product product = mProduct;
                java.lang.Integer position = mPosition;
                com.selravik.kompis.visualsearch.presentation.listener.ProductListener listener = mListener;
                if (listener != null && product != null) {
                    // The add area sends the same arguments as the wishlist icon but calls
                    // addToShoppingCart instead.
                    listener.addToShoppingCart(position, product.getRetailItemComm());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: position
        0x2L: product
        0x4L: listener
        0x8L: invalidate all
        0x10L / 0x20L: safeUnbox(product.onlineSellable) false / true
        0x40L / 0x80L: product.showBouncingBallAnimation false / true
        0x100L / 0x200L: product.productAddedInWishlist false / true
        0x400L / 0x800L: product.showBouncingBallAnimation false / true
    flag mapping end*/
}
