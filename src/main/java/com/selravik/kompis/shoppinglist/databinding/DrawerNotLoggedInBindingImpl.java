/*
 * Connects the drawer's login button to a ChooseWishListViewModel so that a click calls its
 * clickOnLogin. The model is both the bound variable and the observable registered in local field
 * slot 0. A whole-object change notification from it therefore marks the binding dirty just as
 * setChooseWishList does. executeBindings reads and clears mDirtyFlags under the lock, then sets
 * the button's listener to one reused instance pointing at the current model, or clears it when
 * there is no model.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.shoppinglist.BR;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel;

public class DrawerNotLoggedInBindingImpl extends DrawerNotLoggedInBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The wish_list_merge view has no bound attribute, so it is found by id into slot 2.
        sViewsWithIds.put(R.id.wish_list_merge, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mChooseWishListClickOnLoginAndroidViewViewOnClickListener;

    public DrawerNotLoggedInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 is the login button and 2 is the
        // wish_list_merge text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DrawerNotLoggedInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the model itself.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.drawerLoginButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough, because executeBindings tests the mask 0x3 before
                // updating the listener.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.chooseWishList == variableId) {
            setChooseWishList((com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChooseWishList(@Nullable com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel ChooseWishList) {
        // Registers before storing the field, so slot 0 stops listening to the previous model and
        // starts listening to the new one; a null model only removes the registration.
        updateRegistration(0, ChooseWishList);
        this.mChooseWishList = ChooseWishList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chooseWishList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChooseWishList((com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChooseWishList(com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel ChooseWishList, int fieldId) {
        // Only whole-object notifications mark the model dirty; a change reported for a single
        // property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel chooseWishList = mChooseWishList;
        OnClickListenerImpl chooseWishListClickOnLoginAndroidViewViewOnClickListener = null;
        // With no model the local listener stays null, so the button's click listener is cleared
        // below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (chooseWishList != null) {
                // Creates the listener once and afterwards only repoints it at the current model.
                mChooseWishListClickOnLoginAndroidViewViewOnClickListener = (mChooseWishListClickOnLoginAndroidViewViewOnClickListener == null) ? new OnClickListenerImpl() : mChooseWishListClickOnLoginAndroidViewViewOnClickListener;
                chooseWishListClickOnLoginAndroidViewViewOnClickListener = mChooseWishListClickOnLoginAndroidViewViewOnClickListener.setValue(chooseWishList);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.drawerLoginButton.setOnClickListener(chooseWishListClickOnLoginAndroidViewViewOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ChooseWishListViewModel value;

        public OnClickListenerImpl setValue(ChooseWishListViewModel value) {
            this.value = value;
            // Returns null for a null model, so the button never gets a listener that would call
            // into null.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Calls the model passed to the last setValue, not the binding's current field.
            this.value.clickOnLogin(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chooseWishList
        flag 1 (0x2L): null
    flag mapping end*/
}
