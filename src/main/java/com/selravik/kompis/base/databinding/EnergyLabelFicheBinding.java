/*
 * Gives typed access to the energy_label_fiche layout: its header text, image and RecyclerView,
 * plus one bindable variable, fiche, of type EnergyLabelFicheViewModel. setFiche is left to the
 * concrete subclass built for this layout, and getFiche returns whatever that subclass stored in
 * mFiche, null until then. Each inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout id.
 */
package com.selravik.kompis.base.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.model.EnergyLabelFicheViewModel;

public abstract class EnergyLabelFicheBinding extends ViewDataBinding {
  @NonNull
  public final TextView energyLabelHeader;

  @NonNull
  public final ImageView energyLabelImage;

  @NonNull
  public final RecyclerView energyLabelRecyclerView;

  @Bindable
  protected EnergyLabelFicheViewModel mFiche;

  protected EnergyLabelFicheBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView energyLabelHeader,
      ImageView energyLabelImage,
      RecyclerView energyLabelRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.energyLabelHeader = energyLabelHeader;
    this.energyLabelImage = energyLabelImage;
    this.energyLabelRecyclerView = energyLabelRecyclerView;
  }

  public abstract void setFiche(@Nullable EnergyLabelFicheViewModel fiche);

  @Nullable
  public EnergyLabelFicheViewModel getFiche() {
    return mFiche;
  }

  @NonNull
  public static EnergyLabelFicheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; the deprecated overload below lets a caller
    // pass its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnergyLabelFicheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EnergyLabelFicheBinding>inflateInternal(inflater, R.layout.energy_label_fiche, root, attachToRoot, component);
  }

  @NonNull
  public static EnergyLabelFicheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnergyLabelFicheBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the root-less inflate above, with an explicit component that may be null.
    return ViewDataBinding.<EnergyLabelFicheBinding>inflateInternal(inflater, R.layout.energy_label_fiche, null, false, component);
  }

  public static EnergyLabelFicheBinding bind(@NonNull View view) {
    // view must be the root of an inflated energy_label_fiche layout, since the layout id is fixed
    // here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnergyLabelFicheBinding bind(@NonNull View view, @Nullable Object component) {
    return (EnergyLabelFicheBinding)bind(component, view, R.layout.energy_label_fiche);
  }
}
