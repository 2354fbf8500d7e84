package com.selravik.kompis

import android.app.Application
import android.app.IntentService
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowService
import java.util.WeakHashMap

/**
 * The phone's services and process, which the host registers for every test it runs (see the README): a service of
 * the app that the app starts is created and handed each start's intent on the main thread, and destroyed when it
 * stops itself after its last start or is stopped ([StartedServices], [StoppingService]); a service the app binds is
 * created and its binder handed to the connection, and destroyed when the last connection unbinds (Robolectric's
 * real bound services); the app's process is named after its package, as Android names it when the manifest names
 * none ([ProcessName]), so WorkManager runs the app's work in it; and each test starts WorkManager as a new process
 * does ([newProcess]).
 */
object PhoneServices {
    fun shadows(): Array<Class<*>> {
        System.setProperty("robolectric.bindRealServices", "true")
        return arrayOf(StartedServices::class.java, StoppingService::class.java, StoppingIntentService::class.java, ProcessName::class.java)
    }

    /** WorkManager is initialised anew for the test's application, as in a new process. */
    fun newProcess(classes: ClassLoader) {
        classes.loadClass("androidx.startup.AppInitializer").getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) classes.loadClass("androidx.work.impl.WorkManagerImpl")
            .getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }

    /** A started service: its controller and the id of its last start. */
    private class Started(val controller: ServiceController<out Service>, var lastStart: Int = 0)

    /** The started services of the test's application (a new process each test). */
    private val running = WeakHashMap<Application, MutableMap<ComponentName, Started>>()
    private fun running(): MutableMap<ComponentName, Started> = running.getOrPut(RuntimeEnvironment.getApplication()) { mutableMapOf() }

    private val main get() = Handler(Looper.getMainLooper())

    /** The app's contexts: a service of the app that is started or stopped is created, started or destroyed on the main thread. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    class StartedServices : ShadowContextImpl() {
        @Implementation
        public override fun startService(intent: Intent): ComponentName? {
            val name = super.startService(intent)
            val app = RuntimeEnvironment.getApplication()
            val info = app.packageManager.resolveService(intent, 0)?.serviceInfo?.takeIf { it.packageName == app.packageName }
                ?: return name
            val component = ComponentName(info.packageName, info.name)
            val started = Intent(intent).setComponent(component)
            main.post {
                @Suppress("UNCHECKED_CAST")
                val service = running().getOrPut(component) { Started(Robolectric.buildService(Class.forName(info.name) as Class<Service>, started).create()) }
                service.controller.withIntent(started).startCommand(0, ++service.lastStart)
            }
            return component
        }

        @Implementation
        public override fun stopService(intent: Intent): Boolean {
            super.stopService(intent)
            val component = RuntimeEnvironment.getApplication().packageManager.resolveService(intent, 0)?.serviceInfo
                ?.let { ComponentName(it.packageName, it.name) } ?: return false
            main.post { running().remove(component)?.controller?.destroy() }
            return running().containsKey(component)
        }
    }

    /** A started service that stops itself after its last start (any start: -1) is destroyed, on the main thread. */
    @Implements(Service::class)
    open class StoppingService : ShadowService() {
        @RealObject
        private lateinit var service: Service

        @Implementation
        public override fun stopSelf() {
            super.stopSelf()
            stop(-1)
        }

        @Implementation
        public override fun stopSelf(startId: Int) {
            super.stopSelf(startId)
            stop(startId)
        }

        private fun stop(startId: Int) = main.post {
            val (component, started) = running().entries.firstOrNull { it.value.controller.get() === service } ?: return@post
            if (startId < 0 || startId == started.lastStart) running().remove(component)!!.controller.destroy()
        }
    }

    /** An IntentService stops as any service does (Robolectric shadows it apart). */
    @Implements(IntentService::class)
    class StoppingIntentService : StoppingService()

    /** Android names the app's process (and its components') after the package when the manifest names none. */
    @Implements(className = "android.content.pm.PackageParser", isInAndroidSdk = false)
    class ProcessName {
        companion object {
            @JvmStatic
            @Implementation
            fun buildProcessName(pkg: String, defProc: String?, procSeq: CharSequence?, flags: Int, separateProcesses: Array<String>?,
                                 outError: Array<String>?): String =
                procSeq?.toString()?.takeIf { it.isNotEmpty() }?.let { if (it.startsWith(":")) pkg + it else it } ?: defProc ?: pkg
        }
    }
}
