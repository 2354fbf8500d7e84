/*
 * Typed access to R.layout.layout_view_3d_fragment: a SceneView from io.github.sceneview and the
 * binding of an included product_detail_pages_toolbar layout, both supplied by
 * LayoutView3dFragmentBindingImpl. The static inflate overloads reach
 * ViewDataBinding.inflateInternal with that layout id, and bind wraps an existing tree. Forms
 * without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;
import io.github.sceneview.SceneView;

public abstract class LayoutView3dFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SceneView sceneView;

  /**
   * This is a child binding, not a View. Its own fields give the toolbar's views, and getRoot()
   * gives its root.
   */
  @NonNull
  public final ProductDetailPagesToolbarBinding toolbar;

  protected LayoutView3dFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SceneView sceneView,
      ProductDetailPagesToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sceneView = sceneView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static LayoutView3dFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutView3dFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutView3dFragmentBinding>inflateInternal(inflater, R.layout.layout_view_3d_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutView3dFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutView3dFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<LayoutView3dFragmentBinding>inflateInternal(inflater, R.layout.layout_view_3d_fragment, null, false, component);
  }

  public static LayoutView3dFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutView3dFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutView3dFragmentBinding)bind(component, view, R.layout.layout_view_3d_fragment);
  }
}
