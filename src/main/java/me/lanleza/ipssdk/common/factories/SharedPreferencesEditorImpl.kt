/*
 * Adapts the Android editor of a wrapped preferences object to the SharedPreferencesWrapper.Editor
 * interface; every put, remove and clear returns this same wrapper so calls can be chained, and
 * the changes only reach storage once apply or commit runs.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.ipssdk.common.ips.SharedPreferencesWrapperImpl
import me.lanleza.ipssdk.common.utils.models.SharedPreferencesWrapper

/**
 * A [SharedPreferencesWrapper.Editor] implementation that simply delegates to an actual editor of a given [sharedPreferences] instance.
 */
internal class SharedPreferencesEditorImpl(sharedPreferences: SharedPreferencesWrapperImpl) : SharedPreferencesWrapper.Editor {
    /**
     * One editor is taken when the wrapper is built, so all changes made through this object build
     * up in it until apply or commit.
     */
    private val editor = sharedPreferences.sharedPreferences.edit()

    override fun apply() {
        editor.apply()
    }

    /**
     * Here apply with a block is Kotlin's scope function, not the override above, so it runs the
     * block and returns this wrapper rather than saving anything.
     */
    override fun clear() = apply {
        editor.clear()
    }

    /**
     * Unlike apply, commit writes at once and returns whether the write succeeded.
     */
    override fun commit() = editor.commit()

    override fun putBoolean(key: String, value: Boolean) = apply {
        editor.putBoolean(key, value)
    }

    override fun putFloat(key: String, value: Float) = apply {
        editor.putFloat(key, value)
    }

    override fun putInt(key: String, value: Int) = apply {
        editor.putInt(key, value)
    }

    override fun putLong(key: String, value: Long) = apply {
        editor.putLong(key, value)
    }

    override fun putString(key: String, value: String?) = apply {
        editor.putString(key, value)
    }

    override fun putStringSet(key: String, values: Set<String>?) = apply {
        editor.putStringSet(key, values)
    }

    override fun remove(key: String) = apply {
        editor.remove(key)
    }
}
