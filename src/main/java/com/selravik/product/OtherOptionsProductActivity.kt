/*
 * Lets the user switch a product to another variant by criteria such as colour or size, starting
 * from a RetailItemCommunication passed in through RetailItemCommunicationDataHolder. onCreate
 * takes the item from the holder and clears it, and onResume hands it to the view model. The
 * retailItemCommunication observer then filters the item's criteria into gprCommSelectionList,
 * whose observer marks the current category and value and fills the category list. Choosing a
 * category fills categoryOptionList, and choosing an option requests product details and stock; on
 * success the returned item is passed to updateRetailItemComObject. The done event plays a
 * bouncing-ball animation, then after two seconds writes the current item back to the holder, sets
 * RESULT_OK and finishes.
 */
package com.selravik.product

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteria
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.util.EventObserver
import com.selravik.product.adapter.CategoryProductAdapter
import com.selravik.product.adapter.OtherOptionsCategoryDetailAdapter
import com.selravik.product.binding.setOtherOptionProductAdapter
import com.selravik.product.databinding.ActivityOtherOptionProductBinding
import com.selravik.product.model.OtherOptionsProductVM
import java.util.ArrayList

class OtherOptionsProductActivity : BaseLocaleActivity(), CategoryOptionClickListener {
    /**
     * Item taken from the holder in onCreate; stays null when the holder had none, and its name is
     * the toolbar title.
     */
    var retailItemCommunication: RetailItemCommunication? = null

    /**
     * Created on first use through BaseViewModelFactory and scoped to this activity, so the view
     * model and its LiveData survive configuration changes.
     */
    val viewModel: OtherOptionsProductVM by lazy {
        ViewModelProviders.of(
            this,
            BaseViewModelFactory({ OtherOptionsProductVM() })
        ).get(OtherOptionsProductVM::class.java)
    }

    private var dataBinding: ActivityOtherOptionProductBinding? = null
    /**
     * Kept so clearAnimation can cancel the animator started by the done event, which repeats
     * without end.
     */
    private var ballAnimator: ObjectAnimator? = null
    override fun onProductImageClick(mPosition: Int, view: View) = Unit

    /**
     * Acts only on criteria that have a value list: it stores the criterion's code as
     * categorySelectionId, marks it selected, and pushes its values to updateCategoryOptionList,
     * which the categoryOptionList observer turns into the detail adapter.
     * maintainProductCategorySelectedState also calls this, with position 0.
     */
    override fun onCategoryClickListener(
        mPosition: Int,
        mSelectedItem: GPRCommSelectionCriteria
    ) {
        if (mSelectedItem.gprCommSelectionCriteriaValueList != null) {
            viewModel.categorySelectionId = mSelectedItem.selectionCriteriaCode!!

            mSelectedItem.setCategorySelected(true)

            viewModel.updateCategoryOptionList(mSelectedItem.gprCommSelectionCriteriaValueList!!.gprCommSelectionCriteriaValueList as java.util.ArrayList<GPRCommSelectionCriteriaValue>)

            // Tells the category adapter which criterion to show as selected.
            dataBinding!!.rvCategory.adapter!!.let {
                (it as CategoryProductAdapter).updateProductSelection(
                    mSelectedItem
                )
            }

        }
    }


    /**
     * Only the first item reference of the chosen value is requested, for the favourite store's
     * number, so favStore must be set. The result arrives in the
     * getProductDetailsAndStockStatusLiveData observer.
     */
    override fun onCategoryOptionsClickListener(
        mPosition: Int,
        mSelectedItem: GPRCommSelectionCriteriaValue
    ) {
        showProgressBar()
        viewModel.setIsLoading(true)
        viewModel.requestProductDetailsAndStockStatus(
            mSelectedItem.itemRefList.getItemRefList().get(0).itemNo,
            mSelectedItem.itemRefList.getItemRefList().get(0).itemType,
            AppConfigManager.getInstance().favStore!!.storeNo
        )

    }

