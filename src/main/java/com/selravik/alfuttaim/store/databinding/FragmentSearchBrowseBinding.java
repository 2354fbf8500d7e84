/*
 * Abstract data-binding class for the search and browse layout. It holds final references to that
 * layout's views: the search bar with scan and visual search buttons, the browse and recently
 * viewed lists with their shimmer placeholders, a login and signup prompt, and an app update panel
 * with its own progress bar. A single bindable variable carries the SearchBrowseViewModel. Static
 * inflate overloads create R.layout.fragment_search_browse through
 * ViewDataBinding.inflateInternal, and bind overloads wrap an existing view; overloads without a
 * component argument pass DataBindingUtil's default component. The concrete subclass must
 * implement setViewModel.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.searchbrowse.SearchBrowseViewModel;

public abstract class FragmentSearchBrowseBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAppUpdate;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSignup;

  @NonNull
  public final ImageView chatbot;

  @NonNull
  public final ConstraintLayout clAppUpdate;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final HorizontalScrollView hsvBrowseProducts;

  @NonNull
  public final LinearLayout llMultipleSlider;

  @NonNull
  public final NestedScrollView nsvSearchBrowse;

  @NonNull
  public final ProgressBar pbAppUpdate;

  @NonNull
  public final RecyclerView rvBrowseProducts;

  @NonNull
  public final RecyclerView rvRecentlyViewed;

  @NonNull
  public final ImageButton scanProduct;

  @NonNull
  public final ConstraintLayout searchProductsView;

  @NonNull
  public final ConstraintLayout searchtoolbar;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerViewSliderContainer;

  @NonNull
  public final TextView tvBrowseProducts;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvMakeMost;

  @NonNull
  public final TextView tvRecentlyViewed;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSignupOrLogin;

  @NonNull
  public final TextView tvViewAllBrowseProducts;

  @NonNull
  public final TextView txtAppUpdate;

  @NonNull
  public final TextView txtAppUpdateTitle;

  @NonNull
  public final View viewLoginSignup;

  @NonNull
  public final Space viewSpace;

  @NonNull
  public final ImageButton visualSearch;

  @Bindable
  protected SearchBrowseViewModel mViewModel;

  /**
   * The parameter order must match the order in which subclasses pass views; several share a type
   * (three Buttons, four ConstraintLayouts, nine TextViews), so a mismatch compiles but binds the
   * wrong view.
   */
  protected FragmentSearchBrowseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAppUpdate, Button btnLogin, Button btnSignup, ImageView chatbot,
      ConstraintLayout clAppUpdate, ConstraintLayout constraintLayout,
      CoordinatorLayout coordinatorLayout, EditText etSearch, HorizontalScrollView hsvBrowseProducts,
      LinearLayout llMultipleSlider, NestedScrollView nsvSearchBrowse, ProgressBar pbAppUpdate,
      RecyclerView rvBrowseProducts, RecyclerView rvRecentlyViewed, ImageButton scanProduct,
      ConstraintLayout searchProductsView, ConstraintLayout searchtoolbar,
      ShimmerFrameLayout shimmerViewContainer, ShimmerFrameLayout shimmerViewSliderContainer,
      TextView tvBrowseProducts, TextView tvClear, TextView tvMakeMost, TextView tvRecentlyViewed,
      TextView tvSearch, TextView tvSignupOrLogin, TextView tvViewAllBrowseProducts,
      TextView txtAppUpdate, TextView txtAppUpdateTitle, View viewLoginSignup, Space viewSpace,
      ImageButton visualSearch) {
    // The base class is set up with the component, root and local field count first, and the view
    // fields are then copied in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAppUpdate = btnAppUpdate;
    this.btnLogin = btnLogin;
    this.btnSignup = btnSignup;
    this.chatbot = chatbot;
    this.clAppUpdate = clAppUpdate;
    this.constraintLayout = constraintLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.etSearch = etSearch;
    this.hsvBrowseProducts = hsvBrowseProducts;
    this.llMultipleSlider = llMultipleSlider;
    this.nsvSearchBrowse = nsvSearchBrowse;
    this.pbAppUpdate = pbAppUpdate;
    this.rvBrowseProducts = rvBrowseProducts;
    this.rvRecentlyViewed = rvRecentlyViewed;
    this.scanProduct = scanProduct;
    this.searchProductsView = searchProductsView;
    this.searchtoolbar = searchtoolbar;
    this.shimmerViewContainer = shimmerViewContainer;
    this.shimmerViewSliderContainer = shimmerViewSliderContainer;
    this.tvBrowseProducts = tvBrowseProducts;
    this.tvClear = tvClear;
    this.tvMakeMost = tvMakeMost;
    this.tvRecentlyViewed = tvRecentlyViewed;
    this.tvSearch = tvSearch;
    this.tvSignupOrLogin = tvSignupOrLogin;
    this.tvViewAllBrowseProducts = tvViewAllBrowseProducts;
    this.txtAppUpdate = txtAppUpdate;
    this.txtAppUpdateTitle = txtAppUpdateTitle;
    this.viewLoginSignup = viewLoginSignup;
    this.viewSpace = viewSpace;
    this.visualSearch = visualSearch;
  }

  public SearchBrowseViewModel getViewModel() {
    // Returns the stored view model directly, or null if none was set.
    return mViewModel;
  }

  /**
   * Abstract, so storing the value and scheduling a rebind are up to the concrete subclass; null
   * is permitted.
   */
  public abstract void setViewModel(@Nullable SearchBrowseViewModel viewModel);

  @NonNull
  public static FragmentSearchBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; root provides layout parameters,
    // and with attachToRoot true the new view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_search_browse and returns the binding associated with it,
    // typed by the explicit type argument.
    return ViewDataBinding.<FragmentSearchBrowseBinding>inflateInternal(inflater, R.layout.fragment_search_browse, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root gets no parent layout parameters and must be
    // added to a container by the caller.
    return ViewDataBinding.<FragmentSearchBrowseBinding>inflateInternal(inflater, R.layout.fragment_search_browse, null, false, component);
  }

  public static FragmentSearchBrowseBinding bind(@NonNull View view) {
    // Wraps a view that was inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBrowseBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id and casts the result, so the view
    // must be the root of fragment_search_browse.
    return (FragmentSearchBrowseBinding)bind(component, view, R.layout.fragment_search_browse);
  }
}
