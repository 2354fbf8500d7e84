/*
 * Shows a popup with a title, an optional description and one or two buttons, and reports button
 * presses and cancellation to an IkeaClickListener. newInstance stores the texts in the fragment
 * arguments, onAttach copies them into fields, and onCreateView binds them to the inflated views.
 * Each button press calls the listener first and then closes the dialog. setTitle works only after
 * onCreateView, because it uses the title view found there.
 */
package com.selravik.kompis.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.selravik.kompis.base.R;

public class IkeaDialogFragment extends DialogFragment {

    private static final String KEY_PRIMARY_BUTTON = "KEY_PRIMARY_BUTTON";
    private static final String KEY_SECONDARY_BUTTON = "KEY_SECONDARY_BUTTON";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_DESC = "KEY_DESC";

    /**
     * Empty defaults remain when a key is absent from the arguments, so the three-text newInstance
     * leaves the secondary title empty and that button hidden.
     */
    private String mPrimaryButtonTitle = "";
    private String mSecondaryButtonTitle = "";
    private String mPopUpTitle = "";
    private String mPopUpDesc = "";
    private TextView mTitle;
    private IkeaClickListener mIkeaClickListener;

    /**
     * Both buttons share this listener and are told apart by view id; the listener is optional,
     * but the dialog closes either way.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.popup_btn) {
                if (mIkeaClickListener != null) {
                    mIkeaClickListener.onPrimaryBtnClick(getActivity());
                }
                dismiss();
            } else if (viewId == R.id.popup_other_btn) {
                if (mIkeaClickListener != null) {
                    mIkeaClickListener.onSecondaryBtnClick(getActivity());
                }
                dismiss();
            }
        }
    };

    /**
     * Leaves out KEY_SECONDARY_BUTTON, so only the primary button is shown.
     */
    public static IkeaDialogFragment newInstance(String primaryButtonTitle, String title, String desc) {
        IkeaDialogFragment ikeaPopup = new IkeaDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PRIMARY_BUTTON, primaryButtonTitle);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_DESC, desc);
        ikeaPopup.setArguments(args);
        return ikeaPopup;
    }

    public static IkeaDialogFragment newInstance(String primaryButtonTitle, String secondaryButtonTitle, String title, String desc) {
        IkeaDialogFragment ikeaPopup = new IkeaDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PRIMARY_BUTTON, primaryButtonTitle);
        args.putString(KEY_SECONDARY_BUTTON, secondaryButtonTitle);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_DESC, desc);
        ikeaPopup.setArguments(args);
        return ikeaPopup;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained fragment, clearing the dismiss message stops the dialog from sending its
        // dismiss callback when the view is destroyed on a configuration change.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public void setIkeaClickListener(IkeaClickListener ikeaClickListener) {
        mIkeaClickListener = ikeaClickListener;
    }

    public void showPopup(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /**
     * Unlike showPopup, this commits even after the host has saved its state, at the cost that the
     * add may be lost if that state is restored.
     */
    public void showAllowStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reading the arguments here fills the fields before onCreateView uses them.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(KEY_PRIMARY_BUTTON)) {
                mPrimaryButtonTitle = arguments.getString(KEY_PRIMARY_BUTTON);
            }
            if (arguments.containsKey(KEY_SECONDARY_BUTTON)) {
                mSecondaryButtonTitle = arguments.getString(KEY_SECONDARY_BUTTON);
            }
            if (arguments.containsKey(KEY_TITLE)) {
                mPopUpTitle = arguments.getString(KEY_TITLE);
            }
            if (arguments.containsKey(KEY_DESC)) {
                mPopUpDesc = arguments.getString(KEY_DESC);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ikea_popup, container, false);
        // Removes the dialog window's title bar; the popup title is shown in its own view instead.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        mTitle = view.findViewById(R.id.popup_title);
        TextView description  = view.findViewById(R.id.popup_desc);
        Button firstButton = view.findViewById(R.id.popup_btn);
        Button secondButton = view.findViewById(R.id.popup_other_btn);

        firstButton.setOnClickListener(mOnClickListener);
        secondButton.setOnClickListener(mOnClickListener);

        firstButton.setText(mPrimaryButtonTitle);
        secondButton.setText(mSecondaryButtonTitle);
        mTitle.setText(mPopUpTitle);
        // The description is only ever made visible here; when it is empty, the view keeps the
        // visibility set by the layout.
        if(mPopUpDesc!=null && !mPopUpDesc.isEmpty()) {
            description.setText(mPopUpDesc);
            description.setVisibility(View.VISIBLE);
        }
        mTitle.setVisibility(mPopUpTitle != null && mPopUpTitle.length() > 0 ? View.VISIBLE : View.GONE);
        secondButton.setVisibility(mSecondaryButtonTitle.length() > 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void dismiss() {
        // Calls the dialog's own dismiss rather than DialogFragment's, so the dialog must exist.
        getDialog().dismiss();
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Changes only the shown text, not mPopUpTitle, so getTitle still returns the title from the
     * arguments; mTitle is null before onCreateView.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(title.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public String getTitle() {
        return mPopUpTitle;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mIkeaClickListener != null) {
            mIkeaClickListener.onCancel();
        }
    }

    public interface IkeaClickListener {
        void onPrimaryBtnClick(Activity activity);
        void onSecondaryBtnClick(Activity activity);
        void onCancel();
    }
}
