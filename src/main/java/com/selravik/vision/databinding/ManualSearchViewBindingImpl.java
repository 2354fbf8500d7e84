/*
 * Concrete binding for manual_search_view that records what changed as bits in mDirtyFlags and
 * applies them in executeBindings. setSearchViewModel and invalidateAll set bits and request a
 * rebind. onFieldChange sets 0x2 when the observed model reports a property change.
 * executeBindings takes and clears the flags under the lock. It re-attaches listeners only when
 * the model object changes or everything is invalid, and refreshes the button and hint on any
 * change. Every later access to mDirtyFlags happens inside synchronized(this).
 */
package com.selravik.vision.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.vision.BR;
import com.selravik.vision.R;
import com.selravik.vision.scan.ManualSearchViewModel;

public class ManualSearchViewBindingImpl extends ManualSearchViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar has an id but no binding expression, so mapBindings finds it by id and
        // stores it at index 4.
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    private TextWatcher mBoundTextWatcher;
    // 0x1: searchViewModel, 0x2: searchViewModel's bindable properties, 0x4: invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ManualSearchViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns five views: indexes 0 to 3 come from the layout's binding tags, and
        // 4 is the toolbar by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ManualSearchViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the view model, registered as local id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.floatingHint.setTag(null);
        this.searchButton.setTag(null);
        this.searchField.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The first executeBindings then applies everything, even with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A plain assignment: 0x4 alone passes both masks in executeBindings, so the other
            // bits add nothing.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the searchViewModel variable is accepted; any other id returns false.
        if (BR.searchViewModel == variableId) {
            setSearchViewModel((ManualSearchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSearchViewModel(@Nullable ManualSearchViewModel SearchViewModel) {
        // Stops observing the previous model and observes the new one as local field 0. Its
        // property changes then reach onFieldChange.
        updateRegistration(0, SearchViewModel);
        this.mSearchViewModel = SearchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property change of the model marks 0x2. Returning true asks for a rebind.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
            // The flags are copied and cleared under the lock, so changes that arrive during
            // binding set fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        ManualSearchViewModel searchViewModel = mSearchViewModel;
        // 0x5 means a new model (0x1) or invalidateAll (0x4). A property change alone, 0x2, gives
        // 0x2 & 0x5 = 0 and leaves the listeners as they are, while 0x2 & 0x7 still refreshes the
        // state below.
        if ((dirtyFlags & 0x5L) != 0) {
            // listeners follow the view model object, not its properties
            if (mBoundTextWatcher != null) {
                // The old watcher is removed first; otherwise a replaced model's watcher would
                // keep getting this field's text.
                this.searchField.removeTextChangedListener(mBoundTextWatcher);
            }
            mBoundTextWatcher = searchViewModel == null ? null : searchViewModel.getSearchFieldTextWatcher();
            if (mBoundTextWatcher != null) {
                this.searchField.addTextChangedListener(mBoundTextWatcher);
            }
            this.searchField.setOnEditorActionListener(searchViewModel == null ? null : searchViewModel.getOnEditorActionListener());
            // The method reference is bound to the model current at this pass. A null model
            // removes the click listener.
            this.searchButton.setOnClickListener(searchViewModel == null ? null : searchViewModel::search);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model, the button is disabled and the hint is INVISIBLE, which keeps its
            // space.
            boolean enabled = searchViewModel != null && searchViewModel.isSearchButtonEnabled();
            boolean showHint = searchViewModel != null && searchViewModel.isShowFloatingHint();
            this.searchButton.setEnabled(enabled);
            this.floatingHint.setVisibility(showHint ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