    /**
     * Marks the category and value that match the given item in the view model's filtered list.
     * For each of the item's criteria that has a code, it walks the whole list, so the click
     * handler for the selected category runs once per such criterion. For example, three coded
     * criteria give three calls.
     */
    fun maintainProductCategorySelectedState(retailItemCommunication: RetailItemCommunication) {
        if (retailItemCommunication != null && retailItemCommunication!!.gprCommSelectionCriteriaList != null && retailItemCommunication!!.gprCommSelectionCriteriaList!!.gprCommSelectionCriteria != null && !retailItemCommunication!!.gprCommSelectionCriteriaList!!.gprCommSelectionCriteria
                .isEmpty()
        ) {
            for (gprCommSelectionCriteria: GPRCommSelectionCriteria? in retailItemCommunication!!.gprCommSelectionCriteriaList!!.gprCommSelectionCriteria) {
                if (viewModel.gprCommSelectionList.value != null && viewModel.gprCommSelectionList?.value?.size!! > 0 && gprCommSelectionCriteria != null && gprCommSelectionCriteria!!.selectionCriteriaCode != null) {

                    // With no selection yet, the first filtered criterion becomes the default,
                    // which is the colour or cover one when it was kept.
                    if (viewModel.categorySelectionId.isNullOrEmpty()) {
                        viewModel.categorySelectionId =
                            viewModel.gprCommSelectionList.value!!.get(0).selectionCriteriaCode!!
                    }

                    for (detailItem in viewModel.gprCommSelectionList.value!!) {


                        if (gprCommSelectionCriteria!!.selectionCriteriaCode == detailItem.selectionCriteriaCode && detailItem!!.gprCommSelectionCriteriaValueList != null && detailItem!!.gprCommSelectionCriteriaValueList!!.gprCommSelectionCriteriaValueList != null && !detailItem!!.gprCommSelectionCriteriaValueList?.gprCommSelectionCriteriaValueList!!.isEmpty()) {
                            for (innerItem in detailItem!!.gprCommSelectionCriteriaValueList!!.gprCommSelectionCriteriaValueList) {
                                for (item in innerItem!!.itemRefList.getItemRefList()) {
                                    // A value counts as selected when any of its item references
                                    // has the item's number, compared case-sensitively.
                                    if (item.itemNo.equals(retailItemCommunication!!.itemNo, false)) {
                                        innerItem.setValueSelected(true)
                                    }
                                }
                            }
                        }

                        // Each listed criterion is set on or off here, so only the one matching
                        // categorySelectionId stays marked.
                        if (viewModel.categorySelectionId == detailItem.selectionCriteriaCode) {
                            detailItem!!.setCategorySelected(true)
                            onCategoryClickListener(0, detailItem)
                        } else {
                            detailItem!!.setCategorySelected(false)
                        }
                    }
                }
            }
        }
    }

    override fun showStatusBarBG(show: Boolean) {

    }

    /**
     * The safe cast skips the update when the detail adapter is of another type. The list must not
     * be null.
     */
    fun updateOtherOptionProductAdapter(
        categoryOptionList: ArrayList<GPRCommSelectionCriteriaValue>?,
        categorySelectionId: String
    ) {
        (dataBinding!!.rvCategoryDetail.adapter!! as? OtherOptionsCategoryDetailAdapter)?.updateData(
            categoryOptionList!!,
            categorySelectionId
        )

    }

