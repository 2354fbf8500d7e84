/*
 * Starts the app against the account backend and signs a customer in. It then builds
 * PreviousOrderActivity and checks that its list shows exactly one order, with the order number
 * and the formatted order date. After each test the shared UserService user is reset, so the next
 * test does not start signed in.
 */
package com.selravik.kompis.previousOrder

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.AppWithBackend.mainThreadCallbacks
import com.selravik.kompis.AppWithBackend.settle
import com.selravik.kompis.AppWithBackend.signInAsSara
import com.selravik.kompis.AppWithBackend.startForAccount
import com.selravik.kompis.base.user.service.UserService
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Previous orders (app J16): the signed-in customer's purchase history, listed by order with its date. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreviousOrdersTest {

    @After
    fun signOut() {
        settle()
        UserService.getInstance().resetUser()
    }

    /**
     * Collects the text of every TextView under view, depth-first in child order; leaves that are
     * not TextViews add nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun theCustomersOrdersAreListed() {
        val app: Application = ApplicationProvider.getApplicationContext()
        startForAccount(app)
        mainThreadCallbacks()
        signInAsSara()

        val activity = Robolectric.buildActivity(PreviousOrderActivity::class.java).setup().get()
        val orders = activity.findViewById<RecyclerView>(R.id.productRV)
        // Passes only when the order layout is visible and the adapter holds exactly one order, so
        // a second order from the backend keeps this wait from succeeding.
        awaitMain("the orders") { activity.findViewById<View>(R.id.previousOrderLayout).visibility == View.VISIBLE && orders.adapter!!.itemCount == 1 }
        // Without a measure and layout pass the RecyclerView has no child rows to read. Measuring
        // at exactly 1000px wide and up to 4000px tall lets it bind the order's row before texts()
        // walks it.
        orders.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        orders.layout(0, 0, orders.measuredWidth, orders.measuredHeight)
        // Passing texts(orders) as the message prints what was shown when the assertion fails.
        assertTrue(texts(orders).toString(), texts(orders).any { it.contains("SO-2024-0001") })
        assertTrue(texts(orders).toString(), texts(orders).contains("Order date, 3rd Nov 2024"))
        assertTrue(activity.findViewById<TextView>(R.id.lastfiveorders).isShown)
    }
}
