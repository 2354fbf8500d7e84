/*
 * Base binding for the main scan and shop screen; it exposes the item list, the empty hint, the
 * item count and the scan button, and holds the ContentViewModel that the layout reads. inflate
 * builds a new view tree from scan_and_shop_content, and bind wraps a tree that is already
 * inflated.
 */
package com.selravik.storeapp.scanandshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.selravik.storeapp.scanandshop.R;
import com.selravik.storeapp.scanandshop.ScanAndShopFragment.ContentViewModel;

public abstract class ScanAndShopContentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView scanAndShopList;

  @NonNull
  public final TextView scanAndShopEmpty;

  @NonNull
  public final TextView scanAndShopItemCount;

  @NonNull
  public final Button scanButton;

  /**
   * Assigned only through setViewModel, which also observes the model for property changes.
   */
  @Bindable
  protected ContentViewModel mViewModel;

  protected ScanAndShopContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView scanAndShopList,
      TextView scanAndShopEmpty,
      TextView scanAndShopItemCount,
      Button scanButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanAndShopList = scanAndShopList;
    this.scanAndShopEmpty = scanAndShopEmpty;
    this.scanAndShopItemCount = scanAndShopItemCount;
    this.scanButton = scanButton;
  }

  /**
   * The implementation registers the model for change callbacks and schedules a rebind; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable ContentViewModel viewModel);

  @Nullable
  public ContentViewModel getViewModel() {
    // Returns the model last set, or null if none has been set.
    return mViewModel;
  }

  @NonNull
  public static ScanAndShopContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates scan_and_shop_content and returns its binding; when attachToRoot is false, root is
    // only used for the layout parameters.
    return ViewDataBinding.<ScanAndShopContentBinding>inflateInternal(inflater, R.layout.scan_and_shop_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScanAndShopContentBinding bind(@NonNull View view) {
    // Wraps an existing view; the cast relies on the view coming from scan_and_shop_content.
    return (ScanAndShopContentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.scan_and_shop_content);
  }
}
