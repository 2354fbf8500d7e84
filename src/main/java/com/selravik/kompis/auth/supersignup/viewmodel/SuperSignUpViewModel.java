/*
 * Drives the sign-up screen. The constructor loads field definitions from SuperSignUpRepository
 * and maps each one to a field view model. It adds a submit button that calls attemptSignUp, then
 * hands the list to a SignUpAdapter. A tab layout switches between family and non-family forms,
 * which toggles the adapter's family fields. Submitting validates and serialises the form, then
 * signs up, logs in with the adapter's credentials and saves the user through UserRepository.
 * Field picker requests and snackbar error messages reach the view through LiveData, and onCleared
 * tears down the adapter and every subscription.
 */
package com.selravik.kompis.auth.supersignup.viewmodel;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.selravik.kompis.auth.supersignup.SuperSignUpRepository;
import com.selravik.kompis.auth.user.UserRepository;
import com.selravik.kompis.auth.user.db.UserDatabase;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.databindings.RecyclerViewInitializer;
import com.selravik.kompis.base.databindings.TabLayoutBindings;
import com.selravik.kompis.base.user.model.AuthResponse;
import com.selravik.kompis.base.util.JavaUtil;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SuperSignUpViewModel extends ViewModel {
    /**
     * Only this tab position means a family account; selecting any other tab turns family mode
     * off.
     */
    private static final int FAMILY_TAB_INDEX = 1;
    private MutableLiveData<String> mSnackbarErrorMessage = new MutableLiveData<>();
    /**
     * Starts true, and stays true when the tab layout is hidden.
     */
    private ObservableField<Boolean> mIsFamilyAccount = new ObservableField<>(true);
    private MutableLiveData<SuperSignUpFieldViewModelBase> mPickerObservable = new MutableLiveData<>();
    private SignUpAdapter mSignUpAdapter = new SignUpAdapter();
    /**
     * Uses postValue so the picker request can come from any thread; the view observes it through
     * getPickerHandler.
     */
    private final PickerHandler mLocalPickerHandler = base -> mPickerObservable.postValue(base);

    private final RecyclerViewInitializer mRecyclerViewInitializer = view -> {
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        view.setAdapter(mSignUpAdapter);
        view.setLayoutManager(manager);
    };

    private final TabLayoutBindings.TabLayoutInitializer mTabLayoutInitializer = layout -> {
        // When the member config is not full, the tabs are hidden and no listener is attached.
        // mIsFamilyAccount then keeps its initial true for every submission.
        if (!AppConfigManager.getInstance().isMemberFull()) {
            layout.setVisibility(View.GONE);
            return;
        }
        // Preselects the family tab so that the UI matches the initial true flag.
        TabLayout.Tab firstTab = layout.getTabAt(FAMILY_TAB_INDEX);
        if (firstTab != null) {
            firstTab.select();
            mIsFamilyAccount.set(true);
        }

        layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // For example, position 0 gives false, and the adapter hides its family fields.
                Boolean isFamilyAccount = tab.getPosition() == FAMILY_TAB_INDEX;
                mIsFamilyAccount.set(isFamilyAccount);
                mSignUpAdapter.toggleFamilyFields(isFamilyAccount);
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
    };

    public RecyclerViewInitializer getInitializer() {
        return mRecyclerViewInitializer;
    }

    public TabLayoutBindings.TabLayoutInitializer getTabLayoutInitializer() {
        return mTabLayoutInitializer;
    }

    public ObservableField<Boolean> getIsFamilyAccount() {
        return mIsFamilyAccount;
    }

    /**
     * Passed to the SuperSignUpButtonViewModel built in the constructor, so a button tap runs
     * attemptSignUp.
     */
    private final SignUpHandler mSignUpHandler = this::attemptSignUp;

    private void attemptSignUp() {
        // An invalid form sends no request.
        if (!mSignUpAdapter.validateInputData()) {
            return;
        }

        // Falls back to false only if the observable field holds null.
        boolean isFamilyAccount = JavaUtil.safeValue(mIsFamilyAccount.get(), false);
        String formData = mSignUpAdapter.getValuesAsJsonString(isFamilyAccount);

        // Flow: the sign-up response leads to the adapter's credentials, then to a login, and a
        // successful auth response is finally stored.
        Disposable disposable = mSignUpRepository.signUp(formData).toObservable()
            .flatMap(signUpResponse -> {
                if (signUpResponse.isSuccessful()) {
                    return mSignUpAdapter.getCredentials();
                } else {
                    // Server field errors go back to the adapter for display. The Throwable made
                    // below has no message, so the error callback posts no snackbar for this case.
                    mSignUpAdapter.updateErrors(signUpResponse.getErrors());
                    return Observable.error(new Throwable());
                }
            })
            .flatMap(userLogin -> mSignUpRepository.login(userLogin).toObservable())
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .filter(AuthResponse::isAuthSuccessful)
            .subscribe(
                authResponse -> {
                    UserRepository.getInstance(UserDatabase.getInstance()).handleLoginResponse(authResponse);
                },
                cause -> {
                    if (!TextUtils.isEmpty(cause.getMessage())) {
                        mSnackbarErrorMessage.postValue(cause.getMessage());
                    }
                }
            );

        // Tracked so that onCleared disposes of any request still in flight.
        mCompositeDisposable.add(disposable);
    }

    /**
     * These initialisers sit below the methods that use them, but field initialisers run before
     * the constructor body, so both are set when the constructor subscribes.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final SuperSignUpRepository mSignUpRepository = SuperSignUpRepository.getInstance();

    public SuperSignUpViewModel() {
        // The loaded list is flattened into single entities, each is mapped on the main thread,
        // and toList gathers the results back into one list.
        mCompositeDisposable.add(mSignUpRepository.getSignUpFields().toFlowable()
            .flatMap(Flowable::fromIterable)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapMaybe(superSignUpEntity -> Maybe.fromCallable(() -> SuperSignUpFieldMapper.mapToViewModel(
                superSignUpEntity, mSignUpAdapter, mLocalPickerHandler)))
            .toList()
            .subscribe(superSignUpFieldViewModelBases -> {
                // Appended after mapping, so the button always comes after every field.
                superSignUpFieldViewModelBases.add(new SuperSignUpButtonViewModel(mSignUpHandler));
                mSignUpAdapter.update(superSignUpFieldViewModelBases);
            }, cause -> {
                if (!TextUtils.isEmpty(cause.getMessage())) {
                    mSnackbarErrorMessage.postValue(cause.getMessage());
                }
            }));
    }

    @Override
    protected void onCleared() {
        // The adapter's view models are cleaned up before the subscriptions are disposed.
        mSignUpAdapter.cleanUpViewModels();
        mCompositeDisposable.dispose();
    }

    public LiveData<SuperSignUpFieldViewModelBase> getPickerHandler() {
        return mPickerObservable;
    }

    public LiveData<String> getErrorMessages() {
        return mSnackbarErrorMessage;
    }

    interface SignUpAdapterHandler {
        void setCheckBoxes(final boolean checked);

        void toggleCheckAll();

        void toggleFamilyFields(final boolean familyAccount);
    }

    interface SignUpHandler {
        void attemptSignUp();
    }


    /**
     * Ignores modelClass and always builds a SuperSignUpViewModel, which is why the cast is
     * unchecked.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new SuperSignUpViewModel();
        }
    }
}
