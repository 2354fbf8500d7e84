/*
 * Abstract binding for filter_single_type_layout that exposes the sub-filter RecyclerView and the
 * title TextView. It stores three bindable variables: a Filter, a FilterItemListener and an
 * Integer position. The setters are abstract so that the concrete binding can mark its own dirty
 * bit and request a rebind, while the getters just return the stored fields. The inflate and bind
 * overloads go through ViewDataBinding helpers keyed by R.layout.filter_single_type_layout, and
 * the shorter forms use DataBindingUtil's default component.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Filter;
import com.selravik.kompis.plp.listener.FilterItemListener;

public abstract class FilterSingleTypeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSubFilter;

  @NonNull
  public final TextView tvFilterTitle;

  @Bindable
  protected Filter mFilter;

  /**
   * This field is read when the title is clicked, and while it is null a click does nothing.
   */
  @Bindable
  protected FilterItemListener mListener;

  /**
   * It is boxed so that it can remain null, and a null position reaches the listener as 0 through
   * safeUnbox.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * The concrete subclass passes in the two child views it found, with _localFieldCount as the
   * number of observed fields.
   */
  protected FilterSingleTypeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvSubFilter,
      TextView tvFilterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSubFilter = rvSubFilter;
    this.tvFilterTitle = tvFilterTitle;
  }

  /**
   * An implementation has to mark the filter dirty and request a rebind, because assigning mFilter
   * alone would leave the title and the list visibility stale.
   */
  public abstract void setFilter(@Nullable Filter filter);

  @Nullable
  public Filter getFilter() {
    return mFilter;
  }

  /**
   * The new listener takes effect on the next click without any rebind, since the click handler
   * reads this field at the moment of the click.
   */
  public abstract void setListener(@Nullable FilterItemListener listener);

  @Nullable
  public FilterItemListener getListener() {
    return mListener;
  }

  /**
   * The position is only consumed at click time, when it is passed along with the filter.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static FilterSingleTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterSingleTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated under root, and it is attached only when attachToRoot is true, while
    // root supplies layout params either way.
    return ViewDataBinding.<FilterSingleTypeLayoutBinding>inflateInternal(inflater, R.layout.filter_single_type_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FilterSingleTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterSingleTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the inflated root detached and without parent layout params.
    return ViewDataBinding.<FilterSingleTypeLayoutBinding>inflateInternal(inflater, R.layout.filter_single_type_layout, null, false, component);
  }

  public static FilterSingleTypeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterSingleTypeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library maps this layout id to its binding, and the cast requires a view inflated from
    // filter_single_type_layout.
    return (FilterSingleTypeLayoutBinding)bind(component, view, R.layout.filter_single_type_layout);
  }
}
