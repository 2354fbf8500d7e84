/*
 * Builds explicit Intents that open the app's own screens by fully qualified class name, so
 * callers need no compile-time reference to those activity classes. Each nested class pairs public
 * extra-key constants with static factory methods, and the receiving activity must read back the
 * same keys with the same value types. The package half of every ComponentName comes from the
 * caller's Context, and the class half is a hard-coded string. One nested class changes a
 * component's enabled state instead of building an Intent. No instance state is kept anywhere.
 */
package com.selravik.kompis.base.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * This class is to help others to get component name of specific class.
 */

public class ApiHelper {

    /**
     * Used only as a prefix for class names, never as the package argument, so the checkout intent
     * resolves to the running package plus the class "com.selravik.kompis.CheckoutActivity".
     */
    private static final String PACKAGE_NAME = "com.selravik.kompis";
    public static final String FROM = "FROM";

    /**
     * Passed as a Serializable extra under FROM by the product-detail builders here and by
     * ScanAndShopApiHelper, so receivers read the origin with one key and one enum type.
     */
    public enum From {UNKNOWN, SCAN, SCAN_SHOP, IN_STOCK_NOTIFICATION, SHOPPING_LIST, SEARCH, LOCAL_PRODUCTS, ADDITIONAL_PRODUCTS, AR}

    private ApiHelper() {
    }

