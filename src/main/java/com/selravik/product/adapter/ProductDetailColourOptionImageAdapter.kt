/*
 * Lists a product's colour variants as thumbnails, with room for an optional leading AR tile that
 * shifts every variant one slot to the right. getItemCount, getItemViewType and onBindViewHolder
 * must agree on that offset. When isARProduct is set, the count grows by one, position 0 becomes
 * the AR type, and binding subtracts one to reach the list index. A single variant produces the -1
 * type, which is inflated as an AR row with its image hidden. Each variant row receives
 * selectedItemNumber and the shared click listener through data binding.
 */
package com.selravik.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.kompis.base.products.model.ItemRef
import com.selravik.product.ProductDetailClickListener
import com.selravik.product.R
import com.selravik.product.databinding.ListItemArImageBinding
import com.selravik.product.databinding.ListItemProductColourOptionImageBinding

class ProductDetailColourOptionImageAdapter(private var itemRefList: List<ItemRef>?,var selectedItemNumber: String,
                                            val productDetailClickListener: ProductDetailClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var AR_IMAGE = 0
    private val PRODUCT_COLOR_OPTION = 1
    var binding: ListItemProductColourOptionImageBinding? = null
        private set
    private var isARProduct = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when(viewType){
            AR_IMAGE -> {
                val binding = DataBindingUtil.inflate<ListItemArImageBinding>(layoutInflater, R.layout.list_item_ar_image, parent, false)
                ARImageViewHolder(binding,View.VISIBLE)
            }
            PRODUCT_COLOR_OPTION -> {
                val binding = DataBindingUtil.inflate<ListItemProductColourOptionImageBinding>(layoutInflater, R.layout.list_item_product_colour_option_image, parent, false)
                ProductColorViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ListItemArImageBinding>(layoutInflater, R.layout.list_item_ar_image, parent, false)
                ARImageViewHolder(binding,View.GONE)
            }

        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var pos = position
        // Dispatches on the type the holder was created with. AR and placeholder rows are fully
        // set up in their constructor, so nothing is bound for them here.
        when(holder.itemViewType){
            AR_IMAGE -> {
                val arImgVh = holder as ARImageViewHolder

            }

            PRODUCT_COLOR_OPTION -> {
                val colorViewHolder = holder as ProductColorViewHolder
                // Example: with AR on and three variants, adapter position 2 maps to list index 1.
                if(isARProduct)
                    pos -= 1
                colorViewHolder.bind(pos, itemRefList!![pos])
            }

        }

    }

    override fun getItemCount(): Int {
        // Example: three variants give 3, or 4 with the AR tile. A null list throws.
        return if(isARProduct) itemRefList!!.size+1 else itemRefList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return if(position == 0 && isARProduct)
            AR_IMAGE
        else if (itemRefList!!.size > 1)
            PRODUCT_COLOR_OPTION
        else
            -1
    }

    /**
     * Only the list is replaced, so the current selectedItemNumber is kept while every row is
     * rebound.
     */
    fun updateData(itemRefList: ArrayList<ItemRef>) {
        this.itemRefList = itemRefList
        notifyDataSetChanged()
    }

    inner class ProductColorViewHolder(val binding: ListItemProductColourOptionImageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, item: ItemRef) {
            binding.itemRef = item
            binding.selectedItemNumber = selectedItemNumber
            binding.clickListener = productDetailClickListener
            binding.position = position
            binding.executePendingBindings()
        }
    }

    /**
     * Visibility and listener are set once at creation, since these rows carry no per-position
     * data.
     */
    inner class ARImageViewHolder(val binding: ListItemArImageBinding,visibility: Int) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.imgAr.visibility = visibility
            binding.clickListener = productDetailClickListener
            binding.executePendingBindings()
        }
    }
}
