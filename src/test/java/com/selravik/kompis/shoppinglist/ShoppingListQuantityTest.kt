/*
 * Works the shopping list repository directly: the lamp goes on the list with quantity 2, which is
 * then raised to 3. ShoppingListUiUtil's remove confirmation is then shown on a bare
 * FragmentActivity and confirmed. While the question is open the quantity must still be 3; once it
 * is confirmed, the quantity is zero and the list is empty.
 */
package com.selravik.kompis.shoppinglist

import android.app.Application
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.base.R
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.kompis.shoppinglist.cart.util.ShoppingListUiUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.AppWithBackend.putLampOnList
import com.selravik.kompis.AppWithBackend.startWithShoppingList
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Shopping list (the list tab's item rows): a product is added, its quantity changed, and removing
 * it asks first; confirmed, the item leaves the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShoppingListQuantityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun addChangeQuantityAndRemoveAfterConfirming() {
        startWithShoppingList(app)
        val list = ShoppingListRepository.getInstance()
        val lamp = putLampOnList(2)
        // The new quantity is waited for rather than assumed, because the check reads it back
        // through getItemQuantity.
        list.updateShoppingListItem(lamp, 3)
        awaitMain("quantity") { list.getItemQuantity("10000005", "ART") == 3 }

        val screen = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup because the dialog's AppCompat views need an AppCompat
        // theme, which a plain FragmentActivity does not have.
        screen.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = screen.setup().get()
        ShoppingListUiUtil.showConfirmRemoveItemDialog(activity, lamp, false)
        // The question counts as shown once a DialogFragment has either its own view or a Dialog.
        awaitMain("the question") { activity.supportFragmentManager.fragments.any { it is DialogFragment && (it.view != null || it.dialog != null) } }
        assertTrue(list.getItemQuantity("10000005", "ART") == 3)
        val dialog = activity.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        // The button is looked up in the fragment's view if it has one, otherwise in the dialog
        // window's decor view.
        val root: View = dialog.view ?: dialog.dialog!!.window!!.decorView
        root.findViewById<View>(R.id.popup_btn).performClick()
        awaitMain("removed") { list.getItemQuantity("10000005", "ART") == 0 && list.isShoppingListEmpty }
    }
}
