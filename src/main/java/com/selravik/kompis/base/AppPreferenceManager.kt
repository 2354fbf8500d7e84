/*
 * Wraps one private SharedPreferences file behind static accessors for Java and Kotlin callers.
 * init must run first, because it stores both the preferences and a single shared editor that
 * every put method reuses. Before init, writes are dropped and the getters return 0, false or "".
 * The exception is getFirstTimeChatBotVisiblity, which throws. The constants are the keys that
 * callers pass in.
 */
package com.selravik.kompis.base

import android.content.Context
import android.content.SharedPreferences

object AppPreferenceManager {
    private var preferences: SharedPreferences? = null
    /**
     * One editor is kept for the object's lifetime, and each apply saves whatever edits are
     * pending on it.
     */
    private var editor: SharedPreferences.Editor? = null
    private const val PREFS_NAME = "IKEA_APP_PREFERENCES"

    const val FIRST_TIME_AR_CHAT_BOT: String = "firstTimeARChatBot"
    const val FIRST_TIME_LAUNCH_AR_FROM_HOME : String = "arLaunchFromHome"
    const val IN_APP_RATING_DAY_COUNT : String = "inAppRatingDayCount"
    const val IN_APP_RATING_ORDER_SUCCESS_COUNT :String = "inAppRatingOrderSuccessCount"
    const val HAS_USER_WATCHED_TUTORIAL = "has_user_watched_tutorial"
    const val IS_FOREGROUND_PERMISSION_DENIED = "is_foreground_permission_denied"
    const val IS_BACKGROUND_PERMISSION_DENIED = "is_background_permission_denied"
    const val IS_NOTIFICATION_PERMISSION_DENIED = "is_notification_permission_denied"

    @JvmStatic
    fun init(context: Context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // If init is called again, the editor is replaced, and the new one points at the same
        // named file.
        editor = preferences?.edit()
    }

    @JvmStatic
    fun getFirstTimeChatBotVisiblity(): Boolean {
        // The !! throws NullPointerException if init has not run, unlike the safe getters below.
        return preferences!!.getBoolean(FIRST_TIME_AR_CHAT_BOT, false)
    }

    @JvmStatic
    fun putLong(key: String?, longValue: Long) {
        // apply saves in the background, so a read made right away through preferences already
        // sees the new value.
        editor?.putLong(key, longValue)?.apply()
    }

    @JvmStatic
    fun getLong(key: String?): Long {
        return if (preferences != null) preferences!!.getLong(key, 0) else 0
    }

    @JvmStatic
    fun putInt(key: String?, intValue: Int) {
        editor?.putInt(key, intValue)?.apply()
    }

    @JvmStatic
    fun getInt(key: String?): Int {
        // Returns 0 both for a missing key and for a call made before init, so callers cannot tell
        // these apart from a stored 0.
        return preferences?.getInt(key, 0) ?: 0
    }

    @JvmStatic
    fun putBoolean(key: String?, boolValue: Boolean) {
        editor?.putBoolean(key, boolValue)?.apply()
    }

    @JvmStatic
    fun getBoolean(key: String?): Boolean {
        return if (preferences != null) preferences!!.getBoolean(key, false) else false
    }

    @JvmStatic
    fun putString(key: String?, value: String) {
        editor?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun getString(key: String): String {
        // orEmpty covers the case before init, where the safe call yields null.
        return preferences?.getString(key, "").orEmpty()
    }

    @JvmStatic
    fun clear(key: String) {
        // commit writes synchronously and blocks the calling thread, unlike the apply used by the
        // put methods.
        editor?.remove(key)?.commit()
    }
}
