/*
 * Builds the support section of a product page, which is a foldable list of document links taken
 * from the item's own attachments and from the attachments of each child item. init clears the
 * fold-out, merges and sorts both lists, and inflates one row for each document whose attachment
 * type has a localized string. A row shows a type heading only when its type differs from the
 * previous row. Each link carries its attachment as the view tag, and a click records a file-open
 * event and posts an OpenPDFEvent with the attachment URL. When at least one row is added, one
 * download info message follows.
 */
package com.selravik.product.view.funkychunks;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.bus.BusHelper;
import com.selravik.kompis.base.products.model.RetailItemCommAttachment;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.LocaleUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.product.R;
import com.selravik.product.RetailItemCommAttachmentDoc;
import com.selravik.product.event.OpenPDFEvent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UnknownFormatConversionException;

import timber.log.Timber;

/**
 * Expandable chunk with the support title whose open state is stored under its own key. Its init
 * always returns null, so it gives no warning text back to the caller.
 */
class DocumentsChunk extends ExpandableChunk {

    /**
     * Base for the ids of link views. Each row adds its running count, so the links from one init
     * get consecutive ids. It is computed once, from the clock, when the class loads.
     */
    private static final int DOWNLOAD_LINK_UNIQUE_ID = (int) System.currentTimeMillis() % 256;
    private final static String DOCUMENTS_CHUNK = "DOCUMENTS_CHUNK";

    DocumentsChunk(Context context, View titleView, LinearLayout foldOutView) {
        super(context, false, titleView, foldOutView);
    }

    @Override
    protected int getTitleRes() {
        return R.string.support;
    }

    @Override
    protected String getStateKey() {
        return DOCUMENTS_CHUNK;
    }

    @Override
    public String init(RetailItemCommunication retailItemCommunication, boolean fromSl) {
        // Clearing the rows and hiding the flipper first keeps repeated init calls from stacking
        // rows. The flipper is shown again only once a row is actually added.
        mFoldOutView.removeAllViews();
        mFlipperView.setVisibility(View.GONE);

        // Get all the Attachment documents & the Child pdf's
        List<RetailItemCommAttachmentDoc> attachmentDocList = getAttachmentDocuments(retailItemCommunication);
        attachmentDocList.addAll(getChildAttachmentDocuments(retailItemCommunication));
        // One listener is shared by every link. Views whose tag is not an attachment are ignored.
        View.OnClickListener onClickListener = view -> {
            if (view.getTag() instanceof RetailItemCommAttachment) {
                final RetailItemCommAttachment retailItemCommAttachment = (RetailItemCommAttachment) view.getTag();
                UsageTracker.i().fileOpen(retailItemCommAttachment.getAttachmentType(), retailItemCommAttachment.getAttachmentUrl());
                BusHelper.post(new OpenPDFEvent(retailItemCommAttachment.getAttachmentUrl()));
            }
        };
        // Headings appear only when the type changes from the previous row. A type therefore gets
        // a single heading only if this sort puts all its documents next to each other.
        Collections.sort(attachmentDocList);
        int count = 0;
        // Holds the localized type of the last row that showed a heading.
        String type = "";
        for (RetailItemCommAttachmentDoc attachmentDoc : attachmentDocList) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.product_details_chunk_item, mFoldOutView, false);
            String attachmentType = UiUtil.getLocalizeString(mContext, attachmentDoc.getRetailItemCommAttachment().getAttachmentType());
            // A document whose attachment type has no localized string gets no row and no id, and
            // count stays unchanged.
            if (attachmentType == null) {
                continue;
            }
            final TextView titleView = view.findViewById(R.id.title);
            final TextView detailsTitle = view.findViewById(R.id.details);
            final TextView linkView = view.findViewById(R.id.link);

            // Comparison ignores case. For example, types "Assembly_guide", "Assembly_guide",
            // "Manual" show "Assembly guide", then a hidden title, then "Manual".
            if (attachmentType.equalsIgnoreCase(type)) {
                titleView.setVisibility(View.GONE);
            } else {
                // Underscores become spaces only in the displayed text. type keeps the unchanged
                // string, so the next comparison is against the raw value.
                titleView.setText(attachmentType.replace("_", " "));
                type = attachmentType;
            }
            StringBuffer linkName = new StringBuffer();
            // For right-to-left languages the suffix comes first, followed by a space.
            // Left-to-right text appends the suffix with no separator because the suffix built
            // below starts with " (".
            if (LocaleUtil.isLanguageRTLSupported()) {
                linkName.append(attachmentDoc.getPdfSuffix())
                        .append(' ')
                        .append(retailItemCommunication.getProductName())
                        .append(' ')
                        .append(retailItemCommunication.getProductTypeName())
                        .append('\n');
            } else {
                linkName.append(retailItemCommunication.getProductName())
                        .append(' ')
                        .append(retailItemCommunication.getProductTypeName())
                        .append(attachmentDoc.getPdfSuffix())
                        .append('\n');
            }

