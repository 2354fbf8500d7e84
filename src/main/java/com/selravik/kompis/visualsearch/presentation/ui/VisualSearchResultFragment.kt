/*
 * Shows visual-search results as a two-column product grid and lets the user open a product, add
 * it to the cart or add it to the shopping list. Each factory stores the arguments for one of two
 * loads: a list of SKUs or raw barcode data. onViewCreated picks the matching request, and the
 * view model answers with LiveData of VisualSearchResource that drives the progress bar, shimmer
 * and error text. Products reach the screen only through observeProductsList, which copies each
 * productModel value into alProducts, the list the adapter shares. The binding exists only between
 * onCreateView and onDestroyView, so the asynchronous cart and list callbacks check isAdded and
 * reach the binding through ?.let.
 */
package com.selravik.kompis.visualsearch.presentation.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.analytics.UsageTracker
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.model.ErrorShoppingBag
import com.selravik.kompis.base.model.Product
import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.kompis.base.util.ConnectionUIUtil
import com.selravik.kompis.base.util.ConnectivityUtil
import com.selravik.kompis.base.util.JavaUtil
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.providers.galdalio.GaldalioCallManager
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.kompis.visualsearch.R
import com.selravik.kompis.visualsearch.databinding.FragmentVisualSearchResultBinding
import com.selravik.kompis.visualsearch.presentation.listener.ProductActionListener
import com.selravik.kompis.visualsearch.presentation.listener.ProductListener
import com.selravik.kompis.visualsearch.presentation.viewmodal.VisualSearchResultViewModel
import com.selravik.kompis.visualsearch.source.remote.resource.VisualSearchResource
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class VisualSearchResultFragment : Hilt_VisualSearchResultFragment(), ProductListener {
    /**
     * Built in onViewCreated over alProducts. Every change to that list or its items is redrawn
     * with notifyDataSetChanged, not with item-level notifications.
     */
    internal var adapterProduct: VisualSearchResultAdapter? = null
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place, never replaced.
     * The cart and list callbacks index it by the adapter position they were given.
     */
    internal var alProducts = ArrayList<Product>()
    /**
     * Assigned in onCreateView and dereferenced with !! in addToShoppingCart and addProduct, so
     * those need a created view first.
     */
    private var mShoppingCartManager: ShoppingCartManager? = null

    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Set in onAttach only when the FROM argument resolves to ApiHelper.From.AR.
     */
    private var mFromAR = false
    /**
     * Holds the host activity when it is a VisualSearchActivity and is cleared in onDetach.
     * moveToProductDetail dereferences it with !!.
     */
    private var mWelcomeScreenActions: ProductActionListener? = null
    /**
     * Set to true each time moveToProductDetail navigates away.
     */
    private var isComeFromPIPScreen = false
    private var fromBarcodeSearch = false
    /**
     * Filled in onCreate from BARCODE_RAW_DATA. It stays empty when that key is absent, as with
     * the SKU-list factory.
     */
    private var barcodeRawData : String = ""
    private var pageIndex = 1
    /**
     * Quantity sent with every cart or list add. It is also added to the quantity already held
     * when checking the 99-unit limit.
     */
    val mQuantity = 1
    /**
     * Assigned in onCreateView and read later inside the shopping-list availability callback.
     */
    lateinit var shoppingListRepository: ShoppingListRepository
    private var fromDorreviaSearch:Boolean = false
    /**
     * Filled in onCreate from SKU_LIST_ARG, which only the SKU-list factory stores.
     */
    private var skuListArgs: Array<String>?= null


    /**
     * Non-null only while a view exists. It is set in onCreateView and nulled in onDestroyView and
     * again in onDetach.
     */
    private var _fragmentSearchListBinding: FragmentVisualSearchResultBinding? = null
    /**
     * The lazy delegate resolves the view model once, on first access in onCreateView.
     * BaseViewModelFactory is given a lambda that builds it through a plain ViewModelProvider on
     * this fragment.
     */
    val viewModel: VisualSearchResultViewModel by lazy {
        val viewModelInit = { ViewModelProvider(this).get(VisualSearchResultViewModel::class.java) }
        ViewModelProviders.of(this, BaseViewModelFactory(viewModelInit))
            .get(VisualSearchResultViewModel::class.java)
    }

    /**
     * Throws NullPointerException if read outside the view's lifetime, so code that can run after
     * onDestroyView uses _fragmentSearchListBinding directly.
     */
    private val fragmentSearchListBinding get() = _fragmentSearchListBinding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Any other host leaves mWelcomeScreenActions null, and a later product click would then
        // throw in moveToProductDetail.
        if (context is VisualSearchActivity) {
            mWelcomeScreenActions = context
        }
        val arguments = getArguments()
        if (arguments != null) {
            // The serialized FROM value goes to JavaUtil.safeValue with UNKNOWN as the other
            // argument. Neither newInstance factory stores FROM.
            val api_from = JavaUtil.safeValue<ApiHelper.From?>(
                arguments.getSerializable(FROM) as ApiHelper.From?, ApiHelper.From.UNKNOWN
            )
            mFromAR = api_from === ApiHelper.From.AR
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val argument = arguments
        // requireArguments throws IllegalStateException when no arguments were set. Both factories
        // always set a bundle.
        fromBarcodeSearch = requireArguments().getBoolean(
            IS_FROM_BARCODE_SEARCH,
            false
        )
        fromDorreviaSearch = requireArguments().getBoolean(IS_FROM_DORREVIA_SEARCH, false)
        // The default keeps barcodeRawData non-null when the bundle came from the SKU-list
        // factory.
        barcodeRawData = requireArguments().getString(
            BARCODE_RAW_DATA,""
        )

        // Null for fragments built by the barcode factory. This does not matter there, because the
        // Dorrevia branch is then never taken.
        skuListArgs = requireArguments().getSerializable(SKU_LIST_ARG) as Array<String>?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _fragmentSearchListBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_visual_search_result, container, false
        )
        // Binding to the view lifecycle lets LiveData used by the layout update, and stop with the
        // view rather than the fragment.
        fragmentSearchListBinding.lifecycleOwner = viewLifecycleOwner
        fragmentSearchListBinding.viewModel = viewModel


        // Both singletons are fetched before the adapter exists, so no click callback can reach a
        // null manager.
        mShoppingCartManager = ShoppingCartManager.getInstance()
        shoppingListRepository = ShoppingListRepository.getInstance()

        return fragmentSearchListBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setHasStableIds must come before the adapter is set on the RecyclerView. RecyclerView
        // throws IllegalStateException if it is changed once observers are registered.
        adapterProduct = VisualSearchResultAdapter(alProducts, this)
        adapterProduct!!.setHasStableIds(true)
        // Two spans give two products per row.
        gridLayoutManager = GridLayoutManager(activity, 2)

        // The products observer is registered before any request below starts.
        observeProductsList()

        fragmentSearchListBinding.rvProducts.adapter = adapterProduct
        fragmentSearchListBinding.rvProducts.itemAnimator = DefaultItemAnimator()
        fragmentSearchListBinding.rvProducts.layoutManager = gridLayoutManager
        fragmentSearchListBinding.rvProducts.setHasFixedSize(true)

        //To Add divider to show Grid lines
        val divider = ContextCompat.getDrawable(
            requireContext(), R.drawable.divider_horizontal_line
        )
        val dividerVertical = ContextCompat.getDrawable(
            requireContext(), R.drawable.divider_vertical_line
        )

        // If a drawable resource resolves to null, its decoration keeps the default divider from
        // the theme, as the null checks below allow.
        val itemDecoration = DividerItemDecoration(
            requireContext(), DividerItemDecoration.VERTICAL
        )

        val itemVerticalDecoration = DividerItemDecoration(
            requireContext(), DividerItemDecoration.HORIZONTAL
        )

        if (dividerVertical != null) {
            itemDecoration.setDrawable(dividerVertical)
        }
        if (divider != null) {
            itemVerticalDecoration.setDrawable(divider)
        }
        fragmentSearchListBinding.rvProducts.addItemDecoration(
            itemDecoration
        )
        fragmentSearchListBinding.rvProducts.addItemDecoration(
            itemVerticalDecoration
        )

        (requireActivity() as BaseLocaleActivity).showProgressBar()
        // The shimmer stays on until a request reports Success or Error.
        viewModel.shouldShimmerShow(true)

        // The Dorrevia flag is checked before the barcode flag. With neither set, only the no-result
        // text is shown. If the SKU list is null, no request starts and the shimmer stays on.
        if (fromDorreviaSearch) {
            skuListArgs?.let {
                getProductListRequest(it)
            }
        } else if (fromBarcodeSearch) {
            getProductListFromBarcodeRequest(barcodeRawData)
        } else {
            viewModel.setErrorText(getString(R.string.no_result))
        }
    }

    /**
     * Clears the previous products before loading, so stale results are not shown. Each call
     * creates and observes a new LiveData.
     */
    private fun getProductListFromBarcodeRequest(rawData: String) {
        (requireActivity() as BaseLocaleActivity).showProgressBar()
        viewModel.shouldShimmerShow(true)
        viewModel.clearProducts()
        val searchPage = viewModel.getBarcodeProducts(24, rawData)

        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and cannot touch a null binding.
        searchPage.observe(viewLifecycleOwner) { response ->
            when (response) {
                is VisualSearchResource.Success -> {
                    (requireActivity() as BaseLocaleActivity).hideProgressBar()
                    viewModel.shouldShimmerShow(false)
                    fragmentSearchListBinding.shimmerViewContainer.stopShimmerAnimation()
                    // A null value, null products or an empty list all show no_product_found
                    // without calling setProducts.
                    if (response.value?.products == null || response.value.products.isEmpty()) {
                        viewModel.setErrorText(resources.getString(R.string.no_product_found))
                    } else {
                        viewModel.setProducts(response.value)
                    }
                }
                VisualSearchResource.Loading -> {
                    (requireActivity() as BaseLocaleActivity).showProgressBar()
                    viewModel.shouldShimmerShow(true)
                }
                is VisualSearchResource.Error -> {
                    (requireActivity() as BaseLocaleActivity).hideProgressBar()
                    viewModel.shouldShimmerShow(false)
                    // After the error text is set, the toast depends on connectivity: a
                    // server-error toast when a connection exists, otherwise the network toast.
                    viewModel.setErrorText(response.error)
                    fragmentSearchListBinding.shimmerViewContainer.stopShimmerAnimation()
                    if (ConnectivityUtil.isConnectionAvailable(activity)) {
                        UiUtil.showCustomToast(
                            R.string.internal_server_error, requireActivity()
                        )
                    } else {
                        ConnectionUIUtil.showNetworkToast(activity, false)
                    }
                }
            }
        }
    }

    /**
     * Follows the same Loading, Success and Error handling as the barcode request, but loads by
     * the SKU list instead.
     */
    private fun getProductListRequest(_productIds: Array<String>) {
        (requireActivity() as BaseLocaleActivity).showProgressBar()
        viewModel.shouldShimmerShow(true)
        viewModel.clearProducts()
        val searchPage = viewModel.getProductList(_productIds)

        searchPage.observe(viewLifecycleOwner) { response ->
            when (response) {
                is VisualSearchResource.Success -> {
                    (requireActivity() as BaseLocaleActivity).hideProgressBar()
                    viewModel.shouldShimmerShow(false)
                    fragmentSearchListBinding.shimmerViewContainer.stopShimmerAnimation()
                    if (response.value?.products == null || response.value.products.isEmpty()) {
                        viewModel.setErrorText(resources.getString(R.string.no_product_found))
                    } else {
                        viewModel.setProducts(response.value)
                    }
                }
                VisualSearchResource.Loading -> {
                    (requireActivity() as BaseLocaleActivity).showProgressBar()
                    viewModel.shouldShimmerShow(true)
                }
                is VisualSearchResource.Error -> {
                    (requireActivity() as BaseLocaleActivity).hideProgressBar()
                    viewModel.shouldShimmerShow(false)
                    viewModel.setErrorText(response.error)
                    fragmentSearchListBinding.shimmerViewContainer.stopShimmerAnimation()
                    if (ConnectivityUtil.isConnectionAvailable(activity)) {
                        UiUtil.showCustomToast(
                            R.string.internal_server_error, requireActivity()
                        )
                    } else {
                        ConnectionUIUtil.showNetworkToast(activity, false)
                    }
                }
            }
        }
    }

    /**
     * Argument keys shared by the factories and by onAttach and onCreate; they must match on both
     * sides.
     */
    companion object {
        const val TAG = "VisualSearchResultFragment"
        private const val FROM = "FROM"
        private const val IS_FROM_BARCODE_SEARCH = "IS_FROM_BARCODE_SEARCH"
        private const val IS_FROM_DORREVIA_SEARCH = "IS_FROM_DORREVIA_SEARCH"
        private const val BARCODE_RAW_DATA = "BARCODE_RAW_DATA"
        private const val SKU_LIST_ARG = "SKU_LIST_ARG"

        /**
         * Stores only the barcode flag and raw data. The SKU-list flag is absent, so it reads back
         * as false.
         */
        @JvmStatic
        fun newInstance(isFromBarcodeSearch: Boolean, rawData: String): VisualSearchResultFragment {
            val fragment = VisualSearchResultFragment()
            val args = Bundle()
            args.putBoolean(IS_FROM_BARCODE_SEARCH, isFromBarcodeSearch)
            args.putString(BARCODE_RAW_DATA, rawData)
            fragment.arguments = args
            return fragment
        }

        /**
         * The array is stored with putSerializable and read back in onCreate by casting to
         * Array<String>. Barcode keys are absent, so fromBarcodeSearch reads false.
         */
        @JvmStatic
        fun newInstance(isFromDorreviaSearch: Boolean, skuList: Array<String>) = VisualSearchResultFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_FROM_DORREVIA_SEARCH,isFromDorreviaSearch)
                putSerializable(SKU_LIST_ARG, skuList)
            }
        }
    }

    /**
     * Drops one leading lowercase "s", so "s12345" becomes "12345". "S12345" is passed on
     * unchanged because startsWith is case-sensitive here.
     */
    override fun moveToProductDetail(productType: String, productId: String) {
        var productId = productId
        if (productId.startsWith("s")) {
            productId = productId.substring(1, productId.length)
        }
        isComeFromPIPScreen = true
        mWelcomeScreenActions!!.navigateToProduct(productId, productType)

    }


    /**
     * Rejects the add when one more unit would exceed 99. For example, 99 in the cart gives 1 + 99
     * = 100 and a toast, while 98 gives 99 and the add proceeds.
     */
    override fun addToShoppingCart(position: Int, retailItemCommunication: RetailItemCommunication) {

        // Clears any earlier success-or-failure marker before the connectivity check, so the
        // redraw below shows a neutral state.
        alProducts[position].isApiSuccessFailed = false
        if (ConnectivityUtil.isConnectionAvailable(requireActivity())) {
            if (adapterProduct != null) {
                adapterProduct!!.notifyDataSetChanged()
            }
            val totalProductQty = mQuantity + mShoppingCartManager!!
                .getItemQuantityOfProductInCart(retailItemCommunication.itemNo!!)
            if (totalProductQty > 99) {
                Timber.i("The order quantity for product is limited to %d units", 99)
                UiUtil.showCustomToast(
                    resources.getString(R.string.quantity_max_msg_cart), activity
                )
                return
            } else {
                addProduct(position, retailItemCommunication)
            }
        } else {
            ConnectionUIUtil.showNetworkToast(requireActivity(), false)
        }
    }

    /**
     * Add products to the Cart
     *
     * @param position
     * @param retailItemCommunication
     */
    private fun addProduct(position: Int, retailItemCommunication: RetailItemCommunication) {
        // The bouncing-ball flag shows progress on the item until the cart callback clears it.
        alProducts[position].isApiSuccessFailed = false
        alProducts[position].isShowBouncingBallAnimation = true
        retailItemCommunication.setQuantity(mQuantity.toString())
        try {
            mShoppingCartManager!!.addItemToBag(retailItemCommunication,
                object : ServiceCallback<Boolean>() {
                    override fun done(result: Boolean?, exception: Exception?) {
                        // The callback can arrive after the fragment is removed; isAdded guards
                        // every resource and activity access below.
                        if (isAdded) {
                            alProducts[position].isShowBouncingBallAnimation = false
                            // Set on every response. The delayed post clears it after 1500 ms, and
                            // the next redraw reflects that.
                            alProducts[position].isApiSuccessFailed = true
                            adapterProduct?.notifyDataSetChanged()
                            Handler().postDelayed(
                                { alProducts[position].isApiSuccessFailed = false },
                                1500
                            )
                            // A non-null result counts as a reply. The bag error body is then read
                            // as JSON from the "bagpref" preferences under "bagerrorbody".
                            if (result != null) {
                                val gson = Gson()
                                val pref = context!!.getSharedPreferences(
                                    "bagpref", Context.MODE_PRIVATE
                                )
                                val bagMsg = pref.getString("bagerrorbody", "")
                                val errorShoppingBag =
                                    gson.fromJson(bagMsg, ErrorShoppingBag::class.java)
                                // Only an error code equal, ignoring case, to the fixed value
                                // shows the out-of-stock toast. Any other code, or no code at all,
                                // shows the success snackbar and updates GaldalioCallManager.
                                if (errorShoppingBag?.getmErrorCode() != null) {
                                    if (errorShoppingBag.getmErrorCode().equals("10001", ignoreCase = true)) {
                                        UiUtil.showCustomToast(
                                            resources.getString(R.string.error_message_out_of_stock),
                                            requireActivity()
                                        )
                                    } else {
                                        val message = String.format(
                                            getString(R.string.product_added_successfully),
                                            retailItemCommunication.productName
                                        )
                                        // The view may already be gone while the fragment is still
                                        // added. ?.let then skips the snackbar.
                                        _fragmentSearchListBinding?.let {
                                            Apputils.showSnackbar(
                                                message,
                                                it.root,
                                                requireActivity()
                                            )
                                        }
                                        val galdalioCallManager = GaldalioCallManager()
                                        galdalioCallManager.addAndUpdateProduct(
                                            retailItemCommunication.itemNo!!,
                                            retailItemCommunication.productName!!,
                                            retailItemCommunication.price
                                        )
                                    }
                                } else {
                                    val message = String.format(
                                        getString(R.string.product_added_successfully),
                                        retailItemCommunication.productName
                                    )
                                    _fragmentSearchListBinding?.let {
                                        Apputils.showSnackbar(
                                            message,
                                            it.root,
                                            requireActivity()
                                        )
                                    }

                                    val galdalioCallManager = GaldalioCallManager()
                                    galdalioCallManager.addAndUpdateProduct(
                                        retailItemCommunication.itemNo!!,
                                        retailItemCommunication.productName!!,
                                        retailItemCommunication.price
                                    )
                                }
                            } else {
                                // A null result shows the failure toast and makes no
                                // GaldalioCallManager update.
                                UiUtil.showCustomToast(
                                    resources.getString(R.string.failed_add_product_cart),
                                    requireActivity()
                                )
                            }
                        }
                    }
                })
        } catch (e: Exception) {
            Timber.e("Some Exception Occured!")
        }
    }
    /**
     * Fetches stock availability for the favourite store first. Without a result holding non-empty
     * stockAvailability, nothing is added and no message is shown.
     */
    override fun addToShoppingList(
        position: Int,
        retailItemCommunication: RetailItemCommunication
    ) {
        alProducts[position].isApiSuccessFailed = false
        ProductService.getInstance().getProductAvailabilityAsync(
            object : ServiceCallback<StockAvailabilityResponse>() {
                override fun done(
                    result: StockAvailabilityResponse?,
                    exception: java.lang.Exception?
                ) {
                    if (result != null && !result.stockAvailability.isNullOrEmpty() && retailItemCommunication != null) {
                        Timber.i("New Stock info the available")
                        retailItemCommunication.stockAvailability = result

                        // The limit is checked against the list quantity kept for this item number
                        // and item type, with the same 99-unit rule as the cart.
                        val totalProductQty = mQuantity + shoppingListRepository.getItemQuantity(
                            retailItemCommunication.itemNo!!,
                            retailItemCommunication.itemType!!
                        )
                        if (totalProductQty > 99) {
                            Timber.i("The order quantity for product is limited to %d units", 99)
                            if (isAdded) {
                                UiUtil.showCustomToast(
                                    resources.getString(R.string.quantity_max_msg),
                                    getActivity()
                                )
                            }
                            return
                        }
                        // Goes through the singleton directly, which is the same repository
                        // instance assigned in onCreateView.
                        ShoppingListRepository.getInstance()
                            .addShoppingListItem(
                                retailItemCommunication,
                                mQuantity,
                                object : ServiceCallback<Void>() {
                                    override fun done(result: Void?, e: Exception?) {
                                        if (isAdded) {

                                            // Marks the item as wishlisted whenever the fragment
                                            // is still added, whatever the exception argument
                                            // holds.
                                            alProducts[position].isProductAddedInWishlist = true
                                            adapterProduct!!.notifyDataSetChanged()
                                            val message = String.format(
                                                getString(R.string.added_to_wishlist),
                                                retailItemCommunication.productName
                                            )
                                            _fragmentSearchListBinding?.let {
                                                Apputils.showSnackbar(
                                                    message,
                                                    it.root,
                                                    requireActivity()
                                                )
                                            }
                                        }
                                    }
                                })
                        // Tracked right after the add is started, without waiting for its
                        // callback.
                        UsageTracker.i()
                            .addToSL(
                                true,
                                retailItemCommunication,
                                shoppingListRepository.shoppingBagId,
                                mQuantity
                            )
                    }
                }
            }, AppConfigManager.getInstance().favStore!!.storeNo,
            retailItemCommunication
        )
    }


    override fun onResume() {
        super.onResume()
        // Restarted on every resume. The shimmer's visibility is handled separately through
        // shouldShimmerShow.
        fragmentSearchListBinding.shimmerViewContainer.startShimmerAnimation()
    }

    override fun onPause() {
        fragmentSearchListBinding.shimmerViewContainer.stopShimmerAnimation()
        super.onPause()
    }

    override fun onDestroyView() {
        // Dropping the binding here lets the view hierarchy be collected while the fragment sits
        // on the back stack.
        _fragmentSearchListBinding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the host activity so the detached fragment does not keep it.
        mWelcomeScreenActions = null
        _fragmentSearchListBinding = null
    }

    private fun observeProductsList() {
        // The block runs when the fragment reaches STARTED. The observer inside is bound to the
        // current view's lifecycle, and each new view registers again from onViewCreated.
        lifecycleScope.launchWhenStarted {
            viewModel.productModel.observe(viewLifecycleOwner) {
                // Cleared and refilled in place because the adapter holds this same list object.
                alProducts.clear()
                // An empty list hides the grid and shows no_product_found. A non-empty list shows
                // the grid and hides the error text view.
                if (it.products.isEmpty()) {
                    fragmentSearchListBinding.rvProducts.visibility = View.GONE
                    viewModel.setErrorText(resources.getString(R.string.no_product_found))
                } else {
                    alProducts.addAll(it.products)
                    fragmentSearchListBinding.rvProducts.visibility = View.VISIBLE
                    fragmentSearchListBinding.errorTextView.visibility = View.GONE
                }

                adapterProduct?.notifyDataSetChanged()
            }
        }
    }
}
