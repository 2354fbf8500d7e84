/*
 * Declares the typed holder for the material and care screen. It holds a materials container, an
 * included toolbar binding, three text views and a bindable MaterialCareVM. setViewModel is
 * abstract so the Impl can set its dirty flag and rebind, while getViewModel just returns the
 * stored field. The static inflate and bind overloads resolve to R.layout.layout_material_care and
 * use DataBindingUtil's default component when none is passed.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;
import com.selravik.product.model.MaterialCareVM;

public abstract class LayoutMaterialCareBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llMaterials;

  /**
   * The toolbar is a nested binding for an included layout, not a plain view, so its own bindings
   * run through it.
   */
  @NonNull
  public final ProductDetailPagesToolbarBinding toolbar;

  @NonNull
  public final TextView tvCareOrGoodToKnow;

  @NonNull
  public final TextView tvEnvironment;

  @NonNull
  public final TextView tvEnvironmentTitle;

  @Bindable
  protected MaterialCareVM mViewModel;

  protected LayoutMaterialCareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llMaterials,
      ProductDetailPagesToolbarBinding toolbar,
      TextView tvCareOrGoodToKnow,
      TextView tvEnvironment,
      TextView tvEnvironmentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMaterials = llMaterials;
    this.toolbar = toolbar;
    this.tvCareOrGoodToKnow = tvCareOrGoodToKnow;
    this.tvEnvironment = tvEnvironment;
    this.tvEnvironmentTitle = tvEnvironmentTitle;
  }

  /**
   * Left abstract so the Impl can store the model, set its dirty bit and request a rebind in one
   * call.
   */
  public abstract void setViewModel(@Nullable MaterialCareVM viewModel);

  @Nullable
  public MaterialCareVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutMaterialCareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMaterialCareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMaterialCareBinding>inflateInternal(inflater, R.layout.layout_material_care, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMaterialCareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMaterialCareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached.
    return ViewDataBinding.<LayoutMaterialCareBinding>inflateInternal(inflater, R.layout.layout_material_care, null, false, component);
  }

  public static LayoutMaterialCareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMaterialCareBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMaterialCareBinding)bind(component, view, R.layout.layout_material_care);
  }
}
