/*
 * Binds a subcategory row whose root view is the title text view itself. That one view shows the
 * catalog element's name and receives clicks that go to a callback. Setters mark dirty bits and
 * ask for a rebind. executeBindings takes and clears the bits under the object lock and writes
 * only what changed. The click handler reads the element and callback when the click happens.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.generated.callback.OnClickListener;

public class ListRowCategorySubcategoryBindingImpl extends ListRowCategorySubcategoryBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListRowCategorySubcategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped. Index 0 is the root, and it is passed on as the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListRowCategorySubcategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // The title is also the root, so setRootTag right after sets this binding on that same
        // view.
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback41 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with the full-rebind bit, so the next pass refreshes
                // everything.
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
        // Each id is routed to its matching setter; any other id returns false, with no cast or
        // store.
        if (14 == variableId) {
            setCatalogElement((com.selravik.kompis.base.browse.model.CatalogElementList) variable);
        }
        else if (66 == variableId) {
            setListener((com.selravik.kompis.category.CategorySubCategoryCallBack) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCatalogElement(@Nullable com.selravik.kompis.base.browse.model.CatalogElementList CatalogElement) {
        this.mCatalogElement = CatalogElement;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.selravik.kompis.category.CategorySubCategoryCallBack Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Marks only the callback bit. executeBindings writes no view for it, because the
            // callback is read when the click happens.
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
            // Swaps the flags to zero in the same locked step, so a change made during this pass
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // catalogElement
        com.selravik.kompis.base.browse.model.CatalogElementList catalogElement = mCatalogElement;
        // listener
        com.selravik.kompis.category.CategorySubCategoryCallBack listener = mListener;
        // catalogElement.name
        java.lang.String catalogElementName = null;

        // Mask 0x5 matches an element change or a full rebind. With a null element the name stays
        // null and the title is cleared.
        if ((dirtyFlags & 0x5L) != 0) {



                if (catalogElement != null) {
                    // read catalogElement.name
                    catalogElementName = catalogElement.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full rebind sets the click listener. A later element change gives flags 0x1,
            // which does not match 0x4.
            this.title.setOnClickListener(mCallback41);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Uses the same 0x5 mask as the read above, so the text is set only from a freshly
            // read name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, catalogElementName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // catalogElement
        com.selravik.kompis.base.browse.model.CatalogElementList catalogElement = mCatalogElement;
        // listener
        com.selravik.kompis.category.CategorySubCategoryCallBack listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // The callback is copied to a local, so the check and the call see the same object even if
        // setListener runs meanwhile.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            // The element may be null if none has been set.
            listener.onCategorySubCategoryClick(catalogElement);
        }
    }

}
