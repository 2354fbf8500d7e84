/*
 * Holds typed references to the views of the product information page layout, plus the four
 * bindable values that the layout's expressions read: a PipModel view model, an item quantity, a
 * fragment transition listener and a click listener. A caller gets an instance from one of the
 * static inflate methods, which inflate R.layout.fragment_product_information_page, or from bind
 * for a view already inflated from that layout. Both routes use DataBindingUtil's default
 * component when none is given. The constructor receives every view already resolved, so the
 * fields are final and usable as soon as an instance exists. The setters are abstract, so storing
 * a value and refreshing the views is left to the concrete subclass, while the getters here only
 * read the protected fields back.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import androidx.viewpager.widget.ViewPager;

import com.selravik.kompis.shoppinglist.shopping.QuantityPickerView;
import com.selravik.product.ProductDetailClickListener;
import com.selravik.product.ProductDetailClickListener.FragmentTransitionListener;
import com.selravik.product.R;
import com.selravik.product.model.PipModel;
import com.selravik.product.view.ProductDetailScrollBarView;

/**
 * Abstract because the setter bodies are left to a subclass; code that uses the page should hold
 * references typed as this class so that it does not depend on the concrete subclass.
 */
public abstract class FragmentProductInformationPageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addToCartBottomLayout;

  @NonNull
  public final TextView btAddToCart;

  @NonNull
  public final Button btNetworkSetting;

  @NonNull
  public final Button btOtherOptions;

  @NonNull
  public final ConstraintLayout callNotifyLayout;

  @NonNull
  public final TextView callSubtitleText;

  @NonNull
  public final TextView callTitleText;

  @NonNull
  public final ConstraintLayout clAdditionalInformation;

  @NonNull
  public final ConstraintLayout clArtStockView;

  @NonNull
  public final ConstraintLayout clErrorView;

  @NonNull
  public final ConstraintLayout clProductBuyableCnc;

  @NonNull
  public final ConstraintLayout clProductMoreInfo;

  @NonNull
  public final ConstraintLayout clProductReview;

  @NonNull
  public final ConstraintLayout clProductSizing;

  @NonNull
  public final ConstraintLayout clProductStockInformation;

  @NonNull
  public final ConstraintLayout clStockDetailView;

  @NonNull
  public final ConstraintLayout clStockDetails;

  @NonNull
  public final LinearLayout completeWithProducts;

  @NonNull
  public final ImageButton connectAgent;

  @NonNull
  public final CoordinatorLayout coordinatorForSnackbar;

  @NonNull
  public final View dividerProductBuyableCnc;

  @NonNull
  public final View dividerProductDetail;

  @NonNull
  public final View dividerProductMoreInfo;

  @NonNull
  public final View dividerProductSizing;

  @NonNull
  public final View dividerProductStockStatus;

  @NonNull
  public final View dividerRating;

  @NonNull
  public final TextView expressInfo;

  @NonNull
  public final LinearLayout expressLayout;

  @NonNull
  public final LinearLayout foryouSlider;

  @NonNull
  public final ConstraintLayout ikeaCallLayout;

  @NonNull
  public final FrameLayout includeCountdownTimer;

  /**
   * Typed as the custom ProductDetailScrollBarView rather than a plain View, so callers can reach
   * its own methods without a cast.
   */
  @NonNull
  public final ProductDetailScrollBarView indicatorView;

  @NonNull
  public final ImageView ivBall;

  @NonNull
  public final ImageView ivErrorIcon;

  @NonNull
  public final ImageView ivProductBuyableCnc;

  @NonNull
  public final ImageView ivProductInformation;

  @NonNull
  public final ImageView ivProductMoreInfo;

  @NonNull
  public final ImageView ivProductSize;

  @NonNull
  public final ImageView ivProductStockStatus;

  @NonNull
  public final ImageView ivProductStockStatusArrow;

  @NonNull
  public final ImageView ivWishlist;

  @NonNull
  public final FrameLayout layoutTabby;

  @NonNull
  public final FrameLayout layoutTamara;

  @NonNull
  public final LinearLayout layoutVoiceable;

  @NonNull
  public final TextView ll360;

  @NonNull
  public final LinearLayout llChildProducts;

  @NonNull
  public final LinearLayout llLastChecked;

  @NonNull
  public final LinearLayout llProductInformation;

  @NonNull
  public final ImageView notifyIcon;

  @NonNull
  public final LinearLayout notifyLayout;

  @NonNull
  public final LinearLayout othersRecommendationSliders;

  /**
   * Typed as the shopping list module's QuantityPickerView, so the picker's own API is available
   * directly from the binding.
   */
  @NonNull
  public final QuantityPickerView quantityPicker;

  @NonNull
  public final ConstraintLayout recentlyViewedLayout;

  @NonNull
  public final LinearLayout regularPriceLayout;

  @NonNull
  public final LinearLayout reviewRatingLayout;

  @NonNull
  public final RelativeLayout rlRegularPrice;

  @NonNull
  public final RelativeLayout rlRegularPriceTabby;

  @NonNull
  public final RelativeLayout rlRegularPriceTamara;

  @NonNull
  public final RecyclerView rvProductOptions;

  @NonNull
  public final RatingBar rvRatingBar;

  @NonNull
  public final RecyclerView rvRecentlyViewed;

  @NonNull
  public final LinearLayout similarSlider;

  @NonNull
  public final Space space;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space spaceImageComponent;

  @NonNull
  public final NestedScrollView svMainLayout;

  /**
   * Unlike the other fields, this is a nested binding for an included layout, so the toolbar's
   * views are reached through this object rather than as fields of the page binding.
   */
  @NonNull
  public final ProductDetailFragmentToolbarBinding toolbar;

  @NonNull
  public final TextView tvArtProductAisle;

  @NonNull
  public final TextView tvArtProductAisleValue;

  @NonNull
  public final TextView tvArtProductBin;

  @NonNull
  public final TextView tvArtProductBinValue;

  @NonNull
  public final TextView tvArtProductDescription;

  @NonNull
  public final TextView tvArtProductId;

  @NonNull
  public final TextView tvArtProductName;

  @NonNull
  public final TextView tvChangeStore;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvDiscountbadge;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvGlobalTag;

  @NonNull
  public final TextView tvIkeaFamilyPrice;

  @NonNull
  public final TextView tvIkeaFamilyPriceValue;

  @NonNull
  public final TextView tvInterest;

  @NonNull
  public final TextView tvInterestTamara;

  @NonNull
  public final TextView tvItemInStock;

  @NonNull
  public final TextView tvLastChecked;

  @NonNull
  public final TextView tvNewLowerPrice;

  @NonNull
  public final TextView tvNewProduct;

  @NonNull
  public final TextView tvPreviousPrice;

  @NonNull
  public final TextView tvPricesIncludeVat;

  @NonNull
  public final TextView tvProductBuyableCnc;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductInformation;

  @NonNull
  public final TextView tvProductLocation;

  @NonNull
  public final TextView tvProductMoreInfo;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductNotAvailable;

  @NonNull
  public final TextView tvProductReview;

  @NonNull
  public final TextView tvProductSizing;

  @NonNull
  public final TextView tvProductSizingValue;

  @NonNull
  public final TextView tvProductStockStatus;

  @NonNull
  public final TextView tvRecentlyViewed;

  @NonNull
  public final TextView tvRegularPrice;

  @NonNull
  public final TextView tvRegularPriceForFamilyMembers;

  @NonNull
  public final TextView tvRegularPriceLabel;

  @NonNull
  public final TextView tvRegularPriceTabby;

  @NonNull
  public final TextView tvRegularPriceTamara;

  @NonNull
  public final TextView tvRegularPriceUnit;

  @NonNull
  public final TextView tvRegularPriceValidTime;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvStockLastCheckedDate;

  @NonNull
  public final TextView tvStockLastCheckedTime;

  @NonNull
  public final TextView tvStoreDetails;

  @NonNull
  public final TextView tvTopSeller;

  @NonNull
  public final TextView tvTroTitle;

  @NonNull
  public final ConstraintLayout voiceLayout;

  @NonNull
  public final ViewPager vpProductImage;

  @Bindable
  protected PipModel mViewModel;

  /**
   * A boxed Integer rather than an int, so null (no quantity set yet) stays distinct from a
   * quantity of 0.
   */
  @Bindable
  protected Integer mItemQuantity;

  @Bindable
  protected FragmentTransitionListener mFragmentTransitionListener;

  @Bindable
  protected ProductDetailClickListener mClickListener;

  /**
   * Protected, so it is reached through the concrete subclass, which passes views it has already
   * found in the inflated tree. The parameter order mirrors the field declarations, so adding a
   * view to the layout means adding a parameter, a field and an assignment together.
   */
  protected FragmentProductInformationPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout addToCartBottomLayout,
      TextView btAddToCart, Button btNetworkSetting, Button btOtherOptions,
      ConstraintLayout callNotifyLayout, TextView callSubtitleText, TextView callTitleText,
      ConstraintLayout clAdditionalInformation, ConstraintLayout clArtStockView,
      ConstraintLayout clErrorView, ConstraintLayout clProductBuyableCnc,
      ConstraintLayout clProductMoreInfo, ConstraintLayout clProductReview,
      ConstraintLayout clProductSizing, ConstraintLayout clProductStockInformation,
      ConstraintLayout clStockDetailView, ConstraintLayout clStockDetails,
      LinearLayout completeWithProducts, ImageButton connectAgent,
      CoordinatorLayout coordinatorForSnackbar, View dividerProductBuyableCnc,
      View dividerProductDetail, View dividerProductMoreInfo, View dividerProductSizing,
      View dividerProductStockStatus, View dividerRating, TextView expressInfo,
      LinearLayout expressLayout, LinearLayout foryouSlider, ConstraintLayout ikeaCallLayout,
      FrameLayout includeCountdownTimer, ProductDetailScrollBarView indicatorView, ImageView ivBall,
      ImageView ivErrorIcon, ImageView ivProductBuyableCnc, ImageView ivProductInformation,
      ImageView ivProductMoreInfo, ImageView ivProductSize, ImageView ivProductStockStatus,
      ImageView ivProductStockStatusArrow, ImageView ivWishlist, FrameLayout layoutTabby,
      FrameLayout layoutTamara, LinearLayout layoutVoiceable, TextView ll360,
      LinearLayout llChildProducts, LinearLayout llLastChecked,
      LinearLayout llProductInformation, ImageView notifyIcon, LinearLayout notifyLayout,
      LinearLayout othersRecommendationSliders, QuantityPickerView quantityPicker,
      ConstraintLayout recentlyViewedLayout, LinearLayout regularPriceLayout,
      LinearLayout reviewRatingLayout, RelativeLayout rlRegularPrice,
      RelativeLayout rlRegularPriceTabby, RelativeLayout rlRegularPriceTamara,
      RecyclerView rvProductOptions, RatingBar rvRatingBar, RecyclerView rvRecentlyViewed,
      LinearLayout similarSlider, Space space, Space space2, Space spaceImageComponent,
      NestedScrollView svMainLayout, ProductDetailFragmentToolbarBinding toolbar,
      TextView tvArtProductAisle, TextView tvArtProductAisleValue, TextView tvArtProductBin,
      TextView tvArtProductBinValue, TextView tvArtProductDescription, TextView tvArtProductId,
      TextView tvArtProductName, TextView tvChangeStore, TextView tvClear,
      TextView tvDiscountbadge, TextView tvErrorDescription, TextView tvErrorTitle,
      TextView tvGlobalTag, TextView tvIkeaFamilyPrice, TextView tvIkeaFamilyPriceValue,
      TextView tvInterest, TextView tvInterestTamara, TextView tvItemInStock,
      TextView tvLastChecked, TextView tvNewLowerPrice, TextView tvNewProduct,
      TextView tvPreviousPrice, TextView tvPricesIncludeVat, TextView tvProductBuyableCnc,
      TextView tvProductDescription, TextView tvProductInformation, TextView tvProductLocation,
      TextView tvProductMoreInfo, TextView tvProductName, TextView tvProductNotAvailable,
      TextView tvProductReview, TextView tvProductSizing, TextView tvProductSizingValue,
      TextView tvProductStockStatus, TextView tvRecentlyViewed, TextView tvRegularPrice,
      TextView tvRegularPriceForFamilyMembers, TextView tvRegularPriceLabel,
      TextView tvRegularPriceTabby, TextView tvRegularPriceTamara, TextView tvRegularPriceUnit,
      TextView tvRegularPriceValidTime, TextView tvReview, TextView tvStockLastCheckedDate,
      TextView tvStockLastCheckedTime, TextView tvStoreDetails, TextView tvTopSeller,
      TextView tvTroTitle, ConstraintLayout voiceLayout, ViewPager vpProductImage) {
    // The superclass keeps the component and the root view and sizes its tracking of observable
    // local fields from _localFieldCount; this class only adds the view references on top.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view argument is copied into the final field of the same name with no null check, so
    // the @NonNull promise rests on the caller passing views that exist.
    this.addToCartBottomLayout = addToCartBottomLayout;
    this.btAddToCart = btAddToCart;
    this.btNetworkSetting = btNetworkSetting;
    this.btOtherOptions = btOtherOptions;
    this.callNotifyLayout = callNotifyLayout;
    this.callSubtitleText = callSubtitleText;
    this.callTitleText = callTitleText;
    this.clAdditionalInformation = clAdditionalInformation;
    this.clArtStockView = clArtStockView;
    this.clErrorView = clErrorView;
    this.clProductBuyableCnc = clProductBuyableCnc;
    this.clProductMoreInfo = clProductMoreInfo;
    this.clProductReview = clProductReview;
    this.clProductSizing = clProductSizing;
    this.clProductStockInformation = clProductStockInformation;
    this.clStockDetailView = clStockDetailView;
    this.clStockDetails = clStockDetails;
    this.completeWithProducts = completeWithProducts;
    this.connectAgent = connectAgent;
    this.coordinatorForSnackbar = coordinatorForSnackbar;
    this.dividerProductBuyableCnc = dividerProductBuyableCnc;
    this.dividerProductDetail = dividerProductDetail;
    this.dividerProductMoreInfo = dividerProductMoreInfo;
    this.dividerProductSizing = dividerProductSizing;
    this.dividerProductStockStatus = dividerProductStockStatus;
    this.dividerRating = dividerRating;
    this.expressInfo = expressInfo;
    this.expressLayout = expressLayout;
    this.foryouSlider = foryouSlider;
    this.ikeaCallLayout = ikeaCallLayout;
    this.includeCountdownTimer = includeCountdownTimer;
    this.indicatorView = indicatorView;
    this.ivBall = ivBall;
    this.ivErrorIcon = ivErrorIcon;
    this.ivProductBuyableCnc = ivProductBuyableCnc;
    this.ivProductInformation = ivProductInformation;
    this.ivProductMoreInfo = ivProductMoreInfo;
    this.ivProductSize = ivProductSize;
    this.ivProductStockStatus = ivProductStockStatus;
    this.ivProductStockStatusArrow = ivProductStockStatusArrow;
    this.ivWishlist = ivWishlist;
    this.layoutTabby = layoutTabby;
    this.layoutTamara = layoutTamara;
    this.layoutVoiceable = layoutVoiceable;
    this.ll360 = ll360;
    this.llChildProducts = llChildProducts;
    this.llLastChecked = llLastChecked;
    this.llProductInformation = llProductInformation;
    this.notifyIcon = notifyIcon;
    this.notifyLayout = notifyLayout;
    this.othersRecommendationSliders = othersRecommendationSliders;
    this.quantityPicker = quantityPicker;
    this.recentlyViewedLayout = recentlyViewedLayout;
    this.regularPriceLayout = regularPriceLayout;
    this.reviewRatingLayout = reviewRatingLayout;
    this.rlRegularPrice = rlRegularPrice;
    this.rlRegularPriceTabby = rlRegularPriceTabby;
    this.rlRegularPriceTamara = rlRegularPriceTamara;
    this.rvProductOptions = rvProductOptions;
    this.rvRatingBar = rvRatingBar;
    this.rvRecentlyViewed = rvRecentlyViewed;
    this.similarSlider = similarSlider;
    this.space = space;
    this.space2 = space2;
    this.spaceImageComponent = spaceImageComponent;
    this.svMainLayout = svMainLayout;
    this.toolbar = toolbar;
    this.tvArtProductAisle = tvArtProductAisle;
    this.tvArtProductAisleValue = tvArtProductAisleValue;
    this.tvArtProductBin = tvArtProductBin;
    this.tvArtProductBinValue = tvArtProductBinValue;
    this.tvArtProductDescription = tvArtProductDescription;
    this.tvArtProductId = tvArtProductId;
    this.tvArtProductName = tvArtProductName;
    this.tvChangeStore = tvChangeStore;
    this.tvClear = tvClear;
    this.tvDiscountbadge = tvDiscountbadge;
    this.tvErrorDescription = tvErrorDescription;
    this.tvErrorTitle = tvErrorTitle;
    this.tvGlobalTag = tvGlobalTag;
    this.tvIkeaFamilyPrice = tvIkeaFamilyPrice;
    this.tvIkeaFamilyPriceValue = tvIkeaFamilyPriceValue;
    this.tvInterest = tvInterest;
    this.tvInterestTamara = tvInterestTamara;
    this.tvItemInStock = tvItemInStock;
    this.tvLastChecked = tvLastChecked;
    this.tvNewLowerPrice = tvNewLowerPrice;
    this.tvNewProduct = tvNewProduct;
    this.tvPreviousPrice = tvPreviousPrice;
    this.tvPricesIncludeVat = tvPricesIncludeVat;
    this.tvProductBuyableCnc = tvProductBuyableCnc;
    this.tvProductDescription = tvProductDescription;
    this.tvProductInformation = tvProductInformation;
    this.tvProductLocation = tvProductLocation;
    this.tvProductMoreInfo = tvProductMoreInfo;
    this.tvProductName = tvProductName;
    this.tvProductNotAvailable = tvProductNotAvailable;
    this.tvProductReview = tvProductReview;
    this.tvProductSizing = tvProductSizing;
    this.tvProductSizingValue = tvProductSizingValue;
    this.tvProductStockStatus = tvProductStockStatus;
    this.tvRecentlyViewed = tvRecentlyViewed;
    this.tvRegularPrice = tvRegularPrice;
    this.tvRegularPriceForFamilyMembers = tvRegularPriceForFamilyMembers;
    this.tvRegularPriceLabel = tvRegularPriceLabel;
    this.tvRegularPriceTabby = tvRegularPriceTabby;
    this.tvRegularPriceTamara = tvRegularPriceTamara;
    this.tvRegularPriceUnit = tvRegularPriceUnit;
    this.tvRegularPriceValidTime = tvRegularPriceValidTime;
    this.tvReview = tvReview;
    this.tvStockLastCheckedDate = tvStockLastCheckedDate;
    this.tvStockLastCheckedTime = tvStockLastCheckedTime;
    this.tvStoreDetails = tvStoreDetails;
    this.tvTopSeller = tvTopSeller;
    this.tvTroTitle = tvTroTitle;
    this.voiceLayout = voiceLayout;
    this.vpProductImage = vpProductImage;
  }

  public abstract void setViewModel(@Nullable PipModel viewModel);

  /**
   * Returns the current content of mViewModel, which is null on a fresh binding before any model
   * is stored.
   */
  @Nullable
  public PipModel getViewModel() {
    return mViewModel;
  }

  /**
   * Accepts null, which keeps "no quantity" separate from zero for the layout's expressions.
   */
  public abstract void setItemQuantity(@Nullable Integer itemQuantity);

  /**
   * Reads mItemQuantity directly; callers unboxing the result must handle null first.
   */
  @Nullable
  public Integer getItemQuantity() {
    return mItemQuantity;
  }

  /**
   * Abstract like the other setters; the listener is nullable, so the layout's expressions must
   * tolerate its absence.
   */
  public abstract void setFragmentTransitionListener(
      @Nullable FragmentTransitionListener fragmentTransitionListener);

  /**
   * Returns the stored transition listener, or null if none has been stored yet.
   */
  @Nullable
  public FragmentTransitionListener getFragmentTransitionListener() {
    return mFragmentTransitionListener;
  }

  /**
   * Abstract; the subclass stores the click listener that the layout's click handlers read, and
   * null is accepted.
   */
  public abstract void setClickListener(@Nullable ProductDetailClickListener clickListener);

  @Nullable
  public ProductDetailClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Convenience overload that supplies DataBindingUtil's default component and forwards to the
   * four-argument form. With attachToRoot true the new tree is added to root; with false, root
   * only supplies layout parameters.
   */
  @NonNull
  public static FragmentProductInformationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentProductInformationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns the binding for the new root view.
    // The type argument sets the return type, so no cast is needed here.
    return ViewDataBinding.<FragmentProductInformationPageBinding>inflateInternal(inflater, R.layout.fragment_product_information_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProductInformationPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument form with the default component; the resulting view has no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentProductInformationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the layout root gets no parent layout parameters, so the
    // caller must add getRoot() to a container itself.
    return ViewDataBinding.<FragmentProductInformationPageBinding>inflateInternal(inflater, R.layout.fragment_product_information_page, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from fragment_product_information_page instead of
   * inflating a new one, using the default component.
   */
  public static FragmentProductInformationPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentProductInformationPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind returns the general ViewDataBinding type, hence the cast. The layout id
    // tells it which binding to build, so the view must be the root of that layout.
    return (FragmentProductInformationPageBinding)bind(component, view, R.layout.fragment_product_information_page);
  }
}
