/*
 * Shows a list of retail media images full-screen in a swipeable pager with a page indicator,
 * opening at the index passed in the launching intent, and closes when the cross button is tapped.
 * onCreate reads the media list and index from the intent extras. It lets saved instance state
 * override the index and supply per-page zoom scales, then builds the pager adapter through
 * refreshUI. onResume calls refreshUI again, but that acts only while no adapter exists and the
 * list is not empty. Zoom changes flow from each image back to the adapter through a callback, and
 * onSaveInstanceState stores the current page and the adapter's scales for recreation.
 */
package com.selravik.product;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.products.model.RetailMedia;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.product.adapter.ZoomableViewPagerAdapter;
import com.selravik.product.view.ZoomableImageView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import timber.log.Timber;

public class EnlargeImagesActivity extends BaseLocaleActivity {
    public static final String BUNDLE_KEY_RETAIL_MEDIA_ITEMS = "BUNDLE_KEY_RETAIL_MEDIA_ITEMS";
    public static final String BUNDLE_KEY_SELECTED_INDEX = "BUNDLE_KEY_SELECTED_INDEX";
    public static final int REQUEST_CODE = 3498;

    private static final String KEY_CURRENT_ITEM = "KEY_CURRENT_ITEM";
    private static final String RESTORED_AFTER_ORIENTATION_CHANGE = "RESTORED_AFTER_ORIENTATION_CHANGE";
    private static final String KEY_SCALE_ARRAY = "KEY_SCALE_ARRAY";

    private ArrayList<RetailMedia> mRetailMediaItems;
    private int mSelectedIndex;
    private float[] mScale;

    private ViewPager mPager;
    private CirclePageIndicator mImagePageIndicator;
    private ZoomableViewPagerAdapter mZoomableViewPagerAdapter;

    /**
     * Forwards each page's zoom change to the adapter; the null check covers calls that arrive
     * before the adapter is built or after onDestroy has dropped it.
     */
    private ZoomableImageView.ImageTranslationCallback mImageTranslationCallback = new ZoomableImageView.ImageTranslationCallback() {
        @Override
        public void imageTranslated(int position, float scale) {
            Timber.i("position: %d, scale: %f",position, scale);
            if( mZoomableViewPagerAdapter != null)
            mZoomableViewPagerAdapter.updateZoomScale(position, scale);
        }
    };

    private void applyWindowInsets() {
        final View root = findViewById(R.id.top_layout);
        UiUtil.applyInsets(root, true, true);
    }

    /**
     * Overridden with an empty body, so calls to showStatusBarBG on this screen change nothing.
     */
    @Override
    public void showStatusBarBG(final boolean isShowImage) {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlarge_images);
        this.setDarkStatusBarIcons(true);
        applyWindowInsets();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mRetailMediaItems = (ArrayList<RetailMedia>) extras.getSerializable(BUNDLE_KEY_RETAIL_MEDIA_ITEMS);
            if (mRetailMediaItems == null) {
                mRetailMediaItems = new ArrayList<>();
            }
            // getInt returns 0 when the key is absent, so the pager opens on the first image by
            // default.
            mSelectedIndex = extras.getInt(BUNDLE_KEY_SELECTED_INDEX);
        }

        // Saved state wins over the intent extras: after recreation the page last shown, not the
        // one first requested, is restored, together with the zoom scales if they were saved.
        if (savedInstanceState != null) {
            mSelectedIndex = savedInstanceState.getInt(KEY_CURRENT_ITEM);
            if (savedInstanceState.containsKey(KEY_SCALE_ARRAY)) {
                mScale = savedInstanceState.getFloatArray(KEY_SCALE_ARRAY);
            }
        }

        mPager = findViewById(R.id.enlargeViewPager);
        mImagePageIndicator = findViewById(R.id.indicator);
        refreshUI();


        findViewById(R.id.cross_button).setOnClickListener(view -> finish());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.i("onSaveInstanceState");
        if (mPager != null) {
            outState.putInt(KEY_CURRENT_ITEM, mPager.getCurrentItem());
            // The adapter is only created when there are images to show
            if (mZoomableViewPagerAdapter != null) {
                outState.putFloatArray(KEY_SCALE_ARRAY, mZoomableViewPagerAdapter.getSavedScale());
            }
        }
        outState.putBoolean(RESTORED_AFTER_ORIENTATION_CHANGE, true);
    }

    private void refreshUI() {
        // Builds the adapter at most once: the null check makes the onResume call a no-op once
        // onCreate has built it. An empty media list leaves the pager without an adapter, and
        // onSaveInstanceState then skips the scale array.
        if (mZoomableViewPagerAdapter == null && !mRetailMediaItems.isEmpty()) {
            mZoomableViewPagerAdapter = new ZoomableViewPagerAdapter(mRetailMediaItems, mImageTranslationCallback);
            if (mScale != null) {
                mZoomableViewPagerAdapter.setSavedScale(mScale);
            }
            mPager.setAdapter(mZoomableViewPagerAdapter);
            mImagePageIndicator.setViewPager(mPager);
            mImagePageIndicator.setLayoutDirection(LocaleUtil.isLanguageRTLSupported() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mImagePageIndicator.setOnClickListener(null);
            mImagePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    UsageTracker.i().alternateProductImage();
                }
            });

            // The page is selected only after setAdapter, since the pager has no pages to move to
            // before that.
            mPager.setCurrentItem(mSelectedIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImagePageIndicator = null;
        mPager = null;
        // The adapter gets clearCallBack before this activity drops its reference to it.
        if (mZoomableViewPagerAdapter != null) {
            mZoomableViewPagerAdapter.clearCallBack();
        }
        mZoomableViewPagerAdapter = null;
    }
}
