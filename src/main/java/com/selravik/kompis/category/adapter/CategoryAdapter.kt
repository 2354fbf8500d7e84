/*
 * Shows a mixed list of rows in a RecyclerView and picks each row's layout from the runtime type
 * of its element. getItemViewType sends CustomisedCategory, CatalogElementList and Int elements to
 * their own view types, and every other element becomes a header. onCreateViewHolder inflates the
 * data-binding layout for that type. onBindViewHolder passes the element, its position and the
 * shared listener into the binding. Header and spacer rows get no data.
 */
package com.selravik.kompis.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.HeaderViewCategoryBinding
import com.selravik.alfuttaim.store.databinding.ListRowCategoryBinding
import com.selravik.alfuttaim.store.databinding.ListRowCustomisedCategoriesBinding
import com.selravik.alfuttaim.store.databinding.ListRowSpaceViewCategoryBinding
import com.selravik.kompis.base.browse.model.CatalogElementList
import com.selravik.kompis.category.model.CustomisedCategory

/**
 * The list is kept as given, and the one listener instance is handed to every category and
 * customised-category row that gets bound.
 */
class CategoryAdapter(
    private val list: List<Any>,
    private val listener: CategoryItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These codes link getItemViewType to onCreateViewHolder, so each value must keep the same
     * meaning in both methods.
     */
    private val VIEW_TYPE_CUSTOMISE_CATEGORY = 1
    private val VIEW_TYPE_CATEGORY_SUBCATEGORY = 2
    private val HEADER_VIEW = 3
    private val SPACE_VIEW = 4

    /**
     * Any viewType other than 1, 3 or 4 falls through to the plain category row, and so does type
     * 2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CUSTOMISE_CATEGORY) {

            // The cast must name the binding class generated for this layout; if the layout
            // changes without the cast, inflation throws ClassCastException.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_row_customised_categories, parent, false
            ) as ListRowCustomisedCategoriesBinding
            CustomisedCategoryViewHolder(binding)
        } else if(viewType == HEADER_VIEW){
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.header_view_category, parent, false
            ) as HeaderViewCategoryBinding
            HeaderViewHolder(binding)
        } else if(viewType == SPACE_VIEW){
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_row_space_view_category, parent, false
            ) as ListRowSpaceViewCategoryBinding
            SpaceViewHolder(binding)
        }  else {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_row_category, parent, false
            ) as ListRowCategoryBinding
            CategoryViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and spacer holders match no branch, so nothing is bound for them; the casts are
        // valid only because the holder was chosen from this same element's type.
        when (holder) {
            is CustomisedCategoryViewHolder -> {
                holder.bind(list[position] as CustomisedCategory, position)
            }
            is CategoryViewHolder -> {
                holder.bind(list[position] as CatalogElementList, position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type checks run in order, so a String element, which matches none of them, is shown
        // as a header, and every Int becomes a spacer whatever its value.
        return if (list[position] is CustomisedCategory) VIEW_TYPE_CUSTOMISE_CATEGORY else if(list[position] is CatalogElementList){
            VIEW_TYPE_CATEGORY_SUBCATEGORY
        } else if(list[position] is Int){
            SPACE_VIEW
        }
        else{
            HEADER_VIEW
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class CustomisedCategoryViewHolder(private val binding: ListRowCustomisedCategoriesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CustomisedCategory, position: Int) {
            // The position stored here is the one at bind time and changes only when this row is
            // bound again.
            binding.model = item
            binding.listener = listener
            binding.position = position
        }
    }

    inner class CategoryViewHolder(val binding: ListRowCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CatalogElementList, position: Int) {
            binding.catalogElement = item
            binding.listener = listener
            binding.position = position
        }
    }

    inner class HeaderViewHolder(val binding: HeaderViewCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * onBindViewHolder never calls this method, so the header shows only what its layout
         * holds.
         */
        fun bind() {

        }
    }

    inner class SpaceViewHolder(val binding: ListRowSpaceViewCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {

        }
    }

    /**
     * The adapter calls none of these methods itself; it only gives the listener to the row
     * bindings.
     */
    interface CategoryItemListener {
        fun customizedCategoryClick(customisedCategory: CustomisedCategory, position: Int)
        fun categoryItemClick(any: Any, position: Int)
        fun subCategoryClick(catalogElementList: CatalogElementList)
    }
}
