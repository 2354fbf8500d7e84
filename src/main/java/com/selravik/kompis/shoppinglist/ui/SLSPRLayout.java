/*
 * Displays one child item of a parent product as a swipeable shopping-list row, showing its name,
 * quantity, stock text, aisle and location, and collected state. updateData binds the parent and
 * child, fills the views, calls updateCollectedState and then subscribes to the two repository
 * LiveData streams for the child and its parent. Those observers post to the main-thread handler,
 * refresh mIsCollected and mParentItemQuantity, and redraw. Swiping to collect goes collectItem,
 * then swipeChildItem, then either the yes/no feedback panel or toggleCollected, which writes to
 * ShoppingListRepository. The row's NORMAL/FEEDBACK state is stored in the repository under the
 * child item number, so it outlives a rebind.
 */
package com.selravik.kompis.shoppinglist.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.RetailItemCommChildAvailability;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.products.service.ProductService.STOCK_STATUS;
import com.selravik.kompis.base.ui.AisleAndLocationView;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.shoppinglist.ItemState;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListChildEntity;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.ui.ui.ProductListSwipeableLayout;

import java.util.Locale;
import java.util.UnknownFormatConversionException;

import timber.log.Timber;

public class SLSPRLayout extends ProductListSwipeableLayout {

    private AisleAndLocationView mAisleAndLocationView;
    private View mBottomView;
    private View mChildCollected;
    private TextView mChildDifferentDepartmentView;
    private TextView mContactStaffInfo;
    private View mFeedbackView;
    /**
     * Local copy of the child's collected flag. updateData sets it to false, only the child
     * observer assigns it afterwards, and toggleCollected writes its negation to the repository.
     */
    private boolean mIsCollected;
    /**
     * When false, the front view loses its touch listener and the quantity shown is the child's
     * own, without the parent multiplier.
     */
    private boolean mIsViewedFromShoppingList;
    /**
     * The LiveData handles are kept so their observers can be removed, because observeForever has
     * no lifecycle owner to stop it.
     */
    private LiveData<ShoppingListChildEntity> mLiveDataChildItem;
    private LiveData<ShoppingListItemEntity> mLiveDataParentItem;
    private TextView mNo;
    /**
     * Parent whose item number and type key both repository lookups and whose department is
     * compared with the child's.
     */
    private RetailItemCommunication mParentItem;
    private TextView mProductArticleNr;
    private TextView mProductName;
    private TextView mProductQty;
    private TextView mProductType;
    private RetailItemCommChild mRetailItemCommChild;
    private TextView mSprTitle;

    /**
     * Observer callbacks post through this main-looper handler, so each view update runs as a
     * later message on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by the two feedback buttons. Yes toggles the collected flag and then hides the panel,
     * No only hides it, and both reset the stored state to NORMAL.
     */
    private final View.OnClickListener mOnClick = (View view) -> {
        final int viewId = view.getId();
        if (viewId == R.id.spr_yes_child) {
            toggleCollected();
            hideSprFeedBack(true);
        } else if (viewId == R.id.spr_no_child) {
            hideSprFeedBack(true);
        } else {
            Timber.e("Unhandled touch event, view: %s", view);
        }
    };

    /**
     * Starts at 1, so the child quantity is shown unscaled until the parent observer delivers a
     * value. For example, a parent quantity of 3 and a child quantity of 2 give 6.
     */
    private int mParentItemQuantity = 1;

    private TextView mStockInfo;

    private TextView mYes;

    //region Collect Item
    private final Observer<ShoppingListChildEntity> mLiveDataChildItemObserver = entity -> {
        // Null emissions are ignored, which keeps the last known collected state.
        if (entity == null) {
            return;
        }
        mHandler.post(() -> {
            mIsCollected = entity.isCollected();
            updateCollectedState();
        });
    };
    //endregion

