/*
 * Shows a more-details screen for one retail item and forwards its section taps to the hosting
 * activity. newInstance stores the item as an argument. onAttach reads it back and takes the host
 * as WelcomeScreenActions. onCreateView binds the layout with this fragment as its
 * FragmentTransitionListener, and onViewCreated gives the item to the view model and fills the
 * toolbar. The forwarding callbacks need both the host and the item, so they work only between
 * onAttach and onDetach.
 */
package com.selravik.product

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.selravik.kompis.base.activities.WelcomeScreenActions
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.product.databinding.LayoutMoreDetailFragmentBinding
import com.selravik.product.model.MoreDetailVM
import kotlin.jvm.JvmStatic

class MoreDetailFragment : Fragment(),
    ProductDetailClickListener.FragmentTransitionListener {

    /**
     * Built on first access, which is in onCreateView; ViewModelProviders scopes it to this
     * fragment, so later accesses return the same MoreDetailVM.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this,
            BaseViewModelFactory { MoreDetailVM() }).get(MoreDetailVM::class.java)
    }

    private var dataBinding: LayoutMoreDetailFragmentBinding? = null
    /**
     * Set only in onAttach; if the arguments lack RETAIL_OBJ it stays null, and onViewCreated and
     * each forwarding callback throw at their !! dereference.
     */
    private var mRetailItemCommunication: RetailItemCommunication? = null

    private var mWelcomeScreenActions: WelcomeScreenActions? = null

    companion object {
        const val RETAIL_OBJ = "RETAIL_OBJ"

        @JvmStatic
        fun newInstance(retailItemCommunication: RetailItemCommunication): MoreDetailFragment {
            val fragment = MoreDetailFragment()
            val bundle = Bundle()
            // Stored in the arguments Bundle so the item is restored when the system recreates the
            // fragment; onAttach reads it back under the same key.
            bundle.putSerializable(RETAIL_OBJ, retailItemCommunication)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.layout_more_detail_fragment, container, false)
        // Observers the binding creates follow the view's lifecycle, so they stop when the view is
        // destroyed even while the fragment itself lives on.
        dataBinding!!.setLifecycleOwner(viewLifecycleOwner)
        dataBinding!!.setViewModel(viewModel)
        // Layout click handlers call back into this fragment, which is how taps reach the
        // forwarding methods below.
        dataBinding!!.setFragmentTransitionListener(this)
        return dataBinding?.root!!
    }

    fun getFragmentName(): String = javaClass.simpleName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setRetailItemCommunication(mRetailItemCommunication!!)
        dataBinding!!.toolbar.tvTitle.text = mRetailItemCommunication!!.productName
        dataBinding!!.toolbar.icBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onDetach() {
        // After detach, each forwarding callback would throw at the !! on this field.
        mWelcomeScreenActions = null
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast to a nullable type still throws ClassCastException when the host does not
        // implement WelcomeScreenActions, so only such hosts can attach this fragment.
        mWelcomeScreenActions = context as WelcomeScreenActions?
        val bundle = arguments
        if (bundle != null && bundle.containsKey(RETAIL_OBJ)) {
            mRetailItemCommunication =
                bundle.getSerializable(RETAIL_OBJ) as RetailItemCommunication
        }
    }

    override fun onProductAssemblyDocuments() {
        // Each forwarding callback passes the current item to the host's matching method whose
        // name ends in PLP; a tap on assembly documents, for example, ends in
        // onProductAssemblyDocumentsPLP.
        mWelcomeScreenActions!!.onProductAssemblyDocumentsPLP(mRetailItemCommunication!!)
    }

    override fun onProductEnviornmentMaterial() {
        mWelcomeScreenActions!!.onProductEnviornmentMaterialPLP(mRetailItemCommunication!!)
    }

    override fun onProductDetailClick() {
        mWelcomeScreenActions!!.onProductDetailClickPLP(mRetailItemCommunication!!)
    }

    override fun onProductSizeClick() {
        mWelcomeScreenActions!!.onProductSizeClickPLP(mRetailItemCommunication!!)
    }

    override fun onDesignerThoughtClick() {
        mWelcomeScreenActions!!.onDesignerThoughtClickPLP(mRetailItemCommunication!!)
    }

    override fun onEnergyResourceClick() {
        mWelcomeScreenActions!!.onEnergyResourceClickPLP(mRetailItemCommunication!!)
    }

    override fun onTechnicalInfoClick() {
        mWelcomeScreenActions!!.onTechnicalInfoClickPLP(mRetailItemCommunication!!)
    }

    override fun onFunctionSolutionClick() {
        mWelcomeScreenActions!!.onFunctionSolutionClickPLP(mRetailItemCommunication!!)
    }

    override fun onProductCareInfoClick() {
        mWelcomeScreenActions!!.onProductCareInfoClickPLP(mRetailItemCommunication!!)
    }

    override fun onGoodToKnowInfoClick() {
        mWelcomeScreenActions!!.onGoodToKnowInfoClickPLP(mRetailItemCommunication!!)
    }

    override fun onProductImageClick(mPosition: Int) {
    }

    override fun onRatingClick() {
    }

    override fun onProductMoreInfoClick() {
    }

    override fun on3DModelClicked() {
    }

    override fun onProductSizingClick() {
    }
}
