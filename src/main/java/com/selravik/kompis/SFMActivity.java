/*
 * Hosts, in a WebView, a web page whose address comes from the remote config key sfmUrl, alongside
 * a chatbot launcher, a profile shortcut and a shop toggle that returns to the previous screen.
 * onCreate inflates the layout, wires the buttons and calls launchSFM, which configures the
 * WebView and then either loads the URL or restores saved history. The lifecycle overrides forward
 * pause, resume and state saving to that same mWebView. Video call SDK events arrive through
 * onGaldalioEvent, which closes the shared call, syncs the cart on connect, or turns cart intents
 * into the inherited cart helpers.
 */
package com.selravik.kompis;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdalio.callsshopper.GaldalioCallEvent;
import com.galdalio.callsshopper.GaldalioTrackingEvent;
import com.galdalio.callsshopper.CallState;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.galdalio.GaldalioEvent;
import com.selravik.kompis.base.galdalio.GaldalioManager;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.util.webViewClient;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.pelvedor.orichat.OriChatBot;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Shows the SFM web page in a webview
 */
public class SFMActivity extends BaseActivity implements webViewClient.OnPageChangeEventListener {

	/**
	 * Assigned in onCreate before launchSFM runs; the lifecycle overrides dereference it, so it
	 * must be set before any of them can be reached.
	 */
	private WebView mWebView = null;

	/**
	 * Opens the welcome screen with a profile deep link extra attached, then logs the click to the
	 * three named analytics destinations; the View argument is not read.
	 */
	public void showProfileScreen(View view) {
		Intent intent = ApiHelper.WelcomeActivityApi.getWelcomeActivityIntent(this);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("profile_deep_link", "afgikea://profile");
		startActivity(intent);

		// The event carries no parameters; both nulls are passed as they stand and only the
		// destination list is filled.
		Analytics.LogEventGeneric.logEvent("profile_clicked_from_sfm", null,
				null, Arrays.asList("firebase", "ct", "adobe"));
	}

