package com.selravik.kompis.base.browse.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A category of the newer catalog tree, with its subcategories. Whether it is the selected row
 * of the category list is kept here too; two entries are equal when both are selected or both
 * are not, so a list finds its selected entry with indexOf(new CatalogElementList(true)).
 */
public class CatalogElementList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("imageUrl")
    private String mImageUrl;

    @SerializedName("subCategories")
    private List<CatalogElementList> mSubCategories;

    private transient boolean mCategorySelected;

    public CatalogElementList(boolean categorySelected) {
        mCategorySelected = categorySelected;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public List<CatalogElementList> getSubCategories() {
        return mSubCategories;
    }

    public boolean isCategorySelected() {
        return mCategorySelected;
    }

    public void setCategorySelected(boolean categorySelected) {
        mCategorySelected = categorySelected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CatalogElementList && ((CatalogElementList) o).mCategorySelected == mCategorySelected;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mCategorySelected);
    }
}
