package com.selravik.kompis

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.util.DisplayMetrics
import android.os.SystemClock
import android.view.ViewRootImpl
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLegacyBitmap
import org.robolectric.shadows.ShadowView
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.util.reflector.Accessor
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The phone draws its windows' frames. Robolectric gives a window no screen to draw on, so its views were never drawn:
 * here, after each traversal of a window (which a view of it changing asks for), its views are drawn when any of them
 * changed since the last frame. A drawer settles and a view's animation runs as they are drawn, as on a phone, and the
 * view hears its animation start and end ([animateAsDrawn]). What a frame asks to be drawn again (a running animation)
 * is drawn a frame's time later, as the run lets time pass, so an endless animation does not hold up the run.
 */
@Implements(value = ViewRootImpl::class, isInAndroidSdk = false)
class PhoneFrames : ShadowViewRootImpl() {

    @Implementation
    protected fun performTraversals() {
        val window = reflector(Window::class.java, realObject)
        window.performTraversals()
        val root = realObject.view
        if (root == null || window.stopped || !root.isDirty) return
        reflector(Frame::class.java, window.attachInfo).setDrawingTime(SystemClock.uptimeMillis())
        window.setWillDrawSoon(true)
        root.draw(Canvas())
        window.setWillDrawSoon(false)
        if (root.isDirty) root.postDelayed({ window.scheduleTraversals() }, ShadowChoreographer.getFrameDelay().toMillis())
    }

    @ForType(ViewRootImpl::class)
    private interface Window {
        @Direct
        fun performTraversals()

        fun scheduleTraversals()

        @get:Accessor("mStopped")
        val stopped: Boolean

        @get:Accessor("mAttachInfo")
        val attachInfo: Any

        @Accessor("mWillDrawSoon")
        fun setWillDrawSoon(soon: Boolean)
    }

    @ForType(className = "android.view.View\$AttachInfo")
    private interface Frame {
        @Accessor("mDrawingTime")
        fun setDrawingTime(time: Long)
    }

    companion object {
        /** In the test's sandbox: a view's animation runs as the view is drawn, as on a phone, not on a clock of its own. */
        fun animateAsDrawn(sandbox: Sandbox) {
            sandbox.robolectricClassLoader.loadClass(ShadowView::class.java.name)
                .getMethod("setUseRealViewAnimations", Boolean::class.javaPrimitiveType).invoke(null, true)
        }
    }
}

/**
 * The phone's bitmaps in a colour space, as Compose asks for them when it keeps a drawn vector (an icon) to draw again:
 * Robolectric's bitmaps answer that request with none, so a drawn frame with an icon failed.
 */
@Implements(value = Bitmap::class, isInAndroidSdk = false)
class PhoneBitmap : ShadowLegacyBitmap() {
    companion object {
        @JvmStatic
        @Implementation
        fun createBitmap(display: DisplayMetrics?, width: Int, height: Int, config: Bitmap.Config, hasAlpha: Boolean,
                         colorSpace: ColorSpace): Bitmap = Bitmap.createBitmap(display, width, height, config, hasAlpha)
    }
}
