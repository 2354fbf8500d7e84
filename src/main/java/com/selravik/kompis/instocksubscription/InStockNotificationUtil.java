/*
 * Lets a user subscribe to stock alerts for a product and posts the resulting notifications.
 * Subscribing shows an onboarding screen unless its do-not-show-again preference is set, then
 * saves the item through InStockSubscriptionRepository. It then makes sure one periodic
 * InStockService job is pending under a fixed job id. The package-private methods post either an
 * in-stock notification or an expiry notice for a stored subscription, and cancel that job. The
 * 45-day figure feeds both the exported expiry time and the onboarding text.
 */
package com.selravik.kompis.instocksubscription;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.FeatureHintActivity;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.instocksubscription.repository.InStockSubscriptionRepository;
import com.selravik.kompis.instocksubscription.repository.db.entity.InStockSubscriptionEntity;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public final class InStockNotificationUtil {

    private static final String IN_STOCK_NOTIFICATION_CHANNEL_ID = "in_stock_notification_channel_id";
    private static final String IN_STOCK_NOTIFICATION_GROUP_KEY = "in_stock_notification_group_key";
    /**
     * One id is used for scheduling, for the pending-job check and for cancelling. Any other job
     * in this app with this id would make hasJobBeenScheduled report true and would be cancelled
     * by removeJobFromScheduler.
     */
    private static final int JOB_ID = 3344;
    static final int IN_STOCK_SUBSCRIPTION_EXPIRE_DAYS = 45;
    /**
     * 45 days is 45 × 86,400,000 = 3,888,000,000 ms, beyond int range, hence long.
     */
    static final long IN_STOCK_SUBSCRIPTION_EXPIRE_TIME = TimeUnit.DAYS.toMillis(IN_STOCK_SUBSCRIPTION_EXPIRE_DAYS);
    private static final String SHARED_PREF_IN_STOCK_DONT_SHOW_AGAIN = "doNotShowInStockOnBoarding";
    private static final long STOCK_CHECK_INTERVAL = TimeUnit.HOURS.toMillis(24);
    private static final long STOCK_CHECK_INTERVAL_DEBUG = TimeUnit.MINUTES.toMillis(15);
    /**
     * DEBUG is false in this build, so the job repeats every 24 hours (86,400,000 ms). Debug
     * builds use 15 minutes, the shortest period JobScheduler accepts.
     */
    private static final long JOB_INTERVAL = BuildConfig.DEBUG ? STOCK_CHECK_INTERVAL_DEBUG : STOCK_CHECK_INTERVAL;

    private InStockNotificationUtil() {
        // Cannot instantiate
    }

    /**
     * Always true, so callers that check it never take a disabled path.
     */
    public static boolean isInStockSubscriptionsEnabled() {
        return true;
    }

    public static void addInStockSubscription(final Context context, final RetailItemCommunication itemCommunication) {
        if (itemCommunication == null) {
            Timber.e("Trying to schedule in stock notification for a null object");
            return;
        }
        // The onboarding screen starts before the save and does not stop it. This same key is
        // passed to the screen's do-not-show-again option.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SHARED_PREF_IN_STOCK_DONT_SHOW_AGAIN, false)) {
            context.startActivity(getInStockOnBoardingIntent(context, itemCommunication));
        }

        // Saved before the scheduler is looked up, so the subscription is stored even when no job
        // can be scheduled.
        final InStockSubscriptionRepository repository = InStockSubscriptionRepository.getInstance(context);
        repository.addInStockSubscription(context, itemCommunication);

        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            Timber.e("Unable to schedule job, system service not available");
            return;
        }

        // Tracked only after the scheduler check passes, so a missing scheduler skips analytics
        // too.
        Analytics.ShoppingList.trackStockNotification(itemCommunication.getItemNo());
        // Skipping when a job is pending keeps the existing period running; scheduling the same id
        // again would replace the pending job.
        if (hasJobBeenScheduled(jobScheduler)) {
            Timber.d("Job has already been scheduled, do not schedule it again");
        } else {
            final JobInfo.Builder builder = new JobInfo.Builder(JOB_ID,
                    new ComponentName(context, InStockService.class));
            builder.setPeriodic(JOB_INTERVAL);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            // Persisted so the job survives a reboot; the network constraint asks only for a
            // connection of any type.
            builder.setPersisted(true);
            final int result = jobScheduler.schedule(builder.build());
            Timber.d("Scheduling job, result: %d, job interval in hours: %d", result, TimeUnit.MILLISECONDS.toHours(JOB_INTERVAL));
        }
    }

    public static void deleteSubscription(final Context context, final RetailItemCommunication retailItemCommunication) {
        if (retailItemCommunication == null) {
            return;
        }
        // Removal passes both item number and item type, the same two fields an in-stock
        // notification uses to open product details.
        InStockSubscriptionRepository.getInstance(context).deleteSubscription(retailItemCommunication.getItemNo(),
                retailItemCommunication.getItemType());
    }

    static void showInStockNotification(final Context context, final InStockSubscriptionEntity inStockEntity) {
        doShowNotification(context, inStockEntity, true);
    }

    static void showNoStockInformationNotification(final Context context, final InStockSubscriptionEntity inStockEntity) {
        doShowNotification(context, inStockEntity, false);
    }

    private static void doShowNotification(final Context context, final InStockSubscriptionEntity inStockEntity, final boolean inStock) {
        final String itemId = inStockEntity.getProductNumber();
        final String itemType = inStockEntity.getProductType();
        final String storeName = inStockEntity.getStoreName();
        String title = inStockEntity.getProductName();
        // Falls back to the item number when the product name is null or empty, so a blank name
        // with item 123 gives the title "123".
        if (TextUtils.isEmpty(title)) {
            title = itemId;
        }
        final String fullTitle = title + " " + inStockEntity.getProductDesc();
        final String notificationTitle, notificationDesc;
        final Intent notificationIntent;
        // An in-stock notice opens product details. Otherwise the subscription is treated as
        // expired, and the expiry screen receives the whole entity.
        if (inStock) {
            notificationTitle = context.getString(R.string.in_stock_notification_title, title);
            notificationDesc = context.getString(R.string.in_stock_notification_content, fullTitle, UiUtil.getFormattedArticle(itemId), storeName);
            notificationIntent = ApiHelper.ProductDetailsActivityApi.getProductDetailsActivityIntent(context, itemId, itemType,
                ApiHelper.From.IN_STOCK_NOTIFICATION);
        } else {
            notificationTitle = context.getString(R.string.in_stock_notification_subscription_expired_title, title);
            notificationDesc = context.getString(R.string.in_stock_notification_subscription_expired_content, fullTitle, UiUtil.getFormattedArticle(itemId), storeName);
            notificationIntent = InStockSubscriptionExpiredActivity.getInStockExpiredIntent(context, inStockEntity);
        }
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            Timber.e("Unable to show notification, system service not available: %s", Context.NOTIFICATION_SERVICE);
            return;
        }
        final String imageUri = inStockEntity.getProductImageUri();
        // Creating the channel on every call is harmless; re-creating an existing id only updates
        // its name and description.
        initInStockNotificationChannel(context, notificationManager, IN_STOCK_NOTIFICATION_CHANNEL_ID);
        // The entity's hashCode serves as both this request code and the notification id below.
        // Each distinct entity therefore gets its own notification and intent, while entities with
        // equal hashes replace each other.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, inStockEntity.hashCode(), notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        // The image is fetched before the builder is made; a null bitmap just leaves out the large
        // icon.
        final Bitmap imageBitmap = ImageLoader.getImageSynchronously(context, imageUri);
        // setAutoCancel removes the notification when it is tapped, and BigTextStyle shows the
        // full description when expanded.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, IN_STOCK_NOTIFICATION_CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT).setDefaults(Notification.DEFAULT_ALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setGroup(IN_STOCK_NOTIFICATION_GROUP_KEY).setAutoCancel(true)
                .setContentTitle(notificationTitle).setContentText(notificationDesc).setNumber(0).setLargeIcon(imageBitmap)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationDesc));
        notificationBuilder.setSmallIcon(R.drawable.ic_app_notification_vector);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(inStockEntity.hashCode(), notificationBuilder.build());
        // Only in-stock alerts are tracked; expiry notices are not.
        if (inStock) {
            Analytics.Notifications.trackNotificationEvent(Analytics.Notifications.NotificationEvent.RECEIVE_INSTOCK, inStockEntity.getProductNumber());
        }
    }

    static void removeJobFromScheduler(final Context context) {
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            Timber.e("Unable to remove job, system service not available");
            return;
        }
        Timber.d("Cancelling in stock notification job");
        // Once the job is cancelled, hasJobBeenScheduled returns false, so the next subscription
        // schedules a fresh job.
        jobScheduler.cancel(JOB_ID);

    }

    private static boolean hasJobBeenScheduled(final JobScheduler jobScheduler) {
        // getAllPendingJobs lists only this app's jobs, so matching on id alone is enough.
        for (final JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
            if (jobInfo.getId() == JOB_ID) {
                return true;
            }
        }
        return false;
    }

    private static void initInStockNotificationChannel(final Context context, final NotificationManager manager, final String channelId) {
        final String channelName = context.getString(R.string.stock_notification_channel_name);
        final String channelDescription = context.getString(R.string.stock_notification_channel_description);
        final int importance = NotificationManager.IMPORTANCE_DEFAULT;
        final NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setDescription(channelDescription);
        notificationChannel.setShowBadge(false);
        Timber.d("Create notification channel, id: %s, channel: %s", channelId, channelName);
        manager.createNotificationChannel(notificationChannel);
    }

    private static Intent getInStockOnBoardingIntent(final Context context, final RetailItemCommunication itemCommunication) {
        String inStockTitle = itemCommunication.getProductName() + " " + itemCommunication.getProductTypeName();
        final StoreRef favStore = AppConfigManager.getInstance().getFavStore();
        // A missing favourite store or a blank name falls back to the generic store string and is
        // logged as an error.
        String storeName = favStore != null ? favStore.getStoreName() : "";
        if (TextUtils.isEmpty(storeName)) {
            storeName = context.getString(R.string.store);
            Timber.e("No store name available, store: %s", favStore);
        }
        // The 45-day figure goes into the text as a number, so the period shown stays in step with
        // the expiry time.
        String subtitle = context.getString(R.string.in_stock_on_boarding_content, IN_STOCK_SUBSCRIPTION_EXPIRE_DAYS, UiUtil.getStoreNameWithIkeaAppended(context, storeName));
        String title = context.getString(R.string.in_stock_on_boarding_title, inStockTitle);
        String warning = context.getString(R.string.in_stock_on_boarding_warning);
        return FeatureHintActivity.getFeatureHintIntent(new FeatureHintActivity.Builder(context, title, R.drawable.ill_watch_product_onboarding, subtitle)
                .setWarningMessage(warning).setButtonText(R.string.ok).showDoNotShowAgain(SHARED_PREF_IN_STOCK_DONT_SHOW_AGAIN));
    }
}
