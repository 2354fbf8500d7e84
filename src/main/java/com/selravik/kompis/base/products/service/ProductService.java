/*
 * Maps store availability data to a STOCK_STATUS value and declares the product and stock fetch
 * operations that subclasses implement. The public getStockStatus overloads unwrap an item, a
 * single availability record or a combination child, turn the stock count text into an int, and
 * pass everything to the package-private six-argument getStockStatus. getCIAStockStatus does the
 * same for cash-and-carry data through its four-argument form. Exceptions raised while reading or
 * parsing are logged and the result stays NONE; nothing is rethrown. getInstance lazily creates
 * one shared ProductAwsService, and getProductAvailabilityAsync runs the subclass's blocking
 * getProductStockInfo on a standard-priority executor and reports back through a callback.
 */
package com.selravik.kompis.base.products.service;

import android.text.TextUtils;

import com.selravik.kompis.base.model.StockCIAAvailability;
import com.selravik.kompis.base.model.stores.RetailItemAvailability;
import com.selravik.kompis.base.model.stores.RetailItemCommChildAvailability;
import com.selravik.kompis.base.model.stores.StockAvailability;
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.AppExecutors;
import com.selravik.kompis.base.util.BasePriceUtil;
import com.selravik.kompis.base.util.ServiceCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;

import timber.log.Timber;

public abstract class ProductService {
    public static final String COLLECTION_TYPE = "SCI";
    public static final String ITEM_TYPE_ART = "ART";
    public static final String ITEM_TYPE_SPR = "SPR";
    /**
     * Range codes are compared with this case-sensitively, while probability codes are matched
     * ignoring case.
     */
    private static final String YES = "YES";
    /**
     * Shared executor on which getProductAvailabilityAsync runs each stock lookup.
     */
    protected final ExecutorService mExecutorService;
    /**
     * Created on first use inside the synchronized getInstance and reused after that.
     */
    private static ProductService sInstance;
    /**
     * Starts false and can only be switched on through disableStockCheckForTest; it is protected
     * so subclasses can read it.
     */
    protected boolean mIsStockCheckDisabledForTest;

    protected ProductService(){
        mExecutorService = AppExecutors.stdPrio();
        mIsStockCheckDisabledForTest = false;
    }

    /**
     * Being synchronized, concurrent first calls still create only one instance, and that instance
     * is always a ProductAwsService.
     */
    public static synchronized ProductService getInstance() {
        if(null == sInstance){
            sInstance = new ProductAwsService();
        }
        return sInstance;
    }

    /**
     * Get stock status - enum
     * When stock is empty returns STOCK_STATUS.EMPTY
     */
    public STOCK_STATUS getStockStatus(final RetailItemCommunication item) {
        // A null item, or an empty availability list, leaves the result at NONE. A null anywhere
        // in the availability chain throws, is caught, and also gives NONE. Food types return
        // NOT_INFO before any stock is read.
        Timber.d("Get stock status");
        STOCK_STATUS status = STOCK_STATUS.NONE;
        if(null != item){
            try {
                if(!item.getStockAvailability().getStockAvailability().isEmpty()) {
                    if (BasePriceUtil.isFoodType(item)) {
                        Timber.d("Product is food type, return NOT_INFO");
                        return STOCK_STATUS.NOT_INFO;
                    }

                    // Only the first availability entry is used, and any later entries are
                    // ignored.
                    StockAvailability progAvailability = item.getStockAvailability().getStockAvailability().get(0);
                    RetailItemAvailability availabilityInfo = progAvailability.getRetailItemAvailability();
                    status = getStockStatus(availabilityInfo, item.getItemType());
                }
            } catch (Exception e) {
                Timber.e(e, "Stock quantity format exception");
            }
        }
        return status;
    }

    /**
     * A null record gives NOT_INFO, which is different from NONE. NONE results when the count does
     * not parse: for example "2.5" makes parseInt throw, the error is logged, and NONE is
     * returned.
     */
    public STOCK_STATUS getStockStatus(final RetailItemAvailability availabilityInfo, final String itemType) {
        STOCK_STATUS status = STOCK_STATUS.NONE;
        try {
            if(null != availabilityInfo){
                String mAvailableStock = availabilityInfo.getAvailableStock();
                // A blank count is read as 0, so a record whose fields are all blank can still
                // reach EMPTY instead of failing in parseInt.
                if(TextUtils.isEmpty(mAvailableStock)){
                    mAvailableStock = "0";
                }
                int availableStock = Integer.parseInt(mAvailableStock);
                String inStockProbabilityCode = availabilityInfo.getInStockProbabilityCode();
                status = getStockStatus(
                        availabilityInfo.getSalesMethodCode(),
                        availabilityInfo.getInStockRangeCode(),
                        availabilityInfo.getInCustomerOrderRangeCode(),
                        availableStock, inStockProbabilityCode, itemType);
            }else{
                return STOCK_STATUS.NOT_INFO;
            }
        } catch (Exception e) {
            Timber.e(e, "Stock quantity format exception");
        }
        return status;
    }

