package com.selravik.kompis.util;

import static com.selravik.kompis.util.RangeSeekBar.Thumb.MAX_THUMB;
import static com.selravik.kompis.util.RangeSeekBar.Thumb.MIN_THUMB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.util.UiUtil;

import timber.log.Timber;

/**
 * Widget that lets users select a minimum and maximum value on a given integer range. Changes are reported through
 * {@link OnPriceSeekBarChangeListener}.
 */
public class RangeSeekBar extends AppCompatImageView {
    /**
     * Shared by every instance and reused on each draw, so onDraw allocates no rectangle.
     */
    private static final RectF sRect = new RectF();
    private static final int ACTION_POINTER_INDEX_MASK = 0x0000ff00;
    private static final int ACTION_POINTER_INDEX_SHIFT = 8;
    private static final int INVALID_POINTER_ID = 255;
    private static final int SEEK_BAR_GAP = 3;
    private static final int SEEK_BAR_LINE_HEIGHT = 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final double mInitialMinValue;
    private final double mInitialMaxValue;
    private final float mThumbHalfWidth;
    private final float mThumbHalfHeight;
    private final float mSeekBarLineHeight;
    private final float mSeekBarGap;
    private final float mThumbIcomPadding;

    private final int mScaledTouchSlop;
    public double mCurrentMin;
    public double mCurrentMax;
    private Bitmap mThumbIconNormal;
    private Bitmap mThumbIconPressed;
    private OnPriceSeekBarChangeListener mListener;
    private double mNormalizedMinValue = 0d;
    private double mNormalizedMaxValue = 1d;
    private Thumb mPressedSeek = null;
    private float mDownMotionX;
    private boolean mIsDragging;
    /**
     * This flag allows via {@link #setNotifyWhileDragging(boolean)} whether the {@link OnPriceSeekBarChangeListener}
     * should be notified of every relative thumb value's change.
     */
    private boolean mNotifyWhileDragging = false;
    private int mActivePointerId = INVALID_POINTER_ID;
    private int mStepValue;
    private final boolean mIsRTLEnabled;

    /**
     *Constructor for min and max values
     */
    public RangeSeekBar(final boolean isRTLEnabled, final int minValue, final int maxValue, final int currentMin,
                        final int currentMax,
                        final Context context) {
        super(context);
        mIsRTLEnabled = isRTLEnabled;
        // In RTL the bounds are swapped, so mInitialMinValue holds the larger bound and normalized
        // 0 maps to maxValue.
        if (isRTLEnabled) {
            mInitialMinValue = maxValue;
            mInitialMaxValue = minValue;
        } else {
            mInitialMinValue = minValue;
            mInitialMaxValue = maxValue;
        }

        setFocusable(true);
        setFocusableInTouchMode(true);

        final Drawable mThumbImage = ContextCompat.getDrawable(getContext(), R.drawable.seekbar_circle_normal);
        final Drawable mThumbImagePressed = ContextCompat.getDrawable(getContext(), R.drawable.seekbar_circle_pressed);
        mThumbIconNormal = drawableToBitmap(mThumbImage);
        mThumbIconPressed = drawableToBitmap(mThumbImagePressed);
        // Both thumb states are sized from the pressed bitmap, so hit testing and drawing use one
        // size.
        mThumbHalfWidth = 0.5f * mThumbIconPressed.getWidth();
        mThumbHalfHeight = 0.5f * mThumbIconPressed.getHeight();
        mSeekBarLineHeight = UiUtil.pxFromDp(getContext(), SEEK_BAR_LINE_HEIGHT);
        mSeekBarGap = UiUtil.pxFromDp(getContext(), SEEK_BAR_GAP);

        // The track is inset by half a thumb so a thumb at 0 or 1 still fits inside the view.
        mThumbIcomPadding = mThumbHalfWidth;

        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // The current values are swapped to match the swapped bounds. Before layout getWidth() is
        // 0, so the offset in the normalized setters comes out negative and does not keep the
        // thumbs apart here.
        if (isRTLEnabled) {
            setCurrentMaxValue(currentMin);
            setCurrentMinValue(currentMax);
        } else {
            setCurrentMaxValue(currentMax);
            setCurrentMinValue(currentMin);
        }

        // Must run after the bounds are set, since the step is derived from them.
        setStepValue();
    }

