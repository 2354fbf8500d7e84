/*
 * Backs a postal-code entry screen through data binding, with observable fields for error text,
 * end icon, progress, button state and a help link. calculateDeliveryPrice trims the code, checks
 * it against an optional pattern, then requests a delivery price over the network. Success stores
 * the price holder, a valid flag and the postal code in DeliveryPriceRepository and signals the
 * fragment to dismiss. Failure clears the holder, marks the price invalid and shows an error, with
 * a bold red tappable support number appended when one is set. The host supplies pattern, support
 * number, location state and help data through setters, and at most one request is kept: the
 * previous one is disposed when a new one starts and in onCleared.
 */
package com.selravik.kompis.mcommerce.deliveryprice.viewmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.network.MCommCheckoutNetworkService;
import com.selravik.kompis.mcommerce.db.PostalCodeHelp;
import com.selravik.kompis.mcommerce.deliveryprice.CheckoutError;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryPriceHolder;
import com.selravik.kompis.mcommerce.deliveryprice.providers.DeliveryPriceRepository;

import io.reactivex.disposables.Disposable;

import java.util.regex.Pattern;

import timber.log.Timber;

public class PostalCodeViewModel extends ViewModel {

    public final ObservableField<String> postalCodeText = new ObservableField<>();
    public final ObservableField<String> postalCodeHelpText = new ObservableField<>();

    /**
     * Replaced with a new SpannableString on every change rather than mutated, so bound views are
     * notified through set.
     */
    private final ObservableField<SpannableString> mErrorText = new ObservableField<>(new SpannableString(""));
    /**
     * Drawable resource for the end icon: cross while text is present, GPS when the field is empty
     * and location is enabled.
     */
    private final ObservableInt mDrawableEnd = new ObservableInt(R.drawable.ic_gps_fixed);
    private final MutableLiveData<Boolean> mDismissFragment = new MutableLiveData<>();
    private final ObservableBoolean mShowProgress = new ObservableBoolean(false);
    private final ObservableBoolean mButtonEnabled = new ObservableBoolean(false);
    private final ObservableBoolean mShowIcon = new ObservableBoolean(false);
    private final ObservableBoolean mShowPostalCodeHelp = new ObservableBoolean(false);

    /**
     * Handle of the running delivery price request; disposed before a new request and in
     * onCleared.
     */
    private Disposable mDeliveryCostDisposable;
    private Pattern mPostalCodePattern;
    private String mCustomerSupportNumber;
    private boolean mIsLocationServiceEnabled;
    private String mPostalCodeHelpUrl;

    /**
     * Prefills the field with the postal code last stored in the repository.
     */
    PostalCodeViewModel() {
        setErrorText("");
        mDismissFragment.setValue(false);
        // Only sets the field; button and icon state stay at their defaults until onTextChanged or
        // setIsLocationServiceEnabled runs.
        postalCodeText.set(DeliveryPriceRepository.getInstance().getPostalCode());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Timber.d("onCleared");
        if (mDeliveryCostDisposable != null) {
            mDeliveryCostDisposable.dispose();
        }
        mDeliveryCostDisposable = null;
    }

