/*
 * Lets the user enter a phone number whose text is kept starting with "+971", validates it on
 * every edit, and sends it together with the email from the arguments through
 * SsoService.attachAddNewNumberRequest. Origin, email and AuthData arrive through newInstance and
 * are read back in onCreate, while the view binding created in onCreateView is used by every later
 * step. The submit button runs performSubmit, which shows the host's progress bar, and
 * mServiceCallback hides it again. On a 200 status the callback hands the number, the AuthData and
 * the email to the host's showAddPhoneNumberForm, and otherwise it shows a toast or an inline
 * message. The host activity must implement AccountInteractionListener, which onAttach checks.
 */
package com.selravik.kompis.user.sso;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selravik.alfuttaim.store.R;
import com.selravik.alfuttaim.store.databinding.FragmentAddNewNumberBinding;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.user.service.SsoService;
import com.selravik.kompis.base.user.ssomodel.AddNewNumberRequestBody;
import com.selravik.kompis.base.user.ssomodel.AddNewNumberResponse;
import com.selravik.kompis.base.user.ssomodel.AuthData;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.user.AccountInteractionListener;
import com.selravik.kompis.util.SsoUtil;
import com.selravik.kompis.util.ValidateUtils;

public class AddNewNumberFragment extends ContentFragment {

    /**
     * Argument used to figure out from which app flow this fragment was launched.
     */
    private static final String FRAGMENT_ORIGIN_ARGUMENT_KEY = "ORIGIN";
    /**
     * Argument keys for the optional email and AuthData. newInstance leaves them out when the
     * email is empty or the data is null, so both fields can still be null after onCreate.
     */
    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    private static final String KEY_USER_DATA = "KEY_USER_DATA";

    /**
     * The interaction listener.
     */
    private AccountInteractionListener mInteractionListener;

    /**
     * The origin of this fragment, telling us from which app flow this fragment was launched.
     */
    private ApiHelper.AccountActivityApi.OriginEnum mFragmentOrigin;

    /**
     * Set in onCreateView, and the listeners and the callback below read it without a null check,
     * so they expect the view to exist when they run.
     */
    private FragmentAddNewNumberBinding binding = null;
    private String email;
    private AuthData data;

    /**
     * Shared click listener that only the submit button is wired to, and the equals check ignores
     * any other view.
     */
    private final View.OnClickListener mOnClickListener = view -> {
        if (binding.buttonSubmit.equals(view)) {
            performSubmit();
        }
    };

