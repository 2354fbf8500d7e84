/*
 * Stand-in for the Awareness API's FenceState: the state of one fence, read from the intent the
 * fence service sends (extras "fence_key", "current_state", "previous_state").
 */
package com.google.android.gms.awareness.fence;

import android.content.Intent;

public final class FenceState {
    public static final int UNKNOWN = 0;
    public static final int FALSE = 1;
    public static final int TRUE = 2;
    private final String mFenceKey;
    private final int mCurrentState, mPreviousState;

    private FenceState(String fenceKey, int currentState, int previousState) {
        mFenceKey = fenceKey;
        mCurrentState = currentState;
        mPreviousState = previousState;
    }

    public static FenceState extract(Intent intent) {
        return new FenceState(intent.getStringExtra("fence_key"),
            intent.getIntExtra("current_state", UNKNOWN), intent.getIntExtra("previous_state", UNKNOWN));
    }

    public String getFenceKey() {
        return mFenceKey;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getPreviousState() {
        return mPreviousState;
    }
}
