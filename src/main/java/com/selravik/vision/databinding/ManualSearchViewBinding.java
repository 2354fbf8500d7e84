/*
 * Abstract binding for manual_search_view. It holds the four views found in the layout as final
 * fields, plus the bound view model. The concrete subclass implements setSearchViewModel and the
 * binding work. inflate and bind both fall back to the default binding component. bind resolves
 * the layout through the data binding mapper, which checks the root tag for this layout and builds
 * a ManualSearchViewBindingImpl.
 */
package com.selravik.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.vision.R;
import com.selravik.vision.scan.ManualSearchViewModel;

/**
 * Data binding base for manual_search_view: the toolbar, the article-number field with its
 * floating hint, and the search button, bound to a ManualSearchViewModel.
 */
public abstract class ManualSearchViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView floatingHint;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written only by the subclass's setSearchViewModel. It may be null until a model is set.
   */
  @Bindable
  protected ManualSearchViewModel mSearchViewModel;

  /**
   * _localFieldCount is the number of observed objects the binding tracks. The subclass passes 1,
   * for the view model.
   */
  protected ManualSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView floatingHint, Button searchButton, EditText searchField, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingHint = floatingHint;
    this.searchButton = searchButton;
    this.searchField = searchField;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the model, observe it and schedule a rebind. A null model clears the
   * listeners.
   */
  public abstract void setSearchViewModel(@Nullable ManualSearchViewModel searchViewModel);

  @Nullable
  public ManualSearchViewModel getSearchViewModel() {
    return mSearchViewModel;
  }

  @NonNull
  public static ManualSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ManualSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates manual_search_view and returns the binding created for its root, cast to this type.
    return ViewDataBinding.<ManualSearchViewBinding>inflateInternal(inflater, R.layout.manual_search_view, root, attachToRoot, component);
  }

  public static ManualSearchViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ManualSearchViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds ManualSearchViewBindingImpl for this layout. A root
    // with the wrong tag throws in the mapper instead.
    return (ManualSearchViewBinding)bind(component, view, R.layout.manual_search_view);
  }
}
