package com.selravik.kompis.ar

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.fragments.TilesViewModel
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The AR view: the product page's AR intent plays in the AR engine's player; the home tile needs AR enabled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArPlaybackTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theProductArViewPlaysInTheEnginesPlayerAndTheHomeTileNeedsArEnabled() {
        val intent = ApiHelper.ProductDetailsActivityApi.getARActivityIntent(app, RetailItemCommunication())
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(ArPlaybackActivity::class.java.name, target.targetActivity)

        val screen = Robolectric.buildActivity(ArPlaybackActivity::class.java, intent).setup()
        assertTrue(screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is UnityPlayer)
        screen.pause().stop().destroy()
        assertTrue(screen.get().isFinishing)

        // Without the AR kill switch, AR configuration and a camera, the home tile opens nothing.
        AppConfigManager.init(app)
        TilesViewModel().handleClick(View(app), TilesViewModel.TileType.AR)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
