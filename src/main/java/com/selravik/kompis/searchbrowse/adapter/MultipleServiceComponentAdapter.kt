/*
 * Supplies a RecyclerView with one data-bound row_service_component row per Slides entry, each row
 * sized to nearly the full display width. onBindViewHolder hands the item and its index to
 * ViewHolder.bind. bind first sets the container's size and the text margins, then pushes the
 * slide, the index, positionofadapter and carouselListener into the binding. Every row shares the
 * single listener and positionofadapter held by the adapter.
 */
package com.selravik.kompis.searchbrowse.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.RowServiceComponentBinding
import com.selravik.kompis.base.model.Slides

/**
 * getItemCount and onBindViewHolder read list with !!, so it must be non-null while the adapter is
 * attached or a NullPointerException is thrown; an empty list yields no rows.
 */
class MultipleServiceComponentAdapter(var list: List<Slides>?,
                                      var carouselListener: CarouselListener,
                                      var positionofadapter: Int
) : RecyclerView.Adapter<MultipleServiceComponentAdapter.ViewHolder>() {

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.row_service_component, parent,
                false) as RowServiceComponentBinding
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        holder.bind(list!![position], position)
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    inner class ViewHolder(val binding: RowServiceComponentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Slides, position: Int) {

            // Width comes from the whole display, not the parent RecyclerView, so any container
            // padding is ignored; for example, a 1080px display and a 120px padding_40 give a
            // 960px-wide container.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels

                val layoutParams = binding.clServiceComponentContainer.layoutParams
                val margin = binding.clServiceComponentContainer.context.resources
                        .getDimensionPixelSize(io.dorrevia.ui.R.dimen.padding_40)
                val width = screenWidth - margin
                layoutParams.width = width
                layoutParams.height = binding.root.context.resources
                        .getDimensionPixelSize(io.dorrevia.ui.R.dimen.service_component_height)
                binding.clServiceComponentContainer.layoutParams = layoutParams
                setHorizontalMarginPx(binding.serviceComponentTitle, binding.root.context.resources
                        .getDimensionPixelSize(io.dorrevia.ui.R.dimen.margin_35dp))
                setHorizontalMarginPx(binding.serviceComponentDescription, binding.root.context.resources
                        .getDimensionPixelSize(io.dorrevia.ui.R.dimen.margin_35dp))
                setHorizontalMarginPx(binding.serviceComponentReadMore, binding.root.context.resources
                        .getDimensionPixelSize(io.dorrevia.ui.R.dimen.margin_35dp))

            // Set after sizing, so the layout's expressions see the slide, its row index and the
            // enclosing positionofadapter together.
            binding.slides = item
            binding.position = position
            binding.positionofadapter = positionofadapter
            binding.carouselListener = carouselListener
        }
    }

    /**
     * Requires the view to sit directly in a ConstraintLayout, since the cast otherwise throws
     * ClassCastException; reassigning layoutParams makes the new start and end margins apply on
     * the next layout pass.
     */
    private fun setHorizontalMarginPx(view: View, marginPx: Int) {
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        lp.marginStart = marginPx
        lp.marginEnd = marginPx
        view.layoutParams = lp
    }
}
