/*
 * Pairs an attachment with a PDF suffix, a formatted article number and a product type name.
 * Equality and hash codes use only the attachment and the suffix, while ordering compares only the
 * attachment type. Two documents of the same type but with different suffixes therefore compare as
 * 0 yet are not equal.
 */
package com.selravik.product;

import com.selravik.kompis.base.products.model.RetailItemCommAttachment;

public class RetailItemCommAttachmentDoc implements Comparable<RetailItemCommAttachmentDoc>{

    private final RetailItemCommAttachment mRetailItemCommAttachment;
    private final String mPdfSuffix;
    private String mFormatedArticleNumber;
    private String productTypeName;

    public RetailItemCommAttachmentDoc(String pdfSuffix, RetailItemCommAttachment retailItemCommAttachment
            , String formatedArticleNumber, String productTypeName) {
        mRetailItemCommAttachment = retailItemCommAttachment;
        mPdfSuffix = pdfSuffix;
        mFormatedArticleNumber = formatedArticleNumber;
        this.productTypeName = productTypeName;
    }

    public RetailItemCommAttachment getRetailItemCommAttachment() {
        return mRetailItemCommAttachment;
    }

    public String getPdfSuffix() {
        return mPdfSuffix;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RetailItemCommAttachmentDoc)) return false;

        RetailItemCommAttachmentDoc that = (RetailItemCommAttachmentDoc) o;

        // Both the attachment and the suffix must be non-null, since equals and hashCode call
        // methods on them.
        if (!getRetailItemCommAttachment().equals(that.getRetailItemCommAttachment())) return false;
        return getPdfSuffix().equals(that.getPdfSuffix());
    }

    @Override
    public int hashCode() {
        int result = getRetailItemCommAttachment().hashCode();
        // Combines the two hashes with the usual factor 31, using the same fields as equals.
        result = 31 * result + getPdfSuffix().hashCode();
        return result;
    }

    @Override
    public int compareTo(RetailItemCommAttachmentDoc item) {
        // Ordering delegates to compareTo of the attachment type, which must be non-null on both
        // sides.
        return mRetailItemCommAttachment.getAttachmentType().compareTo(item.getRetailItemCommAttachment().getAttachmentType());
    }

    public String getmFormatedArticleNumber() {
        return mFormatedArticleNumber;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }
}
