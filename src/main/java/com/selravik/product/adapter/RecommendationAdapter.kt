/*
 * Shows recommended products as cards in a RecyclerView, one data-bound row per
 * RetailItemCommunication. Each row receives its item, its position and the
 * RecommendationClickListener. That interface declares callbacks for opening an item and for
 * adding it to the shopping list or cart.
 */
package com.selravik.product.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.product.R
import com.selravik.product.databinding.ListRowItemRecommendationComponentBinding

class RecommendationAdapter(
    var list: List<RetailItemCommunication>?,
    var listener: RecommendationClickListener
) : RecyclerView.Adapter<RecommendationAdapter.ViewHolder>() {


    /**
     * Implemented by the host. The two add methods take the item and the position in opposite
     * orders.
     */
    interface RecommendationClickListener {
        fun recommendationItemClick(retailitemcommunication: RetailItemCommunication)
        fun addToShoppingList(retailitemcommunication: RetailItemCommunication, position: Int)
        fun addToShoppingCart(position: Int, retailitemcommunication: RetailItemCommunication)
    }


    inner class ViewHolder(val binding: ListRowItemRecommendationComponentBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RetailItemCommunication, position: Int) {
            binding.retailItemCommunication = item
            binding.listener = listener
            binding.position = position
            // Set on every bind, so a recycled card always carries the slider card background.
            binding.cardView.setBackgroundResource(R.drawable.product_slider_card_background)

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationAdapter.ViewHolder {
        val binding = DataBindingUtil.inflate<ListRowItemRecommendationComponentBinding>(LayoutInflater.from(parent?.context), R.layout.list_row_item_recommendation_component, parent, false)
        return ViewHolder(binding)

    }

    override fun getItemCount(): Int {
        // list must be non-null once the adapter is attached, because a null list throws here
        // rather than showing nothing.
        return list!!.size
    }

    override fun onBindViewHolder(holder: RecommendationAdapter.ViewHolder, position: Int) {
        // The list is read directly at bind time, so after list is reassigned the rows refresh
        // only once a notify call is made from outside.
        holder.bind(list!![position], position)
    }

}
