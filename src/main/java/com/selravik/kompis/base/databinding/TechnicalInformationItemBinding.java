/*
 * Typed access to the technical_information_item layout: its name and value text views and one
 * bindable variable, the row's TechnicalInformationViewModel. Inflating and binding go through
 * ViewDataBinding helpers keyed by that layout id. The abstract setter lets the concrete binding
 * flag the change and schedule a rebind, and the getter returns the last value set.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.model.TechnicalInformationViewModel;

public abstract class TechnicalInformationItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView technicalInformationName;

  @NonNull
  public final TextView technicalInformationValue;

  /**
   * The last model handed to setTechnicalInformation, null before the first call.
   */
  @Bindable
  protected TechnicalInformationViewModel mTechnicalInformation;

  /**
   * The two text views come from the inflated layout. They are final and never replaced
   * afterwards.
   */
  protected TechnicalInformationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView technicalInformationName,
      TextView technicalInformationValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.technicalInformationName = technicalInformationName;
    this.technicalInformationValue = technicalInformationValue;
  }

  public abstract void setTechnicalInformation(@Nullable TechnicalInformationViewModel technicalInformation);

  @Nullable
  public TechnicalInformationViewModel getTechnicalInformation() {
    return mTechnicalInformation;
  }

  @NonNull
  public static TechnicalInformationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so the caller need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TechnicalInformationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root lends only its layout params and the row is not added to it.
    return ViewDataBinding.<TechnicalInformationItemBinding>inflateInternal(inflater, R.layout.technical_information_item, root, attachToRoot, component);
  }

  @NonNull
  public static TechnicalInformationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TechnicalInformationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so layout params come only from the container the row is later
    // added to.
    return ViewDataBinding.<TechnicalInformationItemBinding>inflateInternal(inflater, R.layout.technical_information_item, null, false, component);
  }

  public static TechnicalInformationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TechnicalInformationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from technical_information_item.
    return (TechnicalInformationItemBinding)bind(component, view, R.layout.technical_information_item);
  }
}
