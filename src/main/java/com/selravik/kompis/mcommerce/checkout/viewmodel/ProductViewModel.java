/*
 * Turns one checkout product line into display values: it looks the product up in the shopping
 * list product repository, then formats price, discount and split-delivery data for binding.
 * Everything except the what-is-this toggle is computed once in the constructor, and the getters
 * only return the stored fields.
 */
package com.selravik.kompis.mcommerce.checkout.viewmodel;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.ObservableBoolean;

import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemImage;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.ActiveCheckout;
import com.selravik.kompis.mcommerce.checkout.CheckoutUtil;
import com.selravik.kompis.mcommerce.checkout.ProductItemHolder;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder.DiscountType;
import com.selravik.kompis.providers.shoppinglist.ShoppingListProductRepository;

import org.jetbrains.annotations.Nls;

import java.util.Map;

import timber.log.Timber;

public class ProductViewModel {

    @NonNull
    private String mProductName;
    @NonNull
    private String mProductType;
    @Nls
    private String mImage;
    @NonNull
    private String mPrice = "";
    @NonNull
    private String mRegularPrice = "";
    private int mQuantity;
    private int mDeliveryNumber, mTotalNumberOfDeliveries;

    private SalesOrderHolder.DiscountType mDiscountType = SalesOrderHolder.DiscountType.NO_DISCOUNT;

    private ObservableBoolean mShowWhatIsThis = new ObservableBoolean();

    private boolean mShowPrice;

    /**
     * The SPR number, when present, replaces the item number for the repository lookup.
     */
    public ProductViewModel(@NonNull final ProductItemHolder productItemHolder, final boolean showPrice) {
        @Nls String itemNo = productItemHolder.getItemNo();
        if (productItemHolder.getSPRNo() != null) {
            itemNo = productItemHolder.getSPRNo();
        }
        final RetailItemCommunication product = ShoppingListProductRepository.getInstance().getProduct(itemNo, productItemHolder.getItemType());
        // When the product is missing, the constructor returns before setting name, type, image,
        // quantity or prices, so the price strings stay empty and the discount type stays
        // NO_DISCOUNT.
        if (product == null) {
            Timber.e("We have an item that does not exist in the product repo: %s, itemType: %s", itemNo, productItemHolder.getItemType());
            return;
        }
        mProductName = product.getProductName();
        mImage = RetailItemCommunicationUtil.getProductImageUri(product, RetailItemImage.Size.S3);
        mProductType = UiUtil.capitalizeFirstLetter(product.getProductTypeName());
        mQuantity = productItemHolder.getQuantity();
        checkSplitDeliveriesForSPR(productItemHolder);
        mShowPrice = showPrice;
        // Price and discount type are read only when prices are shown, so with showPrice false
        // isShowDiscount is always false; the regular price is formatted only for discounted
        // lines.
        if (showPrice) {
            mPrice = getFormattedPrice(productItemHolder.getCurrencyCode(), productItemHolder.getPrice());
            mDiscountType = productItemHolder.getDiscountType();
            if (!DiscountType.NO_DISCOUNT.equals(mDiscountType)) {
                mRegularPrice = getFormattedPrice(productItemHolder.getCurrencyCode(), productItemHolder.getRegularPrice());
            }
        }
    }

    @NonNull
    private String getFormattedPrice(@Nullable @Nls final String currencyCode, final float price) {
        if (!StringUtil.isEmpty(currencyCode)) {
            return CheckoutUtil.getPriceWithCurrency(price, currencyCode);
        } else {
            Timber.e("We have no currency code. Default to price without currency code.");
            return String.valueOf(price);
        }
    }

    /**
     * Sets the delivery numbers only for an SPR line whose current sales order lists it with more
     * than one delivery. For example, a count of 3 stores the holder's delivery number and a total
     * of 3, while a count of 1 leaves both at 0.
     */
    private void checkSplitDeliveriesForSPR(@NonNull final ProductItemHolder productItemHolder) {
        final String sprNo = productItemHolder.getSPRNo();
        if (!TextUtils.isEmpty(sprNo)) {
            SalesOrderHolder salesOrderHolder = ActiveCheckout.getInstance().getSalesOrderHolderLiveData().getValue();
            if (salesOrderHolder != null) {
                Map<String, Integer> map = salesOrderHolder.getSplitSPRDeliveries();
                if (map.containsKey(sprNo)) {
                    int numberOfDeliveries = map.get(sprNo);
                    if (numberOfDeliveries > 1) {
                        mDeliveryNumber = productItemHolder.getDeliveryNumber();
                        mTotalNumberOfDeliveries = numberOfDeliveries;
                        Timber.d("mProductName deliveryNumber: %d of %d", productItemHolder.getDeliveryNumber(), numberOfDeliveries);
                    }
                }
            }
        }
    }

    @Nls
    public String getImage() {
        return mImage;
    }

    @Nls
    public String getProductName() {
        return mProductName;
    }

    @Nls
    public String getProductType() {
        return mProductType;
    }

    @Nls
    public String getPrice() {
        return mPrice;
    }

    @Nls
    public String getRegularPrice() {
        return mRegularPrice;
    }

    public boolean isShowPrice() {
        return mShowPrice;
    }

    public boolean isShowDiscount() {
        return !DiscountType.NO_DISCOUNT.equals(mDiscountType);
    }

    /**
     * Any type other than FAMILY, NO_DISCOUNT included, maps to the discounted price text, so
     * callers should check isShowDiscount first.
     */
    @StringRes
    public int getDiscountText() {
        if (DiscountType.FAMILY.equals(mDiscountType)) {
            return R.string.family_price_level;
        } else {
            return R.string.checkout_shopping_bag_summary_discounted_price;
        }
    }

    /**
     * Only non-family discounts get the highlight colour; family-discounted and undiscounted
     * prices both stay black.
     */
    @ColorRes
    public int getPriceColor() {
        if (!DiscountType.NO_DISCOUNT.equals(mDiscountType)) {
            if (DiscountType.FAMILY.equals(mDiscountType)) {
                return R.color.black;
            }
            return R.color.colorPrimaryDark;
        }
        return R.color.black;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public int getDeliveryNumber() {
        return mDeliveryNumber;
    }

    public int getTotalNumberOfDeliveries() {
        return mTotalNumberOfDeliveries;
    }

    public ObservableBoolean getShowWhatIsThis() {
        return mShowWhatIsThis;
    }

    /**
     * Flips the shared observable so bound views show or hide the explanation; the view argument
     * is unused.
     */
    public void toggleWhatIsThis(View view) {
        mShowWhatIsThis.set(!mShowWhatIsThis.get());
    }
}
