/*
 * Carries the name, item number and product data parsed for a slider product, together with three
 * flags the screen sets and reads back. The flags are transient, and Gson skips transient fields
 * by default, so the flags are never read from or written to JSON and start false on each parsed
 * copy.
 */
package com.selravik.kompis.base.model;

import com.selravik.kompis.base.products.model.RetailItemCommunication;

/**
 * A product of a slider; the screen also keeps the state of its add-to-list button here.
 */
public class LocalMerchandiseData {

    private String productName;

    private String itemNo;

    private RetailItemCommunication retailItemComm;

    public transient boolean apiSuccessFailed;

    public transient boolean showBouncingBallAnimation;

    public transient boolean productAddedInWishlist;

    public String getProductName() {
        return productName;
    }

    public RetailItemCommunication getRetailItemComm() {
        return retailItemComm;
    }

    /**
     * Reports the flag that setApiSuccessFailed last set; it stays false until a caller sets it.
     */
    public boolean isApiSuccessFailed() {
        return apiSuccessFailed;
    }

    public void setApiSuccessFailed(boolean apiSuccessFailed) {
        this.apiSuccessFailed = apiSuccessFailed;
    }

    public boolean getShowBouncingBallAnimation() {
        return showBouncingBallAnimation;
    }

    public void setShowBouncingBallAnimation(boolean showBouncingBallAnimation) {
        this.showBouncingBallAnimation = showBouncingBallAnimation;
    }

    public boolean isProductAddedInWishlist() {
        return productAddedInWishlist;
    }

    public void setProductAddedInWishlist(boolean productAddedInWishlist) {
        this.productAddedInWishlist = productAddedInWishlist;
    }
}
