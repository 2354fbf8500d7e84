package com.selravik.kompis.home

import android.content.Intent
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.model.stores.StoreRef
import com.selravik.kompis.base.store.StoreManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The home tab's store tile tells a user whose favourite store is far from the device of the store nearer to them. */
@Config(shadows = [AppStart.DeviceGeocoder::class, AppStart.DeviceFusedLocation::class])
class CloserStoreTest : FromTheStart() {

    /** The start screen of a returning user with the favourite store, on a device in Dubai. */
    private fun startWithFavourite(storeNo: String): String {
        AppStart.deviceIn("AE")
        AppStart.returningUser()
        val stores = AppWithBackend.call<ArrayList<StoreRef>>("stores") { StoreManager.getInstance().getStores(it) }!!
        AppConfigManager.getInstance().saveFavStore(stores.first { it.storeNo == storeNo })
        return AppStart.screen(AppStart.launch(Intent()))
    }

    @Test
    fun aFavouriteStoreInAbuDhabiGetsTheNoticeOfTheDubaiStoreAndTheDubaiStoreNone() {
        val far = startWithFavourite("402")
        listOf("Acme Abu Dhabi Marina", "Acme Dubai Creek is closer to you", "Change store").forEach { assertTrue(far, far.contains(it)) }
        AppStart.close()
        val near = startWithFavourite("401")
        assertFalse(near, near.contains("is closer to you") || near.contains("Change store"))
        assertTrue(near, near.contains("Acme Dubai Creek"))
    }
}
