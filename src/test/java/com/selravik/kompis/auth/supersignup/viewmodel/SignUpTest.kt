/*
 * Drives the sign-up activity under Robolectric against the backend started for the "om" account.
 * It waits for the field rows the backend supplies, fills the form through the field view models
 * and submits through the button's view model. A first submit with a known e-mail must put the
 * server's message on the e-mail field's layout and leave nobody signed in. After a pause, stop
 * and restart, the same views and view models take a new e-mail, and the submit must show the
 * welcome fragment and sign the user in. The second test calls the repository directly and reduces
 * its single to a boolean.
 */
package com.selravik.kompis.auth.supersignup.viewmodel

import android.app.Application
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.auth.R
import com.selravik.kompis.auth.supersignup.SignUpActivity
import com.selravik.kompis.auth.supersignup.SuperSignUpRepository
import com.selravik.kompis.auth.supersignup.SuperSignUpWelcomeFragment
import com.selravik.kompis.base.user.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sign-up screen: its fields from the backend, a refused sign-up, a sign-up that signs in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpTest {

    @After
    fun signOut() {
        // UserService is a process-wide singleton, so without this reset a user signed in here
        // would carry into the next test.
        UserService.getInstance().resetUser()
    }

    @Test
    fun theCountrysFieldsLoadAKnownEmailIsRefusedOnItsFieldAndANewOneSignsIn() {
        AppWithBackend.startForAccount(ApplicationProvider.getApplicationContext(), "om")
        val screen = Robolectric.buildActivity(SignUpActivity::class.java).setup()
        val activity = screen.get()
        val list = activity.findViewById<RecyclerView>(R.id.sign_up_fields)
        // The adapter fills in asynchronously from the backend's answer, so the main looper is
        // spun until at least one row exists before any row is read.
        AppWithBackend.awaitMain("fields") { (list.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.adapter as SignUpAdapter
        // Every row object is cast to the base view model. The order asserted next is what the
        // fixed indices below rely on: 1 password, 2 first name, 3 last name, 5 checkbox, and the
        // last row the button.
        val fields = (0 until adapter.itemCount).map { adapter.getObjForPosition(it) as SuperSignUpFieldViewModelBase }
        assertEquals(listOf("email", "password", "firstName", "lastName", "mobile", "privacyPolicyChecked", "signUpButton"),
            fields.map { it.key })

        val password = fields[1] as SuperSignUpTextFieldViewModel
        password.setPrimaryValue("Welcome99")
        password.setSecondaryValue("Welcome99")
        (fields[2] as SuperSignUpTextFieldViewModel).setPrimaryValue("Lina")
        (fields[3] as SuperSignUpTextFieldViewModel).setPrimaryValue("Nasser")
        (fields[5] as SuperSignUpCheckBoxViewModel).isChecked = true
        // The e-mail is typed into the bound EditText, not set on the view model, so the view
        // holder at position 0 must already be laid out.
        val email = list.findViewHolderForAdapterPosition(0)!!.itemView
        val emailError = { email.findViewById<TextInputLayout>(R.id.primary_layout).error?.toString() }

        // An e-mail that has an account: the server's message on the e-mail field, no one signed in.
        email.findViewById<EditText>(R.id.primary_value).setText("omar@example.com")
        (fields.last() as SuperSignUpButtonViewModel).signUp()
        // The refusal arrives asynchronously and shows only as the layout's error text, so the
        // wait ends once that error is non-null.
        AppWithBackend.awaitMain("refusal") { emailError() != null }
        assertEquals("An account with this e-mail already exists.", emailError())
        assertFalse(UserService.getInstance().user.isLoggedIn)

        // Another app covers the form for a moment; the user comes back and signs up.
        screen.pause().stop()
        // This lifecycle round trip reuses the views and view models captured before the stop,
        // checking that they still submit after the restart.
        screen.restart().start().resume()
        email.findViewById<EditText>(R.id.primary_value).setText("lina@example.com")
        (fields.last() as SuperSignUpButtonViewModel).signUp()
        // Success is read from the fragment placed in the content container, not from a return
        // value. The wait ends once the welcome fragment replaces the form.
        AppWithBackend.awaitMain("sign-in") {
            activity.supportFragmentManager.findFragmentById(android.R.id.content) is SuperSignUpWelcomeFragment
        }
        assertTrue(UserService.getInstance().user.isLoggedIn)
        assertEquals("Lina", UserService.getInstance().user.customer.customerDetail.contactMethodList.firstName)
    }

    @Test
    fun aSignUpTheServerFailsWithoutFieldErrorsIsNoSuccess() {
        AppWithBackend.startForAccount(ApplicationProvider.getApplicationContext(), "om")
        // The stand-in answers a body it cannot read with 400 and a message, without a list of field errors.
        val succeeded = SuperSignUpRepository.getInstance().signUp("userDetails").map { it.isSuccessful }
            .onErrorReturnItem(false).blockingGet()
        // onErrorReturnItem turns a failed single into false, so this holds whether the repository
        // emits an unsuccessful response or an error.
        assertFalse(succeeded)
    }
}
