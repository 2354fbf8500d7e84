/*
 * Hands an asynchronous result to done on the main thread unless the callback has been marked
 * invalid. callbackDone posts to a Handler on the main looper. mValid is volatile, so a
 * markInvalid call from any thread is seen by the posted task. IOException,
 * IkeaNetworkRequestThrowable and IllegalStateException thrown by done are logged, not rethrown.
 */
package com.selravik.kompis.base.util;

import android.os.Handler;
import android.os.Looper;

import com.selravik.kompis.base.network.IkeaNetworkRequestThrowable;

import java.io.IOException;

import timber.log.Timber;

@Deprecated
public abstract class ServiceCallback<T> {

    private volatile boolean mValid = true;
    private final Handler mHandler;

    protected abstract void done(T result, Exception e) throws IOException, IkeaNetworkRequestThrowable;

    public ServiceCallback() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public boolean isValid() {
        return mValid;
    }

    public void markInvalid() {
        mValid = false;
    }

    public void markValid() {
        mValid = true;
    }

    public final void callbackDone(final T result, final Exception e) {
        if (mValid) {
            mHandler.post(() -> {
                // Checked again when the task runs, so a markInvalid made after posting still
                // drops the result.
                if (mValid) {
                    try {
                        done(result, e);
                    } catch (IOException ioe) {
                        Timber.w(ioe);
                    } catch (IkeaNetworkRequestThrowable throwable) {
                        Timber.w(throwable);
                    } catch (IllegalStateException ise) {
                        Timber.w(ise);
                    }
                }
            });
        } else {
            Timber.d("callback not valid. ignoring call");
        }
    }
}
