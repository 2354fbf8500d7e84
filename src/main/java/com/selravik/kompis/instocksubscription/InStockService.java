/*
 * Runs as a scheduled job that checks stored in-stock subscriptions and notifies the user when a
 * product is available. On each start it hands the work to a pool thread: it loads the
 * subscriptions from the repository, waiting a bounded time, and then handles each one. An expired
 * subscription is deleted and a no-stock notification is shown. A subscription whose retail code
 * differs from the configured one is deleted with no notification. Any other subscription is
 * checked for stock, and is deleted with an in-stock notification once it is in stock or low on
 * stock. If there are no subscriptions, the job removes itself from the scheduler.
 */
package com.selravik.kompis.instocksubscription;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.RetailItemAvailability;
import com.selravik.kompis.base.model.stores.StockAvailability;
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.instocksubscription.repository.InStockSubscriptionRepository;
import com.selravik.kompis.instocksubscription.repository.db.entity.InStockSubscriptionEntity;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

public class InStockService extends JobService {

    /**
     * Seconds to wait for the repository future in getInStockSubscriptions before giving up.
     */
    private static final int EVENT_FUTURE_TIMEOUT = 10;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("Service created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("Service destroyed");
    }

    // Checks the stock of every subscription on a background thread, then finishes the job
    @Override
    public boolean onStartJob(final JobParameters params) {
        Timber.d("onStartJob, params: %s", params);
        // The repository wait and the stock lookup block, so they run on a pool thread rather than
        // the main thread that calls onStartJob; jobFinished must be called from this task on
        // every path.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            List<InStockSubscriptionEntity> subscriptions = getInStockSubscriptions();
            // A null list means the load failed, timed out or was interrupted, and it is handled
            // the same as an empty one, so that case also removes the job from the scheduler.
            if (subscriptions == null || subscriptions.isEmpty()) {
                Timber.d("No subscriptions found, cancel job");
                InStockNotificationUtil.removeJobFromScheduler(this);
                jobFinished(params, false);
                return;
            }
            for (InStockSubscriptionEntity subscription : subscriptions) {
                String storeId = subscription.getStoreId();
                String productType = subscription.getProductType();
                String productNumber = subscription.getProductNumber();
                long timestamp = subscription.getTimeAdded();
                String retailCode = subscription.getRetailCode();
                boolean isInStock = false;
                // Age is now minus the time added, and only an age strictly greater than the limit
                // counts as expired; for example, an age exactly equal to the limit still goes on
                // to the stock check.
                if (System.currentTimeMillis() - timestamp > InStockNotificationUtil.IN_STOCK_SUBSCRIPTION_EXPIRE_TIME) {
                    Timber.d("Subscription has expired, remove item");
                    InStockSubscriptionRepository.getInstance(this).deleteSubscription(subscription);
                    InStockNotificationUtil.showNoStockInformationNotification(this, subscription);
                    continue;
                } else if (!retailCode.equalsIgnoreCase(AppConfigManager.getInstance().getRetailCode())) {
                    Timber.d("Subscription retail code mismatch, current: %s, subscription: %s",
                            AppConfigManager.getInstance().getRetailCode(), retailCode);
                    InStockSubscriptionRepository.getInstance(this).deleteSubscription(subscription);
                    continue;
                } else {
                    StockAvailabilityResponse stockResponse = ProductService.getInstance().getProductStockInfo(storeId, productType, productNumber);
                    // Only the first availability entry is used; a null response or empty list
                    // leaves isInStock false, so the subscription stays stored for the next run.
                    if (stockResponse != null && !stockResponse.getStockAvailability().isEmpty()) {
                        StockAvailability availability = stockResponse.getStockAvailability().get(0);
                        RetailItemAvailability retailItemAvailability = availability.getRetailItemAvailability();
                        ProductService.STOCK_STATUS stockStatus = ProductService.getInstance().getStockStatus(retailItemAvailability, productType);
                        // Low stock counts as available, so it also ends the subscription.
                        isInStock = stockStatus == ProductService.STOCK_STATUS.IN_STOCK || stockStatus == ProductService.STOCK_STATUS.LOW_STOCK;
                        if (isInStock) {
                            Timber.d("Product is in stock, remove subscription and show notification");
                            InStockSubscriptionRepository.getInstance(this).deleteSubscription(subscription);
                            // Show notification
                            InStockNotificationUtil.showInStockNotification(this, subscription);
                        }
                    }
                }
                // Reached only for subscriptions that were stock-checked; expired and mismatched
                // ones skip this log through continue.
                Timber.d("Subscription found: %s, isInStock: %b", subscription, isInStock);
            }
            // Passing false tells the scheduler this run needs no retry.
            jobFinished(params, false);
        });
        // True tells the system the work is still running on the pool thread until jobFinished is
        // called.
        return true;
    }

    // The job is not rescheduled when stopped
    @Override
    public boolean onStopJob(final JobParameters params) {
        Timber.d("onStopJob, id: %s", params);
        return false;
    }


    /**
     * Blocks for up to EVENT_FUTURE_TIMEOUT seconds and returns null instead of throwing when the
     * wait times out, is interrupted or the lookup fails.
     */
    private List<InStockSubscriptionEntity> getInStockSubscriptions() {
        Timber.d("Get in stock subscriptions");
        List<InStockSubscriptionEntity> subscriptions = null;
        Future<List<InStockSubscriptionEntity>> future =  InStockSubscriptionRepository.getInstance(this).getInStockSubscriptions();
        try {
            subscriptions = future.get(EVENT_FUTURE_TIMEOUT, TimeUnit.SECONDS);
            Timber.d("Got subscriptions: %s", subscriptions);
        } catch (TimeoutException | InterruptedException | ExecutionException e) {
            Timber.e(e, "Waiting for the event future timed out");
        }
        return subscriptions;
    }
}
