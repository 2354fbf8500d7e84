/*
 * Shows a product information screen for one retail item with a titled toolbar. newInstance stores
 * the item and the title in the arguments. onAttach restores the item, and onCreateView binds the
 * layout to ProductInfoVM, hands it the item, and sets the toolbar title and back button.
 */
package com.selravik.product

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.selravik.kompis.base.fragments.BaseFragment
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.product.databinding.FragmentProductInfoBinding
import com.selravik.product.model.ProductInfoVM
import kotlin.jvm.JvmStatic

class ProductInfoFragment : BaseFragment() {

    val viewModel by lazy {
        ViewModelProviders.of(this,
            BaseViewModelFactory { ProductInfoVM() })
            .get(ProductInfoVM::class.java)
    }

    private var dataBinding: FragmentProductInfoBinding? = null
    /**
     * Declared lateinit with no default: if the arguments lack RETAIL_OBJ it is never set, and
     * onCreateView throws UninitializedPropertyAccessException when it reads it.
     */
    private lateinit var mRetailItemCommunication: RetailItemCommunication
    private var fragmentTransitionListener: ProductDetailClickListener.FragmentTransitionListener? = null

    companion object {
        const val RETAIL_OBJ = "RETAIL_OBJ"
        private const val TOOLBAR_TITLE = "TOOLBAR_TITLE"

        @JvmStatic
        fun newInstance(
                toolbarTitle: String,
                retailItemCommunication: RetailItemCommunication
        ): ProductInfoFragment {
            val fragment = ProductInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable(RETAIL_OBJ, retailItemCommunication)
            bundle.putString(TOOLBAR_TITLE, toolbarTitle)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        dataBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_product_info, container, false)
        dataBinding!!.setLifecycleOwner(viewLifecycleOwner)
        dataBinding!!.setViewModel(viewModel)
        dataBinding!!.setFragmentTransitionListener(fragmentTransitionListener)
        // Readable here because onAttach runs before onCreateView in the fragment lifecycle and
        // has already filled the item from the arguments.
        viewModel.setRetailItemCommunication(mRetailItemCommunication)
        // Prefers the title stored by newInstance; the product name is used only when the
        // arguments have no TOOLBAR_TITLE, so arguments holding RETAIL_OBJ alone show the item's
        // productName.
        dataBinding!!.toolbar.tvTitle.text =
            arguments?.getString(TOOLBAR_TITLE) ?: mRetailItemCommunication.productName
        dataBinding!!.toolbar.icBack.setOnClickListener {
            // activity!! throws if the click arrives while the fragment is detached.
            activity!!.onBackPressed()
        }
        return dataBinding?.root!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no arguments at all, the method returns early and the item stays unset.
        val bundle: Bundle = arguments ?: return
        if (bundle.containsKey(RETAIL_OBJ)) {
            mRetailItemCommunication = bundle.getSerializable(RETAIL_OBJ) as RetailItemCommunication
        }
    }
}
