/*
 * Shows a URL passed in the intent extra extra_purchase_uri inside a WebView, with a close button,
 * a bouncing loading indicator and a header label. onCreate sets up the toolbar, starts the
 * animation and installs MyWebViewClient, then either loads the URL through initUI or restores
 * saved history. MyWebViewClient hides the loading view when a page finishes or fails and, unless
 * a title extra was given, labels the header with the page's host. The result stays
 * RESULT_CANCELED, and back navigation steps through WebView history before leaving the screen.
 */
package com.selravik.kompis;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdalio.callsshopper.GaldalioCallEvent;
import com.galdalio.callsshopper.GaldalioTrackingEvent;
import com.galdalio.callsshopper.CallState;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.galdalio.GaldalioEvent;
import com.selravik.kompis.base.galdalio.GaldalioManager;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Provide checkout functionality using webview
 */
public class WebViewActivity extends BaseActivity {

	/**
	 * Assigned in onCreate; closeWebView, onBackPressed, state saving and the pause and resume
	 * overrides all dereference it.
	 */
	private WebView mWebView = null;
	/** The main URL which the user wants for the WebView */
	private String mWebUrl;

	/** The view displayed when loading */
	private ConstraintLayout mLoadingView;
	/**
	 * The indicator animated in onCreate; it may be absent from the layout, which is why it is
	 * null-checked there.
	 */
	private ImageView bouncing_ball;

	/** A flag to prevent to set header label whenever onPageFinished is called */
	private boolean mHeaderLabelSet = false;

	/**
	 * Call, cart and tracking events are handled exactly as in SFMActivity.onGaldalioEvent.
	 */
	@Override
	protected void onGaldalioEvent(GaldalioEvent event) {
		GaldalioCallManager manager = new GaldalioCallManager();
		if (event instanceof GaldalioEvent.GaldalioSdkEvent) {
			GaldalioCallEvent callEvent = ((GaldalioEvent.GaldalioSdkEvent) event).getEvent();
			if (callEvent instanceof GaldalioCallEvent.Close) {
				// Handle close
				GaldalioManager bManager = GaldalioManager.INSTANCE;
				bManager.getGaldalioCall().close();
				Timber.tag("GaldalioCallBridge").e("GaldalioCallEvent.Close");
			} else if (callEvent instanceof GaldalioCallEvent.CallStateChanged) {
				CallState state = ((GaldalioCallEvent.CallStateChanged)callEvent).getState();
				if (state == CallState.Connecting) {
					Timber.tag("GaldalioCallBridge").e("Call connecting");
				} else if (state == CallState.Connected) {
					// As in SFMActivity, only Connected syncs the cart into the call.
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
			if (cartIntent.getIntent().getQuantity() == 0) {
				removeProductFromCart(cartIntent.getIntent().getSku());
			} else {
				updateProductInCart(cartIntent.getIntent().getSku(), String.valueOf(cartIntent.getIntent().getQuantity()));
			}
		}
		else if (event instanceof GaldalioEvent.AddToCartIntent) {
			GaldalioEvent.AddToCartIntent cartAddIntent = (GaldalioEvent.AddToCartIntent) event;
			fetchRetailItemCommunicationObject(cartAddIntent.getIntent().getSku(), true, true);
		}
	}

	/** Get the header which must be displayed on the header bar: the host name of the page, not its title.
	 * @param pURL URL of the webView
	 * @return The header which should be displayed on the header bar
	 */
	@Nullable
	private static String getHost(final String pURL) {
		// A null or empty URL is logged and yields null, which onPageFinished treats as keeping
		// the current title.
		if (TextUtils.isEmpty(pURL)) {
			Timber.e("Parsing Url failed, URL: %s", pURL);

			return null;
		}

		// A URL with no host, such as about:blank, also yields null.
		final String host = Uri.parse(pURL).getHost();
		if (host == null) {
			return null;
		}
		String wantedLabel = host.replace("www.", "");
		// A one-character label is returned as it is, and an empty one is returned as an empty
		// string rather than null.
		if (!TextUtils.isEmpty(wantedLabel) && wantedLabel.length() >= 2) {
			return Character.toUpperCase(wantedLabel.charAt(0)) + wantedLabel.substring(1);
		}

		return wantedLabel;
	}

	///////////////////////////////////////////////////////////////////////////
	// Initialisation
	///////////////////////////////////////////////////////////////////////////

	private void applyWindowInsets() {
		UiUtil.applyInsets(findViewById(io.dorrevia.ui.R.id.root_layout), true, true);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout);
		applyWindowInsets();
		// No other result is set anywhere in this class, so the caller receives RESULT_CANCELED
		// however the screen is closed.
		setResult(RESULT_CANCELED);

		// Configure the top bar
		final Toolbar toolbar = findViewById(io.dorrevia.ui.R.id.toolbar);
		setSupportActionBar(toolbar);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The cross icon stands in for the up arrow; tapping it reaches onOptionsItemSelected
			// as android.R.id.home.
			actionBar.setHomeAsUpIndicator(io.dorrevia.ui.R.drawable.ic_cross_vector);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// Null when the extra is absent, in which case initUI only logs and loads nothing.
		mWebUrl = getIntent().getStringExtra("extra_purchase_uri");
		Timber.d("Purchase URI: %s ", mWebUrl);

		mLoadingView = findViewById(R.id.purchase_spinner);

		bouncing_ball = findViewById(io.dorrevia.ui.R.id.bouncing_ball);
		if(null != bouncing_ball) {
			// Moves the indicator 40 pixels down and back every 600 ms, repeating with no end;
			// nothing in this class stops the animation.
			ObjectAnimator bouncer = ObjectAnimator.ofFloat(bouncing_ball, "translationY", 0f, 40f, 0f);
			bouncer.setDuration(600);
			bouncer.setRepeatCount(ObjectAnimator.INFINITE);
			bouncer.setRepeatMode(ObjectAnimator.RESTART);
			bouncer.setInterpolator(new AccelerateDecelerateInterpolator());
			bouncer.start();
		}


		// A title extra fixes the header, and the flag stops onPageFinished from replacing it with
		// the host.
		if (getIntent().hasExtra("title")) {
			mHeaderLabelSet = true;
			if (actionBar != null) {
				actionBar.setTitle(getIntent().getStringExtra("title"));
			}
		}


		// The client is installed before any load or restore so that callbacks for the very first
		// page reach it.
		final MyWebViewClient webViewClient = new MyWebViewClient();
		mWebView = findViewById(io.dorrevia.ui.R.id.webview);
		mWebView.setWebViewClient(webViewClient);
		mWebView.setWebChromeClient(new WebChromeClient());

		// After recreation the settings from initUI are applied again before the history is
		// restored.
		if (savedInstanceState == null) {
			initUI();
		} else {
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			// Recover webview
			mWebView.restoreState(savedInstanceState);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Every item is reported as consumed by returning true, but only home closes the screen.
		if (item.getItemId() == android.R.id.home) {
			closeWebView();
		}

		return true;
	}

	private void initUI() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);

		if (mWebUrl != null) {
			final Map<String, String> map = new HashMap<>();
			// Goes out as an extra HTTP header named connectionTimeout on this first request; it
			// is not a WebView setting.
			map.put("connectionTimeout", "40000");
			mWebView.loadUrl(mWebUrl,map);
		} else {
			Timber.w("incorrect URL");
		}
	}

