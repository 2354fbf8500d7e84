/*
 * Binds one colour-option row, a ConstraintLayout root holding an ImageView, to a selected item
 * number, a click listener and an ItemRef. Each setter stores its value, sets one bit of
 * mDirtyFlags under the instance lock and asks for a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose inputs changed. The root gets a highlight
 * background when the selected number matches the item's number, ignoring case. The image is
 * loaded from the ItemRef, and a click hands the current ItemRef to the listener.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class ListItemProductColourOptionImageBindingImpl extends ListItemProductColourOptionImageBinding implements com.selravik.product.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public ListItemProductColourOptionImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated layout into a two-slot array, with the root at index 0 and the
        // ImageView at index 1; there are no included layouts or id-only views, so both lookup
        // tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemProductColourOptionImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view among the bound ones.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new com.selravik.product.generated.callback.OnClickListener(this, 1);
        // Schedules a first full bind, so the listener and image are set up even if no variable is
        // ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, but every mask tested in executeBindings (0x19, 0x10,
                // 0x18) includes it, so a full invalidation refreshes all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left by a setter or invalidateAll means executeBindings has not yet consumed
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selectedItemNumber == variableId) {
            setSelectedItemNumber((java.lang.String) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.selravik.product.ProductDetailClickListener) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.itemRef == variableId) {
            setItemRef((com.selravik.kompis.base.products.model.ItemRef) variable);
        }
        else {
            // Variable ids this layout does not declare are answered with false instead of being
            // cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedItemNumber(@Nullable java.lang.String SelectedItemNumber) {
        this.mSelectedItemNumber = SelectedItemNumber;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectedItemNumber);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.selravik.product.ProductDetailClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Position is only stored, with no flag and no rebind; neither executeBindings nor the
        // click handler reads it.
        this.mPosition = Position;
    }
    @Override
    public void setItemRef(@Nullable com.selravik.kompis.base.products.model.ItemRef ItemRef) {
        this.mItemRef = ItemRef;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.itemRef);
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
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // the bind sets a fresh bit and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String selectedItemNumber = mSelectedItemNumber;
        com.selravik.product.ProductDetailClickListener clickListener = mClickListener;
        com.selravik.kompis.base.products.model.ItemRef itemRef = mItemRef;

        java.lang.String itemRefItemNo = null;
        boolean selectedItemNumberEqualItemRefItemNo = false;
        android.graphics.drawable.Drawable androidMaterialColorPrimaryBorderGet = null;

        // 0x19 combines selectedItemNumber (0x1), itemRef (0x8) and the full-invalidate bit
        // (0x10), so a change to clickListener alone (0x2) skips this work.
        if ((dirtyFlags & 0x19L) != 0) {



                if (itemRef != null) {
                    // read itemRef.itemNo
                    itemRefItemNo = itemRef.getItemNo();
                }


                // A null selectedItemNumber leaves the match false, and a null itemRef leaves
                // itemRefItemNo null, for which equalsIgnoreCase returns false. Either missing
                // value therefore means no highlight; for example "ab12" against "AB12" matches.
                if (selectedItemNumber != null) {
                    // read selectedItemNumber.equalsIgnoreCase(itemRef.itemNo)
                    selectedItemNumberEqualItemRefItemNo = selectedItemNumber.equalsIgnoreCase(itemRefItemNo);
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(selectedItemNumberEqualItemRefItemNo) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // selected background only when the item is the selected one
                androidMaterialColorPrimaryBorderGet = selectedItemNumberEqualItemRefItemNo ? AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.product_option_image_selected_bg) : null;
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Passing null clears an earlier highlight when a reused row no longer matches the
            // selection.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidMaterialColorPrimaryBorderGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on full invalidation; the callback reads mClickListener and mItemRef
            // at click time, so later setter calls need no re-attach.
            this.mboundView1.setOnClickListener(mCallback26);
        }
        // 0x18 reloads the image when itemRef changes or on full invalidation, but not when only
        // the selection changes.
        if ((dirtyFlags & 0x18L) != 0) {

            com.selravik.product.binding.ProductDetailBindingAdapterKt.setProductImage(this.mboundView1, itemRef);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Fields are read at click time, so the click reports the ItemRef bound now. sourceId is
        // not checked because only one callback is registered.
        com.selravik.product.ProductDetailClickListener clickListener = mClickListener;
        com.selravik.kompis.base.products.model.ItemRef itemRef = mItemRef;

        // With no listener set, the click is ignored.
        if (clickListener != null) {
            // ProductDetailClickListener instance invoke function onProductColourOptionImageClick
            clickListener.onProductColourOptionImageClick(itemRef);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectedItemNumber
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): position
        flag 3 (0x8L): itemRef
        flag 4 (0x10L): null
        flag 5 (0x20L): selectedItemNumber.equalsIgnoreCase(itemRef.itemNo) is false
        flag 6 (0x40L): selectedItemNumber.equalsIgnoreCase(itemRef.itemNo) is true
    flag mapping end*/
}
