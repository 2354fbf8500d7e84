/*
 * Implements the banner text row binding. It holds the constraint-layout root and its text view,
 * and records banner changes in a dirty-bit mask under the instance lock. On rebind it writes the
 * banner's localized text into the text view, then calls BindingUtil.bannerText with the same view
 * and banner. setBanner and invalidateAll set bits and request a rebind, and executeBindings takes
 * and clears them.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.flashbanner.BannerData;

public class ListRowBannerTextBindingImpl extends ListRowBannerTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view here is found by id alone. Both slots come from the bound views, so mapBindings
        // needs just two.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ListRowBannerTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListRowBannerTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, so the first pass after construction sets the text
                // even when no banner has been assigned.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8, the banner, is accepted; any other id returns false without touching
        // state.
        if (8 == variableId) {
            setBanner((com.selravik.kompis.flashbanner.BannerData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBanner(@Nullable BannerData Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
        // Starts as null, so when the banner is null, setText receives null.
        java.lang.String androidStringGetBannerTextMBannerOrGetBannerTextMBannerBannerText = null;
        com.selravik.kompis.flashbanner.BannerData banner = mBanner;

        if ((dirtyFlags & 0x3L) != 0) {



                if (banner != null) {
                    // read banner.getLocalizedBannerText()
                    androidStringGetBannerTextMBannerOrGetBannerTextMBannerBannerText = banner.getLocalizedBannerText();
                }
        }
        // Both steps share the 0x3 mask of the banner and full-refresh bits. setText runs first,
        // so bannerText acts on the view after its text is set. For example, setBanner alone gives
        // 0x1, and 0x1 & 0x3 is non-zero, so both run.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidStringGetBannerTextMBannerOrGetBannerTextMBannerBannerText);
            com.selravik.kompis.util.BindingUtil.bannerText(this.mboundView1, banner);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): null
    flag mapping end*/
}
