/*
 * Binds a Catalog to the browse-product row and turns clicks on the root view into a listener
 * call. Each setter stores its variable, sets that variable's bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose inputs changed. The click handler reads the current fields when the click arrives,
 * so a listener set after binding is still used.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;

public class ListRowBrowseProductsBindingImpl extends ListRowBrowseProductsBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the card view's id to slot 3 of the bindings array, which the private constructor
        // casts to CardView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cat_image_cv, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback47;

    public ListRowBrowseProductsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array in the order the private constructor reads it: 0 is the
        // root, 1 the image, 2 the name and 3 the card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListRowBrowseProductsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.catImage.setTag(null);
        this.catName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings fills the views and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. The 0x4 bit alone passes every check in
                // executeBindings, since both 0x5 and 0x4 include it.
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
        // These ids match the ones the setters pass to notifyPropertyChanged. An unknown id
        // returns false and leaves the binding unchanged.
        if (13 == variableId) {
            setCatalog((com.selravik.kompis.base.model.Catalog) variable);
        }
        else if (66 == variableId) {
            setListener((com.selravik.kompis.searchbrowse.adapter.BrowseProductsAdapter.BrowseProductsItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCatalog(@Nullable com.selravik.kompis.base.model.Catalog Catalog) {
        this.mCatalog = Catalog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is in no check of executeBindings, so a new listener changes no view and is read
     * only when a click arrives.
     */
    public void setListener(@Nullable com.selravik.kompis.searchbrowse.adapter.BrowseProductsAdapter.BrowseProductsItemListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter that runs during the
        // update sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.base.model.Catalog catalog = mCatalog;
        com.selravik.kompis.searchbrowse.adapter.BrowseProductsAdapter.BrowseProductsItemListener listener = mListener;
        java.lang.String catalogCategoryImageUrl = null;
        java.lang.String catalogCategoryName = null;

        // Mask 0x5 covers a new catalog or a full rebind. With a null catalog both strings stay
        // null, and the image and text are bound with null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (catalog != null) {
                    // read catalog.categoryImageUrl
                    catalogCategoryImageUrl = catalog.getCategoryImageUrl();
                    // read catalog.categoryName
                    catalogCategoryName = catalog.getCategoryName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.selravik.kompis.util.BindingUtil.bindImage(this.catImage, catalogCategoryImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.catName, catalogCategoryName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // mCallback47 never changes, so it is attached only on a full rebind.
            this.mboundView0.setOnClickListener(mCallback47);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // catalog
        com.selravik.kompis.base.model.Catalog catalog = mCatalog;
        // listener
        com.selravik.kompis.searchbrowse.adapter.BrowseProductsAdapter.BrowseProductsItemListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        // catalog is passed on as read, even if it is null. The click is dropped when no listener
        // is set.
        if (listenerJavaLangObjectNull) {












            listener.browseProductsItemClick(catalog, "browse_component");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): catalog
        flag 1 (0x2L): listener
        flag 2 (0x4L): rebind everything
    flag mapping end*/
}
