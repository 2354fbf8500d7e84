/*
 * Shows the order lines of one purchase order as rows in a nested list. onBindViewHolder fills
 * each row's name, description, quantity, article number and thumbnail from its OrderLine, and
 * decides which action icons and the assembly-document link appear. The ViewHolder sends taps on
 * its views through one onClick. That method passes the line's retailItemComm, the row position
 * and the parent order's position to the ChildItemEventListener. The wishlist icon shows
 * isSelectedForWishlist as it stood when the row was bound.
 */
package com.selravik.kompis.previousOrder.fragment.purchaseOrder

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selravik.alfuttaim.store.R
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.ImageLoader
import com.selravik.kompis.base.util.UiUtil

/**
 * parentPosition is fixed at construction and identifies the purchase order this list belongs to.
 * It is passed back unchanged with cart and wishlist clicks, so the listener can find both the
 * order and the line.
 */
class PreviousOrderChildAdapter(
    private val orderLine: List<OrderLine>,
    private val context: Context,
    private val childItemEventListener: ChildItemEventListener,
    private val parentPosition: Int
) :
    RecyclerView.Adapter<PreviousOrderChildAdapter.ViewHolder>() {

    /**
     * Looks up every view once when the holder is created and registers itself as the click
     * listener for six of them, so all taps on those views go through onClick below.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val product_image: ImageView = itemView.findViewById(io.dorrevia.ui.R.id.product_image)
        val product_name: TextView = itemView.findViewById(io.dorrevia.ui.R.id.product_name)
        val product_description: TextView = itemView.findViewById(R.id.product_description)
        val product_article_number: TextView = itemView.findViewById(R.id.product_article_number)
        val product_add_to_cart: ImageView = itemView.findViewById(R.id.product_add_to_cart)
        val product_add_to_wishlist: ImageView = itemView.findViewById(R.id.product_add_to_wishlist)
        val product_quantity: TextView = itemView.findViewById(io.dorrevia.ui.R.id.product_quantity)
        val productll: LinearLayout = itemView.findViewById(R.id.productll)
        val see_assembly_and_document: TextView = itemView.findViewById(R.id.see_assembly_and_document)

        init {
            product_quantity.setOnClickListener(this)
            productll.setOnClickListener(this)
            product_add_to_cart.setOnClickListener(this)
            product_add_to_wishlist.setOnClickListener(this)
            see_assembly_and_document.setOnClickListener(this)
            product_image.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition is read at click time rather than captured at bind time. It is
            // NO_POSITION while the holder is detached or its position is pending, and the next
            // check filters that case out.
            val position = adapterPosition
            // Only lines that carry a retailItemComm produce a callback; a tap on a line without
            // one does nothing.
            if (position != RecyclerView.NO_POSITION && orderLine[position] != null && orderLine.size > 0 && orderLine[position].retailItemComm != null) {
                when (v?.id) {
                    R.id.product_add_to_cart -> {
                        childItemEventListener.onPreviousOrderAddToCartClick(position, parentPosition, orderLine[position].retailItemComm)
                    }

                    R.id.product_add_to_wishlist -> {
                        childItemEventListener.onPreviousOrderAddToWishlistClick(position, parentPosition, orderLine[position].retailItemComm)
                    }

                    // The row container, the quantity and the image all open the item itself.
                    // Name, description and article number have no listener registered here.
                    R.id.productll, io.dorrevia.ui.R.id.product_quantity, io.dorrevia.ui.R.id.product_image -> {
                        childItemEventListener.onItemClick(orderLine[position].retailItemComm)
                    }

                    R.id.see_assembly_and_document -> {
                        childItemEventListener.seeAssemblyDocumentClicked(orderLine[position].retailItemComm)
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.previous_orders_child_row, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every view is reassigned on each bind because holders are recycled. The image,
     * article-number and visibility branches below each set both outcomes, so nothing carries over
     * from the line this holder showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (orderLine[position] != null) {
            holder.product_name.text = orderLine[position].productName
            holder.product_description.text = orderLine[position].article_Description
            holder.product_quantity.text = "" + orderLine[position].quantity

            // The link label is rebuilt on every bind and underlined across its full length so it
            // reads as a link.
            val underlinedString = SpannableString(context.resources.getString(io.dorrevia.ui.R.string.assembly_document))
            underlinedString.setSpan(UnderlineSpan(), 0, underlinedString.length, 0)
            holder.see_assembly_and_document.text = underlinedString

            if (orderLine[position].retailItemComm != null) {
                try {
                    // getThumbnailImageURL is called twice, once to test the URL and once to load
                    // it. A null or empty URL, or any exception it throws, falls back to the
                    // no_image_med placeholder, as does a missing retailItemComm below.
                    if (!Apputils.getThumbnailImageURL(orderLine[position].retailItemComm)
                            .isNullOrEmpty()
                    ) {
                        ImageLoader.loadImageAsync(
                            context, holder.product_image,
                            Apputils.getThumbnailImageURL(orderLine[position].retailItemComm)
                        )
                    } else {
                        ImageLoader.loadImageAsync(
                            context,
                            holder.product_image,
                            io.dorrevia.ui.R.drawable.no_image_med
                        )
                    }
                } catch (e: Exception) {
                    ImageLoader.loadImageAsync(context, holder.product_image, io.dorrevia.ui.R.drawable.no_image_med)
                }

            } else {
                ImageLoader.loadImageAsync(context, holder.product_image, io.dorrevia.ui.R.drawable.no_image_med)
            }
            // A null or empty article number clears the field instead of going through
            // UiUtil.getFormattedArticle.
            if (orderLine[position].article_No != null && orderLine[position].article_No != "") {
                holder.product_article_number.text = UiUtil.getFormattedArticle(
                    orderLine[position].article_No!!
                )
            } else {
                holder.product_article_number.text = ""
            }
            // Cart and wishlist icons are shown only when the item has a non-empty itemNo,
            // itemType and productName. Otherwise both become GONE and give up their layout space.
            if (orderLine[position].retailItemComm != null && orderLine[position].retailItemComm.itemNo != null && orderLine[position].retailItemComm.itemNo != "" &&
                orderLine[position].retailItemComm.itemType != null && orderLine[position].retailItemComm.itemType != ""
                && orderLine[position].retailItemComm.productName != null && orderLine[position].retailItemComm.productName != ""
            ) {
                // Items that are not sold online use INVISIBLE rather than GONE, so the cart icon
                // still takes up its space in the row.
                if (orderLine[position].retailItemComm.isOnlineSellable) {
                    holder.product_add_to_cart.visibility = View.VISIBLE
                } else {
                    holder.product_add_to_cart.visibility = View.INVISIBLE
                }
                // The icon follows isSelectedForWishlist as it is at bind time. A change made
                // after a wishlist click shows only once this row is bound again.
                if (orderLine[position].retailItemComm.isSelectedForWishlist) {
                    holder.product_add_to_wishlist.setImageDrawable(
                        context.getDrawable(
                            R.drawable.ic_purchase_history_wishlist_selected
                        ))
                } else {
                    holder.product_add_to_wishlist.setImageDrawable(
                        context.getDrawable(
                            R.drawable.ic_purchase_history_wishlist
                        ))
                }
                holder.product_add_to_wishlist.visibility = View.VISIBLE
            } else {
                holder.product_add_to_cart.visibility = View.GONE
                holder.product_add_to_wishlist.visibility = View.GONE
            }

            // When no assembly or sizing document exists, the link is INVISIBLE rather than GONE,
            // so the row keeps its space.
            if (isAssemblySizingInfoAvailableFunction(orderLine[position])) {
                holder.see_assembly_and_document.visibility = View.VISIBLE
            } else {
                holder.see_assembly_and_document.visibility = View.INVISIBLE
            }

        }
    }

    /**
     * Decides whether the assembly-document link applies by checking the item's own attachments
     * first and its child items' attachments second. For example, own attachments whose URLs are
     * all empty give false even when a child has attachments. No own attachments plus one child
     * with a non-empty attachment list give true.
     */
    private fun isAssemblySizingInfoAvailableFunction(orderLines: OrderLine?): Boolean {
        if (orderLines != null && orderLines.retailItemComm != null && orderLines.retailItemComm.retailItemCommAttachmentList != null
            && orderLines.retailItemComm.retailItemCommAttachmentList.retailItemCommAttachment != null &&
            orderLines.retailItemComm.retailItemCommAttachmentList.retailItemCommAttachment.isNotEmpty()
        ) {
            // With own attachments present, the child items are not consulted
            return orderLines.retailItemComm.retailItemCommAttachmentList.retailItemCommAttachment.any { !it.getmAttachmentUrl().isNullOrEmpty() }
        }
        // Reached only when the item has no own attachment list, or that list is empty.
        if (orderLines != null && orderLines.retailItemComm != null && orderLines.retailItemComm.retailItemCommChildList != null
            && orderLines.retailItemComm.retailItemCommChildList.retailItemCommChild != null &&
            orderLines.retailItemComm.retailItemCommChildList.retailItemCommChild.isNotEmpty()
        ) {
            // Unlike the own-attachment case, a child counts as soon as its attachment list is
            // non-empty; the URLs inside it are not checked.
            for (i in orderLines.retailItemComm.retailItemCommChildList.retailItemCommChild) {
                if (i.retailItemCommAttachmentList != null && i.retailItemCommAttachmentList.retailItemCommAttachment != null &&
                    i.retailItemCommAttachmentList.retailItemCommAttachment.isNotEmpty()
                ) {
                    return true
                }
            }
        }
        // Covers a null line, a null retailItemComm, or no attachments anywhere.
        return false
    }

    /**
     * One row per order line; the size of the list passed in sets the row count.
     */
    override fun getItemCount(): Int {
        return orderLine.size
    }
}
