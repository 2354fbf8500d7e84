/*
 * Collects the one-time code sent to a phone number and submits it to attach that number to the
 * signed-in account, optionally with extra details for joining the family programme. newInstance
 * packs the arguments, onCreate reads them back and starts SMS user consent, and onViewCreated
 * wires every click to one listener, runs a family check and starts a 60-second resend countdown.
 * The submit button validates the form and sends the request, and its callback either signs the
 * user in through the host listener or routes server errors to inline error views or a popup.
 * Several MutableLiveData flags hold the toggle state and observers apply it to the views. While
 * the fragment is started, a broadcast receiver waits for the consent intent, and the launched
 * activity's result fills in the OTP field.
 */
package com.selravik.kompis.user.sso;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selravik.alfuttaim.store.databinding.DialogeSearchSpinnerLayoutBinding;
import com.selravik.alfuttaim.store.databinding.FragmentAddPhoneNumberFormBinding;
import com.selravik.kompis.base.analytics.DeveloperAnalyticsUtil;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.SsoService;
import com.selravik.kompis.base.user.ssomodel.AddNewNumberRequestBody;
import com.selravik.kompis.base.user.ssomodel.AddNewNumberResponse;
import com.selravik.kompis.base.user.ssomodel.AddPhoneNumberRequestBody;
import com.selravik.kompis.base.user.ssomodel.AddPhoneNumberResponse;
import com.selravik.kompis.base.user.ssomodel.AddressResponseItem;
import com.selravik.kompis.base.user.ssomodel.AddressSearchItem;
import com.selravik.kompis.base.user.ssomodel.AuthData;
import com.selravik.kompis.base.user.ssomodel.FamilyCheckResponse;
import com.selravik.kompis.base.user.ssomodel.LivingSituation;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.IkeaDialogFragment;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.user.AccountInteractionListener;
import com.selravik.kompis.user.AddressResultListener;
import com.selravik.kompis.util.ErrorViewUtils;
import com.selravik.kompis.util.SsoUtil;
import com.selravik.kompis.util.ValidateUtils;

