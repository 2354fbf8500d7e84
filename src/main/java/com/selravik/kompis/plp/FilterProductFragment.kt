/*
 * A filter drawer that takes the current product result from an activity-scoped shared view model
 * and copies its filters into a working list. It draws one row per filter entry. When a value is
 * tapped, it toggles that value in the copy and requests page 1 of the product list again, with a
 * query built from the copy. Each successful response rebuilds the copy, with a sort entry first
 * and the returned filters after it, and keeps the same row expanded. "View all" writes the last
 * response back to the shared model and closes the drawer. The observers are registered in
 * onCreateView, and their callbacks rely on gson, which onViewCreated creates.
 */
package com.selravik.kompis.plp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.FilterColorTypeLayoutBinding
import com.selravik.alfuttaim.store.databinding.FilterMultiTypeLayoutBinding
import com.selravik.alfuttaim.store.databinding.FilterSingleTypeLayoutBinding
import com.selravik.alfuttaim.store.databinding.FragmentFilterProductBinding
import com.selravik.kompis.base.activities.WelcomeScreenActions
import com.selravik.kompis.base.fragments.BaseFragment
import com.selravik.kompis.base.model.Filter
import com.selravik.kompis.base.model.ImageUploadRequestBody
import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.base.model.Sort
import com.selravik.kompis.base.model.Value
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.kompis.base.util.ConnectionUIUtil
import com.selravik.kompis.base.util.ConnectivityUtil
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.plp.adapter.ColorFilterSelectionAdapter
import com.selravik.kompis.plp.adapter.MultiFilterSelectionAdapter
import com.selravik.kompis.plp.adapter.SingleFilterSelectionAdapter
import com.selravik.kompis.plp.listener.FilterItemListener
import com.selravik.kompis.plp.listener.FilterValueItemListener
import com.selravik.kompis.siksearch.SikSearchActivity
import com.selravik.kompis.util.EventObserver
import com.selravik.kompis.welcomescreen.WelcomeActivity

/**
 * The host activity must implement WelcomeScreenActions. Rows call back into filterItemClick with
 * their index in alFilterTemp.
 */
class FilterProductFragment : BaseFragment(), FilterItemListener {

