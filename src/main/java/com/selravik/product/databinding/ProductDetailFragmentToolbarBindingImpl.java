/*
 * Wires the product detail toolbar. The back and share icons forward taps to the bound
 * ProductDetailClickListener, and the chatbot icon is shown or hidden according to
 * AppRemoteConfig. Only setClickListener marks a dirty bit and requests a rebind; setPosition and
 * setViewModel just store their values, since executeBindings reads neither. executeBindings does
 * work only when bit 0x8 is set, which invalidateAll sets during construction, so the remote flag
 * is read once per full invalidation. Taps arrive in _internalCallbackOnClick with the source id
 * of the callback that fired.
 */
package com.selravik.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class ProductDetailFragmentToolbarBindingImpl extends ProductDetailFragmentToolbarBinding implements com.selravik.product.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // tv_title has an id but no binding expression, so mapBindings finds it by id and places it in
    // slot 4, after the views in slots 0 to 3.
    sViewsWithIds.put(R.id.tv_title, 4);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public ProductDetailFragmentToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 toolbar, 1 back icon, 2 share icon, 3 chatbot icon, 4 title, as the casts
        // below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProductDetailFragmentToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
        // Only the views in slots 0 to 3 have their tags reset; tvTitle was located by id.
        this.icBack.setTag(null);
        this.icShare.setTag(null);
        this.ivChatbot.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.selravik.product.generated.callback.OnClickListener(this, 1);
        mCallback11 = new com.selravik.product.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit executeBindings tests, so setting it both attaches the icon
                // listeners and rereads the chatbot flag.
                mDirtyFlags = 0x8L;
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
        if (BR.position == variableId) {
            // A null variable passes this cast because it is to Integer, not int.
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.selravik.product.ProductDetailClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.selravik.product.model.PipModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: it sets no dirty bit, sends no property notification and requests no
     * rebind, so nothing on screen changes.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
    }
    public void setClickListener(@Nullable com.selravik.product.ProductDetailClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 is never tested by executeBindings, so this rebind changes no view; the
            // callbacks pick up the new listener when they fire.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.selravik.product.model.PipModel ViewModel) {
        this.mViewModel = ViewModel;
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
        com.selravik.product.ProductDetailClickListener clickListener = mClickListener;
        boolean clickListenerAppRemoteConfigIsChatbotEnabled = false;

        int clickListenerAppRemoteConfigIsChatbotEnabledViewVISIBLEViewGONE = 0;

        // Example: right after construction dirtyFlags is 0x8, so the chatbot icon becomes VISIBLE
        // if isChatbotEnabled returns true and GONE otherwise. A later setClickListener gives only
        // 0x2 and skips this block, so a changed remote flag shows only after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

                // read AppRemoteConfig.getInstance()
                clickListenerAppRemoteConfigIsChatbotEnabled = com.selravik.kompis.base.util.AppRemoteConfig.getInstance().isChatbotEnabled();
            if((dirtyFlags & 0x8L) != 0) {
                if(clickListenerAppRemoteConfigIsChatbotEnabled) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read AppRemoteConfig.getInstance().isChatbotEnabled() ? View.VISIBLE : View.GONE
                clickListenerAppRemoteConfigIsChatbotEnabledViewVISIBLEViewGONE = ((clickListenerAppRemoteConfigIsChatbotEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // mCallback10 and mCallback11 carry source ids 1 and 2, which choose between back and
            // share below.
            this.icBack.setOnClickListener(mCallback10);
            this.icShare.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivChatbot.setVisibility(clickListenerAppRemoteConfigIsChatbotEnabledViewVISIBLEViewGONE);
        }
    }
    @SuppressWarnings("RedundantNullCheck")
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        com.selravik.product.ProductDetailClickListener clickListener = mClickListener;


        switch(sourceId) {
            // Share icon; with no listener bound, the tap is ignored.
            case 2: {
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);



                if (clickListenerJavaLangObjectNull) {




                    clickListener.onShareClick();
                }
                break;
            }
            // Back icon; backPress is called only when a listener is bound.
            case 1: {
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);



                if (clickListenerJavaLangObjectNull) {




                    clickListener.backPress();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): AppRemoteConfig.getInstance().isChatbotEnabled() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): AppRemoteConfig.getInstance().isChatbotEnabled() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
