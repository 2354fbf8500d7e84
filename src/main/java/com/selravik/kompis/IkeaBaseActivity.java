/*
 * Shared base activity that ties three concerns to the Android lifecycle. Connectivity changes
 * from NetworkLiveData drive a no-network dialog fragment and a reconnect toast, with the dialog's
 * visibility flag saved and restored across recreation. While the activity is resumed, listeners
 * on the shopping list and shopping cart services turn a session-expired event into an
 * AutoLoginActivity launch, whose result either reports success or shows a logout popup that can
 * open the account login screen. The custom tabs service is bound between onStart and onStop.
 */
package com.selravik.kompis;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selravik.kompis.autologin.AutoLoginActivity;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.network.NetworkLiveData;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.view.CustomInformationPopUp;
import com.selravik.kompis.providers.shoppingcart.service.ShoppingCartNetworkService;
import com.selravik.kompis.providers.shoppinglist.network.service.ShoppingListSyncService;
import com.selravik.kompis.util.LogOutPopUp;
import com.selravik.kompis.view.NetworkDialogFragment;
import com.selravik.kompis.welcomescreen.WelcomeActivity;

import timber.log.Timber;

public abstract class IkeaBaseActivity extends BaseLocaleActivity implements NetworkDialogFragment.NetworkDialogFragmentCallBack {

  /**
   * Saved only while the logout popup is showing, so its presence in a restored bundle is what
   * makes onCreate show the popup again.
   */
  private static final String KEY_LOGOUT_USER_ID = "KEY_LOGOUT_USER_ID";
  private static final String RESTORED_AFTER_ORIENTATION_CHANGE = "RESTORED_AFTER_ORIENTATION_CHANGE";
  private static final String KEY_NETWORK_POP_UP_VISIBLE = "KEY_NETWORK_POP_UP_VISIBLE";
  protected static final String NO_NETWORK_POP_UP = "NO_NETWORK_POP_UP";

  private LogOutPopUp mLogOutPopUp;

  /**
   * Set false in onCreate, restored from the bundle, and set true in onResume once both services
   * exist; the no-network dialog is only ever shown while this is false.
   */
  protected boolean mWasIRestoredAfterBeingKilledBySystem = true;
  private boolean mIsNetworkPoPUpVisible;
  private NetworkDialogFragment mNetworkDialog;
  private String mLogoutUserId;


  /**
   * Remembers the previous connectivity state so the reconnect toast appears only on a
   * disconnected-to-connected transition.
   */
  private boolean sNetworkDisconnected;
  /**
   * Kept as fields so onPause removes exactly the instance onResume registered.
   */
  private final ShoppingListSyncService.SessionExpiredListener mSessionExpiredListener = (userOrFamilyNbr, bagId) -> performAutoLogin(userOrFamilyNbr, bagId);


  private final ShoppingCartNetworkService.ShoppingCartSessionExpired mShoppingCartExpiredListener = (userOrFamilyNbr, bagId) -> performAutoLogin(userOrFamilyNbr, bagId);

  private final ChromeCustomTabsHelper mChromeCustomTabsHelper = new ChromeCustomTabsHelper();

  /**
   * Not final because releaseInstance nulls it; the primary button opens the account screen in
   * LOGIN state for the user whose session expired, and only when login is enabled in app config.
   */
  private CustomInformationPopUp.CustomPopUpClickListener mLogoutPopupListener = new CustomInformationPopUp.CustomPopUpClickListener() {
    @Override
    public void onPrimaryBtnClick() {
      if (AppConfigManager.getInstance().isLoginEnabled()) {
        final Intent intent = ApiHelper.AccountActivityApi.getAccountActivityIntent(IkeaBaseActivity.this,
            ApiHelper.AccountActivityApi.OriginEnum.UNKNOWN,
            ApiHelper.AccountActivityApi.AccountStartState.LOGIN,
            mLogoutUserId);
        startActivityForResult(intent, 1001);
      }
    }

    // The secondary button does nothing here.
    @Override
    public void onSecondaryBtnClick() {

    }
  };


