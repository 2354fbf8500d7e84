/*
 * Holds a sales order as Gson reads it from the checkout service's JSON, keyed by the
 * @SerializedName names, and turns its raw parts into the types the checkout screens use. Amounts
 * stay plain floats and are formatted with the order's currency code only when a getter is called.
 * Lists absent from the JSON come back as empty lists. The deliveries become DeliveryOption
 * objects, and building them also stamps each product line with its delivery number.
 */
package com.selravik.kompis.mcommerce.checkout;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryOption;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryUnavailableItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A sales order of the native checkout as answered by the checkout service: its prices, the
 * deliveries it is split into, the items that cannot be delivered, the discounts, the addresses
 * and, once payment is asked for, the payment session.
 */
public class SalesOrderHolder implements Serializable {

    /**
     * Java serialization compares this id when it reads a stored holder back, so it stays at 1
     * while the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Sent as the discountType of a discount request, and used by the discount list to tell a
     * family card from a code.
     */
    public enum DiscountType {
        NO_DISCOUNT, FAMILY, MANUAL_PROMOTION
    }

    @SerializedName("salesOrderId")
    private String mSalesOrderId;
    @SerializedName("currencyCode")
    private String mCurrencyCode;
    @SerializedName("subtotal")
    private float mSubtotal;
    @SerializedName("deliveryCost")
    private float mDeliveryCost;
    @SerializedName("totalPrice")
    private float mTotalPrice;
    @SerializedName("vatAmount")
    private float mVatAmount;
    @SerializedName("netAmount")
    private float mNetAmount;
    @SerializedName("deliveryUnavailableItems")
    private List<UnavailableItem> mDeliveryUnavailableItems;
    @SerializedName("discounts")
    private List<DiscountHolder> mDiscountHolderList;
    @SerializedName("deliveries")
    private List<Delivery> mDeliveries;
    @SerializedName("deliveryAddress")
    private AddressHolder mDeliveryAddressHolder;
    @SerializedName("billingAddress")
    private AddressHolder mBillingAddressHolder;
    @SerializedName("paymentTokens")
    private PaymentTokensHolder mPaymentTokensHolder;

    /**
     * Gson fills it through reflection, so it needs no constructor or setters.
     */
    private static class UnavailableItem implements Serializable {
        @SerializedName("itemNo")
        String itemNo;
        @SerializedName("itemType")
        String itemType;
        @SerializedName("quantity")
        int quantity;
    }

    /**
     * The two times are epoch milliseconds, as they are passed to new Date(long); 0 means no time
     * and becomes a null Date.
     */
    private static class Delivery implements Serializable {
        @SerializedName("transportMethod")
        DeliveryOption.TransportMethod transportMethod;
        @SerializedName("fromDateTime")
        long fromDateTime;
        @SerializedName("toDateTime")
        long toDateTime;
        @SerializedName("numberOfPackages")
        int numberOfPackages;
        @SerializedName("timeGroupId")
        String timeGroupId;
        @SerializedName("products")
        List<ProductItemHolder> products;
    }

    public String getSalesOrderId() {
        return mSalesOrderId;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    /**
     * All five formatted amounts go through here, so they share the order's currency code.
     */
    private String withCurrency(float amount) {
        return CheckoutUtil.getPriceWithCurrency(amount, mCurrencyCode);
    }

    public String getSubtotalWithCurrency() {
        return withCurrency(mSubtotal);
    }

    public String getDeliveryCostWithCurrency() {
        return withCurrency(mDeliveryCost);
    }

    public String getTotalPriceWithCurrency() {
        return withCurrency(mTotalPrice);
    }

    public String getVatAmountWithCurrency() {
        return withCurrency(mVatAmount);
    }

    public String getNetAmountWithCurrency() {
        return withCurrency(mNetAmount);
    }

    /**
     * A new list on each call, so it can be sorted.
     */
    @NonNull
    public List<DeliveryUnavailableItem> getDeliveryUnavailableItems() {
        List<DeliveryUnavailableItem> items = new ArrayList<>();
        // A list missing from the JSON leaves this null, which yields an empty list rather than
        // null.
        if (mDeliveryUnavailableItems != null) {
            for (UnavailableItem item : mDeliveryUnavailableItems) {
                items.add(new DeliveryUnavailableItem(item.itemNo, item.itemType, item.quantity));
            }
        }
        return items;
    }

    @NonNull
    public List<DiscountHolder> getDiscountHolderList() {
        // When present, the held list itself is returned, so changes to it change the order.
        return mDiscountHolderList == null ? new ArrayList<>() : mDiscountHolderList;
    }

    /**
     * The deliveries, each product line numbered with its delivery (1 for the first).
     */
    @NonNull
    public List<DeliveryOption> getDeliveryOptions() {
        List<DeliveryOption> options = new ArrayList<>();
        if (mDeliveries == null) {
            return options;
        }
        // Counts from 1: the first delivery gets 1 and the third gets 3.
        int deliveryNumber = 0;
        for (Delivery delivery : mDeliveries) {
            deliveryNumber++;
            // A delivery without a product list gets an empty one, so no option carries null.
            List<ProductItemHolder> products = delivery.products == null ? new ArrayList<>() : delivery.products;
            for (ProductItemHolder product : products) {
                // Writes into the shared ProductItemHolder objects, so each call stamps the same
                // instances with the same numbers again.
                product.setDeliveryNumber(deliveryNumber);
            }
            // Zero times become null so views can tell a missing window from the epoch.
            options.add(new DeliveryOption(delivery.transportMethod,
                    delivery.fromDateTime != 0 ? new Date(delivery.fromDateTime) : null,
                    delivery.toDateTime != 0 ? new Date(delivery.toDateTime) : null,
                    delivery.numberOfPackages, delivery.timeGroupId, products));
        }
        return options;
    }

    /**
     * For each SPR item, the number of deliveries its packages are split over.
     */
    @NonNull
    public Map<String, Integer> getSplitSPRDeliveries() {
        Map<String, Integer> result = new HashMap<>();
        if (mDeliveries == null) {
            return result;
        }
        for (Delivery delivery : mDeliveries) {
            // SPR numbers already counted in this delivery, so several products of one SPR in the
            // same delivery add only 1. Example: SPR "A" twice in delivery 1 and once in delivery
            // 2 gives A → 2.
            List<String> sprInDelivery = new ArrayList<>();
            if (delivery.products == null) {
                continue;
            }
            for (ProductItemHolder product : delivery.products) {
                String sprNo = product.getSPRNo();
                // Products without an SPR number are skipped.
                if (sprNo != null && !sprInDelivery.contains(sprNo)) {
                    sprInDelivery.add(sprNo);
                    Integer count = result.get(sprNo);
                    result.put(sprNo, count == null ? 1 : count + 1);
                }
            }
        }
        return result;
    }

    public AddressHolder getDeliveryAddressHolder() {
        return mDeliveryAddressHolder;
    }

    public AddressHolder getBillingAddressHolder() {
        // With no billing address in the answer, the delivery address is returned in its place.
        return mBillingAddressHolder != null ? mBillingAddressHolder : mDeliveryAddressHolder;
    }

    public PaymentTokensHolder getPaymentTokensHolder() {
        return mPaymentTokensHolder;
    }

    @Override
    public String toString() {
        // Prints only the id, the total and the delivery cost.
        return "SalesOrderHolder{" + "mSalesOrderId='" + mSalesOrderId + '\'' + ", mTotalPrice=" + mTotalPrice
                + ", mDeliveryCost=" + mDeliveryCost + '}';
    }
}
