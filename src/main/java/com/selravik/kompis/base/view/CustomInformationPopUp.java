/*
 * Builds its dialog entirely from the argument bundle filled by newInstance. The bundle survives
 * recreation, so the texts do too. The click listener is a plain field and does not survive. The
 * screen must call setListener or showPopup again, or a button tap only dismisses the popup. Empty
 * texts hide their views. The subtitle is merged into the title, and the note into the message.
 */
package com.selravik.kompis.base.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.selravik.kompis.base.databinding.IkeaPopupBinding;

/**
 * An information popup (title, message and one or two buttons) that lives on as a fragment, so
 * it is still shown after the screen is recreated; the screen then hands it its listener again.
 */
public class CustomInformationPopUp extends DialogFragment {

    /**
     * Keys of the argument bundle, written by newInstance and read back by onCreateDialog.
     */
    private static final String PRIMARY = "primary";
    private static final String SECONDARY = "secondary";
    private static final String TITLE = "title";
    private static final String ICON = "icon";
    private static final String SUBTITLE = "subtitle";
    private static final String MESSAGE = "message";
    private static final String NOTE = "note";

    /**
     * Not stored in the bundle, so after the screen is recreated this is null until setListener is
     * called again.
     */
    private CustomPopUpClickListener mListener;

    /**
     * Texts left empty (and a null icon) are not shown; without a secondary text there is one
     * button.
     */
    public static CustomInformationPopUp newInstance(String primaryButton, String secondaryButton, String title,
                                                     Integer iconRes, String subtitle, String message, String note) {
        Bundle arguments = new Bundle();
        arguments.putString(PRIMARY, primaryButton);
        arguments.putString(SECONDARY, secondaryButton);
        arguments.putString(TITLE, title);
        // The icon key is written only for a non-null icon, so containsKey in onCreateDialog can
        // tell "no icon" apart from any int value.
        if (iconRes != null) {
            arguments.putInt(ICON, iconRes);
        }
        arguments.putString(SUBTITLE, subtitle);
        arguments.putString(MESSAGE, message);
        arguments.putString(NOTE, note);
        CustomInformationPopUp popUp = new CustomInformationPopUp();
        popUp.setArguments(arguments);
        return popUp;
    }

    public void setListener(CustomPopUpClickListener listener) {
        mListener = listener;
    }

    /**
     * The listener is set before show(), so it is in place by the time the dialog's buttons can be
     * tapped.
     */
    public void showPopup(FragmentManager fragmentManager, String tag, @Nullable CustomPopUpClickListener listener) {
        mListener = listener;
        show(fragmentManager, tag);
    }

    /**
     * Returns false before the dialog has been created and after it has been dismissed, when
     * getDialog() is null.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        IkeaPopupBinding binding = IkeaPopupBinding.inflate(requireActivity().getLayoutInflater());
        // The shared popup layout also has a password field, which this popup never uses.
        binding.tilPassword.setVisibility(View.GONE);
        String title = arguments.getString(TITLE);
        String subtitle = arguments.getString(SUBTITLE);
        if (!TextUtils.isEmpty(subtitle)) {
            // For example, title "Error" and subtitle "Retry" give "Error\nRetry". An empty title
            // leaves just "Retry", and an empty subtitle leaves the title unchanged.
            title = TextUtils.isEmpty(title) ? subtitle : title + "\n" + subtitle;
        }
        setText(binding.popupTitle, title);
        String message = arguments.getString(MESSAGE);
        String note = arguments.getString(NOTE);
        // Message and note are joined by a blank line. Either one stands alone when the other is
        // empty, and the text view is hidden when both are empty.
        setText(binding.popupDesc, TextUtils.isEmpty(note) ? message
                : TextUtils.isEmpty(message) ? note : message + "\n\n" + note);
        if (arguments.containsKey(ICON)) {
            // Drawn in the top slot, so the icon sits above the title text.
            binding.popupTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, arguments.getInt(ICON), 0, 0);
        }
        // The primary button is always visible, even with a null text. Only the secondary button
        // goes through setText and is hidden when its text is empty.
        binding.popupBtn.setText(arguments.getString(PRIMARY));
        setText(binding.popupOtherBtn, arguments.getString(SECONDARY));
        binding.popupBtn.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so a listener that opens another
            // dialog does not stack it on this one.
            dismiss();
            if (mListener != null) {
                mListener.onPrimaryBtnClick();
            }
        });
        binding.popupOtherBtn.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onSecondaryBtnClick();
            }
        });
        return new AlertDialog.Builder(requireContext()).setView(binding.getRoot()).create();
    }

    private static void setText(android.widget.TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public interface CustomPopUpClickListener {
        void onPrimaryBtnClick();

        void onSecondaryBtnClick();
    }
}
