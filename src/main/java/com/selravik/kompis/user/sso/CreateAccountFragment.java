/*
 * Runs a sign-up screen that collects name, email, password and mobile number, plus optional
 * family membership details (date of birth, nationality, living situation, address, gender, SMS
 * and email opt-ins). Pressing the submit button reads the form into mSignUpData, validates it and
 * sends either a create-account request or, when a UserData argument was supplied, a register-sfm
 * request through SsoService; the matching ServiceCallback field then saves the user or maps
 * server errors onto the form. Four MutableLiveData flags hold the state of the family section and
 * the opt-ins, and observers attached in onViewCreated turn them into visibility, drawables and
 * button text. A phone number that reaches a set length starts a family check whose answer decides
 * whether the family option is offered. The request id and in-progress flag are kept in
 * mSignUpData and saved with the instance state, so onResume can reattach a recreated fragment to
 * a request still running.
 */
package com.selravik.kompis.user.sso;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import com.clevertap.android.sdk.utils.PackageUtils;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selravik.alfuttaim.store.databinding.DialogeSearchSpinnerLayoutBinding;
import com.selravik.alfuttaim.store.databinding.FragmentCreateAccountBinding;
import com.selravik.kompis.UserCredentialsApi;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.aep.AdobeEventLogger;
import com.selravik.kompis.base.analytics.LoginAnalytics;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.config.model.UserInputFields;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.SsoService;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.user.ssomodel.AddressResponseItem;
import com.selravik.kompis.base.user.ssomodel.AddressSearchItem;
import com.selravik.kompis.base.user.ssomodel.CreateAccountBody;
import com.selravik.kompis.base.user.ssomodel.CreateAccountResponse;
import com.selravik.kompis.base.user.ssomodel.FamilyCheckResponse;
import com.selravik.kompis.base.user.ssomodel.LivingSituation;
import com.selravik.kompis.base.user.ssomodel.RegisterSfmBody;
import com.selravik.kompis.base.user.ssomodel.UserData;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.IkeaDialogFragment;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.network.service.ShoppingListSyncService;
import com.selravik.kompis.user.AccountInteractionListener;
import com.selravik.kompis.user.AddressResultListener;
import com.selravik.kompis.user.data.SignUpData;
import com.selravik.kompis.util.ErrorViewUtils;
import com.selravik.kompis.util.NamePresentationUtil;
import com.selravik.kompis.util.SsoUtil;
import com.selravik.kompis.util.ValidateUtils;

import io.dorrevia.ui.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Fragment responsible for the sign up view where the user enters his
 * First/Last name, email, password and mobile # and optionally the family membership details.
 * <p/>
 * The Activity hosting this Fragment must implement the
 * {@link UserCredentialsApi} and {@link AccountInteractionListener} interfaces.
 */
public class CreateAccountFragment extends ContentFragment {

    /**
     * Bundle key under which onSaveInstanceState stores mSignUpData and
     * restoreFromSavedInstanceState reads it back.
     */
    private static final String SIGN_UP_DATA = "sign_up_data";
    /**
     * Static, so it is shared by every instance in the process; once disableGoogleAccountHint sets
     * it, showAccountHintDialog skips the account picker, and no shown code sets it back to false.
     */
    private static boolean sIsGoogleAccountHintDisabled;
    /**
     * Argument keys written by newInstance and read in onCreate; the phone key is only written
     * when a non-empty number was passed.
     */
    private static final String KEY_USER_PHONE = "KEY_USER_PHONE";
    private static final String KEY_USER_DATA = "KEY_USER_DATA";
    /**
     * Key for whether the family section was open; onSaveInstanceState only writes it when sign-up
     * checkboxes are supported, and Bundle.getBoolean yields false when it is absent.
     */
    private static final String CHECKBOX_STATE_KEY = "CHECKBOX_STATE";
    /**
     * True while the family section is open; toggled by tvJoinFamily and restored from saved
     * state, and its observer in initFamilyViewObserver sets layout visibility, the checkbox
     * drawable, the button label and the terms link together.
     */
    private final MutableLiveData<Boolean> isShowFamilyView = new MutableLiveData<>(false);
    /**
     * Set by the family check callback and the phone watchers; false closes the family section,
     * while true shows tvJoinFamily only when the typed number also passes
     * ValidateUtils.isValidMobile.
     */
    private final MutableLiveData<Boolean> isShowFamilyButton = new MutableLiveData<>(false);
    /**
     * Opt-in flags for SMS (starts on) and email (starts off); clicks invert them, and
     * attemptCreateAccount sends them as 1 or 0 only when the family section is visible.
     */
    private final MutableLiveData<Boolean> isNeedSmsCommunication = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> isNeedMailCommunication = new MutableLiveData<>(false);
    /**
     * Field names compared case-insensitively with the configured sign-up fields in
     * initInputFields and with server error keys in setErrorField.
     */
    private static final String FIELD_PASSWORD = "password";
    private static final String FIELD_MOBILE_NUMBER = "mobileNumber";
    private static final String FIELD_EMAIL = "email";
    private static final String FIELD_FIRST_NAME = "firstName";
    private static final String FIELD_LAST_NAME = "lastName";
    /**
     * Backing list handed directly to the address dialog's ArrayAdapter; the address listener
     * clears and refills it and then notifies the adapter.
     */
    private final ArrayList<AddressSearchItem> searchAddressList = new ArrayList<>();
    // read the value from the arguments
    private ApiHelper.AccountActivityApi.OriginEnum mFragmentOrigin;
    /**
     * Snapshot of the form filled by readInputData, plus the in-progress flag and request id used
     * for reattaching; restoreFromSavedInstanceState replaces the whole object with the parcelled
     * copy.
     */
    private SignUpData mSignUpData = new SignUpData();
    /**
     * Both are set in onAttach by casting the host context; success paths use the listener to
     * report completion and the credentials API to store the email and password.
     */
    private AccountInteractionListener mInteractionListener;
    private UserCredentialsApi mUserCredentialsApi;
    /**
     * Prefilled number from the arguments; when present it turns isNumberExist on, locks the phone
     * field and is what getThisPhoneNumber returns.
     */
    private String phoneNumber;
    /**
     * When non-null, submit goes to the register-sfm path, which sends its user id, and
     * initUserData prefills the name and email fields from it.
     */
    private UserData userData;
    /**
     * Replaced each time the address dialog opens, so search results and loading state go to the
     * most recently opened dialog's views.
     */
    private AddressResultListener addressResultListener;
    /**
     * Hides the search spinner first; a detached fragment, a null result or a null item list is
     * reported as an empty list, which makes the dialog show its no-result label.
     */
    private final ServiceCallback<AddressResponseItem> addressSearchServiceCallback = new ServiceCallback<AddressResponseItem>() {
        @Override
        public void done(final AddressResponseItem result, final Exception exception) {
            if(addressResultListener!=null) {
                addressResultListener.onLoading(false);
                if (getActivity() == null || result==null || result.getAddressItems()==null) {
                    Timber.d("addressSearchServiceCallback  result is -  " + new Gson().toJson(result));
                    addressResultListener.onAddressListUpdated(new ArrayList<>());
                } else {
                    Timber.d("addressSearchServiceCallback response  successfully " + result);
                    addressResultListener.onAddressListUpdated(result.getAddressItems());
                }
            }
        }
    };
    /**
     * True when a phone number came in the arguments; it switches the phone field to read-only and
     * makes tvChange go back instead of clearing.
     */
    private Boolean isNumberExist = false;
    /**
     * Set when the family check returns 422 with a message; validateFields then fails while that
     * message is shown, and any phone edit resets the flag.
     */
    private Boolean isNumberFamilyCheck = false;
    private static final String FRAGMENT_ORIGIN_ARGUMENT_KEY = "ORIGIN";
    /**
     * Choices made in the address and living situation dialogs; null means nothing chosen, which
     * validateFamilyFields reports as missing, and clearAndHideFamilyView sets both back to null.
     */
    private AddressSearchItem selectedSearchAddressItem = null;
    private LivingSituation selectedLivingSituation = null;

    /**
     * State controlling whether the password used in sign up flow follows the correct format.
     */
    private boolean passwordCorrectFormat = false;

    /**
     * Holds the id returned by the latest family check request.
     */
    private long mFamilyRequestId = 0;

