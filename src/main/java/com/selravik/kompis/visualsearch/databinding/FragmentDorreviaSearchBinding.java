/*
 * Gives typed access to the fragment_dorrevia_search views through one abstract binding class,
 * while the concrete Impl decides which mapped view fills each field. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in the
 * inherited bind with the same id. Both paths resolve the Impl through DataBinderMapperImpl. The
 * forms without a component fill in DataBindingUtil.getDefaultComponent(), so each path is
 * finished only in the deprecated overload that takes a component.
 */
package com.selravik.kompis.visualsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selravik.kompis.visualsearch.R;

import io.dorrevia.croppingview.PinViewCropper;

/**
 * Data binding base for fragment_dorrevia_search. It holds the root plus 16 views found by id, and
 * exposes no variables.
 */
public abstract class FragmentDorreviaSearchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final Button buttonBarcode;

  @NonNull
  public final Button buttonGallery;

  @NonNull
  public final Button buttonImage;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CoordinatorLayout coordinatorForSnackbar;

  @NonNull
  public final FloatingActionButton fabCapture;

  @NonNull
  public final FloatingActionButton fabClose;

  @NonNull
  public final FloatingActionButton fabFlash;

  @NonNull
  public final FloatingActionButton fabValidate;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final PinViewCropper imageViewCropper;

  @NonNull
  public final FrameLayout dorreviaCameraContainer;

  /**
   * Filled from slot 0 of the Impl's bindings array, the one slot that no id in sViewsWithIds
   * claims; the Impl clears this view's tag right after construction.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FrameLayout viewBarcodeMask;

  @NonNull
  public final ConstraintLayout viewBottomSheet;

  @NonNull
  public final ConstraintLayout viewButtons;

  /**
   * Parameter order is the order in which FragmentDorreviaSearchBindingImpl passes its bindings
   * slots. Swapping two views of the same type would still compile but hand back the wrong view.
   */
  protected FragmentDorreviaSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomSheetContainer, Button buttonBarcode, Button buttonGallery,
      Button buttonImage, ConstraintLayout constraintLayout,
      CoordinatorLayout coordinatorForSnackbar, FloatingActionButton fabCapture,
      FloatingActionButton fabClose, FloatingActionButton fabFlash,
      FloatingActionButton fabValidate, ImageView imagePreview, PinViewCropper imageViewCropper,
      FrameLayout dorreviaCameraContainer, CoordinatorLayout root, FrameLayout viewBarcodeMask,
      ConstraintLayout viewBottomSheet, ConstraintLayout viewButtons) {
    // _localFieldCount sizes the observable-field tracking in ViewDataBinding; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetContainer = bottomSheetContainer;
    this.buttonBarcode = buttonBarcode;
    this.buttonGallery = buttonGallery;
    this.buttonImage = buttonImage;
    this.constraintLayout = constraintLayout;
    this.coordinatorForSnackbar = coordinatorForSnackbar;
    this.fabCapture = fabCapture;
    this.fabClose = fabClose;
    this.fabFlash = fabFlash;
    this.fabValidate = fabValidate;
    this.imagePreview = imagePreview;
    this.imageViewCropper = imageViewCropper;
    this.dorreviaCameraContainer = dorreviaCameraContainer;
    this.root = root;
    this.viewBarcodeMask = viewBarcodeMask;
    this.viewBottomSheet = viewBottomSheet;
    this.viewButtons = viewButtons;
  }

  @NonNull
  public static FragmentDorreviaSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDorreviaSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step, so the tag check in
    // DataBinderMapperImpl.getDataBinder applies here as well.
    return ViewDataBinding.<FragmentDorreviaSearchBinding>inflateInternal(inflater, R.layout.fragment_dorrevia_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDorreviaSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDorreviaSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the root's layout parameters are not resolved against
    // any parent, and the caller must add the view itself.
    return ViewDataBinding.<FragmentDorreviaSearchBinding>inflateInternal(inflater, R.layout.fragment_dorrevia_search, null, false, component);
  }

  /**
   * Binds a view that is already inflated, so the layout is not inflated a second time.
   */
  public static FragmentDorreviaSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDorreviaSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves through DataBinderMapperImpl.getDataBinder, which throws when the view's tag isn't
    // "layout/fragment_dorrevia_search_0".
    return (FragmentDorreviaSearchBinding)bind(component, view, R.layout.fragment_dorrevia_search);
  }
}
