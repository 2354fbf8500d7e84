/*
 * Drives the user-details step of checkout: it holds a delivery form and an optional billing form,
 * fills the delivery form from the user's profile, and submits both addresses to the checkout
 * network service. On creation it observes the commerce config with no lifecycle owner. Each
 * config pushes field length rules into both forms and, when a geocode key is present, looks up
 * the city and map bounds for the checkout postal code. The view calls validateInputFields as text
 * changes, which keeps the register button state current. onRegisterDetailsClicked sends the
 * addresses; on success it stores the sales order and enables the next category, and on failure it
 * routes errors to the forms or to error LiveData. onCleared disposes both requests and removes
 * the config observer.
 */
package com.selravik.kompis.mcommerce.checkout.viewmodel;

import android.app.Application;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.model.LatLngBounds;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.location.geocode.network.GoogleGeocodeNetworkService;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.ActiveCheckout;
import com.selravik.kompis.mcommerce.checkout.CheckoutUtil;
import com.selravik.kompis.mcommerce.checkout.DeliveryAddressError;
import com.selravik.kompis.mcommerce.checkout.network.MCommCheckoutNetworkService;
import com.selravik.kompis.mcommerce.checkout.network.MCommCheckoutNetworkService.DeliveryAddress;
import com.selravik.kompis.mcommerce.config.MComConfigRepository;
import com.selravik.kompis.mcommerce.db.MComConfigHolder;
import com.selravik.kompis.mcommerce.deliveryprice.CheckoutError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

public class UserDetailsViewModel extends CheckoutCategoryViewModel {

    /**
     * Backs the register button's enabled state. Only validateInputFields writes it.
     */
    private final ObservableBoolean mValidInput = new ObservableBoolean(false);
    private final ObservableBoolean mShowProgress = new ObservableBoolean(false);
    /**
     * Kept as a field so onCleared can remove the same instance. A fresh method reference there
     * would be a different object and would not match.
     */
    private final Observer<MComConfigHolder> mConfigObserver = this::updateConfig;
    private final UserDetailsInputFieldsViewModel mDeliveryModel = new UserDetailsInputFieldsViewModel();
    private final BillingAddressInputFieldsViewModel mBillingAddressModel = new BillingAddressInputFieldsViewModel();

    private final @Nullable String mPrivacyPolicyUrl;
    private final ObservableBoolean mShowBillingAddress = new ObservableBoolean(false);
    private final LiveData<MComConfigHolder> mMComConfigLiveData;

    private Disposable mDisposable;
    private Disposable mGetCityDisposable;
    /**
     * Filled from the geocode result. It stays null until a lookup succeeds.
     */
    private LatLngBounds mPostalCodeBounds;
    /**
     * Fixed for the life of the view model. The delivery address always uses this value, not the
     * form's postalCode text.
     */
    private final String mPostalCode;
    private final CheckoutCategoryViewModel mNextCategoryViewModel;

    /**
     * Private, so instances come only from Factory. Names are trimmed, with null first replaced by
     * "". Email and phone are copied as they are. Address and city are copied from the profile
     * only when its postal code matches the checkout one, according to
     * CheckoutUtil.isPostalCodeEqual. This keeps a saved address for another area out of the form.
     */
    private UserDetailsViewModel(final @NonNull Application application, final @NonNull String postalCode,
                                 final @NonNull CheckoutCategoryViewModel nextCategoryViewModel) {
        super(application);
        mPostalCode = postalCode;
        mNextCategoryViewModel = nextCategoryViewModel;
        final User user = UserService.getInstance().getUser();
        mDeliveryModel.postalCode.set(mPostalCode);
        mDeliveryModel.email.set(user.getEmail());
        mDeliveryModel.phone.set(user.getMobileNumber());
        mDeliveryModel.firstName.set(JavaUtil.safeValue(user.getFirstName(), "").trim());
        mDeliveryModel.surname.set(JavaUtil.safeValue(user.getLastName(), "").trim());
        String userPostalCode = user.getPostalCode();
        boolean isPostalCodeEqual = CheckoutUtil.isPostalCodeEqual(mPostalCode, userPostalCode);
        Timber.log(-1, "Compare postal code: %s, %s, result: %b", mPostalCode, userPostalCode, isPostalCodeEqual);
        if (isPostalCodeEqual) {
            mDeliveryModel.address.set(user.getAddress());
            mDeliveryModel.city.set(user.getCity());
        }
        mPrivacyPolicyUrl = AppConfigManager.getInstance().getInformationUrl("PrivacyPolicy");
        mMComConfigLiveData = MComConfigRepository.getInstance().getConfig(getApplication().getApplicationContext());
        // Registered last: observeForever can deliver an existing config at once, and updateConfig
        // needs mPostalCode and both forms to be ready. With no lifecycle owner, only the
        // removeObserver in onCleared stops these calls.
        mMComConfigLiveData.observeForever(mConfigObserver);
    }

