package com.pelvedor.orichat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat bot's screen: the bot's page in a WebView. The page reads the user and app details
 * through the OriAndroid bridge, sends its events through EventSender and closes the screen when
 * the chat ends. Errors are reported through ErrorHandler to the bot service.
 */
public class OriChatActivity extends Activity {

    /** The bot page's URL; the event and error services are on its host. */
    public static String baseUrl = "";

    /** "false" (any case) turns event sending off; the bot URL's useEvents parameter sets it. */
    public static String useEvents = "true";

    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String botId = getIntent().getStringExtra(OriChatBot.EXTRA_BOT_ID);
        if (botId == null || botId.isEmpty()) {
            finish();
            return;
        }
        baseUrl = botId;
        String events = Uri.parse(botId).getQueryParameter("useEvents");
        useEvents = events != null ? events : "true";
        new ApiClient(botId, OriConstants.token);
        try {
            webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.addJavascriptInterface(new Bridge(getIntent().getStringExtra(OriChatBot.EXTRA_USER_DATA),
                    getIntent().getStringExtra(OriChatBot.EXTRA_APP_DETAILS)), "OriAndroid");
            setContentView(webView);
            webView.loadUrl(botId);
        } catch (Exception e) {
            ErrorHandler.handleException(e);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private class Bridge {
        private final String userData;
        private final String appDetails;

        Bridge(String userData, String appDetails) {
            this.userData = userData;
            this.appDetails = appDetails;
        }

        @JavascriptInterface
        public String getUserData() {
            return userData != null ? userData : "{}";
        }

        @JavascriptInterface
        public String getAppDetails() {
            return appDetails != null ? appDetails : "{}";
        }

        /** An event of the bot page; properties is JSON text. */
        @JavascriptInterface
        public void sendEvent(String channelId, String properties) {
            try {
                new EventSender().sendEvent(channelId, new JSONObject(properties));
            } catch (JSONException e) {
                ErrorHandler.handleException(e);
            }
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(OriChatActivity.this::finish);
        }
    }
}
