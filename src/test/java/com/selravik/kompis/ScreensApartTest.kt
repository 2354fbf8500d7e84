package com.selravik.kompis

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AppWithBackend.call
import com.selravik.kompis.AppWithBackend.putLampOnList
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.welcomescreen.WelcomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The screens a user reaches from the start show their texts apart from each other and within the screen's width,
 * and each shown button its word: the cart, the list, the sign-in and sign-up forms, the settings, the store picker
 * and the map's permission screen.
 */
class ScreensApartTest : FromTheStart() {

    @Test
    fun theCartTheListTheFormsTheStorePickerAndTheMapsPermissionScreenShowTheirTextsApart() {
        AppStart.returningUser()
        AppWithBackend.guestWithAnEmptyList()
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        val lamp = call<List<RetailItemCommunication>>("the lamp") { ProductService.getInstance().getProductInfo("ART", "10000005", null, it) }!!.single()
        call<Boolean>("into the cart") { ShoppingCartManager.getInstance().addItemToBag(lamp, it) }
        putLampOnList(1)
        AppStart.selectTab(welcome, WelcomeActivity.TAB_SHOPPING_CART)
        apart(welcome, "LUMMA")
        AppStart.selectTab(welcome, WelcomeActivity.TAB_SHOPPING_LIST)
        apart(welcome, "Delivery") // the online tab's button above the list (the price sheet, open, lies over the lamp's row here)

        val account = tapInProfile(welcome, "Sign in")
        apart(account, "Log in")
        account.findViewById<View>(R.id.sign_up_button).performClick()
        AppStart.follow(account)
        apart(account, "Create profile")
        backTo(welcome, account)

        val settings = tapInProfile(welcome, "Settings")
        apart(settings, "Store")
        settings.findViewById<View>(R.id.store_layout).performClick()
        val picker = AppStart.follow(settings)!!
        apart(picker, "Store Dubai Creek")
        backTo(welcome, picker)

        // the profile's in-store navigation row (shown once a store's building is chosen) opens it so
        welcome.navigateToIndoorMap("", "profile")
        apart(AppStart.follow(welcome)!!, "Allow location access")
        assertTrue(problems.joinToString("\n"), problems.isEmpty())
    }

    private val problems = mutableListOf<String>()

    /**
     * The shown texts (the views' and Compose's) of the activity, with the one expected among them, lie apart from
     * each other and within the screen's width; each shown button has a word.
     */
    private fun apart(activity: Activity, expected: String) {
        idle()
        val texts = mutableListOf<Pair<String, Rect>>()
        val wordless = mutableListOf<String>()
        val width = activity.resources.displayMetrics.widthPixels
        val shownViews = AppStart.views(activity.window.decorView).filter { it.isShown }
        // a bottom sheet lies over the screen on purpose, as the app opens it: what it covers is not shown
        val sheets = shownViews.filter { (it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is BottomSheetBehavior<*> }
            .map { sheet -> sheet to Rect().also { sheet.getGlobalVisibleRect(it) } }
        for (view in shownViews) {
            val rect = Rect()
            if (view is Button && view.text.isNullOrBlank()) wordless += view.id.let { if (it == View.NO_ID) "$view" else view.resources.getResourceName(it) }
            if (view is TextView && !view.text.isNullOrBlank() && view.getGlobalVisibleRect(rect) && !inScroller(view) &&
                sheets.none { (sheet, over) -> !AppStart.views(sheet).contains(view) && Rect.intersects(over, rect) }) {
                val at = IntArray(2).also { view.getLocationInWindow(it) }
                texts += view.text.toString() to Rect(at[0], rect.top, at[0] + view.width, rect.bottom)
            }
            if (view is ViewRootForTest) nodes(view.semanticsOwner.unmergedRootSemanticsNode).forEach { node ->
                val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
                val bounds = node.boundsInWindow
                if (text != null && bounds.width > 0 && bounds.height > 0) {
                    texts += text to Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
                }
                if (node.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
                    nodes(node).none { it.config.getOrNull(SemanticsProperties.Text) != null }) wordless += "a Compose button"
            }
        }
        val shown = texts.joinToString("\n") { "  ${it.first} ${it.second.toShortString()}" }
        assertTrue(shown, texts.any { it.first.contains(expected) })
        val wrong = texts.filter { it.second.left < 0 || it.second.right > width }.map { "past the screen's width: ${it.first}" } +
            texts.flatMapIndexed { i, a -> texts.drop(i + 1).filter { Rect.intersects(a.second, it.second) }.map { "${a.first} over ${it.first}" } } +
            wordless.map { "a button with no word: $it" }
        if (wrong.isNotEmpty()) problems += "${activity.javaClass.simpleName} ($expected): $wrong\n$shown"
    }

    /** A carousel's texts go past the screen's edge on purpose: the user scrolls them in. */
    private fun inScroller(view: View): Boolean =
        generateSequence(view.parent as? View) { it.parent as? View }.any { it.canScrollHorizontally(1) || it.canScrollHorizontally(-1) }

    /** Opens the profile tab, scrolls to the row with the text, taps it and returns the screen it opens. */
    private fun tapInProfile(welcome: WelcomeActivity, text: String): Activity {
        AppStart.selectTab(welcome, WelcomeActivity.TAB_PROFILE)
        fun all() = AppStart.views(welcome.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        var scrolled = 0
        while (all().none { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true } && scrolled++ < 30) {
            all().first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 150f)
            idle()
        }
        AppStart.tapText(welcome, text)
        return AppStart.follow(welcome)!!
    }

    /** The user goes back until the welcome screen is in front. */
    private fun backTo(welcome: Activity, from: Activity) {
        var front = from
        repeat(5) {
            if (front === welcome) return
            front.onBackPressed()
            front = AppStart.follow(front)!!
        }
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
}
