package com.selravik.kompis.fragments;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.selravik.kompis.base.AppConfigManager;

/**
 * Shows the toolbar's scan and visual search buttons as far as the current configuration enables
 * them.
 */
public class ToolbarViewModel extends BaseObservable {

  @Bindable
  public boolean isBarcodeScanEnable() {
    return AppConfigManager.getInstance().isBarcodeScanEnable();
  }

  @Bindable
  public boolean isVisualSearchEnabled() {
    return AppConfigManager.getInstance().isVisualSearchEnabled();
  }
}
