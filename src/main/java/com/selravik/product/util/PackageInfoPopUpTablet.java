/*
 * Builds a dialog with a table of package measurements for a list of child items. The constructor
 * inflates the layout and scans every child once to set which of the width, height, length,
 * diameter and weight columns appear. It hides the missing header columns, then has addData
 * inflate one row per child with the same columns hidden and append it to the table. Each cell
 * shows metric text, or imperial text with metric in parentheses, and several consumer packs of
 * one measure stack on separate lines. The show flags must be set before the header and rows are
 * built, since both read them. Finally the dialog window is capped at 550dp tall when the display
 * is taller.
 */
package com.selravik.product.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommPackageMeasure;
import com.selravik.kompis.base.products.model.RetailItemCommPackageMeasureList;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.product.R;

import java.util.List;

/**
 * This Class is responsible for Displaying package information for a Product in a Dialog
 */

public class PackageInfoPopUpTablet {

    private final TableLayout mPackageTable;
    private Dialog mAlertDialog;
    /**
     * Column flags, set only by getColumnCount. A false flag means no child has that measure type,
     * so the column is hidden in the header and in every row.
     */
    private boolean mShowWidth = false;
    private boolean mShowHeight = false;
    private boolean mShowLength = false;
    private boolean mShowDiameter = false;
    private boolean mShowWeight = false;
    /**
     * Consumer pack number of the previous measure within the row being built. It is reset to 1
     * after each row.
     */
    private int mPrevConsumerNumber = 1;
    /**
     * Read once at construction, so every cell in the dialog uses the same unit system.
     */
    private final boolean metric;

    public PackageInfoPopUpTablet(Context context, List<RetailItemCommChild> list, String currencyFormat) {
        android.view.LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.package_pop_up_layout, null, false);

        TextView title = view.findViewById(R.id.title);
        // The currencyFormat argument is shown as the dialog title.
        title.setText(currencyFormat);
        mPackageTable = view.findViewById(R.id.package_info_table);

        metric = AppConfigManager.getInstance().isMetric();

        ImageView crossButton = view.findViewById(R.id.package_cross_icon);
        // The listener reads mAlertDialog, which is assigned later in this constructor, before any
        // click can arrive.
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        // Must run before the visibility checks and addData, which both depend on the flags it
        // sets.
        getColumnCount(list);

        TextView width = view.findViewById(R.id.product_width);
        TextView height = view.findViewById(R.id.product_height);
        TextView length = view.findViewById(R.id.product_length);
        TextView diameter = view.findViewById(R.id.product_diameter);
        TextView weight = view.findViewById(R.id.product_weight);

        TextView widthRow = view.findViewById(R.id.widthrow_head);
        TextView heightRow = view.findViewById(R.id.heightrow_head);
        TextView lengthRow = view.findViewById(R.id.lengthrow_head);
        TextView diameterRow = view.findViewById(R.id.diameterrow_head);
        TextView weightRow = view.findViewById(R.id.weightrow_head);


        // Each hidden measure removes both its header cell and its row-head label.
        if (!mShowWidth) {
            width.setVisibility(View.GONE);
            widthRow.setVisibility(View.GONE);

        }

        if (!mShowDiameter) {
            diameter.setVisibility(View.GONE);
            diameterRow.setVisibility(View.GONE);
        }

        if (!mShowHeight) {
            height.setVisibility(View.GONE);
            heightRow.setVisibility(View.GONE);
        }

        if (!mShowLength) {
            length.setVisibility(View.GONE);
            lengthRow.setVisibility(View.GONE);
        }

        if (!mShowWeight) {
            weight.setVisibility(View.GONE);
            weightRow.setVisibility(View.GONE);

        }

        // Rows go into the table inside the inflated view before the dialog takes that view as its
        // content.
        addData(list, context);

