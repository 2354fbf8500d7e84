package com.selravik.kompis.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selravik.alfuttaim.store.R;

/**
 * Undo strip of a list row that is being removed: an undo button and a bar that runs out while the
 * removal can still be undone. When the bar has run out the given action runs; cancelProgress (the
 * row was brought back) stops the bar without running it.
 */
public class UndoProgressView extends LinearLayout {

    private static final long UNDO_TIME_MILLIS = 3000;

    private final TextView mUndoButton;
    private final ProgressBar mProgressBar;
    private ValueAnimator mAnimator;

    public UndoProgressView(final Context context) {
        this(context, null);
    }

    public UndoProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.undo_progress_view, this);
        mUndoButton = findViewById(R.id.undo_button);
        mProgressBar = findViewById(R.id.undo_progress);
    }

    public void setOnUndoClickListener(final View.OnClickListener listener) {
        mUndoButton.setOnClickListener(listener);
    }

    /**
     * Starts the bar from full; onFinished runs when it has run out, unless cancelled first.
     */
    public void startProgress(final Runnable onFinished) {
        cancelProgress();
        mAnimator = ValueAnimator.ofInt(mProgressBar.getMax(), 0);
        mAnimator.setDuration(UNDO_TIME_MILLIS);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> mProgressBar.setProgress((int) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(final Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                if (!mCancelled) {
                    onFinished.run();
                }
            }
        });
        mAnimator.start();
    }

    public void cancelProgress() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgressBar.setProgress(mProgressBar.getMax());
    }
}
