/*
 * Lists a product's assembly document attachments and downloads a tapped one through
 * IkeaDownloadManager. The product arrives as a Serializable argument built by newInstance, is
 * read in onAttach and is handed to the view model in onViewCreated, so that order must hold. Taps
 * come from the data-bound layout into onAssemblyDocClickListener, which shows progress and calls
 * downloadPdf. Below Android 13, a missing storage permission defers the download to
 * onRequestPermissionsResult, which relies on the URL saved in mDownloadPfdUrl.
 */
package com.selravik.product

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.fragments.BaseFragment
import com.selravik.kompis.base.products.model.RetailItemCommAttachment
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.kompis.base.util.IkeaDownloadManager
import com.selravik.kompis.base.util.PermissionUtil
import com.selravik.product.databinding.FragmentAssemblyDocAttachmentBinding
import com.selravik.product.model.AssemblyDocAttachVM

import kotlin.jvm.JvmStatic

import timber.log.Timber

/**
 * Shows the assembly document attachments of a product and downloads them as PDF
 *
 */
class AssemblyDocAttachmentFragment : BaseFragment(), ProductAssemblyDocClickListener {

  companion object {
    const val RETAIL_OBJ = "RETAIL_OBJ"
    @JvmStatic
    fun newInstance(retailItemCommunication: RetailItemCommunication): AssemblyDocAttachmentFragment {
      val fragment = AssemblyDocAttachmentFragment()
      val args = Bundle()
      // The product is stored as Serializable under RETAIL_OBJ, the same key onAttach reads it
      // back from.
      args.putSerializable(RETAIL_OBJ, retailItemCommunication)
      fragment.arguments = args
      return fragment
    }
  }

  private lateinit var dataBinding: FragmentAssemblyDocAttachmentBinding
  /**
   * URL of the last requested download, kept so the download can resume after the permission
   * dialog returns.
   */
  private var mDownloadPfdUrl: String? = null
  private lateinit var mRetailItemCommunication: RetailItemCommunication
  /**
   * Identifies this fragment's storage permission request; onRequestPermissionsResult ignores
   * results that carry any other code.
   */
  private val PERMISSION_REQUEST_CODE = 3153
  /**
   * Created on first access and scoped to this fragment, so the binding and the click handler
   * share one instance.
   */
  val viewModel: AssemblyDocAttachVM by lazy {
    ViewModelProviders.of(this,
        BaseViewModelFactory<AssemblyDocAttachVM> { AssemblyDocAttachVM() })
        .get(AssemblyDocAttachVM::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_assembly_doc_attachment, container, false)
    // Ties LiveData in the layout to the view lifecycle, so the views update while they exist and
    // stop updating after they are destroyed.
    dataBinding.setLifecycleOwner(viewLifecycleOwner)
    dataBinding.viewModel = viewModel
    // Lets the layout route attachment taps to onAssemblyDocClickListener.
    dataBinding.clickListener = this
    return dataBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Requires creation through newInstance, because the lateinit field is set only in onAttach
    // when RETAIL_OBJ is present.
    viewModel.setRetailItemCommunication(mRetailItemCommunication)
    val title = dataBinding.toolbar.tvTitle
    title.text = mRetailItemCommunication.productName
    dataBinding.toolbar.icBack.setOnClickListener {
      requireActivity().onBackPressed()
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (arguments != null && arguments?.containsKey(RETAIL_OBJ) == true) {
      mRetailItemCommunication = arguments?.getSerializable(RETAIL_OBJ) as RetailItemCommunication
    }
  }

  override fun onAssemblyDocClickListener(view: TextView) {
    // Only views whose tag holds an attachment start a download; any other tag is ignored, and no
    // progress is shown.
    if (view.tag is RetailItemCommAttachment) {
      val attachment = view.tag as RetailItemCommAttachment
      val downlodaUrl = attachment.attachmentUrl
      (requireActivity() as BaseLocaleActivity).showProgressBar()
      viewModel.setIsLoading(true)
      downloadPdf(downlodaUrl)
    }
  }

  /**
   * Method to download the PDF file from URL
   *
   * @param pdfUrl PDF URL
   */
  private fun downloadPdf(pdfUrl: String) {
    Timber.d("Download pdfUrl: %s", pdfUrl)
    mDownloadPfdUrl = pdfUrl

    // Before Android 13 (TIRAMISU), writing the file needs WRITE_EXTERNAL_STORAGE; from 13 on, the
    // download starts straight away.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      // Check permissions
      if (!PermissionUtil.checkGrantedPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        // Permission not granted
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The progress bar stays visible while the dialog is open; onRequestPermissionsResult
        // hides it whatever the answer is.
        requestPermissions(permissions, PERMISSION_REQUEST_CODE)

        return  // will be called later
      }

      // Download
      IkeaDownloadManager.requestDownload(requireContext(), pdfUrl)
      (requireActivity() as BaseLocaleActivity).hideProgressBar()
      // Progress ends once the download is handed to the download manager, not when the file
      // finishes.
      viewModel.setIsLoading(false)
    } else {
      IkeaDownloadManager.requestDownload(requireContext(), pdfUrl)
      (requireActivity() as BaseLocaleActivity).hideProgressBar()
      viewModel.setIsLoading(false)
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == PERMISSION_REQUEST_CODE) {
      // Check Permission Granted result
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // If permission granted call download
        if (PermissionUtil.checkGrantedPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          // The saved URL is set here because downloadPdf stores it before requesting the
          // permission.
          IkeaDownloadManager.requestDownload(requireContext(), mDownloadPfdUrl!!)
        }
      }
      (requireActivity() as BaseLocaleActivity).hideProgressBar()
      // Reached whether permission was granted or denied, so the loading state clears for this
      // request code either way; on denial nothing is downloaded.
      viewModel.setIsLoading(false)
    } else {
      Timber.w("Ignoring request code: %d", requestCode)
    }
  }
}