        mAlertDialog = new Dialog(context, R.style.package_popup_theme);
        mAlertDialog.setContentView(view);
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);

        // 550dp converted to pixels, so the cap scales with screen density.
        int maxHeight = (int) UiUtil.pxFromDp(context, 550);

        // getDialogHeight returns the display height, not the dialog's, so the window is capped
        // whenever the screen is taller than 550dp. For example, a 1600px display at density 2
        // gives a cap of 1100px.
        if (getDialogHeight() > maxHeight) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps everything but the height unchanged.
            layoutParams.copyFrom(mAlertDialog.getWindow().getAttributes());
            layoutParams.height = maxHeight;
            mAlertDialog.getWindow().setAttributes(layoutParams);
        }

    }

    /**
     * Reads the metrics of the display the dialog window belongs to and returns its height in
     * pixels.
     */
    private int getDialogHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mAlertDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    public void show() {
        if (mAlertDialog != null)
            mAlertDialog.show();
    }

    public boolean isShowing() {
        return mAlertDialog.isShowing();
    }

    /* Initialize UI using data*/
    private void addData(@androidx.annotation.NonNull List<RetailItemCommChild> retailItemCommChildList, Context context) {
        // One table row per child, in list order.
        for (RetailItemCommChild retailItemCommChild : retailItemCommChildList) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.tablerow_layout, null, false);
            TextView productType = view.findViewById(R.id.product_type);
            TextView productName = view.findViewById(R.id.product_name);
            TextView articleNumber = view.findViewById(R.id.product_detail_article_number);
            TextView width = view.findViewById(R.id.product_measurement_width);
            TextView height = view.findViewById(R.id.product_measurement_height);
            TextView length = view.findViewById(R.id.product_measurement_length);
            TextView diameter = view.findViewById(R.id.product_measurement_diameter);
            TextView weight = view.findViewById(R.id.product_measurement_weight);
            TextView quan = view.findViewById(R.id.product_measurement_quan);

            int itemQuantity = 0;
            int itemNumberOfPackages = 0;
            String strProductQuantitiy = "";
            RetailItemCommPackageMeasureList retailItemCommPackageMeasureList;
            List<RetailItemCommPackageMeasure> retailItemCommPackageMeasureArrayList = null;
            RetailItemCommPackageMeasure retailItemCommPackageMeasure;
            String strProductType = UiUtil.capitalizeFirstLetter(retailItemCommChild.getProductTypeName());
            // The product type label is made visible only when there is text; otherwise it keeps
            // the layout's default visibility.
            if (!TextUtils.isEmpty(strProductType)) {
                productType.setText(strProductType);
                productType.setVisibility(View.VISIBLE);
            }
            productName.setText(retailItemCommChild.getProductName());
            articleNumber.setText(UiUtil.getFormattedArticle(retailItemCommChild.getItemNo()));
            retailItemCommPackageMeasureList = retailItemCommChild.getRetailItemCommPackageMeasureList();
            // A null measure list leaves every measurement of this row as "-".
            if (retailItemCommPackageMeasureList != null)
                retailItemCommPackageMeasureArrayList = retailItemCommPackageMeasureList.getRetailItemCommPackageMeasure();

            // The row hides the same columns as the header, so cells stay aligned under their
            // headings.
            if (!mShowWidth) {
                width.setVisibility(View.GONE);
            }

            if (!mShowDiameter) {
                diameter.setVisibility(View.GONE);
            }

            if (!mShowHeight) {
                height.setVisibility(View.GONE);
            }

            if (!mShowLength) {
                length.setVisibility(View.GONE);
            }

            if (!mShowWeight) {
                weight.setVisibility(View.GONE);
            }


            itemQuantity = retailItemCommChild.getQuantity();
            // An empty or null package count counts as 0, and non-numeric text throws
            // NumberFormatException. The quantity shown is quantity × packages: quantity 2 with
            // packages "3" shows "6".
            itemNumberOfPackages = Integer.parseInt(!TextUtils.isEmpty(retailItemCommChild.getItemNumberOfPackages()) ? retailItemCommChild.getItemNumberOfPackages() : "0");
            strProductQuantitiy = String.valueOf(itemQuantity * itemNumberOfPackages);
            // "-" marks a measure that this child does not have.
            String strWidth = "-", strHeight = "-", strLength = "-", strDiameter = "-", strWeight = "-";

            if (retailItemCommPackageMeasureArrayList != null) {

                for (int j = 0; j < retailItemCommPackageMeasureArrayList.size() ; j++) {
                        retailItemCommPackageMeasure = retailItemCommPackageMeasureArrayList.get(j);
                        // Entries that are null or have no measure type are skipped.
                        if (retailItemCommPackageMeasure != null && !TextUtils.isEmpty(retailItemCommPackageMeasure.getPackageMeasureType())) {
                        // A missing consumer pack number counts as pack 1.
                        int consumerPackNo = 1;
                        if (!TextUtils.isEmpty(retailItemCommPackageMeasure.getConsumerPackNumber()))
                            consumerPackNo = Integer.parseInt(retailItemCommPackageMeasure.getConsumerPackNumber());

                        if ("HEIGHT".equalsIgnoreCase(retailItemCommPackageMeasure.getPackageMeasureType())) {
                            strHeight = formatMeasurementString(consumerPackNo, strHeight, retailItemCommPackageMeasure);
                        } else if ("LENGTH".equalsIgnoreCase(retailItemCommPackageMeasure.getPackageMeasureType())) {
                            strLength = formatMeasurementString(consumerPackNo, strLength, retailItemCommPackageMeasure);
                        } else if ("DIAMETER".equalsIgnoreCase(retailItemCommPackageMeasure.getPackageMeasureType())) {
                            strDiameter = formatMeasurementString(consumerPackNo, strDiameter, retailItemCommPackageMeasure);
                        } else if ("WEIGHT".equalsIgnoreCase(retailItemCommPackageMeasure.getPackageMeasureType())
                                || "WEIGHT_GROSS".equalsIgnoreCase(retailItemCommPackageMeasure.getPackageMeasureType())) {
                                strWeight = formatMeasurementString(consumerPackNo, strWeight, retailItemCommPackageMeasure);
                        } else if ("WIDTH".equalsIgnoreCase(retailItemCommPackageMeasure.getPackageMeasureType())) {
                            strWidth = formatMeasurementString(consumerPackNo, strWidth, retailItemCommPackageMeasure);
                        }
                        // A change of pack number rebuilds the quantity as one line per pack. With
                        // quantity 2 and packages 3, measures from pack 1, then pack 2, then pack
                        // 3 turn "6" into "2\n2" and then "2\n2\n2". If the previous pack was 1,
                        // the text restarts from the plain quantity.
                        if (mPrevConsumerNumber != consumerPackNo) {
                            strProductQuantitiy = (mPrevConsumerNumber == 1 ? String.valueOf(retailItemCommChild.getQuantity()) : strProductQuantitiy) + "\n";
                            strProductQuantitiy = strProductQuantitiy + String.valueOf(retailItemCommChild.getQuantity());
                            mPrevConsumerNumber = consumerPackNo;
                        }
                    }

                }
            }

            width.setText(strWidth);
            height.setText(strHeight);
            length.setText(strLength);
            quan.setText(strProductQuantitiy);

            diameter.setText(strDiameter);
            weight.setText(strWeight);
            // Reset so the next child's row starts its pack tracking from 1.
            mPrevConsumerNumber = 1;
            mPackageTable.addView(view);
        }
    }

    /**
     * Pack 1 starts a fresh string, replacing "-" or any earlier value. A higher pack appends to
     * the current text after a newline. For example, metric "30 cm" for pack 1, then "40 cm" for
     * pack 2, gives "30 cm\n40 cm". Imperial text is followed by a newline and the metric text in
     * parentheses.
     */
    private String formatMeasurementString(int consumerPackNo, String measurement, RetailItemCommPackageMeasure retailItemCommPackageMeasure) {
        if (retailItemCommPackageMeasure == null)
            return "";
        StringBuilder returnString;
        if (consumerPackNo == 1) {
            returnString = new StringBuilder();
        } else {
            returnString = new StringBuilder(measurement);
        }

        if(consumerPackNo > 1){
            returnString.append("\n");
        }
        if (metric) {
            returnString.append(retailItemCommPackageMeasure.getPackageMeasureTextMetric());
        } else {
            returnString.append(retailItemCommPackageMeasure.getPackageMeasureTextImperial()).append("\n(")
                    .append(retailItemCommPackageMeasure.getPackageMeasureTextMetric()).append(")");
        }
        return returnString.toString();
    }

    /**
     * Sets each show flag to true once any child has a measure of that type. The flags are never
     * reset, so calling this again only adds columns. Children without a measure list are skipped.
     */
    private void getColumnCount(@androidx.annotation.NonNull List<RetailItemCommChild> retailItemCommList) {
        for (RetailItemCommChild retailItemComm : retailItemCommList) {
            if(retailItemComm.getRetailItemCommPackageMeasureList() == null){
                continue;
            }
            for (RetailItemCommPackageMeasure retailItemCommPackageMeasure : retailItemComm.getRetailItemCommPackageMeasureList().getRetailItemCommPackageMeasure()) {
                if (retailItemCommPackageMeasure == null || TextUtils.isEmpty(retailItemCommPackageMeasure.getPackageMeasureType()))
                    continue;
                if ("HEIGHT".equalsIgnoreCase(retailItemCommPackageMeasure.getPackageMeasureType()) && !mShowHeight) {
                    mShowHeight = true;
                } else if ("WIDTH".equalsIgnoreCase(retailItemCommPackageMeasure.getPackageMeasureType()) && !mShowWidth) {
                    mShowWidth = true;

                } else if ("LENGTH".equalsIgnoreCase(retailItemCommPackageMeasure.getPackageMeasureType()) && !mShowLength) {
                    mShowLength = true;

                } else if ("DIAMETER".equalsIgnoreCase(retailItemCommPackageMeasure.getPackageMeasureType()) && !mShowDiameter) {
                    mShowDiameter = true;

                } else if (("WEIGHT".equalsIgnoreCase(retailItemCommPackageMeasure.getPackageMeasureType()) || "WEIGHT_GROSS".equalsIgnoreCase(retailItemCommPackageMeasure.getPackageMeasureType())) && !mShowWeight) {
                    mShowWeight = true;
                }
            }
        }
    }

}
