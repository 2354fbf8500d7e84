/*
 * Shows a list of colour filter values in a RecyclerView, with one data-bound row per Value. Each
 * row receives its item, the shared FilterValueItemListener and its adapter position, so the row
 * layout can report which value was picked. The list must be non-null whenever RecyclerView counts
 * or binds rows. Reassigning list does not refresh the view by itself.
 */
package com.selravik.kompis.plp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.ListRowColorFilterBinding
import com.selravik.kompis.base.model.Value
import com.selravik.kompis.plp.listener.FilterValueItemListener

class ColorFilterSelectionAdapter(

    var list: List<Value>?,
    var listener: FilterValueItemListener
) : RecyclerView.Adapter<ColorFilterSelectionAdapter.ViewHolder>() {


  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): ViewHolder = ViewHolder(DataBindingUtil.inflate(
      LayoutInflater.from(parent.context),
      R.layout.list_row_color_filter,
      parent,
      false
  )
  )

  override fun getItemCount(): Int = list!!.size

  /**
   * RecyclerView consults this only when stable ids are enabled. The id comes from the value's
   * key, which must be non-null and convertible to Long.
   */
  override fun getItemId(position: Int): Long = list!![position].key!!.toLong()


  override fun onBindViewHolder(
      holder: ViewHolder,
      position: Int
  ) {
    holder.bind(list!![position], position)
  }


  inner class ViewHolder(val binding: ListRowColorFilterBinding) :
      RecyclerView.ViewHolder(binding.root) {
    fun bind(item: Value,
             position: Int) {
      binding.value = item
      binding.listener = listener
      binding.position = position
    }
  }
}
