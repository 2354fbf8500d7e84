/*
 * Shows the options of one product selection criterion in a RecyclerView, using a colour-swatch
 * layout when the category name is COLOUR and a generic option layout otherwise. The category name
 * sets the view type for every row at once. That is why updateData, which swaps both the list and
 * the name, redraws the whole list. Each holder passes its item, its position and the shared click
 * listener to the data-bound layout. onBindViewHolder then paints the selected or unselected
 * background from the item's valueSelected flag.
 */
package com.selravik.product.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue
import com.selravik.product.CategoryOptionClickListener
import com.selravik.product.R
import com.selravik.product.databinding.OtherDetailImageComponentBinding
import com.selravik.product.databinding.OtherOptionSizeComponentBinding

class OtherOptionsCategoryDetailAdapter(var categoryOptionsList: ArrayList<GPRCommSelectionCriteriaValue>?,
                                        val otherItemClickListener: CategoryOptionClickListener?,
                                        var categoryName: String,
                                        var viewType: ViewType? = ViewType.COLOR_CATEGORY) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view-type ints exchanged with RecyclerView are these ordinals, 0 for COLOR_CATEGORY and
     * 1 for OTHER_CATEGORY.
     */
    enum class ViewType(type: Int) { COLOR_CATEGORY(0), OTHER_CATEGORY(1) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any value other than the colour ordinal falls to the generic layout, so an unexpected
        // type still gets a holder.
        return when (viewType) {
            ViewType.COLOR_CATEGORY.ordinal -> {
                val binding = DataBindingUtil.inflate<OtherDetailImageComponentBinding>(layoutInflater, R.layout.other_detail_image_component, parent, false)
                ColorCategoryViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<OtherOptionSizeComponentBinding>(layoutInflater, R.layout.other_option_size_component, parent, false)
                OtherCategoryProductViewHolder(binding)
            }
        }
    }

    /**
     * The list must be set before RecyclerView asks for a count, because a null list throws here.
     */
    override fun getItemCount(): Int = categoryOptionsList!!.size

    /**
     * Name and list are replaced together because the name alone chooses the layout of every row,
     * and notifyDataSetChanged rebinds all rows since both may have changed.
     */
    fun updateData(productList: ArrayList<GPRCommSelectionCriteriaValue>,categoryName: String) {
        this.categoryName = categoryName
        this.categoryOptionsList = productList
        notifyDataSetChanged()
    }

    fun updateViewType(viewType: ViewType) {
        this.viewType = viewType
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The match ignores case, so "colour" or "Colour" also gets the swatch layout, while
        // "COLOR" does not. The position is never consulted, so all rows share one type.
        return if(categoryName.equals("COLOUR",true)) {
            ViewType.COLOR_CATEGORY.ordinal
        } else
            ViewType.OTHER_CATEGORY.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below depend on this matching the type the holder was created for, and both
        // come from the same name check.
        val viewType: Int = getItemViewType(position)
        when (viewType) {
            ViewType.COLOR_CATEGORY.ordinal -> {
                (holder as ColorCategoryViewHolder).bind(position, categoryOptionsList!![position])
                // A null valueSelected counts as unselected, since only an explicit true picks the
                // highlighted background. The background is set in both branches so a recycled
                // view never keeps a previous row's highlight.
                if (categoryOptionsList!![position].valueSelected == true) {
                    holder.binding.linearProduct.setBackgroundResource(R.drawable.product_option_image_selected_bg)
                } else {
                    holder.binding.linearProduct.setBackgroundResource(R.drawable.rect_bg_drawable)
                }
            }
            else -> {
                (holder as OtherCategoryProductViewHolder).bind(position, categoryOptionsList!![position])
                if (categoryOptionsList!![position].valueSelected == true) {
                    holder.binding.rlRoot.setBackgroundResource(R.drawable.product_option_image_selected_bg)
                } else {
                    holder.binding.rlRoot.setBackgroundResource(R.drawable.rect_bg_drawable)
                }
            }
        }
    }

    /**
     * Binds one non-colour option. executePendingBindings applies the new variables at once, so
     * the recycled row shows this item when it is laid out rather than after a later binding pass.
     */
    inner class OtherCategoryProductViewHolder(val binding: OtherOptionSizeComponentBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, item: GPRCommSelectionCriteriaValue) {
            binding.gprCommSelectionCriteria = item
            binding.categoryItemClickListener = otherItemClickListener
            binding.position = position
            binding.executePendingBindings()
        }
    }

    /**
     * Same binding steps as the generic holder, for the swatch layout. The position is handed to
     * the layout alongside the listener.
     */
    inner class ColorCategoryViewHolder(val binding: OtherDetailImageComponentBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, item: GPRCommSelectionCriteriaValue) {
            binding.gprCommSelectionCriteria = item
            binding.categoryItemClickListener = otherItemClickListener
            binding.position = position
            binding.executePendingBindings()
        }
    }
}
