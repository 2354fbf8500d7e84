/*
 * Runs a full-screen camera search with three scan modes: barcode scanning, photo capture with a
 * crop window, and picking a gallery image. The view model's scanMode flow is collected from
 * initDorrevia. The camera presenter calls back into the CameraContract.ViewListener methods here
 * to switch views, preview images, deliver barcodes and deliver offers. A product barcode goes to
 * scannerResult, which opens a result fragment in the bottom sheet or runs a local-range lookup
 * through RxJava; a QR code that holds a web URI opens in a browser. The presenter is attached in
 * onCreateView, resumed and paused with the fragment, and detached in onDestroy, while the binding
 * and Rx subscriptions end in onDestroyView.
 */
package com.selravik.kompis.visualsearch.presentation.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.analytics.UsageTracker
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.api.ScanAndShopApiHelper
import com.selravik.kompis.base.browse.model.ProductListing
import com.selravik.kompis.base.managers.BaseManager
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.ui.ItemActionFeedBackModel
import com.selravik.kompis.base.util.ConnectivityUtil
import com.selravik.kompis.base.util.IkeaDialogFragment
import com.selravik.kompis.base.util.IkeaDialogListenerAdapter
import com.selravik.kompis.base.util.JavaUtil
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.base.util.StringUtil
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.providers.db.itemdatabase.LocalRangeItemsDatabase
import com.selravik.kompis.providers.holders.LocalRangeItemHolder
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder
import com.selravik.kompis.providers.network.LocalRangeService
import com.selravik.kompis.utils.SCAN_MODE
import com.selravik.kompis.visualsearch.R
import com.selravik.kompis.visualsearch.databinding.FragmentDorreviaSearchBinding
import com.selravik.kompis.visualsearch.presentation.viewmodal.DorreviaSearchViewModel
import com.selravik.storeapp.scanandshop.configuration.ScanAndShopConfig
import com.selravik.storeapp.scanandshop.configuration.ScanAndShopConfigManager
import com.selravik.vision.ScannerResult
import com.selravik.vision.scan.LocalRangeItemsMap
import com.selravik.vision.scan.ProductAddedFeedbackSnackbar
import dagger.hilt.android.AndroidEntryPoint
import io.dorrevia.sdk.camera.Barcode
import io.dorrevia.ui.DorreviaSearcherConfig
import io.dorrevia.ui.models.OfferUiModel
import io.dorrevia.ui.screens.camera.CameraContract
import io.dorrevia.ui.screens.camera.CameraFragmentPresenter
import io.dorrevia.ui.toRect
import io.dorrevia.ui.toRectF
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class DorreviaSearchFragment : Hilt_DorreviaSearchFragment(), View.OnClickListener, CameraContract.ViewListener {
    companion object {
        /**
         * Only the camera permission is required; allPermissionsGranted checks every entry, and
         * the permission launchers request exactly this array.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
        const val RESULT_CODE_OPEN_SEARCH = 2
        /**
         * MIME filter for the gallery picker intent; it matches any image subtype.
         */
        private const val IMAGE_FILE = "image/*"
        /**
         * Tag passed to showPopup for the network dialog.
         */
        const val NETWORK_DIALOG = "NETWORK_DIALOG"

        /** Milliseconds used for UI animations */
        const val ANIMATION_FAST_MILLIS = 50L
        /**
         * takePicture waits ANIMATION_SLOW_MILLIS before the white flash and keeps it on screen
         * for ANIMATION_FAST_MILLIS.
         */
        const val ANIMATION_SLOW_MILLIS = 100L
    }

    /**
     * createSearcherConfig returns this injected value unchanged, and initDorrevia hands it to the
     * presenter.
     */
    @Inject
    lateinit var dorreviaSearchConfig: DorreviaSearcherConfig

    /**
     * Holds the latest "added" snackbar so that handleValidResponse can dismiss it before showing
     * the next one; at most one is kept.
     */
    private var mCurrentSnackBar: ProductAddedFeedbackSnackbar? = null

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws through the !! below.
     */
    private var _binding: FragmentDorreviaSearchBinding? = null
    private val binding: FragmentDorreviaSearchBinding get() = _binding!!
    /**
     * Assigned in onCreateView; collapseBottomView and updateFragmentBottomSheetContainer drive
     * its state.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * False until the config callback fires; when true, product barcodes are looked up in the
     * local range instead of opening the result fragment.
     */
    private var mShouldSearchLocally = false
    /**
     * Set when barcode mode starts; scannerResult subtracts it from the current time to get
     * mScanTookMillis.
     */
    private var mScanSessionStarted: Long = 0
    /**
     * Last scan result; sendAnalyticScanCompleted reads it to report whether the scan came from
     * OCR.
     */
    private var mScanResult: ScannerResult? = null
    private var mScanTookMillis: Int = 0
    /**
     * Set by mCatalogSearchCallback and read by handleSearchResult and the analytics call.
     */
    private var mRetailItemCommunication: RetailItemCommunication? = null


    /**
     * Local search is enabled only when the list is non-empty, its first entry is non-null and
     * that entry has the flag set; an empty list turns it off.
     */
    private val mScanAndShopConfigCallback = BaseManager.ManagerCallback<ScanAndShopConfig> { scanAndShopConfigs ->
        mShouldSearchLocally = scanAndShopConfigs.isNotEmpty() &&
                scanAndShopConfigs[0] != null &&
                scanAndShopConfigs[0].isLocalProductsSearchEnabled
    }
    /**
     * Collects the local-range lookup and database insert subscriptions; clear() in onDestroyView
     * disposes them so results stop arriving once the view is gone.
     */
    private val mDisposables = CompositeDisposable()
    private lateinit var config: DorreviaSearcherConfig

    /**
     * Registered with viewLifecycleOwner in initDorrevia, so back presses go to the presenter
     * while the view exists; close() removes it first so that onBackPressed reaches the activity.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    val bottomSheetCallBack: BottomSheetBehavior.BottomSheetCallback =
        DorreviaSearchFragmentBottomSheetCallBack()

    /**
     * Created in onCreate with this fragment as the ViewModelStoreOwner.
     */
    internal lateinit var viewModel: DorreviaSearchViewModel
    /**
     * The presenter is driven in this order: onSearchConfig and onAttach in initDorrevia, onResume
     * and onPause with the fragment, and onDetach in onDestroy.
     */
    @JvmField
    internal val presenter = CameraFragmentPresenter()


    /**
     * Kept so that showNetworkErrorMessage can skip showing a second network dialog while one is
     * visible.
     */
    var popUp: IkeaDialogFragment? = null

    /**
     * Activity result launchers must be registered before the fragment is started, so they are
     * created as field initialisers.
     */
    private val galleryResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                // display in IMAGE view and not Camera Preview View
                binding.imagePreview.visibility = View.VISIBLE
                safeLaunchMain(GalleryResultCoroutine(this, result))
            } catch (e: IOException){
                showToast(getString(R.string.temporarily_wrong_state))
                Timber.e( "Failed to read bytes from file" )
            }
        } else {
            viewModel.setScanMode(SCAN_MODE.IMAGE)
        }
    }
    /**
     * Reads the ItemActionFeedBackModel extra under SERIALIZED_KEY and only logs its name and
     * subtitle; nothing else changes.
     */
    private val scanAndShopLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            // Handle the Intent
            val extras = if (intent != null) intent.extras else null
            if (extras != null) {
                run {
                    val model =
                        JavaUtil.safeValue<ItemActionFeedBackModel>(
                            extras.getSerializable(
                                "SERIALIZED_KEY"
                            ) as ItemActionFeedBackModel?, ItemActionFeedBackModel("", "", ""))
                    Timber.d("Name: %s, Subtitle: %s", model.name, model.subtitle)
                }
            }
        }
    }
    /**
     * Same handling as scanAndShopLauncher, for the product details screen opened by
     * handleSearchResult.
     */
    private val productDetailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            // Handle the Intent
            val extras = if (intent != null) intent.extras else null
            if (extras != null) {
                run {
                    val model =
                        JavaUtil.safeValue<ItemActionFeedBackModel>(
                            extras.getSerializable(
                                "SERIALIZED_KEY"
                            ) as ItemActionFeedBackModel?, ItemActionFeedBackModel("", "", ""))
                    Timber.d("Name: %s, Subtitle: %s", model.name, model.subtitle)
                }
            }
        }
    }
    /**
     * A granted camera permission resumes the presenter and re-applies the current scan mode so
     * that the mode's view setup runs again; a denial shows a toast and leaves the screen.
     */
    private val requestPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach {
            if (it.key == Manifest.permission.CAMERA) {
                if (it.value) {
                    presenter.onResume()
                    viewModel.setScanMode(viewModel.scanMode.value)
                } else {
                    showToast(getString(R.string.camera_permission_denied))
                    requireActivity().onBackPressed()
                }
            } else if (it.key == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                if (it.value) {
                    presenter.onResume()
                    viewModel.setScanMode(viewModel.scanMode.value)
                } else {
                    showToast(getString(R.string.storage_permission_denied))
                }
            }
        }
    }

    /**
     * Items are appended only in SCAN_COLLECT mode by handleValidResponse, in scan order,
     * duplicates included.
     */
    private val mScannedProducts: MutableList<LocalRangeItemsHolder> = ArrayList()
    /**
     * A null result shows the network dialog, and an empty retailItemComm list shows "not found".
     * Otherwise the first entry is kept, analytics are sent with it, and handleSearchResult opens
     * the details screen.
     */
    private val mCatalogSearchCallback: ServiceCallback<ProductListing> = object : ServiceCallback<ProductListing>() {
        override fun done(result: ProductListing?, exception: Exception?) {
            Timber.d("Barcode Scan result : %s", result)
            if (result == null) {
                showNetworkErrorMessage()
            } else {
                mRetailItemCommunication = if (result.retailItemComm.isEmpty()) null else result.retailItemComm[0] as RetailItemCommunication
                if (mRetailItemCommunication == null) {
                    showProductNotFoundMessage()
                } else {
                    sendAnalyticScanCompleted()
                    handleSearchResult()
                }
            }
        }
    }

    /**
     * A null message is only logged; no toast is shown.
     */
    override fun showError(message: String?) {
        if (message != null) {
            showToast(message)
        }
        Timber.d("showError **************   $message"  )
    }

    /**
     * hideFlashButton also clears the flash button's activated state.
     */
    override fun stopCamera() {
        hideFlashButton()
    }

    /**
     * These view setters go through safeLaunchMain, which runs the block on the main dispatcher,
     * so they can be called from any thread.
     */
    override fun showImageCameraPreview() {
        safeLaunchMain {
            binding.imagePreview.visibility = View.VISIBLE
        }
    }

    override fun hideImageCameraPreview() {
        safeLaunchMain {
            binding.imagePreview.visibility = View.GONE
        }
    }

    override fun showTakePicView() {
        safeLaunchMain {
            binding.fabCapture.visibility = View.VISIBLE
        }
    }

    override fun hideTakePicView() {
        safeLaunchMain {
            binding.fabCapture.visibility = View.GONE
        }
    }

    override fun showValidateView() {
        safeLaunchMain {
            binding.fabValidate.visibility = View.VISIBLE
        }
    }

    override fun hideValidateView() {
        safeLaunchMain {
            binding.fabValidate.visibility = View.GONE
        }
    }

    /**
     * The host activity must be a BaseLocaleActivity; any other activity makes the cast throw.
     */
    override fun showLoading() {
        safeLaunchMain {
            (requireActivity() as BaseLocaleActivity).showProgressBar()
        }
    }

    override fun hideLoading() {
        safeLaunchMain {
            (requireActivity() as BaseLocaleActivity).hideProgressBar()
        }
    }

    /**
     * Hides the capture and flash buttons, then plays a white flash: the foreground turns white
     * after 100 ms and is cleared 50 ms later, so the flash covers roughly 100 to 150 ms after the
     * call.
     */
    override fun takePicture() {
        binding.fabCapture.visibility = View.GONE
        hideFlashButton()
        // Wait for the views to be properly laid out
        binding.root.postDelayed({
            // Flash white animation
            binding.root.foreground = ColorDrawable(Color.WHITE)
            // Wait for ANIMATION_FAST_MILLIS
            binding.root.postDelayed({ binding.root.foreground = null }, ANIMATION_FAST_MILLIS)
        }, ANIMATION_SLOW_MILLIS)
    }

    /**
     * Glide loads the bitmap into imagePreview; the load runs on the main dispatcher.
     */
    override fun setPreviewBitmap(bitmap: Bitmap) {

        safeLaunchMain {
            Glide.with(requireContext()).load(bitmap).into(binding.imagePreview)
        }
    }

    override fun setPreviewUri(imageUri: Uri) {
        safeLaunchMain {
            Glide.with(requireContext()).load(imageUri).into(binding.imagePreview)
        }
    }

    /**
     * Clears the crop window; the Rect overload below sets a default window instead.
     */
    override fun resetViewCropper() {
        binding.imageViewCropper.reset()
    }

    /**
     * This will basically simulate selecting a default ROI
     */
    override fun resetViewCropper(defaultRect: Rect) {
        // Converts the Rect to RectF and starts the crop window on it.
        binding.imageViewCropper.initCropWindow(defaultRect.toRectF())
    }

    override fun hideViewCropper() {
        binding.imageViewCropper.visibility = View.GONE
    }

    override fun showViewCropper() {
        binding.imageViewCropper.visibility = View.VISIBLE
    }

    /**
     * Offers are turned into product ids by the view model and shown in a
     * VisualSearchResultFragment in the bottom sheet; an empty list only shows a toast.
     */
    override fun sendResult(offers: List<OfferUiModel>) {
        if (offers.isNotEmpty()) {
            updateFragmentBottomSheetContainer(
                VisualSearchResultFragment.newInstance(
                    true,
                    viewModel.getProductIdsFromOffers(offers)
                )
            )
        } else {
            showToast(getString(R.string.no_product_found))
        }
    }

    /**
     * The callback must be removed before onBackPressed; otherwise the press would go back to the
     * presenter instead of the activity.
     */
    override fun close() {
        onBackPressedCallback.remove()
        requireActivity().onBackPressed()
    }

    override fun getFragmentContext(): Context {
        return requireContext()
    }

    /**
     * first() throws on an empty list, so at least one rectangle must be passed; the crop window
     * starts on the first one.
     */
    override fun showCroppingObjects(objects: List<RectF>) {
        binding.imageViewCropper.setExtractedObjects(objects)
        binding.imageViewCropper.initCropWindow(objects.first())
    }

    /**
     * Each mode method sets isActivated to false on the current mode's button and true on the
     * others. Every mode also hides the progress bar and the validate button and collapses the
     * bottom sheet.
     */
    override fun cameraMode() {
        binding.viewBarcodeMask.visibility = View.GONE
        binding.dorreviaCameraContainer.visibility = View.VISIBLE
        binding.imagePreview.visibility = View.GONE
        binding.fabCapture.visibility = View.VISIBLE
        binding.buttonBarcode.isActivated = true
        binding.buttonImage.isActivated = false
        binding.buttonGallery.isActivated = true

        (requireActivity() as BaseLocaleActivity).hideProgressBar()
        binding.fabValidate.visibility = View.GONE

        collapseBottomView()
    }

    override fun barcodeMode() {
        binding.viewBarcodeMask.visibility = View.VISIBLE
        binding.dorreviaCameraContainer.visibility = View.VISIBLE
        binding.imagePreview.visibility = View.GONE
        binding.fabCapture.visibility = View.GONE

        (requireActivity() as BaseLocaleActivity).hideProgressBar()
        binding.fabValidate.visibility = View.GONE

        binding.buttonBarcode.isActivated = false
        binding.buttonImage.isActivated = true
        binding.buttonGallery.isActivated = true

        collapseBottomView()
    }

    /**
     * The old bitmap is cleared first so the preview stays blank until the picker returns an
     * image.
     */
    override fun galleryMode() {
        binding.imagePreview.setImageBitmap(null)
        binding.imageViewCropper.visibility = View.GONE
        binding.viewBarcodeMask.visibility = View.GONE
        binding.imagePreview.visibility = View.VISIBLE
        binding.dorreviaCameraContainer.visibility = View.GONE
        binding.fabCapture.visibility = View.GONE

        (requireActivity() as BaseLocaleActivity).hideProgressBar()
        binding.fabValidate.visibility = View.GONE

        binding.buttonBarcode.isActivated = true
        binding.buttonImage.isActivated = true
        binding.buttonGallery.isActivated = false

        collapseBottomView()
    }

    /**
     * GALLERY mode is set before the picker opens; cancelling the picker later switches to IMAGE
     * mode in galleryResultLauncher.
     */
    override fun openGallery() {
        viewModel.setScanMode(SCAN_MODE.GALLERY)
        // Create the intent.
        val intent =  Intent(Intent.ACTION_GET_CONTENT)
        intent.type = IMAGE_FILE
        // Launch the intent.
        galleryResultLauncher.launch(intent)
    }

    /**
     * Removes whatever fragment sits in the bottom-sheet container; any exception is logged rather
     * than thrown.
     */
    override fun clearResult() {
        try {
            if (parentFragmentManager.findFragmentById(binding.bottomSheetContainer.id) != null) {
                val transaction = parentFragmentManager.beginTransaction()
                transaction.remove(parentFragmentManager.findFragmentById(binding.bottomSheetContainer.id)!!)
                    .commit()
            }
        } catch (e: Exception) {
            Timber.e(e, "clear Content Fragment failed")
        }
    }

    override fun showFlashButton() {
        // The button is visible only when the device reports a camera flash.
        val showFlashOption: Boolean = requireContext().packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        binding.fabFlash.visibility = if (showFlashOption) {
            View.VISIBLE
        } else {
            View.GONE
        }
        Timber.d("showFlashButton  isFlashAvailable - " + showFlashOption.toString() + "  " )
    }

    override fun hideFlashButton() {
        flashMode(false)
        binding.fabFlash.visibility = View.GONE
    }

    /**
     * The activated state is the only record of the flash state here; switchFlashLight reads it to
     * choose on or off.
     */
    override fun flashMode(isFlashOn: Boolean) {
        binding.fabFlash.isActivated = isFlashOn
    }

    /**
     * Only the ScannerResult is used; the Barcode object is ignored.
     */
    override fun barcodeResult(barcode: Barcode, result: ScannerResult) {
        Timber.d("barcodeResult rawValue  - " + result.rawValue)
        scannerResult(result)
    }

    override fun noNetworkConnection() {
        showNetworkErrorMessage()
    }

    /**
     * Reads the mode from the host activity's intent, not from fragment arguments, and only when
     * extras exist. A missing key defaults to BARCODE, while an unknown name makes
     * SCAN_MODE.valueOf throw IllegalArgumentException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(DorreviaSearchViewModel::class.java)
        val intent = requireActivity().intent
        val extras = intent.extras
        if(extras != null && !extras.isEmpty) {
            val scanMode: String = extras.getString(
                "SCAN_MODE_INTENT",
                SCAN_MODE.BARCODE.name
            )
            viewModel.setScanMode(scanMode.let { SCAN_MODE.valueOf(it) })
        }

    }
    /**
     * Order matters: the binding and bottom sheet must exist before initDorrevia attaches the
     * presenter to the camera container and re-applies the scan mode.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mLayoutInflator = requireActivity()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        _binding = DataBindingUtil.inflate(mLayoutInflator,
            R.layout.fragment_dorrevia_search, container, false)

        /**
         * Registering the binding for LiveData
         */
        binding.lifecycleOwner = viewLifecycleOwner

        bottomSheetBehavior = BottomSheetBehavior.from(binding.viewBottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallBack)

        // Until this callback fires, mShouldSearchLocally stays false and barcodes go to the
        // result fragment.
        ScanAndShopConfigManager
            .getInstance()
            .registerCallback(mScanAndShopConfigCallback)

        binding.fabCapture.setOnClickListener(this)
        binding.fabValidate.setOnClickListener(this)
        binding.fabClose.setOnClickListener(this)
        binding.fabFlash.setOnClickListener(this)
        binding.buttonBarcode.setOnClickListener(this)
        binding.buttonGallery.setOnClickListener(this)
        binding.buttonImage.setOnClickListener(this)

        initDorrevia()

        return binding.root
    }

    /**
     * Collects scan mode changes in lifecycleScope; each emitted mode goes to ScanModeCollector.
     */
    private fun observeScanMode() {
        safeLaunch {
            viewModel.scanMode.collect(ScanModeCollector(this@DorreviaSearchFragment))
        }
    }

    /**
     * Views are matched by identity against the binding's views; an unmatched view is only logged.
     */
    override fun onClick(view: View) {
        if (view === binding.fabCapture) {
            onTakePicClick()
        } else if (view === binding.fabValidate) {
            onValidateClick()
        } else if (view === binding.fabClose) {
            close()
        } else if (view === binding.fabFlash) {
            switchFlashLight()
        } else if (view === binding.buttonGallery) {
            viewModel.setScanMode(SCAN_MODE.GALLERY)
        } else if (view === binding.buttonBarcode) {
            viewModel.setScanMode(SCAN_MODE.BARCODE)
        } else if (view === binding.buttonImage) {
            viewModel.setScanMode(SCAN_MODE.IMAGE)
        } else {
            Timber.e("Not implemented yet")
        }
    }


    /**
     * Without the permission this only launches the request; the permission callback later resumes
     * the presenter and re-applies the mode.
     */
    internal fun startCameraSource() {
        if (!allPermissionsGranted()) {
            requestPermission.launch(REQUIRED_PERMISSIONS)
            return
        }
        presenter.onCameraMode()
    }

    internal fun startBarcodeSource() {
        if (!allPermissionsGranted()) {
            requestPermission.launch(REQUIRED_PERMISSIONS)
            return
        }
        // The session start is recorded only once permissions are granted, so the scan time counts
        // from the moment barcode mode begins.
        mScanSessionStarted = System.currentTimeMillis()
        presenter.onBarcodeMode()
    }

    private fun switchFlashLight() {
        if (binding.fabFlash.isActivated) {
            presenter.onFlashOff()
        } else {
            presenter.onFlashOn()
        }
    }


    private fun showToast(message: String) {
        UiUtil.showCustomToast(message, activity)
    }

    /**
     * True only when every entry in REQUIRED_PERMISSIONS is granted.
     */
    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(requireContext(), it) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * commit() schedules the replace rather than running it, and the sheet is expanded 20 ms later
     * on the main dispatcher. The fragment is tagged with its simple class name, and a failed
     * transaction is only logged but the sheet still expands.
     */
    private fun updateFragmentBottomSheetContainer(fragment: Fragment) {
        try {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(binding.bottomSheetContainer.id, fragment, fragment.javaClass.simpleName).commit()
        } catch (e: Exception) {
            Timber.e(e, "updateFragmentBottomSheetContainer Updating Content Fragment failed")
        }
        safeLaunchMain {
            delay(20)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Disposing subscriptions here stops Rx callbacks from touching the binding after it is
     * nulled; the presenter stays attached until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mDisposables.clear()
        _binding = null
    }

    /**
     * The config is set before onAttach, and the last line re-emits the current mode so that the
     * matching mode setup runs once the views exist.
     */
    private fun initDorrevia() {
        config = createSearcherConfig()
        presenter.onSearchConfig(config)
        presenter.onAttach(this, binding.dorreviaCameraContainer)
        binding.imageViewCropper.addOnPinClickListener { rect: RectF ->
            binding.imageViewCropper.initCropWindow(
                rect
            )
        }

        observeScanMode()
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            presenter.onBackPressed()
        }

        viewModel.setScanMode(viewModel.scanMode.value)
    }

    /**
     * Runs on every onResume, so the camera restarts after each pause, or the permission request
     * is shown again.
     */
    private fun initialiseAndStartCamera() {
        if (allPermissionsGranted()) {
            presenter.onResume()
        } else {
            requestPermission.launch(REQUIRED_PERMISSIONS)
        }
    }



    override fun onResume() {
        super.onResume()
        initialiseAndStartCamera()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }




    private fun createSearcherConfig(): DorreviaSearcherConfig {
        return dorreviaSearchConfig
    }

    private fun onTakePicClick() {
        presenter.onTakePicViewClick()
    }

    /**
     * The selected proposal is converted from RectF to Rect before it goes to the presenter.
     */
    private fun onValidateClick() {
        val roi: RectF = binding.imageViewCropper.selectedObjectProposal
        presenter.onImageCrop(roi.toRect())
    }

    private fun collapseBottomView() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Types 1 and 2 are product barcodes, type 0 is a QR code opened as a URL, and any other type
     * is only logged. The elapsed time is measured from barcode mode start: a start at 1000 and a
     * result at 3500 gives 2500 ms.
     */
    private fun scannerResult(result: ScannerResult) {
        mScanResult = result
        mScanTookMillis = (System.currentTimeMillis() - mScanSessionStarted).toInt()
        when (result.type) {
            // barcode types searched as products
            1, 2 -> {
                mScanResult = result
                if (StringUtil.isEmpty(result.rawValue)) {
                    showProductNotFoundMessage()
                    return
                }

                // Without local search, the result fragment opens only when the catalog callback
                // reports isValid and a connection exists; offline, the network dialog shows
                // instead.
                if (!mShouldSearchLocally) {
                    if (mCatalogSearchCallback.isValid) {
                        if (ConnectivityUtil.isConnectionAvailable(requireContext())) {
                            updateFragmentBottomSheetContainer(
                                VisualSearchResultFragment.newInstance(
                                    true,
                                    result.rawValue
                                )
                            )
                        } else {
                            showNetworkErrorMessage()
                        }
                    }
                } else {
                    mScanResult?.let { scanLocalStore(it) }
                }
            }
            // QR code holding a URL
            0 -> {
                // The raw value must be non-empty and an http or https URI with a host. If no
                // activity resolves the intent nothing opens, but analytics are still sent.
                val rawValue: String = mScanResult!!.rawValue
                if (StringUtil.isEmpty(rawValue)) {
                    val ex: Exception = IllegalStateException("Raw value was somehow empty")
                    Timber.e("scannerResult Exception $ex")
                    return
                }
                val uri: Uri? = Uri.parse(rawValue)
                if (!isWebUri(uri)) {
                    Timber.e("scannerResult unsupported URI scheme: ${uri?.scheme}")
                    showProductNotFoundMessage()
                    return
                }
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        Timber.e(e, "scannerResult Activity not found exception")
                    }
                }
                sendAnalyticScanCompleted()
            }
            else -> {
                val ex: Exception = IllegalStateException("${mScanResult?.type}" + "not implemented yet")
                Timber.e(ex)
                return
            }
        }
    }

    private fun isWebUri(uri: Uri?): Boolean {
        // The scheme is lowercased before it is compared, so HTTPS passes; a null URI, a missing
        // scheme or an empty host returns false.
        val scheme = uri?.scheme?.lowercase(Locale.ROOT) ?: return false
        return (scheme == "http" || scheme == "https") && !uri.host.isNullOrEmpty()
    }

    /**
     * Type "SCI" opens the local product details screen; any other type opens the details screen
     * for the first holder item, which needs holderItems to be non-empty, as handleValidResponse
     * ensures.
     */
    private fun showItem(result: LocalRangeItemsHolder) {
        if (TextUtils.equals(result.type, "SCI")) {
            Timber.d("Open Local Product view")
            scanAndShopLauncher.launch(ScanAndShopApiHelper.LocalProductsDetails.getLocalProductsDetails(
                requireContext(), result, ApiHelper.From.SCAN_SHOP))
        } else {
            Timber.d("showItem  Open startPip")
            val itemCommunication: RetailItemCommunication = (result.holderItems[0] as LocalRangeItemHolder).itemCommunication
            startPip(itemCommunication)
        }
    }

    private fun startPip(itemCommunication: RetailItemCommunication) {
        val intent = ApiHelper.ProductDetailsActivityApi.getProductDetailsActivityIntent( requireContext(), itemCommunication, ApiHelper.From.SCAN_SHOP)
        startActivity(intent)
    }

    /**
     * Builds a new retained dialog on every call and records a failed scan; unlike the network
     * dialog, it does not check whether one is already showing.
     */
    private fun showProductNotFoundMessage() {
        val retryButton: String = getString(R.string.scan_again)
        val searchInApp: String = getString(R.string.search_product)
        val message = getString(R.string.product_notfound).uppercase(Locale.getDefault())
        val info: String = getString(R.string.product_not_found_info)

        val popUp: IkeaDialogFragment = IkeaDialogFragment.newInstance(retryButton, searchInApp, message, info)
        popUp.setIkeaClickListener(ProductNotFoundClickListener(popUp, this))
        popUp.setRetainInstance(true)
        popUp.showPopup(parentFragmentManager, null)

        UsageTracker.i().scanFailed()
    }

    /**
     * The lookup runs on the io scheduler and results arrive on the main thread. The loading
     * indicator starts on subscribe and is hidden on completion, error or disposal. The OCR flag
     * is wrapped with the items so that handleValidResponse can tell OCR scans apart.
     */
    private fun scanLocalStore(result: ScannerResult) {
        val disposable: Disposable = LocalRangeService.getInstance()
            .getProductsLocalRange(listOf(result.getResult(true)), AppConfigManager.getInstance().favStoreId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {showLoading()}
            .doFinally {hideLoading()}
            .map { itemsHolder: LocalRangeItemsHolder ->
                val isScanResultFromOcr: Boolean = result.wasOcr()
                LocalRangeItemsMap(itemsHolder, isScanResultFromOcr)
            }
            .subscribe(
                { itemsHolderMap: LocalRangeItemsMap -> handleValidResponse(itemsHolderMap) },
                { error: Throwable -> handleError(error) }
            )
        mDisposables.add(disposable)
    }

    /**
     * An empty result shows "not found". In SCAN_COLLECT mode a non-OCR result is saved to the
     * local database on io, appended to mScannedProducts, announced in a new snackbar, and the
     * mode goes back to BARCODE; any other result opens the item directly.
     */
    private fun handleValidResponse(itemsHolderMap: LocalRangeItemsMap) {
        val itemsHolder = itemsHolderMap.itemsHolder
        if (itemsHolder.holderItems.isEmpty()) {
            Timber.d("No local range search result")
            showProductNotFoundMessage()
        } else {
            if (viewModel.scanMode.value == SCAN_MODE.SCAN_COLLECT && !itemsHolderMap.isRepresentingOcrScan) {
                //adding product to store
                val disposable: Disposable = Observable.just(LocalRangeItemsDatabase.getLocalRangeItemsDatabase(requireContext()))
                    .subscribeOn(Schedulers.io())
                    .subscribe { db: LocalRangeItemsDatabase ->
                        db.getLocalRangeItemsDao()
                            .insertNewLocalRangeItem(itemsHolder, AppConfigManager.getInstance().favStoreId)
                    }
                mDisposables.add(disposable)

                mScannedProducts.add(itemsHolder)
                if (mCurrentSnackBar != null) {
                    mCurrentSnackBar?.dismiss()
                    mCurrentSnackBar = null
                }
                mCurrentSnackBar = ProductAddedFeedbackSnackbar.make(binding.coordinatorForSnackbar, itemsHolder, R.string.added_to_scan_shop) {
                    showItem(itemsHolder)
                }
                mCurrentSnackBar!!.show()
                viewModel.setScanMode(SCAN_MODE.BARCODE)
            } else {
                //showing the product detail info
                showItem(itemsHolder)
            }
        }
    }

    /**
     * Any lookup error is shown as "not found", the same as an empty result.
     */
    private fun handleError(error: Throwable) {
        Timber.d(error)
        showProductNotFoundMessage()
    }

    /**
     * Returns early while a network dialog is showing, so repeated failures do not stack dialogs.
     * The title and text depend on whether a connection exists, and every way of closing the
     * dialog re-applies the current scan mode.
     */
    private fun showNetworkErrorMessage() {
        if (popUp != null && popUp!!.isShowing()) {
            return  // Do nothing
        }
        val isNetworkAvailable = ConnectivityUtil.isConnectionAvailable(requireContext())

        val title = if (isNetworkAvailable) R.string.connection_issue else R.string.you_are_offline
        val desc = if (isNetworkAvailable) R.string.connection_issue_message else R.string.please_check_your_network_connection
        UsageTracker.i().scanFailed()

        popUp = IkeaDialogFragment.newInstance(getString(R.string.ok), getString(R.string.network_settings), getString(title), getString(desc))
        popUp?.setIkeaClickListener(object : IkeaDialogListenerAdapter() {
            override fun onPrimaryBtnClick(activity: Activity) {
                popUp?.dismiss()
                viewModel.setScanMode(viewModel.scanMode.value)
            }

            override fun onSecondaryBtnClick(activity: Activity) {
                popUp?.dismiss()
                requireActivity().startActivity(Intent(WifiManager.ACTION_PICK_WIFI_NETWORK))
                viewModel.setScanMode(viewModel.scanMode.value)
            }

            override fun onCancel() {
                viewModel.setScanMode(viewModel.scanMode.value)
            }
        })

        popUp?.setRetainInstance(true)
        popUp?.showPopup(parentFragmentManager, NETWORK_DIALOG)
    }

    /**
     * Both itemNo and itemType must be non-null, and at least one must be non-blank after trimming
     * characters up to space. For example, itemNo "12345" with itemType " " passes, while both
     * blank fails.
     */
    private fun handleSearchResult() {
        val isValidResult = mRetailItemCommunication != null && mRetailItemCommunication!!.itemNo != null
                && mRetailItemCommunication!!.itemType != null && (!TextUtils.isEmpty(mRetailItemCommunication!!.itemNo!!.trim { it <= ' ' }) || !TextUtils.isEmpty(mRetailItemCommunication!!.itemType!!.trim { it <= ' ' }))

        if (isValidResult) {
            val intent = ApiHelper.ProductDetailsActivityApi.getProductDetailsActivityIntent( requireContext(), mRetailItemCommunication!!, ApiHelper.From.SCAN)
            productDetailLauncher.launch(intent)
        } else showProductNotFoundMessage()
    }

    /**
     * Does nothing without a scan result; the source is "article" for OCR scans and "barcode"
     * otherwise, together with the screen orientation and the elapsed time.
     */
    private fun sendAnalyticScanCompleted() {
        if (mScanResult == null) return
        val source = if (mScanResult!!.wasOcr()) "article" else "barcode"
        UsageTracker.i().scanCompleted(
            mScanTookMillis,
            source,
            if (UiUtil.isLandscape(requireContext())) "landscape"
            else "portrait",
            mRetailItemCommunication
        )
    }


    /**
     * Runs on the main dispatcher in the fragment's lifecycleScope, which cancels the block when
     * the fragment is destroyed.
     */
    private fun safeLaunchMain(block: suspend CoroutineScope.() -> Unit) {
        lifecycleScope.launch(Dispatchers.Main, block = block)
    }

    /**
     * Uses lifecycleScope's own default dispatcher, so the block runs on the main thread and is
     * cancelled with the fragment.
     */
    private fun safeLaunch(block: suspend CoroutineScope.() -> Unit) {
        lifecycleScope.launch(block = block)
    }
}
