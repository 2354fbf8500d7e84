/*
 * Shows the signed-in user's previous purchase orders in a list, and switches between three panes:
 * the list, a "no previous order" message, and an error pane whose underlined link opens a
 * configured URL. onCreateView binds the views and hands the shared purchaseOrderModel list to
 * PreviousOrderParentAdapter. onViewCreated then watches the view model's count and fetches orders
 * when the list is empty and an email is known. The fetch fills that same list and posts its size
 * back to count. Row actions come back through ChildItemEventListener and lead to adding to cart
 * or wishlist, or to navigation through the host's WelcomeScreenActions.
 */
package com.selravik.kompis.previousOrder.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.activities.WelcomeScreenActions
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.base.analytics.UsageTracker
import com.selravik.kompis.base.fragments.ContentFragment
import com.selravik.kompis.base.model.ErrorShoppingBag
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.BaseViewModelFactory
import com.selravik.kompis.base.util.ConnectionUIUtil
import com.selravik.kompis.base.util.ConnectivityUtil
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.previousOrder.fragment.purchaseOrder.ChildItemEventListener
import com.selravik.kompis.previousOrder.fragment.purchaseOrder.OrderLine
import com.selravik.kompis.previousOrder.fragment.purchaseOrder.PreviousOrderParentAdapter
import com.selravik.kompis.previousOrder.fragment.purchaseOrder.PurchaseOrder
import com.selravik.kompis.providers.galdalio.GaldalioCallManager
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.kompis.util.EventObserver

import io.dorrevia.ui.R

import kotlin.math.roundToInt

import timber.log.Timber

/**
 * Serves as the click listener for the error message and as the adapter's ChildItemEventListener,
 * so every row action from the order list lands in one of the overrides below.
 */
class PreviousOrdersFragment : ContentFragment(), View.OnClickListener, ChildItemEventListener {

    private var errorMsg: TextView? = null
    private var errorLayout: ConstraintLayout? = null
    private var productRV: RecyclerView? = null
    private var orderfor: TextView? = null
    private var lastfiveorders: TextView? = null
    private var no_previous_order: TextView? = null
    private var orderDate: TextView? = null
    /**
     * This is the same list instance the adapter was given. It is changed in place with clear and
     * addAll, followed by notifyDataSetChanged, so it must never be reassigned. It lives as long
     * as the fragment instance, so a non-empty list after view recreation skips the re-fetch in
     * onViewCreated.
     */
    private val purchaseOrderModel: ArrayList<PurchaseOrder> = ArrayList()
    /**
     * Assigned in onCreateView; any callback that touches it before then throws.
     */
    private lateinit var previousOrderParentAdapter: PreviousOrderParentAdapter
    private var previousOrderLayout: ConstraintLayout? = null
    private var mWelcomeScreenActions: WelcomeScreenActions? = null
    private val orderLine: ArrayList<OrderLine> = ArrayList()
    private var shoppingListRepository : ShoppingListRepository?= null
    /**
     * Every cart or wishlist add is exactly one unit; the 99-unit limit checks compare this plus
     * the quantity already held against 99.
     */
    private val mQuantity = 1
    private var mShoppingCartManager: ShoppingCartManager? = null

    /**
     * Created on first access and scoped to this fragment through the factory. Its count LiveData
     * links the fetch result to the "last orders" label.
     */
    val viewModel: PreviousOrdersViewModel by lazy {
        ViewModelProviders.of(this, BaseViewModelFactory {
            PreviousOrdersViewModel()
        }).get(PreviousOrdersViewModel::class.java)
    }

    companion object {
        @JvmStatic fun newInstance() = PreviousOrdersFragment()
    }

