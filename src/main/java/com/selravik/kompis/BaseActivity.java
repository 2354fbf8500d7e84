/*
 * Base screen behaviour for activities: it shows a shopping-list merge dialog, forces a logout
 * popup when login is disabled, and offers cart helpers for subclasses. Merge results arrive three
 * ways: from the saved state or a pending service result in onCreate, or through a listener while
 * the activity is started. The logout check runs on every resume and whenever KillSwitchManager
 * pushes a changed config. The merge listener and kill-switch callback are registered in onStart
 * and removed in onStop. The cart helpers send requests through ShoppingCartManager and, on
 * success, refresh a ShoppingCartFragment if one is shown in R.id.content.
 */
package com.selravik.kompis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.google.gson.Gson;
import com.selravik.kompis.apicall.ApiService;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.analytics.DeveloperAnalyticsUtil;
import com.selravik.kompis.base.config.model.KillSwitchConfig;
import com.selravik.kompis.base.killswitch.KillSwitchManager;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.model.ErrorShoppingBag;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.util.Util;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.network.service.ShoppingListSyncService;
import com.selravik.kompis.shoppinglist.shopping.ShoppingCartFragment;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * KillSwitchManager delivers config lists to onDataChanged through ManagerCallback, and CleverTap
 * routes in-app button clicks through InAppNotificationButtonListener to the abstract
 * onInAppButtonClick.
 */
public abstract class BaseActivity extends IkeaBaseActivity implements BaseManager.ManagerCallback<KillSwitchConfig>, InAppNotificationButtonListener {

    /**
     * Bundle keys that carry a visible sync dialog across activity recreation; onSaveInstanceState
     * writes them and onCreate reads them.
     */
    private static final String SYNC_MESSAGE = "SYNC_MESSAGE";
    private static final String IS_SYNC_POPUP_VISIBLE = "IS_SYNC_POPUP_VISIBLE";
    /**
     * The most recently shown sync dialog; onSaveInstanceState checks whether it is still showing.
     */
    private CustomPopUp mShowSyncDialog;
    /**
     * Raw merge result behind the current sync dialog, kept so the same dialog can be rebuilt
     * after recreation.
     */
    private String mSyncMessage;
    /**
     * Kept so repeated checks do not stack a second logout popup, and so the popup can be
     * dismissed once login is allowed again.
     */
    private CustomPopUp mLogutPopup;
    /**
     * Last kill-switch config seen, compared in onDataChanged to detect a change; null means none
     * has arrived or the last list was empty.
     */
    private KillSwitchConfig mKillSwitchConfig;
    private CleverTapAPI cleverTapDefaultInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // CleverTapManager can return null, in which case no in-app listener is set and pending
        // in-app notifications are not resumed.
        cleverTapDefaultInstance = CleverTapManager.getInstance();
        if (cleverTapDefaultInstance != null) {
            cleverTapDefaultInstance.setInAppNotificationButtonListener(this);
            // to process pending In-App Notifications.
            cleverTapDefaultInstance.resumeInAppNotifications();
        }

