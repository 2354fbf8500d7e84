/*
 * Binds a nullable list of Slides to inspirational card rows in a RecyclerView. bind sets the
 * slide, its position, the positionofadapter index and the CarouselListener on the binding. It
 * then sets the arrow's direction from the app's language setting and applies the card background.
 * The list must be non-null whenever RecyclerView queries it.
 */
package com.selravik.kompis.searchbrowse.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.RowInspirationalCardBinding
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.model.Slides

class MultipleInspirationalCardAdapter(
    var list: MutableList<Slides>?, var carouselListener: CarouselListener, var positionofadapter:Int) : RecyclerView.Adapter<MultipleInspirationalCardAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<RowInspirationalCardBinding>(
                LayoutInflater.from(parent.context),
                R.layout.row_inspirational_card,
                parent,
                false
        )
        return ViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list!![position],position)
    }

    override fun getItemCount() = list!!.size

    inner class ViewHolder(val binding: RowInspirationalCardBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Slides,position:Int) {
            binding.slides = item
            binding.position = position
            binding.positionofadapter = positionofadapter
            binding.carouselListener = carouselListener
            // Flip the arrow for non-English (right-to-left) layouts
            if (!AppConfigManager.getInstance().languageCode.equals("en",true))
                binding.inspirationalCardArrow.rotation = 180f
            // The background is set on every bind, so a recycled card gets it again.
            binding.cardview.setBackgroundResource(R.drawable.inspirational_card_background)

        }
    }
}