    //region Resolve product quantity
    private final Observer<ShoppingListItemEntity> mLiveDataParentItemObserver = entity -> {
        // Null emissions are ignored, which keeps the last quantity.
        if (entity == null) {
            return;
        }
        mHandler.post(() -> {
            mParentItemQuantity = entity.getQuantity();
            Timber.d("Parent quantity: %d", mParentItemQuantity);
            updateQuantity();
        });
    };
    //endregion

    public SLSPRLayout(final Context context) {
        this(context, null);
    }

    public SLSPRLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SLSPRLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //region Live Data Observers
    private void addWatchingProductObserver() {
        // Both items are set only by updateData, so attaching a row that was never bound registers
        // nothing.
        if (mParentItem == null || mRetailItemCommChild == null) {
            return;
        }

        // Removing first keeps a rebound or reattached row from staying subscribed to the previous
        // items, whose observers would otherwise keep firing and redraw this row.
        removeWatchingProductObserver();

        mLiveDataChildItem = ShoppingListRepository.getInstance().getChildItem(mParentItem.getItemNo(),
                mParentItem.getItemType(),
                mRetailItemCommChild.getItemNo(),
                mRetailItemCommChild.getItemType());
        // The parent stream is looked up and observed only when the child stream exists.
        if (mLiveDataChildItem != null) {
            mLiveDataChildItem.observeForever(mLiveDataChildItemObserver);
            mLiveDataParentItem = ShoppingListRepository.getInstance().getShoppingListItem(mParentItem.getItemNo(),
                    mParentItem.getItemType());
            if (mLiveDataParentItem != null) {
                mLiveDataParentItem.observeForever(mLiveDataParentItemObserver);
            }
        }
    }

    /**
     * Runs on detach and before every re-registration, and nulls the handles so that a second call
     * does nothing.
     */
    private void removeWatchingProductObserver() {
        if (mLiveDataChildItem != null) {
            mLiveDataChildItem.removeObserver(mLiveDataChildItemObserver);
            mLiveDataChildItem = null;
        }
        if (mLiveDataParentItem != null) {
            mLiveDataParentItem.removeObserver(mLiveDataParentItemObserver);
            mLiveDataParentItem = null;
        }
    }
    //endregion

    //region Handle Swipe and Click Actions
    @Override
    protected boolean isSwipeToCollectSupported() {
        // Swiping to collect is enabled and routed to collectItem, while swiping to remove is
        // disabled.
        return true;
    }

    @Override
    protected boolean isSwipeToRemoveSupported() {
        return false;
    }

