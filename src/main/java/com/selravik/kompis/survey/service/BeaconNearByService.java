/*
 * Handles work intents carrying Nearby Messages beacon events and turns a lost beacon into a
 * survey notification. onHandleWork hands the intent to the Nearby client together with the
 * listener. onFound only logs, while onLost decodes the message content into a survey id and looks
 * the survey up through the repository. On success the notification is built and posted, the
 * survey is marked as shown and tracked in analytics, and the service stops itself. Lookup
 * subscriptions are collected in a composite disposable that is cleared when the current work is
 * stopped.
 */
package com.selravik.kompis.survey.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.room.EmptyResultSetException;

import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.MessagesClient;
import com.selravik.kompis.survey.R;
import com.selravik.kompis.survey.SurveyDatabase;
import com.selravik.kompis.survey.SurveyRepository;
import com.selravik.kompis.survey.analytics.SurveyAnalytics;
import com.selravik.kompis.survey.db.entity.SurveyMessageEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.nio.charset.Charset;

import timber.log.Timber;

public class BeaconNearByService extends BeaconBaseService {

	public static final int JOB_ID = 1;
	private static final String DATA_ENCODING = "UTF-8";
	/**
	 * Fixed id, so a later survey notification replaces an earlier one instead of stacking beside
	 * it.
	 */
	private static final int SURVEY_NOTIFICATION_ID = 34567;
	private static final String SURVEY_CHANNEL_ID = "survey_channel_id";
	/**
	 * Holds the Rx subscriptions started in onLost so onStopCurrentWork can drop them.
	 */
	private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
	private final MessageListener mMessageListener = new MessageListener() {

		@Override
		public void onFound(final Message message) {

			Timber.d("Message found");
		}

		@Override
		public void onLost(final Message message) {

			// The payload bytes are decoded as UTF-8, and the resulting string is used as the
			// repository key.
			String surveyId = new String(message.getContent(), Charset.forName(DATA_ENCODING));
			Timber.d("Beacon was lost, lets try to show the survey. %s", surveyId);

			final SurveyRepository surveyRepository = SurveyRepository.getInstance(SurveyDatabase.getInstance(BeaconNearByService.this
					                                                                                                 .getApplicationContext()));
			Disposable disposable = surveyRepository
					.getSurvey(surveyId)
					.subscribe(new Consumer<SurveyMessageEntity>() {

						@Override
						public void accept(final SurveyMessageEntity surveyMessageEntity) {

							showNotification(surveyMessageEntity);
						}
					}, new Consumer<Throwable>() {

						@Override
						public void accept(final Throwable throwable) {

							// An EmptyResultSetException means no stored survey matches the id,
							// which is logged at debug level as an expected case; any other error
							// is logged as a failure.
							if (throwable instanceof EmptyResultSetException) {
								Timber.d("Notification message not found for showing");
							} else {
								Timber.e(throwable, "Showing survey notification failed.");
							}
						}
					});

			mCompositeDisposable.add(disposable);
		}
	};

	@Override
	public boolean onStopCurrentWork() {

		// clear disposes the pending lookups but keeps the container usable for later adds, unlike
		// dispose.
		mCompositeDisposable.clear();
		// No need to try again
		return false;
	}

	@Override
	protected void onHandleWork(@NonNull final Intent intent) {

		MessagesClient client = getNearbyMessageClient();
		// Without a client the intent is dropped and nothing is shown.
		if (client == null) {
			return;
		}

		client.handleIntent(intent, mMessageListener);
	}

	private void showNotification(final SurveyMessageEntity surveyMessageEntity) {

		Timber.d("Start building notification for %s", surveyMessageEntity.getId());
		NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// With no manager the service stops early, before the survey is marked as shown or
		// tracked.
		if (notificationManager == null) {
			Timber.e("Notification manager was null. Stop service, show Notification failed.");
			stopSelf();
			return;
		}

		// The stored action string is parsed as a URI and opened with ACTION_VIEW when the
		// notification is tapped.
		Intent actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(surveyMessageEntity.getAction()));

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The channel must exist before posting on its id; re-creating an existing channel only
		// updates its name and description, so calling this on each notification keeps one
		// channel.
		initSurveyNotificationChannel(notificationManager);

		NotificationCompat.Builder builder = new NotificationCompat
				                                     .Builder(getApplicationContext(), SURVEY_CHANNEL_ID)
				                                     .setPriority(NotificationCompat.PRIORITY_DEFAULT)
				                                     .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
				                                     .setContentTitle(surveyMessageEntity.getTitle())
				                                     .setContentText(surveyMessageEntity.getTeaser())
				                                     .setDefaults(Notification.DEFAULT_ALL)
				                                     .setLocalOnly(true)
				                                     .setAutoCancel(true)
				                                     .setNumber(0)
				                                     .setContentIntent(pendingIntent);

		// A notification without a small icon is rejected, so this must be set before build.
		builder.setSmallIcon(R.drawable.ic_app_notification_vector);

		notificationManager.notify(SURVEY_NOTIFICATION_ID, builder.build());

		// Marking as shown and tracking happen only after notify has been called, then the service
		// stops itself.
		SurveyRepository.getInstance(SurveyDatabase.getInstance(getApplicationContext())).markSurveyMessageAsShow(surveyMessageEntity);
		SurveyAnalytics.trackShowSurveyNotification(surveyMessageEntity.getId());
		stopSelf();

		Timber.d("Notification launched and service stopped");
	}

	private void initSurveyNotificationChannel(final NotificationManager notificationManager) {

		CharSequence name = getString(R.string.survey_channel_title);
		String description = getString(R.string.survey_channel_description);
		NotificationChannel mChannel = new NotificationChannel(SURVEY_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
		mChannel.setDescription(description);
		mChannel.setShowBadge(false);
		notificationManager.createNotificationChannel(mChannel);
	}

}