    private fun initializeObservers() {
        // Selection flags are set before the adapter gets the list, so the marks show at once. The
        // list is then scrolled to the first selected category.
        viewModel.gprCommSelectionList.observe(this,
            Observer { mCategoryList: ArrayList<GPRCommSelectionCriteria>? ->
                if (!mCategoryList.isNullOrEmpty()) {
                    // Assumes the view model already holds an item, which is true whenever this
                    // list was built from it.
                    maintainProductCategorySelectedState(viewModel.retailItemCommunication.value!!)
                    (dataBinding!!.rvCategory.adapter as CategoryProductAdapter).updateData(
                        mCategoryList
                    )
                    dataBinding!!.rvCategory.scrollToPosition(mCategoryList.indexOfFirst {
                        it.categorySelected ?: false
                    })

                }
            })
        // Builds the category list from the item's criteria. Only criteria with more than one
        // value are kept, and the first one found with the code COLOUR or COVER goes first.
        viewModel.retailItemCommunication.observe(
            this,
            Observer<RetailItemCommunication> { mRocIUPC ->
                val gprCommSelectionCriteriaList: List<GPRCommSelectionCriteria>? =
                    if (mRocIUPC != null && mRocIUPC.gprCommSelectionCriteriaList != null) {
                        mRocIUPC.gprCommSelectionCriteriaList?.gprCommSelectionCriteria
                    } else {
                        null
                    }
                if (mRocIUPC != null && mRocIUPC!!.gprCommSelectionCriteriaList != null && mRocIUPC!!.gprCommSelectionCriteriaList!!.gprCommSelectionCriteria != null && !mRocIUPC!!.gprCommSelectionCriteriaList!!.gprCommSelectionCriteria
                        .isEmpty()
                ) {


                    val categoryList: ArrayList<GPRCommSelectionCriteria> = ArrayList<GPRCommSelectionCriteria>()

                    // Only the first colour or cover criterion is taken into account
                    for (item in gprCommSelectionCriteriaList!!) {
                        if (item.selectionCriteriaCode == "COLOUR" || item.selectionCriteriaCode == "COVER") {
                            if (item.gprCommSelectionCriteriaValueList != null && item.gprCommSelectionCriteriaValueList!!.gprCommSelectionCriteriaValueList != null && !item.gprCommSelectionCriteriaValueList!!.gprCommSelectionCriteriaValueList!!.isEmpty()) {
                                if (item.gprCommSelectionCriteriaValueList!!.gprCommSelectionCriteriaValueList.size > 1) {
                                    categoryList.add(item)
                                }
                            }
                            break
                        }
                    }


                    // All other criteria with more than one value follow in their original order.
                    for (item in gprCommSelectionCriteriaList!!) {
                        if ((item.selectionCriteriaCode != "COLOUR" && item.selectionCriteriaCode != "COVER") && item.gprCommSelectionCriteriaValueList != null && item.gprCommSelectionCriteriaValueList!!.gprCommSelectionCriteriaValueList != null && !item.gprCommSelectionCriteriaValueList!!.gprCommSelectionCriteriaValueList!!.isEmpty()) {
                            if (item.gprCommSelectionCriteriaValueList!!.gprCommSelectionCriteriaValueList.size > 1) {
                                categoryList.add(item)
                            }
                        }
                    }

                    viewModel.updateGPRCommSelectionList(categoryList)
                }
            })

        viewModel.categoryOptionList.observe(
            this,
            Observer { mCategoryList ->
                if (!mCategoryList.isNullOrEmpty()) {
                    // Rebinds the detail list through the binding helper, passing this activity as
                    // the click listener and the current category code.
                    setOtherOptionProductAdapter(
                        dataBinding!!.rvCategoryDetail,
                        mCategoryList,
                        this,
                        viewModel.categorySelectionId
                    )
                }
            })


        // On done, the ball bounces 0 to 40 to 0 pixels down every 600 ms with no end until
        // clearAnimation cancels it.
        viewModel.doneButtonClickListener.observe(this, EventObserver {

            if (dataBinding!!.ivBall != null) {
                val animator = ObjectAnimator.ofFloat(dataBinding!!.ivBall, "translationY", 0f, 40f, 0f)
                animator.setDuration(600)
                animator.setRepeatCount(ValueAnimator.INFINITE)
                animator.repeatMode = ValueAnimator.RESTART
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.start()
                ballAnimator = animator
            }

            viewModel.shouldShowBouncingBallAnimation(true)

            // Handler() uses the looper of the current thread, here the main thread where
            // observers run. The result is sent after a 2000 ms delay.
            val handler = Handler()
            handler.postDelayed(Runnable {
                // If the screen is already closing, only the animation is stopped and no result is
                // set.
                if (isFinishing) {
                    clearAnimation()
                    return@Runnable
                }
                val intent = Intent()
                // The chosen item goes back through the shared holder, not as an extra, so the
                // result intent stays empty and the caller must read the holder.
                RetailItemCommunicationDataHolder.getInstance().largeData =
                    viewModel.retailItemCommunication.value
                setResult(Activity.RESULT_OK, intent)

                clearAnimation()
                this.finish()
                overridePendingTransition(R.anim.no_fade, R.anim.slide_in_down)
            }, 2000)

        })


        viewModel.getProductDetailsAndStockStatusLiveData().observe(this,
            EventObserver { responseObj ->
                when (responseObj!!.status) {
                    // A success with no data leaves the loading state untouched.
                    APIStatus.SUCCESS -> {
                        responseObj.data?.let {
                            viewModel.setIsLoading(false)
                            viewModel.updateRetailItemComObject(it)
                        }

                    }
                    APIStatus.LOADING -> {
                        viewModel.setIsLoading(true)
                    }
                    APIStatus.ERROR -> {
                        viewModel.setIsLoading(false)
                    }
                }
            })
    }

