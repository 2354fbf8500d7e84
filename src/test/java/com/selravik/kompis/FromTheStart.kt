package com.selravik.kompis

import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith

/** A test class that runs the app from its start under the host: the stand-ins start once, each test's screens close after it. */
@RunWith(AppStart.Host::class)
abstract class FromTheStart {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backends() = AppStart.startBackends()
    }

    @After
    fun close() = AppStart.close()
}
