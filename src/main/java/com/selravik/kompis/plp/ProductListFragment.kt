/*
 * Shows a paged two-column grid of products for a catalog category, a search label, a group page
 * or a visual-search image, with a row of filter chips above it and an optional remote-configured
 * countdown banner. The newInstance factories set the arguments, onCreate reads them and hands
 * them to the view model, and getProductListRequest sends every request. Results return on
 * productSearchResponse and are merged by showProductList, which also rebuilds the chip lists and
 * the total that stops paging. Chip taps and the filter button pack the current state into a
 * shared model and open FilterProductFragment in the host's right drawer, whose results come back
 * through the shared productList event. List data lives in fields that outlive the view, so coming
 * back from a product page reuses it without a new request.
 */
package com.selravik.kompis.plp

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.selravik.alfuttaim.store.databinding.FragmentProductListBinding
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.IkeaAppManager
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.activities.WelcomeScreenActions
import com.selravik.kompis.base.analytics.UsageTracker
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.fragments.BaseFragment
import com.selravik.kompis.base.model.ErrorShoppingBag
import com.selravik.kompis.base.model.Filter
import com.selravik.kompis.base.model.ImageUploadRequestBody
import com.selravik.kompis.base.model.Product
import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.kompis.base.util.ConnectionUIUtil
import com.selravik.kompis.base.util.ConnectivityUtil
import com.selravik.kompis.base.util.JavaUtil
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.util.SimpleDividerItemDecoration
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.base.util.WebViewUtils
import com.selravik.kompis.plp.adapter.FilterChipsAdapter
import com.selravik.kompis.plp.adapter.ProductAdapter
import com.selravik.kompis.providers.galdalio.GaldalioCallManager
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.kompis.siksearch.SikSearchActivity
import com.selravik.kompis.util.EndlessRecyclerViewScrollListener
import com.selravik.kompis.util.EventObserver
import com.selravik.kompis.util.ImageUtil
import com.selravik.kompis.welcomescreen.WelcomeActivity
import io.dorrevia.ui.R
import java.util.Collections
import timber.log.Timber

/**
 * Product listing Fragment
 *
 * A simple [BaseFragment] subclass.
 * Use the [newInstance] factory method to
 * create an instance of this fragment.
 */