    /**
     * Set in onCreateView; the listeners, observers and service callbacks below all dereference
     * it.
     */
    private FragmentCreateAccountBinding binding = null;

    /**
     * Handles the create-account response; it is also the callback attachToCreateRequest passes
     * when reattaching to a running request.
     */
    private final ServiceCallback<CreateAccountResponse> mSignUpServiceCallback =
            new ServiceCallback<CreateAccountResponse>() {
                @Override
                public void done(final CreateAccountResponse result, final Exception exception) {
                    // Progress and the in-progress flag are cleared before the outcome is checked,
                    // so onResume will not reattach to a finished request; reset clears the bag id
                    // and guest session on success and failure alike.
                    showProgressBar(false);
                    mSignUpData.setSignUpInProgress(false);
                    reset();
                    // Success needs an attached fragment, a 200 status code and response data;
                    // anything else, including a null result with an exception, takes the error
                    // branch.
                    if (getActivity() != null && result != null && result.getStatusCode() != null
                            && result.getStatusCode() == 200
                            && result.getResponseData() != null) {

                        Timber.d("User Sign up:ed successfully");

                        // saveUser stores the user and then calls onCreateAccountSuccess or
                        // finishes the activity; the credential and cart steps below run after
                        // that call returns.
                        saveUser(result.getResponseData());

                        /*
                            - Signup - type - native - email
                         */
                        LoginAnalytics.signupType("email address");

                        // Email and password come from mSignUpData, which readInputData filled on
                        // the click that started this request.
                        mUserCredentialsApi.saveCredential(mSignUpData.getUserEmail(), mSignUpData.getPassword());
                        // The cart is only synced when a connection is available; on a sync result
                        // of true the products are then resynced with GaldalioCallManager.
                        if (ConnectivityUtil.isConnectionAvailable(getContext())) {
                            // Exceptions thrown while starting the sync are logged and do not
                            // affect the completed sign-up.
                            try {
                                ShoppingCartManager
                                        .getInstance()
                                        .syncShoppingCart(new ServiceCallback<Boolean>() {
                                            @Override
                                            protected void done(Boolean result, Exception exception) {
                                                if (result != null && result) {
                                                    Timber.e(" sync cart result after signup: %s", "success");
                                                    new GaldalioCallManager()
                                                            .removeAllAndSyncAllProductToGaldalio();
                                                } else {
                                                    Timber.e(" sync cart result after signup: %s", "failed");
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                Timber.e("Some Exception Occured while merging online and local cart!");
                            }
                        }

                    } else {
                        // Stays empty when the response carries no error code; the value is only
                        // used for the log and the failure analytics below.
                        String errorCode = "";
                        // When result is null and the fragment is attached,
                        // showSignUpResponseError throws on its first check; a non-array value
                        // under an error key also throws, and this catch then shows the exception
                        // message or the response message as a toast.
                        try {
                            if (result != null && result.getErrorCode() != null) {
                                errorCode = result.getErrorCode();
                            }
                            showSignUpResponseError(result, exception);
                        } catch (Exception e) {
                            if (exception != null) {
                                UiUtil.showCustomToast(exception.getLocalizedMessage(), getActivity());
                            } else if (result != null) {
                                UiUtil.showCustomToast(result.getMessage(), getActivity());
                            }

                        }
                        // Failure analytics are sent only while the fragment is attached, after
                        // the error UI has been handled.
                        if (getActivity() != null) {
                            Timber.w("Native sign up failed with error code: %s", errorCode);
                            // ANALYTICS
                            UsageTracker.i().nativeSignUpFailures(mFragmentOrigin, errorCode);
                            CleverTapManager.pushEvent("signup_failure");
                        }
                    }
                }
            };
    /**
     * Handles register-sfm responses with the same steps as mSignUpServiceCallback;
     * attemptRegisterSfmAccount and attachToRegisterSfmRequest pass this one, so a change to
     * either callback may need to be made in both.
     */
    private final ServiceCallback<CreateAccountResponse> mRegisterSfmServiceCallback =
            new ServiceCallback<CreateAccountResponse>() {
                @Override
                public void done(final CreateAccountResponse result, final Exception exception) {
                    showProgressBar(false);
                    mSignUpData.setSignUpInProgress(false);
                    reset();
                    if (getActivity() != null && result != null && result.getStatusCode() != null
                            && result.getStatusCode() == 200
                            && result.getResponseData() != null) {

                        Timber.d("User Sign up:ed successfully");

                        saveUser(result.getResponseData());

                        /*
                            - Signup - type - native - email
                         */
                        LoginAnalytics.signupType("email address");

                        mUserCredentialsApi.saveCredential(mSignUpData.getUserEmail(), mSignUpData.getPassword());
                        if (ConnectivityUtil.isConnectionAvailable(getContext())) {
                            try {
                                ShoppingCartManager
                                        .getInstance()
                                        .syncShoppingCart(new ServiceCallback<Boolean>() {
                                            @Override
                                            protected void done(Boolean result, Exception exception) {
                                                if (result != null && result) {
                                                    Timber.e(" sync cart result after signup: %s", "success");
                                                    new GaldalioCallManager()
                                                            .removeAllAndSyncAllProductToGaldalio();
                                                } else {
                                                    Timber.e(" sync cart result after signup: %s", "failed");
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                Timber.e("Some Exception Occured while merging online and local cart!");
                            }
                        }

                    } else {
                        String errorCode = "";
                        try {
                            if (result != null && result.getErrorCode() != null) {
                                errorCode = result.getErrorCode();
                            }
                            showSignUpResponseError(result, exception);
                        } catch (Exception e) {
                            if (exception != null) {
                                UiUtil.showCustomToast(exception.getLocalizedMessage(), getActivity());
                            } else if (result != null) {
                                UiUtil.showCustomToast(result.getMessage(), getActivity());
                            }

                        }
                        if (getActivity() != null) {
                            Timber.w("Native sign up failed with error code: %s", errorCode);
                            // ANALYTICS
                            UsageTracker.i().nativeSignUpFailures(mFragmentOrigin, errorCode);
                            CleverTapManager.pushEvent("signup_failure");
                        }
                    }
                }
            };


    /**
     * One listener shared by all clickable views, which dispatches on which binding view was
     * clicked.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Submitting hides the keyboard, snapshots the form and clears old errors before
            // validating.
            if (binding.btnCreateJoin.equals(v)) {
                if (getActivity().getCurrentFocus() != null)
                    UiUtil.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                getFieldDataAndResetErrors();
                // Without userData the family section decides the path: open means
                // validateFamilyFields, which also runs validateFields; closed means only the
                // basic fields. With userData the family fields are not checked and the
                // register-sfm request is sent instead.
                if (userData == null) {
                    if (binding.joinFamilyLayout.getVisibility() != View.VISIBLE) {
                        if (validateFields()) {
                            UsageTracker.i().nativeSignUpInitiate(mFragmentOrigin);
                            attemptCreateAccount();
                        }
                    } else {
                        if (validateFamilyFields()) {
                            UsageTracker.i().nativeSignUpInitiate(mFragmentOrigin);
                            attemptCreateAccount();
                        }
                    }
                } else {
                    if (validateFields()) {
                        UsageTracker.i().nativeSignUpInitiate(mFragmentOrigin);
                        attemptRegisterSfmAccount();
                    }
                }
            } else if (binding.tvJoinFamily.equals(v)) {
                // Toggles from the layout's current visibility rather than the LiveData value,
                // because the isShowFamilyButton observer can hide the layout without changing
                // isShowFamilyView.
                boolean shouldShowFamilyView = binding.joinFamilyLayout.getVisibility() != View.VISIBLE;
                isShowFamilyView.postValue(shouldShowFamilyView);
            } else if (binding.tvSms.equals(v)) {
                // FALSE.equals(value) inverts the flag: false posts true, true posts false, and a
                // null value posts false.
                isNeedSmsCommunication.postValue(Boolean.FALSE.equals(isNeedSmsCommunication.getValue()));
            } else if (binding.tvEmail.equals(v)) {
                isNeedMailCommunication.postValue(Boolean.FALSE.equals(isNeedMailCommunication.getValue()));
            } else if (binding.tvDob.equals(v)) {
                showDatePickerDialog();
            } else if (binding.tvNationality.equals(v)) {
                showNationalityDropdownList();
            } else if (binding.tvChange.equals(v)) {
                // With a prefilled number the label reads change and returns to the previous
                // screen; otherwise it reads clear and wipes the number and family data.
                if (isNumberExist) {
                    requireActivity().onBackPressed();
                } else {
                    clearFamilyData();
                }
            } else if (binding.tvLivingSituation.equals(v)) {
                showLivingSituationDropdownList();
            } else if (binding.tvAddress.equals(v)) {
                showAddressDropdownList();
            } else if (binding.tvTerms.equals(v)) {
                SsoUtil.openTermsAndCondition(requireContext());
            } else {
                Timber.e("The click listener was used in an incorrect way.");
            }
        }
    };

    /**
     * A 200 response hides the family option; a 422 with a non-empty message puts that message
     * under the phone field, hides the option and blocks submit through isNumberFamilyCheck; every
     * other failure, including an exception or a detached fragment, shows the option.
     */
    private final ServiceCallback<FamilyCheckResponse> mFamilyCheckServiceCallback = new ServiceCallback<FamilyCheckResponse>() {
        @Override
        public void done(final FamilyCheckResponse result, final Exception exception) {
            if (getActivity() == null || result == null || result.getStatusCode() == null
                    || !(result.getStatusCode() == 200) || exception != null) {
                if(result!=null && result.getStatusCode() !=null && result.getStatusCode() == 422 && result.getMessage()!=null &&
                        !result.getMessage().isEmpty()){
                    isShowFamilyButton.postValue(false);
                    setErrorField("phone", result.getMessage());
                    isNumberFamilyCheck=true;
                }else {
                    isShowFamilyButton.postValue(true);
                }
            } else {
                Timber.d("FamilyCheck response  successfully");
                isShowFamilyButton.postValue(false);
            }

        }
    };
    /**
     * Created in onCreateView only on first creation and when Google Play services are available;
     * onDestroyView sets it to null.
     */
    CredentialsClient mCredentialsClient;
    /**
     * Registered as a field initializer so it exists before the fragment is created, as
     * registerForActivityResult requires; on RESULT_OK the credential id fills the email field and
     * the name is split by NamePresentationUtil into first and last name, and any exception, such
     * as a missing credential extra, is logged.
     */
    ActivityResultLauncher<IntentSenderRequest> hintIntentResultLauncher =
            registerForActivityResult(new ActivityResultContracts
                            .StartIntentSenderForResult(),
                    (result) -> {
                       try {
                           if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                               Credential credential = result.getData()
                                       .getParcelableExtra(Credential.EXTRA_KEY);
                               String email = credential.getId();
                               String fullName = credential.getName();
                               Timber.d("Result, id: %s, name: %s", email, fullName);
                               binding.etEmail.setText(email);
                               String[] names = NamePresentationUtil.getFirstAndLastNames(fullName);
                               String firstName = names[0];
                               String lastName = names[1];
                               binding.etLastName.setText(lastName);
                               binding.etFirstName.setText(firstName);
                           } else {
                               Timber.d("Hint Read: NOT OK, resultCode: %d", result.getResultCode());
                           }
                       }
                       catch (Exception e){
                           Timber.e("showAccountHintDialog , Exception :  " + e.getLocalizedMessage());
                       }
                    });

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameter.
     *
     * @return A new instance of fragment CreateAccountFragment.
     */
    public static CreateAccountFragment newInstance(final ApiHelper.AccountActivityApi.OriginEnum origin, final String phoneNumber, final UserData userData) {
        // The phone key is only written for a non-empty number, so an empty string leaves
        // isNumberExist false; the origin is stored even when it is null.
        CreateAccountFragment fragment = new CreateAccountFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(phoneNumber)) {
            args.putString(KEY_USER_PHONE, phoneNumber);
        }
        if (userData != null) {
            args.putSerializable(KEY_USER_DATA, userData);
        }
        args.putSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY, origin);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns off the account hint picker for every later showAccountHintDialog call in the process.
     */
    public static void disableGoogleAccountHint() {
        sIsGoogleAccountHintDisabled = true;
    }

    /**
     * Opens a new searchable dialog for addresses resolved remotely; the adapter wraps
     * searchAddressList, so results arrive through addressResultListener rather than adapter
     * filtering.
     */
    private void showAddressDropdownList() {
        Dialog dialog = new Dialog(requireContext());
        DialogeSearchSpinnerLayoutBinding dialogeSpinnerBinding = DialogeSearchSpinnerLayoutBinding.inflate(getLayoutInflater());
        dialogeSpinnerBinding.searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        dialogeSpinnerBinding.searchView.setHint(R.string.search_address);
        ArrayAdapter<AddressSearchItem> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, searchAddressList);
        dialogeSpinnerBinding.listView.setAdapter(adapter);
        dialogeSpinnerBinding.searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text starts no search; each other edit sends the
                // trimmed text as a new address search request.
                if(!s.toString().trim().isEmpty())
                attemptAddressSearch(s.toString().trim());
            }
        });

        // A choice clears the address error, shows the item's toString in tvAddress and keeps the
        // item so attemptCreateAccount can send its place id.
        dialogeSpinnerBinding.listView.setOnItemClickListener((adapterView, view, i, l) -> {
            removeTextError(binding.tvErrorAddress);
            AddressSearchItem selectedItem = (AddressSearchItem) dialogeSpinnerBinding.listView.getItemAtPosition(i);
            binding.tvAddress.setText(selectedItem.toString());
            selectedSearchAddressItem = selectedItem;
            dialog.dismiss();
            fieldsClearFocus();
        });

        dialog.setContentView(dialogeSpinnerBinding.getRoot());
        dialog.show();
        // Created after the dialog is shown and replacing any earlier listener, so results from
        // addressSearchServiceCallback update this dialog's list and labels.
        addressResultListener = new AddressResultListener() {
            @Override
            public void onAddressListUpdated(List<AddressSearchItem> list) {
                searchAddressList.clear();
                searchAddressList.addAll(list);
                // The no-result label appears whenever the refreshed list is empty, including the
                // empty list sent on a failed search.
                dialogeSpinnerBinding.tvNoResultFound.setVisibility(searchAddressList.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onLoading(boolean isLoading) {
                dialogeSpinnerBinding.searchProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                // The no-result label is hidden while a search runs so it does not show beside the
                // spinner.
                if(isLoading){
                    dialogeSpinnerBinding.tvNoResultFound.setVisibility(View.GONE);
                }
            }
        };

    }

    /**
     * Opens a searchable dialog over the living situations from SsoUtil, filtered locally through
     * the adapter's filter.
     */
    private void showLivingSituationDropdownList() {
        Dialog dialog = new Dialog(requireContext());
        DialogeSearchSpinnerLayoutBinding dialogeSpinnerBinding = DialogeSearchSpinnerLayoutBinding.inflate(getLayoutInflater());
        ArrayAdapter<LivingSituation> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_dropdown_item_1line, SsoUtil.livingSituations(requireContext()));
        dialogeSpinnerBinding.listView.setAdapter(adapter);
        dialogeSpinnerBinding.searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // ArrayAdapter filtering runs asynchronously, so the empty check is posted 100 ms
                // later to read the filtered count rather than the old one.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    dialogeSpinnerBinding.tvNoResultFound.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                }, 100);
            }
        });

        // A choice clears the error, shows the item's toString and keeps the item, whose id
        // attemptCreateAccount sends as the living situation.
        dialogeSpinnerBinding.listView.setOnItemClickListener((adapterView, view, i, l) -> {
            binding.tvErrorLivingSituation.setVisibility(View.GONE);
            LivingSituation selectedItem = (LivingSituation) dialogeSpinnerBinding.listView.getItemAtPosition(i);
            binding.tvLivingSituation.setText(selectedItem.toString());
            selectedLivingSituation = selectedItem;
            if (requireActivity().getCurrentFocus() != null)
                UiUtil.hideKeyBoard(requireActivity(), requireActivity().getCurrentFocus());
            dialog.dismiss();
            fieldsClearFocus();
        });
        dialog.setContentView(dialogeSpinnerBinding.getRoot());
        dialog.show();
    }

