/*
 * Hosts the product detail screen: a root content fragment sits in the content container, and
 * further detail fragments are stacked over it through WelcomeScreenActions callbacks. On a fresh
 * start, the last path segment of a deep-link URI is parsed as a ProductScheme. When that scheme
 * is valid, the activity's intent is replaced by one built from its product number and type,
 * because the root fragment is built only from intent extras. Detail callbacks replace the content
 * container and add a named back-stack entry. onAutoLogin may rebuild the root fragment from the
 * intent once after a shopping-list entry, and many interface callbacks have empty bodies here.
 */
package com.selravik.product;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.campaign.model.Campaign;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.products.ProductScheme;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.UiUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ProductDetailsActivity extends BaseLocaleActivity implements WelcomeScreenActions {

    /**
     * Tag under which the root fragment is first added, so it can be found again after the
     * activity is recreated.
     */
    private static final String CONTENT_FRAGMENT = "CONTENT_FRAGMENT";

    /**
     * Current root fragment. It is set in onCreate and by the no-argument updateContentFragment,
     * but not by the back-stacked detail navigation, so it can differ from what is on screen.
     */
    private ContentFragment mContentFragment;

    /**
     * Applies window insets to the content container and to the snackbar coordinator with
     * different flag pairs; both views come from the layout, so this must run after
     * setContentView.
     */
    private void applyWindowInsets() {
        UiUtil.applyInsets(findViewById(R.id.content), true, true);
        UiUtil.applyInsets(findViewById(R.id.coordinator_for_snackbar), false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Deep links are handled only on a fresh start; on recreation the fragment manager
        // restores the existing fragment, so the intent is not read again here.
        if (savedInstanceState == null) {
            Uri deepLinkUri = getIntent().getData();
            if (deepLinkUri != null) {
                // The last path segment carries the product scheme; when it is null or empty the
                // parse is skipped and the launching intent stays as it is.
                String productScheme = deepLinkUri.getLastPathSegment();
                if (!TextUtils.isEmpty(productScheme)) {
                    ProductScheme productSchemeObj = new ProductScheme(productScheme);
                    if (productSchemeObj.isValid()) {
                        Timber.d("onCreate, productScheme: %s", productSchemeObj);
                        String productNo = productSchemeObj.getProductNo();
                        String productType = productSchemeObj.getProductType();
                        // Replacing the intent lets createContentFragment, which reads extras and
                        // not the URI, build the fragment for this product, with the source set to
                        // UNKNOWN.
                        setIntent(ProductDetailsActivity.newIntent(this, productNo, productType, ApiHelper.From.UNKNOWN));
                    } else {
                        // An invalid scheme is only logged, and the fragment is then built from
                        // whatever extras the original intent has.
                        Timber.e("Invalid product scheme :%s", productSchemeObj);
                    }
                }
            }
        }
        // The layout must be set before applyWindowInsets, whose findViewById calls need the
        // inflated views.
        setContentView(R.layout.activity_product_content);
        setDarkStatusBarIcons(true);
        applyWindowInsets();

        if (savedInstanceState == null) {
            mContentFragment = createContentFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content, mContentFragment, CONTENT_FRAGMENT);
            fragmentTransaction.commit();
        } else {
            // After recreation the fragment manager has already re-added the saved fragment, so
            // only the reference is looked up; the cast assumes the tagged fragment is a
            // ContentFragment.
            mContentFragment = (ContentFragment) getSupportFragmentManager().findFragmentByTag(CONTENT_FRAGMENT);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled, and it closes the activity; any other item logs
        // an error with a new exception for its stack trace and falls back to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        Timber.e(new IllegalStateException(), "Not implemented");
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The back press is reported to the usage tracker first. Then either an entry of the back
        // stack of the manager returned by getFragmentManager is popped, or the press is left to
        // the default handling.
        UsageTracker.i().setBackPressed();

        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the "PRODUCT" and "FROM" extras of the current intent, or without "PRODUCT" the
     * product number and type. A missing "FROM" becomes UNKNOWN.
     */
    private ContentFragment createContentFragment() {
        Intent intent = getIntent();
        RetailItemCommunication productCommunication = (RetailItemCommunication) intent.getSerializableExtra("PRODUCT");
        ApiHelper.From from = (ApiHelper.From) intent.getSerializableExtra("FROM");
        if (productCommunication == null) {
            // Without a serialized product, the fragment gets only the id and type strings, which
            // are null when those extras are absent.
            return ProductDetailsFragment.newInstance(0, intent.getStringExtra(ApiHelper.ProductDetailsActivityApi.PRODUCT_ID),
                    intent.getStringExtra(ApiHelper.ProductDetailsActivityApi.PRODUCT_TYPE), JavaUtil.safeValue(from, ApiHelper.From.UNKNOWN));
        }
        return ProductDetailsFragment.newInstance(0, productCommunication, JavaUtil.safeValue(from, ApiHelper.From.UNKNOWN));
    }

    @Override
    protected void onAutoLogin(boolean error) {
        super.onAutoLogin(error);

        // A failed auto-login closes the activity; a successful one changes the content only for a
        // ProductDetailsFragment reached from the shopping list.
        if (!error) {
            if (mContentFragment instanceof ProductDetailsFragment) {
                Intent intent = getIntent();
                // The source is read again from the intent and defaults to UNKNOWN when the extra
                // is missing.
                ApiHelper.From from = JavaUtil.safeValue((ApiHelper.From) intent.getSerializableExtra("FROM"), ApiHelper.From.UNKNOWN);
                // unique case for coming from Shopping List, just update fragment then
                if (from == ApiHelper.From.SHOPPING_LIST) {
                    // The source is reset to UNKNOWN before rebuilding. A later successful
                    // auto-login with this intent then does not rebuild again, and the new
                    // fragment is created with source UNKNOWN.
                    intent.putExtra("FROM", ApiHelper.From.UNKNOWN);
                    setIntent(intent);
                    updateContentFragment();
                }
            } else {
                // Any other fragment is logged and the activity closes; this includes a null
                // reference, since instanceof is false for null.
                Timber.e("onAutoLogin, unexpected fragment: %s", mContentFragment);
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * Rebuilds the root fragment from the current intent and replaces the content container
     * without a back-stack entry, tagged by the fragment's class simple name.
     */
    private void updateContentFragment() {
        ContentFragment newFragment = createContentFragment();
        // Failures in the transaction, such as commit throwing once the state has been saved, are
        // only logged. The previous fragment reference is kept in that case, because the
        // assignment comes after commit.
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content, newFragment, newFragment.getClass().getSimpleName());
            fragmentTransaction.commit();
            mContentFragment = newFragment;
        } catch (Exception e) {
            Timber.e(e, "Updating Content Fragment failed");
        }
    }

    /**
     * Shows a detail fragment in the content container. When addToBackStack is true, the entry is
     * named by the fragment's class simple name, so back navigation restores the previous content.
     */
    private void updateContentFragment(final Fragment newContentFragment, final boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, newContentFragment, newContentFragment.getClass().getSimpleName());
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(newContentFragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    /**
     * Builds the launch intent through ApiHelper; onCreate also uses it to rewrite a deep-link
     * intent.
     */
    public static Intent newIntent(final Context context, final String productNo, final String prodType, final ApiHelper.From from) {
        return ApiHelper.ProductDetailsActivityApi.getProductDetailsActivityIntent(context, productNo, prodType, from);
    }

    @Override
    public void navigateTo3DModel(String productName, String productNo, String model3DUrl) {

        // Analytics errors are swallowed so the 3D view still opens. The event carries the product
        // number and name and is sent to three named destinations.
        try {
            Map<String, Object> events = new HashMap<>();
            events.put("itemId", productNo);
            events.put("itemName", productName);
            Analytics.LogEventGeneric.logEvent("pip_3d_model_clicked", "productItemList", events, Arrays.asList("firebase", "ct", "adobe"));
        } catch (Exception e) {
            // Do nothing - just don't crash if analytics fails...
        }
        Fragment newContentFragment = View3DFragment.newInstance(productName, model3DUrl);
        updateContentFragment(newContentFragment, true);
    }

    @Override
    public void navigateToProduct(String productNo, String prodType) {
        Timber.d("Navigate to PIP.");
        // Opens the product information page with source UNKNOWN as a back-stacked detail.
        Fragment newContentFragment = ProductInformationPageFragment.newInstance(0, productNo, prodType, ApiHelper.From.UNKNOWN);
        updateContentFragment(newContentFragment, true);
    }

    /**
     * This and the following WelcomeScreenActions callbacks up to navigateToNotificationPermission
     * have empty bodies, so those actions do nothing in this activity; only isFromARView returns a
     * value.
     */
    @Override
    public void visualSearch() {

    }

    @Override
    public void showProductCategory(String categoryID, boolean fromSearch) {

    }

    @Override
    public void productSelectedAction(final RetailItemCommunication product, final int pos, final boolean fromSearch) {

    }

    @Override
    public void searchProductAction(final String query) {

    }

    @Override
    public void scanAction() {

    }

    @Override
    public void showBrowseProducts() {

    }

    @Override
    public void showShoppingCart() {

    }

    @Override
    public void showCampaignList() {

    }

    @Override
    public void showProductDetail(RetailItemCommunication product) {

    }

    @Override
    public void showOfferList() {

    }

    @Override
    public void showCampaignDetail(Campaign campaign) {

    }

    @Override
    public void navigateToOnlineBooking(String url) {

    }

    @Override
    public void showNewProductsList() {

    }

    @Override
    public void navigateToVirtualStore(boolean isGuest) {

    }

    @Override
    public void showPopularProductsList() {

    }

    @Override
    public void navigateToWhatsapp(boolean isByExpert) {

    }

    @Override
    public void navigateToSelfServe(boolean isGuest, String url) {

    }

    @Override
    public void showProfileScreen() {

    }

    @Override
    public void navigateToIndoorMap(String mapType, String mapId) {

    }

    @Override
    public void navigateToGiftWallet(boolean isAutoLoggedIn) {

    }

    @Override
    public void navigateToGiftCard(boolean isAutoLoggedIn) {

    }

    @Override
    public void showShoppingList() {

    }

    @Override
    public void addProductToCart(String itemNo) {

    }

    @Override
    public void showStatusBarBG(boolean bShow) {

    }

    @Override
    public void navigateToBabuser(String url) {

    }

    @Override
    public void navigateToChatbot(String serviceType) {

    }

    @Override
    public void navigateToCommonWebView(String deeplinkValue, String label) {

    }

    @Override
    public void navigateToProductList(String categoryId, String from, String pageName, String label) {

    }

    @Override
    public void navigateToPLPViaSearchLabel(String query, String categoryId, String categoryName, boolean isSearch, boolean clearHistory, String activityName, String lastCategoryId) {

    }

    @Override
    public void navigateToPreviousOrder(String orderId) {

    }

    @Override
    public void navigateToAppPermissions() {

    }

    @Override
    public boolean isFromARView(boolean isFromDeeplink) {
        // Always false, whatever the deep-link flag.
        return false;
    }

    @Override
    public void navigateToNotificationPermission() {

    }

    @Override
    public void onProductSizingClickPIP(RetailItemCommunication productCommunication) {
        // ProductSizeAndDetailFragment is opened with 0 from this PIP callback, and with 1 and 2
        // from the PLP size and detail callbacks below.
        Fragment newContentFragment = ProductSizeAndDetailFragment.newInstance(0, productCommunication);
        updateContentFragment(newContentFragment, true);
    }

    @Override
    public void onProductMoreInfoClickPIP(RetailItemCommunication productCommunication) {
        Fragment newContentFragment = MoreDetailFragment.newInstance(productCommunication);
        updateContentFragment(newContentFragment, true);
    }

    @Override
    public void onProductSizeClickPLP(RetailItemCommunication productCommunication) {
        Fragment newContentFragment = ProductSizeAndDetailFragment.newInstance(1, productCommunication);
        updateContentFragment(newContentFragment, true);
    }

    @Override
    public void onProductCareInfoClickPLP(RetailItemCommunication productCommunication) {
        // MaterialCareFragment is opened with the key Care here, and with Material and GoodToKnow
        // in the callbacks further down.
        Fragment newContentFragment = MaterialCareFragment.newInstance("Care", productCommunication);
        updateContentFragment(newContentFragment, true);
    }

    @Override
    public void onProductEnviornmentMaterialPLP(RetailItemCommunication productCommunication) {
        Fragment newContentFragment = MaterialCareFragment.newInstance("Material", productCommunication);
        updateContentFragment(newContentFragment, true);
    }

    @Override
    public void onProductDetailClickPLP(RetailItemCommunication productCommunication) {
        Fragment newContentFragment = ProductSizeAndDetailFragment.newInstance(2, productCommunication);
        updateContentFragment(newContentFragment, true);
    }

    @Override
    public void onProductAssemblyDocumentsPLP(RetailItemCommunication productCommunication) {
        Fragment newContentFragment = AssemblyDocAttachmentFragment.newInstance(productCommunication);
        updateContentFragment(newContentFragment, true);
    }

    @Override
    public void onDesignerThoughtClickPLP(RetailItemCommunication productCommunication) {
        // ProductInfoFragment receives a localized title looked up from string resources, one
        // title per callback.
        Fragment newContentFragment = ProductInfoFragment.newInstance(getResources().getString(R.string.designer_thoughts), productCommunication);
        updateContentFragment(newContentFragment, true);
    }

    @Override
    public void onEnergyResourceClickPLP(RetailItemCommunication productCommunication) {
        Fragment newContentFragment = ProductInfoFragment.newInstance(getResources().getString(R.string.energy_resource), productCommunication);
        updateContentFragment(newContentFragment, true);
    }

    @Override
    public void onTechnicalInfoClickPLP(RetailItemCommunication productCommunication) {
        Fragment newContentFragment = ProductInfoFragment.newInstance(getResources().getString(R.string.techinical_information), productCommunication);
        updateContentFragment(newContentFragment, true);
    }

    @Override
    public void onFunctionSolutionClickPLP(RetailItemCommunication productCommunication) {
        Fragment newContentFragment = ProductInfoFragment.newInstance(getResources().getString(R.string.func_sol), productCommunication);
        updateContentFragment(newContentFragment, true);
    }

    @Override
    public void onGoodToKnowInfoClickPLP(RetailItemCommunication productCommunication) {
        Fragment newContentFragment = MaterialCareFragment.newInstance("GoodToKnow", productCommunication);
        updateContentFragment(newContentFragment, true);
    }
}
