/*
 * Custom LinearLayout that shows a product's aisle and location inside a child block, with the
 * child views looked up by id once inflation finishes. update fills both text views, using "N/A"
 * for empty values. It reveals the aisle and location rows only when neither value is "N/A".
 * updateLocation decides from stock status and a location flag whether the whole block shows, and
 * updateCollectedState dims it.
 */
package com.selravik.kompis.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.products.RetailProductLocation;
import com.selravik.kompis.base.products.service.ProductService;

public class AisleAndLocationView extends LinearLayout {

	private View mAisleView, mLocationView, mAisleLayout;
	private TextView mAisleTextView, mLocationTextView;

	public AisleAndLocationView(Context context) {
		this(context, null);
	}

	public AisleAndLocationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AisleAndLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mAisleLayout = findViewById(R.id.aisle_and_bin);
		mAisleView = findViewById(R.id.aisle);
		mAisleTextView = findViewById(R.id.aisle_value);
		mLocationView = findViewById(R.id.location);
		mLocationTextView = findViewById(R.id.location_value);
	}

	/**
	 * Shows or hides the "aisles and bin" view depending on stock status and location flag
	 *
	 * @param productLocation RetailProductLocation
	 */
	public void updateLocation(RetailProductLocation productLocation, ProductService.STOCK_STATUS displayStatus, String locationFlag) {
		// The block is made visible first and only the checks below hide it, so any status other
		// than in stock or low stock leaves it visible.
		mAisleLayout.setVisibility(View.VISIBLE);

		if (displayStatus != ProductService.STOCK_STATUS.IN_STOCK && displayStatus != ProductService.STOCK_STATUS.LOW_STOCK) {
			return;
		}

		if (TextUtils.isEmpty(locationFlag)) {
			mAisleLayout.setVisibility(GONE);
			return;
		}


		// Flags "0", "2" and "3" hide the block; any other non-empty flag leaves it visible.
		if (locationFlag.equals("3") || locationFlag.equals("2")) {
			mAisleLayout.setVisibility(GONE);

		} else if (locationFlag.equals("0")) {
			 mAisleLayout.setVisibility(GONE);
		}
	}

	/**
	 * Hide "aisles and bin" view
	 */
	public void hide() {
		mAisleLayout.setVisibility(GONE);
	}

	private void updateAisleAndLocation(RetailProductLocation productLocation) {
		// Shows both rows only when neither value equals "N/A" ignoring case; it never hides them,
		// which is why update hides them first.
		if (!"N/A".equalsIgnoreCase(productLocation.getAisle()) && !"N/A".equalsIgnoreCase(productLocation.getLocation())) {
			mAisleView.setVisibility(View.VISIBLE);
			mLocationView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Update background aisle and bin collected state
	 *
	 * @param productLocation RetailProductLocation
	 * @param isCollected     is collected
	 */
	public void updateCollectedState(final RetailProductLocation productLocation, final boolean isCollected) {
		updateAisleAndLocation(productLocation);
		// Collected items are drawn at half opacity.
		mAisleLayout.setAlpha(isCollected ? 0.5f : 1.0f);
	}

	public void clearAisleAndLocationText() {
		mAisleTextView.setText("N/A");
		mLocationTextView.setText("N/A");
	}

	public void update(RetailProductLocation productLocation) {
		// Resets the rows from any previous product; empty values become "N/A" below, which keeps
		// both rows hidden.
		mAisleView.setVisibility(GONE);
		mLocationView.setVisibility(GONE);

		mAisleTextView.setText(TextUtils.isEmpty(productLocation.getAisle()) ? "N/A" : productLocation.getAisle());
		mLocationTextView.setText(!TextUtils.isEmpty(productLocation.getLocation()) ? productLocation.getLocation() : "N/A");

		updateAisleAndLocation(productLocation);
	}
}
