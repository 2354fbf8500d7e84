/*
 * Binds a nullable list of Slides to horizontal grid slider rows in a RecyclerView without
 * changing any view sizes. onBindViewHolder passes the slide and its position to ViewHolder.bind.
 * bind sets them on the binding together with the positionofadapter index and the CarouselListener
 * supplied at construction.
 */
package com.selravik.kompis.searchbrowse.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.RowHorizontalGridSliderBinding
import com.selravik.kompis.base.model.Slides

class MultipleHorizontalGridSliderAdapter(
    var list: MutableList<Slides>?, var carouselListener: CarouselListener, var positionofadapter:Int
) : RecyclerView.Adapter<MultipleHorizontalGridSliderAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<RowHorizontalGridSliderBinding>(
                LayoutInflater.from(parent.context),
                R.layout.row_horizontal_grid_slider,
                parent,
                false
        )
        return ViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list!![position],position)
    }

    /**
     * The !! makes a null list throw as soon as RecyclerView asks for the count, so the list must
     * be set before the adapter is attached.
     */
    override fun getItemCount() = list!!.size

    inner class ViewHolder(val binding: RowHorizontalGridSliderBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Slides,position:Int) {
            binding.slides = item
            binding.position =position
            binding.positionofadapter =positionofadapter
            binding.carouselListener = carouselListener
        }
    }
}
