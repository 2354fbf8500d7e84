/*
 * Computes the price texts and show flags that the shopping list's price views bind to. It reads a
 * Receipt from ShoppingListRepository and the sales order held by DeliveryPriceRepository. update
 * must run to load the receipt, since until then the field holds a default Receipt. update and
 * setOnlineTabSelected both call notifyChange, so every bound property is read again. The tab flag
 * picks the in-store or online figures, and the family flag decides how the receipt total is split
 * into regular and family totals.
 */
package com.selravik.kompis.shoppinglist.shopping;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.lifecycle.Lifecycle;

import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.killswitch.KillSwitchManager;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;
import com.selravik.kompis.mcommerce.deliveryprice.providers.DeliveryPriceRepository;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.Receipt;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.shoppinglist.R;

/**
 * Prices under the shopping list. In store: the estimated total, struck through under the family
 * price for a family member. Online: the total of the items sold online, with the delivery price
 * and the order total once a delivery price is known, and the checkout button.
 */
public class PriceMessageViewModel extends BaseObservable {

    private final Context mContext;
    private boolean mIsOnlineTabSelected;
    /**
     * Starts as a default Receipt, so the getters have a receipt to read before update runs.
     */
    private Receipt mReceipt = new Receipt();
    private boolean mIsFamily;

    public PriceMessageViewModel(Context context, Lifecycle lifecycle) {
        mContext = context;
    }

    /**
     * Reads the receipt of the list and the delivery price again.
     */
    public void update() {
        mIsFamily = UserService.getInstance().getUser().isFamilyCardRegistered();
        // Recomputed with the current family status before the next line reads it back, so the
        // totals match mIsFamily.
        ShoppingListRepository.getInstance().updateReceipt(mIsFamily);
        mReceipt = ShoppingListRepository.getInstance().getReceipt();
        notifyChange();
    }

    public void setOnlineTabSelected(boolean onlineTabSelected) {
        mIsOnlineTabSelected = onlineTabSelected;
        notifyChange();
    }

    private float getTotal() {
        return mIsOnlineTabSelected ? mReceipt.getOnlineTotal() : mReceipt.getTotal();
    }

    private float getFamilySaving() {
        return mIsOnlineTabSelected ? mReceipt.getOnlineFamilySaving() : mReceipt.getFamilySaving();
    }

    /* The receipt holds the family price for a family member, the regular price otherwise. */
    private float getRegularTotal() {
        // For example, a family member with total 90 and saving 10 gets regular 100 and family 90.
        // A non-member with total 100 and saving 10 gets the same pair.
        return mIsFamily ? getTotal() + getFamilySaving() : getTotal();
    }

    private float getFamilyTotal() {
        return mIsFamily ? getTotal() : getTotal() - getFamilySaving();
    }

    private String format(float price) {
        return ShoppingCartManager.getInstance().getPriceWithCurrency(price);
    }

    @Bindable
    public boolean isShowPrice() {
        // On the online tab this checks the online total, so only a positive online total shows
        // the online prices.
        return getTotal() > 0;
    }

    @Bindable
    public String getPrice() {
        return format(getRegularTotal());
    }

    @Bindable
    public boolean isShowFamilyPrice() {
        return mIsFamily && getFamilySaving() > 0;
    }

    @Bindable
    public String getInStoreFamilyPrice() {
        return format(getFamilyTotal());
    }

    @Bindable
    public Spanned getMessage() {
        // With no saving it returns an empty span rather than null. Otherwise members get
        // shopping_list_family_saving and others get shopping_list_family_message, both filled
        // with the formatted saving.
        if (getFamilySaving() <= 0) {
            return new SpannedString("");
        }
        return Html.fromHtml(mContext.getString(mIsFamily ? R.string.shopping_list_family_saving
                : R.string.shopping_list_family_message, format(getFamilySaving())));
    }

    @Bindable
    public boolean isShowInStorePriceView() {
        return !mIsOnlineTabSelected && isShowPrice();
    }

    @Bindable
    public boolean isShowOnlinePriceView() {
        return mIsOnlineTabSelected && isShowPrice();
    }

    @Bindable
    public boolean isShowOnlineFamilyMessage() {
        return mIsOnlineTabSelected && !mIsFamily && getFamilySaving() > 0;
    }

    @Bindable
    public String getSubTotalPrice() {
        return format(getRegularTotal());
    }

    @Bindable
    public String getFamilySubTotalPrice() {
        return format(getFamilyTotal());
    }

    @Bindable
    public String getFamilyPrice() {
        // Shown as a deduction: the formatted saving with a minus sign in front.
        return "-" + format(getFamilySaving());
    }

    @Bindable
    public boolean isDeliveryPriceValid() {
        // Both checks are needed, because getDeliveryPrice and getOnlineTotalPrice dereference the
        // sales order holder only after this returns true.
        return DeliveryPriceRepository.getInstance().isDeliveryPriceValid()
                && DeliveryPriceRepository.getInstance().getSalesOrderHolder() != null;
    }

    @Bindable
    public boolean isShowDeliveryPriceView() {
        return mIsOnlineTabSelected && isDeliveryPriceValid();
    }

    @Bindable
    public String getDeliveryPrice() {
        SalesOrderHolder salesOrderHolder = DeliveryPriceRepository.getInstance().getSalesOrderHolder();
        // Returns an empty string rather than null when no valid delivery price exists.
        return isDeliveryPriceValid() ? salesOrderHolder.getDeliveryCostWithCurrency() : "";
    }

    /**
     * The order total of the sales order once the delivery price is known, else the list total.
     */
    @Bindable
    public String getOnlineTotalPrice() {
        SalesOrderHolder salesOrderHolder = DeliveryPriceRepository.getInstance().getSalesOrderHolder();
        return isDeliveryPriceValid() ? salesOrderHolder.getTotalPriceWithCurrency() : format(getTotal());
    }

    @Bindable
    public boolean isShowCheckoutButton() {
        // This and isShowDeliveryPriceButton share every condition except delivery price validity,
        // so for the same state at most one of them is true.
        return mIsOnlineTabSelected && isShowPrice() && isDeliveryPriceValid()
                && KillSwitchManager.getInstance().isMCommerceEnabled();
    }

    @Bindable
    public boolean isShowDeliveryPriceButton() {
        return mIsOnlineTabSelected && isShowPrice() && !isDeliveryPriceValid()
                && KillSwitchManager.getInstance().isMCommerceEnabled();
    }

    public void onFamilyMessageClick(View view) {
        view.getContext().startActivity(ApiHelper.AccountActivityApi.getAccountActivityIntent(view.getContext(),
                ApiHelper.AccountActivityApi.OriginEnum.FROM_FAMILY, ApiHelper.AccountActivityApi.AccountStartState.FAMILY));
    }
}
