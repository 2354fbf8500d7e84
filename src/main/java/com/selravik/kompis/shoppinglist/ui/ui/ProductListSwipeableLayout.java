/*
 * Provides a row layout whose front child view can be dragged sideways, then either snaps back,
 * removes the item at once, or collects it after the snap-back finishes. A touch listener attached
 * to the front view after inflation records where the touch went down. It starts tracking once a
 * mostly horizontal drag passes twice the touch slop, and limits the drag to half the width. On
 * release, a translation past a quarter of the width picks the action, with the collect and remove
 * directions swapped for right-to-left languages. One shared animator drives every return to rest,
 * and subclasses decide which gestures are allowed and perform click, remove and collect.
 */
package com.selravik.kompis.shoppinglist.ui.ui;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.shoppinglist.R;

import timber.log.Timber;

public abstract class ProductListSwipeableLayout extends LinearLayout {
    /**
     * Divisor of the width that gives the release threshold. For a row 400px wide, the front view
     * must sit more than 100px to either side to trigger an action.
     */
    private static final float SHARE_OF_VIEW_TO_TRIGGER = 4.0f;

    /**
     * Child with id front_view, looked up in init after inflation. It is the only view that moves
     * and receives touches, and it is null until onFinishInflate.
     */
    protected View mFrontView;

    /**
     * Start and end translations for the shared animator, set just before each start so the update
     * listener interpolates between them.
     */
    private float mAnimFrom;
    private float mAnimTo;
    private final ValueAnimator mAnimator;

    /**
     * True once the current gesture is accepted as a horizontal swipe. Later moves then skip the
     * slop test, and the flag is cleared on up or cancel.
     */
    private boolean mTracking;

    /**
     * Width from the last size change, 0 before the first layout. Both the drag limit and the
     * trigger threshold are derived from it.
     */
    private float mWidth;

    /**
     * Set on release when the gesture qualifies as a collect. It is read when the snap-back
     * animation ends, so collectItem runs only after the row has returned, and then it is reset.
     */
    private boolean mIsSwipeToCollect;

    public ProductListSwipeableLayout(Context context) {
        this(context, null);
    }

