/*
 * Feeds a RecyclerView one data-bound list_row_multiple_slider_browse_items row per
 * LocalMerchandiseData entry. onBindViewHolder passes the item and its row index to
 * ViewHolder.bind. bind stores them in the binding together with the single PopularItemListener,
 * so every row's actions go back through that one listener.
 */
package com.selravik.kompis.searchbrowse.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderBrowseItemsBinding
import com.selravik.kompis.base.model.LocalMerchandiseData
import com.selravik.kompis.base.products.model.RetailItemCommunication

/**
 * list is read with !! in getItemCount and onBindViewHolder, so it must be set before the
 * RecyclerView uses the adapter; a null list throws a NullPointerException.
 */
class MultipleSliderBrowseAdapter(var list: List<LocalMerchandiseData>?,
                                  var listener: PopularItemListener) : RecyclerView.Adapter<MultipleSliderBrowseAdapter.ViewHolder>() {

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
                DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.list_row_multiple_slider_browse_items,
                        parent, false) as ListRowMultipleSliderBrowseItemsBinding
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        holder.bind(list!![position], position)
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    /**
     * The cart and shopping-list callbacks take the item and its row index in opposite parameter
     * orders, so implementations must follow each signature; viewSimilarItems accepts a null
     * category ID.
     */
    interface PopularItemListener {
        fun addToShoppingCart(position: Int, localMerchandiseData: LocalMerchandiseData)
        fun addToShoppingList(localMerchandiseData: LocalMerchandiseData, position: Int)
        fun popularItemClick(retailitemcommunication: RetailItemCommunication)

        fun viewSimilarItems(categoryID: String?)
    }

    inner class ViewHolder(val binding: ListRowMultipleSliderBrowseItemsBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LocalMerchandiseData, position: Int) {
            binding.localMerchandiseData = item
            binding.listener = listener
            binding.position = position
            // The background is reset on every bind, so a recycled card always shows
            // product_slider_card_background.
            binding.cardview.setBackgroundResource(io.dorrevia.ui.R.drawable.product_slider_card_background)
        }
    }
}
