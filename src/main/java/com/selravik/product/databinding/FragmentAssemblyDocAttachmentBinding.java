/*
 * Typed handle on the assembly-document attachment screen that exposes the documents container,
 * the download info text and the binding of the included page toolbar. It also holds two bindable
 * variables, a view model and a click listener for documents. The subclass's setters store these
 * and use them to fill the documents container. Instances come from the static inflate and bind
 * methods, which let ViewDataBinding pick the concrete class from the layout id.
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
import com.selravik.product.ProductAssemblyDocClickListener;
import com.selravik.product.R;
import com.selravik.product.model.AssemblyDocAttachVM;

public abstract class FragmentAssemblyDocAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDocuments;

  /**
   * This is the binding of the included toolbar layout, not a view. Its views are reached through
   * it, and the subclass rebinds it together with this screen.
   */
  @NonNull
  public final ProductDetailPagesToolbarBinding toolbar;

  @NonNull
  public final TextView tvDownloadInfo;

  /**
   * The subclass's bind pass reads this together with mClickListener, and the documents container
   * stays untouched until both are set.
   */
  @Bindable
  protected AssemblyDocAttachVM mViewModel;

  @Bindable
  protected ProductAssemblyDocClickListener mClickListener;

  protected FragmentAssemblyDocAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llDocuments,
      ProductDetailPagesToolbarBinding toolbar,
      TextView tvDownloadInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDocuments = llDocuments;
    this.toolbar = toolbar;
    this.tvDownloadInfo = tvDownloadInfo;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind. Writing the field
   * directly does not trigger a rebind, so this setter is the way to change what the list shows.
   */
  public abstract void setViewModel(@Nullable AssemblyDocAttachVM viewModel);

  @Nullable
  public AssemblyDocAttachVM getViewModel() {
    return mViewModel;
  }

  public abstract void setClickListener(@Nullable ProductAssemblyDocClickListener clickListener);

  @Nullable
  public ProductAssemblyDocClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentAssemblyDocAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssemblyDocAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAssemblyDocAttachmentBinding>inflateInternal(inflater, R.layout.fragment_assembly_doc_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssemblyDocAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssemblyDocAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAssemblyDocAttachmentBinding>inflateInternal(inflater, R.layout.fragment_assembly_doc_attachment, null, false, component);
  }

  public static FragmentAssemblyDocAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAssemblyDocAttachmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAssemblyDocAttachmentBinding)bind(component, view, R.layout.fragment_assembly_doc_attachment);
  }
}
