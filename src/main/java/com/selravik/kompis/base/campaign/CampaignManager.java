/*
 * Loads the campaigns for the current retail country and language through Retrofit and passes them
 * to the BaseManager base class with setData. The single lazily created instance keeps the fetch
 * time and the "cc/lc" pair of the loaded list; isDataValid checks both against the current
 * settings and the cache time, and isDataUpdateNeeded is its negation. When the kill switch turns
 * campaigns off, loading skips the network and stores an empty list.
 */
package com.selravik.kompis.base.campaign;

import androidx.annotation.NonNull;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.campaign.model.Campaign;
import com.selravik.kompis.base.killswitch.KillSwitchManager;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.util.LibConst;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

import timber.log.Timber;

/**
 * The campaigns of the chosen country and language, loaded from the backend and kept for
 * LibConst.CAMPAIGNS_VALID_CACHE_TIME. While the kill switch turns campaigns off, there are none.
 */
public class CampaignManager extends BaseManager<Campaign> {

    private static CampaignManager sInstance;

    /**
     * Wall-clock time of the last successful response; it is 0 before any, so the age check in
     * isDataValid fails until a load succeeds.
     */
    private long mLastUpdateTime;
    /** The country and language ("cc/lc") of the loaded campaigns. */
    private String mLocale;

    private CampaignManager() {
    }

    public static synchronized CampaignManager getInstance() {
        if (sInstance == null) {
            sInstance = new CampaignManager();
        }
        return sInstance;
    }

    /**
     * Read fresh on every call, e.g. retail code "se" and language "sv" give "se/sv"; isDataValid
     * compares it with mLocale to notice a change of country or language.
     */
    private static String locale() {
        return AppConfigManager.getInstance().getRetailCode() + "/" + AppConfigManager.getInstance().getLanguageCode();
    }

    @Override
    protected void loadDataFromCloud() {
        if (!KillSwitchManager.getInstance().isCampaignEnabled()) {
            Timber.d("Disabled campaigns");
            setData(new ArrayList<Campaign>());
            return;
        }
        // Taken before the request, so mLocale records the codes the request was built from even
        // if the settings change before the response arrives.
        final String locale = locale();
        Call<List<Campaign>> call = RetrofitHelper.getRetrofit().create(CampaignNetworkService.class).getCampaigns(
                AppConfigManager.getInstance().getRetailCode(), AppConfigManager.getInstance().getLanguageCode());
        // Building the request URL throws when a path value such as a null code is unusable; the
        // error is only logged and enqueue still runs.
        try {
            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "CC value must not be null");
        }
        call.enqueue(new Callback<List<Campaign>>() {
            @Override
            public void onResponse(@NonNull final Call<List<Campaign>> call, @NonNull final Response<List<Campaign>> response) {
                // An unsuccessful status leaves the old list, time and locale as they were.
                if (!response.isSuccessful()) {
                    Timber.w("onRequestFailure, response code: %d", response.code());
                    notifyDataExits();
                    return;
                }
                // A 204 has no body: no campaigns.
                List<Campaign> campaigns = response.body() != null ? response.body() : new ArrayList<Campaign>();
                mLastUpdateTime = System.currentTimeMillis();
                mLocale = locale;
                setData(campaigns);
            }

            @Override
            public void onFailure(@NonNull final Call<List<Campaign>> call, @NonNull final Throwable throwable) {
                Timber.w(throwable, "Unable to get campaigns");
                notifyDataExits();
            }
        });
    }

    /**
     * Valid while campaigns are on, were loaded for the current country and language, are not
     * empty and are younger than the cache time.
     */
    @Override
    protected boolean isDataValid() {
        return !mDataList.isEmpty() && KillSwitchManager.getInstance().isCampaignEnabled()
                && locale().equals(mLocale)
                && System.currentTimeMillis() - mLastUpdateTime < LibConst.CAMPAIGNS_VALID_CACHE_TIME;
    }

    @Override
    protected boolean isDataUpdateNeeded() {
        return !isDataValid();
    }

    interface CampaignNetworkService {
        @GET("catalog/v1/{cc}/{lc}/campaigns")
        Call<List<Campaign>> getCampaigns(@Path("cc") String countryCode, @Path("lc") String languageCode);
    }
}
