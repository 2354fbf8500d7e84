package com.selravik.kompis

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Gives the test JVM the default uncaught-exception handler every Android process has, before each
 * test's application is set up. Crashlytics (registered in the manifest) hands a background
 * thread's uncaught exception on to the default handler it found when it started, and exits the
 * JVM when there was none. Registered in META-INF/services for Robolectric.
 */
class AndroidProcessDefaults : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("Uncaught exception in thread \"${thread.name}\"")
                e.printStackTrace()
            }
        }
    }
}
