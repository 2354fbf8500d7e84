package com.selravik.kompis.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import io.dorrevia.ui.R;

/**
 * A {@link android.widget.TextView} which is able to render an animated badge in error state.
 *
 * @see AppCompatTextView
 */
public class BadgeTextView extends AppCompatTextView {

    private String mBadgeText;
    private boolean mErrorState;

    private final Animation mChangeAnimation;

    public BadgeTextView(final Context context) {
        this(context, null);
    }

    public BadgeTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        mChangeAnimation = AnimationUtils.loadAnimation(context, R.anim.sl_badge_change);
    }

    public void updateCount(final boolean hasAnimation, final int count) {
        // A zero count becomes null, which hides the badge instead of showing "0"; negative counts
        // are shown as they are.
        final String text = count == 0 ? null : String.valueOf(count);
        updateText(text, hasAnimation);
    }

    public void updateCartCount(final boolean hasAnimation, final int count) {
        // Counts above 99 are capped, so 150 shows "99+", and zero hides the badge as in
        // updateCount.
        final String text = count > 99 ? "99+" : count == 0 ? null : String.valueOf(count);
        updateText(text, hasAnimation);
    }

    /**
     * @param text         The new text of the badge.
     * @param hasAnimation Whether to show animation when the badge gets updated.
     */
    public void updateText(final String text, final boolean hasAnimation) {
        // The text is stored even while in error state, so that collapsing the error badge can
        // restore the latest count.
        mBadgeText = text;
        localUpdateText(text, hasAnimation);
    }

    public boolean hasErrorState() {
        return mErrorState;
    }

    /**
     * @param errorState Whether the {@link BadgeTextView} should show the error state.
     */
    public void setErrorState(final boolean errorState) {

        if (mErrorState == errorState) {
            // Error state has not been changed, then do nothing.
            return;
        }

        mErrorState = errorState;

        final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // This uses the state passed to this call, not the field, so only the collapse
                // animation restores the normal badge; after fold-out the alert drawable stays.
                if (!errorState) {
                    // Showing the original badge.
                    setBackground(null);
                    setVisibility(GONE);
                    // mErrorState is already false here, so the stored text is shown with the
                    // change animation; empty text leaves the view GONE.
                    localUpdateText(mBadgeText, true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };

        final int badgeAnimationResId = errorState ?
                R.anim.error_badge_fold_out_animation :
                R.anim.error_badge_collapse_animation;
        final Animation badgeAnimation =
                AnimationUtils.loadAnimation(getContext(), badgeAnimationResId);
        badgeAnimation.setAnimationListener(animationListener);

        final Drawable drawable =
                AppCompatResources.getDrawable(getContext(),
                        com.selravik.alfuttaim.store.R.drawable.ic_tab_bar_shopping_list_alert);

        // The content update and animation are posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The alert badge has no text, only the alert drawable as background, and is made
                // visible by updateContent.
                updateContent("", drawable);
                startAnimation(badgeAnimation);
            }
        });
    }

    private void localUpdateText(final String text, final boolean hasAnimation) {

        // Do not update badge text while showing the error state
        if (mErrorState) {
            // While the error badge is shown, new text is only kept in mBadgeText by updateText.
            return;
        }

        if (TextUtils.isEmpty(text)) {
            // Hiding happens right away rather than being posted to the main looper.
            setVisibility(GONE);
        } else {
            // The content update is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Shows badge default state.
                    updateContent(text, null);
                    setBackgroundResource(com.selravik.alfuttaim.store.R.drawable.badge_rect_drawable);
                    if (hasAnimation) {
                        startAnimation(mChangeAnimation);
                    }
                }
            });
        }
    }

    private void updateContent(final String text, final Drawable background) {
        // Visibility is set first because an empty badge may have been GONE before.
        setVisibility(VISIBLE);
        setText(text);
        setBackground(background);
        requestLayout();
    }

}