    override fun getTitle(): CharSequence {
        return resources.getString(R.string.previous_order_title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity has to implement WelcomeScreenActions, or this cast throws when the
        // fragment attaches.
        mWelcomeScreenActions = context as WelcomeScreenActions
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Every view field is assigned here. Later code dereferences them with !!, so the layout must
     * contain all these ids. The count label starts invisible and the email line starts gone until
     * there is data to show.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mRootView = inflater.inflate(com.selravik.alfuttaim.store.R.layout.previous_orders,container,false)
        orderDate = mRootView.findViewById(com.selravik.alfuttaim.store.R.id.orderDate)
        lastfiveorders = mRootView.findViewById(com.selravik.alfuttaim.store.R.id.lastfiveorders)
        lastfiveorders!!.setVisibility(View.INVISIBLE)
        orderfor = mRootView.findViewById(com.selravik.alfuttaim.store.R.id.orderfor)
        orderfor!!.setVisibility(View.GONE)
        previousOrderLayout = mRootView.findViewById(com.selravik.alfuttaim.store.R.id.previousOrderLayout)
        errorLayout = mRootView.findViewById(com.selravik.alfuttaim.store.R.id.errorLayout)
        errorMsg = mRootView.findViewById(com.selravik.alfuttaim.store.R.id.errorMsg)
        productRV = mRootView.findViewById(com.selravik.alfuttaim.store.R.id.productRV)
        no_previous_order = mRootView.findViewById(com.selravik.alfuttaim.store.R.id.no_previous_order)
        mShoppingCartManager = ShoppingCartManager.getInstance()
        shoppingListRepository = ShoppingListRepository.getInstance()
        generatePreviousOrderVisitedEvent()
        val mToolbar = mRootView.findViewById<Toolbar>(R.id.toolbar)
        mToolbar.title = resources.getString(R.string.previous_order_title)
        mToolbar.setNavigationIcon(R.drawable.ic_cross_vector)
        // The close icon finishes the whole host activity.
        mToolbar.setNavigationOnClickListener { requireActivity().finish() }
        errorMsg!!.setOnClickListener(this)
        // The adapter shares purchaseOrderModel and reports row events back to this fragment.
        previousOrderParentAdapter = PreviousOrderParentAdapter(purchaseOrderModel, requireActivity(), this)
        productRV!!.adapter = previousOrderParentAdapter
        productRV!!.layoutManager = LinearLayoutManager(requireActivity())
        makeErrorStringSpannable()
        return mRootView
    }

    private fun generatePreviousOrderVisitedEvent() {
        Analytics.LogEventGeneric.logEvent("previous_orders_visited", null, null,
            listOf("firebase", "ct", "adobe"))
    }

    /**
     * Underlines the link text inside the error message. For example, message "Contact us on
     * WhatsApp" with link text "WhatsApp" gives index 14 and endIndex 22. setSpan needs a start
     * inside the string, so the link text has to occur in the message.
     */
    private fun makeErrorStringSpannable() {

      val msg =  requireActivity().resources.getString(R.string.previous_order_error_message)
      val watsappText =  requireActivity().resources.getString(R.string.previous_order_watsapp)
      val index = msg.indexOf(watsappText)
      val endIndex = index + watsappText.length
      val spann = SpannableString(msg)
      spann.setSpan(UnderlineSpan(), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      errorMsg!!.setText(spann)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The email line is shown only for a non-empty email, and reads as the "orders for" text,
        // a space, then the email.
        if (!UserService.getInstance().user.email.isNullOrEmpty()) {
            orderfor!!.setVisibility(View.VISIBLE)
            orderfor!!.text = requireActivity().getString(R.string.orders_for) + " " +UserService.getInstance().user.email
        }
        // Count arrives as a string. "0" hides the label. Any other value is put into the label
        // template, so 3 fetched orders give "3" in the text. Exceptions thrown while formatting
        // or setting the label are caught and dropped.
        viewModel.count.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            try {
                if(it.equals("0")){
                    lastfiveorders!!.visibility = View.INVISIBLE
                }else{
                    var countOrder =String.format(requireActivity().getString(R.string.view_your_last_5_orders_updated), it)
                    lastfiveorders!!.text =countOrder
                    lastfiveorders!!.visibility = View.VISIBLE
            }
            }catch (e : Exception){}
        })
        // Fetches only when nothing is loaded yet and the email is non-empty. In every other case,
        // including a missing email, progress is hidden and the list pane is shown with whatever
        // the list currently holds.
        if (purchaseOrderModel.isEmpty() && UserService.getInstance().user.email != null && UserService.getInstance().user.email != "" ) {
            hitApiToGetPreviousOrders(UserService.getInstance().user.email!!)
        } else {
            (requireActivity() as BaseLocaleActivity).hideProgressBar()
            previousOrderLayout!!.visibility = View.VISIBLE
            errorLayout!!.visibility = View.GONE
            no_previous_order!!.visibility = View.GONE
        }
    }


