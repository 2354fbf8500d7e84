/*
 * Launches the app as a returning user, fetches the lamp by its item number, puts it in the cart
 * through ShoppingCartManager and opens the cart tab. The removal question is answered twice. The
 * other button must leave the lamp's quantity as it was. The main button must take the quantity to
 * zero and remove the lamp from the screen.
 */
package com.selravik.kompis.shoppinglist

import android.content.Intent
import android.view.View
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AppStart
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.AppWithBackend.call
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.welcomescreen.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The cart tab from the start: it lists what is in the cart, and removing a product asks first. */
class CartTabTest : FromTheStart() {

    @Before
    fun returningUser() = AppStart.returningUser()

    @Test
    fun removingAProductAsksFirstNoKeepsItYesRemovesIt() {
        val welcome = AppStart.launch(Intent())
        // call waits for the result handed to the callback passed as it. single() fails unless
        // exactly one item comes back.
        val lamp = call<List<RetailItemCommunication>>("the lamp") {
            ProductService.getInstance().getProductInfo("ART", "10000005", null, it)
        }!!.single()
        call<Boolean>("into the cart") { ShoppingCartManager.getInstance().addItemToBag(lamp, it) }
        AppStart.selectTab(welcome, WelcomeActivity.TAB_SHOPPING_CART)
        assertTrue(AppStart.screen(welcome), AppStart.screen(welcome).contains("LUMMA"))
        // An earlier test may have left lamps in the cart (on the phone or the backend's): all of them are shown.
        val inCart = ShoppingCartManager.getInstance().getItemQuantityOfProductInCart("10000005")

        // The remove icon is tapped anew for each answer, because the question closes after either
        // button. The question's text is checked on screen before a button is pressed.
        fun answer(button: Int) {
            welcome.findViewById<View>(R.id.iv_remove).performClick()
            val question = ShadowDialog.getLatestDialog()
            assertTrue(AppStart.screen(welcome), AppStart.screen(welcome).contains("Do you want to remove this product from the cart?"))
            question.findViewById<View>(button).performClick()
            AppStart.follow(welcome)
        }
        answer(R.id.popup_other_btn)
        // The count is compared with inCart rather than 1, since lamps left by earlier runs count
        // as well.
        assertEquals(inCart, ShoppingCartManager.getInstance().getItemQuantityOfProductInCart("10000005"))
        answer(R.id.popup_btn)
        // Confirming removes every lamp, not just one, so the quantity drops to zero.
        assertEquals(0, ShoppingCartManager.getInstance().getItemQuantityOfProductInCart("10000005"))
        assertTrue(AppStart.screen(welcome), !AppStart.screen(welcome).contains("LUMMA"))
    }
}
