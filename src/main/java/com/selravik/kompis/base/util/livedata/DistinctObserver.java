package com.selravik.kompis.base.util.livedata;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;

/**
 * Passes a value on to the target only when it differs from the last one passed, so observers
 * of the target are not told about reloads that changed nothing.
 */
public class DistinctObserver<T> implements Observer<T> {

    private final MutableLiveData<T> mTarget;
    private boolean mInitialized;
    private T mLastValue;

    public DistinctObserver(MutableLiveData<T> target) {
        mTarget = target;
    }

    @Override
    public void onChanged(T value) {
        if (!mInitialized || !Objects.equals(mLastValue, value)) {
            mInitialized = true;
            mLastValue = value;
            mTarget.setValue(value);
        }
    }
}
