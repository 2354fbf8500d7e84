/*
 * Keeps a quantity label for one retail item in step with a callback and opens a number picker so
 * the user can change it. The constructor registers for lifecycle events and reads the starting
 * amount through the callback's getQuantity. Every later change goes through setQuantityText,
 * which stores the text, shows it on the optional TextView and notifies the callback. A tap calls
 * onQuantityClick, which parses the current text back to a number and opens either a size picker
 * for meter items, whose text carries a unit suffix, or a plain quantity picker. mFromSL decides
 * whether a selection goes to the callback or only to the local text, a zero selection asks to
 * remove the item, and on destroy the callback is dropped so later events do nothing.
 */
package com.selravik.kompis.base.products.helper;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.CustomPicker;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.UiUtil;

import java.util.Locale;

import timber.log.Timber;

/**
 * Shows a quantity or size picker for an item and passes the selected value to the callback.
 * The callback is cleared when the observed lifecycle is destroyed.
 */
@Deprecated
public class QuantityPickerHelper implements LifecycleObserver {

    /**
     * Implemented by the host screen: getQuantity supplies the starting value and the other
     * methods receive the user's choices.
     */
    public interface QuantityPickerHelperCallback {
        void productQuantityUpdate(RetailItemCommunication item, int quantity);

        void updateProduct(RetailItemCommunication item, int size);
        void removeItem(RetailItemCommunication item);
        void addToShoppingList(int quantity);
        void quantityTextChanged();
        int getQuantity(RetailItemCommunication item);
    }

    private final Context mContext;
    /**
     * May be null; setQuantityText checks before writing to it.
     */
    private final TextView mQuantityTextView;
    /**
     * Replaced by a new picker each time one of the show methods runs.
     */
    private CustomPicker mProductQuantityPicker;

    private RetailItemCommunication mItem;
    private String mQuantityText;
    /**
     * When true, choices go to the callback through productQuantityUpdate or updateProduct, and
     * zero is allowed in the quantity picker; when false, the quantity picker starts at 1 and a
     * non-zero choice only updates the local text.
     */
    private final boolean mFromSL;

    /**
     * Null after ON_DESTROY; every method that uses it checks for null first.
     */
    private QuantityPickerHelperCallback mProductDetailCallback;


    public QuantityPickerHelper(Context context, RetailItemCommunication item, boolean fromSL, TextView quantityTextView, QuantityPickerHelperCallback callback, Lifecycle lifecycle) {
        mContext = context;
        mItem = item;
        mFromSL = fromSL;
        mQuantityTextView = quantityTextView;
        mProductDetailCallback = callback;

        // The callback is already stored at this point, which updateQuantity below needs; without
        // it updateQuantity returns early and mQuantityText stays null.
        lifecycle.addObserver(this);

        updateQuantity();
    }

    public String getQuantityText() {
        return mQuantityText;
    }

    /**
     * Single place where the text changes, so the stored text, the label and the callback's
     * quantityTextChanged stay in step.
     */
    private void setQuantityText(String quantityText) {
        mQuantityText = quantityText;

        if (mQuantityTextView != null) {
            mQuantityTextView.setText(quantityText);
        }

        if (mProductDetailCallback != null) {
            mProductDetailCallback.quantityTextChanged();
        }
    }

    /**
     * Called by the lifecycle on destroy; clearing the reference makes later picker selections or
     * popup clicks do nothing instead of reaching the destroyed host.
     */
    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void clearCallback() {
        mProductDetailCallback = null;
    }

    public void onQuantityClick() {
    // The toast only warns; the picker below opens either way.
    if (!UiUtil.isSyncSLWorking()) {
        UiUtil.showCustomToast(R.string.synchronize_disable_message, mContext);
    }

    // Example: text "3m" with unit "m" gives 3. A meter item then opens the size picker with that
    // unit; any other item opens the quantity picker.
    int pickerValue = getPickerValue();
        if (mItem.isItemUnitCodeMeter()) {
            String unit = UiUtil.getQuantityUnit(mItem, mContext);
            showSizePicker(pickerValue, unit, false);
        } else {
            showQuantityPicker(pickerValue);
        }
    }

    /**
     * Removes every occurrence of the unit text and parses what is left, so "3" or "3m" both give
     * 3; anything that is not an integer after that is logged and gives 0.
     */
    public int getPickerValue() {
    String quantityString = mQuantityText;
    String unit = UiUtil.getQuantityUnit(mItem, mContext);
    if (quantityString.contains(unit)) {
        quantityString = mQuantityText.replace(unit, "");
    }

    try {
        return Integer.parseInt(quantityString);
    } catch (NumberFormatException e) {
        Timber.e(e, "Parse picker item quantity failed");
        return 0;
    }
}

