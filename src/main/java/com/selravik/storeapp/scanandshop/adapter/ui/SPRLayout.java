/*
 * A swipeable list row that shows one child item of a parent product, lets the shopper mark it
 * collected and shows stock, aisle, location and department hints for it. updateData must bind the
 * parent and child before anything else runs, because nearly every other method reads
 * mRetailItemCommChild. A swipe to collect either toggles the collected flag at once or, when the
 * child's total quantity in the list exceeds one, opens a yes/no feedback panel. The
 * FEEDBACK/NORMAL state lives in the ScanAndShopCart singleton, keyed by the child's item number,
 * while the collected flag lives only in this view.
 */
package com.selravik.storeapp.scanandshop.adapter.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.RetailItemCommChildAvailability;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.ui.AisleAndLocationView;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.shoppinglist.ScanAndShopCart;
import com.selravik.kompis.shoppinglist.ui.ui.ProductListSwipeableLayout;
import com.selravik.storeapp.scanandshop.R;
import com.selravik.kompis.providers.shoppinglist.ItemState;

import java.util.Locale;
import java.util.UnknownFormatConversionException;

import timber.log.Timber;

/**
 * Only swipe-to-collect is enabled; removal is switched off and its hook does nothing.
 */
public class SPRLayout extends ProductListSwipeableLayout {

    private TextView mProductType;
    private TextView mProductName;
    private TextView mProductArticleNr;
    private TextView mProductQty;
    private AisleAndLocationView mAisleAndLocationView;
    private View mFeedbackView;
    private TextView mSprTitle;
    private TextView mYes;
    private TextView mNo;

    private View mBottomView;
    private TextView mStockInfo;
    private TextView mContactStaffInfo;
    private TextView mChildDifferentDepartmentView;
    /**
     * The child being shown; it stays null until updateData runs.
     */
    private RetailItemCommChild mRetailItemCommChild;
    /**
     * Parent product; only its store department name is read, to compare against the child's
     * department.
     */
    private RetailItemCommunication mParentItem;
    /**
     * Collected flag for this row, changed only by toggleCollected; it is not reset when
     * updateData rebinds the view.
     */
    private boolean mIsCollected;
    private View mChildCollected;

