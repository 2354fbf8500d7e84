package com.selravik.kompis.survey.service;

import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.MessagesClient;

/**
 * Base of the services that talk to Nearby Messages about the store beacons.
 */
public abstract class BeaconBaseService extends JobIntentService {

    @Nullable
    protected MessagesClient getNearbyMessageClient() {
        return Nearby.getMessagesClient(getApplicationContext());
    }
}
