/*
 * Declares the navigation and display callbacks that an implementing host provides. Each method
 * takes what its target needs: URLs, RetailItemCommunication product objects, deep-linked product
 * ids, a Campaign, or nothing at all. Every method but one returns void.
 */
package com.selravik.kompis.base.activities;

import com.selravik.kompis.base.campaign.model.Campaign;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

public interface WelcomeScreenActions {

    void navigateToOnlineBooking(String url);

    void navigateToChatbot(String url);

    void navigateToSelfServe(boolean showFeatureHint, String url);

    void navigateToWhatsapp(boolean isExternalIntent);

    void navigateToPreviousOrder(String orderList);

    void navigateToIndoorMap(String type, String storeName);

    void showBrowseProducts();

    void navigateTo3DModel(String title, String expanceMessage, String acquiringDevice);

    void navigateToVirtualStore(boolean doneTVisibile);

    void showPopularProductsList();

    void navigateToCommonWebView(String webViewTitle, String webViewURL);

    /**
     * This method and those following it up to onProductAssemblyDocumentsPLP take only a
     * RetailItemCommunication, so each implementation receives the whole item and picks the fields
     * it needs.
     */
    void onProductSizingClickPIP(RetailItemCommunication retailItemCommunication);

    void onProductDetailClickPLP(RetailItemCommunication retailItemCommunication);

    void onFunctionSolutionClickPLP(RetailItemCommunication retailItemCommunication);

    void onDesignerThoughtClickPLP(RetailItemCommunication retailItemCommunication);

    void onProductSizeClickPLP(RetailItemCommunication retailItemCommunication);

    void onTechnicalInfoClickPLP(RetailItemCommunication retailItemCommunication);

    void onEnergyResourceClickPLP(RetailItemCommunication retailItemCommunication);

    void onProductCareInfoClickPLP(RetailItemCommunication retailItemCommunication);

    void onGoodToKnowInfoClickPLP(RetailItemCommunication retailItemCommunication);

    void onProductMoreInfoClickPIP(RetailItemCommunication retailItemCommunication);

    void onProductEnviornmentMaterialPLP(RetailItemCommunication retailItemCommunication);

    void onProductAssemblyDocumentsPLP(RetailItemCommunication retailItemCommunication);

    void visualSearch();

    void searchProductAction(String testString);

    /**
     * Takes a product id and a variant id as strings, whereas addProductToCart below takes only
     * the product id.
     */
    void navigateToProduct(String deepLinkedProductId, String deepLinkedProductVariantId);

    void addProductToCart(String deepLinkedProductId);

    void navigateToProductList(String itemTitle, String sortValue, String targetSlotId, String lableText);

    void productSelectedAction(RetailItemCommunication retailItemCommunication, int subCategory, boolean isDataAvailable);

    void scanAction();

    /**
     * The only member with a return value: it receives a boolean and hands a boolean back to the
     * caller.
     */
    boolean isFromARView(boolean isFromARView);

    void navigateToAppPermissions();

    /**
     * Takes seven arguments, five strings and two booleans in mixed order, so callers must match
     * positions carefully.
     */
    void navigateToPLPViaSearchLabel(String lastSearchQueryString, String lastSearchLabel, String targetPageId, boolean isSearch, boolean searchLabelOpened, String slotId, String slotIndex);

    void showNewProductsList();

    void navigateToGiftCard(boolean fromBanner);

    void navigateToGiftWallet(boolean fromBanner);

    void showOfferList();

    void navigateToNotificationPermission();

    void navigateToBabuser(String url);

    void showShoppingCart();

    void showShoppingList();

    void showProfileScreen();

    void showCampaignDetail(Campaign campaign);

    void showCampaignList();

    /**
     * Receives a category name string and a flag telling whether that root category was found.
     */
    void showProductCategory(String root_category, boolean rootCategoryFound);

    void showProductDetail(RetailItemCommunication retailItemCommunication);
}
