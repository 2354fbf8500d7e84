/*
 * Fills the screen once in onCreate from the launching intent's extras and records the
 * notification open with its optional tracking parameter. The action button's click parses the
 * action string as a URI: a URI with the app's deep-link scheme and an installed handler is
 * tracked as a product click when possible and started for a result; any other case is tracked as
 * a promotion click and opened in a custom tab. The Up button returns to the welcome screen. Call
 * events update the shared Galdalio call or the cart, and unhandled event kinds are only logged.
 */
package com.selravik.kompis.notification;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.galdalio.callsshopper.GaldalioCallEvent;
import com.galdalio.callsshopper.GaldalioTrackingEvent;
import com.galdalio.callsshopper.CallState;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.BaseActivity;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.galdalio.GaldalioEvent;
import com.selravik.kompis.base.galdalio.GaldalioManager;
import com.selravik.kompis.base.products.ProductScheme;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Shows a push notification's title, body, optional image and optional action button, all read
 * from intent extras. It also reacts to Galdalio call events while it is in front.
 */
public class NotificationActivity extends BaseActivity {

    /**
     * Dispatches on the event's runtime type. Only Close, the Connected and Ended call states,
     * named tracking events and the two cart intents change anything; every other branch only
     * writes a log line.
     */
    @Override
    protected void onGaldalioEvent(GaldalioEvent galdalioEvent) {
        // A fresh manager is built for each event. It is used only to sync the cart on Connected
        // and to forward named tracking events.
        GaldalioCallManager galdalioCallManager = new GaldalioCallManager();
        if (galdalioEvent instanceof GaldalioEvent.GaldalioSdkEvent) {
            GaldalioCallEvent event = ((GaldalioEvent.GaldalioSdkEvent) galdalioEvent).getEvent();
            if (event instanceof GaldalioCallEvent.Close) {
                // Closes the call object held by the GaldalioManager singleton; the Ended state
                // below does the same.
                GaldalioManager.INSTANCE.getGaldalioCall().close();
                Timber.tag("GaldalioCallBridge").e("GaldalioCallEvent.Close");
            } else if (event instanceof GaldalioCallEvent.CallStateChanged) {
                GaldalioCallEvent.CallStateChanged callState = ((GaldalioCallEvent.CallStateChanged) event);
                if (callState.getState() == CallState.Connecting) {
                    Timber.tag("GaldalioCallBridge").e("Call connecting");
                } else if (callState.getState() == CallState.Connected) {
                    // Runs the manager's cart sync each time a Connected state arrives.
                    galdalioCallManager.syncAllProductToGaldalioCart();
                    Timber.tag("GaldalioCallBridge").e("Call connected");
                } else if (callState.getState() == CallState.Idle) {
                    Timber.tag("GaldalioCallBridge").e("Call in Idle mode");
                } else if (callState.getState() == CallState.Ended) {
                    GaldalioManager.INSTANCE.getGaldalioCall().close();
                    Timber.tag("GaldalioCallBridge").e("Call ended");
                }
            } else if (event instanceof GaldalioCallEvent.PresentationChanged) {
                Timber.tag("GaldalioCallBridge").e("Presentation Changed");
            } else if (event instanceof GaldalioCallEvent.Checkout) {
                Timber.tag("GaldalioCallBridge").e("Checkout Called");
            } else if (event instanceof GaldalioCallEvent.ChatRequested) {
                Timber.tag("GaldalioCallBridge").e("ChatRequested");
            } else if (event instanceof GaldalioCallEvent.NavigateTo) {
                Timber.tag("GaldalioCallBridge").e("NavigateTo");
            } else if (event instanceof GaldalioCallEvent.QueueOpened) {
                Timber.tag("GaldalioCallBridge").e("QueueOpened");
            } else if (event instanceof GaldalioCallEvent.QueueClosed) {
                Timber.tag("GaldalioCallBridge").e("QueueClosed");
            } else if (event instanceof GaldalioCallEvent.AgentsOnlineChanged) {
                Timber.tag("GaldalioCallBridge").e("AgentsOnlineChanged");
            } else if (event instanceof GaldalioCallEvent.WaitingTimeChanged) {
                Timber.tag("GaldalioCallBridge").e("WaitingTimeChanged");
            } else if (event instanceof GaldalioCallEvent.TrackingEvent) {
                GaldalioTrackingEvent tracking = ((GaldalioCallEvent.TrackingEvent) event).getEvent();
                if (tracking != null) {
                    // A named event takes priority and is forwarded to analytics. A GA4 event is
                    // looked at only when the name is null, and it is only logged, never
                    // forwarded.
                    if (tracking.getEventName() != null) {
                        Timber.tag("GaldalioCallBridge").d("[Galdalio] Tracking event: " + tracking.getEventName());
                        galdalioCallManager.passGaldalioEventToUniversalAnalytics(tracking);
                    } else if (tracking.getGa4Event() != null) {
                        Timber.tag("GaldalioCallBridge").d("[Galdalio] Tracking GA4 event: " + tracking.getGa4Event());
                    }
                }
            } else if (event instanceof GaldalioCallEvent.Other) {
                Timber.tag("GaldalioCallBridge").d("event: " + event);
            }
        } else if (galdalioEvent instanceof GaldalioEvent.GaldalioSdkError) {
            Timber.tag("GaldalioCallBridge").d("[Galdalio] GaldalioSdkError");
        } else if (galdalioEvent instanceof GaldalioEvent.UpdateCartIntent) {
            GaldalioEvent.UpdateCartIntent updateCartEvent = ((GaldalioEvent.UpdateCartIntent) galdalioEvent);
            // Quantity zero means removal. For example, quantity 0 removes the SKU, while quantity
            // 3 calls updateProductInCart with the SKU and the string "3".
            if (updateCartEvent.getIntent().getQuantity() == 0) {
                removeProductFromCart(updateCartEvent.getIntent().getSku());
            } else {
                String skuQuantity = String.valueOf(updateCartEvent.getIntent().getQuantity());
                updateProductInCart(updateCartEvent.getIntent().getSku(), skuQuantity);
            }
        } else if (galdalioEvent instanceof GaldalioEvent.AddToCartIntent) {
            GaldalioEvent.AddToCartIntent updateCartEvent = ((GaldalioEvent.AddToCartIntent) galdalioEvent);
            // Adding does not write the cart directly. It fetches the retail item for the SKU with
            // both flags set to true.
            fetchRetailItemCommunicationObject(updateCartEvent.getIntent().getSku(), true, true);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_layout);
        setDarkStatusBarIcons(true);
        // Must run after setContentView, because the root view it looks up only exists once the
        // layout is inflated.
        applyWindowInsets();

        final Intent intent = getIntent();

        // Any of these extras may be absent and then read as null. The title is still passed to
        // setTitle and to the analytics calls.
        final String title = intent.getStringExtra("KEY_TITLE");
        final String message = intent.getStringExtra("KEY_BODY_TEXT");
        final String imageUrl = intent.getStringExtra("KEY_IMAGE_URL");
        final String buttonText = intent.getStringExtra("KEY_BUTTON_TEXT");
        final String buttonAction = intent.getStringExtra("KEY_BUTTON_ACTION");

        Timber.d("Opened with intent, title: %s, body: %s", title, message);

        final Toolbar toolbar = findViewById(io.dorrevia.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }

        ((TextView) findViewById(R.id.body_text)).setText(message);

        // The button is configured and made visible only when both its text and its action are
        // non-empty. Otherwise it keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(buttonText) && !TextUtils.isEmpty(buttonAction)) {
            final Button actionButton = findViewById(io.dorrevia.ui.R.id.action_button);
            actionButton.setText(buttonText);
            actionButton.setVisibility(View.VISIBLE);

            actionButton.setOnClickListener(v -> {
                // The action is parsed at click time, so an unparsable or relative string does not
                // fail until the button is pressed.
                final Uri url = Uri.parse(buttonAction);

                Timber.d("Action button clicked, scheme: %s", url.getScheme());

                // The scheme comparison ignores case, and getScheme returns null for a URI without
                // a scheme, which simply fails the match.
                if ("ikeastoreapp".equalsIgnoreCase(url.getScheme())) {
                    final PackageManager packageManager = getPackageManager();
                    final Intent deepLinkAction = new Intent(Intent.ACTION_VIEW, url);
                    // resolveActivity returns null when no installed activity handles the URI. In
                    // that case control falls through to the browser path below with the raw
                    // action string.
                    if (deepLinkAction.resolveActivity(packageManager) != null) {
                        // the scheme has an external receiver
                        trackUri(url, title);
                        startActivityForResult(deepLinkAction, 3048);

                        // Returning here keeps a resolved deep link from also being opened in a
                        // custom tab and counted as a promotion click.
                        return;
                    } else {
                        Timber.e("Unable to open find an activity that resolved uri: %s", url);
                    }
                }

                // Fallback for every other scheme and for deep links nobody can handle.
                UsageTracker.i().trackPromotionClicked(title);
                ChromeCustomTabsHelper.openUrl(this, buttonAction);
            });
        }

