/*
 * Shows the user's shopping list as a RecyclerView, with a drawer for switching between shopping
 * bags, optional online and in-store tabs, an online price bottom sheet with delivery-price and
 * checkout actions, and an optional countdown-timer WebView. onCreateView builds the views and
 * registers callbacks with several singleton managers, and onDestroyView and releaseInstances
 * unregister and clear them. The kill-switch callback decides at runtime whether the tabs and the
 * bottom sheet exist at all. Repository and view-model LiveData changes are posted through
 * mHandler and then refresh the adapter, the view models, the bag title and the pull-to-refresh
 * state. mIsShoppingListOnlineTabSelected is shared state read by the adapter, the price view
 * model, the scroll and gesture handlers and the tab warning logic.
 */
package com.selravik.kompis.shoppinglist.shopping;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.config.model.KillSwitchConfig;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.base.killswitch.KillSwitchManager;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.network.NetworkLiveData;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.ui.RichLoadingAnimationModalView;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.util.WebViewUtils;
import com.selravik.kompis.mcommerce.checkout.MCommerceCheckoutActivity;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;
import com.selravik.kompis.mcommerce.config.MComConfigRepository;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryUnavailableItem;
import com.selravik.kompis.mcommerce.deliveryprice.providers.DeliveryPriceRepository;
import com.selravik.kompis.mcommerce.deliveryprice.ui.MComUiHelper;
import com.selravik.kompis.mcommerce.deliveryprice.ui.PostalCodeBottomSheetDialogFragment;
import com.selravik.kompis.mcommerce.deliveryprice.viewmodel.MComDeliveryPriceViewModel;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.db.entity.ItemErrorEntity;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRef;
import com.selravik.kompis.providers.shoppinglist.network.service.ShoppingBagsManager;
import com.selravik.kompis.providers.shoppinglist.network.service.ShoppingListSyncService;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.databinding.ShoppingcartContentBinding;
import com.selravik.kompis.shoppinglist.util.ShoppingListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Serves as the click listener for the bottom-sheet rows, the checkout button and the timer
 * overlay, as the tab listener for the header tabs, and as the loader and product-navigation
 * listener passed to ShoppingListAdapter.
 */