    /**
     * This view model is scoped to this fragment. It builds query strings, tracks the product
     * count and loading flag, and runs the search.
     */
    val viewModel: FilterProductViewModel by lazy {
        ViewModelProviders.of(this, BaseViewModelFactory { FilterProductViewModel() }).get(FilterProductViewModel::class.java)
    }
    private lateinit var inflater: LayoutInflater
    /**
     * Holds the filters as received from the shared model. Only the observer writes to it, and all
     * drawing and edits use alFilterTemp.
     */
    private var alFilter: ArrayList<Filter> = ArrayList()
    /**
     * The working copy. Entry 0 is treated as the sort entry by every request and by "view all".
     */
    private var alFilterTemp: ArrayList<Filter> = ArrayList()
    private var dataBinding: FragmentFilterProductBinding? = null
    /**
     * This view model is scoped to the activity, so it carries the product model between this
     * drawer and the screen that lists products.
     */
    private var productSharedViewModel: ProductSharedViewModel? = null
    private var strCategoryId: String? = null
    private var strSearchLabel: String? = null
    private var strGroupName: String? = null
    private var strMoreToken: String? = null
    private var imageUploadRequestBodyString: ImageUploadRequestBody? = null
    private var isGenaPage: Boolean = false
    private var isFilterApplied: Boolean = false
    private var animUpDown: Animation? = null
    private var gson : Gson?=null
    /**
     * Stays null until the first successful response. Until then, "view all" only closes the
     * drawer.
     */
    private var productModel: ProductModel?=null
    /**
     * Passed as the parent when inflating rows, so layout params resolve without attaching the
     * row.
     */
    private var viewGroup: ViewGroup? = null
    private var fromVisualSearch = false
    private var mWelcomeScreenActions: WelcomeScreenActions? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws a ClassCastException if the host does not implement WelcomeScreenActions.
        mWelcomeScreenActions = context as WelcomeScreenActions

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.inflater = inflater
        viewGroup = container
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_product, container, false)
        // Setting the view lifecycle owner lets bound LiveData in the layout update while the view
        // exists.
        dataBinding!!.lifecycleOwner = viewLifecycleOwner
        dataBinding!!.viewModel = viewModel
        productSharedViewModel = ViewModelProvider(requireActivity()).get(ProductSharedViewModel::class.java)


        // LiveData only delivers to a started owner, so the first callback runs after
        // onViewCreated has set gson.
        initObserver()
        return dataBinding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gson = Gson()
        // The bounce animation is kept so each request can restart it on ivBall.
        animUpDown = AnimationUtils.loadAnimation(activity, io.dorrevia.ui.R.anim.anim_bounce)
        dataBinding!!.ivBall.startAnimation(animUpDown)

    }

    private fun initObserver() {
      productSharedViewModel!!.productModel.observe(viewLifecycleOwner, Observer { model ->
            alFilter.clear()
            // The copy is rebuilt from scratch each time the shared model emits, which drops any
            // unsent edits in alFilterTemp. Because of the JSON round trip, toggling values in the
            // copy never changes model.filters.
            alFilter.addAll(model.filters)
          // Deep copy of the filters through a JSON round trip
          alFilterTemp = gson!!.fromJson(gson!!.toJson(alFilter), object : TypeToken<List<Filter>>() {}.type)
            showFilterList()
            // This is computed from the copy, so "view all" reports whether any filter is
            // selected.
            isFilterApplied = viewModel.isFilterApplied(alFilterTemp)
            viewModel.showTotalNumberOfProducts(model.totalProductCount.toInt())
            strCategoryId = model.categoryId
            strSearchLabel = model.searchLabel
            strGroupName = model.groupName
            // The search context stored here is required by getProductListRequest, which asserts
            // that category id, search label and group name are non-null.
            strMoreToken = model.moreToken
            isGenaPage = model.isGenaPage
            fromVisualSearch = model.isFromVisualSearch
            imageUploadRequestBodyString = model.imageUploadRequestBody

        })


        viewModel.clearAll.observe(viewLifecycleOwner, EventObserver {
            // On a Gena page with the remote flag on, the buyable-online key is sent as the whole
            // filter value. In every other case, both filter and sort are cleared.
            if (isGenaPage){

                if (AppRemoteConfig.getInstance().shouldShowBuyableOnline()){
                    getProductListRequest(AppRemoteConfig.getInstance().getBuyableOnlineKey(), null)
                }else{
                    getProductListRequest(null, null)
                }
            }else{
                getProductListRequest(null, null)
            }

        })


        viewModel.viewAll.observe(viewLifecycleOwner, EventObserver {
            if(productModel!=null){

                // The filter query and sort id come from the working copy, so the shared model
                // gets the selections the user just made.
                productModel!!.isFilterApplied = isFilterApplied
                productModel!!.filterValue = viewModel.getFilterQuery(alFilterTemp)
                productModel!!.sortId = viewModel.getSelectedSortId(alFilterTemp[0])!!

                // A zero-count response does not rebuild alFilterTemp, so the copy still starts
                // with the sort entry. It is split here into sort and filters before sharing.
                if(productModel!!.totalProductCount.toInt()<1){
                   productModel!!.sort = Sort(alFilterTemp[0].title, alFilterTemp[0].values)
                    alFilterTemp.removeAt(0)
                    productModel!!.filters = alFilterTemp
                }

                productSharedViewModel!!.sharedProductList(productModel!!)
            }

            // Closes the drawer on either host activity. Any other activity type would fail the
            // cast.
            if(activity is SikSearchActivity)(activity as SikSearchActivity).closeRightDrawer()
            else(activity as WelcomeActivity).closeRightDrawer()




        })


        viewModel.productSearchResponse.observe(viewLifecycleOwner, EventObserver{resource->

            when(resource.status){

                APIStatus.SUCCESS->{
                    val productModel = resource.data

                    if (productModel!=null){

                        this@FilterProductFragment.productModel = productModel
                        if (productModel.totalProductCount.toInt() > 0) {
                            // indexOf with the probe Filter(true) finds the entry that equals it,
                            // and that index is used as the row to keep expanded. For example, if
                            // row 3 was open before, row 3 is reopened after the rebuild, but only
                            // if the new list still has at least 4 entries.
                            val indexOfSortFilter = alFilterTemp.indexOf(Filter(true))
                            alFilterTemp.clear()
                            // The sort entry is rebuilt from the response's sort block. Its last
                            // flag is true only when the shared model reports a chosen sort.
                            if (productSharedViewModel!!.isSortSelected(productModel.sort)){
                                alFilterTemp.add(Filter(productModel.sort.name, productModel.sort.values,true,true))
                            }else {
                                alFilterTemp.add(Filter(productModel.sort.name, productModel.sort.values,true,false))
                            }

                            // Response filters follow the sort entry, which keeps sort at index 0
                            // for getSelectedSortId.
                            alFilterTemp.addAll(productModel.filters)
                            if(indexOfSortFilter >= 0 && indexOfSortFilter < alFilterTemp.size){
                                alFilterTemp[indexOfSortFilter].isExpanded = true
                            }
                            showFilterList()
                            viewModel.showTotalNumberOfProducts(productModel.totalProductCount.toInt())
                        } else {
                            viewModel.showTotalNumberOfProducts(0)
                        }

                        isFilterApplied = viewModel.isFilterApplied(alFilterTemp)

                        // Every finished branch calls clearAnimation, which removes the touch
                        // block set by getProductListRequest.
                        clearAnimation()

                    } else {

                        clearAnimation()

                        // A success status with no data is shown as a server error.
                        UiUtil.showCustomToast(io.dorrevia.ui.R.string.internal_server_error, requireContext())
                    }


                }

                // Loading needs no handling here because getProductListRequest already started the
                // animation and blocked touches.
                APIStatus.LOADING->{}

                APIStatus.ERROR->{

                    clearAnimation()

                    // This tells a server failure apart from a missing connection so the right
                    // toast is shown.
                    if(ConnectivityUtil.isConnectionAvailable(activity)){
                        UiUtil.showCustomToast(io.dorrevia.ui.R.string.internal_server_error, requireContext())
                    } else {
                        ConnectionUIUtil.showNetworkToast(activity, false)
                    }



                }
            }

        })

    }

    /**
     * Starts the loading state and asks for page 1 with 24 items. Touches stay blocked until
     * clearAnimation runs on a success or error result.
     */
    private fun getProductListRequest(filterValue: String?, sortId : String?) {

        dataBinding!!.ivBall.startAnimation(animUpDown)
        viewModel.shouldShowBouncingBallAnimation(true)
        // Block touches while the request is running
        (activity as AppCompatActivity).window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        viewModel.getProductList(1, 24, strCategoryId!!, strSearchLabel!!, strGroupName!!, null, isGenaPage, filterValue, sortId, fromVisualSearch, imageUploadRequestBodyString)
    }


    private fun showFilterList() {

        // Each redraw rebuilds every row from alFilterTemp, so row views hold no state of their
        // own beyond the bound Filter objects.
        dataBinding!!.llFilter.removeAllViews()

        for ((position, filter) in alFilterTemp.withIndex()) {

            // An entry with no facet type is the sort entry, which is drawn with the single-choice
            // layout.
            if (filter.facetType == null || filter.facetType.isEmpty()) {
                val sortFilter = alFilterTemp[position]
                bindSingleFilterSelectionView(sortFilter, position)
                continue
            }
            // Facet types are compared without case. RANGE, MULTI_HEADER_MULTI_CHOICE and unknown
            // types add no row.
            if (filter.facetType!!.equals("MULTI", ignoreCase = true)) {
                bindMultiFilterSelectionView(filter, position)
            } else if (filter.facetType!!.equals("SINGLE", ignoreCase = true)) {
                bindSingleFilterSelectionView(filter, position)
            } else if (filter.facetType!!.equals("COLOR", ignoreCase = true)) {
                bindColorFilterSelectionView(filter, position)
            } else if (filter.facetType!!.equals("RANGE", ignoreCase = true)) {

            } else if (filter.facetType!!.equals("MULTI_HEADER_MULTI_CHOICE", ignoreCase = true)) {

            }
        }

    }

    private fun bindMultiFilterSelectionView(filter: Filter, position: Int) {

        val viewBinding =
            DataBindingUtil.inflate<FilterMultiTypeLayoutBinding>(inflater, R.layout.filter_multi_type_layout, viewGroup, false)
        viewBinding.filter = filter
        viewBinding.listener = this
        viewBinding.position = position

        // When offline, the tap changes nothing and only a toast is shown. When online, the value
        // is toggled in place in the copy before the query is rebuilt, so the request includes it.
        val multiFilterSelectionAdapter = MultiFilterSelectionAdapter(filter.values, object : FilterValueItemListener {
            override fun filterValueClick(value: Value, position: Int) {
                if(ConnectivityUtil.isConnectionAvailable(activity)){
                    value.selected = !value.selected
                    // Only the tapped item is redrawn, because a multi-choice toggle affects no
                    // other value.
                    viewBinding.rvSubFilter.adapter?.notifyItemChanged(position)
                    val query = viewModel.getFilterQuery(alFilterTemp)
                    getProductListRequest(query, viewModel.getSelectedSortId(alFilterTemp[0])!!)
                } else {
                    ConnectionUIUtil.showNetworkToast(activity, false)
                }

            }


        })
        viewBinding.rvSubFilter.itemAnimator = DefaultItemAnimator()
        viewBinding.rvSubFilter.setHasFixedSize(true)
        viewBinding.rvSubFilter.adapter = multiFilterSelectionAdapter

        dataBinding!!.llFilter.addView(viewBinding.root)

    }


    private fun bindColorFilterSelectionView(filter: Filter, position: Int) {

        // Color values are laid out in a 3-column grid with stable ids. A fade transition starts
        // before the row is added to the container.
        val viewBinding = DataBindingUtil.inflate<FilterColorTypeLayoutBinding>(inflater, R.layout.filter_color_type_layout, viewGroup, false)
        viewBinding.filter = filter
        viewBinding.position = position
        viewBinding.listener = this

        val multiFilterSelectionAdapter = ColorFilterSelectionAdapter(filter.values, object : FilterValueItemListener {
            override fun filterValueClick(value: Value, position: Int) {

                if(ConnectivityUtil.isConnectionAvailable(activity)){
                    value.selected = !value.selected
                    viewBinding.rvSubFilter.adapter?.notifyItemChanged(position)
                    val query = viewModel.getFilterQuery(alFilterTemp)
                    getProductListRequest(query, viewModel.getSelectedSortId(alFilterTemp[0])!!)
                } else {
                    ConnectionUIUtil.showNetworkToast(activity, false)
                }

            }


        })

        multiFilterSelectionAdapter.setHasStableIds(true)
        viewBinding.rvSubFilter.layoutManager = GridLayoutManager(activity, 3)
        viewBinding.rvSubFilter.itemAnimator = DefaultItemAnimator()
        viewBinding.rvSubFilter.setHasFixedSize(true)
        viewBinding.rvSubFilter.adapter = multiFilterSelectionAdapter


        TransitionManager.beginDelayedTransition(dataBinding!!.llFilter, Fade(Fade.IN))
        dataBinding!!.llFilter.addView(viewBinding.root)

    }

    private fun bindSingleFilterSelectionView(filter: Filter, position: Int) {

        val viewBinding = DataBindingUtil.inflate<FilterSingleTypeLayoutBinding>(inflater, R.layout.filter_single_type_layout, viewGroup, false)
        viewBinding.filter = filter
        viewBinding.listener = this
        viewBinding.position = position

        // A single-facet filter marked selected shows all of its values as selected. The sort
        // entry is skipped by this rule.
        if (filter.facetType != null && filter.facetType.isNotEmpty()) {
            if (filter.selected) {
                for (value in filter.values) {
                    value.selected = true
                }
            }
        }


        val multiFilterSelectionAdapter = SingleFilterSelectionAdapter(filter.values, object : FilterValueItemListener {
            override fun filterValueClick(value: Value, position: Int) {

                if(ConnectivityUtil.isConnectionAvailable(activity)){
                    // A value without an event action toggles both itself and its parent filter. A
                    // value with one is handled as a sort choice.
                    if (value.eventAction == null || value.eventAction.isEmpty()) {
                        value.selected = !value.selected
                        filter.selected = !filter.selected
                    } else {
                        // Finds the first entry with no facet type, which is the sort entry. It
                        // clears that entry's selected value, found by the probe Value(true), and
                        // then selects the value at the tapped adapter position. For example, with
                        // values [A selected, B, C], tapping C clears A and selects C.
                        for (filter in alFilterTemp) {
                            if (filter.facetType == null || filter.facetType.isEmpty()) {
                                val index = filter.values.indexOf(Value(true))
                                if (index >= 0) {
                                    filter.values.get(index).selected = false
                                    filter.values.get(position).selected = true
                                } else {
                                    filter.values.get(position).selected = true
                                }
                                break
                            }
                        }
                    }

                    // The whole list is redrawn because a sort change can deselect a different
                    // item from the one tapped.
                    viewBinding.rvSubFilter.adapter?.notifyDataSetChanged()
                    val query = viewModel.getFilterQuery(alFilterTemp)
                    getProductListRequest(query, viewModel.getSelectedSortId(alFilterTemp[0])!!)
                } else {
                    ConnectionUIUtil.showNetworkToast(activity, false)
                }

            }


        })
        viewBinding.rvSubFilter.itemAnimator = DefaultItemAnimator()
        viewBinding.rvSubFilter.setHasFixedSize(true)
        viewBinding.rvSubFilter.adapter = multiFilterSelectionAdapter

        dataBinding!!.llFilter.addView(viewBinding.root)

    }

    private fun bindPriceFilterSelectionView(filter: Filter, position: Int) {
        val layoutInflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val viewBinding = FilterMultiTypeLayoutBinding.inflate(layoutInflater)
        viewBinding.filter = filter
        viewBinding.listener = this
        viewBinding.position = position
        dataBinding!!.llFilter.addView(viewBinding.root)
    }

    /**
     * Binding and other references are released in onDetach through releaseInstances, not here.
     */
    override fun onDestroyView() {

        super.onDestroyView()

    }

    override fun onDetach() {
        releaseInstances()
        mWelcomeScreenActions =null

        super.onDetach()
    }




    /**
     * Only one row is expanded at a time. If row 2 is open, tapping row 2 closes it and tapping
     * row 4 moves it to row 4. If no row is open, the tapped row opens. The list is then redrawn.
     */
    override fun filterItemClick(filter: Filter, position: Int) {

        val indexOfSelectedPos = alFilterTemp.indexOf(Filter(true))
        if(indexOfSelectedPos >= 0){
            alFilterTemp[indexOfSelectedPos].isExpanded = false
            alFilterTemp[position].isExpanded = indexOfSelectedPos != position
        } else {
            alFilterTemp[position].isExpanded = true
        }
        showFilterList()
    }




    /**
     * Undoes getProductListRequest: it restores touches, hides the loading flag and stops the
     * bounce.
     */
    private fun clearAnimation(){
        (activity as AppCompatActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        viewModel.shouldShowBouncingBallAnimation(false)
        dataBinding!!.ivBall.clearAnimation()
    }

    /**
     * Clears both filter lists and drops the binding, shared view model and search context. After
     * this, any path that asserts these are non-null would throw.
     */
    override fun releaseInstances() {
        dataBinding = null
        productSharedViewModel = null
        alFilterTemp.clear()
        alFilter.clear()
        strCategoryId = null
        strSearchLabel = null
        strGroupName = null
        strMoreToken = null
        imageUploadRequestBodyString = null
        animUpDown = null
        gson  = null
        productModel = null
        viewGroup = null

        super.releaseInstances()
    }


}
