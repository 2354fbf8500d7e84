/*
 * Drives the home screen: it inflates a data-bound layout, binds store, account, tile and toolbar
 * view models to it, and shows an ordered list of home sections (flash banners) in one recycler.
 * The section order comes from the fragment arguments or from a persisted copy. Network results
 * from the fragment-scoped search-browse view model are sorted by section type and identifier into
 * typed lists that the banner adapter reads, and each filled section is flagged so its shimmer
 * placeholder goes away. Taps on banners, carousel slides, the remote-config title and the
 * countdown timer are logged to analytics, then matched by substrings of their action link and
 * passed to navigation methods of the host activity. Callbacks and a broadcast receiver registered
 * in onCreateView are removed in onDestroyView, and onDetach drops the binding and clears all
 * cached state through releaseInstances.
 */
package com.selravik.kompis.fragments

import android.app.Activity
import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.edge.consent.Consent
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selravik.alfuttaim.store.databinding.FragmentHomeBinding
import com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderBinding
import com.selravik.kompis.AccountActivity
import com.selravik.kompis.SFMActivity
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.ModelPreferences
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.activities.WelcomeScreenActions
import com.selravik.kompis.base.aep.AdobeECIDManager
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.base.analytics.UsageTracker
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.config.model.KillSwitchConfig
import com.selravik.kompis.base.fragments.BaseFragment
import com.selravik.kompis.base.fragments.StateFragment
import com.selravik.kompis.base.killswitch.KillSwitchManager
import com.selravik.kompis.base.location.IkeaLocationManager
import com.selravik.kompis.base.managers.BaseManager
import com.selravik.kompis.base.model.CarouselResponseModel
import com.selravik.kompis.base.model.Catalog
import com.selravik.kompis.base.model.Data
import com.selravik.kompis.base.model.ErrorShoppingBag
import com.selravik.kompis.base.model.LocalMerchandiseData
import com.selravik.kompis.base.model.SliderResponseData
import com.selravik.kompis.base.model.SliderResponseModel
import com.selravik.kompis.base.model.Slides
import com.selravik.kompis.base.model.stores.StoreRef
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.kompis.base.util.ChromeCustomTabsHelper
import com.selravik.kompis.base.util.ConnectionUIUtil
import com.selravik.kompis.base.util.ConnectivityUtil
import com.selravik.kompis.base.util.RecyclerTouchListener
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.base.util.Util
import com.selravik.kompis.campaign.CampaignFragment
import com.selravik.kompis.category.BrowseProductFragment
import com.selravik.kompis.flashbanner.BannerData
import com.selravik.kompis.flashbanner.FlashBannerAdapter
import com.selravik.kompis.offer.OfferFragment
import com.selravik.kompis.promotion.NewProductsPagerFragment
import com.selravik.kompis.promotion.PopularProductsPagerFragment
import com.selravik.kompis.providers.galdalio.GaldalioCallManager
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.searchbrowse.SearchBrowseViewModel
import com.selravik.kompis.searchbrowse.adapter.BrowseCategoryListener
import com.selravik.kompis.searchbrowse.adapter.CarouselListener
import com.selravik.kompis.searchbrowse.adapter.MultipleSliderHomeAdapter
import com.selravik.kompis.social.SocialAdapter
import com.selravik.kompis.util.EventObserver
import com.selravik.kompis.util.HomeTitle
import com.selravik.kompis.visitinghours.VisitingHoursManager
import com.selravik.kompis.visitinghours.model.VisitingHoursModel
import com.selravik.kompis.welcomescreen.WelcomeActivity
import io.dorrevia.ui.R
import java.util.Arrays
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Acts as its own listener for tab selection, favourite-store changes, store and account tile
 * clicks, location updates and view clicks. Those callbacks act on the view model fields below,
 * which are set in onCreateView and nulled in releaseInstances.
 */
