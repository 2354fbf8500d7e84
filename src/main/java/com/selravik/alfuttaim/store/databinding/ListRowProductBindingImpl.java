/*
 * Binds a Product to the views of one list row and turns taps on that row into ProductListener
 * calls. Each setter stores its value, sets its own bit in mDirtyFlags (product 0x1, listener 0x2,
 * position 0x4), notifies observers and requests a rebind, while invalidateAll sets 0x8 to force a
 * full pass. executeBindings takes and clears those bits under the object lock, derives
 * visibilities, image and text from the product, and applies only the groups whose mask matches.
 * The three click callbacks made in the constructor all end in _internalCallbackOnClick, which
 * reads the current fields at tap time and forwards only when both listener and product are
 * non-null.
 */
package com.selravik.alfuttaim.store.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selravik.alfuttaim.store.R;
import com.selravik.alfuttaim.store.generated.callback.OnClickListener;
import com.selravik.kompis.base.model.Product;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.Apputils;
import com.selravik.kompis.plp.adapter.ProductAdapter;
import com.selravik.kompis.plp.binding.BIndingAdapterKt;
import com.selravik.kompis.shoppinglist.RecommendationBindingAdapterKt;
import com.selravik.kompis.util.BindingUtil;

public class ListRowProductBindingImpl extends ListRowProductBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings only has to place plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression, mapped to their slots 21 to 27 in the
     * bindings array; slots 0 to 20 come from the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_regular_price, 21);
        sViewsWithIds.put(R.id.tv_ikea_family_price_value, 22);
        sViewsWithIds.put(R.id.tv_regular_price_label, 23);
        sViewsWithIds.put(R.id.tv_regular_price_unit, 24);
        sViewsWithIds.put(R.id.tv_regular_price_valid_time, 25);
        sViewsWithIds.put(R.id.iv_add_to_cart, 26);
        sViewsWithIds.put(R.id.iv_check, 27);
    }
    /**
     * Root of the row, slot 0; a tap on it triggers callback 1.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each wrapper carries a source id and calls back into _internalCallbackOnClick, so one method
     * serves all three clickable views.
     */
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback7;
    /**
     * Bits 0x1 product, 0x2 listener, 0x4 position, 0x8 full bind; the constructor's invalidateAll
     * replaces this initial value with 0x8 before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ListRowProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ListRowProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // has nothing to handle; the casts are positional and must follow the superclass
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ViewFlipper) bindings[19]
            );
        // Clears the layout's binding tags from the views now held in fields.
        this.addParent.setTag(null);
        this.ivBall.setTag(null);
        this.ivProduct.setTag(null);
        this.ivWishlist.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvMorevariantImages.setTag(null);
        this.tvAvailableInStore.setTag(null);
        this.tvColor.setTag(null);
        this.tvDiscountBadge.setTag(null);
        this.tvGlobalTag.setTag(null);
        this.tvIkeaFamilyPrice.setTag(null);
        this.tvNewLowerPrice.setTag(null);
        this.tvNewProduct.setTag(null);
        this.tvPreviousPrice.setTag(null);
        this.tvProductDescription.setTag(null);
        this.tvProductName.setTag(null);
        this.tvRegularPrice.setTag(null);
        this.tvRegularPriceForFamilyMembers.setTag(null);
        this.tvTopSeller.setTag(null);
        this.tvTroTitle.setTag(null);
        this.viewFlipper.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 3);
        mCallback8 = new OnClickListener(this, 2);
        mCallback7 = new OnClickListener(this, 1);
        // Makes the first pass a full bind, which is also the pass that attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing is enough, because 0x8 satisfies every mask
                // executeBindings tests (0x8, 0x9 and 0xb), so all groups rebind.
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
        // These ids are the same ones each setter passes to notifyPropertyChanged; an unknown id
        // returns false and changes nothing.
        if (89 == variableId) {
            setProduct((Product) variable);
        }
        else if (66 == variableId) {
            setListener((com.selravik.kompis.plp.adapter.ProductAdapter.ProductListener) variable);
        }
        else if (83 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProduct(@Nullable Product Product) {
        // The field is written before the flag and the rebind request, so the pass that clears bit
        // 0x1 reads the new product.
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    public void setListener(@Nullable com.selravik.kompis.plp.adapter.ProductAdapter.ProductListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x4 is not covered by the 0x9 or 0xb masks, so a position change alone redraws
            // nothing; the new value only matters when a wishlist or cart tap reads it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means a setter that runs during the
        // pass sets a fresh bit and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once so every view in this pass sees the same product and listener.
        Product product = mProduct;
        ProductAdapter.ProductListener listener = mListener;
        java.lang.String productName = null;
        boolean productShowBouncingBallAnimation = false;
        boolean productApiSuccessFailed = false;
        RetailItemCommunication productRetailItemComm = null;
        Drawable wishlistDrawable = null;
        java.lang.String imageUrl = null;
        int viewFlipperVisibility = 0;
        int ivBallVisibility = 0;
        int addParentVisibility = 0;
        int tvAvailableInStoreVisibility = 0;
        int moreOptionsVisibility = 0;
        java.lang.String topSellerTitle = null;

        if ((dirtyFlags & 0xbL) != 0) {
            // Product-derived values are computed only when the product changed (0x1) or a full
            // bind is pending (0x8); otherwise the 0x9 block below is skipped as well, so the
            // defaults above are never applied.
            if ((dirtyFlags & 0x9L) != 0) {
                boolean productProductAddedInWishlist = false;
                java.lang.Boolean productOnlineSellable = null;
                java.lang.Boolean productAvailableInMoreOptions = null;

                // With a null product every value keeps its default: name null, wishlist
                // unselected, no ball animation, so the ball is hidden and the flipper shown; the
                // Booleans below unbox to false, so the add button is gone and the in-store label
                // is visible.
                if (product != null) {
                    productName = product.getName();
                    productProductAddedInWishlist = product.isProductAddedInWishlist();
                    productShowBouncingBallAnimation = product.isShowBouncingBallAnimation();
                    productRetailItemComm = product.getRetailItemComm();
                    productOnlineSellable = product.getOnlineSellable();
                    productAvailableInMoreOptions = product.getAvailableInMoreOptions();
                    productApiSuccessFailed = product.isApiSuccessFailed();
                }
                // These higher bits only record in the local copy which branch was taken; the
                // checks below use 0x8, 0x9 and 0xb, so they do not change which groups run.
                dirtyFlags |= productProductAddedInWishlist ? 0x2000L : 0x1000L;
                dirtyFlags |= productShowBouncingBallAnimation ? 0x8200L : 0x4100L;

                wishlistDrawable = AppCompatResources.getDrawable(this.ivWishlist.getContext(),
                        productProductAddedInWishlist ? R.drawable.ic_wishlist_selected : R.drawable.ic_wishlist_normal);
                // The ball and the flipper are never visible together: a true animation flag shows
                // ivBall and hides viewFlipper, and false does the reverse.
                viewFlipperVisibility = productShowBouncingBallAnimation ? View.GONE : View.VISIBLE;
                ivBallVisibility = productShowBouncingBallAnimation ? View.VISIBLE : View.GONE;
                imageUrl = Apputils.getThumbnailImageURL(productRetailItemComm);

                // safeUnbox turns a null Boolean into false, so a product without onlineSellable
                // is treated as not sellable online.
                boolean onlineSellable = ViewDataBinding.safeUnbox(productOnlineSellable);
                boolean availableInMoreOptions = ViewDataBinding.safeUnbox(productAvailableInMoreOptions);
                dirtyFlags |= onlineSellable ? 0x880L : 0x440L;
                dirtyFlags |= availableInMoreOptions ? 0x20L : 0x10L;

                // addParent and tvAvailableInStore take opposite visibilities from the same flag,
                // so exactly one of them shows.
                addParentVisibility = onlineSellable ? View.VISIBLE : View.GONE;
                tvAvailableInStoreVisibility = onlineSellable ? View.GONE : View.VISIBLE;
                // One value drives both rvMorevariantImages and tvColor, so they appear and
                // disappear together.
                moreOptionsVisibility = availableInMoreOptions ? View.VISIBLE : View.GONE;
            }
        }
        // The top-seller title comes from the AppRemoteConfig singleton only on a full bind, so a
        // new product does not reread it.
        if ((dirtyFlags & 0x8L) != 0) {
            topSellerTitle = AppRemoteConfig.getInstance().getTopSellerTitle();
        }
        // Listeners are attached once per full bind; they read mProduct, mListener and mPosition
        // when tapped, so they need no reattaching when those fields change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.addParent.setOnClickListener(mCallback9);
            this.ivWishlist.setOnClickListener(mCallback8);
            this.mboundView0.setOnClickListener(mCallback7);
            TextViewBindingAdapter.setText(this.tvTopSeller, topSellerTitle);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.addParent.setVisibility(addParentVisibility);
            this.ivBall.setVisibility(ivBallVisibility);
            BindingUtil.bindStartStopBounceBallAnimation(this.ivBall, productShowBouncingBallAnimation);
            BindingUtil.bindImage(this.ivProduct, imageUrl);
            ImageViewBindingAdapter.setImageDrawable(this.ivWishlist, wishlistDrawable);
            this.rvMorevariantImages.setVisibility(moreOptionsVisibility);
            this.tvAvailableInStore.setVisibility(tvAvailableInStoreVisibility);
            this.tvColor.setVisibility(moreOptionsVisibility);
            BindingUtil.bindDiscountBadge(this.tvDiscountBadge, productRetailItemComm);
            RecommendationBindingAdapterKt.bindPlpDisplayGlobalTagPrice(this.tvGlobalTag, productRetailItemComm);
            BindingUtil.bindPlpDisplayFamilyPrice(this.tvIkeaFamilyPrice, productRetailItemComm);
            BindingUtil.bindPlpDisplayNewLowerPrice(this.tvNewLowerPrice, productRetailItemComm);
            BindingUtil.bindPlpDisplayNewLogo(this.tvNewProduct, productRetailItemComm);
            BindingUtil.bindPlpPreviousPrice(this.tvPreviousPrice, productRetailItemComm);
            BindingUtil.bindPlpProductDescription(this.tvProductDescription, product);
            TextViewBindingAdapter.setText(this.tvProductName, productName);
            // tvRegularPriceUnit and tvRegularPriceValidTime go to both this call and
            // bindPlpFamilyPrice; the family call runs second, so whatever it writes to them is
            // what remains.
            BindingUtil.bindPlpRegularPrice(this.tvRegularPrice, this.tvRegularPriceUnit, this.tvRegularPriceValidTime, productRetailItemComm);
            BindingUtil.bindPlpFamilyPrice(this.tvRegularPriceForFamilyMembers, this.tvRegularPriceLabel, this.tvRegularPriceUnit,
                    this.tvRegularPriceValidTime, this.tvIkeaFamilyPriceValue, productRetailItemComm);
            // On a full bind this runs after the top-seller setText above, so it acts on the title
            // text just set.
            RecommendationBindingAdapterKt.bindPlpDisplayTopSellerTagPrice(this.tvTopSeller, productRetailItemComm);
            BindingUtil.bindPlpTroTitle(this.tvTroTitle, productRetailItemComm);
            this.viewFlipper.setVisibility(viewFlipperVisibility);
            BindingUtil.bindAddToCartAnimation(this.viewFlipper, productApiSuccessFailed);
        }
        // Needs both product and listener, so it runs when either changed or on a full bind, mask
        // 0xb; a position-only change skips it.
        if ((dirtyFlags & 0xbL) != 0) {
            BIndingAdapterKt.loadVariantImage(this.rvMorevariantImages, product, listener);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Root tap: passes the product's item type and id to moveToProductDetail, and does
            // nothing if the listener or product is null.
            case 1: {
                // localize variables for thread safety
                // product
                com.selravik.kompis.base.model.Product product = mProduct;
                // listener
                com.selravik.kompis.plp.adapter.ProductAdapter.ProductListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // product.itemType
                java.lang.String productItemType = null;
                // product.id
                java.lang.String productId = null;
                // listener != null && product != null
                boolean listenerJavaLangObjectNullProductJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                listenerJavaLangObjectNullProductJavaLangObjectNull = (listenerJavaLangObjectNull) && (product != null);
                if (listenerJavaLangObjectNullProductJavaLangObjectNull) {


                    productItemType = product.getItemType();
                    productId = product.getId();

                    listener.moveToProductDetail(productItemType, productId);
                }
                break;
            }
            // Wishlist tap: hands the position and the product's retail item communication to
            // addToShoppingList; position is passed as is and may be null.
            case 2: {
                // localize variables for thread safety
                // product
                com.selravik.kompis.base.model.Product product = mProduct;
                // position
                java.lang.Integer position = mPosition;
                // listener
                com.selravik.kompis.plp.adapter.ProductAdapter.ProductListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener != null && product != null
                boolean listenerJavaLangObjectNullProductJavaLangObjectNull = false;
                // product != null
                boolean productJavaLangObjectNull = false;
                // product.retailItemComm
                com.selravik.kompis.base.products.model.RetailItemCommunication productRetailItemComm = null;


                listenerJavaLangObjectNull = (listener) != (null);
                productJavaLangObjectNull = (product) != (null);
                listenerJavaLangObjectNullProductJavaLangObjectNull = (listenerJavaLangObjectNull) && (productJavaLangObjectNull);
                if (listenerJavaLangObjectNullProductJavaLangObjectNull) {


                    productRetailItemComm = product.getRetailItemComm();

                    listener.addToShoppingList(position, productRetailItemComm);
                }
                break;
            }
            // Add-to-cart tap on addParent: same checks as the wishlist case, but calls
            // addToShoppingCart.
            case 3: {
                // localize variables for thread safety
                // product
                com.selravik.kompis.base.model.Product product = mProduct;
                // position
                java.lang.Integer position = mPosition;
                // listener
                com.selravik.kompis.plp.adapter.ProductAdapter.ProductListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener != null && product != null
                boolean listenerJavaLangObjectNullProductJavaLangObjectNull = false;
                // product != null
                boolean productJavaLangObjectNull = false;
                // product.retailItemComm
                com.selravik.kompis.base.products.model.RetailItemCommunication productRetailItemComm = null;



                listenerJavaLangObjectNull = (listener) != (null);
                productJavaLangObjectNull = (product) != (null);
                listenerJavaLangObjectNullProductJavaLangObjectNull = (listenerJavaLangObjectNull) && (productJavaLangObjectNull);
                if (listenerJavaLangObjectNullProductJavaLangObjectNull) {


                    productRetailItemComm = product.getRetailItemComm();

                    listener.addToShoppingCart(position, productRetailItemComm);
                }
                break;
            }
        }
    }
}