    /**
     * The resetState flag is false only from updateData. That keeps the stored FEEDBACK state, so
     * updateData can show the prompt again.
     */
    private void hideSprFeedBack(final boolean resetState) {
        if (resetState) {
            setState(ItemState.NORMAL);
        }
        mFrontView.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.VISIBLE);
        mFeedbackView.setVisibility(View.GONE);
    }

    @Override
    protected void handleClick() {
        // Custom handling is not required here.
    }

    /**
     * Caches child views and wires the yes/no buttons. The layout must contain these ids for the
     * later methods to work.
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
    //endregion

    //region Widget lifecycle
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observers removed on detach are registered again here for the items already bound.
        addWatchingProductObserver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeWatchingProductObserver();
    }

    @Override
    protected void onFinishInflate() {
        // The views are looked up before super.onFinishInflate runs.
        initSPRData();
        super.onFinishInflate();
    }

    /**
     * Left empty, since isSwipeToRemoveSupported returns false.
     */
    @Override
    protected void removeItem() {
    }

    /**
     * Stores FEEDBACK in the repository first, so a rebind while the panel is open shows it again.
     */
    private void showSprFeedBack() {
        setState(ItemState.FEEDBACK);
        mFrontView.setVisibility(View.INVISIBLE);
        mBottomView.setVisibility(View.GONE);
        mFeedbackView.setVisibility(View.VISIBLE);

        try {
            // The total is the parent quantity times the child quantity. With 1 × 1 the item is
            // collected at once and the panel closes again, while with 2 × 3 the panel asks about
            // 6 items.
            final int quantity = mParentItemQuantity * mRetailItemCommChild.getQuantity();
            if (quantity == 1) {
                // Quantity is 1. Collect item immediately without asking the user for permission.
                toggleCollected();
                hideSprFeedBack(true);
            } else {
                mSprTitle.setText(getContext().getString(R.string.there_are_on_your_list_did_you_collect_all,
                        String.valueOf(quantity)));
            }
        } catch (UnknownFormatConversionException e) {
            // Formatting errors in the string resource are only logged, and the panel stays
            // visible.
            Timber.e(e);
        }
    }
    //endregion

    //region Collect Retail Item Child
    @Override
    protected void collectItem() {
        swipeChildItem();
    }

    /**
     * An uncollected child goes through the feedback prompt, while a collected one is uncollected
     * at once without asking.
     */
    private void swipeChildItem() {
        if (!mIsCollected) {
            showSprFeedBack();
        } else {
            toggleCollected();
        }
    }

    private void toggleCollected() {
        Timber.i(" current child Item mIsCollected() : %b", mIsCollected);
        // mIsCollected is not changed here. The UI changes only when the child LiveData emits the
        // new value.
        ShoppingListRepository.getInstance().updateChildCollectedState(mRetailItemCommChild, mParentItem, !mIsCollected);
    }

    /**
     * The collected path delegates to updateAlertOrProductIcon. The uncollected path picks a stock
     * text for the status. In both paths the department label, the aisle check and the final
     * collected override then run.
     */
    private void updateStockAndLocation(RetailItemCommChild child, boolean collected) {
        RetailItemCommChildAvailability childAvailability = child.getStockAvailability();
        if (childAvailability != null) {
            final STOCK_STATUS stockStatus = ProductService.getInstance().getStockStatus(childAvailability, child.getItemType());
            if (collected) {
                updateAlertOrProductIcon(childAvailability, stockStatus);
            } else {
                // The view is made visible first and hidden again only in the final else.
                // IN_STOCK, for example, matches none of the listed statuses, so its stock text is
                // hidden.
                mStockInfo.setVisibility(View.VISIBLE);
                if (stockStatus == STOCK_STATUS.LOW_STOCK) {
                    mStockInfo.setText(getContext().getString(R.string.low_in_stock));
                } else if (stockStatus == STOCK_STATUS.NOT_STOCK) {
                    mStockInfo.setText(getContext().getString(R.string.not_in_stock));
                } else if (stockStatus == STOCK_STATUS.NOT_INFO || stockStatus == STOCK_STATUS.NONE) {
                    mStockInfo.setText(getContext().getString(R.string.stock_information_not_available));
                } else if (stockStatus == STOCK_STATUS.NOT_SALE) {
                    mStockInfo.setText(getContext().getString(R.string.not_for_sale_at) + " "
                            + UiUtil.getFormattedStoreName(getContext(),
                            AppConfigManager.getInstance().getFavStore().getStoreName()));
                } else if (stockStatus == STOCK_STATUS.NO_SERVICE) {
                    mStockInfo.setText(getContext().getString(R.string.no_stock_info));
                } else if (stockStatus == STOCK_STATUS.ORDER_IN_STORE) {
                    mStockInfo.setText(getContext().getString(R.string.available_to_order_at) + " "
                            + UiUtil.getFormattedStoreName(getContext(),
                            AppConfigManager.getInstance().getFavStore().getStoreName()));
                } else if (stockStatus == STOCK_STATUS.EMPTY) {
                    mStockInfo.setText(R.string.contact_staff_in_store_for_purchase_information);
                } else {
                    mStockInfo.setVisibility(View.GONE);
                }
                // Color and drawable are applied for every status, including those whose text was
                // hidden.
                UiUtil.setStockTextColorAndDrawable(getContext(), mStockInfo, stockStatus);
                // The contact-staff text is hidden first. Only an in-stock or low-stock status
                // with a matching sales method code, or the aisle check below, shows it again.
                mContactStaffInfo.setVisibility(View.GONE);
                mAisleAndLocationView.updateLocation(mRetailItemCommChild, stockStatus, childAvailability.getSalesMethodCode());
                if (stockStatus == STOCK_STATUS.IN_STOCK || stockStatus == STOCK_STATUS.LOW_STOCK) {
                    String salesMethodCode = childAvailability.getSalesMethodCode();
                    // Codes "3" and "2", or an empty code, show the contact-staff text. Code "0"
                    // and any other code leave it hidden.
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
            //region updateStockAndLocation. creation of string for different departments in parent and child items.
            String parentDepartment = mParentItem.getStoreDepartmentName();
            String childDepartment = child.getDepartmentName();
            // The label shows when the parent department is non-null and differs ignoring case,
            // which includes a null child department. A null parent department never shows it. The
            // label is set in both the collected and uncollected paths.
            if (parentDepartment != null && !parentDepartment.equalsIgnoreCase(childDepartment)) {
                Timber.d("updateStockAndLocation, different departments for parent and child. parentDepartment: %s, childDepartment: %s",
                        parentDepartment, childDepartment);
                final SpannableString differentDepartmentString = RetailItemCommunicationUtil.getFoundInDepartmentText
                        (getContext(), childAvailability);
                mChildDifferentDepartmentView.setVisibility(View.VISIBLE);
                mChildDifferentDepartmentView.setText(differentDepartmentString);
            } else {
                mChildDifferentDepartmentView.setVisibility(View.GONE);
            }
            //endregion
        } else {
            // Without availability data, the stock-dependent aisle text and the department label
            // are both cleared.
            mAisleAndLocationView.clearAisleAndLocationText();
            mChildDifferentDepartmentView.setVisibility(View.GONE);
        }

        // This check runs whether or not availability data exists. A missing or "N/A" aisle or
        // location forces the contact text on and hides the aisle view.
        if (TextUtils.isEmpty(child.getAisle()) || child.getAisle().equals("N/A") ||
                TextUtils.isEmpty(child.getLocation()) || child.getLocation().equals("N/A")) {
            mContactStaffInfo.setText(R.string.contact_staff_for_purchase_info);
            mContactStaffInfo.setVisibility(View.VISIBLE);
            mAisleAndLocationView.hide();
        }

        // Runs last, so a collected child never shows the contact text, whatever the earlier steps
        // set.
        if (collected) {
            mContactStaffInfo.setVisibility(View.GONE);
        }
    }

    private void updateAlertOrProductIcon(RetailItemCommChildAvailability childAvailability, STOCK_STATUS stockStatus) {
        // Applies only to in-stock and low-stock statuses. Unlike the uncollected path, code "0"
        // shows the department/market-hall text here, each matched code hides the aisle view, and
        // unmatched codes leave the views as they are.
        if (mContactStaffInfo != null && (stockStatus == STOCK_STATUS.IN_STOCK || stockStatus == STOCK_STATUS.LOW_STOCK)) {
            {
                mAisleAndLocationView.updateLocation(mRetailItemCommChild, stockStatus, childAvailability.getSalesMethodCode());
                String salesMethodCode = childAvailability.getSalesMethodCode();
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
    }

    private void updateCollectedState() {
        // Reads mRetailItemCommChild, so it must run only after updateData has bound an item.
        Timber.d("updateCollectedState, collected: %b, child item number: %s", mIsCollected, mRetailItemCommChild.getItemNo());
        mBottomView.setSelected(mIsCollected);
        mProductArticleNr.setVisibility(mIsCollected ? View.GONE : View.VISIBLE);
        mChildCollected.setVisibility(mIsCollected ? View.VISIBLE : View.GONE);
        // Stock and department views are hidden before updateStockAndLocation runs. That call may
        // still set the department label visible when the departments differ.
        if (mIsCollected) {
            mStockInfo.setVisibility(View.GONE);
            mChildDifferentDepartmentView.setVisibility(View.GONE);
        }
        updateStockAndLocation(mRetailItemCommChild, mIsCollected);
        mAisleAndLocationView.updateCollectedState(mRetailItemCommChild, mIsCollected);
        // A collected row dims its name, quantity and type to half opacity.
        float alpha = mIsCollected ? 0.5f : 1f;
        mProductName.setAlpha(alpha);
        mProductQty.setAlpha(alpha);
        mProductType.setAlpha(mIsCollected ? 0.5f : 1f);
    }
    //endregion

    //region UI data binding
    public void updateData(RetailItemCommunication parentItem, RetailItemCommChild productItem, boolean viewedFromShoppingList) {
        Timber.d("updateData, child item: %s", productItem.getItemNo());
        // The collected flag is reset to false until the child observer registered at the end of
        // this method reports the stored value.
        mParentItem = parentItem;
        mRetailItemCommChild = productItem;
        mIsCollected = false;
        mIsViewedFromShoppingList = viewedFromShoppingList;

        // Passes false so the repository state is kept. A row rebound while in FEEDBACK is
        // reopened by the check at the end.
        hideSprFeedBack(false);

        if (!mIsViewedFromShoppingList) {
            // Outside the shopping list, the front view's touch listener is cleared.
            mFrontView.setOnTouchListener(null);
        }

        final int color = ContextCompat.getColor(getContext(), R.color.white);
        setBackgroundColor(color);
        mFrontView.setBackgroundColor(color);

        String title = productItem.getProductTypeName();
        // Capitalizes only the first letter, e.g. "chair" becomes "Chair"; an empty or
        // one-character title clears the field.
        if (!TextUtils.isEmpty(title) && title.length() > 1) {
            final String firstLetter = title.substring(0, 1).toUpperCase(Locale.getDefault());
            title = new StringBuilder(firstLetter)
                    .append(title.substring(1))
                    .toString();
            mProductType.setText(title);
        } else {
            mProductType.setText(null);
        }
        mProductName.setText(productItem.getProductName());
        // Uses mParentItemQuantity as last set by the parent observer, or 1 if none has reported.
        // updateData does not reset it.
        updateQuantity();
        mProductArticleNr.setText(UiUtil.getFormattedArticle(productItem.getItemNo()));
        mAisleAndLocationView.update(mRetailItemCommChild);

        mStockInfo.setVisibility(View.GONE);

        // The null checks guard the button labels, but the click listeners were already set on
        // these views during inflation.
        if (mYes != null) {
            mYes.setText(R.string.yes);
        }
        if (mNo != null) {
            mNo.setText(R.string.no);
        }

        // Runs after the text is bound, so stock, location and alpha reflect the collected flag
        // that was just reset.
        updateCollectedState();

        if (getState() == ItemState.FEEDBACK) {
            showSprFeedBack();
        }

        // Observers go last, so a value the LiveData already holds is applied on top of the
        // defaults set above.
        addWatchingProductObserver();
    }
    //endregion

    //region Resolve product quantity
    private void updateQuantity() {
        // The "x" resource goes before the number in RTL languages and after it otherwise. For
        // example, a child quantity of 2 with a parent quantity of 3 shows 6 with x when viewed
        // from the shopping list, and 2 with x elsewhere.
        final boolean isRtl = LocaleUtil.isLanguageRTLSupported();
        final String x = getResources().getString(R.string.x);
        if (mIsViewedFromShoppingList) {
            final String quantityValue = String.valueOf(mRetailItemCommChild.getQuantity() * mParentItemQuantity);
            mProductQty.setText(isRtl ? (x + quantityValue) : (quantityValue + x));
        } else {
            final String quantityValue = String.valueOf(mRetailItemCommChild.getQuantity());
            mProductQty.setText(new StringBuilder(isRtl ? (x + quantityValue) : (quantityValue + x)).toString());
        }
    }
    //endregion

    private void setState(final ItemState state) {
        // State is keyed only by the child item number, so children with equal numbers share one
        // state.
        ShoppingListRepository.getInstance().setItemState(mRetailItemCommChild.getItemNo(), state);
    }

    private ItemState getState() {
        return ShoppingListRepository.getInstance().getItemState(mRetailItemCommChild.getItemNo());
    }
}
