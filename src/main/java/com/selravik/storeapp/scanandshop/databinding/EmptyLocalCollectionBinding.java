/*
 * Base binding for the empty-collection layout; it exposes the layout's single text view and
 * attaches to an already inflated view through bind, using the default binding component.
 */
package com.selravik.storeapp.scanandshop.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.storeapp.scanandshop.R;

public abstract class EmptyLocalCollectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyLocalCollectionText;

  protected EmptyLocalCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyLocalCollectionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLocalCollectionText = emptyLocalCollectionText;
  }

  @NonNull
  public static EmptyLocalCollectionBinding bind(@NonNull View view) {
    // Looks up the binding for the layout empty_local_collection on the given view; the cast
    // relies on that layout resolving to this type.
    return (EmptyLocalCollectionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.empty_local_collection);
  }
}
