/*
 * Drives the discounts step of checkout, with one input for a family card number and one for a
 * discount code. Each input is posted to the checkout network service using the session held by
 * ActiveCheckout. A successful post marks that input done with a check icon and passes the
 * returned sales order to ActiveCheckout; a failure becomes a message under the input or a fatal
 * checkout error. Config LiveData, observed for the whole life of the view model, sets which
 * discount types are enabled, and updateItems uses those flags to filter the order's discounts
 * into an expanded and a collapsed list adapter.
 */
package com.selravik.kompis.mcommerce.checkout.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selravik.kompis.base.databindings.RecyclerViewInitializer;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.ActiveCheckout;
import com.selravik.kompis.mcommerce.checkout.DiscountHolder;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder.DiscountType;
import com.selravik.kompis.mcommerce.checkout.adapter.DiscountOptionsAdapter;
import com.selravik.kompis.mcommerce.checkout.network.MCommCheckoutNetworkService;
import com.selravik.kompis.mcommerce.config.MComConfigRepository;
import com.selravik.kompis.mcommerce.db.MComConfigHolder;
import com.selravik.kompis.mcommerce.deliveryprice.CheckoutError;

import org.jetbrains.annotations.Nls;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DiscountsViewModel extends CheckoutCategoryViewModel {

    @NonNull
    public final ObservableField<String> familyError = new ObservableField<>();
    @NonNull
    public final ObservableField<String> codeError = new ObservableField<>();
    @NonNull
    public final ObservableField<String> familyNumber = new ObservableField<>();
    @NonNull
    public final ObservableField<String> discountCode = new ObservableField<>();
    @NonNull
    public final ObservableBoolean familyDone = new ObservableBoolean(false);
    @NonNull
    public final ObservableBoolean discountCodeDone = new ObservableBoolean(false);
    @NonNull
    public final ObservableBoolean familyEnabled = new ObservableBoolean(false);
    @NonNull
    public final ObservableBoolean discountCodeEnabled = new ObservableBoolean(false);
    @NonNull
    public final ObservableBoolean showFamilyProgress = new ObservableBoolean(false);
    @NonNull
    public final ObservableBoolean showDiscountCodeProgress = new ObservableBoolean(false);
    /**
     * Starts as the cross icon and is switched to the validation icon once a family discount is
     * accepted or found in the order.
     */
    @NonNull
    public final ObservableInt familyDrawableEnd = new ObservableInt(R.drawable.ic_cross_vector);
    @NonNull
    public final ObservableBoolean showFamilyDrawable = new ObservableBoolean(false);
    @NonNull
    public final ObservableInt discountCodeDrawableEnd = new ObservableInt(R.drawable.ic_cross_vector);
    @NonNull
    public final ObservableBoolean showDiscountCodeDrawable = new ObservableBoolean(false);
    /**
     * Count of discounts that passed the config filter in the last updateItems call, exposed
     * through getNumberOfDiscounts.
     */
    @NonNull
    private final ObservableInt mNumberOfDiscounts = new ObservableInt(0);
    /**
     * Kept as a field so that onCleared can remove the same instance it registered with
     * observeForever.
     */
    @NonNull
    private final Observer<MComConfigHolder> mConfigObserver = this::updateConfig;
    @NonNull
    private final DiscountOptionsAdapter mDiscountOptionsAdapter = new DiscountOptionsAdapter(false);
    @NonNull
    private final DiscountOptionsAdapter mDiscountOptionsCollapsedAdapter = new DiscountOptionsAdapter(true);
    /**
     * Both disposables are disposed and cleared in onCleared so that a pending response cannot
     * update this view model after it is cleared.
     */
    private Disposable mPostFamilyDiscountDisposable;
    private Disposable mPostDiscountCodeDisposable;
    /**
     * Set to false just before familyNumber is filled in from code, so the next
     * onFamilyTextChanged call is ignored once and then turns the flag back on.
     */
    private boolean mFamilyTextListenerEnabled = true;

    @NonNull
    private final RecyclerViewInitializer mRecyclerViewInitializer = view -> {
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        view.setAdapter(mDiscountOptionsAdapter);
        view.setLayoutManager(layoutManager);
    };

    @NonNull
    private final RecyclerViewInitializer mRecyclerViewInitializerCollapsed = view -> {
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        view.setAdapter(mDiscountOptionsCollapsedAdapter);
        view.setLayoutManager(layoutManager);
    };

    @NonNull
    private final LiveData<MComConfigHolder> mMComConfigLiveData;

    /**
     * Package-private, so instances come from Factory; observeForever has no lifecycle owner,
     * which is why onCleared must remove the observer.
     */
    DiscountsViewModel(@NonNull final Application application) {
        super(application);
        mMComConfigLiveData = MComConfigRepository.getInstance().getConfig(getApplication().getApplicationContext());
        mMComConfigLiveData.observeForever(mConfigObserver);
        mShowExpandableArrow.set(true);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Timber.d("onCleared");
        if (mPostFamilyDiscountDisposable != null) {
            mPostFamilyDiscountDisposable.dispose();
            mPostFamilyDiscountDisposable = null;
        }
        if (mPostDiscountCodeDisposable != null) {
            mPostDiscountCodeDisposable.dispose();
            mPostDiscountCodeDisposable = null;
        }
        mMComConfigLiveData.removeObserver(mConfigObserver);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // A family discount that is already done counts as a completed step whenever the enabled
        // state changes.
        if (familyDone.get()) {
            mIsCompleted.set(true);
        }
    }

    @NonNull
    public RecyclerViewInitializer getInitializer() {
        return mRecyclerViewInitializer;
    }

    @NonNull
    public RecyclerViewInitializer getInitializerCollapsed() {
        return mRecyclerViewInitializerCollapsed;
    }

    /**
     * Typing clears any earlier family error and shows the end icon only while there is text;
     * non-empty text also hides the expandable arrow.
     */
    public void onFamilyTextChanged(@Nls final CharSequence s, final int start, final int before, final int count) {
        if (!mFamilyTextListenerEnabled) {
            Timber.d("Family text listener is disabled");
            // Resets the flag so only the single callback caused by the programmatic set is
            // skipped.
            mFamilyTextListenerEnabled = true;
            return;
        }
        familyError.set(null);
        final boolean enabled = s.length() > 0;
        {
            showFamilyDrawable.set(enabled);
            setExpandableArrow(!enabled);
        }
    }

    /**
     * Same as the family handler but for the code field, without the one-shot skip flag.
     */
    public void onDiscountCodeTextChanged(@Nls final CharSequence s, final int start, final int before, final int count) {
        codeError.set(null);
        final boolean enabled = s.length() > 0;
        {
            showDiscountCodeDrawable.set(enabled);
            setExpandableArrow(!enabled);
        }
    }

    /**
     * The arrow shows only when the caller asks for it and neither discount is done; for example,
     * once familyDone is true the arrow stays hidden even when both fields are empty.
     */
    private void setExpandableArrow(final boolean expandableArrowValue) {
        mShowExpandableArrow.set(expandableArrowValue && !familyDone.get() && !discountCodeDone.get());
    }

    /**
     * Posts the family number as a FAMILY discount; an empty number or a missing session user
     * returns without a request or message.
     */
    public void onAddFamilyCardClicked(final View view) {
        final String familyNumberString = familyNumber.get();
        if (StringUtil.isEmpty(familyNumberString)) {
            Timber.w("Family number is empty");
            return;
        }
        familyError.set(null);
        final ActiveCheckout.SessionUserHolder sessionUser = ActiveCheckout.getInstance().getSessionUser();
        if (sessionUser == null) {
            return;
        }
        // The request runs on the io scheduler and results arrive on the main thread; progress
        // turns on at subscribe and off in doFinally, which runs after success, error or disposal.
        mPostFamilyDiscountDisposable = MCommCheckoutNetworkService.getInstance()
                .postDiscount(sessionUser.sessionId, sessionUser.sessionCookie, DiscountType.FAMILY, familyNumberString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showFamilyProgress.set(true))
                .doFinally(() -> {
                    Timber.d("doFinally, stop progress");
                    showFamilyProgress.set(false);
                })
                .subscribe(this::handleFamilyResponse, this::handleFamilyError);
    }

    /**
     * Marks the family input done with the check icon and stores the returned order on
     * ActiveCheckout.
     */
    private void handleFamilyResponse(final SalesOrderHolder salesOrderHolder) {
        showFamilyDrawable.set(true);
        familyDone.set(true);
        familyDrawableEnd.set(R.drawable.ic_validation_ok);
        ActiveCheckout.getInstance().setSalesOrderHolder(salesOrderHolder);
    }

    /**
     * Filters the order's discounts by the config flags, then gives the same list to both adapters
     * together with the family number and the code, which falls back to the asterisk placeholder
     * when it is null.
     */
    public void updateItems(@NonNull final SalesOrderHolder salesOrderHolder) {
        final List<DiscountHolder> discountHolderList = getEnabledItems(salesOrderHolder.getDiscountHolderList());
        Timber.d("Got a discount holder list with size %d", discountHolderList.size());
        mNumberOfDiscounts.set(discountHolderList.size());
        mDiscountOptionsAdapter.update(discountHolderList, familyNumber.get(), JavaUtil.safeValue(discountCode.get(), "*****"));
        mDiscountOptionsCollapsedAdapter.update(discountHolderList, familyNumber.get(), JavaUtil.safeValue(discountCode.get(), "*****"));
        checkIfSalesOrderContainsFamilyDiscount(discountHolderList);
    }

    @NonNull
    private List<DiscountHolder> getEnabledItems(final List<DiscountHolder> discountHolders) {
        final List<DiscountHolder> result = new ArrayList<>();
        for (final DiscountHolder discountHolder : discountHolders) {
            if (DiscountType.FAMILY.equals(discountHolder.getDiscountType()) && familyEnabled.get()
                    || DiscountType.MANUAL_PROMOTION.equals(discountHolder.getDiscountType()) && discountCodeEnabled.get()) {
                result.add(discountHolder);
            }
        }
        return result;
    }

    /**
     * When the order already has a family discount but the field is empty, fills the field and
     * shows it as done, so an applied discount is shown without the user entering it.
     */
    private void checkIfSalesOrderContainsFamilyDiscount(final List<DiscountHolder> discountHolderList) {
        if (!StringUtil.isEmpty(familyNumber.get())) {
            Timber.d("Family number already added.");
            return;
        }
        for (final DiscountHolder discountHolder : discountHolderList) {
            if (!DiscountType.FAMILY.equals(discountHolder.getDiscountType())) {
                continue;
            }
            Timber.d("Family discount found. Populate text field");
            mFamilyTextListenerEnabled = false;
            setExpandableArrow(false);
            // Uses the family number from the user profile, or the asterisk placeholder when the
            // profile has none.
            final String profileFamilyNumber = UserService.getInstance().getUser().getIkeaFamilyNumber();
            if (StringUtil.isEmpty(profileFamilyNumber)) {
                familyNumber.set("*****");
            } else {
                familyNumber.set(profileFamilyNumber);
            }
            showFamilyDrawable.set(true);
            familyDone.set(true);
            familyDrawableEnd.set(R.drawable.ic_validation_ok);
        }
    }

    /**
     * A fatal CheckoutError is reported to ActiveCheckout and leaves familyError unchanged; a
     * non-fatal one shows its own message, or the default family error text when that message is
     * empty; any other throwable gets the default text.
     */
    private void handleFamilyError(final Throwable throwable) {
        Timber.w(throwable, "Something went wrong in postDiscount");
        if (throwable instanceof CheckoutError) {
            final CheckoutError checkoutError = (CheckoutError) throwable;
            if (checkoutError.isFatalError()) {
                ActiveCheckout.getInstance().setFatalError(throwable);
            } else {
                @Nls final String errorMessage = checkoutError.getErrorMessage();
                if (!StringUtil.isEmpty(errorMessage)) {
                    familyError.set(errorMessage);
                } else {
                    familyError.set(getApplication().getString(R.string.checkout_discounts_family_error));
                }
            }
        } else {
            familyError.set(getApplication().getString(R.string.checkout_discounts_family_error));
        }
    }

    /**
     * Posts the code as a MANUAL_PROMOTION discount, with the same empty-input and missing-session
     * early returns and progress handling as the family request.
     */
    public void onAddDiscountCodeClicked(final View view) {
        final String discountCodeString = discountCode.get();
        if (StringUtil.isEmpty(discountCodeString)) {
            Timber.w("Discount code is empty");
            return;
        }
        codeError.set(null);
        final ActiveCheckout.SessionUserHolder sessionUser = ActiveCheckout.getInstance().getSessionUser();
        if (sessionUser == null) {
            return;
        }
        mPostDiscountCodeDisposable = MCommCheckoutNetworkService.getInstance()
                .postDiscount(sessionUser.sessionId, sessionUser.sessionCookie, DiscountType.MANUAL_PROMOTION, discountCodeString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showDiscountCodeProgress.set(true))
                .doFinally(() -> {
                    Timber.d("doFinally, stop progress");
                    showDiscountCodeProgress.set(false);
                })
                .subscribe(this::handleDiscountCodeResponse, this::handleDiscountCodeError);
    }

    private void handleDiscountCodeResponse(final SalesOrderHolder salesOrderHolder) {
        showDiscountCodeDrawable.set(true);
        discountCodeDone.set(true);
        discountCodeDrawableEnd.set(R.drawable.ic_validation_ok);
        ActiveCheckout.getInstance().setSalesOrderHolder(salesOrderHolder);
    }

    /**
     * Same error routing as handleFamilyError, but writes to codeError and uses the discount code
     * default text.
     */
    private void handleDiscountCodeError(final Throwable throwable) {
        Timber.w(throwable, "Something went wrong in postDiscount");
        if (throwable instanceof CheckoutError) {
            final CheckoutError checkoutError = (CheckoutError) throwable;
            if (checkoutError.isFatalError()) {
                ActiveCheckout.getInstance().setFatalError(throwable);
            } else {
                @Nls final String errorMessage = checkoutError.getErrorMessage();
                if (!StringUtil.isEmpty(errorMessage)) {
                    codeError.set(errorMessage);
                } else {
                    codeError.set(getApplication().getString(R.string.checkout_discounts_discount_code_error));
                }
            }
        } else {
            codeError.set(getApplication().getString(R.string.checkout_discounts_discount_code_error));
        }
    }

    @Override
    public int getCategoryTitle() {
        return R.string.checkout_discounts;
    }

    /**
     * Completes the step whether or not any discount was added.
     */
    public void onContinueClicked(final View view) {
        Timber.d("onContinueClicked");
        mIsCompleted.set(true);
    }

    @NonNull
    public ObservableInt getNumberOfDiscounts() {
        return mNumberOfDiscounts;
    }

    /**
     * A null config is ignored and the flags keep their last values; new flags affect the lists
     * only on the next updateItems call, since this method does not refilter.
     */
    private void updateConfig(@Nullable final MComConfigHolder mComConfigHolder) {
        if (mComConfigHolder == null) {
            return;
        }
        familyEnabled.set(mComConfigHolder.isDiscountFamilyEnabled());
        discountCodeEnabled.set(mComConfigHolder.isDiscountCodeEnabled());
        Timber.d("Got mCom config: %s", mComConfigHolder);
    }

    /**
     * Ignores modelClass and always builds a DiscountsViewModel, so the unchecked cast holds only
     * when that class, or a supertype of it, is requested.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;

        public Factory(@NonNull final Application application) {
            mApplication = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
            return (T) new DiscountsViewModel(mApplication);
        }
    }

}
