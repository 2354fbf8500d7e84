package com.selravik.kompis.mcommerce.deliveryprice.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.selravik.kompis.mcommerce.R;

/**
 * Dialogs of the online shopping list.
 */
public final class MComUiHelper {

    private MComUiHelper() {
    }

    /**
     * Tells that some items of the list can no longer be delivered to the postal code.
     */
    public static void showBagChangedDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.mcom_bag_changed_title)
                .setMessage(R.string.mcom_bag_changed_text)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
