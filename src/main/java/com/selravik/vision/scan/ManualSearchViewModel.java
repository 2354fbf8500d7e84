/*
 * Backs the manual search screen through data binding. The text watcher copies each edit into
 * mSearchPhrase and calls notifyChange, so the bindable getters are read again. A search, started
 * by the button or by the keyboard's search action, posts the phrase to mSearchPhraseLiveData,
 * which the hosting fragment observes.
 */
package com.selravik.vision.scan;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.lifecycle.MutableLiveData;

import com.selravik.kompis.base.util.StringUtil;

public class ManualSearchViewModel extends BaseObservable {

    private static final int MINIMUM_LENGTH_VALID_SEARCH_PHRASE = 8;
    private final MutableLiveData<String> mSearchPhraseLiveData = new MutableLiveData<>();
    private String mSearchPhrase = "";

    MutableLiveData<String> getSearchPhraseLiveData() {
        return mSearchPhraseLiveData;
    }

    public TextWatcher getSearchFieldTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // empty method body
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // empty method body
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearchPhrase = s.toString();
                notifyChange();
            }
        };
    }

    public TextView.OnEditorActionListener getOnEditorActionListener() {
        return (v, actionId, event) -> {
            // The keyboard path posts any non-empty phrase, with no length minimum. The listener
            // returns true for every action, so the editor's default handling never runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!StringUtil.isEmpty(mSearchPhrase)) {
                    mSearchPhraseLiveData.postValue(mSearchPhrase);
                }
            }
            return true;
        };
    }

    @Bindable
    public boolean isSearchButtonEnabled() {
        // The button needs at least 8 characters: "1234567" shows the floating hint but leaves the
        // button off, while "12345678" turns it on.
        return !StringUtil.isEmpty(mSearchPhrase) && mSearchPhrase.length() >= MINIMUM_LENGTH_VALID_SEARCH_PHRASE;
    }

    @Bindable
    public boolean isShowFloatingHint() {
        return !StringUtil.isEmpty(mSearchPhrase);
    }

    public void search(View view) {
        mSearchPhraseLiveData.postValue(mSearchPhrase);
    }

    /**
     * Lets the fragment refresh all bindings around a request without changing the phrase.
     */
    public void doNotify() {
        notifyChange();
    }

}
