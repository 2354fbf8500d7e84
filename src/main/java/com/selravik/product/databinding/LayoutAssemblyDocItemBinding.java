/*
 * Declares the binding type for the layout_assembly_doc_item layout. It exposes the
 * assemblyDocLink TextView and two bindable values, an AssemblyDocAttachVM and a
 * ProductAssemblyDocClickListener. The getters here return the stored fields, while the setters
 * are abstract and left to a concrete subclass. Static overloads without a component argument
 * forward DataBindingUtil's default component to the deprecated ones, which inflate or bind this
 * layout id.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.ProductAssemblyDocClickListener;
import com.selravik.product.R;
import com.selravik.product.model.AssemblyDocAttachVM;

public abstract class LayoutAssemblyDocItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView assemblyDocLink;

  /**
   * Stays null until a value is stored, and getAssemblyVM returns it as is.
   */
  @Bindable
  protected AssemblyDocAttachVM mAssemblyVM;

  @Bindable
  protected ProductAssemblyDocClickListener mClickListener;

  protected LayoutAssemblyDocItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView assemblyDocLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assemblyDocLink = assemblyDocLink;
  }

  /**
   * A concrete subclass implements this, and getAssemblyVM reads back whatever it stores in
   * mAssemblyVM.
   */
  public abstract void setAssemblyVM(@Nullable AssemblyDocAttachVM assemblyVM);

  @Nullable
  public AssemblyDocAttachVM getAssemblyVM() {
    return mAssemblyVM;
  }

  /**
   * The same pattern applies to the listener, which is read back through getClickListener.
   */
  public abstract void setClickListener(@Nullable ProductAssemblyDocClickListener clickListener);

  @Nullable
  public ProductAssemblyDocClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static LayoutAssemblyDocItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAssemblyDocItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAssemblyDocItemBinding>inflateInternal(inflater, R.layout.layout_assembly_doc_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAssemblyDocItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAssemblyDocItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<LayoutAssemblyDocItemBinding>inflateInternal(inflater, R.layout.layout_assembly_doc_item, null, false, component);
  }

  public static LayoutAssemblyDocItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAssemblyDocItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that bind returns for this layout id to this type.
    return (LayoutAssemblyDocItemBinding)bind(component, view, R.layout.layout_assembly_doc_item);
  }
}
