/*
 * Shows a single product's detail page: product data, stock, a 3D-model entry, a remote countdown
 * banner and several recommendation sliders, plus actions for the bag, the shopping list, sharing,
 * store change and product options. onCreateView reads the product number and type from the
 * arguments, onViewCreated fires the requests on the fragment-scoped PipModel, and initObservers
 * turns each LiveData status into visibility flags, progress-bar calls and slider rows inflated at
 * run time. The product loaded by the details observer is kept in mRetailItemCommunication, which
 * most click handlers dereference, and mQuantity from the quantity picker is the amount every
 * add-to-bag path sends. Bag and list changes go through ShoppingCartManager and
 * ShoppingListRepository callbacks that flip per-item animation flags and then notify the owning
 * row's adapter. onPause and onResume toggle iscomeFromAnotherScreen so a recreated view reuses
 * the view model's data instead of requesting it again.
 */
package com.selravik.product

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.google.gson.Gson
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.IkeaAppManager
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.activities.WelcomeScreenActions
import com.selravik.kompis.base.analytics.ProductViewAnalytics
import com.selravik.kompis.base.analytics.UsageTracker
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.config.model.Share
import com.selravik.kompis.base.fragments.BaseFragment
import com.selravik.kompis.base.model.ErrorShoppingBag
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.model.stores.StoreRef
import com.selravik.kompis.base.products.model.ItemRef
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.model.RetailItemImage
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.base.searchbrowse.RecentlyViewedAdapter
import com.selravik.kompis.base.store.StoreManager
import com.selravik.kompis.base.user.model.User
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.AppTempStateCache
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.kompis.base.util.ConnectionUIUtil
import com.selravik.kompis.base.util.ConnectivityUtil
import com.selravik.kompis.base.util.IkeaDialogFragment
import com.selravik.kompis.base.util.JavaUtil
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.providers.galdalio.GaldalioCallManager
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.kompis.util.EventObserver
import com.selravik.product.adapter.CompleteWithAdapter
import com.selravik.product.adapter.RecommendationAdapter
import com.selravik.product.databinding.FragmentProductInformationPageBinding
import com.selravik.product.databinding.ListRowOtherRecommendationsLabelBinding
import com.selravik.product.databinding.ListRowRecommendationsLabelBinding
import com.selravik.product.model.OtherRecommendationsData
import com.selravik.product.model.OtherRecommendationsModelResponse
import com.selravik.product.model.PipModel
import com.selravik.product.model.RecommendationModelResponse
import com.selravik.product.stores.StoreListActivity
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.text.MessageFormat

/**
 * Implements the recently viewed adapter's listener and both ProductDetailClickListener
 * interfaces; onCreateView assigns this fragment to the binding's clickListener and
 * fragmentTransitionListener variables, so taps in the layout land in the override methods below,
 * and releaseInstances clears those variables again.
 */
