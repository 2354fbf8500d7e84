/*
 * Shows a product's variant thumbnails in a RecyclerView and opens the chosen variant's detail
 * screen through the ProductListener supplied by the caller. Unlike the filter adapters, this one
 * wires the click in code instead of passing the listener into the binding, so the row layout only
 * gets the thumbnail and its position.
 */
package com.selravik.kompis.plp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.MoreVariantOptionImagesBinding
import com.selravik.kompis.base.model.PlpVariantThumbnail
import com.selravik.kompis.plp.adapter.ProductAdapter.ProductListener

class MoreVariantImagesAdapter(

    var list: List<PlpVariantThumbnail>?,
    var listener: ProductListener
) : RecyclerView.Adapter<MoreVariantImagesAdapter.ViewHolder>() {


  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): ViewHolder =
      ViewHolder(
          DataBindingUtil.inflate(
              LayoutInflater.from(parent.context),
              R.layout.more_variant_option_images,
              parent,
              false
          )
      )

  override fun onBindViewHolder(
      holder: ViewHolder,
      position: Int
  ) {
    holder.bind(list!![position], position)

    // The lambda captures position but reads list only when tapped, so it uses whatever list is
    // assigned at click time. itemType and itemNo must be non-null, or the tap throws.
    holder.binding.constraintLayout.setOnClickListener {
      listener.moveToProductDetail(list!![position].itemType!!, list!![position].itemNo!!)
    }

  }

  override fun getItemCount(): Int = list!!.size

  inner class ViewHolder(val binding: MoreVariantOptionImagesBinding) :
      RecyclerView.ViewHolder(binding.root) {
    fun bind(
        variants: PlpVariantThumbnail,
        position: Int
    ) {
      binding.variant = variants
      binding.position = position
    }

  }

}
