/*
 * Runs the browse screen: a grid of top categories, a recently viewed row, a stack of merchandise
 * sliders built at runtime, and an in-app update banner. onViewCreated asks SearchBrowseViewModel
 * for data, and initObserver turns its LiveData events into UI. Top categories are copied into the
 * list shared with BrowseProductsAdapter. Slider responses are filtered in showMultipleSliderData
 * and inflated row by row in bindMultipleSliders, whose callbacks add items to the cart or the
 * shopping list. For updates, onResume registers flexibleListener and syncs the button with the
 * current state, and the button either starts a flexible update or installs a finished download.
 */
package com.selravik.kompis.searchbrowse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.selravik.alfuttaim.store.databinding.FragmentSearchBrowseBinding
import com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderBinding
import com.selravik.kompis.AccountActivity
import com.selravik.kompis.auth.supersignup.SignUpActivity
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.IkeaAppManager
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.activities.WelcomeScreenActions
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.base.analytics.UsageTracker
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.fragments.BaseFragment
import com.selravik.kompis.base.model.Catalog
import com.selravik.kompis.base.model.ErrorShoppingBag
import com.selravik.kompis.base.model.LocalMerchandiseData
import com.selravik.kompis.base.model.SliderResponseData
import com.selravik.kompis.base.model.SliderResponseModel
import com.selravik.kompis.base.model.TopCategoryModel
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.base.searchbrowse.RecentlyViewedAdapter
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.kompis.base.util.ConnectionUIUtil
import com.selravik.kompis.base.util.ConnectivityUtil
import com.selravik.kompis.base.util.IkeaDialogFragment
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.category.BrowseProductFragment
import com.selravik.kompis.providers.galdalio.GaldalioCallManager
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.kompis.searchbrowse.adapter.BrowseProductsAdapter
import com.selravik.kompis.searchbrowse.adapter.MultipleSliderBrowseAdapter
import com.selravik.kompis.siksearch.SikSearchActivity
import com.selravik.kompis.util.EventObserver
import com.selravik.kompis.util.GridSpacingItemDecoration
import com.selravik.kompis.welcomescreen.WelcomeActivity
import com.selravik.kompis.welcomescreen.WelcomeViewModelImpl
import io.dorrevia.ui.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Passed as the listener to both RecentlyViewedAdapter and BrowseProductsAdapter, so item taps in
 * either list come back to recentViewedItemClick and browseProductsItemClick.
 */
