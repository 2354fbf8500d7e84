/*
 * Lists Product items in a RecyclerView with one data-bound row per product. Each row gets the
 * product, the possibly null ProductListener and its position, which lets the layout reach detail
 * navigation and the shopping-list and cart actions. ProductListener is declared here and also
 * used by MoreVariantImagesAdapter for its detail navigation.
 */
package com.selravik.kompis.plp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.ListRowProductBinding
import com.selravik.kompis.base.model.Product
import com.selravik.kompis.base.products.model.RetailItemCommunication

class ProductAdapter(

        var list: List<Product>?,
        var listener: ProductListener?
) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(
                    DataBindingUtil.inflate(
                            LayoutInflater.from(parent.context),
                            R.layout.list_row_product, parent, false
                    )
            )

    override fun getItemCount(): Int = list!!.size

    /**
     * The stable id comes from the item number in the product's retailItemComm. It must be
     * non-null and convertible to Long, and RecyclerView uses it only when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long = list!![position].retailItemComm.itemNo!!.toLong()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list!![position], position)


    }


    inner class ViewHolder(val binding: ListRowProductBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Product, position: Int) {
            binding.product = item
            binding.listener = listener
            binding.position = position
        }
    }

    /**
     * Both add actions take the row position together with the item data, so the implementation
     * knows which row the action came from.
     */
    interface ProductListener {
        fun moveToProductDetail(productType: String, productId: String)

        fun addToShoppingList(position: Int, retailItemCommunication: RetailItemCommunication)
        fun addToShoppingCart(position: Int, retailItemCommunication: RetailItemCommunication)



    }
}
