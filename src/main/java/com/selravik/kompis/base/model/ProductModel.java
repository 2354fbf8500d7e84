/*
 * Serializable product-list page. Gson fills the sort, total count, products, filters, moreToken
 * and category from the response. The other fields hold request context that the app sets itself,
 * such as the category id, search label, filter value, sort id, group name and the image-upload
 * body with its visual-search flag. Only fields that carry both @SerializedName and @Expose are
 * read from JSON by a Gson that requires @Expose.
 */
package com.selravik.kompis.base.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductModel implements Serializable {

    /**
     * Not mapped to JSON; holds the upload body used when the list comes from an image search.
     */
    private ImageUploadRequestBody imageUploadRequestBody;
    /*
     *  if product is from search by image
     */
    private boolean isFromVisualSearch;
    @SerializedName("sort")
    @Expose
    private Sort sort;

    /**
     * Boxed Integer: null when the response has no count, so unboxing it without a check throws.
     */
    @SerializedName("totalProductCount")
    @Expose
    private Integer totalProductCount;
    /**
     * Starts as null, not an empty list, and Gson leaves it null when the key is absent, so
     * callers must null-check.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;
    /**
     * Same null rule as products.
     */
    @SerializedName("filters")
    @Expose
    private List<Filter> filters = null;
    /**
     * These request-side fields are not annotated, so they hold only what the app sets through
     * their setters.
     */
    private String categoryId;
    private String searchLabel;
    private boolean isGenaPage;
    private String filterValue;
    private String sortId;
    private boolean isFilterApplied;
    private String groupName;

    /**
     * Server-provided token, stored exactly as received.
     */
    @Expose
    @SerializedName("moreToken")
    private String moreToken;

    @Expose
    @SerializedName("category")
    private Category category;

    public ImageUploadRequestBody getImageUploadRequestBody() {
        return imageUploadRequestBody;
    }

    public void setImageUploadRequestBody(final ImageUploadRequestBody imageUploadRequestBody) {
        this.imageUploadRequestBody = imageUploadRequestBody;
    }

    public boolean isFromVisualSearch() {
        return isFromVisualSearch;
    }

    public void setFromVisualSearch(final boolean fromVisualSearch) {
        isFromVisualSearch = fromVisualSearch;
    }

    /**
     * @return The sort
     */
    public Sort getSort() {
        return sort;
    }

    /**
     * @param sort The sort
     */
    public void setSort(final Sort sort) {
        this.sort = sort;
    }

    /**
     * @return The totalProductCount
     */
    public Integer getTotalProductCount() {
        return totalProductCount;
    }

    /**
     * @param totalProductCount The totalProductCount
     */
    public void setTotalProductCount(final Integer totalProductCount) {
        this.totalProductCount = totalProductCount;
    }

    /**
     * @return The products
     */
    public List<Product> getProducts() {
        // Returns the stored list itself, so changes made by the caller change this model.
        return products;
    }

    /**
     * @param products The products
     */
    public void setProducts(final List<Product> products) {
        // Stores the given reference without copying it.
        this.products = products;
    }

    /**
     * @return The filters
     */
    public List<Filter> getFilters() {
        return filters;
    }

    /**
     * @param filters The filters
     */
    public void setFilters(final List<Filter> filters) {
        // Stores the given reference without copying it, just as setProducts does.
        this.filters = filters;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(final String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSearchLabel() {
        return searchLabel;
    }

    public void setSearchLabel(final String searchLabel) {
        this.searchLabel = searchLabel;
    }

    public boolean isGenaPage() {
        return isGenaPage;
    }

    public void setGenaPage(final boolean genaPage) {
        isGenaPage = genaPage;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(final String filterValue) {
        this.filterValue = filterValue;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(final String sortId) {
        this.sortId = sortId;
    }

    public boolean isFilterApplied() {
        return isFilterApplied;
    }

    public void setFilterApplied(final boolean filterApplied) {
        isFilterApplied = filterApplied;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    public String getMoreToken() {
        return moreToken;
    }

    public void setMoreToken(final String moreToken) {
        this.moreToken = moreToken;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(final Category category) {
        this.category = category;
    }
}
