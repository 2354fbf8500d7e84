/*
 * Hosts the manual article-number search and routes its result. onCreate creates a
 * ManuallySearchFragment, observes its completed-search LiveData with this activity as owner, then
 * shows it in R.id.content. A result whose type is not SCI, compared without case, swaps in a
 * product page for its first item in place of the search fragment. An SCI result opens the local
 * products details screen instead. As the product page's host, the activity implements
 * WelcomeScreenActions with empty handlers.
 */
package com.selravik.vision.scan;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.api.ScanAndShopApiHelper;
import com.selravik.kompis.base.campaign.model.Campaign;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.holders.LocalRangeItemHolder;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.ProductInformationPageFragment;
import com.selravik.vision.R;

public class ManuallyEnterSearchActivity extends BaseLocaleActivity implements WelcomeScreenActions {

    private void applyWindowInsets() {
        // Applies insets to the root layout with both flags set.
        UiUtil.applyInsets(findViewById(R.id.rootlayout), true, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manually_search_content);
        setDarkStatusBarIcons(true);

        applyWindowInsets();

        final ManuallySearchFragment fragment = new ManuallySearchFragment();
        // The activity, not the fragment, owns this observation, so it follows the activity's
        // lifecycle and outlives the search fragment's replacement.
        fragment.getCompletedSearch().observe(this, localRangeItemsHolderPair -> {
                    // A null pair, or one flagged false, is ignored and the search screen stays in
                    // place.
                    if (localRangeItemsHolderPair == null || Boolean.FALSE.equals(localRangeItemsHolderPair.first)) {
                        return;
                    }
                    LocalRangeItemsHolder localRangeItemsHolder = localRangeItemsHolderPair.second;
                    if (!"SCI".equalsIgnoreCase(localRangeItemsHolder.getType())) {
                        // get(0) relies on ManuallySearchFragment, which posts only holders that
                        // have items. Replacing the fragment next destroys the search view, which
                        // disposes any request still running.
                        LocalRangeItemHolder localRangeItemHolder = localRangeItemsHolder.getHolderItems().get(0);
                        ProductInformationPageFragment productInformationPageFragment = ProductInformationPageFragment.newInstance(0, localRangeItemHolder.getItemCommunication().getItemNo(), localRangeItemHolder.getItemCommunication().getItemType(), ApiHelper.From.SCAN_SHOP);
                        setFragment(productInformationPageFragment);
                        return;
                    }
                    // For SCI results the search fragment stays in place and a separate activity
                    // opens, so going back from it returns to the search screen.
                    startActivity(ScanAndShopApiHelper.LocalProductsDetails.getLocalProductsDetails(this, localRangeItemsHolder, ApiHelper.From.SCAN_SHOP));
                }
        );
        setFragment(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, the close icon the fragment sets on the toolbar, finishes the activity and still
        // reaches super. Any other item returns true without reaching super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces whatever fragment is in R.id.content and tags it with its simple class name.
     * Nothing goes on the back stack, so Back leaves the activity rather than returning from a
     * product page to the search.
     */
    private void setFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .disallowAddToBackStack();
        transaction.replace(R.id.content, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    public void showStatusBarBG(boolean show) {

    }

    // The product page's actions (it needs its host to take them): none leads anywhere from here.
    @Override public void navigateToOnlineBooking(String url) { }
    @Override public void navigateToChatbot(String url) { }
    @Override public void navigateToSelfServe(boolean showFeatureHint, String url) { }
    @Override public void navigateToWhatsapp(boolean isExternalIntent) { }
    @Override public void navigateToPreviousOrder(String orderList) { }
    @Override public void navigateToIndoorMap(String type, String storeName) { }
    @Override public void showBrowseProducts() { }
    @Override public void navigateTo3DModel(String title, String expanceMessage, String acquiringDevice) { }
    @Override public void navigateToVirtualStore(boolean doneTVisibile) { }
    @Override public void showPopularProductsList() { }
    @Override public void navigateToCommonWebView(String webViewTitle, String webViewURL) { }
    @Override public void onProductSizingClickPIP(RetailItemCommunication retailItemCommunication) { }
    @Override public void onProductDetailClickPLP(RetailItemCommunication retailItemCommunication) { }
    @Override public void onFunctionSolutionClickPLP(RetailItemCommunication retailItemCommunication) { }
    @Override public void onDesignerThoughtClickPLP(RetailItemCommunication retailItemCommunication) { }
    @Override public void onProductSizeClickPLP(RetailItemCommunication retailItemCommunication) { }
    @Override public void onTechnicalInfoClickPLP(RetailItemCommunication retailItemCommunication) { }
    @Override public void onEnergyResourceClickPLP(RetailItemCommunication retailItemCommunication) { }
    @Override public void onProductCareInfoClickPLP(RetailItemCommunication retailItemCommunication) { }
    @Override public void onGoodToKnowInfoClickPLP(RetailItemCommunication retailItemCommunication) { }
    @Override public void onProductMoreInfoClickPIP(RetailItemCommunication retailItemCommunication) { }
    @Override public void onProductEnviornmentMaterialPLP(RetailItemCommunication retailItemCommunication) { }
    @Override public void onProductAssemblyDocumentsPLP(RetailItemCommunication retailItemCommunication) { }
    @Override public void visualSearch() { }
    @Override public void searchProductAction(String testString) { }
    @Override public void navigateToProduct(String deepLinkedProductId, String deepLinkedProductVariantId) { }
    @Override public void addProductToCart(String deepLinkedProductId) { }
    @Override public void navigateToProductList(String itemTitle, String sortValue, String targetSlotId, String lableText) { }
    @Override public void productSelectedAction(RetailItemCommunication retailItemCommunication, int subCategory, boolean isDataAvailable) { }
    @Override public void scanAction() { }
    /**
     * Reports false whatever value is passed in.
     */
    @Override public boolean isFromARView(boolean isFromARView) { return false; }
    @Override public void navigateToAppPermissions() { }
    @Override public void navigateToPLPViaSearchLabel(String lastSearchQueryString, String lastSearchLabel, String targetPageId, boolean isSearch, boolean searchLabelOpened, String slotId, String slotIndex) { }
    @Override public void showNewProductsList() { }
    @Override public void navigateToGiftCard(boolean fromBanner) { }
    @Override public void navigateToGiftWallet(boolean fromBanner) { }
    @Override public void showOfferList() { }
    @Override public void navigateToNotificationPermission() { }
    @Override public void navigateToBabuser(String url) { }
    @Override public void showShoppingCart() { }
    @Override public void showShoppingList() { }
    @Override public void showProfileScreen() { }
    @Override public void showCampaignDetail(Campaign campaign) { }
    @Override public void showCampaignList() { }
    @Override public void showProductCategory(String root_category, boolean rootCategoryFound) { }
    @Override public void showProductDetail(RetailItemCommunication retailItemCommunication) { }
}