    /**
     * Snaps an RTL value onto the step grid that starts at mInitialMinValue. With bounds 0..2500
     * the step is -25, and 1234 becomes ((1234 - 2500) / -25) * -25 + 2500 = 1250.
     */
    public int getRTLMinValue(int currentMinVal) {
        int minValue = (int) (mInitialMinValue);
        // The end of the range, which is the smaller bound in RTL, is returned unchanged.
        if ((int) mInitialMaxValue == currentMinVal) return currentMinVal;

        // Values not above the step snap to mInitialMinValue.
        if (currentMinVal > mStepValue) {
            currentMinVal = ((currentMinVal - minValue) / mStepValue) * (mStepValue) + (minValue);
        } else {
            currentMinVal = (int) (mInitialMinValue);
        }
        if (currentMinVal > mCurrentMax && currentMinVal != (int) mInitialMinValue) {
            currentMinVal += mStepValue;

        }
        // Keep the value at least one step away from the current min
        if ((currentMinVal > mCurrentMin - mStepValue) && currentMinVal > 0) {
            currentMinVal -= mStepValue;
        }
        return currentMinVal;
    }

    /**
     * Should the widget notify the listener callback while the user is still dragging a thumb? Default is false.
     */
    public void setNotifyWhileDragging(final boolean flag) {
        mNotifyWhileDragging = flag;
    }

    /**
     * Returns the currently selected minimum value.
     *
     * @return The currently selected minimum value.
     */
    public double getCurrentMinValue() {
        // Linear map from normalized to value. With bounds 100..2600, 0.5 gives 1350.
        return mInitialMinValue + (mNormalizedMinValue * (mInitialMaxValue - mInitialMinValue));
    }

    /**
     * Sets the currently selected minimum value. The widget will be invalidated and redrawn.
     *
     * @param value
     *            The Number value to set the minimum value to. Will be clamped to given absolute minimum/maximum
     *            range.
     */
    public void setCurrentMinValue(double value) {
        // The raw value is stored even if the normalized position is clamped below.
        mCurrentMin = value;

        // Equal bounds would divide by zero, so min is pinned to 0 and max to 1.
        if (mInitialMaxValue == mInitialMinValue) {
            setNormalizedMinValue(0);
        } else {
            setNormalizedMinValue((value - mInitialMinValue) / (mInitialMaxValue - mInitialMinValue));
        }
    }

    /**
     * Returns the currently selected maximum value.
     *
     * @return The currently selected maximum value.
     */
    public double getCurrentMaxValue() {
        return mInitialMinValue + (mNormalizedMaxValue * (mInitialMaxValue - mInitialMinValue));
    }

