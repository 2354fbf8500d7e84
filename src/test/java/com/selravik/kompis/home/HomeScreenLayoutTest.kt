package com.selravik.kompis.home

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.selravik.kompis.AppWithBackend
import com.selravik.product.databinding.ProductDetailFragmentToolbarBinding
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.siksearch.SikSearchActivity
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.welcomescreen.WelcomeActivity
import com.selravik.product.ProductInformationPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The home tab and a product list as the phone lays them out: each shown text apart from the others and within the
 * screen's width (a text in a sideways list counts where that list shows it), and the home slider's card opens its
 * product when touched where its name shows.
 */
class HomeScreenLayoutTest : FromTheStart() {

    @Before
    fun returningUser() {
        AppStart.returningUser()
        UserService.getInstance().logout() // as a guest, whoever an earlier test signed in
    }

    /** Lets time pass while the phone lays the screen out and draws its frames. */
    private fun frames(screen: Activity, count: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count))
    }

    private fun box(view: View): Rect {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /** The shown texts under [root] with their rectangles on the screen, each cut to the sideways lists it lies in. */
    private fun texts(root: View, alsoDown: Boolean = false): List<Pair<String, Rect>> =
        AppStart.views(root).filter { it.isShown && it is TextView && !it.text.isNullOrBlank() }.mapNotNull { text ->
            val rect = box(text)
            val lists = generateSequence(text.parent as? View) { it.parent as? View }
                .filter { it is HorizontalScrollView || (it as? RecyclerView)?.layoutManager?.canScrollHorizontally() == true ||
                    alsoDown && (it is NestedScrollView || it is ScrollView) }
            if (lists.all { rect.intersect(box(it)) }) (text as TextView).text.toString() to rect else null
        }

    private fun assertApartWithinTheScreen(screen: Activity, root: View) {
        val width = screen.window.decorView.width
        val texts = texts(root, alsoDown = true) // a text scrolled past its page's edge is hidden (e.g. behind the tabs)
        texts.forEach { (text, rect) -> assertTrue("\"$text\" at $rect lies past the screen's $width px", rect.left >= 0 && rect.right <= width) }
        texts.forEachIndexed { i, (text, rect) ->
            texts.drop(i + 1).forEach { (other, at) -> assertTrue("\"$text\" at $rect lies over \"$other\" at $at", !Rect.intersects(rect, at)) }
        }
    }

    /** Scrolls the text into view and touches the screen at its middle, as the user does. */
    private fun touch(screen: Activity, text: View) {
        text.requestRectangleOnScreen(Rect(0, 0, text.width, text.height), true)
        frames(screen, 5)
        AppStart.touch(screen, text)
        frames(screen, 5)
    }

    @Test
    fun theHomeTabAndAProductListShowTheirTextsApartAndTheSlidersCardOpensItsProduct() {
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        frames(welcome, 10)
        val home = welcome.findViewById<View>(R.id.home_nested_scroll_view)
        listOf("Acme Dubai Creek", "Augmented reality", "Make room for living", "New in", "KORPLA", "AED \u202A89\u202C", "Offers")
            .forEach { shown -> assertTrue(shown, texts(home).any { it.first == shown }) }
        withinItsCard(welcome, "Storage week: boxes from AED 5") // the UAE's first campaign page, its headline
        assertApartWithinTheScreen(welcome, welcome.window.decorView)
        AppStart.views(welcome.window.decorView).filter { it.isShown && it is ImageView && it.hasOnClickListeners() }
            .forEach { assertTrue("${it.javaClass.simpleName} ${it.contentDescription} shows nothing", (it as ImageView).drawable != null) }

        welcome.findViewById<View>(R.id.search_button).performClick()
        val search = AppStart.follow(welcome) as SikSearchActivity
        search.findViewById<EditText>(R.id.search_products_text_view).apply { setText("shelving") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        frames(search, 60)
        assertTrue(AppStart.screen(search), texts(search.window.decorView).count { it.first == "Bookcase,80x28x202 cm" } == 2)
        assertApartWithinTheScreen(search, search.window.decorView)
        AppStart.close()

        val again = AppStart.launch(Intent()) as WelcomeActivity
        frames(again, 10)
        touch(again, AppStart.views(again.window.decorView).first { it.isShown && it is TextView && it.text.toString() == "KORPLA" })
        val page = again.supportFragmentManager.fragments.lastOrNull { it is ProductInformationPageFragment }
        assertEquals("10000003", page?.arguments?.getString("PRODUCT_ID"))

        // The page's toolbar: its title between back and share; share opens the phone's share sheet, back returns home.
        val bar = DataBindingUtil.getBinding<ProductDetailFragmentToolbarBinding>(page!!.requireView().findViewById(com.selravik.product.R.id.toolbar))!!
        AppWithBackend.awaitMain("the title") { bar.tvTitle.text.toString() == "KORPLA" }
        frames(again, 10)
        assertTrue("${box(bar.icBack)} ${box(bar.tvTitle)} ${box(bar.icShare)}", bar.tvTitle.height > 0 &&
            box(bar.icBack).right <= box(bar.tvTitle).left && box(bar.tvTitle).right <= box(bar.icShare).left)
        touch(again, bar.icShare)
        val sheet = shadowOf(again.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, sheet?.action)
        assertTrue(sheet!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/p/10000003"))
        touch(again, bar.icBack)
        AppStart.follow(again)
        assertTrue(again.supportFragmentManager.fragments.none { it is ProductInformationPageFragment })
    }

    @Test
    fun omansOfferCardShowsItsPricesWithinTheCard() {
        AppStart.returningUser("om")
        val muscat = AppStart.launch(Intent()) as WelcomeActivity
        muscat.findViewById<TabLayout>(R.id.carousel_tabs).getTabAt(0)!!.view.performClick()
        AppStart.follow(muscat)
        listOf("3.900", "4.500").forEach { withinItsCard(muscat, it) } // the offer's price and the regular one
    }

    /** The text shows whole on its carousel page. */
    private fun withinItsCard(screen: Activity, shown: String) {
        lateinit var text: View
        AppWithBackend.awaitMain(shown) { AppStart.views(screen.window.decorView).firstOrNull { it.isShown && (it as? TextView)?.text?.contains(shown) == true }?.also { text = it } != null }
        frames(screen, 10)
        val card = generateSequence(text) { it.parent as? View }.first { it.parent is ViewPager }
        assertTrue("\"$shown\" at ${box(text)} in its card at ${box(card)}", text.height > 0 && box(card).contains(box(text)))
    }
}
