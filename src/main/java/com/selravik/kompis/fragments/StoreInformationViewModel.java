/*
 * Drives the in-store welcome tile shown through data binding, choosing one of four tile states
 * from cached flags: store Wi-Fi visible but not joined, a closer store than the favourite,
 * popular visiting hours for today, or plain store info. Callers (the owning fragment) push
 * updates into the update methods. Those methods refresh the flags and call notifyChange so every
 * bindable getter is read again. The getters and the two click handlers derive the state on each
 * call through getTileStatus instead of storing it. Static binding adapters animate the tile's
 * visibility and fill the text and popular-times bar.
 */
package com.selravik.kompis.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.notification.NotificationService;
import com.selravik.kompis.base.store.StoreManager;
import com.selravik.kompis.base.util.LocationUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.util.Util;
import com.selravik.kompis.view.PopularTimesBarView;
import com.selravik.kompis.visitinghours.model.VisitingHoursModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * Tile state codes; their order of precedence is set in getTileStatus, not by these values.
 */
public final class StoreInformationViewModel extends BaseObservable {
  private static final int POPULAR_TIMES = 1;
  private static final int STORE_INFO = 2;
  private static final int STORE_CLOSER = 3;
  private static final int WIFI = 0;

  private final Context mContext;
  private String mStoreName;
  private boolean mInStore = false;
  private boolean mIsIkeaWifiPresent = false;
  private boolean mIsConnectedToIkeaWifi = false;
  private String mWelcomeText;
  private Map<String, Float> mVisitingHours;


  private @Nullable StoreInformationClickListener mStoreInformationClickListener;
  private @Nullable StoreRef mClosestStore;

  /**
   * The order matters: updateNetworkState checks in-store against the favourite store, and the
   * next call then overrides that with the store passed in here.
   */
  StoreInformationViewModel(Context context,
                            @Nullable StoreRef closestStoreRef,
                            @Nullable String userName) {
    mContext = context;
    updateUserFirstName(userName);
    mStoreName = closestStoreRef != null ? closestStoreRef.getStoreName() : null;
    updateNetworkState();
    tryToFigureOutIfInStore(closestStoreRef);
    tryToFindCloserStore();
  }

  @Bindable
  public int getStoreImage() {
    // mInStore is only changed by tryToFigureOutIfInStore, so this follows the last store it
    // checked.
    if (mInStore) {
      return R.drawable.img_store_info_inside_store;
    } else {
      return R.drawable.img_store_info_outside_store;
    }
  }


  @Bindable
  public String getStoreDisplayName() {
    if (mStoreName != null) {
      // Prefixes the store name with a fixed word, so a null name gives an empty string rather
      // than a label with "null" in it.
      return String.format("Acme %s", mStoreName);
    }
    return "";
  }

  @Bindable
  public String getCloserStoreDisplayName() {
    if (mClosestStore != null && mClosestStore.getStoreName() != null) {
      return String.format("Acme %s", mClosestStore.getStoreName());
    }
    return "";
  }

  @Bindable
  public String getWelcomeText() {
    return mWelcomeText;
  }

  @Bindable
  public Map<String, Float> getVisitingHours() {
    return mVisitingHours;
  }

  @Bindable
  public int getInfoDrawable() {
    // Any state other than WIFI (code 0) uses the store-info image, including STORE_CLOSER.
    if (getTileStatus() != 0) {
      return R.drawable.il_store_info;
    } else {
      return R.drawable.il_devices;
    }
  }

  @Bindable
  public int getInfoText() {
    switch (getTileStatus()) {
      case WIFI:
        return io.dorrevia.ui.R.string.welcome_store_wifi;
      case POPULAR_TIMES:
        return io.dorrevia.ui.R.string.welcome_store_popular_times;
      // STORE_CLOSER and STORE_INFO both reach this default text.
      default:
        return io.dorrevia.ui.R.string.welcome_store_info;
    }
  }

  public void clickOnTop(View view) {
    if (mStoreInformationClickListener != null) {
      switch (getTileStatus()) {
        case WIFI:
        case POPULAR_TIMES:
        case STORE_INFO:
          mStoreInformationClickListener.openStoreInformation();
          break;
        case STORE_CLOSER:
          // In the closer-store state the top area acts as "keep my store": it only hides the
          // overlay.
          dismissCloserStoreOverlay();
          break;
      }
    }
  }

