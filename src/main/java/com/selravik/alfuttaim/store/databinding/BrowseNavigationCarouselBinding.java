/*
 * Gives typed access to the browse navigation carousel layout's views and holds its one bindable
 * value, a title. inflate and bind overloads all resolve to browse_navigation_carousel through
 * inflateInternal or the protected bind, and the library creates the concrete subclass. setTitle
 * is abstract, so that subclass decides how a new title reaches the views; getTitle returns the
 * stored field. Overloads without a component pass DataBindingUtil.getDefaultComponent() on.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.selravik.alfuttaim.store.R;

public abstract class BrowseNavigationCarouselBinding extends ViewDataBinding {
  /**
   * Container, list and shimmer views are exposed for the caller to drive; only the title text
   * view is set by binding.
   */
  @NonNull
  public final ConstraintLayout clBrowseNavigationCarouselContainer;

  @NonNull
  public final RecyclerView rvBrowseNavigationCarousel;

  @NonNull
  public final ShimmerFrameLayout shimmerViewBrowseNavigationCarouselContainer;

  @NonNull
  public final TextView tvBrowseNavigationCarouselTitle;

  /**
   * Written by the subclass's setTitle and read in its binding pass; null until a title is set.
   */
  @Bindable
  protected String mTitle;

  /**
   * Only a subclass calls this, after finding the four views, which are stored as given.
   */
  protected BrowseNavigationCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBrowseNavigationCarouselContainer,
      RecyclerView rvBrowseNavigationCarousel,
      ShimmerFrameLayout shimmerViewBrowseNavigationCarouselContainer,
      TextView tvBrowseNavigationCarouselTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBrowseNavigationCarouselContainer = clBrowseNavigationCarouselContainer;
    this.rvBrowseNavigationCarousel = rvBrowseNavigationCarousel;
    this.shimmerViewBrowseNavigationCarouselContainer = shimmerViewBrowseNavigationCarouselContainer;
    this.tvBrowseNavigationCarouselTitle = tvBrowseNavigationCarouselTitle;
  }

  /**
   * The subclass stores the title and schedules a pass that writes it into the title text view.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    // Returns the last value passed to setTitle, which may not yet be shown if a pass is still
    // pending.
    return mTitle;
  }

  @NonNull
  public static BrowseNavigationCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BrowseNavigationCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<BrowseNavigationCarouselBinding>inflateInternal(inflater, R.layout.browse_navigation_carousel, root, attachToRoot, component);
  }

  @NonNull
  public static BrowseNavigationCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BrowseNavigationCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a root with no parent and no parent layout parameters.
    return ViewDataBinding.<BrowseNavigationCarouselBinding>inflateInternal(inflater, R.layout.browse_navigation_carousel, null, false, component);
  }

  public static BrowseNavigationCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrowseNavigationCarouselBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library's mapper for the binding registered for browse_navigation_carousel on this
    // view and casts it to this type.
    return (BrowseNavigationCarouselBinding)bind(component, view, R.layout.browse_navigation_carousel);
  }
}
