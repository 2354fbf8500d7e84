/*
 * Tests ContentView's mapping between screen and map pixels, its hit testing of clickable content
 * and its zoom limits, on a view measured and laid out at 400 × 400 px. Content is placed as red
 * circles of radius 10 map pixels at y 100. centerOnPixels sets the map point shown at the view's
 * centre, how many map pixels span the view's width, and the map's rotation. contentAt returns the
 * ids of the clickable content under a screen point. The last test checks that a zoom asked for
 * before layout takes effect once the view has its size.
 */
package me.lanleza.ui.contentview

import android.app.Application
import android.graphics.Color
import android.view.View
import androidx.test.core.app.ApplicationProvider
import me.lanleza.ui.contentview.content.CircleContent
import me.lanleza.ui.contentview.models.ContentColor
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.PixelsInViewWidth
import me.lanleza.ui.contentview.utils.contentId
import me.lanleza.ui.contentview.utils.dg
import me.lanleza.ui.contentview.utils.px
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentViewTest {

    private fun view() = ContentView(ApplicationProvider.getApplicationContext()).apply {
        // Layout gives the view the 400 px width against which a PixelsInViewWidth becomes a
        // scale.
        measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 400, 400)
    }

    private fun circle(id: String, x: Int, options: DrawingOptionsImpl.() -> Unit) =
        CircleContent(id.contentId, PixelCoordinate(x.px, 100.px), 10.px, ContentColor.Int(Color.RED), optionsConfig = options)

    @Test
    fun tapsFindTheClickableContentUnderTheFingerAfterZoomAndTurn() {
        val view = view()
        view.setOrUpdateContent(listOf(
            circle("shelf", 100) { isClickable = true },
            circle("label", 100) { isClickable = false },
            // Screen-sized: 10 px round its anchor whatever the zoom.
            circle("pin", 160) { isClickable = true; resistScale = true },
        ))
        // 200 map pixels across a 400 px view: scale 2, map turned a quarter.
        view.centerOnPixels(100.px, 100.px, PixelsInViewWidth(200f), 90.dg)

        // The screen centre (200, 200) shows map point (100, 100), where shelf and label overlap;
        // label is not clickable, so only shelf is returned.
        assertEquals(listOf("shelf".contentId), view.contentAt(200f, 200f))
        val point = view.toMapPixels(200f, 200f)
        assertEquals(100f, point.x.value, 0.01f)
        assertEquals(100f, point.y.value, 0.01f)
        // (160, 100) is 60 map pixels along x: 120 px below the centre after the turn.
        assertEquals(listOf("pin".contentId), view.contentAt(200f, 320f + 9f))
        assertEquals(emptyList<Any>(), view.contentAt(200f, 320f + 15f))
    }

    @Test
    fun zoomStaysWithinTheLimitsAndContentShowsOnlyInItsRange() {
        val view = view()
        view.minPixelsOnScreen = PixelsInViewWidth(100f)
        view.maxPixelsOnScreen = PixelsInViewWidth(800f)
        view.setOrUpdateContent(listOf(circle("detail", 100) { isClickable = true; maxZoom = PixelsInViewWidth(300f) }))

        // 5000 is beyond maxPixelsOnScreen, so the zoom is clamped to 800; detail's maxZoom is
        // 300, so at 800 it is hidden and the tap finds nothing.
        view.centerOnPixels(100.px, 100.px, PixelsInViewWidth(5000f), 0.dg)
        assertEquals(800f, view.pixelsInViewWidth.value, 0.01f)
        assertEquals(emptyList<Any>(), view.contentAt(200f, 200f))

        // 10 is clamped up to minPixelsOnScreen, 100, which is within detail's range, so the tap
        // at the centre finds it.
        view.centerOnPixels(100.px, 100.px, PixelsInViewWidth(10f), 0.dg)
        assertEquals(100f, view.pixelsInViewWidth.value, 0.01f)
        assertEquals(listOf("detail".contentId), view.contentAt(200f, 200f))
    }

    @Test
    fun aZoomAskedForBeforeLayoutIsShownOnceTheViewHasItsSize() {
        val view = ContentView(ApplicationProvider.getApplicationContext())
        // The view has no width yet, so the requested zoom is held until layout.
        view.centerOnPixels(100.px, 100.px, PixelsInViewWidth(200f), 0.dg)

        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 400)
        assertEquals(200f, view.pixelsInViewWidth.value, 0.01f)
    }
}
