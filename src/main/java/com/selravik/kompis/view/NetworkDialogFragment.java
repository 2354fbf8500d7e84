/*
 * Shows a dialog without a title that reports a network problem, with one button that opens the
 * system Wi-Fi picker and another that dismisses the dialog and notifies a registered callback.
 * When the user is in a store and Wi-Fi is enabled in the app configuration, the default message
 * is replaced with an offline message. On detach, releaseInstances clears the button listeners,
 * the button fields, the shared click listener and the callback.
 */
package com.selravik.kompis.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.util.LocationUtil;

import io.dorrevia.ui.R;

public class NetworkDialogFragment extends DialogFragment {
    private Button popupBtn;
    private Button networkSettingBtn;
    /**
     * Set by registerCallBack and may be null, so onClick checks it before calling.
     */
    private NetworkDialogFragmentCallBack mCallBack;


    public static NetworkDialogFragment newInstance() {
        return new NetworkDialogFragment();
    }

    public void registerCallBack(NetworkDialogFragmentCallBack callBack) {
        mCallBack = callBack;
    }

    public void unRegisterCallBack() {
        mCallBack = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.selravik.alfuttaim.store.R.layout.network_error_popup_view, container, false);
        // requestFeature has to run before the dialog's content is set, which is why the title bar
        // is removed here while the view is still being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        TextView popupMsg = v.findViewById(R.id.popup_desc);
        // If either check fails, the layout's own text for popup_desc stays.
        if (LocationUtil.isInStore(getActivity()) && AppConfigManager.getInstance().isWifiEnabled()) {
            popupMsg.setText(getResources().getString(R.string.offline_popup_msg));
        }
        popupBtn = v.findViewById(R.id.popup_btn);
        networkSettingBtn = v.findViewById(R.id.network_setting_button);
        // Both buttons share one listener, which picks the action by view id.
        popupBtn.setOnClickListener(mClickListener);
        networkSettingBtn.setOnClickListener(mClickListener);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // releaseInstances may run before onCreateView, so it checks both buttons for null before
        // dereferencing them.
        releaseInstances();
        super.onDetach();
    }

    public  void releaseInstances(){
        if (popupBtn != null) {
            popupBtn.setOnClickListener(null);
        }
        if (networkSettingBtn != null) {
            networkSettingBtn.setOnClickListener(null);
        }
        popupBtn = null;
        networkSettingBtn = null;
        unRegisterCallBack();
        mClickListener = null;
        mCallBack = null;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.network_setting_button) {
                // Starts the Wi-Fi picker by its action string and leaves this dialog open.
                getActivity().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
            } else if (id == R.id.popup_btn) {
                // The dialog is dismissed before the callback is notified, and the callback is
                // only called if it is still registered.
                getDialog().dismiss();
                if(null != mCallBack){
                    mCallBack.networkDialogDismissed();
                }
            }
        }
    };

    /**
     * Only the popup button triggers this, so a dialog closed any other way does not notify the
     * host.
     */
    public interface NetworkDialogFragmentCallBack{
         void networkDialogDismissed();
    }
}
