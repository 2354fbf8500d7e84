/*
 * Connects the add-phone-number form layout to its widgets by finding each view once at
 * construction and passing them to the superclass constructor. The static sViewsWithIds table
 * gives every named view a slot in the array that mapBindings builds, and the private constructor
 * casts the slots in that same order. The layout has no variables or observable fields, so the
 * dirty flags only record that a pass is pending, and executeBindings just clears them.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.selravik.alfuttaim.store.R;

public class FragmentAddPhoneNumberFormBindingImpl extends FragmentAddPhoneNumberFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are the ids used to find views and values are slots in the bindings array, running
        // 1 to 22 because slot 0 holds the root ConstraintLayout. For example, the key
        // R.id.tv_timer holds 22, so that view lands in bindings[22] and becomes the last
        // constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_login, 1);
        sViewsWithIds.put(R.id.et_otp, 2);
        sViewsWithIds.put(R.id.join_family_layout, 3);
        sViewsWithIds.put(R.id.radio_group_gender, 4);
        sViewsWithIds.put(R.id.text_view_mobile, 5);
        sViewsWithIds.put(R.id.tv_address, 6);
        sViewsWithIds.put(R.id.tv_change, 7);
        sViewsWithIds.put(R.id.tv_dob, 8);
        sViewsWithIds.put(R.id.tv_email, 9);
        sViewsWithIds.put(R.id.tv_error_address, 10);
        sViewsWithIds.put(R.id.tv_error_dob, 11);
        sViewsWithIds.put(R.id.tv_error_living_situation, 12);
        sViewsWithIds.put(R.id.tv_error_nationality, 13);
        sViewsWithIds.put(R.id.tv_error_otp, 14);
        sViewsWithIds.put(R.id.tv_error_phno, 15);
        sViewsWithIds.put(R.id.tv_join_family, 16);
        sViewsWithIds.put(R.id.tv_living_situation, 17);
        sViewsWithIds.put(R.id.tv_nationality, 18);
        sViewsWithIds.put(R.id.tv_resend_otp, 19);
        sViewsWithIds.put(R.id.tv_sms, 20);
        sViewsWithIds.put(R.id.tv_terms, 21);
        sViewsWithIds.put(R.id.tv_timer, 22);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 0x1,
     * the only bit this class uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAddPhoneNumberFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: 22 named views plus the root in slot 0. A new index added to
        // sViewsWithIds would not fit unless this number grows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentAddPhoneNumberFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            );
        // Clears the tag the root carried from the layout, then setRootTag stores this binding on
        // the root view so it can be found from that view later.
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
        // The layout declares no variables, so every id is refused and false is returned.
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
            // Reading and zeroing under the same lock as invalidateAll means a request made during
            // this pass keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
