package com.selravik.product.event;

/**
 * Posted on the bus when a document link is tapped; the product page downloads the PDF.
 */
public class OpenPDFEvent {
    public final String pdfUrl;

    public OpenPDFEvent(final String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }
}
