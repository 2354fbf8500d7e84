/*
 * Typed handle on the toolbar layout that holds a close icon, a title text and a divider view as
 * final fields. Instances come only from the static inflate and bind methods. These pass the
 * layout id to ViewDataBinding, which picks the concrete subclass. The layout has no variables, so
 * the handle only gives callers the three views.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;

public abstract class CrossIconToolbarWithGreyBorderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  /**
   * The divider is kept as a plain View, so callers get no widget-specific methods on it.
   */
  protected CrossIconToolbarWithGreyBorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose,
      TextView tvTitle,
      View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  /**
   * With attachToRoot true the toolbar is added to root at once; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static CrossIconToolbarWithGreyBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CrossIconToolbarWithGreyBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrossIconToolbarWithGreyBorderBinding>inflateInternal(inflater, R.layout.cross_icon_toolbar_with_grey_border, root, attachToRoot, component);
  }

  @NonNull
  public static CrossIconToolbarWithGreyBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CrossIconToolbarWithGreyBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CrossIconToolbarWithGreyBorderBinding>inflateInternal(inflater, R.layout.cross_icon_toolbar_with_grey_border, null, false, component);
  }

  /**
   * Expects a view already inflated from cross_icon_toolbar_with_grey_border, because the layout
   * id below decides how its children are mapped.
   */
  public static CrossIconToolbarWithGreyBorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CrossIconToolbarWithGreyBorderBinding bind(@NonNull View view, @Nullable Object component) {
    return (CrossIconToolbarWithGreyBorderBinding)bind(component, view, R.layout.cross_icon_toolbar_with_grey_border);
  }
}
