/*
 * Builds and wraps an AlertDialog with a custom layout holding a title, body text, two buttons and
 * an optional password field, and reports user actions to a CustomPopupClickListener. A caller
 * configures DeleteAccountPopUpBuilder, whose build() passes its values to the private
 * constructor. That constructor inflates the views, wires the click, focus, cancel and key
 * listeners and creates the dialog at once, so show(), dismiss() and isShowing() work right after
 * build(). All listeners share the stored callback, the password field with its input layout, and
 * the one dialog instance.
 */
package com.selravik.kompis.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.selravik.kompis.base.util.LocaleUtil;

import io.dorrevia.ui.R;

public class DeleteAccountDialog {

    private AlertDialog mAlertDialog;
    private final CustomPopupClickListener mIkeaClickListener;
    private EditText mPasswordEditText;
    /**
     * Fixed by the builder's isVisible; decides whether the password field is shown, whether its
     * focus listener is installed, and which primary-button callback runs.
     */
    private boolean isEdittextVisible;
    private TextInputLayout mPasswordInputLayout;

  public static class DeleteAccountPopUpBuilder {
    /**
     * Defaults to true, so without setCancelable(false) the dialog is cancelable and also closes
     * on a touch outside it.
     */
    private boolean mCancelable = true;
    private CustomPopupClickListener mListener;

    private final Context mContext;
    private boolean isVisible;
    private final String mPrimaryButtonText;
    private String mSecondaryButtonText;
    private  final String mTitle;
    private String mBodyText;

    /**
     * Title and primary text are required here, while secondary and body text stay null unless
     * set, and null text hides the matching view in init.
     */
    public DeleteAccountPopUpBuilder(
        final Context context, final String primaryButtonText, final String title,final boolean isVisible) {
        mContext = context;
        mPrimaryButtonText = primaryButtonText;
        mTitle = title;
      this.isVisible=isVisible;
    }



    public DeleteAccountPopUpBuilder setSecondaryButtonText(
        final String secondaryButtonText) {
        this.mSecondaryButtonText = secondaryButtonText;
        return this;
    }

    public DeleteAccountPopUpBuilder setBodyText(final String bodyText) {
        mBodyText = bodyText;
        return this;
    }


    public DeleteAccountPopUpBuilder setCancelable(final boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }


    public DeleteAccountPopUpBuilder setListener(final CustomPopupClickListener listener) {
        mListener = listener;
        return this;
    }

    public DeleteAccountDialog build() {
      return  new DeleteAccountDialog(isVisible,this);
    }
  }

  private DeleteAccountDialog(boolean isEdittextVisible, final DeleteAccountPopUpBuilder builder) {
    mIkeaClickListener = builder.mListener;
    // Must be assigned before init runs, because init reads it to show or hide the password layout
    // and to decide whether to attach the focus listener.
    this.isEdittextVisible = isEdittextVisible;
    init(
        builder.mContext,
        builder.mPrimaryButtonText,
        builder.mSecondaryButtonText,
        builder.mTitle,
        builder.mBodyText,
        builder.mCancelable);
  }

