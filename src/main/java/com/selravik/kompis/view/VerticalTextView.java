/*
 * Draws a text view turned 90 degrees by measuring and laying it out with width and height
 * swapped, then rotating the canvas before the normal drawing. Bottom vertical gravity makes the
 * text read bottom to top, and any other gravity makes it read top to bottom.
 */
package com.selravik.kompis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {

    private final boolean mTopDown;
    private static final int ROTATION_DEGREES = 90;

    public VerticalTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final int gravity = getGravity();
        // For example, BOTTOM|LEFT becomes TOP|LEFT with mTopDown false.
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            mTopDown = false;
        } else {
            mTopDown = true;
        }
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        // Swapping the specs lets the text measure its length along the view's height, and the
        // result is swapped back.
        super.onMeasure(heightSpec, widthSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(final int left, final int top, final int right, final int bottom) {
        // For example, a frame of 0, 0, 40, 100 is stored as 0, 0, 100, 40, so the text lays out
        // in unrotated width and height.
        return super.setFrame(left, top, left + (bottom - top), top + (right - left));
    }

    @Override
    public void draw(final Canvas canvas) {
        // The origin moves to the far edge first, so the 90-degree rotation brings the text back
        // inside the view.
        if (mTopDown) {
            canvas.translate(getHeight(), 0);
            canvas.rotate(ROTATION_DEGREES);
        } else {
            canvas.translate(0, getWidth());
            canvas.rotate(-ROTATION_DEGREES);
        }

        canvas.clipRect(0, 0, getWidth(), getHeight());
        super.draw(canvas);
    }

}