	/**
	 * Steps back once when there is history and pauses the WebView, then finishes in every case.
	 */
	private void closeWebView() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}
		mWebView.onPause();

		finish();
	}

	/**
	 * A non-static inner class, so it reads mHeaderLabelSet and calls hideLoadingView on the
	 * enclosing activity.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(final WebView view, final String url) {
			// Runs for each finished page, so without a title extra the header follows the host of
			// every navigation.
			if (!mHeaderLabelSet) {
				final String wantedLabel = getHost(url);
				if ( wantedLabel != null) {
					setTitle(wantedLabel);
				}
			}

			hideLoadingView();
		}

		@Override
		public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
			// Every SSL error cancels the load rather than proceeding; this callback only logs and
			// leaves the loading view as it is.
			handler.cancel();
			Timber.w("onReceivedSslError");
		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Timber.w("onReceivedError error code %s  desc %s failing url %s", errorCode, description, failingUrl);

			// Hides the loading view so that a failed load does not leave the indicator on screen.
			hideLoadingView();
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			// Returning false lets this WebView load every link itself instead of passing it
			// elsewhere.
			return false;
		}
	}
	/**
	 * Does nothing when the view is missing or already hidden, so both page callbacks can call it
	 * repeatedly.
	 */
	private void hideLoadingView() {
		if (mLoadingView != null) {
			if (mLoadingView.getVisibility() == View.VISIBLE) {
				mLoadingView.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Back first walks the WebView history; only when none is left is the WebView paused and
		// the activity left.
		if (mWebView.canGoBack()) {
			mWebView.goBack();

		} else {
			mWebView.onPause();

			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves history for the restoreState branch in onCreate.
		mWebView.saveState(outState);
	}

	@Override
	protected void onPause() {
		// The WebView is paused before the activity and resumed after it.
		mWebView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	///////////////////////////////////////////////////////////////////////////
	// Other methods
	///////////////////////////////////////////////////////////////////////////



	@Override
	public void onInAppButtonClick(HashMap<String, String> data) {
	}

	/**
	 * Empty, so requests to show or hide the status bar background have no effect here.
	 */
	@Override
	public void showStatusBarBG(boolean show) {

	}
}