        // A pending result from the sync service overrides the saved one. For example, if
        // "Duplicates" was saved but the service now holds "MergeListValues", the merged text is
        // shown.
        String message = "";
        if (savedInstanceState != null && savedInstanceState.getBoolean(IS_SYNC_POPUP_VISIBLE, false)) {
            message = savedInstanceState.getString(SYNC_MESSAGE, "");
        }
        if (!TextUtils.isEmpty(ShoppingListSyncService.getInstance().getShoppingListMergeResult())) {
            message = ShoppingListSyncService.getInstance().getShoppingListMergeResult();
        }
        if (!TextUtils.isEmpty(message)) {
            showSyncDialog(message);
        }
    }

    /**
     * Held in a field so the same listener instance is passed to both addMergeListener and
     * removeMergeListener.
     */
    private final ShoppingListSyncService.ShoppingCartMergeListener mShoppingCartMergeListener = this::showSyncDialog;


    @Override
    protected void onStart() {
        super.onStart();

        // Both registrations last only from onStart to onStop, so the service and the manager stop
        // calling back into this activity once it is stopped.
        if (ShoppingListSyncService.getInstance() != null) {
            ShoppingListSyncService.getInstance().addMergeListener(mShoppingCartMergeListener);
        }
        if (KillSwitchManager.getInstance() != null) {
            KillSwitchManager.getInstance().registerCallback(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (ShoppingListSyncService.getInstance() != null) {
            ShoppingListSyncService.getInstance().removeMergeListener(mShoppingCartMergeListener);
        }
        if (KillSwitchManager.getInstance() != null) {
            KillSwitchManager.getInstance().unregisterCallback(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The kill-switch callback is unregistered while stopped, so a config change made in the
        // background is only caught by re-checking here.
        showLogoutPopUpIfLoginDisabled();
    }

    /**
     * Clears the service's stored result so the next activity's onCreate does not show the same
     * dialog again. Results match case-insensitively, so "duplicates" selects
     * merged_with_duplicates. An unknown result is logged and the dialog shows empty_text.
     */
    private void showSyncDialog(String result) {
        mSyncMessage = result;
        ShoppingListSyncService.getInstance().clearSyncMergeResult();

        int text = R.string.empty_text;
        if ("MergeListValues".equalsIgnoreCase(result)) {
            text = R.string.merged;
        } else if ("Duplicates".equalsIgnoreCase(result)) {
            text = R.string.merged_with_duplicates;
        } else {
            Timber.e("Unknown sync merge result: %s", result);
        }

        mShowSyncDialog = new CustomPopUp.CustomPopUpBuilder(BaseActivity.this, getString(R.string.ok), getString(text)).build();
        mShowSyncDialog.show();
    }

    /**
     * True only for a logged-in user while the app config reports login as disabled.
     */
    private boolean needShowLogout() {
        return UserService.getInstance().getUser().isLoggedIn()
                && !AppConfigManager.getInstance().isLoginEnabled();
    }

    @Override
    public void onDataChanged(List<KillSwitchConfig> data) {
        // Resetting to null makes the next non-empty list count as a change, which triggers the
        // logout check again.
        if (data.isEmpty()) {
            mKillSwitchConfig = null;
            return;
        }

        KillSwitchConfig killSwitchConfig = data.get(0);
        // Only the first list element is used. On the first delivery mKillSwitchConfig is null, so
        // equals returns false and the logout check runs.
        if (!killSwitchConfig.equals(mKillSwitchConfig)) {
            // Re-check if killswitch has changed.
            showLogoutPopUpIfLoginDisabled();
        }
        mKillSwitchConfig = killSwitchConfig;
    }

    private void showLogoutPopUpIfLoginDisabled() {
        if (needShowLogout()) {
            // A new popup is built only if none is currently showing, so repeated resumes or
            // config pushes do not stack popups.
            if (mLogutPopup == null || !mLogutPopup.isShowing()) {
                CustomPopUp.CustomPopUpBuilder builder = new CustomPopUp.CustomPopUpBuilder(BaseActivity.this,
                        getString(R.string.ok), this.getString(R.string.log_out_disable_title));
                builder.setBodyText(getString(R.string.log_out_disable_message));
                // Not cancelable, so the popup stays until the OK button runs the logout below.
                builder.setCancelable(false);
                builder.setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
                    @Override
                    public void onPrimaryBtnClick() {
                        // After logout the cart state is reset and getGuestCookie is called, but
                        // only if the cart manager exists.
                        UserService.getInstance().logout();
                        if (ShoppingCartManager.getInstance() != null) {
                            ShoppingCartManager.getInstance().reset();
                            ShoppingCartManager.getInstance().getGuestCookie();
                        }
                    }
                });

                mLogutPopup = builder.build();
                mLogutPopup.show();

                // Records the kill-switch login flag and whether any config has been loaded, to
                // help explain why the logout happened.
                DeveloperAnalyticsUtil.logEvent(String.format("User was logged out, killswitch isLoginEnabled: %b, hasConfig: %b",
                        AppConfigManager.getInstance().getKillSwitchConfig().isLoginEnabled(),
                        AppConfigManager.getInstance().hasConfig()));
            }
        } else {
            // Login is allowed again or the user is logged out, so any logout popup still on
            // screen is dismissed.
            if (mLogutPopup != null && mLogutPopup.isShowing()) {
                mLogutPopup.dismiss();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // State is saved only while the dialog is visible, so a dismissed dialog is not restored
        // in onCreate.
        if (mShowSyncDialog != null && mShowSyncDialog.isShowing()) {
            outState.putBoolean(IS_SYNC_POPUP_VISIBLE, mShowSyncDialog.isShowing());
            outState.putString(SYNC_MESSAGE, mSyncMessage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each subclass must handle CleverTap in-app button clicks. The map holds the key-value pairs
     * attached to the clicked button.
     */
    @Override
    public abstract void onInAppButtonClick(final HashMap<String, String> hashMap);

    /**
     * Builds the "<type>,<productId>" id the products call expects. For example, product
     * "12345678" not from Galdalio gives "art,12345678". From Galdalio, the type comes from
     * Util.getArticleType, and an empty id or empty type leaves id empty.
     */
    public void fetchRetailItemCommunicationObject(final String productId, final boolean isShowProgress, final boolean isFromGaldaLio) {
        String id = "";
        if (isFromGaldaLio) {
            if (productId != null && !productId.isEmpty()
                    && ! Util.getArticleType(productId).isEmpty()) {
                id = Util.getArticleType(productId) + "," + productId;
            }
        } else {
            id = "art" + "," + productId;
        }
        // An empty id makes no request and shows no progress or toast, so an invalid product id
        // from Galdalio fails silently.
        if (!id.isEmpty()) {
            if (isShowProgress) {
                showProgressBar();
            }
            // A new ApiService proxy is created from the shared Retrofit instance on every call.
            ApiService service = RetrofitHelper.getRetrofit().create(ApiService.class);

            // Products are requested for the configured retail and language codes; only the first
            // item of a non-empty response is added to the cart.
            service.getProducts(AppConfigManager.getInstance().getRetailCode(), AppConfigManager.getInstance().getLanguageCode(), id).enqueue(new Callback<List<RetailItemCommunication>>() {
                @Override
                public void onResponse(Call<List<RetailItemCommunication>> call, Response<List<RetailItemCommunication>> response) {
                    RetailItemCommunication communication;
                    if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                        communication = response.body().get(0);
                        addToCart(communication);
                    } else {
                        // On a non-success response or an empty body, progress is hidden and the
                        // failure toast is shown here. On success, addToCart takes over hiding the
                        // progress bar.
                        hideProgressBar();
                        UiUtil.showCustomToast(getResources().getString(R.string.failed_add_product_cart), BaseActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<List<RetailItemCommunication>> call, Throwable t) {
                    hideProgressBar();
                    UiUtil.showCustomToast(getResources().getString(R.string.failed_add_product_cart), BaseActivity.this);
                }
            });
        }
    }

    /**
     * Adds one unit of the item to the cart. Each exit path hides the progress bar that
     * fetchRetailItemCommunicationObject may have shown.
     */
    public void addToCart(RetailItemCommunication retailItemComm) {
        // cancel request when there is no internet
        if(!ConnectivityUtil.isConnectionAvailable(this)){
            hideProgressBar();
            ConnectionUIUtil.showNetworkToast(this, false);
            return;
        }
        String productCode = retailItemComm.getItemNo();
        ShoppingCartManager shoppingCartManager = ShoppingCartManager.getInstance();
        // The limit counts the unit about to be added. If 98 are in the cart, 99 passes; if 99 are
        // in the cart, 100 exceeds the limit and the request is rejected.
        int itemQuantity = shoppingCartManager.getItemQuantityOfProductInCart(productCode) + 1;
        if (itemQuantity > 99) {
            Timber.i("The order quantity for product is limited to %d units", 99);
            hideProgressBar();
            UiUtil.showCustomToast(getResources().getString(R.string.quantity_max_msg_cart), this);
        } else {
            // The request carries a quantity of one unit, however many are already in the cart.
            retailItemComm.setQuantity(String.valueOf(1));
            try{
                shoppingCartManager.addItemToBag(retailItemComm, new ServiceCallback<Boolean>() {
                    @Override
                    public void done(Boolean success, Exception e) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1500);
                        if (success != null && success) {
                            // A successful callback can still carry an error body that was saved
                            // in the "bagpref" preferences. An empty stored string makes Gson
                            // return null, which counts as no error.
                            SharedPreferences prefs;
                            Gson gson = new Gson();
                            prefs = IkeaApplication.Companion.getContext().getSharedPreferences("bagpref", Context.MODE_PRIVATE);
                            String mErrorString = prefs.getString("bagerrorbody", "");
                            ErrorShoppingBag errorObj = gson.fromJson(mErrorString, ErrorShoppingBag.class);
                            // Error code "10001" shows the out-of-stock toast instead of the added
                            // toast, even though success is true.
                            if (errorObj != null && errorObj.getmErrorCode() != null && errorObj.getmErrorCode().equalsIgnoreCase("10001")) {
                                hideProgressBar();
                                UiUtil.showCustomToast(getResources().getString(R.string.error_message_out_of_stock), BaseActivity.this);
                            } else {
                                hideProgressBar();
                                // The product_added_successfully string is formatted with the
                                // product name.
                                String mProductAddedToast = String.format(getString(R.string.product_added_successfully), retailItemComm.getProductName());
                                UiUtil.showCustomToast(mProductAddedToast, BaseActivity.this);
                                // Only a ShoppingCartFragment in the main content container is
                                // refreshed, so other screens are left untouched.
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
                                if (fragment != null) {
                                    if (fragment instanceof ShoppingCartFragment) {
                                        ((ShoppingCartFragment) fragment).refreshSync();
                                    }
                                }
                            }

                        } else {
                            // A false or null success value, with any exception passed in, only
                            // produces the generic failure toast.
                            hideProgressBar();
                            UiUtil.showCustomToast(getResources().getString(R.string.failed_add_product_cart), BaseActivity.this);
                        }
                    }
                });}
            catch (Exception e){
                hideProgressBar();
                Timber.e("Some Exception Occurred!");
                UiUtil.showCustomToast(getResources().getString(R.string.failed_add_product_cart), BaseActivity.this);
            }
        }
    }

    /**
     * Removes the first cart item whose item number exactly matches the given id. requireNonNull
     * throws a NullPointerException if the cart manager is missing, and when nothing matches, no
     * request is made.
     */
    public void removeProductFromCart (String galdalioProductID) {
        Collection<RetailItemCommunication> retailItemCommunicationItemList = Objects.requireNonNull(ShoppingCartManager.getInstance()).getProductList();
        RetailItemCommunication retailItemCommunication = null;
        if (retailItemCommunicationItemList != null && !retailItemCommunicationItemList.isEmpty()) {
            for (RetailItemCommunication retailItem : retailItemCommunicationItemList) {
                // Null items and items with a null or empty item number are skipped, so an empty
                // id can never match.
                if (retailItem != null && retailItem.getItemNo() != null && !retailItem.getItemNo().isEmpty()) {
                    if (retailItem.getItemNo().equals(galdalioProductID)) {
                        retailItemCommunication = retailItem;
                        break;
                    }
                }
            }
        }

        if (retailItemCommunication != null) {
            RetailItemCommunication finalRetailItemCommunication = retailItemCommunication;
            try{
                ShoppingCartManager.getInstance().removeProduct(retailItemCommunication, new ServiceCallback<Boolean>() {
                    @Override
                    protected void done(Boolean s, Exception e) {
                        if (s != null && s) {
                            // The cart fragment is refreshed only when the removed item has both a
                            // non-empty item number and a non-empty product name.
                            if (finalRetailItemCommunication != null && finalRetailItemCommunication.getItemNo() != null && !finalRetailItemCommunication.getItemNo().isEmpty() && finalRetailItemCommunication.getProductName() != null && !finalRetailItemCommunication.getProductName().isEmpty()) {
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
                                if (fragment instanceof ShoppingCartFragment) {
                                    ((ShoppingCartFragment) fragment).refreshSync();
                                }
                            }
                        } else {
                            // A failed removal is only logged; the user sees no toast.
                            Timber.e("Agent deleted product from the his cart but the product is unable to delete from the shopping cart!");
                        }
                    }
                });}
            catch (Exception e){
                // Catches exceptions thrown while starting the removal request; the request is
                // then simply dropped.
                Timber.e("Some Exception Occured!");
            }

        }
    }

    /**
     * Uses the same lookup as removeProductFromCart, then sends the found item with its quantity
     * replaced by the given string. When nothing matches, nothing happens.
     */
    public void updateProductInCart(String galdalioProductID,String quantity){
        Collection<RetailItemCommunication> retailItemCommunicationItemList = Objects.requireNonNull(ShoppingCartManager.getInstance()).getProductList();
        RetailItemCommunication retailItemCommunication = null;
        if (retailItemCommunicationItemList != null && !retailItemCommunicationItemList.isEmpty()) {
            for (RetailItemCommunication retailItem : retailItemCommunicationItemList) {
                if (retailItem != null && retailItem.getItemNo() != null && !retailItem.getItemNo().isEmpty()) {
                    if (retailItem.getItemNo().equals(galdalioProductID)) {
                        retailItemCommunication = retailItem;
                        break;
                    }
                }
            }
        }

        if (retailItemCommunication != null) {
            RetailItemCommunication finalRetailItemCommunication = retailItemCommunication;
            // The quantity is set on the found item before the request is made, and it is not
            // restored if the update fails.
            retailItemCommunication.setQuantity(quantity);
            try {
                ShoppingCartManager.getInstance().updateProduct(retailItemCommunication, new ServiceCallback<Boolean>() {
                    @Override
                    protected void done(Boolean s, Exception e) {
                        if (s != null && s) {
                            // Uses the same refresh condition as removal: a non-empty item number
                            // and product name are both required.
                            if (finalRetailItemCommunication != null && finalRetailItemCommunication.getItemNo() != null && !finalRetailItemCommunication.getItemNo().isEmpty() && finalRetailItemCommunication.getProductName() != null && !finalRetailItemCommunication.getProductName().isEmpty()) {
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
                                if (fragment instanceof ShoppingCartFragment) {
                                    ((ShoppingCartFragment) fragment).refreshSync();
                                }
                            }
                        } else {
                            // The update-failure path logs the same message as the removal path.
                            Timber.e("Agent deleted product from the his cart but the product is unable to delete from the shopping cart!");
                        }
                    }
                });
            }catch (Exception e){
                Timber.e("Some Exception Occured!");
            }
        }
    }

    /**
     * Drops the references to the dialogs, the cached config and the CleverTap instance, then
     * returns whatever the superclass reports.
     */
    @Override
    public boolean releaseInstance() {
        // Clear all resources held by BaseActivity
        mSyncMessage = null;
        mShowSyncDialog = null;
        mLogutPopup = null;
        mKillSwitchConfig = null;
        cleverTapDefaultInstance = null;
        return super.releaseInstance();
    }
}