    private void showQuantityPicker(int pickerValue) {
        mProductQuantityPicker = new CustomPicker(mContext, CustomPicker.PickerModeEnum.NORMAL, new CustomPicker.SelectionListener() {
            @Override
            public void onSelection(int selection) {
                // Zero never becomes a quantity; it only leads to the remove confirmation.
                if (selection != 0) {
                    if (mFromSL) {
                        updateProductQuantity(selection);
                    } else {
                        updateQuantity(selection);
                    }
                } else {
                    confirmRemoveItem();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // The lower bound is 0 only when editing from the shopping list, so only there can this
        // picker reach the removal path.
        mProductQuantityPicker.setUnitRange(mFromSL ? 0 : 1, 99);
        mProductQuantityPicker.showPicker(pickerValue);
    }

    private void showSizePicker(int pickerValue, String unit, final boolean onAdd) {
        mProductQuantityPicker = new CustomPicker(mContext, CustomPicker.PickerModeEnum.PRODUCT_SIZE, new CustomPicker.SelectionListener() {
            @Override
            public void onSelection(int selection) {
                // In add mode a zero is ignored; in edit mode it asks to remove the item.
                if (selection == 0) {
                    if (!onAdd) {
                        confirmRemoveItem();
                    }
                    return;
                }

                if (onAdd) {
                    addToShoppingList(selection);
                } else {
                    if (mFromSL) {
                        updateProductSize(selection);
                    } else {
                        updateSize(selection);
                    }

                }
            }

            @Override
            public void onCancel() {

            }
        });
        // && binds tighter than ||, so the range starts at 1 when adding, or for a meter item
        // outside the shopping list, and at 0 otherwise. In this class the picker is only opened
        // with onAdd false for meter items, so the start is 1 when mFromSL is false and 0 when it
        // is true.
        int valueFrom = onAdd || mItem.isItemUnitCodeMeter() && !mFromSL ? 1 : 0;
        mProductQuantityPicker.setUnitRange(valueFrom, 99);
        mProductQuantityPicker.setAddMode(onAdd);
        mProductQuantityPicker.showSizePicker(pickerValue, unit);
    }

    /**
     * Forwards the new amount only when editing from the shopping list and leaves the local text
     * unchanged.
     */
    private void updateProductQuantity(int quantity) {
        if (mFromSL && mProductDetailCallback != null) {
            mProductDetailCallback.productQuantityUpdate(mItem, quantity);
        }

    }

    /**
     * Notifies the callback, then rewrites the label with the unit suffix; the label still updates
     * after the callback has been cleared.
     */
    public void updateProductSize(int selection) {
        if (mProductDetailCallback != null) {
            mProductDetailCallback.updateProduct(mItem, selection);
        }

        updateSize(selection);
    }

    /**
     * The yes/no popup is shown only while sync works, and removal happens on the primary button.
     * Otherwise only a toast appears and nothing is removed.
     */
    public void confirmRemoveItem() {

        if (UiUtil.isSyncSLWorking()) {
            CustomPopUp popUp = new CustomPopUp.CustomPopUpBuilder(mContext, mContext.getString(R.string.yes), mContext.getString(R.string.are_you_sure_to_remove))
                    .setSecondaryButtonText(mContext.getString(R.string.no))
                    .setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
                        @Override
                        public void onPrimaryBtnClick() {
                            removeItem();
                        }
                    }).build();

            popUp.show();
        } else {
            UiUtil.showCustomToast(R.string.synchronize_disable_message, mContext);
        }
    }

    private void removeItem() {
        if (mProductDetailCallback == null) return;
        mProductDetailCallback.removeItem(mItem);
    }

    public void addToShoppingList(int quantity) {
        if (mProductDetailCallback == null) return;

        mProductDetailCallback.addToShoppingList(quantity);
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    public void updateQuantity(int quantity) {
        updateQuantity(String.format(Locale.US, "%d", quantity));
    }

    public void updateQuantity(String quantity) {
        setQuantityText(quantity);
    }

    /**
     * Reads the current amount from the callback and shows it with a unit suffix for meter items
     * or as a bare number otherwise; does nothing once the callback is cleared.
     */
    public void updateQuantity() {
        if (mProductDetailCallback == null) return;

        int quantity = mProductDetailCallback.getQuantity(mItem);

        if (mItem.isItemUnitCodeMeter()) {
            updateSize(quantity);
        } else {
            updateQuantity(quantity);
        }
    }

    /**
     * Example: size 5 with unit "m" shows "5m"; the suffix comes from UiUtil.getQuantityUnit.
     */
    public void updateSize(int size) {
        String quantity = "0";

        try {
            quantity = String.valueOf(size);
        }
        catch (NumberFormatException nfe) {
        }

        setQuantityText(quantity + UiUtil.getQuantityUnit(mItem, mContext));
    }
}
