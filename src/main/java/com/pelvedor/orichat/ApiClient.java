/*
 * Sends error reports to a server through Retrofit. It uses a base URL and key that the
 * constructor stores in static fields, which every instance and the static errorLogger share. A
 * constructor call must come first so errorLogger has a URL to check, and each later construction
 * overwrites these values for all callers.
 */
package com.pelvedor.orichat;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static String baseUrl,botKeys,protocol,host;
    public ApiClient(String url,String key) {
        botKeys = key;
        try {
            URL completeUrl = new URL(url);
             protocol = completeUrl.getProtocol();
             host = completeUrl.getHost();
             if (protocol.equalsIgnoreCase("") || host.equalsIgnoreCase("")){
                 baseUrl = "";
             }
             else {
                 baseUrl = protocol + "://" + host + "/";
             }
        } catch (MalformedURLException e) {
            System.out.println(e.getMessage());
            // Fall back to an empty base URL so nothing is sent
            baseUrl = "";
        }
    }


    public static void errorLogger(String tag, String message,JSONObject deviceDetails) {
       
        // An empty base URL means the constructor rejected the address, so no request is built.
        if(baseUrl.equalsIgnoreCase("")){
            return;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);

        ErrorLog errorLog = new ErrorLog(tag,message, deviceDetails);

        // The call runs asynchronously, and its outcome is only printed; nothing comes back to the
        // caller.
        Call<ErrorLog> call = apiService.createError(botKeys,errorLog);
        call.enqueue(new Callback<ErrorLog>() {
            @Override
            public void onResponse(Call<ErrorLog> call, Response<ErrorLog> response) {
                if (response.isSuccessful()) {
                    ErrorLog createdUser = response.body();
                    System.out.println("User created: " + createdUser);
                } else {
                    System.err.println("Request failed with code: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ErrorLog> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


}
