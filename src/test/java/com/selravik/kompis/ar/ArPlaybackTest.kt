/*
 * Two tests check the AR screen's entry points. One resolves the product-details AR intent through
 * the package manager and then drives the resolved activity through its whole lifecycle with
 * Robolectric. The other opens the home screen as a returning user, finds the AR tile among the
 * data-bound views and follows its click.
 */
package com.selravik.kompis.ar

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import com.selravik.alfuttaim.store.databinding.HomeFragmentTileBinding
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.fragments.TilesViewModel
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The AR view: the product page's AR intent plays in the AR engine's player; the home tile opens it in the stores with AR. */
class ArPlaybackTest : FromTheStart() {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theProductArViewPlaysInTheEnginesPlayer() {
        val intent = ApiHelper.ProductDetailsActivityApi.getARActivityIntent(app, RetailItemCommunication())
        // `targetActivity` is set only for an activity alias, so this asserts that the intent
        // resolves to an alias pointing at `ArPlaybackActivity`; `!!` fails the test if nothing
        // resolves.
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(ArPlaybackActivity::class.java.name, target.targetActivity)

        val screen = Robolectric.buildActivity(ArPlaybackActivity::class.java, intent).setup()
        // The engine's player must be the content view's first child itself, not a view wrapped
        // inside it.
        assertTrue(screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is UnityPlayer)
        screen.pause().stop().destroy()
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun theHomeArTileOpensTheArScreen() {
        AppStart.returningUser()
        val home = AppStart.launch(Intent())
        // `firstNotNullOf` throws if no view carries an AR tile binding, which fails the test
        // before the click.
        val tile = AppStart.views(home.window.decorView).firstNotNullOf { view ->
            (DataBindingUtil.getBinding<ViewDataBinding>(view) as? HomeFragmentTileBinding)?.takeIf { it.tileType == TilesViewModel.TileType.AR }
        }.root
        // `isShown` also requires every ancestor to be visible, and the screen description serves
        // as the failure message.
        assertTrue(AppStart.screen(home), tile.isShown)
        tile.performClick()
        val front = AppStart.follow()!!
        assertTrue(AppStart.screen(front), front is ArPlaybackActivity)
    }
}
