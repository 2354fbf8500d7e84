/*
 * Shows the lines of one past purchase order as rows, each with product name, description,
 * quantity and formatted article number. Each row's cart, wishlist and assembly-document controls
 * are shown or hidden from the line's retailItemComm. The adapter keeps the list passed to it and
 * indexes it by position both when binding and when a click arrives, so that list must match what
 * the RecyclerView was last notified of. Clicks on five row views go through ViewHolder.onClick,
 * which maps the view id to a PreviousItemClickListener callback given the position and
 * retailItemComm.
 */
package com.selravik.kompis.previousOrder.fragment.purchaseOrder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selravik.alfuttaim.store.R
import com.selravik.kompis.base.util.UiUtil

class PurchaseOrderAdapter(
    private val orderLine: MutableList<OrderLine>,
    private val previousItemClickListener: PreviousItemClickListener,
    private val context: Context
) :
    RecyclerView.Adapter<PurchaseOrderAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself; the
        // parent is still passed so the row's layout params are resolved.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.previous_orders_list_row, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return orderLine.size
    }

    /**
     * Every branch below sets text, visibility and icons explicitly, because a holder reused from
     * another row would otherwise keep that row's values.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val orderLineItem = orderLine[position]
        if (orderLineItem != null) {
            holder.product_name.text = orderLineItem.productName
            holder.product_description.text = orderLineItem.article_Description
            holder.product_quantity.text = orderLineItem.quantity.toString()
            // A null or empty article number is never passed to UiUtil.getFormattedArticle; the
            // row shows blank text instead.
            if (orderLineItem.article_No != null  && orderLineItem.article_No != "") {
                holder.product_article_number.text =
                    UiUtil.getFormattedArticle(orderLineItem.article_No)
            } else {
                holder.product_article_number.text = ""
            }
            // Cart and wishlist controls appear only when retailItemComm exists and its itemNo,
            // itemType and productName are all non-null and non-empty. If any of these is missing,
            // both controls are GONE and take no space.
            if (orderLineItem.retailItemComm != null
                && orderLineItem.retailItemComm.itemNo != null
                && orderLineItem.retailItemComm.itemNo != ""
                && orderLineItem.retailItemComm.itemType != null
                && orderLineItem.retailItemComm.itemType != ""
                && orderLineItem.retailItemComm.productName != null
                && orderLineItem.retailItemComm.productName != ""
            )   {
                if(orderLineItem.retailItemComm.isOnlineSellable) {
                    holder.product_add_to_cart.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the cart icon's space, so the wishlist icon
                    // beside it does not shift between sellable and non-sellable rows.
                    holder.product_add_to_cart.visibility = View.INVISIBLE
                }
                if(orderLineItem.retailItemComm.isSelectedForWishlist) {
                    holder.product_add_to_wishlist.setImageDrawable(context.getDrawable(R.drawable.ic_purchase_history_wishlist_selected))
                } else {
                    holder.product_add_to_wishlist.setImageDrawable(context.getDrawable(R.drawable.ic_purchase_history_wishlist))
                }
                holder.product_add_to_wishlist.visibility = View.VISIBLE
            } else {
                holder.product_add_to_cart.visibility = View.GONE
                holder.product_add_to_wishlist.visibility = View.GONE
            }

            if (isAssemblySizingInfoAvailableFunction(orderLineItem)){
                holder.see_assembly_and_document.visibility = View.VISIBLE
            } else {
                holder.see_assembly_and_document.visibility = View.GONE
            }
        }
    }

    /**
     * Decides whether the "see assembly and document" link is shown. The item's own attachments
     * are checked first, and one non-empty URL is enough. For example, own URLs [null, "", "a"]
     * give true, and [null, ""] give false. Child items are checked only when the item has no own
     * attachments at all.
     */
    private fun isAssemblySizingInfoAvailableFunction(item: OrderLine): Boolean {
        if (item.retailItemComm == null) {
            return false
        }
        if (item.retailItemComm.retailItemCommAttachmentList != null &&
            item.retailItemComm.retailItemCommAttachmentList.retailItemCommAttachment != null &&
            item.retailItemComm.retailItemCommAttachmentList.retailItemCommAttachment.isNotEmpty()) {
            for(i in 0 until item.retailItemComm.retailItemCommAttachmentList.retailItemCommAttachment.size) {
                if(item.retailItemComm.retailItemCommAttachmentList.retailItemCommAttachment[i].getmAttachmentUrl() != null
                    && item.retailItemComm.retailItemCommAttachmentList.retailItemCommAttachment[i].getmAttachmentUrl()!!.isNotEmpty()){
                    return true
                }
            }
            // Own attachments present but none has a URL: the child list is not consulted
            return false
        }
        // For a child, a non-empty attachment list is enough; its URLs are not checked. So a child
        // whose only attachment has an empty URL still gives true.
        if (item.retailItemComm.retailItemCommChildList != null &&
            item.retailItemComm.retailItemCommChildList.retailItemCommChild != null &&
            item.retailItemComm.retailItemCommChildList.retailItemCommChild.isNotEmpty()) {
            if (item.retailItemComm.retailItemCommChildList.retailItemCommChild.any { element ->
                    element.retailItemCommAttachmentList != null &&
                            element.retailItemCommAttachmentList.retailItemCommAttachment != null &&
                            element.retailItemCommAttachmentList.retailItemCommAttachment.isNotEmpty()
                }) {
                return true
            }
        }
        return false
    }

    /**
     * This is an inner class so onClick can read the adapter's orderLine and
     * previousItemClickListener. One holder handles clicks for all five views it registers.
     */
    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * product_image, product_name and product_quantity use io.dorrevia.ui.R ids. The when in
         * onClick must match the same id, or the click is dropped.
         */
        val product_image: ImageView = view.findViewById(io.dorrevia.ui.R.id.product_image)
        val product_name: TextView = view.findViewById(io.dorrevia.ui.R.id.product_name)
        val product_description: TextView = view.findViewById(R.id.product_description)
        val product_article_number: TextView = view.findViewById(R.id.product_article_number)
        val product_add_to_cart: ImageView = view.findViewById(R.id.product_add_to_cart)
        val product_add_to_wishlist: ImageView = view.findViewById(R.id.product_add_to_wishlist)
        val product_quantity: TextView = view.findViewById(io.dorrevia.ui.R.id.product_quantity)
        val productll: LinearLayout = view.findViewById(R.id.productll)
        val see_assembly_and_document: TextView = view.findViewById(R.id.see_assembly_and_document)

        /**
         * Only these five views forward clicks. product_image is looked up but not registered, so
         * tapping it does nothing.
         */
        init {
            product_quantity.setOnClickListener(this)
            productll.setOnClickListener(this)
            product_add_to_cart.setOnClickListener(this)
            product_add_to_wishlist.setOnClickListener(this)
            see_assembly_and_document.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // adapterPosition is read at click time, not stored at bind, so the item clicked is
            // the one now at that position. It is NO_POSITION while the item is being removed or
            // before the layout is updated.
            val itemPosition = adapterPosition
            // Without a retailItemComm no callback fires, since every listener method is passed
            // it.
            if (itemPosition != RecyclerView.NO_POSITION && orderLine[itemPosition] != null
                && orderLine.size > 0 && orderLine[itemPosition].retailItemComm != null
            ) {
                // Both productll and product_quantity lead to onItemClick. Any other id, or a null
                // view, falls through the when and is ignored.
                when (view?.id) {
                    R.id.product_add_to_cart -> {
                        previousItemClickListener.onPreviousOrderAddToCartClick(itemPosition, orderLine[itemPosition].retailItemComm)
                    }
                    R.id.product_add_to_wishlist -> {
                        previousItemClickListener.onPreviousOrderAddToWishlistClick(itemPosition, orderLine[itemPosition].retailItemComm)
                    }
                    R.id.productll -> {
                        previousItemClickListener.onItemClick(itemPosition, orderLine[itemPosition].retailItemComm)
                    }
                    io.dorrevia.ui.R.id.product_quantity -> {
                        previousItemClickListener.onItemClick(itemPosition, orderLine[itemPosition].retailItemComm)
                    }
                    R.id.see_assembly_and_document -> {
                        previousItemClickListener.seeAssemblyDocumentClicked(itemPosition,
                            orderLine[itemPosition].retailItemComm)
                    }
                }
            }
        }
    }

}
