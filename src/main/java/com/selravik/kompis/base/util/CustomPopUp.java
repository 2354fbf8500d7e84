/*
 * Builds a message dialog from an inflated layout: the builder gathers texts, cancelability and a
 * listener, and the private constructor wires them into an AlertDialog once. An empty title, body
 * or secondary text hides that view. Button clicks dismiss the dialog before telling the listener,
 * while cancel and back-key events reach the listener only when one is set.
 */
package com.selravik.kompis.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selravik.kompis.base.R;

/**
 * The app's message dialog: a title, an optional body, a primary and an optional secondary
 * button. Build it with CustomPopUpBuilder.
 */
public class CustomPopUp {

    /**
     * onBackKeyPressed returns whether the back press was consumed; true keeps the dialog open.
     */
    public interface CustomPopupClickListener {
        void onPrimaryBtnClick();

        void onSecondaryBtnClick();

        void onCancel();

        boolean onBackKeyPressed();
    }

    /**
     * A listener that does nothing; callers override the clicks they handle.
     */
    public static class CustomPopupClickListenerAdapter implements CustomPopupClickListener {
        @Override
        public void onPrimaryBtnClick() {
        }

        @Override
        public void onSecondaryBtnClick() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public boolean onBackKeyPressed() {
            // False leaves the back press to the dialog, which cancels itself when cancelable and
            // so reports onCancel.
            return false;
        }
    }

    /**
     * The primary button text and title are fixed at construction; the rest is optional and set by
     * chained calls before build.
     */
    public static class CustomPopUpBuilder {
        private final Context mContext;
        private final String mPrimaryButtonText;
        private final String mTitle;
        private String mSecondaryButtonText;
        private String mBodyText;
        /**
         * Cancelable by default, so both the back key and a touch outside close the dialog and
         * report onCancel.
         */
        private boolean mCancelable = true;
        private CustomPopupClickListener mListener;

        public CustomPopUpBuilder(Context context, String primaryButtonText, String title) {
            mContext = context;
            mPrimaryButtonText = primaryButtonText;
            mTitle = title;
        }

        public CustomPopUpBuilder setSecondaryButtonText(String secondaryButtonText) {
            mSecondaryButtonText = secondaryButtonText;
            return this;
        }

        public CustomPopUpBuilder setBodyText(String bodyText) {
            mBodyText = bodyText;
            return this;
        }

        public CustomPopUpBuilder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public CustomPopUpBuilder setListener(CustomPopupClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each build inflates a fresh view and dialog without changing the builder, so one builder
         * can make several dialogs.
         */
        public CustomPopUp build() {
            return new CustomPopUp(this);
        }
    }

    private final AlertDialog mAlertDialog;

    private final CustomPopupClickListener mListener;

    private CustomPopUp(CustomPopUpBuilder builder) {
        mListener = builder.mListener;
        View popupView = LayoutInflater.from(builder.mContext).inflate(R.layout.ikea_popup, null, false);
        TextView title = popupView.findViewById(R.id.popup_title);
        TextView body = popupView.findViewById(R.id.popup_desc);
        Button primary = popupView.findViewById(R.id.popup_btn);
        Button secondary = popupView.findViewById(R.id.popup_other_btn);
        // The shared layout also holds a password field, which this dialog never shows.
        popupView.findViewById(R.id.til_password).setVisibility(View.GONE);

        title.setText(builder.mTitle);
        title.setVisibility(TextUtils.isEmpty(builder.mTitle) ? View.GONE : View.VISIBLE);
        body.setText(builder.mBodyText);
        body.setVisibility(TextUtils.isEmpty(builder.mBodyText) ? View.GONE : View.VISIBLE);
        primary.setText(builder.mPrimaryButtonText);
        secondary.setText(builder.mSecondaryButtonText);
        secondary.setVisibility(TextUtils.isEmpty(builder.mSecondaryButtonText) ? View.GONE : View.VISIBLE);

        mAlertDialog = new AlertDialog.Builder(builder.mContext).setView(popupView).create();
        // Outside touches follow the same flag, so a non-cancelable dialog closes only through its
        // buttons or dismiss().
        mAlertDialog.setCancelable(builder.mCancelable);
        mAlertDialog.setCanceledOnTouchOutside(builder.mCancelable);
        // Fires on back key or outside touch, not on dismiss(), so a button click never also
        // reports onCancel.
        mAlertDialog.setOnCancelListener(dialog -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        // Only the key release is passed on, so each back press reaches the listener once; a true
        // answer consumes it before the dialog's own back handling runs.
        mAlertDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP && mListener != null && mListener.onBackKeyPressed());

        // The dialog is closed before the callback runs, so the listener already sees isShowing()
        // as false.
        primary.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onPrimaryBtnClick();
            }
        });
        secondary.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onSecondaryBtnClick();
            }
        });
    }

    public void show() {
        mAlertDialog.show();
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    public boolean isShowing() {
        return mAlertDialog.isShowing();
    }
}