    /**
     * A combination's child carries no range codes, so a child without stock reads as NOT_SALE.
     */
    public STOCK_STATUS getStockStatus(final RetailItemCommChildAvailability childAvailability, final String itemType) {
        STOCK_STATUS status = STOCK_STATUS.NONE;
        try {
            // A null child throws here and is caught, so the result is NONE.
            String availableStock = childAvailability.getAvailableStock();
            status = getStockStatus(childAvailability.getSalesMethodCode(), null, null,
                    TextUtils.isEmpty(availableStock) ? 0 : Integer.parseInt(availableStock),
                    childAvailability.getInStockProbabilityCode(), itemType);
        } catch (Exception e) {
            Timber.e(e, "Stock quantity format exception");
        }
        return status;
    }

    /**
     * A null record gives NOT_SALE. If the buying option or its cash-carry part is missing, the
     * result is NONE. If only the availability is missing, quantity stays 0 and messageType stays
     * "", so the decision rests on the two range flags alone.
     */
    public STOCK_STATUS getCIAStockStatus(final StockCIAAvailability cashAvailability, final String itemType) {
        STOCK_STATUS status = STOCK_STATUS.NONE;
        try {
            if(null != cashAvailability){
                int quantity = 0;
                String messageType = "";

                if(null!= cashAvailability.getBuyingOption() && null != cashAvailability.getBuyingOption().getCashCarry()){

                    if (null!= cashAvailability.getBuyingOption().getCashCarry().getAvailability()) {
                        quantity = cashAvailability.getBuyingOption().getCashCarry().getAvailability().getQuantity();
                        // Needs probability and thisDay to be present. Otherwise the call throws
                        // and the result is NONE, even though the quantity was already read.
                        messageType = cashAvailability.getBuyingOption().getCashCarry().getAvailability().getProbability().getThisDay().getMessageType();

                    }
                    // The cash-carry range and the home-delivery range must both be present. A
                    // missing one throws and gives NONE, even when cash-carry stock data is
                    // complete.
                    status = getCIAStockStatus(
                            cashAvailability.getBuyingOption().getCashCarry().getRange().getInRange(),
                            cashAvailability.getBuyingOption().getHomeDelivery().getRange().getInRange(),
                            quantity, messageType);
                }
            }else{
                return STOCK_STATUS.NOT_SALE;
            }
        } catch (Exception e) {
            Timber.e(e, "Stock quantity format exception");
        }
        return status;
    }

    /**
     * A positive quantity is classified by message type, ignoring case: quantity 3 with
     * "medium_in_stock" gives LOW_STOCK, and quantity 3 with "OUT_OF_STOCK" still gives NOT_STOCK.
     * An unknown or empty message gives NOT_INFO.
     */
    STOCK_STATUS getCIAStockStatus(boolean inCashCarryRange, boolean inHomeDeliveryRange,
                                   int quantity, String messageType) {
        STOCK_STATUS status;
        if((quantity > 0)){
            if("LOW_IN_STOCK".equalsIgnoreCase(messageType)||"MEDIUM_IN_STOCK".equalsIgnoreCase(messageType)) {
                status = STOCK_STATUS.LOW_STOCK;
            }else if("HIGH_IN_STOCK".equalsIgnoreCase(messageType)) {
                status = STOCK_STATUS.IN_STOCK;
            }else if("OUT_OF_STOCK".equalsIgnoreCase(messageType)) {
                status = STOCK_STATUS.NOT_STOCK;
            }else{
                status = STOCK_STATUS.NOT_INFO;
            }
        } else {
            // With no stock, being in cash-carry range wins. If not in that range, an item in
            // home-delivery range gives NONE, and an item in neither range gives NOT_SALE.
            if(inCashCarryRange) {
                status = STOCK_STATUS.NOT_STOCK;
            } else {
                if(!inHomeDeliveryRange) {
                    status = STOCK_STATUS.NOT_SALE;
                } else {
                    //product not for C&C sale
                    status = STOCK_STATUS.NONE;
                }
            }
        }
        return status;
    }

