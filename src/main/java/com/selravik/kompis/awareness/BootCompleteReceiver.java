/*
 * On device boot, enqueues a one-time WorkManager request for FencesServiceWorkManager and then,
 * if a survey config exists and surveys are supported, enqueues a beacon subscription built from
 * that config. Intents with any other action are ignored, and any Exception thrown along the way
 * is logged instead of escaping onReceive.
 */
package com.selravik.kompis.awareness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.selravik.kompis.awareness.notifications.FencesServiceWorkManager;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.config.model.SurveyNotification;
import com.selravik.kompis.survey.service.BeaconSubscriptionService;

import timber.log.Timber;

/**
 * BootCompleteReceiver is executed on boot complete, enqueuing the fences work and updating survey notifications.
 */
public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(@NonNull final Context context, @Nullable final Intent intent) {
        Timber.d("BootCompleteReceiver started");

        // A null intent has no action to check, so nothing is scheduled.
        if (intent == null) {
            return;
        }

        try {
            // Only the boot-completed action schedules work, so the receiver does nothing for
            // other broadcasts.
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

                final OneTimeWorkRequest fencesServiceWorkRequest = new OneTimeWorkRequest.Builder(FencesServiceWorkManager.class).build();
                WorkManager.getInstance(context).enqueue(fencesServiceWorkRequest);
                updateSurveyNotifications(context);
            }
        } catch (SecurityException e) {
            Timber.e(e, "Security Exception");
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Re-register the survey notification beacon subscription after boot.
     *
     * @param context   Context to run on.
     */
    private void updateSurveyNotifications(@NonNull final Context context) {
        final SurveyNotification surveyNotification = AppConfigManager.getInstance().getSurveyConfig();

        // Without a survey config there is no namespace or type to subscribe with, so the work
        // stops here.
        if (surveyNotification == null) {
            return;
        }

        if (!AppConfigManager.getInstance().isSurveySupported(context)) {
            return;
        }

        Timber.d("Update survey notification on boot complete.");
        // The config's namespace and type are passed unchanged into the subscribe intent.
        final String listOfNamespaceAndTypes = surveyNotification.getNamespace();
        final String namespaceTypeFilter = surveyNotification.getType();

        BeaconSubscriptionService.enqueueWork(
                context,
                BeaconSubscriptionService.class,
                54321,
                BeaconSubscriptionService.getSubscribeIntent(
                listOfNamespaceAndTypes,
                namespaceTypeFilter
                ));
    }
}
