package com.selravik.kompis.visualsearch.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.kompis.base.model.Product
import com.selravik.kompis.visualsearch.R
import com.selravik.kompis.visualsearch.databinding.ListVisualSearchProductBinding
import com.selravik.kompis.visualsearch.presentation.listener.ProductListener

/**
 * @param list   is the list of search result to be shown to user
 * @param listener is the object of ProductListener class
 */

class VisualSearchResultAdapter(
    var list: List<Product>?,
    var listener: ProductListener
) :
    RecyclerView.Adapter<VisualSearchResultAdapter.ViewHolder>() {

    /**
     * Creates the ViewHolder for a search result item
     *
     * @param parent   parent of recyclerview
     * @param viewType type of view, comes when multiple type of views are involved, not used here
     * @return instance of ViewHolder
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding: ListVisualSearchProductBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.list_visual_search_product,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * @return gets total search results
     */
    override fun getItemCount(): Int {
        // The list must be non-null whenever RecyclerView asks for the count; a null list throws
        // here.
        return list!!.size
    }

    /**
     * @param position position of product in list
     * @return gets id of current product
     */
    override fun getItemId(position: Int): Long {
        // itemNo must be non-null and numeric, or this throws. RecyclerView uses this id only when
        // stable ids are enabled.
        return list!![position].retailItemComm.itemNo!!.toLong()
    }

    /**
     * @param holder   viewholder of list item
     * @param position position of product in list
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position bound here can go stale after inserts or removals until the item is bound
        // again.
        holder.bind(list!![position], position)
    }

    /**
     * ViewHolder for holding instance for product result item
     */
    inner class ViewHolder(val binding: ListVisualSearchProductBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Product, position: Int) {
            binding.product = item
            // The listener is read from the adapter at bind time, so reassigning it affects only
            // later binds.
            binding.listener = listener
            binding.position = position
        }
    }
}
