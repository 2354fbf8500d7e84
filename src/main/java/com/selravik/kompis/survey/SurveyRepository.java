/*
 * Fetches a store's surveys with Retrofit and keeps the complete ones in the survey database
 * through the DAO, where getSurvey reads one back by id. updateMessagesAndSubscribe runs the fetch
 * on the IO scheduler and then queues a subscribe job on BeaconSubscriptionService, whether or not
 * the fetch worked; unsubscribeForSurveyNotifications queues the matching unsubscribe job.
 * markSurveyMessageAsShow stamps the current time as the survey's show time and writes it back.
 * The repository is a lazily built singleton bound to the first database passed in.
 */
package com.selravik.kompis.survey;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.survey.db.dao.SurveyMessageDao;
import com.selravik.kompis.survey.db.entity.SurveyMessageEntity;
import com.selravik.kompis.survey.service.BeaconSubscriptionService;

import java.io.IOException;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import timber.log.Timber;

/**
 * The surveys of the favourite store: fetched from the server into the survey database, and the
 * beacon subscription that offers them when the user leaves a beacon's range.
 */
public final class SurveyRepository {

    interface SurveyNetworkService {
        /**
         * The path takes country code, language code and store id in that order; the parameter
         * storeNumber fills {storeId}.
         */
        @GET("stores/v1/{cc}/{lc}/surveys/{storeId}")
        Call<List<SurveyMessage>> getSurveyMessages(@Path("cc") String cc,
                                                    @Path("lc") String lc,
                                                    @Path("storeId") String storeNumber);
    }

    /**
     * A survey, JSON response from server; the beacon's message carries its id.
     */
    static final class SurveyMessage {
        /**
         * Gson fills these from the JSON keys, and any may be null when a key is missing, which
         * updateMessages checks before storing.
         */
        @SerializedName("id") String mId;
        @SerializedName("title") String mTitle;
        @SerializedName("teaser") String mTeaser;
        @SerializedName("action") String mAction;
    }

    /**
     * Set by the first getInstance call; later calls return it and ignore their database argument.
     */
    private static SurveyRepository sInstance;

    private final SurveyMessageDao mSurveyMessageDao;

    private SurveyRepository(@NonNull final SurveyDatabase database) {
        mSurveyMessageDao = database.getSurveyMessageDao();
    }

    public static synchronized SurveyRepository getInstance(@NonNull final SurveyDatabase database) {
        if (sInstance == null) {
            sInstance = new SurveyRepository(database);
        }
        return sInstance;
    }

    /**
     * The stored survey of this id unless it was shown today; otherwise the Single fails with
     * EmptyResultSetException.
     */
    public Single<SurveyMessageEntity> getSurvey(final String surveyId) {
        // Subscribing on the IO scheduler runs the DAO query off the caller's thread; the caller
        // picks the thread it observes on.
        return mSurveyMessageDao.getSurveyMessages(surveyId).subscribeOn(Schedulers.io());
    }

    public void markSurveyMessageAsShow(@NonNull final SurveyMessageEntity message) {
        // The time is set on the passed entity itself, so the caller's object changes too, before
        // the write.
        message.setShowTime(System.currentTimeMillis());
        // The write runs on an IO thread and its failure is only logged, never reported to the
        // caller.
        Completable.fromAction(() -> mSurveyMessageDao.insertSurveyMessage(message))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Timber.d("Survey %s marked as shown", message.getId()),
                        e -> Timber.e(e, "Unable to mark survey %s as shown", message.getId()));
    }

    /**
     * Stores the store's surveys, then subscribes to the beacons of the namespace and type. A failed
     * fetch keeps the surveys stored before and still subscribes.
     */
    public void updateMessagesAndSubscribe(@NonNull final Context context, final String countryCode, final String language,
                                           final String storeId, final String namespace, final String type) {
        // Taken before the asynchronous work so the queued job never holds the caller's context,
        // which may be an activity.
        final Context applicationContext = context.getApplicationContext();
        // The fetch error is logged by doOnError and then turned into completion by
        // onErrorComplete, so the subscribe job is queued either way.
        Completable.fromAction(() -> updateMessages(countryCode, language, storeId))
                .subscribeOn(Schedulers.io())
                .doOnError(e -> Timber.w(e, "Unable to update survey messages"))
                .onErrorComplete()
                .subscribe(() -> BeaconSubscriptionService.enqueueWork(applicationContext, BeaconSubscriptionService.class,
                        BeaconSubscriptionService.JOB_ID, BeaconSubscriptionService.getSubscribeIntent(namespace, type)));
    }

    public void unsubscribeForSurveyNotifications(@NonNull final Context context) {
        BeaconSubscriptionService.enqueueWork(context, BeaconSubscriptionService.class,
                BeaconSubscriptionService.JOB_ID, BeaconSubscriptionService.getUnsubscribeIntent());
    }

    private void updateMessages(final String countryCode, final String language, final String storeId) throws IOException {
        // execute() blocks, so this must run off the main thread; a network failure throws
        // IOException, which the Completable turns into an error.
        final Response<List<SurveyMessage>> response = RetrofitHelper.getRetrofit().create(SurveyNetworkService.class)
                .getSurveyMessages(countryCode, language, storeId).execute();
        // An error status or a missing body leaves the stored surveys as they are; nothing is
        // deleted.
        if (!response.isSuccessful() || response.body() == null) {
            Timber.w("No survey messages, store: %s, response code: %d", storeId, response.code());
            return;
        }
        // Surveys absent from the response are not removed here, so they stay stored.
        for (SurveyMessage message : response.body()) {
            // Every column of a stored survey is required.
            if (message == null || TextUtils.isEmpty(message.mId) || message.mTitle == null
                    || message.mTeaser == null || message.mAction == null) {
                // An empty id counts as missing, while empty title, teaser or action strings are
                // accepted; only null fails them.
                continue;
            }
            mSurveyMessageDao.updateOrInsertSurveyMessage(
                    new SurveyMessageEntity(message.mId, message.mTitle, message.mTeaser, message.mAction));
        }
    }
}
