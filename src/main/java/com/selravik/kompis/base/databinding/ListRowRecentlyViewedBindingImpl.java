/*
 * Pushes the bound product and listener into a recently viewed row. Each setter stores its value,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the object's lock and rewrites only the views that depend on what changed. The
 * product drives the name and an S3-size image URL, and the product and listener together decide
 * the row's click handler.
 */
package com.selravik.kompis.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selravik.kompis.base.BR;
import com.selravik.kompis.base.databindings.ImageViewBindings;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemImage;
import com.selravik.kompis.base.searchbrowse.RecentlyViewedAdapter;
import com.selravik.kompis.base.util.UiUtil;

/**
 * A recently viewed product: its picture and name; a tap on the row tells the listener.
 */
public class ListRowRecentlyViewedBindingImpl extends ListRowRecentlyViewedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The row's root view, found in bindings slot 0. It carries the click handler.
     */
    @NonNull
    private final View mboundView0;
    /* flag mapping: 0x1 retailItemCommunication, 0x2 listener, 0x4 invalidateAll */
    private long mDirtyFlags = -1L;

    public ListRowRecentlyViewedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the view tree: 0 is the root, 1 the image and
        // 2 the name, which matches the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListRowRecentlyViewedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]);
        this.mboundView0 = (View) bindings[0];
        // The tags used to locate these views are cleared. setRootTag then ties the root view to
        // this binding.
        this.mboundView0.setTag(null);
        this.recentlyViewedImage.setTag(null);
        this.recentlyViewedName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills the text, the image and the click
        // handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone passes both masks in executeBindings, because 0x4 & 0x5 and 0x4 & 0x7 are
            // both non-zero, so every view is rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass has run, and again after any setter.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false, telling the caller the variable does not belong to this
        // layout.
        if (BR.retailItemCommunication == variableId) {
            setRetailItemCommunication((RetailItemCommunication) variable);
        } else if (BR.listener == variableId) {
            setListener((RecentlyViewedAdapter.RecentViewItemListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setRetailItemCommunication(@Nullable RetailItemCommunication retailItemCommunication) {
        this.mRetailItemCommunication = retailItemCommunication;
        synchronized(this) {
            // Bit 0x1 stands for the product, which affects the name, the image and the click
            // handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.retailItemCommunication);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable RecentlyViewedAdapter.RecentViewItemListener listener) {
        this.mListener = listener;
        synchronized(this) {
            // Bit 0x2 stands for the listener. Only the 0x7 mask includes it, so changing only the
            // listener leaves the text and image alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setter that runs during
            // this pass sets fresh bits for another pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final RetailItemCommunication item = mRetailItemCommunication;
        final RecentlyViewedAdapter.RecentViewItemListener listener = mListener;
        // Example: after only setListener, dirtyFlags is 0x2, and 0x2 & 0x5 is 0, so the text and
        // image are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            String name = null;
            String imageUrl = null;
            // A null product blanks the name and gives the image binding a null URL.
            if (item != null) {
                name = item.getProductName();
                if (item.getRetailItemImageList() != null) {
                    // Without an image list the URL stays null.
                    imageUrl = UiUtil.getImageURL(RetailItemImage.Size.S3, item.getRetailItemImageList().getRetailItemImage());
                }
            }
            TextViewBindingAdapter.setText(this.recentlyViewedName, name);
            ImageViewBindings.setImageUrl(this.recentlyViewedImage, imageUrl);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A missing product or listener removes the handler. The lambda captures the local
            // copies, so a tap reports the product bound in this pass.
            this.mboundView0.setOnClickListener(item == null || listener == null ? null
                    : v -> listener.recentViewedItemClick(item));
        }
    }
}
