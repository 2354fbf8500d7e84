/*
 * Declares the binding for the shoppingcart_content layout: final references to its views and to
 * the bindings of its two included layouts, three bindable variables, and static factories that
 * inflate or bind that layout through the data binding library. The factories return this abstract
 * type, while storing a variable and refreshing views is left to the abstract setters. Each getter
 * only returns its stored field, so it yields whatever an implementation last stored there, or
 * null before that.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel;
import com.selravik.kompis.shoppinglist.shopping.PriceMessageViewModel;

/**
 * Every view field is final and set once in the constructor, so a binding object stays tied to one
 * inflated view tree; only the three m-prefixed variables change.
 */
public abstract class ShoppingcartContentBinding extends ViewDataBinding {
    @Nullable
    @Bindable
    protected PriceMessageViewModel mPriceMessage;
    @Nullable
    @Bindable
    protected ChooseWishListViewModel mChooseWishList;
    @Nullable
    @Bindable
    protected AppRemoteConfig mAppRemoteConfig;
    @NonNull
    public final ImageView bouncingBall;
    @NonNull
    public final ConstraintLayout bouncingLayout;
    @NonNull
    public final Button checkoutButton;
    @NonNull
    public final Button deliveryPriceButton;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final TextView familyMessage;
    @NonNull
    public final ImageView iconNotLoggedInInfo;
    @NonNull
    public final FrameLayout includeCountdownTimer;
    @NonNull
    public final ListView leftDrawerList;
    @NonNull
    public final LinearLayout mainContentLayout;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final TextView onlineFamilyMessage;
    @NonNull
    public final RelativeLayout priceMessageLayout;
    @NonNull
    public final View priceMessageLayoutShadow;
    @NonNull
    public final RecyclerView slRecyclerview;
    @NonNull
    public final SwipeRefreshLayout swiperefresh;
    @NonNull
    public final TextView totalFamilyPrice;
    @NonNull
    public final TextView totalPrice;
    @NonNull
    public final TextView totalPriceLabel;
    @NonNull
    public final LinearLayout totalPriceRow;
    /**
     * wishListNavFooter and wishListNavHeader are bindings of included layouts, not views; their
     * own views and variables are reached through them.
     */
    @NonNull
    public final DrawerNotLoggedInBinding wishListNavFooter;
    @NonNull
    public final WishListNavHeaderBinding wishListNavHeader;

    protected ShoppingcartContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView bouncingBall
            , ConstraintLayout bouncingLayout
            , Button checkoutButton
            , Button deliveryPriceButton
            , DrawerLayout drawerLayout
            , TextView familyMessage
            , ImageView iconNotLoggedInInfo
            , FrameLayout includeCountdownTimer
            , ListView leftDrawerList
            , LinearLayout mainContentLayout
            , NavigationView navigationView
            , TextView onlineFamilyMessage
            , RelativeLayout priceMessageLayout
            , View priceMessageLayoutShadow
            , RecyclerView slRecyclerview
            , SwipeRefreshLayout swiperefresh
            , TextView totalFamilyPrice
            , TextView totalPrice
            , TextView totalPriceLabel
            , LinearLayout totalPriceRow
            , DrawerNotLoggedInBinding wishListNavFooter
            , WishListNavHeaderBinding wishListNavHeader
    ) {
        // _localFieldCount tells the base class how many observable slots to keep for variable
        // listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.bouncingBall = bouncingBall;
        this.bouncingLayout = bouncingLayout;
        this.checkoutButton = checkoutButton;
        this.deliveryPriceButton = deliveryPriceButton;
        this.drawerLayout = drawerLayout;
        this.familyMessage = familyMessage;
        this.iconNotLoggedInInfo = iconNotLoggedInInfo;
        this.includeCountdownTimer = includeCountdownTimer;
        this.leftDrawerList = leftDrawerList;
        this.mainContentLayout = mainContentLayout;
        this.navigationView = navigationView;
        this.onlineFamilyMessage = onlineFamilyMessage;
        this.priceMessageLayout = priceMessageLayout;
        this.priceMessageLayoutShadow = priceMessageLayoutShadow;
        this.slRecyclerview = slRecyclerview;
        this.swiperefresh = swiperefresh;
        this.totalFamilyPrice = totalFamilyPrice;
        this.totalPrice = totalPrice;
        this.totalPriceLabel = totalPriceLabel;
        this.totalPriceRow = totalPriceRow;
        this.wishListNavFooter = wishListNavFooter;
        this.wishListNavHeader = wishListNavHeader;
    }

    @Nullable
    public PriceMessageViewModel getPriceMessage() {
        return mPriceMessage;
    }

    /**
     * Abstract here; getPriceMessage only returns what an implementation stores in mPriceMessage.
     */
    public abstract void setPriceMessage(@Nullable PriceMessageViewModel priceMessage);

    @Nullable
    public ChooseWishListViewModel getChooseWishList() {
        return mChooseWishList;
    }

    public abstract void setChooseWishList(@Nullable ChooseWishListViewModel chooseWishList);

    @Nullable
    public AppRemoteConfig getAppRemoteConfig() {
        return mAppRemoteConfig;
    }

    public abstract void setAppRemoteConfig(@Nullable AppRemoteConfig appRemoteConfig);

    @NonNull
    public static ShoppingcartContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShoppingcartContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.shoppingcart_content into root, attaching only when
        // attachToRoot is true; the cast relies on the layout producing this binding type.
        return (ShoppingcartContentBinding) ViewDataBinding.<ShoppingcartContentBinding>inflateInternal(inflater, R.layout.shoppingcart_content, root, attachToRoot, component);
    }

    @NonNull
    public static ShoppingcartContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form without a parent: the layout is inflated detached, so
        // the caller must add the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShoppingcartContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root means the layout's root view gets no layout params from a parent.
        return (ShoppingcartContentBinding) ViewDataBinding.<ShoppingcartContentBinding>inflateInternal(inflater, R.layout.shoppingcart_content, null, false, component);
    }

    public static ShoppingcartContentBinding bind(@NonNull View view) {
        // bind wraps an already inflated view instead of inflating; the view must be the root of
        // shoppingcart_content.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShoppingcartContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so the library can build this layout's binding for the view.
        return (ShoppingcartContentBinding)bind(component, view, R.layout.shoppingcart_content);
    }
}
