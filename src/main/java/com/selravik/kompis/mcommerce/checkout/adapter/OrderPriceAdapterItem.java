/*
 * One row of the order price breakdown: a row type, an optional custom label and a preformatted
 * amount string. The type decides the row's text colour and, when no custom label is given, its
 * label. getLabelShown resolves the label as a string, while the static setLabelText applies
 * colour and label directly to a TextView.
 */
package com.selravik.kompis.mcommerce.checkout.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.mcommerce.R;

import timber.log.Timber;

public class OrderPriceAdapterItem extends BaseObservable {

    private final TYPE mType;
    private final String mCustomLabel;
    private final String mAmount;

    /**
     * Package-private, so rows are created only from this package. customLabel may be null, which
     * is what the two-argument form passes.
     */
    OrderPriceAdapterItem(final TYPE type, final String customLabel, final String amount) {
        mType = type;
        mCustomLabel = customLabel;
        mAmount = amount;
    }

    OrderPriceAdapterItem(final TYPE type, final String amount) {
        this(type, null, amount);
    }

    @Bindable
    public String getCustomLabel() {
        return mCustomLabel;
    }

    @Bindable
    public String getAmount() {
        return mAmount;
    }

    @Bindable
    public TYPE getType() {
        return mType;
    }

    /**
     * Returns a colour resource id, not a colour value. setTextViewTextColor resolves it through
     * the view's resources.
     */
    @Bindable
    public int getColor() {
        switch (mType) {
            case SUB_TOTAL:
            case DELIVERY:
            case TOTAL:
                return R.color.faded_black;
            case FAMILY:
                return R.color.family_blue;
            case VAT:
            case PRICE_EXCL_VAT:
                return R.color.mid_gray;
            case MANUAL_PROMOTION:
                return R.color.colorPrimaryDark;
            default:
                Timber.e("Unknown type: %s", mType);
                return R.color.faded_black;
        }
    }

    public String getLabelShown(Context context) {
        // A non-empty custom label, such as a discount label, overrides the type's default text.
        if (!StringUtil.isEmpty(getCustomLabel())) {
            return getCustomLabel();
        }

        switch (getType()) {
            case SUB_TOTAL:
                return context.getString(R.string.price_subtotal);
            case DELIVERY:
                return context.getString(R.string.delivery);
            case FAMILY:
                return context.getString(R.string.ikea_family);
            case MANUAL_PROMOTION:
                //No label
                break;
            case VAT:
                return context.getString(R.string.vat);
            case PRICE_EXCL_VAT:
                return context.getString(R.string.price_total_excluding_vat);
            case TOTAL:
                return context.getString(R.string.price_total);
        }

        return "";
    }

    public static void setTextViewTextColor(TextView textView, int color) {
        textView.setTextColor(textView.getContext().getResources().getColor(color));
    }

    /**
     * Follows the same label rules as getLabelShown, but a manual promotion without a label only
     * logs and sets no text. Unknown types are logged instead of producing an empty string.
     */
    public static void setLabelText(TextView textView, TYPE type, String customLabel, int color) {
        setTextViewTextColor(textView, color);

        if (!StringUtil.isEmpty(customLabel)) {
            textView.setText(customLabel);
            return;
        }

        switch (type) {
            case SUB_TOTAL:
                textView.setText(R.string.price_subtotal);
                break;
            case DELIVERY:
                textView.setText(R.string.delivery);
                break;
            case FAMILY:
                textView.setText(R.string.ikea_family);
                break;
            case MANUAL_PROMOTION:
                Timber.d("Manual promotion found without any label");
                break;
            case VAT:
                textView.setText(R.string.vat);
                break;
            case PRICE_EXCL_VAT:
                textView.setText(R.string.price_total_excluding_vat);
                break;
            case TOTAL:
                textView.setText(R.string.price_total);
                break;
            default:
                Timber.e("Unknown type: %s", type);
                break;
        }
    }

    /**
     * Each constant's ordinal is used as the RecyclerView view type, so reordering the constants
     * changes those numbers. The adapter's update sets the display order, not the order of these
     * constants.
     */
    public enum TYPE {
        SUB_TOTAL,
        DELIVERY,
        FAMILY,
        MANUAL_PROMOTION,
        VAT,
        PRICE_EXCL_VAT,
        TOTAL,
    }

}
