package com.selravik.kompis.shoppinglist

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AppStart
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.shoppinglist.shopping.ShoppingListItemType
import com.selravik.kompis.welcomescreen.WelcomeActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The list tab from the start: the list pulled down asks the backend for the list again and shows its answer. */
class ShoppingListRefreshTest : FromTheStart() {

    @Before
    fun returningUser() = AppStart.returningUser()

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

    @Test
    fun theListPulledDownShowsWhatWasPutOnItElsewhere() {
        AppWithBackend.signInAsSara()
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popup_other_btn).performClick() // no to the location question
        AppWithBackend.putLampOnList(1)
        AppStart.selectTab(welcome, WelcomeActivity.TAB_SHOPPING_LIST)
        var screen = AppStart.screen(welcome)
        assertTrue(screen, screen.contains("LUMMA") && !screen.contains("VIMLA") && !screen.contains("1,554"))

        // Sara puts the sofa on her list on the website: the backend's list has it, the app's not yet.
        val sofa = """{"shoppingList": [{"ItemNo": "10000004", "ItemType": "ART", "ItemQty": "1"}]}"""
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("app.backend.url") + "customer/v1/ae/en/shoppinglist/items")
            .header("Cookie", UserService.getInstance().user.sessionKey).put(sofa.toRequestBody()).build()).execute().close()
        AppStart.follow(welcome)
        assertFalse(AppStart.screen(welcome).contains("1,554"))

        // Pulled down, the list comes again from the backend: the total is the lamp's and the sofa's, whose row follows.
        val rows = welcome.findViewById<RecyclerView>(R.id.sl_recyclerview)
        pullDown(rows)
        AppStart.follow(welcome)
        assertTrue(AppStart.screen(welcome), AppStart.screen(welcome).contains("Total price\n  AED \u202A1,554\u202C"))
        rows.scrollToPosition((0 until rows.adapter!!.itemCount).last { rows.adapter!!.getItemViewType(it) == ShoppingListItemType.SALES_ORDER.ordinal })
        AppStart.follow(welcome)
        screen = AppStart.screen(welcome)
        assertTrue(screen, screen.contains("VIMLA"))
    }
}
