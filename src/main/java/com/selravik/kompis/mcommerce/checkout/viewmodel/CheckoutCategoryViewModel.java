package com.selravik.kompis.mcommerce.checkout.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selravik.kompis.mcommerce.deliveryprice.CheckoutError;

/**
 * One step of the checkout page. A step opens when it is enabled and collapses to its summary when
 * it is completed; a tap on the header of a completed step opens it again.
 */
public abstract class CheckoutCategoryViewModel extends AndroidViewModel {

    protected final ObservableBoolean mShowExpandableArrow = new ObservableBoolean(false);
    protected final ObservableBoolean mIsCompleted = new ObservableBoolean(false);
    protected final MutableLiveData<CheckoutError> mRecoverableError = new MutableLiveData<>();
    private final ObservableBoolean mEnabled = new ObservableBoolean(false);

    protected CheckoutCategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public void setEnabled(final boolean enabled) {
        mEnabled.set(enabled);
    }

    public ObservableBoolean isEnabled() {
        return mEnabled;
    }

    public ObservableBoolean isCompleted() {
        return mIsCompleted;
    }

    /**
     * A completed step shows its summary.
     */
    public ObservableBoolean isShowCollapsed() {
        return mIsCompleted;
    }

    public ObservableBoolean isShowExpandableArrow() {
        return mShowExpandableArrow;
    }

    public LiveData<CheckoutError> getRecoverableError() {
        return mRecoverableError;
    }

    @StringRes
    public abstract int getCategoryTitle();

    public void onHeaderClicked(final View view) {
        if (mEnabled.get() && mIsCompleted.get()) {
            mIsCompleted.set(false);
        }
    }
}
