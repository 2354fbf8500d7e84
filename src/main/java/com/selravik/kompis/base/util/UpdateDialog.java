/*
 * Dialog asking the user to update the app. The update button opens the store URL from
 * AppRemoteConfig; the cancel button notifies the listener and dismisses the dialog. newInstance
 * keeps the text and the listener in static fields, so every instance sees only the latest call's
 * values, and a dialog rebuilt after process death sees null for both.
 */
package com.selravik.kompis.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selravik.kompis.base.R;

import java.util.Objects;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so it is shared by all instances and set by each newInstance call.
     */
    private static String updateType;

    private static onUpdateListener mOnUpdateListener;


    public interface onUpdateListener {
        void onUpdate();

    }

    public static UpdateDialog newInstance(String updateText, onUpdateListener mListener) {
        updateType = updateText;
        mOnUpdateListener = mListener;
        return new UpdateDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.update_popup_view, container, false);
        // requestFeature has to run before the dialog window's content is set, which
        // DialogFragment does after onCreateView returns.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);

        Button noBtn = v.findViewById(R.id.cancle_btn);
        Button yesBtn = v.findViewById(R.id.update_btn);

        yesBtn.setOnClickListener(this);
        noBtn.setOnClickListener(this);

        // updateType may be null when the dialog is restored. Any other value leaves the cancel
        // button at its layout visibility.
        if ("flexible".equals(updateType)) {
            noBtn.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.update_btn) {
            // The update button does not dismiss the dialog, so it stays shown behind the store
            // screen.
            openPlayStore(Objects.requireNonNull(getActivity()));
        } else if (id == R.id.cancle_btn) {
            // The listener can be null after the process is recreated, because static fields start
            // empty again.
            if (mOnUpdateListener != null) {
                mOnUpdateListener.onUpdate();
            }
            dismiss();
        }
    }

    /**
     * If no activity handles the VIEW intent, it is retried through a chooser. onClick passes the
     * hosting Activity as the context.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppRemoteConfig.getInstance().getANDROID_PLAY_STORE_URL())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(AppRemoteConfig.getInstance().getANDROID_PLAY_STORE_URL())), null));
        }
    }
}