            linkView.setText(linkName);
            // The click listener reads this tag to find the URL to open.
            linkView.setTag(attachmentDoc.getRetailItemCommAttachment());
            linkView.setVisibility(View.VISIBLE);
            // With a base of 40, three shown rows get ids 40, 41 and 42.
            linkView.setId(DOWNLOAD_LINK_UNIQUE_ID + count);
            count++;
            linkView.setOnClickListener(onClickListener);
            detailsTitle.setVisibility(View.GONE);
            mFoldOutView.addView(view);
            mFlipperView.setVisibility(View.VISIBLE);
        }
        // Once all rows are added, the download info message is added a single time.
        if (count > 0) {
            String infoMessage = mContext.getString(R.string.downlaod_doc_info) + "\n";
            showInfoView("", infoMessage);
        }

        return null;
    }


    /**
     * Wraps each attachment of the item itself with a suffix that names the item's formatted
     * article number. Returns an empty list when there is no attachment list.
     */
    private List<RetailItemCommAttachmentDoc> getAttachmentDocuments(RetailItemCommunication retailItemCommunication) {
        List<RetailItemCommAttachment> retailItemCommAttachmentList;
        String suffix;
        List<RetailItemCommAttachmentDoc> retailItemCommAttachmentDocList = new LinkedList<>();
        RetailItemCommAttachmentDoc retailItemCommAttachmentDoc;

        if (retailItemCommunication.getRetailItemCommAttachmentList() != null) {
            retailItemCommAttachmentList = retailItemCommunication.getRetailItemCommAttachmentList().getRetailItemCommAttachment();
            for (RetailItemCommAttachment retailItemCommAttachment : retailItemCommAttachmentList) {
                String itemNo = retailItemCommunication.getItemNo();
                // The item number is the same on every pass, so an empty one skips all of the
                // item's own attachments.
                if (TextUtils.isEmpty(itemNo)) {
                    continue;
                }
                // If formatting fails, the error is logged and the document is still added, with
                // an empty suffix.
                try {
                    suffix = String.format(" (%1$s)", mContext.getString(R.string.pdf_caps_for, UiUtil.getFormattedArticle(itemNo)));
                } catch (UnknownFormatConversionException e) {
                    Timber.e(e, "Unable to format item: %s", retailItemCommunication.getItemNo());
                    suffix = "";
                }
                retailItemCommAttachmentDoc = new RetailItemCommAttachmentDoc(suffix, retailItemCommAttachment, "", "");
                retailItemCommAttachmentDocList.add(retailItemCommAttachmentDoc);
            }
        }
        return retailItemCommAttachmentDocList;
    }

    /**
     * Does the same for each child's attachments, using the child's item number. Null children and
     * children without an attachment list are skipped.
     */
    private List<RetailItemCommAttachmentDoc> getChildAttachmentDocuments(RetailItemCommunication retailItemCommunication) {
        List<RetailItemCommChild> childList;
        List<RetailItemCommAttachment> attachmentList;
        String suffix;
        List<RetailItemCommAttachmentDoc> retailItemCommAttachmentDocList = new LinkedList<>();
        RetailItemCommAttachmentDoc retailItemCommAttachmentDoc;
        if (retailItemCommunication.getRetailItemCommChildList() != null) {
            childList = retailItemCommunication.getRetailItemCommChildList().getRetailItemCommChild();
            for (RetailItemCommChild child : childList) {
                if (child != null && child.getRetailItemCommAttachmentList() != null) {
                    attachmentList = child.getRetailItemCommAttachmentList().getRetailItemCommAttachment();
                    for (RetailItemCommAttachment retailItemCommAttachment : attachmentList) {
                        // Unlike the item's own path, an empty child item number is not skipped
                        // here.
                        String itemNo = child.getItemNo();
                        try {
                            suffix = " (" + mContext.getString(R.string.pdf_caps_for, UiUtil.getFormattedArticle(itemNo)) + ")";
                            retailItemCommAttachmentDoc = new RetailItemCommAttachmentDoc(suffix, retailItemCommAttachment, "", "");
                            retailItemCommAttachmentDocList.add(retailItemCommAttachmentDoc);
                        } catch (UnknownFormatConversionException e) {
                            Timber.e(e);
                        }
                    }
                }
            }
        }
        return retailItemCommAttachmentDocList;
    }

}
