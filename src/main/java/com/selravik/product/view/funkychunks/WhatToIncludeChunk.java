/*
 * Fills an expandable product section with the item's child items and with any notes whose English
 * type name is "Sold separately", and scrolls the page to that section when asked. init clears the
 * fold-out view and rebuilds it from a RetailItemCommunication, making the header visible when
 * either part has content. toggleView opens the section and, half a second later, scrolls the
 * NestedScrollView passed in through setContentLayout, so that setter has to run before the
 * delayed scroll fires.
 */
package com.selravik.product.view.funkychunks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemGoodToKnow;
import com.selravik.kompis.base.products.model.RetailItemGoodToKnowList;
import com.selravik.kompis.shoppinglist.ui.SLSPRLayout;
import com.selravik.product.R;

import java.util.List;

class WhatToIncludeChunk extends ExpandableChunk {
  private static final String CHUNK_WHAT_INCLUDE = "CHUNK_WHAT_INCLUDE";
  private static final String SOLD_SEPARATELY = "Sold separately";
  private NestedScrollView mContentLayout;


  WhatToIncludeChunk(Context context, View flipperView, LinearLayout chunk) {
    super(context, false, flipperView, chunk);
  }

  @Override
  protected int getTitleRes() {
    return R.string.included;
  }

  @Override
  protected String getStateKey() {
    return CHUNK_WHAT_INCLUDE;
  }

  /**
   * Only ever opens the section: when it is already expanded the state is left as it is and only
   * the scroll runs. A header that is not visible returns the current state at once, with no
   * scroll.
   */
  public boolean toggleView(final boolean scrollToNext, boolean isUnspecified) {
    if(mFlipperView.getVisibility() != View.VISIBLE) {
      return mExpanded;
    }
    if (!mExpanded) {
      mExpanded = !mExpanded;
      rotate(mExpanded, 500, mExpandedSignifier);

      mFlipperView.setSelected(mExpanded);
      mFoldOutView.setVisibility(mExpanded ? View.VISIBLE : View.GONE);
      if(mExpanded && isUnspecified) {
        UsageTracker.i().funkyChunkExpanded();
      }
    }

    // The 500 ms delay matches the rotation length, so positions are read once the expand
    // animation has had time to run. Subtracting the visible frame's top offsets the status bar: a
    // target at screen y 900 with a frame top of 60 scrolls to 840.
    mHandler.postDelayed(() -> {
      Rect r = new Rect();
      ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
      int statusBarHeight = r.top;
      int[] location = new int[2];
      if (scrollToNext) {
        mExpandedSignifier.getLocationOnScreen(location);
      } else {
        mFlipperView.getLocationOnScreen(location);
      }
      mContentLayout.smoothScrollTo(0, location[1] - statusBarHeight);

    }, 500);
    return mExpanded;
  }

  @Override
  public String init(RetailItemCommunication retailItemCommunication, boolean ISSellingStatus) {
    // The view is cleared first so that repeated calls don't stack child views. A null child list
    // hides the header and skips the sold-separately part, and the method returns null on every
    // path.
    mFoldOutView.removeAllViews();
    if (retailItemCommunication.getRetailItemCommChildList() == null) {
      mFlipperView.setVisibility(View.GONE);
      return null;
    }
    if (RetailItemCommunicationUtil.hasChildItems(retailItemCommunication)) {
      List<RetailItemCommChild> commChildren = RetailItemCommunicationUtil.getChildItems(retailItemCommunication);
      showInfoView(mContext.getString(R.string.what_included), "");
      for (RetailItemCommChild child : commChildren) {
        SLSPRLayout view = (SLSPRLayout) LayoutInflater.from(mContext).inflate(R.layout.spr_child_item_layout, mFoldOutView, false);
        view.updateData(retailItemCommunication, child, ISSellingStatus);
        mFoldOutView.addView(view);
      }
      mFlipperView.setVisibility(View.VISIBLE);
      mFoldOutView.requestLayout();
    }
    setSoldSeparately(retailItemCommunication);
    return null;
  }

  public void setContentLayout(NestedScrollView contentLayout) {
    mContentLayout = contentLayout;
  }

  private void setSoldSeparately(RetailItemCommunication retailItemCommunication) {
    final RetailItemGoodToKnowList retailItemGoodToKnowList = retailItemCommunication.getRetailItemGoodToKnowList();
    if (retailItemGoodToKnowList == null) {
      return;
    }
    final List<RetailItemGoodToKnow> goodToKnowItems = retailItemGoodToKnowList.getRetailItemGoodToKnow();
    if (goodToKnowItems.isEmpty()) return;
    // Each matching text ends in a newline, so matches "A" and "B" give "A\nB\n". The type check
    // ignores case, and nothing is shown when no item matches.
    StringBuffer soldSeperately = new StringBuffer();
    for (RetailItemGoodToKnow goodToKonow : goodToKnowItems) {
      if (SOLD_SEPARATELY.equalsIgnoreCase(goodToKonow.getGoodToKnowTypeNameEn())) {
        soldSeperately.append(goodToKonow.getGoodToKnowText()).append('\n');
      }
    }
    if (!TextUtils.isEmpty(soldSeperately)) {
      showInfoView(mContext.getString(R.string.sold_seperately), soldSeperately.toString());
      mFlipperView.setVisibility(View.VISIBLE);
    }
  }

}
