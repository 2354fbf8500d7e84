package com.selravik.kompis.util;

import androidx.fragment.app.FragmentActivity;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.view.CustomInformationPopUp;

/**
 * The popup shown when the user's session has ended: it tells so and offers to log in again
 * (the primary button) or to close it.
 */
public class LogOutPopUp {

    private static final String TAG = "LOG_OUT_POP_UP";

    private final FragmentActivity mActivity;
    private CustomInformationPopUp mPopUp;

    private LogOutPopUp(FragmentActivity activity) {
        mActivity = activity;
    }

    public static LogOutPopUp with(FragmentActivity activity) {
        return new LogOutPopUp(activity);
    }

    public void show(CustomInformationPopUp.CustomPopUpClickListener listener) {
        mPopUp = CustomInformationPopUp.newInstance(mActivity.getString(R.string.log_in),
                mActivity.getString(R.string.cancel), mActivity.getString(R.string.logout), null, null,
                mActivity.getString(R.string.session_expired), null);
        mPopUp.showPopup(mActivity.getSupportFragmentManager(), TAG, listener);
    }

    public boolean isShowing() {
        return mPopUp != null && mPopUp.isShowing();
    }
}