    /**
     * Opens a searchable dialog over the nationalities string array; the chosen text is kept only
     * in tvNationality, which attemptCreateAccount and validateFamilyFields read back.
     */
    private void showNationalityDropdownList() {
        Dialog dialog = new Dialog(requireContext());
        DialogeSearchSpinnerLayoutBinding dialogeSpinnerBinding = DialogeSearchSpinnerLayoutBinding.inflate(getLayoutInflater());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_dropdown_item_1line,
                getResources().getStringArray(R.array.nationalities));
        dialogeSpinnerBinding.listView.setAdapter(adapter);
        dialogeSpinnerBinding.searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same delayed empty check as the living situation dialog, giving the asynchronous
                // filter time to publish its result.
                new Handler(Looper.getMainLooper()).postDelayed(() -> dialogeSpinnerBinding.tvNoResultFound.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE), 100);
            }

        });

        dialogeSpinnerBinding.listView.setOnItemClickListener((adapterView, view, i, l) -> {
            binding.tvErrorNationality.setVisibility(View.GONE);
            String selectedItem = dialogeSpinnerBinding.listView.getItemAtPosition(i).toString();
            binding.tvNationality.setText(selectedItem);
            if (requireActivity().getCurrentFocus() != null)
                UiUtil.hideKeyBoard(requireActivity(), requireActivity().getCurrentFocus());

            dialog.dismiss();

            fieldsClearFocus();
        });

        dialog.setContentView(dialogeSpinnerBinding.getRoot());
        dialog.show();
    }

    /**
     * Reads the arguments; isNumberExist becomes true only when a phone string was stored by
     * newInstance, and without arguments the origin, phone and userData stay null.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mFragmentOrigin = (ApiHelper.AccountActivityApi.OriginEnum) arguments.getSerializable(FRAGMENT_ORIGIN_ARGUMENT_KEY);
            phoneNumber = arguments.getString(KEY_USER_PHONE, null);
            userData = (UserData) arguments.getSerializable(KEY_USER_DATA);
            isNumberExist = phoneNumber != null;
        }
    }

    /**
     * The binding gets the view lifecycle owner so data-bound expressions stop with the view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, com.selravik.alfuttaim.store.R.layout.fragment_create_account, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The hint picker is offered only on first creation, not after a configuration change, and
        // only when Play services can supply credentials.
        if (savedInstanceState == null && PackageUtils.isGooglePlayServicesAvailable(requireActivity())) {
            mCredentialsClient = Credentials.getClient(requireActivity());
            showAccountHintDialog();
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each focus listener clears the error under its field when focus is gained or lost; the
        // phone field gets its own listener that may also start a family check.
        setTextWatcherOnPassword();
        setPhoneNumberFocusChangeListener();
        setFocusChangeListenerOnEditTextView(binding.etFirstName, binding.tvErrorFirstName);
        setFocusChangeListenerOnEditTextView(binding.etLastName, binding.tvErrorLastName);
        setFocusChangeListenerOnEditTextView(binding.etEmail, binding.tvErrorEmail);
        setFocusChangeListenerOnEditTextView(binding.etPassword, binding.textViewErrorPassword);

        binding.btnCreateJoin.setOnClickListener(mOnClickListener);
        binding.tvDob.setOnClickListener(mOnClickListener);
        binding.tvJoinFamily.setOnClickListener(mOnClickListener);
        binding.tvSms.setOnClickListener(mOnClickListener);
        binding.tvEmail.setOnClickListener(mOnClickListener);
        binding.tvChange.setOnClickListener(mOnClickListener);
        binding.tvNationality.setOnClickListener(mOnClickListener);
        binding.tvLivingSituation.setOnClickListener(mOnClickListener);
        binding.tvAddress.setOnClickListener(mOnClickListener);
        binding.tvTerms.setOnClickListener(mOnClickListener);

        // Order matters: restored values are written first, then initUserData overwrites names and
        // email from userData, and initInputFields then overwrites the phone field with the
        // prefilled number.
        restoreFromSavedInstanceState(savedInstanceState);
        initUserData();
        initInputFields();
        // Opens the family section when sign-up checkboxes are supported; the observers registered
        // below receive the LiveData values once the view lifecycle starts and set this visibility
        // again.
        if (AppConfigManager.getInstance().isSignUpCheckBoxSupported()) {
            binding.joinFamilyLayout.setVisibility(View.VISIBLE);
            binding.tvTerms.setVisibility(View.GONE);
        }
        // A prefilled number is locked and hides the hint; otherwise the field starts with the
        // prefix text from SsoUtil.getBoldPhoneCode.
        binding.etPhoneNumber.setEnabled(!isNumberExist);
        binding.tvPhoneNumberHint.setVisibility(!Boolean.TRUE.equals(isNumberExist) ? View.VISIBLE : View.GONE);
        if(Boolean.FALSE.equals(isNumberExist)){
            binding.etPhoneNumber.setText(SsoUtil.getBoldPhoneCode());
        }
        // The same view reads clear for typed numbers and change for prefilled ones, matching the
        // two click branches.
        binding.tvChange.setText(getText(Boolean.FALSE.equals(isNumberExist) ? R.string.clear : R.string.change));
        // Watchers and observers are attached after the initial texts are set, so the writes above
        // do not trigger the phone watcher or a family check.
        phoneNumberTextWatcher();
        initCommunicationObserver();
        initFamilyViewObserver();
    }

    /**
     * Copies each non-null name and email from userData into the form; a null value leaves the
     * field as it was.
     */
    private void initUserData() {
        if(userData!=null){
            if(userData.getFirstName()!=null)
                binding.etFirstName.setText(userData.getFirstName());
            if(userData.getLastName()!=null)
                binding.etLastName.setText(userData.getLastName());
            if(userData.getLastName()!=null)
                binding.etLastName.setText(userData.getLastName());
            if(userData.getEmail()!=null)
                binding.etEmail.setText(userData.getEmail());
        }
    }

    /**
     * For a typed number the watcher clears the phone error, closes the family option, keeps the
     * prefix in place and starts a family check once the number is long enough.
     */
    private void phoneNumberTextWatcher() {
        if(Boolean.TRUE.equals(isNumberExist)){
            binding.etPhoneNumber.addTextChangedListener(null);
        }else {
            binding.etPhoneNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit drops a 422 block from the family check and hides the family option
                    // until a new check answers.
                    if (binding.tvErrorPhoneNum.getVisibility() == View.VISIBLE)
                        removeTextError(binding.tvErrorPhoneNum);
                    isShowFamilyButton.postValue(false);
                    isNumberFamilyCheck=false;
                    // The hint stays visible while the field holds nothing but the "+971" prefix.
                    if(Boolean.FALSE.equals(isNumberExist) && s.toString().trim().equals("+971")) {
                        binding.tvPhoneNumberHint.setVisibility(View.VISIBLE);
                    }else {
                        binding.tvPhoneNumberHint.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // If an edit removes the "+971" prefix, the text is replaced with the prefix
                    // and the cursor moved to the end; that setText runs this watcher again on the
                    // new text.
                    if(Boolean.FALSE.equals(isNumberExist) && !s.toString().startsWith("+971")){
                        binding.etPhoneNumber.setText(SsoUtil.getBoldPhoneCode());
                        Selection.setSelection(binding.etPhoneNumber.getText(),binding.etPhoneNumber.getText().length());
                    }
                    // A check starts when the text is over 12 characters, for example "+971" plus
                    // nine digits is 13; each later edit above that length sends another check.
                    if(Boolean.FALSE.equals(isNumberExist) && getThisPhoneNumber().length() > 12)
                        attemptFamilyCheck(binding.etPhoneNumber.getText().toString());
                }
            });
        }
    }

    /**
     * Opens a date picker starting at today, whose latest selectable date is 18 years before
     * today.
     */
    public void showDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // Calendar and DatePicker both use zero-based months, so the picked month is passed to
        // Calendar.set unchanged.
        DatePickerDialog.OnDateSetListener dateSetListener = (datePicker, pickedYear, pickedMonth, pickedDay) -> {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(pickedYear, pickedMonth, pickedDay);

            // The yyyy-MM-dd text is shown in tvDob and later passed to
            // ValidateUtils.getExtractDate when the request body is built.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = dateFormat.format(selectedDate.getTime());

            binding.tvDob.setText(formattedDate);
            binding.tvErrorDob.setVisibility(View.GONE);
            fieldsClearFocus();
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                com.selravik.alfuttaim.store.R.style.MyDatePickerDialogTheme,
                dateSetListener,
                year, month, day);
        // users must be at least 18 years old
        calendar.set(year - 18, month, day);
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Nothing is restored on first creation; otherwise mSignUpData is replaced by the parcelled
     * copy, carrying the in-progress flag and request id that onResume uses to reattach.
     */
    private void restoreFromSavedInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        mSignUpData = savedInstanceState.getParcelable(SIGN_UP_DATA);
        if (mSignUpData != null) {
            setTextSafely(binding.etEmail, mSignUpData.getUserEmail());
            setTextSafely(binding.etFirstName, mSignUpData.getFirstName());
            setTextSafely(binding.etLastName, mSignUpData.getLastName());
            setTextSafely(binding.etPassword, mSignUpData.getPassword());
            binding.etPhoneNumber.setText(mSignUpData.getMobileNumber());

        }

        // Posted rather than set, so the family section observer applies it once the view
        // lifecycle is active.
        boolean checkBoxState = savedInstanceState.getBoolean(CHECKBOX_STATE_KEY);
        isShowFamilyView.postValue(checkBoxState);

    }

    private void setTextSafely(final EditText editText, final String text) {

        editText.setText(text);

    }

    /**
     * When the field loses focus and the number is typed, more than 9 characters starts a family
     * check and fewer than 9 hides the option; exactly 9 does neither. The phone error is cleared
     * on every focus change.
     */
    private void setPhoneNumberFocusChangeListener() {
        binding.etPhoneNumber.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                if (Boolean.FALSE.equals(isNumberExist) && getThisPhoneNumber().length() > 9)
                    attemptFamilyCheck(binding.etPhoneNumber.getText().toString());
                else if(Boolean.FALSE.equals(isNumberExist) && getThisPhoneNumber().length() < 9){
                    isShowFamilyButton.postValue(false);
                }

            }
            removeTextError(binding.tvErrorPhoneNum);
        });
    }

    private void setFocusChangeListenerOnEditTextView(final EditText editText, final TextView textView) {
        editText.setOnFocusChangeListener((view, b) -> removeTextError(textView));
    }

    /**
     * Validates the password on every text change, so passwordCorrectFormat always reflects the
     * current text before submit reads it.
     */
    private void setTextWatcherOnPassword() {

        binding.etPassword.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordValidate();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * ErrorViewUtils.setValidatePasswordErrorView updates the password error view and returns
     * whether the format is accepted, which validateFields uses.
     */
    private void passwordValidate() {

        passwordCorrectFormat = ErrorViewUtils.setValidatePasswordErrorView(binding.etPassword,
                binding.textViewErrorPassword);

    }


    /**
     * The host must implement both interfaces; a failed cast is rethrown as a ClassCastException
     * naming the host.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            mInteractionListener = (AccountInteractionListener) context;
            mUserCredentialsApi = (UserCredentialsApi) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must be a UserCredentialsApi and AccountInteractionListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * A request id of 0 means no request was started; with userData the register-sfm callback is
     * reattached, otherwise the create-account callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        // reattach to a sign up request that is still running
        if (mSignUpData.isSignUpInProgress() && mSignUpData.getSignUpRequestID() != 0 && userData !=null) {
            attachToRegisterSfmRequest();
        } else if (mSignUpData.isSignUpInProgress() && mSignUpData.getSignUpRequestID() != 0) {
            attachToCreateRequest();
        }

    }

    /**
     * An empty title is returned for this screen.
     */
    @Override
    protected CharSequence getTitle() {
        return "";
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Attempts to create an account
     */
    private void attemptCreateAccount() {
        // Offline, a network toast is shown and no request is sent.
        if (!ConnectivityUtil.isConnectionAvailable(getActivity())) {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
            return;
        }
        // Values are read straight from the views here rather than from mSignUpData; the family
        // values stay null unless the family section is visible.
        try {
            String first_name = binding.etFirstName.getText().toString().trim();
            String last_name = binding.etLastName.getText().toString().trim();
            String email = binding.etEmail.getText().toString().trim();
            String mobile_number = getThisPhoneNumber();
            String password = binding.etPassword.getText().toString().trim();
            String dob = null;
            String nationality = null;
            LivingSituation living_status = null;
            AddressSearchItem address = null;
            Integer gender = null;
            Integer communicationSms = null;
            Integer communicationMail = null;
            if(Boolean.TRUE.equals(binding.joinFamilyLayout.getVisibility() == View.VISIBLE)){
                // The displayed yyyy-MM-dd date is converted by ValidateUtils.getExtractDate
                // before it is sent.
                dob = ValidateUtils.getExtractDate(binding.tvDob.getText().toString().trim());
                nationality = binding.tvNationality.getText().toString();
                living_status = selectedLivingSituation;
                address = selectedSearchAddressItem;
                // Gender is sent as 1 when the male radio button is checked and 0 for any other
                // state, including none checked.
                gender = Boolean.TRUE.equals(binding.radioGroupGender.getCheckedRadioButtonId() ==
                        com.selravik.alfuttaim.store.R.id.rb_male) ? 1 : 0;
                communicationSms = Boolean.TRUE.equals(isNeedSmsCommunication.getValue()) ? 1 : 0;
                communicationMail = Boolean.TRUE.equals(isNeedMailCommunication.getValue()) ? 1 : 0;
            }

            // Progress and the in-progress flag are set before the request is sent, so a
            // recreation that happens meanwhile can find the saved request id and reattach.
            showProgressBar(true);

            mSignUpData.setSignUpInProgress(true);

            // 1 when the family section is visible and 0 otherwise; place id and living situation
            // id are null when nothing was chosen.
            Integer joinFamilyCheck = Boolean.TRUE.equals(binding.joinFamilyLayout.getVisibility() == View.VISIBLE) ? 1 : 0;
            String placeId = ((address!=null && address.getPlaceId()!=null) ? address.getPlaceId() : null);
            String livingSituationId = living_status != null ? living_status.getId() : null;
            CreateAccountBody createAccountBody = new CreateAccountBody(mobile_number, first_name,
                    last_name, email, password, joinFamilyCheck, dob, gender, placeId,
                    nationality, livingSituationId, communicationMail, communicationSms);


            // The returned id is kept so onResume can reattach to this request after the fragment
            // is recreated.
            mSignUpData.setSignUpRequestID(SsoService
                    .getInstance()
                    .createAccountRequestAsync(createAccountBody, mSignUpServiceCallback));
        } catch (Exception e) {
            Timber.e("attemptCreateAccount   Exception "+ e.getLocalizedMessage());
        }

    }

    /**
     * Connects to an existing sign up request
     */
    private void attachToCreateRequest() {
        // Continue reading data in front
        getFieldDataAndResetErrors();
        // Re-reads the form, shows progress and marks the request in progress again, then binds
        // mSignUpServiceCallback to the running request by its saved id.
        showProgressBar(true);
        mSignUpData.setSignUpInProgress(true);
        SsoService
                .getInstance().attachCreateAccountRequest(mSignUpData.getSignUpRequestID(), mSignUpServiceCallback);

    }

    /**
     * Sends the full phone text, prefix included; offline, a network toast is shown and no check
     * is sent.
     */
    private void attemptFamilyCheck(String mobileNumber) {
        if (!ConnectivityUtil.isConnectionAvailable(getActivity())) {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
            return;
        }

        // The answer arrives in mFamilyCheckServiceCallback.
        mFamilyRequestId = SsoService
                .getInstance()
                .familyCheckRequestAsync(mobileNumber, mFamilyCheckServiceCallback);
    }

    /**
     * Shows the dialog's spinner before sending the query; addressSearchServiceCallback hides it
     * again when the answer arrives.
     */
    private void attemptAddressSearch(String query) {
        if (!ConnectivityUtil.isConnectionAvailable(getActivity())) {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
            return;
        }

        if(addressResultListener!=null)
            addressResultListener.onLoading(true);
        SsoService
                .getInstance()
                .addressSearchRequestAsync(query, addressSearchServiceCallback);

    }

    /**
     * Returns the prefilled number when one was given, otherwise the trimmed field text; the field
     * is read only when isNumberExist is false.
     */
    private String getThisPhoneNumber() {

        String phoneNumber = this.phoneNumber != null ? this.phoneNumber : "";

        return Boolean.FALSE.equals(isNumberExist) ? binding.etPhoneNumber.getText().toString().trim() : phoneNumber;
    }

    /**
     * Builds the request from mSignUpData, which the click filled just before, plus the user id
     * from userData.
     */
    private void attemptRegisterSfmAccount() {

        if (!ConnectivityUtil.isConnectionAvailable(getActivity())) {
            ConnectionUIUtil.showNetworkToast(getActivity(), false);
            return;
        }
        try {
            showProgressBar(true);
            mSignUpData.setSignUpInProgress(true);

            RegisterSfmBody body = new
                    RegisterSfmBody(mSignUpData.getMobileNumber(), mSignUpData.getFirstName(),
                    mSignUpData.getLastName(), mSignUpData.getUserEmail(), mSignUpData.getPassword(), userData.getUserId().toString());

            // The returned id is kept so onResume can reattach mRegisterSfmServiceCallback after
            // recreation.
            mSignUpData.setSignUpRequestID(SsoService
                    .getInstance()
                    .registerSfmRequestAsync(body, mRegisterSfmServiceCallback));
        } catch (Exception e) {
            Timber.e("attemptRegisterSfmAccount Exception - " + e.getLocalizedMessage());
        }

    }

    private void attachToRegisterSfmRequest() {
        // Continue reading data in front
        getFieldDataAndResetErrors();
        showProgressBar(true);
        mSignUpData.setSignUpInProgress(true);
        // Reattaches through attachCreateAccountRequest, passing the register-sfm callback so the
        // response is handled on that path.
        SsoService
                .getInstance().attachCreateAccountRequest(mSignUpData.getSignUpRequestID(),
                        mRegisterSfmServiceCallback);

    }

    /**
     * Shows or hides the progress UI.
     *
     * @param show when true shows progress bar false otherwise
     */
    private void showProgressBar(final boolean show) {
       // The host must be a BaseLocaleActivity; nothing is done while the fragment is
       // detached.
       Activity activity = getActivity();
       if (activity == null) {
           return;
       }
       if(show){
           ((BaseLocaleActivity) activity).showProgressBar();
       }
       else{
           ((BaseLocaleActivity) activity).hideProgressBar();
       }
    }

    /**
     * Field errors from the response's JSON errors object are placed under the matching inputs; a
     * popup with the response message is shown when none of the keys match or when there is no
     * errors object.
     */
    private void showSignUpResponseError(final CreateAccountResponse result, final Exception exception) {
        List<String> errorField = new ArrayList<>();
        errorField.add(FIELD_EMAIL);
        errorField.add("phone");
        errorField.add("dob");
        errorField.add(FIELD_FIRST_NAME);
        errorField.add(FIELD_LAST_NAME);

        if (getActivity() != null && result.getErrors() != null
                && !result.getErrors().isJsonNull() && result.getErrors().isJsonObject()
                && !result.getErrors().getAsJsonObject().isJsonNull()
                && !result.getErrors().getAsJsonObject().keySet().isEmpty()) {
            JsonObject data = result.getErrors().getAsJsonObject();
            boolean isOtherReason = false;

            // For each known key the first message of its array is shown, so
            // {"email":["a","b"],"other":["c"]} shows "a" under email, ignores "other" and opens
            // no popup.
            for (String key : data.keySet()) {
                JsonArray errorArrays = data.getAsJsonArray(key);
                Timber.d("showSignUpResponseError key set containsAll - " + key + " is  " + errorField.contains(key));
                if (errorArrays.isJsonArray() && errorField.contains(key)) {
                    setErrorField(key,errorArrays.getAsJsonArray().get(0).getAsString());

                    isOtherReason = true;
                }
            }
            // isOtherReason is set once any field error was shown; when it stays false the message
            // goes to a popup instead.
            if (!isOtherReason) {
                showSignUpErrorPopUp(result.getMessage());
            }
        } else if (getActivity() != null &&  result.getMessage() != null) {
            showSignUpErrorPopUp(result.getMessage());
        } else {
            // Without an errors object or a message, the popup text comes from the exception
            // through showError.
            showError(exception);
        }


    }

    /**
     * Shows the message in a dialog with a single OK button, titled with the sign-up error title.
     */
    private void showSignUpErrorPopUp(final String message) {
        // alert dialog fragment
        IkeaDialogFragment mIkeaDialogFragment = IkeaDialogFragment.newInstance(
                getString(R.string.ok),
                "",
                getString(R.string.signup_error_title),
                message);
        mIkeaDialogFragment.showPopup(getFragmentManager(), getString(R.string.signup_error_title));
    }

    /**
     * The popup text comes from UiUtil.getErrorMsg with code "500" and the exception; nothing is
     * shown while the fragment is detached.
     */
    private void showError(final Exception exception) {
        if (getActivity() != null ) {
            showSignUpErrorPopUp(UiUtil.getErrorMsg("500", exception,
                    getActivity()));
        }
    }

    /**
     * The phone error is kept while isNumberFamilyCheck is set, so the family check's 422 message
     * survives a submit and validateFields can act on it.
     */
    private void getFieldDataAndResetErrors() {
        readInputData();
        if(Boolean.FALSE.equals(isNumberFamilyCheck))
            removeTextError(binding.tvErrorPhoneNum);
        removeTextError(binding.tvErrorFirstName);
        removeTextError(binding.tvErrorLastName);
        removeTextError(binding.tvErrorEmail);
        removeTextError(binding.tvErrorDob);
        removeTextError(binding.tvErrorNationality);
        removeTextError(binding.tvErrorLivingSituation);
        removeTextError(binding.tvErrorAddress);
        removeTextError(binding.textViewErrorPassword);
    }

    /**
     * Copies the trimmed form values into mSignUpData; the phone comes from getThisPhoneNumber, so
     * it is the prefilled number when one exists.
     */
    private void readInputData() {
        mSignUpData.setFirstName(binding.etFirstName.getText().toString().trim());
        mSignUpData.setLastName(binding.etLastName.getText().toString().trim());
        mSignUpData.setUserEmail(binding.etEmail.getText().toString().trim());
        mSignUpData.setPassword(binding.etPassword.getText().toString().trim());
        mSignUpData.setMobileNumber(getThisPhoneNumber());
        mSignUpData.setCaptcha("");

    }


    /**
     * Prefills the phone number and sets the visibility of the configured sign up fields
     */
    private void initInputFields() {

        // A length filter equal to the prefilled number's length keeps it from being extended.
        if (!TextUtils.isEmpty(phoneNumber)) {
            binding.etPhoneNumber.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(phoneNumber.length())
            });
            binding.etPhoneNumber.setText(phoneNumber);
        }

        // Each configured field is shown when mandatory and hidden otherwise; null or unknown
        // field names are skipped, and fields not listed keep their layout visibility.
        List<UserInputFields> signUpFields = AppConfigManager.getInstance().getSignUpFields();
        if (signUpFields != null) {
            for (UserInputFields userInputFields : signUpFields) {
                String fieldName = userInputFields.getFieldName();

                if (fieldName == null) {
                    continue;
                }

                if (fieldName.equalsIgnoreCase(FIELD_FIRST_NAME)) {
                    binding.etFirstName.setVisibility(userInputFields.isMandatory() ? View.VISIBLE : View.GONE);
                } else if (fieldName.equalsIgnoreCase(FIELD_LAST_NAME)) {
                    binding.etLastName.setVisibility(userInputFields.isMandatory() ? View.VISIBLE : View.GONE);
                } else if (fieldName.equalsIgnoreCase(FIELD_EMAIL)) {
                    binding.etEmail.setVisibility(userInputFields.isMandatory() ? View.VISIBLE : View.GONE);
                } else if (fieldName.equalsIgnoreCase(FIELD_MOBILE_NUMBER)) {
                    binding.etPhoneNumber.setVisibility(userInputFields.isMandatory() ? View.VISIBLE : View.GONE);

                } else if (fieldName.equalsIgnoreCase(FIELD_PASSWORD)) {
                    binding.etPassword.setVisibility(userInputFields.isMandatory() ? View.VISIBLE : View.GONE);

                }
            }
        }

    }

    /**
     * Builds the signed-in User from the response ids and the submitted form values, saves it,
     * starts follow-up syncs and then ends the flow.
     */
    private void saveUser(final CreateAccountResponse.ResponseData responseData) {
        String token = responseData.getToken();
        String userUid = responseData.getUserIrwId();
        String userId = responseData.getUserToken();


        // Profile properties for CleverTapManager are taken from the submitted form, not from the
        // response.
        HashMap map = new HashMap<>();
        map.put("email", mSignUpData.getUserEmail());
        map.put("firstName", mSignUpData.getFirstName());
        map.put("lastName", mSignUpData.getLastName());
        map.put("Name", mSignUpData.getFirstName() + " " + mSignUpData.getLastName());
        CleverTapManager.sendOnloginProperties(map);


        try {
            User user = SsoService
                    .getInstance()
                    .signInDataToUserItem(token, mSignUpData.getMobileNumber(), userUid, userId,
                            mSignUpData.getUserEmail(), mSignUpData.getFirstName(), mSignUpData.getLastName());

            // An IOException from building or saving the user skips the remaining steps, so no
            // toast is shown and the flow does not end.
            SsoService.getInstance().saveUser(user);

            // adobe analytics - login event
            AdobeEventLogger.pushLoginEvent(user, "1.7.1", "sign_up");


            // Galdalio
            GaldalioCallManager manager = new GaldalioCallManager();
            manager.updateCustomerPersonalData();
            // The thank-you toast is shown before the listener call so it is already on screen
            // when the host moves on or finishes.
            ShoppingListSyncService.getInstance().startLoginSyncService(false);

            /*
             * show toast message
             * before executing the mInteractionListener or finish()
             */
            UiUtil.showCustomToast(String.format(getString(R.string.generic_thank_you_for_signing_up_message),
                    mSignUpData.getFirstName()), getActivity());


            // Without a listener the activity returns RESULT_OK and finishes.
            if (mInteractionListener != null) {
                mInteractionListener.onCreateAccountSuccess();
            } else {
                requireActivity().setResult(Activity.RESULT_OK);
                requireActivity().finish();
            }

        } catch (IOException e) {
            Timber.e(e, "Save user data failed");
        }
    }

    /**
     * Reads the current form into mSignUpData before parcelling it, so restoration refills the
     * fields and keeps the request id and in-progress flag.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        readInputData();

        outState.putParcelable(SIGN_UP_DATA, mSignUpData);

        // The family section state is only saved when sign-up checkboxes are supported; otherwise
        // restoration posts false.
        if (AppConfigManager.getInstance().isSignUpCheckBoxSupported()) {
            outState.putBoolean(CHECKBOX_STATE_KEY,
                    binding.joinFamilyLayout.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Clears the text as well as hiding the view, so a later setVisibility(VISIBLE) will not show
     * an old message.
     */
    private void removeTextError(final TextView textView) {
        textView.setText("");
        textView.setVisibility(View.GONE);
    }

    /**
     * Drops the credentials client with the view; it is only created again on a first creation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCredentialsClient != null) {
            mCredentialsClient = null;
        }
    }

    /**
     * Launches the Google account hint picker with a cancel button; the chosen credential is
     * handled by hintIntentResultLauncher.
     */
    private void showAccountHintDialog() {
        if (!sIsGoogleAccountHintDisabled && (mCredentialsClient != null)) {
            HintRequest hintRequest = new HintRequest.Builder()
                    .setHintPickerConfig(new CredentialPickerConfig.Builder()
                            .setShowCancelButton(true)
                            .build())
                    .setAccountTypes(IdentityProviders.GOOGLE)
                    .build();
            PendingIntent hintPickerIntent = mCredentialsClient.getHintPickerIntent(hintRequest);
            IntentSenderRequest request = new IntentSenderRequest.Builder(hintPickerIntent.getIntentSender()).build();
            hintIntentResultLauncher.launch(request);
        }
    }

    /**
     * The first observer applies isShowFamilyView to the section, drawable, button text and terms
     * link, hiding the keyboard first.
     */
    private void initFamilyViewObserver() {

        isShowFamilyView.observe(this.getViewLifecycleOwner(),
                isShowFamilyView -> {
                    if (requireActivity().getCurrentFocus() != null)
                        UiUtil.hideKeyBoard(requireActivity(), requireActivity().getCurrentFocus());
                    binding.joinFamilyLayout.setVisibility(isShowFamilyView ? View.VISIBLE : View.GONE);
                    int  drawableResId = isShowFamilyView ? com.selravik.alfuttaim.store.R.drawable.ic_check_selected :
                            com.selravik.alfuttaim.store.R.drawable.ic_check_unselected;
                    binding.tvJoinFamily.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId,
                            0, 0, 0);
                    binding.btnCreateJoin.setText(getString(isShowFamilyView ? R.string.join_ikea_family
                            : R.string.create_profile));
                    binding.tvTerms.setVisibility(isShowFamilyView ? View.VISIBLE : View.GONE);

                });
        // False forces the family section closed without changing isShowFamilyView; true makes
        // tvJoinFamily visible only when the current phone text is a valid mobile.
        isShowFamilyButton.observe(this.getViewLifecycleOwner(),
                isShowFamilyButton -> {
                    if (Boolean.FALSE.equals(isShowFamilyButton)) {
                        binding.joinFamilyLayout.setVisibility(View.GONE);
                        binding.tvJoinFamily.setCompoundDrawablesRelativeWithIntrinsicBounds(com.selravik.alfuttaim.store.R.drawable.ic_check_unselected
                                , 0, 0, 0);
                        binding.btnCreateJoin.setText(getString(R.string.create_profile));
                        binding.tvTerms.setVisibility(View.GONE);
                    }
                    binding.tvJoinFamily.setVisibility(((isShowFamilyButton) &&
                            ValidateUtils.isValidMobile(binding.etPhoneNumber.getText().toString().trim()))
                            ? View.VISIBLE : View.GONE);

                });
    }

    /**
     * The validation is checked and set the visibility of the views.
     */
    private boolean validateFields() {
        // Every check is computed and shown at once rather than stopping at the first failure, so
        // the user sees all problems together.
        boolean emptyPhone = ValidateUtils.isEmptyMobile(binding.etPhoneNumber.getText().toString().trim());
        boolean invalidMobile = !ValidateUtils.isValidMobile(binding.etPhoneNumber.getText().toString().trim());
        boolean nameEmpty = TextUtils.isEmpty(binding.etFirstName.getText().toString().trim());
        boolean lastNameEmpty = TextUtils.isEmpty(binding.etLastName.getText().toString().trim());
        boolean isNumericName = ValidateUtils.isNumeric(binding.etFirstName.getText().toString().trim());
        boolean isNumericLastName = ValidateUtils.isNumeric(binding.etLastName.getText().toString().trim());
        boolean emailEmpty = TextUtils.isEmpty(binding.etEmail.getText().toString().trim());
        boolean invalidEmail = !ValidateUtils.isValidEmail(binding.etEmail.getText().toString().trim());
        boolean passwordEmpty = TextUtils.isEmpty(binding.etPassword.getText().toString().trim());


        // A 422 flag whose message has already been cleared is dropped here and the phone messages
        // are skipped; if the message is still visible the flag stays and the result is false.
        if(isNumberFamilyCheck && binding.tvErrorPhoneNum.getVisibility() == View.GONE){
            isNumberFamilyCheck=false;
        }else if (emptyPhone) {
            binding.tvErrorPhoneNum.setText(getString(R.string.mobile_is_required));
            binding.tvErrorPhoneNum.setVisibility(View.VISIBLE);

        } else if (invalidMobile) {
            binding.tvErrorPhoneNum.setText(getString(R.string.enter_valid_mobile_number));
            binding.tvErrorPhoneNum.setVisibility(View.VISIBLE);

        }
        if (nameEmpty) {
            binding.tvErrorFirstName.setText(getString(R.string.first_name_required));
            binding.tvErrorFirstName.setVisibility(View.VISIBLE);

        } else if(isNumericName) {
            binding.tvErrorFirstName.setText(getString(R.string.your_fist_name_does_not_accept_only_numeric));
            binding.tvErrorFirstName.setVisibility(View.VISIBLE);
        }
        if (lastNameEmpty) {
            binding.tvErrorLastName.setText(getString(R.string.last_name_required));
            binding.tvErrorLastName.setVisibility(View.VISIBLE);
        } else if (isNumericLastName) {
            binding.tvErrorLastName.setText(getString(R.string.your_last_name_does_not_accept_only_numeric));
            binding.tvErrorLastName.setVisibility(View.VISIBLE);
        }
        if (emailEmpty) {
            binding.tvErrorEmail.setText(getString(R.string.email_required));
            binding.tvErrorEmail.setVisibility(View.VISIBLE);
        }else if(invalidEmail){
            binding.tvErrorEmail.setText(getString(R.string.enter_valid_email));
            binding.tvErrorEmail.setVisibility(View.VISIBLE);
        }


        // An empty password shows the required text, which the format check below replaces when
        // the format is not accepted; passwordValidate then rewrites the error view through
        // ErrorViewUtils.
        if (passwordEmpty) {

            binding.textViewErrorPassword.setVisibility(View.VISIBLE);
            binding.textViewErrorPassword.setText(getString(R.string.password_is_required));
        }

        if (!passwordCorrectFormat) {

            binding.textViewErrorPassword.setVisibility(View.VISIBLE);
            binding.textViewErrorPassword.setText(getString(R.string.password_empty));
            passwordValidate();
        }

        // True only when no check failed, including the 422 flag and the password format.
        return !(isNumberFamilyCheck || emptyPhone|| invalidMobile || nameEmpty || isNumericName || lastNameEmpty || isNumericLastName
                || emailEmpty || invalidEmail || passwordEmpty || !passwordCorrectFormat);
    }

    /**
     * Marks every missing family field and then runs validateFields, so basic and family errors
     * appear together; the result is false if either part fails.
     */
    private boolean validateFamilyFields() {
        boolean dobEmpty = TextUtils.isEmpty(binding.tvDob.getText().toString().trim());
        boolean nationalityEmpty = TextUtils.isEmpty(binding.tvNationality.getText().toString().trim());
        boolean livingSituationEmpty = selectedLivingSituation==null;
        boolean addressEmpty = selectedSearchAddressItem==null;

        if (dobEmpty) {
            binding.tvErrorDob.setText(getString(R.string.dob_is_required));
            binding.tvErrorDob.setVisibility(View.VISIBLE);
        }
        if (nationalityEmpty) {
            binding.tvErrorNationality.setText(getString(R.string.nationality_is_required));
            binding.tvErrorNationality.setVisibility(View.VISIBLE);
        }
        if(livingSituationEmpty){
            binding.tvErrorLivingSituation.setText(getString(R.string.living_situation_is_required));
            binding.tvErrorLivingSituation.setVisibility(View.VISIBLE);
        }
        if (addressEmpty) {
            binding.tvErrorAddress.setText(getString(R.string.address_is_required));
            binding.tvErrorAddress.setVisibility(View.VISIBLE);
        }

        return !(!validateFields() ||  dobEmpty || nationalityEmpty || livingSituationEmpty || addressEmpty);
    }

    /**
     * Each opt-in flag drives only its checkbox drawable; the values themselves are read in
     * attemptCreateAccount.
     */
    private void initCommunicationObserver() {

        isNeedSmsCommunication.observe(this.getViewLifecycleOwner(),
                isShowSmsCommunication -> {
                    int drawableResId = isShowSmsCommunication ? com.selravik.alfuttaim.store.R.drawable.ic_check_selected
                            : com.selravik.alfuttaim.store.R.drawable.ic_check_unselected;
                    binding.tvSms.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0);
                });
        isNeedMailCommunication.observe(this.getViewLifecycleOwner(),
                isShowMailCommunication -> {
                    int drawableResId = isShowMailCommunication ? com.selravik.alfuttaim.store.R.drawable.ic_check_selected
                            : com.selravik.alfuttaim.store.R.drawable.ic_check_unselected;
                    binding.tvEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0);
                });
    }

    /**
     * Shows the message under the named field and scrolls there; keys other than email, phone,
     * dob, first and last name are ignored.
     */
    private void setErrorField(String fieldName, String message) {

        if (fieldName.equalsIgnoreCase(FIELD_EMAIL)) {
            binding.tvErrorEmail.setText(message);
            binding.tvErrorEmail.setVisibility(View.VISIBLE);
            // Scroll target is the grandparent's top plus the field's own top, for example 400
            // plus 24 gives 424; it assumes the field sits two levels below the scroll content.
            int scrollPosition =((View) binding.etEmail.getParent().getParent()).getTop() + binding.etEmail.getTop();
            binding.nestedScrollView.smoothScrollTo(0,scrollPosition);
        } else if (fieldName.equalsIgnoreCase("phone")) {
            binding.tvErrorPhoneNum.setText(message);
            binding.tvErrorPhoneNum.setVisibility(View.VISIBLE);
            int scrollPosition =((View) binding.etPhoneNumber.getParent().getParent()).getTop() + binding.etPhoneNumber.getTop();
            binding.nestedScrollView.smoothScrollTo(0,scrollPosition);
        }else if (fieldName.equalsIgnoreCase("dob")) {
            binding.tvErrorDob.setText(message);
            binding.tvErrorDob.setVisibility(View.VISIBLE);
            int scrollPosition =((View) binding.tvDob.getParent().getParent()).getTop() + binding.tvDob.getTop();
            binding.nestedScrollView.smoothScrollTo(0,scrollPosition);
        } else if (fieldName.equalsIgnoreCase(FIELD_FIRST_NAME)) {
            binding.tvErrorFirstName.setText(message);
            binding.tvErrorFirstName.setVisibility(View.VISIBLE);
            int scrollPosition =((View) binding.etFirstName.getParent().getParent()).getTop() + binding.etFirstName.getTop();
            binding.nestedScrollView.smoothScrollTo(0,scrollPosition);
        }else if (fieldName.equalsIgnoreCase(FIELD_LAST_NAME)) {
            binding.tvErrorLastName.setText(message);
            binding.tvErrorLastName.setVisibility(View.VISIBLE);
            int scrollPosition =((View) binding.etLastName.getParent().getParent()).getTop() + binding.etLastName.getTop();
            binding.nestedScrollView.smoothScrollTo(0,scrollPosition);
        }


    }

    /**
     * Clearing the phone text makes the watcher put the prefix back, since empty text does not
     * start with "+971"; the errors are then reset from the cleared form.
     */
    private void clearFamilyData(){
        clearAndHideFamilyView();
        binding.etPhoneNumber.getText().clear();
        isShowFamilyButton.postValue(false);
        getFieldDataAndResetErrors();
    }
    /**
     * Resets the family inputs and selections and hides both the section and the family option,
     * which also clears their errors.
     */
    private void clearAndHideFamilyView(){
        isShowFamilyView.postValue(false);
        binding.tvDob.setText("");
        binding.tvNationality.setText("");
        binding.tvLivingSituation.setText("");
        binding.tvAddress.setText("");
        selectedLivingSituation = null;
        selectedSearchAddressItem = null;
        binding.joinFamilyLayout.setVisibility(View.GONE);
        binding.tvJoinFamily.setVisibility(View.GONE);
        binding.tvJoinFamily.setCompoundDrawablesRelativeWithIntrinsicBounds(com.selravik.alfuttaim.store.R.drawable.ic_check_unselected
                , 0, 0, 0);
        binding.btnCreateJoin.setText(getString(R.string.create_profile));
        binding.tvTerms.setVisibility(View.GONE);
        removeTextError(binding.tvErrorDob);
        removeTextError(binding.tvErrorNationality);
        removeTextError(binding.tvErrorLivingSituation);
        removeTextError(binding.tvErrorAddress);
    }

    /**
     * Clears focus from every text field after a dialog choice; the focus listeners run, so
     * leaving the phone field can start a family check.
     */
    private void fieldsClearFocus() {
        binding.etPhoneNumber.clearFocus();
        binding.etFirstName.clearFocus();
        binding.etLastName.clearFocus();
        binding.etEmail.clearFocus();
        binding.etPassword.clearFocus();
    }

    /**
     * Clears the bag id and guest session; both sign-up callbacks call this on success and failure
     * alike.
     */
    private void reset() {
        UserService.getInstance().resetBagId();
        UserService.getInstance().resetGuestSession();
    }

}
