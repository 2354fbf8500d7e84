/*
 * Declares the typed handle to the home_fragment_tile layout: four view references filled in at
 * construction and two bindable variables, a TilesViewModel and a TileType, whose setters a
 * concrete subclass supplies and whose getters read back the protected fields. Callers get an
 * instance through the static inflate or bind methods. Each of these ends in the data binding
 * library's inflateInternal or bind with this layout's id, and uses DataBindingUtil's default
 * binding component unless one is passed.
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
import com.selravik.kompis.fragments.TilesViewModel;
import com.selravik.kompis.fragments.TilesViewModel.TileType;

public abstract class HomeFragmentTileBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBackground;

  /**
   * Holds whatever setTiles last stored; getTiles returns it as is, and it is null before any set.
   */
  @Bindable
  protected TilesViewModel mTiles;

  @Bindable
  protected TileType mTileType;

  /**
   * The concrete subclass passes in the four views after locating them in the inflated layout;
   * they are final, so they stay the same for the binding's life.
   */
  protected HomeFragmentTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description,
      TextView header,
      ImageView icon,
      ImageView iconBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.header = header;
    this.icon = icon;
    this.iconBackground = iconBackground;
  }

  /**
   * Abstract so the concrete binding can store the value and schedule a rebind of the views that
   * use it.
   */
  public abstract void setTiles(@Nullable TilesViewModel tiles);

  @Nullable
  public TilesViewModel getTiles() {
    return mTiles;
  }

  public abstract void setTileType(@Nullable TileType tileType);

  @Nullable
  public TileType getTileType() {
    return mTileType;
  }

  /**
   * Delegates to the four-argument form with the process-wide default component held by
   * DataBindingUtil.
   */
  @NonNull
  public static HomeFragmentTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentTileBinding>inflateInternal(inflater, R.layout.home_fragment_tile, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached.
   */
  @NonNull
  public static HomeFragmentTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentTileBinding>inflateInternal(inflater, R.layout.home_fragment_tile, null, false, component);
  }

  /**
   * The view must have been inflated from home_fragment_tile, because the layout id passed below
   * decides which binding class the library builds for it.
   */
  public static HomeFragmentTileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentTileBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeFragmentTileBinding)bind(component, view, R.layout.home_fragment_tile);
  }
}
