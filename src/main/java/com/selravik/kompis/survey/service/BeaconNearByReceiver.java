package com.selravik.kompis.survey.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

/**
 * Receives the Nearby intents of the beacon subscription (see BeaconSubscriptionService) and hands
 * them to BeaconNearByService.
 */
public class BeaconNearByReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Timber.d("Beacon message received");
        BeaconNearByService.enqueueWork(context, BeaconNearByService.class, BeaconNearByService.JOB_ID, intent);
    }
}
