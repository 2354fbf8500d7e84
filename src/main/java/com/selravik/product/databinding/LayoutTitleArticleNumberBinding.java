/*
 * Declares the typed binding for the title/article-number layout, exposing its single mapped text
 * view, tvArtProductId. No data variables are declared, so callers write the article number text
 * through that field. The static factories inflate layout_title_article_number, attached to or
 * detached from an optional parent, or wrap a view already inflated from it. The overloads without
 * a component forward with the default binding component.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;

public abstract class LayoutTitleArticleNumberBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvArtProductId;

  protected LayoutTitleArticleNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvArtProductId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvArtProductId = tvArtProductId;
  }

  @NonNull
  public static LayoutTitleArticleNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component, which is null unless one has been
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleArticleNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The library creates the concrete binding for this layout; with attachToRoot true, the root
    // is also added to the parent.
    return ViewDataBinding.<LayoutTitleArticleNumberBinding>inflateInternal(inflater, R.layout.layout_title_article_number, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTitleArticleNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleArticleNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false mean the returned root is detached and has no parent-supplied layout
    // parameters.
    return ViewDataBinding.<LayoutTitleArticleNumberBinding>inflateInternal(inflater, R.layout.layout_title_article_number, null, false, component);
  }

  public static LayoutTitleArticleNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleArticleNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of layout_title_article_number and casts the result to this type.
    return (LayoutTitleArticleNumberBinding)bind(component, view, R.layout.layout_title_article_number);
  }
}
