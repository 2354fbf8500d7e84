/*
 * Hosts the visual search flow: it keeps the screen on, inflates its layout and, on first
 * creation, places a DorreviaSearchFragment in the fragment container. Fragments report a chosen
 * product through navigateToProduct. That puts the product id and type on the activity's own
 * intent, sets result code 22 and closes the activity so the caller can act on the result. Back
 * press closes the activity when the search fragment is showing and otherwise leaves it to the
 * default handling.
 */
package com.selravik.kompis.visualsearch.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.visualsearch.databinding.ActivityVisualSearchBinding
import com.selravik.kompis.visualsearch.presentation.listener.ProductActionListener
import dagger.hilt.android.AndroidEntryPoint
import io.dorrevia.sdk.camera.CameraView
import timber.log.Timber

/**
 * Entry Activity for Visual Search flow
 *
 * */
@AndroidEntryPoint
class VisualSearchActivity : Hilt_VisualSearchActivity(), ProductActionListener {

    private lateinit var binding: ActivityVisualSearchBinding
    private var cameraView: CameraView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ActivityVisualSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDarkStatusBarIcons(true)
        applyWindowInsets()

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment itself and replacing it again would build a second instance.
        if (savedInstanceState == null) try {
            //setting DorreviaSearchFragment as a base fragment as first screen
            val dorreviaSearchFragment =
                supportFragmentManager.beginTransaction().replace(
                    binding.fragContainer.id,
                    DorreviaSearchFragment(),
                    DorreviaSearchFragment().tag
                )
            dorreviaSearchFragment.commit()

        } catch (e: Exception) {
            Timber.d(" Exception  " + e.message)
        }

        // Logged on every onCreate, including recreation after a configuration change.
        logScreenView("visual_search_visited", null)
    }

    fun applyWindowInsets() {
        UiUtil.applyInsets(
            binding.visionBackground,
            true, true
        )
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return super.onCreateView(name, context, attrs)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (cameraView != null) {
            (cameraView)!!.release()
        }
    }

    override fun onBackPressed() {
        // The fragment now in the container decides whether back leaves the whole flow or is
        // passed to the default handling.
        val fragment = supportFragmentManager.findFragmentById(binding.fragContainer.id)
        if (fragment is DorreviaSearchFragment) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun onProductDetailNavigate(productId: String, productType: String) {
        // Reuses the intent that started this activity, so its original extras go back with the
        // result alongside the product id and type.
        val returnIntent = intent
        returnIntent.putExtra(PRODUCT_ID, productId)
        returnIntent.putExtra(PRODUCT_TYPE, productType)
        setResult(RESULT_CODE_OPEN_PLP, returnIntent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        with(item) {
            // The toolbar up arrow closes the activity, and super is still called for every item
            // afterward.
            if (itemId == android.R.id.home) {
                finish()
            } else {
                Timber.e("optionsItem : %s not implemented yet", item.title)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun showStatusBarBG(show: Boolean) {}

    companion object {
        /**
         * Extra keys the caller reads from the result intent set in onProductDetailNavigate.
         */
        const val PRODUCT_ID = "PRODUCT_ID"
        const val PRODUCT_TYPE = "PRODUCT_TYPE"
        const val RESULT_CODE_OPEN_PLP = 22
    }

    override fun navigateToProduct(productId: String, productType: String) {
        onProductDetailNavigate(productId, productType)
    }

}
