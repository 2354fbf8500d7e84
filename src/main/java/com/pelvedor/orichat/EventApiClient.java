/*
 * Builds one shared Retrofit client for event requests. Its base URL is derived once, when the
 * class is first initialized, from OriChatActivity.baseUrl.
 */
package com.pelvedor.orichat;

import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EventApiClient {
    private static  String BASE_URL = OriChatActivity.baseUrl;
    public String url;
    static {

        // Only the scheme and host are kept, one host name is mapped to another, and the path is
        // fixed to /androidSDK/. A malformed URL is rethrown unchecked, which fails class
        // initialization.
        try {
            URL completeUrl = new URL(OriChatActivity.baseUrl);
            String protocol = completeUrl.getProtocol();
            String host = completeUrl.getHost();
            if(host.equalsIgnoreCase("legacy.chatbot.example")){
                host = "current.chatbot.example";
            }
           BASE_URL = protocol + "://" + host +  "/androidSDK/";
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new RuntimeException("Invalid base URL: " + OriChatActivity.baseUrl, e);
        }
    }
    private static Retrofit retrofit;

    public static Retrofit getRetrofitClient() {
        // The client is created on the first request and reused by every later call.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static EventApiService getEventApiService() {
        return getRetrofitClient().create(EventApiService.class);
    }
}
