/*
 * Declares the typed view handle for the other_detail_image_component layout. It holds an image
 * view, its enclosing LinearLayout and a color-name text view, plus three bindable values: a
 * category click listener, a position and a GPRCommSelectionCriteriaValue. Setters are abstract so
 * the implementation can flag changes and rebind, and the getters return the stored value. The
 * static helpers inflate that layout or bind an existing view from it, and cast the result to this
 * type.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue;
import com.selravik.product.CategoryOptionClickListener;
import com.selravik.product.R;

public abstract class OtherDetailImageComponentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProduct;

  /**
   * This is the clickable container inside the row, not the root view.
   */
  @NonNull
  public final LinearLayout linearProduct;

  @NonNull
  public final TextView tvColorName;

  @Bindable
  protected CategoryOptionClickListener mCategoryItemClickListener;

  @Bindable
  protected int mPosition;

  /**
   * Holds the value type, not the GPRCommSelectionCriteria used by the category row; the
   * implementation draws the image and the color name from it.
   */
  @Bindable
  protected GPRCommSelectionCriteriaValue mGprCommSelectionCriteria;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding, and the three views stay fixed for the
   * life of the binding.
   */
  protected OtherDetailImageComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProduct,
      LinearLayout linearProduct,
      TextView tvColorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProduct = ivProduct;
    this.linearProduct = linearProduct;
    this.tvColorName = tvColorName;
  }

  public abstract void setCategoryItemClickListener(@Nullable CategoryOptionClickListener categoryItemClickListener);

  @Nullable
  public CategoryOptionClickListener getCategoryItemClickListener() {
    return mCategoryItemClickListener;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setGprCommSelectionCriteria(@Nullable GPRCommSelectionCriteriaValue gprCommSelectionCriteria);

  @Nullable
  public GPRCommSelectionCriteriaValue getGprCommSelectionCriteria() {
    return mGprCommSelectionCriteria;
  }

  @NonNull
  public static OtherDetailImageComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component-taking overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherDetailImageComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OtherDetailImageComponentBinding>inflateInternal(inflater, R.layout.other_detail_image_component, root, attachToRoot, component);
  }

  @NonNull
  public static OtherDetailImageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the caller must add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherDetailImageComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<OtherDetailImageComponentBinding>inflateInternal(inflater, R.layout.other_detail_image_component, null, false, component);
  }

  public static OtherDetailImageComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OtherDetailImageComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from other_detail_image_component and casts the
    // ViewDataBinding result to this type.
    return (OtherDetailImageComponentBinding)bind(component, view, R.layout.other_detail_image_component);
  }
}
