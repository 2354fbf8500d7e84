/*
 * Shows a product's material and care details, using a RetailItemCommunication and a calledFrom
 * string passed as arguments. newInstance packs both into the arguments, onAttach unpacks them
 * into lateinit fields, and onViewCreated forwards them to the view model and sets the toolbar
 * title to the product name.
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
import com.selravik.product.databinding.LayoutMaterialCareBinding
import com.selravik.product.model.MaterialCareVM

import kotlin.jvm.JvmStatic

/**
 * Material and care screen of a product
 *
 */
class MaterialCareFragment : BaseFragment() {
  companion object {
    const val RETAIL_OBJ = "RETAIL_OBJ"
    /**
     * Argument key for the caller string that the view model receives through
     * setViewTypeForMaterialCare.
     */
    const val CALLED_FROM = "CALLED_FROM"

    @JvmStatic
    fun newInstance(calledFrom: String, retailItemCommunication: RetailItemCommunication): MaterialCareFragment {
      val fragment = MaterialCareFragment()
      val args = Bundle()
      args.putSerializable(RETAIL_OBJ, retailItemCommunication)
      args.putString(CALLED_FROM, calledFrom)
      fragment.arguments = args
      return fragment
    }
  }

  private lateinit var dataBinding: LayoutMaterialCareBinding
  private lateinit var mRetailItemCommunication: RetailItemCommunication
  /**
   * Set only in onAttach when CALLED_FROM is present; onViewCreated reads it, so the fragment must
   * be created through newInstance.
   */
  private lateinit var mCalledFrom: String
  val viewModel: MaterialCareVM by lazy {
    ViewModelProviders.of(this,
      BaseViewModelFactory<MaterialCareVM> { MaterialCareVM() })
      .get(MaterialCareVM::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    dataBinding = DataBindingUtil.inflate(inflater, R.layout.layout_material_care, container, false)
    // Ties LiveData in the layout to the view lifecycle; unlike the attachment screen, no click
    // listener is bound here.
    dataBinding.setLifecycleOwner(viewLifecycleOwner)
    dataBinding.viewModel = viewModel
    return dataBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.setRetailItemCommunication(mRetailItemCommunication)
    viewModel.setViewTypeForMaterialCare(mCalledFrom)
    val title = dataBinding.toolbar.tvTitle
    title.text = mRetailItemCommunication.productName
    // The back icon delegates to the host activity's onBackPressed.
    dataBinding.toolbar.icBack.setOnClickListener {    getActivity()!!.onBackPressed() }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    arguments?.let {
      if (it.containsKey(RETAIL_OBJ)) {
        mRetailItemCommunication = it.getSerializable(RETAIL_OBJ) as RetailItemCommunication
      }
      if (it.containsKey(CALLED_FROM)) {
        // getString is forced non-null because the key is present, but a null value stored under
        // it would throw here.
        mCalledFrom = it.getString(CALLED_FROM)!!
      }
    }
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onStop() {
    super.onStop()
  }
}
