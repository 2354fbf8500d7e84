package com.selravik.kompis.menu

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.calls.CallsBackend
import com.galdalio.callsshopper.GaldalioCallController
import com.google.android.material.tabs.TabLayout
import com.pelvedor.orichat.OriChatActivity
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AccountActivity
import com.selravik.kompis.AddressActivity
import com.selravik.kompis.AppStart
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.CommonWebView
import com.selravik.kompis.PhoneSystemScreens
import com.selravik.kompis.SFMActivity
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.galdalio.GaldalioCallBridge
import com.selravik.kompis.base.galdalio.GaldalioManager
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.giftcard.GiftCard
import com.selravik.kompis.giftwallet.GiftWallet
import com.selravik.kompis.lanleza.ui.locationpermission.LocationPermissionActivity
import com.selravik.kompis.notification.NotificationInboxTest.Companion.message
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.previousOrder.PreviousOrderActivity
import com.selravik.kompis.trackorder.TrackOrder
import com.selravik.kompis.virtualstore.VirtualStoreWebView
import com.selravik.kompis.welcomescreen.WelcomeActivity
import java.net.URL
import java.time.Duration
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The profile tab from the start: signing in from its header and logging out, sign-up from the sign-in screen, the
 * inbox row, each menu row (with the remote config's answer) opening its screen or page, and the virtual store's
 * page adding to the cart.
 */
@RunWith(ProfileTabTest.OwnSandbox::class)
class ProfileTabTest {

    /**
     * The start host in a sandbox of this class's own: Compose recomposes on the frames of the first
     * sandbox test's main thread only (its dispatcher is kept statically), and the profile tab needs it.
     */
    class OwnSandbox(test: Class<*>) : AppStart.Host(test) {
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(OwnSandbox::class.java.name).build()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backends() = AppStart.startBackends()
    }

    @Before
    fun returningUser() = AppStart.returningUser()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val opened = mutableListOf<ActivityController<Activity>>()

    @After
    fun close() {
        GaldalioManager.galdalioCall.close()
        closeScreens()
        AppStart.close()
        UserService.getInstance().resetUser()
    }

    private fun closeScreens() {
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
    }

    private fun profileTab(): Activity =
        AppStart.launch(Intent()).also { AppStart.selectTab(it, WelcomeActivity.TAB_PROFILE) }

    /** The header's sign-in button opens the account screen's sign-in form. */
    private fun signInScreen(welcome: Activity): Activity {
        AppStart.tapText(welcome, "Sign in")
        return AppStart.follow(welcome)!!.also { assertTrue(AppStart.screen(it), it is AccountActivity) }
    }

    private fun signIn(screen: Activity, password: String) {
        screen.findViewById<EditText>(R.id.login_email_edit_text).setText("sara@example.com")
        screen.findViewById<EditText>(R.id.et_password).setText(password)
        screen.findViewById<View>(R.id.email_sign_in_button).performClick()
    }

    @Test
    fun aWrongPasswordShowsItsMessageAndTheRightOneSignsInWithTheHeaderGreetingTheUserUntilSheLogsOut() {
        val welcome = profileTab()
        val screen = signInScreen(welcome)
        signIn(screen, "wrong")
        AppStart.follow(screen)
        assertTrue(AppStart.screen(screen), AppStart.screen(screen).contains("The email or password is incorrect."))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popup_btn).performClick()

        signIn(screen, "Secret123")
        assertSame(welcome, AppStart.follow(screen))
        val profile = AppStart.screen(welcome)
        // her member card in place of the guest's
        listOf("Hello Sara", "Log out", "Purchase history", "Member card").forEach { assertTrue(profile, profile.contains(it)) }
        assertFalse(profile, profile.contains("Join and earn points"))

        // Logging out turns the tab shown back to the guest's at once.
        AppStart.tapText(welcome, "Log out")
        AppStart.follow(welcome)
        val guest = AppStart.screen(welcome)
        listOf("Sign in", "Join and earn points").forEach { assertTrue(guest, guest.contains(it)) }
        listOf("Hello Sara", "Purchase history", "Member card").forEach { assertFalse(guest, guest.contains(it)) }
    }

    @Test
    fun whenHerSessionExpiresTheCartTabSignsHerInAgainWithThePasswordSavedAtSignIn() {
        val welcome = profileTab()
        val screen = signInScreen(welcome)
        signIn(screen, "Secret123")
        assertSame(welcome, AppStart.follow(screen))
        val users = UserService.getInstance()
        users.saveUser(users.user.apply { sessionKey = "expired" }) // a key the backend no longer knows

        AppStart.selectTab(welcome, WelcomeActivity.TAB_SHOPPING_CART)
        assertTrue(users.user.isLoggedIn)
        assertFalse(users.user.sessionKey, users.user.sessionKey == "expired")
    }

    @Test
    fun theVirtualStoreAddsWhatItsPageAddsToTheCartAndRefusesAProductItCantSell() {
        newProcessCart()
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        val store = tap(welcome, "Virtual store")!!
        val page = webViews(store.window.decorView).single()
        val cart = ShoppingCartManager.getInstance()!!
        // The page's add-to-cart links come to the app (its bridge) with the item and quantity.
        fun add(itemNo: String) {
            shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, shadowOf(page).lastLoadedUrl + "?itemNumber=$itemNo&quantity=1")
            idle()
        }
        add("10000001")
        AppWithBackend.awaitMain("the bookcase in the cart") { cart.getItemQuantityOfProductInCart("10000001") == 1 }
        idle()
        assertTrue(AppStart.screen(store), AppStart.screen(store).contains("Product added to your cart"))

        val inCart = cart.productList.map { it.itemNo to it.quantity }
        add("99999999")
        AppWithBackend.awaitMain("the answer") { ShadowToast.getLatestToast() != null }
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.selravik.kompis.base.R.id.toast_text)
        assertEquals("This product is out of stock.", toast.text.toString())
        assertEquals(inCart, cart.productList.map { it.itemNo to it.quantity })
    }

    @Test
    fun signUpOpensFromTheSignInScreenWithItsTwoButtonsOneBelowTheOther() {
        val screen = signInScreen(profileTab())
        screen.findViewById<View>(R.id.sign_up_button).performClick()
        AppStart.follow(screen)
        val shown = AppStart.screen(screen)
        listOf("Create profile", "Member card").forEach { assertTrue(shown, shown.contains(it)) }
        val (account, family) = listOf(R.id.sign_up_for_account, R.id.sign_up_for_family).map { screen.findViewById<View>(it) }
        val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        assertTrue(top(family) >= top(account) + account.height)
        // "Create profile" opens the profile page in the phone's browser; the user comes back with the back key.
        account.performClick()
        assertSame(screen, AppStart.follow(screen))
        assertTrue(PhoneSystemScreens.browsed.single().second.contains("Your name, e-mail and phone number."))
    }

    @Test
    fun theInboxRowListsTheMessages() {
        val welcome = profileTab()
        val inbox = CleverTapManager.getInstance()!!.coreState.controllerManager
        AppWithBackend.awaitMain("inbox") { inbox.ctInboxController != null }
        inbox.ctInboxController.updateMessages(JSONArray(listOf(message("m1", "10% off sofas", "COUPON10"), message("m2", "New opening hours"))))
        AppStart.tapText(welcome, "Inbox")
        AppStart.follow(welcome)
        val screen = AppStart.screen(welcome)
        listOf("10% off sofas", "New opening hours").forEach { assertTrue(screen, screen.contains(it)) }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun eachMenuRowOpensItsScreenOnThePageTheRemoteConfigNames() {
        newProcessCall()
        val welcome = AppStart.launch(Intent()) as WelcomeActivity
        AppWithBackend.signInAsSara() // purchase history is for signed-in customers
        val web = System.getProperty("app.backend.url") + "web/"

        // The in-store navigation row comes with the store's building from the indoor SDK.
        profileTab(welcome)
        AppWithBackend.awaitMain("the store's building") { find(welcome, "In-store navigation") != null }
        assertTrue(tap(welcome, "In-store navigation") is LocationPermissionActivity)
        assertTrue(tap(welcome, "Purchase history") is PreviousOrderActivity)
        val pages = listOf(Triple("Track order", TrackOrder::class.java, "track-order"), Triple("Gift card", GiftCard::class.java, "gift-card"),
            Triple("Gift wallet", GiftWallet::class.java, "gift-wallet"), Triple("Virtual store", VirtualStoreWebView::class.java, "virtual-store"),
            Triple("Self-serve", CommonWebView::class.java, "self-serve"), Triple("Book a service", CommonWebView::class.java, "online-booking"),
            Triple("Food market", SFMActivity::class.java, "sfm"))
        for ((row, screenClass, page) in pages) {
            val screen = tap(welcome, row)!!
            assertEquals(row, screenClass, screen.javaClass)
            assertEquals(row, web + page, shadowOf(webViews(screen.window.decorView).single()).lastLoadedUrl)
        }
        // The chat bot's page is the chat service's.
        val chat = tap(welcome, "Chat with us")!!
        assertEquals(OriChatActivity::class.java, chat.javaClass)
        assertEquals("http://current.chatbot.example/bot/acme-ae", shadowOf(webViews(chat.window.decorView).single()).lastLoadedUrl)

        // The expert's call opens over the screen with the organisation and queue given, its page the calls service's
        // call script (which the page's web view loads from there).
        assertEquals(null, tap(welcome, "Talk to an expert"))
        AppStart.follow(welcome) // the phone asks for the camera and the microphone, which the user allows
        AppWithBackend.awaitMain("the call") { webViews(welcome.window.decorView).isNotEmpty() }
        val call = shadowOf(webViews(welcome.window.decorView).single()).lastLoadDataWithBaseURL.data
        assertTrue(call, call.contains(""""orgId":"acme-store-ae","queue":"experts-ae""""))
        val script = Regex("<script src=\"([^\"]+)\">").find(call)!!.groupValues[1]
        assertEquals(System.getProperty(CallsBackend.URL_PROPERTY) + "/eu/embed/embed.js", script)
        assertTrue(URL(script).readText().contains("galdalioEmbed"))
        GaldalioManager.galdalioCall.close()

        tap(welcome, "WhatsApp")
        assertEquals(web + "whatsapp", shadowOf(app).nextStartedActivity.dataString)
        val settings = tap(welcome, "Settings") as AccountActivity
        val policies = mapOf("privacy" to R.id.privacy_layout, "cookies" to R.id.cookie_layout, "terms" to R.id.tc_layout)
        for ((page, row) in policies) {
            settings.findViewById<View>(row).performClick()
            assertEquals(web + page, shadowOf(app).nextStartedActivity.dataString)
        }
        settings.findViewById<View>(R.id.address_layout).performClick()
        val addresses = Robolectric.buildActivity(AddressActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        opened += addresses as ActivityController<Activity>
        assertEquals(web + "address", shadowOf(webViews(addresses.get().window.decorView).single()).lastLoadedUrl)
    }

    /**
     * The call's controller as a new process starts with, wired to its bridge as the manager does: Robolectric ends
     * the application after each test (onTerminate releases the controller for good), while the manager lives on.
     */
    private fun newProcessCall() {
        val fresh = GaldalioCallController(GaldalioManager.galdalioCall.configuration)
        GaldalioCallBridge(fresh).let { fresh.delegate = it; fresh.handlers = it.buildHandlers() }
        val lazy = GaldalioManager::class.java.getDeclaredField("galdalioCall\$delegate").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, fresh)
    }

    /**
     * The cart's manager as a new process starts with, on this test's application: Robolectric gives each test an
     * application of its own (with its own preferences, where the cart keeps its bag and its last error), while the
     * manager keeps the first one.
     */
    private fun newProcessCart() =
        ShoppingCartManager::class.java.getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)

    /** Goes back to the profile tab, taps the row with the text and opens the screen it starts (null: none). */
    @Suppress("UNCHECKED_CAST")
    private fun tap(welcome: WelcomeActivity, text: String): Activity? {
        closeScreens()
        profileTab(welcome)
        var row = find(welcome, text)
        var scrolled = 0
        while (row == null && scrolled++ < 30) {
            val list = nodes(welcome).first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
            list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 150f)
            idle()
            row = find(welcome, text)
        }
        while (row!!.config.getOrNull(SemanticsActions.OnClick) == null) row = row.parent
        row.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        val next = shadowOf(app).peekNextStartedActivity()?.takeIf { it.component != null } ?: return null
        shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
            .also { opened += it }.get()
    }

    private fun profileTab(welcome: WelcomeActivity) {
        val tabs = welcome.findViewById<TabLayout>(io.dorrevia.ui.R.id.bottom_navigation)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == WelcomeActivity.TAB_PROFILE }.select()
        idle()
    }

    private fun idle() {
        repeat(8) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return AppStart.views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun find(activity: Activity, text: String) =
        nodes(activity).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    private fun webViews(view: View): List<WebView> = AppStart.views(view).filterIsInstance<WebView>()
}
