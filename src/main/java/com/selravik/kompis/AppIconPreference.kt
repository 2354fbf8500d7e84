/*
 * Stores an icon choice still waiting to be applied, as its enum name in a private preferences
 * file. Reading returns null when nothing is stored or the stored name matches no entry.
 */
package com.selravik.kompis

import android.content.Context
import android.content.SharedPreferences

class AppIconPreference(context: Context) {
    private val prefs = context.getSharedPreferences("app_icon_prefs", Context.MODE_PRIVATE)

    fun savePendingIcon(icon: AppIcon) {
        prefs.edit().putString("pending_icon", icon.name).apply()
    }

    fun getPendingIcon(): AppIcon? {
        val name = prefs.getString("pending_icon", null) ?: return null
        return runCatching { AppIcon.valueOf(name) }.getOrNull()
    }

    fun clearPendingIcon() {
        prefs.edit().remove("pending_icon").apply()
    }
}