class ProductListFragment : BaseFragment(),
    FilterChipsAdapter.FilterChipsListener, ProductAdapter.ProductListener {

    /**
     * Created in onViewCreated over the grid layout manager and calls onLoadMore as the user nears
     * the end. showProductList resets it whenever page 1 loads, so a new result set can page again
     * from the start.
     */
    private var scrollListener: EndlessRecyclerViewScrollListener? = null

    /**
     * These and the other string arguments are read in onCreate with "" as the default, so they
     * stay non-null until releaseInstances. getProductListRequest relies on that when it applies
     * !! to the ID, the label and the group name.
     */
    private var strCategoryID: String? = null
    private var strCategoryName: String? = null
    private var strLabelSearch: String? = null
    private var strInspirationalImage: String? = null
    /**
     * Full chip list: the sort chip followed by every filter of the last result. The filter drawer
     * receives this list in productModel.filters, and the expansion flags are set on it.
     */
    private val alFilterChips: ArrayList<Filter> = ArrayList()
    /**
     * Chips actually shown in the row: the sort chip plus the filters, selected ones first, cut to
     * five entries plus a trailing "more" chip when the list is longer. The filter adapter holds
     * this same instance, so it is only ever changed in place.
     */
    private val alfilterChipsSubList: ArrayList<Filter> = ArrayList()
    /**
     * Products shown by the grid; the product adapter holds this same instance. Page 1 replaces
     * its contents and later pages append to it, and as a field it survives a rebuild of the view.
     */
    private val alProducts: ArrayList<Product> = ArrayList()
    internal var dataBinding: FragmentProductListBinding? = null
    private var adapterFilter: FilterChipsAdapter? = null
    internal var adapterProduct: ProductAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * One-based page number sent with each request. onLoadMore bumps it, and it is reset to 1 when
     * filter results arrive so that showProductList replaces the grid rather than appending to it.
     */
    private var pageIndex = 1
    private var isFromGenaPage: Boolean = false
    private var strGroupName: String? = null
    private var isFromCountDownTimer: Boolean = false
    private var fromVisualSearch: Boolean = false
    private var cameraResults: Bitmap? = null
    private var cameraResultstring: ImageUploadRequestBody? = null
    private var mWelcomeScreenActions: WelcomeScreenActions? = null
    /**
     * Upper bound that onLoadMore uses to decide whether another page exists. It is taken from the
     * response's total and corrected in showProductList when a page comes back short.
     */
    private var totalNumberOfProducts: Int = 0
    private var strFilterValue: String? = null
    private var strSortId: String? = null
    /**
     * Last response model. The filter button observer and filterChipsItemClick fill it with the
     * current state and hand it to the shared view model. The chip handler can only be reached
     * once chips exist, and showProductList builds those from this same model.
     */
    private var productModel: ProductModel? = null
    /**
     * Scoped to the activity, so it is shared with FilterProductFragment. This fragment pushes the
     * current model into it and observes its productList for the filtered result.
     */
    private var productSharedViewModel: ProductSharedViewModel? = null
    private var mShoppingCartManager: ShoppingCartManager? = null
    private var shoppingListRepository: ShoppingListRepository? = null
    /**
     * Set just before a product page opens. When the view is rebuilt on return, onViewCreated
     * skips the request and the new adapter shows the products still held in alProducts.
     */
    private var isComeFromPIPScreen: Boolean = false
    /**
     * Paging token from the latest response. It is passed back with the next page request and
     * replaced from each response or from filter results.
     */
    private var strMoreToken: String? = null
    private var mFromAR = false
    /**
     * Quantity added per tap, and also the increment tested against the 99-unit cap. For example,
     * 98 already in the cart plus 1 gives 99 and is allowed; 99 plus 1 gives 100 and is refused.
     */
    internal val mQuantity = 1

    /**
     * The factory runs on first access and captures the category name, search label, page flags
     * and group name as they are at that moment, so it must not be touched before onCreate has
     * read the arguments. The first access is the binding setup in onCreateView. The provider
     * keeps one instance per fragment, so later changes to those fields do not reach it.
     */
    val viewModel: ProductListViewModel by lazy {
        ViewModelProviders.of(
            this, BaseViewModelFactory {
                ProductListViewModel(
                    requireActivity().application,
                    strCategoryName,
                    strLabelSearch, isFromGenaPage, fromVisualSearch,
                    requireContext().getString(R.string.visual_search_title),
                    strGroupName
                )
            }
        )[ProductListViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement WelcomeScreenActions; any other host fails here with a
        // ClassCastException. Navigation from the product tiles and from the countdown banner goes
        // through this reference.
        mWelcomeScreenActions = context as WelcomeScreenActions
        arguments?.let { args ->
            val from = JavaUtil.safeValue(args.getSerializable(FROM) as ApiHelper.From?, ApiHelper.From.UNKNOWN) as ApiHelper.From
            mFromAR = from == ApiHelper.From.AR
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every string argument defaults to "", so each factory only needs to set its own keys. A
        // visual-search fragment, for example, gets "" for the ID, the label and the group name.
        strCategoryID = requireArguments().getString(CATALOG_ID, "")
        strCategoryName = requireArguments().getString(CATALOG_NAME, "")
        strFilterValue = requireArguments().getString(CATALOG_FILTER, "")
        strSortId = requireArguments().getString(CATALOG_SORT, "")
        strInspirationalImage = requireArguments().getString(INSPIRATIONAL_IMAGE, "")
        strLabelSearch = requireArguments().getString(SEARCH_LABEL, "")
        strGroupName = requireArguments().getString(GROUP_NAME, "")
        fromVisualSearch = requireArguments().getBoolean(IS_FROM_VISUAL_SEARCH, false)
        isFromGenaPage = requireArguments().getBoolean(IS_GENE_PAGE, false)
        isFromCountDownTimer = requireArguments().getBoolean(IS_COUNTDOWNTIMER_CLICKED, false)

        // On a group page with the buyable-online switch on in remote config, the filter from the
        // arguments is replaced by the configured key, so even the first request is filtered.
        if(isFromGenaPage && AppRemoteConfig.getInstance().shouldShowBuyableOnline()){
            strFilterValue = AppRemoteConfig.getInstance().getBuyableOnlineKey()
        }

        // At most one screen-view event is logged, chosen in this order: group page, then a
        // non-empty category name, then a non-empty search label. A visual-search screen, with all
        // three empty, logs nothing. On a group page the group name is at worst "", so the !!
        // holds.
        val params: MutableMap<String, String> = HashMap()
        if (isFromGenaPage) {
            params["group_name"] = strGroupName!!
            (requireActivity() as BaseLocaleActivity).logScreenView(
                "gena_visited",
                params
            )
        } else if (!strCategoryName.isNullOrEmpty()) {
            params["category_name"] = strCategoryName!!
            (requireActivity() as BaseLocaleActivity).logScreenView(
                "category_viewed",
                params
            )
        } else if (!strLabelSearch.isNullOrEmpty()) {
            params["search_query"] = strLabelSearch!!
            (requireActivity() as BaseLocaleActivity).logScreenView(
                "search_plp_visited",
                params
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment

        dataBinding = DataBindingUtil.inflate(
            inflater,
            com.selravik.alfuttaim.store.R.layout.fragment_product_list,
            container, false
        )
        // For visual search, the cropped camera image saved under this file name is loaded,
        // Base64-encoded and wrapped as the upload body. That body goes with every product request
        // and into the filter model.
        if (fromVisualSearch) {
            cameraResults = ImageUtil.getImage(requireActivity(), "vision_cropped_tmp.jpg")
            val resultString = ImageUtil.bitmapToBase64(cameraResults)
            cameraResultstring = ImageUploadRequestBody(resultString)
        }
        // The view lifecycle owner, not the fragment, drives binding updates, so they stop when
        // the view is torn down. Assigning viewModel here is its first access and so creates it.
        dataBinding!!.lifecycleOwner = viewLifecycleOwner
        dataBinding!!.viewModel = viewModel
        // Taken from the activity's provider, so it outlives this view and is the same instance
        // the filter drawer fragment receives.
        productSharedViewModel =
            ViewModelProvider(requireActivity()).get(ProductSharedViewModel::class.java)
        (activity as? AppCompatActivity)?.setSupportActionBar(dataBinding!!.toolbar)

        return dataBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetched for each view and nulled in onDestroyView; the cart and shopping-list handlers
        // below depend on them being set.
        mShoppingCartManager = ShoppingCartManager.getInstance()
        shoppingListRepository = ShoppingListRepository.getInstance()
        appBarCollapseExpand()

        // The countdown banner is built only when remote config enables it. If building it throws,
        // for instance when no WebView can be created, the banner container is hidden and the list
        // still loads.
        if (AppRemoteConfig.getInstance().getANDROID_ISCOUNTDOWNTIMERENABLE()) {
            try {
                initWebView()
            } catch (e: Throwable) {
                dataBinding?.includeCountdownTimer?.visibility = View.GONE
            }
        }

        // Observers are registered before the adapters exist. LiveData on the view lifecycle owner
        // delivers only once that owner is started, which is after this method returns, so the
        // adapters assigned below are in place by the first callback.
        initObserver()

        // The adapter wraps alfilterChipsSubList itself; showProductList edits that list in place
        // and then notifies the adapter.
        adapterFilter = FilterChipsAdapter(alfilterChipsSubList, this)
        dataBinding!!.rvFilterChips.itemAnimator = DefaultItemAnimator()
        dataBinding!!.rvFilterChips.setHasFixedSize(true)
        dataBinding!!.rvFilterChips.adapter = adapterFilter
        dataBinding!!.scrollBar.setRecyclerView(dataBinding!!.rvFilterChips, 120f)

        adapterProduct = ProductAdapter(alProducts, this@ProductListFragment)
        // Stable IDs have to be enabled before the adapter is attached to the RecyclerView. They
        // let the item animator match tiles across the many notifyDataSetChanged calls in this
        // class.
        adapterProduct!!.setHasStableIds(true)
        // Two columns, with the divider decoration drawing the given line drawable between cells.
        gridLayoutManager = GridLayoutManager(activity, 2)
        dataBinding!!.rvProducts.addItemDecoration(
            SimpleDividerItemDecoration(
                requireActivity(),
                R.drawable.layer_view_line_divider
            )
        )

        dataBinding!!.rvProducts.itemAnimator = DefaultItemAnimator()
        dataBinding!!.rvProducts.layoutManager = gridLayoutManager
        dataBinding!!.rvProducts.setHasFixedSize(true)
        dataBinding!!.rvProducts.adapter = adapterProduct
        scrollListener = object : EndlessRecyclerViewScrollListener(gridLayoutManager!!) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // The next page loads only while fewer products are held than the corrected total.
                // Without a connection the page index is left unchanged and a toast is shown, so
                // no page is skipped.
                if (alProducts.size < totalNumberOfProducts) {
                    if (ConnectivityUtil.isConnectionAvailable(activity)) {
                        pageIndex = pageIndex.plus(1)
                        getProductListRequest()

                    } else {
                        UiUtil.showCustomToast(
                            resources.getString(R.string.network_error),
                            activity
                        )
                    }
                }
            }
        }
        dataBinding!!.rvProducts.addOnScrollListener(scrollListener!!)

        // Skipped when returning from a product page, because alProducts still holds the earlier
        // results and the new adapter shows them.
        if (!isComeFromPIPScreen) {
            getProductListRequest()
        }


    }

    /**
     * Builds the countdown banner: a WebView loading the remote-configured URL, and a transparent
     * layout over it that takes the taps. Both start one pixel high and are sized to the page
     * content after it loads, while the container wraps their height.
     */
    fun initWebView() {
        dataBinding?.includeCountdownTimer?.let { container ->
            container.removeAllViews()
            container.setPadding(0, 0, 0, 0)

            val params = container.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            container.layoutParams = params
            container.requestLayout()

            // Tap target for the banner. WebViewUtils receives it together with the WebView when
            // resizing, and its click handler runs the configured action.
            val clickThroughPaddingLayout = LinearLayout(requireContext()).apply {
                id = R.id.layout_countdown_timer
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    1
                )
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(android.graphics.Color.TRANSPARENT)
                setPadding(0, 0, 0, 0)
            }

            // JavaScript and DOM storage are enabled for the page. A wide viewport with overview
            // mode fits the page width to the view, and zoom controls, scroll bars and overscroll
            // are turned off so the banner behaves as a fixed strip.
            val webView = WebView(requireActivity()).apply {
                id = R.id.countdown_timer_webview
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    1
                )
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
                overScrollMode = WebView.OVER_SCROLL_NEVER
                setBackgroundColor(android.graphics.Color.TRANSPARENT)

                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)

                        // Removes the page's default margins and padding and hides overflow, so
                        // the measured content height has no gaps and no scroll area.
                        view?.evaluateJavascript(
                            """
                (function() {
                    document.documentElement.style.margin = '0';
                    document.documentElement.style.padding = '0';
                    document.body.style.margin = '0';
                    document.body.style.padding = '0';
                    document.body.style.overflow = 'hidden';
                    return true;
                })();
            """.trimIndent(), null
                        )

                        // Aggressive sizing with multiple attempts
                        postDelayed(
                            { WebViewUtils.resizeWebViewToContent(this@apply, clickThroughPaddingLayout) },
                            100
                        )
                        // Later passes at 300, 700 and 1200 ms catch content that lays out after
                        // the first 100 ms pass. Each pass resizes both the WebView and the tap
                        // layout.
                        postDelayed(
                            { WebViewUtils.resizeWebViewToContent(this@apply, clickThroughPaddingLayout) },
                            300
                        )
                        postDelayed(
                            { WebViewUtils.resizeWebViewToContent(this@apply, clickThroughPaddingLayout) },
                            700
                        )
                        postDelayed(
                            { WebViewUtils.resizeWebViewToContent(this@apply, clickThroughPaddingLayout) },
                            1200
                        )
                    }
                }
            }
            container.addView(webView)

            // Added after the WebView, so it draws over it and receives taps that would otherwise
            // reach the page.
            container.addView(clickThroughPaddingLayout)

            // A list opened from the banner gets no tap handler, so tapping the banner on that
            // list does not open the same list again.
            if (!isFromCountDownTimer) {
                clickThroughPaddingLayout.setOnClickListener {
                    val actionUrl =
                        AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERACTION()
                    // The cases are checked in this order. A custom-scheme prefix in front of
                    // https is stripped, and the rest is opened through UiUtil.redirectWebUrl. A
                    // plain https link opens the in-app web view. Otherwise, a value containing
                    // "gena" is split at "=" and its second part, such as "abc" from "x=abc",
                    // becomes both the search label and the group name of a new group-page list
                    // opened from the countdown. Any other value does nothing.
                    if (actionUrl.contains("afgikea://https:")) {
                        val afgUrl = actionUrl.replace("afgikea://", "")
                        UiUtil.redirectWebUrl(context, afgUrl)
                    } else if (actionUrl.contains("https:")) {
                        mWelcomeScreenActions?.navigateToCommonWebView(actionUrl, "")
                    } else if (actionUrl.contains("gena")) {
                        val values = actionUrl.split("=")
                        mWelcomeScreenActions!!.navigateToPLPViaSearchLabel(
                            values[1], values[1], "", true,
                            true, "", ""
                        )
                    }
                }
            }

            // The banner URL comes from remote config and is loaded last, after the client is set,
            // so onPageFinished sees this load.
            val countDownTimerUrl = AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERURL()
            webView.loadUrl(countDownTimerUrl)
        }
    }

    /**
     * Wires the view models to the UI: back and filter-button events, filter results coming back
     * from the drawer, and the state of product requests.
     */
    private fun initObserver() {


        // Back is forwarded to whichever host holds the fragment; any host that is not
        // SikSearchActivity is treated as WelcomeActivity.
        viewModel.navigateBack.observe(viewLifecycleOwner, EventObserver {
            if (activity is SikSearchActivity) {
                (activity as SikSearchActivity).onBackPressed()
            } else {
                (activity as WelcomeActivity).onBackPressed()
            }
        })

        // Ignored until a response has arrived. Before the model goes to the drawer, the chip that
        // equals Filter(true) is collapsed. The model then gets every value the drawer needs to
        // repeat the request: the full chip list, total, category, label, group, paging token,
        // image body and visual-search flag.
        viewModel.navigateFilter.observe(viewLifecycleOwner, EventObserver {
            if (productModel != null) {
                val NoIndex = alFilterChips.indexOf(Filter(true))
                if (NoIndex >= 0)
                    alFilterChips[NoIndex].isExpanded = false
                productModel!!.filters = alFilterChips
                productModel!!.totalProductCount = totalNumberOfProducts
                productModel!!.categoryId = strCategoryID
                productModel!!.searchLabel = strLabelSearch
                productModel!!.isGenaPage = isFromGenaPage
                productModel!!.groupName = strGroupName
                productModel!!.moreToken = strMoreToken
                productModel!!.imageUploadRequestBody = cameraResultstring
                productModel!!.isFromVisualSearch = fromVisualSearch
                productSharedViewModel!!.sharedProductModel(productModel!!)

                if (activity is SikSearchActivity) {
                    (activity as SikSearchActivity).setRightFragmentInContainer(
                        FilterProductFragment()
                    )
                    (activity as SikSearchActivity).openRightDrawer()
                } else {
                    (activity as WelcomeActivity).setRightFragmentInContainer(
                        FilterProductFragment()
                    )
                    (activity as WelcomeActivity).openRightDrawer()
                }

            }

        })

        // Filter results from the drawer reset the page index to 1 so that showProductList
        // replaces the grid. The filter, sort and token from the result then drive any further
        // paging.
        productSharedViewModel!!.productList.observe(viewLifecycleOwner, EventObserver {
            pageIndex = 1
            strFilterValue = it.getFilterValue()
            strSortId = it.getSortId()
            strMoreToken = it.getMoreToken()
            showProductList(it)
            viewModel.shouldShowTotalProductCount(it.isFilterApplied())
        })

        // LOADING needs no action because getProductListRequest already showed the progress bar.
        // ERROR and SUCCESS both hide it and stop the shimmer.
        viewModel.productSearchResponse.observe(viewLifecycleOwner,
            EventObserver {
                when (it.status) {
                    APIStatus.LOADING -> {

                    }
                    APIStatus.ERROR -> {
                        (activity as BaseLocaleActivity).hideProgressBar()
                        viewModel.isProductsLoaded(false)
                        viewModel.shouldShimmerShow(false)
                        dataBinding!!.shimmerViewContainer.stopShimmerAnimation()
                        // With a connection, the failure is reported as a server error; without
                        // one, it is reported as a network problem.
                        if (ConnectivityUtil.isConnectionAvailable(activity)) {
                            UiUtil.showCustomToast(
                                R.string.internal_server_error,
                                requireActivity()
                            )
                        } else {
                            ConnectionUIUtil.showNetworkToast(activity, false)
                        }

                    }
                    APIStatus.SUCCESS -> {
                        if (it.data != null) {
                            val productListModel = it.data
                            (activity as BaseLocaleActivity).hideProgressBar()
                            viewModel.shouldShimmerShow(false)
                            viewModel.setCategoryId(strCategoryID)
                            dataBinding!!.shimmerViewContainer.stopShimmerAnimation()
                            // An empty product list is reported as no products found and leaves
                            // the grid unchanged. Otherwise the header title and image come from
                            // the response's category, and "" clears the image when the category
                            // has none.
                            if (productListModel.getProducts().size > 0) {
                                productListModel.category?.let { category ->
                                    category.name?.let { viewModel.setCatalogTitle(it) }
                                    category.imageUrl?.let { imageUrl ->
                                        viewModel.setInspirationalImage(imageUrl)
                                    } ?: viewModel.setInspirationalImage("")
                                }
                                // A group page always uses the image URL passed in its arguments,
                                // which overrides the category image set just above.
                                if (isFromGenaPage)
                                    viewModel.setInspirationalImage(strInspirationalImage!!)
                                viewModel.isProductsLoaded(true)
                                strMoreToken = productListModel.getMoreToken()
                                // Recent searches are kept only for plain searches, not for group
                                // pages. The list is ordered most recent first and capped at 8
                                // entries.
                                if (!strLabelSearch.isNullOrEmpty() && !isFromGenaPage) {
                                    val recentSearchList: MutableList<String> = ArrayList()
                                    var recentSaerchChangedList: MutableList<String> = ArrayList()

                                    if (IkeaAppManager.getRecentSearch() == null) {
                                        recentSearchList.add(strLabelSearch!!)
                                        IkeaAppManager.saveRecentSearch(recentSearchList)
                                    } else {
                                        // An existing term is moved to the front; for example, [a,
                                        // b, c] with a search for b gives [b, a, c]. The size is
                                        // unchanged, so no trimming is needed.
                                        if (IkeaAppManager.getRecentSearch()!!.contains(
                                                strLabelSearch!!
                                            )
                                        ) {
                                            val recentSearch =
                                                IkeaAppManager.getRecentSearch() as ArrayList<String>
                                            recentSearch.removeAt(
                                                recentSearch.indexOf(
                                                    strLabelSearch!!
                                                )
                                            )
                                            recentSearch.add(
                                                0,
                                                strLabelSearch!!
                                            )
                                            IkeaAppManager.saveRecentSearch(recentSearch)
                                        } else {
                                            // A new term is inserted at the front and the list is
                                            // cut to its first 8 entries, so with 8 stored, a
                                            // ninth search drops the oldest one.
                                            val recentSearch =
                                                IkeaAppManager.getRecentSearch() as ArrayList<String>
                                            recentSearch.add(
                                                0,
                                                strLabelSearch!!
                                            )
                                            if (recentSearch.size > 8) {
                                                recentSaerchChangedList.clear()
                                                recentSaerchChangedList.addAll(
                                                    recentSearch.subList(
                                                        0,
                                                        8
                                                    )
                                                )
                                            } else {
                                                recentSaerchChangedList = recentSearch
                                            }
                                            IkeaAppManager.saveRecentSearch(recentSaerchChangedList)

                                        }
                                    }
                                }

                                showProductList(productListModel)
                            } else {
                                viewModel.isProductsLoaded(false)
                                UiUtil.showCustomToast(
                                    resources.getString(R.string.no_product_found),
                                    requireActivity()
                                )
                            }
                        } else {
                            (activity as BaseLocaleActivity).hideProgressBar()
                            viewModel.isProductsLoaded(false)
                            viewModel.shouldShimmerShow(false)
                            dataBinding!!.shimmerViewContainer.stopShimmerAnimation()
                            UiUtil.showCustomToast(
                                resources.getString(R.string.no_product_found),
                                requireActivity()
                            )
                        }
                    }

                }
            })


    }


    /**
     * Detaches every observer this fragment registered on the view lifecycle owner, plus any on
     * catalogTitle; onDestroyView calls it.
     */
    fun removeObserver() {
        viewModel.catalogTitle.removeObservers(viewLifecycleOwner)
        viewModel.navigateBack.removeObservers(viewLifecycleOwner)
        viewModel.navigateFilter.removeObservers(viewLifecycleOwner)
        productSharedViewModel!!.productList.removeObservers(viewLifecycleOwner)
        viewModel.productSearchResponse.removeObservers(viewLifecycleOwner)
    }

    /**
     * Reloads the banner URL into the WebView built by initWebView, found by its ID. It throws if
     * the banner was never built, because findViewById then returns null for a non-null type.
     */
    private fun loadCountDownTimer() {
        val webView: WebView =
            dataBinding!!.includeCountdownTimer.findViewById(R.id.countdown_timer_webview)
        UiUtil.loadWebview(
            webView,
            AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERURL()
        )
    }

    /**
     * Requests page pageIndex with 24 items. showProductList uses the same size to detect a short
     * page, so the two numbers must change together. The current filter, sort, token and image
     * body go with the request, and the progress bar stays up until the response observer hides
     * it.
     */
    private fun getProductListRequest() {
        (activity as BaseLocaleActivity).showProgressBar()
        viewModel.getProductList(
            pageIndex, 24, strCategoryID!!, strLabelSearch!!,
            strGroupName!!, strMoreToken, isFromGenaPage,
            strFilterValue, strSortId, cameraResultstring, fromVisualSearch
        )
    }

    /**
     * Merges one response into the screen. Page 1 replaces the grid and resets the scroll
     * listener; later pages append. It then updates the total that gates paging and rebuilds both
     * chip lists from this response's sort and filters.
     */
    private fun showProductList(productListModel: ProductModel) {
        productModel = productListModel
        if (pageIndex == 1) {
            alProducts.clear()
            adapterProduct!!.notifyDataSetChanged()
            scrollListener!!.resetState()
        }
        alProducts.addAll(productListModel.getProducts())
        if (alProducts.size == 0) {
            UiUtil.showCustomToastInBottom(
                resources.getString(R.string.no_product_found),
                requireActivity()
            )
        }

        adapterProduct!!.notifyDataSetChanged()
        // The response's total is used when present; otherwise the previous total is kept and only
        // corrected below.
        if (productListModel.totalProductCount != null) {
            this.totalNumberOfProducts = productListModel.totalProductCount
            viewModel.showTotalNumberOfProducts(totalNumberOfProducts)
        }

        // A short page means fewer products exist than the reported total
        if (productListModel.getProducts().size < 24) {
            // For example, a reported total of 30 with 20 products on page one means 4 are
            // missing, so the total becomes 26; the 20 held is below that, so scrolling may still
            // ask for page 2. A last page of 2 after 48, with 50 reported, drops the total to 28,
            // which is then raised to the 50 held, and paging stops.
            val mismatchlistCount: Int =
                24 - productListModel.getProducts().size
            totalNumberOfProducts -= mismatchlistCount
            if (alProducts.size > totalNumberOfProducts) {
                totalNumberOfProducts = alProducts.size
            }

        }
        // The full list gets the sort chip first, with its last flag taken from isSortSelected,
        // then all filters in response order.
        alFilterChips.clear()

        if (productSharedViewModel!!.isSortSelected(productListModel.sort)) {
            alFilterChips.add(
                Filter(
                    productListModel.sort.name,
                    productListModel.sort.values,
                    true,
                    true
                )
            )
        } else {
            alFilterChips.add(
                Filter(
                    productListModel.sort.name,
                    productListModel.sort.values,
                    true,
                    false
                )
            )
        }
        alFilterChips.addAll(productListModel.filters)

        // The visible row starts from the same sort chip and filters and is then sorted and
        // trimmed.
        alfilterChipsSubList.clear()

        if (productSharedViewModel!!.isSortSelected(productListModel.sort)) {
            alfilterChipsSubList.add(
                Filter(
                    productListModel.sort.name,
                    productListModel.sort.values,
                    true,
                    true
                )
            )
        } else {
            alfilterChipsSubList.add(
                Filter(
                    productListModel.sort.name,
                    productListModel.sort.values,
                    true,
                    false
                )
            )
        }
        alfilterChipsSubList.addAll(productListModel.filters)
        // Uses the selected-first comparator. Collections.sort is stable, so chips with the same
        // selection state keep their response order.
        Collections.sort(alfilterChipsSubList, filterComparator)
        // For example, the sort chip plus 7 filters make 8 chips: the first 5 stay, and a "more"
        // chip showing 3 is added, counted against the full list of 8.
        if (alfilterChipsSubList.size > 5) {
            val sublist = alfilterChipsSubList.subList(0, 5).toMutableList()
            alfilterChipsSubList.clear()
            alfilterChipsSubList.addAll(sublist)
            val moreCount = alFilterChips.size - alfilterChipsSubList.size
            alfilterChipsSubList.add(
                Filter(
                    String.format(
                        getString(R.string.more_filter),
                        moreCount
                    )
                )
            )
        }
        // Redraws the row after the in-place edits and binds the scroll bar to the new content.
        adapterFilter!!.notifyDataSetChanged()
        dataBinding!!.scrollBar.setRecyclerView(dataBinding!!.rvFilterChips, 120f)
    }

    // Selected filters first
    private val filterComparator = Comparator<Filter>
    { first, second ->
        java.lang.Boolean.compare(second.selected, first.selected)
    }

    /**
     * Tells the view model whether the app bar is fully collapsed, which is when the absolute
     * offset equals the total scroll range, such as an offset of -200 with a range of 200. Any
     * other offset counts as expanded.
     */
    private fun appBarCollapseExpand() {
        dataBinding!!.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (Math.abs(verticalOffset) - appBarLayout!!.totalScrollRange == 0) { // Collapsed
                viewModel.isAppBarCollapsed(true)
            } else {
                viewModel.isAppBarCollapsed(false)
            }
        })
    }

    /**
     * Drops every reference tied to the view so it can be collected while the fragment stays: the
     * binding's owner and variables, the adapter listeners, the scroll listener, and the banner
     * WebView, which is removed and destroyed. The product and chip lists are kept for when the
     * view is rebuilt.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dataBinding!!.lifecycleOwner = null
        adapterFilter!!.listener = null
        adapterFilter = null
        adapterProduct!!.listener = null
        adapterProduct = null
        dataBinding!!.rvFilterChips.adapter = null
        dataBinding!!.rvFilterChips.adapter = null
        dataBinding!!.rvProducts.removeOnScrollListener(scrollListener!!)
        dataBinding!!.viewModel = null
        dataBinding!!.setAppRemoteConfig(null)
        dataBinding!!.includeCountdownTimer.findViewById<WebView>(R.id.countdown_timer_webview)?.let {
            dataBinding!!.includeCountdownTimer.removeView(it)
            it.destroy()
        }
        dataBinding = null
        scrollListener = null
        gridLayoutManager = null
        cameraResults = null
        mShoppingCartManager = null
        shoppingListRepository = null
        removeObserver()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Clears the data fields before the host reference, so after this the fragment holds no list
     * data.
     */
    override fun onDetach() {
        releaseInstances()
        mWelcomeScreenActions = null
        super.onDetach()
    }

    /**
     * Collapses the chip found by Filter(true) equality. If the tapped chip has values, it then
     * expands the first chip in the full list whose key matches, ignoring case, so the drawer
     * opens on that section. The model is filled as for the filter button, and the drawer opens in
     * the host's right container.
     */
    override fun filterChipsItemClick(filter: Filter, position: Int) {
        val NoIndex =
            alFilterChips.indexOf(Filter(true))
        if (NoIndex >= 0) {

            alFilterChips[NoIndex].isExpanded = false
            if (!filter.values.isNullOrEmpty()) {
                for (data in alFilterChips) {
                    if (data.key.equals(filter.key, true)) {
                        data.isExpanded = true
                        break
                    }
                }
            }
        } else {
            if (!filter.values.isNullOrEmpty()) {
                for (data in alFilterChips) {
                    if (data.key.equals(filter.key, true)) {
                        data.isExpanded = true
                        break
                    }
                }
            }

        }

        productModel!!.filters = alFilterChips
        productModel!!.totalProductCount = totalNumberOfProducts
        productModel!!.categoryId = strCategoryID
        productModel!!.searchLabel = strLabelSearch
        productModel!!.isGenaPage = isFromGenaPage
        productModel!!.groupName = strGroupName
        productModel!!.moreToken = strMoreToken
        productModel!!.imageUploadRequestBody = cameraResultstring
        productModel!!.isFromVisualSearch = fromVisualSearch
        productSharedViewModel!!.sharedProductModel(productModel!!)

        if (activity is SikSearchActivity) {
            (activity as SikSearchActivity).setRightFragmentInContainer(
                FilterProductFragment()
            )
            (activity as SikSearchActivity).openRightDrawer()
        } else {
            (activity as WelcomeActivity).setRightFragmentInContainer(
                FilterProductFragment()
            )
            (activity as WelcomeActivity).openRightDrawer()
        }
    }

    /**
     * A product ID starting with "s" has that letter removed, so "s123" becomes "123". The flag
     * set here makes the rebuilt view skip reloading when the user returns.
     */
    override fun moveToProductDetail(productType: String, productId: String) {
        val mItemNumber = if (productId.startsWith("s")) {
            productId.substring(1, productId.length)
        } else {
            productId
        }
        isComeFromPIPScreen = true
        mWelcomeScreenActions!!.navigateToProduct(mItemNumber, productType)
    }

    /**
     * Clears the tile's result flag. With a connection it redraws and checks the cap: 1 plus the
     * quantity already in the cart for this item number must not exceed 99. Without a connection
     * it shows the network toast and sends nothing.
     */
    override fun addToShoppingCart(
        position: Int,
        retailItemCommunication: RetailItemCommunication,
    ) {
        alProducts[position].isApiSuccessFailed = false
        if (ConnectivityUtil.isConnectionAvailable(activity)) {
            adapterProduct!!.notifyDataSetChanged()
            val productCodeOnPickupStore: String = retailItemCommunication.getItemNo()!!
            if (mQuantity + mShoppingCartManager!!.getItemQuantityOfProductInCart(
                    productCodeOnPickupStore
                ) > 99
            ) {
                Timber.i(
                    "The order quantity for product is limited to %d units",
                    99
                )
                UiUtil.showCustomToast(
                    resources.getString(R.string.quantity_max_msg_cart),
                    activity
                )
            } else {
                 addProduct(position, retailItemCommunication)
            }
        } else {
            ConnectionUIUtil.showNetworkToast(activity, false)
        }
    }

    /**
     * Adds one unit through the cart manager and drives the tile's animation: the bouncing ball
     * shows while the call runs, and the callback replaces it with a result flag that is cleared
     * 1.5 s later.
     */
    private fun addProduct(position: Int, retailItemCommunication: RetailItemCommunication) {
        val product = alProducts[position]
        alProducts[position].isApiSuccessFailed = false
        alProducts[position].isShowBouncingBallAnimation = true
        retailItemCommunication.setQuantity("" + mQuantity)
        try {
            activity?.apply {
                mShoppingCartManager!!.addItemToBag(
                    retailItemCommunication,
                    object : ServiceCallback<Boolean?>() {
                        override fun done(status: Boolean?, exception: Exception?) {
                            // Acts only while the fragment is attached. The flags are set on the
                            // captured product object rather than looked up again by position.
                            if (isAdded) {
                                product.isShowBouncingBallAnimation =
                                    false
                                product.isApiSuccessFailed = true
                                adapterProduct!!.notifyDataSetChanged()
                                // The success or failure flag set on the item is cleared again
                                // after 1.5 s, and the list is redrawn if its view still exists.
                                Handler(
                                    Looper.getMainLooper()
                                ).postDelayed({
                                    product.isApiSuccessFailed =
                                        false
                                    adapterProduct?.notifyDataSetChanged()
                                }, 1500)

                                // Any non-null status takes this branch; only a null status shows
                                // the failure toast. An error body stored in the "bagpref"
                                // preferences is parsed with Gson. When its code matches the value
                                // compared here, the out-of-stock toast is shown and the snackbar
                                // and call-manager update are skipped.
                                if (status != null) {
                                    val gson = Gson()
                                    val mErrorShoppingBag: ErrorShoppingBag? =
                                        gson.fromJson(
                                            context!!.getSharedPreferences(
                                                "bagpref",
                                                Context.MODE_PRIVATE
                                            )
                                                .getString(
                                                    "bagerrorbody",
                                                    ""
                                                ), ErrorShoppingBag::class.java
                                        )
                                    if (mErrorShoppingBag?.getmErrorCode() != null && mErrorShoppingBag.getmErrorCode().equals(
                                            "10001",
                                            true
                                        )
                                    ) {
                                        UiUtil.showCustomToast(
                                            resources.getString(R.string.error_message_out_of_stock),
                                            this@apply
                                        )
                                        return
                                    }

                                    dataBinding?.let {
                                        Apputils.showSnackbar(
                                            String.format(
                                                getString(R.string.product_added_successfully),
                                                retailItemCommunication.productName
                                            ),
                                            it.coordinatorLayout,
                                            this@apply
                                        )
                                    }


                                    // After a successful add, the item number, name and price go
                                    // to the call manager; the number and name must be non-null at
                                    // this point.
                                    val bambusercallManager = GaldalioCallManager()
                                    bambusercallManager.addAndUpdateProduct(
                                        retailItemCommunication.itemNo!!,
                                        retailItemCommunication.productName!!,
                                        retailItemCommunication.price
                                    )
                                } else {
                                    UiUtil.showCustomToast(
                                        resources.getString(R.string.failed_add_product_cart),
                                        this@apply
                                    )
                                }
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            // Exceptions thrown while issuing the cart call are only logged.
            Timber.e("Some Exception Occured!")
        }
    }


    /**
     * Fetches stock availability for the favourite store first and continues only on a non-empty
     * response, attaching the stock data to the item before adding it. The same 99-unit cap
     * applies, counted here by item number and type in the shopping list. A favourite store must
     * be set, since its number is read with !!.
     */
    override fun addToShoppingList(
        position: Int,
        retailItemCommunication: RetailItemCommunication,
    ) {
        alProducts[position].isApiSuccessFailed = false
        ProductService.getInstance().getProductAvailabilityAsync(
            object : ServiceCallback<StockAvailabilityResponse>() {
                override fun done(
                    stockAvailabilityResponse: StockAvailabilityResponse?,
                    exception: Exception?,
                ) {
                    if ((stockAvailabilityResponse != null
                                && !stockAvailabilityResponse.getStockAvailability().isEmpty())
                    ) {
                        if ((retailItemCommunication != null
                                    && retailItemCommunication.itemNo != null
                                    && retailItemCommunication.itemType != null)
                            && (ShoppingListRepository.getInstance() != null)
                        ) {
                            Timber.i("New Stock info the available")
                            retailItemCommunication.stockAvailability =
                                (stockAvailabilityResponse)
                            if (mQuantity + ShoppingListRepository.getInstance()
                                    .getItemQuantity(
                                        retailItemCommunication.itemNo!!,
                                        retailItemCommunication.itemType!!
                                    ) > 99
                            ) {
                                Timber.i(
                                    "The order quantity for product is limited to %d units",
                                    99
                                )
                                UiUtil.showCustomToast(
                                    resources.getString(R.string.quantity_max_msg),
                                    activity
                                )
                            } else {
                                // The add runs asynchronously, and its callback marks the tile as
                                // saved and shows a snackbar while the fragment is attached. The
                                // usage event below is logged right after the request is issued,
                                // without waiting for its result.
                                ShoppingListRepository.getInstance()
                                    .addShoppingListItem(
                                        retailItemCommunication, mQuantity,
                                        object : ServiceCallback<Void?>() {
                                            override fun done(status: Void?, exception: Exception?) {
                                                if (isAdded) {
                                                    alProducts[position].isProductAddedInWishlist =
                                                        true
                                                    adapterProduct!!.notifyDataSetChanged()
                                                    dataBinding?.let {
                                                        Apputils.showSnackbar(
                                                            String.format(
                                                                getString(R.string.added_to_wishlist),
                                                                retailItemCommunication.productName
                                                            ),
                                                            it.coordinatorLayout,
                                                            activity!!
                                                        )
                                                    }
                                                }
                                            }
                                        })

                                UsageTracker.i().addToSL(
                                    true,
                                    retailItemCommunication,
                                    ShoppingListRepository.getInstance()
                                        .getShoppingBagId(),
                                    mQuantity
                                )
                            }
                        }
                    }
                }
            }, AppConfigManager.getInstance().getFavStore()!!.getStoreNo(),
            retailItemCommunication
        )
    }

    /**
     * The shimmer runs while the fragment is resumed; the response observer stops it once data or
     * an error arrives.
     */
    override fun onResume() {
        super.onResume()
        dataBinding!!.shimmerViewContainer.startShimmerAnimation()
    }

    override fun onPause() {
        dataBinding!!.shimmerViewContainer.stopShimmerAnimation()
        super.onPause()

    }

    /**
     * Clears the lists and the fields derived from the arguments. getProductListRequest cannot run
     * after this because of its !!, so this is called from onDetach.
     */
    override fun releaseInstances() {
        alFilterChips.clear()
        alfilterChipsSubList.clear()
        alProducts.clear()
        strCategoryID = null
        strCategoryName = null
        strInspirationalImage = null
        strLabelSearch = null
        strGroupName = null
        cameraResultstring = null
        strFilterValue = null
        strSortId = null
        productModel = null
        productSharedViewModel = null
        strMoreToken = null
        super.releaseInstances()
    }

    /**
     * Bundle keys shared by the factories and onCreate, which reads each key with a default.
     */
    companion object {

        private const val CATALOG_ID = "CATALOG_ID"
        private const val CATALOG_NAME = "CATALOG_NAME"
        private const val CATALOG_FILTER = "CATALOG_FILTER"
        private const val CATALOG_SORT = "CATALOG_SORT"
        private const val IS_FROM_VISUAL_SEARCH = "IS_FROM_VISUAL_SEARCH"
        private const val SEARCH_LABEL = "SEARCH_LABEL"
        private const val INSPIRATIONAL_IMAGE = "INSPIRATIONAL_IMAGE"
        private const val IS_GENE_PAGE = "IS_GENE_PAGE"
        private const val IS_COUNTDOWNTIMER_CLICKED = "IS_COUNTDOWNTIMER_CLICKED"
        private const val FROM = "FROM"
        private const val GROUP_NAME = "GROUP_NAME"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment ProductListFragment.
         */
        @JvmStatic
        fun newInstance(
            catalogId: String,
            catalogName: String,
            filter: String,
            sort: String,
        ) =
            ProductListFragment().apply {
                // Category list with an initial filter and sort; the label and group name then
                // default to "".
                arguments = Bundle().apply {
                    putString(CATALOG_ID, catalogId)
                    putString(CATALOG_NAME, catalogName)
                    putString(CATALOG_FILTER, filter)
                    putString(CATALOG_SORT, sort)
                }
            }


        @JvmStatic
        fun newInstance(
            catalogId: String,
            catalogName: String,
            from: ApiHelper.From,
        ) =
            ProductListFragment().apply {
                // Category list that records its entry point; passing AR makes mFromAR true in
                // onAttach.
                arguments = Bundle().apply {
                    putString(CATALOG_ID, catalogId)
                    putString(CATALOG_NAME, catalogName)
                    putSerializable(FROM, from)
                }
            }

        @JvmStatic
        fun newInstance(
            searchLabel: String,
            groupName: String,
            inspirationalImageUrl: String,
            isGenaPage: Boolean,
            isCountDownTimerClicked: Boolean,
            filter: String,
            sort: String,
        ) =
            ProductListFragment().apply {
                // Search or group list. isGenaPage turns on group-page handling in onCreate and in
                // the response observer, and isCountDownTimerClicked leaves the banner without a
                // tap handler.
                arguments = Bundle().apply {
                    putString(SEARCH_LABEL, searchLabel)
                    putString(GROUP_NAME, groupName)
                    putString(INSPIRATIONAL_IMAGE, inspirationalImageUrl)
                    putBoolean(IS_GENE_PAGE, isGenaPage)
                    putBoolean(IS_COUNTDOWNTIMER_CLICKED, isCountDownTimerClicked)
                    putString(CATALOG_FILTER, filter)
                    putString(CATALOG_SORT, sort)
                }
            }

        @JvmStatic
        fun newInstance(
            searchLabel: String,
            groupName: String,
            inspirationalImageUrl: String,
            isGenaPage: Boolean,
            isCountDownTimerClicked: Boolean,
            from: ApiHelper.From,
        ) =
            ProductListFragment().apply {
                // Same search or group list as above, but with an entry point instead of a filter
                // and sort.
                arguments = Bundle().apply {
                    putString(SEARCH_LABEL, searchLabel)
                    putString(GROUP_NAME, groupName)
                    putString(INSPIRATIONAL_IMAGE, inspirationalImageUrl)
                    putBoolean(IS_GENE_PAGE, isGenaPage)
                    putBoolean(IS_COUNTDOWNTIMER_CLICKED, isCountDownTimerClicked)
                    putSerializable(FROM, from)
                }
            }

        @JvmStatic
        fun newInstance(isFromVisualSearch: Boolean): ProductListFragment =
            ProductListFragment().apply {
                // Visual search sets only this flag; the image is read from the cropped file in
                // onCreateView, and the ID, label and group name default to "".
                arguments = Bundle().apply {
                    putBoolean(IS_FROM_VISUAL_SEARCH, isFromVisualSearch)
                }
            }
    }

}