  @Override
  protected void onCreate(final Bundle saveInstanceState) {
    super.onCreate(saveInstanceState);
    // Reset after super so that only a value in the saved bundle can make it true during creation.
    mWasIRestoredAfterBeingKilledBySystem = false;

    if (null != saveInstanceState) {
      if (saveInstanceState.containsKey(RESTORED_AFTER_ORIENTATION_CHANGE)) {
        mWasIRestoredAfterBeingKilledBySystem = saveInstanceState.getBoolean(RESTORED_AFTER_ORIENTATION_CHANGE);
      }

      mIsNetworkPoPUpVisible = saveInstanceState.getBoolean(KEY_NETWORK_POP_UP_VISIBLE, false);

      if (saveInstanceState.containsKey(KEY_LOGOUT_USER_ID)) {
        // getString with a default returns "" when the saved value was null, so a popup saved
        // before any auto-login restores with an empty user id.
        mLogoutUserId = saveInstanceState.getString(KEY_LOGOUT_USER_ID, "");
        mLogOutPopUp = LogOutPopUp.with(this);
        mLogOutPopUp.show(mLogoutPopupListener);
      }
    }

    // After rotation the fragment manager may already hold the dialog under this tag; reusing it
    // avoids a second copy, and only a freshly created instance gets the callback registered here.
    mNetworkDialog = (NetworkDialogFragment) getSupportFragmentManager().findFragmentByTag(NO_NETWORK_POP_UP);
    if (null == mNetworkDialog) {
      mNetworkDialog = NetworkDialogFragment.newInstance();
      mNetworkDialog.registerCallBack(this);
    }
    // Observing with this activity as owner stops updates once it is destroyed; null emissions are
    // skipped.
    NetworkLiveData.getInstance(this).observe(this, connected -> {
      if (connected != null) {
        handleNetworkChange(connected);
      }
    });
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Both services must exist, otherwise neither listener is attached; the cart service is given
    // one listener through a setter, unlike the list service's add.
    if (ShoppingListSyncService.getInstance() != null && ShoppingCartNetworkService.getInstance() != null) {
      ShoppingListSyncService.getInstance().addSessionExpiredListener(mSessionExpiredListener);
      mWasIRestoredAfterBeingKilledBySystem = true;
      ShoppingCartNetworkService.getInstance().setShoppingCartSessionExpiredListener(mShoppingCartExpiredListener);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (ShoppingListSyncService.getInstance() != null && ShoppingCartNetworkService.getInstance() != null) {
      ShoppingListSyncService.getInstance().removeSessionExpiredListener(mSessionExpiredListener);
      // The cart removal takes no listener argument, unlike the list service's remove.
      ShoppingCartNetworkService.getInstance().removeShoppingCartSessionExpiredListener();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    mChromeCustomTabsHelper.bindCustomTabsService(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    mChromeCustomTabsHelper.unbindCustomTabsService(this);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Every handled branch reports the outcome through onAutoLogin, true only for RESULT_OK.
    super.onActivityResult(requestCode, resultCode, data);
    // RESULT_OK means success, RESULT_KILL_SWITCH means login is disabled,
    // RESULT_FAILED_RESOLUTION_SHOWN means a silent failure. Any other code, including
    // RESULT_CANCELED, shows the logout popup.
    if (requestCode == AutoLoginActivity.REQUEST_CODE) {
      Timber.d("Auto login result: %d", resultCode);
      switch (resultCode) {
        case RESULT_OK:
          onAutoLogin(true);
          break;

        case AutoLoginActivity.RESULT_KILL_SWITCH:
          UiUtil.showCustomToast(io.dorrevia.ui.R.string.login_disabled_message, this);
          onAutoLogin(false);
          break;

        case AutoLoginActivity.RESULT_FAILED_RESOLUTION_SHOWN:
          onAutoLogin(false);
          break;

        default:
          Timber.d("showLogoutPopup");
          // A new popup is created each time and kept so onSaveInstanceState can ask whether it is
          // still showing.
          mLogOutPopUp = LogOutPopUp.with(this);
          mLogOutPopUp.show(mLogoutPopupListener);
          onAutoLogin(false);
          break;
      }
    }

  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    // Written before super so the values are in the bundle the framework stores.
    outState.putBoolean(RESTORED_AFTER_ORIENTATION_CHANGE, mWasIRestoredAfterBeingKilledBySystem);
    outState.putBoolean(KEY_NETWORK_POP_UP_VISIBLE, mIsNetworkPoPUpVisible);
    if (mLogOutPopUp != null && mLogOutPopUp.isShowing()) {
      outState.putString(KEY_LOGOUT_USER_ID, mLogoutUserId);
    }
    super.onSaveInstanceState(outState);
  }

  /**
   * Called by the dialog fragment when the user dismisses it, keeping the flag in step with the
   * screen.
   */
  @Override
  public void networkDialogDismissed() {
    mIsNetworkPoPUpVisible = false;
  }

  protected NetworkDialogFragment getNetworkDialogFragment() {
    return mNetworkDialog;
  }

  protected void setNetworkPopUpVisibility(final boolean isVisible) {
    mIsNetworkPoPUpVisible = isVisible;
  }

  protected boolean isNetworkPopUpVisibile() {
    return mIsNetworkPoPUpVisible;
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Assumes grantResults matches permissions index by index; for permissions [A, B] with results
    // [GRANTED, DENIED], onPermissionGranted runs once, for A.
    for (int i = 0; i < permissions.length; i++) {
      if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        onPermissionGranted(permissions[i], requestCode);
      }
    }
  }

  /**
   * Hook for subclasses; empty by default, so denied and granted permissions alike are ignored
   * unless overridden.
   */
  protected void onPermissionGranted(final String permission, final int requestCode) {

  }

  private void handleNetworkChange(final boolean connected) {
    // WelcomeActivity handles connectivity itself and gets neither the toast nor the dialog.
    if (this instanceof WelcomeActivity) {
      ((WelcomeActivity) this).onConnectionChanged(connected);
    } else {
      // Checked before the flag below is updated: emissions false then true set the flag on the
      // first and show the toast on the second, while a first emission of true shows nothing.
      if (connected && sNetworkDisconnected && UiUtil.needToShowToast()) {
        UiUtil.showCustomToast(io.dorrevia.ui.R.string.you_are_now_connected, getApplicationContext());
      }

      sNetworkDisconnected = !connected;
      if (null != mNetworkDialog) {
        if (connected) {
          // If dismiss throws, the exception is only logged and the visible flag stays true.
          if (mNetworkDialog.isVisible() && mIsNetworkPoPUpVisible) {
            try {
              mNetworkDialog.dismiss();
              mIsNetworkPoPUpVisible = false;
            } catch (Exception e) {
              Timber.e(e, "exception in dismissing the network dialog.");
            }
          }
        } else if (!mIsNetworkPoPUpVisible && !mWasIRestoredAfterBeingKilledBySystem) {
          mIsNetworkPoPUpVisible = true;
          mNetworkDialog.show(getSupportFragmentManager(), NO_NETWORK_POP_UP);
        }
      }
    }
  }

  /**
   * Only the tab selection is posted to the UI thread; the user id is stored so a later logout
   * popup can prefill login, then AutoLoginActivity starts with the same request code
   * onActivityResult checks.
   */
  private void performAutoLogin(final String userOrFamilyNbr, final String bagId) {
    if (this instanceof WelcomeActivity) {
      // select home tab before auto-login
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ((WelcomeActivity) IkeaBaseActivity.this).selectTabByTag("home");
        }
      });
    }
    Timber.d("handleSessionExpiresEvent, userId: %s, bagId: %s", userOrFamilyNbr, bagId);
    mLogoutUserId = userOrFamilyNbr;
    final Intent intent = new Intent(IkeaBaseActivity.this, AutoLoginActivity.class);
    intent.putExtra(AutoLoginActivity.EXTRA_USER_ID, mLogoutUserId);
    intent.putExtra(AutoLoginActivity.EXTRA_CURRENT_SHOPPING_BAG_ID, bagId);
    startActivityForResult(intent, AutoLoginActivity.REQUEST_CODE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases dialog and popup references through the same path callers of releaseInstance use.
    releaseInstance();
  }

  @Override
  public boolean releaseInstance() {
    // Unregistering the callback stops the dialog, which the fragment manager may keep, from
    // calling back into this destroyed activity.
    if (null != mNetworkDialog) {
      mNetworkDialog.unRegisterCallBack();
      mNetworkDialog = null;
    }
    mLogOutPopUp = null;
    mLogoutUserId = null;
    mLogoutPopupListener = null;
    return super.releaseInstance();
  }
}
