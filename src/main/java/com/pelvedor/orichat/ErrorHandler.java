/*
 * Logs a caught exception to Logcat and forwards a short summary to the remote error logger in
 * ApiClient, along with a JSON snapshot of the device's build properties. The report is tagged
 * with the name of the method at the top of the stack trace.
 */
package com.pelvedor.orichat;

import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorHandler {

    private static final String TAG = "ErrorHandler";

    public static void handleException(Exception exception) {
        try {
            Log.e(TAG, "Exception caught: " + exception.getClass().getName() + ": " + exception.getMessage());
            String stackTraceMessage = "Class Name : " + exception.getClass().getName() + "  Message : " + exception.getMessage();
            // The counter is checked after each frame is appended, so at most four frames reach
            // the summary. Frames 0 to 3 are added, and the loop breaks once the count reaches 3.
            Integer lineLimit = 0;
            for (StackTraceElement element : exception.getStackTrace()) {
                Log.e(TAG, element.toString());
                stackTraceMessage += ("     " + element);
                if (lineLimit >= 3) {
                    break;
                }
                lineLimit++;
            }
            // An empty stack trace makes this index throw, and the catch below then reports that
            // failure under a fixed tag instead.
            ApiClient.errorLogger(exception.getStackTrace()[0].getMethodName(), stackTraceMessage,getDeviceDetails());
        } catch (Exception e) {
            ApiClient.errorLogger("handleException", e.toString(),getDeviceDetails());
        }
    }

    public static JSONObject getDeviceDetails(){
        String manufacturer = android.os.Build.MANUFACTURER;

        String model = android.os.Build.MODEL;

        String brand = android.os.Build.BRAND;

        String device = android.os.Build.DEVICE;

        String product = android.os.Build.PRODUCT;

        String hardware = android.os.Build.HARDWARE;

        String osVersion = android.os.Build.VERSION.RELEASE;

        int sdkVersion = android.os.Build.VERSION.SDK_INT;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("manufacturer", manufacturer);
            jsonObject.put("model", model);
            jsonObject.put("brand", brand);
            jsonObject.put("device", device);
            jsonObject.put("product", product);
            jsonObject.put("hardware", hardware);
            jsonObject.put("osVersion", osVersion);
            jsonObject.put("sdkVersion", sdkVersion);
            jsonObject.put("sdkCodeVersion", "");
            return jsonObject;

        }catch (JSONException e){
            // On a JSON failure an empty object is returned, so callers always get a non-null
            // value.
            e.getMessage();
            return  new JSONObject();
        }



    }
}