    public SPRLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The one- and two-argument constructors chain here, so every instance starts uncollected.
        mIsCollected = false;
    }

    public SPRLayout(final Context context) {
        this(context, null);
    }

    public SPRLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Restores the normal row layout. With needToResetState true it also writes NORMAL to the
     * cart; updateData passes false so a stored FEEDBACK state survives rebinding and can be
     * checked afterwards.
     */
    private void hideSprFeedBack(final boolean needToResetState) {
        if (needToResetState) {
            setState(ItemState.NORMAL);
        }
        mFrontView.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.VISIBLE);
        mFeedbackView.setVisibility(View.GONE);
    }

    /**
     * Looks up the child views once after inflation; mOnClick is a field initializer, so it is
     * already set when the yes/no listeners are attached here.
     */
    private void initSPRData() {
        mProductType = findViewById(R.id.category);
        mProductName = findViewById(R.id.name);
        mProductArticleNr = findViewById(R.id.article_nr);
        mProductQty = findViewById(R.id.quantity);
        mFeedbackView = findViewById(R.id.spr_feedback);
        mSprTitle = findViewById(R.id.spr_title);
        mYes = findViewById(R.id.spr_yes_child);
        mNo = findViewById(R.id.spr_no_child);
        mYes.setOnClickListener(mOnClick);
        mNo.setOnClickListener(mOnClick);
        mBottomView = findViewById(R.id.bottom_view);
        mStockInfo = findViewById(R.id.in_stock);
        mContactStaffInfo = findViewById(R.id.contact_staff_info);
        mChildCollected = findViewById(R.id.child_collected);
        mChildDifferentDepartmentView = findViewById(R.id.child_different_department);
        mAisleAndLocationView = findViewById(R.id.aisle_location_view);
    }

    @Override
    protected void onFinishInflate() {
        // Views are bound before the superclass's onFinishInflate runs.
        initSPRData();
        super.onFinishInflate();
    }

    /**
     * Records FEEDBACK in the cart, then swaps in the question panel; the front view goes
     * INVISIBLE rather than GONE, so it still takes up its layout space.
     */
    private void showSprFeedBack() {
        setState(ItemState.FEEDBACK);
        mFrontView.setVisibility(View.INVISIBLE);
        mBottomView.setVisibility(View.GONE);
        mFeedbackView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void collectItem() {
        // A collect swipe goes through the quantity check in swipeChildItem instead of toggling
        // directly.
        swipeChildItem();
    }

    @Override
    protected boolean isSwipeToRemoveSupported() {
        return false;
    }

    @Override
    protected boolean isSwipeToCollectSupported() {
        return true;
    }

    @Override
    protected void removeItem() {

    }

    /**
     * Asks for confirmation only when the cart holds more than one of this child in total.
     * Example: child quantity 2, total 5 gives the "part of multiple products" title with "5";
     * total 2 with quantity 2 gives the "there are 2 on your list" title. A total of 0 or 1
     * toggles straight away, so swiping an already collected single item uncollects it.
     */
    private void swipeChildItem() {

        int childTotalQuantityInSL =
                ScanAndShopCart.getInstance().getChildTotalQuantityInSL(mRetailItemCommChild.getItemNo());
        if (childTotalQuantityInSL > 1) {
            try {
                if (childTotalQuantityInSL > mRetailItemCommChild.getQuantity()) {
                    mSprTitle.setText(getContext().getString(R.string.part_of_multiple_products_did_you_collect,
                            String.valueOf(childTotalQuantityInSL)));
                } else {
                    mSprTitle.setText(getContext()
                            .getString(R.string.there_are_on_your_list_did_you_collect_all,
                                    String.valueOf(mRetailItemCommChild.getQuantity())));
                }
            } catch (UnknownFormatConversionException e) {
                // A bad format string is only logged; the title keeps its previous text, but the
                // panel is still shown.
                Timber.e(e);
            }
            showSprFeedBack();
        } else {
            // Collect item without feedback
            toggleCollected();
        }
    }

    /**
     * Flips the flag and re-renders the whole row from it.
     */
    private void toggleCollected() {
        mIsCollected = !mIsCollected;
        updateCollectedState(mIsCollected);
    }

    /**
     * Runs in four steps, and the later steps can override the earlier ones. First, stock text for
     * an uncollected row, or only location alerts for a collected one. Second, the department
     * hint. Third, the aisle/location fallback. Fourth, hiding the contact-staff text when
     * collected. With no stock availability, only the location text is cleared and the department
     * hint hidden before the fallback runs.
     */
    private void updateStockAndLocation(final RetailItemCommChild retailItemCommChild, final boolean isCollected) {
        RetailItemCommChildAvailability stockAvailability = retailItemCommChild.getStockAvailability();
        if (stockAvailability != null) {
            ProductService.STOCK_STATUS status = ProductService.getInstance().getStockStatus(stockAvailability, retailItemCommChild.getItemType());
            // A collected row shows no stock text; only the sales-method alerts for in-stock or
            // low-stock items are applied.
            if (isCollected) {
                updateAlertOrProductIcon(stockAvailability, status);
            } else {
                mStockInfo.setVisibility(View.VISIBLE);
                if (status == ProductService.STOCK_STATUS.LOW_STOCK) {
                    mStockInfo.setText(getContext().getString(R.string.low_in_stock));
                } else if (status == ProductService.STOCK_STATUS.NOT_STOCK) {
                    mStockInfo.setText(getContext().getString(R.string.not_in_stock));
                } else if (status == ProductService.STOCK_STATUS.NOT_INFO || status == ProductService.STOCK_STATUS.NONE) {
                    mStockInfo.setText(getContext().getString(R.string.stock_information_not_available));
                } else if (status == ProductService.STOCK_STATUS.NOT_SALE) {
                    // The not-for-sale and order-in-store texts add a space and the favourite
                    // store's formatted name after the base string.
                    mStockInfo.setText(getContext().getString(R.string.not_for_sale_at) + " "
                            + UiUtil.getFormattedStoreName(getContext(),
                            AppConfigManager.getInstance().getFavStore().getStoreName()));
                } else if (status == ProductService.STOCK_STATUS.NO_SERVICE) {
                    mStockInfo.setText(getContext().getString(R.string.no_stock_info));
                } else if (status == ProductService.STOCK_STATUS.ORDER_IN_STORE) {
                    mStockInfo.setText(getContext().getString(R.string.available_to_order_at) + " "
                            + UiUtil.getFormattedStoreName(getContext(),
                            AppConfigManager.getInstance().getFavStore().getStoreName()));
                } else if (status == ProductService.STOCK_STATUS.EMPTY) {
                    mStockInfo.setText(R.string.contact_staff_in_store_for_purchase_information);
                } else {
                    // Any status not listed above shows no stock text.
                    mStockInfo.setVisibility(View.GONE);
                }

                UiUtil.setStockTextColorAndDrawable(getContext(), mStockInfo, status);
                // Hidden by default here; only the sales-method checks below can show it again for
                // this row.
                mContactStaffInfo.setVisibility(View.GONE);
                mAisleAndLocationView.updateLocation(mRetailItemCommChild, status,
                        stockAvailability.getSalesMethodCode());
                if (status == ProductService.STOCK_STATUS.IN_STOCK
                        || status == ProductService.STOCK_STATUS.LOW_STOCK) {
                    String salesMethodCode = stockAvailability.getSalesMethodCode();
                    // Codes "3" and "2", or an empty code, show the contact-staff hint; "0" and
                    // any other code leave it hidden.
                    if ("3".equals(salesMethodCode) || "2".equals(salesMethodCode)) {
                        mContactStaffInfo.setText(R.string.contact_staff_for_purchase_info);
                        mContactStaffInfo.setVisibility(View.VISIBLE);
                    } else if ("0".equals(salesMethodCode)) {
                        mContactStaffInfo.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(salesMethodCode)) {
                        mContactStaffInfo.setText(R.string.contact_staff_for_purchase_info);
                        mContactStaffInfo.setVisibility(View.VISIBLE);
                    }
                }
            }

            final String storeDepartmentName = mParentItem.getStoreDepartmentName();
            final String departmentName = retailItemCommChild.getDepartmentName();
            // Show child department if it is not same as product department
            if (storeDepartmentName != null && !storeDepartmentName.equalsIgnoreCase(departmentName)) {
                Timber.d(
                        "updateStockAndLocation, different departments for parent and child. parentDepartment: %s, "
                                + "childDepartment: %s",
                        storeDepartmentName, departmentName);
                SpannableString foundInDepartmentText =
                        RetailItemCommunicationUtil.getFoundInDepartmentText(getContext(), stockAvailability);
                mChildDifferentDepartmentView.setVisibility(View.VISIBLE);
                mChildDifferentDepartmentView.setText(foundInDepartmentText);
            } else {
                mChildDifferentDepartmentView.setVisibility(View.GONE);
            }
        } else {
            // No stock availability
            mAisleAndLocationView.clearAisleAndLocationText();
            mChildDifferentDepartmentView.setVisibility(View.GONE);
        }

        // Runs whatever the stock result was: an aisle or location that is empty or "N/A" forces
        // the contact-staff hint and hides the aisle view, overriding the hide at the earlier
        // step.
        if (TextUtils.isEmpty(retailItemCommChild.getAisle()) || retailItemCommChild.getAisle().equals("N/A")
                || TextUtils.isEmpty(retailItemCommChild.getLocation())
                || retailItemCommChild.getLocation().equals("N/A")) {
            mContactStaffInfo.setText(R.string.contact_staff_for_purchase_info);
            mContactStaffInfo.setVisibility(View.VISIBLE);
            mAisleAndLocationView.hide();
        }

        // The contact-staff hint always ends hidden on a collected row, even when
        // updateAlertOrProductIcon showed it; the aisle-view hides it made still stand.
        if (isCollected) {
            mContactStaffInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only for IN_STOCK or LOW_STOCK, and only if the contact-staff view was found. Unlike
     * the uncollected path, code "0" shows the department/market-hall text, and every matched code
     * hides the aisle view. Other non-empty codes keep the location set by updateLocation.
     */
    private void updateAlertOrProductIcon(final RetailItemCommChildAvailability stockAvailability,
                                          final ProductService.STOCK_STATUS status) {
        if (mContactStaffInfo != null
                && (status == ProductService.STOCK_STATUS.IN_STOCK
                || status == ProductService.STOCK_STATUS.LOW_STOCK)) {
            mAisleAndLocationView.updateLocation(mRetailItemCommChild, status, stockAvailability.getSalesMethodCode());
            String salesMethodCode = stockAvailability.getSalesMethodCode();
            if ("3".equals(salesMethodCode) || "2".equals(salesMethodCode)) {
                mContactStaffInfo.setText(R.string.contact_staff_for_purchase_info);
                mContactStaffInfo.setVisibility(View.VISIBLE);
                mAisleAndLocationView.hide();
            } else if ("0".equals(salesMethodCode)) {
                mContactStaffInfo.setText(R.string.found_in_a_department_or_market_hall_area);
                mContactStaffInfo.setVisibility(View.VISIBLE);
                mAisleAndLocationView.hide();
            } else if (TextUtils.isEmpty(salesMethodCode)) {
                mContactStaffInfo.setText(R.string.contact_staff_for_purchase_info);
                mContactStaffInfo.setVisibility(View.VISIBLE);
                mAisleAndLocationView.hide();
            }
        }
    }

    /**
     * Stock info and the department hint are hidden before updateStockAndLocation runs. That call
     * can show the department hint again when the parent and child departments differ. Collected
     * rows dim the name, quantity and type to half opacity.
     */
    private void updateCollectedState(final boolean isCollected) {
        Timber.d("updateCollectedState, collected: %b, child item number: %s", isCollected,
                mRetailItemCommChild.getItemNo());
        mBottomView.setSelected(isCollected);
        mProductArticleNr.setVisibility(isCollected ? View.GONE : View.VISIBLE);
        mChildCollected.setVisibility(isCollected ? View.VISIBLE : View.GONE);
        if (isCollected) {
            mStockInfo.setVisibility(View.GONE);
            mChildDifferentDepartmentView.setVisibility(View.GONE);
        }
        updateStockAndLocation(mRetailItemCommChild, isCollected);
        mAisleAndLocationView.updateCollectedState(mRetailItemCommChild, isCollected);
        mProductName.setAlpha(isCollected ? 0.5f : 1);
        mProductQty.setAlpha(isCollected ? 0.5f : 1);
        mProductType.setAlpha(isCollected ? 0.5f : 1);
    }

    /**
     * Binds a (possibly recycled) row to a parent and child, then redraws it from mIsCollected and
     * the cart's stored state for the child's item number.
     */
    public void updateData(final RetailItemCommunication item, final RetailItemCommChild retailItemCommChild,
                           final boolean isViewedFromShoppingList) {
        Timber.d("updateData, child item: %s", retailItemCommChild.getItemNo());
        mParentItem = item;
        mRetailItemCommChild = retailItemCommChild;

        // Resets visibility left over from a previous binding without touching the cart state.
        hideSprFeedBack(false);
        if (!isViewedFromShoppingList) {
            // Outside the shopping list, the front view's touch listener is cleared.
            mFrontView.setOnTouchListener(null);
        }
        final int whiteColor = ContextCompat.getColor(getContext(), R.color.white);
        setBackgroundColor(whiteColor);
        mFrontView.setBackgroundColor(whiteColor);
        String productTypeName = retailItemCommChild.getProductTypeName();
        // Capitalizes only the first character, using the default locale, so "chair" becomes
        // "Chair". A name that is empty or one character long clears mProductType.
        if (!TextUtils.isEmpty(productTypeName) && productTypeName.length() > 1) {
            final StringBuilder sb = new StringBuilder(productTypeName.substring(0, 1).toUpperCase(Locale.getDefault()));
            sb.append(productTypeName.substring(1));
            productTypeName = sb.toString();
            mProductType.setText(productTypeName);
        } else {
            mProductType.setText(null);
        }
        // Quantity text puts the marker after the number, for example quantity 3 gives "3"
        // followed by the x string; RTL languages put it before. Both branches below build the
        // same text.
        final boolean isRtl = LocaleUtil.isLanguageRTLSupported();
        mProductName.setText(retailItemCommChild.getProductName());
        String strX = getResources().getString(R.string.x);
        if (isViewedFromShoppingList) {
            String strQuantity = String.valueOf(retailItemCommChild.getQuantity());
            mProductQty.setText(isRtl ? strX + strQuantity : strQuantity + strX);
        } else {
            String strQuantity = String.valueOf(retailItemCommChild.getQuantity());
            mProductQty.setText(isRtl ? strX + strQuantity : strQuantity + strX);
        }
        mProductArticleNr.setText(UiUtil.getFormattedArticle(retailItemCommChild.getItemNo()));
        mAisleAndLocationView.update(mRetailItemCommChild);
        // Stock text starts hidden; updateCollectedState decides whether an uncollected row shows
        // it.
        mStockInfo.setVisibility(View.GONE);
        if (mYes != null) {
            mYes.setText(R.string.yes);
        }
        if (mNo != null) {
            mNo.setText(R.string.no);
        }
        // Renders the row from mIsCollected, so the next toggle flips from what is shown.
        updateCollectedState(mIsCollected);

        // When spr adapter is generated when spr is in FEEDBACK state, it will show feedback msg immediately.
        if (getState() == ItemState.FEEDBACK) {
            // Rebuilds the question title before the panel is shown again for a row already in
            // FEEDBACK.
            updateFeedBackMessage();
            showSprFeedBack();
        }
    }

    /**
     * Chooses the title the same way as swipeChildItem, but without its greater-than-one check,
     * since it only runs when the stored state is already FEEDBACK.
     */
    private void updateFeedBackMessage() {
        int childTotalQuantityInSL =
                ScanAndShopCart.getInstance().getChildTotalQuantityInSL(mRetailItemCommChild.getItemNo());
        try {
            if (childTotalQuantityInSL > mRetailItemCommChild.getQuantity()) {
                mSprTitle.setText(getContext().getString(R.string.part_of_multiple_products_did_you_collect,
                        String.valueOf(childTotalQuantityInSL)));
            } else {
                mSprTitle.setText(getContext()
                        .getString(R.string.there_are_on_your_list_did_you_collect_all,
                                Integer.toString(mRetailItemCommChild.getQuantity())));
            }
        } catch (UnknownFormatConversionException e) {
            Timber.e(e);
        }
    }

    @Override
    protected void handleClick() {
        // Do nothing.
    }

    /**
     * "Yes" toggles collected and then resets the state to NORMAL; "No" only resets the state, so
     * the row stays as it was.
     */
    private final OnClickListener mOnClick = view -> {
        final int id = view.getId();
        if (id == R.id.spr_yes_child) {
            toggleCollected();
            hideSprFeedBack(true);
        } else if (id == R.id.spr_no_child) {
            hideSprFeedBack(true);
        } else {
            Timber.e("Unhandled touch event, view: %s", view);
        }
    };

    /**
     * State is keyed by item number, so rows that show the same child item share it.
     */
    private void setState(final ItemState state) {
        ScanAndShopCart.getInstance().setItemState(mRetailItemCommChild.getItemNo(), state);
    }

    /**
     * Reads the state back from the cart under the same item-number key.
     */
    private ItemState getState() {
        return ScanAndShopCart.getInstance().getItemState(mRetailItemCommChild.getItemNo());
    }
}
