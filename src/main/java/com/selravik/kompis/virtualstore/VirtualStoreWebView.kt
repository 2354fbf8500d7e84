/*
 * Shows the virtual store page named in remote config inside a WebView and turns the page's
 * add-to-bag links into native cart additions. onCreate binds the layout, sets the title by
 * language and loads the URL. The WebView client reads the item number and quantity from each
 * matching link, checks the 99-item cap and calls createRequest, which builds a
 * RetailItemCommunication for addProduct. addProduct passes it to ShoppingCartManager and, on
 * success, reads the stored bag error before showing a message and updating Galdalio.
 * VirtualStoreManager.isVSActivated stays true from onCreate until onDestroy.
 */
package com.selravik.kompis.virtualstore

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil

import com.google.gson.Gson
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.ActivityVirtualStoreWebViewBinding
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.VS.VirtualStoreManager
import com.selravik.kompis.base.model.ErrorShoppingBag
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.providers.galdalio.GaldalioCallManager
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager

import timber.log.Timber

class VirtualStoreWebView : AppCompatActivity() {
    private var dataBinding: ActivityVirtualStoreWebViewBinding? = null
    /**
     * Set from remote config in onCreate; loadUrl receives it as a parameter, and the link match
     * uses that parameter.
     */
    private lateinit var url: String
    /**
     * Holds this activity once onCreate runs; the cart callback uses it for preferences and
     * toasts.
     */
    private var context: Context? = null
    var mShoppingCartManager: ShoppingCartManager? = null

