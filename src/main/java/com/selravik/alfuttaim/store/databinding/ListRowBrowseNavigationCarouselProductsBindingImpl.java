/*
 * Implements the carousel row binding. It maps five views into slots, keeps a three-bit dirty mask
 * under the instance lock, and on rebind loads the catalog's image URL into the image and its name
 * into the text view. A single click relay object is installed on the card at full refresh and
 * forwards clicks to _internalCallbackOnClick. That method reads the current catalog and listener
 * at click time, not at bind time. setCatalog, setListener and invalidateAll set bits and request
 * a rebind, and executeBindings takes and clears them.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Catalog;
import com.selravik.kompis.searchbrowse.adapter.BrowseNavigationCarouselAdapter;

public class ListRowBrowseNavigationCarouselProductsBindingImpl extends ListRowBrowseNavigationCarouselProductsBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two constraint layouts are found by id into slots 3 and 4. Slots 0 to 2 hold the
        // card root, the image and the name text, which makes five slots.
        sViewsWithIds.put(R.id.cl_browse_navigation_carousel_container, 3);
        sViewsWithIds.put(R.id.navigation_carousel_text, 4);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback40;

    public ListRowBrowseNavigationCarouselProductsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListRowBrowseNavigationCarouselProductsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        this.catImage.setTag(null);
        this.catImageCv.setTag(null);
        this.catName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback40 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit 0x4, the only bit that installs the click relay created just
        // above with source id 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 13 is the catalog and 66 is the listener, matching the ids their setters
        // report; any other id returns false.
        if (13 == variableId) {
            setCatalog((com.selravik.kompis.base.model.Catalog) variable);
        }
        else if (66 == variableId) {
            setListener((com.selravik.kompis.searchbrowse.adapter.BrowseNavigationCarouselAdapter.BrowseNavigationCarouselProductsItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCatalog(@Nullable Catalog Catalog) {
        this.mCatalog = Catalog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable BrowseNavigationCarouselAdapter.BrowseNavigationCarouselProductsItemListener Listener) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String catalogCategoryImageUrl = null;
        com.selravik.kompis.base.model.Catalog catalog = mCatalog;
        java.lang.String catalogCategoryName = null;
        com.selravik.kompis.searchbrowse.adapter.BrowseNavigationCarouselAdapter.BrowseNavigationCarouselProductsItemListener listener = mListener;

        // 0x5 combines the catalog bit and the full-refresh bit. With a null catalog both values
        // stay null, so bindImage and setText receive null.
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
        // Only the full-refresh bit installs the click relay. So setListener alone (mask 0x2)
        // matches neither 0x5 nor 0x4 and changes no view. The new listener still takes effect,
        // because the click path reads mListener when a click arrives.
        if ((dirtyFlags & 0x4L) != 0) {

            this.catImageCv.setOnClickListener(mCallback40);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // catalog
        com.selravik.kompis.base.model.Catalog catalog = mCatalog;
        // listener
        com.selravik.kompis.searchbrowse.adapter.BrowseNavigationCarouselAdapter.BrowseNavigationCarouselProductsItemListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // sourceId is not checked because this row has one click source. A click with no listener
        // set is dropped, while a null catalog is passed through unchanged along with the fixed
        // tag "navigation_carousel".
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.browseNavigationCarouselProductsItemClick(catalog, "navigation_carousel");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): catalog
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
