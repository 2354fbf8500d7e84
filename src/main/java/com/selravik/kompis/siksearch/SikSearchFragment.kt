/*
 * Runs a product search screen where typing in a text field triggers delayed instant-search
 * requests through SikSearchViewmodel, and chip groups list recent and popular searches.
 * Instant-search results go into instantSearchList, which InstantSearchAdapter shows, and the
 * adapter reports taps back through the InstantSearchListener methods. Those methods and the chips
 * pass navigation to the host activity, which must implement both WelcomeScreenActions and
 * SearchNavigation. onAttach stores the two hosts and onDetach clears them, so navigation only
 * works while the fragment is attached. View-bound state is built in onCreateView and taken down
 * in onDestroyView.
 */
package com.selravik.kompis.siksearch

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import com.google.android.material.chip.Chip
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.FragmentSikSearchBinding
import com.selravik.kompis.base.IkeaAppManager
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.activities.WelcomeScreenActions
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.fragments.BaseFragment
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.kompis.base.util.ConnectionUIUtil
import com.selravik.kompis.base.util.ConnectivityUtil
import com.selravik.kompis.base.util.IkeaDialogFragment
import com.selravik.kompis.base.util.JavaUtil
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.fragments.ToolbarViewModel
import com.selravik.kompis.siksearch.adapter.InstantSearchAdapter
import com.selravik.kompis.lanleza.ui.search.InstantSearchData
import com.selravik.kompis.util.EventObserver

/**
 * Acts as the adapter's listener, so taps on instant-search rows arrive in searchLabelClick,
 * productClick and categoryClick.
 */
class SikSearchFragment : BaseFragment(), InstantSearchAdapter.InstantSearchListener {
    /**
     * Stays non-null only between onCreateView and onDestroyView, and callers that use !! on it
     * depend on that window.
     */
    var dataBinding: FragmentSikSearchBinding? = null
    var instantSearchAdapter: InstantSearchAdapter? = null
    /**
     * Set in onAttach from the serialized FROM argument. It stays false when no arguments were
     * supplied.
     */
    private var mFromAR: Boolean = false
    private var mWelcomeScreenActions: WelcomeScreenActions? = null
    private var mSearchNavigation: SearchNavigation? = null

    private val DIALOG_FRAG_TAG = "DIALOG_FRAG_SIK_SEARCH_TAG"
    // Tracks whether the search field currently has focus
    private var mKeyboardOpened: Boolean = true