    private fun applyWindowInsets() {
        val rootView = findViewById<View>(R.id.rel)
        UiUtil.applyInsets(rootView, true, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView<ActivityVirtualStoreWebViewBinding>(
            this,
            R.layout.activity_virtual_store_web_view
        )
        setDarkStatusBarIcons(true)
        // Runs after setContentView, because the root view it looks up comes from the bound
        // layout.
        applyWindowInsets()
        context = this

        mShoppingCartManager = ShoppingCartManager.getInstance()
        VirtualStoreManager.isVSActivated = true

        if (dataBinding?.toolbar?.tvTitle != null)
            dataBinding?.toolbar?.tvTitle!!.visibility = View.VISIBLE

        // Any language code other than en, ignoring case, gets the Arabic title.
        if (AppConfigManager.getInstance().languageCode.equals("en", true)) {
            dataBinding?.toolbar?.tvTitle?.text = "Virtual Store"
        } else {
            dataBinding?.toolbar?.tvTitle?.text = "تصفح المنتجات"
        }
        dataBinding?.toolbar?.ivClose?.setOnClickListener {
            onBackPressed()
        }

        url = AppRemoteConfig.getInstance().virtualStoreURL
        // An empty URL loads nothing and leaves the WebView blank.
        if (url.length > 0)
            loadUrl(url)
    }

    private fun setDarkStatusBarIcons(value: Boolean) {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = value
    }

    private fun loadUrl(url: String) {
        dataBinding?.let {
            // JavaScript and DOM storage are switched on for the page, and the zoom and viewport
            // flags let it scale to the screen width.
            it.webview.settings.javaScriptEnabled = true;
            it.webview.settings.setSupportZoom(true);
            it.webview.settings.builtInZoomControls = true;
            it.webview.settings.useWideViewPort = true;
            it.webview.settings.loadWithOverviewMode = true;
            it.webview.settings.domStorageEnabled = true

            it.webview.loadUrl(url)

            it.webview.webViewClient = object : WebViewClient() {
                // Add-to-bag requests from the page are intercepted and handled natively
                override fun shouldOverrideUrlLoading(view: WebView, overrideUrl: String?): Boolean {
                    // A link matches when it contains the store URL followed by ?itemNumber; with
                    // URL U, the link U?itemNumber=123&quantity=2 yields item number 123 and
                    // quantity 2.
                    if (overrideUrl?.contains(url + "?itemNumber") == true) {
                        val itemNumber = overrideUrl.substringAfter("itemNumber=").substringBefore("&quantity")
                        // When "&quantity=" is absent the quantity is null, and one item is added.
                        val quantity = if (overrideUrl.contains("&quantity=")) overrideUrl.substringAfter("&quantity=") else null
                        // A quantity that is present but zero, negative or not a number adds
                        // nothing and shows nothing, because this block still returns a non-null
                        // Unit and the elvis fallback is skipped.
                        quantity?.let {
                            val quantityInInt = quantity.toIntOrNull()
                            if (quantityInInt != null && quantityInInt > 0) {
                                val itemNumInCart = mShoppingCartManager!!.getItemQuantityOfProductInCart(itemNumber)
                                // The cap counts what the cart already holds: with 97 in the cart,
                                // a request for 3 makes 100, which is over 99, so only the toast
                                // appears.
                                if(quantityInInt > 99 || quantityInInt + itemNumInCart > 99){
                                    UiUtil.showCustomToast(
                                        resources.getString(io.dorrevia.ui.R.string.quantity_max_msg_cart),
                                        this@VirtualStoreWebView
                                    )
                                }else
                                    createRequest(itemNumber, quantityInInt.toString())
                            }

                        } ?: createRequest(itemNumber, "1")


                    }
                    // Returning true for every URL stops the WebView from navigating on its own,
                    // whether or not the link matched.
                    return true
                }
            }
        }
    }

    fun createRequest( itemNumber: String?, quantity: String?){
        val item = RetailItemCommunication()
        item.setQuantity(quantity)
        item.setmItemNo(itemNumber)
        // The second character of the item number picks the type, so 29345 gives SPR and 20345
        // gives ART.
        item.setmItemType(if (itemNumber != null && itemNumber[1] == '9') "SPR" else "ART")
        addProduct(item)
    }

    private fun addProduct(retailItem: RetailItemCommunication) {
        try {
            // Exceptions thrown during this call itself land in the catch below.
            mShoppingCartManager!!.addItemToBag(
                retailItem,
                object : ServiceCallback<Boolean?>() {
                    protected override fun done(result: Boolean?, exception: Exception?) {
                        // A null or false result shows the failure toast in the else branch.
                        if (result != null && result!!) {
                            val gson = Gson()
                            val sharedPref =
                                context!!.getSharedPreferences("bagpref", MODE_PRIVATE)
                            // A true result is still checked against the error body stored in
                            // "bagpref". Error code 10001 shows the out-of-stock toast and returns
                            // before the Galdalio update.
                            val errorResponse = sharedPref.getString("bagerrorbody", "")
                            // With no stored body, the default empty string parses to null through
                            // Gson, so the product counts as added.
                            val error: ErrorShoppingBag? =
                                gson.fromJson(errorResponse, ErrorShoppingBag::class.java)
                            if (error?.getmErrorCode() != null && error.getmErrorCode().equals(
                                    "10001",
                                    true
                                )
                            ) {
                                UiUtil.showCustomToast(
                                    io.dorrevia.ui.R.string.error_message_out_of_stock,
                                    context
                                )
                                return
                            } else {
                                val message: String = resources.getString(io.dorrevia.ui.R.string.virtual_store_product_added)
                                Apputils.showSnackbar(message, dataBinding!!.getRoot(), this@VirtualStoreWebView)
                            }

                            // Reached only after the added message is shown; itemNo must be
                            // non-null here, and a missing product name is sent as empty.
                            val manager = GaldalioCallManager()
                            manager.addAndUpdateProduct(retailItem.itemNo!!, retailItem.productName ?: "", retailItem.price)
                        } else {
                            UiUtil.showCustomToast(io.dorrevia.ui.R.string.failed_add_product_cart, context)
                        }
                    }
                })
        } catch (e: Exception) {
            // Exceptions are logged, and the user sees the failure message.
            Timber.e(e, "Some Exception Occured!")
            UiUtil.showCustomToast(io.dorrevia.ui.R.string.failed_add_product_cart, context)
        }
    }

    override fun onBackPressed() {
        // Back, including the close icon, just finishes the activity.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here so the flag reads false once this screen is gone.
        VirtualStoreManager.isVSActivated = false
    }

}