    /**
     * Null or empty input becomes "". Validation then runs again so the register button reflects
     * the new address.
     */
    public void setDeliveryAddress(final CharSequence address) {
        String addressText = TextUtils.isEmpty(address) ? "" : address.toString();
        mDeliveryModel.address.set(addressText);
        validateInputFields(null);
    }

    /**
     * A null config is ignored. The length rules reach both forms before any city lookup starts.
     * Without a city key the lookup is skipped, and any bounds from an earlier lookup are kept.
     */
    private void updateConfig(final @Nullable MComConfigHolder config) {
        if (config == null) {
            return;
        }
        final String cityKey = config.getGoogleGeocodeCityKey();
        Timber.d("Got mCom config: %s", config);
        mDeliveryModel.updateFieldConfigRules(config.getUserDetailFields());
        mBillingAddressModel.updateFieldConfigRules(config.getUserDetailFields());

        if (TextUtils.isEmpty(cityKey)) {
            return;
        }

        // An earlier lookup is disposed, so only the latest config's result can write the city and
        // bounds.
        if (mGetCityDisposable != null) {
            mGetCityDisposable.dispose();
        }
        // No schedulers are set here, unlike in the submit call, so the callbacks run on whatever
        // thread getCityFromPostalCode emits on.
        mGetCityDisposable = GoogleGeocodeNetworkService.getInstance()
                .getCityFromPostalCode(mPostalCode, cityKey)
                .subscribe(data -> {
                    // The looked-up city is used only when the field is empty, so a city from the
                    // profile or typed by the user is never replaced. The bounds are stored either
                    // way.
                    boolean updateCityName = TextUtils.isEmpty(mDeliveryModel.city.get());
                    Timber.log(-1, "Got city: %s, update: %b", data, updateCityName);
                    if (updateCityName) {
                        mDeliveryModel.city.set(data.cityName);
                    }
                    mPostalCodeBounds = data.bounds;
                }, throwable -> {
                    Timber.d(throwable, "Unable to get city name");
                    final String profilePostalCode = UserService.getInstance().getUser().getPostalCode();
                    boolean isEqual = CheckoutUtil.isPostalCodeEqual(mPostalCode, profilePostalCode);
                    //User might have changed the postal code, do not insert wrong city name
                    if (TextUtils.isEmpty(mDeliveryModel.city.get()) && isEqual) {
                        String cityName = UserService.getInstance().getUser().getCity();
                        Timber.log(-1, "Update city from profile: %s", cityName);
                        mDeliveryModel.city.set(cityName);
                    }
                });
    }

