/*
 * Base activity that keeps a Google Play services credentials client for saving and disabling
 * logins, reacts to call SDK events by logging them and turning cart intents into cart changes,
 * and swaps fragments into the content container. onCreate builds the client and restores whether
 * a save-resolution dialog is pending. saveCredential, resolveResult and onActivityResult share
 * the mIsResolving flag so only one resolution runs at a time. onActivityResult also watches for a
 * country change after a store pick, offering login and restarting at the welcome screen when text
 * direction flips.
 */
package com.selravik.kompis;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galdalio.callsshopper.GaldalioCallEvent;
import com.galdalio.callsshopper.GaldalioTrackingEvent;
import com.galdalio.callsshopper.CallState;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.selravik.kompis.autologin.AutoLoginService;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.galdalio.GaldalioEvent;
import com.selravik.kompis.base.galdalio.GaldalioManager;
import com.selravik.kompis.base.googleplaycompability.GoogleApiUtil;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.IkeaDialogFragment;
import com.selravik.kompis.base.util.IkeaDialogListenerAdapter;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.welcomescreen.WelcomeActivity;

import timber.log.Timber;

/**
 * Holds a Credentials API client for saving logins, turns Galdalio call events into cart changes,
 * and swaps the fragment shown in the content container.
 */
public abstract class AccountAndLoginActivityBase extends BaseActivity implements
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, UserCredentialsApi {

  /**
   * Bundle key under which mIsResolving survives recreation, so a resolution dialog started before
   * a rotation is not launched a second time.
   */
  private static final String KEY_RESOLVING_CREDENTIALS = "KEY_RESOLVING_CREDENTIALS";

  /**
   * Last known country name; after a store pick it is compared with the config to detect a change,
   * then overwritten.
   */
  private String mCurrentCountryName;

  /**
   * Stays null when GoogleApiUtil returns no builder, so each use checks for null and for a live
   * connection first.
   */
  private GoogleApiClient mGoogleApiClient;

  /**
   * Request code shared by startResolutionForResult and onActivityResult to recognise the outcome
   * of a credential save resolution.
   */
  private static final int REQUEST_SAVE_CREDENTIAL = 2341;

  /**
   * True from starting a resolution until its result arrives, and blocks further resolutions
   * meanwhile.
   */
  private boolean mIsResolving;
  /**
   * Text direction captured at create time and after each store pick, used to detect a flip.
   */
  private boolean mIsRtl = false;

  /**
   * Dispatches on event kind. Most SDK call events are only logged. Close and Ended both close the
   * call, and Connected pushes the cart into the call. Named tracking events go to analytics,
   * while GA4-only ones are just logged. Cart intents from the call change the local cart. The
   * manager is created fresh for each event and used only by the connected and tracking branches.
   */
  @Override
  protected void onGaldalioEvent(final GaldalioEvent event) {
    GaldalioCallManager galdalioCallManager = new GaldalioCallManager();
    if (event instanceof GaldalioEvent.GaldalioSdkEvent) {
      GaldalioCallEvent galdalioCallEvent = ((GaldalioEvent.GaldalioSdkEvent) event).getEvent();
      if (galdalioCallEvent instanceof GaldalioCallEvent.Close) {
        GaldalioManager.INSTANCE.getGaldalioCall().close();
        Timber.tag("GaldalioCallBridge").e("GaldalioCallEvent.Close");
      } else if (galdalioCallEvent instanceof GaldalioCallEvent.CallStateChanged) {
        GaldalioCallEvent.CallStateChanged callStateChangedEvent =
            (GaldalioCallEvent.CallStateChanged) galdalioCallEvent;
        if (callStateChangedEvent.getState() == CallState.Connecting) {
          Timber.tag("GaldalioCallBridge").e("Call connecting");
        } else if (callStateChangedEvent.getState() == CallState.Connected) {
          // Once the call is connected, all products are synced into the call's cart.
          galdalioCallManager.syncAllProductToGaldalioCart();
          Timber.tag("GaldalioCallBridge").e("Call connected");
        } else if (callStateChangedEvent.getState() == CallState.Idle) {
          Timber.tag("GaldalioCallBridge").e("Call in Idle mode");
        } else if (callStateChangedEvent.getState() == CallState.Ended) {
          GaldalioManager.INSTANCE.getGaldalioCall().close();
          Timber.tag("GaldalioCallBridge").e("Call ended");
        }
      } else if (galdalioCallEvent instanceof GaldalioCallEvent.PresentationChanged) {
        Timber.tag("GaldalioCallBridge").e("Presentation Changed");
      } else if (galdalioCallEvent instanceof GaldalioCallEvent.Checkout) {
        Timber.tag("GaldalioCallBridge").e("Checkout Called");
      } else if (galdalioCallEvent instanceof GaldalioCallEvent.ChatRequested) {
        Timber.tag("GaldalioCallBridge").e("ChatRequested");
      } else if (galdalioCallEvent instanceof GaldalioCallEvent.NavigateTo) {
        Timber.tag("GaldalioCallBridge").e("NavigateTo");
      } else if (galdalioCallEvent instanceof GaldalioCallEvent.QueueOpened) {
        Timber.tag("GaldalioCallBridge").e("QueueOpened");
      } else if (galdalioCallEvent instanceof GaldalioCallEvent.QueueClosed) {
        Timber.tag("GaldalioCallBridge").e("QueueClosed");
      } else if (galdalioCallEvent instanceof GaldalioCallEvent.AgentsOnlineChanged) {
        Timber.tag("GaldalioCallBridge").e("AgentsOnlineChanged");
      } else if (galdalioCallEvent instanceof GaldalioCallEvent.WaitingTimeChanged) {
        Timber.tag("GaldalioCallBridge").e("WaitingTimeChanged");
      } else if (galdalioCallEvent instanceof GaldalioCallEvent.TrackingEvent) {
        GaldalioTrackingEvent trackingEvent =
            ((GaldalioCallEvent.TrackingEvent) galdalioCallEvent).getEvent();
        // A tracking payload may be null, carry a name, or carry only a GA4 event; only named
        // events reach analytics.
        if (trackingEvent != null) {
          if (trackingEvent.getEventName() != null) {
            Timber.tag("GaldalioCallBridge")
                .d("[Galdalio] Tracking event: " + trackingEvent.getEventName());
            galdalioCallManager.passGaldalioEventToUniversalAnalytics(trackingEvent);
          } else if (trackingEvent.getGa4Event() != null) {
            Timber.tag("GaldalioCallBridge")
                .d("[Galdalio] Tracking GA4 event: " + trackingEvent.getGa4Event());
          }
        }
      } else if (galdalioCallEvent instanceof GaldalioCallEvent.Other) {
        Timber.tag("GaldalioCallBridge").d("event: " + galdalioCallEvent);
      }
    } else if (event instanceof GaldalioEvent.GaldalioSdkError) {
      Timber.tag("GaldalioCallBridge").d("[Galdalio] GaldalioSdkError");
    } else if (event instanceof GaldalioEvent.UpdateCartIntent) {
      // A quantity of zero means removal; any other quantity, for example 3, is passed on as the
      // string "3" to update that SKU's cart line.
      if (((GaldalioEvent.UpdateCartIntent) event).getIntent().getQuantity() == 0) {
        removeProductFromCart(((GaldalioEvent.UpdateCartIntent) event).getIntent().getSku());
      } else {
        updateProductInCart(((GaldalioEvent.UpdateCartIntent) event).getIntent().getSku(),
            String.valueOf(((GaldalioEvent.UpdateCartIntent) event).getIntent().getQuantity()));
      }
    } else if (event instanceof GaldalioEvent.AddToCartIntent) {
      // Adding by SKU starts from fetching the item's data; the two true flags are passed on as
      // given.
      fetchRetailItemCommunicationObject(
          ((GaldalioEvent.AddToCartIntent) event).getIntent().getSku(), true, true);
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Snapshot of country and text direction, the baseline for the checks in onActivityResult.
    mCurrentCountryName = AppConfigManager.getInstance().getCountryName();
    mIsRtl = LocaleUtil.isLanguageRTLSupported();

    // Create GoogleApiClient with access to Credentials.API
    final GoogleApiClient.Builder builder = GoogleApiUtil.getGoogleApiClient(this);
    // Without a builder, the client stays null and credential saving and auto sign-in disabling
    // are skipped. enableAutoManage ties connecting and disconnecting to this activity's
    // lifecycle, with client id 0 and this activity as failure listener.
    if (builder != null) {
      mGoogleApiClient = builder.addConnectionCallbacks(this)
          .enableAutoManage(this, 0, this)
          .addApi(Auth.CREDENTIALS_API)
          .build();
    }

    // Restoring the pending-resolution flag keeps a recreated activity from starting a second save
    // dialog.
    if (savedInstanceState != null) {
      mIsResolving = savedInstanceState.getBoolean(KEY_RESOLVING_CREDENTIALS);
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Timber.d("onActivityResult: %d, %d", requestCode, resultCode);
    // Both outcomes are recorded with the first analytics flag false. The flag is then cleared so
    // a later failed save may resolve again.
    if (requestCode == REQUEST_SAVE_CREDENTIAL) {
      if (resultCode == RESULT_OK) {
        Timber.d("Credential Save: OK");
        UsageTracker.i().smartLockEvent(false, true);
      } else {
        Timber.w("Credential Save: Failed");
        UsageTracker.i().smartLockEvent(false, false);
      }
      mIsResolving = false;
    } else if (requestCode == 3000) {
      Timber.d("REQUEST_CODE_STORE_PICKER, result: %s", resultCode);
      // Result of the request the log labels as the store picker: the newly configured country is
      // compared against the remembered one.
      final String newCountryName = AppConfigManager.getInstance().getCountryName();
      Timber.d("new country: %s, previous country: %s", newCountryName, mCurrentCountryName);
      final boolean isLoginEnabled = AppConfigManager.getInstance().isLoginEnabled();
      // Login is offered only if a country is set, it differs ignoring case ("abc" versus "ABC" is
      // no change), and login is enabled.
      if (!TextUtils.isEmpty(newCountryName) && !newCountryName.equalsIgnoreCase(mCurrentCountryName) && isLoginEnabled) {
        showLoginInfoPop();
      }
      // The new country, even when empty, becomes the baseline for the next pick.
      mCurrentCountryName = newCountryName;
      // Restart from the welcome screen if RTL support has changed
      final boolean hasRtlSupportChanged = mIsRtl != LocaleUtil
          .isLanguageRTLSupported();
      mIsRtl = LocaleUtil.isLanguageRTLSupported();
      Timber.i("Check if RTL support has changed: %b", hasRtlSupportChanged);
      // For example, a stored false with a now right-to-left locale counts as a change and starts
      // WelcomeActivity. mIsRtl was already refreshed, so the next pick compares against the new
      // direction.
      if (hasRtlSupportChanged) {
        Timber.i("RTL support has changed, recreate activity: %s", this);
        Intent myIntent = new Intent(this, WelcomeActivity.class);
        startActivity(myIntent);
      }

    }

  }

  /**
   * Shows a dialog retained across configuration changes, with no tag. Its primary button opens
   * the account screen in login state for result, with request code 1001.
   */
  private void showLoginInfoPop() {
    final IkeaDialogFragment newFrag = IkeaDialogFragment
        .newInstance(
            getString(io.dorrevia.ui.R.string.sign_up_log_in),
            getString(io.dorrevia.ui.R.string.continue_without_an_account),
            getString(io.dorrevia.ui.R.string.locale_successfully_changed),
            "");
    newFrag.setIkeaClickListener(
        new IkeaDialogListenerAdapter() {

          @Override
          public void onPrimaryBtnClick(Activity activity) {
            Intent accountIntent = ApiHelper.AccountActivityApi.getAccountActivityIntent(
                AccountAndLoginActivityBase.this, ApiHelper.AccountActivityApi.OriginEnum.UNKNOWN,
                ApiHelper.AccountActivityApi.AccountStartState.LOGIN);
            AccountAndLoginActivityBase.this.startActivityForResult(accountIntent, 1001);
          }
        });
    newFrag.setRetainInstance(true);
    newFrag.showPopup(getSupportFragmentManager(), null);
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    // The resolving flag is stored before the superclass saves its state.
    outState.putBoolean(KEY_RESOLVING_CREDENTIALS, mIsResolving);
    super.onSaveInstanceState(outState);
  }

  /**
   * Automatic sign-in is disabled only while the client is connected; the UserService logout runs
   * in every case.
   */
  public void logout() {
    Timber.d("logout, disable auto log in");
    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
      Auth.CredentialsApi.disableAutoSignIn(mGoogleApiClient);
    }
    // Tell the user service to logout.
    UserService.getInstance().logout();
  }

  /**
   * Builds a credential from the user id and password and saves it, only when connected and smart
   * lock is not disabled. Success records a save event. Failure goes to resolveResult, which may
   * show a system dialog whose outcome returns through onActivityResult.
   */
  @Override
  public void saveCredential(final String userId, final String password) {
    Timber.log(-1, "Save credential, user id: %s", userId);
    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
      if (AutoLoginService.isSmartLockDisabled()) {
        Timber.d("Smart lock disabled, credential not saved");
        return;
      }
      final Credential credential = new Credential.Builder(userId)
          .setPassword(password)
          .build();

      Auth.CredentialsApi.save(mGoogleApiClient, credential).setResultCallback(status -> {
        if (status.isSuccess()) {
          // Successfully sent Credential.
          Timber.d("Credential saved");
          UsageTracker.i().smartLockEvent(false, true);
        } else {
          // Attempt to resolve the result.
          Timber.log(-1, "Attempt to save credential failed: %s, %s",
              status.getStatusMessage(),
              status.getStatusCode());
          resolveResult(status);
        }
      });
    } else {
      Timber.w("Unable to save credentials, Google API not connected");
    }
  }

  /**
   * Only logs the number; nothing is stored.
   */
  @Override
  public void savePhoneNumberCredential(String mobileNumber) {
    Timber.log(-1, "savePhoneNumberCredential, user id: %s", mobileNumber);
  }

  /**
   * Attempt to resolve a non-successful Status.
   */
  private void resolveResult(final Status status) {
    // Guard so overlapping failures cannot stack several resolution dialogs.
    if (mIsResolving) {
      Timber.w("resolveResult: already resolving");
      return;
    }

    Timber.d("Resolving: %s", status);
    // The flag is set only after the intent is sent, so if sending throws it stays false and a
    // later failure may try again. With no resolution, the failure is recorded with the first flag
    // true.
    if (status.hasResolution()) {
      try {
        status.startResolutionForResult(this, REQUEST_SAVE_CREDENTIAL);
        mIsResolving = true;
      } catch (IntentSender.SendIntentException e) {
        Timber.w(e, "Failed to send resolution.");
      }
    } else {
      Timber.w("Failed to resolve result");
      UsageTracker.i().smartLockEvent(true, false);
    }
  }

  /**
   * Connection callbacks only log; saveCredential and logout check isConnected themselves.
   */
  @Override
  public void onConnected(final Bundle bundle) {
    Timber.d("onConnected");
  }

  @Override
  public void onConnectionSuspended(final int i) {
    Timber.d("onConnectionSuspended: %d", i);
  }

  @Override
  public void onConnectionFailed(final ConnectionResult connectionResult) {
    Timber.d("onConnectionFailed: %s", connectionResult);
  }

  /**
   * Non-root variant: the transaction goes on the back stack, so Back returns to the previous
   * content.
   */
  protected void updateContentFragment(final Fragment fragment) {
    updateContentFragment(fragment, false);
  }

  /**
   * Replaces the content container with the fragment, tagged by its simple class name, unless a
   * visible fragment with that tag is already there, so a repeated request for the same class does
   * nothing. Root fragments skip the back stack, and any exception is logged and swallowed.
   */
  protected void updateContentFragment(final Fragment fragment, final boolean isRootFragment) {
    Timber.d("updateContentFragment: %s", fragment);

    try {
      final Fragment currentVisibleFragment = getCurrentVisibleFragment(
          fragment.getClass().getSimpleName());
      // Only do it if there is no visible fragment
      if (currentVisibleFragment == null) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction
            .replace(io.dorrevia.ui.R.id.content, fragment, fragment.getClass().getSimpleName());
        if (!isRootFragment) {
          transaction.addToBackStack(null);
        }

        transaction.commit();
      }
    } catch (Exception e) {
      Timber.e(e, "Updating Content Fragment failed");
    }
  }

  /**
   * Like updateContentFragment, but first pops the top back stack entry so the new fragment takes
   * the current one's place rather than stacking on it.
   */
  protected void updateContentFragmentPopUpBackStack(final Fragment fragment) {
    updateContentFragmentPopUpBackStack(fragment, false);
  }

  protected void updateContentFragmentPopUpBackStack(final Fragment fragment,
      final boolean isRootFragment) {
    Timber.d("updateContentFragment: %s", fragment);

    try {
      getSupportFragmentManager().popBackStack();
      final Fragment currentVisibleFragment = getCurrentVisibleFragment(
          fragment.getClass().getSimpleName());

      // Only do it if there is no visible fragment
      if (currentVisibleFragment == null) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction
            .replace(io.dorrevia.ui.R.id.content, fragment, fragment.getClass().getSimpleName());
        if (!isRootFragment) {
          transaction.addToBackStack(null);
        }
        transaction.commit();
      }
    } catch (Exception e) {
      Timber.e(e, "Updating Content Fragment failed");
    }
  }

  /**
   * Returns the fragment with the given tag only when it is visible; a hidden or absent one yields
   * null.
   */
  protected Fragment getCurrentVisibleFragment(final String fragmentClassName) {
    final Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClassName);
    if (fragment != null && fragment.isVisible()) {
      return fragment;
    }

    return null;
  }

}
