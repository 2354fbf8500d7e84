/*
 * Implements the variant thumbnail binding. It keeps the root layout and a product image view and
 * passes the current variant to setProductImage for that image. setVariant sets a dirty bit and
 * requests a rebind. executeBindings clears the pending bits and updates the image when the
 * variant changed or a full refresh is pending. The position is only stored and never causes a
 * rebind.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MoreVariantOptionImagesBindingImpl extends MoreVariantOptionImagesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView productImage;

    public MoreVariantOptionImagesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects two views: index 0 is the root ConstraintLayout and index 1 is the product
        // image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MoreVariantOptionImagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.constraintLayout.setTag(null);
        this.productImage = (android.widget.ImageView) bindings[1];
        this.productImage.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, replacing the all-ones starting value, so the first pass
        // loads the image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means full refresh, and the image check in executeBindings includes it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 83 goes to setPosition and 168 to setVariant. Any other id changes nothing and returns
        // false.
        if (83 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (168 == variableId) {
            setVariant((com.selravik.kompis.base.model.PlpVariantThumbnail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosition(@Nullable java.lang.Integer Position) {
        // Only stores the value. It sets no dirty bit, sends no notification and requests no
        // rebind, and executeBindings never reads it.
        this.mPosition = Position;
    }
    public void setVariant(@Nullable com.selravik.kompis.base.model.PlpVariantThumbnail Variant) {
        this.mVariant = Variant;
        synchronized(this) {
            // Bit 0x2 records a new variant.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(168);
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
            // Copying and clearing under the lock means a setter called during this pass queues
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.base.model.PlpVariantThumbnail variant = mVariant;
        // 0x6 combines the variant bit 0x2 with the full-refresh bit 0x4. A setVariant call (flags
        // 0x2) or invalidateAll (0x4) reloads the image, while a setPosition call leaves the flags
        // at 0 and nothing happens.
        if ((dirtyFlags & 0x6L) != 0) {

            com.selravik.kompis.plp.binding.BIndingAdapterKt.setProductImage(this.productImage, variant);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
