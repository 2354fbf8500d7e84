/*
 * Serializable product record that Gson fills from a product JSON object, with each
 * @SerializedName field mapped to one JSON key. Fields without that annotation hold client-side
 * state that is set only through setters: the wishlist flag, the bouncing-ball animation flag and
 * the API result flag. gprDescription has @SerializedName but no @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation skips it while a default Gson reads it.
 */
package com.selravik.kompis.base.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

import java.io.Serializable;

public class Product implements Serializable {

    /**
     * Not mapped to a JSON key; it is false until setProductAddedInWishlist changes it.
     */
    private boolean isProductAddedInWishlist;

    /**
     * Boxed Boolean, so a missing JSON key leaves it null instead of false; unboxing it then
     * throws NullPointerException.
     */
    @SerializedName("availableInMoreOptions")
    @Expose
    private Boolean availableInMoreOptions;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("itemMeasureReferenceText")
    @Expose
    private String itemMeasureReferenceText;
    @SerializedName("itemNo")
    @Expose
    private String itemNo;
    @SerializedName("itemType")
    @Expose
    private String itemType;
    @SerializedName("mainImageUrl")
    @Expose
    private String mainImageUrl;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boxed for the same reason: null means the response did not say.
     */
    @SerializedName("onlineSellable")
    @Expose
    private Boolean onlineSellable;
    @SerializedName("pipUrl")
    @Expose
    private String pipUrl;
    @SerializedName("typeName")
    @Expose
    private String typeName;
    /**
     * Kept as the raw text from the response; no numeric parsing happens here.
     */
    @SerializedName("oldPrice")
    @Expose
    private String oldPrice;

    /**
     * Nested communication object of the same type that EnergyLabelFicheViewModel's constructor
     * reads.
     */
    @SerializedName("retailItemComm")
    @Expose
    private RetailItemCommunication retailItemComm;
    /**
     * Both flags are UI or request state, default to false and are not part of the JSON mapping.
     */
    private boolean showBouncingBallAnimation;
    private boolean isApiSuccessFailed;

    @SerializedName("gprDescription")
    private GprDescription gprDescription;

    public boolean isProductAddedInWishlist() {
        return isProductAddedInWishlist;
    }

    public void setProductAddedInWishlist(final boolean productAddedInWishlist) {
        isProductAddedInWishlist = productAddedInWishlist;
    }

    /**
     * May return null when the JSON had no such key.
     */
    public Boolean getAvailableInMoreOptions() {
        return availableInMoreOptions;
    }

    public void setAvailableInMoreOptions(final Boolean availableInMoreOptions) {
        this.availableInMoreOptions = availableInMoreOptions;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getItemMeasureReferenceText() {
        return itemMeasureReferenceText;
    }

    public void setItemMeasureReferenceText(final String itemMeasureReferenceText) {
        this.itemMeasureReferenceText = itemMeasureReferenceText;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(final String itemNo) {
        this.itemNo = itemNo;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(final String itemType) {
        this.itemType = itemType;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(final String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Null-check before using it as a primitive boolean.
     */
    public Boolean getOnlineSellable() {
        return onlineSellable;
    }

    public void setOnlineSellable(final Boolean onlineSellable) {
        this.onlineSellable = onlineSellable;
    }

    public String getPipUrl() {
        return pipUrl;
    }

    public void setPipUrl(final String pipUrl) {
        this.pipUrl = pipUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(final String typeName) {
        this.typeName = typeName;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    /**
     * May be null, and EnergyLabelFicheViewModel accepts that and falls back to an empty image
     * URL.
     */
    public RetailItemCommunication getRetailItemComm() {
        return retailItemComm;
    }

    public void setRetailItemComm(final RetailItemCommunication retailItemComm) {
        this.retailItemComm = retailItemComm;
    }

    public boolean isShowBouncingBallAnimation() {
        return showBouncingBallAnimation;
    }

    public void setShowBouncingBallAnimation(final boolean showBouncingBallAnimation) {
        this.showBouncingBallAnimation = showBouncingBallAnimation;
    }

    public boolean isApiSuccessFailed() {
        return isApiSuccessFailed;
    }

    public void setApiSuccessFailed(final boolean apiSuccessFailed) {
        isApiSuccessFailed = apiSuccessFailed;
    }

    public GprDescription getGprDescription() {
        return gprDescription;
    }

    public void setGprDescription(GprDescription gprDescription) {
        this.gprDescription = gprDescription;
    }
}
