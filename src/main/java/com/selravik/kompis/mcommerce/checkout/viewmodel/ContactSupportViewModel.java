/*
 * Holds the support text and a tap handler for the support number; update sets both observables
 * and stores the number for the tap.
 */
package com.selravik.kompis.mcommerce.checkout.viewmodel;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.selravik.kompis.base.util.UiUtil;

/**
 * The customer support line shown at the end of the checkout; a tap calls it.
 */
public class ContactSupportViewModel {

    public final ObservableField<String> text = new ObservableField<>();
    public final ObservableBoolean show = new ObservableBoolean(false);
    private String mPhoneNumber;

    public void update(final String supportText, final String phoneNumber, final boolean showSupport) {
        mPhoneNumber = phoneNumber;
        text.set(supportText);
        // Visible only when requested and the number is non-empty; for example, showSupport true
        // with "" stays hidden.
        show.set(showSupport && phoneNumber != null && !phoneNumber.isEmpty());
    }

    public void onContactSupportClicked(final View view) {
        // With no stored number a tap does nothing.
        if (mPhoneNumber != null && !mPhoneNumber.isEmpty()) {
            UiUtil.handleCall(mPhoneNumber, view.getContext());
        }
    }
}
