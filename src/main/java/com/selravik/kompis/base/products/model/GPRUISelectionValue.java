package com.selravik.kompis.base.products.model;

import java.io.Serializable;

/**
 * The value a product has for one of its option criteria (a colour, a size), with the criterion's
 * code and sort number.
 */
public class GPRUISelectionValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String mSelectionValue;
    private final String mSelectionCode;
    private final String mSortNumber;

    public GPRUISelectionValue(String selectionValue, String selectionCode, String sortNumber) {
        mSelectionValue = selectionValue;
        mSelectionCode = selectionCode;
        mSortNumber = sortNumber;
    }

    public String getSelectionValue() {
        return mSelectionValue;
    }

    public String getSelectionCode() {
        return mSelectionCode;
    }

    public String getSortNumber() {
        return mSortNumber;
    }
}
