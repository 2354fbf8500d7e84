/*
 * Concrete binding for fragment_super_sign_up that passes the view model's initializers to the tab
 * layout and the recycler view. mapBindings fills four slots: the root LinearLayout at 0, and the
 * id-mapped toolbar, tabs and list at 1 to 3. The constructor forwards these in the base class's
 * parameter order. setSignUpModel and invalidateAll set dirty bits and request a rebind.
 * executeBindings later takes and clears the bits under the lock and, if any bit is set and a
 * model exists, applies both initializers.
 */
package com.selravik.kompis.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.R;

public class FragmentSuperSignUpBindingImpl extends FragmentSuperSignUpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These indices fix each view's slot in the bindings array, and the constructor's casts
        // depend on them; for example, the toolbar lands at 1 and is passed as the third view
        // argument.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.account_type_tabs, 2);
        sViewsWithIds.put(R.id.sign_up_fields, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a model change and 0x4 marks invalidateAll; the 0x7 mask in executeBindings
     * covers both. All bits start set, so a rebind counts as pending from construction.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSuperSignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the view count: the root plus the three ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSuperSignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings runs with bit 0x4 set, so any model set before then is
        // applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than OR-ing into them; 0x4 alone still passes the 0x7
            // test.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial all-ones value, counts as pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the signUpModel id is stored. Under that id, a value of another type fails the cast
        // with ClassCastException; any other id returns false.
        if (BR.signUpModel == variableId) {
            setSignUpModel((com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSignUpModel(@Nullable com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpViewModel SignUpModel) {
        this.mSignUpModel = SignUpModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of the change, then asks for executeBindings to run instead
        // of running it here.
        notifyPropertyChanged(BR.signUpModel);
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
        // The field is read once, so both adapter calls use the same model even if setSignUpModel
        // runs meanwhile.
        com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpViewModel signUpModel = mSignUpModel;
        // A null model skips both calls, so the views keep whatever initializer they had before.
        // For example, setSignUpModel(null) sets 0x1, which passes the mask, but nothing is
        // applied.
        if ((dirtyFlags & 0x7L) != 0 && signUpModel != null) {
            com.selravik.kompis.base.databindings.TabLayoutBindings.setInitializer(this.accountTypeTabs, signUpModel.getTabLayoutInitializer());
            com.selravik.kompis.base.databindings.RecyclerViewBindings.setInitializer(this.signUpFields, signUpModel.getInitializer());
        }
    }
}
