package com.selravik.product.view.funkychunks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.R;

/**
 * A product detail section: a title row that folds its content out and in, with an arrow that
 * turns to show the state. Sections fill their content in init and hide the title row when they
 * have nothing to show.
 */
abstract class ExpandableChunk extends AnimatableChunk {

    protected final Context mContext;
    protected final View mFlipperView;
    protected final LinearLayout mFoldOutView;
    protected final View mExpandedSignifier;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected boolean mExpanded;

    ExpandableChunk(Context context, boolean expanded, View titleView, LinearLayout foldOutView) {
        mContext = context;
        mFlipperView = titleView;
        mFoldOutView = foldOutView;
        mExpandedSignifier = titleView.findViewById(R.id.chunk_expand_icon);
        TextView title = titleView.findViewById(R.id.chunk_title);
        if (title != null) {
            title.setText(getTitleRes());
        }
        mExpanded = expanded;
        mFoldOutView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        mFlipperView.setSelected(expanded);
    }

    protected abstract int getTitleRes();

    protected abstract String getStateKey();

    /**
     * Fills the section for the item; returns text the caller may show elsewhere, or null.
     */
    public abstract String init(RetailItemCommunication retailItemCommunication, boolean fromSl);

    /**
     * Taps on the title row go to the listener, which finds the section by the row's tag.
     */
    public void setOnClickListener(View.OnClickListener listener, int index) {
        mFlipperView.setTag(index);
        mFlipperView.setOnClickListener(listener);
    }

    public boolean toggleView() {
        return toggleView(false, false);
    }

    public boolean toggleView(boolean scrollToNext, boolean isUnspecified) {
        mExpanded = !mExpanded;
        rotate(mExpanded, 500, mExpandedSignifier);
        mFlipperView.setSelected(mExpanded);
        mFoldOutView.setVisibility(mExpanded ? View.VISIBLE : View.GONE);
        return mExpanded;
    }

    /**
     * Turns the arrow down (180 degrees) when open and back up when closed.
     */
    protected void rotate(boolean expanded, int duration, View view) {
        if (view != null) {
            view.animate().rotation(expanded ? 180f : 0f).setDuration(duration).start();
        }
    }

    /**
     * Adds a titled block of text to the content; an empty title shows only the text.
     */
    protected void showInfoView(String title, String message) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.product_details_chunk_item, mFoldOutView, false);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        TextView details = view.findViewById(R.id.details);
        details.setText(message);
        details.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.link).setVisibility(View.GONE);
        mFoldOutView.addView(view);
    }

    @Override
    protected Bundle saveState(Bundle state) {
        state.putBoolean(getStateKey(), mExpanded);
        return state;
    }

    @Override
    protected void loadState(Bundle savedState) {
        if (savedState.getBoolean(getStateKey(), mExpanded) != mExpanded) {
            toggleView();
        }
    }
}
