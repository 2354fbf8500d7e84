/*
 * Runs the manual article-number search. onCreateView binds a fresh ManualSearchViewModel, makes
 * the layout's toolbar the host's action bar and observes the view model's phrase. Each phrase
 * starts a local-range lookup for the favourite store, subscribed on the io scheduler. Its result
 * goes to handleValidResponse or handleError on the main thread. A non-empty result is posted to
 * mCompletedSearch for the host, while an error or an empty result shows a no-result dialog.
 */
package com.selravik.vision.scan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.kompis.providers.network.LocalRangeService;
import com.selravik.vision.R;
import com.selravik.vision.databinding.ManualSearchViewBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import timber.log.Timber;

public class ManuallySearchFragment extends BaseFragment {

    /**
     * Pairs a success flag with the found items; this class posts only true, with a holder that
     * has items.
     */
    private final MutableLiveData<Pair<Boolean, LocalRangeItemsHolder>> mCompletedSearch = new MutableLiveData<>();
    /**
     * The current request, if any; it is disposed before each new phrase replaces it.
     */
    private Disposable mLocalSearchDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ManualSearchViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.manual_search_view, container, false);
        ManualSearchViewModel viewModel = new ManualSearchViewModel();
        binding.setSearchViewModel(viewModel);
        View view = binding.getRoot();

        Toolbar toolbar = binding.toolbar;
        // The host must be an AppCompatActivity here, and a BaseLocaleActivity for the progress
        // calls below.
        AppCompatActivity manuallyEnterSearchActivity = (AppCompatActivity) getActivity();
        manuallyEnterSearchActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = manuallyEnterSearchActivity.getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black);
            actionBar.setTitle(R.string.enter_article_number);
        }

        viewModel.getSearchPhraseLiveData().observe(getViewLifecycleOwner(), s -> {
            // A new phrase cancels the previous request first, so only the latest search can
            // report a result.
            disposeOldSearch();
            mLocalSearchDisposable = LocalRangeService.getInstance().getProductsLocalRange(Collections.singletonList(s), AppConfigManager.getInstance().getFavStoreId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        ((BaseLocaleActivity) requireActivity()).showProgressBar();
                        // doOnSubscribe runs on the thread that calls subscribe, which is the main
                        // thread inside this observer, so the progress bar shows before the io
                        // work starts.
                        viewModel.doNotify();
                    })
                    .doFinally(() -> {
                        ((BaseLocaleActivity) requireActivity()).hideProgressBar();
                        // doFinally also runs when the request is disposed, so the progress bar is
                        // hidden even when a newer phrase cancels this one.
                        viewModel.doNotify();
                    })
                    .subscribe(this::handleValidResponse, this::handleError);
        });

        // The keyboard is forced open only when the search field actually takes focus.
        if (binding.searchField.requestFocus() && getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing here keeps a late response from reaching a fragment whose view is gone.
        disposeOldSearch();
        super.onDestroyView();
    }

    public MutableLiveData<Pair<Boolean, LocalRangeItemsHolder>> getCompletedSearch() {
        return mCompletedSearch;
    }

    private void disposeOldSearch() {
        if (mLocalSearchDisposable != null && !mLocalSearchDisposable.isDisposed()) {
            mLocalSearchDisposable.dispose();
        }
    }

    private void handleValidResponse(LocalRangeItemsHolder localRangeItemsHolder) {
        Context context = getContext();
        // A response arriving after detach is logged and dropped.
        if (context == null) {
            Timber.e(new IllegalStateException("Already detached"));
            return;
        }

        // An empty item list is handled as an error, so the user sees the same no-result dialog.
        if (localRangeItemsHolder.getHolderItems().isEmpty()) {
            handleError(new IllegalArgumentException("The result was empty"));
            return;
        }
        mCompletedSearch.postValue(new Pair<>(true, localRangeItemsHolder));
    }

    private void handleError(Throwable throwable) {
        Timber.d(throwable);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.no_result);
        builder.setMessage(R.string.no_result_message);
        builder.setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.show();
    }

}
