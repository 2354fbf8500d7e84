/*
 * Base binding for a local collection layout; it exposes the name, description and product list
 * views and holds the LocalRangeItemsHolder that the layout reads.
 */
package com.selravik.storeapp.scanandshop.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.storeapp.scanandshop.R;

public abstract class LocalCollectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView localCollectionName;

  @NonNull
  public final TextView localCollectionDescription;

  @NonNull
  public final RecyclerView localCollectionProducts;

  /**
   * Marked bindable; the implementation assigns it only through setData.
   */
  @Bindable
  protected LocalRangeItemsHolder mData;

  protected LocalCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView localCollectionName, TextView localCollectionDescription, RecyclerView localCollectionProducts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.localCollectionName = localCollectionName;
    this.localCollectionDescription = localCollectionDescription;
    this.localCollectionProducts = localCollectionProducts;
  }

  /**
   * The implementation stores the holder and schedules a rebind. Null is accepted and blanks both
   * texts on the next pass.
   */
  public abstract void setData(@Nullable LocalRangeItemsHolder data);

  @NonNull
  public static LocalCollectionBinding bind(@NonNull View view) {
    // Wraps an already inflated local_collection view using the default component. Binding fills
    // only the two texts and never touches the product list.
    return (LocalCollectionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.local_collection);
  }
}
