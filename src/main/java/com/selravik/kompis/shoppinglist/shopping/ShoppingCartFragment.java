/*
 * Shows the user's shopping cart as a product list with a footer for item count and total price,
 * or, when the cart is empty, a slider of recommended products. On resume, initShoppingCart draws
 * the cart the manager already holds, and callSyncService refreshes it from the server. After a
 * successful sync, the bag error saved in the "bagpref" SharedPreferences is read and the list is
 * redrawn through updateShoppingCart. Buttons on the recommendation slider add an item to the
 * shopping list or the cart, each capped at 99 units. releaseInstances runs in onDetach and nulls
 * the views, so every async callback checks mRecyclerView, mShoppingCartManager or isAdded before
 * touching the UI.
 */
package com.selravik.kompis.shoppinglist.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.analytics.AnalyticsWebInterface;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.base.model.ErrorShoppingBag;
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse;
import com.selravik.kompis.base.network.IkeaNetworkRequestThrowable;
import com.selravik.kompis.base.network.NetworkLiveData;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.Apputils;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.RecommendationModelResponse;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartModel;
import com.selravik.kompis.providers.shoppinglist.Receipt;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.SliderRecommendationAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * Serves as the adapter's data-change listener and as both loader listeners. A quantity change in
 * the adapter therefore comes back here as onDataChanged, and its progress requests go to the host
 * activity's progress bar.
 */