    public ProductListSwipeableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductListSwipeableLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final FloatEvaluator evaluator = new FloatEvaluator();
        // Animates a fraction from 0 to 1 over 500 ms, which the update listener maps onto
        // mAnimFrom..mAnimTo. For example, from -120 to 0 at fraction 0.25 gives -90.
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        mAnimator.addUpdateListener(
                animation -> translateTo(evaluator.evaluate(animation.getAnimatedFraction(), mAnimFrom, mAnimTo)));
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                Timber.d("item swipe animation ended, mIsSwipeToCollect: %b", mIsSwipeToCollect);
                // ValueAnimator also reports end after a cancel. ACTION_MOVE clears this flag
                // before cancelling, so a drag that interrupts the snap-back does not trigger a
                // collect.
                if (mIsSwipeToCollect) {
                    collectItem();
                }
                mIsSwipeToCollect = false;
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The front view lookup needs the inflated children, so it runs here rather than in the
        // constructor.
        init();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
    }

    /**
     * Animates from the current translation back to zero. A call while the animator is running
     * restarts it from the new current position.
     */
    protected void moveToDefault() {
        mAnimFrom = mFrontView.getTranslationX();
        mAnimTo = 0f;
        mAnimator.start();
    }

    private void translateTo(final float translationX) {
        mFrontView.setTranslationX(translationX);
    }

    private final OnTouchListener mOnTouchListener = new OnTouchListener() {
        // Raw screen coordinates of the down event and the front view's translation at that
        // moment. Moves are measured from them, so a drag that starts while the row is offset
        // continues from that offset.
        private float mDownX;
        private float mDownY;
        private float mInitialTx;

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            final ViewParent parent = getParent();
            switch (event.getActionMasked()) {

                case MotionEvent.ACTION_DOWN: {
                    Timber.d("ACTION_DOWN");
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mInitialTx = mFrontView.getTranslationX();
                    mFrontView.setPressed(true);
                    // Returning true claims the gesture, so later move and up events reach this
                    // listener.
                    return true;
                }

                case MotionEvent.ACTION_MOVE: {
                    mIsSwipeToCollect = false;
                    final float dx = event.getRawX() - mDownX;
                    final float dy = event.getRawY() - mDownY;

                    // Tracking starts only when horizontal travel exceeds twice the touch slop and
                    // vertical travel is under half of it. With a slop of 8px, dx 20 and dy 9
                    // qualify, while dy 11 does not and returns false.
                    if (mTracking || (Math.abs(dx) > 2 * ViewConfiguration.get(getContext()).getScaledTouchSlop()
                            && Math.abs(dy) < Math.abs(dx) / 2)) {
                        mTracking = true;
                        mAnimator.cancel();
                        if (parent != null) {
                            // Stops the parent from taking the gesture over, for instance as a
                            // vertical scroll, while the row is dragged.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        mFrontView.setPressed(false);

                        final float maxTx = mWidth / 2;

                        // While the front view is already beyond half the width, further moves are
                        // ignored and the event falls through to return false.
                        if (Math.abs(mFrontView.getTranslationX()) > maxTx) {
                            break;
                        }

                        final float tx = mInitialTx + dx;
                        boolean isSwipeToRemoveCondition = false;
                        // Direction comes from the total drag since the down event. Remove is
                        // leftward in left-to-right layouts and rightward in right-to-left ones.
                        if (LocaleUtil.isLanguageRTLSupported()) {
                            // Handle RTL
                            isSwipeToRemoveCondition = dx > 0;
                        } else {
                            isSwipeToRemoveCondition = dx < 0;
                        }
                        final boolean isSwipeToRemove = isSwipeToRemoveCondition;
                        final boolean isSwipeToRemoveSupported = isSwipeToRemoveSupported();
                        final boolean isSwipeToCollectSupported = isSwipeToCollectSupported();
                        Timber.d(
                                "ACTION_MOVE, isSwipeToRemove: %b, isSwipeToRemoveSupported: %b isSwipeToCollectSupported: %b",
                                isSwipeToRemove, isSwipeToRemoveSupported, isSwipeToCollectSupported);

                        // A drag in a direction the subclass does not support still consumes the
                        // event but leaves the front view where it is.
                        if (isSwipeToRemove && !isSwipeToRemoveSupported || (!isSwipeToRemove
                                && !isSwipeToCollectSupported)) {
                            return true;
                        } else if (tx > maxTx) {
                            translateTo(maxTx);
                        } else if (tx < -maxTx) {
                            translateTo(-maxTx);
                        } else if (tx >= -maxTx && tx <= maxTx) {
                            translateTo(mInitialTx + dx);
                        }
                        return true;
                    }
                    break;
                }
                // Cancel releases the parent, drops tracking and snaps back without any action.
                case MotionEvent.ACTION_CANCEL:
                    Timber.d("ACTION_CANCEL");
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    mFrontView.setPressed(false);
                    mTracking = false;
                    moveToDefault();
                    break;

                case MotionEvent.ACTION_UP:

                    Timber.d("ACTION_UP, tracking: %b, parent: %s", mTracking, parent);

                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    mFrontView.setPressed(false);

                    if (mTracking) {
                        mTracking = false;

                        final float triggerTx = mWidth / SHARE_OF_VIEW_TO_TRIGGER;
                        final float translateX = mFrontView.getTranslationX();
                        final boolean isSwipeLeft = translateX < -triggerTx;
                        final boolean isSwipeRight = translateX > triggerTx;
                        final boolean isRTLLanguage = LocaleUtil.isLanguageRTLSupported();
                        Timber.d("ACTION_UP isRTL: %b, isSwipeRight: %b, isSwipeLeft: %b", isRTLLanguage,
                                isSwipeRight, isSwipeLeft);
                        // Width 400 gives a threshold of 100, so a translation of 150 means
                        // collect in left-to-right languages and delete in right-to-left ones.
                        final boolean isSwipeToCollect = (isRTLLanguage ? isSwipeLeft : isSwipeRight);
                        final boolean isSwipeToDelete = (isRTLLanguage ? isSwipeRight : isSwipeLeft);

                        // Collect is deferred to the animation end through the flag, while remove
                        // runs at once, before the snap-back starts.
                        if (isSwipeToCollect) {
                            mIsSwipeToCollect = true;
                        } else if (isSwipeToDelete) {
                            mIsSwipeToCollect = false;
                            removeItem();
                        }
                        // Every tracked release animates back to rest, whether or not an action
                        // fired.
                        moveToDefault();
                        return true;
                    } else {
                        // An untracked release counts as a click. If the row is still offset, it
                        // is animated back first.
                        if (mFrontView.getTranslationX() != 0f) {
                            moveToDefault();
                        }
                        handleClick();
                    }

                    break;

                default:
                    Timber.d("Ignoring touch event: %s", event.getActionMasked());
            }

            // Events not consumed above return false.
            return false;
        }
    };

    /**
     * Checked on each tracked move. When false, drags in the remove direction leave the row in
     * place.
     */
    protected abstract boolean isSwipeToRemoveSupported();

    /**
     * When false, drags in the collect direction leave the row in place.
     */
    protected abstract boolean isSwipeToCollectSupported();

    /**
     * Called on release of any gesture that never started tracking.
     */
    protected abstract void handleClick();

    /**
     * Called on a release beyond the threshold in the remove direction, before the snap-back
     * begins.
     */
    protected abstract void removeItem();

    /**
     * Called from the animator's end callback after a release in the collect direction.
     */
    protected abstract void collectItem();

    /**
     * Requires a child with id front_view, and is called from onFinishInflate.
     */
    private void init() {
        mFrontView = findViewById(R.id.front_view);
        mFrontView.setOnTouchListener(mOnTouchListener);
    }
}
