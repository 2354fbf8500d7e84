package com.pelvedor.orichat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

/**
 * The host app's entry to the chat bot: set the bot (its page URL) and the user and app details,
 * then launch the bot's screen.
 */
public class OriChatBot {

    static final String EXTRA_BOT_ID = "com.pelvedor.orichat.BOT_ID";
    static final String EXTRA_USER_DATA = "com.pelvedor.orichat.USER_DATA";
    static final String EXTRA_APP_DETAILS = "com.pelvedor.orichat.APP_DETAILS";

    private final Context context;
    private String botId;
    private String userData;
    private String appDetails;

    public OriChatBot(Context context) {
        this.context = context;
    }

    /**
     * The bot runs in a WebView, so it is available only where the device has a WebView
     * implementation.
     */
    public static boolean isAvailable() {
        return WebView.getCurrentWebViewPackage() != null;
    }

    public void setBotId(String botId) {
        this.botId = botId;
    }

    /** The user's details as JSON text, handed to the bot page. */
    public void setUserData(String userData) {
        this.userData = userData;
    }

    /** The host app's details as JSON text, handed to the bot page. */
    public void setAppDetails(String appDetails) {
        this.appDetails = appDetails;
    }

    /** Opens the bot's screen; without a bot id nothing is opened. */
    public void launchBot() {
        if (botId == null || botId.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, OriChatActivity.class)
                .putExtra(EXTRA_BOT_ID, botId)
                .putExtra(EXTRA_USER_DATA, userData)
                .putExtra(EXTRA_APP_DETAILS, appDetails);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
