package com.selravik.kompis.survey.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import backend.app.BackendServer;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.survey.SurveyDatabase;
import com.selravik.kompis.survey.SurveyRepository;
import com.selravik.kompis.survey.db.entity.SurveyMessageEntity;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeaconSurveyTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.startForApp();
    }

    @Test
    public void leavingTheStoreBeaconOffersItsSurveyOncePerDay() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppConfigManager.init(app);
        UserService.init(app);
        Analytics.getInstance().initialize(app);
        SurveyRepository repository = SurveyRepository.getInstance(SurveyDatabase.getInstance(app));
        // A survey of store 401 as the server gives it.
        Completable.fromAction(() -> SurveyDatabase.getInstance(app).getSurveyMessageDao().updateOrInsertSurveyMessage(
                new SurveyMessageEntity("visit-401", "How was your visit?", "Two questions", "https://survey.example/401")))
                .subscribeOn(Schedulers.io()).blockingAwait();

        // The favourite store's surveys are updated and the beacons subscribed (a job for the
        // subscription service, which the job scheduler then runs).
        repository.updateMessagesAndSubscribe(app, "ae", "en", "401", "store-visit", "exit");
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        await(() -> scheduler.getPendingJob(BeaconSubscriptionService.JOB_ID) != null);
        Robolectric.buildService(BeaconSubscriptionService.class).create().get()
                .onHandleWork(BeaconSubscriptionService.getSubscribeIntent("store-visit", "exit"));

        // Nearby sends the subscription's intent when the beacon of survey "visit-401" goes out of range.
        PendingIntent subscription = PendingIntent.getBroadcast(app, 0, new Intent(app, BeaconNearByReceiver.class),
                PendingIntent.FLAG_NO_CREATE);
        assertNotNull(subscription);
        Intent lost = new Intent().putExtra("message_namespace", "store-visit").putExtra("message_type", "exit")
                .putExtra("message_content", "visit-401".getBytes(StandardCharsets.UTF_8)).putExtra("message_lost", true);
        subscription.send(app, 0, lost);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(scheduler.getPendingJob(BeaconNearByService.JOB_ID));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent delivered = broadcasts.get(broadcasts.size() - 1);
        Robolectric.buildService(BeaconNearByService.class).create().get().onHandleWork(delivered);

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        await(() -> notifications.size() == 1);
        assertEquals("How was your visit?", notifications.getAllNotifications().get(0).extras.getString("android.title"));
        // Shown once, the survey is not offered again today.
        await(() -> repository.getSurvey("visit-401").onErrorReturnItem(EMPTY).blockingGet() == EMPTY);
    }

    private static final SurveyMessageEntity EMPTY = new SurveyMessageEntity("", "", "", "");

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
