/*
 * Supplies a RecyclerView with rows of recommended retail items, each inflated from a data-bound
 * layout. bind() gives the layout its item, its position and the adapter's
 * RecommendationClickListener, so clicks wired in the layout reach that listener. The list is a
 * public var that can be replaced. getItemCount and onBindViewHolder dereference it with !!, so it
 * must be non-null before the RecyclerView asks for rows.
 */
package com.selravik.kompis.shoppinglist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.shoppinglist.databinding.ListRowItemRecommendationBinding

class SliderRecommendationAdapter(var list: List<RetailItemCommunication>?, var listener: RecommendationClickListener): RecyclerView.Adapter<SliderRecommendationAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ListRowItemRecommendationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RetailItemCommunication, position: Int) {
            binding.retailItemCommunication = item
            binding.listener = listener
            binding.position = position
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderRecommendationAdapter.ViewHolder {

        val binding = DataBindingUtil.inflate<ListRowItemRecommendationBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_row_item_recommendation, parent, false
        )

        // DataBindingUtil.inflate is typed nullable, so !! makes a failed binding throw here
        // rather than yield a row without a binding.
        return ViewHolder(binding!!)
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list!![position], position)
    }

    /**
     * The layout calls these methods. addToShoppingCart takes the position first, while the other
     * two take the item first, so implementations must match that order.
     */
    interface RecommendationClickListener {
        fun addToShoppingList(item: RetailItemCommunication, position: Int)
        fun addToShoppingCart(position: Int, item: RetailItemCommunication)
        fun recommendationItemClick(item: RetailItemCommunication, position: Int)
    }
}
