/*
 * Declares the binding for the family_card_qr layout: it exposes eight views as final fields and
 * holds one bindable FamilyCardViewModel. FamilyCardBindingImpl pushes its model into an instance
 * of this type through setFamily, which subclasses implement. The static factories mirror those of
 * FamilyCardBinding. They resolve to ViewDataBinding with the family_card_qr layout id, using the
 * default component unless one is given.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.user.FamilyCardViewModel;

public abstract class FamilyCardQrBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundBottom;

  @NonNull
  public final View backgroundTop;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final View cardShape;

  @NonNull
  public final ImageView code;

  @NonNull
  public final View familyLine;

  @NonNull
  public final TextView labelFamily;

  /**
   * Holds the last model passed to setFamily; null until one is set.
   */
  @Bindable
  protected FamilyCardViewModel mFamily;

  /**
   * Stores the views it is given after ViewDataBinding has been set up with the component, the
   * root and the observed-field count.
   */
  protected FamilyCardQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundBottom, View backgroundTop, TextView cardName, TextView cardNumber,
      View cardShape, ImageView code, View familyLine, TextView labelFamily) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundBottom = backgroundBottom;
    this.backgroundTop = backgroundTop;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
    this.cardShape = cardShape;
    this.code = code;
    this.familyLine = familyLine;
    this.labelFamily = labelFamily;
  }

  public abstract void setFamily(@Nullable FamilyCardViewModel family);

  @Nullable
  public FamilyCardViewModel getFamily() {
    return mFamily;
  }

  @NonNull
  public static FamilyCardQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; root and attachToRoot go through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyCardQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyCardQrBinding>inflateInternal(inflater, R.layout.family_card_qr, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyCardQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyCardQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the view is created detached.
    return ViewDataBinding.<FamilyCardQrBinding>inflateInternal(inflater, R.layout.family_card_qr, null, false, component);
  }

  @NonNull
  public static FamilyCardQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyCardQrBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from family_card_qr.
    return (FamilyCardQrBinding)bind(component, view, R.layout.family_card_qr);
  }
}
