/*
 * Shows a scrolling list that mixes an "all products" heading, remote-configured customised
 * categories, a spacer and cached catalog categories, and turns taps on them into navigation calls
 * on the host activity. onAttach captures the host as WelcomeScreenActions and reads the FROM
 * argument, onCreateView binds the layout and view model, and onViewCreated builds listGeneric and
 * hands it to CategoryAdapter, which calls back into this fragment on taps. The click handlers use
 * listGeneric, adapterCategory and mLayoutManager, so they work only after onViewCreated has run.
 */
package com.selravik.kompis.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.FragmentBrowseProductsBinding
import com.selravik.kompis.base.activities.WelcomeScreenActions
import com.selravik.kompis.base.api.ApiHelper.From
import com.selravik.kompis.base.browse.model.CatalogElementList
import com.selravik.kompis.base.fragments.BaseFragment
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.kompis.base.util.JavaUtil
import com.selravik.kompis.category.adapter.CategoryAdapter
import com.selravik.kompis.category.model.CustomisedCategory
import com.selravik.kompis.welcomescreen.WelcomeActivity

class BrowseProductFragment : BaseFragment(),
    CategoryAdapter.CategoryItemListener {
    /**
     * Holds the attached context between onAttach and onDetach; the click handlers check it
     * against WelcomeActivity to close the drawer.
     */
    private var activity: Context? = null
    private var dataBinding: FragmentBrowseProductsBinding? = null
    private var mWelcomeScreenActions: WelcomeScreenActions? = null
    private var mFromAR = false
    private var adapterCategory: CategoryAdapter? = null
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * Mixed-type rows in this order: a String heading, CustomisedCategory items, the SPACE Int
     * marker and CatalogElementList items.
     */
    private val listGeneric: MutableList<Any> = ArrayList()
    private val SPACE = 1
    val viewModel: BrowseProductViewModel by lazy {
        ViewModelProviders.of(
            this,
            BaseViewModelFactory { BrowseProductViewModel() }
        ).get(
            BrowseProductViewModel::class.java
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context
        // The host must implement WelcomeScreenActions, otherwise this cast throws
        // ClassCastException during attach.
        mWelcomeScreenActions = context as WelcomeScreenActions
        if (arguments != null) {
            val from = JavaUtil.safeValue(
                arguments!!.getSerializable(FROM) as From?,
                From.UNKNOWN
            )
            // mFromAR is true only when the resolved FROM value equals From.AR.
            mFromAR = from == From.AR
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_browse_products,
            container,
            false
        )
        dataBinding!!.setLifecycleOwner(viewLifecycleOwner)
        dataBinding!!.viewModel = viewModel
        // Tapping the search field always reports isFromARView(true), whatever mFromAR holds.
        dataBinding!!.etSearch.setOnClickListener {
            mWelcomeScreenActions!!.isFromARView(
                true
            )
        }
        return dataBinding!!.root
    }

    override fun onViewCreated(
            view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing first keeps rows from doubling when the view is recreated while this fragment
        // instance survives.
        listGeneric.clear()
        listGeneric.add(getString(io.dorrevia.ui.R.string.all_products))
        // Each getCustomisedCategories call parses the remote JSON again, so the check and addAll
        // use separately built lists. SPACE is added only with categories, e.g. two categories and
        // three catalog entries give heading 0, categories 1–2, spacer 3, catalog 4–6.
        if (viewModel.getCustomisedCategories() != null) {
            listGeneric.addAll(viewModel.getCustomisedCategories()!!)
            listGeneric.add(SPACE)
        }
        if (viewModel.getCatalogList() != null) {
            listGeneric.addAll(viewModel.getCatalogList()!!)
        }
        adapterCategory = CategoryAdapter(
            listGeneric,
            this
        )
        mLayoutManager = LinearLayoutManager(activity)
        dataBinding!!.rvCategory.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = mLayoutManager
            setHasFixedSize(true)
            adapter = adapterCategory
        }
        // Scrolls the first selected catalog row to the top, or to position 0, the heading, when
        // none is selected.
        mLayoutManager!!.scrollToPositionWithOffset(viewModel.selectedCategoryPosition(listGeneric), 0)
    }

    override fun customizedCategoryClick(
        customisedCategory: CustomisedCategory,
        position: Int
    ) {
        // The drawer flag is set before closeRightDrawer so it is already in place when the close
        // runs.
        if (activity is WelcomeActivity) {
            (activity as WelcomeActivity).shouldRightDrawerOpenForBrowseProducts = true
            (activity as WelcomeActivity).closeRightDrawer()
        }
        // Types match ignoring case; any type other than "gena" or "category" only closes the
        // drawer and navigates nowhere.
        if (customisedCategory.type.equals("gena", ignoreCase = true)) {
            mWelcomeScreenActions!!.navigateToPLPViaSearchLabel(
                customisedCategory.phrase, customisedCategory.phrase,
                customisedCategory.inspirationImage, true, false, "", ""
            )
        } else if (customisedCategory.type.equals("category", ignoreCase = true)) {
            mWelcomeScreenActions!!.navigateToProductList(
                customisedCategory.categoryId, customisedCategory.localizedTitle, "", ""
            )
        }
    }

    override fun categoryItemClick(
        any: Any,
        position: Int
    ) {
        // Leaf categories with no subcategories navigate at once via subCategoryClick, and the
        // selection update below still runs afterwards.
        val catalogElementList = any as CatalogElementList
        if (catalogElementList.subCategories == null || catalogElementList.subCategories.isEmpty()
        ) {
            subCategoryClick(catalogElementList)
        }
        if (any is CatalogElementList) {
            // indexOf compares the probe CatalogElementList(true) with each row through equals and
            // yields -1 when nothing matches.
            val index = listGeneric.indexOf(CatalogElementList(true))
            //Check already any element is selected else update the selected.
            if (index >= 0) {
                (listGeneric[index] as CatalogElementList).setCategorySelected(false)
                adapterCategory!!.notifyItemChanged(index)
                // Tapping the row already selected toggles it off, since the names match and the
                // negation gives false; tapping another row clears the old one and selects the
                // new. Example: B selected, tap A gives B false, A true; tap A again gives A
                // false.
                catalogElementList.setCategorySelected(
                    !(listGeneric[index] as CatalogElementList)
                        .name
                        .equals(catalogElementList.name, ignoreCase = true)
                )
            } else {
                catalogElementList.setCategorySelected(true)
            }
            adapterCategory!!.notifyItemChanged(position)
            // Brings the tapped row to the top of the list.
            mLayoutManager!!.scrollToPositionWithOffset(position, 0)
        }
    }

    override fun subCategoryClick(catalogElementList: CatalogElementList) {
        if (activity is WelcomeActivity) {
            (activity as WelcomeActivity).shouldRightDrawerOpenForBrowseProducts = true
            (activity as WelcomeActivity).closeRightDrawer()
        }
        // Both subcategory taps and leaf category taps end here, passing the catalog id and name
        // with two empty strings.
        mWelcomeScreenActions!!.navigateToProductList(
            catalogElementList.id,
            catalogElementList.name,
            "",
            ""
        )
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the context and host references after detach; onAttach sets both again on the
        // next attach.
        activity = null
        mWelcomeScreenActions = null
    }

    companion object {
        private const val FROM = "FROM"

        @JvmStatic 
        fun newInstance(from: From): BrowseProductFragment {
            val fragment = BrowseProductFragment()
            // FROM is the only argument, read back in onAttach.
            val args = Bundle(1)
            args.putSerializable(FROM, from)
            fragment.arguments = args
            return fragment
        }
    }
}
