/*
 * Takes an email address, checks it locally, and asks SsoService to send a password reset for it,
 * reporting the answer either as a toast or as an inline error under the field. A submit click
 * runs validateFields, clears the error line and calls handleForgotPassword. That method checks
 * connectivity and the login flag, shows the host's progress bar and sends the request, and
 * mServiceCallback then hides the progress bar and chooses how to show the reply. A second link
 * hands control back to the host through onLoginWithEmailForm with the stored origin. The host
 * activity must implement AccountInteractionListener, and the binding from onCreateView must exist
 * before any click or callback runs.
 */
package com.selravik.kompis.user.sso;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selravik.alfuttaim.store.R;
import com.selravik.alfuttaim.store.databinding.FragmentForgotPasswordBinding;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.user.service.SsoService;
import com.selravik.kompis.base.user.ssomodel.ForgotPasswordRequestBody;
import com.selravik.kompis.base.user.ssomodel.ForgotPasswordResponse;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.user.AccountInteractionListener;
import com.selravik.kompis.util.ValidateUtils;

import timber.log.Timber;

public class ForgotPasswordFragment extends ContentFragment {
    /**
     * Argument used to figure out from which app flow this fragment was launched.
     */
    private static final String FRAGMENT_ORIGIN_ARGUMENT_KEY = "FRAGMENT_ORIGIN";

    /**
     * Holds the last email sent, set in handleForgotPassword just before the request.
     */
    private String email;

    /**
     * The interaction listener.
     */
    private AccountInteractionListener mInteractionListener;

    private FragmentForgotPasswordBinding binding = null;

    /**
     * Read from the arguments in both onAttach and onCreate with the same key. It stays null when
     * newInstance got null or was not used.
     */
    private ApiHelper.AccountActivityApi.OriginEnum mOriginEnum;


    private final View.OnClickListener mOnClickListener = view -> {

        switch (view.getId()) {
            case R.id.button_submit:
                // The error line is cleared only after validation passes, so a failing check keeps
                // its message visible.
                if(validateFields()) {
                    removeTextInputLayoutError(binding.textViewEmailError);
                    handleForgotPassword();
                }
                break;

            case R.id.tv_loginWithEmail:
                mInteractionListener.onLoginWithEmailForm(mOriginEnum);
                break;
            default:
                // Reached only if this listener is set on some other view, since onViewCreated
                // wires just the two views above.
                Timber.e("The click listener was used in an incorrect way.");
        }
    };

    private final ServiceCallback<ForgotPasswordResponse> mServiceCallback =
            new ServiceCallback<ForgotPasswordResponse>() {
                @Override
                public void done(final ForgotPasswordResponse result, final Exception exception) {

                    try {
                        showProgress(false);

                        // A non-null status other than 422 that comes with a message counts as
                        // success and the message is toasted, e.g. status 200.
                        if (result != null && result.getStatusCode() != null && result.getStatusCode() != 422 && result.getMessage() != null) {
                            UiUtil.showCustomToast(result.getMessage(), getActivity());
                        } else if (null != result && result.getMessage() != null) {
                            // A message that arrives with status 422 or a null status is shown
                            // under the email field instead.
                            setErrorMessageView(result.getMessage().toString());
                        } else {
                            // The exception argument is not read, so a null result, or a result
                            // with no message, ends in the generic toast.
                            UiUtil.showCustomToast(getText(R.string.something_went_wrong), getActivity());
                        }
                    } catch (Exception e) {
                        // Anything thrown while showing the reply is logged at debug level and its
                        // message toasted.
                        Timber.d("mServiceCallback  Exception   -  " + e.getLocalizedMessage());
                        UiUtil.showCustomToast(e.getLocalizedMessage(), getActivity());
                    }
                }
            };

    /**
     * Create a new instance of this fragment.
     *
     * @return A {@link ForgotPasswordFragment}.
     */
    public static ForgotPasswordFragment newInstance(final ApiHelper.AccountActivityApi.OriginEnum pOrigin) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY, pOrigin);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            mOriginEnum = (ApiHelper.AccountActivityApi.OriginEnum) bundle
                    .getSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_password, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.buttonSubmit.setOnClickListener(mOnClickListener);
        binding.tvLoginWithEmail.setOnClickListener(mOnClickListener);

        setFocusChangeListenerOnEditTextView(binding.edittextForgotEmail, binding.textViewEmailError);

    }

    private void showProgress(final boolean pAnimate) {
        mInteractionListener.showProgressBar(pAnimate);
    }


    private void handleForgotPassword() {
        // When offline, it shows the network toast and sends nothing. With login disabled it shows
        // the login-disabled toast instead.
        if ((ConnectivityUtil.isConnectionAvailable(getActivity()))) {
            UiUtil.hideKeyBoard(binding.edittextForgotEmail.getContext(), binding.edittextForgotEmail);

            if (AppConfigManager.getInstance().isLoginEnabled()) {
                email = binding.edittextForgotEmail.getText().toString();
                // Progress is shown before the async call and hidden first thing in
                // mServiceCallback.done.
                showProgress(true);
                ForgotPasswordRequestBody forgotPasswordRequest = new ForgotPasswordRequestBody(
                        email
                );

                SsoService.getInstance().
                        attachForgotPasswordRequest(forgotPasswordRequest, mServiceCallback);

            } else UiUtil.showCustomToast(io.dorrevia.ui.R.string.login_disabled_message, getActivity());
        } else
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
    }


    private void setErrorMessageView(String message) {
        binding.textViewEmailError.setText(message);
        binding.textViewEmailError.setVisibility(View.VISIBLE);
    }


    private void setFocusChangeListenerOnEditTextView(final EditText pEditText, TextView textView) {

        // Any focus change, gained or lost, clears the error line, so an old message disappears
        // when the user returns to the field.
        pEditText.setOnFocusChangeListener((view, hasFocus) -> {
            removeTextInputLayoutError(textView);
        });

    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            mInteractionListener = (AccountInteractionListener) context;
        } catch (final ClassCastException e) {
            // Rethrows with a readable message, so attaching to an activity that lacks the
            // listener fails at once.
            throw new ClassCastException(context.toString()
                    + " must be a UserCredentialsApi and AccountInteractionListener");
        }

        // Reads the origin here as well as in onCreate. onAttach runs first, so the value is ready
        // before the view exists.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mOriginEnum = (ApiHelper.AccountActivityApi.OriginEnum)
                    bundle.getSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY);
        }
    }

    private void removeTextInputLayoutError(final TextView pTextInputLayout) {
        pTextInputLayout.setText("");
        pTextInputLayout.setVisibility(View.GONE);
    }

    /**
     * An empty field gets email_required, and a non-empty one that isValidEmail rejects gets
     * enter_valid_email. Only a non-empty valid address returns true. The text is not trimmed, so
     * a field holding only spaces counts as non-empty.
     */
    private boolean validateFields() {
        boolean isValid = false;

        if (binding.edittextForgotEmail.getText().toString().length() > 0) {

            if (ValidateUtils.isValidEmail(binding.edittextForgotEmail.getText().toString())) {
                isValid = true;

            } else {
                setErrorMessageView(getString(io.dorrevia.ui.R.string.enter_valid_email));
            }
        } else {
            setErrorMessageView(getString(io.dorrevia.ui.R.string.email_required));
        }

        return isValid;
    }
}
