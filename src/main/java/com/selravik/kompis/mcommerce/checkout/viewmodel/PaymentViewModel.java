/*
 * Drives the pay button of the checkout. setSalesOrderDetails fills in the order id and the amount
 * text. A tap posts the payment on an IO thread and shows progress while it runs. On success the
 * returned sales order goes into ActiveCheckout before it is published through getPaymentTokens; a
 * failure goes to ActiveCheckout as a fatal error. The config observer keeps the terms URL
 * current, and both the observer and any running request end in onCleared.
 */
package com.selravik.kompis.mcommerce.checkout.viewmodel;

import android.app.Application;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.ActiveCheckout;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;
import com.selravik.kompis.mcommerce.checkout.network.MCommCheckoutNetworkService;
import com.selravik.kompis.mcommerce.config.MComConfigRepository;
import com.selravik.kompis.mcommerce.db.MComConfigHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The pay button: shows the amount to pay and opens the payment session of the sales order, whose
 * tokens the checkout hands to the payment provider.
 */
public class PaymentViewModel extends AndroidViewModel {

    public final ObservableField<String> paymentValue = new ObservableField<>("");
    private final ObservableBoolean mShowProgress = new ObservableBoolean(false);
    private final MutableLiveData<SalesOrderHolder> mPaymentTokens = new MutableLiveData<>();
    private final LiveData<MComConfigHolder> mConfig;
    /**
     * Runs on each config change; a null config sets the URL to null, which turns the terms tap
     * into a no-op.
     */
    private final Observer<MComConfigHolder> mConfigObserver = config ->
            mTermsAndConditionsUrl = config != null ? config.getTermsAndConditionsUrl() : null;
    private String mTermsAndConditionsUrl;
    private String mOrderId;
    /**
     * The request from the last tap, or null before any tap.
     */
    private Disposable mDisposable;

    private PaymentViewModel(@NonNull final Application application) {
        super(application);
        mConfig = MComConfigRepository.getInstance().getConfig(application);
        mConfig.observeForever(mConfigObserver);
    }

    public void setSalesOrderDetails(@NonNull final SalesOrderHolder salesOrderHolder) {
        mOrderId = salesOrderHolder.getSalesOrderId();
        paymentValue.set(salesOrderHolder.getTotalPriceWithCurrency());
    }

    public String getOrderId() {
        return mOrderId;
    }

    public ObservableBoolean isShowProgress() {
        return mShowProgress;
    }

    public LiveData<SalesOrderHolder> getPaymentTokens() {
        return mPaymentTokens;
    }

    public Spanned getTermsAndConditionText() {
        // Html.fromHtml turns the markup in the string resource into styled text.
        return Html.fromHtml(getApplication().getString(R.string.checkout_terms_and_conditions_text));
    }

    public void onTermsAndConditionsClicked(final View view) {
        // Nothing opens while the URL is null or empty, for example before the config has loaded.
        if (!TextUtils.isEmpty(mTermsAndConditionsUrl)) {
            ChromeCustomTabsHelper.openUrl(view.getContext(), mTermsAndConditionsUrl);
        }
    }

    public void onPaymentButtonClicked(final View view) {
        // A second tap cancels the earlier request, so only the latest response updates the
        // checkout and the tokens.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // subscribeOn keeps the network call on the IO scheduler, and observeOn brings the result
        // back to the main thread, where LiveData.setValue must be called. doFinally hides the
        // progress after success, failure or disposal alike.
        mDisposable = MCommCheckoutNetworkService.getInstance().postPayment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mShowProgress.set(true))
                .doFinally(() -> mShowProgress.set(false))
                .subscribe(salesOrderHolder -> {
                    // ActiveCheckout is updated before the tokens are emitted, so an observer
                    // reacting to the tokens already finds the new sales order there.
                    ActiveCheckout.getInstance().setSalesOrderHolder(salesOrderHolder);
                    mPaymentTokens.setValue(salesOrderHolder);
                }, throwable -> {
                    Timber.w(throwable, "Unable to start payment");
                    ActiveCheckout.getInstance().setFatalError(throwable);
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing keeps a pending result from reaching a cleared view model.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mConfig.removeObserver(mConfigObserver);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application mApplication;

        public Factory(@NonNull final Application application) {
            mApplication = application;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
            // Always builds a PaymentViewModel, whatever class is requested.
            return (T) new PaymentViewModel(mApplication);
        }
    }
}
