/*
 * Binds one row of a customised category list. The row's text shows the category's localized
 * title. A tap on the row goes through a generated OnClickListener with source id 1 into
 * _internalCallbackOnClick, which passes the model and position to the listener. Each setter
 * records its own dirty bit and requests a rebind. executeBindings clears the mask under the lock,
 * rebinds the title when the model changed or everything is invalid, and sets the click listener
 * only on a full rebind; the click path reads the fields at tap time, so it sees the latest
 * setters.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.BR;
import com.selravik.alfuttaim.store.R;

/**
 * Implements the generated callback interface so the single mCallback1 object can forward clicks
 * back into this binding.
 */
public class ListRowCustomisedCategoriesBindingImpl extends ListRowCustomisedCategoriesBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null, so no view is looked up by id; mapBindings fills two slots, the root at 0 and the
        // title view at 1.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 model, 0x2 position, 0x4 listener, 0x8 full rebind; the all-ones start is replaced
     * by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListRowCustomisedCategoriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListRowCustomisedCategoriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag stores this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x8, so the first pass installs both the title and the click callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask with 0x8, which passes both the 0x9 title test and the 0x8 click
            // test.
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
        // Unknown ids return false without touching any state; a value of the wrong class fails
        // its cast.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.selravik.kompis.category.model.CustomisedCategory) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.selravik.kompis.category.adapter.CategoryAdapter.CategoryItemListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.selravik.kompis.category.model.CustomisedCategory Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Position only marks 0x2, which no test in executeBindings checks: the view does not
        // change, and the new value is read from the field when the row is tapped.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.selravik.kompis.category.adapter.CategoryAdapter.CategoryItemListener Listener) {
        // Bit 0x4 likewise updates no view; the click callback picks up the new listener from the
        // field.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step lets a setter that runs mid-pass keep its
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.category.model.CustomisedCategory model = mModel;
        java.lang.String modelLocalizedTitle = null;

        // 0x9 means model (0x1) or full rebind (0x8). Example: after setModel alone the mask is
        // 0x1, and 0x1 & 0x9 is 1, so the title is read and set; 0x1 & 0x8 is 0, so the click
        // listener is left as is.
        if ((dirtyFlags & 0x9L) != 0) {

                // A null model leaves the title null, so the view shows no text.
                if (model != null) {
                    // read model.localizedTitle
                    modelLocalizedTitle = model.getLocalizedTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
        }
        // Goes through the data binding TextView adapter, which leaves the view alone when the new
        // text equals the current one.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelLocalizedTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.selravik.kompis.category.model.CustomisedCategory model = mModel;
        // position
        java.lang.Integer position = mPosition;
        // listener
        com.selravik.kompis.category.adapter.CategoryAdapter.CategoryItemListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // Only the listener is null-checked; the model may be null, and safeUnbox turns a null
        // position into 0.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            // listener.customizedCategoryClick(model, position)
            listener.customizedCategoryClick(model, androidx.databinding.ViewDataBinding.safeUnbox(position));
        }
    }
}