	/**
	 * Dispatches on the event class: SDK call events are split by subtype, SDK errors are only
	 * logged, and the two cart intents are mapped to cart helpers inherited from BaseActivity. A
	 * new GaldalioCallManager is built for each event, but only the Connected and tracking
	 * branches use it.
	 */
	@Override
	protected void onGaldalioEvent(GaldalioEvent event) {
		GaldalioCallManager manager = new GaldalioCallManager();
		if (event instanceof GaldalioEvent.GaldalioSdkEvent) {
			GaldalioCallEvent callEvent = ((GaldalioEvent.GaldalioSdkEvent) event).getEvent();
			if (callEvent instanceof GaldalioCallEvent.Close) {
				// Handle close
				GaldalioManager bManager = GaldalioManager.INSTANCE;
				// Close and the Ended call state both close the call held by the shared
				// GaldalioManager instance.
				bManager.getGaldalioCall().close();
				Timber.tag("GaldalioCallBridge").e("GaldalioCallEvent.Close");
			} else if (callEvent instanceof GaldalioCallEvent.CallStateChanged) {
				// Only the four states tested below are handled; any other CallState value falls
				// through with nothing logged.
				CallState state = ((GaldalioCallEvent.CallStateChanged)callEvent).getState();
				if (state == CallState.Connecting) {
					Timber.tag("GaldalioCallBridge").e("Call connecting");
				} else if (state == CallState.Connected) {
					// Connected is the one state that pushes the app's cart into the call, through
					// the manager; Connecting and Idle are only logged.
					manager.syncAllProductToGaldalioCart();
					Timber.tag("GaldalioCallBridge").e("Call connected");
				} else if (state == CallState.Idle) {
					// Handle Idle State
					Timber.tag("GaldalioCallBridge").e("Call in Idle mode");
				} else if (state == CallState.Ended) {
					// Handle End state
					GaldalioManager bManager = GaldalioManager.INSTANCE;
					bManager.getGaldalioCall().close();
					Timber.tag("GaldalioCallBridge").e("Call ended");
				}
			} else if (callEvent instanceof GaldalioCallEvent.PresentationChanged) {
				Timber.tag("GaldalioCallBridge").e("Presentation Changed");
			} else if (callEvent instanceof GaldalioCallEvent.Checkout) {
				Timber.tag("GaldalioCallBridge").e("Checkout Called");
			} else if (callEvent instanceof GaldalioCallEvent.ChatRequested) {
				Timber.tag("GaldalioCallBridge").e("ChatRequested");
			}
			else if (callEvent instanceof GaldalioCallEvent.NavigateTo) {
				Timber.tag("GaldalioCallBridge").e("NavigateTo");
			}
			else if (callEvent instanceof GaldalioCallEvent.QueueOpened) {
				Timber.tag("GaldalioCallBridge").e("QueueOpened");
			}
			else if (callEvent instanceof GaldalioCallEvent.QueueClosed) {
				Timber.tag("GaldalioCallBridge").e("QueueClosed");
			}
			else if (callEvent instanceof GaldalioCallEvent.AgentsOnlineChanged) {
				Timber.tag("GaldalioCallBridge").e("AgentsOnlineChanged");
			}
			else if (callEvent instanceof GaldalioCallEvent.WaitingTimeChanged) {
				Timber.tag("GaldalioCallBridge").e("WaitingTimeChanged");
			}
			else if (callEvent instanceof GaldalioCallEvent.TrackingEvent) {
				// Report tracking events: named events go to Universal Analytics, GA4 events are only logged
				GaldalioTrackingEvent galdalioEvent = ((GaldalioCallEvent.TrackingEvent)callEvent).getEvent();
				if (galdalioEvent != null) {
					// The name wins: if an event has both a name and a GA4 event, only this branch
					// runs and the GA4 event is not logged.
					if (galdalioEvent.getEventName() != null) {
						Timber.tag("GaldalioCallBridge").d("[Galdalio] Tracking event: " + galdalioEvent.getEventName());
						manager.passGaldalioEventToUniversalAnalytics(galdalioEvent);
					}
					else if (galdalioEvent.getGa4Event() != null) {
						Timber.tag("GaldalioCallBridge").d("[Galdalio] Tracking GA4 event: " + galdalioEvent.getGa4Event());
					}
				}
			} else if (callEvent instanceof GaldalioCallEvent.Other) {
				Timber.tag("GaldalioCallBridge").d("event: " + callEvent);
			}
		} else if (event instanceof GaldalioEvent.GaldalioSdkError) {
			Timber.tag("GaldalioCallBridge").d("[Galdalio] GaldalioSdkError");
		} else if (event instanceof GaldalioEvent.UpdateCartIntent) {
			GaldalioEvent.UpdateCartIntent cartIntent = (GaldalioEvent.UpdateCartIntent) event;
			// Quantity 0 removes the SKU; any other value, negative ones included, goes to
			// updateProductInCart as a string, so a quantity of 3 is passed as "3".
			if (cartIntent.getIntent().getQuantity() == 0) {
				removeProductFromCart(cartIntent.getIntent().getSku());
			} else {
				updateProductInCart(cartIntent.getIntent().getSku(), String.valueOf(cartIntent.getIntent().getQuantity()));
			}
		}
        else if (event instanceof GaldalioEvent.AddToCartIntent) {
			GaldalioEvent.AddToCartIntent cartAddIntent = (GaldalioEvent.AddToCartIntent) event;
            // An add does not write the cart directly; it resolves the item by SKU through the
            // inherited fetch, with both flags set to true.
            fetchRetailItemCommunicationObject(cartAddIntent.getIntent().getSku(), true, true);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Initialisation
	///////////////////////////////////////////////////////////////////////////

	private void applyWindowInsets() {
		// The root view ID comes from the io.dorrevia.ui resources, so activity_sfm needs a view with
		// that ID.
		UiUtil.applyInsets(findViewById(io.dorrevia.ui.R.id.root_layout), true, true);
	}

	/**
	 * The layout must be set first, because applyWindowInsets, every findViewById and launchSFM
	 * look up views inside it.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sfm);
		setDarkStatusBarIcons(true);
		applyWindowInsets();
		mWebView = findViewById(R.id.sfm_webview);
		findViewById(R.id.chatbot_sfm).setOnClickListener(view -> startChatbot());
		TextView btnShopIkea = findViewById(R.id.shopIkea);
		// The toggle leaves this screen through onBackPressed, then restyles itself as selected
		// and the food toggle as unselected.
		btnShopIkea.setOnClickListener(v -> {
			onBackPressed();
			btnShopIkea.setBackgroundResource(R.drawable.toggle_selected);
			btnShopIkea.setTextColor(ContextCompat.getColor(SFMActivity.this, io.dorrevia.ui.R.color.white));
			LinearLayout shopFoodLL = findViewById(R.id.shopFoodLL);
			shopFoodLL.setBackgroundResource(R.drawable.toggle_unselected);
			TextView btnShopFood = findViewById(R.id.shopFood);
			btnShopFood.setTextColor(ContextCompat.getColor(SFMActivity.this, io.dorrevia.ui.R.color.black));
		});
		// The page is set up on every start. A fresh start loads it; after recreation the saved
		// history is restored instead.
		launchSFM(savedInstanceState);

		// Runs on every onCreate, so a recreation such as a rotation logs the visit again.
		logScreenView("sfm_visited", null);
	}

    /**
     * The settings are applied before any load or restore, so the first page already runs with
     * JavaScript, zoom, wide viewport and DOM storage. The client gets this activity as its
     * listener, which is how onPageLoadStart, onPageLoadFinish and onReceivedError below are
     * reached.
     */
    private void launchSFM(final Bundle savedInstanceState) {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// Enable HTML5 features
		mWebView.getSettings().setDomStorageEnabled(true);

		// Load SFM URL
		com.selravik.kompis.base.util.webViewClient webViewClient= new webViewClient();
		webViewClient.setListener(this);
		mWebView.setWebViewClient(webViewClient);
		if (savedInstanceState == null) {
			// requireNonNull throws a NullPointerException if the remote config singleton is
			// absent, instead of passing on a call to a null instance.
			mWebView.loadUrl(Objects.requireNonNull(AppRemoteConfig.getInstance()).getUrlString("sfmUrl"));
		} else {
			// Recover webview
			mWebView.restoreState(savedInstanceState);
		}
    }

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the WebView history into the bundle that launchSFM and onRestoreInstanceState
		// read back on recreation.
		mWebView.saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Android calls this after onStart, so on recreation the history already restored in
		// launchSFM is restored from the same bundle again.
		mWebView.restoreState(savedState);
	}

	@Override
	protected void onPause() {
		// The WebView is paused before the activity, and onResume reverses that order by resuming
		// the WebView after the activity.
		mWebView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	public void onPageLoadStart(final String url) {
		// The listener callbacks only log; neither carries out any page handling.
		Timber.w("onPageLoadStart");
	}

	@Override
	public void onPageLoadFinish(final String url) {
		Timber.w("onPageLoadFinish");
	}

	@Override
	public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
		// The error is only logged: nothing is retried and no message is shown to the user.
		Timber.w("onReceivedError error code %s  desc %s failing url %s", errorCode, description, failingUrl);
	}

	///////////////////////////////////////////////////////////////////////////
	// Other methods
	///////////////////////////////////////////////////////////////////////////

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Left empty, so the data map passed here is ignored on this screen.
	 */
	@Override
	public void onInAppButtonClick(HashMap<String, String> data) {
	}

	/**
	 * Empty, so requests to show or hide the status bar background have no effect here.
	 */
	@Override
	public void showStatusBarBG(boolean show) {

	}
	/**
	 * Does anything only when remote config enables the chatbot and gives a non-empty URL, and the
	 * chatbot SDK reports that it is available. Each JSON payload is created before it is filled,
	 * so if filling fails the error is logged and the partly filled object is still sent.
	 */
	public void startChatbot() {
		AppRemoteConfig appConfig = AppRemoteConfig.getInstance();

		// Defaults to en; any other app language code, for example fr, is sent as ar.
		String lang = "en";
		if(appConfig.isChatbotEnabled() && (!appConfig.getChatbotUrl().isEmpty())) {
			JSONObject appData = null;
			try {
				appData = new JSONObject();
				// Records this package's versionName; a NameNotFoundException is caught together
				// with JSON errors.
				appData.put("appVersion", this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);

			} catch (JSONException | PackageManager.NameNotFoundException e) {
				Timber.e("JSONException while creating appData");
			}
			JSONObject userData = null;
			try {
				userData = new JSONObject();
				if (!AppConfigManager.getInstance().getLanguageCode().equals("en"))
					lang = "ar";
				userData.put("language", lang);
				// The country is fixed to ae whatever the user's settings.
				userData.put("country", "ae");
				// If user is logged in, use the user ID. Otherwise, use the guest ID.
				if(UserService.getInstance().getUser().getUserId() != null && !UserService.getInstance().getUser().getUserId().isEmpty()) {
					userData.put("userId", UserService.getInstance().getUser().getUserId());
				} else if (UserService.getInstance().getGuestSessionId() != null && !UserService.getInstance().getGuestSessionId().isEmpty()) {
					userData.put("userId", UserService.getInstance().getGuestSessionId());
				}

			} catch (JSONException e) {
				Timber.e("JSONException while creating userData");
			}

			// The URL is checked again here, together with SDK availability; the analytics event
			// below is logged only when the bot is actually launched.
			if(OriChatBot.isAvailable() && AppRemoteConfig.getInstance().getChatbotUrl() != null && !AppRemoteConfig.getInstance().getChatbotUrl().isEmpty()) {
				OriChatBot oriChatBot = new OriChatBot(this);
				// The remote config chatbot URL doubles as the bot ID.
				oriChatBot.setBotId(AppRemoteConfig.getInstance().getChatbotUrl());

				if(null != userData)
					oriChatBot.setUserData(userData.toString());
				if(null != appData)
					oriChatBot.setAppDetails(appData.toString());

				oriChatBot.launchBot();
				Analytics.LogEventGeneric.logEvent("chatbot_sfm_clicked", null,
						null, Arrays.asList("firebase", "ct", "adobe"));
			}
		}
	}
}
