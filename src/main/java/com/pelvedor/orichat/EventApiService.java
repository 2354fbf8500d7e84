package com.pelvedor.orichat;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The bot service's event intake, under /androidSDK/ on the bot page's host.
 */
interface EventApiService {
    @Headers("x-api-key: " + OriConstants.eventApiKey)
    @POST("events")
    Call<ResponseBody> postEvent(@Body Event event);
}
