package com.selravik.kompis.base

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic

/**
 * Preferences to hold the large model data
 */
object ModelPreferences {
    private var preferences: SharedPreferences? = null
    /**
     * One editor is shared by all writes, and each apply or commit flushes whatever edits that
     * editor holds at that moment.
     */
    private var editor: SharedPreferences.Editor? = null
    private var gson: Gson? = null
    private val mutex = Mutex()

    /**
     * @param context Application Context
     */
    @JvmStatic
    fun init(context: Context) {
        // Until this runs every field is null, so writes are skipped silently and reads return
        // null.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        editor = preferences?.edit()
        gson = GsonBuilder().create()
    }

    /**
     * @param key   Key to store the model under
     * @param value Model Object to be added
     * @param <T>   Generic Model Object
     */
    @JvmStatic
    suspend fun <T> putObject(key: String?, value: T) {
        // The mutex orders putObject callers only; putList, putBoolean and both clear methods use
        // the same editor without it.
        mutex.withLock {
            // apply writes to disk in the background, while the commit calls elsewhere block until
            // the write is done.
            editor?.putString(key, gson?.toJson(value))?.apply()
        }
    }

    /**
     * @param key   key to access boolean value
     * @param value Boolean to be stored
     */
    fun putBoolean(key: String?, value: Boolean) {
        editor?.putBoolean(key, value)?.commit()
    }

    /**
     * @param key Key to fetch the boolean value
     * @return boolean value stored offline
     */
    fun getBoolean(key: String?): Boolean? {
        // A missing key reads as false; null is returned only before init.
        return preferences?.getBoolean(key, false)
    }

    /**
     * @param key               Response key to fetch the details
     * @param responseModelType Type of Response Model
     * @param <T>               Response model type
     * @return Response for the request available offline
     */
    @JvmStatic
    fun <T> getObject(key: String?, responseModelType: Type): T? {
        val model = preferences?.getString(key, null)
        return if (model != null && gson != null) gson!!.fromJson(model, responseModelType) else null
    }

    /**
     * @param key   Key of the List
     * @param value List<Model> to be stored
     * @param <T>   Type of the Model<br></br>
     */
    @JvmStatic
    fun <T> putList(key: String?, value: List<T>?) {
        editor?.putString(key, gson?.toJson(value))?.commit()
    }

    /**
     * @param key           Response key to fetch the details
     * @param responseModel Type of Response Model
     * @param <T>           Response model type
     * @return Response for the request available offline
     */
    @JvmStatic
    fun <T> getList(key: String?, responseModel: Type): List<T>? {
        val model = preferences?.getString(key, null)
        // An empty string is treated as no list, but a stored "[]" still parses to an empty list.
        return if (model != null && model.isNotEmpty() && gson != null) gson!!.fromJson(
            model,
            responseModel
        ) else null
    }

    /**
     * @param key Key to be emptied
     */
    @JvmStatic
    fun clear(key: String) {
        editor?.remove(key)?.commit()
    }

    /**
     * @apiNote Clear all the stored models
     */
    @JvmStatic
    fun clear() {
        // Removes every key in this file, including the recent lists and cached responses of all
        // languages.
        editor?.clear()?.commit()
    }

    private const val PREFS_NAME = "MODEL_PREFERENCES"
}
