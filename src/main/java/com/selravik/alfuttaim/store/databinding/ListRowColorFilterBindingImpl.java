/*
 * Binds one colour filter row: it takes a filter value's colour, key, title and selected state and
 * puts them into the colour image, check mark, label, grey ring, selection ring and the root's
 * enabled state. Each setter sets a dirty bit and asks for a rebind. executeBindings reads and
 * clears the bits under the object lock and rewrites the views only when the value changed or a
 * full rebind is due. Clicks on the root send the current value and position to a listener, read
 * when the click happens.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.generated.callback.OnClickListener;

public class ListRowColorFilterBindingImpl extends ListRowColorFilterBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListRowColorFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps six views. Index 0 is the root layout and indexes 1 to 5 feed the superclass views
        // in the order shown.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListRowColorFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.ivColor.setTag(null);
        this.ivFilterColorCheck.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvColor.setTag(null);
        this.viewRingGrey.setTag(null);
        this.viewRingSelected.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with the full-rebind bit.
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
        // Ids 83, 66 and 167 go to the position, listener and value setters. Any other id returns
        // false.
        if (83 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (66 == variableId) {
            setListener((com.selravik.kompis.plp.listener.FilterValueItemListener) variable);
        }
        else if (167 == variableId) {
            setValue((com.selravik.kompis.base.model.Value) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Only the position bit is marked. No view depends on it in executeBindings, because
            // the click handler reads mPosition directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.selravik.kompis.plp.listener.FilterValueItemListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setValue(@Nullable com.selravik.kompis.base.model.Value Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(167);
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
            // Clears the flags in the same locked step as the read, so a setter called during
            // binding is kept for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // listener
        com.selravik.kompis.plp.listener.FilterValueItemListener listener = mListener;
        // position
        java.lang.Integer position = mPosition;
        // value.selected
        java.lang.Boolean valueSelected = null;
        // value.selected unboxed
        boolean valueSelectedBoolean = false;
        // value
        com.selravik.kompis.base.model.Value value = mValue;
        // value.hexCode
        java.lang.String valueHexCode = null;
        // value.title
        java.lang.String valueTitle = null;
        // Visibility for the check image: VISIBLE when selected, otherwise GONE.
        int valueSelectedViewVISIBLEViewGONE = 0;
        // Visibility for the selection ring: VISIBLE when selected, otherwise INVISIBLE, so the
        // ring still takes up layout space.
        int valueSelectedViewVISIBLEViewINVISIBLE = 0;
        // value.key
        java.lang.String valueKey = null;
        // valueHexCode.equalsIgnoreCase("ffffff")
        boolean valueHexCodeEqualsIgnoreCaseFfffff = false;
        // Visibility for the grey ring, shown only for the hex code tested below.
        int valueHexCodeEqualsIgnoreCaseFfffffViewVISIBLEViewGONE = 0;

        // Mask 0xc matches a value change or a full rebind. A position or listener change alone
        // skips all view work.
        if ((dirtyFlags & 0xcL) != 0) {
                // With a null value every field stays null, so the label is cleared and both
                // selection views are hidden.
                if (value != null) {
                    // read value.selected
                    valueSelected = value.getSelected();
                    // read value.key
                    valueKey = value.getKey();
                    // read value.hexCode
                    valueHexCode = value.getHexCode();
                    // read value.title
                    valueTitle = value.getTitle();
                }
            // read value.selected
            valueSelectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(valueSelected);

            // This check repeats the outer mask, so it always passes here; the bits it adds go
            // only into the local copy of the flags.
            if((dirtyFlags & 0xcL) != 0) {
                // safeUnbox has turned a null selected flag into false, so an unset flag counts as
                // not selected.
                if(valueSelectedBoolean) {
                        dirtyFlags |= 0x220L;
                }
                else {
                        dirtyFlags |= 0x110L;
                }
            }


            // read value.selected ? View.VISIBLE : View.GONE
            valueSelectedViewVISIBLEViewGONE = ((valueSelectedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read value.selected ? View.VISIBLE : View.INVISIBLE
            valueSelectedViewVISIBLEViewINVISIBLE = ((valueSelectedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // A null hex code leaves the match false, so the grey ring is GONE.
                if (valueHexCode != null) {
                    // read value.hexCode.equalsIgnoreCase("ffffff")
                    valueHexCodeEqualsIgnoreCaseFfffff = valueHexCode.equalsIgnoreCase("ffffff");
                }
            // Same mask as the outer block, so this branch always runs when reached.
            if((dirtyFlags & 0xcL) != 0) {
                // For example, a hex code of "FFFFFF" matches ignoring case, so the grey ring
                // becomes VISIBLE; any other code, such as "000000", gives GONE.
                if(valueHexCodeEqualsIgnoreCaseFfffff) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read value.hexCode.equalsIgnoreCase("ffffff") ? View.VISIBLE : View.GONE
            valueHexCodeEqualsIgnoreCaseFfffffViewVISIBLEViewGONE = ((valueHexCodeEqualsIgnoreCaseFfffff) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Receives the whole value object, so it works from the value's own fields rather than
            // from the locals read above.
            com.selravik.kompis.util.BindingUtil.setFilterColorBackground(this.ivColor, value);
            // The check image is given the value's key, not its hex code.
            com.selravik.kompis.util.BindingUtil.setSelectedCheckColor(this.ivFilterColorCheck, valueKey);
            this.ivFilterColorCheck.setVisibility(valueSelectedViewVISIBLEViewGONE);
            // Sets the root's state from the value, and may receive null when no value is set.
            com.selravik.kompis.util.BindingUtil.isValueEnabled(this.mboundView0, value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvColor, valueTitle);
            this.viewRingGrey.setVisibility(valueHexCodeEqualsIgnoreCaseFfffffViewVISIBLEViewGONE);
            this.viewRingSelected.setVisibility(valueSelectedViewVISIBLEViewINVISIBLE);
        }
        // The click listener is attached only on a full rebind, since the callback object never
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback10);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // value
        com.selravik.kompis.base.model.Value value = mValue;
        // position
        java.lang.Integer position = mPosition;
        // listener
        com.selravik.kompis.plp.listener.FilterValueItemListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Copies the listener to a local, so the null check and the call use the same reference.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            // Passes the value and position as they are at click time, so either may be null if
            // not yet set.
            listener.filterValueClick(value, position);
        }
    }

}
