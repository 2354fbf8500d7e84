/*
 * Works like the browse slider: one list_row_multiple_slider_home_items row per
 * LocalMerchandiseData entry, inflated in onCreateViewHolder and filled in ViewHolder.bind with
 * the item, the shared PopularItemListener and a position. Two things differ here. Its listener
 * adds viewAllClick, and the position each row receives is the adapter-wide positionofadapter
 * rather than the row's own index.
 */
package com.selravik.kompis.searchbrowse.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeItemsBinding
import com.selravik.kompis.base.model.LocalMerchandiseData
import com.selravik.kompis.base.products.model.RetailItemCommunication

/**
 * Both getItemCount and onBindViewHolder dereference list with !!, so it must be non-null while
 * the adapter is attached.
 */
class MultipleSliderHomeAdapter(var list: List<LocalMerchandiseData>?,
                                var listener: PopularItemListener,
                                var positionofadapter: Int
) : RecyclerView.Adapter<MultipleSliderHomeAdapter.ViewHolder>() {

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.list_row_multiple_slider_home_items, parent,
                false) as ListRowMultipleSliderHomeItemsBinding
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        // Every row gets positionofadapter as its position instead of its own index, so all rows
        // bind the same value; for example, with positionofadapter 2, rows 0 to 4 all see position
        // 2.
        holder.bind(list!![position], positionofadapter)
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    interface PopularItemListener {
        fun addToShoppingCart(position: Int, localMerchandiseData: LocalMerchandiseData)
        fun addToShoppingList(localMerchandiseData: LocalMerchandiseData, position: Int)
        fun popularItemClick(retailitemcommunication: RetailItemCommunication)

        /**
         * Unlike the browse listener's version, categoryID here is a non-null String, so callers
         * must supply a value.
         */
        fun viewSimilarItems(categoryID: String)
        /**
         * Unlike the browse listener, this one also carries a view-all callback with the
         * title, group and image values.
         */
        fun viewAllClick(localizedViewAllTitle: String, group_name: String, inspirational_image: String)
    }

    inner class ViewHolder(val binding: ListRowMultipleSliderHomeItemsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LocalMerchandiseData, position: Int) {
            binding.localMerchandiseData = item
            binding.listener = listener
            binding.position = position
            // Set on each bind, so a recycled card always carries product_slider_card_background.
            binding.cardview.setBackgroundResource(io.dorrevia.ui.R.drawable.product_slider_card_background)
        }
    }
}