public class ShoppingListFragment extends BaseFragment
        implements TabLayout.OnTabSelectedListener, View.OnClickListener,
        ShoppingListAdapter.OnHideLoaderListener,
        ShoppingListAdapter.OnShowLoaderListener,
        ShoppingListAdapter.OnNavigatePIPListener {

    /**
     * List of the shopping bags available for the user
     */
    private final List<ShoppingBagHolder> mShoppingBags = new ArrayList<>();
    /**
     * The adapter for the list view of shopping bags
     */
    private ChooseWishListAdapter mChooseWishListAdapter;
    //Views
    private ImageView bouncingBall;
    private ConstraintLayout bouncingBallLayout;
    private TextView mPageTitle;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private TabLayout mTabLayout;
    private View mPriceSeparator;
    private LinearLayout mOnlineBottomSheetLayout;
    private TextView mTotalPriceOnline;
    private TextView mDeliveryPriceOnline;
    private TextView mTotalFamilyPriceOnline;
    private FrameLayout framelayoutTimer;
    private RecyclerView mShoppingListView;
    /**
     * Layout params of the main content container; its bottomMargin is changed directly to keep
     * room for the collapsed price sheet on the online tab, or set to 0 when no sheet or price is
     * shown.
     */
    private ViewGroup.MarginLayoutParams mMainContentParams;
    private RichLoadingAnimationModalView mContentLoadingProgressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    //Misc
    /**
     * provide actions to the user to navigate to other screen.
     */
    private com.selravik.kompis.base.activities.WelcomeScreenActions mWelcomeScreenActions;
    /**
     * The bottom bottom_sheet behavior for the fragment.
     */
    private BottomSheetBehavior mBottomSheetLayoutBehavior;
    /**
     * True if the online shopping list tab is selected, else false for the instore tab
     */
    private boolean mIsShoppingListOnlineTabSelected = false;
    /**
     * Size of the bottom sheet "peekheight", used as bottom margin for the main content
     */
    private int mBottomSheetMargin = 0;
    /**
     * True if the peek height for the bottom sheet is calculated, otherwise false
     */
    private boolean mHasPeekHeightBeenCalculated = false;
    /**
     * The adapter for the shopping list
     */
    private ShoppingListAdapter mShoppingListAdapter;
    private Animation animUpDown = null;

    //ViewModels
    private PriceMessageViewModel mPriceMessageViewModel;
    private ChooseWishListViewModel mChooseWishListViewModel;

    /**
     * Delivery-unavailable items from the last valid sales order, kept sorted so a later list can
     * be compared with equals to detect real changes; empty while no valid delivery price is
     * known.
     */
    private List<DeliveryUnavailableItem> mDeliveryUnavailableItems = Collections.emptyList();

    //Listeners
    private final ShoppingListSyncService.ShoppingCartSyncListener mShoppingCartSyncListener =
            new ShoppingListSyncService.ShoppingCartSyncListener() {
                @Override
                public void onShoppingListRefreshed(boolean isSuccessful) {
                    // Runs when a refresh ends: the full-screen loader shown by
                    // onShoppingBagSelected and the pull-to-refresh spinner are both cleared
                    // whatever the outcome.
                    Timber.d("onShoppingListRefreshed, isSuccessful: %b", isSuccessful);
                    mContentLoadingProgressBar.hide();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The error toast needs a context, so it is skipped once the fragment is
                    // detached.
                    if (!isSuccessful && getContext() != null) {
                        UiUtil.showCustomToast(R.string.shopping_list_refresh_error, getContext());
                    }
                }

                @Override
                public void onShoppingListSyncStarted() {
                    // A sync started elsewhere turns on the pull-to-refresh spinner so the user
                    // sees that the list is updating.
                    ShoppingListFragment.this.startSync();
                }
            };

    private final Observer<List<ItemErrorEntity>> mUnavailableOnlineObserver = (data) -> {
        // Tab warning icons only exist while m-commerce is enabled, because the tabs are set up
        // only in that case by the kill-switch callback.
        if (!KillSwitchManager.getInstance().isMCommerceEnabled()) {
            return;
        }
        Timber.d("online availability changed, items: %s", data);
        // Any non-empty list of items unavailable online puts the alert icon on the online tab;
        // null or empty removes it.
        this.setTabWarningIcon(TAB_INDEX_ONLINE, data != null && !data.isEmpty());
    };

    private final Observer<List<ItemErrorEntity>> mShoppingListErrorsObserver = (data) -> {

        if (!KillSwitchManager.getInstance().isMCommerceEnabled()) {
            return;
        }
        Timber.d("shopping list errors changed, items: %s", data);
        // Shopping list errors are flagged on the in-store tab, using the same rule as the online
        // observer: icon shown for a non-empty list, removed otherwise.
        this.setTabWarningIcon(TAB_INDEX_IN_STORE, data != null && !data.isEmpty());
    };

    private final BaseManager.ManagerCallback<ShoppingBagRef> mShoppingBagsCallback =
            shoppingBagRefList -> {
                Timber.d("ShoppingBagRef onDataChanged, size: %d", shoppingBagRefList.size());
                // An empty result leaves the current bag entries in place, so the bag seeded in
                // onCreateView stays in the drawer, but the title and drawer are still redrawn
                // below.
                if (!shoppingBagRefList.isEmpty()) {
                    mShoppingBags.clear();
                    for (ShoppingBagRef shoppingBagRef : shoppingBagRefList) {
                        mShoppingBags.add(new ShoppingBagHolder(shoppingBagRef));
                    }
                }
                // Title and drawer are updated from mShoppingBags on every callback, including
                // empty ones.
                updateMultipleShoppingBagView();
            };

    /**
     * When the favourite store changes, the m-commerce remote config is fetched again for the
     * current context.
     */
    private final AppConfigManager.FavoriteStoreListener mFavoriteStoreListener = storeRef ->
            MComConfigRepository.getInstance().fetchRemoteConfig(getContext());

    /**
     * Callback for kill switch config changes.
     */
    private final BaseManager.ManagerCallback<KillSwitchConfig> mKillSwitchCallback = killSwitchConfigList -> {

        // An empty config list carries no switch states, so nothing is changed and the tabs keep
        // their current visibility.
        if (killSwitchConfigList.isEmpty()) {
            Timber.e("Empty killswitch");
            return;
        }

        // With m-commerce on, the saved tab choice is restored first, because setUpHeaderTabs
        // selects a tab from mIsShoppingListOnlineTabSelected.
        if (KillSwitchManager.getInstance().isMCommerceEnabled()) {
            //Shopping list tab state
            mIsShoppingListOnlineTabSelected = ShoppingListUtil.loadShoppingListOnlineTabState(getContext());
            // The bottom sheet is set up before the tabs: selecting a tab runs onTabSelected,
            // which can call addListenerForPeekHeight, and that method does nothing while
            // mBottomSheetLayoutBehavior is still null.
            this.setupOnlinePriceBottomSheet();
            this.setUpHeaderTabs();
            MComConfigRepository.getInstance().fetchRemoteConfig(getContext());


            // Both observers are tied to the view lifecycle and are also removed explicitly in
            // releaseInstances.
            ShoppingListRepository.getInstance().getShoppingListUnavailableOnline()
                    .observe(getViewLifecycleOwner(), mUnavailableOnlineObserver);

            ShoppingListRepository.getInstance().getShoppingListErrors()
                    .observe(getViewLifecycleOwner(), mShoppingListErrorsObserver);

        } else {
            // Without m-commerce the tab row is hidden and the in-store view is forced, so the
            // online-only scroll and gesture logic stays inactive.
            mTabLayout.setVisibility(View.GONE);
            mIsShoppingListOnlineTabSelected = false;
        }
    };
    /**
     * Delay in milliseconds before the price sheet is first expanded after setup.
     */
    private static final long EXPAND_BOTTOM_SHEET_DELAY = 100;
    /**
     * Degrees per unit of bottom-sheet slide offset; an offset from 0 to 1 turns the arrow from 0
     * to 180 degrees.
     */
    private static final int ARROW_ROTATION_MULTIPLIER = 180;


    /**
     * Tab positions follow the order tabs are added in setUpHeaderTabs: online first, then in
     * store.
     */
    private static final int TAB_INDEX_ONLINE = 0;
    private static final int TAB_INDEX_IN_STORE = 1;

    /**
     * Called when the user has selected a bag in the navigation drawer, this will change the current
     * shopping bag. 1. Show loading view. 2. Save the selected shopping bag id and name.
     * 3. Refresh the shopping list.
     */
    private void onShoppingBagSelected(String shoppingBagId, String shoppingBagName) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }

        Timber.d("onShoppingBagSelected bagId: %s", shoppingBagId);

        // The selected bag is left unchanged while a login sync is running, and no loader is shown
        // in that case.
        if ((ShoppingListSyncService.getInstance().getState() == ShoppingListSyncService.SHOPPING_LIST_STATE.LOGIN_SYNC)) {
            //Do not change the shopping bag during login sync
            Timber.i("We are in login sync state, do not update selected bag");
            return;
        }

        // The loader shown here is hidden again by onShoppingListRefreshed in
        // mShoppingCartSyncListener once the refresh triggered below finishes.
        mContentLoadingProgressBar.show();
        ShoppingListRepository.getInstance()
                .saveSelectedShoppingBagData(shoppingBagId, shoppingBagName);
        // The new bag id and name are saved before the refresh so that it loads the newly chosen
        // bag; pull-to-refresh calls the same method with true instead of false.
        ShoppingListSyncService.getInstance().refreshSL(fragmentActivity, false);

        // Log analytics event.
        UsageTracker.i().switchShoppingListEvent(shoppingBagId);
    }

    /**
     * Updates the title and the list of shopping bags in the drawer
     */
    private void updateMultipleShoppingBagView() {
        if (getActivity() == null) {
            Timber.e("Unable to update multiple shopping bag view, activity is null");
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar == null) {
            Timber.e("Unable to setup action bar icon for wish list");
            return;
        }

        //Initialize ChooseWishListAdapter
        if (mChooseWishListAdapter == null) {
            mChooseWishListAdapter = new ChooseWishListAdapter(getContext(), mShoppingBags);
        }

        // The title comes from the entry matching the repository's current bag id, or from the
        // first entry when none matches.
        String defaultTitle = mShoppingBags.get(getCurrentBagIdPosition()).mBagName;
        String displayTitle = getDisplayBagName(defaultTitle);
        Timber.d("updateMultipleShoppingBagView, mShoppingBags size: %d, current selected bag name: %s",
                mShoppingBags.size(), displayTitle);

        //Update list of wish list items
        actionBar.setTitle(displayTitle);
        // The page title gets the same display name as the action bar: the generic list name when
        // isNwpSupported is true, else the bag name.
        mPageTitle.setText(getDisplayBagName(defaultTitle));
        mChooseWishListAdapter.setShoppingBags(mShoppingBags);
        ((ChooseWishListAdapter) mDrawerList.getAdapter()).notifyDataSetChanged();

        //Update checked state for the list items
        final int bagIdPostion = getCurrentBagIdPosition();
        // The position is looked up again after the adapter update so the checked row matches the
        // current bag in the refreshed list.
        mDrawerList.setItemChecked(bagIdPostion, true);
    }

    /**
     * Returns the position of the currently selected bag in the list of shopping bags.
     */
    private int getCurrentBagIdPosition() {
        // Bag ids are matched case-insensitively; for example, with entries for ids a1 and B2 and
        // a stored id b2, the result is 1.
        String bagId = ShoppingListRepository.getInstance().getShoppingBagId();
        for (int i = 0; i < mShoppingBags.size(); i++) {
            if (bagId.equalsIgnoreCase(mShoppingBags.get(i).mBagId))
                return i;
        }
        //if no element in the mShoppingBags list match selected id then just returning 0 to open Shopping Bag
        return 0;
    }

    /**
     * Refreshes the recyclerview and related bottom sheet views.
     */
    private void refreshListView() {
        // Updates the list adapter, both view models and the pull-to-refresh state together, so
        // the list and the price sheet reflect the same data.
        mShoppingListAdapter.refresh();
        mPriceMessageViewModel.update();
        mChooseWishListViewModel.update();
        showHidePullToRefresh();
    }


    /**
     * to update the PTR enable state based on network connectivity
     */
    private void updateRefreshEnabledState(boolean connected) {
        // Offline always disables pull-to-refresh; back online, the login and empty-list rule in
        // showHidePullToRefresh decides again.
        if (connected)
            showHidePullToRefresh();
        else
            mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement WelcomeScreenActions, otherwise this cast throws
        // ClassCastException on attach; the reference is used for navigation and cleared in
        // onDetach.
        mWelcomeScreenActions = (WelcomeScreenActions) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((BaseLocaleActivity) requireActivity()).logScreenView("list_visited", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShoppingcartContentBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.shoppingcart_content,
                        container, false);

        View root = binding.getRoot();


        bouncingBall = root.findViewById(R.id.bouncing_ball);
        bouncingBallLayout = root.findViewById(R.id.bouncing_layout);

        if (bouncingBall != null) {
            // The loader ball moves 0 to 40 to 0 pixels down in a 600 ms cycle, restarting
            // forever; bouncingBallLayout is what showLoader and hideLoader toggle.
            ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(bouncingBall, "translationY", 0f, 40f, 0f);
            bounceAnimator.setDuration(600); // Animation duration in milliseconds
            bounceAnimator.setRepeatCount(ObjectAnimator.INFINITE); // Repeat indefinitely
            bounceAnimator.setRepeatMode(ObjectAnimator.RESTART); // Start each bounce from the beginning
            bounceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            bounceAnimator.start();

        }


        /* Create ViewModels and attach them to the binding */
        mPriceMessageViewModel = new PriceMessageViewModel(getContext(), getLifecycle());
        // The binding layout reads the price message and wish-list view models directly, so both
        // must be set before the binding draws.
        binding.setPriceMessage(mPriceMessageViewModel);
        mChooseWishListViewModel = new ChooseWishListViewModel();
        binding.setChooseWishList(mChooseWishListViewModel);

        // The fragment's toolbar becomes the activity's support action bar, which
        // updateMultipleShoppingBagView and setupNavDrawer then read.
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        mPageTitle = root.findViewById(R.id.toolbar_title);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        mTabLayout = root.findViewById(R.id.header_tabs);
        //Hide the tab layout until the kill switch config is known
        mTabLayout.setVisibility(View.GONE);

        mSwipeRefreshLayout = root.findViewById(R.id.swiperefresh);
        mShoppingListView = root.findViewById(R.id.sl_recyclerview);
        mContentLoadingProgressBar = root.findViewById(R.id.content_loading_container);
        // The cast assumes main_content_layout is a LinearLayout whose parent supplies margin
        // layout params.
        mMainContentParams = (ViewGroup.MarginLayoutParams) ((LinearLayout) root.findViewById(R.id.main_content_layout)).getLayoutParams();

        // Find bottom sheet layout and views
        mOnlineBottomSheetLayout = root.findViewById(R.id.online_price_bottom_sheet);
        mTotalPriceOnline = root.findViewById(R.id.total_price_online);
        mDeliveryPriceOnline = root.findViewById(R.id.delivery_price_online);
        mTotalFamilyPriceOnline = root.findViewById(R.id.total_family_price_online);

        // Setup listeners
        ((View) root.findViewById(R.id.bottom_sheet_arrow_layout)).setOnClickListener(this);
        // Every price row, the separator and the arrow share one listener; onClick tells them
        // apart by view id.
        root.findViewById(R.id.total_price_row_online).setOnClickListener(this);
        root.findViewById(R.id.subtotal_price_row_online).setOnClickListener(this);
        root.findViewById(R.id.price_separator).setOnClickListener(this);
        root.findViewById(R.id.delivery_price_row_online).setOnClickListener(this);
        root.findViewById(R.id.delivery_price_button).setOnClickListener(this);
        root.findViewById(R.id.checkout_button).setOnClickListener(this);

        mPriceSeparator = root.findViewById(R.id.price_separator);
        // Pull-to-refresh asks the sync service for a forced refresh and keeps the spinner only
        // while refreshSL reports a refresh in progress.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity == null) {
                return;
            }
            boolean isInProgress = ShoppingListSyncService.getInstance().refreshSL(fragmentActivity, true);
            mSwipeRefreshLayout.setRefreshing(isInProgress);
        });

        //Show selected bag
        String selectedBagName = ShoppingListRepository.getInstance().getShoppingBagName();
        // An empty stored bag name falls back to the generic shopping list title.
        if (TextUtils.isEmpty(selectedBagName)) {
            selectedBagName = getString(R.string.shopping_list);
        }
        toolbar.setTitle(getDisplayBagName(selectedBagName));
        mPageTitle.setText(getDisplayBagName(selectedBagName));
        // The currently stored bag is seeded as the first drawer entry, so title, drawer and
        // getCurrentBagIdPosition have an entry before ShoppingBagsManager delivers its list.
        ShoppingBagHolder shoppingBagHolder = new ShoppingBagHolder(ShoppingListRepository.getInstance().getShoppingBagId(),
                selectedBagName, ShoppingListRepository.getInstance().getShoppingItemCount());


        mShoppingBags.add(shoppingBagHolder);
        //Setup shopping bag drawer panel
        this.setupNavDrawer(activity, root, toolbar);
        // Registrations here are matched by unregister calls in onDestroyView; registering after
        // the drawer setup means a callback always finds mDrawerList ready.
        ShoppingBagsManager.getInstance().registerCallback(mShoppingBagsCallback);
        AppConfigManager.getInstance().registerFavoriteStoreCallback(mFavoriteStoreListener);
        setHasOptionsMenu(true);
        //Register listener for shopping list changes
        ShoppingListSyncService.getInstance().addSyncListener(mShoppingCartSyncListener);

        //Killswitch listener for mcom enabled/disabled changes
        KillSwitchManager.getInstance().registerCallback(mKillSwitchCallback);

        //Purge the item state list
        ShoppingListRepository.getInstance().purgeItemStateList();

        // At this point the online flag still has its initial value unless it was set earlier; the
        // kill-switch callback and onTabSelected update the adapter later.
        mShoppingListAdapter = new ShoppingListAdapter(this, this::onShowLoader, this::onHideLoader, this::onPIPNavigate);
        mShoppingListAdapter.setShoppingListOnlineTabSelected(mIsShoppingListOnlineTabSelected);

        mShoppingListView.setAdapter(mShoppingListAdapter);
        mShoppingListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // session recovery, checking if the delivery price is still valid or not
        if (DeliveryPriceRepository.getInstance().isDeliveryPriceValid()) {
            // On session recovery the unavailable items from a still-valid sales order are sorted,
            // giving the baseline that later sales orders are compared with.
            SalesOrderHolder salesOrderHolder = DeliveryPriceRepository.getInstance().getSalesOrderHolder();
            if (salesOrderHolder != null) {
                mDeliveryUnavailableItems = salesOrderHolder.getDeliveryUnavailableItems();
                Collections.sort(mDeliveryUnavailableItems);
            }
        }


        // The delivery-price view model is scoped to the activity, so it is shared with other
        // fragments of that activity.
        ViewModelProviders.of(getActivity(), new MComDeliveryPriceViewModel.Factory())
                .get(MComDeliveryPriceViewModel.class)
                .getShoppingListItemsWrapper()
                .observe(getViewLifecycleOwner(),
                        (data) -> mHandler.post(() -> {
                            Timber.d("Shopping list data changed, data: %s", data);
                            // The post can run after releaseInstances has nulled the adapter; the
                            // null check drops such late updates.
                            if (data == null || mShoppingListAdapter == null) {
                                return;
                            }

                            boolean isValid = data.isDeliveryPriceValid;
                            List<ShoppingListItemEntity> items = data.entities;
                            Timber.d("Data changed, validity: %b, items: %s", isValid, items);

                            // Sorting before comparing makes the check ignore order; for example a
                            // baseline of A, B and a new list of B, A give no dialog, while A, B,
                            // C does. An empty new list never opens the dialog.
                            if (isValid) {
                                SalesOrderHolder salesOrderHolder = DeliveryPriceRepository.getInstance().getSalesOrderHolder();
                                if (salesOrderHolder != null) {
                                    List<DeliveryUnavailableItem> itemList = salesOrderHolder.getDeliveryUnavailableItems();
                                    Collections.sort(itemList);
                                    boolean hasNewItems = !itemList.isEmpty() && !mDeliveryUnavailableItems.equals(itemList);
                                    mDeliveryUnavailableItems = itemList;
                                    Timber.d("Sales order, has updated delivery unavailable items: %b", hasNewItems);
                                    if (hasNewItems) {
                                        //Show bag changed dialog
                                        MComUiHelper.showBagChangedDialog(getActivity());
                                    }
                                }
                            } else {
                                // An invalid delivery price clears the baseline, so the next valid
                                // sales order with any unavailable items counts as new.
                                mDeliveryUnavailableItems = Collections.emptyList();
                            }


                            //Update views
                            expandPriceBottomSheet();
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            refreshListView();
                            updateMultipleShoppingBagView();
                            // When no price is shown, the bottom margin kept for the sheet is
                            // dropped so the list uses the full height.
                            if (!mPriceMessageViewModel.isShowPrice()) {
                                mMainContentParams.bottomMargin = 0;
                            }
                        }));

        ShoppingListRepository.getInstance().getShoppingListItems()
                .observe(getViewLifecycleOwner(),
                        (data) -> mHandler.post(() -> {
                            // A null item list is passed to the adapter as an empty list; both
                            // views are checked because the post can run after they were released.
                            if (mShoppingListAdapter != null)
                                mShoppingListAdapter.updateItems(JavaUtil.safeValue(data, Collections.emptyList()));
                            if (mShoppingListView != null) {
                                mShoppingListView.invalidate();
                            }
                        }));

        framelayoutTimer = root.findViewById(R.id.include_countdown_timer);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The countdown timer is shown only when the remote flag is on; any exception while
        // building the WebView hides the container instead of failing the screen.
        if (AppRemoteConfig.getInstance().getANDROID_ISCOUNTDOWNTIMERENABLE()) {
            try {
                initWebView();
                framelayoutTimer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                framelayoutTimer.setVisibility(View.GONE);
            }
        } else {
            framelayoutTimer.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        // Clears earlier timer views so repeated setup does not stack several WebViews in the
        // container.
        framelayoutTimer.removeAllViews();
        framelayoutTimer.setPadding(0, 0, 0, 0);

        // Let the container wrap its content
        ViewGroup.LayoutParams lp = framelayoutTimer.getLayoutParams();
        // The container wraps its content so the WebView's height, set later by WebViewUtils,
        // decides how tall the timer strip is.
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            framelayoutTimer.setLayoutParams(lp);
        }
        framelayoutTimer.requestLayout();

        final LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setId(R.id.layout_countdown_timer);
        // Both the overlay and the WebView start 1 pixel high; their real height is set from the
        // page content after loading.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setPadding(0, 0, 0, 0);

        // The WebView is built from the activity rather than the application context.
        final WebView webView = new WebView(requireActivity());
        webView.setId(R.id.countdown_timer_webview);

        FrameLayout.LayoutParams wlp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        webView.setLayoutParams(wlp);

        // WebView settings
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // Disable zoom controls so no space is reserved for them
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        // Make background transparent
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Remove internal body padding/margins
                if (view != null) {
                    // Page margins, padding and body scrolling are removed in script so the
                    // measured content height matches the visible timer.
                    view.evaluateJavascript(
                            "(function() {" +
                                    "document.documentElement.style.margin = '0';" +
                                    "document.documentElement.style.padding = '0';" +
                                    "document.body.style.margin = '0';" +
                                    "document.body.style.padding = '0';" +
                                    "document.body.style.overflow = 'hidden';" +
                                    "return true;" +
                                    "})();",
                            null
                    );
                }


                // The size is recomputed at 100, 300, 700 and 1200 ms after load, so content whose
                // height changes after the first layout is still fitted.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewUtils.resizeWebViewToContent(webView, linearLayout);
                    }
                }, 100);

                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewUtils.resizeWebViewToContent(webView, linearLayout);
                    }
                }, 300);

                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewUtils.resizeWebViewToContent(webView, linearLayout);
                    }
                }, 700); // 0.7 sec

                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewUtils.resizeWebViewToContent(webView, linearLayout);
                    }
                }, 1200); // 1.2 sec

            }


        });

        // The overlay is added after the WebView, so in the FrameLayout it sits on top and
        // receives taps on the timer.
        framelayoutTimer.addView(webView);
        framelayoutTimer.addView(linearLayout);

        // The overlay's id matches no price-sheet branch in onClick, so its taps reach the
        // countdown-timer action branches there.
        linearLayout.setOnClickListener(this);

        webView.loadUrl(AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERURL());
    }

    private void loadCountDownTimer() {
        // Reloads the timer URL into the WebView added by initWebView, found by its id.
        WebView webView = framelayoutTimer.findViewById(R.id.countdown_timer_webview);
        UiUtil.loadWebview(webView, AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERURL());
    }


    /**
     * Sets up the online bottom bottom_sheet.
     */
    private void setupOnlinePriceBottomSheet() {
        // Needs views from onCreateView; when they are already released, no sheet behaviour is
        // created.
        if (mOnlineBottomSheetLayout == null || mShoppingListView == null)
            return;

        // Set up arrow for bottom sheet
        final ImageView arrowIcon = mOnlineBottomSheetLayout.findViewById(R.id.bottom_sheet_arrow_icon);
        // The sheet layout must be a child of a CoordinatorLayout with a bottom-sheet behaviour,
        // otherwise from throws.
        mBottomSheetLayoutBehavior = BottomSheetBehavior.from(mOnlineBottomSheetLayout);
        mBottomSheetLayoutBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Nothing to do here
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Between collapsed at 0 and expanded at 1, an offset of 0.5 turns the arrow to 90
                // degrees.
                arrowIcon.setRotation(slideOffset * ARROW_ROTATION_MULTIPLIER);
            }
        });

        // Set up gesture listeners on the shopping list, to be able to observe scroll events
        setupListViewScrollListeners();

        Handler handler = new Handler(Looper.getMainLooper());
        // Expansion runs on the main looper after EXPAND_BOTTOM_SHEET_DELAY ms, once the sheet has
        // had a chance to lay out.
        handler.postDelayed(this::expandPriceBottomSheet, EXPAND_BOTTOM_SHEET_DELAY);
    }

    private void setupListViewScrollListeners() {
        // Setup  and set touch listener for ListView, to observe user touch events.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new ShoppingListGestureListener());
        // Each touch is fed to the gesture detector and the performClick result is returned; when
        // it is false, the RecyclerView still handles the touch, so scrolling goes on.
        mShoppingListView.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return v.performClick();
        });

        // Setup and add scroll listener for ListView, to observe when user has scrolled to the bottom
        mShoppingListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops at the bottom on the online tab, the sheet is expanded
                // again so the prices and checkout stay reachable.
                super.onScrollStateChanged(recyclerView, newState);
                // If user has scrolled to the bottom, and couldnt scroll vertically anymore, make sure that bottom sheet is show
                if (mIsShoppingListOnlineTabSelected && !recyclerView.canScrollVertically(1)) {
                    expandPriceBottomSheet();
                }
            }
        });
    }

    /**
     * Collapses the price sheet while the user scrolls or flings the list on the online tab; every
     * callback returns false so the list still handles the gesture.
     */
    private class ShoppingListGestureListener implements GestureDetector.OnGestureListener {

        /**
         * Fling speed in pixels per second and per-event scroll distance in pixels at or above
         * which the sheet is collapsed.
         */
        private static final long VELOCITY_THRESHOLD = 2000;
        private static final long DISTANCE_THRESHOLD = 10;

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            // Nothing to do here for now
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Return if the list can't scroll vertically anymore, this is to avoid hiding the price container
            // when list view for instance is being bounced when it cant scroll anymore.
            if (mShoppingListView != null && !mShoppingListView.canScrollVertically(1)) {
                // At the bottom of the list the sheet is left as is, so an overscroll bounce does
                // not hide the prices.
                return false;
            }
            // Only hide the bottom sheet if the online tab is selected, and if user is scrolling up/down
            if (mIsShoppingListOnlineTabSelected && Math.abs(distanceY) >= DISTANCE_THRESHOLD) {
                // For example, a scroll step of distanceY -12 has an absolute value of 12, which
                // reaches the threshold of 10 and collapses the sheet.
                hidePriceBottomSheet();
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Nothing to do here for now
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Return if the list can't scroll vertically anymore, this is to avoid hiding the price container
            // when list view for instance is being bounced when it cant scroll anymore.
            if (mShoppingListView != null && !mShoppingListView.canScrollVertically(1)) {
                return false;
            }
            // Only hide the bottom sheet if the online tab is selected, and if user is scrolling up/down
            if (mIsShoppingListOnlineTabSelected && Math.abs(velocityY) >= VELOCITY_THRESHOLD) {
                // A fling with velocityY -2500 passes the 2000 threshold and collapses the sheet;
                // -1500 does not.
                hidePriceBottomSheet();
            }
            return false;
        }
    }

    /**
     * Adds a listener to the shopping list. Listener will be called when layout has been changed.
     * This is used to get correct size of the topper part of the bottom_sheet (peekHeight).
     */
    private void addListenerForPeekHeight() {
        // Runs at most once per registration, and only when the separator and the sheet behaviour
        // exist; otherwise the peek height stays unset.
        if (mPriceSeparator != null && mBottomSheetLayoutBehavior != null) {
            mPriceSeparator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Use the top of the delivery value to define the size of the topper part of the bottom sheet
                    mPriceSeparator.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    if (mBottomSheetLayoutBehavior != null) {
                        // The separator's top inside the sheet becomes the peek height, so the
                        // collapsed sheet shows only the rows above the separator.
                        mBottomSheetLayoutBehavior.setPeekHeight(mPriceSeparator.getTop());
                    }

                    // Set margin for RecyclerView
                    mBottomSheetMargin = mPriceSeparator.getTop();
                    // The same value becomes the list's bottom margin; for example a separator top
                    // of 120 px gives a 120 px peek and a 120 px margin, so the last rows are not
                    // covered.
                    mMainContentParams.bottomMargin = mBottomSheetMargin;

                    mHasPeekHeightBeenCalculated = true;
                }
            });
        }
    }

    /**
     * Populates and shows the Postal code dialog. Refreshes the viewModels and update delivery
     * prices if dialog was dismissed and postal code changed
     */
    private void openPostalCodeBottomSheet() {
        if (getFragmentManager() == null)
            return;

        final PostalCodeBottomSheetDialogFragment bottomSheetDialogFragment =
                PostalCodeBottomSheetDialogFragment.newInstance();

        // The price view model is refreshed whenever the postal code dialog closes, changed or
        // not.
        bottomSheetDialogFragment.setOnBottomSheetDismissedListener(didPostalCodeChange -> {
            if (mPriceMessageViewModel != null)
                mPriceMessageViewModel.update();

            // Only a changed postal code expands the sheet, blinks the prices and refreshes the
            // delivery availability shown per item.
            if (didPostalCodeChange) {
                expandPriceBottomSheet();
                //Start animation if response contains values
                if (mTotalPriceOnline != null && mDeliveryPriceOnline != null) {
                    Animation anim = UiUtil.getAlphaBlinkAnimation();

                    // The blink goes to whichever total is currently shown: the family price when
                    // the view model says so, else the normal total.
                    if (mPriceMessageViewModel.isShowFamilyPrice()) {
                        mTotalFamilyPriceOnline.startAnimation(anim);
                    } else {
                        mTotalPriceOnline.startAnimation(anim);
                    }
                    mDeliveryPriceOnline.startAnimation(anim);

                    //Update the list of items having delivery/pickup availability
                    if (mShoppingListAdapter != null) {
                        mShoppingListAdapter.refresh();
                        showHidePullToRefresh();
                    }
                }
            }
        });

        bottomSheetDialogFragment.show(getFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    /**
     * Changes visibility of the Pull-To-Refresh depending if the user is logged in or not and if the
     * shopping list is empty.
     */
    private void showHidePullToRefresh() {
        // Pull-to-refresh is offered to logged-in users, or to guests whose product list is not
        // empty; the trigger distance then matches the spinner's end offset.
        if (UserService.getInstance().getUser().isLoggedIn() || !ShoppingListRepository.getInstance().getProductList().isEmpty()) {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setDistanceToTriggerSync(mSwipeRefreshLayout.getProgressViewEndOffset());
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            // While disabled, the trigger distance is also set to a fixed large value.
            mSwipeRefreshLayout.setDistanceToTriggerSync(999999);
        }
    }

    /**
     * Toggles the bottom bottom_sheet open/closed if the bottom sheet has been initialized
     */
    private void expandHidePriceBottomSheet() {
        if (mBottomSheetLayoutBehavior != null) {
            // Only toggles between expanded and collapsed; while dragging, settling or in any
            // other state a tap does nothing.
            if (mBottomSheetLayoutBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetLayoutBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (mBottomSheetLayoutBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                mBottomSheetLayoutBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    /**
     * Set the state of the bottom bottom_sheet to expand if the bottom sheet has been initialized
     */
    private void expandPriceBottomSheet() {
        if (mBottomSheetLayoutBehavior == null) {
            return;
        }

        // Safe to call before the kill switch enables the sheet; it does nothing until the
        // behaviour exists.
        mBottomSheetLayoutBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Collapses the bottom bottom_sheet unless it is being dragged or settling
     */
    private void hidePriceBottomSheet() {
        if (mBottomSheetLayoutBehavior != null) {
            int state = mBottomSheetLayoutBehavior.getState();
            // A drag or settle in progress is not interrupted by a programmatic collapse.
            if (state != BottomSheetBehavior.STATE_DRAGGING && state != BottomSheetBehavior.STATE_SETTLING) {
                mBottomSheetLayoutBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }

    /**
     * Starts the checkout activity
     */
    private void startCheckout() {
        if (getContext() == null)
            return;
        // Checkout starts with the postal code stored by the delivery price repository.
        String postalCode = DeliveryPriceRepository.getInstance().getPostalCode();
        Intent checkoutIntent = MCommerceCheckoutActivity.getMCommerceCheckoutIntent(getContext(), postalCode);
        startActivity(checkoutIntent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The observer follows the view lifecycle; null connectivity values are ignored.
        NetworkLiveData.getInstance(getContext()).observe(getViewLifecycleOwner(), isConnected -> {
            if (isConnected != null) updateRefreshEnabledState(isConnected);
        });
    }

    /**
     * Setup and initialize drawer panel for shopping bags.
     */
    private void setupNavDrawer(AppCompatActivity appCompatActivity, View root, Toolbar toolbar) {
        DrawerLayout drawerLayout = root.findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(appCompatActivity, drawerLayout, R.string.select_list, R.string.close);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerList = root.findViewById(R.id.left_drawer_list);
        mDrawerList.setOnItemClickListener((parent, view, position, id) -> {
            // Drawer positions index mShoppingBags directly, so the adapter must be built over the
            // same list.
            String bagId = mShoppingBags.get(position).mBagId;
            String bagName = mShoppingBags.get(position).mBagName;
            Timber.d("Selected bag, name: %s, id: %s", bagName, bagId);
            if (bagId == null) {
                Timber.e("Unable to select shopping bag, id is null");
                return;
            }
            // Selecting the bag already shown skips the refresh, but the checked row, titles and
            // drawer are still updated.
            if (!bagId.equalsIgnoreCase(ShoppingListRepository.getInstance().getShoppingBagId())) {
                onShoppingBagSelected(bagId, bagName);
            }

            // Update checked states.
            mDrawerList.setItemChecked(position, true);
            toolbar.setTitle(getDisplayBagName(bagName));
            mPageTitle.setText(getDisplayBagName(bagName));
            drawerLayout.closeDrawers();
        });

        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            mDrawerToggle.syncState();
            mDrawerList.setAdapter(new ChooseWishListAdapter(getContext(), mShoppingBags));
            mDrawerList.setItemChecked(getCurrentBagIdPosition(), true);
        }
        // When isNwpSupported is true the drawer stays closed and the home button is hidden, so
        // the bag cannot be changed here and getDisplayBagName shows the generic title.
        if (AppConfigManager.getInstance().isNwpSupported()) {
            //Lock the drawer closed and hide the home button
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    /**
     * Initializes the header tabs. Selects the in store tab unless the online tab was saved as
     * selected.
     */
    private void setUpHeaderTabs() {
        // Removing all tabs first keeps repeated kill-switch callbacks from adding the tabs twice.
        mTabLayout.removeAllTabs();
        mTabLayout.setVisibility(View.VISIBLE);
        mTabLayout.addOnTabSelectedListener(this);

        final int[] tabArray = new int[]{R.string.online, R.string.in_store};
        for (final int stringId : tabArray) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // Each tab uses a custom view whose tab_text is later given the warning icon by
            // setTabWarningIcon.
            tab.setCustomView(R.layout.verdana_bold_tab);

            // Set title
            TextView title = tab.getCustomView().findViewById(R.id.tab_text);
            final String mItemName = getString(stringId);
            title.setText(UiUtil.simulateTextCapSentences(mItemName));
            // Tabs are added unselected, so no onTabSelected fires until the explicit select
            // below.
            mTabLayout.addTab(tab, false);
        }

        // Set the default
        int tabId = mIsShoppingListOnlineTabSelected ? TAB_INDEX_ONLINE : TAB_INDEX_IN_STORE;
        int tabCount = mTabLayout.getTabCount();

        // In store gives index 1, which passes the check and is selected; online gives index 0,
        // which fails the first test, and the else branch selects the online tab.
        if (tabId > 0 && tabId < tabCount) {
            mTabLayout.getTabAt(tabId).select();

        } else {
            mTabLayout.getTabAt(TAB_INDEX_ONLINE).select();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The drawer toggle handles the home button first; other items go to the default handling.
        return mDrawerToggle.onOptionsItemSelected(menuItem) || super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onDestroyView() {
        // Each registration made in onCreateView is undone here, so the singletons stop calling
        // into this fragment after its view is gone.
        ShoppingBagsManager.getInstance().unregisterCallback(mShoppingBagsCallback);
        AppConfigManager.getInstance().unregisterFavoriteStoreCallback(mFavoriteStoreListener);
        ShoppingListSyncService.getInstance().removeSyncListener(mShoppingCartSyncListener);
        KillSwitchManager.getInstance().unregisterCallback(mKillSwitchCallback);
        // The current tab choice is saved so the next kill-switch callback restores the same tab.
        ShoppingListUtil.saveShoppingListOnlineTabState(getContext(), mIsShoppingListOnlineTabSelected);
        // The timer WebView is detached before destroy; framelayoutTimer can already be null if
        // releaseInstances ran first.
        WebView webView = framelayoutTimer == null ? null : framelayoutTimer.findViewById(R.id.countdown_timer_webview);
        if (webView != null) {
            framelayoutTimer.removeView(webView);
            webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // releaseInstances drops view references and removes the repository observers before the
        // host reference is cleared.
        releaseInstances();
        mWelcomeScreenActions = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A login sync already running when the fragment resumes shows the refresh spinner at
        // once.
        if (ShoppingListSyncService.getInstance().isLoginSyncInProcess()) {
            startSync();
        }
        UsageTracker.i().viewSL();
        // The snackbar coordinator gets the list background while this screen is resumed and is
        // made transparent again in onPause.
        setShoppingListSnackbarBackground(true);
        refreshListView();
    }

    @Override
    public void onPause() {
        super.onPause();
        setShoppingListSnackbarBackground(false);
    }

    /**
     * Shows/hides the background behind the Snackbar while the shopping list is shown.
     */
    private void setShoppingListSnackbarBackground(boolean showBackground) {
        Activity activity = getActivity();
        if (activity != null) {
            View coordinatorLayout = activity.findViewById(R.id.coordinator_for_snackbar);
            if (coordinatorLayout != null) {
                // The colour resource is looked up only when the background is shown; hiding uses
                // transparent.
                coordinatorLayout.setBackgroundColor(
                        showBackground ? getResources().getColor(R.color.wish_list_total_bg) :
                                Color.TRANSPARENT);
            }
        }
    }

    /**
     * Update views when the sync has started
     */
    private void startSync() {
        // Enables the layout first, since showHidePullToRefresh or offline mode may have disabled
        // it.
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Returns the generic shopping list name when NWP is supported, otherwise the bag name
     */
    private String getDisplayBagName(String bagName) {
        // For example, a bag named Kitchen shows as Kitchen normally, but as the generic shopping
        // list string when isNwpSupported is true.
        return (AppConfigManager.getInstance().isNwpSupported()) ? getString(R.string.shopping_list) : bagName;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // The flag follows the tab position: 0 means online, any other position means in store.
        mIsShoppingListOnlineTabSelected = TAB_INDEX_ONLINE == tab.getPosition();
        // Update the selected tab on the adapter
        if (mShoppingListAdapter != null)
            mShoppingListAdapter.setShoppingListOnlineTabSelected(
                    mIsShoppingListOnlineTabSelected
            );

        // The price view model learns the tab before the refresh, so refreshListView already uses
        // the new choice.
        mPriceMessageViewModel.setOnlineTabSelected(mIsShoppingListOnlineTabSelected);
        refreshListView();

        // The peek height is measured lazily the first time the online tab is shown; after that
        // the stored margin is reused.
        if (mIsShoppingListOnlineTabSelected && !mHasPeekHeightBeenCalculated) {
            // Calculate the "peekheight" when it is the first time ever when the user opens the Online tab
            addListenerForPeekHeight();
        } else {
            // Online restores the measured sheet margin; in store removes it, since the sheet
            // margin only applies to the online tab.
            mMainContentParams.bottomMargin = mIsShoppingListOnlineTabSelected ?
                    mBottomSheetMargin : 0;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Each step can be missing, such as no context, no tab at that position, no custom view or no
     * title, and in any of these cases the icon is not changed.
     */
    private void setTabWarningIcon(int position, boolean setVisible) {
        Context context = getContext();
        if (context == null)
            return;

        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab == null)
            return;

        View customView = tab.getCustomView();
        if (customView == null)
            return;

        TextView title = customView.findViewById(R.id.tab_text);
        if (title == null) return;

        // The alert drawable is placed at the end of the tab title; passing null removes it.
        title.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                setVisible ? ContextCompat.getDrawable(context, R.drawable.ic_shopping_list_alert) : null,
                null);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Read on every click, though only clicks outside the price-sheet and checkout ids use it.
        String countdownTimerAction = AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERACTION();

        // Arrow, total row, subtotal row and separator all toggle the sheet; delivery row and
        // button open the postal code dialog.
        if (id == R.id.bottom_sheet_arrow_layout)
            expandHidePriceBottomSheet();
        else if (id == R.id.total_price_row_online)
            expandHidePriceBottomSheet();
        else if (id == R.id.subtotal_price_row_online)
            expandHidePriceBottomSheet();
        else if (id == R.id.price_separator)
            expandHidePriceBottomSheet();
        else if (id == R.id.delivery_price_row_online)
            openPostalCodeBottomSheet();
        else if (id == R.id.delivery_price_button)
            openPostalCodeBottomSheet();
        else if (id == R.id.checkout_button)
            startCheckout();
        else if (countdownTimerAction.contains("afgikea://https:")) {
            // A value carrying the app scheme before an https address has the scheme removed and
            // the remaining URL is opened by UiUtil.
            String url = countdownTimerAction.replaceAll("afgikea://", "");
            UiUtil.redirectWebUrl(getContext(), url);
        } else if (countdownTimerAction.contains("https:")) {
            // A plain https value opens in the in-app web view, with an empty string as the second
            // argument.
            mWelcomeScreenActions.navigateToCommonWebView(countdownTimerAction, "");
        } else if (countdownTimerAction.contains("afgikea://gena")) {
            // The part between the first and second equals sign becomes the search label, for
            // example a value ending in =lamps searches for lamps.
            String searchLabel = countdownTimerAction.split("=")[1];
            mWelcomeScreenActions.navigateToPLPViaSearchLabel(searchLabel, searchLabel, "", true, true, "", "");
        }
    }

    @Override
    public void onShowLoader() {
        showLoader();
    }

    @Override
    public void onHideLoader() {
        hideLoader();
    }

    private void showLoader() {
        // Shows the bouncing-ball loader while the adapter runs an operation; hideLoader removes
        // it again.
        bouncingBallLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        bouncingBallLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPIPNavigate(RetailItemCommunication retailItemCommunication) {
        // Navigation happens only with an attached host and a complete item number and type;
        // otherwise the tap is ignored.
        if (mWelcomeScreenActions == null || retailItemCommunication == null || retailItemCommunication.getItemNo() == null || retailItemCommunication.getItemType() == null)
            return;

        mWelcomeScreenActions.navigateToProduct(retailItemCommunication.getItemNo(), retailItemCommunication.getItemType());
    }

    @Override
    public void releaseInstances() {

        //Views
        mPageTitle = null;
        // Clears the bag list, adapters and listeners before dropping references so the views no
        // longer point back to this fragment.
        mShoppingBags.clear();
        mShoppingListView.setAdapter(null);
        mShoppingListView = null;
        mSwipeRefreshLayout = null;
        mDrawerList.setOnItemClickListener(null);
        mDrawerList.setAdapter(null);
        mDrawerList = null;
        mDrawerToggle = null;
        mTabLayout = null;
        mPriceSeparator = null;
        mOnlineBottomSheetLayout = null;
        mBottomSheetLayoutBehavior = null;
        mMainContentParams = null;
        mTotalPriceOnline = null;
        mDeliveryPriceOnline = null;
        mTotalFamilyPriceOnline = null;
        framelayoutTimer = null;
        mContentLoadingProgressBar = null;
        mShoppingListAdapter = null;

        //ViewModels
        mPriceMessageViewModel = null;
        mChooseWishListViewModel = null;

        mDeliveryUnavailableItems = null;

        // The repository observers are removed explicitly, in addition to their lifecycle binding.
        ShoppingListRepository.getInstance().getShoppingListUnavailableOnline()
                .removeObserver(mUnavailableOnlineObserver);

        ShoppingListRepository.getInstance().getShoppingListErrors()
                .removeObserver(mShoppingListErrorsObserver);

        super.releaseInstances();
    }

    /**
     * Data holder class for the drawer view list items.
     */
    static class ShoppingBagHolder {
        /**
         * The id of the shopping bag
         */
        final String mBagId;
        /**
         * The display name for the bag
         */
        final String mBagName;
        /**
         * The number of items in the shopping bag
         */
        int mNbrOfItems;

        ShoppingBagHolder(String bagId, String bagName, int nbrOfItems) {
            mBagId = bagId;
            mBagName = bagName;
            mNbrOfItems = nbrOfItems;
        }

        /**
         * Builds a drawer entry from a server bag reference; the item count arrives as text.
         */
        ShoppingBagHolder(ShoppingBagRef shoppingBagRef) {
            mBagId = shoppingBagRef.getBagId();
            mBagName = shoppingBagRef.getBagName();

            int noOfItems = 0;
            try {
                String noOfItemsStr = shoppingBagRef.getNoOfItems();
                // The count is parsed as a double and truncated, so 3.0 gives 3 and 2.9 gives 2;
                // text that is not a number is logged and counts as 0.
                noOfItems = (int) Double.parseDouble(noOfItemsStr);
            } catch (NumberFormatException nfe) {
                Timber.e(nfe);
            }

            mNbrOfItems = noOfItems;
        }

        @Override
        public String toString() {
            return "ShoppingBagHolder{" +
                    "bagId='" + mBagId + '\'' +
                    ", bagName='" + mBagName + '\'' +
                    ", mNbrOfItems='" + mNbrOfItems + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ShoppingBagHolder that = (ShoppingBagHolder) o;

            // Two entries are equal only when id, name and item count all match, with null names
            // or ids equal only to null.
            if (mNbrOfItems != that.mNbrOfItems) return false;
            if (mBagId != null ? !mBagId.equals(that.mBagId) : that.mBagId != null) return false;
            return mBagName != null ? mBagName.equals(that.mBagName) : that.mBagName == null;
        }

        @Override
        public int hashCode() {
            // The hash uses the same three fields as equals, with 0 for null strings, so equal
            // entries hash alike.
            int result = mBagId != null ? mBagId.hashCode() : 0;
            result = 31 * result + (mBagName != null ? mBagName.hashCode() : 0);
            result = 31 * result + mNbrOfItems;
            return result;
        }
    }
}
