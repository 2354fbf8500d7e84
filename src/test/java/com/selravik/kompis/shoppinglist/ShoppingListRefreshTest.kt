package com.selravik.kompis.shoppinglist

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AppStart
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.base.BackendRepository
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.shoppinglist.shopping.ShoppingListItemType
import com.selravik.kompis.welcomescreen.WelcomeActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The list tab from the start: the list pulled down asks the backend for the list again and shows its answer. */
class ShoppingListRefreshTest : FromTheStart() {

    @Before
    fun returningUser() {
        AppStart.returningUser()
        AppWithBackend.guestWithAnEmptyList()
    }

    /**
     * Sara's list on the website, as the app's backend keeps it (the one the app was built to talk to, which may be an
     * earlier test's): the sofa put on it (PUT) or taken off it (DELETE).
     */
    private fun sofaOnTheWebsite(method: String) = OkHttpClient().newCall(Request.Builder()
        .url(BackendRepository.getInstance().servicesBaseUrl + "customer/v1/ae/en/shoppinglist/items")
        .header("Cookie", UserService.getInstance().user.sessionKey)
        .method(method, """{"shoppingList": [{"ItemNo": "10000004", "ItemType": "ART", "ItemQty": "1"}]}""".toRequestBody()).build())
        .execute().close()

    /** The user's finger pulls the view down from near its top by half the screen's height, and lets go. */
    private fun pullDown(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val top = at[1] + 10f
        val drag = view.resources.displayMetrics.heightPixels / 2f
        val down = SystemClock.uptimeMillis()
        for (step in 0..11) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val touch = MotionEvent.obtain(down, down + step * 16, action, x, top + drag * minOf(step, 10) / 10, 0)
            view.rootView.dispatchTouchEvent(touch)
            touch.recycle()
        }
    }

    /** The list's total price on the screen, in dirhams. */
    private fun total(screen: String): Int =
        Regex("Total price\n  AED \u202A([0-9,]+)\u202C").find(screen)!!.groupValues[1].replace(",", "").toInt()

    @Test
    fun theListPulledDownShowsWhatWasPutOnItElsewhere() {
        AppWithBackend.signInAsSara()
        sofaOnTheWebsite("DELETE") // (an earlier test may have left it on Sara's list)
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popup_other_btn).performClick() // no to the location question
        AppWithBackend.putLampOnList(1)
        AppStart.selectTab(welcome, WelcomeActivity.TAB_SHOPPING_LIST)
        // (Sara's list on the backend may keep what earlier tests put on it, above the lamp's row)
        val before = total(AppStart.screen(welcome))

        // Sara puts the sofa on her list on the website: the backend's list has it, the app's not yet.
        sofaOnTheWebsite("PUT")
        AppStart.follow(welcome)
        assertEquals(before, total(AppStart.screen(welcome)))

        // Pulled down, the list comes again from the backend: the total grows by the sofa's price, and its row follows.
        val rows = welcome.findViewById<RecyclerView>(R.id.sl_recyclerview)
        pullDown(rows)
        AppStart.follow(welcome)
        assertEquals(AppStart.screen(welcome), before + 1495, total(AppStart.screen(welcome)))
        rows.scrollToPosition((0 until rows.adapter!!.itemCount).last { rows.adapter!!.getItemViewType(it) == ShoppingListItemType.SALES_ORDER.ordinal })
        AppStart.follow(welcome)
        val screen = AppStart.screen(welcome)
        assertTrue(screen, screen.contains("VIMLA"))
    }

    @Test
    fun aGuestsListPulledDownOnceItHasAnItemRefreshes() {
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popup_other_btn).performClick() // no to the location question
        AppStart.selectTab(welcome, WelcomeActivity.TAB_SHOPPING_LIST)
        val swipe = welcome.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        assertFalse(swipe.isEnabled) // a guest's empty list cannot be pulled

        // The lamp put on the list: now the list pulled down asks for a refresh.
        AppWithBackend.putLampOnList(1)
        AppStart.follow(welcome)
        assertTrue(swipe.isEnabled)
        pullDown(welcome.findViewById<RecyclerView>(R.id.sl_recyclerview))
        assertTrue("the pull did not start a refresh", swipe.isRefreshing)
        AppStart.follow(welcome)
    }
}