class SearchBrowseFragment : BaseFragment(), RecentlyViewedAdapter.RecentViewItemListener,
    BrowseProductsAdapter.BrowseProductsItemListener {

    /**
     * Tag under which the clear-recently-viewed confirmation dialog is shown.
     */
    private val DIALOG_FRAG_TAG: String = "DIALOG_FRAG_SEARCH_BROWSE_TAG"
    /**
     * Replaced with a new adapter on every onResume, so it always reflects the current recently
     * viewed list.
     */
    private var adapterRecentlyViewed: RecentlyViewedAdapter? = null
    /**
     * Set in onAttach and cleared in onDetach. Code that runs after detach, such as delayed
     * handlers or service callbacks, sees null here.
     */
    internal var activityContext: Context? = null
    /**
     * Filled by casting the host in onAttach, so a host that doesn't implement
     * WelcomeScreenActions throws ClassCastException on attach. Navigation calls dereference it
     * with !!, so they throw if they run after onDetach has cleared it.
     */
    private var mWelcomeScreenActions: WelcomeScreenActions? = null
    /**
     * Nulled only in onDetach, not when the view is destroyed, which is why nearly every access
     * goes through ?. and quietly does nothing once it is gone.
     */
    internal var dataBinding: FragmentSearchBrowseBinding? = null
    /**
     * The same list instance is handed to BrowseProductsAdapter. The SUCCESS branch clears and
     * refills it in place and then notifies the adapter, so it must never be replaced with a new
     * list.
     */
    private val alTopCategories = ArrayList<Catalog>()
    private var adapterBrowseProducts : BrowseProductsAdapter? = null

    /**
     * Set only when no cached slider data exists at view creation. It makes the first successful
     * slider result wait 2 seconds before binding, and it is reset after that first use.
     */
    private var isBrowseTopCategoryLoaded = false

    private var mShoppingCartManager: ShoppingCartManager? = null
    /**
     * Request codes are matched in onActivityResult. Together with the two codes in the companion
     * object, all four values must stay distinct.
     */
    private val REQUEST_CODE_LOGIN = 101
    private val REQUEST_CODE_SIGNUP = 102
    /**
     * Drives the update banner from install-state events. It is registered in onResume and
     * unregistered on INSTALLED, in onDestroy and in onDetach. The whole body sits in a try
     * because resources throws IllegalStateException when the fragment is no longer attached to a
     * context.
     */
    private val flexibleListener: InstallStateUpdatedListener = InstallStateUpdatedListener { state ->
        try {
            when(state.installStatus()) {
                InstallStatus.DOWNLOADING -> {
                    val bytesDownloaded = state.bytesDownloaded()
                    val totalBytesToDownload = state.totalBytesToDownload()

                    // The total can be zero before the download size is known, and this guard
                    // avoids a division by zero.
                    if (totalBytesToDownload > 0L) {
                        // Multiplying before dividing keeps integer precision. For example,
                        // 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                        // Dividing first would give 0 for every partial download.
                        val progress : Int = (bytesDownloaded * 100 / totalBytesToDownload).toInt()
                        dataBinding?.pbAppUpdate?.visibility = View.VISIBLE
                        // INVISIBLE rather than GONE, so the button keeps its space and the banner
                        // layout doesn't jump while the progress bar shows.
                        dataBinding?.btnAppUpdate?.visibility = View.INVISIBLE
                        dataBinding?.txtAppUpdate?.text =
                            resources.getString(R.string.version_update_message_progress)
                        dataBinding?.pbAppUpdate?.progress = progress
                    }
                }
                // The label install_update routes the next button click to completeUpdate, because
                // the click handler compares the text only against the update string.
                InstallStatus.DOWNLOADED -> {
                    dataBinding?.pbAppUpdate?.visibility = View.GONE
                    dataBinding?.btnAppUpdate?.visibility = View.VISIBLE
                    dataBinding?.txtAppUpdate?.text =
                        resources.getString(R.string.version_update_message_finished)
                    dataBinding?.btnAppUpdate?.text =
                        resources.getString(R.string.install_update)
                }
                // Nothing changes while installing; the banner keeps the DOWNLOADED layout.
                InstallStatus.INSTALLING -> {}
                InstallStatus.INSTALLED -> {
                    dataBinding?.clAppUpdate?.visibility = View.GONE
                    // The update is done, so no more state events are needed.
                    registerUpdateListener(false)
                }
                InstallStatus.FAILED -> {
                    // In-app update flow has failed! Show a message to the user informing them.
                    dataBinding?.txtAppUpdate?.text =
                        resources.getString(R.string.version_update_message_failed)
                    // Resetting the label to the update string makes the next click call
                    // checkForUpdate again instead of completeUpdate.
                    dataBinding?.btnAppUpdate?.text = resources.getString(R.string.update)
                    dataBinding?.pbAppUpdate?.visibility = View.GONE
                    dataBinding?.btnAppUpdate?.visibility = View.VISIBLE

                    // Restores the default banner message after 1.5 seconds. The coroutine uses
                    // the fragment's lifecycleScope, so it is cancelled if the fragment is
                    // destroyed first, and the inner try absorbs a detached fragment.
                    lifecycleScope.launch {
                        delay(1500L)
                        try {
                            dataBinding?.txtAppUpdate?.text =
                                resources.getString(R.string.version_update_message)
                        } catch (e: Exception) {
                        }
                    }
                }
                // A cancelled flow gets exactly the same UI treatment as a failed one, including
                // the timed message reset.
                InstallStatus.CANCELED -> {
                    // In-app update flow has been canceled by the user!
                    dataBinding?.txtAppUpdate?.text =
                        resources.getString(R.string.version_update_message_failed)
                    dataBinding?.btnAppUpdate?.text = resources.getString(R.string.update)
                    dataBinding?.pbAppUpdate?.visibility = View.GONE
                    dataBinding?.btnAppUpdate?.visibility = View.VISIBLE

                    lifecycleScope.launch {
                        delay(1500L)
                        try {
                            dataBinding?.txtAppUpdate?.text =
                                resources.getString(R.string.version_update_message)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Singleton assigned in onCreateView. The shopping-list path dereferences it with !!.
     */
    internal var shoppingListRepository: ShoppingListRepository? = null

    /**
     * Every add action adds one unit. This value is also added to the existing quantity when
     * checking the 99-unit cap.
     */
    internal val mQuantity = 1

    /**
     * Created lazily on first access through BaseViewModelFactory and scoped to this fragment, so
     * it survives configuration changes along with its LiveData values.
     */
    val viewModel: SearchBrowseViewModel by lazy {
        ViewModelProviders.of(
            this, BaseViewModelFactory {
                SearchBrowseViewModel()
            }).get(SearchBrowseViewModel::class.java)
    }

    /**
     * Scoped to the activity, so it is shared with the host. It supplies appUpdateManager and the
     * update-availability flow used by this fragment.
     */
    internal val welcomeViewModel: WelcomeViewModelImpl by lazy {
        ViewModelProviders.of(requireActivity()).get(WelcomeViewModelImpl::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityContext = context
        mWelcomeScreenActions = context as WelcomeScreenActions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Logged once per fragment creation, not on every resume. The host must be a
        // BaseLocaleActivity or this cast throws.
        super.onCreate(savedInstanceState)
        (requireActivity() as BaseLocaleActivity).logScreenView(
            "browse_visited",
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated with attachToRoot false; the fragment manager attaches the returned root
        // itself.
        dataBinding = DataBindingUtil.inflate(
            inflater,
            com.selravik.alfuttaim.store.R.layout.fragment_search_browse, container, false
        )
        dataBinding?.apply {
            // Binding LiveData to the view lifecycle stops layout updates once the view is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@SearchBrowseFragment.viewModel
        }

        // Singletons fetched here are used later by the slider add-to-cart and add-to-list
        // callbacks.
        mShoppingCartManager = ShoppingCartManager.getInstance()
        shoppingListRepository = ShoppingListRepository.getInstance()

        return dataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starting the fetch before observers are attached loses nothing, because LiveData hands
        // its latest value to an observer when it becomes active.
        viewModel.getNetworkData(false, "browse")
        initObserver()

        // The adapter wraps alTopCategories directly; see the refill in the topCategories
        // observer.
        adapterBrowseProducts = BrowseProductsAdapter(alTopCategories, this)
        dataBinding?.rvBrowseProducts?.apply {
            addItemDecoration(GridSpacingItemDecoration(1, 0, true))
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            adapter = adapterBrowseProducts
        }

        // No cached slider data means a fresh load, so the first slider result is bound after a
        // delay; see the multipleSlider observer.
        if (IkeaAppManager.multipleSliderBrowse == null)
            isBrowseTopCategoryLoaded = true

        // The button's current text decides the action. Text equal to the update string, ignoring
        // case, logs the click and checks for an update. Any other label, meaning install_update,
        // calls completeUpdate, which installs the downloaded update and restarts the app.
        dataBinding?.btnAppUpdate?.setOnClickListener {
            val btn = (it as Button)
            if(btn.text.toString().equals(resources.getString(R.string.update), true)) {
                Analytics.LogEventGeneric.logEvent("app_update_clicked", null, null, listOf("firebase", "ct", "adobe"))
                checkForUpdate()
            } else {
                welcomeViewModel.appUpdateManager.completeUpdate()
            }
        }
    }

    /**
     * Wires every ViewModel event to UI or navigation. It is called once per view creation, and
     * all observers are tied to viewLifecycleOwner, so they are removed with the view.
     */
    private fun initObserver() {
        viewModel.searchClick.observe(viewLifecycleOwner, EventObserver {
            val intent = Intent(
                activityContext,
                SikSearchActivity::class.java
            )
            // The search result always triggers invalidateAll in onActivityResult, whatever result
            // code comes back.
            startActivityForResult(intent, REQUEST_CODE_SEARCH)
        })

        viewModel.clearRecentViewed.observe(viewLifecycleOwner, EventObserver {
            showDialogForClearRecentViewed()
        })
        // Assumes the host is a WelcomeActivity; any other host throws ClassCastException here.
        viewModel.viewAllBrowseProducts.observe(viewLifecycleOwner, EventObserver {
            (activityContext as WelcomeActivity).setRightFragmentInContainer(BrowseProductFragment())
            (activityContext as WelcomeActivity).openRightDrawer()
        })
        viewModel.topCategories.observe(viewLifecycleOwner, EventObserver {
            when (it.status) {
                APIStatus.SUCCESS -> {
                    dataBinding?.shimmerViewContainer?.stopShimmerAnimation()
                    alTopCategories.clear()
                    // The payload must be a TopCategoryModel; anything else throws
                    // ClassCastException.
                    alTopCategories.addAll((it.data as TopCategoryModel).getCatalogList())
                    viewModel.isBrowseProductsVisible(true)
                    // The adapter is assigned after initObserver in onViewCreated. LiveData
                    // dispatches only once the view lifecycle reaches STARTED, which happens after
                    // onViewCreated returns, so the adapter is set by the time this runs.
                    adapterBrowseProducts!!.notifyDataSetChanged()
                    viewModel.shouldShimmerShow(false)
                }
                APIStatus.LOADING -> {
                }
                APIStatus.ERROR -> {
                    viewModel.isBrowseProductsVisible(false)
                    viewModel.shouldShimmerShow(false)
                    dataBinding?.shimmerViewContainer?.stopShimmerAnimation()
                }
            }
        })
        viewModel.multipleSlider.observe(viewLifecycleOwner, EventObserver {
            when (it.status) {
                APIStatus.SUCCESS -> {
                    // Only the first success after a fresh load waits 2 seconds on a main-thread
                    // Handler; later successes bind at once. The delayed runnable is not tied to
                    // the lifecycle. showMultipleSliderData tolerates a null binding, and
                    // bindMultipleSliders stops if the fragment is no longer added.
                    if (isBrowseTopCategoryLoaded) {
                        isBrowseTopCategoryLoaded = false
                        Handler().postDelayed({
                            showMultipleSliderData(it.data)
                        }, 2000)
                    } else {
                        showMultipleSliderData(it.data)
                    }
                }
                APIStatus.LOADING -> {
                }
                APIStatus.ERROR -> {
                    // Re-evaluates all binding expressions so the layout picks up the ViewModel's
                    // error state.
                    dataBinding?.invalidateAll()
                    viewModel.shouldShimmerShowForSlider(false)
                    dataBinding?.shimmerViewSliderContainer?.stopShimmerAnimation()
                }
            }
        })
        viewModel.signup.observe(viewLifecycleOwner, EventObserver {
            val origin = ApiHelper.AccountActivityApi.OriginEnum.FROM_ACCOUNT
            // Opens SignUpActivity when the config supports super sign-up, otherwise
            // AccountActivity in its SIGN_UP state. Either way the result comes back under
            // REQUEST_CODE_SIGNUP.
            val intent =
                if (AppConfigManager.getInstance().isSuperSignUpSupported()) Intent(
                    context,
                    SignUpActivity::class.java
                ) else AccountActivity.getAccountIntent(
                    activityContext, origin,
                    ApiHelper.AccountActivityApi.AccountStartState.SIGN_UP
                )
            startActivityForResult(intent, REQUEST_CODE_SIGNUP)
        })

        viewModel.login.observe(viewLifecycleOwner, EventObserver {
            val origin = ApiHelper.AccountActivityApi.OriginEnum.FROM_ACCOUNT
            val intent = AccountActivity.getAccountIntent(
                activityContext, origin,
                ApiHelper.AccountActivityApi.AccountStartState.LOGIN
            )
            startActivityForResult(intent, REQUEST_CODE_LOGIN)
        })

        // repeatOnLifecycle restarts this block each time the view reaches STARTED and cancels it
        // on STOPPED. collect suspends until cancelled, so the banner follows the flow only while
        // the screen is visible. When in-app update is disabled, the banner is hidden on every
        // start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if(welcomeViewModel.isInAppUpdateEnbled()) {
                    welcomeViewModel.isAppUpdateAvailable.collect {
                        dataBinding?.clAppUpdate?.visibility = if(it) View.VISIBLE else View.GONE
                    }
                } else {
                    dataBinding?.clAppUpdate?.visibility = View.GONE
                }
            }
        }
    }

    private fun showDialogForClearRecentViewed() {
        // The confirm and cancel labels and the message come from resources. Click handling goes
        // to ClearRecentViewedClickListener, which receives both the dialog and this fragment.
        val ikeaDialog = IkeaDialogFragment.newInstance(getString(R.string.clear), getString(R.string.cancel), getString(R.string.clear_recent_viewed_msg), "")
        ikeaDialog.setIkeaClickListener(ClearRecentViewedClickListener(ikeaDialog, this))
        ikeaDialog.showPopup(fragmentManager, DIALOG_FRAG_TAG)
    }

    override fun recentViewedItemClick(retailItemCommunication: RetailItemCommunication) {
        // Item number and type are required; !! throws if either is null.
        mWelcomeScreenActions!!.navigateToProduct(
            retailItemCommunication.getItemNo()!!,
            retailItemCommunication.getItemType()!!
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also unregistered in onDetach and on INSTALLED, so the listener is removed on whichever
        // path comes first.
        registerUpdateListener(false)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing these makes later !! navigation calls throw and later ?. binding updates do
        // nothing.
        activityContext = null
        mWelcomeScreenActions = null
        dataBinding = null
        registerUpdateListener(false)
    }

    override fun browseProductsItemClick(catalog: Catalog, from: String) {
        // Category id and name must be non-null, and the last two arguments are passed as empty
        // strings.
        mWelcomeScreenActions!!.navigateToProductList(catalog.getCategoryId()!!, catalog.getCategoryName()!!, "", "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d(
            "onActivityResult SearchBrowserFragment, requestCode: %d, resultCode: %d",
            requestCode,
            resultCode
        )
        // Login and sign-up refresh the binding only on RESULT_OK. Search refreshes on any result.
        // REQUEST_CODE_APP_UPDATE has no branch here.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                if (dataBinding != null)
                    dataBinding?.invalidateAll()
            }
        } else if (requestCode == REQUEST_CODE_SIGNUP) {
            if (resultCode == Activity.RESULT_OK) {
                if (dataBinding != null)
                    dataBinding?.invalidateAll()

            }

        } else if (requestCode == REQUEST_CODE_SEARCH) {
            dataBinding?.invalidateAll()
        }
    }

    override fun onResume() {
        super.onResume()

        // Rebuilt from the current recently viewed list on each resume, so items viewed on other
        // screens show up. When the list is null, whatever adapter was set before stays in place.
        if (IkeaAppManager.getRecentViewed() != null) {
            adapterRecentlyViewed =
                RecentlyViewedAdapter(IkeaAppManager.getRecentViewed(), this)
            dataBinding?.rvRecentlyViewed?.itemAnimator = DefaultItemAnimator()
            dataBinding?.rvRecentlyViewed?.setHasFixedSize(true)
            dataBinding?.rvRecentlyViewed?.adapter = adapterRecentlyViewed
        }

        // Shimmers restart on every resume and stop in onPause or when data arrives. Whether they
        // are visible is controlled separately by the ViewModel's shimmer flags.
        dataBinding?.shimmerViewContainer?.startShimmerAnimation()
        dataBinding?.shimmerViewSliderContainer?.startShimmerAnimation()

        // The listener is registered before the state query, so install events that follow the
        // query still reach the banner.
        registerUpdateListener(true)
        resumeOnGoingAppUpdate()
    }

    override fun onPause() {
        dataBinding?.shimmerViewContainer?.stopShimmerAnimation()
        dataBinding?.shimmerViewSliderContainer?.stopShimmerAnimation()
        super.onPause()
    }

    /**
     * Clears the slider container and inflates one row per slider result. Each row gets its own
     * adapter and an anonymous listener that captures that row's viewBinding, so cart and list
     * callbacks refresh only their own row.
     */
    private fun bindMultipleSliders(sliderResponseModel: SliderResponseModel) {
        dataBinding?.llMultipleSlider?.removeAllViews()

        for (sliderResponseData: SliderResponseData in sliderResponseModel.getResult()) {
            // If the fragment is detached partway through, binding stops and any rows already
            // added stay in the container.
            if (!isAdded) {
                return
            }
            // Inflated from activityContext's layout inflater with no parent, then appended to the
            // container at the end of the loop.
            val viewBinding = ListRowMultipleSliderBinding.inflate(
                activityContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            )
            viewBinding.sliderResponseData = sliderResponseData

            val sliderAdapter = MultipleSliderBrowseAdapter(
                sliderResponseData.local_merchandise_data,
                object : MultipleSliderBrowseAdapter.PopularItemListener {
                    override fun popularItemClick(retailItemCommunication: RetailItemCommunication) {
                        mWelcomeScreenActions!!.showProductDetail(retailItemCommunication)
                    }

                    override fun viewSimilarItems(categoryID: String?) {
                        if (categoryID != null)
                            mWelcomeScreenActions!!.navigateToProductList(
                                categoryID,
                                "",
                                "",
                                ""
                            )
                    }

                    override fun addToShoppingCart(
                        position: Int,
                        localMerchandiseData: LocalMerchandiseData
                    ) {
                        // When offline, only a network toast is shown and nothing is added.
                        if (ConnectivityUtil.isConnectionAvailable(activityContext)) {
                            viewBinding.rvPopularItems.adapter!!.notifyDataSetChanged()
                            val productCode: String =
                                localMerchandiseData.getRetailItemComm()!!.getItemNo()!!
                            // The cap is 99 units of a product in the cart. With 98 already in the
                            // cart, 1 + 98 = 99 and the item is added. With 99, the total is 100
                            // and a toast is shown instead.
                            val updatedQuantity: Int =
                                mQuantity + mShoppingCartManager!!.getItemQuantityOfProductInCart(
                                    productCode
                                )
                            if (updatedQuantity > 99) {
                                Timber.i(
                                    "The order quantity for product is limited to %d units",
                                    99
                                )
                                UiUtil.showCustomToast(
                                    getString(R.string.quantity_max_msg_cart),
                                    activityContext
                                )
                            } else
                                addProduct(viewBinding, position, localMerchandiseData)
                        } else {
                            ConnectionUIUtil.showNetworkToast(activityContext, false)
                        }
                    }

                    override fun addToShoppingList(
                        localMerchandiseData: LocalMerchandiseData,
                        position: Int
                    ) {
                        // Clears any earlier success state on this item before the stock request
                        // starts.
                        localMerchandiseData.setApiSuccessFailed(false)
                        // A stock check runs before the shopping-list add, using the favourite
                        // store's number. The add continues only when the response is non-null
                        // with a non-empty availability list and the item exists. Otherwise,
                        // including when e is set, nothing happens and no message is shown.
                        ProductService.getInstance().getProductAvailabilityAsync(
                            object : ServiceCallback<StockAvailabilityResponse>() {
                                override fun done(
                                    stockAvailabilityResponse: StockAvailabilityResponse?,
                                    e: Exception?
                                ) {
                                    if (stockAvailabilityResponse != null && !stockAvailabilityResponse.getStockAvailability()
                                            .isEmpty() && localMerchandiseData.getRetailItemComm() != null
                                    ) {
                                        Timber.i("New Stock info the available")
                                        localMerchandiseData.getRetailItemComm()!!
                                            .setStockAvailability(stockAvailabilityResponse)
                                        // Same 99-unit cap as the cart, counted against the
                                        // shopping list's quantity for this item number and type.
                                        var updatedQuantity: Int = mQuantity +
                                                shoppingListRepository!!.getItemQuantity(
                                                    localMerchandiseData.getRetailItemComm()!!
                                                        .getItemNo()!!,
                                                    localMerchandiseData.getRetailItemComm()!!
                                                        .getItemType()!!
                                                )
                                        if (updatedQuantity > 99) {
                                            Timber.i(
                                                "The order quantity for product is limited to %d units",
                                                99
                                            )
                                            if (isAdded) UiUtil.showCustomToast(
                                                resources.getString(R.string.quantity_max_msg),
                                                activityContext
                                            )
                                        } else {
                                            // The add's callback ignores e and marks the item as
                                            // added to the wishlist whenever the fragment is still
                                            // attached. The UsageTracker call below runs right
                                            // after the request is issued, without waiting for the
                                            // result.
                                            ShoppingListRepository.getInstance()
                                                .addShoppingListItem(
                                                    localMerchandiseData.getRetailItemComm()!!,
                                                    mQuantity,
                                                    object : ServiceCallback<Void>() {
                                                        override fun done(
                                                            `object`: Void?,
                                                            e: Exception?
                                                        ) {
                                                            // The callback may arrive after detach, so UI work
                                                            // is skipped unless the fragment is still added.
                                                            if (isAdded) {
                                                                localMerchandiseData.setProductAddedInWishlist(
                                                                    true
                                                                )
                                                                viewBinding.rvPopularItems.adapter!!.notifyDataSetChanged()
                                                                dataBinding?.let { it ->
                                                                    Apputils.showSnackbar(
                                                                        String.format(
                                                                            getString(R.string.added_to_wishlist),
                                                                            localMerchandiseData.getRetailItemComm()!!
                                                                                .getProductName()
                                                                        ),
                                                                        it.coordinatorLayout,
                                                                        activityContext!!
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    })
                                            UsageTracker.i().addToSL(
                                                true,
                                                localMerchandiseData.getRetailItemComm()!!,
                                                shoppingListRepository!!.getShoppingBagId(),
                                                mQuantity
                                            )
                                        }
                                    }
                                }
                            },
                            AppConfigManager.getInstance().getFavStore().getStoreNo(),
                            localMerchandiseData.getRetailItemComm()
                        )
                    }
                })
            // Each row gets its own horizontal adapter, and that adapter holds the row's filtered
            // merchandise list.
            viewBinding.rvPopularItems.apply {
                itemAnimator = DefaultItemAnimator()
                setHasFixedSize(true)
                adapter = sliderAdapter
            }
            // "View all" opens the product list for this slider's group, using its localized title
            // and inspirational image.
            viewBinding.tvViewAllPopularItems.setOnClickListener {
                mWelcomeScreenActions!!.navigateToPLPViaSearchLabel(
                    sliderResponseData.getLocalizedViewAllTitle(), sliderResponseData.group_name,
                    sliderResponseData.inspirational_image, true, false, "", ""
                )
            }
            // Rows are appended in response order, so the order of the sliders on screen matches
            // getResult().
            dataBinding?.llMultipleSlider?.addView(viewBinding.root)
        }
    }

    /**
     * Turns on the loading animation and then asks the cart manager to add one unit. The callback
     * turns the animation off, flashes the success flag for 1.5 seconds, and then shows the
     * out-of-stock toast, the success snackbar or the failure toast.
     */
    private fun addProduct(
        viewBinding: ListRowMultipleSliderBinding,
        position: Int,
        localMerchandiseData: LocalMerchandiseData,
    ) {
        localMerchandiseData.setApiSuccessFailed(false)
        localMerchandiseData.setShowBouncingBallAnimation(true)
        // The quantity is sent as a string, so mQuantity of 1 becomes "1".
        localMerchandiseData.getRetailItemComm()!!.setQuantity(mQuantity.toString())
        try {
            val activity: Activity? = this.activity
            // With no activity attached, no request is sent.
            if (activity != null) {
                mShoppingCartManager!!.addItemToBag(
                    localMerchandiseData.getRetailItemComm(),
                    object : ServiceCallback<Boolean>() {
                        override fun done(aBoolean: Boolean?, e: Exception?) {
                            // The cart callback can arrive after the fragment is detached, so all
                            // UI work is skipped unless it is still added.
                            if (isAdded) {
                                localMerchandiseData.setShowBouncingBallAnimation(false)
                                localMerchandiseData.setApiSuccessFailed(true)
                                (viewBinding.rvPopularItems.adapter as MultipleSliderBrowseAdapter).notifyDataSetChanged()
                                // Clears the success flag after 1.5 seconds without notifying the
                                // adapter; the row shows the change the next time it is bound.
                                Handler().postDelayed({
                                    localMerchandiseData.setApiSuccessFailed(false)
                                }, 1500)

                                // Even when the cart call reports true, the last error body saved
                                // under "bagerrorbody" in the "bagpref" preferences is parsed. If
                                // its code matches the string compared below, ignoring case, the
                                // out-of-stock toast replaces the success snackbar.
                                if (aBoolean != null && aBoolean) {
                                    val gson = Gson()

                                    val prefs: SharedPreferences = context!!
                                        .getSharedPreferences("bagpref",Context.MODE_PRIVATE)

                                    val mErrorResponse: ErrorShoppingBag? = gson.fromJson(
                                        prefs.getString("bagerrorbody", ""),
                                        ErrorShoppingBag::class.java
                                    )

                                    if(mErrorResponse?.getmErrorCode() != null
                                        && mErrorResponse.getmErrorCode().equals("10001",true)) {

                                        UiUtil.showCustomToast(
                                            resources.getString(R.string.error_message_out_of_stock),
                                            activity
                                        )
                                    } else {
                                        dataBinding?.let { it ->
                                            Apputils.showSnackbar(
                                                String.format(
                                                    getString(R.string.product_added_successfully),
                                                    localMerchandiseData.getRetailItemComm()!!.getProductName()
                                                ),
                                                it.coordinatorLayout,
                                                activity
                                            )
                                        }
                                        // Only on the success path are the item number, name and
                                        // price also passed to
                                        // GaldalioCallManager.addAndUpdateProduct.
                                        val galdalio = GaldalioCallManager()
                                        galdalio.addAndUpdateProduct(
                                            localMerchandiseData.getRetailItemComm()!!.getItemNo()!!,
                                            localMerchandiseData.getRetailItemComm()!!
                                                .getProductName()!!,
                                            localMerchandiseData.getRetailItemComm()!!.getPrice()
                                        )
                                    }
                                } else {
                                    // A false or null result shows the failure toast.
                                    UiUtil.showCustomToast(
                                        resources.getString(R.string.failed_add_product_cart),
                                        activity
                                    )
                                }
                            }
                        }
                    })
            }
        } catch (ex: Exception) {
            // Only exceptions thrown while issuing the request are caught here; the callback runs
            // later, outside this try.
            Timber.e("Some Exception Occured!")
        }
    }

    /**
     * Stops the slider shimmer, then filters each slider's merchandise in place before binding.
     * For example, [A sellable, B not online-sellable, C with no retail item] becomes [A].
     * Filtering changes the response object's own lists. A null model only stops the shimmer and
     * binds nothing.
     */
    private fun showMultipleSliderData(sliderResponseModel: SliderResponseModel?) {
        dataBinding?.invalidateAll()
        dataBinding?.shimmerViewSliderContainer?.stopShimmerAnimation()
        viewModel.shouldShimmerShowForSlider(false)
        if (sliderResponseModel != null) {
            for (sliderResponseData: SliderResponseData in sliderResponseModel.getResult()) {
                val localMerchandiseIterator: MutableIterator<LocalMerchandiseData> =
                    sliderResponseData.local_merchandise_data.iterator()
                while (localMerchandiseIterator.hasNext()) {
                    val localMerchandiseData = localMerchandiseIterator.next()
                    if (localMerchandiseData.getRetailItemComm() != null) {
                        if (!localMerchandiseData.getRetailItemComm()!!.isOnlineSellable()) {
                            localMerchandiseIterator.remove()
                        }
                    } else {
                        localMerchandiseIterator.remove()
                    }
                }
            }
            bindMultipleSliders(sliderResponseModel)
        }
    }

    /**
     * Starts a flexible update only when an update is available or a developer-triggered update is
     * already in progress; any other state does nothing. A failed info request shows a toast if
     * the fragment is still added.
     */
    private fun checkForUpdate() {
        try {
            welcomeViewModel.appUpdateManager.getAppUpdateInfo().addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    || appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                ) {
                    startAppUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                }
            }.addOnFailureListener { e ->
                if (isAdded) UiUtil.showCustomToast(resources.getString(R.string.version_update_message_failed), activityContext)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Only FLEXIBLE is handled; any other type does nothing. The flow is started with the
     * activity, so its result goes to the activity's onActivityResult, not this fragment's.
     */
    private fun startAppUpdate(appUpdateInfo: AppUpdateInfo,appUpdateType : Int) {
        if(appUpdateType == AppUpdateType.FLEXIBLE) {
            try {
                welcomeViewModel.appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                    requireActivity(),
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),REQUEST_CODE_APP_UPDATE)
            } catch (e : Throwable) {
            }
        }
    }

    /**
     * Adds or removes flexibleListener on the shared update manager; the same listener instance is
     * used for both calls.
     */
    private fun registerUpdateListener(isRegister: Boolean) {
        if(isRegister) {
            welcomeViewModel.appUpdateManager.registerListener(flexibleListener)
        } else {
            welcomeViewModel.appUpdateManager.unregisterListener(flexibleListener)
        }
    }

    /**
     * Brings the update button in line with the current state on each resume. Availability is
     * checked before install status. A developer-triggered update in progress is relaunched and
     * labelled install_update. A finished download is labelled install_update, so the next click
     * calls completeUpdate. A failed query leaves the button as it was.
     */
    private fun resumeOnGoingAppUpdate() {
        val appUpdateInfoTask = welcomeViewModel.appUpdateManager.getAppUpdateInfo()

        // Updates the update button to match the current update state.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                dataBinding?.btnAppUpdate?.visibility = View.VISIBLE
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                dataBinding?.btnAppUpdate?.visibility = View.VISIBLE
                dataBinding?.btnAppUpdate?.text = resources.getString(R.string.install_update)
                startAppUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                dataBinding?.btnAppUpdate?.text = resources.getString(R.string.install_update)
                dataBinding?.btnAppUpdate?.visibility = View.VISIBLE
            }else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING) {
                dataBinding?.btnAppUpdate?.visibility = View.VISIBLE
            }else if (appUpdateInfo.installStatus() == InstallStatus.INSTALLING) {
                dataBinding?.btnAppUpdate?.visibility = View.VISIBLE
            } else if (appUpdateInfo.installStatus() == InstallStatus.INSTALLED) {
                dataBinding?.btnAppUpdate?.visibility = View.GONE
            } else {
                dataBinding?.btnAppUpdate?.visibility = View.GONE
            }
        }.addOnFailureListener{

        }
    }

    /**
     * Public constants. REQUEST_CODE_SEARCH is matched in onActivityResult, and
     * REQUEST_CODE_APP_UPDATE is passed to the update flow.
     */
    companion object {
        const val REQUEST_CODE_SEARCH = 103
        const val REQUEST_CODE_APP_UPDATE = 107
    }

}
