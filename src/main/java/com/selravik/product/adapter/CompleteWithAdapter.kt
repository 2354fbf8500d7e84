/*
 * Shows RetailItemCommunication entries as rows whose bindings get the item, the shared listener
 * and the row position. The layout can then report a row tap or an add-to-cart action through
 * CompleteWithItemListener. list must be non-null whenever the RecyclerView queries it.
 */
package com.selravik.product.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.product.R
import com.selravik.product.databinding.ListRowCompleteWithBinding

class CompleteWithAdapter(
    var list: List<RetailItemCommunication>?,
    var listener: CompleteWithItemListener
) : RecyclerView.Adapter<CompleteWithAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ListRowCompleteWithBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.list_row_complete_with, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Throws if list is null, because of the `!!`.
     */
    override fun getItemCount() = list!!.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list!![position], position)
    }

    inner class ViewHolder(val binding: ListRowCompleteWithBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The position is stored as it was at bind time, so rows not rebound after an insert or
         * removal keep their old value.
         */
        fun bind(item: RetailItemCommunication, position: Int) {
            binding.retailItemCommunication = item
            binding.listener = listener
            binding.position = position
        }
    }

    /**
     * Implemented by the host screen to receive row taps and add-to-cart requests, with the row
     * position for the latter.
     */
    interface CompleteWithItemListener {
        fun completeItemClick(retailItemCommunication: RetailItemCommunication)
        fun addToShoppingCart(position: Int, retailItemCommunication: RetailItemCommunication)
    }

}
