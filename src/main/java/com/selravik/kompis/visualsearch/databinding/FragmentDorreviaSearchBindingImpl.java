/*
 * Concrete binding for fragment_dorrevia_search. It maps the inflated tree by id into a 17-slot
 * array, casts each slot into the matching superclass field, and then runs the dirty-flag cycle.
 * The layout has no variables or observable fields, so binding only clears a single dirty bit.
 * Order matters in construction: the superclass must hold the views before the root tag is
 * replaced and the first rebind is requested.
 */
package com.selravik.kompis.visualsearch.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.visualsearch.R;

public class FragmentDorreviaSearchBindingImpl extends FragmentDorreviaSearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // The values are slot indices 1 through 16 in the bindings array; slot 0 is left for the root,
    // which is why 17 slots are requested below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.constraintLayout, 1);
    sViewsWithIds.put(R.id.dorreviaCamera_container, 2);
    sViewsWithIds.put(R.id.imagePreview, 3);
    sViewsWithIds.put(R.id.imageViewCropper, 4);
    sViewsWithIds.put(R.id.viewBarcodeMask, 5);
    sViewsWithIds.put(R.id.fabCapture, 6);
    sViewsWithIds.put(R.id.fabValidate, 7);
    sViewsWithIds.put(R.id.fabClose, 8);
    sViewsWithIds.put(R.id.fabFlash, 9);
    sViewsWithIds.put(R.id.coordinator_for_snackbar, 10);
    sViewsWithIds.put(R.id.viewBottomSheet, 11);
    sViewsWithIds.put(R.id.viewButtons, 12);
    sViewsWithIds.put(R.id.buttonGallery, 13);
    sViewsWithIds.put(R.id.buttonImage, 14);
    sViewsWithIds.put(R.id.buttonBarcode, 15);
    sViewsWithIds.put(R.id.bottomSheetContainer, 16);
  }

  public FragmentDorreviaSearchBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree and places each view whose id is in sViewsWithIds at its
    // slot; sIncludes is null because no included layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private FragmentDorreviaSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 is the local field count. The casts follow the superclass parameter order, for example
    // bottomSheetContainer takes slot 16 and fabClose takes slot 8, as set in sViewsWithIds.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.Button) bindings[15]
        , (android.widget.Button) bindings[13]
        , (android.widget.Button) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[10]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
        , (android.widget.ImageView) bindings[3]
        , (io.dorrevia.croppingview.PinViewCropper) bindings[4]
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        );
    // Drops the layout tag that bind() checked, and setRootTag then records this binding on the
    // root, so both calls must follow super().
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag in use; any nonzero value means a rebind is due.
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings, which resets the flags to 0.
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is written to the views; clearing the flags is what turns hasPendingBindings to
      // false.
      mDirtyFlags = 0;
    }
  }
}
