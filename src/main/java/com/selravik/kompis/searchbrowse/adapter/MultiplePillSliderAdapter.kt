/*
 * Binds a nullable list of Slides to pill slider rows in a RecyclerView and sets no view sizes.
 * Each bind gives the binding the slide, its position in this list, the positionofadapter index
 * fixed at construction and the shared CarouselListener.
 */
package com.selravik.kompis.searchbrowse.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.RowPillSliderBinding
import com.selravik.kompis.base.model.Slides

class MultiplePillSliderAdapter(var list: MutableList<Slides>?, var carouselListener: CarouselListener, var positionofadapter:Int) : RecyclerView.Adapter<MultiplePillSliderAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<RowPillSliderBinding>(
                LayoutInflater.from(parent.context),
                R.layout.row_pill_slider,
                parent,
                false
        )
        return ViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The same position both indexes the list and is stored in the binding. A null list throws
        // here and in getItemCount because of the !!.
        holder.bind(list!![position],position)
    }

    override fun getItemCount() = list!!.size

    inner class ViewHolder(val binding: RowPillSliderBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Slides,position:Int) {
            binding.slides = item
            binding.position = position
            binding.positionofadapter =positionofadapter
            binding.carouselListener = carouselListener
        }
    }
}