    /**
     * Please use this method to get an intent to SplashActivity
     *
     * <p/>
     * real activity name is com.selravik.kompis.SplashActivity
     */
    public static class SplashActivityApi {
        /**
         * Unlike the other builders this sets ACTION_MAIN as well as the explicit component; the
         * component alone decides which activity starts.
         */
        public static Intent getSplashActivityIntent(Context context) {
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(context.getPackageName(),
                    "com.selravik.kompis.SplashActivity"));
            Timber.d("get intent: %s", intent.getComponent());
            return intent;
        }
    }

    /**
     * Please use this class to get the intent of product details activity.
     */
    public static class ProductDetailsActivityApi {
        public static final int REQUEST_CODE = 3048;
        private static final String PIP_ACTIVITY = "com.selravik.product.ProductDetailsActivity";
        public static final String PRODUCT_ID = "PRODUCT_ID";
        public static final String PRODUCT_TYPE = "PRODUCT_TYPE";
        public static final String PRODUCT = "PRODUCT";
        private static final String AR_ACTIVITY =
            "com.selravik.kompis.argumentreality.activity.ARMainUnityActivity";
        public static final String RETAIL_ITEM_COMM = "retailItemCom";

        /**
         * Carries only the id and type strings under PRODUCT_ID and PRODUCT_TYPE, with no PRODUCT
         * extra. The receiver must therefore handle both this shape and the one from the overload
         * below; null strings are stored as null extras.
         */
        public static Intent getProductDetailsActivityIntent(final Context context,
            final String productId,
            final String productType, final From from) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                PIP_ACTIVITY));
            intent.putExtra(PRODUCT_ID, productId);
            intent.putExtra(PRODUCT_TYPE, productType);
            intent.putExtra(FROM, from);
            Timber.d("get intent: %s", intent.getComponent());
            return intent;
        }

        /**
         * Carries the whole item under PRODUCT instead of the id and type, so a receiver finding
         * no PRODUCT_ID should fall back to this key.
         */
        public static Intent getProductDetailsActivityIntent(final Context context,
            final RetailItemCommunication retailItemCommunication, final From from) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                PIP_ACTIVITY));
            intent.putExtra(PRODUCT, retailItemCommunication);
            intent.putExtra(FROM, from);
            Timber.d("get intent: %s", intent.getComponent());
            return intent;
        }

        /**
         * The item goes in through a Bundle under RETAIL_ITEM_COMM ("retailItemCom"), not PRODUCT.
         * putExtras copies the bundle's entries into the intent, so the AR screen reads it as an
         * ordinary Serializable extra under that key. No FROM extra is added.
         */
        public static Intent getARActivityIntent(final Context context,
            final RetailItemCommunication retailItemCommunication) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                AR_ACTIVITY));
            final Bundle bundle = new Bundle();
            bundle.putSerializable(RETAIL_ITEM_COMM, retailItemCommunication);
            intent.putExtras(bundle);
            Timber.d("get intent: %s", intent.getComponent());
            return intent;
        }

    }

    /**
     * Please use this class to get the intent of checkout activity.
     */
    public static class CheckoutActivityApi {
        public static Intent getCheckoutAcivityIntent(Context context) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    PACKAGE_NAME + ".CheckoutActivity"));
            Timber.d("get intent: %s", intent.getComponent());
            return intent;
        }
    }

    /**
     * Please use this class to get the intent of notification activity.
     */
    public static class NotificationActivityApi {
        public static final String KEY_TITLE = "KEY_TITLE";
        public static final String KEY_BODY_TEXT = "KEY_BODY_TEXT";
        public static final String KEY_IMAGE_URL = "KEY_IMAGE_URL";
        public static final String KEY_BUTTON_TEXT = "KEY_BUTTON_TEXT";
        public static final String KEY_BUTTON_ACTION = "KEY_BUTTON_ACTION";
        public static final String KEY_TRACKING_PARAMETER = "KEY_TRACKING_PARAMETER";

        /**
         * Every text argument is copied as a String extra under its KEY_ constant, even when it is
         * null.
         */
        public static Intent getNotificationActivityIntent(Context context, String title,
                                                           String bodyText,
                                                           String imageUrl, String buttonText, String buttonActionUrl, String trackingParameter) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    PACKAGE_NAME + ".notification.NotificationActivity"));
            intent.putExtra(KEY_TITLE, title);
            intent.putExtra(KEY_BODY_TEXT, bodyText);
            intent.putExtra(KEY_IMAGE_URL, imageUrl);
            intent.putExtra(KEY_BUTTON_TEXT, buttonText);
            intent.putExtra(KEY_BUTTON_ACTION, buttonActionUrl);
            // TextUtils.isEmpty is true for both null and "", so in either case the
            // KEY_TRACKING_PARAMETER key is missing entirely rather than present and empty.
            if (!TextUtils.isEmpty(trackingParameter)) {
                intent.putExtra(KEY_TRACKING_PARAMETER, trackingParameter);
            }
            return intent;
        }
    }

    /**
     * Please use this class to get an intent to the vision or visual search feature.
     */
    public static class VisionApi {

        public static final int SCAN_RESULT = 256;
        public static final String SCAN_MODE_INTENT = "SCAN_MODE_INTENT";

        private static final String VISION_ACTIVITY = "com.selravik.vision.scan.VisionActivity";
        private static final String VISUAL_SEARCH_ACTIVITY = "com.selravik.kompis.visualsearch.presentation.ui.VisualSearchActivity";

        public enum SCAN_MODE {BARCODE, IMAGE, SCAN_COLLECT}

        /**
         * The scan mode travels as a plain String under SCAN_MODE_INTENT, expected to be one of
         * the SCAN_MODE names such as "BARCODE".
         */
        public static Intent getVisionStartIntent(final Context context, final String scanMode) {

            // The check only logs. The bundle below still receives the original string, so any
            // substitution of a default has to happen in the receiving activity.
            if (!validScanMode(scanMode)) {
                Timber.e("ScanMode :%s not valid, a default scanMode will be used", scanMode);
            }

            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), VISION_ACTIVITY));

            final Bundle bundle = new Bundle();
            bundle.putString(SCAN_MODE_INTENT, scanMode);
            intent.putExtras(bundle);

            return intent;
        }

        /**
         * Same validation and extra layout as getVisionStartIntent, only aimed at the visual
         * search activity.
         */
        public static Intent getVisualSearchStartIntent(final Context context, final String scanMode) {

            if (!validScanMode(scanMode)) {
                Timber.e("ScanMode :%s not valid, a default scanMode will be used", scanMode);
            }

            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), VISUAL_SEARCH_ACTIVITY));

            final Bundle bundle = new Bundle();
            bundle.putString(SCAN_MODE_INTENT, scanMode);
            intent.putExtras(bundle);

            return intent;
        }

        /**
         * Compares against each enum name with exact, case-sensitive equals, so "IMAGE" is valid
         * while "image", "" and null are not; name().equals(null) returns false instead of
         * throwing.
         */
        private static boolean validScanMode(String scanMode) {
            boolean isValid = false;
            for (SCAN_MODE aScanMode : SCAN_MODE.values()) {
                if (aScanMode.name().equals(scanMode)) {
                    isValid = true;
                    break;
                }
            }
            return isValid;
        }
    }

    /**
     * Enables or disables the image receiving activity component.
     */
    public static class BroadCastReceiverEnabler {
        private static final String VISION_ACTIVITY = "com.selravik.vision.scan.ReceiveImageActivity";

        /**
         * A null context is ignored silently, so callers get no error and the component keeps its
         * previous state.
         */
        public static void updateEnabledState(Context context, boolean isEnabled) {
            if (context == null) {
                return;
            }

            final int newState = isEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            final PackageManager packageManager = context.getPackageManager();
            final String packageName = context.getPackageName();
            // The state set here is persisted by the package manager and lasts until changed
            // again; while disabled, the image-receiving activity cannot be started. DONT_KILL_APP
            // keeps the app's process alive during the change.
            packageManager.setComponentEnabledSetting(
                    new ComponentName(packageName, VISION_ACTIVITY),
                    newState,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Please use this class to get the intent of account activity.
     */
    public static class AccountActivityApi {

        public static final String EXTRA_USER_EMAIL = "EXTRA_USER_EMAIL";

        public static final String EXTRA_ACCOUNT_START_STATE = "EXTRA_ACCOUNT_START_STATE";
        public static final String EXTRA_ORIGIN_ENUM_VALUE = "EXTRA_ORIGIN_ENUM_VALUE";

        /**
         * Delegates with OriginEnum.UNKNOWN, and from there with a null email, so the
         * four-argument overload is the only one that builds the intent.
         */
        public static Intent getAccountActivityIntent(final Context context, final AccountStartState startState) {
            return getAccountActivityIntent(context, OriginEnum.UNKNOWN, startState);
        }

        public static Intent getAccountActivityIntent(final Context context, final OriginEnum origin, final AccountStartState startState) {
            return getAccountActivityIntent(context, origin, startState, null);
        }

        public static Intent getAccountActivityIntent(final Context context, final OriginEnum origin, final AccountStartState startState, final String userEmail) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), PACKAGE_NAME + ".AccountActivity"));
            intent.putExtra(EXTRA_ACCOUNT_START_STATE, startState);
            intent.putExtra(EXTRA_ORIGIN_ENUM_VALUE, origin);
            // Always present as a key, holding null when the shorter overloads are used, so the
            // receiver cannot rely on the key's presence to mean an email exists.
            intent.putExtra(EXTRA_USER_EMAIL, userEmail);

            Timber.d("get intent: %s", intent.getComponent());
            return intent;
        }

        public enum AccountStartState {
            SETTINGS, INFORMATION, LOGIN, LOGIN_WITH_PHONE, SIGN_UP, FAMILY, FAMILY_DEEP_LINK, SSO_FORGOT
        }

        public enum OriginEnum {
            UNKNOWN, FROM_ACCOUNT, FROM_FAMILY, FROM_FTE
        }
    }

    public static class WelcomeActivityApi {

        public static final String KEY_INITIAL_SELECTED_TAB = "KEY_INITIAL_SELECTED_TAB";

        public static Intent getWelcomeActivityIntent(Context context) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    PACKAGE_NAME + ".welcomescreen.WelcomeActivity"));
            Timber.d("get intent: %s", intent.getComponent());
            return intent;
        }
    }

    public static class ShoppingBagPickerActivityApi {

        public static final String EXTRA_SHOPPING_BAGS = "EXTRA_SHOPPING_BAGS";
        public static final String EXTRA_PREVIOUS_BAG_ID = "EXTRA_PREVIOUS_BAG_ID";
        public static final String EXTRA_IS_AUTO_LOGIN = "EXTRA_IS_AUTO_LOGIN";

        /**
         * Passed as a Serializable extra: ArrayList is Serializable, and each element must be too,
         * which is why ShoppingBagIdHolder implements Serializable.
         */
        public static Intent getShoppingBagIntent(Context context, final ArrayList<ShoppingBagIdHolder> shoppingBags,
                                                  final boolean isAutoLogin, final String previousShoppingBagId) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    PACKAGE_NAME + ".shoppinglist.cart.ShoppingBagPickerActivity"));
            intent.putExtra(EXTRA_SHOPPING_BAGS, shoppingBags);
            intent.putExtra(EXTRA_PREVIOUS_BAG_ID, previousShoppingBagId);
            intent.putExtra(EXTRA_IS_AUTO_LOGIN, isAutoLogin);
            return intent;
        }

        /**
         * Immutable id/name pair; the final fields are set once in the constructor and read
         * directly.
         */
        public static class ShoppingBagIdHolder implements Serializable {
            public final String bagId;
            public final String bagName;

            public ShoppingBagIdHolder(String bagId, String bagName) {
                this.bagId = bagId;
                this.bagName = bagName;
            }
        }
    }

    public static class StorePickerActivityApi {
        public static final String EXTRA_PICKER_SHOW_SELECT_BUTTON_FOR_ALL = "extra_picker_auto_select_nearest_store";
        public static final String EXTRA_PICKER_STATE = "extra_picker_state";
        public static final String PRESELECTED_STORE_ID = "picker_selected_store";

        public static Intent getStorePickerActivityIntent(final Context context, final PickerState state, final boolean showSelectButtonForAll) {
            return getStorePickerActivityIntent(context, state, showSelectButtonForAll, null);
        }

        public static Intent getStorePickerActivityIntent(final Context context, final String selectedStore) {
            return getStorePickerActivityIntent(context, PickerState.STORE, true, selectedStore);
        }

        /**
         * The other two overloads funnel here. The single-store overload fixes the state to STORE
         * and the select-all flag to true, and the three-argument one passes null for the store.
         */
        public static Intent getStorePickerActivityIntent(final Context context, final PickerState state, final boolean showSelectButtonForAll, final String selcectedStore) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    PACKAGE_NAME + ".storepicker.StorePickerActivity"));
            intent.putExtra(EXTRA_PICKER_STATE, state);
            // The preselected store key is added only when StringUtil.isEmpty returns false, so
            // receivers must treat the key's absence as no preselection.
            if (!StringUtil.isEmpty(selcectedStore)) {
                intent.putExtra(PRESELECTED_STORE_ID, selcectedStore);
            }
            intent.putExtra(EXTRA_PICKER_SHOW_SELECT_BUTTON_FOR_ALL, showSelectButtonForAll);
            Timber.d("get intent: %s", intent.getComponent());
            return intent;
        }

        public enum PickerState {
            COUNTRY, REGION, LANGUAGE, STORE
        }
    }

    public static class WebViewActivityApi {

        public static final String EXTRA_URI = "extra_purchase_uri";
        public static final String EXTRA_TITLE = "title";

        /**
         * The URI is stored under the key "extra_purchase_uri" and the title under "title"; both
         * are Strings and may be null.
         */
        public static Intent getWebViewActivityIntent(Context context, String uri, String title) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                PACKAGE_NAME + ".WebViewActivity"));

            intent.putExtra(EXTRA_URI, uri);
            intent.putExtra(EXTRA_TITLE, title);
            Timber.d("get intent: %s", intent.getComponent());
            return intent;
        }
    }
}
