/*
 * Shows retail items in a RecyclerView. Each row is inflated through data binding, and on bind the
 * row receives its item and the adapter's shared listener as binding variables. Both list and
 * listener are public vars. After the list is reassigned, RecyclerView must be notified before
 * rows refresh.
 */
package com.selravik.kompis.base.searchbrowse

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.kompis.base.R
import com.selravik.kompis.base.databinding.ListRowRecentlyViewedBinding
import com.selravik.kompis.base.products.model.RetailItemCommunication

class RecentlyViewedAdapter(
    var list: List<RetailItemCommunication>?,
    var listener: RecentViewItemListener
) :
    RecyclerView.Adapter<RecentlyViewedAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ListRowRecentlyViewedBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_row_recently_viewed,
            parent,
            false
        )
        return ViewHolder(binding!!)
    }

    override fun getItemCount(): Int {
        // Throws if list is null, so list must be set before the RecyclerView asks for a count.
        return list!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list!![position])
    }

    /**
     * The host implements this to receive the item of a row. The adapter only passes it into each
     * row's binding.
     */
    interface RecentViewItemListener {
        fun recentViewedItemClick(retailitemcommunication: RetailItemCommunication)
    }

    inner class ViewHolder(val binding: ListRowRecentlyViewedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RetailItemCommunication) {
            // Inner class, so listener is read from the adapter at bind time. Reassigning it
            // affects rows bound afterwards.
            binding?.retailItemCommunication = item
            binding?.listener = listener
        }
    }
}