    /**
     * Matches the TextWatcher onTextChanged signature, but only s is used. Every keystroke clears
     * the error; the button is enabled exactly when text is non-empty, and the icon follows the
     * same rule as setIsLocationServiceEnabled when the field is empty.
     */
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        setErrorText("");
        mButtonEnabled.set(s.length() > 0);
        if (s.length() > 0) {
            mShowIcon.set(true);
            mDrawableEnd.set(R.drawable.ic_cross_vector);
        } else {
            // only show icon when location service is enabled
            if (mIsLocationServiceEnabled) {
                mShowIcon.set(true);
                mDrawableEnd.set(R.drawable.ic_gps_fixed);
            } else {
                mShowIcon.set(false);
            }
        }
    }

    public MutableLiveData<Boolean> getDismissFragment() {
        return mDismissFragment;
    }

    public ObservableBoolean isShowProgress() {
        return mShowProgress;
    }

    public ObservableBoolean isButtonEnabled() {
        return mButtonEnabled;
    }

    public ObservableBoolean isShowIcon() {
        return mShowIcon;
    }

    public ObservableInt getDrawableEnd() {
        return mDrawableEnd;
    }

    public ObservableField<SpannableString> getErrorText() {
        return mErrorText;
    }

    public void setErrorText(final String message) {
        mErrorText.set(new SpannableString(message));
    }

    /**
     * Does nothing when no help URL has been set through setPostalCodeHelp.
     */
    public void openPostalCodeHelpUrl(final View view) {
        if (StringUtil.isEmpty(mPostalCodeHelpUrl)) {
            return;
        }
        ChromeCustomTabsHelper.openUrl(view.getContext(), mPostalCodeHelpUrl);
    }

    public void calculateDeliveryPrice(final View view) {
        final String postalCode = postalCodeText.get();
        final Context context = view.getContext();

        Timber.d("Postal code: %s", postalCode);

        // An empty code or missing context returns silently, with no error text and no request.
        if (TextUtils.isEmpty(postalCode) || context == null) {
            return;
        }
        // Trimmed value is written back to the field, so " 12345 " becomes "12345" both on screen
        // and in the request.
        final String postCode = postalCode.trim();

        postalCodeText.set(postCode);

        // Validate the post code
        if (!validPostCode(postCode)) {
            setErrorText(context.getString(R.string.postal_code_not_valid));
            return;
        } else {
            setErrorText("");
        }

        // Disposing the earlier request keeps only the newest one able to update the repository
        // and UI.
        if (mDeliveryCostDisposable != null) {
            mDeliveryCostDisposable.dispose();
        }
        mShowProgress.set(true);

        // The local family number is sent only for users who are not full family members;
        // otherwise null is passed.
        final String localIkeaFamilyNumber = UserService.getInstance().getUser().isFullFamilyMember()
                ? null
                : UserService.getInstance().getUser().getLocalIkeaFamilyNumber();

        // doFinally hides the progress indicator after success, after error, and when the request
        // is disposed.
        mDeliveryCostDisposable = MCommCheckoutNetworkService.getInstance()
                .getDeliveryPrice(postCode, localIkeaFamilyNumber)
                .doFinally(() -> mShowProgress.set(false))
                .subscribe(
                        deliveryPriceHolder -> onDeliveryCostReceived(postCode, deliveryPriceHolder),
                        throwable -> handleDeliveryPriceError(context, throwable)
                );
    }

    private void handleDeliveryPriceError(final Context context, final Throwable throwable) {
        Timber.w(throwable, "Unable to get delivery cost");

        // The holder is cleared and the price marked invalid, so no earlier result stays valid
        // after a failed lookup.
        final DeliveryPriceRepository repo = DeliveryPriceRepository.getInstance();
        repo.setSalesOrderHolder(null);
        repo.setDeliveryPriceValid(false);

        // Error message
        String errorText = context.getString(R.string.postal_code_error_cant_deliver);

        // If the call returned an error message within the body use it
        if (throwable instanceof CheckoutError) {
            // A CheckoutError's own message replaces the generic one; an empty message falls back
            // to unknown_error.
            final CheckoutError checkoutError = (CheckoutError) throwable;
            errorText = checkoutError.getErrorMessage();
            if (TextUtils.isEmpty(errorText))
                errorText = context.getString(R.string.unknown_error);
        }

        if (!TextUtils.isEmpty(mCustomerSupportNumber)) {
            // Text has the form "<error>. <more info> <number>", so the support number always ends
            // the string.
            final String text = String.format("%s. %s %s", errorText,
                    context.getString(R.string.error_for_more_info), mCustomerSupportNumber);

            final SpannableString result = new SpannableString(text);

            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(final View widget) {
                    UiUtil.handleCall(mCustomerSupportNumber, widget.getContext());
                }
            };

            // Span range is the last number-length characters: for a 40-character text and a
            // 10-character number, start is 30 and end is 40.
            final int phoneNumberLength = mCustomerSupportNumber.length();
            final int start = text.length() - phoneNumberLength;
            final int end = text.length();

            // Bold, clickable and red styles all cover the same range; tapping it passes the
            // number to UiUtil.handleCall.
            result.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mErrorText.set(result);
        } else {
            setErrorText(errorText);
        }

    }

    /**
     * matches() needs the whole string to fit: with a pattern of five digits, "12345" passes and
     * "1234 5" fails.
     */
    private boolean validPostCode(CharSequence postalcode) {
        if (mPostalCodePattern == null) {
            // We do not have a pattern, assume valid
            return true;
        }
        return mPostalCodePattern.matcher(postalcode).matches();
    }

    /**
     * The repository is updated before the dismiss signal, so it already holds the new price,
     * validity and postal code when the fragment reacts.
     */
    private void onDeliveryCostReceived(final String postalCode, final DeliveryPriceHolder deliveryPriceHolder) {
        Timber.d("Got delivery cost: %s", deliveryPriceHolder);

        final DeliveryPriceRepository repo = DeliveryPriceRepository.getInstance();
        repo.setSalesOrderHolder(deliveryPriceHolder);
        repo.setDeliveryPriceValid(true);
        repo.setPostalCode(postalCode);
        mDismissFragment.setValue(true);
    }

    public void setPostalCodePattern(final Pattern postalCodePattern) {
        mPostalCodePattern = postalCodePattern;
    }

    public void setCustomerSupportNumber(final String customerSupportNumber) {
        mCustomerSupportNumber = customerSupportNumber;
    }

    /**
     * While text is present (button enabled) the cross icon stays; only the empty-field icon
     * depends on location state.
     */
    public void setIsLocationServiceEnabled(final boolean isLocationServiceEnabled) {
        mIsLocationServiceEnabled = isLocationServiceEnabled;
        if (mButtonEnabled.get()) {
            return;
        }

        // only show icon when location service is enabled
        if (mIsLocationServiceEnabled) {
            mShowIcon.set(true);
            mDrawableEnd.set(R.drawable.ic_gps_fixed);
        } else {
            mShowIcon.set(false);
        }
    }

    /**
     * A null argument clears the URL, text and visibility together.
     */
    public void setPostalCodeHelp(final PostalCodeHelp postalCodeHelp) {
        if (postalCodeHelp == null) {
            mPostalCodeHelpUrl = null;
            postalCodeHelpText.set(null);
            mShowPostalCodeHelp.set(false);
            return;
        }

        postalCodeHelpText.set(postalCodeHelp.getPostalCodeHelpText());
        mPostalCodeHelpUrl = postalCodeHelp.getPostalCodeHelpUrl();
        // Help is shown only when both its URL and its text are non-empty.
        mShowPostalCodeHelp.set(!StringUtil.isEmpty(mPostalCodeHelpUrl) && !StringUtil.isEmpty(postalCodeHelp.getPostalCodeHelpText()));
    }

    public ObservableBoolean isShowPostalCodeHelp() {
        return mShowPostalCodeHelp;
    }

    /**
     * Ignores modelClass and builds a PostalCodeViewModel, whose package-private constructor
     * otherwise limits creation to this package.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(final Class<T> modelClass) {
            //noinspection unchecked
            return (T) new PostalCodeViewModel();
        }
    }
}
