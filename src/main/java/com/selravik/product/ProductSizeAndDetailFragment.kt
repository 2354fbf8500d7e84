/*
 * Shows a product's size-and-detail screen for an optional retail item. newInstance packs a
 * visibility flag and the item into the fragment arguments, and onAttach copies them into fields.
 * onCreateView inflates the binding and wires in the view model. onViewCreated then pushes both
 * values into the view model and sets the toolbar title and back action, so it depends on onAttach
 * having run first.
 */
package com.selravik.product

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.selravik.kompis.base.fragments.BaseFragment
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.product.databinding.FragmentProductSizeDetailBinding
import com.selravik.product.model.ProductSizeAndDetailVM
import java.io.Serializable

class ProductSizeAndDetailFragment : BaseFragment() {

    companion object {
        const val IS_DETAIL_SIZE_VISIBLE = "IS_DETAIL_SIZE_VISIBLE"
        const val RETAIL_OBJ = "RETAIL_OBJ"

        /**
         * The item is cast to Serializable? before being stored, so a non-null item whose class
         * does not implement Serializable throws ClassCastException here; a null item is stored as
         * null.
         */
        @JvmStatic
        fun newInstance(
            isDetailSizeShown: Int,
            retailItemCommunication: RetailItemCommunication?,
        ): ProductSizeAndDetailFragment {
            val fragment = ProductSizeAndDetailFragment()
            val args = Bundle()
            args.putInt(IS_DETAIL_SIZE_VISIBLE, isDetailSizeShown)
            args.putSerializable(RETAIL_OBJ, retailItemCommunication as Serializable?)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The value is a View visibility constant, compared against View.VISIBLE in onResume; the
     * default 0 equals View.VISIBLE, so a missing argument counts as visible.
     */
    private var isDetailWithSizingVisible: Int = 0

    private var dataBinding: FragmentProductSizeDetailBinding? = null
    /**
     * Created on first access, which is the binding assignment in onCreateView; the factory lambda
     * builds a plain ProductSizeAndDetailVM scoped to this fragment.
     */
    val viewModel: ProductSizeAndDetailVM
            by lazy {
                ViewModelProviders
                    .of(this, BaseViewModelFactory { ProductSizeAndDetailVM() })
                    .get(ProductSizeAndDetailVM::class.java)
            }
    /**
     * Set in onAttach from RETAIL_OBJ; null when newInstance was given no item.
     */
    private var mRetailItemCommunication: RetailItemCommunication? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_product_size_detail,
            container,
            false
        )
        // The !! is sound only here and later in this view's lifetime, because the binding is
        // assigned just above.
        dataBinding!!.viewModel = viewModel
        return dataBinding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The field was filled by onAttach, which the fragment lifecycle runs before
        // onViewCreated.
        viewModel.setDetailSizeViewShown(isDetailWithSizingVisible)
        // The view model is only told about an item when one was supplied, so a null item leaves
        // it untouched.
        mRetailItemCommunication?.let { viewModel.setRetailItemCommunication(it) }

        // With no item the title is set to null, which shows as empty text.
        dataBinding!!.toolbar.tvTitle.text = mRetailItemCommunication?.productName

        dataBinding!!.toolbar.icBack.setOnClickListener {
            activity!!.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The delay in milliseconds comes from an integer resource, and the !! on context requires
        // the fragment to still be attached when onResume runs.
        Handler().postDelayed({
            if (isDetailWithSizingVisible == View.VISIBLE) {
            } else {
            }
        }, context!!.resources.getInteger(R.integer.fragment_anim_pip_title_offset).toLong())

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each key is checked first so a field keeps its default when the caller omitted that
        // argument; a stored null item stays null after the cast.
        arguments?.let {
            if (it.containsKey(IS_DETAIL_SIZE_VISIBLE)) {
                isDetailWithSizingVisible = it.getInt(IS_DETAIL_SIZE_VISIBLE)
            }
            if (it.containsKey(RETAIL_OBJ)) {
                mRetailItemCommunication = it.getSerializable(RETAIL_OBJ) as RetailItemCommunication?
            }
        }
    }

}