@Suppress("TooManyFunctions", "LargeClass")
class HomeFragment : BaseFragment(), StateFragment, TabLayout.OnTabSelectedListener,
    AppConfigManager.FavoriteStoreListener, StoreInformationViewModel.StoreInformationClickListener,
    IkeaLocationManager.LocationCallback, AccountInformationViewModel.AccountInformationClickListener,
    View.OnClickListener {
    /**
     * Matches the platform Wi-Fi state-change broadcast. The receiver is registered with this
     * filter in onCreateView and unregistered in onDestroyView, and each broadcast only asks the
     * store view model to refresh its network state.
     */
    private val mNetworkIntentFilter = IntentFilter("android.net.wifi.STATE_CHANGE")
    private val mNetworkStateReceiver = NetworkStateReceiver()
    /**
     * Comes from the activity's view model store, not this fragment's, so its currentTabIndex
     * outlives a recreated HomeFragment and restores the last carousel tab.
     */
    private var mHomeViewModel: HomeViewModel? = null
    /**
     * Created for each view in onCreateView and bound as the layout's store variable. The
     * location, favourite-store, visiting-hours and network callbacks all push their updates into
     * it.
     */
    private var mStoreInformationViewModel: StoreInformationViewModel? = null
    private var mAccountInformationViewModel: AccountInformationViewModel? = null
    private var mTilesViewModel: TilesViewModel? = null
    /**
     * Set in onCreateView and cleared in onDetach, so asynchronous callbacks reach views only
     * through safe calls or an isAdded check.
     */
    var mFragmentHomeBinding: FragmentHomeBinding? = null
    /**
     * The host activity, cast in onAttach. Every navigation from a banner, slide or list tap goes
     * through it, and it is nulled in onDetach so later callbacks turn into no-ops through the
     * safe calls.
     */
    private var mWelcomeScreenActions: WelcomeScreenActions? = null

    /**
     * Receives visiting hours from the manager registered in onCreateView. Only the first entry is
     * used, and an empty list passes null to the store view model instead.
     */
    private val mVisitingHoursCallback =
        BaseManager.ManagerCallback<VisitingHoursModel> { visitingHoursModelList ->
            val visitingHoursModel =
                if (visitingHoursModelList.isEmpty()) {
                    null
                } else {
                    visitingHoursModelList[0]
                }
            mStoreInformationViewModel!!.updateStoreFrequentVisitingHours(visitingHoursModel)
        }
    /**
     * Built in setBannerList over the section lists below. The check methods change those lists
     * and then call notifyDataSetChanged on this adapter.
     */
    var adapterBanner: FlashBannerAdapter? = null
    /**
     * Ordered home sections whose indices are the adapter positions. The touch listener reads
     * entry n for a tap on row n, and the check methods set isShimmerNotVisible on entry n once
     * section n has data.
     */
    private var flashBannerList: ArrayList<BannerData>? = null
    /**
     * Units added per tap. The same value is added to the quantity already in the cart when
     * addToShoppingCart checks the 99-unit cap.
     */
    private val mQuantity = 1
    private var hamburgerHeader: ImageView? = null

    /**
     * Scoped to this fragment through the factory. onCreateView binds it to the layout, and it
     * supplies the slider, carousel, top-category and view-all events observed in onViewCreated
     * and initObserver.
     */
    val viewModel: SearchBrowseViewModel by lazy {
        ViewModelProviders.of(this, BaseViewModelFactory { SearchBrowseViewModel() })
            .get(SearchBrowseViewModel::class.java)
    }
    /**
     * Per-section data handed to the banner adapter: product sliders, hero banners, inspirational
     * cards, pills, grids, services and the two catalog lists. They are filled by matching network
     * results against flashBannerList and emptied in releaseInstances.
     */
    val filterList: ArrayList<SliderResponseData> = ArrayList()
    val heroBannerList: ArrayList<Data> = ArrayList()
    val inspirationalCardList: ArrayList<Data> = ArrayList()
    val browseComponentList: ArrayList<Catalog> = ArrayList()
    val navigationCarouselList: ArrayList<Catalog> = ArrayList()
    val pillSliderList: ArrayList<Data> = ArrayList()
    val verticalGridSliderList: ArrayList<Data> = ArrayList()
    val horizontalGridSliderList: ArrayList<Data> = ArrayList()
    val serviceComponentList: ArrayList<Data> = ArrayList()

    /**
     * Turns the share-to-app receiver on or off, following whether visual search is enabled. It
     * runs after each non-empty kill-switch update.
     */
    private fun setupShareToApp() {
        ApiHelper.BroadCastReceiverEnabler.updateEnabledState(
            requireContext(),
            Util.isVisualSearchEnabled(context)
        )
    }

    /**
     * Logs the home screen view once per fragment creation, not on each view recreation. The host
     * must be a BaseLocaleActivity or the cast throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as BaseLocaleActivity).logScreenView("home_visited", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to the container. It comes from the store
        // module's R, while the toolbar, fonts and colours come from the shared UI R.
        mFragmentHomeBinding =
            DataBindingUtil.inflate(inflater, com.selravik.alfuttaim.store.R.layout.fragment_home, container, false)

        // With the view lifecycle as owner, LiveData-backed binding expressions update the layout
        // and stop when the view is destroyed.
        mFragmentHomeBinding?.setLifecycleOwner(viewLifecycleOwner)
        mFragmentHomeBinding?.viewModel = viewModel
        mHomeViewModel = ViewModelProvider(requireActivity(), HomeViewModel.Factory())
            .get(HomeViewModel::class.java)
        // newInstance always sets arguments, but the list inside can be null. In that case the
        // persisted copy is tried further down.
        if (arguments != null) {
            flashBannerList =
                this.requireArguments().getParcelableArrayList("flashbannerlist")
        }
        val configManager = AppConfigManager.getInstance()
        setHasOptionsMenu(true)

        val activity = requireActivity() as Context
        // Starts with the current favourite store and the signed-in user's first name. onResume
        // refreshes the name, and onFavoriteStoreChanged refreshes the store.
        mStoreInformationViewModel =
            StoreInformationViewModel(
                activity,
                configManager.favStore,
                UserService.getInstance().user.firstName
            )
        mStoreInformationViewModel?.setStoreInformationClickListener(this)
        mFragmentHomeBinding?.setStore(mStoreInformationViewModel)

        mAccountInformationViewModel = AccountInformationViewModel(this)
        mFragmentHomeBinding?.setAccount(mAccountInformationViewModel)

        mTilesViewModel = TilesViewModel()
        mFragmentHomeBinding?.setTiles(mTilesViewModel)
        mFragmentHomeBinding?.toolbarViewModel = ToolbarViewModel()
        val rootView: View? = mFragmentHomeBinding?.root
        // The toolbar becomes the activity's action bar with its title hidden, so the custom home
        // title set below is what shows. Both casts need an AppCompatActivity host.
        val toolbar: Toolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)
        (activity.let { getActivity() } as AppCompatActivity?)?.setSupportActionBar(toolbar)
        (activity.let { getActivity() } as AppCompatActivity?)?.supportActionBar?.setDisplayShowTitleEnabled(
            false
        )
        // Sets the collect consent through the consent extension each time the view is created;
        // see sendYConsenttoAEP.
        sendYConsenttoAEP()
        // The social section stays hidden unless the config holds at least one social entry. In
        // that case it is made visible and given an adapter over that list.
        val list = configManager.socialList
        if (list != null && list.isNotEmpty()) {
            rootView.findViewById<View>(com.selravik.alfuttaim.store.R.id.social_view)
                .setVisibility(View.VISIBLE)
            val recyclerView: RecyclerView =
                rootView.findViewById<View>(com.selravik.alfuttaim.store.R.id.social_recycler_view) as RecyclerView
            val socialAdapter = SocialAdapter(activity.let { getActivity() }, list)
            recyclerView.adapter = socialAdapter
        }
        // Each registration here has a matching unregister in onDestroyView. Adding one without
        // the other would leave this fragment reachable from a singleton after its view is gone.
        configManager.registerFavoriteStoreCallback(this)
        AppConfigManager.getInstance().registerFavoriteStoreCallback(this)
        IkeaLocationManager.getInstance().registerCallback(this)
        VisitingHoursManager.getInstance().registerCallback(mVisitingHoursCallback)
        // Registered on the context, so onDestroyView must unregister it. Unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        requireContext().registerReceiver(mNetworkStateReceiver, mNetworkIntentFilter)
        KillSwitchManager.getInstance().registerCallback(mKillSwitchCallback)

        // Section order comes from the arguments first and the persisted list second. If both are
        // missing, no adapter is set and the check methods find flashBannerList null and skip.
        if (flashBannerList != null) {
            flashBannerList?.let { setBannerList(it) }
        } else if (getBanner() != null) {
            // The cast relies on the stored JSON being read back as an ArrayList, which is Gson's
            // default for a List type.
            val banner = getBanner() as ArrayList<BannerData>
            flashBannerList = banner
            setBannerList(banner)
        }
        // Taps on the hamburger header go to onClick, which tracks them and opens the browse
        // drawer.
        hamburgerHeader = rootView.findViewById(com.selravik.alfuttaim.store.R.id.hamburger_header)
        hamburgerHeader?.setOnClickListener(this)
        // Styles the home title from a remote-config JSON string. Nothing changes when that string
        // is empty.
        if (AppRemoteConfig.getInstance() != null) {
            if (AppRemoteConfig.getInstance().getJsonData(
                    AppRemoteConfig.getInstance().HomeTitle
                ).length > 0
            ) {
                val dd = AppRemoteConfig.getInstance().getJsonData(
                    AppRemoteConfig.getInstance().HomeTitle
                )
                if (dd != null) {
                    // fontSize must be present and textColor must be a string Color.parseColor
                    // accepts, otherwise this block throws during view creation. isTitleBold picks
                    // the bold or the regular font.
                    val abcData = Gson().fromJson(dd, HomeTitle::class.java)
                    mFragmentHomeBinding?.homeTitleText?.let {
                        it.text = abcData.localizedTitle
                        it.setTextColor(Color.parseColor(abcData.textColor))
                        it.textSize = abcData.fontSize?.toFloat()!!
                        it.typeface = ResourcesCompat.getFont(
                            it.context,
                            if (abcData.isTitleBold) R.font.noto_bold else R.font.noto
                        )
                        // A title tap needs a WelcomeActivity host and a non-null action URL. The
                        // trimmed URL is handled as a deep link, and the click is logged to the
                        // three listed analytics destinations.
                        it.setOnClickListener {
                            (requireActivity() as WelcomeActivity)
                                .handleClevertapDeepLinkUrl(abcData.action_url!!.trim())
                            Analytics.LogEventGeneric.logEvent(
                                "home_title_clicked",
                                null,
                                null,
                                listOf("firebase", "ct", "adobe")
                            )
                        }
                    }
                }
            }
        }

        // The two store toggles swap their selected and unselected backgrounds and text colours.
        // Only the first one also opens the SFM activity, started in the fragment's lifecycle
        // scope. The context checks guard the getColor calls.
        if (mFragmentHomeBinding != null) {
            if (mFragmentHomeBinding?.shopFoodLL != null) {
                mFragmentHomeBinding?.shopFoodLL?.setOnClickListener {
                    // Mark the Shop Food toggle as selected
                    if (mFragmentHomeBinding != null) {
                        mFragmentHomeBinding?.shopFoodLL?.setBackgroundResource(com.selravik.alfuttaim.store.R.drawable.toggle_selected)
                    }

                    // Selected text color for Shop Food
                    if (mFragmentHomeBinding != null) {
                        if (context != null) {
                            val selectedColor = requireContext().getColor(R.color.white)
                            mFragmentHomeBinding?.shopFood?.setTextColor(selectedColor)
                        }
                    }

                    // Mark the Shop IKEA toggle as unselected
                    if (mFragmentHomeBinding != null) {
                        mFragmentHomeBinding?.shopIkea?.setBackgroundResource(com.selravik.alfuttaim.store.R.drawable.toggle_unselected)
                    }

                    // Unselected text color for Shop IKEA
                    if (mFragmentHomeBinding != null) {
                        if (context != null) {
                            val unselectedColor = requireContext().getColor(R.color.black)
                            mFragmentHomeBinding?.shopIkea?.setTextColor(unselectedColor)
                        }
                    }

                    // openSFM uses the binding's toggle container for the shared-element
                    // transition, so it runs after the new styles are applied.
                    lifecycleScope.launch {
                        openSFM()
                    }
                }
            }
            if (mFragmentHomeBinding?.shopIkea != null) {
                // This toggle only restyles both toggles and starts no navigation.
                mFragmentHomeBinding?.shopIkea?.setOnClickListener {
                    // Mark the Shop IKEA toggle as selected
                    if (mFragmentHomeBinding != null) {
                        mFragmentHomeBinding?.shopIkea?.setBackgroundResource(com.selravik.alfuttaim.store.R.drawable.toggle_selected)
                    }

                    // Selected text color for Shop IKEA
                    if (mFragmentHomeBinding != null) {
                        if (context != null) {
                            val selectedColor = requireContext().getColor(R.color.white)
                            mFragmentHomeBinding?.shopIkea?.setTextColor(selectedColor)
                        }
                    }

                    // Mark the Shop Food toggle as unselected
                    if (mFragmentHomeBinding != null) {
                        mFragmentHomeBinding?.shopFoodLL?.setBackgroundResource(com.selravik.alfuttaim.store.R.drawable.toggle_unselected)
                    }

                    // Unselected text color for Shop Food
                    if (mFragmentHomeBinding != null) {
                        if (context != null) {
                            val unselectedColor = requireContext().getColor(R.color.black)
                            mFragmentHomeBinding?.shopFood?.setTextColor(unselectedColor)
                        }
                    }
                }
            }
        }
        return rootView
    }

    /**
     * Builds the nested map consents, then collect, then val set to "y", as the consent
     * extension's update call takes it. This marks data collection as allowed.
     */
    private fun sendYConsenttoAEP() {
        Consent.update(
            mutableMapOf<String, Any>(
                Pair(
                    "consents", mutableMapOf<String, Any>(
                        Pair(
                            "collect",
                            mutableMapOf(Pair("val", "y"))
                        )
                    )
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The countdown timer is built only when the remote flag is on. Any throwable while
        // building its WebView hides the container instead of failing the view.
        if (AppRemoteConfig.getInstance().getANDROID_ISCOUNTDOWNTIMERENABLE()) {
            try {
                initWebView()
            } catch (e: Throwable) {
                mFragmentHomeBinding?.includeCountdownTimer?.visibility = View.GONE
            }
        }

        // View-all events come from the browse listener or the hamburger header and open the
        // browse fragment in the right drawer. The host must be a WelcomeActivity.
        viewModel.viewAllBrowseProducts.observe(viewLifecycleOwner, EventObserver {
            (activity as WelcomeActivity).setRightFragmentInContainer(
                BrowseProductFragment()
            )
            (activity as WelcomeActivity).openRightDrawer()
        })

        // The carousel's tabs (offers, new, popular) open on the one selected last.
        view.findViewById<TabLayout>(com.selravik.alfuttaim.store.R.id.carousel_tabs).let { tabs ->
            tabs.addOnTabSelectedListener(this)
            // currentTabIndex is stored one-based, so 3 selects tab 2, and both 0 and 1 select tab
            // 0. TabLayout does not call onTabSelected for a tab that is already selected, so that
            // case is handled directly to load the tab's child fragment.
            val tab = tabs.getTabAt(maxOf(mHomeViewModel!!.currentTabIndex - 1, 0))!!
            if (tab.isSelected) onTabSelected(tab) else tab.select()
        }
        // Requests the home data; the results arrive through the observers that initObserver sets
        // up below.
        viewModel.getNetworkData(true, "home")
        // Pushes the analytics identity event, and adds the user's email event only when the user
        // is logged in.
        AdobeECIDManager.pushECIDEvent()
        val user = UserService.getInstance().user
        if (user.isLoggedIn) AdobeECIDManager.pushEmailEvent(user)
        initObserver()
    }


    /**
     * Removes the banner touch listener while the binding still exists, then drops the binding,
     * the listener, the cached lists and the view models. Callbacks that reach the fragment after
     * this find nulls and skip through safe calls.
     */
    override fun onDetach() {
        if (mFragmentHomeBinding?.rvBanner != null)
            mFragmentHomeBinding?.rvBanner?.removeOnItemTouchListener(recyclerTouchListener!!)
        mFragmentHomeBinding = null
        recyclerTouchListener = null
        releaseInstances()
        mWelcomeScreenActions = null

        super.onDetach()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement WelcomeScreenActions, otherwise attaching throws a
        // ClassCastException.
        mWelcomeScreenActions = context as WelcomeScreenActions
    }

    override fun onPause() {
        // The shimmer runs only while the fragment is resumed: it stops here and starts again in
        // onResume.
        mFragmentHomeBinding?.shimmerViewSliderContainer?.stopShimmerAnimation()
        super.onPause()
    }

    /**
     * Replaces the countdown container's contents with a WebView and a transparent LinearLayout,
     * both 1 px high at first. After the page loads, a script reads the content's CSS height. That
     * height, scaled by display density, sizes the WebView, and the layout gets 45 px more. The
     * layout is added after the WebView, so in the frame container it sits on top and receives the
     * taps.
     */
    fun initWebView() {
        mFragmentHomeBinding?.includeCountdownTimer?.let {
            it.removeAllViews()
            it.setPadding(0, 0, 0, 0)
            // The container height is set to wrap content so it grows with the children once they
            // are sized after the page loads.
            val layoutParams = it.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.layoutParams = layoutParams
            it.requestLayout()
            val ll = LinearLayout(requireContext()).apply {
                id = R.id.layout_countdown_timer
                this.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1
                )
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.TRANSPARENT)
                setPadding(0, 0, 0, 0)
            }

            // JavaScript is needed for the height script. Wide viewport with overview mode fits
            // the page to the view width, and zoom and scrolling are off so the height stays
            // fixed.
            val webView = WebView(requireActivity()).apply {

                id = R.id.countdown_timer_webview
                this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)

                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                settings.builtInZoomControls = false
                settings.displayZoomControls = false

                // Disable scrolling to ensure fixed height
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                overScrollMode = WebView.OVER_SCROLL_NEVER

                setBackgroundColor(Color.TRANSPARENT)

                webViewClient = object : WebViewClient() {

                    // onPageFinished can fire more than once for one load, so this flag lets the
                    // sizing script run only the first time for this client.
                    private var isLoaded = false

                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        if (!isLoaded) {
                            isLoaded = true
                            // The script makes the page transparent and unscrollable, then returns
                            // a height. It uses the element with the given id, or else the body's
                            // first child, or else the body scroll height capped at 200.
                            view.evaluateJavascript(
                                """
                                (function() {
                                document.documentElement.style.background = 'transparent';
                                document.documentElement.style.padding = '0';
                                document.documentElement.style.margin = '0';
                                document.documentElement.style.overflow = 'hidden';
                                document.documentElement.style.height = '1px';
                                document.documentElement.style.minHeight = '1px';
                                
                                document.body.style.background = 'transparent';
                                document.body.style.margin = '0';
                                document.body.style.overflow = 'hidden';
                                document.body.style.height = 'auto';
                                document.body.style.minHeight = '1px';
                                
                                // Get the actual content height - use only one element
                                var contentDiv = document.getElementById('BnnerBoxx') || document.body.firstElementChild;
                                if (contentDiv) {
                                    var height = contentDiv.getBoundingClientRect().height;
                                    return height;
                                } else {
                                    // Fallback to scrollHeight but cap it reasonably
                                    var height = Math.min(document.body.scrollHeight, 200);
                                    return height;
                                }
                            })();
                            """.trimIndent()
                            ) { heightValue ->
                                try {
                                    // The callback gets the script result as JSON text: "120.5"
                                    // becomes 120, and with density 2.75 the WebView gets 330 px
                                    // and the overlay 375 px. A null value gives 1. Text that does
                                    // not parse as a number lands in the empty catch and leaves
                                    // both views at 1 px.
                                    val height = heightValue?.toFloat()?.toInt() ?: 1
                                    val context = view.context
                                    val density = context.resources.displayMetrics.density
                                    val heightPx = (height * density).toInt()

                                    (view.layoutParams as FrameLayout.LayoutParams).height = heightPx
                                    view.requestLayout()
                                    view.visibility = View.VISIBLE
                                    (ll.layoutParams as FrameLayout.LayoutParams).height = heightPx+45

                                    ll.requestLayout()

                                } catch (_: Exception) {

                                }
                            }
                        }
                    }
                }
                it.addView(this)
            }
            it.addView(ll)

            // A tap logs the configured action URL with a screen name from checkToScreen, then
            // handles two kinds of link. A custom-scheme https link has its scheme prefix removed
            // and opens as a web URL. A link containing "gena" passes the text after the first "="
            // as both the search label and the id. Any other link is only logged.
            ll.setOnClickListener {
                val url = AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERACTION()
                val eventValueMap: HashMap<String, Any> = hashMapOf()
                eventValueMap["action_url"] = url
                eventValueMap["to_screen"] = checkToScreen(url)
                Analytics.LogEventGeneric.logEvent(
                    "home_countdowntimer_clicked",
                    null,
                    eventValueMap,
                    Arrays.asList("firebase", "ct")
                )
                when {
                    "afgikea://https:" in url -> {
                        val url = "afgikea://".toRegex().replace(url, "")
                        UiUtil.redirectWebUrl(requireContext(), url)
                    }

                    url.contains("gena") -> {
                        // For "x?gena=abc" the split gives "x?gena" and "abc", so "abc" is used.
                        // The link needs at least one "=" for index 1 to exist.
                        val genaId = url.split("=")
                        mWelcomeScreenActions?.navigateToPLPViaSearchLabel(
                            genaId[1], genaId[1], "", true, true, "", ""
                        )
                    }
                }
            }

            // Loads the configured URL; the client above sizes the views when loading finishes.
            webView.loadUrl(AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERURL())
        }
    }

    /**
     * All three observers are tied to the view lifecycle, so they stop with the view and are added
     * again on the next onViewCreated.
     */
    private fun initObserver() {
        viewModel.multipleSlider.observe(
            viewLifecycleOwner,
            EventObserver { resource ->
                when (resource.status) {
                    APIStatus.SUCCESS -> {
                        showMultipleSliderData(resource.data)
                    }

                    APIStatus.LOADING -> {
                    }

                    // On a slider failure the shimmer stops, and checkFailure marks every product
                    // slider section as done, so those rows stop showing placeholders. The binding
                    // must still be set here.
                    APIStatus.ERROR -> {
                        mFragmentHomeBinding!!.invalidateAll()
                        viewModel.shouldShimmerShowForSlider(false)
                        mFragmentHomeBinding!!.shimmerViewSliderContainer.stopShimmerAnimation()
                        checkFailure()
                    }
                }
            })

        // Only a successful carousel result changes anything; loading and errors leave the
        // carousel sections as they are.
        viewModel.carousel.observe(viewLifecycleOwner, EventObserver { resource ->
            when (resource.status) {
                APIStatus.SUCCESS -> {
                    showCarouselData(resource.data)
                }

                APIStatus.LOADING -> {
                }

                APIStatus.ERROR -> {
                }
            }
        })
        // Top categories feed both the browse component and the navigation carousel sections.
        // Loading and errors are only logged.
        viewModel.topCategories.observe(viewLifecycleOwner, EventObserver { resource ->
            when (resource.status) {
                APIStatus.SUCCESS -> {
                    showBrowseComponentData(resource.data?.catalogList)
                }

                APIStatus.ERROR -> {
                    Timber.e("error in loading Browse Component")
                }

                APIStatus.LOADING -> {
                    Timber.e("Loading Browse Component")
                }
            }
        })
    }

    /**
     * Reloads the countdown page in the WebView that initWebView added. That WebView must exist
     * under the container.
     */
    private fun loadCountDownTimer() {
        UiUtil.loadWebview(
            mFragmentHomeBinding?.includeCountdownTimer!!.findViewById<WebView>(R.id.countdown_timer_webview),
            AppRemoteConfig.getInstance().getANDROID_COUNTDOWNTIMERURL()
        )
    }

    /**
     * Nothing happens when the response or the section list is missing. Otherwise carousel items
     * are sorted into their typed lists and the adapter redraws.
     */
    private fun showCarouselData(carouselResponseModel: CarouselResponseModel?) {
        if (carouselResponseModel != null) {
            if (flashBannerList != null) {
                checkCarouselData(flashBannerList!!, carouselResponseModel.data)
                adapterBanner?.notifyDataSetChanged()
            }
        }
    }

    private fun showBrowseComponentData(catalogList: List<Catalog>?) {
        if (flashBannerList != null) {
            checkBrowseComponentData(flashBannerList!!, catalogList)
        }
    }

    /**
     * Stops the slider shimmer whatever the response, filters products in place, and then assigns
     * the remaining slider results to the product slider sections.
     */
    private fun showMultipleSliderData(sliderResponseModel: SliderResponseModel?) {
        mFragmentHomeBinding?.invalidateAll()
        mFragmentHomeBinding?.shimmerViewSliderContainer?.stopShimmerAnimation()
        viewModel.shouldShimmerShowForSlider(false)
        if (sliderResponseModel != null) {
            // Drop items without retail data or not sellable online
            sliderResponseModel.result.forEach { item ->
                item.local_merchandise_data.removeIf { productData ->
                    if (productData.retailItemComm != null)
                        !productData.retailItemComm!!.isOnlineSellable
                    else
                        true
                }
            }

            // filterList must be filled before notifying, because the adapter was given that list
            // and rebinds from it.
            if (flashBannerList != null) {
                checkBannerData(flashBannerList!!, sliderResponseModel.result)
                adapterBanner?.notifyDataSetChanged()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Counts a home page view on every start, unlike the screen-view log in onCreate, which
        // runs once per creation.
        UsageTracker.i().viewHomePage()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so while the stored flag stays true the phone login screen opens
        // each time this screen comes back to the foreground.
        openLoginScreen()
        if (mFragmentHomeBinding != null) {
            // The food discount label is visible only when the remote config has a non-empty SFM
            // offer title. A null config also hides it.
            mFragmentHomeBinding?.shopFoodDiscount?.let {
                it.visibility =

                    if (AppRemoteConfig.getInstance()?.sfmOfferTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

        }

        // Each resume re-reads login, family card, member and login-enabled state into the account
        // tile, so changes made on other screens show up here.
        mAccountInformationViewModel?.updateTile(
            UserService.getInstance().user.isLoggedIn,
            AppConfigManager.getInstance().isFamilyCardSupported,
            AppConfigManager.getInstance().isMemberLight,
            UserService.getInstance().user.isFamilyCardRegistered,
            !AppConfigManager.getInstance().isLoginEnabled
        )
        mStoreInformationViewModel?.updateUserFirstName(
            UserService.getInstance().user.firstName
        )
        updateDynamicTiles()

        // Starts the slider shimmer again after onPause stopped it.
        mFragmentHomeBinding?.shimmerViewSliderContainer?.startShimmerAnimation()

        val getIcon =
            ContextCompat.getDrawable(requireContext(), com.selravik.alfuttaim.store.R.drawable.ic_leading_icon)
        getIcon?.setBounds(
            0,
            0,
            getIcon.intrinsicWidth,
            getIcon.intrinsicHeight
        )
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Undoes every registration made in onCreateView. The WebView is removed from its
        // container before destroy, so no parent holds a destroyed view.
        requireContext().unregisterReceiver(mNetworkStateReceiver)
        IkeaLocationManager.getInstance().unregisterCallback(this)
        AppConfigManager.getInstance().unregisterFavoriteStoreCallback(this)
        VisitingHoursManager.getInstance().unregisterCallback(mVisitingHoursCallback)
        KillSwitchManager.getInstance().unregisterCallback(mKillSwitchCallback)
        mFragmentHomeBinding?.includeCountdownTimer?.findViewById<WebView>(R.id.countdown_timer_webview)?.let {
            mFragmentHomeBinding?.includeCountdownTimer?.removeView(it)
            it.destroy()
        }
        super.onDestroyView()
    }

    /**
     * Shows or hides the AR and digital-ticket tiles from the current config.
     * executePendingBindings applies the change now instead of on the next frame, and it needs the
     * binding to be set.
     */
    private fun updateDynamicTiles() {
        val configManager = AppConfigManager.getInstance()
        mTilesViewModel?.setShowArTile(configManager.isArSupportEnabled(requireContext()))
        mTilesViewModel?.setShowDigitalTicketTile(configManager.isDigitalTicketSupported)

        mFragmentHomeBinding!!.executePendingBindings()
    }

    /**
     * The first carousel tab shows the offer fragment when that feature is supported and the
     * campaign fragment otherwise. Each reuses an existing child found by its tag.
     */
    private fun showOffers() {
        if (AppConfigManager.getInstance().isNwpSupported) {
            val offerFragment = childFragmentManager.findFragmentByTag(
                OFFER_FRAGMENT
            )
            updateCarouselView(offerFragment ?: OfferFragment(), OFFER_FRAGMENT)
        } else {
            val campaignFragment = childFragmentManager.findFragmentByTag(
                CAMPAIGN_FRAGMENT
            )
            updateCarouselView(campaignFragment ?: CampaignFragment(), CAMPAIGN_FRAGMENT)
        }
    }

    private fun showNewProducts() {
        val newProductFragment = childFragmentManager.findFragmentByTag(
            NEW_PRODUCTS_FRAGMENT
        )
        updateCarouselView(
            newProductFragment ?: NewProductsPagerFragment(),
            NEW_PRODUCTS_FRAGMENT
        )
    }

    private fun showPopularProducts() {
        val popularProductFragment = childFragmentManager.findFragmentByTag(
            POPULAR_PRODUCTS_FRAGMENT
        )
        updateCarouselView(
            popularProductFragment ?: PopularProductsPagerFragment(),
            POPULAR_PRODUCTS_FRAGMENT
        )
    }

    /**
     * Replaces whatever is in the carousel container without adding the change to the back stack,
     * so hasState cannot undo a tab switch.
     */
    private fun updateCarouselView(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction()
            .replace(com.selravik.alfuttaim.store.R.id.carousel_content, fragment, tag)
            .commit()
    }

    /**
     * Tab positions 0, 1 and 2 map to offers, new products and popular products. Any other
     * position loads nothing but still updates the stored index.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        when (tab.position) {
            0 -> showOffers()
            1 -> showNewProducts()
            2 -> showPopularProducts()
        }
        // The stored index is one-based, so tab position 0 is stored as 1.
        mHomeViewModel?.currentTabIndex = tab.position + 1
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    /**
     * Updates the store tile with the new favourite store and then re-reads the dynamic tiles.
     */
    override fun onFavoriteStoreChanged(store: StoreRef) {
        mStoreInformationViewModel!!.updateStore(store)
        updateDynamicTiles()
    }

    /**
     * Opens the system Wi-Fi settings screen when asked by the store information tile.
     */
    override fun openWifiSettings() {
        startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * Opens the store picker in its store state.
     */
    override fun openStoreInformation() {
        startActivity(
            ApiHelper.StorePickerActivityApi.getStorePickerActivityIntent(
                requireContext(),
                ApiHelper.StorePickerActivityApi.PickerState.STORE,
                false
            )
        )
    }

    /**
     * Opens the configured external family card URL in a custom tab when the config asks for it.
     * Otherwise it opens the account screen in the family card state.
     */
    override fun goToFamilyCard() {
        if (AppConfigManager.getInstance().shouldShowExternalFamilyCardUrl()) {
            ChromeCustomTabsHelper.openUrl(
                requireContext(),
                AppConfigManager.getInstance().externalFamilyCardUrl
            )
        } else {
            startActivity(
                AccountActivity.getAccountIntent(
                    requireContext(),
                    ApiHelper.AccountActivityApi.OriginEnum.FROM_ACCOUNT,
                    ApiHelper.AccountActivityApi.AccountStartState.FAMILY
                )
            )
        }
    }

    override fun goToLogin() {
        startActivity(
            AccountActivity.getAccountIntent(
                requireContext(),
                ApiHelper.AccountActivityApi.OriginEnum.FROM_ACCOUNT,
                ApiHelper.AccountActivityApi.AccountStartState.LOGIN
            )
        )
    }

    override fun goToShoppingList() {
        mWelcomeScreenActions?.showShoppingList()
    }

    override fun onLocationChanged(location: Location) {
        mStoreInformationViewModel?.onLocationUpdated()
    }

    override fun onEnteredStore(storeRef: StoreRef) {
        mStoreInformationViewModel?.updateStore(storeRef)
    }

    /**
     * Pops the child back stack and reports whether anything was popped, so the caller can treat a
     * back press as handled. Carousel swaps are never on that stack.
     */
    override fun hasState(): Boolean {
        return childFragmentManager.popBackStackImmediate()
    }

    companion object {

        /**
         * Child fragment tags used to find and reuse the carousel fragments across tab switches.
         */
        private const val OFFER_FRAGMENT = "OFFER_FRAGMENT"
        private const val CAMPAIGN_FRAGMENT = "CAMPAIGN_FRAGMENT"
        private const val NEW_PRODUCTS_FRAGMENT = "NEW_PRODUCTS_FRAGMENT"
        private const val POPULAR_PRODUCTS_FRAGMENT = "POPULAR_PRODUCTS_FRAGMENT"

        /**
         * Puts the list under the key that onCreateView reads. A null list is stored too, and it
         * makes onCreateView fall back to the persisted list.
         */
        @JvmStatic
        fun newInstance(list: ArrayList<BannerData>?): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            args.putParcelableArrayList(
                "flashbannerlist",
                list
            )
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Routes taps by view id: the food layout opens SFM and the hamburger header opens the browse
     * drawer. Other ids are ignored.
     */
    override fun onClick(v: View) {
        if (v.id == com.selravik.alfuttaim.store.R.id.layout_shop_food) {
            openSFM()
        }
        if (v.id == com.selravik.alfuttaim.store.R.id.hamburger_header) {
            openHamburgerView()
        }
    }

   /**
    * Tracks the hamburger tap both as a state and as an event, then raises the view-all event that
    * onViewCreated turns into the browse drawer.
    */
   private fun openHamburgerView() {
        val customData = mutableMapOf<String, String>()
        customData["eventType"] = "hamburger_clicked"
        MobileCore.trackState("event", customData)
        Analytics.LogEventGeneric.logEvent(
            "hamburger_clicked",
            null,
            null,
            listOf(
                "firebase",
                "ct",
                "adobe"
            )
        )
       viewModel.viewAllBrowseProducts()
    }

    /**
     * Starts the SFM activity with a shared-element transition from the toggle container under the
     * name "switcher". The target layout must use that name for the animation to match, and the
     * binding must be set.
     */
    fun openSFM() {
        val activity = requireActivity() as Activity
        val options: ActivityOptions = ActivityOptions.makeSceneTransitionAnimation(
            activity,
            mFragmentHomeBinding!!.toggleContainer,
            "switcher"
        )
        startActivity(
            Intent(activity as Context, SFMActivity::class.java),
            options.toBundle()
        )
    }


    /**
     * Reads a boolean flag from another shared preferences file, and opens the login-with-phone
     * screen when it is true. Nothing here resets the flag.
     */
    private fun openLoginScreen() {
        val sharedPreference: SharedPreferences =
            requireActivity().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        if (sharedPreference.getBoolean("flutter.isFromFlutter", false)) {
            startActivity(
                AccountActivity.getAccountIntent(
                    requireContext(), ApiHelper.AccountActivityApi.OriginEnum.FROM_ACCOUNT,
                    ApiHelper.AccountActivityApi.AccountStartState.LOGIN_WITH_PHONE
                )
            )
        }
    }

    /**
     * Creates the banner adapter over the section order and the typed lists, with three listeners:
     * product slider actions, carousel slide taps and browse category taps. It then attaches the
     * adapter and the touch listener for plain banner taps to the recycler.
     */
    private fun setBannerList(list: List<BannerData>) {

        adapterBanner = FlashBannerAdapter(list, filterList, heroBannerList,
            inspirationalCardList, pillSliderList, browseComponentList, navigationCarouselList,
            verticalGridSliderList, horizontalGridSliderList, serviceComponentList, object :
                MultipleSliderHomeAdapter.PopularItemListener {
                override fun addToShoppingCart(
                    pos: Int,
                    localMerchandiseData: LocalMerchandiseData
                ) {
                    // Offline taps only show a network toast. Online, the row is refreshed first,
                    // and the cap counts what is already in the cart: with 99 in the cart, 1 + 99
                    // = 100 is refused with a toast, while with 98 the total of 99 is allowed.
                    if (ConnectivityUtil.isConnectionAvailable(requireContext())) {
                        val bannerAdapter: FlashBannerAdapter =
                            mFragmentHomeBinding?.rvBanner?.adapter as FlashBannerAdapter
                        bannerAdapter.notifydatachanged(pos)

                        // showMultipleSliderData already removed items without retail data, but
                        // the item number must still be present.
                        val itemNo = localMerchandiseData.retailItemComm!!.itemNo
                        val quantity = mQuantity + ShoppingCartManager.getInstance()!!
                            .getItemQuantityOfProductInCart(itemNo!!)
                        if (quantity > 99) {
                            Timber.i(
                                "The order quantity for product is limited to %d units",
                                99
                            )
                            UiUtil.showCustomToast(
                                resources.getString(R.string.quantity_max_msg_cart),
                                requireContext()
                            )
                        } else {
                            addProduct(null, pos, localMerchandiseData )
                        }
                    } else {
                        ConnectionUIUtil.showNetworkToast(
                            requireContext(),
                            false
                        )
                    }
                }

                // Shows the button's loading animation, sets the requested quantity to one unit
                // and sends the item to the cart manager; the result callback clears the animation
                // and reports the outcome. viewBinding decides which adapter is refreshed: the
                // slider row's adapter when given, otherwise the banner adapter at pos.
                private fun addProduct(
                    viewBinding: ListRowMultipleSliderBinding?,
                    pos: Int,
                    localMerchandiseData: LocalMerchandiseData
                ) {
                    localMerchandiseData.apiSuccessFailed = false
                    localMerchandiseData.showBouncingBallAnimation = true

                    localMerchandiseData.retailItemComm?.setQuantity(mQuantity.toString())
                    try {
                        (activity)?.let { activity ->
                            ShoppingCartManager.getInstance()?.addItemToBag(
                                localMerchandiseData.retailItemComm,
                                object : ServiceCallback<Boolean>() {
                                    override fun done(
                                        result: Boolean?,
                                        exception: java.lang.Exception?
                                    ) {
                                        // stop showing animation in button
                                        if (isAdded) {
                                            // The result is ignored once the fragment is no longer
                                            // added, so no views or resources are touched after
                                            // detach.
                                            localMerchandiseData.showBouncingBallAnimation = false
                                            localMerchandiseData.apiSuccessFailed = true
                                            if (viewBinding != null) {
                                                (viewBinding.rvPopularItems.adapter as MultipleSliderHomeAdapter).notifyDataSetChanged()
                                            }else
                                            {
                                                val bannerAdapter: FlashBannerAdapter =
                                                    mFragmentHomeBinding?.rvBanner?.adapter as FlashBannerAdapter
                                                bannerAdapter.notifydatachanged(pos)

                                            }
                                            // apiSuccessFailed goes back to false 1500 ms later,
                                            // posted on the current thread's looper; the row is
                                            // not refreshed again at that point.
                                            Handler().postDelayed({
                                                localMerchandiseData.apiSuccessFailed = false
                                            }, 1500)
                                            // Even on success, a bag error body saved in
                                            // preferences can turn the outcome into an
                                            // out-of-stock toast.
                                            if (result != null && result) {
                                                val gson = Gson()
                                                val json =
                                                    requireContext().getSharedPreferences(
                                                        "bagpref",
                                                        Context.MODE_PRIVATE
                                                    )?.getString(
                                                        "bagerrorbody",
                                                        ""
                                                    )
                                                // The stored bag error body can be missing or
                                                // unparsable into a code, leaving bagError or its code
                                                // null. In that case the success path below
                                                // continues.
                                                val bagError =
                                                    gson.fromJson(
                                                        json,
                                                        ErrorShoppingBag::class.java
                                                    )
                                                // A stored error code equal to the checked value,
                                                // ignoring case, shows the out-of-stock toast and
                                                // skips both the success snackbar and the
                                                // call-manager update.
                                                if (bagError?.getmErrorCode() != null && bagError.getmErrorCode().equals(
                                                        "10001",
                                                        true
                                                    )
                                                ) {
                                                    UiUtil.showCustomToast(
                                                        resources.getString(R.string.error_message_out_of_stock),
                                                        activity
                                                    )
                                                    return
                                                }
                                                // The snackbar needs the coordinator layout, so it
                                                // is skipped when the binding is gone, while the
                                                // call-manager update below still runs.
                                                if (mFragmentHomeBinding != null) {
                                                    val message = String.format(
                                                        getString(R.string.product_added_successfully),
                                                        localMerchandiseData.retailItemComm!!.productName
                                                    )
                                                    Apputils.showSnackbar(
                                                        message,
                                                        mFragmentHomeBinding!!.coordinatorLayout,
                                                        activity
                                                    )
                                                }
                                                GaldalioCallManager()
                                                    .addAndUpdateProduct(
                                                        localMerchandiseData.retailItemComm!!.itemNo!!,
                                                        localMerchandiseData.retailItemComm!!.productName!!,
                                                        localMerchandiseData.retailItemComm!!.price
                                                    )
                                            } else {
                                                // A false or null result shows the failed-to-add
                                                // toast.
                                                UiUtil.showCustomToast(
                                                    resources.getString(R.string.failed_add_product_cart),
                                                    activity
                                                )
                                            }
                                        }
                                    }
                                })
                        }
                    } catch (e: Exception) {
                        // An exception from the add call is only logged, and the animation flags
                        // stay as they were set above.
                        Timber.e("Some Exception Occured!")
                    }
                }

                override fun viewAllClick(
                    mSearchLabel: String,
                    mCategoryId: String,
                    inspirationalImage: String
                ) {
                    // Navigates only when both the search label and the category id are non-empty;
                    // otherwise the tap does nothing.
                    if (mSearchLabel.isNotEmpty() && mCategoryId.isNotEmpty()) {
                        mWelcomeScreenActions?.navigateToPLPViaSearchLabel(
                            mSearchLabel,
                            mCategoryId, inspirationalImage, true, false, "", ""
                        )
                    }
                }

                // The click is logged only when the item number is present, but the product detail
                // opens either way.
                override fun popularItemClick(retailitemcommunication: RetailItemCommunication) {
                    retailitemcommunication.itemNo?.let { id ->
                        val eventValueMap: HashMap<String, Any> = hashMapOf(Pair("item_id", id))
                        eventValueMap["to_screen"] = "PIP"

                        Analytics.LogEventGeneric.logEvent(
                            "home_product_slider_product_clicked",
                            null,
                            eventValueMap,
                            listOf(
                                "firebase",
                                "ct"
                            )
                        )
                    }
                    mWelcomeScreenActions?.showProductDetail(retailitemcommunication)
                }

                // The shopping-list and similar-items actions are empty, so those taps do nothing
                // here.
                override fun addToShoppingList(
                    localMerchandiseData: LocalMerchandiseData,
                    pos: Int
                ) {
                }

                override fun viewSimilarItems(categoryId: String) {
                }
            }, object : CarouselListener {
            // Logs the slide tap under an event chosen by banner type, then opens the destination
            // chosen by the first substring of the slide link that matches.
            override fun onCarouselClick(
                slides: Slides,
                position: Int,
                positionofadapter: Int,
                typeofbanner: String
            ) {
                val bannerMap: HashMap<String, Any> = hashMapOf()
                bannerMap["title_en"] = slides.enSlideTitle ?: ""
                bannerMap["title_ar"] = slides.arSlideTitle ?: ""
                bannerMap["message_en"] = slides.enSlideContent ?: ""
                bannerMap["message_ar"] = slides.arSlideContent ?: ""
                bannerMap["action_url"] = slides.link ?: ""

                // An unknown banner type gives an empty name, which skips the logging but not the
                // navigation below.
                val eventToLog = when (typeofbanner) {
                    "hero_banner" -> "home_carousel_hero_banner_clicked"
                    "inspirational_card" -> "home_carousel_inspirational_card_clicked"
                    "pill_slider" -> "home_carousel_pill_slider_clicked"
                    "grid_slider_vertical" -> "home_vertical_grid_clicked"
                    "grid_slider_horizontal" -> "home_horizontal_grid_clicked"
                    "service_component" -> "home_service_component_clicked"
                    else -> ""
                }
                if (eventToLog != "") {
                    Analytics.LogEventGeneric.logEvent(
                        eventToLog,
                        "carouselInfo",
                        bannerMap,
                        listOf(
                            "firebase",
                            "ct",
                            "adobe"
                        )
                    )
                }
                // Order matters: "addtocart" is tested before "cart" because it contains it, and
                // the custom-scheme https prefix before plain "https:". The first test reads the
                // link directly, so a null link ends in the catch below and nothing opens; any
                // parsing exception is logged there too.
                try {
                    if (slides.link!!.contains("addtocart")) {
                        val addtocart = slides.link!!
                        mWelcomeScreenActions?.addProductToCart(
                            Uri.parse(addtocart).getQueryParameter("productId")
                        )
                    } else if (slides.link != null && slides.link!!.contains("cart")) {
                        mWelcomeScreenActions?.showShoppingCart()
                    } else if (slides.link != null && slides.link!!.contains("browse")) {
                        mWelcomeScreenActions?.showBrowseProducts()
                    } else if (slides.link != null && slides.link!!.contains("plp")) {
                        val plp = slides.link!!
                        // For a link like "plp?id=123", the text after the first "=" is the
                        // category id, and the slide's localized category name must be present.
                        val split = plp.split("=")

                        mWelcomeScreenActions?.navigateToProductList(
                            split[1], slides.localizedCategoryName!!,
                            slides.filter ?: "", slides.sort ?: ""
                        )
                    } else if (slides.link != null && slides.link!!.contains("pip")) {
                        val pip = slides.link!!
                        // Expects the name first and the id second: "pip?name=Chair&id=42" gives
                        // the name "Chair" and the id "42".
                        val spilts = pip.split("&")
                        val product_name = spilts[0].split("=")
                        val product_id = spilts[1].split("=")
                        mWelcomeScreenActions?.navigateToProduct(product_id[1], product_name[1])
                    } else if (slides.link != null && slides.link!!.contains("profile")) {
                        mWelcomeScreenActions?.showProfileScreen()
                    } else if (slides.link != null && slides.link!!.contains("searchresult")) {
                        // The search label is the text after the first "=", and the slide's
                        // category name is used as the title.
                        val searchlabel = slides.link!!.split("=")
                        mWelcomeScreenActions?.navigateToPLPViaSearchLabel(
                            searchlabel[1],
                            slides.localizedCategoryName!!,
                            "",
                            false, false, slides.filter ?: "", slides.sort ?: ""
                        )
                    } else if (slides.link != null && slides.link!!.contains("afgikea://https:")) {
                        // The regex removes the scheme prefix, leaving the https URL to open.
                        UiUtil.redirectWebUrl(
                            context,
                            "afgikea://".toRegex().replace(slides.link!!, "")
                        )
                    } else if (slides.link != null && slides.link!!.contains("https:")) {
                        val url = slides.link!!
                        // desc falls back to empty text when the slide has no localized title.
                        var desc: String = slides.localizedTitle ?: ""
                        if(desc.isNullOrEmpty()){
                            desc = ""
                        }
                        mWelcomeScreenActions?.navigateToCommonWebView(url, desc)
                    } else if (slides.link != null && slides.link!!.contains("gena")) {
                        // Passes the category name as the label and the value after "=" as the id.
                        // Nothing opens when the slide has no landing page image URL.
                        val gena = slides.link!!.split("=")
                        slides.localizedLandlingPageImageUrl?.let {
                            mWelcomeScreenActions?.navigateToPLPViaSearchLabel(
                                slides.localizedCategoryName!!,
                                gena[1], it, true, false,
                                slides.filter ?: "", slides.sort ?: ""
                            )

                        }
                    } else if (slides.link != null && slides.link!!.contains("sfm")) {
                        openSFM()
                    } else if (slides.link != null && slides.link!!.contains("afgikea://virtualstore")) {
                        mWelcomeScreenActions?.navigateToVirtualStore(
                            true
                        )
                    } else if (slides.link != null && slides.link!!.contains("afgikea://giftwallet")) {
                        mWelcomeScreenActions?.navigateToGiftWallet(
                            true
                        )
                    } else if (slides.link != null && slides.link!!.contains("afgikea://list")) {
                        mWelcomeScreenActions?.showShoppingList()
                    } else if (slides.link != null && slides.link!!.contains("afgikea://giftcard")) {
                        mWelcomeScreenActions?.navigateToGiftCard(
                            true
                        )
                    } else if (slides.link != null && slides.link!!.contains("afgikea://selfserve")) {
                        mWelcomeScreenActions?.navigateToSelfServe(
                            true,
                            this@HomeFragment.resources.getString(R.string.selfserve)
                        )
                    } else if (slides.link != null && slides.link!!.contains("afgikea://whatsapp")) {
                        mWelcomeScreenActions?.navigateToWhatsapp(true)
                    } else if (slides.link != null && slides.link!!.contains("afgikea://talktoexpert")) {
                        mWelcomeScreenActions?.navigateToBabuser("talktoexpert_clicked_from_home")
                    } else if (slides.link != null && slides.link!!.contains("afgikea://chatbot")) {
                        mWelcomeScreenActions?.navigateToChatbot("chatbot_carousel_clicked")
                    } else if (slides.link != null && slides.link!!.contains("afgikea://previousorder")) {
                        mWelcomeScreenActions?.navigateToPreviousOrder("previous_orders_carousel_clicked")
                    } else if (slides.link != null && slides.link!!.contains("afgikea://mapview")) {
                        // categoryId stays empty if parsing throws and becomes null if the link
                        // has no categoryId parameter; either value is passed on to the indoor
                        // map.
                        var categoryId: String? = ""
                        try {
                            val url = slides.link!!
                            val uri = Uri.parse(url)
                            categoryId = uri.getQueryParameter("categoryId")
                        } catch (e: Exception) {
                        }
                        mWelcomeScreenActions?.navigateToIndoorMap(categoryId, "home")
                    } else if (slides.link != null && slides.link!!.contains("afgikea://appsettings")) {
                        mWelcomeScreenActions?.navigateToAppPermissions()
                    } else if (slides.link != null && slides.link!!.contains("afgikea://notificationsettings")) {
                        mWelcomeScreenActions?.navigateToNotificationPermission()
                    } else if (slides.link != null && slides.link!!.contains("afgikea://online_booking")) {
                        mWelcomeScreenActions?.navigateToOnlineBooking("online_booking_carousel_clicked")
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

        }, object : BrowseCategoryListener {
            // Raises the view-all event observed in onViewCreated, which opens the browse drawer.
            override fun onBrowseCategoryViewAllClicked() {
                viewModel.viewAllBrowseProducts()

            }

            // Logs the tap under the event for its source label, with no event for any other
            // label, then opens the category's product list. The category id and name must be
            // present.
            override fun onBrowseCategoryItemClicked(catalog: Catalog, fromLabel: String) {
                val eventValueMap: java.util.HashMap<String, Any> = hashMapOf()

                eventValueMap["title"] = catalog.categoryName ?: ""
                eventValueMap["image"] = catalog.categoryImageUrl ?: ""
                eventValueMap["catalog_id"] = catalog.categoryId ?: ""
                eventValueMap["to_screen"] = checkToScreen("plp")
                if (fromLabel.equals("browse_component")) {
                    Analytics.LogEventGeneric.logEvent(
                        "home_browse_component_clicked", "categoryInfo", eventValueMap,
                        listOf("firebase",
                            "ct",
                            "adobe")
                    )
                } else if (fromLabel.equals("navigation_carousel")) {
                    Analytics.LogEventGeneric.logEvent(
                        "home_navigation_carousel_clicked", "categoryInfo", eventValueMap,
                        listOf("firebase",
                            "ct",
                            "adobe")
                    )

                }
                mWelcomeScreenActions!!.navigateToProductList(catalog.categoryId!!, catalog.categoryName!!, "", "")
            }
        })

        // Fixed size lets the recycler skip relayout when only item contents change. Nested
        // scrolling is off, so the recycler does not take part in nested scrolling with its
        // parent.
        mFragmentHomeBinding?.rvBanner?.itemAnimator = DefaultItemAnimator()
        mFragmentHomeBinding?.rvBanner?.setHasFixedSize(true)
        mFragmentHomeBinding?.rvBanner?.adapter = adapterBanner
        ViewCompat.setNestedScrollingEnabled(mFragmentHomeBinding!!.rvBanner, false)
        // The touch listener created with the fragment is attached here and removed in onDetach.
        if (mFragmentHomeBinding?.rvBanner != null) {
            mFragmentHomeBinding?.rvBanner?.addOnItemTouchListener(
                recyclerTouchListener!!
            )
        }
    }


    /**
     * Maps an action link to the screen name sent with analytics, taking the first substring that
     * matches. Order settles overlaps: "addtocart" gives "addtocart", not "Cart", and any link
     * containing "http", a custom-scheme https link included, gives "Web View" before the
     * custom-scheme checks are reached. Links that match nothing, such as chatbot, previous-order
     * or online-booking links, give "Home".
     */
    fun checkToScreen(actionName: String): String {
        return when {
            actionName.contains("addtocart") -> {
                "addtocart"
            }
            actionName.contains("cart") -> {
                "Cart"
            }
            actionName.contains("browse") -> {
                "Browse"
            }
            // Search-result and gena links also lead to a product list, so all three share one
            // screen name.
            actionName.contains("plp") || actionName.contains(
                "searchresult"
            ) || actionName.contains("gena") -> {
                "PLP"
            }
            actionName.contains("pip") -> {
                "PIP"
            }
            actionName.contains("profile") -> {
                "Profile"
            }
            actionName.contains("http") -> {
                "Web View"
            }
            actionName.contains("sfm") -> {
                "SFM"
            }
            // Case-sensitive, so only an uppercase "AR" matches.
            actionName.contains("AR") -> {
                "AR"
            }
            actionName.contains("afgikea://virtualstore") -> {
                "Virtual Store"
            }
            actionName.contains("afgikea://giftwallet") -> {
                "Gift Wallet"
            }
            actionName.contains("afgikea://list") -> {
                "List"
            }
            actionName.contains("afgikea://giftcard") -> {
                "Gift Card"
            }
            actionName.contains("afgikea://selfserve") -> {
                "Self Serve"
            }
            actionName.contains("afgikea://whatsapp") -> {
                "Whatsapp"
            }
            actionName.contains("afgikea://talktoexpert") -> {
                "TalkToExpert"
            }
            actionName.contains("afgikea://mapview") -> {
                "Mapview"
            }
            actionName.contains("afgikea://appsettings") -> {
                "AppSettings"
            }
            actionName.contains("afgikea://notificationsettings") -> {
                "NotificationSettings"
            }
            else -> {
                "Home"
            }
        }
    }


    /**
     * An inner class so it can reach the store view model; each Wi-Fi state broadcast only asks
     * that model to refresh.
     */
    private inner class NetworkStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mStoreInformationViewModel?.updateNetworkState()
        }
    }

    /**
     * Handles taps on plain banner rows by adapter position; it is attached in setBannerList and
     * removed in onDetach.
     */
    private var recyclerTouchListener: RecyclerTouchListener? =
        RecyclerTouchListener(
            context,
            mFragmentHomeBinding?.rvBanner,
            object : RecyclerTouchListener.ClickListener {

                // Does nothing when flashBannerList is null, and skips product slider rows. For
                // any other row the tap is logged by banner type, then dispatched by the first
                // substring of the localized action that matches, in the same order as carousel
                // slides.
                override fun onClick(view: View?, position: Int) {
                    flashBannerList?.let {

                        when {
                            !it[position].type.equals("product_slider", true) -> {

                                try {
                                    // Image banners log titles, images and action with a screen
                                    // name, text banners go through the text-banner tracker, and
                                    // other types log nothing. A failure while logging is caught
                                    // so the navigation below still runs.
                                    if (position >= 0 && it[position].type.equals("image", true)) {

                                        val map: HashMap<String, Any> = HashMap()
                                        map["title_en"] = it[position].action_title_en
                                        map["title_ar"] = it[position].action_title_ar
                                        map["image_en"] = it[position].imageURL_en
                                        map["image_ar"] = it[position].imageURL_ar
                                        map["action_url"] = it[position].localizedAction
                                        map["to_screen"] =
                                            checkToScreen(it[position].localizedAction)

                                        Analytics.LogEventGeneric.logEvent(
                                            "home_image_banner_clicked",
                                            null,
                                            map,
                                            listOf(
                                                "firebase",
                                                "ct",
                                            )
                                        )
                                    } else if (position >= 0 && it[position].type.equals("text", true)) {
                                        val text_title_en = it[position].action_title_en
                                        val text_title_ar = it[position].action_title_ar
                                        val text_message_en = it[position].message_en
                                        val text_message_ar = it[position].message_ar
                                        val action_url = it[position].localizedAction
                                        val to_screen = it[position].localizedAction

                                        Analytics.HomeScreenTextBanner.trackHSTBEvent(
                                            text_title_en,
                                            text_title_ar,
                                            text_message_en, text_message_ar,
                                            action_url, checkToScreen(to_screen)
                                        )
                                    }
                                } catch (e: ArrayIndexOutOfBoundsException) {
                                    Timber.e(e)
                                } catch (ex: Exception) {

                                }
                                try {


                                    // "addtocart" is tested before "cart" because it contains it;
                                    // the product id comes from the productId query parameter.
                                    if (it[position].localizedAction.contains("addtocart")
                                    ) {
                                        mWelcomeScreenActions?.addProductToCart(Uri.parse(it[position].localizedAction).getQueryParameter("productId"))
                                    } else if (it[position].localizedAction.contains(
                                            "cart"
                                        )
                                    ) {
                                        mWelcomeScreenActions?.showShoppingCart()
                                    } else if (it[position].localizedAction.contains(
                                            "browse"
                                        )
                                    ) {
                                        mWelcomeScreenActions?.showBrowseProducts()
                                    } else if (it[position].localizedAction.contains(
                                            "plp"
                                        )
                                    ) {
                                        val pip = it[position].localizedAction
                                        val split = pip.split("=")
                                        mWelcomeScreenActions?.navigateToProductList(
                                            split[1], it[position].localizedActionTitle,
                                            it[position].filter ?: "", it[position].sort ?: ""
                                        )
                                    } else if (it[position].localizedAction.contains(
                                            "pip"
                                        )
                                    ) {
                                        val pip = it[position].localizedAction
                                        // Expects the name first and the id second, split on "&"
                                        // and then on "=", as in the carousel path.
                                        val spilts = pip.split("&")
                                        val product_name = spilts[0].split("=")
                                        val product_id = spilts[1].split("=")
                                        mWelcomeScreenActions?.navigateToProduct(product_id[1], product_name[1])
                                    } else if (it[position].localizedAction.contains(
                                            "profile"
                                        )
                                    ) {
                                        mWelcomeScreenActions?.showProfileScreen()
                                    } else if (it[position].localizedAction.contains(
                                            "searchresult"
                                        )
                                    ) {

                                        val searchlabel =
                                            it[position].localizedAction.split("=")
                                        mWelcomeScreenActions?.navigateToPLPViaSearchLabel(
                                            searchlabel[1],
                                            it[position].localizedActionTitle,
                                            "", false, false,
                                            it[position].filter ?: "",
                                            it[position].sort ?: ""
                                        )
                                    } else if (it[position].localizedAction.contains("afgikea://https:")) {
                                        // Strips the scheme prefix so the remaining https URL
                                        // opens as a web page.
                                        val redirectionUrl =
                                            "afgikea://".toRegex().replace(
                                                it[position].localizedAction,
                                                ""
                                            )
                                        UiUtil.redirectWebUrl(
                                            requireContext(),
                                            redirectionUrl
                                        )
                                    } else if (it[position].localizedAction.contains("https:")) {
                                        mWelcomeScreenActions?.navigateToCommonWebView(
                                            it[position].localizedAction,
                                            it[position].localizedTitle ?: ""
                                        )
                                    } else if (it[position].localizedAction.contains("gena")) {
                                        // Unlike the carousel path, the action title is the label
                                        // and the value after "=" is the id, passed with the
                                        // banner's inspirational image.
                                        val gena = it[position].localizedAction.split("=")
                                        mWelcomeScreenActions?.navigateToPLPViaSearchLabel(
                                            it[position].localizedActionTitle,
                                            gena[1], it[position].inspirationalImage,
                                            true, false,
                                            it[position].filter ?: "",
                                            it[position].sort ?: ""
                                        )
                                    } else if (it[position].localizedAction.contains("sfm")) {
                                        openSFM()
                                    } else if (it[position].localizedAction.contains("afgikea://virtualstore")) {
                                        mWelcomeScreenActions?.navigateToVirtualStore(true)
                                    } else if (it[position].localizedAction.contains("afgikea://giftwallet")) {
                                        mWelcomeScreenActions?.navigateToGiftWallet(true)
                                    } else if (it[position].localizedAction.contains("afgikea://list")) {
                                        mWelcomeScreenActions?.showShoppingList()
                                    } else if (it[position].localizedAction.contains("afgikea://giftcard")) {
                                        mWelcomeScreenActions?.navigateToGiftCard(true)
                                    } else if (it[position].localizedAction.contains("afgikea://selfserve")) {
                                        mWelcomeScreenActions?.navigateToSelfServe(
                                            true,
                                            this@HomeFragment.resources.getString(R.string.selfserve)
                                        )
                                    } else if (it[position].localizedAction.contains("afgikea://whatsapp")) {
                                        mWelcomeScreenActions?.navigateToWhatsapp(true)
                                    } else if (it[position].localizedAction.contains("afgikea://talktoexpert")) {
                                        mWelcomeScreenActions?.navigateToBabuser("talktoexpert_clicked_from_home")
                                    } else if (it[position].localizedAction.contains("afgikea://chatbot")) {
                                        // Chatbot, previous-order and online-booking taps pass
                                        // source labels for banners, different from the carousel
                                        // ones.
                                        mWelcomeScreenActions?.navigateToChatbot("chatbot_banners_clicked")
                                    } else if (it[position].localizedAction.contains("afgikea://previousorder")) {
                                        mWelcomeScreenActions?.navigateToPreviousOrder("previous_orders_banners_clicked")
                                    } else if (it[position].localizedAction.contains("afgikea://mapview")) {
                                        var categoryId: String? = ""
                                        try {
                                            val url = it[position].localizedAction
                                            val uri = Uri.parse(url)
                                            categoryId = uri.getQueryParameter("categoryId")
                                        } catch (e: Exception) {
                                        }
                                        mWelcomeScreenActions?.navigateToIndoorMap(categoryId, "home")
                                    } else if (it[position].localizedAction.contains("afgikea://appsettings")) {
                                        mWelcomeScreenActions?.navigateToAppPermissions()
                                    } else if (it[position].localizedAction.contains("afgikea://notificationsettings")) {
                                        mWelcomeScreenActions?.navigateToNotificationPermission()
                                    } else if (it[position].localizedAction.contains("afgikea://online_booking")) {
                                        mWelcomeScreenActions?.navigateToOnlineBooking("online_booking_banners_clicked")
                                    }
                                } catch (e: Exception) {
                                    Timber.e(e)
                                }
                            }
                        }
                    }
                }

                override fun onLongClick(view: View?, position: Int) {
                }
            }
        )

    /**
     * Reads the persisted section list. The TypeToken keeps the generic element type, so the JSON
     * maps back to BannerData items.
     */
    private fun getBanner(): List<BannerData>? {
        return ModelPreferences.getList(
            "flashbannerlist",
            object : TypeToken<List<BannerData>>() {}.type
        )
    }

    /**
     * For each product slider section, appends every slider result with the same unique identifier
     * to filterList and marks that section as loaded. Callers pass flashBannerList itself, so
     * count is the index of data and the flag lands on the section being checked. The list is only
     * appended to here; releaseInstances is what empties it.
     */
    private fun checkBannerData(
        flashList: List<BannerData>,
        result: List<SliderResponseData>
    ) {
        var count = 0
        for (data in flashList) {
            if (data.type.equals("product_slider")) {
                for (item in result) {
                    if (item.unique_identifier == data.unique_identifier) {
                        filterList.add(item)
                    }
                }
                flashBannerList?.get(count)?.let { bannerData -> bannerData.isShimmerNotVisible = true }
            }

            count++
        }
    }

    /**
     * Clears both catalog lists, then copies the whole result into the browse list for each browse
     * component section and into the navigation list for each navigation carousel section, marking
     * those sections loaded. A null result leaves the lists untouched. The adapter is refreshed
     * whenever sections exist.
     */
    private fun checkBrowseComponentData(
        flashList: ArrayList<BannerData>,
        result: List<Catalog>?
    ) {
        result?.let {
            if (browseComponentList.size > 0)
                browseComponentList.clear()
            if (navigationCarouselList.size > 0)
                navigationCarouselList.clear()

            var counter = 0
            for (data in flashList) {
                if (data.type.equals("browse_component")) {
                    browseComponentList.addAll(result)
                    flashBannerList?.get(counter)?.let { bannerData -> bannerData.isShimmerNotVisible = true }
                }
                if (data.type.equals("navigation_carousel")) {
                    navigationCarouselList.addAll(result)
                    flashBannerList?.get(counter)?.let { bannerData -> bannerData.isShimmerNotVisible = true }
                }

                ++counter
            }
        }

        if (flashBannerList != null) {
            adapterBanner?.notifyDataSetChanged()
        }

    }

    /**
     * Sorts carousel items into the list for each section type by a case-sensitive match between
     * the item identifier and the section's unique identifier, and marks those sections loaded.
     * Type names must match exactly, spaces and case included, for example "Hero Banner". The
     * result must be non-null whenever one of these types is present.
     */
    private fun checkCarouselData(
        flashList: List<BannerData>,
        result: List<Data>?
    ) {
        var count = 0
        for (data in flashList) {
            if (data.type.equals("Hero Banner")) {
                for (item in result!!) {
                    if (item.identifier.equals(
                            data.unique_identifier, ignoreCase = false
                        )
                    ) {
                        heroBannerList.add(item)
                    }
                }
                flashBannerList?.get(count)?.let { bannerData -> bannerData.isShimmerNotVisible = true }
            }
            if (data.type.equals("Inspirational Card")) {
                for (item in result!!) {
                    if (item.identifier.equals(
                            data.unique_identifier, ignoreCase = false
                        )
                    ) {
                        inspirationalCardList.add(item)
                    }
                }
                flashBannerList?.get(count)?.let { bannerData -> bannerData.isShimmerNotVisible = true }
            }

            if (data.type.equals("Pill Slider")) {
                for (item in result!!) {
                    if (item.identifier.equals(
                            data.unique_identifier, ignoreCase = false
                        )
                    ) {
                        pillSliderList.add(item)
                    }
                }
                flashBannerList?.get(count)?.let { bannerData -> bannerData.isShimmerNotVisible = true }
            }

            if (data.type.equals("Grid Slider Vertical")) {
                for (item in result!!) {
                    if (item.identifier.equals(
                            data.unique_identifier, ignoreCase = false
                        )
                    ) {
                        verticalGridSliderList.add(item)
                    }
                }
                flashBannerList?.get(count)?.let { bannerData -> bannerData.isShimmerNotVisible = true }
            }

            if (data.type.equals("Grid Slider Horizontal")) {
                for (item in result!!) {
                    if (item.identifier.equals(
                            data.unique_identifier, ignoreCase = false
                        )
                    ) {
                        horizontalGridSliderList.add(item)
                    }
                }
                flashBannerList?.get(count)?.let { bannerData -> bannerData.isShimmerNotVisible = true }
            }

            if (data.type.equals("Service Component")) {
                for (item in result!!) {
                    if (item.identifier.equals(
                            data.unique_identifier,
                            ignoreCase = false
                        )
                    ) {
                        serviceComponentList.add(item)
                    }
                }
                flashBannerList?.get(count)?.let { bannerData -> bannerData.isShimmerNotVisible = true }
            }
            count++
        }
    }

    /**
     * Drops the view models and their click listeners, the adapter and the section order, and
     * empties every typed list, so the next view starts with no state; onDetach calls it.
     */
    override fun releaseInstances() {
        hamburgerHeader = null
        mHomeViewModel = null
        mStoreInformationViewModel?.setStoreInformationClickListener(null)
        mStoreInformationViewModel = null
        flashBannerList = null
        mAccountInformationViewModel?.setAccountInformationClickListener(null)
        mAccountInformationViewModel = null
        mTilesViewModel = null
        adapterBanner = null
        filterList.clear()
        heroBannerList.clear()
        inspirationalCardList.clear()
        browseComponentList.clear()
        navigationCarouselList.clear()
        pillSliderList.clear()
        verticalGridSliderList.clear()
        horizontalGridSliderList.clear()
        serviceComponentList.clear()
        super.releaseInstances()
    }

    /**
     * Marks every product slider section as loaded after a slider failure so their shimmer stops,
     * without adding any data. Sections of other types are left alone.
     */
    private fun checkFailure() {
        var flag = 0
        if (flashBannerList != null) {
            for (data in flashBannerList!!) {
                if (data.type.equals("product_slider")) {
                    flashBannerList?.get(flag)?.let { bannerData -> bannerData.isShimmerNotVisible = true }
                }
                flag++
            }
            adapterBanner?.notifyDataSetChanged()
        }
    }
/**
 * Receives kill-switch updates. An empty list is logged and ignored; otherwise the tiles and the
 * share-to-app receiver state are re-read from the current config.
 */
private val mKillSwitchCallback =
    BaseManager.ManagerCallback<KillSwitchConfig> { killSwitchConfigs: List<KillSwitchConfig> ->
        if (killSwitchConfigs.isEmpty()) {
            Timber.e("Empty killswitch")
            return@ManagerCallback
        }
        updateDynamicTiles()
        setupShareToApp()
    }

}
