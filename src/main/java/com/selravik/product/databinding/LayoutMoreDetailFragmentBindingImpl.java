/*
 * Binds the more-detail screen to a MoreDetailVM and a FragmentTransitionListener and keeps its
 * included toolbar binding in step. Setting either value, or calling invalidateAll, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits, then refreshes the
 * benefits text, the title/description block and the visibility of ten section links, and attaches
 * the ten tap callbacks once on full invalidation. Each callback carries a source id that
 * _internalCallbackOnClick maps to one listener method, reading the listener at tap time.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings also pass through to
 * the toolbar.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class LayoutMoreDetailFragmentBindingImpl extends LayoutMoreDetailFragmentBinding implements com.selravik.product.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 15 slots hold the root (0), the toolbar binding included under it (1), and the
        // thirteen id'd views in slots 2 to 14.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0,
            new String[] {"product_detail_pages_toolbar"},
            new int[] {1},
            new int[] {R.layout.product_detail_pages_toolbar});
        sViewsWithIds = new SparseIntArray();
        // These slot numbers decide which bindings entry the private constructor casts for each
        // field, so changing one means changing the matching cast there.
        sViewsWithIds.put(R.id.tv_benefits, 2);
        sViewsWithIds.put(R.id.tv_view_more, 3);
        sViewsWithIds.put(R.id.ll_title_desp, 4);
        sViewsWithIds.put(R.id.tv_product_details, 5);
        sViewsWithIds.put(R.id.tv_product_size, 6);
        sViewsWithIds.put(R.id.tv_designer_thoughts, 7);
        sViewsWithIds.put(R.id.tv_materials, 8);
        sViewsWithIds.put(R.id.tv_assembly_documents, 9);
        sViewsWithIds.put(R.id.tv_function_solution, 10);
        sViewsWithIds.put(R.id.tv_energy_resource, 11);
        sViewsWithIds.put(R.id.tv_technical_info, 12);
        sViewsWithIds.put(R.id.tv_good_to_know, 13);
        sViewsWithIds.put(R.id.tv_care_instructions, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * There is one callback per section link, created with source ids 1 to 10 so that
     * _internalCallbackOnClick can tell the links apart. executeBindings attaches them under flag
     * 0x4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public LayoutMoreDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutMoreDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are used (0). The arguments follow the base class's field order, so
        // slots arrive out of sequence; for example, slot 4 becomes llTitleDesp and slot 2 becomes
        // tvBenefits.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.selravik.product.databinding.ProductDetailPagesToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Each source id must match a case in _internalCallbackOnClick, because an id with no case
        // makes that link's tap do nothing.
        mCallback1 = new com.selravik.product.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.selravik.product.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.selravik.product.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.selravik.product.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.selravik.product.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.selravik.product.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.selravik.product.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.selravik.product.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.selravik.product.generated.callback.OnClickListener(this, 9);
        mCallback10 = new com.selravik.product.generated.callback.OnClickListener(this, 10);
        // Flags everything so the first pass sets texts, visibility and all ten click callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 sets the viewModel, listener and constant bits. The toolbar is invalidated
            // separately because its state lives in its own binding.
            mDirtyFlags = 0x7L;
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
        // A pending toolbar rebind counts as pending here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the two declared ids are accepted; any other id returns false and stores nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.selravik.product.model.MoreDetailVM) variable);
        }
        else if (BR.fragmentTransitionListener == variableId) {
            setFragmentTransitionListener((com.selravik.product.ProductDetailClickListener.FragmentTransitionListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selravik.product.model.MoreDetailVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings redo the text and visibility block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setFragmentTransitionListener(@Nullable com.selravik.product.ProductDetailClickListener.FragmentTransitionListener FragmentTransitionListener) {
        this.mFragmentTransitionListener = FragmentTransitionListener;
        synchronized(this) {
            // Bit 0x2 triggers no view update, because the callbacks read the listener field when
            // tapped, so a new listener applies from the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragmentTransitionListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included toolbar gets the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (zero local slots), so field changes never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter running during the pass leaves
        // fresh bits and its own rebind request for later instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.product.model.MoreDetailVM viewModel = mViewModel;
        com.selravik.product.ProductDetailClickListener.FragmentTransitionListener fragmentTransitionListener = mFragmentTransitionListener;
        // 0x5 is the viewModel bit plus the constant bit. A model change gives 0x1 & 0x5 = 0x1 and
        // runs the block, while a listener change alone gives 0x2 & 0x5 = 0 and skips it.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null model nothing in the block runs, so the views keep whatever text and
            // visibility they had.
            if (viewModel != null) {
                // The view-more toggle and the benefits text are passed together, along with the
                // whole model.
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setViewMoreLessText(this.tvViewMore, this.tvBenefits, viewModel);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setBenifitListTitleDesp(this.llTitleDesp, viewModel.mRetailItemCommunication);
                // Each section link is VISIBLE when its availability check on the model returns
                // true and GONE otherwise, so hidden sections take no layout space.
                this.tvProductDetails.setVisibility((viewModel.isProductDetailInfoAvailable()) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.tvProductSize.setVisibility((viewModel.isProductSizingAvailable()) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.tvDesignerThoughts.setVisibility((viewModel.isDesignerThoughtInfoAvaiable()) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.tvMaterials.setVisibility((viewModel.isEnviormentMaterialInfoAvailable()) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.tvAssemblyDocuments.setVisibility((viewModel.isAssemblyAndDocInfoAvaiable()) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.tvFunctionSolution.setVisibility((viewModel.isFuncSolInfoAvailable()) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.tvEnergyResource.setVisibility((viewModel.isEnergyResourceInfoAvailable()) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.tvTechnicalInfo.setVisibility((viewModel.isTechInfoAvailable()) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.tvGoodToKnow.setVisibility((viewModel.isGoodToKnowInfoAvailable()) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.tvCareInstructions.setVisibility((viewModel.isCareInstructionInfoAvailableFunction()) ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        }
        // Only invalidateAll sets 0x4, so the callbacks are attached once rather than on every
        // model or listener change.
        if ((dirtyFlags & 0x4L) != 0) {
            // Links and source ids pair as follows: product details 1, size 2, designer thoughts
            // 3, materials 4, assembly documents 5, function solution 6, energy resource 7,
            // technical info 8, good to know 9, care instructions 10.
            this.tvProductDetails.setOnClickListener(mCallback1);
            this.tvProductSize.setOnClickListener(mCallback2);
            this.tvDesignerThoughts.setOnClickListener(mCallback3);
            this.tvMaterials.setOnClickListener(mCallback4);
            this.tvAssemblyDocuments.setOnClickListener(mCallback5);
            this.tvFunctionSolution.setOnClickListener(mCallback6);
            this.tvEnergyResource.setOnClickListener(mCallback7);
            this.tvTechnicalInfo.setOnClickListener(mCallback8);
            this.tvGoodToKnow.setOnClickListener(mCallback9);
            this.tvCareInstructions.setOnClickListener(mCallback10);
        }
        // Runs on every pass whatever the flags, so pending toolbar bindings execute along with
        // this one.
        executeBindingsOn(toolbar);
    }

    /**
     * Called by the callback objects with their source id and the tapped view. The listener is
     * read fresh on each call, so a null listener makes a tap do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.selravik.product.model.MoreDetailVM viewModel = mViewModel;
        com.selravik.product.ProductDetailClickListener.FragmentTransitionListener fragmentTransitionListener = mFragmentTransitionListener;
        // An id outside 1 to 10 matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onProductDetailClick();
                }
                break;
            }
            case 2: {
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onProductSizeClick();
                }
                break;
            }
            case 3: {
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onDesignerThoughtClick();
                }
                break;
            }
            case 4: {
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onProductEnviornmentMaterial();
                }
                break;
            }
            case 5: {
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onProductAssemblyDocuments();
                }
                break;
            }
            case 6: {
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onFunctionSolutionClick();
                }
                break;
            }
            case 7: {
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onEnergyResourceClick();
                }
                break;
            }
            case 8: {
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onTechnicalInfoClick();
                }
                break;
            }
            case 9: {
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onGoodToKnowInfoClick();
                }
                break;
            }
            case 10: {
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onProductCareInfoClick();
                }
                break;
            }
        }
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x7. Every
     * later read or write happens while holding this object's lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): fragmentTransitionListener
        flag 2 (0x4L): null
    flag mapping end*/
}
