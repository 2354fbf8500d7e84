package com.selravik.kompis

import android.app.Activity
import android.app.AppComponentFactory
import android.app.Application
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.hardware.Camera
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import backend.app.BackendServer
import backend.app.RemoteConfigValues
import backend.calls.CallsBackend
import backend.chat.ChatBackend
import backend.sdk.SdkBackend
import com.clevertap.android.sdk.CallbackManager
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.base.model.stores.StoreRef
import com.selravik.kompis.base.store.StoreManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.internal.zzaa
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.security.ProviderInstaller
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType
import java.lang.reflect.Proxy
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.conscrypt.Conscrypt
import java.security.Security
import java.util.UUID
import java.util.WeakHashMap
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.Locale
import kotlin.math.abs

/**
 * The start command (the host's part, see the README): starts the backend stand-ins, lets
 * Robolectric create the application from the manifest, launches the manifest's launcher
 * activity, follows the activities the app starts until it settles, and prints what the screen
 * shows. Run with `mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(AppStart.Host::class)
@Config(shadows = [AppStart.DeviceGeocoder::class, AppStart.DeviceFusedLocation::class])
class AppStart {

    /**
     * Robolectric as the host, creating the manifest's content providers before the Application as
     * Android does (Firebase's init provider makes the default FirebaseApp the Application uses).
     * Its tests share a sandbox apart from the other Robolectric tests', so the managers the
     * Application sets up once per process carry no state of those (the host's tests mind what
     * they leave to each other); Glide starts each test as in a new process (the
     * Application sets Glide's view tag id, which Glide refuses once a request was made), and so does
     * JobIntentService (it keeps each service's enqueuer with the job scheduler it was made with).
     * Every test it runs starts the app's process on the phone ([phone], [DeviceProcess]) and gets
     * the phone's Play services security provider and advertising ID ([DeviceSecurityProvider],
     * [DeviceAdvertisingId]), Retrofit ([AndroidVm]), graphics ([DeviceGraphics]),
     * CleverTap inbox callback ([InboxReady]), Maps ([DeviceMapFragment], [DeviceMap]), surface
     * views ([DeviceSurfaceView]), camera's sessions, preview and frames, old camera API too, and Play services' barcode
     * detector and text recognizer ([PhoneCamera2.Session], [PhoneCamera2.Preview], [PhoneCamera2.ReaderImage], [PhoneCamera2.OldCamera],
     * [PhoneVision], [PhoneText]), frames drawn as windows change ([PhoneFrames], [PhoneBitmap]),
     * its services and process, WorkManager started anew ([PhoneServices]), and Play services'
     * client and saved passwords ([PhoneCredentials]).
     */
    open class Host(test: Class<*>) : RobolectricTestRunner(test) {
        override fun getExtraShadows(method: FrameworkMethod): Array<Class<*>> =
            super.getExtraShadows(method) + arrayOf(AndroidVm::class.java, DeviceGraphics::class.java, InboxReady::class.java,
                DeviceMapFragment::class.java, DeviceMap::class.java, DeviceSurfaceView::class.java,
                PhoneCamera2.Session::class.java, PhoneCamera2.Preview::class.java, PhoneFrames::class.java,
                PhoneBitmap::class.java, PhoneCamera2.ReaderImage::class.java, PhoneCamera2.OldCamera::class.java, PhoneVision::class.java,
                PhoneText::class.java, PhoneText.Builder::class.java,
                DeviceProcess::class.java, DeviceSecurityProvider::class.java, DeviceAdvertisingId::class.java) +
                PhoneServices.shadows() + PhoneCredentials.shadows()

        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(Host::class.java.name).build()

        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
                .invoke(environment, true)
            sandbox.robolectricClassLoader.loadClass("com.bumptech.glide.request.target.ViewTarget")
                .getDeclaredField("isTagUsedAtLeastOnce").apply { isAccessible = true }.setBoolean(null, false)
            (sandbox.robolectricClassLoader.loadClass("androidx.core.app.JobIntentService")
                .getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
            PhoneServices.newProcess(sandbox.robolectricClassLoader)
            PhoneFrames.animateAsDrawn(sandbox)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }

    /**
     * Retrofit as on Android's VM, where it calls back on the main thread: it tells Android's VM by
     * its name, once, when it sets up its platform, and here finds the JVM's.
     */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    class AndroidVm {
        companion object {
            @JvmStatic
            @Implementation
            fun __staticInitializer__() {
                val platform = Class.forName("retrofit2.Platform")
                Shadow.directInitialize(platform)
                platform.getDeclaredField("callbackExecutor").apply { isAccessible = true }
                    .set(null, Executor { Handler(Looper.getMainLooper()).post(it) })
            }
        }
    }

    /**
     * The app's process starts on the phone: Android makes the app's Application with its component factory once
     * the phone is there ([phone]), before the Application, its content providers (Firebase's) and its onCreate run.
     */
    @Implements(AppComponentFactory::class)
    class DeviceProcess {
        @RealObject
        private lateinit var factory: AppComponentFactory

        @Implementation
        fun instantiateApplication(classes: ClassLoader, className: String): Application {
            phone()
            return reflector(Factory::class.java, factory).instantiateApplication(classes, className)
        }

        @ForType(AppComponentFactory::class)
        private interface Factory {
            @Direct
            fun instantiateApplication(classes: ClassLoader, className: String): Application
        }
    }

    /**
     * Play services' security provider on the phone (its module, which ProviderInstaller loads from Play services,
     * can't run here): it puts Conscrypt first among the security providers, where Robolectric has put its own.
     */
    @Implements(ProviderInstaller::class, isInAndroidSdk = false)
    class DeviceSecurityProvider {
        companion object {
            @JvmStatic
            @Implementation
            fun installIfNeeded(context: Context) {
                if (Security.getProvider("Conscrypt") == null) Security.insertProviderAt(Conscrypt.newProvider(), 1)
            }
        }
    }

    /**
     * Play services' advertising ID on the phone (its service, which the client binds in Play services, can't run
     * here): the device's own random ID, the same each time it is asked, with ad tracking not limited.
     */
    @Implements(AdvertisingIdClient::class, isInAndroidSdk = false)
    class DeviceAdvertisingId {
        companion object {
            private val ids = WeakHashMap<Application, String>()

            @JvmStatic
            @Implementation
            fun getAdvertisingIdInfo(context: Context) = AdvertisingIdClient.Info(
                synchronized(ids) { ids.getOrPut(RuntimeEnvironment.getApplication()) { UUID.randomUUID().toString() } }, false)
        }
    }

    /**
     * The phone's answer to the cropper's question for the largest picture it draws at once (the
     * graphics' largest texture, which it asks EGL for: Robolectric runs no EGL).
     */
    @Implements(className = "com.canhub.cropper.BitmapUtils", isInAndroidSdk = false)
    class DeviceGraphics {
        @Implementation
        fun getMaxTextureSize() = 4096
    }

    /**
     * CleverTap tells the app's inbox listener that the inbox is ready on the main thread, once the
     * inbox has loaded, as it tells it that the inbox's messages changed (the listener sets live
     * data), not at once on its own thread.
     */
    @Implements(className = "com.clevertap.android.sdk.CallbackManager", isInAndroidSdk = false)
    class InboxReady {
        @RealObject
        private lateinit var callbacks: CallbackManager

        @Implementation
        fun _notifyInboxInitialized() {
            Handler(Looper.getMainLooper()).post { callbacks.inboxListener?.inboxDidInitialize() }
        }
    }

    @Test
    fun start() {
        deviceIn("AE")
        println(screen(launch(Intent())))
        close()
    }

    /** The device's geocoder: the country of the place below that the asked location lies at. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            places.filterValues { abs(it.second - latitude) < 2 && abs(it.third - longitude) < 2 }.entries.take(maxResults)
                .map { Address(Locale.ENGLISH).apply { countryCode = it.key; countryName = it.value.first } }

        companion object {
            @JvmStatic
            @Implementation
            fun isPresent() = true
        }
    }

    /**
     * The screens' Play services location (Robolectric runs no Play services to answer it): the device's last
     * location, as [deviceIn] left it with the location manager.
     */
    @Implements(LocationServices::class)
    class DeviceFusedLocation {
        companion object {
            @JvmStatic
            @Implementation
            fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
                Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                    val last = activity.application.getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                    if (method.returnType == Task::class.java) Tasks.forResult(last.takeIf { method.name == "getLastLocation" }) else null
                } as FusedLocationProviderClient
        }
    }

    /**
     * The phone's Maps. Its renderer, a Play services module, can't run here: the map fragment initialises Maps as
     * it attaches (camera updates and marker icons, made by a renderer that draws nothing) without loading that
     * module, shows a plain frame, and hands over its [DeviceMap] when the map is ready.
     */
    @Implements(SupportMapFragment::class)
    class DeviceMapFragment {
        @RealObject
        private lateinit var fragment: SupportMapFragment
        val map by lazy { GoogleMap(drawsNothing(IGoogleMapDelegate::class.java)) }

        @Implementation
        fun onAttach(activity: Activity) {
            // the fragment's super call only: Maps' lifecycle helper, which would load the module, never gets the activity
            MethodHandles.privateLookupIn(SupportMapFragment::class.java, MethodHandles.lookup())
                .findSpecial(Fragment::class.java, "onAttach", MethodType.methodType(Void.TYPE, Activity::class.java), SupportMapFragment::class.java)
                .invokeWithArguments(fragment, activity)
            CameraUpdateFactory.zza(drawsNothing(ICameraUpdateFactoryDelegate::class.java))
            BitmapDescriptorFactory.zza(drawsNothing(zzi::class.java))
        }

        @Implementation
        fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = FrameLayout(inflater.context)

        @Implementation
        fun getMapAsync(callback: OnMapReadyCallback) {
            Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
        }
    }

    /** The map Maps hands over here: it keeps the markers put on it and hands a marker the user taps to the app's listener. */
    @Implements(GoogleMap::class)
    class DeviceMap {
        val markers = mutableListOf<Marker>()
        private var markerClick: GoogleMap.OnMarkerClickListener? = null

        @Implementation
        fun addMarker(options: MarkerOptions): Marker = DeviceMarker(options).also { markers += it }

        @Implementation
        fun clear() = markers.clear()

        @Implementation
        fun setOnMarkerClickListener(listener: GoogleMap.OnMarkerClickListener?) {
            markerClick = listener
        }

        /** The user taps the marker. */
        fun tap(marker: Marker) = markerClick?.onMarkerClick(marker)
    }

    /** A marker on the [DeviceMap]: its place and icon as put and changed, and the app's tag. */
    class DeviceMarker(private val options: MarkerOptions) : Marker(drawsNothing(zzah::class.java)) {
        private var tag: Any? = null
        override fun getPosition(): LatLng = options.position
        override fun setIcon(icon: BitmapDescriptor?) {
            options.icon(icon)
        }
        override fun setTag(tag: Any?) {
            this.tag = tag
        }
        override fun getTag(): Any? = tag
    }

    /** The device's surface views: a view's surface ([PhoneCamera2.SurfaceHolder]) is created once the view is in a window, as on a device. */
    @Implements(SurfaceView::class)
    class DeviceSurfaceView : ShadowSurfaceView() {
        private val holder = PhoneCamera2.SurfaceHolder()
        @Implementation
        override fun getHolder(): android.view.SurfaceHolder = holder
        @Implementation
        override fun onAttachedToWindow() = holder.create()
    }

    companion object {
        /** The calls and chat stand-ins [startBackends] started, with what they were sent. */
        lateinit var calls: CallsBackend
        lateinit var chat: ChatBackend

        @BeforeClass
        @JvmStatic
        fun startBackends() {
            BackendServer.startForApp()
            SdkBackend.start()
            calls = CallsBackend.start()
            chat = ChatBackend.start()
        }

        /** Where the host can put the device: a country's name and a point in it, by its code. */
        private val places = mapOf("AE" to Triple("United Arab Emirates", 25.20, 55.27), "OM" to Triple("Oman", 23.59, 58.41))

        /**
         * A first start on a device in the country: the app holds no earlier choice (the tests share
         * the process's managers: its config manager forgets the choice, keeping the listeners that
         * other managers registered with it), location is allowed and the device last was there.
         */
        fun deviceIn(countryCode: String) {
            remoteConfig()
            val app = ApplicationProvider.getApplicationContext<Application>()
            val manager = AppConfigManager.getInstance()
            AppConfigManager::class.java.getDeclaredField("mAppConfigData").apply { isAccessible = true }
                .let { it.set(manager, it.type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()) }
            AppConfigManager::class.java.getDeclaredField("mMWConfig").apply { isAccessible = true }.set(manager, null)
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
            val place = places.getValue(countryCode)
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.NETWORK_PROVIDER)
                .apply { latitude = place.second; longitude = place.third; time = System.currentTimeMillis() })
        }

        /**
         * The user chose the country the app asks for and its first store at an earlier start (the
         * tests that start from the welcome screen; a first start is [deviceIn]'s).
         */
        fun returningUser(countryCode: String = "ae") {
            remoteConfig()
            ConfigManager.getInstance().loadConfig()
            AppWithBackend.awaitMain("config") { ConfigManager.getInstance().cachedConfig != null }
            val country = ConfigManager.getInstance().cachedConfig!!.countries.first { it.countryCode == countryCode }
            AppConfigManager.getInstance().updateSelectedConfig(country, null, "English", "en", "dd/MM/yyyy")
            val stores = AppWithBackend.call<ArrayList<StoreRef>>("stores") { StoreManager.getInstance().getStores(it) }
            AppConfigManager.getInstance().saveFavStore(stores!!.first())
        }

        /**
         * Firebase's Remote Config server can't be reached: hands its answer, the backend stand-in's
         * remote_config.json (its web pages under the stand-in's root), to Firebase Remote Config as
         * the fetched config and activates it, as a fetch from the server does. [changes] replace values.
         */
        fun remoteConfig(changes: Map<String, String> = emptyMap()) {
            val firebase = FirebaseApp.getInstance()
            val file = "frc_${firebase.options.applicationId}_firebase_fetch.json"
            val fetched = ConfigCacheClient.getInstance(Executors.newSingleThreadExecutor(),
                ConfigStorageClient.getInstance(firebase.applicationContext, file))
            val values = RemoteConfigValues.forRoot(System.getProperty("app.backend.url")) + changes
            val put = fetched.put(ConfigContainer.newBuilder().replaceConfigsWith(values).withFetchTime(Date()).build())
            AppWithBackend.awaitMain("the fetched config") { put.isComplete }
            val activated = FirebaseRemoteConfig.getInstance().activate()
            AppWithBackend.awaitMain("the activated config") { activated.isComplete }
        }

        /**
         * Launches the launcher activity with the given intent's data and extras, then follows
         * the app (see [follow]). Returns the activity in front.
         */
        fun launch(intent: Intent): Activity {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // the user allows notifications when the splash asks (it may ask while starting)
            allowWhenAsked(app)
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = app.packageManager.resolveActivity(main, 0)!!.activityInfo
            intent.setAction(Intent.ACTION_MAIN).component = ComponentName(app.packageName, info.name)
            runComposesLeftCallback()
            return follow(start(info.targetActivity ?: info.name, intent))!!
        }

        /**
         * The device as a phone has it: Google Play services and the Play Store installed, enabled,
         * up to date (a release above what any of the app's Play services clients asks for) and
         * signed with Google's release certificate (the first the library checks them against), Play services with
         * the permission to send pushes (Firebase Messaging checks it); and
         * a back camera (for Camera2 too); and a WebView (the chat bot needs one). Set up before the app's process
         * starts ([DeviceProcess]), however the app is started.
         */
        fun phone() {
            val packages = shadowOf(RuntimeEnvironment.systemContext.packageManager)
            val known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza")
                .apply { isAccessible = true }.get(null) as Array<*>
            val release = Signature(ObjectWrapper.unwrap((known[0] as zzaa).zzd()) as ByteArray)
            for (name in listOf(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, "com.android.vending")) {
                packages.installPackage(PackageInfo().apply {
                    packageName = name
                    @Suppress("DEPRECATION")
                    versionCode = 244_933_035 // Play services 24.49.33
                    signatures = arrayOf(release)
                    applicationInfo = ApplicationInfo().apply { packageName = name; flags = ApplicationInfo.FLAG_SYSTEM }
                    if (name == GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE) { // it sends the pushes
                        requestedPermissions = arrayOf("com.google.android.c2dm.permission.SEND")
                        requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
                    }
                })
            }
            packages.setSystemFeature(PackageManager.FEATURE_CAMERA, true)
            ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
            PhoneCamera2.backCamera()
            ShadowWebView.setCurrentWebViewPackage(PackageInfo())
        }

        /** Push messages Play services delivered, to tell each its own id. */
        private var pushes = 0

        /**
         * Play services delivers a push with the [data] it was sent with, as it does: an ordered broadcast to the app's
         * package of the push intent, with the sender and the message's id and time, which the app's receivers get on the
         * main thread.
         */
        fun push(data: Map<String, String>) {
            val app = ApplicationProvider.getApplicationContext<Application>()
            val intent = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
                .putExtra("from", FirebaseApp.getInstance().options.gcmSenderId).putExtra("google.message_id", "0:${++pushes}")
                .putExtra("google.sent_time", System.currentTimeMillis())
            data.forEach { (key, value) -> intent.putExtra(key, value) }
            app.sendOrderedBroadcast(intent, null)
        }

        /** A part of Maps' renderer that draws nothing here: each call answers with another such part, or nothing. */
        private fun <T> drawsNothing(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
            if (method.returnType.isInterface) drawsNothing(method.returnType) else null
        })

        /**
         * Keeps the main looper running (the stand-ins answer on their own threads) and starts each
         * activity the app asks for, as Android does: the one it covers is paused and stopped; one
         * asked for with SINGLE_TOP (or declared singleTop) while in front, or with REORDER_TO_FRONT
         * while running, comes to the front with the new intent instead; one that finishes is
         * closed, its result handed to the one that asked for it. A picture asked for is picked in
         * the phone's gallery ([pickPicture]); a settings screen or a web page is the phone's own
         * ([PhoneSystemScreens]), and so is the question for a permission asked for ([answer]). It goes on until
         * nothing new happens for five seconds or a minute has passed. The user allows notifications and storage when
         * asked. Returns the activity in front.
         */
        fun follow(first: Activity? = null): Activity? {
            val app = ApplicationProvider.getApplicationContext<Application>()
            allowWhenAsked(app)
            var front = first
            var quietSince = System.currentTimeMillis()
            val end = quietSince + 60_000
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 5_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
                val next = shadowOf(app).nextStartedActivity
                val target = next?.let { app.packageManager.resolveActivity(it, 0)?.activityInfo }
                if (target != null) {
                    val below = started.lastOrNull()
                    below?.pause()
                    val name = target.targetActivity ?: target.name
                    val running = started.lastOrNull { it.get().javaClass.name == name && !it.get().isFinishing }?.takeIf {
                        next.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0 || it == below &&
                            (next.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || target.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)
                    }
                    if (running == null) {
                        front = start(name, next)
                        if (below != null && requestCode(next) >= 0) askedBy[started.last()] = below to next
                    } else {
                        started -= running
                        started += running
                        running.newIntent(next)
                        (if (running == below) running else running.restart()).resume()
                        front = running.get()
                    }
                    if (running != below) below?.stop()
                    quietSince = System.currentTimeMillis()
                } else if (next != null && next.action in listOf(Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK) &&
                    next.type?.startsWith("image/") == true && started.isNotEmpty()) {
                    pickPicture(next)
                    quietSince = System.currentTimeMillis()
                } else if (next?.action == PackageManager.ACTION_REQUEST_PERMISSIONS && started.isNotEmpty()) {
                    answer(next)
                    quietSince = System.currentTimeMillis()
                } else if (next != null && started.isNotEmpty() && PhoneSystemScreens.cover(started.last(), next, requestCode(next))) {
                    quietSince = System.currentTimeMillis()
                }
                if (closeFinished()) {
                    front = started.lastOrNull()?.get() ?: front
                    quietSince = System.currentTimeMillis()
                }
            }
            return front
        }

        /**
         * The phone's gallery, which the app asks for a picture: it covers the app, the user picks the
         * newest picture in the device's Pictures folder (or goes back when there is none), and the
         * app gets it back as the result.
         */
        private fun pickPicture(asked: Intent) {
            val asker = started.last().pause().stop()
            val newest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()?.maxByOrNull { it.lastModified() }
            asker.restart()
            shadowOf(asker.get()).receiveResult(asked, if (newest == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
                newest?.let { Intent().setData(Uri.fromFile(it)) })
            asker.resume()
        }

        /** The user allows notifications and the pictures' storage when the app asks. */
        private fun allowWhenAsked(app: Application) =
            shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /** The permissions that the user denies when the phone asks in this run (the user allows the others). */
        val deniedWhenAsked = mutableSetOf<String>()

        /**
         * The phone's question for the permissions the app asks for: it lies over the activity in front (paused), the
         * user allows each one but those of [deniedWhenAsked], and the activity gets the answer as its result.
         */
        private fun answer(asked: Intent) {
            val asker = started.last().pause()
            val names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            shadowOf(asker.get().application).grantPermissions(*names.filter { it !in deniedWhenAsked }.toTypedArray())
            val results = names.map { asker.get().checkSelfPermission(it) }.toIntArray()
            shadowOf(asker.get()).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results))
            asker.resume()
        }

        private val started = mutableListOf<ActivityController<Activity>>()

        /** The activities started for a result: the activity that asked, and the intent it asked with. */
        private val askedBy = mutableMapOf<ActivityController<Activity>, Pair<ActivityController<Activity>, Intent>>()

        /**
         * The request code the activity was started with, as the instrumentation logged this intent (-1: not for a
         * result). An activity started in a new task asks no result, as on Android: a link from another app or a
         * tapped notification does.
         */
        private fun requestCode(intent: Intent): Int {
            val logged = ShadowInstrumentation::class.java.getDeclaredField("startedActivitiesForResults")
                .apply { isAccessible = true }.get(shadowOf(InstrumentationRegistry.getInstrumentation())) as List<*>
            return logged.filterIsInstance<ShadowActivity.IntentForResult>().lastOrNull { it.intent === intent }
                ?.takeIf { intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK == 0 }?.requestCode ?: -1
        }

        /**
         * Compose's main dispatcher lives once per JVM. A task handed to it after a test's last idle
         * (from another thread) leaves its callback in the looper that Robolectric clears between
         * tests, and the dispatcher then waits for that callback for good: the Compose screens of
         * later tests never recompose. A new start runs it, as a new process would start clean.
         */
        private fun runComposesLeftCallback() {
            val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }
            (callback.get(dispatcher) as Choreographer.FrameCallback).doFrame(System.nanoTime())
        }

        /**
         * Destroys the activities that finished, as Android does; when the one in front finished,
         * the one below comes back to the front (restarted, handed the results and resumed). Each
         * finished activity started for a result hands its result to the activity that asked for it.
         * Returns whether any finished.
         */
        private fun closeFinished(): Boolean {
            val finished = started.filter { it.get().isFinishing }
            if (finished.isEmpty()) return false
            val top = started.last()
            finished.forEach { controller ->
                if (controller == top) controller.pause().stop() // the others stopped when covered
                controller.destroy()
                started -= controller
            }
            val below = if (top in finished) started.lastOrNull()?.restart() else null
            finished.forEach { controller ->
                val (asker, intent) = askedBy.remove(controller) ?: return@forEach
                val result = shadowOf(controller.get())
                if (!asker.get().isDestroyed) shadowOf(asker.get()).receiveResult(intent, result.resultCode, result.resultIntent)
            }
            below?.resume()
            return true
        }

        @Suppress("UNCHECKED_CAST")
        private fun start(className: String, intent: Intent): Activity =
            Robolectric.buildActivity(Class.forName(className) as Class<Activity>, intent).setup()
                .also { started += it }.get()

        /** Destroys the activities started, as closing the app does (they unregister from the managers). */
        fun close() {
            started.asReversed().filter { !it.get().isDestroyed }.forEach { controller ->
                runCatching { controller.pause() }
                runCatching { controller.stop() }
                controller.destroy()
            }
            started.clear()
            askedBy.clear()
            deniedWhenAsked.clear()
            PhoneSystemScreens.forget()
            shadowOf(Looper.getMainLooper()).idle() // the managers drop their listeners on the main thread
        }

        /** The visible texts of the activity (its Compose content too) and of any dialog shown on it, and its selected tab. */
        fun screen(activity: Activity): String {
            val lines = mutableListOf("screen: ${activity.javaClass.simpleName}")
            collect(activity.window.decorView, lines)
            PhoneSystemScreens.dialogs(activity).forEach { dialog ->
                lines += "dialog:"
                dialog.window?.decorView?.let { collect(it, lines) }
            }
            return lines.joinToString("\n")
        }

        private fun collect(view: View, lines: MutableList<String>) {
            if (!view.isShown) return
            if (view is TextView && !view.text.isNullOrBlank()) lines += "  " + view.text.toString().replace('\n', ' ')
            if (view is TabLayout) {
                val tab = view.getTabAt(view.selectedTabPosition)
                lines += "  [selected tab: ${tab?.tag ?: view.selectedTabPosition}]"
            }
            if (view is ViewRootForTest) composeNodes(view.semanticsOwner.unmergedRootSemanticsNode).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { lines += "  " + it.text.replace('\n', ' ') }
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), lines)
        }

        /** The view and all the views under it, depth first. */
        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

        /** Compose draws no TextViews: its texts are read from its semantics nodes. */
        private fun composeNodes(node: SemanticsNode): List<SemanticsNode> =
            listOf(node) + node.children.flatMap { composeNodes(it) }

        /** Taps the bottom tab with the tag (the welcome screen's tabs: home, profile, shopping_cart...). */
        fun selectTab(activity: Activity, tag: String) {
            val tabs = activity.findViewById<TabLayout>(io.dorrevia.ui.R.id.bottom_navigation)!!
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == tag }.view.performClick()
            follow(activity)
        }

        /** The user's finger on the view's middle, where the activity's screen shows it: down, then up. */
        fun touch(activity: Activity, view: View) {
            val at = android.graphics.Rect().also { org.junit.Assert.assertTrue(view.getGlobalVisibleRect(it)) }
            val now = android.os.SystemClock.uptimeMillis()
            for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                android.view.MotionEvent.obtain(now, now, action, at.exactCenterX(), at.exactCenterY(), 0)
                    .also { activity.window.decorView.dispatchTouchEvent(it) }.recycle()
            }
        }

        /** Taps the Compose text on the activity's screen: the click of its nearest clickable ancestor. */
        fun tapText(activity: Activity, text: String) {
            val roots = views(activity.window.decorView).filter { it.isShown }.filterIsInstance<ViewRootForTest>()
            var node: SemanticsNode? = roots.flatMap { composeNodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node!!.config[SemanticsActions.OnClick].action!!.invoke()
        }
    }
}
