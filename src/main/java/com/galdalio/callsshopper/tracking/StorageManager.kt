/*
 * Stores values as JSON strings in one private SharedPreferences file. Every save, read and
 * removal takes the same Mutex, so coroutines run them one at a time.
 */
package com.galdalio.callsshopper.tracking

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Mutex-serialized SharedPreferences wrapper that stores objects as JSON.
 */
class StorageManager(
    context: Context,
    private val gson: Gson = Gson()
) {
    private val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val mutex = Mutex()

    suspend fun <T> save(value: T, key: String) {
        mutex.withLock {
            // apply() writes to disk in the background but updates the in-memory prefs at once, so
            // a following getValue already sees the new value.
            prefs.edit().putString(key, gson.toJson(value)).apply()
        }
    }

    suspend fun <T : Any> getValue(key: String, clazz: Class<T>): T? = mutex.withLock {
        val json = prefs.getString(key, null) ?: return@withLock null
        // Malformed or mismatched JSON yields null rather than throwing, just like a missing key.
        runCatching { gson.fromJson(json, clazz) }.getOrNull()
    }

    suspend fun removeValue(key: String) {
        mutex.withLock {
            prefs.edit().remove(key).apply()
        }
    }

    companion object {
        private const val PREFS_NAME = "com.galdalio.callsshopper.tracking"
    }
}
