/*
 * Binds a family-card view model to a card layout with a name text, a formatted card-number text
 * and a bitmap in the `code` image view. Setting the model registers it as observed local field 0,
 * so its property changes arrive in onFieldChange and become bits in mDirtyFlags. A later rebind
 * runs executeBindings, which takes and clears those bits under the object lock and refreshes only
 * the views whose masks match. invalidateAll sets bit 0x8, which every view mask contains, so the
 * first pass after construction pushes all three values.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;

public class FamilyCardQrBindingImpl extends FamilyCardQrBinding {

    /**
     * No included sub-layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that carry no binding expression are located by id and stored at array slots 4 to
        // 8; slots 0 to 3 hold the root and the three bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardShape, 4);
        sViewsWithIds.put(R.id.backgroundTop, 5);
        sViewsWithIds.put(R.id.backgroundBottom, 6);
        sViewsWithIds.put(R.id.labelFamily, 7);
        sViewsWithIds.put(R.id.familyLine, 8);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FamilyCardQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array, which the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FamilyCardQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves one observed slot for the family model; each cast
        // must match what mapBindings stored at that index.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags mapBindings used to find these views once the references are held.
        this.cardName.setTag(null);
        this.cardNumber.setTag(null);
        this.code.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x8 alone already selects every view update.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 42 is the family variable id; any other id returns false so the caller knows this
        // binding did not take it.
        if (42 == variableId) {
            setFamily((com.selravik.kompis.user.FamilyCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFamily(@Nullable com.selravik.kompis.user.FamilyCardViewModel Family) {
        // Moves the property-change observer for local field 0 from the old model to the new one
        // before storing it.
        updateRegistration(0, Family);
        this.mFamily = Family;
        synchronized(this) {
            // 0x1 is part of all three view masks, so a new model refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the family model, is ever registered.
        switch (localFieldId) {
            case 0 :
                return onChangeFamily((com.selravik.kompis.user.FamilyCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFamily(com.selravik.kompis.user.FamilyCardViewModel Family, int fieldId) {
        // Field id 0 stands for a change of all properties, so it takes the same bit as replacing
        // the model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 44) {
            // 0x2 is in mask 0xb only, so this refreshes just the name text.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 43) {
            // 0x4 is in mask 0xd only, so this refreshes just the bitmap.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Unknown field ids return false and schedule no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock: a change arriving mid-pass sets fresh bits and gets
        // its own pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String familyFamilyCardText = null;
        // Read once into a local so a concurrent setFamily cannot swap the model partway through.
        com.selravik.kompis.user.FamilyCardViewModel family = mFamily;
        java.lang.String familyFormattedFamilyCardNumber = null;
        android.graphics.Bitmap familyFamilyCardBitmap = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xb is 0x8, 0x2 and 0x1. For example, a field-44 change leaves 0x2: 0x2 & 0xb is
                // non-zero so the text is read, while 0x2 & 0x9 and 0x2 & 0xd are zero, so the
                // other two reads are skipped.
                if ((dirtyFlags & 0xbL) != 0 && family != null) {
                    // read family.familyCardText
                    familyFamilyCardText = family.getFamilyCardText();
                }
                // With a null model the value stays null and the text view is set to null.
                if ((dirtyFlags & 0x9L) != 0 && family != null) {
                    // read family.formattedFamilyCardNumber
                    familyFormattedFamilyCardNumber = family.getFormattedFamilyCardNumber();
                }
                if ((dirtyFlags & 0xdL) != 0 && family != null) {
                    // read family.familyCardBitmap
                    familyFamilyCardBitmap = family.getFamilyCardBitmap();
                }
        }
        // The write is gated by the same mask as the read, so a view is only written when its
        // value was just computed.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardName, familyFamilyCardText);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardNumber, familyFormattedFamilyCardNumber);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A static helper on the view model applies the bitmap, possibly null, to the image
            // view.
            com.selravik.kompis.user.FamilyCardViewModel.setBitmap(this.code, familyFamilyCardBitmap);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): family
        flag 1 (0x2L): family.familyCardText
        flag 2 (0x4L): family.familyCardBitmap
        flag 3 (0x8L): null
    flag mapping end*/
}