  public void clickOnBottom(View view) {
    if (mStoreInformationClickListener != null) {
      switch (getTileStatus()) {
        case STORE_CLOSER:
          // Accepting the closer store saves it as the favourite; a null store is logged and the
          // overlay is still dismissed.
          if (mClosestStore != null) {
            // mClosestStore is cleared and the overlay dismissed only when saving succeeds; on
            // failure the overlay stays so the user can see the store did not change.
            try {
              AppConfigManager.getInstance().saveFavStore(mClosestStore);
              mClosestStore = null;
            } catch (IOException e) {
              Timber.e(e, "Changing to closest store failed");
              break;
            }
          } else {
            Timber.e("Trying to change to a store that is null");
          }
          dismissCloserStoreOverlay();
          break;
        case POPULAR_TIMES:
        case STORE_INFO:
          mStoreInformationClickListener.openStoreInformation();
          break;
        case WIFI:
          mStoreInformationClickListener.openWifiSettings();
          break;
      }
    }
  }

  void setStoreInformationClickListener(
      @Nullable StoreInformationClickListener storeInformationClickListener) {
    mStoreInformationClickListener = storeInformationClickListener;
  }

  /**
   * A null store clears only the name; mInStore and mClosestStore keep their last values.
   */
  void updateStore(@Nullable StoreRef newStore) {
    if (newStore != null) {
      mStoreName = newStore.getStoreName();
      tryToFigureOutIfInStore(newStore);
      tryToFindCloserStore();
    } else {
      mStoreName = null;
    }
    notifyChange();
  }

  void updateUserFirstName(String userName) {
    mWelcomeText = userName != null ?
        mContext.getString(io.dorrevia.ui.R.string.welcome_store_greeting, userName) :
        mContext.getString(io.dorrevia.ui.R.string.welcome_store_welcome);

    // Notifies a single property id instead of every binding as notifyChange does.
    notifyPropertyChanged(173);
  }

  void updateStoreFrequentVisitingHours(@Nullable VisitingHoursModel model) {
    Timber.d("updateStoreFrequentVisitingHours, model: %s", model);
    mVisitingHours = null;
    if (model != null) {
      Calendar cal = Calendar.getInstance();
      // Calendar.DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so the model is asked for
      // today's map in that numbering.
      mVisitingHours = model.getFrequentVisitingHours(cal.get(Calendar.DAY_OF_WEEK));
    }
    notifyChange();
  }

  void onLocationUpdated() {
    Timber.d("onLocationUpdated");
    tryToFindCloserStore();
  }

  void updateNetworkState() {
    mIsConnectedToIkeaWifi = LocationUtil.isConnectedToIkeaWifi(mContext);
    // Being connected counts as present, so the Wi-Fi prompt (present but not connected) shows
    // only while the network is in range but not joined.
    mIsIkeaWifiPresent = mIsConnectedToIkeaWifi || LocationUtil.isIkeaWifiAccessible(mContext);
    tryToFigureOutIfInStore();
    notifyChange();
  }

  private void tryToFindCloserStore() {
    //reset it before looking for a new one
    if (mClosestStore != null) {
      mClosestStore = null;
      notifyChange();
    }
    ArrayList<StoreRef> cachedStores = StoreManager.getInstance().getCachedStores();
    if (cachedStores == null || cachedStores.isEmpty()) {
      // nothing to do here if we don't have stores stored
      return;
    }

    // Sorting a copy leaves the order of the list held by StoreManager untouched.
    ArrayList<StoreRef> sortedCachedStores = new ArrayList<>(cachedStores);

    Collections.sort(sortedCachedStores, Util.STORE_REF_COMPARATOR);


    StoreRef favStoreRef = AppConfigManager.getInstance().getFavStore();

    // we get the closest store
    StoreRef closestStoreRef = sortedCachedStores.get(0);

    // The overlay is offered only when a favourite exists, the distance is valid, and store
    // numbers differ ignoring case; for example closest "012" against favourite "012" offers
    // nothing.
    if (closestStoreRef != null
        && favStoreRef != null
        && LocationUtil.hasValidDistanceToStore(closestStoreRef)
        && !closestStoreRef.getStoreNo().equalsIgnoreCase(favStoreRef.getStoreNo())) {
      Timber.d("tryToFindCloserStore, found closer store: %s", closestStoreRef.getStoreName());
      // the closest store is valid, is not null and is different from the selected as favorite one
      // so we notify for the new store
      mClosestStore = closestStoreRef;
      notifyChange();
    }
  }

  private void tryToFigureOutIfInStore() {
    StoreRef storeRef = AppConfigManager.getInstance().getFavStore();
    tryToFigureOutIfInStore(storeRef);
  }

