/*
 * Exposes the five views of the product_detail_fragment_toolbar layout and three bindable values:
 * a PipModel, a ProductDetailClickListener and a nullable Integer position. The views are a
 * toolbar, a title, and back, share and chatbot icons. Instances come from inflate, which creates
 * the layout, or from bind, which wraps a view already inflated from it; both hand the layout id
 * to the ViewDataBinding base. The abstract setters are implemented by a subclass that decides
 * which values cause a view refresh.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.ProductDetailClickListener;
import com.selravik.product.R;
import com.selravik.product.model.PipModel;

public abstract class ProductDetailFragmentToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final ImageView ivChatbot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected PipModel mViewModel;

  @Bindable
  protected ProductDetailClickListener mClickListener;

  /**
   * A boxed Integer, unlike an int, lets the position be null.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Receives the views already located by the subclass's mapping step, in the same order as the
   * public fields.
   */
  protected ProductDetailFragmentToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icBack, ImageView icShare, ImageView ivChatbot,
      Toolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icBack = icBack;
    this.icShare = icShare;
    this.ivChatbot = ivChatbot;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable PipModel viewModel);

  public abstract void setClickListener(@Nullable ProductDetailClickListener clickListener);

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public PipModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public ProductDetailClickListener getClickListener() {
    return mClickListener;
  }

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static ProductDetailFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component, so callers need only this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductDetailFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductDetailFragmentToolbarBinding>inflateInternal(inflater, R.layout.product_detail_fragment_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ProductDetailFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached and gets no container layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductDetailFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProductDetailFragmentToolbarBinding>inflateInternal(inflater, R.layout.product_detail_fragment_toolbar, null, false, component);
  }

  public static ProductDetailFragmentToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductDetailFragmentToolbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view's hierarchy came from product_detail_fragment_toolbar.
    return (ProductDetailFragmentToolbarBinding)bind(component, view, R.layout.product_detail_fragment_toolbar);
  }
}
