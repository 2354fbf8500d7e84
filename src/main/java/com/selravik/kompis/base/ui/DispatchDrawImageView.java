/*
 * An image view that can paint a second drawable centred on top of its content.
 * setOptionalDrawable loads that drawable and invalidates the view. dispatchDraw then draws it at
 * its intrinsic size after the normal content on every pass.
 */
package com.selravik.kompis.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * An image with an optional second drawable drawn over its middle, such as a play button on a
 * video's picture.
 */
public class DispatchDrawImageView extends AppCompatImageView {

    private Drawable mOptionalDrawable;

    public DispatchDrawImageView(@NonNull Context context) {
        super(context);
    }

    public DispatchDrawImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptionalDrawable(@DrawableRes int drawable) {
        // Replaces any earlier overlay, and invalidates so the next draw shows the new one.
        mOptionalDrawable = ContextCompat.getDrawable(getContext(), drawable);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the overlay above the image. The bounds are recomputed on every
        // draw, so a resized view stays centred. Example: a 48x48 drawable in a 200x100 view gets
        // left 76 and top 26.
        super.dispatchDraw(canvas);
        if (mOptionalDrawable != null) {
            int width = mOptionalDrawable.getIntrinsicWidth();
            int height = mOptionalDrawable.getIntrinsicHeight();
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            mOptionalDrawable.setBounds(left, top, left + width, top + height);
            mOptionalDrawable.draw(canvas);
        }
    }
}
