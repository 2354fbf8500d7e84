/*
 * Declares the typed binding for the home screen layout. It exposes that layout's views, including
 * the nested FollowUsViewBinding for the social section, as public final fields. It holds five
 * bindable view models: toolbar, store, account, tiles and search-browse. Each has an abstract
 * setter for the subclass to implement and a getter that returns the stored field. The static
 * factories inflate or bind R.layout.fragment_home through the ViewDataBinding base; the overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.fragments.AccountInformationViewModel;
import com.selravik.kompis.fragments.StoreInformationViewModel;
import com.selravik.kompis.fragments.TilesViewModel;
import com.selravik.kompis.fragments.ToolbarViewModel;
import com.selravik.kompis.searchbrowse.SearchBrowseViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {

  @NonNull
  public final ImageView chatbot;

  @NonNull
  public final ConstraintLayout clSwitcher;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final GridLayout gridView;

  @NonNull
  public final ImageView hamburgerHeader;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final NestedScrollView homeNestedScrollView;

  @NonNull
  public final TextView homeTitleText;

  @NonNull
  public final FrameLayout includeCountdownTimer;

  @NonNull
  public final LinearLayout llMultipleSlider;

  @NonNull
  public final ImageView profileHeader;

  @NonNull
  public final RecyclerView rvBanner;

  @NonNull
  public final ImageButton scanProduct;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final ShimmerFrameLayout shimmerViewSliderContainer;

  @NonNull
  public final TextView shopFood;

  @NonNull
  public final TextView shopFoodDiscount;

  @NonNull
  public final LinearLayout shopFoodLL;

  @NonNull
  public final TextView shopIkea;

  /**
   * A binding of its own rather than a plain view, so the social section's views are reached
   * through this object's fields.
   */
  @NonNull
  public final FollowUsViewBinding socialView;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final LinearLayout toggleContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton visualSearch;

  /**
   * Each of the five bindable fields is null until its setter runs, and the layout's expressions
   * read them on each binding pass.
   */
  @Bindable
  protected ToolbarViewModel mToolbarViewModel;

  @Bindable
  protected StoreInformationViewModel mStore;

  @Bindable
  protected AccountInformationViewModel mAccount;

  @Bindable
  protected TilesViewModel mTiles;

  @Bindable
  protected SearchBrowseViewModel mViewModel;

  /**
   * The view arguments are stored unchanged in the public fields; _localFieldCount is the number
   * of observable slots the subclass may register.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chatbot, ConstraintLayout clSwitcher, CoordinatorLayout coordinatorLayout,
      GridLayout gridView, ImageView hamburgerHeader, ConstraintLayout headerLayout,
      NestedScrollView homeNestedScrollView, TextView homeTitleText,
      FrameLayout includeCountdownTimer, LinearLayout llMultipleSlider, ImageView profileHeader,
      RecyclerView rvBanner, ImageButton scanProduct, ImageButton searchButton,
      ShimmerFrameLayout shimmerViewSliderContainer, TextView shopFood,
      TextView shopFoodDiscount, LinearLayout shopFoodLL, TextView shopIkea, FollowUsViewBinding socialView,
      TextView textView7, LinearLayout toggleContainer, Toolbar toolbar, ImageButton visualSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatbot = chatbot;
    this.clSwitcher = clSwitcher;
    this.coordinatorLayout = coordinatorLayout;
    this.gridView = gridView;
    this.hamburgerHeader = hamburgerHeader;
    this.headerLayout = headerLayout;
    this.homeNestedScrollView = homeNestedScrollView;
    this.homeTitleText = homeTitleText;
    this.includeCountdownTimer = includeCountdownTimer;
    this.llMultipleSlider = llMultipleSlider;
    this.profileHeader = profileHeader;
    this.rvBanner = rvBanner;
    this.scanProduct = scanProduct;
    this.searchButton = searchButton;
    this.shimmerViewSliderContainer = shimmerViewSliderContainer;
    this.shopFood = shopFood;
    this.shopFoodDiscount = shopFoodDiscount;
    this.shopFoodLL = shopFoodLL;
    this.shopIkea = shopIkea;
    this.socialView = socialView;
    this.textView7 = textView7;
    this.toggleContainer = toggleContainer;
    this.toolbar = toolbar;
    this.visualSearch = visualSearch;
  }

  /**
   * All five setters are abstract, so a concrete binding must store each value in its field and
   * request a rebind for the views to update.
   */
  public abstract void setToolbarViewModel(@Nullable ToolbarViewModel toolbarViewModel);

  @Nullable
  public ToolbarViewModel getToolbarViewModel() {
    return mToolbarViewModel;
  }

  public abstract void setStore(@Nullable StoreInformationViewModel Store);

  @Nullable
  public StoreInformationViewModel getStore() {
    return mStore;
  }

  public abstract void setAccount(@Nullable AccountInformationViewModel Account);

  @Nullable
  public AccountInformationViewModel getAccount() {
    return mAccount;
  }

  public abstract void setTiles(@Nullable TilesViewModel Tiles);

  @Nullable
  public TilesViewModel getTiles() {
    return mTiles;
  }

  public abstract void setViewModel(@Nullable SearchBrowseViewModel viewModel);

  @Nullable
  public SearchBrowseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default-component path; when attachToRoot is true the inflated root is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the root to a container
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind matches the view against the fragment_home layout and returns the general
    // type, so the result is cast.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
