/*
 * Binds the phone sign-in layout's five views to the superclass fields. The public constructor has
 * mapBindings fill a six-slot array. The private constructor passes slots 1 to 5 in field order,
 * keeps slot 0 as the root, and calls invalidateAll to schedule the first pass. With no variables
 * or observed fields, a pass only resets the dirty flags.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.selravik.alfuttaim.store.R;

public class FragmentSigninWithPhoneNumberBindingImpl extends FragmentSigninWithPhoneNumberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must match the casts below; for example, text_view_phone_error is slot
        // 4 and is passed as the fourth view, a TextView.
        sViewsWithIds.put(R.id.button_signIn, 1);
        sViewsWithIds.put(R.id.edittext_phone, 2);
        sViewsWithIds.put(R.id.textView_loginWithEmail, 3);
        sViewsWithIds.put(R.id.text_view_phone_error, 4);
        sViewsWithIds.put(R.id.tv_phone_number_hint, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The flags start as all ones and become 0x1 after the constructor's invalidateAll; any
     * non-zero value means a pass is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSigninWithPhoneNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the root slot plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSigninWithPhoneNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // Returns false for every id, as the layout declares no variable.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped under the same lock as invalidateAll, so a request made after
            // this point survives to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
