/*
 * Renders a nullable list of Slides as square hero banner rows in a RecyclerView. Each holder
 * gives the binding its slide, its own position, the positionofadapter value fixed at construction
 * and the shared CarouselListener. The binding therefore gets both the slide's index and the
 * adapter-level index. The list must be non-null before RecyclerView asks for a count, because
 * getItemCount and onBindViewHolder both apply !!.
 */
package com.selravik.kompis.searchbrowse.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.RowHeroBinding
import com.selravik.kompis.base.model.Slides

class MultipleHeroBannerAdapter(
    var list: MutableList<Slides>?, var carouselListener: CarouselListener,var positionofadapter:Int
) : RecyclerView.Adapter<MultipleHeroBannerAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<RowHeroBinding>(
                LayoutInflater.from(parent.context),
                R.layout.row_hero,
                parent,
                false
        )
        return ViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list!![position],position)
    }

    override fun getItemCount() = list!!.size

    inner class ViewHolder(val binding: RowHeroBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Slides,position:Int) {
            // Square banner: screen width minus the side padding
            val widthPixels: Int = Resources.getSystem().displayMetrics.widthPixels

            binding.clHeroBannerContainer.layoutParams =
                (binding.clHeroBannerContainer.layoutParams as ViewGroup.LayoutParams).apply {
                    // The size uses the system display width, not the parent's width, and
                    // getDimension returns a float that toInt truncates. For example, a 1080 px
                    // wide screen with padding resolving to 120 px gives 960 px, and the same
                    // value is used for the height.
                    width = widthPixels - binding.clHeroBannerContainer.context.resources.getDimension(io.dorrevia.ui.R.dimen.padding_40).toInt()
                    height = widthPixels - binding.clHeroBannerContainer.context.resources.getDimension(io.dorrevia.ui.R.dimen.padding_40).toInt()
                }
            binding.slides = item
            binding.position =position
            binding.positionofadapter =positionofadapter
            binding.carouselListener = carouselListener
        }
    }
}
