/*
 * Runs a retry loop around a CancelableScheduler. Whenever a scheduled callback reports an error,
 * another attempt follows, until the attempt number reaches maxAttempts or cancel is called.
 * Between attempts it either waits out an exponential delay on SdkExecutors or, while offline,
 * waits for CoreLogic to report a connection. The pending handle, network listener and delayed
 * task are shared state, and the methods that change them synchronize on the instance.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import me.lanleza.internal.infra.networkManager.NetworkManager;
import me.lanleza.ipssdk.api.models.IPSCancelable;
import me.lanleza.ipssdk.api.models.IPSError;
import me.lanleza.ipssdk.base.di.java.JavaDi;
import me.lanleza.ipssdk.common.utils.SdkExecutors;
import me.lanleza.ipssdk.realtime.ips.CoreLogic;

public final class NetworkRetryScheduler implements IPSCancelable {
    public final int maxAttempts;
    /**
     * Handle from the latest scheduleCallback. It is cleared when that callback reports an error,
     * and cancelled before a new one is requested.
     */
    public IPSCancelable pendingCancelable;
    public NetworkStateListener networkListener;
    public ScheduledFuture scheduledFuture;
    public final CancelableScheduler scheduler;
    public boolean started;
    public boolean canceled;

    public NetworkRetryScheduler(int maxAttempts, CancelableScheduler scheduler) {
        super();
        this.scheduler = scheduler;
        this.maxAttempts = maxAttempts;

        this.started = false;
        this.canceled = false;
    }

    /**
     * Starts one attempt. Any still-pending callback is cancelled first. When the new callback
     * reports an error, the same attempt number goes to attemptRetry, which decides whether and
     * when the next attempt runs.
     */
    public final synchronized void scheduleRetry(final int attempt) {
        if (this.canceled) return;
        if (this.pendingCancelable != null) {
            this.pendingCancelable.cancel();
        }
        this.pendingCancelable = this.scheduler.scheduleCallback(new ErrorCallback() {
            @Override
            public void onError(IPSError error) {
                pendingCancelable = null;
                NetworkRetryScheduler.this.attemptRetry(attempt);
            }
        });
    }

    public final synchronized void attemptRetry(int attempt) {
        if (this.canceled) return;
        // cancel previous listener
        if (this.networkListener != null) {
            CoreLogic.INSTANCE.removeNetworkStateListener(this.networkListener);
        }

        // cancel previous task
        if (this.scheduledFuture != null) {
            this.scheduledFuture.cancel(true);
        }

        // The limit is checked only after the old listener and task are cleared, so reaching it
        // leaves nothing waiting to fire.
        if (attempt >= this.maxAttempts) {
            return;
        }

        NetworkManager networkManager = (NetworkManager)(JavaDi.get(NetworkManager.class));
        if (!(boolean)networkManager.isConnected().getValue()) {
            // wait for connectivity before retrying
            final int currentAttempt = attempt;
            this.networkListener = new NetworkStateListener() {
                @Override
                public void onNetworkState(boolean connected) {
                    onNetworkStateChanged(currentAttempt, connected);
                }
            };
            CoreLogic.INSTANCE.addNetworkStateListener(this.networkListener);
            return;
        }

        // exponential backoff, capped at 30 seconds
        long delayTime = (long) Math.min(Math.pow(2.0, (double)(attempt - 1)), 30.0);
        int finalAttempt = attempt + 1;
        // The delay is 2^(attempt-1) seconds, capped at 30. Attempt 1 waits 1 s and attempt 5
        // waits 16 s. Attempt 6 would be 32 s and is capped to 30. Attempt 0 gives 0.5, which
        // truncates to 0 and retries at once.
        this.scheduledFuture = SdkExecutors.schedule(() -> {
            scheduleRetry(finalAttempt);
        }, delayTime, TimeUnit.SECONDS);
    }

    /**
     * Sets the flag once, then cancels the pending callback, the network listener and the delayed
     * task. scheduleRetry, attemptRetry and onNetworkStateChanged check the flag first, so nothing
     * new starts afterwards.
     */
    @Override
    public final synchronized void cancel() {
        if (this.canceled) return;
        this.canceled = true;

        if (this.pendingCancelable != null) {
            this.pendingCancelable.cancel();
        }
        if (this.networkListener != null) {
            CoreLogic.INSTANCE.removeNetworkStateListener(this.networkListener);
        }
        if (this.scheduledFuture != null) {
            this.scheduledFuture.cancel(true);
        }
    }

    @Override
    public final boolean isCanceled() {
        return this.canceled;
    }

    /**
     * Only connected = true acts. The listener and any delayed task are removed before
     * scheduleRetry(attempt + 1), matching the timer path's next attempt number.
     */
    public final synchronized void onNetworkStateChanged(int attempt, boolean connected) {
        if (connected && !this.canceled) {
            if (this.networkListener != null) {
                CoreLogic.INSTANCE.removeNetworkStateListener(this.networkListener);
            }
            if (this.scheduledFuture != null) {
                this.scheduledFuture.cancel(true);
            }
            scheduleRetry(attempt + 1);
        }
    }
}
