/*
 * Checks KillSwitchUtil.isCatalogCachedToBeCleared over pairs of old and new kill-switch configs.
 * Each config is parsed from JSON with Gson, and its retail code is set afterwards.
 */
package com.selravik.kompis.base.killswitch

import android.app.Application
import com.google.gson.Gson
import com.selravik.kompis.base.config.model.KillSwitchConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KillSwitchUtilTest {

    private fun config(retail: String?, clear: Boolean, time: Long): KillSwitchConfig =
        Gson().fromJson(
            """{"catalogCache":{"clearCatalog":$clear,"lastUpdatedTime":$time}}""",
            KillSwitchConfig::class.java
        ).also { it.retailCode = retail }

    @Test
    fun catalogIsClearedOnlyForANewerClearRequestOfTheSameRetailCode() {
        // Clearing needs matching retail codes, compared regardless of case, and a new clear
        // request with a later time; the old config's own flag does not matter. An equal time, no
        // clear request, a different code or a missing old code each give false.
        assertTrue(KillSwitchUtil.isCatalogCachedToBeCleared(config("ae", true, 500), config("AE", true, 501)))
        assertTrue(KillSwitchUtil.isCatalogCachedToBeCleared(config("ae", false, 900), config("ae", true, 1)))
        assertFalse(KillSwitchUtil.isCatalogCachedToBeCleared(config("ae", true, 500), config("ae", true, 500)))
        assertFalse(KillSwitchUtil.isCatalogCachedToBeCleared(config("ae", false, 0), config("ae", false, 9)))
        assertFalse(KillSwitchUtil.isCatalogCachedToBeCleared(config("ae", true, 1), config("sa", true, 9)))
        assertFalse(KillSwitchUtil.isCatalogCachedToBeCleared(config(null, true, 1), config("ae", true, 9)))
    }
}
