package com.selravik.kompis.base.util;

import android.app.Activity;

/**
 * An IkeaDialogFragment listener that does nothing, for callers to override only the buttons
 * they handle.
 */
public class IkeaDialogListenerAdapter implements IkeaDialogFragment.IkeaClickListener {

    @Override
    public void onPrimaryBtnClick(Activity activity) {
    }

    @Override
    public void onSecondaryBtnClick(Activity activity) {
    }

    @Override
    public void onCancel() {
    }
}
