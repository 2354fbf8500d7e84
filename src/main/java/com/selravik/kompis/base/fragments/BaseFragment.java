/*
 * Supplies common lifecycle behaviour to fragments that extend it. When attached, it applies the
 * locale to the host activity. Once its view exists, it reports a screen name to GaldalioManager.
 * On each resume it shows the status bar background and records a fragment view in Analytics.
 */
package com.selravik.kompis.base.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.galdalio.GaldalioManager;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.Util;

import timber.log.Timber;

/**
 * Base fragment class which includes methods common to all the fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Created in the constructor and bound to the main looper, so subclasses can post work to the
     * UI thread from any thread.
     */
    protected final Handler mHandler;

    public BaseFragment() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The context passed to onAttach is cast, so the host must be an Activity or a
        // ClassCastException is thrown.
        final Activity activity = (Activity) context;
        LocaleUtil.applyLocaleString(activity);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String screenName = Util.getScreenName(getClass().getSimpleName());
        // A blank or whitespace-only screen name skips the Galdalio update.
        if (screenName.trim().isEmpty()) {
            Timber.tag("Galdalio").d("Screen name not found for fragment: %s", getClass().getSimpleName());
            return;
        }
        // Any exception from the screen flow update is logged and swallowed, so a failure there
        // never breaks view creation.
        try {
            Timber.tag("Galdalio").d("Updating screen flow: %s", screenName);
            GaldalioManager.INSTANCE.updateScreenFlow(screenName);
        } catch (Exception e) {
            Timber.tag("Galdalio").e(e, "Failed to update screen flow. Fragment: %s, screen: %s", getClass().getSimpleName(), screenName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a non-null host is cast, and that host must be a BaseLocaleActivity.
        if (getActivity() != null) {
            ((BaseLocaleActivity) getActivity()).showStatusBarBG(true);
        }
        // Runs even when getActivity() is null, which passes null as the activity.
        Analytics.trackFragmentView(getActivity(), getClass());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Allows subclasses to release the instances they hold.
     */
    public void releaseInstances() {
        // nothing to release.
    }
}
