/*
 * Fills the material and care screen from a MaterialCareVM and keeps the included toolbar binding
 * in step with it. setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then shows either the materials block, with an optional environment section, or
 * the care/good-to-know text, and never both. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each pass through to the toolbar as well.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class LayoutMaterialCareBindingImpl extends LayoutMaterialCareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0, the root, includes product_detail_pages_toolbar, whose binding lands in slot 1.
        // The 6 sizes the array for the root, the toolbar and four id'd views.
        sIncludes.setIncludes(0,
            new String[] {"product_detail_pages_toolbar"},
            new int[] {1},
            new int[] {R.layout.product_detail_pages_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_materials, 2);
        sViewsWithIds.put(R.id.tv_environment_title, 3);
        sViewsWithIds.put(R.id.tv_environment, 4);
        sViewsWithIds.put(R.id.tv_care_or_good_to_know, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutMaterialCareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutMaterialCareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.selravik.product.databinding.ProductDetailPagesToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 covers the viewModel bit and the constant bit 0x2, which only invalidateAll
            // sets. The toolbar is invalidated separately because its state lives in its own
            // binding.
            mDirtyFlags = 0x3L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, so waiting on this binding also
        // waits for the nested one.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.selravik.product.model.MaterialCareVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selravik.product.model.MaterialCareVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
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
        com.selravik.product.model.MaterialCareVM viewModel = mViewModel;
        // Runs on a new model (0x1) or a full invalidation (0x2). With neither bit set, the views
        // keep their last state.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // material picks the branch. For example, true with no environment info makes
                // llMaterials VISIBLE and hides both environment views and the care text. False
                // hides llMaterials and the environment views and shows the care text only if the
                // model returns non-null.
                boolean material = viewModel.isMaterialEnviormentDataShown();
                this.llMaterials.setVisibility((material) ? android.view.View.VISIBLE : android.view.View.GONE);
                // Rows are filled only when care info is also available; otherwise
                // setMaterialInformation is not called and llMaterials keeps its current content.
                if (material && viewModel.isMaterialCareInfoAvailable()) {
                    com.selravik.product.binding.ProductDetailBindingAdapterKt.setMaterialInformation(this.llMaterials, viewModel.mRetailItemCommunication);
                }
                boolean environment = material && viewModel.isEnviormentInfoAvailable();
                this.tvEnvironmentTitle.setVisibility((environment) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.tvEnvironment.setVisibility((environment) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.tvEnvironment.setText(environment ? viewModel.getEnviornmentInformation() : null);
                // The care text is fetched only when material is false, so
                // showCareOrGoodToKnowInfo is never called while the materials block is shown.
                java.lang.CharSequence careOrGoodToKnow = material ? null : viewModel.showCareOrGoodToKnowInfo();
                this.tvCareOrGoodToKnow.setVisibility((careOrGoodToKnow != null) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.tvCareOrGoodToKnow.setText(careOrGoodToKnow);
            } else {
                this.llMaterials.setVisibility(android.view.View.GONE);
                this.tvEnvironmentTitle.setVisibility(android.view.View.GONE);
                this.tvEnvironment.setVisibility(android.view.View.GONE);
                this.tvEnvironment.setText(null);
                this.tvCareOrGoodToKnow.setVisibility(android.view.View.GONE);
                this.tvCareOrGoodToKnow.setText(null);
            }
        }
        // Runs on every pass regardless of the flags, so any pending toolbar bindings execute in
        // the same pass.
        executeBindingsOn(toolbar);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
