package com.selravik.kompis.base.products.model;

import java.util.List;

/**
 * One choice of an option criterion: its value, whether a product of the current other choices
 * has it, and the articles that have it.
 */
public class GPRUISelectionCriteriaValue {

    private final String mSelectionCriteriaValue;
    private final boolean mEnabled;
    private final List<ItemRef> mRelatedArticleNumbers;

    public GPRUISelectionCriteriaValue(String selectionCriteriaValue, boolean enabled, List<ItemRef> relatedArticleNumbers) {
        mSelectionCriteriaValue = selectionCriteriaValue;
        mEnabled = enabled;
        mRelatedArticleNumbers = relatedArticleNumbers;
    }

    public String getSelectionCriteriaValue() {
        return mSelectionCriteriaValue;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public List<ItemRef> getRelatedArticleNumbers() {
        return mRelatedArticleNumbers;
    }
}
