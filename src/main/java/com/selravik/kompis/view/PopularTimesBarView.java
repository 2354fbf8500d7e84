package com.selravik.kompis.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selravik.kompis.base.util.DateUtil;

import io.dorrevia.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This is the custom view to display the popular hours chart of a store. This view
 * shows 3 different colors which are based on the popularity of the hour period.<br/>
 * Values in the top third of the sorted values use the high color, values in the
 * middle third use the medium color, and the rest of them use the low color.
 */
public class PopularTimesBarView extends View {

    private final int mViewHorizontalPadding;
    private final int mTextColor;
    private float mMaxValue = 0.0f;
    private final Context mContext;
    private Map<String, Float> mPopularHours;
    private final Paint mPaint;
    private List<Float> mSortedValueList;

    /**
     * Total bar count.
     */
    private int mTotalCount = 0;
    private final int mHighBarColor;
    private final int mMediumBarColor;
    private final int mLowBarColor;
    private int mOneThirdIndex = 0;
    private int mTwoThirdIndex = 0;
    /**
     * Height of the bar text tip.
     */
    private final int mBarTextTipHeight;
    /**
     * Base line margin to the bottom of View.
     */
    private final int mBaseLineMargin;
    /**
     * Margin to the bottom of View.
     */
    private final int mBarMargin;

    private static final int NUMBER_OF_COLOR_DIVISION = 3;
    /**
     * Fraction of the the start of each bar in one grid.
     */
    private static final float BAR_START_FRACTION = 0.2f;
    /**
     * Fraction of the the end of each bar in one grid.
     */
    private static final float BAR_END_FRACTION = 0.8f;
    /**
     * The fraction of the tip of the bar text in one grid.
     */
    private static final float BAR_TEXT_TIP_FRACTION = 0.5f;

    public PopularTimesBarView(final Context context) {
        this(context, null);
    }

    public PopularTimesBarView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopularTimesBarView(final Context context,
                               final AttributeSet attrs,
                               final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        final Resources res = getResources();
        mBarTextTipHeight = res.getDimensionPixelSize(R.dimen.padding_4);
        mViewHorizontalPadding = res.getDimensionPixelSize(R.dimen.padding_8);
        mBaseLineMargin = res.getDimensionPixelSize(R.dimen.popular_times_bar_base_line_margin);
        mHighBarColor = ContextCompat.getColor(context, R.color.popular_times_high_bar_color);
        mMediumBarColor = ContextCompat.getColor(context, R.color.popular_times_medium_bar_color);
        mLowBarColor = ContextCompat.getColor(context, R.color.popular_times_low_bar_color);
        mTextColor = ContextCompat.getColor(context, R.color.tile_text_color);
        final int baseLineHeight = res.getDimensionPixelSize(R.dimen.view_divider_height);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(res.getDimensionPixelSize(R.dimen.popular_times_bar_text_size));
        mPaint.setFakeBoldText(true);
        mPaint.setStrokeWidth(baseLineHeight);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Bars end at the top edge of the base line. With a 20px margin and a 2px line, the line
        // covers 19 to 21px from the bottom and the bars stop at 21px.
        mBarMargin = mBaseLineMargin + baseLineHeight / 2;
    }

    public void setPopularTime(final Map<String, Float> list) {
        mPopularHours = list;
        // The map must not be null, and its size is the number of bars and grid cells.
        mTotalCount = mPopularHours.size();
        // Sorted ascending, indices from mTwoThirdIndex up are high and from mOneThirdIndex up are
        // medium. For 24 values those are 16 and 8; for 10 values they are 6 and 3, giving 4 high,
        // 3 medium and 3 low.
        mOneThirdIndex = mTotalCount / NUMBER_OF_COLOR_DIVISION;
        mTwoThirdIndex = mTotalCount * (NUMBER_OF_COLOR_DIVISION - 1) / NUMBER_OF_COLOR_DIVISION;
        mSortedValueList = new ArrayList<>(mPopularHours.values());
        Collections.sort(mSortedValueList);
        // An empty chart keeps a max value of 0, so nothing is drawn
        mMaxValue = mSortedValueList.isEmpty() ? 0.0f : mSortedValueList.get(mSortedValueList.size() - 1);
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // A zero max also covers the unset and empty cases and guards the divisions by mTotalCount
        // and mMaxValue.
        if (mPopularHours == null && mTotalCount == 0 || mMaxValue == 0) {
            return;
        }
        final int w = getWidth();
        final int h = getHeight();
        // Integer division, so leftover pixels stay at the right. For example, (500 - 2 * 16) / 24
        // = 19.
        final int baseGridWidth = (w - mViewHorizontalPadding * 2) / mTotalCount;
        drawBaseLine(canvas, w, h);
        int index = 0;
        // Bars are drawn in the map's iteration order, so the caller's map decides the order along
        // the chart.
        for (final Map.Entry<String, Float> entry : mPopularHours.entrySet()) {
            final float value = entry.getValue();
            // lastIndexOf gives duplicates the highest rank they share, so if every value is
            // equal, every bar is high.
            if (mSortedValueList.lastIndexOf(value) >= mTwoThirdIndex) {
                mPaint.setColor(mHighBarColor);
            } else if (mSortedValueList.lastIndexOf(value) >= mOneThirdIndex) {
                mPaint.setColor(mMediumBarColor);
            } else {
                mPaint.setColor(mLowBarColor);
            }
            // Linear scale. The max value gives rectTop = 0 (the top of the view), and 0 gives
            // rectTop = h - mBarMargin, a bar of zero height.
            final float rectTop = h - value * (h - mBarMargin) / mMaxValue - mBarMargin;
            canvas.drawRect(index * baseGridWidth + mViewHorizontalPadding
                            + baseGridWidth * BAR_START_FRACTION,
                    rectTop,
                    index * baseGridWidth + mViewHorizontalPadding
                            + baseGridWidth * BAR_END_FRACTION,
                    h - mBarMargin, mPaint);

            //show text for the start, end and middle of the chart
            if (index == 0
                    || index == mTotalCount / 2
                    || index == mTotalCount - 1) {
                // Labels go on the first, middle and last bars; for 24 bars those are indices 0,
                // 12 and 23.
                mPaint.setColor(mTextColor);
                // The paint is shared, so anti-aliasing stays on for everything drawn after the
                // first label.
                mPaint.setAntiAlias(true);
                final String textValue = DateUtil.formatPopularTime(mContext, entry.getKey());
                final float textHorizontalCenterX =
                        index * baseGridWidth
                                + mViewHorizontalPadding
                                + baseGridWidth * BAR_TEXT_TIP_FRACTION;
                // The text baseline is the bottom edge of the view, inside the margin below the
                // base line.
                canvas.drawText(textValue,
                        textHorizontalCenterX,
                        h,
                        mPaint);
                // Tick marks are black, and the next bar sets its own color again.
                mPaint.setColor(Color.BLACK);
                canvas.drawLine(textHorizontalCenterX,
                        h - mBaseLineMargin,
                        textHorizontalCenterX,
                        h - mBaseLineMargin + mBarTextTipHeight,
                        mPaint);
            }

            index++;
        }

    }

    private void drawBaseLine(final Canvas canvas, final int w, final int h) {
        canvas.drawLine(mViewHorizontalPadding, h - mBaseLineMargin,
                w - mViewHorizontalPadding,
                h - mBaseLineMargin,
                mPaint);
    }

}
