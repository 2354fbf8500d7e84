/*
 * Posts an event for a channel through the event service asynchronously, unless events are
 * switched off in OriChatActivity.
 */
package com.pelvedor.orichat;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventSender {


    public void sendEvent(String channelId, JSONObject properties) {
        try {
            // Only the literal "false", in any letter case, turns sending off; any other value
            // sends. A null flag throws here and is caught and printed below.
            if(!OriChatActivity.useEvents.equalsIgnoreCase("false")){
                Event event = new Event(channelId, properties);
                EventApiService service = EventApiClient.getEventApiService();

                Call<ResponseBody> call = service.postEvent( event);
                // The callback only prints the result, so neither success nor failure reaches the
                // caller.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // Handle success
                            System.out.println("Event sent successfully!");
                        } else {
                            // Handle error
                            System.err.println("Failed to send event: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        }catch (Exception e){
            // Any exception raised while building or queuing the request is printed and swallowed
            // here.
            System.out.println(e);
        }

    }
}
