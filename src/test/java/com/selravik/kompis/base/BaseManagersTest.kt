/*
 * Exercises the base managers against a backend server started in the same process. It covers the
 * configuration load and its fallback to what was stored, price and date formats driven by the
 * selected country and language, the kill switch refetched on a language change, Retrofit base URL
 * switching, and SecureUtil's encrypt and decrypt. The long test depends on call order:
 * AppConfigManager is initialised before ConfigManager, a country is selected before formatting,
 * and the server stops only after the first configuration is stored. Background work is observed
 * by polling the main looper through awaitMain.
 */
package com.selravik.kompis.base

import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import backend.app.BackendServer
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.base.killswitch.KillSwitchManager
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.util.BasePriceUtil
import com.selravik.kompis.base.util.DateUtil
import com.selravik.kompis.base.util.SecureUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The configuration the app starts from (fetched from the backend stand-in, kept on disk for the
 * next start), the prices and dates formatted as the chosen country's language says, the kill
 * switch of the chosen language, and the services root the Retrofit instances follow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseManagersTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Polls for at most ten seconds, idling the main looper between checks so posted callbacks
     * run. On timeout it returns silently and leaves the next assertion to fail.
     */
    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun configIsFetchedKeptForTheNextStartAndDrivesFormatsAndKillSwitch() {
        val server = BackendServer.startForApp()
        AppConfigManager.init(app)
        ConfigManager.init(app)
        ConfigManager.getInstance().loadConfig()
        // loadConfig returns before the fetch completes, so cachedConfig is polled until it is
        // set.
        awaitMain { ConfigManager.getInstance().cachedConfig != null }
        val config = ConfigManager.getInstance().cachedConfig!!
        assertEquals(listOf("om", "ae").sorted(), config.countries.map { it.countryCode }.sorted())
        assertFalse(ConfigManager.getInstance().hideCountrySelection())

        val emirates = config.countries.first { it.countryCode == "ae" }
        // Selecting the UAE entry with English and dd/MM/yyyy is what the price and date
        // assertions below are formatted against.
        AppConfigManager.getInstance().updateSelectedConfig(emirates, null, "English", "en", "dd/MM/yyyy")
        // Worked numbers: 1234.5 with decimals gives 1,234.50, and 12 with decimals drops its zero
        // fraction to 12. 1234.7 without decimals rounds up to 1,235.
        assertEquals("1,234.50", BasePriceUtil.getFormattedPrice(1234.5f, true))
        assertEquals("12", BasePriceUtil.getFormattedPrice(12f, true))
        assertEquals("1,235", BasePriceUtil.getFormattedPrice(1234.7f, false))
        // The figure is wrapped in U+202A and U+202C, the left-to-right embedding and pop marks,
        // so it keeps its direction beside the currency symbol.
        assertEquals("AED \u202a12\u202c", BasePriceUtil.replaceCurrencySymbolAndPrice(
            BasePriceUtil.getPositiveFormat(), AppConfigManager.getCurrencySymbol(), "12"))
        assertEquals("05/03/2024", DateUtil.formatDate("2024-03-05T00:00:00Z", null))
        // With "B" as the second argument the year comes out 543 higher than the one given, and a
        // date without a time part parses as well.
        assertEquals("05/03/2567", DateUtil.formatDate("2024-03-05", "B"))

        // The kill switch holds for the language it was fetched for, and is fetched again for a new
        // one.
        KillSwitchManager.init(app)
        awaitMain { KillSwitchManager.getInstance().isCampaignEnabled }
        assertTrue(KillSwitchManager.getInstance().isRatingsAndReviewsEnabled)
        assertTrue(KillSwitchManager.getInstance().isAugmentedRealityEnabled)
        // Changing the language clears the kill switch at once, as the next line checks. A fresh
        // fetch for the new language then sets it again.
        AppConfigManager.getInstance().updateSelectedLanguage("Arabic", "ar", "dd/MM/yyyy")
        assertFalse(KillSwitchManager.getInstance().isCampaignEnabled)
        awaitMain { KillSwitchManager.getInstance().isCampaignEnabled }
        assertTrue(KillSwitchManager.getInstance().isCampaignEnabled)

        // Without the server, a new start still has the configuration it stored.
        server.stop()
        ConfigManager.init(app)
        ConfigManager.getInstance().loadConfig()
        awaitMain { ConfigManager.getInstance().cachedConfig != null }
        assertNotNull(ConfigManager.getInstance().cachedConfig)
        assertEquals(2, ConfigManager.getInstance().cachedConfig!!.countries.size)
    }

    @Test
    fun retrofitFollowsTheServicesRootAndIgnoresAnEmptyOne() {
        val repository = BackendRepository.getInstance()
        assertEquals(BuildConfig.BASE_URL, RetrofitHelper.getRetrofit().baseUrl().toString())
        repository.setServicesBaseUrl("http://127.0.0.1:9/other/")
        assertEquals("http://127.0.0.1:9/other/", RetrofitHelper.getRetrofit().baseUrl().toString())
        // An empty root is ignored, so the previous one stays, as the next assertion shows.
        repository.setServicesBaseUrl("")
        assertEquals("http://127.0.0.1:9/other/", RetrofitHelper.getRetrofit().baseUrl().toString())
        // The SSO instance keeps its own root and is not moved by setServicesBaseUrl.
        assertEquals(BuildConfig.BASE_SSO_URL, RetrofitHelper.getSsoRetrofit().baseUrl().toString())
        assertTrue(repository.configurationCompleteUrl.startsWith(BuildConfig.BASE_URL))
        // The default root is put back, because the Retrofit instances come from RetrofitHelper's
        // static getters and would otherwise keep the test URL.
        repository.setServicesBaseUrl(BuildConfig.BASE_URL)
    }

    @Test
    fun equalValuesEncryptApartAndAValueStoredUnderTheKeptIvStillDecrypts() {
        SecureUtil.init(app)
        val secure = SecureUtil.getInstance()
        val sealed = secure.encrypt("4111 1111")
        // Two encryptions of the same text give different results, yet each one decrypts.
        assertNotEquals(sealed, secure.encrypt("4111 1111"))
        assertEquals("4111 1111", secure.decrypt(sealed))
        val prefs = app.getSharedPreferences("Secure_Prefernces", Context.MODE_PRIVATE)
        val iv = Base64.decode(prefs.getString("iv_parameter_key", null)
            ?: Base64.encodeToString(ByteArray(16), Base64.NO_WRAP).also { prefs.edit().putString("iv_parameter_key", it).commit() }, Base64.NO_WRAP)
        // The key and IV are read back from the preferences SecureUtil uses, and the text is
        // encrypted here with AES/CBC/PKCS5 directly. This checks that decrypt accepts a value
        // sealed outside SecureUtil under the kept IV.
        val key = SecretKeySpec(Base64.decode(prefs.getString("magic_key", ""), Base64.NO_WRAP), "AES")
        val stored = Cipher.getInstance("AES/CBC/PKCS5PADDING").run { init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv)); doFinal("4111 1111".toByteArray()) }
        assertEquals("4111 1111", secure.decrypt(Base64.encodeToString(stored, Base64.NO_WRAP)))
    }
}
