/*
 * Declares the binding type for the layout_assembly_article_number layout, exposing its single
 * titleGrey TextView. The inflate and bind overloads without a component argument forward
 * DataBindingUtil's default component to the deprecated overloads. Those overloads inflate this
 * layout id, or bind an existing view, and return this type.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;

public abstract class LayoutAssemblyArticleNumberBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleGrey;

  protected LayoutAssemblyArticleNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleGrey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleGrey = titleGrey;
  }

  @NonNull
  public static LayoutAssemblyArticleNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates into root and attaches only when attachToRoot is true; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAssemblyArticleNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAssemblyArticleNumberBinding>inflateInternal(inflater, R.layout.layout_assembly_article_number, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAssemblyArticleNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAssemblyArticleNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back unattached.
    return ViewDataBinding.<LayoutAssemblyArticleNumberBinding>inflateInternal(inflater, R.layout.layout_assembly_article_number, null, false, component);
  }

  public static LayoutAssemblyArticleNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAssemblyArticleNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for this layout id and applies it to the given view.
    return (LayoutAssemblyArticleNumberBinding)bind(component, view, R.layout.layout_assembly_article_number);
  }
}
