/*
 * Declares the typed holder for the more-detail screen. It holds a title/description container, an
 * included toolbar binding, a benefits text with its view-more toggle, and ten section links. Two
 * bindable values drive it: a MoreDetailVM for content and visibility, and a
 * FragmentTransitionListener for the links. Their setters are abstract so the Impl can set flags
 * and rebind, while the getters return the stored fields. The static inflate and bind overloads
 * resolve to R.layout.layout_more_detail_fragment and fall back to DataBindingUtil's default
 * component.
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
import com.selravik.product.ProductDetailClickListener;
import com.selravik.product.R;
import com.selravik.product.model.MoreDetailVM;

public abstract class LayoutMoreDetailFragmentBinding extends ViewDataBinding {
  /**
   * Filled during binding from the model's mRetailItemCommunication.
   */
  @NonNull
  public final LinearLayout llTitleDesp;

  @NonNull
  public final ProductDetailPagesToolbarBinding toolbar;

  @NonNull
  public final TextView tvAssemblyDocuments;

  @NonNull
  public final TextView tvBenefits;

  @NonNull
  public final TextView tvCareInstructions;

  @NonNull
  public final TextView tvDesignerThoughts;

  @NonNull
  public final TextView tvEnergyResource;

  @NonNull
  public final TextView tvFunctionSolution;

  @NonNull
  public final TextView tvGoodToKnow;

  @NonNull
  public final TextView tvMaterials;

  @NonNull
  public final TextView tvProductDetails;

  @NonNull
  public final TextView tvProductSize;

  @NonNull
  public final TextView tvTechnicalInfo;

  /**
   * Paired with tvBenefits, because the Impl hands both to the view-more/less adapter together.
   */
  @NonNull
  public final TextView tvViewMore;

  /**
   * Read by executeBindings for text and visibility; click handling relies only on the listener.
   */
  @Bindable
  protected MoreDetailVM mViewModel;

  /**
   * Read when a link is tapped rather than bound into views, so a replacement takes effect on the
   * next tap without any view update.
   */
  @Bindable
  protected ProductDetailClickListener.FragmentTransitionListener mFragmentTransitionListener;

  /**
   * The parameters follow this class's field order, not the slot order of the Impl's bindings
   * array, so the Impl passes slots out of sequence.
   */
  protected LayoutMoreDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llTitleDesp,
      ProductDetailPagesToolbarBinding toolbar,
      TextView tvAssemblyDocuments,
      TextView tvBenefits,
      TextView tvCareInstructions,
      TextView tvDesignerThoughts,
      TextView tvEnergyResource,
      TextView tvFunctionSolution,
      TextView tvGoodToKnow,
      TextView tvMaterials,
      TextView tvProductDetails,
      TextView tvProductSize,
      TextView tvTechnicalInfo,
      TextView tvViewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTitleDesp = llTitleDesp;
    this.toolbar = toolbar;
    this.tvAssemblyDocuments = tvAssemblyDocuments;
    this.tvBenefits = tvBenefits;
    this.tvCareInstructions = tvCareInstructions;
    this.tvDesignerThoughts = tvDesignerThoughts;
    this.tvEnergyResource = tvEnergyResource;
    this.tvFunctionSolution = tvFunctionSolution;
    this.tvGoodToKnow = tvGoodToKnow;
    this.tvMaterials = tvMaterials;
    this.tvProductDetails = tvProductDetails;
    this.tvProductSize = tvProductSize;
    this.tvTechnicalInfo = tvTechnicalInfo;
    this.tvViewMore = tvViewMore;
  }

  /**
   * Left abstract so the Impl can store the model, set its dirty bit and request a rebind
   * together.
   */
  public abstract void setViewModel(@Nullable MoreDetailVM viewModel);

  @Nullable
  public MoreDetailVM getViewModel() {
    return mViewModel;
  }

  public abstract void setFragmentTransitionListener(@Nullable ProductDetailClickListener.FragmentTransitionListener fragmentTransitionListener);

  @Nullable
  public ProductDetailClickListener.FragmentTransitionListener getFragmentTransitionListener() {
    return mFragmentTransitionListener;
  }

  @NonNull
  public static LayoutMoreDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMoreDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMoreDetailFragmentBinding>inflateInternal(inflater, R.layout.layout_more_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMoreDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMoreDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the screen's root unattached.
    return ViewDataBinding.<LayoutMoreDetailFragmentBinding>inflateInternal(inflater, R.layout.layout_more_detail_fragment, null, false, component);
  }

  public static LayoutMoreDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMoreDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMoreDetailFragmentBinding)bind(component, view, R.layout.layout_more_detail_fragment);
  }
}