    /**
     * The validity checks only log; the request goes out regardless.
     */
    public void onRegisterDetailsClicked(final View view) {
        final boolean addBilling = isShowBillingAddress().get();
        Timber.d("onRegisterDetailsClicked, addBilling: %b", addBilling);

        final DeliveryAddress delivery = getDeliveryAddress();
        if (!delivery.isValid()) {
            Timber.e("Clicked on register without valid data, should not be possible");
        }

        // Stays null while the billing form is hidden. Unlike delivery, billing takes its own
        // form's postal code and always includes businessName, whatever its toggle shows.
        DeliveryAddress billingAddress = null;
        if (addBilling) {
            final String firstName = mBillingAddressModel.firstName.get();
            final String surname = mBillingAddressModel.surname.get();
            final String postalCode = mBillingAddressModel.postalCode.get();
            final String address = mBillingAddressModel.address.get();
            final String city = mBillingAddressModel.city.get();
            final String email = mBillingAddressModel.email.get();
            final String mobile = mBillingAddressModel.phone.get();
            final String businessName = mBillingAddressModel.businessName.get();
            if (!DeliveryAddress.hasValidInput(firstName, surname, address, city, email, mobile, postalCode)) {
                Timber.e("Clicked on register without valid billing data, should not be possible");
            }
            billingAddress = new DeliveryAddress(firstName, surname, address, postalCode, city, email, mobile,
                    businessName);
        }
        // Disposing an earlier submit means only the latest request's callbacks run.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        // Cleared before sending because setErrors only overwrites the fields it names. Without
        // this, messages from an earlier failure would stay visible.
        mDeliveryModel.clearErrors();
        mBillingAddressModel.clearErrors();

        // The network work runs on the io scheduler and results arrive on the main thread.
        // Progress turns on at subscribe, and doFinally turns it off on success, error or
        // disposal. Errors go to handlePutDeliveryAddressError with isSilentOnError false, so the
        // user sees them.
        mDisposable = MCommCheckoutNetworkService.getInstance().putDeliveryAddress(delivery, billingAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mShowProgress.set(true))
                .doFinally(() -> {
                    Timber.d("doFinally, stop progress");
                    mShowProgress.set(false);
                })
                .subscribe(salesOrderHolder -> {
                    Timber.d("Callback from put delivery address");
                    ActiveCheckout.getInstance().setSalesOrderHolder(salesOrderHolder);
                    goToNextStep();
                }, error -> handlePutDeliveryAddressError(error, false));
    }

    /**
     * Uses mPostalCode rather than the form's postal code. businessName is null unless the
     * business name toggle is on.
     */
    public @NonNull DeliveryAddress getDeliveryAddress() {
        final String firstName = mDeliveryModel.firstName.get();
        final String surname = mDeliveryModel.surname.get();
        final String address = mDeliveryModel.address.get();
        final String city = mDeliveryModel.city.get();
        final String email = mDeliveryModel.email.get();
        final String mobile = mDeliveryModel.phone.get();
        final String businessName = mDeliveryModel.isShowBusinessName().get()
                ? mDeliveryModel.businessName.get() : null;

        return new DeliveryAddress(firstName, surname, address, mPostalCode, city, email, mobile,
                businessName);
    }

    /**
     * Does nothing when no privacy policy URL is configured.
     */
    public void onPrivacyPolicyClicked(final View view) {
        if (!StringUtil.isEmpty(mPrivacyPolicyUrl)) {
            ChromeCustomTabsHelper.openUrl(view.getContext(), mPrivacyPolicyUrl);
        }
    }

    /**
     * Returns null when there is no URL, so the view gets no link text.
     */
    public @Nullable Spanned getPrivacyPolicyText() {
        if (!StringUtil.isEmpty(mPrivacyPolicyUrl)) {
            return Html.fromHtml(getApplication().getString(R.string.read_our_privacy_policy));
        } else {
            Timber.e("Unable to show privacy policy text, no url exists");
            return null;
        }
    }

    /**
     * Without removeObserver, the forever observer would keep this view model reachable and keep
     * receiving configs after it is cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        Timber.d("onCleared");
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mGetCityDisposable != null) {
            mGetCityDisposable.dispose();
        }
        mMComConfigLiveData.removeObserver(mConfigObserver);
    }

    /**
     * The Editable argument is ignored; it only lets the method be bound as a text-change
     * callback. Billing counts as valid while it is hidden. For example, with valid delivery
     * fields and an empty billing form, the result is true while billing is hidden and false once
     * it is shown.
     */
    public void validateInputFields(final @Nullable Editable editable) {
        final boolean validDelivery = mDeliveryModel.hasValidInputFields();
        final boolean validBilling = !isShowBillingAddress().get() || mBillingAddressModel.hasValidInputFields();
        mValidInput.set(validDelivery && validBilling);
    }

