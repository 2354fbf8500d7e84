package com.selravik.kompis.survey.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.selravik.kompis.AppStart;
import com.selravik.kompis.FromTheStart;
import com.selravik.kompis.PhoneSystemScreens;
import com.selravik.kompis.survey.SurveyDatabase;
import com.selravik.kompis.survey.SurveyRepository;
import com.selravik.kompis.survey.db.entity.SurveyMessageEntity;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

/** Surveys (app J24): at the start the favourite store's surveys are fetched and its beacons subscribed; leaving one offers its survey. */
public class BeaconSurveyTest extends FromTheStart {

    @Test
    public void leavingTheStoreBeaconOffersItsSurveyOncePerDay() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The welcome screen updates the favourite store's (401) surveys from the stand-in and
        // subscribes the beacons (a job for the subscription service, which the phone runs).
        AppStart.Companion.returningUser("ae");
        AppStart.Companion.launch(new Intent());
        SurveyRepository repository = SurveyRepository.getInstance(SurveyDatabase.getInstance(app));
        Intent nearby = new Intent(app, BeaconNearByReceiver.class);
        await(() -> PendingIntent.getBroadcast(app, 0, nearby, PendingIntent.FLAG_NO_CREATE) != null);

        // Nearby sends the subscription's intent when the beacon of survey "visit-401" goes out of range.
        Intent lost = new Intent().putExtra("message_namespace", "store-visit").putExtra("message_type", "exit")
                .putExtra("message_content", "visit-401".getBytes(StandardCharsets.UTF_8)).putExtra("message_lost", true);
        PendingIntent.getBroadcast(app, 0, nearby, PendingIntent.FLAG_NO_CREATE).send(app, 0, lost);

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        await(() -> notifications.getAllNotifications().stream().anyMatch(n -> "How was your visit?".equals(n.extras.getString("android.title"))
                && "Two questions about Dubai Creek".equals(String.valueOf(n.extras.getCharSequence("android.text")))));
        // The user taps it: the phone's browser loads the survey's page.
        notifications.getAllNotifications().stream().filter(n -> "How was your visit?".equals(n.extras.getString("android.title")))
                .findFirst().get().contentIntent.send();
        AppStart.Companion.follow(null);
        assertTrue(PhoneSystemScreens.INSTANCE.getBrowsed().get(0).getSecond().contains("Two questions about Dubai Creek"));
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
