/*
 * Checks under Robolectric that AppIconManager reports DEFAULT at first, CUSTOM after switching to
 * it, and DEFAULT again once AliasResetHelper forces the default alias.
 */
package com.selravik.kompis

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The plain Application replaces the one the manifest names, so that application's onCreate does
 * not run for this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppIconManagerTest {
    private val manager = AppIconManager(ApplicationProvider.getApplicationContext())

    @Test
    fun manifestDefaultsThenSwitchKeepsOneAliasEnabled() {
        assertEquals(AppIcon.DEFAULT, manager.getCurrentEnabledIcon())
        manager.switchIcon(AppIcon.CUSTOM)
        assertEquals(AppIcon.CUSTOM, manager.getCurrentEnabledIcon())
        AliasResetHelper.forceDefaultAlias(ApplicationProvider.getApplicationContext())
        assertEquals(AppIcon.DEFAULT, manager.getCurrentEnabledIcon())
    }
}