    private void init(
        final Context context,
        final String primaryButtonText,
        final String secondaryButtonText,
        final String title,
        final String bodyText,
        final boolean cancelable) {



        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because AlertDialog.setView attaches the view later.
        final View popupView = inflater.inflate(R.layout.ikea_popup, null, false);
        if (LocaleUtil.isLanguageRTLSupported()) {
            popupView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            popupView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }


        final TextView tvTitle = popupView.findViewById(R.id.popup_title);
        final TextView tvBody = popupView.findViewById(R.id.popup_desc);

        final Button btnPrimary = popupView.findViewById(R.id.popup_btn);
        final Button btnSecondary = popupView.findViewById(R.id.popup_other_btn);

      mPasswordInputLayout = popupView.findViewById(R.id.til_password);

      mPasswordEditText = mPasswordInputLayout.getEditText();

      mPasswordInputLayout.setVisibility(isEdittextVisible ? View.VISIBLE : View.GONE);

      if (isEdittextVisible) {
        setPasswordEditTextOnFocusChangeListener(context);
      }

        /* primary button click listener */
        btnPrimary.setOnClickListener(mOnClickListener);

        /* secondary button click listener */
        btnSecondary.setOnClickListener(mOnClickListener);

        /* set the texts and hide views whose text is empty */
            btnPrimary.setText(primaryButtonText);
            btnSecondary.setText(secondaryButtonText);
            tvTitle.setText(title);
            tvBody.setText(bodyText);

            // TextUtils.isEmpty treats null and zero-length text alike, so any builder text that
            // was never set hides its view.
            tvBody.setVisibility(TextUtils.isEmpty(bodyText)?View.GONE:View.VISIBLE);
            tvTitle.setVisibility(TextUtils.isEmpty(title)?View.GONE:View.VISIBLE);
            btnSecondary.setVisibility(TextUtils.isEmpty(secondaryButtonText)? View.GONE:View.VISIBLE);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(popupView);
        // This true is only the builder's default; the later setCancelable(cancelable) on the
        // created dialog replaces it.
        builder.setCancelable(true);
        mAlertDialog = builder.create();

        mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                // The keyboard is hidden and onCancel reported only when a listener exists; any
                // exception while hiding is swallowed so the callback still runs.
                if (mIkeaClickListener != null) {
                  try {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                        mPasswordEditText.getWindowToken(), 0);
                  } catch (Exception ignore) {}
                    mIkeaClickListener.onCancel();
                }
            }
        });

        mAlertDialog.setCancelable(cancelable);

        /* set key listener */
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(final DialogInterface dialog,
                                 final int keyCode, final KeyEvent event) {
                // The key action is not checked, so the listener is asked for both the down and
                // the up event of one back press; returning true consumes the event and keeps the
                // dialog from cancelling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mIkeaClickListener != null) {
                        return mIkeaClickListener.onBackKeyPressed();
                    }
                }
                return false;
            }
        });

        /* set canceled on touch outside */
        mAlertDialog.setCanceledOnTouchOutside(cancelable);

    }


    public void dismiss() {
        mAlertDialog.dismiss();
    }

    public boolean isShowing() {
        return mAlertDialog.isShowing();
    }

    public void show() {
        mAlertDialog.show();
    }

  private void setPasswordEditTextOnFocusChangeListener(Context context) {
    mPasswordEditText.setOnFocusChangeListener(
        (view, hasFocus) -> {
          // Leaving the field empty shows the invalid-password message, and focusing it again
          // clears that message.
          if (!hasFocus) {
            if (TextUtils.isEmpty(mPasswordEditText.getText().toString())) {
              // Error display is switched off first; setError with a non-empty message then turns
              // it back on for the new text.
              removeTextInputLayoutError(mPasswordInputLayout);
              mPasswordInputLayout.setError(context.getString(R.string.invalid_password_msg));
            }
          } else {
            removeTextInputLayoutError(mPasswordInputLayout);
            mPasswordInputLayout.setError(null);
          }
        });
  }


  private void removeTextInputLayoutError(final TextInputLayout inputLayout) {
    inputLayout.setError(null);
    inputLayout.setErrorEnabled(false);
  }

  private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

    @Override
    public void onClick(final View view) {
      int id = view.getId();
      try {
        InputMethodManager inputMethodManager =
            (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs before dispatch so the keyboard closes whether or not the dialog closes.
        inputMethodManager.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
      } catch (Exception ignore) {}
      if (id == R.id.popup_btn) {
        if (mIkeaClickListener != null) {
          // Example: with the field shown, "  abc " passes validation and the listener gets "abc";
          // three spaces also pass, since only zero-length text fails, and the listener gets a
          // trimmed zero-length string.
          if (mPasswordEditText != null && isEdittextVisible
              && validatePassword(view.getContext())) {
            mIkeaClickListener.onPrimaryBtnClick(mPasswordEditText.getText().toString().trim());
            mAlertDialog.dismiss();
          } else {
            // Reached when the field is hidden or the password is empty; the dialog stays open
            // here, so the listener decides whether to dismiss it.
            mIkeaClickListener.onPrimaryBtnClick();
          }

        }

      } else if (id == R.id.popup_other_btn) {
        if (mIkeaClickListener != null) {
          mIkeaClickListener.onSecondaryBtnClick();
        }
        // The secondary button always dismisses, even when no listener is set.
        mAlertDialog.dismiss();
      }
    }
  };



  /**
   * Returns false and shows the message only for zero-length text; a passing check does not clear
   * an earlier error.
   */
  private boolean validatePassword(Context popupView) {
    boolean status = true;
    if (TextUtils.isEmpty(mPasswordEditText.getText().toString())) {
      status = false;
      mPasswordInputLayout.setError(popupView.getString(R.string.invalid_password_msg));
    }
    return status;
  }



    /**
     * No-op implementation so callers override only the callbacks they need; onBackKeyPressed
     * returning false leaves the back key to the dialog, which cancels it when cancelable.
     */
    public static class CustomPopupClickListenerAdapter
        implements CustomPopupClickListener {

        public void onCancel() {

        }

        public boolean onBackKeyPressed() {
            return false;
        }



        public void onPrimaryBtnClick() { }

      @Override
      public void onPrimaryBtnClick(String password) {

      }

      public void onSecondaryBtnClick() {

        }
    }

    /**
     * One onPrimaryBtnClick overload runs per primary tap when a listener is set: the String form
     * after a successful password check, the no-argument form otherwise.
     */
    public interface CustomPopupClickListener {
        /**
         * called when the dialog is cancelled
         */
        void onCancel();

        /**
         * called when back key is pressed
         */
        boolean onBackKeyPressed();

        /**
         *
         * called when primary button is clicked
         */
        void onPrimaryBtnClick();

        /**
         * called when primary button is clicked with the entered password
         */
        void onPrimaryBtnClick(String password);


        /**
         *
         * called when secondary button is clicked
         */
        void onSecondaryBtnClick();

    }

}
