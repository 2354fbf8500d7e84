/*
 * Drives the additional products sheet from an AdditionalProductsViewModel. It shows or hides the
 * bouncing progress layout from the model's showProgressBar observable, and passes the model's
 * initializer to the product RecyclerView. setProducts and changes to the observed field set bits
 * in mDirtyFlags. executeBindings reads and clears those bits, registers the current observable in
 * local field slot 0 and applies only the updates whose bits are set.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.shoppinglist.BR;
import com.selravik.kompis.shoppinglist.R;

public class AdditionalProductsSheetBindingImpl extends AdditionalProductsSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The header and the ball have no bound attributes, so they are found by id into slots 3
        // and 4.
        sViewsWithIds.put(R.id.additional_products_header, 3);
        sViewsWithIds.put(R.id.bouncing_ball, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdditionalProductsSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root LinearLayout, 1 is bouncingLayout, 2 is productCard, 3 is the
        // header and 4 is the ball.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdditionalProductsSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the showProgressBar observable.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.bouncingLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone triggers every update, because both masks tested in
                // executeBindings, 0x7 and 0x6, include it.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.products == variableId) {
            setProducts((com.selravik.kompis.shoppinglist.additional.AdditionalProductsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProducts(@Nullable com.selravik.kompis.shoppinglist.additional.AdditionalProductsViewModel Products) {
        this.mProducts = Products;
        synchronized(this) {
            // Bit 0x2 marks the model itself as new, which passes both masks and so refreshes both
            // the visibility and the initializer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.products);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the observable registered in executeBindings; every other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeProductsShowProgressBar((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProductsShowProgressBar(androidx.databinding.ObservableField<java.lang.Boolean> ProductsShowProgressBar, int fieldId) {
        // Only a BR._all notification counts, which is how ObservableField reports a set;
        // returning true marks bit 0x1 and lets the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int productsShowProgressBarGetVISIBLEViewGONE = 0;
        com.selravik.kompis.base.databindings.RecyclerViewInitializer productsInitializer = null;
        androidx.databinding.ObservableField<java.lang.Boolean> productsShowProgressBar = null;
        java.lang.Boolean productsShowProgressBarGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxProductsShowProgressBarGet = false;
        com.selravik.kompis.shoppinglist.additional.AdditionalProductsViewModel products = mProducts;

        // Any of bits 0x1, 0x2 or 0x4 recomputes the visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                if (products != null) {
                    // read products.showProgressBar
                    productsShowProgressBar = products.getShowProgressBar();
                }
                // Registers even a null observable, so slot 0 stops listening to the previous
                // model's field.
                updateRegistration(0, productsShowProgressBar);


                if (productsShowProgressBar != null) {
                    // read products.showProgressBar.get()
                    productsShowProgressBarGet = productsShowProgressBar.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(products.showProgressBar.get())
                androidxDatabindingViewDataBindingSafeUnboxProductsShowProgressBarGet = androidx.databinding.ViewDataBinding.safeUnbox(productsShowProgressBarGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxProductsShowProgressBarGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(products.showProgressBar.get()) ? View.VISIBLE : View.GONE
            productsShowProgressBarGetVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxProductsShowProgressBarGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


        }
        // Only a new model (0x2) or a full invalidation (0x4) re-reads the initializer, so a
        // change of showProgressBar alone (0x1) leaves the RecyclerView untouched.
        if ((dirtyFlags & 0x6L) != 0) {

                if (products != null) {
                    // read products.initializer
                    productsInitializer = products.getInitializer();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.bouncingLayout.setVisibility(productsShowProgressBarGetVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Delegates list setup to RecyclerViewBindings.setInitializer, which also receives
            // null when there is no model.
            com.selravik.kompis.base.databindings.RecyclerViewBindings.setInitializer(this.productCard, productsInitializer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): products.showProgressBar
        flag 1 (0x2L): products
        flag 2 (0x4L): null
        flag 3 (0x8L): products.showProgressBar false
        flag 4 (0x10L): products.showProgressBar true
    flag mapping end*/
}