    /**
     * Checks run in this order: all blank gives EMPTY; a blank sales method on an ART item gives
     * NOT_INFO; after that the stock count decides. For example, 5 with "High" gives IN_STOCK. A
     * count of 0 with inStockRangeCode "YES" gives NOT_STOCK. A lowercase "yes" does not match, so
     * the check moves on to the customer-order range. Negative counts take the same path as 0.
     */
    STOCK_STATUS getStockStatus(String salesMethodCode, String inStockRangeCode, String inCustomerOrderRangeCode, int
            availableStock, String inStockProbabilityCode, String itemType) {
        STOCK_STATUS status;
        if(TextUtils.isEmpty(salesMethodCode) && TextUtils.isEmpty(inStockRangeCode) && TextUtils.isEmpty(inCustomerOrderRangeCode)
                && availableStock == 0 && TextUtils.isEmpty(inStockProbabilityCode)) {
            // all fields are empty - no stock information for the product
            return STOCK_STATUS.EMPTY;
        }
        // When sales code is not set and product is article - stock information is unknown
        if(TextUtils.isEmpty(salesMethodCode) && ITEM_TYPE_ART.equalsIgnoreCase(itemType)) {
            return STOCK_STATUS.NOT_INFO;
        }
        if (availableStock > 0) {
            if ("low".equalsIgnoreCase(inStockProbabilityCode) || "medium".equalsIgnoreCase(inStockProbabilityCode)) {
                status = STOCK_STATUS.LOW_STOCK;
            } else if ("high".equalsIgnoreCase(inStockProbabilityCode)) {
                status = STOCK_STATUS.IN_STOCK;
            } else {
                status = STOCK_STATUS.NOT_INFO;
            }
        } else {
            // A range code equal to YES is checked before the customer-order code, so an item with
            // both set reads as NOT_STOCK.
            if ((YES.equals(inStockRangeCode))) {
                status = STOCK_STATUS.NOT_STOCK;
            } else if (YES.equals(inCustomerOrderRangeCode)) {
                status = STOCK_STATUS.ORDER_IN_STORE;
            } else {
                status = STOCK_STATUS.NOT_SALE;
            }
        }
        return status;
    }

    public abstract void getProductInfo(final String productNo, final String availabilityId, final String language,
                                        final ServiceCallback<List<RetailItemCommunication>> callback);

    public abstract void getProductInfo(final List<String> productNo, final String language,
                                        final ServiceCallback<List<RetailItemCommunication>> callback, final boolean utilizeCache);

    public void getProductAvailabilityAsync(final ServiceCallback<StockAvailabilityResponse> callback,
                                            final String storeID, final RetailItemCommunication item) {
        // The callback runs on the executor thread, not on the caller's thread. It is called once,
        // either with the response or with the exception; a null item also ends up in the
        // exception branch.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                StockAvailabilityResponse getProductStockInfo;
                try {
                    getProductStockInfo = getProductStockInfo(storeID, item.getItemType(), item.getItemNo());
                } catch (Exception e) {
                    Timber.e("getProductStockInfo api failed");
                    callback.callbackDone(null, e);
                    return;
                }
                callback.callbackDone(getProductStockInfo, null);
            }
        });
    }

    /**
     * Called synchronously on the executor thread by getProductAvailabilityAsync, which forwards
     * any exception it throws to that callback.
     */
    public abstract StockAvailabilityResponse getProductStockInfo(final String storeId,final  String itemType, final String itemNo);

    public abstract void setStockAvailability(final String storeId, final RetailItemCommunication items);

    /**
     * Uses the shared instance. Only LOW_STOCK and NOT_STOCK count, so NONE, NOT_INFO, EMPTY and
     * failed parses all return false.
     */
    public static boolean isLowOrOutOfStock(final RetailItemCommunication item) {
        boolean lowOrOutOfStock;
        STOCK_STATUS availability = ProductService.getInstance().getStockStatus(item);
        lowOrOutOfStock = availability == ProductService.STOCK_STATUS.LOW_STOCK || availability == ProductService
                .STOCK_STATUS.NOT_STOCK;
        return lowOrOutOfStock;
    }

    /**
     * This switch is one-way: nothing in this class sets the flag back to false.
     */
    public void disableStockCheckForTest() {
        mIsStockCheckDisabledForTest = true;
    }

    /**
     * NONE is both the fallback after caught errors and the result for items sold only by home
     * delivery. EMPTY marks a record whose fields are all blank.
     */
    public enum STOCK_STATUS {
        IN_STOCK,
        NOT_STOCK,
        LOW_STOCK,
        NOT_INFO,
        NOT_SALE,
        NONE,
        ORDER_IN_STORE,
        ORDER_SOME_PARTS_IN_STORE,
        NO_SERVICE,
        EMPTY,
        BUYABLE_ONLY_CNC
    }
}