    /**
     * Sets the currently selected maximum value. The widget will be invalidated and redrawn.
     *
     * @param value
     *            The Number value to set the maximum value to. Will be clamped to given absolute minimum/maximum
     *            range.
     */
    public void setCurrentMaxValue(double value) {
        mCurrentMax = value;

        if (mInitialMaxValue == mInitialMinValue) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue((value - mInitialMinValue) / (mInitialMaxValue - mInitialMinValue));
        }
    }

    /**
     * Registers given listener callback to notify about changed selected values.
     *
     * @param listener
     *            The listener to notify about changed selected values.
     */
    public void setOnRangeSeekBarChangeListener(OnPriceSeekBarChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(@NonNull final MotionEvent event) {
        try {
            if (!isEnabled()) return false;

            final int pointerIndex;

            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    // Remember where the motion event started
                    mActivePointerId = event.getPointerId(event.getPointerCount() - 1);
                    pointerIndex = event.findPointerIndex(mActivePointerId);
                    mDownMotionX = event.getX(pointerIndex);

                    mPressedSeek = detectPressedThumb(mDownMotionX);

                    // Only handle thumb presses.
                    if (mPressedSeek == null) {
                        return super.onTouchEvent(event);
                    }
                    setPressed(true);
                    invalidate();
                    mIsDragging = true;
                    setNormalizedValue(event);
                    // Keeps a scrolling parent from taking over the gesture while a thumb is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mPressedSeek != null) {
                        if (mIsDragging) {
                            setNormalizedValue(event);
                        } else {
                            pointerIndex = event.findPointerIndex(mActivePointerId);
                            final float x = event.getX(pointerIndex);

                            // Dragging starts only after the finger moves more than the system
                            // touch slop from the down point.
                            if (Math.abs(x - mDownMotionX) > mScaledTouchSlop) {
                                setPressed(true);
                                invalidate();
                                mIsDragging = true;
                                setNormalizedValue(event);
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }

                        // Values are snapped and reported during a move only when
                        // notify-while-dragging is on.
                        if (mNotifyWhileDragging && mListener != null) {
                            updateBar();
                            mListener.onPriceSeekBarValuesChanged(RangeSeekBar.this, mCurrentMin, mCurrentMax,
                                    mPressedSeek == MIN_THUMB, false);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (mIsDragging) {
                        mIsDragging = false;
                        setPressed(false);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    if (mIsDragging) {
                        setNormalizedValue(event);
                        mIsDragging = false;
                        setPressed(false);
                        updateBar();
                    } else {
                        mIsDragging = true;
                        setNormalizedValue(event);
                        mIsDragging = false;
                        updateBar();
                    }
                    invalidate();
                    if (mListener != null) {
                        mListener.onPriceSeekBarValuesChanged(RangeSeekBar.this, mCurrentMin, mCurrentMax,
                                mPressedSeek == MIN_THUMB, true);
                    }
                    mPressedSeek = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: {
                    final int index = event.getPointerCount() - 1;
                    mDownMotionX = event.getX(index);
                    mActivePointerId = event.getPointerId(index);
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                    handleSecondaryPointerUp(event);
                    invalidate();
                    break;
                default:
                    break;
            }
            return true;
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * update bar if min and max values changed
     */
    private void updateBar() {
        if (mIsRTLEnabled) {
            if (MIN_THUMB.equals(mPressedSeek)) {
                mCurrentMin = getRTLMinValue((int) (getCurrentMinValue()));
                setCurrentMinValue(mCurrentMin);
            } else if (MAX_THUMB.equals(mPressedSeek)) {
                mCurrentMax = getRTLMinValue((int) (getCurrentMaxValue()));
                setCurrentMaxValue(mCurrentMax);
            }
        } else {
            if (MIN_THUMB.equals(mPressedSeek)) {
                mCurrentMin = getMinValue((int) (getCurrentMinValue()));
                setCurrentMinValue(mCurrentMin);
            } else if (MAX_THUMB.equals(mPressedSeek)) {
                mCurrentMax = getMaxValue((int) (getCurrentMaxValue()));
                setCurrentMaxValue(mCurrentMax);
            }
        }
    }

    /**
     * Snaps down onto the step grid that starts at the minimum. With bounds 100..2600 the step is
     * 25, and 1234 becomes (1134 / 25) * 25 + 100 = 1225. Values not above the step snap to the
     * minimum.
     */
    private int getMinValue(int currentMinVal) {
        int minValue = (int) (mInitialMinValue);
        if (currentMinVal > mStepValue) {
            currentMinVal = ((currentMinVal - minValue) / mStepValue) * (mStepValue) + (minValue);
        } else {
            currentMinVal = (int) (mInitialMinValue);
        }

        if (currentMinVal > mCurrentMax) {
            currentMinVal -= mStepValue;
        }
        // The min value must not equal the current max value
        if ((currentMinVal == mCurrentMax) && currentMinVal > 0) {
            currentMinVal -= mStepValue;
        }
        return currentMinVal;
    }

    /**
     * Rounds up to a multiple of the step counted from zero. With step 25, 1234 gives 49 rem 9, so
     * 50 * 25 = 1250. Values below one step jump to the maximum. The result is then pushed one
     * step above the current min and capped at the maximum.
     */
    private int getMaxValue(int currentMaxVal) {
        int maxValue = (int) (mInitialMaxValue);
        int mod = (currentMaxVal % mStepValue);
        int val = currentMaxVal / mStepValue;

        if (val > 0) {
            int mult;
            if (mod > 0) {
                mult = val + 1;
            } else {
                mult = val;
            }
            currentMaxVal = mult * mStepValue;
        } else {
            currentMaxVal = maxValue;
        }

        if (currentMaxVal == mCurrentMin || currentMaxVal < mCurrentMin) {
            currentMaxVal += mStepValue;
        }
        if (currentMaxVal > mInitialMaxValue) {
            currentMaxVal = (int) (mInitialMaxValue);
        }
        return currentMaxVal;
    }

    /**
     * set step value based on the percentage of seekbar.
     */
    private void setStepValue() {
        // One step is 1% of the range, and never 0. 0..2500 gives 25 and 0..50 gives 1. In RTL the
        // range is negative, so 0..2500 gives -25.
        mStepValue = (int) ((mInitialMaxValue - mInitialMinValue) / 100);
        if (mStepValue == 0) {
            mStepValue = 1;
        }
    }

    private void handleSecondaryPointerUp(final MotionEvent ev) {
        // The pointer index sits in bits 8 to 15 of the action.
        final int pointerIndex = (ev.getAction() & ACTION_POINTER_INDEX_MASK) >> ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mDownMotionX = ev.getX(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private void setNormalizedValue(final MotionEvent event) {
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        final float x = event.getX(pointerIndex);
        if (MIN_THUMB.equals(mPressedSeek)) {
            setNormalizedMinValue(convertScreenPointToNormalized(x));
        } else if (MAX_THUMB.equals(mPressedSeek)) {
            setNormalizedMaxValue(convertScreenPointToNormalized(x));
        }
    }

    @Override
    public synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width;
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            // With no width constraint the bar takes 200 px.
            width = 200;
        } else {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        // The height is the thumb height, shrunk to fit the available space when one is given.
        int height = mThumbIconPressed.getHeight();
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, View.MeasureSpec.getSize(heightMeasureSpec));
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public synchronized void onDraw(@NonNull final Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = sRect;
        // Track line, vertically centred and inset by half a thumb on each side.
        rect.set(mThumbIcomPadding,//left
                (getHeight() - mSeekBarLineHeight) * 0.5f,
                (getWidth() - mThumbIcomPadding), // right
                (getHeight() + mSeekBarLineHeight) * 0.5f);

        // draw light gray background rectangle
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(io.dorrevia.ui.R.color.light_gray));
        mPaint.setAntiAlias(true);
        float radius = UiUtil.pxFromDp(getContext(), 2);
        canvas.drawRoundRect(rect, radius, radius, mPaint);

        // The same rectangle is narrowed to the selected span between the thumbs.
        rect.left = convertNormalizedToScreenPoint(mNormalizedMinValue);
        rect.right = convertNormalizedToScreenPoint(mNormalizedMaxValue);

        // draw blue rectangle
        mPaint.setColor(getContext().getResources().getColor(io.dorrevia.ui.R.color.blue));
        canvas.drawRoundRect(rect, radius, radius, mPaint);

        drawSeek(convertNormalizedToScreenPoint(mNormalizedMinValue), MIN_THUMB.equals(mPressedSeek), canvas);
        drawSeek(convertNormalizedToScreenPoint(mNormalizedMaxValue), MAX_THUMB.equals(mPressedSeek), canvas);
    }

    public void drawSeek(final float screenCoord, boolean pressed, @NonNull final Canvas canvas) {
        // Centres the bitmap on the x coordinate and vertically in the view.
        canvas.drawBitmap(pressed ? mThumbIconPressed : mThumbIconNormal, screenCoord - mThumbHalfWidth,
                0.5f * getHeight()
                        - mThumbHalfHeight, mPaint);
    }

    /**
     * Decides which (if any) thumb is touched by the given x-coordinate.
     *
     * @param touchX
     *            The x-coordinate of a touch event in screen space.
     * @return The pressed thumb or null if none has been touched.
     */
    public Thumb detectPressedThumb(final float touchX) {
        final boolean  minPressed =  isInThumbRange(touchX, mNormalizedMinValue);
        final boolean  maxPressed = isInThumbRange(touchX, mNormalizedMaxValue);

        // When the touch is within reach of both thumbs, the right half picks MIN_THUMB and the
        // left half picks MAX_THUMB.
        if (minPressed && maxPressed) return touchX / getWidth() > 0.5f ? MIN_THUMB : MAX_THUMB;
        else if (minPressed) return MIN_THUMB;
        else if (maxPressed) return MAX_THUMB;
        else return null;
    }

    public boolean isInThumbRange(float touchX, double normalizedThumbValue) {
        // A touch counts within half a thumb width of the thumb centre.
        return Math.abs(touchX - convertNormalizedToScreenPoint(normalizedThumbValue)) <= mThumbHalfWidth;
    }

    /**
     * Sets normalized min value to value so that 0 <= value <= normalized max value <= 1. The View will get
     * invalidated when calling this method.
     *
     * @param value
     *            The new normalized min value to set.
     */
    public void setNormalizedMinValue(double value) {
        final int width = getWidth();
        // Minimum distance between the thumbs in normalized units: one thumb width plus the gap,
        // divided by the track length. With width 440, thumb 40 and gap 6 this is 46 / 400 =
        // 0.115.
        final double startOffset = ((mSeekBarGap + mThumbHalfWidth * 2) / (width - (2f * mThumbIcomPadding)));
        mNormalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, mNormalizedMaxValue - startOffset)));
        invalidate();
    }

    /**
     * Sets normalized max value to value so that 0 <= normalized min value <= value <= 1. The View will get
     * invalidated when calling this method.
     *
     * @param value
     *            The new normalized max value to set.
     */
    public void setNormalizedMaxValue(double value) {
        final int width = getWidth();
        final double endOffset = ((mSeekBarGap + mThumbHalfWidth * 2) / (width - (2f * mThumbIcomPadding)));
        mNormalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(value, mNormalizedMinValue + endOffset)));
        invalidate();
    }

    /**
     * Converts a normalized value to an x-coordinate in screen space.
     */
    public float convertNormalizedToScreenPoint(double normalized) {

        // we want to conserved the space for the thumbIcon dimensions also ( we sube the total width by it)
        return (float) (mThumbIcomPadding + normalized * (getWidth() - 2f * mThumbIcomPadding));
    }

    /**
     * Converts the given x-coordinate in screen space to a normalized double.
     *
     * @param screenPoint
     *            The x-coordinate to convert.
     * @return The normalized double.
     */
    public double convertScreenPointToNormalized(float screenPoint) {
        float width = getWidth();
        // With no track length, as before layout, 0 is returned to avoid dividing by zero or a
        // negative length.
        if (width <= 2f * mThumbIcomPadding)
            return 0d;
        else
            return Math.min(1d, Math.max(0d, (screenPoint - mThumbIcomPadding) / (width - 2f * mThumbIcomPadding)));
    }

    public Bitmap drawableToBitmap(final Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned. Other drawables are rendered at their
        // intrinsic size.
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();

        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Thumb constants (min and max).
     */
    enum Thumb {
        MIN_THUMB,
        MAX_THUMB
    }

    /**
     * Listener to PriceSeek bar. Called when seek bar progress values are changed.
     */
    public interface OnPriceSeekBarChangeListener {
        void onPriceSeekBarValuesChanged(RangeSeekBar bar, double minValue, double maxValue,
                                         boolean leftThumbSelected,
                                         boolean onStopTrackingTouch);

    }
}
