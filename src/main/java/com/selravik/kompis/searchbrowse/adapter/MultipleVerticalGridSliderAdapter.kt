/*
 * Binds one row_vertical_grid_slider row per Slides entry and has no sizing step. ViewHolder.bind
 * only sets the slide, its row index, positionofadapter and the shared carouselListener into the
 * binding.
 */
package com.selravik.kompis.searchbrowse.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.RowVerticalGridSliderBinding
import com.selravik.kompis.base.model.Slides

/**
 * list is dereferenced with !! in getItemCount and onBindViewHolder, so a null list throws a
 * NullPointerException. positionofadapter and carouselListener are read at bind time, so
 * reassigning them affects only rows bound afterwards.
 */
class MultipleVerticalGridSliderAdapter(var list: List<Slides>?,
                                        var carouselListener: CarouselListener,
                                        var positionofadapter: Int
) : RecyclerView.Adapter<MultipleVerticalGridSliderAdapter.ViewHolder>() {

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.row_vertical_grid_slider, parent,
                false) as RowVerticalGridSliderBinding
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        holder.bind(list!![position], position)
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    inner class ViewHolder(val binding: RowVerticalGridSliderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Slides, position: Int) {
            binding.slides = item
            binding.position = position
            binding.positionofadapter = positionofadapter
            binding.carouselListener = carouselListener
        }
    }
}
