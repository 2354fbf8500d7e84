/*
 * Keeps strings in one private SharedPreferences file. Callers reach it only through the
 * interface, because the implementation is private and only the factory builds it.
 */
package me.lanleza.internal.infra.persistentStorage

import android.content.Context
import android.content.SharedPreferences
import me.lanleza.internal.infra.utils.core.DiProvidable

/**
 * Small string values that outlive the process.
 */
interface PersistentStorage : DiProvidable {
    fun getString(key: String): String?
    fun putString(key: String, value: String?)
}

private class SharedPreferencesStorage(private val preferences: SharedPreferences) : PersistentStorage {
    override fun getString(key: String): String? = preferences.getString(key, null)

    override fun putString(key: String, value: String?) {
        // apply() writes asynchronously; putting a null value removes the key, after which
        // getString returns null.
        preferences.edit().putString(key, value).apply()
    }
}

object PersistentStorageFactory {
    fun create(context: Context): PersistentStorage =
        SharedPreferencesStorage(context.getSharedPreferences("me.lanleza.internal.persistentStorage", Context.MODE_PRIVATE))
}
