/*
 * Draws a horizontal bar made of five equal segments, with optional gaps between them, that fills
 * in proportion to the drawable's level (0 to 10000). onLevelChange stores the level as a fraction
 * and invalidates the drawable. draw then lays out the segments from left to right: segments below
 * the level are filled with the foreground colour, the segment holding the level is split between
 * foreground and background, and the rest are filled with the background colour.
 */
package com.selravik.product.ratings;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ProgressDrawable extends Drawable {

    private static final float MAX_LEVEL = 10000f;
    private static final int NUM_SEGMENTS = 5;
    private static final float GAP_WIDTH_DIVIDER = 2f;  // height is divided by this to get the gap width

    private final Paint mPaint = new Paint();
    private final int mForeground;
    private final int mBackground;
    private final RectF mSegment = new RectF();
    private final boolean mInsertGaps;

    /**
     * The level as a fraction from 0 to 1; it is 0 after construction because a new Drawable's
     * level is 0.
     */
    private float mLevelFactor;


    public ProgressDrawable(final int foreground, final int background, final boolean insertGaps) {
        mForeground = foreground;
        mBackground = background;

        mLevelFactor = getLevel() / MAX_LEVEL;

        mInsertGaps = insertGaps;
    }

    @Override
    public void setAlpha(int i) {
        // Unused
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        // Unused
    }

    /**
     * Translucent because nothing is painted in the gaps, so whatever lies beneath shows through.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected boolean onLevelChange(final int level) {
        mLevelFactor = getLevel() / MAX_LEVEL;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(final Canvas canvas) {
        Rect bounds = getBounds();

        float gapWidth;

        if (mInsertGaps) {
            // With bounds 100 wide and 10 high, the gap is 5 and each segment is (100 - 4*5)/5 =
            // 16 wide.
            gapWidth = bounds.height() / GAP_WIDTH_DIVIDER;
        } else {
            gapWidth = 0f;
        }

        float segmentWidth = (bounds.width() - ((NUM_SEGMENTS - 1) * gapWidth)) / NUM_SEGMENTS;

        // Segments are placed from the origin, not from bounds.left and bounds.top.
        mSegment.set(0, 0, segmentWidth, bounds.height());

        // The paint is reset to the foreground colour on every draw, because the previous draw
        // left it set to the background colour.
        mPaint.setColor(mForeground);

        for (int i = 0; i < NUM_SEGMENTS; ++i) {
            // Picks the segment whose fifth of the range holds the level; at level 0.5 that is
            // segment 2, covering 0.4 to 0.6.
            if ((i / (float) NUM_SEGMENTS) <= mLevelFactor && mLevelFactor <= ((i + 1) / (float) NUM_SEGMENTS)) {
                // At level 0.5, the 16-wide segment 2 starts at 42, and right is 42 + 80*0.1 = 50,
                // which fills half of it.
                float right = mSegment.left + (segmentWidth * NUM_SEGMENTS) * ((mLevelFactor - (i / (float) NUM_SEGMENTS)));
                canvas.drawRect(mSegment.left, mSegment.top, right, mSegment.bottom, mPaint);

                // Once the level's segment is drawn, the paint stays on the background colour, so
                // every later segment is drawn as background.
                mPaint.setColor(mBackground);
                canvas.drawRect(right, mSegment.top, mSegment.right, mSegment.bottom, mPaint);
            } else {
                canvas.drawRect(mSegment, mPaint);
            }

            // Moves to the next segment, one segment width plus one gap further on.
            mSegment.offset(mSegment.width() + gapWidth, 0);
        }
    }

}
