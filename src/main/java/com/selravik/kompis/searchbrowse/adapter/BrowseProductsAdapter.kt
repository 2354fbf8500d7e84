/*
 * Binds a list of Catalog items to data-binding rows in a RecyclerView: onCreateViewHolder
 * inflates one row, and onBindViewHolder passes the item at that position to ViewHolder.bind.
 * Unlike the carousel adapter, bind changes no view sizes. It only sets the row's catalog and the
 * adapter's listener variables.
 */
package com.selravik.kompis.searchbrowse.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.ListRowBrowseProductsBinding
import com.selravik.kompis.base.model.Catalog

class BrowseProductsAdapter(var list: MutableList<Catalog>, var listener: BrowseProductsItemListener):
    RecyclerView.Adapter<BrowseProductsAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            DataBindingUtil.inflate<ListRowBrowseProductsBinding>(LayoutInflater.from(parent.context), R.layout.list_row_browse_products, parent, false)
        return ViewHolder(binding!!)
    }

    /**
     * This reads the live list, so callers must call a notify method after they change it.
     */
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position]!!)
    }

    inner class ViewHolder(val binding: ListRowBrowseProductsBinding) :
        RecyclerView.ViewHolder(binding.root) {
            fun bind(item: Catalog) {
                binding.catalog = item
                binding.listener = listener
            }
    }

    interface BrowseProductsItemListener {
        fun browseProductsItemClick(catalog: Catalog, from:String)
    }
}