    /**
     * Turns off the view model's animation flag, cancels the stored animator and clears any view
     * animation on the ball.
     */
    private fun clearAnimation() {
        viewModel.shouldShowBouncingBallAnimation(false)
        ballAnimator?.cancel()
        dataBinding!!.ivBall.clearAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Applies pending binding changes right away, before the view model is seeded.
        dataBinding!!.executePendingBindings()

        // The handed-over item is pushed into the view model only while it holds no item yet,
        // which builds the category list through its observer.
        if (retailItemCommunication != null && viewModel.retailItemCommunication.value == null) {
            viewModel.updateRetailItemComObject(retailItemCommunication!!)
        }

    }

    /**
     * The binding gets its lifecycle owner and view model before the observers are added, since
     * they use dataBinding and the adapters it sets up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_other_option_product)
        setDarkStatusBarIcons(true)
        applyWindowInsets()

        dataBinding!!.lifecycleOwner = this
        dataBinding!!.viewModel = viewModel

        dataBinding!!.categoryItemClickListener = this


        // The holder is read once and then cleared, so a later onCreate finds nothing there and
        // relies on the view model still holding the item.
        if (RetailItemCommunicationDataHolder.getInstance() != null && RetailItemCommunicationDataHolder.getInstance().largeData != null) {
            retailItemCommunication =
                RetailItemCommunicationDataHolder.getInstance().largeData as RetailItemCommunication
            RetailItemCommunicationDataHolder.getInstance().clearLargeData()
        }

        dataBinding!!.toolbarOtherOption.tvTitle.visibility = View.VISIBLE
        dataBinding!!.toolbarOtherOption.tvTitle.text = retailItemCommunication?.productName
        // Close uses the back path, so it gets the same slide-down transition and sets no result.
        dataBinding!!.toolbarOtherOption.ivClose.setOnClickListener {
            onBackPressed()
        }

        // Registered last because every observer dereferences dataBinding.
        initializeObservers()
    }

    private fun applyWindowInsets() {
        UiUtil.applyInsets(findViewById<View>(R.id.rootlayout), true, true)

    }

    override fun onDestroy() {
        super.onDestroy()
        removeObservers()
    }

    /**
     * Detaches this activity from all five LiveData sources that initializeObservers subscribed
     * to.
     */
    private fun removeObservers() {
        viewModel.gprCommSelectionList.removeObservers(this)
        viewModel.retailItemCommunication.removeObservers(this)
        viewModel.categoryOptionList.removeObservers(this)
        viewModel.doneButtonClickListener.removeObservers(this)
        viewModel.getProductDetailsAndStockStatusLiveData().removeObservers(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the same exit transition as the delayed finish after done.
        overridePendingTransition(R.anim.no_fade, R.anim.slide_in_down)
    }

    companion object {
        const val RETAIL_ITEM_COMMUNICATION = "RETAIL_ITEM_COMMUNICATION"
    }
}