    /**
     * Converts pixels to dp with the system density and rounds the result, so 90 px at density 3.0
     * gives 30.
     */
    fun Int.toDp() = (this / Resources.getSystem().displayMetrics.density).roundToInt()


   /**
    * All three panes and the progress bar are reset before the request. Each result branch then
    * hides progress and shows at most one pane.
    */
   private fun hitApiToGetPreviousOrders(email: String) {
       (requireActivity() as BaseLocaleActivity).showProgressBar()
       // All panes are hidden while the request runs, so stale content never shows next to the
       // progress bar.
       previousOrderLayout!!.visibility = View.GONE
       no_previous_order!!.visibility = View.GONE
       errorLayout!!.visibility = View.GONE
       // Registers an observer on the LiveData returned for this email. Each status it delivers
       // moves the screen to one pane state.
       viewModel.getPreviousOrder(email)
           .observe(viewLifecycleOwner, EventObserver { purchaseOrderModelResource ->
               when (purchaseOrderModelResource.status) {
                   APIStatus.SUCCESS -> {
                       // True only when data is non-null and holds at least one order; null data
                       // or an empty list falls to the "no previous order" branch.
                       if (purchaseOrderModelResource.data?.purchaseOrder.isNullOrEmpty() == false) {
                           (requireActivity() as BaseLocaleActivity).hideProgressBar()
                           previousOrderLayout!!.visibility = View.VISIBLE
                           no_previous_order!!.visibility = View.GONE
                           errorLayout!!.visibility = View.GONE
                           purchaseOrderModel.clear()
                           // Replaces the previous contents rather than appending, so repeated
                           // successes never duplicate orders.
                           purchaseOrderModel.addAll(purchaseOrderModelResource.data?.purchaseOrder!!)
                           previousOrderParentAdapter.notifyDataSetChanged()
                           try {
                               // Posting the size drives the count observer. Five orders become
                               // "5" and make the label visible.
                               viewModel.count.value = purchaseOrderModelResource.data?.purchaseOrder!!.size.toString()

                           }catch (e : Exception){}

                       }else{
                           (requireActivity() as BaseLocaleActivity).hideProgressBar()
                           previousOrderLayout!!.visibility = View.GONE
                           no_previous_order!!.visibility = View.VISIBLE
                           errorLayout!!.visibility = View.GONE
                           // The empty branch clears the shared list, so a later onViewCreated for
                           // this fragment fetches again.
                           purchaseOrderModel.clear()
                       }
                   }
                   APIStatus.LOADING -> {
                       (requireActivity() as BaseLocaleActivity).showProgressBar()
                       previousOrderLayout!!.visibility = View.GONE
                       errorLayout!!.visibility = View.GONE
                       no_previous_order!!.visibility = View.GONE
                   }
                   // An error leaves purchaseOrderModel unchanged and shows only the error pane,
                   // whose message is the tap target handled in onClick.
                   APIStatus.ERROR -> {
                       (requireActivity() as BaseLocaleActivity).hideProgressBar()
                       previousOrderLayout!!.visibility = View.GONE
                       no_previous_order!!.visibility = View.GONE
                       errorLayout!!.visibility = View.VISIBLE
                   }
               }
           })
    }
    /**
     * Only taps on the error message are handled. It opens whatsAppUrl from remote config with
     * ACTION_VIEW when that value is non-null and non-empty; otherwise the tap does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.selravik.alfuttaim.store.R.id.errorMsg -> {
                if (AppRemoteConfig.getInstance().whatsAppUrl != null && AppRemoteConfig.getInstance().whatsAppUrl != ""){
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppRemoteConfig.getInstance().whatsAppUrl)))
                }
            }
        }
    }
    /**
     * True for positions 0 up to size minus one; with 3 orders, 0, 1 and 2 pass and 3 fails.
     */
    private fun isIndexValid(index: Int): Boolean {
        return index >= 0 && index < purchaseOrderModel.size
    }

