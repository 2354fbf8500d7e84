/*
 * Abstract binding type for the search_empty_result layout, with no variables and no exposed child
 * views. The two-argument inflate and bind entry points add DataBindingUtil's default component.
 * The component-taking overloads pass the layout id to ViewDataBinding's inflateInternal or bind,
 * and those calls produce the concrete binding.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.alfuttaim.store.R;

public abstract class SearchEmptyResultBinding extends ViewDataBinding {
  protected SearchEmptyResultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SearchEmptyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchEmptyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only provides layout parameters unless attachToRoot is true, in which case the view is
    // also added to it.
    return ViewDataBinding.<SearchEmptyResultBinding>inflateInternal(inflater, R.layout.search_empty_result, root, attachToRoot, component);
  }

  @NonNull
  public static SearchEmptyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchEmptyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates standalone: no parent, not attached.
    return ViewDataBinding.<SearchEmptyResultBinding>inflateInternal(inflater, R.layout.search_empty_result, null, false, component);
  }

  public static SearchEmptyResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchEmptyResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the mapper yields this type for search_empty_result.
    return (SearchEmptyResultBinding)bind(component, view, R.layout.search_empty_result);
  }
}
