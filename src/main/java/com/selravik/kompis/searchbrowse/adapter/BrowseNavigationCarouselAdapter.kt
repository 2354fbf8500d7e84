/*
 * Shows a list of Catalog items in fixed-size carousel cells, with one data-binding row per item.
 * RecyclerView creates a holder through onCreateViewHolder, then calls onBindViewHolder, which
 * hands the item at that position to ViewHolder.bind. bind resizes the row's views and then passes
 * the item and the adapter's listener into the binding. The list and the listener are public vars,
 * so replacing either one shows only on rows bound afterwards.
 */
package com.selravik.kompis.searchbrowse.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.ListRowBrowseNavigationCarouselProductsBinding
import com.selravik.kompis.base.model.Catalog

class BrowseNavigationCarouselAdapter(var list: MutableList<Catalog>, var listener: BrowseNavigationCarouselProductsItemListener):
    RecyclerView.Adapter<BrowseNavigationCarouselAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            DataBindingUtil.inflate<ListRowBrowseNavigationCarouselProductsBinding>(LayoutInflater.from(parent.context), R.layout.list_row_browse_navigation_carousel_products, parent, false)
        // The !! throws if inflation yields no binding for the layout.
        return ViewHolder(binding!!)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position]!!)
    }

    inner class ViewHolder(val binding: ListRowBrowseNavigationCarouselProductsBinding) :
        RecyclerView.ViewHolder(binding.root) {
            fun bind(item: Catalog) {
                // Width and height come from dimension resources, so every cell has the same size
                // whatever its content. The parameters are assigned back so the view picks up the
                // change.
                binding.clBrowseNavigationCarouselContainer.layoutParams =
                    (binding.clBrowseNavigationCarouselContainer.layoutParams as ViewGroup.LayoutParams).apply {
                    width = binding.root.context.resources.getDimensionPixelSize(io.dorrevia.ui.R.dimen.margin_75dp)
                    height = binding.root.context.resources.getDimensionPixelSize(io.dorrevia.ui.R.dimen.margin_111dp)
                }
                // This cast needs the image's parent to be a ConstraintLayout, or it throws
                // ClassCastException; the text view below relies on the same rule.
                binding.catImage.layoutParams = (binding.catImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = binding.root.context.resources.getDimensionPixelSize(io.dorrevia.ui.R.dimen.margin_75dp)
                }
                binding.navigationCarouselText.layoutParams = (binding.navigationCarouselText.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = binding.root.context.resources.getDimensionPixelSize(io.dorrevia.ui.R.dimen.margin_36dp)
                }

                binding.catalog = item
                binding.listener = listener
            }
    }

    interface BrowseNavigationCarouselProductsItemListener {
        fun browseNavigationCarouselProductsItemClick(catalog: Catalog, from:String)
    }
}