import io.dorrevia.ui.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AddPhoneNumberFormFragment extends ContentFragment {
    /**
     * Bundle keys shared by newInstance and onCreate. Both sides must use the same constant, or
     * the value reads back as null.
     */
    private static final String FRAGMENT_ORIGIN_ARGUMENT_KEY = "ORIGIN";
    private static final String KEY_USER_NUMBER = "KEY_USER_NUMBER";
    private static final String KEY_USER_DATA = "KEY_USER_DATA";
    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";

    /**
     * Tag given to every popup this fragment shows, including sign-up errors. showErrorPopUp uses
     * it to detect a dialog that is still attached.
     */
    private static final String RESEND_ERROR_POPUP = "RESEND_ERROR_POPUP";
    /**
     * Compared with equals, so it is case-sensitive, against the response error code to route the
     * message to the OTP field instead of a popup.
     */
    private static final String INCORRECT_OTP = "INCORRECT_OTP";
    /**
     * Holds the id returned by the last family check request. It stays 0 until a check is started.
     */
    private long mFamilyRequestId = 0;
    /**
     * Null means no address has been picked yet. validateFamilyFields treats null as a missing
     * address.
     */
    private AddressSearchItem selectedSearchAddressItem = null;
    /**
     * Null means nothing has been picked. Only the item's id is sent, by attemptAddPhoneNumber.
     */
    private LivingSituation selectedLivingSituation = null;
    private String eMail;
    /**
     * Starts as "" but onCreate overwrites it with null when the arguments lack the number key,
     * because newInstance omits empty numbers. That is why onViewCreated checks for null.
     */
    private String phoneNumber = "";
    /**
     * Created by setUpTimer and restarted after a successful resend and after a 429 response. Its
     * callbacks write to binding, so onDestroyView cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Reassigned each time the address dialog opens, so search results always go to the most
     * recently opened dialog's views.
     */
    private AddressResultListener addressResultListener;
    /**
     * Auth data passed in through the arguments. Its ids and names go into the add-number request,
     * and its tokens are used to sign the user in after success.
     */
    private AuthData data;
    /**
     * Null until onCreateView inflates the layout. Every view access below assumes the view
     * exists.
     */
    private FragmentAddPhoneNumberFormBinding binding = null;
    private ApiHelper.AccountActivityApi.OriginEnum mFragmentOrigin;
    private AccountInteractionListener mInteractionListener;
    /**
     * True while the family section is open. It drives section visibility, button text and terms
     * visibility, and decides whether attemptAddPhoneNumber sends the family fields at all.
     */
    private final MutableLiveData<Boolean> isShowFamilyView = new MutableLiveData<>(false);
    /**
     * SMS starts opted in and mail starts opted out. Clicks on tv_sms and tv_email flip them, and
     * both are only sent when the family section is open.
     */
    private final MutableLiveData<Boolean> isNeedSmsCommunication = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> isNeedMailCommunication = new MutableLiveData<>(false);
    /**
     * Set by the family check callback: false after a 200 response, which hides the join-family
     * option, and true for any other outcome.
     */
    private final MutableLiveData<Boolean> isShowFamilyButton = new MutableLiveData<>(false);
    /**
     * Backing list of the address adapter. It is updated in place (clear plus addAll) so the
     * adapter keeps seeing the same instance.
     */
    private final ArrayList<AddressSearchItem> searchAddressList = new ArrayList<>();
    public AddPhoneNumberFormFragment() {
    }

    /**
     * An empty or null number is not stored, so onCreate reads it back as null. Email, auth data
     * and origin are stored even when null; data and origin go in as Serializable.
     */
    public static AddPhoneNumberFormFragment newInstance(final ApiHelper.AccountActivityApi.OriginEnum origin,
                                                         String phoneNumber,
                                                         AuthData data, String email) {
        AddPhoneNumberFormFragment fragment = new AddPhoneNumberFormFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(phoneNumber)) {
            args.putString(KEY_USER_NUMBER, phoneNumber);
        }
        args.putString(KEY_USER_EMAIL, email);
        args.putSerializable(KEY_USER_DATA, data);
        args.putSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY, origin);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read here, before any view exists. SMS consent starts once per fragment
        // creation rather than once per view.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFragmentOrigin = (ApiHelper.AccountActivityApi.OriginEnum) bundle.getSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY);
            phoneNumber = bundle.getString(KEY_USER_NUMBER, null);
            eMail = bundle.getString(KEY_USER_EMAIL, null);
            data = (AuthData) bundle.getSerializable(KEY_USER_DATA);
        }
        startSmsUserConsent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through data binding. Setting the view lifecycle owner lets the
        // binding observe LiveData only while the view is alive.
        binding = DataBindingUtil.inflate(inflater, com.selravik.alfuttaim.store.R.layout.fragment_add_phone_number_form, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Clears any OTP text and enables both the OTP field and the submit button for the fresh
        // view.
        setEnableOtpInput(true);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        // The host activity must implement AccountInteractionListener. Otherwise the cast fails
        // and is rethrown with a descriptive message. The listener is used for the progress bar
        // and for login success.
        super.onAttach(context);
        try {
            mInteractionListener = (AccountInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be a UserCredentialsApi and AccountInteractionListener");
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFragmentOrigin = (ApiHelper.AccountActivityApi.OriginEnum) bundle.getSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The listeners, observers and timer set up here all depend on binding, which onCreateView
        // has already created.
        super.onViewCreated(view, savedInstanceState);
        // The OTP error is cleared on any focus change, both when the field gains focus and when
        // it loses it.
        setFocusChangeListenerOnEditTextView(binding.etOtp, binding.tvErrorOtp);
        binding.btnLogin.setOnClickListener(mOnClickListener);
        binding.tvJoinFamily.setOnClickListener(mOnClickListener);
        binding.tvChange.setOnClickListener(mOnClickListener);
        binding.etOtp.setOnClickListener(mOnClickListener);
        binding.tvSms.setOnClickListener(mOnClickListener);
        binding.tvEmail.setOnClickListener(mOnClickListener);
        binding.radioGroupGender.setOnClickListener(mOnClickListener);
        binding.tvDob.setOnClickListener(mOnClickListener);
        binding.tvResendOtp.setOnClickListener(mOnClickListener);
        binding.tvNationality.setOnClickListener(mOnClickListener);
        binding.tvLivingSituation.setOnClickListener(mOnClickListener);
        binding.tvAddress.setOnClickListener(mOnClickListener);
        binding.tvTerms.setOnClickListener(mOnClickListener);
        // The number is null when the arguments lacked it. In that case no number is shown and no
        // family check runs, so the join-family option stays hidden.
        if (phoneNumber != null) {
            binding.textViewMobile.setText(phoneNumber);
            attemptFamilyCheck(phoneNumber);
        }
        initCommunicationObserver();
        initFamilyViewObserver();
        setTextWatcherOnOTP();
        // setUpTimer must run before start because it is what creates countDownTimer. The resend
        // link therefore stays disabled for the first 60 seconds.
        setUpTimer();
        countDownTimer.start();
    }

    /**
     * Formats errors for the signup UI flow, meaning it also can show errors for phone number.
     */
    private void showSignUpResponseError(final AddPhoneNumberResponse result, final Exception e) {

        // Only these server error keys map to inline error views. Any other key is skipped, and if
        // nothing matched, the response message is shown in a popup instead.
        List<String> displayFields = new ArrayList<>();
        displayFields.add("otp");
        displayFields.add("phone");
        displayFields.add("nationality");
        displayFields.add("livingSituation");
        displayFields.add("address");
        // First branch: errors is a non-empty JSON object. For example, {"otp":["Wrong
        // code"],"email":["x"]} shows "Wrong code" under the OTP field, ignores email, and shows
        // no popup. {"email":["x"]} alone leads to a popup with the top-level message.
        if (getActivity() != null && result != null && result.getErrors() != null && !result.getErrors().isJsonNull() && result.getErrors().isJsonObject()
                && !result.getErrors().getAsJsonObject().keySet().isEmpty()) {
            boolean shownAtFieldLevel = false;
            JsonObject errorObject = result.getErrors().getAsJsonObject();
            for (String key : errorObject.keySet()) {
                JsonElement errorsForField = errorObject.get(key);
                if (errorsForField.isJsonArray() && errorsForField.getAsJsonArray().size() > 0 && displayFields.contains(key)) {
                    JsonArray errors = errorsForField.getAsJsonArray();
                    // Only the first message of each field's array is displayed.
                    setErrorField(key, errors.get(0).getAsString());
                    shownAtFieldLevel = true;
                }
            }
            if (!shownAtFieldLevel) {
                showSignUpErrorPopUp(result.getMessage());
            }
        } else if (getActivity() != null && result != null && result.getMessage() != null && result.getErrorCode() != null && !result.getErrorCode().isEmpty()) {
            if (result.getErrorCode().equals(INCORRECT_OTP)) {
                setErrorField("otp", result.getMessage());
            } else {
                showSignUpErrorPopUp(result.getMessage());
            }
        } else if (getActivity() != null && result != null && result.getMessage() != null) {
            showSignUpErrorPopUp(result.getMessage());
        } else {
            showError(e);
        }
    }

    /**
     * Shows the dialog without checking for an existing one with the same tag, unlike
     * showErrorPopUp.
     */
    private void showSignUpErrorPopUp(String message) {
        IkeaDialogFragment dialogFragment = IkeaDialogFragment.newInstance(
                getString(R.string.ok), getString(R.string.signup_error_title),
                message
        );
        dialogFragment.showPopup(getChildFragmentManager(), RESEND_ERROR_POPUP);
    }

    private void showErrorPopUp(String title, String message) {
        // Returns early while a dialog with this tag is still attached, so this path shows at most
        // one such popup at a time.
        if (getChildFragmentManager().findFragmentByTag(RESEND_ERROR_POPUP) != null) {
            return;
        }
        IkeaDialogFragment dialogFragment = IkeaDialogFragment.newInstance(
                getString(R.string.ok), title,
                message
        );
        dialogFragment.showPopup(getChildFragmentManager(), RESEND_ERROR_POPUP);
    }

    private void showError(final Exception e) {
        if (getActivity() != null) {
            // "500" is passed as the error code, so the message comes from UiUtil for that code
            // and the exception.
            String message = UiUtil.getErrorMsg("500", e, getActivity());
            showSignUpErrorPopUp(message);
        }
    }

    private void setErrorField(String key, String msg) {
        // Keys match case-insensitively. Any key other than these five is ignored, and the date of
        // birth error view is never set from here.
        if (key.equalsIgnoreCase("otp")) {
            binding.tvErrorOtp.setText(msg);
            binding.tvErrorOtp.setVisibility(View.VISIBLE);
        } else if (key.equalsIgnoreCase("phone")) {
            binding.tvErrorPhno.setText(msg);
            binding.tvErrorPhno.setVisibility(View.VISIBLE);
        } else if (key.equalsIgnoreCase("nationality")) {
            binding.tvErrorNationality.setText(msg);
            binding.tvErrorNationality.setVisibility(View.VISIBLE);
        } else if (key.equalsIgnoreCase("livingSituation")) {
            binding.tvErrorLivingSituation.setText(msg);
            binding.tvErrorLivingSituation.setVisibility(View.VISIBLE);
        } else if (key.equalsIgnoreCase("address")) {
            binding.tvErrorAddress.setText(msg);
            binding.tvErrorAddress.setVisibility(View.VISIBLE);
        }
    }


    private void setUpTimer() {

        // The old timer is cancelled before being replaced so that two countdowns never drive the
        // same views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 60 seconds and ticks once per second.
        countDownTimer = new CountDownTimer(60 * DateUtils.SECOND_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
            public void onTick(long millisUntilFinished) {
                // Every tick re-disables the resend link and shows the timer, so a restarted
                // countdown locks resend again.
                binding.tvResendOtp.setTextColor(getResources().getColor(R.color.color_6C6C6C));
                binding.tvResendOtp.setEnabled(false);
                binding.tvTimer.setVisibility(View.VISIBLE);
                NumberFormat f = new DecimalFormat("00");
                // For millisUntilFinished = 45,300: toMinutes is 0 and the hours term is 0, so min
                // = 0; toSeconds is 45 minus 0, so sec = 45, giving "00:45". At 60,000 the result
                // is min 1 and sec 0, which reads "01:00".
                long min = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                long sec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                binding.tvTimer.setText(f.format(min) + ":" + f.format(sec));
            }

            // Re-enables resend and hides the timer. setEnableOtpInput(true) also clears whatever
            // OTP was typed, and it re-enables the field and button that a 429 response disabled.
            public void onFinish() {
                binding.tvResendOtp.setTextColor(getResources().getColor(R.color.blue_button_pressed));
                binding.tvResendOtp.setEnabled(true);
                binding.tvTimer.setVisibility(View.GONE);
                setEnableOtpInput(true);
                binding.tvTimer.setText(getString(R.string.resend_otp));
                binding.tvTimer.setEnabled(true);
            }
        };
    }

    private void setFocusChangeListenerOnEditTextView(final EditText view, TextView errorView) {
        // Replaces any earlier focus listener on the view. The error is cleared regardless of
        // whether focus was gained or lost.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            removeTextError(errorView);

        });
    }

    private void setTextWatcherOnOTP() {
        binding.etOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Validates on every keystroke so the OTP error view follows the input. The
                // boolean result is not needed here.
                validateOTP();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void showLivingSituationDropdownList() {
        // A new dialog and binding are built on each open. The list comes from
        // SsoUtil.livingSituations, and the search box filters it with ArrayAdapter's built-in
        // filter, which compares against each item's toString().
        Dialog builder = new Dialog(requireContext());
        DialogeSearchSpinnerLayoutBinding dialogBinding = DialogeSearchSpinnerLayoutBinding.inflate(getLayoutInflater());

        ArrayAdapter<LivingSituation> adapter = new ArrayAdapter<LivingSituation>(getContext(), android.R.layout.simple_dropdown_item_1line, SsoUtil.livingSituations(requireContext()));
        dialogBinding.listView.setAdapter(adapter);
        dialogBinding.searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                adapter.getFilter().filter(charSequence);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter filter publishes its results asynchronously, so the empty-state
                // check is posted to the main looper 100 ms later rather than reading
                // adapter.isEmpty() right away.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    boolean isListEmpty = adapter.isEmpty();
                    dialogBinding.tvNoResultFound.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
                }, 100);
            }
        });

        dialogBinding.listView.setOnItemClickListener((parent, view, position, id) -> {
            binding.tvErrorLivingSituation.setVisibility(View.GONE);
            // getItemAtPosition reads from the filtered list, so the item matches the row that was
            // tapped even after filtering.
            LivingSituation selectedItem = (LivingSituation) dialogBinding.listView.getItemAtPosition(position);
            binding.tvLivingSituation.setText(selectedItem.toString());
            selectedLivingSituation = selectedItem;
            // hideKeyBoard needs the focused view, so the keyboard is only hidden when one exists.
            if (getActivity().getCurrentFocus() != null) {
                UiUtil.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
            }
            builder.dismiss();
        });

        builder.setContentView(dialogBinding.getRoot());
        builder.show();

    }

    private void showAddressDropdownList() {
        // Unlike the other pickers, there is no local filtering. Each non-blank, trimmed text
        // change sends a server search, and the results arrive through addressResultListener.
        Dialog builder = new Dialog(requireContext());
        DialogeSearchSpinnerLayoutBinding dialogBinding = DialogeSearchSpinnerLayoutBinding.inflate(getLayoutInflater());
        dialogBinding.searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        dialogBinding.searchView.setHint(R.string.search_address);
        // Backed by the shared searchAddressList, so results from an earlier search are still
        // listed when the dialog is reopened.
        ArrayAdapter<AddressSearchItem> adapter = new ArrayAdapter<AddressSearchItem>(getContext(), android.R.layout.simple_dropdown_item_1line, searchAddressList);
        dialogBinding.listView.setAdapter(adapter);
        dialogBinding.searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank text sends no request and leaves the previous results on screen.
                if (!editable.toString().trim().isEmpty()) {
                    attemptAddressSearch(editable.toString().trim());
                }
            }
        });
        dialogBinding.listView.setOnItemClickListener((parent, view, position, id) -> {
            removeTextError(binding.tvErrorAddress);
            AddressSearchItem selectedItem = (AddressSearchItem) dialogBinding.listView.getItemAtPosition(position);
            binding.tvAddress.setText(selectedItem.toString());
            selectedSearchAddressItem = selectedItem;
            builder.dismiss();
        });
        builder.setContentView(dialogBinding.getRoot());
        builder.show();
        // Assigned after the dialog is shown and bound to this dialog's views. A response that
        // arrives after another dialog has been opened updates the newer one.
        addressResultListener = new AddressResultListener() {
            @Override
            public void onAddressListUpdated(List<AddressSearchItem> addressList) {
                // The list is replaced in place because the adapter holds this exact instance.
                // notifyDataSetChanged then redraws the rows.
                searchAddressList.clear();
                searchAddressList.addAll(addressList);
                dialogBinding.tvNoResultFound.setVisibility(searchAddressList.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoading(boolean isLoading) {
                // The no-result text is hidden while loading so it does not flash before the new
                // results arrive.
                dialogBinding.searchProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                if (isLoading)
                    dialogBinding.tvNoResultFound.setVisibility(View.GONE);
            }
        };
    }

    private void showNationalityDropdownList() {
        // Nationalities come from a string array resource. The choice is kept only as the text of
        // tvNationality, which validateFamilyFields and attemptAddPhoneNumber read back.
        Dialog builder = new Dialog(requireContext());
        DialogeSearchSpinnerLayoutBinding dialogBinding = DialogeSearchSpinnerLayoutBinding.inflate(getLayoutInflater());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.nationalities));
        dialogBinding.listView.setAdapter(adapter);
        dialogBinding.searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    boolean isListEmpty = adapter.isEmpty();
                    dialogBinding.tvNoResultFound.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
                }, 100);
            }
        });

        dialogBinding.listView.setOnItemClickListener((parent, view, position, id) -> {
            binding.tvErrorNationality.setVisibility(View.GONE);
            String selectedItem = dialogBinding.listView.getItemAtPosition(position).toString();
            binding.tvNationality.setText(selectedItem);
            if (getActivity().getCurrentFocus() != null) {
                UiUtil.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
            }
            builder.dismiss();
        });
        builder.setContentView(dialogBinding.getRoot());
        builder.show();
    }

    private void attemptResendOtp() {
        // Progress stays visible until mOtpResendCallback hides it. The request reuses the stored
        // number and email, not anything typed here.
        showProgress(true);
        AddNewNumberRequestBody addNewNumberRequestBody = new AddNewNumberRequestBody(phoneNumber, eMail);
        SsoService.getInstance().attachAddNewNumberRequest(addNewNumberRequestBody, mOtpResendCallback);
    }

    private void attemptAddressSearch(String searchTerm) {
        // When offline, the method returns before onLoading(true), so no spinner appears for a
        // request that is never sent.
        if (!ConnectivityUtil.isConnectionAvailable(getActivity())) {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
            return;
        }
        if (addressResultListener != null)
            addressResultListener.onLoading(true);

        SsoService.getInstance().addressSearchRequestAsync(searchTerm, addressSearchServiceCallback);
    }

    private final ServiceCallback<AddressResponseItem> addressSearchServiceCallback = new ServiceCallback<AddressResponseItem>() {
        @Override
        public void done(@Nullable AddressResponseItem result, @Nullable Exception e) {
            // Results are only delivered while a dialog listener exists. Any missing activity,
            // result or item list becomes an empty list, which shows the no-result text.
            if (addressResultListener != null) {
                addressResultListener.onLoading(false);
                if (getActivity() != null && result != null && result.getAddressItems() != null) {
                    Timber.d("addressSearchServiceCallback response  successfully " + result);
                    addressResultListener.onAddressListUpdated(result.getAddressItems());
                } else {
                    Timber.d("addressSearchServiceCallback  result is -  " + new Gson().toJson(result));
                    addressResultListener.onAddressListUpdated(new ArrayList<>());
                }

            }
        }
    };


    private final ServiceCallback<FamilyCheckResponse> mFamilyCheckServiceCallback = new ServiceCallback<FamilyCheckResponse>() {
        @Override
        public void done(@Nullable FamilyCheckResponse result, @Nullable Exception e) {
            // Only a 200 status with no exception hides the join option. Errors, null results and
            // other statuses show it. postValue makes the change safe from any thread, and the
            // observer applies it on the main thread.
            if (getActivity() != null && result != null && result.getStatusCode() != null && result.getStatusCode() == 200 && e == null) {
                Timber.d("FamilyCheck response  successfully");
                isShowFamilyButton.postValue(false);
            } else {
                Timber.d("FamilyCheck  result is -  " + new Gson().toJson(result));
                isShowFamilyButton.postValue(true);
            }
        }
    };

    private final ServiceCallback<AddPhoneNumberResponse> mServiceCallback = new ServiceCallback<AddPhoneNumberResponse>() {

        @Override
        public void done(@Nullable AddPhoneNumberResponse result, @Nullable Exception e) {
            // Progress is hidden first, so every outcome below, including the catch path, ends
            // with the spinner off.
            showProgress(false);
            try {
                if (result != null && result.getStatusCode() != null && result.getStatusCode() == 200) {
                    // With auth data present, a User is built from its tokens, the stored number
                    // and the email, and handed to SsoService. onLoginSuccess is called in either
                    // case.
                    if (data != null) {
                        User user = SsoService.getInstance().signInDataToUserItem(data.getToken(), phoneNumber,
                                data.getUserIrwId(), data.getUserToken(), eMail, data.getFirstName(), data.getLastName());
                        SsoService.getInstance().handleSignInUserData(user, false, null);
                    }
                    mInteractionListener.onLoginSuccess();
                } else if (getActivity() != null && result != null && result.getStatusCode() != null && result.getStatusCode() == 429) {
                    // Cancelling and then starting restarts the countdown from the full 60
                    // seconds.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.start();
                    }
                    // Clears and disables the OTP field and the submit button. They stay disabled
                    // until the timer's onFinish enables them again.
                    setEnableOtpInput(false);
                    showErrorPopUp(getString(R.string.verification_failed), result.getMessage().toString());
                } else {
                    showSignUpResponseError(result, e);
                }
            } catch (Exception ex) {
                // Any exception thrown inside the branches above ends here. The request
                // exception's message is preferred, then the response message. If both are null,
                // nothing is shown.
                if (e != null) {
                    UiUtil.showCustomToast(e.getLocalizedMessage(), getActivity());
                } else if (result != null) {
                    UiUtil.showCustomToast(result.getMessage(), getActivity());
                }
            }
        }
    };


    private final ServiceCallback<AddNewNumberResponse> mOtpResendCallback = new ServiceCallback<AddNewNumberResponse>() {
        @Override
        public void done(@Nullable AddNewNumberResponse result, @Nullable Exception e) {
            showProgress(false);
            // On success, the server message is shown and the countdown starts again, which
            // disables resend through onTick.
            if (result != null && result.getStatusCode() != null && result.getStatusCode() == 200) {
                UiUtil.showCustomToast(result.getMessage(), getActivity());
                countDownTimer.start();
            } else {
                // A server message is shown in a popup. Without one, a fixed sending-failed toast
                // is shown. Both cases are logged with the exception and the serialized response.
                if (result != null && result.getMessage() != null) {
                    showErrorPopUp(getString(R.string.sending_failed), result.getMessage());
                } else {
                    UiUtil.showCustomToast(R.string.sending_failed, getActivity());
                }
                DeveloperAnalyticsUtil.logEvent("Add phone numbert Otp re-sending failed, exception : " + e);
                Timber.e(" mServiceCallback result: %s", "Otp re-sending in failed," + new Gson().toJson(result));
            }
        }
    };


    private void removeTextError(TextView errorTextView) {
        // Clears the text as well as hiding the view so stale messages never reappear when it is
        // shown again.
        errorTextView.setText("");
        errorTextView.setVisibility(View.GONE);
    }

    private boolean validateFields() {
        // This short-circuits: when the phone number is invalid, the OTP is not validated and its
        // error is not shown.
        return validatePhoneFields() && validateOTP();
    }

    private boolean validatePhoneFields() {
        // Checks the stored number, not an editable field. Emptiness takes priority over format,
        // so an empty number shows only the required message.
        boolean isEmptyMobile = ValidateUtils.isEmptyMobile(phoneNumber);
        boolean isValid = ValidateUtils.isValidMobile(phoneNumber);

        if (isEmptyMobile) {
            binding.tvErrorPhno.setText(getString(R.string.mobile_is_required));
            binding.tvErrorPhno.setVisibility(View.VISIBLE);
        } else if (!isValid) {
            binding.tvErrorPhno.setText(getString(R.string.enter_valid_mobile_number));
            binding.tvErrorPhno.setVisibility(View.VISIBLE);
        }
        return !isEmptyMobile && isValid;
    }

    private boolean validateOTP() {
        // The helper both updates the OTP error view and returns whether the code is valid.
        return ErrorViewUtils.setValidateOtpErrorView(binding.etOtp, binding.tvErrorOtp);
    }

    private void setResetErrors() {
        // Called before each validation so that only the current round's errors remain visible.
        removeTextError(binding.tvErrorPhno);
        removeTextError(binding.tvErrorOtp);
        removeTextError(binding.tvErrorDob);
        removeTextError(binding.tvErrorNationality);
        removeTextError(binding.tvErrorLivingSituation);
        removeTextError(binding.tvErrorAddress);
    }

    private boolean validateFamilyFields() {
        // All four checks run before anything is returned, so every missing field shows its error
        // at once. For example, an empty date and no address both show errors and the method
        // returns false.
        boolean isDO = binding.tvDob.getText().toString().length() > 0;
        boolean isN = binding.tvNationality.getText().toString().length() > 0;
        boolean isLS = selectedLivingSituation != null;
        boolean isA = selectedSearchAddressItem != null;
        if (!isDO) {
            binding.tvErrorDob.setText(getString(R.string.dob_is_required));
            binding.tvErrorDob.setVisibility(View.VISIBLE);
        }
        if (!isN) {
            binding.tvErrorNationality.setText(getString(R.string.nationality_is_required));
            binding.tvErrorNationality.setVisibility(View.VISIBLE);
        }
        if (!isLS) {
            binding.tvErrorLivingSituation.setText(getString(R.string.living_situation_is_required));
            binding.tvErrorLivingSituation.setVisibility(View.VISIBLE);
        }
        if (!isA) {
            binding.tvErrorAddress.setText(getString(R.string.address_is_required));
            binding.tvErrorAddress.setVisibility(View.VISIBLE);
        }
        // The phone and OTP checks run after the family checks, so their errors appear alongside
        // the family errors.
        boolean isFamilyNumberValid = validateFields();
        return isFamilyNumberValid && isDO && isN && isLS && isA;
    }

    public void showDatePickerDialog() {
        // The dialog opens on today's date. The listener writes the chosen date as yyyy-MM-dd into
        // tvDob, which attemptAddPhoneNumber later passes to ValidateUtils.getExtractDate.
        final Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);

        // date picker dialog
        DatePickerDialog.OnDateSetListener mDateSetListener = (view, year, month, day) -> {
            Integer adjustedMonth = month + 1;
            Calendar selected = Calendar.getInstance();
            selected.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = sdf.format(selected.getTime());
            binding.tvErrorDob.setVisibility(View.GONE);
            binding.tvDob.setText(formattedDate);
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                com.selravik.alfuttaim.store.R.style.MyDatePickerDialogTheme, mDateSetListener, mYear, mMonth, mDay);
        // c is reused only after the dialog has taken its initial year, month and day. For
        // example, on day D of month M in year Y, the latest selectable date becomes day D of
        // month M in year Y-18.
        c.set(mYear - 18, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis()); // latest selectable date: 18 years before today
        datePickerDialog.show();
    }

    private void initFamilyViewObserver() {
        // Hides the keyboard, then applies the open or closed state to the section, the check
        // icon, the button label and the terms link. Observing delivers the initial false right
        // away.
        isShowFamilyView.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                if (getActivity().getCurrentFocus() != null) {
                    UiUtil.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                }
                if (enable) {
                    binding.joinFamilyLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.joinFamilyLayout.setVisibility(View.GONE);
                }
                int icon = enable ? com.selravik.alfuttaim.store.R.drawable.ic_check_selected : com.selravik.alfuttaim.store.R.drawable.ic_check_unselected;
                binding.tvJoinFamily.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
                binding.btnLogin.setText(enable ? getString(R.string.join_ikea_family) : getString(R.string.submit));
                binding.tvTerms.setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        });
        isShowFamilyButton.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            // Observing delivers the initial false, so the option stays hidden until a family
            // check says otherwise. A false value also closes the section and unchecks the icon
            // directly on the views.
            @Override
            public void onChanged(Boolean enable) {
                if (Boolean.FALSE.equals(enable)) {
                    binding.joinFamilyLayout.setVisibility(View.GONE);
                    binding.tvJoinFamily.setCompoundDrawablesRelativeWithIntrinsicBounds(com.selravik.alfuttaim.store.R.drawable.ic_check_unselected, 0, 0, 0);
                }
                binding.tvJoinFamily.setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initCommunicationObserver() {
        // Each icon mirrors its flag. The initial values apply on observe, so SMS starts checked
        // and email starts unchecked.
        isNeedSmsCommunication.observe(getViewLifecycleOwner(), aBoolean -> {
            int icon = aBoolean ? com.selravik.alfuttaim.store.R.drawable.ic_check_selected : com.selravik.alfuttaim.store.R.drawable.ic_check_unselected;
            binding.tvSms.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        });
        isNeedMailCommunication.observe(getViewLifecycleOwner(), aBoolean -> {
            int icon = aBoolean ? com.selravik.alfuttaim.store.R.drawable.ic_check_selected : com.selravik.alfuttaim.store.R.drawable.ic_check_unselected;
            binding.tvEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        });
    }

    private void attemptFamilyCheck(String phoneNumber) {
        // The parameter shadows the field. When offline, no check is sent, so isShowFamilyButton
        // stays false and the join option stays hidden.
        if (!ConnectivityUtil.isConnectionAvailable(getActivity())) {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
            return;
        }
        mFamilyRequestId = SsoService.getInstance().familyCheckRequestAsync(phoneNumber, mFamilyCheckServiceCallback);
    }

    private void attemptAddPhoneNumber() {
        if (!ConnectivityUtil.isConnectionAvailable(getActivity())) {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
            return;
        }
        String phoneNumber = this.phoneNumber;
        String otp = binding.etOtp.getText().toString().trim();
        // When the family section is closed, the join flag is 0 and every family field below is
        // null, so the request carries only the number, OTP, user id and names.
        int isJoinFamily = Boolean.TRUE.equals(isShowFamilyView.getValue()) ? 1 : 0;
        String dob = Boolean.TRUE.equals(isShowFamilyView.getValue()) ? ValidateUtils.getExtractDate(binding.tvDob.getText().toString().trim()) : null;

        String nationality = Boolean.TRUE.equals(isShowFamilyView.getValue()) ? binding.tvNationality.getText().toString().trim() : null;
        // Gender is 1 only when rb_male is checked. Any other choice, including none, gives 0.
        Integer gender = Boolean.TRUE.equals(isShowFamilyView.getValue())
                ? (binding.radioGroupGender.getCheckedRadioButtonId() == com.selravik.alfuttaim.store.R.id.rb_male ? 1 : 0) : null;
        LivingSituation livingSituation = Boolean.TRUE.equals(isShowFamilyView.getValue()) ? selectedLivingSituation : null;
        AddressSearchItem addressSearchItem = Boolean.TRUE.equals(isShowFamilyView.getValue()) ? selectedSearchAddressItem : null;
        // The communication flags become 1 or 0 only when the family section is open, and a null
        // flag counts as 0.
        Integer smsCommunication = Boolean.TRUE.equals(isShowFamilyView.getValue())
                ? (Boolean.TRUE.equals(isNeedSmsCommunication.getValue()) ? 1 : 0) : null;
        Integer mailCommunication = Boolean.TRUE.equals(isShowFamilyView.getValue())
                ? (Boolean.TRUE.equals(isNeedMailCommunication.getValue()) ? 1 : 0) : null;
        // data must be non-null here, since its getters are called without a check. Living
        // situation and address are sent as ids, and each falls back to null.
        AddPhoneNumberRequestBody addPhoneNumberRequestBody = new AddPhoneNumberRequestBody(phoneNumber, otp,
                data.getUserId(),
                isJoinFamily,
                data.getFirstName(),
                data.getLastName(), dob, gender, nationality,
                livingSituation != null && livingSituation.getId() != null ? livingSituation.getId() : null,
                addressSearchItem != null && addressSearchItem.getPlaceId() != null ? addressSearchItem.getPlaceId() : null,
                smsCommunication,
                mailCommunication);
        showProgress(true);
        SsoService.getInstance().attachAddPhoneNumberRequest(addPhoneNumberRequestBody, mServiceCallback);
    }

    private void showProgress(final boolean show) {
        // Progress is delegated to the host listener set in onAttach.
        mInteractionListener.showProgressBar(show);
    }

    private final View.OnClickListener mOnClickListener = view -> {
        // A single listener serves every registered view and dispatches on the view id.
        int id = view.getId();
        switch (id) {
            case com.selravik.alfuttaim.store.R.id.btn_login: {
                if (getActivity().getCurrentFocus() != null) {
                    UiUtil.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                }
                setResetErrors();
                // The validation path is chosen from the section's actual visibility rather than
                // from isShowFamilyView.
                if (binding.joinFamilyLayout.getVisibility() == View.VISIBLE) {
                    if (validateFamilyFields()) {
                        attemptAddPhoneNumber();
                    }
                } else {
                    if (validateFields()) {
                        attemptAddPhoneNumber();
                    }
                }
                break;
            }
            case com.selravik.alfuttaim.store.R.id.tv_join_family: {
                boolean isVisible = binding.joinFamilyLayout.getVisibility() == View.VISIBLE;
                // Toggles based on current visibility. postValue applies the change on a later
                // main-thread pass, not immediately.
                isShowFamilyView.postValue(!isVisible);
                break;
            }
            case com.selravik.alfuttaim.store.R.id.tv_sms: {
                // Flips the flag: false becomes true, while true or null becomes false. The email
                // toggle below works the same way.
                isNeedSmsCommunication.postValue(Boolean.FALSE.equals(isNeedSmsCommunication.getValue()));
                break;
            }
            case com.selravik.alfuttaim.store.R.id.tv_email: {
                isNeedMailCommunication.postValue(Boolean.FALSE.equals(isNeedMailCommunication.getValue()));
                break;
            }
            case com.selravik.alfuttaim.store.R.id.tv_resend_otp: {
                // Resend is attempted only for a valid stored number. Otherwise the fragment
                // navigates back.
                if (validatePhoneFields()) {
                    attemptResendOtp();
                } else {
                    requireActivity().onBackPressed();
                }
                break;
            }
            case com.selravik.alfuttaim.store.R.id.tv_dob: {
                showDatePickerDialog();
                break;
            }
            case com.selravik.alfuttaim.store.R.id.tv_nationality: {
                showNationalityDropdownList();
                break;
            }
            case com.selravik.alfuttaim.store.R.id.tv_living_situation: {
                showLivingSituationDropdownList();
                break;
            }
            case com.selravik.alfuttaim.store.R.id.tv_address: {
                showAddressDropdownList();
                break;
            }

            case com.selravik.alfuttaim.store.R.id.tv_change: {
                requireActivity().onBackPressed();
                break;
            }
            case com.selravik.alfuttaim.store.R.id.tv_terms: {
                SsoUtil.openTermsAndCondition(requireContext());
                break;
            }

            default: {
                // Any id without a case, including registered views that have no matching case
                // here, is only logged.
                Timber.e("The click listener was used in an incorrect way.");
            }
        }
    };


    private void setEnableOtpInput(Boolean isEnable) {
        // Clearing happens on every call, so both enabling and disabling discard the typed code.
        binding.etOtp.getText().clear();
        binding.etOtp.setEnabled(isEnable);
        binding.btnLogin.setEnabled(isEnable);
    }


    //region ===== Handle received SMS -------------start

    @Override
    public void onDestroyView() {
        // Cancelling stops timer callbacks from touching binding after the view is gone.
        super.onDestroyView();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop, so the receiver is only
        // active while the fragment is started.
        registerBroadcastReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        requireActivity().unregisterReceiver(smsReceiver);
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registering with SmsRetriever.SEND_PERMISSION limits delivery to senders that hold that
        // permission.
        requireActivity().registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> otpReceivedActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only an OK result with data is used. Setting the text fires the OTP text
                // watcher, which validates the filled-in code.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    String message = result.getData().getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if (message != null) {
                        binding.etOtp.setText(ValidateUtils.getOtpFromMessage(message));
                    }
                }
            });

    private void startSmsUserConsent() {
        // A null sender means any incoming SMS can trigger consent. Success and failure are only
        // logged, and the actual message arrives through smsReceiver.
        SmsRetrieverClient client = SmsRetriever.getClient(requireActivity());
        client.startSmsUserConsent(null)
                .addOnSuccessListener(unused -> {
                    Timber.d("startSmsUserConsent is-- receive  ");
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Timber.d("startSmsUserConsent   " + e.getLocalizedMessage());
                    }
                });
    }

    BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On SUCCESS, the consent intent is launched so the user can approve sharing the
            // message, and the launcher's result fills the OTP. TIMEOUT is logged and other status
            // codes are ignored.
            if (Objects.equals(intent.getAction(), SmsRetriever.SMS_RETRIEVED_ACTION)) {
                Bundle bundle = intent.getExtras();
                Status status = (Status) bundle.get(SmsRetriever.EXTRA_STATUS);
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        Intent messageIntent = bundle.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        try {
                            // A launch failure is logged instead of propagating out of onReceive.
                            otpReceivedActivityResultLauncher.launch(messageIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.e("registerBroadcastReceiver Exception  - " + e.getLocalizedMessage());
                        }
                        break;
                    case CommonStatusCodes.TIMEOUT:
                        Timber.d("smsReceiver TIMEOUT ");
                        break;
                }
            }
        }
    };
    //endregion ===== Handle received SMS ---------End

}