        // The image view is shown and loaded only for a non-empty URL, so a notification without
        // an image keeps the layout's default visibility.
        if (!TextUtils.isEmpty(imageUrl)) {
            final ImageView imageView = findViewById(io.dorrevia.ui.R.id.image_view);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageNoFitAsync(this, imageView, imageUrl);
        }

        Analytics.trackNotificationOpen(title, intent.getStringExtra("KEY_TRACKING_PARAMETER"));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();

        // Up starts the welcome screen explicitly and finishes this activity, instead of relying
        // on the default Up handling.
        if (itemId == android.R.id.home) {
            startActivity(ApiHelper.WelcomeActivityApi.getWelcomeActivityIntent(getApplicationContext()));
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies system-window insets to the root layout with both boolean options enabled.
     */
    private void applyWindowInsets() {
        final View rootView = findViewById(io.dorrevia.ui.R.id.root_layout);

        UiUtil.applyInsets(rootView, true, true);
    }

    /**
     * No-op: this screen does not change its status bar background on request.
     */
    @Override
    public void showStatusBarBG(final boolean show) {
    }

    /**
     * No-op: in-app button values are ignored on this screen.
     */
    @Override
    public void onInAppButtonClick(final HashMap<String, String> values) {
    }

    /**
     * Tracks a product click only when the URI's last path segment parses as a valid
     * ProductScheme. For a path ending in /item/abc, the segment "abc" is what gets parsed. An
     * empty or missing segment, or an invalid scheme, records nothing.
     */
    private void trackUri(final Uri uri, final String notificationTitle) {
        final String lastSegment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(lastSegment)) {
            return;
        }

        ProductScheme productScheme = new ProductScheme(lastSegment);
        if (productScheme.isValid()) {
            UsageTracker.i().trackPromotionProductClicked(notificationTitle, productScheme.getProductNo());
        }
    }
}
