/*
 * Binds one filter list row: it shows a checkbox and a label for a Value, and it passes row clicks
 * to a FilterValueItemListener along with the row position. Each setter stores its input, sets a
 * bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and
 * updates only the views whose inputs changed. A change of Value refreshes the checkbox, the label
 * and the row. The position and listener are read only when a click arrives, so changing them
 * updates no view. The click listener is attached only on a full refresh, which the constructor
 * starts.
 */
package com.selravik.alfuttaim.store.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.alfuttaim.store.generated.callback.OnClickListener;

/**
 * Also receives its own row click through _internalCallbackOnClick, which the
 * OnClickListener.Listener interface requires.
 */
public class ListRowSingleFilterSelectionBindingImpl extends ListRowSingleFilterSelectionBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rowLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public ListRowSingleFilterSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's three views into the bindings array: index 0 is the row layout, 1
        // the label and 2 the checkbox, which is what the casts below rely on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListRowSingleFilterSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[2]
            , (TextView) bindings[1]
            );
        this.cbMulti.setTag(null);
        this.rowLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rowLayout.setTag(null);
        this.tvMulti.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        // Marks a full refresh so that the first executeBindings fills every view and attaches
        // clickCallback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means full refresh. Assigning it drops any pending single-variable bits,
                // and that is harmless because every view check in executeBindings also tests 0x8.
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
        // Ids are matched against fixed numbers: 83 goes to setPosition, 167 to setValue and 66 to
        // setListener. Any other id leaves the binding unchanged and returns false.
        if (83 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (167 == variableId) {
            setValue((com.selravik.kompis.base.model.Value) variable);
        }
        else if (66 == variableId) {
            setListener((com.selravik.kompis.plp.listener.FilterValueItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 records a position change. No view reads the position; only the click callback does.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    /**
     * Bit 0x2 marks a new Value. It is part of the 0xa mask that refreshes the checkbox, the row
     * and the label.
     */
    public void setValue(@Nullable com.selravik.kompis.base.model.Value Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(167);
        super.requestRebind();
    }
    /**
     * Bit 0x4 marks a new listener. Like the position, it is read only at click time.
     */
    public void setListener(@Nullable com.selravik.kompis.plp.listener.FilterValueItemListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count passed to the superclass is 0, so no observable fields are tracked and
        // there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A setter that runs during this pass sets a
        // fresh bit, and the next pass picks it up instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.selravik.kompis.base.model.Value value = mValue;
        com.selravik.kompis.plp.listener.FilterValueItemListener listener = mListener;
        java.lang.String valueTitle = null;
        java.lang.Boolean valueSelected = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxValueSelected = false;
        boolean textUtilsIsEmptyValueTitle = false;
        java.lang.String valueName = null;
        java.lang.String textUtilsIsEmptyValueTitleValueNameValueTitle = null;

        // 0xa is the value bit 0x2 together with the full-refresh bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {

                if (value != null) {
                    // read value.selected
                    valueSelected = value.getSelected();
                    // read value.title
                    valueTitle = value.getTitle();
                }

                // read ViewDataBinding.safeUnbox(value.selected)
                androidxDatabindingViewDataBindingSafeUnboxValueSelected = androidx.databinding.ViewDataBinding.safeUnbox(valueSelected);
                // read TextUtils.isEmpty(value.title)
                textUtilsIsEmptyValueTitle = TextUtils.isEmpty(valueTitle);
            // Bits 0x20 and 0x10 exist only in this local copy and record which label source was
            // chosen. 0x20 means the title is empty and the name is needed.
            if((dirtyFlags & 0xaL) != 0) {
                if(textUtilsIsEmptyValueTitle) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // The name is read only when the title is empty. For example, title "" and name "Blue"
        // give the label "Blue". A null value leaves the title and name null, so the label is
        // cleared.
        if ((dirtyFlags & 0x20L) != 0) {

                if (value != null) {
                    // read value.name
                    valueName = value.getName();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                // fall back to the name when the title is empty
                textUtilsIsEmptyValueTitleValueNameValueTitle = ((textUtilsIsEmptyValueTitle) ? (valueName) : (valueTitle));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // safeUnbox turns a null selected flag into false, so the checkbox is unticked instead
            // of the unboxing failing.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbMulti, androidxDatabindingViewDataBindingSafeUnboxValueSelected);
            com.selravik.kompis.util.BindingUtil.isValueEnabled(this.rowLayout, value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMulti, textUtilsIsEmptyValueTitleValueNameValueTitle);
        }
        // Only a full refresh carries 0x8. The listener is therefore set after construction or
        // after invalidateAll, never on plain setter changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rowLayout.setOnClickListener(clickCallback);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // value
        com.selravik.kompis.base.model.Value value = mValue;
        // position
        java.lang.Integer position = mPosition;
        // listener
        com.selravik.kompis.plp.listener.FilterValueItemListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // The fields are read at click time, so the most recently set value and position are
        // reported. Without a listener the click is ignored, and sourceId is never used.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.filterValueClick(value, position);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
