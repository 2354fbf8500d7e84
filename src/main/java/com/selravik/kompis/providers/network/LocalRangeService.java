/*
 * Wraps the callback-based ProductService.getProductInfo in an RxJava Single that emits one local
 * range entry per lookup. Only the first product returned is used. An empty result still succeeds,
 * with a product-less entry.
 */
package com.selravik.kompis.providers.network;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * Looks scanned codes up in the store's range: the product of each code with its stock in the
 * store. A code that matches no product gives an entry without products.
 */
public class LocalRangeService {

    private static LocalRangeService sInstance;

    /**
     * Lazily created, synchronized singleton with no state of its own.
     */
    public static synchronized LocalRangeService getInstance() {
        if (sInstance == null) {
            sInstance = new LocalRangeService();
        }
        return sInstance;
    }

    public Single<LocalRangeItemsHolder> getProductsLocalRange(final List<String> scanCodes, final int storeId) {
        // A store id of 0 or less sends a null store to the product service.
        return Single.create(emitter -> ProductService.getInstance().getProductInfo(scanCodes,
                storeId > 0 ? String.valueOf(storeId) : null, new ServiceCallback<List<RetailItemCommunication>>() {
                    @Override
                    protected void done(List<RetailItemCommunication> result, Exception exception) {
                        // Fails only when there is no result at all. A result that comes together
                        // with an exception is still used.
                        if (result == null && exception != null) {
                            emitter.tryOnError(exception);
                            return;
                        }
                        // Any products after the first are ignored.
                        RetailItemCommunication product = result == null || result.isEmpty() ? null : result.get(0);
                        if (product == null) {
                            // The entry is tagged with the first code, or null when the list is
                            // empty. Callers detect this case by its empty product list.
                            String code = scanCodes.isEmpty() ? null : scanCodes.get(0);
                            emitter.onSuccess(new LocalRangeItemsHolder(code, null, null, null, new ArrayList<>()));
                            return;
                        }
                        emitter.onSuccess(LocalRangeItems.generateFromRetailItem(product));
                    }
                }, true));
    }
}
