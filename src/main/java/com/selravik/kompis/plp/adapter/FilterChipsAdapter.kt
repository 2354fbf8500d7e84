/*
 * Binds a list of Filter objects to chip rows in a RecyclerView. Each row receives its Filter, the
 * adapter's listener and its position. The listener may be null, in which case rows are bound
 * without one. The list must be non-null whenever counts or rows are requested, and changing it
 * does not notify the view.
 */
package com.selravik.kompis.plp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.ListRowFilterChipsBinding
import com.selravik.kompis.base.model.Filter

class FilterChipsAdapter(

    var list: List<Filter>?,
    var listener: FilterChipsListener?
) : RecyclerView.Adapter<FilterChipsAdapter.ViewHolder>() {


  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): ViewHolder =
      ViewHolder(
          DataBindingUtil.inflate(
              LayoutInflater.from(parent.context),
              R.layout.list_row_filter_chips,
              parent,
              false
          )
      )

  override fun getItemCount(): Int = list!!.size

  override fun onBindViewHolder(
      holder: ViewHolder,
      position: Int
  ) {
    holder.bind(list!![position], position)
  }


  inner class ViewHolder(val binding: ListRowFilterChipsBinding) :
      RecyclerView.ViewHolder(binding.root) {
    fun bind(item: Filter,
             position: Int) {
      binding.filter = item
      binding.listener = listener
      binding.position = position
    }
  }

  /**
   * Callback for a chip row. It receives the Filter and the position that row had when it was last
   * bound, not its current position.
   */
  interface FilterChipsListener {
    fun filterChipsItemClick(
        filter: Filter,
        position: Int
    )
  }

}