public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener,
        ShoppingCartAdapter.OnDataChangeListener,
        ShoppingCartAdapter.OnShowLoaderListener,
        ShoppingCartAdapter.OnHideLoaderListener {
    /**
     * Besides holding the list, this field shows whether the view is still alive. releaseInstances
     * sets it to null, and the async callbacks check it before changing any view.
     */
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyLinearLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mPriceViewLayout;
    private TextView mTvTotalPrice;
    private TextView mTvTotalPriceView;
    private TextView mTvTotalItems;
    private TextView mErrorView;
    private ShoppingCartManager mShoppingCartManager;
    private ShoppingCartAdapter mShoppingCartAdapter;
    private Context mContext;
    private WelcomeScreenActions mWelcomeScreenActions;
    private WebView webViewCountDownTimer;

    private RecyclerView foryouSliderLayout;


    private View mChangeStateProgressBarLayout;
    private ProgressBar mChangeStateProgressBar;
    /**
     * Online total from the latest cart receipt. It is shown in the footer and sent with the
     * begin-checkout analytics event. If a fetched cart has no receipt, the previous value is
     * kept.
     */
    private double totalPrice;
    /**
     * Units added per tap on a slider button. Nothing in this class reassigns it, so each add and
     * each 99-unit check uses 1.
     */
    private int mQuantity = 1;
    private ShoppingListRepository shoppingListRepository = null;
    /**
     * Position of the last recommendation the user opened. bindForYouSlider scrolls back to it
     * when the slider is bound again.
     */
    private int soothToScroll = 0;
    private CoordinatorLayout coordinator_layout;
    private TextView sliderLabel;

    private SliderRecommendationAdapter recommandationAdapter;

    /**
     * Recommendations shown in the slider. It stays null until a response is bound and is reset to
     * null on release. updateShoppingCart asks for recommendations only while it is null.
     */
    private List<RetailItemCommunication> retailItemCommList;
    /**
     * Parsed from the "progressionBarList" remote config key and passed to every adapter
     * refreshList call. It stays null when that key is empty.
     */
    private RemoteCartProgressModel remoteCartProgressModel;
    /**
     * Without a network, pull-to-refresh is always disabled. With a network, the login and
     * slider-visibility rules in showHidePullToRefresh decide.
     */
    private void updateRefreshEnabledState(boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            showHidePullToRefresh();
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The host activity must implement WelcomeScreenActions, or this cast throws
        // ClassCastException. startPip uses it to open product pages.
        mWelcomeScreenActions = (WelcomeScreenActions) context;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a BaseLocaleActivity. The "cart_visited" screen view is logged once
        // each time the fragment is created, not on every resume.
        final BaseLocaleActivity baseLocaleActivity = (BaseLocaleActivity) requireActivity();
        baseLocaleActivity.logScreenView("cart_visited", null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        return initUi(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Binds the views, sets the footer label and gets the manager and repository singletons. It
     * loads no cart data, because onResume does that each time the fragment becomes visible.
     */
    private View initUi(final LayoutInflater inflater, final ViewGroup container) {
        final View rootView = inflater.inflate(R.layout.shopping_cart_fragment, container, false);
        mRecyclerView = rootView.findViewById(R.id.product_cart);
        mEmptyLinearLayout = rootView.findViewById(R.id.shopping_cart_empty);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
        mPriceViewLayout = rootView.findViewById(R.id.priceLayoutFooter);
        mTvTotalPrice = rootView.findViewById(R.id.total_cart_price);
        mTvTotalPriceView = rootView.findViewById(R.id.total_price_textview);
        mTvTotalItems = rootView.findViewById(R.id.total_cart_item);
        mErrorView = rootView.findViewById(R.id.shopping_header_alert_text);
        final Button btnCheckout = rootView.findViewById(R.id.btn_checkout);
        mChangeStateProgressBar = rootView.findViewById(R.id.change_state_progressBar);
        mChangeStateProgressBarLayout = rootView.findViewById(R.id.change_state_progressBar_layout);
        btnCheckout.setOnClickListener(this);
        // The remote config flag chooses whether the total label says that VAT is included.
        if (AppRemoteConfig.getInstance().shouldShowVat()) {
            mTvTotalPriceView.setText(getString(R.string.total_price_inc_vat));
        } else {
            mTvTotalPriceView.setText(getString(R.string.total_price));
        }

        mShoppingCartManager = ShoppingCartManager.getInstance();
        shoppingListRepository = ShoppingListRepository.getInstance();


        // A pull-to-refresh gesture forces a server sync through refreshSync.
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshSync);
        webViewCountDownTimer = rootView.findViewById(R.id.countdowntimer_webview);
        foryouSliderLayout = rootView.findViewById(R.id.rv_recommendation);
        coordinator_layout = rootView.findViewById(R.id.coordinator);
        sliderLabel = rootView.findViewById(R.id.tv_label);


        // The empty-cart layout starts visible while no recommendations are held. It is hidden
        // once the cart has products or a non-empty slider is bound.
        if (retailItemCommList == null) {
            mEmptyLinearLayout.setVisibility(View.VISIBLE);
        }

        initRemoteProgressionData();

        return rootView;
    }

    /**
     * Reads the progress-bar setup from remote config. When the JSON string is empty, the previous
     * model (null after release) is kept instead of being parsed.
     */
    private void initRemoteProgressionData() {
        String dataJson = AppRemoteConfig.getInstance().getConfigJson("progressionBarList");

        if (!TextUtils.isEmpty(dataJson)) {
            remoteCartProgressModel = new Gson().fromJson(dataJson, RemoteCartProgressModel.class);
        }
    }

    /**
     * Loads the countdown-timer URL from remote config into the WebView through UiUtil.
     */
    private void loadCountDownTimer() {
        String CountDownUrl = AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERURL();
        UiUtil.loadWebview(webViewCountDownTimer, CountDownUrl);
    }

    /**
     * Forces a server refresh of the cart. On success it stops the spinner, shows the stock alert
     * if needed and redraws through updateShoppingCart. On failure it hides the alert, shows a
     * sync-failed toast and stops the spinner. Unlike callSyncService, it does not check
     * connectivity first, and it also shows an out-of-stock toast.
     */
    public void refreshSync() {
        try {
            mShoppingCartManager.refreshShoppingCart(new ServiceCallback<Boolean>() {
                @Override
                protected void done(final Boolean result, final Exception ex) {
                    // The refresh finishes asynchronously, possibly after the fragment was
                    // detached. In that case the views are null and nothing is changed.
                    if (isAdded() && mRecyclerView != null) {
                        if (result != null && result) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // The saved bag error is JSON under "bagerrorbody", with "" as the
                            // default. Gson returns null for empty input, so a missing entry takes
                            // the branch that hides the alert.
                            final ErrorShoppingBag bagErrorMsg = new Gson().fromJson(requireContext().getSharedPreferences("bagpref", Context.MODE_PRIVATE).getString("bagerrorbody", ""), ErrorShoppingBag.class);
                            if (bagErrorMsg != null) {
                                if (bagErrorMsg.getmErrorCode() != null && bagErrorMsg.getmErrorCode().equalsIgnoreCase("10001")
                                ) {
                                    UiUtil.showCustomToast(R.string.error_message_out_of_stock, requireContext());
                                    mErrorView.setVisibility(View.VISIBLE);
                                    mErrorView.setText(R.string.stock_changes);
                                } else {
                                    mErrorView.setVisibility(View.GONE);
                                }
                            } else {
                                mErrorView.setVisibility(View.GONE);
                            }
                            // The sync only updates the manager's data, so the cart is fetched
                            // again to redraw the list and footer.
                            updateShoppingCart();
                        } else {


                            // A failed or null result hides any stale stock alert before the
                            // failure toast is shown.
                            mErrorView.setVisibility(View.GONE);
                            UiUtil.showCustomToast(getResources().getString(R.string.cart_sync_failed), requireContext());
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            });
        } catch (Exception ignored) {
            Timber.e("Some Exception Occured!");
        }


    }


    /**
     * Fetches the cart and shows either the empty state or the product list. Every view is
     * null-checked because this also runs from sync and adapter callbacks. An existing adapter is
     * reused instead of recreated.
     */
    private void updateShoppingCart() {
        try {
            if (getActivity() != null) {
                mShoppingCartManager.fetchShoppingCart(new ServiceCallback<ShoppingCartModel>() {
                    @Override
                    protected void done(final ShoppingCartModel shoppingCartModel, final Exception ex) {
                        // requireNonNull makes a null cart model throw NullPointerException here,
                        // before the view check.
                        final Collection<RetailItemCommunication> productsList = Objects.requireNonNull(shoppingCartModel).getProductList();

                        if (mRecyclerView == null) {
                            return;
                        }
                        // With no receipt, totalPrice keeps its previous value, which the footer
                        // then shows again.
                        if (shoppingCartModel.getReceipt() != null) {
                            final float total = Objects.requireNonNull(shoppingCartModel.getReceipt()).getOnlineTotal();
                            totalPrice = total;
                        }
                        // Empty cart: the adapter is cleared and the slider and its label are
                        // shown. The footer is hidden. This branch does not touch the empty
                        // layout; bindForYouSlider hides it when recommendations arrive.
                        if (productsList == null || productsList.isEmpty()) {
                            if (mShoppingCartAdapter != null) {

                                mShoppingCartAdapter.refreshList(remoteCartProgressModel, new ArrayList<>());

                            }
                            // Recommendations are requested only once per view lifetime. After the
                            // first bind, retailItemCommList is non-null and the existing slider
                            // is just shown again.
                            if (retailItemCommList == null) {
                                getForYouRecommendation();
                            }

                            if (foryouSliderLayout != null) {
                                foryouSliderLayout.setVisibility(View.VISIBLE);
                            }
                            if (sliderLabel != null) {
                                sliderLabel.setVisibility(View.VISIBLE);
                            }
                            if (mPriceViewLayout != null)
                                mPriceViewLayout.setVisibility(View.GONE);
                        } else {
                            if (mPriceViewLayout != null)
                                mPriceViewLayout.setVisibility(View.VISIBLE);
                            if (mEmptyLinearLayout != null)
                                mEmptyLinearLayout.setVisibility(View.GONE);
                            if (foryouSliderLayout != null) {
                                foryouSliderLayout.setVisibility(View.GONE);
                            }
                            if (sliderLabel != null) {
                                sliderLabel.setVisibility(View.GONE);
                            }
                            // The first non-empty fetch creates the adapter. The fragment is
                            // passed three times, once for each listener interface, and the lambda
                            // opens the tapped product's page.
                            if (mShoppingCartAdapter != null) {
                                mShoppingCartAdapter.refreshList(remoteCartProgressModel, new ArrayList<>(productsList));
                            } else {
                                mRecyclerView.setHasFixedSize(true);
                                mShoppingCartAdapter = new ShoppingCartAdapter(
                                        requireContext(),
                                        ShoppingCartFragment.this,
                                        ShoppingCartFragment.this,
                                        ShoppingCartFragment.this,
                                        (i, productIndex, retailItemCommunication) -> startPip(retailItemCommunication));
                                mRecyclerView.setAdapter(mShoppingCartAdapter);
                                mShoppingCartAdapter.refreshList(remoteCartProgressModel, new ArrayList<>(productsList));
                            }


                            // The count comes from the manager's total quantity, not from
                            // productsList.size(). For example, a cart with 2 lines of 3 units
                            // each gives 6 if the manager counts units, and 6 selects the plural
                            // form used for the text.
                            if (mTvTotalItems != null)
                                mTvTotalItems.setText(getResources().
                                        getQuantityString(R.plurals.numberofitems, mShoppingCartManager.getTotalProductInCart(),
                                mShoppingCartManager.getTotalProductInCart()));


                            // totalPrice is held as a double, so it is cast back to float for the
                            // manager's currency formatting.
                            if (mTvTotalPrice != null)
                                mTvTotalPrice.setText(
                               mShoppingCartManager.getPriceWithCurrency((float) totalPrice));

                        }
                        // The slider's visibility may have just changed, so the pull-to-refresh
                        // rule is checked again.
                        showHidePullToRefresh();
                    }
                });
            }
        } catch (IllegalStateException e) {
            Timber.e("Activity is null");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * After releaseInstances, the manager and activity references are dropped too. Callbacks that
     * arrive later then return early at their null checks.
     */
    @Override
    public void onDetach() {
        releaseInstances();

        mWelcomeScreenActions = null;
        mShoppingCartManager = null;
        super.onDetach();
    }

    /**
     * Same rendering as updateShoppingCart, with these differences: it always builds a new adapter
     * for a non-empty cart, always requests recommendations for an empty one, and takes the total
     * directly from the receipt. Its only liveness guard is mShoppingCartManager, so the views are
     * used without null checks.
     */
    private void initShoppingCart() {
        try {
            if (getActivity() != null) {
                mShoppingCartManager.fetchShoppingCart(new ServiceCallback<ShoppingCartModel>() {
                    @Override
                    protected void done(final ShoppingCartModel shoppingCartModel, final Exception ex) {
                        // The model is used before the manager check, so the check guards only the
                        // view updates that follow.
                        final Collection<RetailItemCommunication> productsList = shoppingCartModel.getProductList();
                        final Receipt receipt = shoppingCartModel.getReceipt();

                        // mShoppingCartManager is nulled in onDetach, so a fetch that finishes
                        // after detaching stops here.
                        if (mShoppingCartManager == null) {
                            return;
                        }
                        if (productsList == null || productsList.isEmpty()) {
                            if (mShoppingCartAdapter != null) {
                                mShoppingCartAdapter.refreshList(remoteCartProgressModel, new ArrayList<>());
                            }
                            foryouSliderLayout.setVisibility(View.VISIBLE);
                            mPriceViewLayout.setVisibility(View.GONE);
                            sliderLabel.setVisibility(View.VISIBLE);
                            // Unlike updateShoppingCart, recommendations are requested again on
                            // every empty-cart load, which rebinds the slider each time.
                            getForYouRecommendation();
                        } else {
                            mPriceViewLayout.setVisibility(View.VISIBLE);
                            mEmptyLinearLayout.setVisibility(View.GONE);
                            foryouSliderLayout.setVisibility(View.GONE);
                            sliderLabel.setVisibility(View.GONE);
                            mRecyclerView.setHasFixedSize(true);
                            mShoppingCartAdapter = new ShoppingCartAdapter(requireContext(),
                                    ShoppingCartFragment.this,
                                    ShoppingCartFragment.this,
                                    ShoppingCartFragment.this,
                                    (i, productIndex, retailItemCommunication) -> {
                                        startPip(retailItemCommunication);
                                    });
                            mRecyclerView.setAdapter(mShoppingCartAdapter);
                            if (mShoppingCartAdapter != null)
                                mShoppingCartAdapter.refreshList(remoteCartProgressModel, new ArrayList<>(productsList));
                            mTvTotalItems.setText(getResources().
                                    getQuantityString(R.plurals.numberofitems, mShoppingCartManager.getTotalProductInCart(),
                                    mShoppingCartManager.getTotalProductInCart()));

                            // A non-empty cart is expected to have a receipt here. No null check
                            // is made before getOnlineTotal.
                            totalPrice = receipt.getOnlineTotal();
                            mTvTotalPrice.setText(
                                    mShoppingCartManager.getPriceWithCurrency(receipt.getOnlineTotal())
                            );
                        }
                        showHidePullToRefresh();
                    }
                });
            }
        } catch (IllegalStateException e) {
            Timber.e("Activity is null");
        }
    }


    /**
     * Opens the product detail page through the host activity, using the item number and item
     * type. Cart rows and slider cards share this path.
     */
    private void startPip(final RetailItemCommunication retailItemCommunication) {
        mWelcomeScreenActions
                .navigateToProduct(
                        retailItemCommunication.getItemNo(),
                        retailItemCommunication.getItemType()
                );
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The observer is tied to the view lifecycle, so it stops with the view. Null emissions
        // are ignored, and the last known refresh state stays.
        NetworkLiveData.getInstance(requireContext()).observe(getViewLifecycleOwner(), isNetworkAvailable -> {
            if (isNetworkAvailable != null) {
                updateRefreshEnabledState(isNetworkAvailable);
            }
        });
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERACTION();

        // A logged-in user's session is checked first, and checkout opens only on a true result
        // while the view is alive. A false or null result does nothing. Guests go straight to
        // checkout.
        if (id == R.id.btn_checkout) {
            if (UserService.getInstance().getUser().isLoggedIn()) {
                mShoppingCartManager.checkSession(new ServiceCallback<Boolean>() {
                    @Override
                    protected void done(final Boolean result, final Exception ex) {
                        if (result != null && result) {
                            if (mRecyclerView != null) {
                                goToCheckout();
                            }
                        }
                    }
                });
            } else {
                goToCheckout();
            }
        }

    }

    /**
     * Starts the checkout activity, then reports begin-checkout analytics with the currency symbol
     * and the last totalPrice shown in the footer.
     */
    private void goToCheckout() {
        final Intent intent = ApiHelper.CheckoutActivityApi.getCheckoutAcivityIntent(requireContext());

        startActivity(intent);

        AnalyticsWebInterface.beginCheckoutAnalytics(AppConfigManager.getCurrencySymbol(), totalPrice);


    }

    @Override
    public void onDataChanged() {
        updateShoppingCart();
    }

    @Override
    public void onResume() {
        super.onResume();
        initShoppingCart();
        callSyncService();
    }

    /**
     * Runs only when online; otherwise it just logs. On success with a live view, it applies the
     * same stock-alert rule as refreshSync, without the toast, and redraws through
     * updateShoppingCart. Any exception inside the callback is logged and dropped.
     */
    private void callSyncService() {
        if (ConnectivityUtil.isConnectionAvailable(requireContext())) {
            ShoppingCartManager.getInstance().refreshShoppingCart(new ServiceCallback<Boolean>() {
                @Override
                protected void done(final Boolean result, final Exception ex) {
                    try {
                        if (result != null && result) {
                            if (mRecyclerView != null) {
                                Timber.e("sync cart result: %s", ("success"));

                                final ErrorShoppingBag bagErrorMsg = new Gson().fromJson(requireContext().getSharedPreferences("bagpref", Context.MODE_PRIVATE).getString("bagerrorbody", ""), ErrorShoppingBag.class);
                                if (bagErrorMsg != null) {
                                    if (bagErrorMsg.getmErrorCode() != null && bagErrorMsg.getmErrorCode().equalsIgnoreCase("10001")) {
                                        mErrorView.setVisibility(View.VISIBLE);
                                        mErrorView.setText(R.string.stock_changes);
                                    } else {
                                        mErrorView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mErrorView.setVisibility(View.GONE);
                                }
                                updateShoppingCart();
                            }
                        } else {
                            Timber.e("sync cart result: %s", ("failed"));
                        }
                    } catch (Exception ignored) {
                        Timber.e("Some Exception Occured!");
                    }
                }
            });
        } else {
            Timber.e("Network not available");
        }
    }

    private void showLoader() {
        ((BaseLocaleActivity) requireActivity()).showProgressBar();
    }

    private void hideLoader() {
        ((BaseLocaleActivity) requireActivity()).hideProgressBar();
    }

    @Override
    public void onShowLoader() {
        showLoader();
    }

    @Override
    public void onHideLoader() {
        hideLoader();
    }

    /**
     * A guest with an empty cart can never pull to refresh. For everyone else, refresh is enabled
     * only while the slider is GONE, that is, while the product list is shown. For example, a
     * logged-in user with an empty cart sees the slider, so refresh is off.
     */
    private void showHidePullToRefresh() {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        // Uses the manager singleton's product list directly, since mShoppingCartManager may
        // already be null here.
        if (!UserService.getInstance().getUser().isLoggedIn() &&
                ShoppingCartManager.getInstance().getProductList().size() < 1) {
            mSwipeRefreshLayout.setEnabled(false);
        } else {

            // foryouSliderLayout is released together with mSwipeRefreshLayout, so the null check
            // above also covers this read.
            if (foryouSliderLayout.getVisibility() == View.GONE)
                mSwipeRefreshLayout.setEnabled(true);
            else
                mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Requests recommendations for the current user or guest session. They are bound only if a
     * response arrives while the view is still alive. Nothing happens after detach, because the
     * manager is then null.
     */
    private void getForYouRecommendation() {
        if (mShoppingCartManager != null)
            mShoppingCartManager.getForyouProductsRecommendation(getUserId(), new ServiceCallback<RecommendationModelResponse>() {
                @Override
                protected void done(RecommendationModelResponse response, Exception ex) throws IOException, IkeaNetworkRequestThrowable {
                    if (mRecyclerView != null && response != null) {
                        bindForYouSlider(response);
                    }
                }
            });
    }

    /**
     * A logged-in user's ID is used when it is non-empty. Otherwise the guest session ID stands
     * in, so guests also get recommendations.
     */
    private String getUserId() {

        final User user = UserService.getInstance().getUser();
        if (TextUtils.isEmpty(user.getUserId())) {

            return UserService.getInstance().getGuestSessionId();
        } else {
            return user.getUserId();
        }
    }

    /**
     * Stores the filtered recommendations and builds a slider adapter whose three actions add to
     * the shopping list, add to the cart or open the product. An empty list leaves the slider
     * unbound and the empty-cart layout visible. The adapter is attached only while sliderLabel is
     * non-null.
     */
    private void bindForYouSlider(RecommendationModelResponse response) {
        retailItemCommList = getFilteredARProducts(response.RetailItemComm);
        if (!retailItemCommList.isEmpty()) {
            recommandationAdapter = new SliderRecommendationAdapter(retailItemCommList, new SliderRecommendationAdapter.RecommendationClickListener() {
                @Override
                public void addToShoppingList(RetailItemCommunication retailItemCommunication, int position) {
                    addToWishList(retailItemCommunication, position);
                }

                @Override
                public void addToShoppingCart(int position, RetailItemCommunication retailItemCommunication) {
                    addToShopping(retailItemCommunication, position);
                }

                @Override
                public void recommendationItemClick(RetailItemCommunication retailItemCommunication, int position) {
                    startPip(retailItemCommunication);
                    // Saved so that the next bind scrolls the slider back to the card just opened.
                    soothToScroll = position;
                }
            });
            if (sliderLabel != null) {
                sliderLabel.setText(R.string.addtocart_slider_text);
                foryouSliderLayout.setHasFixedSize(true);
                foryouSliderLayout.setItemAnimator(new DefaultItemAnimator());
                foryouSliderLayout.setAdapter(recommandationAdapter);
                foryouSliderLayout.smoothScrollToPosition(soothToScroll);

                mEmptyLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * First fetches stock for the favourite store. Only when stock data is non-empty and the view
     * is alive does it check the 99-unit cap against the quantity already on the shopping list.
     * For example, 99 already listed plus 1 gives 100, so a toast is shown; 98 plus 1 gives 99, so
     * the item is added.
     */
    private void addToWishList(RetailItemCommunication retailItemCommunication, int position) {
        ProductService.getInstance().
                getProductAvailabilityAsync(new ServiceCallback<StockAvailabilityResponse>() {
                    @Override
                    protected void done(final StockAvailabilityResponse stockAvailability, final Exception ex) throws IOException, IkeaNetworkRequestThrowable {
                        if (stockAvailability != null && !stockAvailability.getStockAvailability().isEmpty() &&
                                retailItemCommunication != null && mRecyclerView != null) {
                            Timber.i("New Stock info the available");
                            retailItemCommunication.setStockAvailability(stockAvailability);

                            final String productCode = retailItemCommunication.getItemNo();
                            final String productType = retailItemCommunication.getItemType();
                            // The shopping list keys quantity by both item number and item type.
                            // The cart check in addToShopping uses the item number only.
                            final int productQuantityInWishlist = shoppingListRepository.getItemQuantity(productCode, productType);

                            if (mQuantity + productQuantityInWishlist > 99) {


                                Timber.i("The order quantity for product is limited to %d units", 99);
                                UiUtil.showCustomToast(getResources().getString(R.string.quantity_max_msg), requireActivity());
                            } else {
                                ShoppingListRepository.getInstance().addShoppingListItem(retailItemCommunication, mQuantity,
                                        new ServiceCallback<Void>() {
                                            @Override
                                            protected void done(final Void response, final Exception ex) throws IOException, IkeaNetworkRequestThrowable {
                                                // The position was captured at tap time. On
                                                // completion the card is marked as added, and the
                                                // whole slider adapter is refreshed.
                                                if (isAdded() && mRecyclerView != null) {
                                                    retailItemCommList.get(position).setProductAddedInWishlist(true);
                                                    recommandationAdapter.notifyDataSetChanged();
                                                }
                                            }


                                        });
                                // Tracking runs as soon as the add request is sent, without
                                // waiting for its result.
                                UsageTracker.i().addToSL(true,
                                        retailItemCommunication,
                                        shoppingListRepository.getShoppingBagId(),
                                        mQuantity);
                            }
                        }
                    }
                }, AppConfigManager.getInstance().getFavStore().getStoreNo(), retailItemCommunication);
    }

    /**
     * Offline, only a network toast is shown. Online, the card's bouncing-ball animation starts at
     * once and is stopped again if the cart cap would be passed, for example 99 in cart plus 1.
     * Otherwise addProduct sends the request and the animation runs until the request finishes.
     */
    private void addToShopping(RetailItemCommunication retailItemCommunication, int position) {
        if (ConnectivityUtil.isConnectionAvailable(requireActivity())) {

            retailItemCommList.get(position).setShowBouncingBallAnimation(true);
            recommandationAdapter.notifyDataSetChanged();

            final String productCode = retailItemCommunication.getItemNo();
            final int productQuantityInCart = mShoppingCartManager.getItemQuantityOfProductInCart(productCode);

            if (mQuantity + productQuantityInCart > 99) {

                retailItemCommList.get(position).setShowBouncingBallAnimation(false);
                recommandationAdapter.notifyDataSetChanged();
                Timber.i("The order quantity for product is limited to %d units", 99);
                UiUtil.showCustomToast(getResources().getString(R.string.quantity_max_msg), requireActivity());

            } else {
                addProduct(position, retailItemCommunication);
            }
        } else {
            ConnectionUIUtil.showNetworkToast(requireActivity(), false);
        }

    }

    /**
     * Stores the quantity as a string on the item and adds it to the bag. When a response arrives
     * while the view is alive, the card's animation stops and its result flag is set, whether the
     * add succeeded or not.
     */
    private void addProduct
            (final int position, final RetailItemCommunication retailItemCommunication) {
        retailItemCommunication.setQuantity(String.valueOf(mQuantity));

        mShoppingCartManager.addItemToBag(retailItemCommunication,
                new ServiceCallback<Boolean>() {
                    @Override
                    protected void done(final Boolean result, final Exception ex) throws IOException, IkeaNetworkRequestThrowable {
                        if (isAdded() && mRecyclerView != null) {
                            retailItemCommList.get(position).setShowBouncingBallAnimation(false);
                            retailItemCommList.get(position).setApiSuccessFailed(true);
                            recommandationAdapter.notifyDataSetChanged();

                            // Handler() uses the looper of the thread running the callback. The
                            // flag is cleared after 1500 ms without notifying the adapter, so the
                            // card shows the change only at the next redraw. The null check covers
                            // a release that happens during the delay.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (retailItemCommList != null) {
                                        retailItemCommList.get(position).setApiSuccessFailed(false);
                                    }
                                }
                            }, 1500);

                            // On success, stock code "10001" only shows an out-of-stock toast.
                            // Otherwise the cart is reloaded and the product is pushed to
                            // Galdalio.
                            if (result != null && result) {
                                // Same saved bag-error lookup as in the sync paths. A missing
                                // entry parses to null and counts as a plain success.
                                final ErrorShoppingBag bagErrorMsg = new Gson().fromJson(requireContext().getSharedPreferences("bagpref", Context.MODE_PRIVATE).getString("bagerrorbody", ""), ErrorShoppingBag.class);
                                if (bagErrorMsg != null) {
                                    if (bagErrorMsg.getmErrorCode() != null && bagErrorMsg.getmErrorCode().equalsIgnoreCase("10001")) {
                                        UiUtil.showCustomToast(getResources().getString(R.string.error_message_out_of_stock), requireActivity());
                                    } else {
                                        Apputils.showSnackbar(String.format(getString(R.string.product_added_successfully), retailItemCommunication.getProductName()), coordinator_layout, requireContext());
                                        // Reloads the cart so the footer and list include the new
                                        // item. This path always creates a new cart adapter.
                                        initShoppingCart();
                                        addAndUpdateGaldalio(retailItemCommunication);
                                    }
                                } else {
                                    Apputils.showSnackbar(String.format(getString(R.string.product_added_successfully), retailItemCommunication.getProductName()), coordinator_layout, requireContext());
                                    initShoppingCart();
                                    addAndUpdateGaldalio(retailItemCommunication);
                                }
                            } else {
                                // A false or null result shows only a failure toast. The cart is
                                // not reloaded.
                                UiUtil.showCustomToast(getResources().getString(R.string.failed_add_product_cart), requireContext());

                            }
                        }
                    }
                });

    }
    /**
     * Passes the item number, name and price to the call manager. A null number or name throws
     * NullPointerException. A price string that Float.valueOf cannot parse throws
     * NumberFormatException.
     */
    private void addAndUpdateGaldalio(final RetailItemCommunication retailItemCommunication) {
        // add the product in live galdalio library
        final GaldalioCallManager callManager = new GaldalioCallManager();
        callManager.addAndUpdateProduct(Objects.requireNonNull(retailItemCommunication.getItemNo()), Objects.requireNonNull(retailItemCommunication.getProductName()),
                Objects.requireNonNull(Float.valueOf(retailItemCommunication.getPrice())).floatValue());
    }
    /**
     * Detaches the cart adapter from the RecyclerView before dropping the references. It then
     * nulls every view and the held data, so later callbacks fail their guards and return.
     */
    @Override
    public void releaseInstances() {

        mRecyclerView.setAdapter(null);

        mRecyclerView = null;

        mEmptyLinearLayout = null;
        mPriceViewLayout = null;
        mSwipeRefreshLayout = null;

        mShoppingCartAdapter = null;

        mTvTotalPrice = null;
        mTvTotalPriceView = null;
        mTvTotalItems = null;
        mErrorView = null;
        webViewCountDownTimer = null;
        foryouSliderLayout = null;
        shoppingListRepository = null;
        retailItemCommList = null;
        recommandationAdapter = null;
        coordinator_layout = null;
        sliderLabel = null;
        remoteCartProgressModel = null;
        super.releaseInstances();
    }

    /**
     * Returns the given list as is, the same reference and unfiltered, so a null list from the
     * response passes through unchanged.
     */
    private List<RetailItemCommunication> getFilteredARProducts(final List<RetailItemCommunication> data) {
        return data;
    }


}
