/*
 * A single test builds six sign-up fields through the mapper and hands them to one adapter, then
 * steps through validation, the check-all linkage, the removal and return of the family field, and
 * the JSON output. Each step depends on the field states left by the one before it.
 */
package com.selravik.kompis.auth.supersignup.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity
import com.selravik.kompis.base.AppConfigManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric runs with a plain `Application`, so none of the app's own startup code runs; the
 * config manager is initialised by hand instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpFormRulesTest {

    /**
     * The key fills both name slots and the error text, so the expected messages can be predicted,
     * for example "password is required".
     */
    private fun entity(key: String, ui: Int, input: Int = 0, account: Int = 0, reenter: Boolean = false) =
        SuperSignUpEntity(key, key, true, "$key is required", reenter, input, ui, account, null)

    @Test
    fun fieldsAreValidatedAndFamilyFieldsComeBackInPlace() {
        AppConfigManager.init(ApplicationProvider.getApplicationContext())
        val adapter = SignUpAdapter()
        // The list order fixes the indexes used below: 0 email, 1 family number, 2 password, 3
        // all, 4 terms, 5 news.
        val fields = listOf(
            entity("email", SuperSignUpEntity.TEXT, SuperSignUpEntity.EMAIL),
            entity("familyNumber", SuperSignUpEntity.TEXT, account = 1),
            entity("password", SuperSignUpEntity.TEXT, SuperSignUpEntity.PASSWORD, reenter = true),
            entity("all", SuperSignUpEntity.CHECKBOX_ALL),
            entity("terms", SuperSignUpEntity.CHECKBOX),
            entity("news", SuperSignUpEntity.CHECKBOX),
        ).map { SuperSignUpFieldMapper.mapToViewModel(it, adapter) {} }
        adapter.update(fields)
        val email = fields[0] as SuperSignUpTextFieldViewModel
        val password = fields[2] as SuperSignUpTextFieldViewModel
        val checkAll = fields[3] as SuperSignUpCheckAll
        val terms = fields[4] as SuperSignUpCheckBoxViewModel

        // Mandatory fields left empty, a re-entered password that differs, unchecked boxes: refused.
        email.setPrimaryValue("ann@example.com")
        password.setPrimaryValue("secret12")
        // The two entries differ only in letter case, so they count as a mismatch.
        password.setSecondaryValue("Secret12")
        assertFalse(adapter.validateInputData())
        assertEquals("password is required", password.error)
        assertEquals("familyNumber is required", fields[1].error)

        // Checking "all" checks every box; clearing one box clears "all" again.
        checkAll.isChecked = true
        assertTrue(terms.isChecked && (fields[5] as SuperSignUpCheckBoxViewModel).isChecked)
        terms.isChecked = false
        // News is still checked here, so re-checking terms alone brings "all" back.
        assertFalse(checkAll.isChecked)
        terms.isChecked = true
        assertTrue(checkAll.isChecked)

        // A regular account drops the family field; the form then passes once the passwords match.
        adapter.toggleFamilyFields(false)
        // Six fields minus the family field leaves five rows.
        assertEquals(5, adapter.itemCount)
        password.setSecondaryValue("secret12")
        assertTrue(adapter.validateInputData())
        // The email field's value comes out under "username", and a regular account gives
        // "MINIMUM".
        val details = JSONObject(adapter.getValuesAsJsonString(false)).getJSONObject("userDetails")
        assertEquals("ann@example.com", details.getString("username"))
        assertEquals("MINIMUM", details.getString("accountType"))
        assertFalse(details.has("familyNumber"))

        // The family account puts the field back where it was.
        adapter.toggleFamilyFields(true)
        // The field returns at index 1, its original slot.
        assertEquals(fields[1], adapter.getObjForPosition(1))
    }
}
