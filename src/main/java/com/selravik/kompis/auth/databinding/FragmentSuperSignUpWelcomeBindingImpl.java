/*
 * Implements the welcome binding by tracking pending work in a bit mask and applying it in
 * executeBindings. Bit 0x1 marks a new first name from setUserFirstName, and bit 0x4 marks a full
 * refresh from invalidateAll. Each setter only records its bit and asks for a rebind.
 * executeBindings later takes and clears the mask under the object's lock before touching views.
 * Nothing here is observed for changes, so a name change reaches the title only through the
 * setter.
 */
package com.selravik.kompis.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.R;

public class FragmentSuperSignUpWelcomeBindingImpl extends FragmentSuperSignUpWelcomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These become indexes 1 and 2 in the array that mapBindings returns; index 0 is the root,
        // which is why the constructor passes a count of 3.
        sViewsWithIds.put(R.id.welcome_title, 1);
        sViewsWithIds.put(R.id.lets_go_button, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4 before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSuperSignUpWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentSuperSignUpWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, because a full refresh covers any bits already
            // pending.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.userFirstName == variableId) {
            setUserFirstName((java.lang.String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUserFirstName(@Nullable java.lang.String UserFirstName) {
        this.mUserFirstName = UserFirstName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userFirstName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userFirstName = mUserFirstName;
        // Example: after setUserFirstName sets 0x1, 0x1 & 0x7 is nonzero, so a non-null name is
        // formatted into sign_up_welcome_name. A null name leaves the title text unchanged.
        if ((dirtyFlags & 0x7L) != 0 && userFirstName != null) {
            this.welcomeTitle.setText(this.welcomeTitle.getResources().getString(R.string.sign_up_welcome_name, userFirstName));
        }
    }
}