    /**
     * Row and group positions are ignored; only the item goes on to the cart.
     */
    override fun onPreviousOrderAddToCartClick(                                                 childPosition: Int,
                                                           parentPosition: Int,
                                                           retailItemComm: RetailItemCommunication
    ) {
         addToCart(retailItemComm)

    }

    /**
     * Checks connectivity first and shows the network toast when offline. Online, it refuses an
     * add that would push the cart above 99 units: 98 already in the cart passes (1 + 98 = 99),
     * while 99 fails (100).
     */
    private fun addToCart(retailItemComm: RetailItemCommunication) {
        if (ConnectivityUtil.isConnectionAvailable(activity)) {
            // check the quantity limit before adding to the ShoppingBag
            if (mQuantity + mShoppingCartManager!!.getItemQuantityOfProductInCart(retailItemComm.itemNo!!) > 99) {
                Timber.i(
                    "The order quantity for product is limited to %d units",
                    99
                )
                UiUtil.showCustomToast(resources.getString(R.string.quantity_max_msg_cart), activity)
                return
            }
            // Sets the quantity on the item object itself before it is sent to the bag.
            retailItemComm.setQuantity(mQuantity.toString())
            try {
                val hostActivity: Activity? = activity
                if (hostActivity != null) {
                    (requireActivity() as BaseLocaleActivity).showProgressBar()
                    mShoppingCartManager!!.addItemToBag(retailItemComm, object :
                        ServiceCallback<Boolean>() {
                        override fun done(result: Boolean?, exception: Exception?) {
                            // The result is acted on only while the fragment is still added,
                            // because requireActivity and resources need an attached host.
                            if (this@PreviousOrdersFragment.isAdded) {
                                Handler().postDelayed(Runnable {

                                }, 1500)
                                if (result == true) {
                                    (requireActivity() as BaseLocaleActivity).hideProgressBar()
                                    val gson = Gson()
                                    // A successful add can still carry a stored error. The saved
                                    // error body is read from the "bagpref" preferences and parsed
                                    // as ErrorShoppingBag. Code "10001", compared ignoring case,
                                    // shows the out-of-stock toast in place of the success
                                    // message. A null parse result passes through the safe calls
                                    // and skips this check.
                                    val prefs = context!!.getSharedPreferences("bagpref", Context.MODE_PRIVATE)
                                    val error = gson.fromJson(prefs.getString("bagerrorbody", ""), ErrorShoppingBag::class.java)
                                    if (error?.getmErrorCode() != null && error?.getmErrorCode().equals("10001", ignoreCase = true)) {
                                        UiUtil.showCustomToast(resources.getString(R.string.error_message_out_of_stock), hostActivity)
                                        return
                                    }
                                    var productAdded = String.format(this@PreviousOrdersFragment.getString(R.string.product_added_successfully), retailItemComm.productName)
                                    UiUtil.showCustomToast(productAdded, hostActivity)
                                    // After a confirmed add, the item number, name and price go to
                                    // a newly created call manager.
                                    GaldalioCallManager().addAndUpdateProduct(retailItemComm.itemNo!!, retailItemComm.productName!!, retailItemComm.price)
                                } else {
                                    (requireActivity() as BaseLocaleActivity).hideProgressBar()
                                    UiUtil.showCustomToast(resources.getString(R.string.failed_add_product_cart), hostActivity)
                                }
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                (requireActivity() as BaseLocaleActivity).hideProgressBar()
                // Exceptions thrown while starting the add only hide progress and log a fixed
                // message; the exception itself is not logged.
                Timber.e("Some Exception Occured!")
            }
        } else {
            ConnectionUIUtil.showNetworkToast(requireActivity(), false)
        }
    }

    override fun onPreviousOrderAddToWishlistClick(childPosition: Int,
                                                   parentPosition: Int,
                                                   retailItemComm: RetailItemCommunication
    ) {
        // Positions are forwarded so the updated item can be written back into its order line.
        addToWishlist(retailItemComm,childPosition,parentPosition)

    }

    /**
     * Works in two asynchronous stages. It first fetches stock for the favourite store, which must
     * be set because of the !!. It goes on only with a non-empty stock result and a non-null item.
     * It then checks the 99-unit list limit for this item number and type before adding one unit
     * to the shopping list.
     */
    fun addToWishlist(retailItemCommunication: RetailItemCommunication?,childPosition: Int,parentPosition: Int) {
        ProductService.getInstance().getProductAvailabilityAsync(object : ServiceCallback<StockAvailabilityResponse>() {
            override fun done(result: StockAvailabilityResponse?, exception: Exception?) {
                if (result != null && !result!!.stockAvailability.isEmpty() && retailItemCommunication != null) {
                    Timber.i("New Stock info the available")
                    // The fresh stock result is attached to the item before it is stored in the
                    // list and written back to the row.
                    retailItemCommunication!!.stockAvailability = result
                    if (mQuantity + shoppingListRepository!!.getItemQuantity(retailItemCommunication.itemNo!!, retailItemCommunication!!.itemType!!) > 99) {
                        Timber.i("The order quantity for product is limited to %d units", 99)
                        UiUtil.showCustomToast(resources.getString(R.string.quantity_max_msg), activity)
                        return
                    }
                    (requireActivity() as BaseLocaleActivity).showProgressBar()
                    try {
                        ShoppingListRepository.getInstance().addShoppingListItem(retailItemCommunication, mQuantity, object : ServiceCallback<Void>() {
                            override fun done(result: Void?, exception: Exception?) {
                                (requireActivity() as BaseLocaleActivity).hideProgressBar()
                                if (this@PreviousOrdersFragment.isAdded) {
                                    // On completion the item is marked as wishlisted and put back
                                    // at parentPosition/childPosition, so the adapter redraws that
                                    // row in its new state.
                                    retailItemCommunication.isSelectedForWishlist = true
                                    purchaseOrderModel[parentPosition].purchaseOrder.order_Lines[childPosition].retailItemComm = retailItemCommunication
                                    previousOrderParentAdapter.notifyDataSetChanged()
                                    var product = String.format(this@PreviousOrdersFragment.getString(R.string.added_to_wishlist),  retailItemCommunication.productName)
                                    UiUtil.showCustomToast(product, activity)
                                }
                            }

                        })
                    } catch (e: Exception) {
                        (requireActivity() as BaseLocaleActivity).hideProgressBar()
                    }
                    // Usage is recorded as soon as the add has been started; it does not wait for
                    // the shopping list callback to report a result.
                    UsageTracker.i().addToSL(true, retailItemCommunication, shoppingListRepository!!.shoppingBagId, mQuantity)
                }
            }
        }, AppConfigManager.getInstance().favStore!!.storeNo, retailItemCommunication)
    }

    override fun onItemClick(retailItemComm: RetailItemCommunication) {
        // Navigation needs a non-empty item number, item type and product name. The name is not
        // passed on, but an empty name still blocks navigation. Nothing happens when no host
        // actions are attached.
        if (retailItemComm.itemNo != null && retailItemComm.itemNo != "" && retailItemComm.itemType != null && retailItemComm.itemType != "" && retailItemComm.productName != null && retailItemComm.productName != "") {
            if (mWelcomeScreenActions != null) {
                mWelcomeScreenActions!!.navigateToProduct(retailItemComm.itemNo!!, retailItemComm.itemType!!)
            }
        }
    }

    override fun seeAssemblyDocumentClicked(retailItemComm: RetailItemCommunication) {
        // Uses the same three-field guard as onItemClick before asking the host to show the item's
        // assembly documents.
        if (retailItemComm.itemNo != null && retailItemComm.itemNo != "" && retailItemComm.itemType != null && retailItemComm.itemType != "" && retailItemComm.productName != null && retailItemComm.productName != "") {
            mWelcomeScreenActions?.onProductAssemblyDocumentsPLP(retailItemComm)
        }
    }

    /**
     * Returns false in every case.
     */
    override fun goBack(): Boolean {
      return false
    }

}
