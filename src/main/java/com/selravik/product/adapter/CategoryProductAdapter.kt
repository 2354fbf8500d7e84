/*
 * Displays GPRCommSelectionCriteria entries as category options and renders the selected one in a
 * bold font. Each row's binding receives the item, the click listener and the row position, so the
 * layout handles clicks. updateProductSelection marks selection by matching selectionCriteriaCode
 * and then rebinds every row. categoryList must be non-null before the RecyclerView asks for the
 * count or binds a row.
 */
package com.selravik.product.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteria
import com.selravik.product.CategoryOptionClickListener
import com.selravik.product.R
import com.selravik.product.databinding.OtherOptionCategoryComponentBinding

class CategoryProductAdapter(
    var categoryList: ArrayList<GPRCommSelectionCriteria>?,
    val categoryItemClickListener: CategoryOptionClickListener?
) : RecyclerView.Adapter<CategoryProductAdapter.ViewHolder>() {

    /**
     * The holder keeps the generated binding so that onBindViewHolder can set its variables
     * directly.
     */
    inner class ViewHolder(val binding: OtherOptionCategoryComponentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, item: GPRCommSelectionCriteria) {
            if (item.categorySelected) {
                TextViewCompat.setTextAppearance(binding.tvCategory, R.style.notoBoldFont)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: OtherOptionCategoryComponentBinding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.other_option_category_component,

                parent,
                false
            )
        return ViewHolder(binding)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.gprCommSelectionCriteria = categoryList!![position]
        holder.binding.categoryItemClickListener = categoryItemClickListener
        holder.binding.position = position
        // Both branches set a style because a recycled row keeps the style it last had; without
        // the else, a reused row would stay bold.
        if (categoryList!![position].categorySelected == true) {
            TextViewCompat.setTextAppearance(holder.binding.tvCategory, R.style.notoBoldFont)
        } else {
            TextViewCompat.setTextAppearance(holder.binding.tvCategory, R.style.notoFont)
        }
    }

    /**
     * Throws if categoryList is null, because of the `!!`.
     */
    override fun getItemCount() = categoryList!!.size

    /**
     * Swaps the list reference and redraws all rows; no per-item diffing is done.
     */
    fun updateData(categoryList: ArrayList<GPRCommSelectionCriteria>) {
        this.categoryList = categoryList
        notifyDataSetChanged()
    }


    /**
     * Example: with codes A, B and C, selecting B leaves A false, B true and C false. Rows with a
     * duplicate code would all be marked selected. The flags are changed on the item objects
     * themselves, so a caller holding the same list sees the change.
     */
    fun updateProductSelection(selectedCategory: GPRCommSelectionCriteria) {
        for (category in this.categoryList!!) {
            if (category.selectionCriteriaCode != selectedCategory.selectionCriteriaCode) {
                category.categorySelected = false
            } else {
                category.categorySelected = true
            }
        }
        notifyDataSetChanged()
    }
}
