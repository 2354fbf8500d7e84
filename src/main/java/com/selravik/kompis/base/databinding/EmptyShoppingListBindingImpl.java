/*
 * Keeps the empty shopping-list texts in step with a store model. The header and body strings are
 * formatted from the store name, and both views are shown or made invisible according to the
 * store's valid flag. setStore and property changes on the observed store set bits in mDirtyFlags
 * and request a rebind. executeBindings later reads those bits to update only the affected views.
 */
package com.selravik.kompis.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selravik.kompis.base.BR;
import com.selravik.kompis.base.R;
import com.selravik.kompis.base.model.StoreNameViewModel;

public class EmptyShoppingListBindingImpl extends EmptyShoppingListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without data expressions are found by id and placed in slots 3 and 4 of the mapped
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_icon, 3);
        sViewsWithIds.put(R.id.empty_text_second, 4);
    }
    /**
     * Bits: 0x1 means the store was replaced or all its properties changed, 0x2 storeName changed,
     * 0x4 valid changed, and 0x8 means full invalidation. The initial -1 is replaced by 0x8 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public EmptyShoppingListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EmptyShoppingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves one observable slot, which the store uses through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            );
        this.emptyText.setTag(null);
        this.emptyTextHeader.setTag(null);
        this.shoppingListEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the store variable is accepted; any other id returns false, telling the caller it
        // was not handled here.
        if (BR.store == variableId) {
            setStore((StoreNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStore(@Nullable StoreNameViewModel Store) {
        // updateRegistration moves the change listener from the previous store to the new one, or
        // drops it when Store is null, so later property changes reach onFieldChange as slot 0.
        updateRegistration(0, Store);
        this.mStore = Store;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.store);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStore((StoreNameViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStore(StoreNameViewModel Store, int fieldId) {
        // Maps a changed property to its dirty bit; returning true tells the base class that a
        // rebind is needed, while unknown properties return false and leave the views alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.storeName) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.valid) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a change that arrives while
            // views update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String storeOfEmptyList = null;
        String storeNameString = null;
        String storeOfEmptyListHeader = null;
        StoreNameViewModel store = mStore;
        boolean storeValid = false;
        int storeValidVisibility = View.VISIBLE;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb is 0x1|0x2|0x8, so the texts are rebuilt when the store, its name or everything
            // changed. For example, a change of only valid sets 0x4, so this block and the text
            // update below are skipped.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (store != null) {
                        // read store.storeName
                        storeNameString = store.getStoreName();
                    }
                    storeOfEmptyList = emptyText.getResources().getString(R.string.scan_and_shop_empty_text, storeNameString);
                    storeOfEmptyListHeader = emptyTextHeader.getResources().getString(R.string.scan_shop_empty_header, storeNameString);
            }
            // 0xd is 0x1|0x4|0x8 and selects the visibility work. A null store leaves storeValid
            // false, so both texts become INVISIBLE and still keep their space in the layout.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (store != null) {
                        // read store.valid
                        storeValid = store.isValid();
                    }
                    if(storeValid) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                    // read store.valid ? View.VISIBLE : View.INVISIBLE
                    storeValidVisibility = storeValid ? View.VISIBLE : View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.emptyText, storeOfEmptyList);
            TextViewBindingAdapter.setText(this.emptyTextHeader, storeOfEmptyListHeader);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.emptyText.setVisibility(storeValidVisibility);
            this.emptyTextHeader.setVisibility(storeValidVisibility);
        }
    }
}