    /**
     * Built once on first access through BaseViewModelFactory and scoped to this fragment, so the
     * data binding and every observer share one instance.
     */
    val viewModel: SikSearchViewmodel by lazy {
        ViewModelProviders.of(this, BaseViewModelFactory {
            SikSearchViewmodel()
        }).get(SikSearchViewmodel::class.java)
    }
    /**
     * The same list object is given to the adapter when it is created. The text watcher later
     * clears and refills it in place, then calls notifyDataSetChanged so the rows redraw.
     */
    private var instantSearchList = ArrayList<InstantSearchData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as BaseLocaleActivity).logScreenView("search_visited", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sik_search, container, false)
        dataBinding?.lifecycleOwner = viewLifecycleOwner
        dataBinding?.viewModel = viewModel
        dataBinding?.toolbarViewModel = ToolbarViewModel()

        // The keyboard's search action skips instant search and opens the product list for the
        // trimmed field text. Returning true consumes the action, while any other action returns
        // false and keeps its default handling.
        dataBinding?.searchProductsTextView?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mWelcomeScreenActions!!.navigateToPLPViaSearchLabel(
                    dataBinding?.searchProductsTextView?.text.toString().trim(),
                    "", "", false,
                    false, "",""
                )
                return@setOnEditorActionListener true;
            }

            return@setOnEditorActionListener false
        }


        dataBinding?.searchProductsTextView?.addTextChangedListener(mTextWatcher)
        dataBinding?.searchProductsTextView?.setOnFocusChangeListener { _, hasFocus ->
            mKeyboardOpened = hasFocus
        }
        // Adds one chip for each stored recent search. Tapping a chip sends that exact string to
        // SearchNavigation.search, and nothing is added when getRecentSearch returns null.
        if (IkeaAppManager.getRecentSearch() != null) {
            for (item in IkeaAppManager.getRecentSearch()!!) {
                val chip = inflater.inflate(R.layout.list_row_chips, dataBinding?.chipGroup, false) as Chip
                chip.text = item
                dataBinding?.chipGroup?.addView(chip)
                chip.setOnClickListener {
                    mSearchNavigation!!.search(item)
                }
            }
        }
        // The adapter receives the field's text at creation time, which is normally empty. Later
        // queries are passed to it through getSearchText before each refresh.
        instantSearchAdapter =
            InstantSearchAdapter(
                instantSearchList,
                dataBinding?.searchProductsTextView?.text.toString(),
                this
            )
        dataBinding?.rvInstantSearch?.itemAnimator = DefaultItemAnimator()
        dataBinding?.rvInstantSearch?.setHasFixedSize(true)
        dataBinding?.rvInstantSearch?.adapter = instantSearchAdapter
        // Popular searches fill a second chip group. Both the SUCCESS and ERROR branches call
        // isPopularSearchLoaded(true), so the loaded state is set whether or not the request
        // worked.
        viewModel?.popularSearch?.observe(
            viewLifecycleOwner,
            EventObserver {
                when (it.status) {
                    APIStatus.LOADING -> {
                    }
                    APIStatus.SUCCESS -> {
                        // Null data is treated as a server fault and shows the generic error
                        // toast. A non-null but empty result only sets the contains-data flag to
                        // false.
                        if (it.data != null) {
                            if (it.data.result.isNotEmpty()) {
                                viewModel.isPopularSeachContainData(true)
                                for (item in it.data.result) {
                                    val chip =
                                        inflater.inflate(
                                            R.layout.inflator_popular_search,
                                            dataBinding?.chipPopularItems,
                                            false
                                        ) as Chip
                                    chip.text = item.text
                                    dataBinding?.chipPopularItems?.addView(chip)
                                    chip.setOnClickListener { mSearchNavigation!!.search(item.text) }
                                }

                            } else {
                                viewModel.isPopularSeachContainData(false)
                            }
                            viewModel.isPopularSearchLoaded(true)
                        } else {
                            viewModel.isPopularSearchLoaded(true)
                            UiUtil.showCustomToast(
                                io.dorrevia.ui.R.string.internal_server_error,
                                requireActivity()
                            )
                        }

                    }
                    // The error toast depends on connectivity. With a connection it shows the
                    // server error, and without one it shows the network toast.
                    APIStatus.ERROR -> {
                        viewModel.isPopularSearchLoaded(true)
                        if (ConnectivityUtil.isConnectionAvailable(activity))
                            UiUtil.showCustomToast(
                                io.dorrevia.ui.R.string.internal_server_error,
                                requireActivity()
                            )
                        else
                            ConnectionUIUtil.showNetworkToast(activity, false)
                    }
                }
            }
        )
        // The view model raises this event when the user asks to clear recent searches. Clearing
        // only goes ahead after the confirmation dialog.
        viewModel.clearRecentSearch.observe(viewLifecycleOwner, EventObserver {
            showDialogForClearRecentSearch()
        })

        return dataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back navigation clears the search text first. For example, if the field holds "lamp",
        // the first back press empties it and hides the keyboard, and the next back press leaves
        // the screen. Text made only of spaces counts as empty because of the trim.
        viewModel.navigateBack.observe(viewLifecycleOwner, EventObserver {
            if (!TextUtils.isEmpty(dataBinding?.searchProductsTextView?.text.toString().trim())) {
                dataBinding?.searchProductsTextView?.text!!.clear()
                UiUtil.hideKeyBoard(requireActivity(), dataBinding!!.searchProductsTextView)
            } else {
                (activity as AppCompatActivity).onBackPressed()
            }
        })
    }

    private fun showDialogForClearRecentSearch() {
            val confirmationDialogFragment = IkeaDialogFragment.newInstance(
                getString(io.dorrevia.ui.R.string.clear),
                getString(io.dorrevia.ui.R.string.cancel),
                getString(io.dorrevia.ui.R.string.clear_recent_search_msg),
                ""
            )
            // ClearRecentSearchClickListener gets both the dialog and this fragment, so it can act
            // on the dialog and reach the fragment when a button is tapped.
            confirmationDialogFragment.setIkeaClickListener(ClearRecentSearchClickListener(confirmationDialogFragment, this))
            confirmationDialogFragment.showPopup(fragmentManager, DIALOG_FRAG_TAG)
    }
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        // Throttles requests. It is false while a delayed request is pending, so further
        // keystrokes in that window schedule nothing new.
        private var shouldCallApi: Boolean = true

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        // For example, typing "sofa" fast: "s" schedules a call 300 ms later and sets the flag
        // false, and "o", "f" and "a" inside that window add nothing. When the block runs,
        // search.toString() is read at that moment, so it sends whatever text the field holds
        // then. An empty field hides the instant-search list and schedules nothing.
        override fun afterTextChanged(search: Editable) {
            if (search.toString().isNotEmpty()) {
                viewModel.shouldInstantSearchShow(true)
                if (shouldCallApi) {
                    shouldCallApi = false
                    val handler = Handler()
                    handler.postDelayed({
                        shouldCallApi = true
                        // The delayed block can run after the view is gone. isAdded and the view
                        // check make sure viewLifecycleOwner is only read while a view exists.
                        if (isAdded && view != null) {
                            viewModel.getInstantSearch(search.toString())
                                .observe(viewLifecycleOwner, EventObserver {
                                    when (it.status) {
                                        APIStatus.LOADING -> {
                                        }
                                        APIStatus.SUCCESS -> {
                                            if (it.data != null) {
                                                if (it.data.result.isNotEmpty()) {
                                                    // The list is replaced with the new results and the
                                                    // adapter gets the current query before the refresh.
                                                    // An empty result clears the list so old rows do not
                                                    // stay on screen.
                                                    instantSearchList.clear()
                                                    instantSearchList.addAll(it.data.result)
                                                    instantSearchAdapter?.getSearchText(search.toString())
                                                    instantSearchAdapter!!.notifyDataSetChanged()
                                                } else {
                                                    instantSearchList.clear()
                                                    instantSearchAdapter!!.notifyDataSetChanged()
                                                }
                                            } else {
                                                UiUtil.showCustomToast(
                                                    io.dorrevia.ui.R.string.internal_server_error,
                                                    activity!!
                                                )
                                            }

                                        }
                                        APIStatus.ERROR -> {
                                            if (ConnectivityUtil.isConnectionAvailable(activity))
                                                UiUtil.showCustomToast(
                                                    io.dorrevia.ui.R.string.internal_server_error,
                                                    activity!!
                                                )
                                            else
                                                ConnectionUIUtil.showNetworkToast(activity, false)
                                        }
                                    }
                                })
                        }
                    }, 300)
                }
            } else {
                viewModel.shouldInstantSearchShow(false)
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    companion object {
        private const val FROM: String = "FROM"

        @JvmStatic
        fun newInstance(from: ApiHelper.From): SikSearchFragment {
            val bundle = Bundle(1).apply {
                putSerializable(FROM, from)
            }
            return SikSearchFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast has no wrapper, so a host that is not a WelcomeScreenActions fails here with a
        // plain ClassCastException. The SearchNavigation cast below throws an error that names the
        // context.
        mWelcomeScreenActions = context as WelcomeScreenActions
        mSearchNavigation = try {
            context as SearchNavigation
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SearchNavigation")
        }
        val bundle = arguments
        if (bundle != null) {
            // The stored value is checked through JavaUtil.safeValue with UNKNOWN as the fallback,
            // and mFromAR is true only when the result equals AR.
            val from = bundle.getSerializable(FROM) as ApiHelper.From?
            mFromAR = JavaUtil.safeValue(from, ApiHelper.From.UNKNOWN) == ApiHelper.From.AR
        }
    }

    override fun searchLabelClick(searchLabel: String) {
        mWelcomeScreenActions!!.navigateToPLPViaSearchLabel(searchLabel, "", "", false, false, "","")
    }

    override fun productClick(itemId: String?) {
        if (!itemId.isNullOrEmpty())
            // An id that starts with "s" loses its first character and is sent with the "SPR"
            // type. For example, "s123" becomes ("123", "SPR"), while "123" becomes ("123",
            // "ART"). A null or empty id does nothing.
            if (itemId.startsWith("s")) {
                mWelcomeScreenActions!!.navigateToProduct(itemId.substring(1,itemId.count()),"SPR")
            } else {
                mWelcomeScreenActions!!.navigateToProduct(itemId,"ART")
            }
    }

    override fun categoryClick(categoryId: String, categoryName: String) {
        // The last two arguments are passed as empty strings.
        mWelcomeScreenActions!!.navigateToProductList(categoryId, categoryName, "","")
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard when the screen loses the foreground. onPause always comes before
        // onDestroyView, so the binding is still set here.
        UiUtil.hideKeyBoard(requireActivity(), dataBinding!!.searchProductsTextView)
    }

    override fun onDestroyView() {
        // Listeners and the adapter are detached before the binding is dropped. This way the old
        // views stop sending events to the watcher, and the RecyclerView stops holding the
        // adapter. super is called last, after the binding is already null.
        dataBinding!!.searchProductsTextView.removeTextChangedListener(mTextWatcher)
        dataBinding!!.searchProductsTextView.onFocusChangeListener = null
        dataBinding!!.rvInstantSearch.adapter = null
        dataBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        // Runs before the host references are cleared, which drops the adapter and empties the
        // shared result list.
        releaseInstances()
        mWelcomeScreenActions = null
        mSearchNavigation = null
        super.onDetach()
    }

    override fun releaseInstances() {
        // Nulling the adapter makes later instant-search refreshes skip it.
        instantSearchAdapter = null
        instantSearchList.clear()
        super.releaseInstances()
    }
}