  private void tryToFigureOutIfInStore(@Nullable StoreRef store) {
    boolean insideStore = false;
    if (store != null) {
      insideStore = LocationUtil.isInStore(mContext, store);
    }
    // Notifies only on a real change; a null store always counts as outside.
    if (insideStore != mInStore) {
      mInStore = insideStore;
      notifyChange();
    }
  }

  private void dismissCloserStoreOverlay() {
    mClosestStore = null;
    notifyChange();
    // Records the dismissal so showOtherStoreCloser, which checks this state first, stops offering
    // the overlay.
    NotificationService.getInstance().setClosestStoreNotificationDismissed(mContext, true);
  }

  @TileStatus
  private int getTileStatus() {
    if (showWifiInformation()) {
      return WIFI;
    } else if (showOtherStoreCloser()) {
      return STORE_CLOSER;
    } else if (showPopularTimes()) {
      return POPULAR_TIMES;
    } else {
      return STORE_INFO;
    }
  }

  @Bindable
  public boolean isWifiShowing() {
    return getTileStatus() == WIFI;
  }

  @Bindable
  public boolean isOtherStoreCloser() {
    return getTileStatus() == STORE_CLOSER;
  }

  @Bindable
  public boolean isPopularTimes() {
    return getTileStatus() == POPULAR_TIMES;
  }

  private boolean showOtherStoreCloser() {
    Boolean notificationDismissed = NotificationService.getInstance()
        .getClosestStoreNotificationDismissedState(mContext);
    Timber.d("Check if should show closer store notification, has dismissed it: %b, store name: %s",
        notificationDismissed, mClosestStore != null ? mClosestStore.getStoreName() : "");
    // A closer store with an empty name is not offered.
    return !notificationDismissed
        && mClosestStore != null
        && !TextUtils.isEmpty(mClosestStore.getStoreName());
  }

  private boolean showWifiInformation() {
    return mIsIkeaWifiPresent && !mIsConnectedToIkeaWifi;
  }

  private boolean showPopularTimes() {
    // An empty map hides popular times just like null.
    return mVisitingHours != null && !mVisitingHours.isEmpty();
  }

  @BindingAdapter("android:visibility")
  public static void setVisibility(View view, final int visibility) {
    // the tag holds the visibility an animation is currently heading to
    Integer previousVisibility = (Integer) view.getTag(R.id.closer_store_notification);
    // With no animation running, the view's current visibility is the baseline, so repeated binds
    // of the same value do nothing.
    if (previousVisibility == null) {
      previousVisibility = view.getVisibility();
    }
    if (previousVisibility == visibility) {
      return;
    } else if (visibility == View.INVISIBLE) {
      // Only hiding is animated, and only when attached to a window; a detached view is hidden at
      // once, and any other visibility is applied at once.
      if (view.isAttachedToWindow()) {
        UiUtil.circleAwayView(view, view, new AnimatorListenerAdapter() {

          private boolean mIsCanceled;

          @Override
          public void onAnimationStart(Animator animation) {
            view.setTag(R.id.closer_store_notification, visibility);
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            view.setTag(R.id.closer_store_notification, null);
            // A cancelled animation leaves the visibility as it was.
            if (!mIsCanceled) {
              view.setVisibility(visibility);
            }
          }

          @Override
          public void onAnimationCancel(Animator animation) {
            mIsCanceled = true;
          }
        });
      } else {
        view.setVisibility(View.INVISIBLE);
      }
    } else {
      view.setVisibility(visibility);
    }
  }

  @BindingAdapter({"app:text", "app:textWrap"})
  public static void setText(TextView view, String text, String textWrap) {
    // The text attribute is a format pattern and textWrap its argument, e.g. "Hi %s" with "there"
    // gives "Hi there".
    view.setText(String.format(Locale.getDefault(), text, textWrap));
  }

  @BindingAdapter({"app:visitingHours"})
  public static void setVisitingHours(View view, Map<String, Float> visitingHours) {
    // A null or empty map leaves the bars as they were; the view must be a PopularTimesBarView or
    // the cast fails.
    if (visitingHours != null && !visitingHours.isEmpty()) {
      ((PopularTimesBarView) view).setPopularTime(visitingHours);
    }
  }

  @SuppressWarnings("WeakerAccess")
  interface StoreInformationClickListener {

    void openStoreInformation();

    void openWifiSettings();

  }


  private @interface TileStatus {
  }
}
