/*
 * Renders filter values as single-choice rows in a RecyclerView, with one data-bound row per
 * Value. Each row gets its value, the shared FilterValueItemListener and the position it had at
 * bind time. The adapter keeps no selection state of its own.
 */
package com.selravik.kompis.plp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.ListRowSingleFilterSelectionBinding
import com.selravik.kompis.base.model.Value
import com.selravik.kompis.plp.listener.FilterValueItemListener

class SingleFilterSelectionAdapter(

    var list: List<Value>?,
    var listener: FilterValueItemListener
) : RecyclerView.Adapter<SingleFilterSelectionAdapter.ViewHolder>() {


  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): ViewHolder =
      ViewHolder(
          DataBindingUtil.inflate(
              LayoutInflater.from(parent.context),
              R.layout.list_row_single_filter_selection,
              parent,
              false
          )
      )

  /**
   * The list must be assigned before RecyclerView lays out rows, because a null list throws here.
   */
  override fun getItemCount(): Int = list!!.size

  override fun onBindViewHolder(
      holder: ViewHolder,
      position: Int
  ) {
    holder.bind(list!![position], position)
  }


  inner class ViewHolder(val binding: ListRowSingleFilterSelectionBinding) :
      RecyclerView.ViewHolder(binding.root) {
    fun bind(item: Value,
             position: Int) {
      binding.value = item
      binding.listener = listener
      binding.position = position
    }
  }

}
