/*
 * Starts or stops a BLE-only Nearby Messages beacon subscription in the background, chosen by the
 * intent's action. getSubscribeIntent and getUnsubscribeIntent build the intents that onHandleWork
 * dispatches. Subscribing needs namespace and type extras and registers a broadcast pending intent
 * aimed at BeaconNearByReceiver, so beacon events arrive there rather than in this service.
 * Unsubscribing rebuilds an equal pending intent so the same registration can be cancelled.
 */
package com.selravik.kompis.survey.service;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.nearby.messages.MessageFilter;
import com.google.android.gms.nearby.messages.MessagesClient;
import com.google.android.gms.nearby.messages.Strategy;
import com.google.android.gms.nearby.messages.SubscribeOptions;

import timber.log.Timber;

public class BeaconSubscriptionService extends BeaconBaseService {

	public static final int JOB_ID = 54321;
	private static final String ACTION_SUBSCRIBE = "BeaconSubscriptionServicesubscribe";
	private static final String ACTION_UNSUBSCRIBE = "BeaconSubscriptionServiceunsubscribe";
	private static final String NAMESPACE_KEY = "BeaconSubscriptionServicenamespaceKey";
	private static final String TYPE_KEY = "BeaconSubscriptionServicetypeKey";

	@Override
	protected void onHandleWork(@NonNull final Intent intent) {

		if (ACTION_SUBSCRIBE.equals(intent.getAction())) {
			// Both keys must be present, but their values are passed on as stored, including null.
			if (intent.getExtras() != null && intent.getExtras().containsKey(NAMESPACE_KEY)  && intent.getExtras().containsKey(TYPE_KEY)) {
				String namespace = intent.getExtras().getString(NAMESPACE_KEY);
				String type = intent.getExtras().getString(TYPE_KEY);
				subscribeOnBeaconsWithNearby(namespace, type);
			} else {
				Timber.d("Tried to subscribe without proper data.");
			}

		} else if (ACTION_UNSUBSCRIBE.equals(intent.getAction())) {
			unsubscribeOnBeaconsWithNearby();
		} else {
			Timber.d("Intent action is missing.");
		}
	}

	private void subscribeOnBeaconsWithNearby(String namespace, String type) {

		Timber.d("Start beacon subscription");

		MessagesClient client = getNearbyMessageClient();
		if (client == null) {
			return;
		}

		Intent intent = new Intent(getApplicationContext(), BeaconNearByReceiver.class);

		// Built the same way as in unsubscribeOnBeaconsWithNearby, with the same target, request
		// code and flag, so the two pending intents match and unsubscribe cancels this
		// registration.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Only beacon messages with this namespace and type are delivered.
		MessageFilter messageFilter = new MessageFilter.Builder().includeNamespacedType(namespace, type).build();

		// The subscription is asynchronous; the listeners only log its outcome after onHandleWork
		// has returned.
		client
				.subscribe(pendingIntent, new SubscribeOptions.Builder()
						.setStrategy(Strategy.BLE_ONLY)
						.setFilter(messageFilter).build())
				.addOnSuccessListener(v -> Timber.d("Subscription succeeded"))
				.addOnFailureListener(e -> Timber.d(e, "Subscription failed"))
				.addOnCompleteListener(e -> Timber.d("Subscription complete. Stop service."));
	}

	private void unsubscribeOnBeaconsWithNearby() {

		Timber.d("Start beacon unsubscribe");

		Intent intent = new Intent(getApplicationContext(), BeaconNearByReceiver.class);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		MessagesClient client = getNearbyMessageClient();
		if (client == null) {
			return;
		}

		client.unsubscribe(pendingIntent);
	}

	public static Intent getSubscribeIntent(String namespace, String type) {

		// The intent carries no target component, only the action and extras that onHandleWork
		// reads.
		Intent intent = new Intent ();
		intent.putExtra(NAMESPACE_KEY, namespace);
		intent.putExtra(TYPE_KEY, type);
		intent.setAction(ACTION_SUBSCRIBE);
		return intent;
	}

	public static Intent getUnsubscribeIntent() {

		Intent intent = new Intent ();
		intent.setAction(ACTION_UNSUBSCRIBE);
		return intent;
	}

}