    private final ServiceCallback<AddNewNumberResponse> mServiceCallback =
            new ServiceCallback<AddNewNumberResponse>() {
                @Override
                public void done(final AddNewNumberResponse result, final Exception exception) {
                    showProgress(false);
                    // Success needs a non-null result whose status code is exactly 200. The null
                    // check on the boxed code comes first, so the comparison never unboxes null.
                    if (result != null && result.getStatusCode() != null && result.getStatusCode() == 200) {
                        // The number is read again from the field when the response arrives, not
                        // taken from the request that was sent.
                        mInteractionListener.showAddPhoneNumberForm(mFragmentOrigin, binding.edittextPhone.getText().toString(), data, email);
                    } else if (exception != null) {
                        // A failure that brings an exception shows its message as a toast. A null
                        // result with no exception shows nothing beyond hiding the progress bar.
                        UiUtil.showCustomToast(exception.getLocalizedMessage(), getActivity());
                    } else if (result != null) {
                        //if message comes from api then goes in this block
                        binding.textViewPhoneError.setText(result.getMessage());
                        // Any other non-null result, e.g. a non-200 status with a message, puts
                        // the API message under the phone field.
                        binding.textViewPhoneError.setVisibility(View.VISIBLE);
                    }
                }
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Origin gets no default here, so it stays null when the arguments lack it and is
            // passed on as null to the listener.
            mFragmentOrigin = (ApiHelper.AccountActivityApi.OriginEnum) bundle.getSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY);
            this.email = bundle.getString(KEY_USER_EMAIL, null);
            data = (AuthData) bundle.getSerializable(KEY_USER_DATA);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_new_number, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Pre-fills the field with the country code from SsoUtil, so the user types only the rest
        // of the number. The watcher added below then keeps that prefix in place.
        binding.edittextPhone.setText(SsoUtil.getBoldPhoneCode());
        binding.edittextPhone.append("");
        binding.buttonSubmit.setOnClickListener(mOnClickListener);
        // The watcher is attached after the pre-fill, so setting the initial text does not run
        // validation.
        setPhoneEditTextChangeListener();
    }

    /**
     * Creates a new instance of this fragment.
     * The email and the auth data are only stored in the arguments when present.
     */
    public static AddNewNumberFragment newInstance(final ApiHelper.AccountActivityApi.OriginEnum pOrigin, String email, AuthData data) {
        AddNewNumberFragment fragment = new AddNewNumberFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(email)) {
            args.putString(KEY_USER_EMAIL, email);
        }
        if(data != null) {
            args.putSerializable(KEY_USER_DATA, data);
        }
        args.putSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY, pOrigin);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends only when validateField passes and a connection is available. With login disabled in
     * AppConfigManager, it hides the keyboard and sends nothing.
     */
    private void performSubmit() {
        if (validateField() && (ConnectivityUtil.isConnectionAvailable(getActivity()))) {
            UiUtil.hideKeyBoard(binding.edittextPhone.getContext(), binding.edittextPhone);
            if (AppConfigManager.getInstance().isLoginEnabled()) {
                String phoneNumber = binding.edittextPhone.getText().toString();
                // Progress is shown before the async call and hidden at the start of
                // mServiceCallback.done.
                showProgress(true);
                AddNewNumberRequestBody addNewNumberRequest = new AddNewNumberRequestBody(
                        phoneNumber,
                        this.email
                );
                SsoService.getInstance().attachAddNewNumberRequest(addNewNumberRequest, mServiceCallback);
            }
        }
    }

    private void showProgress(final boolean show) {
        mInteractionListener.showProgressBar(show);
    }

    /**
     * Runs on submit and on every text change, so the error line updates while the user types.
     */
    private boolean validateField() {
        boolean isMobileNumberEmpty = ValidateUtils.isEmptyMobile(binding.edittextPhone.getText().toString().trim());
        // Holds the result of isValidMobile, so true here means the number passed the check.
        boolean isInvalidMobileNumber = ValidateUtils.isValidMobile(binding.edittextPhone.getText().toString());

        // Hides any old error first. An empty number takes precedence over an invalid one, so only
        // one message shows at a time.
        binding.textViewPhoneError.setVisibility(View.GONE);
        if (isMobileNumberEmpty) {
            binding.textViewPhoneError.setText(getString(io.dorrevia.ui.R.string.mobile_is_required));
            binding.textViewPhoneError.setVisibility(View.VISIBLE);
        } else if (!isInvalidMobileNumber) {
            binding.textViewPhoneError.setText(getString(io.dorrevia.ui.R.string.enter_valid_mobile_number));
            binding.textViewPhoneError.setVisibility(View.VISIBLE);
        }

        // True only for a non-empty number that isValidMobile accepts.
        return !isMobileNumberEmpty && isInvalidMobileNumber;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // Rethrows with a readable message when the host activity does not implement the
            // listener, so attaching to any other activity fails at once.
            mInteractionListener = (AccountInteractionListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must be a AccountInteractionListener");
        }
    }

    private void setPhoneEditTextChangeListener() {
        this.binding.edittextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The hint shows only while the field holds just "+971", e.g. right after the
                // pre-fill or after every digit is deleted.
                if (charSequence.toString().trim().equals("+971")) {
                    binding.tvPhoneNumberHint.setVisibility(View.VISIBLE);
                } else {
                    binding.tvPhoneNumberHint.setVisibility(View.GONE);
                }
                validateField();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When an edit removes or changes the prefix, the whole text is replaced with the
                // bold code and the cursor moves to the end, which drops any digits typed so far.
                if (!s.toString().startsWith("+971")) {
                    binding.edittextPhone.setText(SsoUtil.getBoldPhoneCode());
                    Selection.setSelection(binding.edittextPhone.getText(), binding.edittextPhone.getText().length());
                }
            }
        });

    }
}
