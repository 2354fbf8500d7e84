/*
 * RecyclerView adapter over a list it neither copies nor changes, choosing the row layout by
 * whether each entry has a product. Product rows use the generated binding class, while text rows
 * are bound through the generic ViewDataBinding with setVariable. Both holders share the adapter's
 * listener. Text rows read the mutable searchText field at bind time, so a new query reaches only
 * rows bound after getSearchText is called.
 */
package com.selravik.kompis.siksearch.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.BR
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.InflatorInstantSearchProductBinding
import com.selravik.kompis.lanleza.ui.search.InstantSearchData

/**
 * Suggestions under the search field: a product row for entries with a product, a text row for
 * completions and categories. The caller fills the list and notifies; getSearchText hands over the
 * query that the text rows set apart from the rest of a completion.
 */
class InstantSearchAdapter(
    private val list: List<InstantSearchData>,
    private var searchText: String,
    private val listener: InstantSearchListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the distinction between these two values matters, since getItemViewType and
     * onCreateViewHolder compare against them.
     */
    private val VIEW_TYPE_PRODUCT = 1
    private val VIEW_TYPE_TEXT = 2

    /**
     * Despite its name, this stores the query; the caller must notify the adapter for rows already
     * on screen to pick it up.
     */
    fun getSearchText(searchText: String) {
        this.searchText = searchText
    }

    /**
     * A null product selects the text layout, which covers completions and categories alike.
     */
    override fun getItemViewType(position: Int): Int =
        if (list[position].product != null) VIEW_TYPE_PRODUCT else VIEW_TYPE_TEXT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_PRODUCT) {
            ProductViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.inflator_instant_search_product, parent, false
                )
            )
        } else {
            // Any view type other than VIEW_TYPE_PRODUCT ends up here.
            TextViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.inflator_instant_search_text, parent, false
                )
            )
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when has no else branch, so a holder of any other class would stay unbound; only the
        // two classes below are ever created.
        when (holder) {
            is ProductViewHolder -> holder.bind(list[position])
            is TextViewHolder -> holder.bind(list[position])
        }
    }

    /**
     * Inner class so that bind can reach the adapter's listener.
     */
    inner class ProductViewHolder(val binding: InflatorInstantSearchProductBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: InstantSearchData) {
            binding.instantsearchproduct = item
            binding.listener = listener
        }
    }

    /**
     * Typed as ViewDataBinding so the text layout needs no specific binding class; the layout must
     * declare instantsearchdata, searchText and listener variables for setVariable to apply them.
     */
    inner class TextViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: InstantSearchData) {
            binding.setVariable(BR.instantsearchdata, item)
            binding.setVariable(BR.searchText, searchText)
            binding.setVariable(BR.listener, listener)
        }
    }

    interface InstantSearchListener {
        fun searchLabelClick(searchLabel: String)
        fun productClick(itemId: String?)
        fun categoryClick(categoryId: String, categoryName: String)
    }
}
