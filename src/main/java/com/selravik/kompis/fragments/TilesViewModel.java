/*
 * Backs a tile grid through data binding: two flags control whether the AR tile and the
 * digital-ticket tile are shown, and the layout reads each tile's images and texts from its
 * TileType constant. Each setter notifies only its own property id. Clicks are routed by tile
 * type, and the AR tile opens the AR playback screen only when configuration reports AR support.
 */
package com.selravik.kompis.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.ar.ArPlaybackActivity;
import com.selravik.kompis.base.AppConfigManager;

import timber.log.Timber;

public class TilesViewModel extends BaseObservable {
  private boolean mShowArTile = false;
  private boolean mShowDigitalTicketTile = false;

  @Bindable
  public boolean isShowDigitalTicketTile() {
    return mShowDigitalTicketTile;
  }

  void setShowDigitalTicketTile(boolean showDigitalTicketTile) {
    mShowDigitalTicketTile = showDigitalTicketTile;
    notifyPropertyChanged(118);
  }

  @Bindable
  public boolean isShowArTile() {
    return mShowArTile;
  }

  void setShowArTile(boolean showArTile) {
    mShowArTile = showArTile;
    notifyPropertyChanged(112);
  }


  /**
   * These accessors let the layout read the enum's private resource ids by passing the constant
   * in.
   */
  public final int getBackgroundRes(TileType tileType) {
    return tileType.mBackgroundImage;
  }

  public final int getOverlayImageRes(TileType tileType) {
    return tileType.mOverlayImage;
  }

  public final int getHeaderRes(TileType tileType) {
    return tileType.mHeaderString;
  }

  public final int getDescriptionRes(TileType tileType) {
    return tileType.mDescriptionString;
  }

  public void handleClick(View view, TileType tileType) {
    Context context = view.getContext();
    // Without a context no activity can be started, so the click is dropped.
    if (context == null) {
      return;
    }
    switch (tileType) {
      case AR:
        // When AR support is off the tap does nothing.
        if (AppConfigManager.getInstance().isArSupportEnabled(context)) {
          context.startActivity(new Intent(context, ArPlaybackActivity.class));
        }
        break;
      default:
        Timber.e("Not implemented yed");
        break;
    }
  }

  public enum TileType {
    /**
     * Arguments are in constructor order: background drawable, overlay drawable, header string,
     * description string.
     */
    AR(R.drawable.ar_tile_image, R.drawable.ic_ar_plus, io.dorrevia.ui.R.string.ar_tile_header,
        io.dorrevia.ui.R.string.ar_tile_description);

    //All these resources are Int resources
    private final int mBackgroundImage;
    private final int mOverlayImage;
    private final int mHeaderString;
    private final int mDescriptionString;

    TileType(int backgroundImage, int overlayImage, int headerString, int descriptionString) {
      mBackgroundImage = backgroundImage;
      mOverlayImage = overlayImage;
      mHeaderString = headerString;
      mDescriptionString = descriptionString;
    }
  }
}
