package com.pelvedor.orichat;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The bot service's error log, on the bot page's host.
 */
interface ApiService {
    @POST("api/errorLogs")
    Call<ErrorLog> createError(@Header("x-api-key") String botKey, @Body ErrorLog errorLog);
}