class ProductInformationPageFragment : BaseFragment(), RecentlyViewedAdapter.RecentViewItemListener,
    ProductDetailClickListener,
    ProductDetailClickListener.FragmentTransitionListener {


    /**
     * Tag under which showDialogForClearRecentViewed shows its confirmation dialog through the
     * fragment manager.
     */
    private val DIALOG_FRAG_TAG = "DIALOG_FRAG_SEARCH_BROWSE_TAG"
    /**
     * Filled from the PRODUCT_ID argument in onCreateView and passed with !! to the load and
     * recommendation requests; when arguments exist but lack the key, getString's default makes it
     * an empty string instead of null.
     */
    private var productId: String? = null
    private var productType: String? = null
    /**
     * The product delivered by the last successful details response; null until then. The share,
     * image, sizing, more-info, 3D, care and notify handlers all read it, several with !!, so they
     * rely on the details load having succeeded first.
     */
    private var mRetailItemCommunication: RetailItemCommunication? = null
    var dataBinding: FragmentProductInformationPageBinding? = null
    private var mWelcomeScreenActions: WelcomeScreenActions? = null
    private var user: User? = null
    /**
     * Amount chosen in the quantity picker; the main add-to-bag path and every slider add path
     * send this value, and addToCart sets it back to 1 after a successful add.
     */
    var mQuantity = 1
    /**
     * Set in onPause and cleared in onResume; because a view recreated from the back stack runs
     * onViewCreated before onResume, the flag is still true there and makes that pass skip the
     * reload.
     */
    private var iscomeFromAnotherScreen = false
    private var mShoppingCartManager: ShoppingCartManager? = null
    private var adapterRecentlyViewed: RecentlyViewedAdapter? = null
    /**
     * Ensures the view-item analytics event is sent once per fragment instance, even when the
     * details LiveData emits again after an option or colour change.
     */
    private var isViewItemLogged: Boolean = false
    /**
     * Set when the app settings screen is opened from showNotificationPermissionDialog, so
     * onResume knows to recheck the notification permission once on return.
     */
    private var waitingForUserToGivePermission: Boolean = false
    /**
     * True only when the FROM argument is ApiHelper.From.AR; in that case every shopping-list
     * toggle opens the shopping list through the host instead of adding or removing the item.
     */
    private var mFromAR = false
    /**
     * Host context stored in onAttach and cleared in onDetach; inside this class the name resolves
     * to this field rather than Fragment.getActivity(), so code that needs the fragment's own
     * activity calls getActivity() explicitly, and the progress-bar calls cast this field to
     * BaseLocaleActivity.
     */
    @JvmField
    var activity: Context? = null
    var modelUrl: String? = null
    /**
     * Checked by the retailItemCommunication observer to decide whether the 360 button is shown,
     * and its absolute path is handed to navigateTo3DModel.
     */
    var file: File? = null
    var shoppingListRepository: ShoppingListRepository? = null
    /**
     * initWebView attaches the banner's click handler to the overlay only while this is false.
     */
    private var isFromCountDownTimer: Boolean = false
    /**
     * Holds the running bounce animation of the bag ball so a repeat tap can cancel the previous
     * one and clearAnimation can stop it; the animation repeats forever, so it only ends through
     * cancel.
     */
    private var ballAnimator: ObjectAnimator? = null

    /**
     * Receives the store list when onViewCreated finds no cached stores; markInvalid in onPause
     * and markValid in onResume are called on it. It shows the change-store link only when the
     * cached store list has more than one entry, so a single store leaves the link hidden.
     */
    private val mStoresCallback = object : ServiceCallback<ArrayList<StoreRef>>() {
        override fun done(storeRefs: ArrayList<StoreRef>?, e: Exception?) {
            Timber.d("callback done: %s", storeRefs)
            if (storeRefs != null) {
                try {
                    if (!storeRefs.isEmpty()) {
                        // Counts the StoreManager cache rather than storeRefs; the !! sits inside
                        // the try, so a null cache is logged by Timber instead of escaping the
                        // callback.
                        if (StoreManager.getInstance().getCachedStores()!!.size > 1) {
                            dataBinding?.tvChangeStore?.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }

            }
        }
    }

    /**
     * Keeps the context as the host for navigation; the cast to WelcomeScreenActions throws
     * ClassCastException if the host does not implement it. The FROM argument is read with UNKNOWN
     * passed as fallback, and mFromAR becomes true only for the AR value, compared by identity
     * since enum constants are singletons.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context
        mWelcomeScreenActions = context as WelcomeScreenActions

        arguments?.let {
            val from = JavaUtil.safeValue(it.getSerializable(FROM) as ApiHelper.From?, ApiHelper.From.UNKNOWN)
            mFromAR = from === ApiHelper.From.AR
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Created on first access through a factory that builds a plain PipModel;
     * ViewModelProviders.of(this) scopes it to the fragment, not its view, so its LiveData and
     * fields outlive onDestroyView and serve a recreated view.
     */
    val viewModel by lazy {
        ViewModelProviders.of(
            this,
            BaseViewModelFactory({ PipModel() })
        ).get(PipModel::class.java)
    }

    /**
     * Inflates the data-binding layout, reads the product arguments, wires the binding variables
     * and the cart and list singletons, and fills the call title and subtitle from remote config
     * before returning the root view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_product_information_page,
            container,
            false
        )

        // Both product arguments end up null only when no arguments bundle was set at all, and the
        // !! uses in onViewCreated then throw.
        productId = arguments?.getString(PRODUCT_ID, "")
        // Records the current product number in the shared temp state cache as soon as it is
        // known, before any request is made.
        AppTempStateCache.i().setTmpProductID(productId)
        productType = arguments?.getString(PRODUCT_TYPE, "")


        // Binding to the view lifecycle means LiveData used in the layout stops updating views
        // after onDestroyView while the fragment itself may still exist.
        dataBinding?.lifecycleOwner = this.viewLifecycleOwner
        dataBinding?.viewModel = viewModel
        dataBinding?.clickListener = this
        dataBinding?.fragmentTransitionListener = this

        // The cart and list singletons are cached in fields here and nulled in releaseInstances;
        // the add paths dereference them with !!.
        mShoppingCartManager = ShoppingCartManager.getInstance()
        shoppingListRepository = ShoppingListRepository.getInstance()


        // The title text view is only made visible when the remote JSON string is non-blank and
        // yields a non-blank localized title; otherwise it keeps whatever visibility the layout
        // gives it. The string is parsed into a fresh JSONObject for the check and again for the
        // text.
        if (!AppRemoteConfig.getInstance()
                .getJsonData(AppRemoteConfig.getInstance().ANDROID_GALDALIO_MESSAGE_JSON)
                .isNullOrBlank()
            && !Apputils.getLocalizedVoiceMessageTitle(
                JSONObject(
                    AppRemoteConfig.getInstance()
                        .getJsonData(AppRemoteConfig.getInstance().ANDROID_GALDALIO_MESSAGE_JSON)
                )
            ).isBlank()
        ) {
            dataBinding?.callTitleText?.visibility = View.VISIBLE
            dataBinding?.callTitleText?.text =
                Apputils.getLocalizedVoiceMessageTitle(
                    JSONObject(
                        AppRemoteConfig.getInstance()
                            .getJsonData(AppRemoteConfig.getInstance().ANDROID_GALDALIO_MESSAGE_JSON)
                    )
                )
        }
        // Same rule as the title: the subtitle needs both a non-blank config string and a
        // non-blank localized subtitle from it.
        if (!AppRemoteConfig.getInstance()
                .getJsonData(AppRemoteConfig.getInstance().ANDROID_GALDALIO_MESSAGE_JSON)
                .isNullOrBlank()
            && !Apputils.getLocalizedVoiceMessageSubTitle(
                JSONObject(
                    AppRemoteConfig.getInstance()
                        .getJsonData(AppRemoteConfig.getInstance().ANDROID_GALDALIO_MESSAGE_JSON)
                )
            ).isBlank()
        ) {
            dataBinding?.callSubtitleText?.visibility = View.VISIBLE
            dataBinding?.callSubtitleText?.text =
                Apputils.getLocalizedVoiceMessageSubTitle(
                    JSONObject(
                        AppRemoteConfig.getInstance()
                            .getJsonData(AppRemoteConfig.getInstance().ANDROID_GALDALIO_MESSAGE_JSON)
                    )
                )
        }
        // The chatbot entry passes a fixed label string to navigateToChatbot that marks it as
        // opened from this page.
        dataBinding?.toolbar?.ivChatbot?.setOnClickListener { mWelcomeScreenActions?.navigateToChatbot("chatbot_pip_clicked") }
        dataBinding?.quantityPicker?.setDialogEnable(false)
        return dataBinding?.root
    }

    /**
     * Decides the change-store link, starts the page loads unless the view is being recreated,
     * wires the picker and click listeners, optionally builds the countdown banner and finally
     * registers the LiveData observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A cached store list decides the link immediately; only a null cache triggers getStores,
        // whose callback applies the same more-than-one rule. An empty cached list neither shows
        // the link nor fetches again.
        if (StoreManager.getInstance().getCachedStores() != null) {
            if (StoreManager.getInstance().getCachedStores()!!.size > 1) {
                dataBinding?.tvChangeStore?.visibility = View.VISIBLE
            }
        } else if (StoreManager.getInstance().getCachedStores() == null) {
            StoreManager.getInstance().getStores(mStoresCallback)
        }
        // The requests are fired before initObservers runs at the end of this method; LiveData
        // hands its latest value to an observer when it becomes active, so results already posted
        // are still delivered. All requests use the favourite store's number and, except the
        // for-you request, the product number from the arguments.
        if (!iscomeFromAnotherScreen) {
            loadPip(productId!!, productType!!, AppConfigManager.getInstance().getFavStore().storeNo)
            val manager = GaldalioCallManager()
            manager.passDataToGaldalio(productId!!)
            getSimilarRecommendation(AppConfigManager.getInstance().getFavStore().storeNo, productId!!, getUserId())
            getForYouRecommendation()
            getOtherRecommendations(AppConfigManager.getInstance().getFavStore().storeNo, productId!!, getUserId())
        } else {
            // On a recreated view the fragment-scoped view model still holds the loaded data, so
            // only the toolbar title is restored from mRetailItemCommunication.
            iscomeFromAnotherScreen = false
            dataBinding?.toolbar?.tvTitle?.text = mRetailItemCommunication?.getProductName()
        }

        viewModel.clearRecentViewed.observe(
            viewLifecycleOwner,
            EventObserver {
                showDialogForClearRecentViewed()
            })

        // Picker changes relabel the bag button and limit the plus button. The limit uses the
        // quantity already in the bag for this item number when present, otherwise the picked
        // amount: a bag holding 99 disables plus at once, an item absent from the bag disables it
        // when the picker reaches 99, and a bag holding 5 keeps it enabled at any picker value.
        dataBinding?.quantityPicker?.quantity = mQuantity
        dataBinding?.quantityPicker?.setOnQuantityChangeListener { value ->
            mQuantity = value
            // For example, picking 3 formats add_items_to_shopping_bag with 3, while going back to
            // 1 restores the plain add_to_shopping_bag text.
            if (mQuantity > 1) {
                dataBinding?.btAddToCart?.text = getString(R.string.add_items_to_shopping_bag, mQuantity)
            } else {
                dataBinding?.btAddToCart?.text = getString(R.string.add_to_shopping_bag)
            }
            val itemCountFromCartList =
                mShoppingCartManager?.getProductList()?.firstOrNull { item -> item.itemNo == mRetailItemCommunication?.itemNo }?.quantity
            dataBinding?.itemQuantity = mQuantity
            val itemCount = itemCountFromCartList ?: mQuantity
            if (itemCount >= 99) {
                dataBinding?.quantityPicker?.setPlusButtonEnabled(false)
            } else {
                dataBinding?.quantityPicker?.setPlusButtonEnabled(true)
            }
        }
        // The 360 entry reuses the same handler the binding calls, so both routes need the model
        // file and a loaded product.
        dataBinding?.ll360?.setOnClickListener {
            on3DModelClicked()
        }
        // The call layout opens the expert screen through navigateToBabuser with a fixed label
        // naming this page as the source.
        dataBinding?.ikeaCallLayout?.setOnClickListener {
            mWelcomeScreenActions?.navigateToBabuser("talktoexpert_clicked_from_pip")
        }

        // Every tap sends the notify-me event with false first; the second send with true and the
        // view-model flag follow only when notifications may be posted. From API 33 (TIRAMISU)
        // POST_NOTIFICATIONS is a runtime permission, so a missing grant opens the settings
        // prompt, while older versions need no check.
        dataBinding?.notifyLayout?.setOnClickListener {
            sendNotifyMeEvent(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        android.Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    sendNotifyMeEvent(true)
                    viewModel.setNotifyButtonClicked(true)
                } else {
                    showNotificationPermissionDialog()
                }
            } else {
                sendNotifyMeEvent(true)
                viewModel.setNotifyButtonClicked(true)
            }
        }
        // The banner only exists when the remote flag is on; catching Throwable rather than
        // Exception means errors raised while building the WebView also just hide the banner
        // container.
        if (AppRemoteConfig.getInstance().getANDROID_ISCOUNTDOWNTIMERENABLE()) {
            try {
                initWebView()
            } catch (e: Throwable) {
                dataBinding?.includeCountdownTimer?.visibility = View.GONE
            }
        }
        initObservers()
    }

    /**
     * Reads every field from mRetailItemCommunication with !!, so it may only run after the
     * details load succeeded; the boolean is forwarded unchanged to
     * ProductViewAnalytics.notifyMeEvents together with the favourite store id and currency
     * symbol.
     */
    fun sendNotifyMeEvent(isForAnalytics: Boolean) {
        ProductViewAnalytics.notifyMeEvents(
            mRetailItemCommunication!!.getProductName(),
            mRetailItemCommunication!!.getDesignerNameComm(), AppConfigManager.getCurrencySymbol(),
            mRetailItemCommunication!!.getQuantity(),
            mRetailItemCommunication!!.getPrice(), mRetailItemCommunication!!.getItemType(),
            mRetailItemCommunication!!.getProductTypeName(), mRetailItemCommunication!!.getItemNo(),
            AppConfigManager.getInstance().getFavStoreId().toString(),
            mRetailItemCommunication!!.getItemDescription(), mRetailItemCommunication!!.isOnlineSellable(),
            isForAnalytics
        )
    }

    /**
     * The positive button sets waitingForUserToGivePermission before opening this app's details
     * page in system settings, addressed by a package URI of the app's own package name; onResume
     * then rechecks the grant. The negative button only dismisses.
     */
    private fun showNotificationPermissionDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.notify_me_notification_permission)
            .setPositiveButton(R.string.action_settings) { dialog, which ->
                waitingForUserToGivePermission = true
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().getPackageName(), null)
                    )
                )
            }.setNegativeButton(R.string.autologin_not_now) { dialog, which -> dialog.dismiss() }
            .show()
    }

    /**
     * Builds the countdown banner inside includeCountdownTimer: a WebView and a transparent
     * LinearLayout of the same size are stacked in the frame, and because the layout is added
     * second it sits on top and receives the taps. Both start 1 pixel tall and are resized when
     * the page finishes loading.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        dataBinding?.includeCountdownTimer?.apply {
            // Clearing first means calling this again replaces the banner instead of stacking a
            // second WebView and overlay in the container.
            removeAllViews()
            setPadding(0, 0, 0, 0)
            // The container is set to wrap content so it grows with its children once
            // onPageFinished sets their real height.
            layoutParams = layoutParams.apply { this.height = ViewGroup.LayoutParams.WRAP_CONTENT }
            requestLayout()

            // JavaScript and DOM storage are enabled for the remote page; zoom controls,
            // scrollbars and overscroll are turned off and the background is transparent so the
            // page blends into the layout.
            val webView = WebView(requireActivity()).apply {
                id = R.id.countdown_timer_webview
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    builtInZoomControls = false
                    displayZoomControls = false
                }
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                overScrollMode = View.OVER_SCROLL_NEVER
                setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }

            // Transparent overlay with the id layout_countdown_timer that takes the banner's
            // clicks; it has no content of its own and is sized in step with the WebView.
            val layoutManger = LinearLayout(requireContext()).apply {
                id = R.id.layout_countdown_timer
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(android.graphics.Color.TRANSPARENT)
                setPadding(0, 0, 0, 0)
            }

            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    view?.let {
                        // getContentHeight is in CSS pixels, so it is multiplied by the display
                        // density to get device pixels: 120 at density 2.75 gives 330 px for both
                        // views. A zero content height leaves both at 1 pixel.
                        if (it.getContentHeight() != 0) {
                            val height = it.getContentHeight()
                            val density = it.resources.displayMetrics.density
                            it.layoutParams = (it.layoutParams as FrameLayout.LayoutParams).apply {
                                this.height = (height * density).toInt()
                            }
                            layoutManger.layoutParams = (layoutManger.layoutParams as FrameLayout.LayoutParams).apply {
                                this.height = (height * density).toInt()
                            }
                        }
                    }
                }
            }
            addView(webView)
            addView(layoutManger)
            // The remote action string picks one of three routes in order: a custom scheme
            // wrapping an https URL has that scheme prefix removed and opens through
            // UiUtil.redirectWebUrl; any other string containing https: opens in the in-app web
            // view; a string containing gena is split on = and its second part used as both search
            // label and query, so x?gena=sofa yields sofa. Testing the custom scheme first keeps
            // it from matching the plain https case, and any other action does nothing.
            if (!isFromCountDownTimer) {
                layoutManger.setOnClickListener {
                    val action: String = AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERACTION()
                    if (action.contains("afgikea://https:")) {
                        val url = action.replace("afgikea://".toRegex(), "")
                        UiUtil.redirectWebUrl(this@ProductInformationPageFragment.context, url)
                    } else if (action.contains("https:")) {
                        mWelcomeScreenActions?.navigateToCommonWebView(action, "")
                    } else if (action.contains("gena")) {
                        val tempQuery = action.split("=").toTypedArray()
                        mWelcomeScreenActions!!.navigateToPLPViaSearchLabel(
                            tempQuery[1],
                            tempQuery[1],
                            "",
                            true,
                            true, "", ""
                        )
                    }
                }
            }
            // The URL is loaded only after the client is attached, so onPageFinished fires for
            // this load and can size the views.
            webView.loadUrl(AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERURL())
        }
    }

    /**
     * Registers one observer per view-model LiveData; each maps LOADING, SUCCESS and ERROR to the
     * showProductDetails, showErrorView and section flags, progress-bar calls and binding methods
     * below. All are bound to viewLifecycleOwner.
     */
    private fun initObservers() {
        viewModel.getProductDetailsAndStockStatusLiveData().observe(
            viewLifecycleOwner,
            EventObserver { resource ->
                when (resource.status) {
                    // While loading, the details are hidden and the progress bar shown through the
                    // host cast to BaseLocaleActivity; the host must be that type or the cast
                    // throws.
                    APIStatus.LOADING -> {
                        viewModel.showProductDetails.set(false)
                        (activity as BaseLocaleActivity).showProgressBar()
                        viewModel.showErrorView.set(false)
                    }
                    APIStatus.SUCCESS -> {
                        viewModel.showProductDetails.set(true)
                        (activity as BaseLocaleActivity).hideProgressBar()
                        viewModel.showErrorView.set(false)

                        // A successful response with data becomes the page's current product: the
                        // picker is shown, the product is moved to the front of recently viewed,
                        // the title set and the view model given the item before the optional 3D,
                        // analytics, call-manager and rating steps.
                        resource.data?.let {
                            mRetailItemCommunication = resource.data
                            dataBinding?.quantityPicker?.setVisibility(View.VISIBLE)
                            dataBinding?.itemQuantity = mQuantity
                            addToRecentlyViewed(mRetailItemCommunication)
                            dataBinding?.toolbar?.tvTitle?.text = mRetailItemCommunication!!.getProductName()
                            viewModel.setRetailItemCommunication(mRetailItemCommunication)
                            val appRemoteConfig = AppRemoteConfig.getInstance()
                            // With the 3D flag on, modelUrl is cleared and the progress bar shown
                            // again before the downloadable link is requested by item number; the
                            // GLB observer hides it once that request ends.
                            val is3DEnabled = appRemoteConfig?.is3DViewEnabled()
                            if (is3DEnabled == true) {
                                mRetailItemCommunication?.let {
                                    it.itemNo?.let { glb ->
                                        (activity as BaseLocaleActivity).showProgressBar()
                                        modelUrl = null
                                        viewModel.getDownloadableLink(glb)
                                    }
                                }
                            }
                            if (!isViewItemLogged) {
                                ProductViewAnalytics.trackViewItem(
                                    mRetailItemCommunication!!.getProductName(),
                                    mRetailItemCommunication!!.getDesignerNameComm(), AppConfigManager.getCurrencySymbol(),
                                    mRetailItemCommunication!!.getQuantity(),
                                    mRetailItemCommunication!!.getPrice(), mRetailItemCommunication!!.getItemType(),
                                    mRetailItemCommunication!!.getProductTypeName(), mRetailItemCommunication!!.getItemNo(),
                                    AppConfigManager.getInstance().getFavStoreId().toString(),
                                    mRetailItemCommunication!!.getItemDescription(), mRetailItemCommunication!!.isOnlineSellable()
                                )
                                isViewItemLogged = true
                            }
                            // Every successful load reports the item number and name through
                            // viewedProduct, while passDataToGaldalio in onViewCreated runs only
                            // for a fresh view.
                            val manager = GaldalioCallManager()
                            manager.viewedProduct(mRetailItemCommunication!!.itemNo, mRetailItemCommunication!!.productName)
                            // The rating section flag showReviewLayout is only switched on, when
                            // the primary rating's value is a non-empty string; each getter in the
                            // chain is checked for null before the next is called.
                            if (mRetailItemCommunication!!.getmReviewStatistics() != null && mRetailItemCommunication!!.getmReviewStatistics().getmPrimaryRating() != null) {
                                val value =
                                    mRetailItemCommunication!!.getmReviewStatistics().getmPrimaryRating().getmRatingValue()
                                if (value != null && value.isNotEmpty()) {
                                    viewModel.showReviewLayout.set(true)
                                }
                            }
                        } ?: run {
                            // SUCCESS with no data is shown the same way as ERROR: details hidden,
                            // progress hidden, error view shown.
                            viewModel.showProductDetails.set(false)
                            (activity as BaseLocaleActivity).hideProgressBar()
                            viewModel.showErrorView.set(true)
                        }
                        // Rebinding everything once after either success branch makes the layout
                        // pick up the new field values and flags at the same time.
                        dataBinding?.invalidateAll()
                    }
                    APIStatus.ERROR -> {
                        viewModel.showProductDetails.set(false)
                        (activity as BaseLocaleActivity).hideProgressBar()
                        viewModel.showErrorView.set(true)
                    }
                }
            }
        )


        // Similar and for-you results both go through showMultipleSliderData, told apart only by
        // the type string; an error only rebinds the layout and leaves any earlier slider in
        // place.
        viewModel.getSimilarProductsRecommendationLiveData().observe(viewLifecycleOwner,
            EventObserver { resource ->
                when (resource.status) {
                    APIStatus.LOADING -> {

                    }
                    APIStatus.SUCCESS -> {
                        showMultipleSliderData(resource.data, "similar")
                    }
                    APIStatus.ERROR -> {
                        dataBinding?.invalidateAll()
                    }
                }
            })

        // Every state of the store-update stock request hides the progress bar and keeps the error
        // view hidden, so a failure here never replaces the page; only a success with data hands
        // new stock to the view model.
        viewModel.getStockAvailabilityAfterStoreUpdateLiveData().observe(viewLifecycleOwner,
            EventObserver { resource ->
                when (resource.status) {
                    APIStatus.LOADING -> {
                        (activity as BaseLocaleActivity).hideProgressBar()
                        viewModel.showErrorView.set(false)
                    }
                    APIStatus.SUCCESS -> {
                        (activity as BaseLocaleActivity).hideProgressBar()
                        viewModel.showErrorView.set(false)
                        resource.data?.let {
                            viewModel.setUpdatedStock(it)
                        }
                    }
                    APIStatus.ERROR -> {
                        (activity as BaseLocaleActivity).hideProgressBar()
                        viewModel.showErrorView.set(false)
                    }
                }
            })


        // On success the data is dereferenced with !!, so this path expects the view model to post
        // data with every SUCCESS.
        viewModel.getOtherRecommendationsLiveData().observe(viewLifecycleOwner,
            EventObserver { response ->
                when (response.status) {
                    APIStatus.LOADING -> {

                    }
                    APIStatus.SUCCESS -> {
                        bindOthersMultipleSliders(response.data!!)
                    }
                    APIStatus.ERROR -> {
                        dataBinding?.invalidateAll()
                    }
                }
            })

        // A complete-with result shows its section and rebuilds that row; the request is only made
        // after a successful main add to bag in addToCart.
        viewModel.getCompleteWithProductsLiveData().observe(viewLifecycleOwner,
            EventObserver { response ->
                when (response.status) {
                    APIStatus.LOADING -> {

                    }
                    APIStatus.SUCCESS -> {
                        viewModel.showCompleteWith.set(true)
                        bindCompleteWithProducts(response.data)
                    }
                    APIStatus.ERROR -> {
                        dataBinding?.invalidateAll()
                    }
                }
            })

        viewModel.getForyouProductsRecommendationLiveData().observe(viewLifecycleOwner,
            EventObserver { resource ->
                when (resource.status) {
                    APIStatus.LOADING -> {

                    }
                    APIStatus.SUCCESS -> {
                        showMultipleSliderData(resource.data, "forYou")
                    }
                    APIStatus.ERROR -> {
                        dataBinding?.invalidateAll()
                    }
                }
            })

        // The 3D link result decides the model download: a non-null, non-empty pqp1Glb becomes
        // modelUrl and starts loadModelFile in the view's lifecycle scope, so that coroutine is
        // cancelled when the view is destroyed. An empty or missing link changes nothing, while
        // ERROR hides the 360 entry.
        viewModel.getGlbLiveData().observe(
            viewLifecycleOwner,
            EventObserver { response ->

                when (response.status) {
                    APIStatus.LOADING -> {
                        (activity as BaseLocaleActivity).showProgressBar()
                    }
                    APIStatus.SUCCESS -> {
                        (activity as BaseLocaleActivity).hideProgressBar()
                        response.data?.let { modelResponse ->
                            if (modelResponse.pqp1Glb != null && modelResponse.pqp1Glb != "") {
                                modelUrl = modelResponse.pqp1Glb
                                if(!modelUrl.isNullOrEmpty()){
                                    viewLifecycleOwner.lifecycleScope.launch { loadModelFile() }
                                }else{
                                    dataBinding?.ll360?.visibility = View.GONE
                                }

                            }
                        }
                    }
                    APIStatus.ERROR -> {
                        (activity as BaseLocaleActivity).hideProgressBar()
                        dataBinding?.ll360?.visibility = View.GONE
                    }
                }
            })
        // Each emission of the product re-evaluates the 360 button from file alone: visible when a
        // file is held at that moment, hidden otherwise.
        viewModel.retailItemCommunication.observe(viewLifecycleOwner) { retailItemComm ->
            if (file!=null) {
                dataBinding?.ll360?.visibility = View.VISIBLE

            } else {
                dataBinding?.ll360?.visibility = View.GONE

            }


        }


    }

    /**
     * Sends an HTTP HEAD request and formats the Content-Length header as megabytes with two
     * decimals: 5242880 bytes gives 5.00 MB and 1572864 gives 1.50 MB. A missing or zero length,
     * reported as -1 or 0, gives Unknown size, and any exception gives Error fetching size.
     * String.format uses the default locale, so the decimal separator can be a comma.
     */
    fun getFileSizeInMBString(url: String): String {
        return try {
            val glbUrl = URL(url)
            val connection = glbUrl.openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD" // Only get headers, not full content
            connection.connect()
            val contentLength = connection.contentLengthLong
            connection.disconnect()

            if (contentLength > 0) {
                val sizeInMB = contentLength / (1024.0 * 1024.0)
                String.format("%.2f MB", sizeInMB)
            } else {
                "Unknown size"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "Error fetching size"
        }
    }

    /**
     * Shows the progress bar itself before asking the view model for details and stock; the
     * details observer hides it again on every outcome.
     */
    private fun loadPip(itemNo: String, itemType: String, storeNo: String) {
        (activity as BaseLocaleActivity).showProgressBar()
        viewModel.requestProductDetailsAndStockStatus(itemNo, itemType, storeNo)
    }

    private fun getSimilarRecommendation(storeId: String, itemNumber: String, userId: String?) {
        viewModel.requestSimilarProductsRecommendation(storeId, itemNumber, userId)
    }

    private fun getOtherRecommendations(storeId: String, itemNumber: String, userId: String?) {
        viewModel.requestOtherRecommendations(storeId, itemNumber, userId)
    }

    /**
     * Uses the id from getUserId with !!, so it expects either a user id or a guest session id to
     * exist.
     */
    private fun getForYouRecommendation() {
        viewModel.requestForyouProductsRecommendation(getUserId()!!)
    }

    /**
     * Keeps the recently viewed list most-recent-first without duplicates, using
     * RetailItemCommunication equality for indexOf. From [A, B, C], viewing B removes it at index
     * 1 and reinserts it in front, giving [B, A, C]; viewing a new D gives [D, A, B, C]; with no
     * stored list the result is just [D]. The stored list is modified in place before being saved,
     * the final list is also sent to the view model as a user property, and no maximum length is
     * applied here.
     */
    private fun addToRecentlyViewed(mRetailItemCommunication: RetailItemCommunication?) {
        var recentlyViewedArrayList = arrayListOf<RetailItemCommunication>()
        if (IkeaAppManager.getRecentViewed() == null) {
            recentlyViewedArrayList.add(mRetailItemCommunication!!)
            IkeaAppManager.saveRecentViewed(recentlyViewedArrayList)
        } else {
            val listRetaiItemCommItem =
                IkeaAppManager.getRecentViewed()!!.indexOf(mRetailItemCommunication!!)
            if (listRetaiItemCommItem < 0) {
                recentlyViewedArrayList = IkeaAppManager.getRecentViewed() as ArrayList<RetailItemCommunication>
                recentlyViewedArrayList.add(0, mRetailItemCommunication!!)
                IkeaAppManager.saveRecentViewed(recentlyViewedArrayList)
            } else {
                recentlyViewedArrayList = IkeaAppManager.getRecentViewed() as ArrayList<RetailItemCommunication>
                recentlyViewedArrayList.removeAt(listRetaiItemCommItem)
                recentlyViewedArrayList.add(0, mRetailItemCommunication!!)
                IkeaAppManager.saveRecentViewed(recentlyViewedArrayList)
            }
        }

        viewModel.sendRecentlyViewedToCTUserProperty(recentlyViewedArrayList)
    }

    /**
     * Reloads the countdown URL into the WebView that initWebView created, found by its id inside
     * the banner container; UiUtil.loadWebview receives null when the banner was never built.
     */
    private fun loadCountDownTimer() {
        val timeWebView: WebView? =
            dataBinding?.includeCountdownTimer?.findViewById(R.id.countdown_timer_webview)
        UiUtil.loadWebview(timeWebView, AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERURL())
    }

    /**
     * The type match ignores case, so similar and SIMILAR both fill the similar slider; any other
     * type fills the for-you slider.
     */
    private fun showMultipleSliderData(data: RecommendationModelResponse?, type: String) {
        dataBinding?.invalidateAll()
        if (type.equals("similar", true)) {
            bindSimilarSliders(data)
        } else {
            bindForYouSliders(data)
        }
    }


    /**
     * Rebuilds the similar slider from scratch: the container is emptied first so repeated results
     * replace rather than append, and nothing is inflated when the fragment is no longer added or
     * the list is empty, leaving the container empty. The response's data is required non-null.
     */
    private fun bindSimilarSliders(data: RecommendationModelResponse?) {
        dataBinding?.similarSlider?.removeAllViews()
        val filteredData = getFilteredARProducts(data!!.retailItemCommunications)
        if (isAdded) {
            if (filteredData != null && !filteredData.isEmpty()) {
                val inflater =
                    requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val binding = ListRowRecommendationsLabelBinding.inflate(inflater)
                // The row's listener sends taps to product detail and routes bag and list adds
                // back through this fragment with the row binding, so those paths can notify this
                // row's adapter after changing an item's flags.
                val adapter = RecommendationAdapter(
                    filteredData,
                    object : RecommendationAdapter.RecommendationClickListener {
                        override fun recommendationItemClick(
                            productItem: RetailItemCommunication,
                        ) {
                            mWelcomeScreenActions!!.showProductDetail(productItem)
                        }

                        override fun addToShoppingCart(
                            position: Int,
                            retailitemcommunication: RetailItemCommunication,
                        ) {
                            checkBeforeAddingProduct(binding, position, retailitemcommunication)
                        }

                        override fun addToShoppingList(
                            retailitemcommunication: RetailItemCommunication,
                            position: Int,
                        ) {
                            addToWishlistFromSlider(binding, retailitemcommunication, position)
                        }
                    }
                )
                binding.tvLabel.setText(R.string.more_like_this)
                val recommendationList = binding.rvRecommendation
                // A new DefaultItemAnimator and fixed size are set on each rebuilt row before the
                // inflated row is added to the slider container.
                recommendationList.setItemAnimator(DefaultItemAnimator())
                recommendationList.setHasFixedSize(true)
                recommendationList.adapter = adapter
                dataBinding?.similarSlider?.addView(binding.root)
            }
        }
    }

    /**
     * Same construction as bindSimilarSliders for the for-you container, differing only in its
     * label text.
     */
    private fun bindForYouSliders(data: RecommendationModelResponse?) {
        dataBinding?.foryouSlider?.removeAllViews()
        val filteredData = getFilteredARProducts(data!!.retailItemCommunications)
        if (isAdded) {
            if (filteredData != null && !filteredData.isEmpty()) {
                val inflater =
                    requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val binding = ListRowRecommendationsLabelBinding.inflate(inflater)
                val adapter = RecommendationAdapter(
                    filteredData,
                    object : RecommendationAdapter.RecommendationClickListener {
                        override fun recommendationItemClick(
                            productItem: RetailItemCommunication,
                        ) {
                            mWelcomeScreenActions!!.showProductDetail(productItem)
                        }

                        override fun addToShoppingCart(
                            position: Int,
                            retailitemcommunication: RetailItemCommunication,
                        ) {
                            checkBeforeAddingProduct(binding, position, retailitemcommunication)
                        }

                        override fun addToShoppingList(
                            retailitemcommunication: RetailItemCommunication,
                            position: Int,
                        ) {
                            addToWishlistFromSlider(binding, retailitemcommunication, position)
                        }
                    }
                )
                binding.tvLabel.setText(R.string.you_may_also_like)
                val recommendationList = binding.rvRecommendation
                recommendationList.setItemAnimator(DefaultItemAnimator())
                recommendationList.setHasFixedSize(true)
                recommendationList.adapter = adapter
                dataBinding?.foryouSlider?.addView(binding.root)
            }
        }
    }


    /**
     * Builds the complete-with row with CompleteWithAdapter, which offers only detail and bag
     * actions; its label is hidden and, once the row is added, the main scroll view is scrolled to
     * bring the section into view.
     */
    private fun bindCompleteWithProducts(data: RecommendationModelResponse?) {
        dataBinding?.completeWithProducts?.removeAllViews()
        val filteredData = getFilteredARProducts(data!!.retailItemCommunications)
        if (isAdded) {
            if (filteredData != null && filteredData.isNotEmpty()) {
                val inflater =
                    requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val binding = ListRowRecommendationsLabelBinding.inflate(inflater)
                val adapter = CompleteWithAdapter(
                    filteredData,
                    object : CompleteWithAdapter.CompleteWithItemListener {
                        override fun completeItemClick(retailitemcommunication: RetailItemCommunication) {
                            mWelcomeScreenActions!!.showProductDetail(retailitemcommunication)
                        }

                        override fun addToShoppingCart(
                            position: Int,
                            retailitemcommunication: RetailItemCommunication,
                        ) {
                            addProductFromCompleteWith(binding, position, retailitemcommunication)
                        }

                    },
                )
                binding.tvLabel.visibility = View.GONE
                val recommendationList = binding.rvRecommendation
                recommendationList.setItemAnimator(DefaultItemAnimator())
                recommendationList.setHasFixedSize(true)
                recommendationList.adapter = adapter
                dataBinding?.completeWithProducts?.addView(binding.root)
                UiUtil.scrollToView(dataBinding?.svMainLayout, dataBinding?.completeWithProducts)
            }
        }
    }

    /**
     * Rebuilds one row per other-recommendation entry in response order, each with its own
     * inflated label binding carrying the entry; entries whose item list is null or empty are
     * skipped. The inflater comes from the stored context field, not requireActivity.
     */
    private fun bindOthersMultipleSliders(data: OtherRecommendationsModelResponse) {
        dataBinding?.othersRecommendationSliders?.removeAllViews()
        val sliders: List<OtherRecommendationsData> = data.otherRecommendationsData

        sliders.forEachIndexed { index, otherRecommendationsData ->

            // Add null check for retailItemCommunications
            if (otherRecommendationsData.retailItemCommunications.isNullOrEmpty()) return@forEachIndexed
            val filteredData = getFilteredARProducts(otherRecommendationsData!!.retailItemCommunications)
            if (isAdded) {
                if (filteredData != null && !filteredData.isEmpty()) {
                    val inflater =
                        this.activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val labelBinding = ListRowOtherRecommendationsLabelBinding.inflate(inflater)
                    labelBinding.otherRecommendationData = otherRecommendationsData
                    val adapter = RecommendationAdapter(
                        filteredData,
                        object : RecommendationAdapter.RecommendationClickListener {
                            override fun recommendationItemClick(
                                productItem: RetailItemCommunication,
                            ) {
                                mWelcomeScreenActions!!.showProductDetail(productItem)
                            }

                            override fun addToShoppingCart(
                                position: Int,
                                retailitemcommunication: RetailItemCommunication,
                            ) {
                                // Adds from these rows go to the other-recommendation variants,
                                // which take this row's label binding so the matching adapter is
                                // notified.
                                addProductFromOtherRecommendations(
                                    labelBinding,
                                    position,
                                    retailitemcommunication
                                )
                            }

                            override fun addToShoppingList(
                                retailitemcommunication: RetailItemCommunication,
                                position: Int,
                            ) {
                                addToWishlistFromOtherRecommendations(
                                    labelBinding,
                                    retailitemcommunication,
                                    position
                                )
                            }
                        }
                    )
                    val recommendationList = labelBinding.rvRecommendation
                    recommendationList.setItemAnimator(DefaultItemAnimator())
                    recommendationList.setHasFixedSize(true)
                    recommendationList.adapter = adapter
                    dataBinding?.othersRecommendationSliders?.addView(labelBinding.root)
                }
            }
        }
    }

    /**
     * Completes a pending permission round trip: when the user granted POST_NOTIFICATIONS in
     * settings, the notify-me event and view-model flag are sent just as if the button had
     * succeeded, and a refusal sends nothing. The recently viewed adapter is rebuilt on every
     * resume from the stored list, so items added on other screens appear.
     */
    override fun onResume() {
        super.onResume()
        if (waitingForUserToGivePermission) {
            waitingForUserToGivePermission = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        android.Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    sendNotifyMeEvent(true)
                    viewModel.setNotifyButtonClicked(true)
                }
            }
        }
        if (IkeaAppManager.getRecentViewed() != null) {
            adapterRecentlyViewed = RecentlyViewedAdapter(IkeaAppManager.getRecentViewed(), this)
            val recentlyViewedList = dataBinding?.rvRecentlyViewed
            recentlyViewedList?.setItemAnimator(DefaultItemAnimator())
            recentlyViewedList?.setHasFixedSize(true)
            recentlyViewedList?.adapter = adapterRecentlyViewed
        }
        // Re-enables the store callback disabled in onPause and resets the recreation flag for the
        // next visible period.
        mStoresCallback.markValid()
        iscomeFromAnotherScreen = false
    }

    /**
     * Removes the LiveData observers, then takes the countdown WebView out of its container before
     * calling destroy on it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers()
        dataBinding?.includeCountdownTimer?.findViewById<WebView>(R.id.countdown_timer_webview)?.let {
            dataBinding?.includeCountdownTimer?.removeView(it)
            it.destroy()
        }

    }

    /**
     * Drops every reference held by the fragment, clearing the binding variables before the
     * binding itself; onDetach calls it, and after it the !!-based handlers can no longer run.
     */
    override fun releaseInstances() {
        super.releaseInstances()
        modelUrl=null
        file=null

        dataBinding?.viewModel = null
        dataBinding?.clickListener = null
        dataBinding?.fragmentTransitionListener = null
        dataBinding = null
        mRetailItemCommunication = null
        productId = null
        productType = null
        user = null
        adapterRecentlyViewed = null
        shoppingListRepository = null
        mShoppingCartManager = null
    }

    /**
     * Detaches six of the observers by owner; the ones not listed are bound to viewLifecycleOwner
     * as well and are removed by LiveData when that owner reaches DESTROYED.
     */
    private fun removeObservers() {
        viewModel.getProductDetailsAndStockStatusLiveData().removeObservers(viewLifecycleOwner)
        viewModel.getSimilarProductsRecommendationLiveData().removeObservers(viewLifecycleOwner)
        viewModel.getOtherRecommendationsLiveData().removeObservers(viewLifecycleOwner)
        viewModel.getForyouProductsRecommendationLiveData().removeObservers(viewLifecycleOwner)
        viewModel.getGlbLiveData().removeObservers(viewLifecycleOwner)
        viewModel.retailItemCommunication.removeObservers(viewLifecycleOwner)
    }

    /**
     * Releases everything and drops the host references set in onAttach.
     */
    override fun onDetach() {
        super.onDetach()
        releaseInstances()
        activity = null
        mWelcomeScreenActions = null
        dataBinding = null
    }

    /**
     * Loads details and stock for the chosen colour's item number and type in the favourite store.
     * The three recommendation requests use productId from the arguments, and addToRecentlyViewed
     * runs with whatever mRetailItemCommunication holds at call time, since loadPip only starts an
     * asynchronous request.
     */
    override fun onProductColourOptionImageClick(itemRef: ItemRef) {
        loadPip(
            itemRef.itemNo,
            itemRef.itemType,
            AppConfigManager.getInstance().favStore.storeNo
        )
        getSimilarRecommendation(
            AppConfigManager.getInstance().getFavStore().storeNo,
            productId!!,
            getUserId()
        )
        getForYouRecommendation()
        getOtherRecommendations(
            AppConfigManager.getInstance().getFavStore().storeNo,
            productId!!,
            getUserId()
        )
        addToRecentlyViewed(mRetailItemCommunication)
    }

    /**
     * The first tap while the quantity picker is hidden only reveals it and returns. Otherwise,
     * after cancelling any earlier bounce, a 600 ms ball bounce of 0 to 20 to 0 pixels on
     * translationY is started and repeats forever, the view model is told to show the ball, and
     * addToCart sends the item; clearAnimation in addToCart stops the bounce when the add ends.
     */
    override fun onAddToShoppingBagClick(retailItemCommunication: RetailItemCommunication?) {
        if (dataBinding?.quantityPicker?.visibility == View.GONE) {
            dataBinding?.quantityPicker?.visibility = View.VISIBLE
            return
        }
        viewModel.updateMustBuyProductsVisibility(true)
        if (dataBinding!!.ivBall != null) {
            val translateAnimation: ObjectAnimator =
                ObjectAnimator.ofFloat(dataBinding!!.ivBall, "translationY", 0f, 20f, 0f)
            translateAnimation.duration = 600
            translateAnimation.repeatCount = ObjectAnimator.INFINITE
            translateAnimation.repeatMode = ObjectAnimator.RESTART
            translateAnimation.interpolator = AccelerateDecelerateInterpolator()
            ballAnimator?.cancel()
            ballAnimator = translateAnimation
            translateAnimation.start()
        }
        viewModel.shouldShowBouncingBallAnimation(true)
        addToCart(retailItemCommunication)
    }

    override fun onAddToShoppingBagAnimationEnd(retailItemCommunication: RetailItemCommunication?) {
    }

    /**
     * Flips the stock detail flag and rotates the arrow to match the new state.
     */
    override fun onStockDetailViewClick() {
        viewModel.setShowStockDetailView(!viewModel.showStockDetailView.get())
        dataBinding?.ivProductStockStatusArrow?.let {
            Apputils.rotate(
                requireContext(),
                viewModel.showStockDetailView.get(),
                it
            )
        }
    }

    /**
     * Opens the store picker in STORE state with the favourite store's number; no result is
     * awaited here.
     */
    override fun onStoreDetailsClick(retailItemCommunication: RetailItemCommunication?) {
        startActivity(
            ApiHelper.StorePickerActivityApi.getStorePickerActivityIntent(
                requireActivity(),
                ApiHelper.StorePickerActivityApi.PickerState.STORE,
                false,
                AppConfigManager.getInstance().favStore.storeNo
            )
        )
    }

    /**
     * Opens the system Wi-Fi picker from the error view's network button.
     */
    override fun onNetworkSettingButtonClick() {
        val intent = Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
        startActivity(intent)
    }

    /**
     * These ProductDetailClickListener callbacks have empty bodies in this fragment.
     */
    override fun onDesignerThoughtClick() {
    }

    override fun onProductDetailClick() {
    }

    override fun onProductEnviornmentMaterial() {
    }

    override fun onProductAssemblyDocuments() {
    }

    override fun onFunctionSolutionClick() {
    }

    override fun onTechnicalInfoClick() {
    }

    override fun onEnergyResourceClick() {
    }

    override fun onGoodToKnowInfoClick() {
    }

    override fun onProductSizeClick() {
    }

    /**
     * Passes the current product to the options screen through RetailItemCommunicationDataHolder
     * rather than intent extras; the chosen option comes back through the same holder and is read
     * and cleared in onActivityResult under OTHER_OPTION_REQUEST_CODE. The cast of the stored
     * context to AppCompatActivity applies the slide-up transition.
     */
    override fun onProductOtherOptionsClick() {
        viewModel.updateMustBuyProductsVisibility(true)
        RetailItemCommunicationDataHolder.getInstance()
            .setLargeData(viewModel.retailItemCommunication.value)
        val intent = Intent(activity, OtherOptionsProductActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityForResult(intent, OTHER_OPTION_REQUEST_CODE)
        (activity as AppCompatActivity?)!!.overridePendingTransition(R.anim.slide_up_anim, R.anim.no_fade)
    }

    /**
     * Opens the store list with the given product in the holder; a RESULT_OK under
     * CHANGE_STORE_REQUEST_CODE makes onActivityResult refresh stock for the new favourite store.
     */
    override fun onStoreChangeClick(retailItemCommunication: RetailItemCommunication?) {
        val intent = Intent(activity, StoreListActivity::class.java)
        RetailItemCommunicationDataHolder.getInstance().setLargeData(retailItemCommunication)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityForResult(intent, CHANGE_STORE_REQUEST_CODE)
        (activity as AppCompatActivity?)!!.overridePendingTransition(R.anim.slide_up_anim, R.anim.no_fade)
    }

    override fun onWishlistClick(retailItemCommunication: RetailItemCommunication) {
        addToWishlist(retailItemCommunication)
    }

    /**
     * Builds the share link from the configured template by replacing [productID] with the item
     * number, prefixed with s for SPR items matched regardless of case: template p/[productID]
     * with SPR item 123 gives p/s123. No share config shares nothing, and an empty template link
     * shares an empty URL.
     */
    override fun onShareClick() {
        mRetailItemCommunication?.let {
            var url = ""
            val share: Share? = AppConfigManager.getInstance().share
            if (null != share) {
                url = if (TextUtils.isEmpty(share.link)) {
                    ""
                } else {
                    val product = share.link
                    if (it.itemType.equals("SPR", true)) {
                        product.replace("[productID]", "s" + it.itemNo)
                    } else {
                        product.replace("[productID]", "" + it.itemNo)
                    }
                }
                context?.let { context1 ->
                    UiUtil.shareProduct(context1, url)
                }
            }
        }
    }

    /**
     * The toolbar back action delegates to the host activity's back handling.
     */
    override fun backPress() {
        getActivity()?.onBackPressed()
    }

    /**
     * Opens the detail web view activity for the EXPRESS page, with the product handed over
     * through the holder; the next handlers repeat this flow, each with its own DETAIL_PAGE value.
     */
    override fun onExpressClick() {
        val intent = Intent(activity, WebviewDetailActivity::class.java)
        RetailItemCommunicationDataHolder.getInstance()
            .setLargeData(viewModel.retailItemCommunication.value)
        intent.putExtra("DETAIL_PAGE", "EXPRESS")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        (activity as AppCompatActivity?)!!.overridePendingTransition(R.anim.slide_up_anim, R.anim.no_fade)
    }

    override fun onTabbyClick() {
        val intent = Intent(activity, WebviewDetailActivity::class.java)
        RetailItemCommunicationDataHolder.getInstance()
            .setLargeData(viewModel.retailItemCommunication.value)
        intent.putExtra("DETAIL_PAGE", "TABBY")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        (activity as AppCompatActivity?)!!.overridePendingTransition(R.anim.slide_up_anim, R.anim.no_fade)
    }

    override fun onTamaraClick() {
        val intent = Intent(activity, WebviewDetailActivity::class.java)
        RetailItemCommunicationDataHolder.getInstance()
            .setLargeData(viewModel.retailItemCommunication.value)
        intent.putExtra("DETAIL_PAGE", "TAMARA")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        (activity as AppCompatActivity?)!!.overridePendingTransition(R.anim.slide_up_anim, R.anim.no_fade)
    }

    override fun onVoiceableClick() {
        val intent = Intent(activity, WebviewDetailActivity::class.java)
        RetailItemCommunicationDataHolder.getInstance()
            .setLargeData(viewModel.retailItemCommunication.value)
        intent.putExtra("DETAIL_PAGE", "VOICEABLE")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        (activity as AppCompatActivity?)!!.overridePendingTransition(R.anim.slide_up_anim, R.anim.no_fade)
    }

    override fun onRatingClick() {
        val intent = Intent(activity, WebviewDetailActivity::class.java)
        RetailItemCommunicationDataHolder.getInstance()
            .setLargeData(viewModel.retailItemCommunication.value)
        intent.putExtra("DETAIL_PAGE", "REVIEWRATING")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        (activity as AppCompatActivity?)!!.overridePendingTransition(R.anim.slide_up_anim, R.anim.no_fade)
    }

    /**
     * Disables the store callback while paused and marks the view as possibly recreated before the
     * next onResume.
     */
    override fun onPause() {
        super.onPause()
        mStoresCallback.markInvalid()
        iscomeFromAnotherScreen = true
    }

    /**
     * Opens the enlarged gallery at the tapped position; a null product is logged and ignored. The
     * image list is filtered by Apputils.getFilteredImages, cast to ArrayList so it can go into
     * the intent as a Serializable extra, and the zoom is counted by UsageTracker.
     */
    override fun onProductImageClick(mPosition: Int) {
        if (mRetailItemCommunication == null) {
            Timber.e(IllegalStateException("Impossible selection made"))
            return
        }

        val intent = Intent(activity, EnlargeImagesActivity::class.java)

        val imgProductsList = Apputils.getFilteredImages(mRetailItemCommunication!!.retailItemImageList!!.retailItemImage)
        intent.putExtra(EnlargeImagesActivity.BUNDLE_KEY_RETAIL_MEDIA_ITEMS, imgProductsList as ArrayList<RetailItemImage>)
        intent.putExtra(EnlargeImagesActivity.BUNDLE_KEY_SELECTED_INDEX, mPosition)
        UsageTracker.i().zoomProductImage()
        startActivityForResult(intent, EnlargeImagesActivity.REQUEST_CODE)
    }

    /**
     * This and the more-info and care handlers delegate to the host with the loaded product and
     * rely on it being non-null.
     */
    override fun onProductSizingClick() {
        mWelcomeScreenActions!!.onProductSizingClickPIP(mRetailItemCommunication!!)
    }

    override fun onProductMoreInfoClick() {
        mWelcomeScreenActions!!.onProductMoreInfoClickPIP(mRetailItemCommunication!!)
    }

    /**
     * Requires both a loaded product with name and number and a non-null model file; the 360
     * button that calls it is only made visible while file is non-null.
     */
    override fun on3DModelClicked() {
        mWelcomeScreenActions!!.navigateTo3DModel(mRetailItemCommunication!!.productName!!, mRetailItemCommunication!!.itemNo!!, file?.absolutePath!!)
    }

    override fun onProductCareInfoClick() {
        mWelcomeScreenActions!!.onProductCareInfoClickPLP(mRetailItemCommunication!!)
    }

    /**
     * Uses the signed-in user's id when it is non-empty and falls back to the guest session id,
     * storing the user in the field on each call; the !! means a user object must exist.
     */
    private fun getUserId(): String? {
        user = UserService.getInstance().user
        return if (TextUtils.isEmpty(user!!.userId)) {
            UserService.getInstance().guestSessionId
        } else user!!.userId
    }

    /**
     * Asks before clearing recently viewed: the primary button clears the stored list, dismisses
     * and hides the whole section, while the secondary button and cancel do nothing.
     */
    private fun showDialogForClearRecentViewed() {
        val ikeaDialogFragment = IkeaDialogFragment.newInstance(
            getString(R.string.clear),
            getString(R.string.cancel),
            getString(R.string.clear_recent_viewed_msg),
            ""
        )
        ikeaDialogFragment.setIkeaClickListener(object : IkeaDialogFragment.IkeaClickListener {
            override fun onPrimaryBtnClick(activity: Activity?) {
                IkeaAppManager.clearRecentViewed()
                ikeaDialogFragment.dismiss()
                dataBinding?.recentlyViewedLayout?.visibility = View.GONE
            }

            override fun onSecondaryBtnClick(activity: Activity?) {}

            override fun onCancel() {}
        })
        ikeaDialogFragment.showPopup(fragmentManager, DIALOG_FRAG_TAG)
    }

    /**
     * Opens a recently viewed product by item number and type through the host, which is how
     * tapping that list moves to another product.
     */
    override fun recentViewedItemClick(retailitemcommunication: RetailItemCommunication) {
        mWelcomeScreenActions!!.navigateToProduct(
            retailitemcommunication.itemNo,
            retailitemcommunication.itemType
        )
    }

    /**
     * Only RESULT_OK is handled. For an option change, the holder's product is read and cleared,
     * and an item number different from the one on screen triggers a stock fetch for that option
     * and a move to the front of recently viewed; picking the same item changes nothing. After a
     * store change, stock is requested for the new favourite store, but only while the view
     * exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == OTHER_OPTION_REQUEST_CODE) {
                viewModel.updateMustBuyProductsVisibility(false)
                if (RetailItemCommunicationDataHolder.getInstance() != null && RetailItemCommunicationDataHolder.getInstance().largeData != null) {
                    val updatedProduct =
                        RetailItemCommunicationDataHolder.getInstance().largeData as RetailItemCommunication
                    RetailItemCommunicationDataHolder.getInstance().clearLargeData()
                    if (updatedProduct.itemNo != viewModel.retailItemCommunication.value?.itemNo) {
                        viewModel.fetchStockDetailsOnOptionChange(updatedProduct, getUserId())
                        addToRecentlyViewed(updatedProduct)
                    }
                }
            } else if (requestCode == CHANGE_STORE_REQUEST_CODE) {
                // The stock detail flag is toggled, not set, so each store change flips the panel
                // and its arrow from whatever state it was in.
                viewModel.setShowStockDetailView(!viewModel.showStockDetailView.get())
                dataBinding?.ivProductStockStatusArrow?.let {
                    Apputils.rotate(
                        requireContext(),
                        viewModel.showStockDetailView.get(),
                        it
                    )
                }
                if (view != null) {
                    viewModel.requestStockAvailabilityAfterStoreUpdate(
                        mRetailItemCommunication,
                        AppConfigManager.getInstance().favStore.storeNo
                    )
                }
            }
        }
    }

    /**
     * Toggles a slider product in the shopping list after an availability check. The callback
     * first derives a missing unique id from the item number with every S removed, so S12345
     * becomes 12345. An item already in the list is removed, or in AR mode the list is opened;
     * otherwise adding requires a successful availability response, passes the non-sellable and
     * maximum-size rules and a connection, then runs after a 500 ms delay with the row's bounce
     * animation showing.
     */
    fun addToWishlistFromSlider(
        viewBinding: ListRowRecommendationsLabelBinding,
        retailItemCommunication: RetailItemCommunication?,
        position: Int,
    ) {
        ProductService.getInstance().getProductAvailabilityAsync(object : ServiceCallback<StockAvailabilityResponse?>() {
            override fun done(stockAvailabilityResponse: StockAvailabilityResponse?, e: Exception?) {
                if (retailItemCommunication!!.getUniqueProductId() == null) {
                    val platformId = retailItemCommunication.itemNo.replace("S", "")
                    retailItemCommunication.setUniqueProductId(platformId)
                }
                if (shoppingListRepository!!.isProductInWishList(retailItemCommunication.getUniqueProductId())) {

                    // In AR mode both the remove branch and the add branch open the shopping list
                    // instead of changing it.
                    if (mFromAR) mWelcomeScreenActions!!.showShoppingList() else shoppingListRepository!!.removeProductFromList(
                        ListRepository(AppConfigManager.getInstance().getFavStore().storeNo),
                        retailItemCommunication,
                        object : ServiceCallback<WishlistResponse?>() {
                            override fun done(wishlistResponse: WishlistResponse?, e: Exception?) {
                                if (e == null && wishlistResponse != null) {
                                    AppTempStateCache.i().setWishListItems(wishlistResponse)
                                    UiUtil.showCustomToast(
                                        getString(R.string.removed_from_wishlist) as CharSequence,
                                        activity
                                    )
                                }
                            }
                        })
                } else {

                    // A missing availability response is treated as a failure and shows the
                    // failure toast.
                    if (stockAvailabilityResponse?.isSuccess == true) {
                        @SuppressLint("RestrictedApi") val localProducts: List<RetailItemCommunication> =
                            shoppingListRepository!!.getLocalWishListProducts()
                        // The non-sellable dialog takes precedence over the size check: it is
                        // shown whenever non-sellable items exist and this product is one of them.
                        if (!shoppingListRepository!!.getNonSellableItems().isEmpty() && shoppingListRepository!!.isNonSellableItem(
                                retailItemCommunication.getUniqueProductId()
                            )
                        ) {
                            UiUtil.showDialog(
                                activity,
                                getString(R.string.alert_dialog_title),
                                String.format(
                                    getString(R.string.only_non_sellable_exists),
                                    AppConfigManager.getInstance().getShoppingListMaxItems()
                                )
                            )
                        } else if (localProducts.size >= AppConfigManager.getInstance()
                                .getShoppingListMaxItems() && !shoppingListRepository!!.getSellableItems()
                                .contains(retailItemCommunication.getUniqueProductId())
                        ) {
                            // Reached when the list already holds at least the configured maximum
                            // and this product is not among the sellable items: with a maximum of
                            // 50 and 50 stored items a new product is refused, while one already
                            // counted as sellable continues.
                            UiUtil.showCustomToast(
                                getString(
                                    R.string.max_limit,
                                    AppConfigManager.getInstance().getShoppingListMaxItems()
                                ) as CharSequence, activity
                            )
                        } else {
                            // The connection is checked before any animation starts, so an offline
                            // tap only shows the network toast.
                            if (ConnectivityUtil.isConnectionAvailable(activity)) {
                                retailItemCommunication.setShowBouncingBallAnimation(true)
                                viewBinding.rvRecommendation.adapter!!.notifyDataSetChanged()
                                // The add request starts 500 ms after the row is notified with the
                                // bounce flag set.
                                Handler().postDelayed({
                                    if (mFromAR) mWelcomeScreenActions!!.showShoppingList() else shoppingListRepository!!.addProductToShoppingList(
                                        retailItemCommunication, object : ServiceCallback<WishlistRequest?>() {
                                            // On a non-null request the bounce stops, the item is
                                            // marked as in the wishlist, the adapter is notified
                                            // and the added toast names the product.
                                            override fun done(wishlistRequest: WishlistRequest?, e: Exception?) {
                                                if (wishlistRequest != null) {
                                                    retailItemCommunication.setShowBouncingBallAnimation(false)
                                                    // Posted before the flag is raised below, which
                                                    // works because the delayed call only runs 1500 ms
                                                    // later, so the result state lasts that long.
                                                    Handler().postDelayed({
                                                        retailItemCommunication.setApiSuccessFailed(false)
                                                    }, 1500)
                                                    retailItemCommunication.setApiSuccessFailed(true)
                                                    retailItemCommunication.isProductAddedInWishlist = true
                                                    viewBinding.rvRecommendation.adapter!!.notifyDataSetChanged()
                                                    UiUtil.showCustomToast(
                                                        MessageFormat.format(
                                                            getString(R.string.added_to_shopping_list),
                                                            retailItemCommunication.getProductName()
                                                        ) as CharSequence,
                                                        activity
                                                    )
                                                }
                                            }
                                        }
                                    )
                                }, 500)
                            } else {
                                ConnectionUIUtil.showNetworkToast(activity)
                            }
                        }
                    } else {
                        UiUtil.showCustomToast(getResources().getString(R.string.failed_add_product_cart) as CharSequence,
                            activity)
                    }
                }
            }
        }, AppConfigManager.getInstance().getFavStore().storeNo, retailItemCommunication)
    }

    /**
     * Same toggle as addToWishlistFromSlider for other-recommendation rows, notifying that row's
     * adapter; here the removal callback updates the cached wishlist and shows the removed toast
     * without checking the response or error.
     */
    fun addToWishlistFromOtherRecommendations(
        viewBinding: ListRowOtherRecommendationsLabelBinding,
        retailItemCommunication: RetailItemCommunication?,
        position: Int,
    ) {
        ProductService.getInstance().getProductAvailabilityAsync(object : ServiceCallback<StockAvailabilityResponse?>() {
            override fun done(stockAvailabilityResponse: StockAvailabilityResponse?, e: Exception?) {
                if (retailItemCommunication!!.getUniqueProductId() == null) {
                    val platformId = retailItemCommunication.itemNo.replace("S", "")
                    retailItemCommunication.setUniqueProductId(platformId)
                }
                if (shoppingListRepository!!.isProductInWishList(retailItemCommunication.getUniqueProductId())) {

                    if (mFromAR) mWelcomeScreenActions!!.showShoppingList() else shoppingListRepository!!.removeProductFromList(
                        ListRepository(AppConfigManager.getInstance().getFavStore().storeNo),
                        retailItemCommunication,
                        object : ServiceCallback<WishlistResponse?>() {
                            override fun done(wishlistResponse: WishlistResponse?, e: Exception?) {
                                AppTempStateCache.i().setWishListItems(wishlistResponse)
                                UiUtil.showCustomToast(
                                    getString(R.string.removed_from_wishlist) as CharSequence,
                                    activity
                                )
                            }
                        })
                } else {

                    if (stockAvailabilityResponse?.isSuccess == true) {
                        @SuppressLint("RestrictedApi") val localProducts: List<RetailItemCommunication> =
                            shoppingListRepository!!.getLocalWishListProducts()
                        if (!shoppingListRepository!!.getNonSellableItems().isEmpty() && shoppingListRepository!!.isNonSellableItem(
                                retailItemCommunication.getUniqueProductId()
                            )
                        ) {
                            UiUtil.showDialog(
                                activity,
                                getString(R.string.alert_dialog_title),
                                String.format(
                                    getString(R.string.only_non_sellable_exists),
                                    AppConfigManager.getInstance().getShoppingListMaxItems()
                                )
                            )
                        } else if (localProducts.size >= AppConfigManager.getInstance()
                                .getShoppingListMaxItems() && !shoppingListRepository!!.getSellableItems()
                                .contains(retailItemCommunication.getUniqueProductId())
                        ) {
                            UiUtil.showCustomToast(
                                getString(
                                    R.string.max_limit,
                                    AppConfigManager.getInstance().getShoppingListMaxItems()
                                ) as CharSequence, activity
                            )
                        } else {
                            if (ConnectivityUtil.isConnectionAvailable(activity)) {
                                retailItemCommunication.setShowBouncingBallAnimation(true)
                                viewBinding.rvRecommendation.adapter!!.notifyDataSetChanged()
                                Handler().postDelayed({
                                    if (mFromAR) mWelcomeScreenActions!!.showShoppingList() else shoppingListRepository!!.addProductToShoppingList(
                                        retailItemCommunication, object : ServiceCallback<WishlistRequest?>() {
                                            override fun done(wishlistRequest: WishlistRequest?, e: Exception?) {
                                                if (wishlistRequest != null) {
                                                    retailItemCommunication.setShowBouncingBallAnimation(false)
                                                    Handler().postDelayed({
                                                        retailItemCommunication.setApiSuccessFailed(false)
                                                    }, 1500)
                                                    retailItemCommunication.setApiSuccessFailed(true)
                                                    retailItemCommunication.isProductAddedInWishlist = true
                                                    viewBinding.rvRecommendation.adapter!!.notifyDataSetChanged()
                                                    UiUtil.showCustomToast(
                                                        MessageFormat.format(
                                                            getString(R.string.added_to_shopping_list),
                                                            retailItemCommunication.getProductName()
                                                        ) as CharSequence,
                                                        activity
                                                    )
                                                }
                                            }
                                        }
                                    )
                                }, 500)
                            } else {
                                ConnectionUIUtil.showNetworkToast(activity)
                            }
                        }
                    } else {
                        UiUtil.showCustomToast(getResources().getString(R.string.failed_add_product_cart) as CharSequence,
                            activity)
                    }
                }
            }
        }, AppConfigManager.getInstance().getFavStore().storeNo, retailItemCommunication)
    }

    /**
     * Gate for bag adds from the similar and for-you rows: without a connection only the network
     * toast is shown. Otherwise the row's bounce starts and the cap is checked against the main
     * picker's quantity, not a per-row amount: with mQuantity 3 and 97 already in the bag, 100
     * exceeds 99 and the bounce is stopped with a toast, while 2 plus 97 goes on to
     * addProductFromSlider.
     */
    private fun checkBeforeAddingProduct(
        recommendationLabelBinding: ListRowRecommendationsLabelBinding,
        position: Int,
        retailItemComm: RetailItemCommunication,
    ) {
        if (ConnectivityUtil.isConnectionAvailable(activity)) {
            retailItemComm.setApiSuccessFailed(false)
            retailItemComm.setShowBouncingBallAnimation(true)
            (recommendationLabelBinding.rvRecommendation.adapter as RecommendationAdapter).notifyDataSetChanged()
            val productID = retailItemComm.itemNo!!
            // A single product in the bag is capped at 99 units
            if (mQuantity + mShoppingCartManager!!.getItemQuantityOfProductInCart(productID) > 99) {
                Timber.i("The order quantity for product is limited to %d units", 99)
                UiUtil.showCustomToast(
                    resources.getString(R.string.quantity_max_msg_cart) as CharSequence,
                    activity
                )
                retailItemComm.setShowBouncingBallAnimation(false)
                (recommendationLabelBinding.rvRecommendation.adapter as RecommendationAdapter).notifyDataSetChanged()
            } else {
                addProductFromSlider(recommendationLabelBinding, position, retailItemComm)
            }
        } else {
            ConnectionUIUtil.showNetworkToast(
                activity, false
            )
        }
    }

    /**
     * Same gate as checkBeforeAddingProduct for complete-with rows, with the add done inline and
     * CompleteWithAdapter notified instead.
     */
    private fun addProductFromCompleteWith(
        recommendationLabelBinding: ListRowRecommendationsLabelBinding,
        position: Int,
        retailItemComm: RetailItemCommunication,
    ) {
        if (ConnectivityUtil.isConnectionAvailable(activity)) {
            retailItemComm.setApiSuccessFailed(false)
            retailItemComm.setShowBouncingBallAnimation(true)
            (recommendationLabelBinding.rvRecommendation.adapter as CompleteWithAdapter).notifyDataSetChanged()
            val productID = retailItemComm.itemNo!!
            if (mQuantity + mShoppingCartManager!!.getItemQuantityOfProductInCart(productID) > 99) {
                Timber.i("The order quantity for product is limited to %d units", 99)
                UiUtil.showCustomToast(
                    resources.getString(R.string.quantity_max_msg_cart) as CharSequence,
                    activity
                )
                retailItemComm.setShowBouncingBallAnimation(false)
                (recommendationLabelBinding.rvRecommendation.adapter as CompleteWithAdapter).notifyDataSetChanged()
            } else {
                // The quantity is written into the item as a string before sending, so the bag
                // receives the page's picked amount.
                retailItemComm.setQuantity(mQuantity.toString())
                try {
                    val hostActivity = getActivity()
                    hostActivity?.let {
                        mShoppingCartManager!!.addItemToBag(
                            retailItemComm,
                            object : ServiceCallback<Boolean?>() {
                                override fun done(
                                    isSuccess: Boolean?,
                                    e: Exception?,
                                ) {
                                    // The callback ignores results once the fragment is no longer
                                    // added; otherwise the bounce stops and the state set by
                                    // setApiSuccessFailed(true) is shown for 1500 ms whatever the
                                    // outcome.
                                    if (isAdded) {
                                        retailItemComm.setShowBouncingBallAnimation(false)
                                        retailItemComm.setApiSuccessFailed(true)
                                        (recommendationLabelBinding.rvRecommendation.adapter as CompleteWithAdapter).notifyDataSetChanged()
                                        Handler().postDelayed({ retailItemComm.setApiSuccessFailed(false) }, 1500)
                                        // A true result is still checked against the bag error
                                        // body stored in the bagpref preferences: when that JSON
                                        // parses to an error code equal to 10001, ignoring case,
                                        // the out-of-stock toast is shown and the success toast
                                        // and call-manager update are skipped. mGson may be null,
                                        // hence the ?. operator.
                                        if (isSuccess != null && isSuccess!!) {
                                            val gson = Gson()
                                            val prefs = context!!.getSharedPreferences(
                                                "bagpref", Context.MODE_PRIVATE
                                            )
                                            val mGson = gson.fromJson(
                                                prefs.getString(
                                                    "bagerrorbody",
                                                    ""
                                                ), ErrorShoppingBag::class.java
                                            )
                                            if (mGson?.getmErrorCode() != null && mGson.getmErrorCode().equals(
                                                    "10001", ignoreCase = true
                                                )
                                            ) {
                                                UiUtil.showCustomToast(
                                                    resources.getString(R.string.error_message_out_of_stock) as CharSequence,
                                                    hostActivity
                                                )
                                                return
                                            }
                                            UiUtil.showCustomToast(
                                                String.format(
                                                    getString(R.string.product_added_successfully),
                                                    retailItemComm.getProductName()
                                                ) as CharSequence,
                                                hostActivity
                                            )
                                            val manager = GaldalioCallManager()
                                            manager.addAndUpdateProduct(
                                                retailItemComm.itemNo,
                                                retailItemComm.productName,
                                                retailItemComm.price
                                            )
                                        } else {
                                            UiUtil.showCustomToast(resources.getString(R.string.failed_add_product_cart) as CharSequence,
                                                hostActivity)
                                        }
                                    }

                                }
                            })
                    }
                } catch (ex: Exception) {
                    Timber.e("Some Exception Occured!")
                }
            }
        } else {
            ConnectionUIUtil.showNetworkToast(
                activity, false
            )
        }
    }

    /**
     * Same flow as addProductFromCompleteWith for other-recommendation rows, notifying their
     * RecommendationAdapter.
     */
    private fun addProductFromOtherRecommendations(
        recommendationLabelBinding: ListRowOtherRecommendationsLabelBinding,
        position: Int,
        retailItemComm: RetailItemCommunication,
    ) {
        if (ConnectivityUtil.isConnectionAvailable(activity)) {
            retailItemComm.setApiSuccessFailed(false)
            retailItemComm.setShowBouncingBallAnimation(true)
            (recommendationLabelBinding.rvRecommendation.adapter as RecommendationAdapter).notifyDataSetChanged()
            val productID = retailItemComm.itemNo!!
            if (mQuantity + mShoppingCartManager!!.getItemQuantityOfProductInCart(productID) > 99) {
                Timber.i("The order quantity for product is limited to %d units", 99)
                UiUtil.showCustomToast(
                    resources.getString(R.string.quantity_max_msg_cart) as CharSequence,
                    activity
                )
                retailItemComm.setShowBouncingBallAnimation(false)
                (recommendationLabelBinding.rvRecommendation.adapter as RecommendationAdapter).notifyDataSetChanged()
            } else {
                retailItemComm.setQuantity(mQuantity.toString())
                try {
                    val hostActivity = getActivity()
                    hostActivity?.let {
                        mShoppingCartManager!!.addItemToBag(
                            retailItemComm,
                            object : ServiceCallback<Boolean?>() {
                                override fun done(
                                    isSuccess: Boolean?,
                                    e: Exception?,
                                ) {
                                    if (isAdded) {
                                        retailItemComm.setShowBouncingBallAnimation(false)
                                        retailItemComm.setApiSuccessFailed(true)
                                        (recommendationLabelBinding.rvRecommendation.adapter as RecommendationAdapter).notifyDataSetChanged()
                                        Handler().postDelayed({ retailItemComm.setApiSuccessFailed(false) }, 1500)
                                        if (isSuccess != null && isSuccess!!) {
                                            val gson = Gson()
                                            val prefs = context!!.getSharedPreferences(
                                                "bagpref", Context.MODE_PRIVATE
                                            )
                                            val mGson = gson.fromJson(
                                                prefs.getString(
                                                    "bagerrorbody",
                                                    ""
                                                ), ErrorShoppingBag::class.java
                                            )
                                            if (mGson?.getmErrorCode() != null && mGson.getmErrorCode().equals(
                                                    "10001", ignoreCase = true
                                                )
                                            ) {
                                                UiUtil.showCustomToast(
                                                    resources.getString(R.string.error_message_out_of_stock) as CharSequence,
                                                    hostActivity
                                                )
                                                return
                                            }
                                            UiUtil.showCustomToast(
                                                String.format(
                                                    getString(R.string.product_added_successfully),
                                                    retailItemComm.getProductName()
                                                ) as CharSequence,
                                                hostActivity
                                            )
                                            val manager = GaldalioCallManager()
                                            manager.addAndUpdateProduct(
                                                retailItemComm.itemNo,
                                                retailItemComm.productName,
                                                retailItemComm.price
                                            )
                                        } else {
                                            UiUtil.showCustomToast(resources.getString(R.string.failed_add_product_cart) as CharSequence,
                                                hostActivity)
                                        }
                                    }
                                }
                            })
                    }
                } catch (ex: Exception) {
                    Timber.e("Some Exception Occured!")
                }
            }
        } else {
            ConnectionUIUtil.showNetworkToast(
                activity, false
            )
        }
    }

    /**
     * Performs the bag add for similar and for-you rows after checkBeforeAddingProduct has passed,
     * with the same success, stored-error and failure handling as the other slider paths; nothing
     * is sent when the fragment has no host activity.
     */
    private fun addProductFromSlider(
        sliderBinding: ListRowRecommendationsLabelBinding,
        position: Int,
        retailItemComm: RetailItemCommunication,
    ) {
        retailItemComm.setQuantity(mQuantity.toString())
        try {
            val hostActivity = getActivity()
            hostActivity?.let {
                mShoppingCartManager!!.addItemToBag(retailItemComm, object : ServiceCallback<Boolean?>() {
                    override fun done(isSuccess: Boolean?, e: Exception?) {
                        if (isAdded) {
                            retailItemComm.setShowBouncingBallAnimation(false)
                            retailItemComm.setApiSuccessFailed(true)
                            (sliderBinding.rvRecommendation.adapter as RecommendationAdapter).notifyDataSetChanged()
                            Handler().postDelayed({ retailItemComm.setApiSuccessFailed(false) }, 1500)
                            if (isSuccess != null && isSuccess) {
                                val gson = Gson()
                                val prefs =
                                    context!!.getSharedPreferences("bagpref", Context.MODE_PRIVATE)
                                val mGson = gson.fromJson(
                                    prefs.getString(
                                        "bagerrorbody",
                                        ""
                                    ), ErrorShoppingBag::class.java
                                )
                                if (mGson?.getmErrorCode() != null && mGson.getmErrorCode().equals(
                                        "10001", ignoreCase = true
                                    )
                                ) {
                                    UiUtil.showCustomToast(
                                        resources.getString(R.string.error_message_out_of_stock) as CharSequence,
                                        hostActivity
                                    )
                                    return
                                }
                                UiUtil.showCustomToast(
                                    String.format(
                                        getString(R.string.product_added_successfully),
                                        retailItemComm.getProductName()
                                    ) as CharSequence,
                                    hostActivity
                                )
                                val manager = GaldalioCallManager()
                                manager.addAndUpdateProduct(
                                    retailItemComm.itemNo,
                                    retailItemComm.productName,
                                    retailItemComm.price
                                )
                            } else {
                                UiUtil.showCustomToast(resources.getString(R.string.failed_add_product_cart) as CharSequence,
                                    hostActivity)
                            }

                        }
                    }
                })
            }
        } catch (ex: Exception) {
            Timber.e("Some Exception Occured!")
        }
    }

    /**
     * Toggles the main product in the shopping list with the same availability, non-sellable and
     * size rules as the slider versions. The wishlist icon is activated while the add is in flight
     * and reset when the add returns a request or when there is no connection, in which case the
     * item is also marked as not added.
     */
    fun addToWishlist(retailItemCommunication: RetailItemCommunication?) {
        ProductService.getInstance().getProductAvailabilityAsync(object : ServiceCallback<StockAvailabilityResponse?>() {
            override fun done(stockAvailabilityResponse: StockAvailabilityResponse?, e: Exception?) {
                if (retailItemCommunication!!.getUniqueProductId() == null) {
                    val platformId = retailItemCommunication.itemNo.replace("S", "")
                    retailItemCommunication.setUniqueProductId(platformId)
                }
                if (shoppingListRepository!!.isProductInWishList(retailItemCommunication.getUniqueProductId())) {
                    if (mFromAR) mWelcomeScreenActions!!.showShoppingList() else shoppingListRepository!!.removeProductFromList(
                        ListRepository(AppConfigManager.getInstance().getFavStore().storeNo),
                        retailItemCommunication,
                        object : ServiceCallback<WishlistResponse?>() {
                            override fun done(wishlistResponse: WishlistResponse?, e: Exception?) {
                                AppTempStateCache.i().setWishListItems(wishlistResponse)
                                UiUtil.showCustomToast(
                                    getString(R.string.removed_from_wishlist) as CharSequence,
                                    activity
                                )
                            }
                        })
                } else {
                    if (stockAvailabilityResponse?.isSuccess == true) {
                        @SuppressLint("RestrictedApi") val localProducts: List<RetailItemCommunication> =
                            shoppingListRepository!!.getLocalWishListProducts()
                        if (!shoppingListRepository!!.getNonSellableItems().isEmpty() && shoppingListRepository!!.isNonSellableItem(
                                retailItemCommunication.getUniqueProductId()
                            )
                        ) {
                            UiUtil.showDialog(
                                activity,
                                getString(R.string.alert_dialog_title),
                                String.format(
                                    getString(R.string.only_non_sellable_exists),
                                    AppConfigManager.getInstance().getShoppingListMaxItems()
                                )
                            )
                        } else if (localProducts.size >= AppConfigManager.getInstance()
                                .getShoppingListMaxItems() && !shoppingListRepository!!.getSellableItems()
                                .contains(retailItemCommunication.getUniqueProductId())
                        ) {
                            UiUtil.showCustomToast(
                                getString(
                                    R.string.max_limit,
                                    AppConfigManager.getInstance().getShoppingListMaxItems()
                                ) as CharSequence, activity
                            )
                        } else {
                            retailItemCommunication.setShowBouncingBallAnimation(true)
                            dataBinding?.ivWishlist?.isActivated = true
                            dataBinding?.ivWishlist?.invalidate()
                            if (ConnectivityUtil.isConnectionAvailable(activity)) {
                                if (mFromAR) mWelcomeScreenActions!!.showShoppingList() else shoppingListRepository!!.addProductToShoppingList(
                                    retailItemCommunication,
                                    object : ServiceCallback<WishlistRequest?>() {
                                        override fun done(wishlistRequest: WishlistRequest?, e: Exception?) {
                                            if (wishlistRequest != null) {
                                                retailItemCommunication.setShowBouncingBallAnimation(false)
                                                dataBinding?.ivWishlist?.isActivated = false
                                                retailItemCommunication.isProductAddedInWishlist = true
                                                UiUtil.showCustomToast(
                                                    MessageFormat.format(
                                                        getString(R.string.added_to_shopping_list),
                                                        retailItemCommunication.getProductName()
                                                    ) as CharSequence,
                                                    activity
                                                )
                                            }
                                        }
                                    }
                                )
                            } else {
                                dataBinding?.ivWishlist?.isActivated = false
                                retailItemCommunication.isProductAddedInWishlist = false
                                ConnectionUIUtil.showNetworkToast(activity)
                            }
                        }
                    } else {
                        UiUtil.showCustomToast(
                            resources.getString(R.string.failed_add_product_cart) as CharSequence,
                            activity
                        )
                    }
                }
            }
        }, AppConfigManager.getInstance().getFavStore().storeNo, retailItemCommunication)
    }

    /**
     * Adds the main product in mQuantity units. Without a connection, or when the bag would pass
     * 99 units of this item, the bounce is stopped and a toast shown. On confirmed success the
     * picker is reset to 1, the button reads added_to_bag for 2000 ms before reverting, the call
     * manager is updated and complete-with products are requested for this item number, which the
     * complete-with observer then shows.
     */
    private fun addToCart(retailItemComm: RetailItemCommunication?) {
        if (ConnectivityUtil.isConnectionAvailable(activity)) {
            val productID = retailItemComm!!.itemNo!!
            if (mQuantity + mShoppingCartManager!!.getItemQuantityOfProductInCart(productID) > 99) {
                Timber.i("The order quantity for product is limited to %d units", 99)
                UiUtil.showCustomToast(
                    resources.getString(R.string.quantity_max_msg_cart) as CharSequence,
                    activity
                )
                clearAnimation()
            } else {
                retailItemComm.setQuantity(mQuantity.toString())
                try {
                    val hostActivity = getActivity()
                    if (hostActivity != null) {
                        mShoppingCartManager!!.addItemToBag(
                            retailItemComm,
                            object : ServiceCallback<Boolean?>() {
                                override fun done(
                                    isSuccess: Boolean?,
                                    e: Exception?,
                                ) {
                                    if (isAdded) {
                                        clearAnimation()
                                        Handler().postDelayed({}, 1500)
                                        if (isSuccess != null && isSuccess!!) {
                                            val gson = Gson()
                                            val prefs = context!!.getSharedPreferences(
                                                "bagpref", Context.MODE_PRIVATE
                                            )
                                            val mGson = gson.fromJson(
                                                prefs.getString(
                                                    "bagerrorbody",
                                                    ""
                                                ), ErrorShoppingBag::class.java
                                            )
                                            if (mGson?.getmErrorCode() != null && mGson.getmErrorCode().equals(
                                                    "10001", ignoreCase = true
                                                )
                                            ) {
                                                UiUtil.showCustomToast(
                                                    resources.getString(R.string.error_message_out_of_stock) as CharSequence,
                                                    hostActivity
                                                )
                                                return
                                            }
                                            // Both the field and the picker view are set, so the
                                            // next add starts from 1 unit.
                                            mQuantity = 1
                                            dataBinding?.quantityPicker?.quantity = mQuantity
                                            dataBinding?.btAddToCart?.text = getString(R.string.added_to_bag)
                                            Handler().postDelayed(
                                                { dataBinding?.btAddToCart?.text = getString(R.string.add_to_shopping_bag) },
                                                2000
                                            )
                                            UiUtil.showCustomToast(
                                                String.format(
                                                    getString(R.string.product_added_successfully),
                                                    retailItemComm.getProductName()
                                                ) as CharSequence,
                                                hostActivity
                                            )
                                            val manager = GaldalioCallManager()
                                            manager.addAndUpdateProduct(
                                                retailItemComm.itemNo,
                                                retailItemComm.productName,
                                                retailItemComm.price
                                            )
                                            viewModel.showCompleteWith.set(true)
                                            viewModel.requestCompleteWithProducts(productID)
                                        } else {
                                            UiUtil.showCustomToast(resources.getString(R.string.failed_add_product_cart) as CharSequence,
                                                hostActivity)
                                        }
                                    }
                                }
                            })
                    }
                } catch (ex: Exception) {
                    // Exceptions thrown while starting the add stop the bounce and are logged
                    // without detail.
                    clearAnimation()
                    Timber.e("Some Exception Occured!")
                }
            }
        } else {
            clearAnimation()
            ConnectionUIUtil.showNetworkToast(
                activity, false
            )
        }
    }

    /**
     * Stops the bag bounce on both levels, the view-model flag and the ObjectAnimator started in
     * onAddToShoppingBagClick, then clears any view animation on the ball.
     */
    private fun clearAnimation() {
        viewModel.shouldShowBouncingBallAnimation(false)
        ballAnimator?.cancel()
        ballAnimator = null
        (dataBinding?.ivBall as View?)?.clearAnimation()
    }

    /**
     * Returns the list unchanged; every slider and the complete-with row pass their items through
     * it before building adapters.
     */
    fun getFilteredARProducts(list: List<RetailItemCommunication>): List<RetailItemCommunication> {
        return list
    }

    /**
     * Argument keys and request codes shared by the newInstance overloads, onAttach, onCreateView
     * and onActivityResult.
     */
    companion object {
        private const val PRODUCT_TYPE = "PRODUCT_TYPE"
        private const val PRODUCT_ID = "PRODUCT_ID"
        private const val FROM = "FROM"
        private const val PRODUCT = "PRODUCT"
        private const val IS_COUNTDOWNTIMER_CLICKED = "IS_COUNTDOWNTIMER_CLICKED"
        private const val OTHER_OPTION_REQUEST_CODE = 1000
        private const val CHANGE_STORE_REQUEST_CODE = 1100
        private const val PRODUCT_INDEX = "PRODUCT_INDEX"

        /**
         * Wraps a product as the PRODUCT argument and delegates to the bundle overload with the
         * given index.
         */
        @JvmStatic
        fun newInstance(index: Int, item: RetailItemCommunication, from: ApiHelper.From): ProductInformationPageFragment {
            val bundle = Bundle()
            bundle.putSerializable(PRODUCT, item as Serializable)
            return newInstance(bundle, index, from)
        }

        /**
         * The overload that sets PRODUCT_ID and PRODUCT_TYPE, the two arguments onCreateView reads
         * to decide what to load.
         */
        @JvmStatic
        fun newInstance(
            index: Int,
            productID: String,
            productType: String,
            from: ApiHelper.From,
        ): ProductInformationPageFragment {
            val bundle = Bundle()
            bundle.putString(PRODUCT_ID, productID)
            bundle.putString(PRODUCT_TYPE, productType)
            return newInstance(bundle, index, from)
        }

        /**
         * Adds the index and origin to the given bundle itself, then attaches it as the new
         * fragment's arguments; every other overload ends here.
         */
        @JvmStatic
        fun newInstance(
            bundle: Bundle, index: Int,
            from: ApiHelper.From,
        ): ProductInformationPageFragment {
            bundle.putInt(PRODUCT_INDEX, index)
            bundle.putSerializable(FROM, from)
            val productInformationPageFragment = ProductInformationPageFragment()
            productInformationPageFragment.arguments = bundle
            return productInformationPageFragment
        }

        /**
         * Like the indexed product overload but always uses index 0; a null product is stored as a
         * null serializable.
         */
        @JvmStatic
        fun newInstance(item: RetailItemCommunication?, from: ApiHelper.From): ProductInformationPageFragment {
            val bundle = Bundle()
            bundle.putSerializable(PRODUCT, item as Serializable?)
            return newInstance(bundle, 0, from)
        }
    }
}