    @UiThread
    public ObservableBoolean isRegisterDetailsButtonEnabled() {
        return mValidInput;
    }

    public ObservableBoolean isShowProgress() {
        return mShowProgress;
    }

    public LatLngBounds getCityBounds() {
        return mPostalCodeBounds;
    }

    @Override
    public int getCategoryTitle() {
        return R.string.user_details_title;
    }

    /**
     * Validation has to run again because billing validity only counts while the billing form is
     * shown.
     */
    public void onToggleBillingAddress(final View view) {
        mShowBillingAddress.set(!mShowBillingAddress.get());
        validateInputFields(null);
    }

    public UserDetailsInputFieldsViewModel getDeliveryAddressModel() {
        return mDeliveryModel;
    }

    public UserDetailsInputFieldsViewModel getBillingAddressModel() {
        return mBillingAddressModel;
    }

    public ObservableBoolean isShowBillingAddress() {
        return mShowBillingAddress;
    }

    /**
     * Enables the next category when there is one, then marks this step completed through the
     * inherited mIsCompleted.
     */
    public void goToNextStep() {
        if (mNextCategoryViewModel != null) {
            mNextCategoryViewModel.setEnabled(true);
        }
        mIsCompleted.set(true);
    }

    /**
     * The step is first marked not completed. An error that is not a DeliveryAddressError gives a
     * generic recoverable error, or nothing when silent. Otherwise, when not silent, a fatal error
     * goes to ActiveCheckout, field errors go to the two forms, and anything else becomes a
     * recoverable error. When silent, only the field errors are applied. For example, a non-fatal
     * error listing only a billing email problem sets billingAddressModel.emailError and passes an
     * empty list to the delivery form.
     */
    public void handlePutDeliveryAddressError(final @NonNull Throwable error, final boolean isSilentOnError) {
        mIsCompleted.set(false);
        Timber.w(error, "Something went wrong for putDeliveryAddress, isSilentOnError: %b",
                isSilentOnError);
        if (!(error instanceof DeliveryAddressError)) {
            Timber.w("Unhandled error");
            if (!isSilentOnError) {
                mRecoverableError.setValue(new CheckoutError(null));
            }
            return;
        }

        DeliveryAddressError deliveryAddressError = (DeliveryAddressError) error;

        final List<DeliveryAddressError.InputFieldError> deliveryInputFieldErrors =
                deliveryAddressError.getDeliveryInputFieldErrors();
        final List<DeliveryAddressError.InputFieldError> billingInputFieldErrors =
                deliveryAddressError.getBillingInputFieldErrors();
        if (!isSilentOnError) {
            if (deliveryAddressError.isFatalError()) {
                ActiveCheckout.getInstance().setFatalError(new CheckoutError(null));
            } else if (!deliveryInputFieldErrors.isEmpty() || !billingInputFieldErrors.isEmpty()) {
                mDeliveryModel.setErrors(deliveryInputFieldErrors);
                mBillingAddressModel.setErrors(billingInputFieldErrors);
            } else {
                mRecoverableError.setValue(new CheckoutError(null));
            }
        } else {
            mDeliveryModel.setErrors(deliveryInputFieldErrors);
            mBillingAddressModel.setErrors(billingInputFieldErrors);
        }
    }

    // Boilerplate code so we can send in required parameters
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application mApplication;
        private final String mPostalCode;
        private final CheckoutCategoryViewModel mNextCategory;

        public Factory(final @NonNull Application application, final @NonNull String postalCode,
                       final @NonNull CheckoutCategoryViewModel nextCategory) {
            mApplication = application;
            mPostalCode = postalCode;
            mNextCategory = nextCategory;
        }

        /**
         * modelClass is ignored, so the unchecked cast holds only when UserDetailsViewModel or one
         * of its supertypes is requested.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(final @NonNull Class<T> modelClass) {
            //noinspection unchecked,CastToConcreteClass
            return (T) new UserDetailsViewModel(mApplication, mPostalCode, mNextCategory);
        }
    }
}
